/*
 * Connects SelectReportActivity's annotated fields to the views of its layout and wires the add
 * button, then undoes both on unbind. The one-argument constructor binds against the activity
 * window's decor view, and the two-argument one looks up each id under the given root. unbind
 * nulls every bound field and detaches the click listener, and it may be called only once.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class SelectReportActivity_ViewBinding implements Unbinder {
  private SelectReportActivity target;

  private View imgAddClickView;

  public SelectReportActivity_ViewBinding(SelectReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectReportActivity_ViewBinding(final SelectReportActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or, for the typed variants,
    // is not of the stated class; the quoted text names the field in that error.
    target.noDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'noDataLayout'");
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.rcReport = Utils.findRequiredViewAsType(source, R.id.rc_report, "field 'rcReport'", RecyclerView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.toolbar_add_to_report, "field 'tvDone'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'etSearch'", EditText.class);
    target.srlReport = Utils.findRequiredViewAsType(source, R.id.srl_report, "field 'srlReport'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'clickAddButton'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageButton.class);
    // Kept so that unbind can detach the listener from this view.
    imgAddClickView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls clickAddButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickAddButton();
      }
    });
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectReportActivity target = this.target;
    // A second unbind fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, any later use of these fields by the activity meets null.
    target.noDataLayout = null;
    target.searchLayout = null;
    target.tvNoData = null;
    target.ivNoData = null;
    target.rcReport = null;
    target.tvDone = null;
    target.toolbarTitle = null;
    target.etSearch = null;
    target.srlReport = null;
    target.toolbar = null;
    target.imgAdd = null;
    target.txtCancel = null;

    imgAddClickView.setOnClickListener(null);
    imgAddClickView = null;
  }
}
