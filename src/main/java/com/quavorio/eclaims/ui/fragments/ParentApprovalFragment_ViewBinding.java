/*
 * Fills ParentApprovalFragment's six annotated view fields from its layout and clears them. The
 * constructor looks up each id in the root view it is given and fails with the field's name when a
 * view is missing or has the wrong type. unbind nulls all six fields and throws if called a second
 * time.
 */
package com.quavorio.eclaims.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.quavorio.eclaims.R;

public class ParentApprovalFragment_ViewBinding implements Unbinder {
  private ParentApprovalFragment target;

  /**
   * Created by ButterKnife.bind inside onCreateView, before any of these fields are read there.
   */
  public ParentApprovalFragment_ViewBinding(ParentApprovalFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_sub_title, "field 'toolbarSubTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentApprovalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling the fields means a repeat call fails at the check above
    // and never reaches the fragment.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.toolbarTitle = null;
    target.toolbarSubTitle = null;
    target.toolbar = null;
    target.imgBackground = null;
  }
}
