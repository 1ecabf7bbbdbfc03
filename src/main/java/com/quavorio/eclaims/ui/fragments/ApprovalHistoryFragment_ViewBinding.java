/*
 * Connects ApprovalHistoryFragment's single list field to its view by id and clears it on unbind.
 * A missing or wrongly typed view fails at bind time, and unbinding twice throws
 * IllegalStateException.
 */
package com.quavorio.eclaims.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class ApprovalHistoryFragment_ViewBinding implements Unbinder {
  private ApprovalHistoryFragment target;

  public ApprovalHistoryFragment_ViewBinding(ApprovalHistoryFragment target, View source) {
    this.target = target;

    target.rvExpenseHistory = Utils.findRequiredViewAsType(source, R.id.rv_expense_history, "field 'rvExpenseHistory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ApprovalHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes the check above reject a second unbind.
    this.target = null;

    target.rvExpenseHistory = null;
  }
}
