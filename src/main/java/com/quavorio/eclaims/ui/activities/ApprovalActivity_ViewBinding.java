/*
 * Binds ApprovalActivity's fragment container view by id through ButterKnife's Unbinder contract,
 * using the window's decor view as the default root, and clears the field on unbind; a repeat
 * unbind throws IllegalStateException.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class ApprovalActivity_ViewBinding implements Unbinder {
  private ApprovalActivity target;

  public ApprovalActivity_ViewBinding(ApprovalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApprovalActivity_ViewBinding(ApprovalActivity target, View source) {
    this.target = target;

    target.fragmentContainerView = Utils.findRequiredViewAsType(source, R.id.fragment_container_view, "field 'fragmentContainerView'", FragmentContainerView.class);
  }

  @Override
  public void unbind() {
    ApprovalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainerView = null;
  }
}
