/*
 * Lists the expenses of one report, one row per ExpenseDetail. Each row shows a category icon and
 * name, the amount with a currency code, the date, and icons for policy warnings and attachments.
 * showExpense looks up the category and currency from stored organization and currency data on
 * every bind. The list reference comes from updateView. The adapter's click listener is handed to
 * each holder when it binds, so a replaced listener reaches rows as they rebind.
 */
package com.quavorio.eclaims.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.models.Category;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.ExpenseDetail;
import com.quavorio.eclaims.models.Organization;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.DateUtils;
import com.quavorio.eclaims.utilities.tool.ImageUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReportDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The holder registers itself as the row's click handler and forwards the position only when a
     * listener is set.
     */
    public class ExpenseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.expense_attachment)
        ImageView expense_attachment;
        @BindView(R.id.expense_amount)
        TextView expense_amount;
        @BindView(R.id.expense_date)
        TextView expense_date;
        @BindView(R.id.expense_image)
        ImageView expense_image;
        @BindView(R.id.expense_title)
        TextView expense_title;
        @BindView(R.id.isWarningAvailable)
        ImageView isWarningAvailable;
        /**
         * Set by the adapter on every bind. It stays null until then, and clicks do nothing while
         * it is null.
         */
        OnItemClickListener onItemClickListener;

        public ExpenseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (this.onItemClickListener != null) {
                this.onItemClickListener.onItemClick(getAdapterPosition());
            }
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public void showExpense(ExpenseDetail expenseDetail) {
            Organization organization = DataUtils.getOrganization(this.expense_title.getContext());
            // An unknown category id gives null here, and the row falls back to the image for -1.
            Category category = organization.getCategories().get(expenseDetail.getCategoryId());
            if (category == null) {
                this.expense_image.setImageResource(ImageUtils.getCategoryImage(-1));
            } else {
                // Only this branch sets the icon visible; the fallback branch leaves its
                // visibility unchanged.
                this.expense_image.setVisibility(View.VISIBLE);
                this.expense_image.setImageResource(ImageUtils.getCategoryImage(category.getLogo()));
            }
            // Uses two decimals, so 7 shows as 7.00 and 3.456 as 3.46.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            Currency currency = DataUtils.getCurrency(this.expense_title.getContext(), expenseDetail.getCurrencyId());
            // With no currency found the code is empty, giving text like " 7.00" with a leading
            // space.
            String code = currency != null ? currency.getCode() : "";
            this.expense_amount.setText(code.concat(" ").concat(decimalFormat.format(expenseDetail.getAmount())));
            // Parses with a 24-hour hour field and shows day, short month name and year.
            this.expense_date.setText(DateUtils.formatDateStringToRequiredOne(expenseDetail.getDate(), "yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault(), "dd MMM yyyy", Locale.getDefault()));
            // Repeats the category lookup for the title. A missing category gives an empty title
            // rather than leaving old text from a reused row.
            if (organization.getCategories().get(expenseDetail.getCategoryId()) != null) {
                this.expense_title.setText(organization.getCategories().get(expenseDetail.getCategoryId()).getName());
            } else {
                this.expense_title.setText("");
            }
            // Both outcomes set an icon, colored or normal, so a reused row never keeps the
            // previous expense's state.
            if (expenseDetail.isHasPolicyViolation()) {
                this.isWarningAvailable.setImageResource(R.drawable.alert_circle_outline_colored);
            } else {
                this.isWarningAvailable.setImageResource(R.drawable.alert_circle_outline_normal);
            }
            if (expenseDetail.isHasAttachment()) {
                this.expense_attachment.setImageResource(R.drawable.attachment_outline_colored);
            } else {
                this.expense_attachment.setImageResource(R.drawable.attachment_outline_normal);
            }
        }
    }

    /**
     * Package-visible, and passed to every holder on bind.
     */
    OnItemClickListener onItemClickListener;
    /**
     * Starts empty, so the count is 0 before updateView. updateView then replaces this reference
     * with the caller's list.
     */
    private List<ExpenseDetail> expenseDetailList = new ArrayList<>();

    public int getItemCount() {
        return this.expenseDetailList.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ExpenseDetail expenseDetail = this.expenseDetailList.get(position);
        // The cast holds because onCreateViewHolder only ever creates ExpenseViewHolder.
        ExpenseViewHolder expenseViewHolder = (ExpenseViewHolder) viewHolder;
        expenseViewHolder.showExpense(expenseDetail);
        expenseViewHolder.setOnItemClickListener(this.onItemClickListener);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ExpenseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.report_detail_row, viewGroup, false));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list rather than copying it, then redraws every row.
     */
    public void updateView(List<ExpenseDetail> list) {
        this.expenseDetailList = list;
        notifyDataSetChanged();
    }
}
