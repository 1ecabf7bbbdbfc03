/*
 * Shows a list of ExpenseHistory entries, one expense_item_row per entry, and each row is filled
 * by ExpenseDetailListViewHolder from the stored activity and the entry at its position. setData
 * swaps in the whole list and redraws every row.
 */
package com.quavorio.eclaims.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.models.ExpenseHistory;
import com.quavorio.eclaims.viewHolder.ExpenseDetailListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExpenseDetailListAdapter extends RecyclerView.Adapter<ExpenseDetailListViewHolder> {

    /**
     * Starts empty so the list shows no rows before setData.
     */
    private List<ExpenseHistory> history = new ArrayList<>();
    private Activity mActivity;

    public ExpenseDetailListAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public int getItemCount() {
        return history.size();
    }

    @Override
    public void onBindViewHolder(ExpenseDetailListViewHolder holder, int position) {
        try {
            // Any exception while binding is printed and swallowed, so that row keeps what it
            // showed before and the list does not crash.
            holder.bindExpenseHistory(mActivity, history.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ExpenseDetailListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from the stored activity rather than the parent's context.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.expense_item_row, parent, false);
        return new ExpenseDetailListViewHolder(view);
    }


    public void setData(List<ExpenseHistory> history) {
        // Keeps the caller's list itself, not a copy, so the adapter reads the caller's later
        // edits; a null list makes getItemCount throw.
        this.history = history;
        notifyDataSetChanged();
    }


}
