/*
 * Finds each of ReportFragment's bound views by id inside a root view and assigns them to the
 * fragment's fields; unbind clears them again. Each lookup in the constructor requires its id to
 * be present, and the typed lookups also require the matching view class. The binding holds the
 * fragment until unbind, and a second unbind throws.
 */
package com.quavorio.eclaims.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.quavorio.eclaims.R;

public class ReportFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private ReportFragment target;

  /**
   * Each string argument names the target field, so a missing id or wrong view type reports which
   * field failed. vNoData uses the untyped lookup because its field is declared as a plain View.
   */
  @UiThread
  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    this.target = target;

    target.toolbar_select = Utils.findRequiredViewAsType(source, R.id.toolbar_select, "field 'toolbar_select'", TextView.class);
    target.toolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_sub_title, "field 'toolbarSubTitle'", TextView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.fab_add_report = Utils.findRequiredViewAsType(source, R.id.fab_add_report, "field 'fab_add_report'", FloatingActionButton.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.txt_cancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
    target.report_recyclerview = Utils.findRequiredViewAsType(source, R.id.report_recyclerview, "field 'report_recyclerview'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.fab_filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'fab_filter'", FloatingActionButton.class);
    target.srlReport = Utils.findRequiredViewAsType(source, R.id.srl_report, "field 'srlReport'", SwipeRefreshLayout .class);
    target.img_badge = Utils.findRequiredViewAsType(source, R.id.img_badge, "field 'img_badge'", ImageView.class);
    target.vNoData = Utils.findRequiredView(source, R.id.no_data_layout, "field 'vNoData'");
    target.primaryLayout = Utils.findRequiredViewAsType(source, R.id.primary_layout, "field 'primaryLayout'", RelativeLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  /**
   * this.target is nulled before the fields are cleared, so any later call takes the
   * IllegalStateException branch. Afterwards the fragment holds none of these views.
   */
  @Override
  public void unbind() {
    ReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_select = null;
    target.toolbarSubTitle = null;
    target.searchLayout = null;
    target.fab_add_report = null;
    target.toolbar_title = null;
    target.txt_cancel = null;
    target.report_recyclerview = null;
    target.edt_search = null;
    target.fab_filter = null;
    target.srlReport = null;
    target.img_badge = null;
    target.vNoData = null;
    target.primaryLayout = null;
    target.ivNoData = null;
    target.tvNoData = null;
  }
}
