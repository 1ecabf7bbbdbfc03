/*
 * Fills MoreFragment's six annotated view fields from its inflated layout and clears them again.
 * The constructor looks up each id in the given root view and fails with a message naming the
 * field when a view is missing or has the wrong type. unbind nulls every field and can succeed
 * only once per instance.
 */
package com.quavorio.eclaims.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.quavorio.eclaims.R;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  /**
   * ButterKnife.bind in MoreFragment.onViewCreated returns an instance of this class, and that is
   * the Unbinder the fragment keeps.
   */
  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    this.target = target;

    target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvMore'", RecyclerView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'tvAppVersion'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_user_role = Utils.findRequiredViewAsType(source, R.id.tv_user_role, "field 'tv_user_role'", TextView.class);
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImageView'", NetworkImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind throw instead of silently writing nulls
    // again.
    this.target = null;

    target.rvMore = null;
    target.tvAppVersion = null;
    target.tv_name = null;
    target.tv_user_role = null;
    target.userImageView = null;
    target.toolbar_title = null;
  }
}
