/*
 * Wires the eleven view fields of the failed-scan row holder to views in its row layout, and
 * releases them on unbind. ExpenseAdapter's StatusFailViewHolder triggers this from its
 * constructor via ButterKnife.bind, and its bindData then relies on every one of these fields
 * being non-null.
 */
package com.quavorio.eclaims.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class ExpenseAdapter$StatusFailViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws instead of touching a released holder.
   */
  private ExpenseAdapter.StatusFailViewHolder target;

  public ExpenseAdapter$StatusFailViewHolder_ViewBinding(ExpenseAdapter.StatusFailViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup fail with the quoted field name, so
    // the failed-scan layout must hold all eleven ids.
    target.expense_check_box = Utils.findRequiredViewAsType(source, R.id.expense_check_box, "field 'expense_check_box'", CheckBox.class);
    target.tvExpenseStatus = Utils.findRequiredViewAsType(source, R.id.expense_status, "field 'tvExpenseStatus'", TextView.class);
    // failLayout and dataLayout are alternative panels; bindData shows one and hides the other.
    target.failLayout = Utils.findRequiredViewAsType(source, R.id.failLayout, "field 'failLayout'", RelativeLayout.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.dataLayout, "field 'dataLayout'", LinearLayout.class);
    target.imgExpense = Utils.findRequiredViewAsType(source, R.id.expense_image, "field 'imgExpense'", ImageView.class);
    target.expenseTitle = Utils.findRequiredViewAsType(source, R.id.expense_title, "field 'expenseTitle'", TextView.class);
    target.expenseDate = Utils.findRequiredViewAsType(source, R.id.expense_date, "field 'expenseDate'", TextView.class);
    target.expenseAttachment = Utils.findRequiredViewAsType(source, R.id.expense_attachment, "field 'expenseAttachment'", ImageView.class);
    target.ivCategory = Utils.findRequiredViewAsType(source, R.id.expense_category, "field 'ivCategory'", ImageView.class);
    // tvCategory is bound to R.id.tv_scanning_result and ivCategory to R.id.expense_category;
    // renaming either id means changing it both here and on the holder's annotation.
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_scanning_result, "field 'tvCategory'", TextView.class);
    target.ivAttachments = Utils.findRequiredViewAsType(source, R.id.attachments, "field 'ivAttachments'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExpenseAdapter.StatusFailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the check above catches repeated calls, then every field is
    // nulled so the holder stops referencing the row's views.
    this.target = null;

    target.expense_check_box = null;
    target.tvExpenseStatus = null;
    target.failLayout = null;
    target.dataLayout = null;
    target.imgExpense = null;
    target.expenseTitle = null;
    target.expenseDate = null;
    target.expenseAttachment = null;
    target.ivCategory = null;
    target.tvCategory = null;
    target.ivAttachments = null;
  }
}
