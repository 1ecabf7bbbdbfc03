/*
 * Looks up the ten views of an expense row (texts, icons, violation container and unlink prompt)
 * and assigns them to ExpenseListViewHolder's fields, and unbind sets every one back to null. The
 * fields are assigned directly, so the ids here must match the holder's layout, and this class
 * must stay in the holder's package to reach its package-private fields.
 */
package com.quavorio.eclaims.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class ExpenseListViewHolder_ViewBinding implements Unbinder {
	private ExpenseListViewHolder target;
	
	/**
	 * Any missing id or wrongly typed view throws here, before the holder is used, and the message
	 * names the field.
	 */
	public ExpenseListViewHolder_ViewBinding(ExpenseListViewHolder target, View source) {
		this.target = target;
		target.mExpenseCategory = Utils.findRequiredViewAsType(source, R.id.expense_category, "field 'mExpenseCategory'", TextView.class);
		target.mExpenseAmount = Utils.findRequiredViewAsType(source, R.id.expense_amount, "field 'mExpenseAmount'", TextView.class);
		target.mExpenseDate = Utils.findRequiredViewAsType(source, R.id.expense_date, "field 'mExpenseDate'", TextView.class);
		target.mExpenseImage = Utils.findRequiredViewAsType(source, R.id.expense_image, "field 'mExpenseImage'", ImageView.class);
		target.mExpenseCurrency = Utils.findRequiredViewAsType(source, R.id.expense_currency, "field 'mExpenseCurrency'", TextView.class);
		target.mExpenseStatus = Utils.findRequiredViewAsType(source, R.id.expense_status, "field 'mExpenseStatus'", TextView.class);
		target.isReceiptAvailable = Utils.findRequiredViewAsType(source, R.id.isReceiptAvailable, "field 'isReceiptAvailable'", ImageView.class);
		target.isWarningAvailable = Utils.findRequiredViewAsType(source, R.id.isWarningAvailable, "field 'isWarningAvailable'", ImageView.class);
		// The violation container must be a LinearLayout, since addPolicyVioloations adds rows to
		// it with LinearLayout.LayoutParams.
		target.policyViolationLayout = Utils.findRequiredViewAsType(source, R.id.violation_layout, "field 'policyViolationLayout'", LinearLayout.class);
		target.unlink_expense_text = Utils.findRequiredViewAsType(source, R.id.unlink_expense_text, "field 'unlink_expense_text'", TextView.class);
	}
	
	@Override
	public void unbind() {
		ExpenseListViewHolder target = this.target;
		// Guards against a second unbind. target is set to null before the fields are cleared, so
		// the binding no longer references the holder.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

		target.mExpenseCategory = null;
		target.mExpenseAmount = null;
		target.mExpenseDate = null;
		target.mExpenseImage = null;
		target.mExpenseCurrency = null;
		target.mExpenseStatus = null;
		target.isReceiptAvailable = null;
		target.isWarningAvailable = null;
		target.policyViolationLayout = null;
		target.unlink_expense_text = null;
	}
}
