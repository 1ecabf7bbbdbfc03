/*
 * Looks up the status, date and reason text views of an expense history row and assigns them
 * straight into the holder's public fields. unbind sets them to null so the holder no longer
 * references the row's views.
 */
package com.quavorio.eclaims.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class ExpenseDetailListViewHolder_ViewBinding implements Unbinder
{
    private ExpenseDetailListViewHolder target;

    public ExpenseDetailListViewHolder_ViewBinding(ExpenseDetailListViewHolder target, View source)
    {
        this.target = target;

        // Each lookup throws if its id is absent or the view is not a TextView, and the message
        // names the field.
        target.tv_expense_status = Utils.findRequiredViewAsType(source, R.id.tv_expense_status, "field 'tv_expense_status'", TextView.class);
        target.tv_expense_date = Utils.findRequiredViewAsType(source, R.id.tv_expense_date, "field 'tv_expense_date'", TextView.class);
        target.tv_expense_reason = Utils.findRequiredViewAsType(source, R.id.tv_expense_reason, "field 'tv_expense_reason'", TextView.class);

    }

    @Override
    public void unbind()
    {
        ExpenseDetailListViewHolder target = this.target;
        // Calling unbind twice throws here.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_expense_status = null;
        target.tv_expense_date = null;
        target.tv_expense_reason = null;
    }
}
