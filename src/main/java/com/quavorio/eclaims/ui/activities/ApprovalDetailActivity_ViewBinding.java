/*
 * Connects ApprovalDetailActivity's annotated fields and click handlers to its layout. The
 * constructor looks up each view by id in the source view (the window's decor view by default) and
 * casts it to the field's type. ButterKnife throws if a view is missing or of the wrong type, and
 * the description string names the field in that error. Five clickable views get a
 * DebouncingOnClickListener that forwards to the matching activity method and ignores taps that
 * follow too quickly. unbind nulls every field and detaches those listeners, so it must run only
 * once.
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

public class ApprovalDetailActivity_ViewBinding implements Unbinder {
  private ApprovalDetailActivity target;

  /**
   * References to the five clickable views are kept separately from the activity fields so unbind
   * can still detach their listeners after the fields are nulled.
   */
  private View viewExpense;

  private View viewHistory;

  private View viewLeft;

  private View viewMid;

  private View viewMoreOptions;

  public ApprovalDetailActivity_ViewBinding(ApprovalDetailActivity target) {
    // With no explicit root, views are searched in the whole window, so this must run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ApprovalDetailActivity_ViewBinding(final ApprovalDetailActivity target, View source) {
    this.target = target;

    View view;
    target.collapsingToolBar = Utils.findRequiredViewAsType(source, R.id.collapsingToolBar, "field 'collapsingToolBar'", CollapsingToolbarLayout.class);
    target.tv_report_title = Utils.findRequiredViewAsType(source, R.id.tv_report_title, "field 'tv_report_title'", TextView.class);
    target.tv_report_cost = Utils.findRequiredViewAsType(source, R.id.tv_report_cost, "field 'tv_report_cost'", TextView.class);
    target.tv_projectDuration = Utils.findRequiredViewAsType(source, R.id.tv_projectDuration, "field 'tv_projectDuration'", TextView.class);
    target.tv_report_status = Utils.findRequiredViewAsType(source, R.id.tv_report_status, "field 'tv_report_status'", TextView.class);
    // findRequiredView is used instead of findRequiredViewAsType because the uncast view is also
    // needed for the listener and for viewExpense.
    view = Utils.findRequiredView(source, R.id.tv_expense, "field 'tvExpense' and method 'onExpenseClick'");
    target.tvExpense = Utils.castView(view, R.id.tv_expense, "field 'tvExpense'", TextView.class);
    viewExpense = view;
    // The listener holds the final target captured here rather than the field, so it keeps
    // forwarding to the activity until unbind removes it.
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
    // flApproval is bound only as a ViewGroup; fragments are placed into it by its id.
    target.flApproval = Utils.findRequiredViewAsType(source, R.id.fl_approval, "field 'flApproval'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btn_left' and method 'onApproveClick'");
    target.btn_left = Utils.castView(view, R.id.btn_left, "field 'btn_left'", Button.class);
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApproveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mid, "field 'btn_mid' and method 'onRejectClick'");
    target.btn_mid = Utils.castView(view, R.id.btn_mid, "field 'btn_mid'", Button.class);
    viewMid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRejectClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_moreOptions, "field 'btnMoreOptions' and method 'onMoreOptionsClick'");
    target.btnMoreOptions = Utils.castView(view, R.id.btn_moreOptions, "field 'btnMoreOptions'", Button.class);
    viewMoreOptions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreOptionsClick(p0);
      }
    });
    target.option_layout = Utils.findRequiredViewAsType(source, R.id.option_layout, "field 'option_layout'", LinearLayout.class);
    target.llTax = Utils.findRequiredViewAsType(source, R.id.ll_tax, "field 'llTax'", LinearLayout.class);
    target.tvBeforeTaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_before_tax_amount, "field 'tvBeforeTaxAmount'", TextView.class);
    target.llTaxDetail = Utils.findRequiredViewAsType(source, R.id.ll_tax_detail, "field 'llTaxDetail'", LinearLayout.class);
    target.tvAfterTaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_after_tax_amount, "field 'tvAfterTaxAmount'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    ApprovalDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding object may be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collapsingToolBar = null;
    target.tv_report_title = null;
    target.tv_report_cost = null;
    target.tv_projectDuration = null;
    target.tv_report_status = null;
    target.tvExpense = null;
    target.tvHistory = null;
    target.flApproval = null;
    target.btn_left = null;
    target.btn_mid = null;
    target.btnMoreOptions = null;
    target.option_layout = null;
    target.llTax = null;
    target.tvBeforeTaxAmount = null;
    target.llTaxDetail = null;
    target.tvAfterTaxAmount = null;
    target.toolbar = null;
    target.appBarLayout = null;

    // Removing the listeners drops the anonymous classes that reference the activity, so the views
    // no longer call into it after unbinding.
    viewExpense.setOnClickListener(null);
    viewExpense = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewMid.setOnClickListener(null);
    viewMid = null;
    viewMoreOptions.setOnClickListener(null);
    viewMoreOptions = null;
  }
}
