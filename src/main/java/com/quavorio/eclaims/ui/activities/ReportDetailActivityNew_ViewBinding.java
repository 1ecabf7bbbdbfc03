/*
 * Links ReportDetailActivityNew's view fields to views found by id under a source view, and routes
 * clicks on the three tabs and three buttons to the activity's handlers. The constructor does
 * every lookup at once and fails on any missing or wrongly typed view with a message naming the
 * field. unbind undoes this by clearing the fields and listeners, and it may run only once.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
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

public class ReportDetailActivityNew_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ReportDetailActivityNew target;

  /**
   * Clickable views are kept here as well, so unbind can still detach their listeners after the
   * activity's fields are nulled.
   */
  private View viewExpense;

  private View viewHistory;

  private View viewMoreDetails;

  private View viewLeft;

  private View viewMid;

  private View viewMoreOptions;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole activity layout.
   */
  public ReportDetailActivityNew_ViewBinding(ReportDetailActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportDetailActivityNew_ViewBinding(final ReportDetailActivityNew target, View source) {
    this.target = target;

    View view;
    target.option_layout = Utils.findRequiredViewAsType(source, R.id.option_layout, "field 'option_layout'", LinearLayout.class);
    target.tv_report_title = Utils.findRequiredViewAsType(source, R.id.tv_report_title, "field 'tv_report_title'", TextView.class);
    target.tv_report_cost = Utils.findRequiredViewAsType(source, R.id.tv_report_cost, "field 'tv_report_cost'", TextView.class);
    target.tv_projectDuration = Utils.findRequiredViewAsType(source, R.id.tv_projectDuration, "field 'tv_projectDuration'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tv_report_status = Utils.findRequiredViewAsType(source, R.id.tv_report_status, "field 'tv_report_status'", TextView.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.collapsingToolBar = Utils.findRequiredViewAsType(source, R.id.collapsingToolBar, "field 'collapsingToolBar'", CollapsingToolbarLayout.class);
    // Each clickable view is looked up once, cast into its field, kept for unbind and given a
    // debouncing listener, which ignores clicks arriving in rapid succession, so a double tap does
    // not run a handler twice.
    view = Utils.findRequiredView(source, R.id.tv_expense, "field 'tvExpense' and method 'onExpenseClick'");
    target.tvExpense = Utils.castView(view, R.id.tv_expense, "field 'tvExpense'", TextView.class);
    viewExpense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpenseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'onHistoryClick'");
    target.tvHistory = Utils.castView(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_details, "field 'tv_more_details' and method 'onMoreDetailClick'");
    target.tv_more_details = Utils.castView(view, R.id.tv_more_details, "field 'tv_more_details'", TextView.class);
    viewMoreDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreDetailClick(p0);
      }
    });
    // The left button calls clickSubmit, which opens the approver picker.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btn_left' and method 'clickSubmit'");
    target.btn_left = Utils.castView(view, R.id.btn_left, "field 'btn_left'", Button.class);
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    // The middle button calls clickEdit, which recalls or edits depending on isSubmitted.
    view = Utils.findRequiredView(source, R.id.btn_mid, "field 'btn_mid' and method 'clickEdit'");
    target.btn_mid = Utils.castView(view, R.id.btn_mid, "field 'btn_mid'", Button.class);
    viewMid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_moreOptions, "field 'btn_moreOptions' and method 'clickMore'");
    target.btn_moreOptions = Utils.castView(view, R.id.btn_moreOptions, "field 'btn_moreOptions'", Button.class);
    viewMoreOptions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore(p0);
      }
    });
    // The tax views take no clicks and are bound only by id and type.
    target.llTax = Utils.findRequiredViewAsType(source, R.id.ll_tax, "field 'llTax'", LinearLayout.class);
    target.tvBeforeTaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_before_tax_amount, "field 'tvBeforeTaxAmount'", TextView.class);
    target.llTaxDetail = Utils.findRequiredViewAsType(source, R.id.ll_tax_detail, "field 'llTaxDetail'", LinearLayout.class);
    target.tvAfterTaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_after_tax_amount, "field 'tvAfterTaxAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportDetailActivityNew target = this.target;
    // A second call fails at once instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.option_layout = null;
    target.tv_report_title = null;
    target.tv_report_cost = null;
    target.tv_projectDuration = null;
    target.toolbar = null;
    target.tvDuration = null;
    target.tv_report_status = null;
    target.app_bar = null;
    target.collapsingToolBar = null;
    target.tvExpense = null;
    target.tvHistory = null;
    target.tv_more_details = null;
    target.btn_left = null;
    target.btn_mid = null;
    target.btn_moreOptions = null;
    target.llTax = null;
    target.tvBeforeTaxAmount = null;
    target.llTaxDetail = null;
    target.tvAfterTaxAmount = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    viewExpense.setOnClickListener(null);
    viewExpense = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewMoreDetails.setOnClickListener(null);
    viewMoreDetails = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewMid.setOnClickListener(null);
    viewMid = null;
    viewMoreOptions.setOnClickListener(null);
    viewMoreOptions = null;
  }
}
