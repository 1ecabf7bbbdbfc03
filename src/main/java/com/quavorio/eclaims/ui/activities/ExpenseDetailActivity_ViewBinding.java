/*
 * Looks up the expense detail screen's views in a source view tree and stores them into the
 * matching fields of an ExpenseDetailActivity. Five of those views are also wired to the
 * activity's handler methods through Butter Knife debouncing click listeners. The constructor does
 * all of the binding. unbind reverses it exactly once: it nulls every activity field it set, then
 * detaches the five listeners.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quavorio.eclaims.R;

public class ExpenseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null value is how a later unbind call knows the
   * bindings were already cleared.
   */
  private ExpenseDetailActivity target;

  /**
   * The five views with click handlers are kept in these fields so that unbind can detach their
   * listeners.
   */
  private View btnEditView;

  private View btnRemoveView;

  private View btnMoreOptionsView;

  private View tvHistoryView;

  private View tvMoreDetailsView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set. If
   * it is not, the required lookups below fail.
   */
  public ExpenseDetailActivity_ViewBinding(ExpenseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails if the id is missing or the view has the wrong type. The quoted
   * description names the field and handler, and is used in that error.
   */
  public ExpenseDetailActivity_ViewBinding(final ExpenseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvExpenseStatus = Utils.findRequiredViewAsType(source, R.id.tv_expense_status, "field 'tvExpenseStatus'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Views with click handlers are looked up as plain View first and then cast. The same
    // reference is then used for the typed field, the field kept for unbinding, and the listener.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'clickEdit'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", Button.class);
    btnEditView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // clickEdit takes no argument, while the other four handlers receive the clicked view.
        target.clickEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove, "field 'btnRemove' and method 'clickRemove'");
    target.btnRemove = Utils.castView(view, R.id.btn_remove, "field 'btnRemove'", Button.class);
    btnRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRemove(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_moreOptions, "field 'btnMoreOptions' and method 'clickMoreOptions'");
    target.btnMoreOptions = Utils.castView(view, R.id.btn_moreOptions, "field 'btnMoreOptions'", Button.class);
    btnMoreOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMoreOptions(v);
      }
    });
    target.tvExpenseTitle = Utils.findRequiredViewAsType(source, R.id.tv_expense_title, "field 'tvExpenseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'onHistoryClick'");
    target.tvHistory = Utils.castView(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHistoryClick(v);
      }
    });
    target.collapsingToolBar = Utils.findRequiredViewAsType(source, R.id.collapsingToolBar, "field 'collapsingToolBar'", CollapsingToolbarLayout.class);
    target.optionLayout = Utils.findRequiredViewAsType(source, R.id.option_layout, "field 'optionLayout'", LinearLayout.class);
    target.llTax = Utils.findRequiredViewAsType(source, R.id.ll_tax, "field 'llTax'", LinearLayout.class);
    target.tvBeforeTaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_before_tax_amount, "field 'tvBeforeTaxAmount'", TextView.class);
    target.llTaxDetail = Utils.findRequiredViewAsType(source, R.id.ll_tax_detail, "field 'llTaxDetail'", LinearLayout.class);
    target.tvAfterTaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_after_tax_amount, "field 'tvAfterTaxAmount'", TextView.class);
    target.tvExpenseCost = Utils.findRequiredViewAsType(source, R.id.tv_expense_cost, "field 'tvExpenseCost'", TextView.class);
    target.tvExpense = Utils.findRequiredViewAsType(source, R.id.tv_expense, "field 'tvExpense'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_details, "field 'tvMoreDetails' and method 'onExpenseClick'");
    target.tvMoreDetails = Utils.castView(view, R.id.tv_more_details, "field 'tvMoreDetails'", TextView.class);
    tvMoreDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpenseClick(v);
      }
    });
    // flApproval is bound only as a generic ViewGroup, so any container type in the layout
    // satisfies the type check.
    target.flApproval = Utils.findRequiredViewAsType(source, R.id.fl_approval, "field 'flApproval'", ViewGroup.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    ExpenseDetailActivity target = this.target;
    // A second unbind on the same instance ends here with an exception rather than touching
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the guard above holds for every later
    // call.
    this.target = null;

    target.tvExpenseStatus = null;
    target.tv_date = null;
    target.toolbar = null;
    target.btnEdit = null;
    target.btnRemove = null;
    target.btnMoreOptions = null;
    target.tvExpenseTitle = null;
    target.tvHistory = null;
    target.collapsingToolBar = null;
    target.optionLayout = null;
    target.llTax = null;
    target.tvBeforeTaxAmount = null;
    target.llTaxDetail = null;
    target.tvAfterTaxAmount = null;
    target.tvExpenseCost = null;
    target.tvExpense = null;
    target.tvMoreDetails = null;
    target.flApproval = null;
    target.appBarLayout = null;

    // Each anonymous listener captures the activity, so removing them stops these views from
    // keeping the activity reachable after unbinding.
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnRemoveView.setOnClickListener(null);
    btnRemoveView = null;
    btnMoreOptionsView.setOnClickListener(null);
    btnMoreOptionsView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
    tvMoreDetailsView.setOnClickListener(null);
    tvMoreDetailsView = null;
  }
}
