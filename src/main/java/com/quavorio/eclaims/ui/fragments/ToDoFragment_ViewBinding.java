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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.quavorio.eclaims.R;

public class ToDoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ToDoFragment target;

  /**
   * Kept separately because unbind nulls target.cancelTxt before it removes this view's listener.
   */
  private View cancelTxtView;

  public ToDoFragment_ViewBinding(final ToDoFragment target, View source) {
    this.target = target;

    target.srlApproval = Utils.findRequiredViewAsType(source, R.id.srl_approval, "field 'srlApproval'", SwipeRefreshLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.vNoData = Utils.findRequiredView(source, R.id.no_data_layout, "field 'vNoData'");
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.approvalRecyclerView = Utils.findRequiredViewAsType(source, R.id.approval_recyclerview, "field 'approvalRecyclerView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'searchEdt'", EditText.class);
    // One lookup serves both the field and the click method, so the error message names both.
    View view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'cancelTxt' and method 'clickCancel'");
    target.cancelTxt = Utils.castView(view, R.id.txt_cancel, "field 'cancelTxt'", TextView.class);
    cancelTxtView = view;
    // The debouncing listener ignores repeated taps until the current click has been handled, so
    // clickCancel is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    target.fabFilter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'fabFilter'", FloatingActionButton.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_sub_title, "field 'toolbarSubTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.approvalRelativeLayout = Utils.findRequiredViewAsType(source, R.id.approval_relativeLayout, "field 'approvalRelativeLayout'", RelativeLayout.class);
    target.imgBadge = Utils.findRequiredViewAsType(source, R.id.img_badge, "field 'imgBadge'", ImageView.class);
  }

  /**
   * The target is cleared first, so calling unbind again throws instead of acting twice; the
   * fragment's view fields are then set to null.
   */
  @Override
  public void unbind() {
    ToDoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlApproval = null;
    target.searchLayout = null;
    target.vNoData = null;
    target.ivNoData = null;
    target.approvalRecyclerView = null;
    target.tvNoData = null;
    target.searchEdt = null;
    target.cancelTxt = null;
    target.fabFilter = null;
    target.toolbarTitle = null;
    target.toolbarSubTitle = null;
    target.imgBack = null;
    target.approvalRelativeLayout = null;
    target.imgBadge = null;

    // Removes the click listener, which holds a reference to the fragment, from the cancel view.
    cancelTxtView.setOnClickListener(null);
    cancelTxtView = null;
  }
}
