/*
 * Fills one row of an expense's history list with the status description, a line naming who made
 * the entry and when, and an optional reason line. The constructor binds the three text views
 * through ButterKnife before any bind call can use them.
 */
package com.quavorio.eclaims.viewHolder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.models.ExpenseHistory;
import com.quavorio.eclaims.utilities.DateConverter;
import com.quavorio.eclaims.utilities.tool.DateUtils;

public class ExpenseDetailListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_expense_status)
    public TextView tv_expense_status;

    @BindView(R.id.tv_expense_date)
    public TextView tv_expense_date;


    @BindView(R.id.tv_expense_reason)
    public TextView tv_expense_reason;

    public ExpenseDetailListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindExpenseHistory(Activity activity, ExpenseHistory history) {

        // The stored creation time is treated as UTC, shifted to local time, then formatted as
        // day, short month name, year and 24-hour time.
        String date = DateUtils.convertDateToStringWithRequireFormat(DateConverter.convertUTCtoLocalTime(history.getCreatedDate()), "dd MMM yyyy HH:mm");

        tv_expense_status.setText(history.getDescription());

        tv_expense_date.setText(itemView.getContext().getString(R.string.history_date_format, history.getCreatedBy(), date));


        // Visibility is set in both branches because a recycled row may still show the previous
        // item's reason.
        if (!TextUtils.isEmpty(history.getReason())) {
            tv_expense_reason.setVisibility(View.VISIBLE);
            tv_expense_reason.setText(activity.getString(R.string.reason, history.getReason()));
        } else
            tv_expense_reason.setVisibility(View.GONE);
    }
}
