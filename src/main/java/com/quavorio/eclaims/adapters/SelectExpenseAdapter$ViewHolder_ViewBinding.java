/*
 * Connects a SelectExpenseAdapter.ViewHolder to the views of one inflated row and later releases
 * them. The constructor looks up six views in source by id, checks the type of each and assigns it
 * to the matching holder field. unbind clears those fields again and may run only once.
 */
package com.quavorio.eclaims.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class SelectExpenseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectExpenseAdapter.ViewHolder target;

  public SelectExpenseAdapter$ViewHolder_ViewBinding(SelectExpenseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, and the quoted field name goes into that error message.
    target.expenseImage = Utils.findRequiredViewAsType(source, R.id.expense_image, "field 'expenseImage'", ImageView.class);
    target.expenseTitle = Utils.findRequiredViewAsType(source, R.id.expense_title, "field 'expenseTitle'", TextView.class);
    target.expenseDate = Utils.findRequiredViewAsType(source, R.id.expense_date, "field 'expenseDate'", TextView.class);
    target.expenseAmount = Utils.findRequiredViewAsType(source, R.id.expense_amount, "field 'expenseAmount'", TextView.class);
    target.expenseAttachment = Utils.findRequiredViewAsType(source, R.id.expense_attachment, "field 'expenseAttachment'", ImageView.class);
    target.expense_check_box = Utils.findRequiredViewAsType(source, R.id.expense_check_box, "field 'expense_check_box'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SelectExpenseAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expenseImage = null;
    target.expenseTitle = null;
    target.expenseDate = null;
    target.expenseAmount = null;
    target.expenseAttachment = null;
    target.expense_check_box = null;
  }
}
