/*
 * Wires the name text, profile image and check mark of an approver row into
 * SelectApproverAdapter.SelectApproverAdapterViewHolder's fields and later releases them. Each
 * lookup fails if the id is missing or has the wrong type. unbind nulls the three fields once.
 */
package com.quavorio.eclaims.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class SelectApproverAdapter$SelectApproverAdapterViewHolder_ViewBinding implements Unbinder {
  private SelectApproverAdapter.SelectApproverAdapterViewHolder target;

  public SelectApproverAdapter$SelectApproverAdapterViewHolder_ViewBinding(SelectApproverAdapter.SelectApproverAdapterViewHolder selectApproverAdapterViewHolder, View view) {
    this.target = selectApproverAdapterViewHolder;
    // The quoted field name goes into the error raised when the view is missing.
    selectApproverAdapterViewHolder.tvUserName = Utils.findRequiredViewAsType(view, R.id.tv_username, "field 'tvUserName'", TextView.class);
    selectApproverAdapterViewHolder.ivProfile = Utils.findRequiredViewAsType(view, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    selectApproverAdapterViewHolder.ivCheck = Utils.findRequiredViewAsType(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectApproverAdapter.SelectApproverAdapterViewHolder selectApproverAdapterViewHolder = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (selectApproverAdapterViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    selectApproverAdapterViewHolder.tvUserName = null;
    selectApproverAdapterViewHolder.ivProfile = null;
    selectApproverAdapterViewHolder.ivCheck = null;
  }
}
