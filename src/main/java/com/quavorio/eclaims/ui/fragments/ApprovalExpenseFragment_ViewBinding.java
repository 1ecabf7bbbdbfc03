/*
 * Connects ApprovalExpenseFragment's two @BindView fields to views found by id in its inflated
 * layout, and clears them again on unbind.
 */
package com.quavorio.eclaims.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class ApprovalExpenseFragment_ViewBinding implements Unbinder {
  private ApprovalExpenseFragment target;

  public ApprovalExpenseFragment_ViewBinding(ApprovalExpenseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time.
    target.rvExpense = Utils.findRequiredViewAsType(source, R.id.rv_expense, "field 'rvExpense'", RecyclerView.class);
    target.tvReimbursableAmount = Utils.findRequiredViewAsType(source, R.id.tv_reimbursable_amount, "field 'tvReimbursableAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    ApprovalExpenseFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvExpense = null;
    target.tvReimbursableAmount = null;
  }
}
