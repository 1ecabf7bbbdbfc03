/*
 * Connects each view field of ApprovalFragment to the view with the matching id in the inflated
 * layout, and nulls those fields again on unbind. Each lookup is required, so a missing id or a
 * view of the wrong type fails at bind time, and the quoted field name appears in the error.
 * unbind can be called only once; a second call throws IllegalStateException.
 */
package com.quavorio.eclaims.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.quavorio.eclaims.R;

public class ApprovalFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. Null marks the bindings as already cleared.
   */
  private ApprovalFragment target;

  public ApprovalFragment_ViewBinding(ApprovalFragment target, View source) {
    this.target = target;

    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'searchEdt'", EditText.class);
    target.cancelTxt = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'cancelTxt'", TextView.class);
    target.fabFilter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'fabFilter'", FloatingActionButton.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.approvalRecyclerView = Utils.findRequiredViewAsType(source, R.id.approval_recyclerview, "field 'approvalRecyclerView'", RecyclerView.class);
    target.srlApproval = Utils.findRequiredViewAsType(source, R.id.srl_approval, "field 'srlApproval'", SwipeRefreshLayout.class);
    target.img_badge = Utils.findRequiredViewAsType(source, R.id.img_badge, "field 'img_badge'", ImageView.class);
    target.toolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_sub_title, "field 'toolbarSubTitle'", TextView.class);
    target.approval_relativeLayout = Utils.findRequiredViewAsType(source, R.id.approval_relativeLayout, "field 'approval_relativeLayout'", RelativeLayout.class);
    // vNoData is declared as a plain View, so this lookup needs no type check.
    target.vNoData = Utils.findRequiredView(source, R.id.no_data_layout, "field 'vNoData'");
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ApprovalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated unbind hits the check above
    // instead of touching the fragment.
    this.target = null;

    // After this the fragment's view fields are null, and any call through them throws
    // NullPointerException.
    target.searchEdt = null;
    target.cancelTxt = null;
    target.fabFilter = null;
    target.toolbarTitle = null;
    target.approvalRecyclerView = null;
    target.srlApproval = null;
    target.img_badge = null;
    target.toolbarSubTitle = null;
    target.approval_relativeLayout = null;
    target.vNoData = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.searchLayout = null;
  }
}
