/*
 * Copies views out of an inflated layout into the view fields of ExpenseFragment and later clears
 * them. The constructor looks up each id in source and stores the result in the matching field,
 * and unbind nulls the same fields and drops the target. Each lookup is required, so a layout
 * lacking one of these ids, or holding a view of another type under it, fails with an exception
 * during binding instead of leaving a null field.
 */
package com.quavorio.eclaims.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class ExpenseFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it becomes null in unbind, and that null is how a second
   * unbind is detected.
   */
  private ExpenseFragment target;

  /**
   * Must receive the root of the fragment's inflated layout, since every id is searched for
   * beneath source.
   */
  public ExpenseFragment_ViewBinding(ExpenseFragment target, View source) {
    this.target = target;

    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.expenseRecyclerView = Utils.findRequiredViewAsType(source, R.id.expense_recyclerview, "field 'expenseRecyclerView'", RecyclerView.class);
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'searchEdt'", EditText.class);
    target.toolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_sub_title, "field 'toolbarSubTitle'", TextView.class);
    target.cancelTxt = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'cancelTxt'", TextView.class);
    target.fabFrameLayout = Utils.findRequiredViewAsType(source, R.id.fab_framelayout, "field 'fabFrameLayout'", FrameLayout.class);
    target.fabAddExpense = Utils.findRequiredViewAsType(source, R.id.add_expense, "field 'fabAddExpense'", FloatingActionButton.class);
    target.toolbarAddToReport = Utils.findRequiredViewAsType(source, R.id.toolbar_add_to_report, "field 'toolbarAddToReport'", TextView.class);
    target.toolbarSelect = Utils.findRequiredViewAsType(source, R.id.toolbar_select, "field 'toolbarSelect'", TextView.class);
    target.toolbarCancel = Utils.findRequiredViewAsType(source, R.id.toolbar_cancel, "field 'toolbarCancel'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.fabFilter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'fabFilter'", FloatingActionButton.class);
    target.srlExpense = Utils.findRequiredViewAsType(source, R.id.srl_expense, "field 'srlExpense'", SwipeRefreshLayout.class);
    target.imgBadge = Utils.findRequiredViewAsType(source, R.id.img_badge, "field 'imgBadge'", ImageView.class);
    target.primaryLayout = Utils.findRequiredViewAsType(source, R.id.primary_layout, "field 'primaryLayout'", RelativeLayout.class);
    // Looked up without a type, so vNoData only needs to be a View and any view under this id is
    // accepted.
    target.vNoData = Utils.findRequiredView(source, R.id.no_data_layout, "field 'vNoData'");
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared before the view fields are touched, so
    // a repeated call throws instead of clearing twice.
    ExpenseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the fragment stop holding the views of a layout it no longer shows.
    target.searchLayout = null;
    target.expenseRecyclerView = null;
    target.searchEdt = null;
    target.toolbarSubTitle = null;
    target.cancelTxt = null;
    target.fabFrameLayout = null;
    target.fabAddExpense = null;
    target.toolbarAddToReport = null;
    target.toolbarSelect = null;
    target.toolbarCancel = null;
    target.toolbarTitle = null;
    target.fabFilter = null;
    target.srlExpense = null;
    target.imgBadge = null;
    target.primaryLayout = null;
    target.vNoData = null;
    target.ivNoData = null;
    target.tvNoData = null;
  }
}
