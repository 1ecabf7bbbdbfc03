/*
 * Binds and releases the single checkbox field of the scanning row holder, the only view that
 * holder updates.
 */
package com.quavorio.eclaims.adapters;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class ExpenseAdapter$StatusScanningViewHolder_ViewBinding implements Unbinder {
  private ExpenseAdapter.StatusScanningViewHolder target;

  public ExpenseAdapter$StatusScanningViewHolder_ViewBinding(ExpenseAdapter.StatusScanningViewHolder target,
      View source) {
    this.target = target;

    // Fails if the scanning row layout lacks R.id.expense_check_box or that view is not a
    // CheckBox.
    target.expense_check_box = Utils.findRequiredViewAsType(source, R.id.expense_check_box, "field 'expense_check_box'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ExpenseAdapter.StatusScanningViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field so a repeated unbind throws above.
    this.target = null;

    target.expense_check_box = null;
  }
}
