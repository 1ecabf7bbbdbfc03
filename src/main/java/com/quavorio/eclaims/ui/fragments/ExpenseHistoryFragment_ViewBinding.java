/*
 * Binds the single RecyclerView of ExpenseHistoryFragment by id and nulls it again on unbind,
 * which throws if the bindings were already cleared.
 */
package com.quavorio.eclaims.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class ExpenseHistoryFragment_ViewBinding implements Unbinder {
  private ExpenseHistoryFragment target;

  public ExpenseHistoryFragment_ViewBinding(ExpenseHistoryFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed view under this id fails here with an exception.
    target.rvExpenseHistory = Utils.findRequiredViewAsType(source, R.id.rv_expense_history, "field 'rvExpenseHistory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExpenseHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvExpenseHistory = null;
  }
}
