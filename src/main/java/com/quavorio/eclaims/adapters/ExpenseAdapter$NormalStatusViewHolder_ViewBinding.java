/*
 * Connects each view field of the normal-status expense row holder to its view in the row layout,
 * and clears those fields again on unbind. The holder's constructor triggers this through
 * ButterKnife.bind, and each binding may be unbound only once.
 */
package com.quavorio.eclaims.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class ExpenseAdapter$NormalStatusViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private ExpenseAdapter.NormalStatusViewHolder target;

  public ExpenseAdapter$NormalStatusViewHolder_ViewBinding(ExpenseAdapter.NormalStatusViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is absent from source or the view is
    // not of the given class, so the row layout must contain all seven ids.
    target.expenseImage = Utils.findRequiredViewAsType(source, R.id.expense_image, "field 'expenseImage'", ImageView.class);
    target.expenseTitle = Utils.findRequiredViewAsType(source, R.id.expense_title, "field 'expenseTitle'", TextView.class);
    target.expenseDate = Utils.findRequiredViewAsType(source, R.id.expense_date, "field 'expenseDate'", TextView.class);
    target.expenseStatus = Utils.findRequiredViewAsType(source, R.id.expense_status, "field 'expenseStatus'", TextView.class);
    target.expenseAmount = Utils.findRequiredViewAsType(source, R.id.expense_amount, "field 'expenseAmount'", TextView.class);
    target.expenseAttachment = Utils.findRequiredViewAsType(source, R.id.expense_attachment, "field 'expenseAttachment'", ImageView.class);
    target.expenseCheckBox = Utils.findRequiredViewAsType(source, R.id.expense_check_box, "field 'expenseCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ExpenseAdapter.NormalStatusViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call hits the exception above; nulling the fields
    // then drops the holder's references to the row's views.
    this.target = null;

    target.expenseImage = null;
    target.expenseTitle = null;
    target.expenseDate = null;
    target.expenseStatus = null;
    target.expenseAmount = null;
    target.expenseAttachment = null;
    target.expenseCheckBox = null;
  }
}
