/*
 * Feeds a RecyclerView with expense rows of three kinds chosen from each expense's status:
 * scanning, failed scan and normal, each with its own layout and inner holder. The inner holders
 * read the adapter's expense list, selection lists, selection flag and category-id list directly,
 * so all row state lives in the adapter. Outside selection mode a row tap goes to the
 * OnItemClickListener with the row's position; inside it the tap toggles the expense id in
 * selectedExpenseIds and refreshes rows so the checkboxes rebind. Call setSelectionMode before
 * setExpenseList when rows in inactive or invisible categories should be dropped, because
 * filtering happens only when the list is set.
 */
package com.quavorio.eclaims.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.models.Category;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.Expense;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.DateUtils;
import com.quavorio.eclaims.utilities.tool.ImageUtils;
import com.quavorio.eclaims.utilities.tool.StatusUtil;
import com.quavorio.eclaims.utilities.tool.StringUtils;
import com.quavorio.eclaims.viewHolder.SwipeBaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExpenseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed to each holder on every bind, so a new listener reaches visible rows only after they
     * rebind.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Adapter-owned list filled by setExpenseList; indexes in it are the adapter positions the
     * holders use.
     */
    private List<Expense> expenseList = new ArrayList<>();
    /**
     * Ids of selected expenses in tap order; getSelectedExpenseIds hands out this same list, so
     * callers see and can change the adapter's selection.
     */
    private ArrayList<String> selectedExpenseIds = new ArrayList<>();
    /**
     * Positions recorded alongside the ids at selection time; they are not shifted when the list
     * changes.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Read by every holder on bind and click; set by setSelectionMode and cleared by
     * closeSelectionMode.
     */
    private boolean showSelectionRadio = false;
    private Context mContext;
    public ExpenseAdapter(Context mContext) {
        this.mContext = mContext;
        // Taken once here for the holders; setExpenseList fetches its own list on each call
        // instead.
        uncategorizedIds = DataUtils.getInactiveOrInvisibleCategoryIds();

    }
     /**
      * Category ids treated as unusable: a failed-scan row in one of them shows its fail panel,
      * and a normal row in one gets no checkbox.
      */
     List<String> uncategorizedIds;

    /**
     * A null Boolean counts as no attachment; the tint is cleared in that case so a recycled row
     * does not keep a previous expense's tint.
     */
    private void updateAttachments(Boolean hasAttachment, ImageView imageView) {
        if (hasAttachment != null && hasAttachment) {
            imageView.setColorFilter(ContextCompat.getColor(imageView.getContext(), R.color.colorPrimary));
        }else{
            imageView.clearColorFilter();
        }
    }
    /**
     * When the category id is not found, both views keep whatever they showed before; a null
     * imageView limits the update to the text.
     */
    private void updateCategory(String categoryId, TextView textView, ImageView imageView) {
        Category category = DataUtils.getCategory(textView.getContext(),
                categoryId);

        if (category != null) {
            textView.setText(category.getName());
            if(imageView !=null)
                imageView.setImageResource(ImageUtils.getCategoryImage(category.getLogo()));
        }
    }
    /**
     * Drops all selections but keeps the list and the mode, then rebinds every row so the
     * checkboxes clear.
     */
    public void clearData() {
        selectedPositions.clear();
        selectedExpenseIds.clear();
        notifyDataSetChanged();
    }
    /**
     * Hides checkboxes without clearing selectedExpenseIds, and does not bring back rows that
     * setExpenseList dropped while selection mode was on.
     */
    public void closeSelectionMode() {
        showSelectionRadio = false;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return expenseList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Stays -1 for any status not listed; onCreateViewHolder gives such rows the normal
        // layout, but onBindViewHolder has no case for -1 and binds nothing.
        int type = -1;
        Expense expense = expenseList.get(position);
        // For example FAIL gives 1, so onCreateViewHolder inflates layout_scan_fail_row with a
        // StatusFailViewHolder; APPROVED gives 3 and the normal row.
        switch (expense.status) {
            case Constants.ExpenseStatus.SCANNING:
                type = 2;
                break;
            case Constants.ExpenseStatus.FAIL:
                type = 1;
                break;
            case Constants.ExpenseStatus.UNREPORTED:
            case Constants.ExpenseStatus.UNSUBMITTED:
            case Constants.ExpenseStatus.SUBMITTED:
            case Constants.ExpenseStatus.REJECTED:
            case Constants.ExpenseStatus.APPROVED:
            case Constants.ExpenseStatus.REIMBURSED:
                type = 3;
                break;
            default:
                break;
        }

        return type;
    }
    public ArrayList<String> getSelectedExpenseIds() {
        return this.selectedExpenseIds;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();

        // The expense comes from the holder's adapter position rather than the position argument;
        // the failed-scan holder still receives the argument for its checkbox lookup.
        final Expense expense = expenseList.get(holder.getAdapterPosition());
        switch (viewType) {
            case 2:
                StatusScanningViewHolder scanningHolder = (StatusScanningViewHolder) holder;
                scanningHolder.bindData(expense);
                // The listener is set on every bind, so each holder uses the adapter's current
                // listener for its next tap.
                scanningHolder.setOnItemClickListener(onItemClickListener);
                break;
            case 1:
                StatusFailViewHolder failHolder = (StatusFailViewHolder) holder;
                failHolder.bindData(expense,position);
                failHolder.setOnItemClickListener(onItemClickListener);
                break;
            case 3:
                NormalStatusViewHolder normalHolder = (NormalStatusViewHolder) holder;
                normalHolder.bindData(expense);
                normalHolder.setOnItemClickListener(onItemClickListener);
                break;
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_scan_fail_row, parent, false);
                holder = new StatusFailViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_scanning_row, parent, false);
                holder = new StatusScanningViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_home_expense, parent, false);
                holder = new NormalStatusViewHolder(view);
                break;
        }

        return holder;
    }
    public void setExpenseList(List<Expense> expenseList) {
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // do not show until this is called again.
        this.expenseList.clear();
        // This local shadows the field and is refetched on each call; the holders keep using the
        // field.
        List<String> uncategorizedIds =DataUtils.getInactiveOrInvisibleCategoryIds();
        for (int i = 0; i < expenseList.size(); i++) {
            // An item is dropped only when selection mode is on and its category id is in the
            // fetched list; e.g. with mode on, items in categories x and y where only y is listed
            // leave just the x item, and with mode off both stay.
            if (!showSelectionRadio||!uncategorizedIds.contains(expenseList.get(i).categoryId))
             this.expenseList.add(expenseList.get(i));
        }
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Shows checkboxes on the next bind; rows already loaded are not filtered, so setExpenseList
     * must run afterwards to drop rows in inactive or invisible categories.
     */
    public void setSelectionMode() {
        showSelectionRadio = true;
        notifyDataSetChanged();
    }
    /**
     * Row for an expense whose scan failed; both swipe actions, add to report and delete, stay
     * hidden.
     */
    public class StatusFailViewHolder extends SwipeBaseViewHolder implements View.OnClickListener {

        @BindView(R.id.expense_check_box)
        CheckBox expense_check_box;
        @BindView(R.id.expense_status)
        TextView tvExpenseStatus;
        @BindView(R.id.failLayout)
        RelativeLayout failLayout;
        @BindView(R.id.dataLayout)
        LinearLayout dataLayout;
        @BindView(R.id.expense_image)
        ImageView imgExpense;
        @BindView(R.id.expense_title)
        TextView expenseTitle;
        @BindView(R.id.expense_date)
        TextView expenseDate;
        @BindView(R.id.expense_attachment)
        ImageView expenseAttachment;
        @BindView(R.id.expense_category)
        ImageView ivCategory;
        @BindView(R.id.tv_scanning_result)
        TextView tvCategory;
        @BindView(R.id.attachments)
        ImageView ivAttachments;
        OnItemClickListener onItemClickListener;

        private StatusFailViewHolder(View itemView) {
            super(itemView);
            // Whole-row taps go to onClick; the checkbox gets no listener of its own in this row.
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        /**
         * pos picks the expense for the checkbox state from expenseList, while the remaining views
         * use the expense argument.
         */
        public void bindData(Expense expense,int pos) {

            if (showSelectionRadio) {
                expense_check_box.setVisibility(View.VISIBLE);
                expense_check_box.setChecked(selectedExpenseIds.contains(expenseList.get(pos).expenseId));
            } else {
                expense_check_box.setVisibility(View.GONE);
            }
            // An expense in an inactive or invisible category shows only the fail panel, so its
            // title, date and category image are not set.
            if(uncategorizedIds.contains(expense.categoryId)){
                failLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
            }
            else{
                dataLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                Category category = DataUtils.getCategory(expenseTitle.getContext(), expense.categoryId);
                String fromDate = "yyyy-MM-dd'T'HH:mm:ss";
                String toDate = "dd MMM yyyy";
                // Reformats from the yyyy-MM-dd'T'HH:mm:ss pattern to dd MMM yyyy, parsing and
                // printing in the device's default locale.
                expenseDate.setText(DateUtils.formatDateStringToRequiredOne(expense.date,fromDate,Locale.getDefault(),toDate,Locale.getDefault()));
                if (category != null) {
                    expenseTitle.setText(category.getName());
                    imgExpense.setImageResource(ImageUtils.getCategoryImage(category.getLogo()));
                } else {
                    expenseTitle.setText("");
                    imgExpense.setImageResource(ImageUtils.getCategoryImage(-1));
                }
            }
            // The same attachment tint goes on two icons, expenseAttachment and ivAttachments,
            // which are kept in step.
            if (expense.hasAttachment) {
                expenseAttachment.setColorFilter(ContextCompat.getColor(expenseAttachment.getContext(), R.color.colorPrimary));
            }else{
                expenseAttachment.clearColorFilter();
            }
            String statusString = StatusUtil.getExpenseStatusString(expense.status);
            tvExpenseStatus.setText(statusString);
            // Styles tvExpenseStatus from the status text, so its background follows whatever
            // string StatusUtil returns for the status.
            StatusUtil.getStatusColorBackground(mContext,statusString,true,tvExpenseStatus);
            // Runs for both panels; a category that cannot be found leaves tvCategory and
            // ivCategory unchanged.
            updateCategory(expense.categoryId, tvCategory, ivCategory);
            if (expense.hasAttachment) {
                ivAttachments.setColorFilter(ContextCompat.getColor(ivAttachments.getContext(), R.color.colorPrimary));
            }else{
                ivAttachments.clearColorFilter();
            }
        }

        @Override
        public boolean isAddToReportVisible() {
            return false;
        }

        @Override
        public boolean isDeleteVisible() {
            return false;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing at all, including selection toggles in
            // selection mode.
            if(onItemClickListener !=null){
                if(!showSelectionRadio){
                    onItemClickListener.onItemClick(getAdapterPosition());
                    return;
                }
                else{
                    // The row tap does not touch the checkbox, so its checked state is the one
                    // bindData set: unchecked means select, checked means deselect.
                    if (!expense_check_box.isChecked()) {
                        selectedExpenseIds.add(expenseList.get(getAdapterPosition()).expenseId);
                        selectedPositions.add(getAdapterPosition());
                    } else {
                        selectedExpenseIds.remove(expenseList.get(getAdapterPosition()).expenseId);
                        // The Integer cast makes List.remove match the value rather than treat it
                        // as an index; e.g. removing 5 from [5] leaves an empty list instead of
                        // reaching for index 5.
                        selectedPositions.remove((Integer) getAdapterPosition());
                    }
                    // Posting defers the full rebind until the tap has been handled; the rebind
                    // then sets every checkbox from selectedExpenseIds.
                    expense_check_box.post(ExpenseAdapter.this::notifyDataSetChanged);
                    return;

                }
            }
        }
        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

    }
    /**
     * Row for an expense still being scanned; it updates only the selection checkbox and hides
     * both swipe actions.
     */
    public class StatusScanningViewHolder extends SwipeBaseViewHolder implements  View.OnClickListener {
        OnItemClickListener onItemClickListener;
        @BindView(R.id.expense_check_box)
        CheckBox expense_check_box;

        private StatusScanningViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        /**
         * In selection mode the checkbox shows whether the expense is selected.
         */
        public void bindData(Expense expense) {
            if (showSelectionRadio) {
                expense_check_box.setVisibility(View.VISIBLE);
                expense_check_box.setChecked(selectedExpenseIds.contains(expense.expenseId));
            } else {
                expense_check_box.setVisibility(View.GONE);
            }
        }
        @Override
        public boolean isAddToReportVisible() {
            return false;
        }

        @Override
        public boolean isDeleteVisible() {
            return false;
        }

        @Override
        public void onClick(View v) {
            // Tap handling matches the failed-scan row: nothing happens without a listener, the
            // position is forwarded outside selection mode, and inside it the selection is toggled
            // and every row rebound.
            if(onItemClickListener !=null){
                if(!showSelectionRadio) {
                    onItemClickListener.onItemClick(getAdapterPosition());
                    return;
                }
                else {
                    if (!expense_check_box.isChecked()) {
                        selectedExpenseIds.add(expenseList.get(getAdapterPosition()).expenseId);
                        selectedPositions.add(getAdapterPosition());
                    } else {
                        selectedExpenseIds.remove(expenseList.get(getAdapterPosition()).expenseId);
                        selectedPositions.remove((Integer) getAdapterPosition());
                    }
                    expense_check_box.post(ExpenseAdapter.this::notifyDataSetChanged);
                    return;

                }
            }
        }
        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }
    /**
     * Row for expenses in a reportable or settled status, showing date, category, status, amount
     * and attachment; it is the only row whose swipe actions can appear.
     */
    class NormalStatusViewHolder extends SwipeBaseViewHolder  implements
            View.OnClickListener{
        @BindView(R.id.expense_image)
        ImageView expenseImage;
        @BindView(R.id.expense_title)
        TextView expenseTitle;
        @BindView(R.id.expense_date)
        TextView expenseDate;
        @BindView(R.id.expense_status)
        TextView expenseStatus;
        @BindView(R.id.expense_amount)
        TextView expenseAmount;
        @BindView(R.id.expense_attachment)
        ImageView expenseAttachment;
        @BindView(R.id.expense_check_box)
        CheckBox expenseCheckBox;
        OnItemClickListener onItemClickListener;
        /**
         * Last bound expense, read by the swipe visibility checks; null until the first bindData.
         */
        private Expense expense;


        private NormalStatusViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the checkbox listener below, since expenseCheckBox is null
            // until ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // This listener lasts only until the first bindData replaces it with toggleSelection.
            expenseCheckBox.setOnClickListener(this);
        }
        /**
         * Runs after the CheckBox has already flipped its own state on the tap, so checked now
         * means add; this is the reverse of onClick's test, which reads the state before any flip.
         */
        private void toggleSelection(View view) {
            if (expenseCheckBox.isChecked()) {
                selectedExpenseIds.add(expenseList.get(getAdapterPosition()).expenseId);
                selectedPositions.add(getAdapterPosition());
            } else {
                selectedExpenseIds.remove(expenseList.get(getAdapterPosition()).expenseId);
                selectedPositions.remove((Integer) getAdapterPosition());
            }
            // Refreshes only this row, deferred until the tap has been handled.
            expenseCheckBox.post(this::refreshCheckedItem);
        }
        private void bindData(final Expense expense) {
            this.expense = expense;
            String fromDate = "yyyy-MM-dd'T'HH:mm:ss";
            String toDate = "dd MMM yyyy";
            expenseDate.setText(DateUtils.formatDateStringToRequiredOne(expense.date,fromDate,Locale.getDefault(),toDate,Locale.getDefault()));
            Category category = DataUtils.getCategory(expenseTitle.getContext(), expense.categoryId);
            if (category != null) {
                expenseTitle.setText(category.getName());
                expenseImage.setImageResource(ImageUtils.getCategoryImage(category.getLogo()));
            } else {
                expenseTitle.setText("");
                expenseImage.setImageResource(ImageUtils.getCategoryImage(-1));
            }
            String statusString = StatusUtil.getExpenseStatusString(expense.status);
            expenseStatus.setText(statusString);
            StatusUtil.getStatusColorBackground(mContext,statusString,true,expenseStatus);
            // If the currency id is not found, the code stays empty and the amount text holds only
            // the number.
            Currency currency = DataUtils.getCurrency(expenseTitle.getContext(),expense.currencyId);
            String currencyVal = "";
            if(currency!=null) {
                currencyVal= currency.getCode();
            }
            // amount_format receives the currency code first, then the amount formatted with the
            // "0.00" pattern.
            expenseAmount.setText(expenseAmount.getContext()
                    .getString(R.string.amount_format, currencyVal, StringUtils.formatDouble(expense.amount,"0.00")));
            // When the category exists this sets the same title and image again; when it does not,
            // the blank title and fallback image set above stay.
            updateCategory(expense.categoryId, expenseTitle, expenseImage);
            updateAttachments(expense.hasAttachment, expenseAttachment);
            // A checkbox appears only in selection mode, and only for UNREPORTED expenses outside
            // inactive or invisible categories; every other row hides it.
            if (showSelectionRadio&& expense.status==Constants.ExpenseStatus.UNREPORTED && !uncategorizedIds.contains(expense.categoryId)) {
                expenseCheckBox.setVisibility(View.VISIBLE);
                expenseCheckBox.setChecked(selectedExpenseIds.contains(expense.expenseId));
            } else {
                expenseCheckBox.setVisibility(View.GONE);
            }
            setOnItemClickListener(onItemClickListener);
            // Replaces the constructor's listener on each bind, so checkbox taps go to
            // toggleSelection and row taps to onClick.
            expenseCheckBox.setOnClickListener(this::toggleSelection);

        }
        private void refreshCheckedItem(){
            notifyItemChanged(getAdapterPosition());

        }
        private void refreshClickedItem(){
                notifyItemChanged(getAdapterPosition());

        }

        /**
         * True exactly when the bound expense is UNREPORTED, whether or not selection mode is on;
         * false before any bind.
         */
        @Override
        public boolean isAddToReportVisible() {
            if(expense==null) return false;
            else if (expense!=null && expense.status==Constants.ExpenseStatus.UNREPORTED) return true;
            else return expense.status == Constants.ExpenseStatus.UNREPORTED && !showSelectionRadio;
        }

        /**
         * Delete shows only outside selection mode, and only for UNREPORTED, UNSUBMITTED or
         * REJECTED expenses.
         */
        @Override
        public boolean isDeleteVisible() {
            if (expense == null) return false;
            else if(expense.status == Constants.ExpenseStatus.UNREPORTED || expense.status == Constants.ExpenseStatus.UNSUBMITTED || expense.status == Constants.ExpenseStatus.REJECTED)
                return !showSelectionRadio;
            else return false;
        }
        @Override
        public void onClick(View v) {
            if(!showSelectionRadio){
              if(onItemClickListener !=null){
                  onItemClickListener.onItemClick(getAdapterPosition());
                }
            }else {
                // Only rows showing a checkbox can be toggled; unlike the other rows this works
                // with no listener set, and the checked state read here is the one bindData set.
                if (expenseCheckBox.getVisibility() == View.VISIBLE) {
                        if (!expenseCheckBox.isChecked()) {
                            selectedExpenseIds.add(expenseList.get(getAdapterPosition()).expenseId);
                            selectedPositions.add(getAdapterPosition());
                        } else {
                            selectedExpenseIds.remove(expenseList.get(getAdapterPosition()).expenseId);
                            selectedPositions.remove((Integer) getAdapterPosition());
                        }
                        // Rebinds just this row so its checkbox shows the changed selection.
                        expenseCheckBox.post(this::refreshClickedItem);

                }
            }
        }
        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }
}
