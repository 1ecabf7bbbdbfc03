/*
 * Shows expenses as selectable rows and reports which of them are selected. setData copies the
 * expenses into the adapter's own list, and onBindViewHolder fills each row from the expense plus
 * category and currency lookups. setSelectionTracker must run before any row binds or ids are
 * read, because both call isSelected on the tracker. Each ViewHolder exposes its position and
 * expense id as selection details, and bind mirrors the tracker's answer into the row's activated
 * state, its checkbox and selectedExpenseIds.
 */
package com.quavorio.eclaims.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.interfaces.ViewHolderWithDetails;
import com.quavorio.eclaims.models.Category;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.Expense;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.DateFormatUtil;
import com.quavorio.eclaims.utilities.tool.ImageUtils;
import com.quavorio.eclaims.utilities.tool.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists expenses for multiple selection. The SelectionTracker, keyed by expense id, decides which
 * rows are selected, and getSelectedExpenseIds reads it for the listed expenses.
 */
public class SelectExpenseAdapter extends RecyclerView.Adapter<SelectExpenseAdapter.ViewHolder> {

    /**
     * Owned by the adapter: setData replaces its contents rather than keeping the caller's list.
     */
    private List<Expense> list = new ArrayList<>();
    /**
     * bind() and getSelectedExpenseIds keep this list in step with the tracker.
     */
    private List<String> selectedExpenseIds = new ArrayList<>();
    private SelectionTracker<String> selectionTracker;

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Returns the live list, not a copy, refilled with the listed expenses the tracker has selected.
     */
    public List<String> getSelectedExpenseIds() {
        // Cleared first, so ids of expenses that are no longer listed or no longer selected do not
        // linger from earlier bind calls.
        selectedExpenseIds.clear();
        for (Expense expense : list) {
            if (selectionTracker.isSelected(expense.expenseId)) {
                selectedExpenseIds.add(expense.expenseId);
            }
        }
        return selectedExpenseIds;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder's current adapter position picks the expense.
        Expense expense = list.get(holder.getAdapterPosition());

        // Category
        Category category = DataUtils.getCategory(holder.expenseDate.getContext(), expense.categoryId);

        // Date
        try {
            // The stored date is parsed with the first pattern and shown as day, short month name
            // and year. If parsing fails, the exception is only printed and the row keeps whatever
            // date text it showed before.
            holder.expenseDate.setText(DateFormatUtil
                    .changeFormat2(expense.date, "yyyy-MM-dd'T'hh:mm:ss", "dd MMM yyyy"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // With no matching category, the title and image are left as they were.
        if (category != null){
            holder.expenseTitle.setText(category.getName());
            holder.expenseImage.setImageResource(ImageUtils.getCategoryImage(category.getLogo()));
        }

        // Amount
        String symbol = "";
        Currency currency = DataUtils.getCurrency(holder.expenseAmount.getContext(), expense.currencyId);
        if (currency != null) {
            symbol = currency.getCode();
        }

        // The text is the currency code, a space and the amount formatted with the 0.00 pattern.
        // With no currency found the code is empty, so the text begins with the space.
        holder.expenseAmount.setText(symbol
                .concat(" ")
                .concat(StringUtils.formatDouble(expense.amount, "0.00")));

        // Both branches set a background, so a reused row never keeps the previous expense's
        // attachment icon.
        if (expense.hasAttachment) {
            holder.expenseAttachment.setBackgroundResource(R.drawable.attachment_outline_colored);
        }else {
            holder.expenseAttachment.setBackgroundResource(R.drawable.attachment_outline_normal);
        }

        holder.bind(selectionTracker.isSelected(expense.expenseId), expense);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.select_expense_row, parent, false));
    }

    /**
     * Copies the given expenses, so later changes to the caller's list do not reach the adapter
     * until setData is called again.
     */
    public void setData(List<Expense> expenses) {
        list.clear();
        list.addAll(expenses);
        notifyDataSetChanged();
    }

    public void setSelectionTracker(SelectionTracker<String> selectionTracker) {
        this.selectionTracker = selectionTracker;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements ViewHolderWithDetails {
        @BindView(R.id.expense_image)
        ImageView expenseImage;
        @BindView(R.id.expense_title)
        TextView expenseTitle;
        @BindView(R.id.expense_date)
        TextView expenseDate;
        @BindView(R.id.expense_amount)
        TextView expenseAmount;
        @BindView(R.id.expense_attachment)
        ImageView expenseAttachment;
        @BindView(R.id.expense_check_box)
        CheckBox expense_check_box;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The activated state drives any activated-state drawables of the row, and the checkbox
         * and selectedExpenseIds follow the same flag. Removing an id that is not in the list
         * changes nothing.
         */
        private void bind(boolean isActivated, Expense expense) {
            itemView.setActivated(isActivated);
            if (isActivated) {
                // Rebinding a selected row must not add its id twice
                if (!selectedExpenseIds.contains(expense.expenseId)) {
                    selectedExpenseIds.add(expense.expenseId);
                }
                expense_check_box.setChecked(true);
            } else {
                selectedExpenseIds.remove(expense.expenseId);
                expense_check_box.setChecked(false);
            }
        }

        @Override
        public ItemDetailsLookup.ItemDetails<String> getItemDetails() {
            // Pairs the row's current position with its expense id, so the selection library can
            // map a touched row to its key.
            return new ItemDetailImpl(getAdapterPosition(),
                    list.get(getAdapterPosition()).expenseId);
        }
    }
}
