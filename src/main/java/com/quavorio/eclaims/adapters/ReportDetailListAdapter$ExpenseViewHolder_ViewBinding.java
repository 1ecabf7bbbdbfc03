/*
 * Wires the six views of an expense row into ReportDetailListAdapter.ExpenseViewHolder's fields
 * and later releases them. The constructor looks up the image, date, amount, title, attachment
 * icon and warning icon by id and fails if any is missing or of the wrong type. unbind nulls them
 * all once.
 */
package com.quavorio.eclaims.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class ReportDetailListAdapter$ExpenseViewHolder_ViewBinding implements Unbinder {
  private ReportDetailListAdapter.ExpenseViewHolder target;

  public ReportDetailListAdapter$ExpenseViewHolder_ViewBinding(ReportDetailListAdapter.ExpenseViewHolder expenseViewHolder, View view) {
    this.target = expenseViewHolder;
    // The quoted field name becomes part of the error raised when the view is missing, which
    // points it at this field.
    expenseViewHolder.expense_image = Utils.findRequiredViewAsType(view, R.id.expense_image, "field 'expense_image'", ImageView.class);
    expenseViewHolder.expense_date = Utils.findRequiredViewAsType(view, R.id.expense_date, "field 'expense_date'", TextView.class);
    expenseViewHolder.expense_amount = Utils.findRequiredViewAsType(view, R.id.expense_amount, "field 'expense_amount'", TextView.class);
    expenseViewHolder.expense_title = Utils.findRequiredViewAsType(view, R.id.expense_title, "field 'expense_title'", TextView.class);
    expenseViewHolder.expense_attachment = Utils.findRequiredViewAsType(view, R.id.expense_attachment, "field 'expense_attachment'", ImageView.class);
    expenseViewHolder.isWarningAvailable = Utils.findRequiredViewAsType(view, R.id.isWarningAvailable, "field 'isWarningAvailable'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReportDetailListAdapter.ExpenseViewHolder expenseViewHolder = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (expenseViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields so any repeated unbind reaches the check above.
    this.target = null;
    expenseViewHolder.expense_image = null;
    expenseViewHolder.expense_date = null;
    expenseViewHolder.expense_amount = null;
    expenseViewHolder.expense_title = null;
    expenseViewHolder.expense_attachment = null;
    expenseViewHolder.isWarningAvailable = null;
  }
}
