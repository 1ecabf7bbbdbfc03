/*
 * Binds SelectApproverActivity's view fields to the views with matching ids under a root view, and
 * routes clicks on the cancel label to clickCancel. Each lookup throws if a view is missing or has
 * the wrong type, so a layout mismatch fails at bind time rather than later. unbind nulls the
 * fields and removes the click listener, and it may be called only once.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quavorio.eclaims.R;

public class SelectApproverActivity_ViewBinding implements Unbinder {
  private SelectApproverActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View cancelClickView;

  public SelectApproverActivity_ViewBinding(SelectApproverActivity target) {
    // Uses the window's decor view as the root, so every bound id is searched for in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SelectApproverActivity_ViewBinding(final SelectApproverActivity target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.report_list_recycler_view, "field 'recycleView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    // The same view backs both the field and the click handler, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'tvSearchCancel' and method 'clickCancel'");
    target.tvSearchCancel = Utils.castView(view, R.id.txt_cancel, "field 'tvSearchCancel'", TextView.class);
    cancelClickView = view;
    // The debouncing listener filters out rapid repeat taps before calling clickCancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel(v);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarSelect = Utils.findRequiredViewAsType(source, R.id.toolbar_select, "field 'toolbarSelect'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.addFab = Utils.findRequiredViewAsType(source, R.id.add_fab, "field 'addFab'", FloatingActionButton.class);
    target.noDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'noDataLayout'");
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectApproverActivity target = this.target;
    // Throws on a second call, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.emptyView = null;
    target.searchLayout = null;
    target.edtSearch = null;
    target.tvSearchCancel = null;
    target.toolbar_title = null;
    target.ivNoData = null;
    target.toolbar = null;
    target.toolbarSelect = null;
    target.srlRefresh = null;
    target.addFab = null;
    target.noDataLayout = null;
    target.tvNoData = null;

    // Removing the listener means the view no longer holds a reference back to the activity.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
