/*
 * Binds the views of HistoryFragment by id and routes clicks on the cancel text to its clickCancel
 * method; unbind nulls the fields and detaches that click listener. A missing or wrongly typed
 * view fails with an exception during binding.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.quavorio.eclaims.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  /**
   * Kept separately because unbind nulls target.cancelTxt before it removes the click listener.
   */
  private View cancelTxtView;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    target.srlApproval = Utils.findRequiredViewAsType(source, R.id.srl_approval, "field 'srlApproval'", SwipeRefreshLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.vNoData = Utils.findRequiredView(source, R.id.no_data_layout, "field 'vNoData'");
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.approvalRecyclerView = Utils.findRequiredViewAsType(source, R.id.approval_recyclerview, "field 'approvalRecyclerView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'searchEdt'", EditText.class);
    View view;
    // One lookup serves both the field and the click method, which is why the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'cancelTxt' and method 'clickCancel'");
    target.cancelTxt = Utils.castView(view, R.id.txt_cancel, "field 'cancelTxt'", TextView.class);
    cancelTxtView = view;
    // The debouncing listener ignores clicks arriving in quick succession; clickCancel, once run,
    // replaces it on the same view with a listener of its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickCancel();
      }
    });
    target.fabFilter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'fabFilter'", FloatingActionButton.class);
    target.imgBadge = Utils.findRequiredViewAsType(source, R.id.img_badge, "field 'imgBadge'", ImageView.class);
    target.approvalRelativeLayout = Utils.findRequiredViewAsType(source, R.id.approval_relativeLayout, "field 'approvalRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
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
    target.imgBadge = null;
    target.approvalRelativeLayout = null;

    // Uses the saved view, since target.cancelTxt is already null; setting null removes whichever
    // click listener the view holds by now.
    cancelTxtView.setOnClickListener(null);
    cancelTxtView = null;
  }
}
