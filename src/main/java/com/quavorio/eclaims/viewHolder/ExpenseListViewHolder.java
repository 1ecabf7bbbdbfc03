/*
 * Shows one expense in a list: category icon and name, amount to two decimals, date, currency
 * code, a coloured status label, receipt and policy-warning icons, and optionally the text of each
 * policy violation and an unlink prompt. Category and currency names are resolved against the
 * organization returned by DataUtils.getOrganization on every bind. The status label is written to
 * its view first, and applyStatusColor then reads it back from that view, so the two steps must
 * stay in that order. The two flags given at construction decide whether violations are listed and
 * whether the unlink prompt replaces the status label. Clicks on the whole row are forwarded to an
 * optional listener with the adapter position.
 */
package com.quavorio.eclaims.viewHolder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.models.Category;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.ExpenseDetail;
import com.quavorio.eclaims.models.Organization;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.ImageUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ExpenseListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.expense_category)
    TextView mExpenseCategory;

    @BindView(R.id.expense_amount)
    TextView mExpenseAmount;

    @BindView(R.id.expense_date)
    TextView mExpenseDate;

    @BindView(R.id.expense_image)
    ImageView mExpenseImage;

    @BindView(R.id.expense_currency)
    TextView mExpenseCurrency;

    @BindView(R.id.expense_status)
    TextView mExpenseStatus;

    @BindView(R.id.isReceiptAvailable)
    ImageView isReceiptAvailable;

    @BindView(R.id.isWarningAvailable)
    ImageView isWarningAvailable;

    /**
     * Holds one TextView per policy violation, rebuilt on each bind.
     */
    @BindView(R.id.violation_layout)
    LinearLayout policyViolationLayout;


    @BindView(R.id.unlink_expense_text)
    public TextView unlink_expense_text;

    // to handle triggering of adapter onClick event manually
    OnItemClickListener mOnItemClickListener;

    /**
     * Set once in the constructor; when true, bindExpense lists each policy violation under the
     * row.
     */
    public boolean showViolationFlag = false;
    /**
     * When true, bindExpense hides the status label and may show unlink_expense_text in its place.
     */
    public boolean showUnlinkFlag = false;

    /**
     * The Boolean parameters are unboxed into the boolean fields, so passing null throws a
     * NullPointerException.
     */
    public ExpenseListViewHolder(View itemView, Boolean showViolationFlag, Boolean showUnlinkFlag) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
        this.showViolationFlag = showViolationFlag;
        this.showUnlinkFlag = showUnlinkFlag;
    }

    private void addPolicyVioloations(List<String> policyVioloations, Context context) {
        // Cleared first so a recycled row does not keep the previous expense's violations.
        policyViolationLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are in pixels, while setTextSize below uses scaled pixels.
        params.setMargins(10, 20, 10, 20);

        for (String violation : policyVioloations) {
            TextView textView = new TextView(context);
            textView.setTextColor(context.getResources().getColor(R.color.red_normal));
            textView.setTextSize(18);
            textView.setText("* " + violation);
            policyViolationLayout.addView(textView, params);
        }
    }

    private void applyStatusColor() {
        // Matches the label already placed in mExpenseStatus. REIMBURSED and UNKNOWN fall through
        // to the default, as UNSUBMITTED does.
        switch (mExpenseStatus.getText().toString()) {
            case "APPROVED":
                mExpenseStatus.setTextColor(Color.parseColor("#32CD32"));
                break;
            case "REJECTED":
                mExpenseStatus.setTextColor(Color.parseColor("#E32636"));
                break;
            case "SUBMITTED":
                mExpenseStatus.setTextColor(Color.parseColor("#007FFF"));
                break;
            case "UNREPORTED":
                mExpenseStatus.setTextColor(Color.parseColor("#C0C0C0"));
                break;
            case "UNSUBMITTED":
            default:
                mExpenseStatus.setTextColor(Color.parseColor("#000000"));
                break;
        }
    }

    private void colorForStatus(String expense_status) {

    }

    public void bindExpense(ExpenseDetail expenseDetail, Context context) {
        Organization organization = DataUtils.getOrganization(context);
        // A null category hides the icon rather than leaving a stale one from a recycled row.
        Category category = organization.getCategories().get(expenseDetail.getCategoryId());
        if (category == null) {
            mExpenseImage.setVisibility(View.GONE);
        } else {
            mExpenseImage.setVisibility(View.VISIBLE);
            mExpenseImage.setImageResource(ImageUtils.getCategoryImage(category.getLogo()));
        }
        // "0.00" always prints two decimals without grouping; for example, 12.5 gives "12.50" and
        // 1234 gives "1234.00".
        DecimalFormat df = new DecimalFormat("0.00");
        mExpenseAmount.setText(df.format((expenseDetail.getAmount())));
        mExpenseDate.setText(expenseDetail.getDate());
        mExpenseStatus.setText(getStatusString(expenseDetail.getStatus()));
        // Must follow the setText above, since the colour is chosen from that text.
        applyStatusColor();
        // An unknown currency id clears the field instead of leaving the previous row's code.
        if (organization.getCurrencies().get(expenseDetail.getCurrencyId()) != null)
            mExpenseCurrency.setText(organization.getCurrencies().get(expenseDetail.getCurrencyId()).getCode());
        else
            mExpenseCurrency.setText("");
        if (organization.getCategories().get(expenseDetail.getCategoryId()) != null)
            mExpenseCategory.setText(organization.getCategories().get(expenseDetail.getCategoryId()).getName());
        else
            mExpenseCategory.setText("");

        // Each branch resets the violation list, so a recycled row never shows another expense's
        // violations.
        if (expenseDetail.isHasPolicyViolation()) {
            isWarningAvailable.setImageResource(R.drawable.alert_circle_outline_colored);
            if (showViolationFlag)
                addPolicyVioloations(expenseDetail.getPolicyViolations(), context);
            else
                policyViolationLayout.removeAllViews();
        } else {
            isWarningAvailable.setImageResource(R.drawable.alert_circle_outline_normal);
            policyViolationLayout.removeAllViews();
        }
        if (expenseDetail.isHasAttachment())
            isReceiptAvailable.setImageResource(R.drawable.attachment_outline_colored);
        else
            isReceiptAvailable.setImageResource(R.drawable.attachment_outline_normal);

        if (showUnlinkFlag){
            // Only rejected, unsubmitted or unreported expenses get the unlink prompt. For
            // example, a submitted expense with the flag on shows neither the prompt nor the
            // status.
            if (expenseDetail.getStatus() == Constants.ExpenseStatus.REJECTED || expenseDetail.getStatus() == Constants.ExpenseStatus.UNSUBMITTED || expenseDetail.getStatus() == Constants.ExpenseStatus.UNREPORTED )
                unlink_expense_text.setVisibility(View.VISIBLE);
            else
                unlink_expense_text.setVisibility(View.GONE);
            mExpenseStatus.setVisibility(View.GONE);
        }
        else{
            unlink_expense_text.setVisibility(View.GONE);
            mExpenseStatus.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Maps the numeric status to its label; for example, 2 gives "REJECTED". Any value outside
     * -1..4 gives "UNKNOWN". These labels are the exact keys applyStatusColor matches on.
     */
    private String getStatusString(final int status) {
        switch (status) {
            case Constants.ExpenseStatus.UNREPORTED:
                return "UNREPORTED";
            case Constants.ExpenseStatus.UNSUBMITTED:
                return "UNSUBMITTED";
            case Constants.ExpenseStatus.SUBMITTED:
                return "SUBMITTED";
            case Constants.ExpenseStatus.REJECTED:
                return "REJECTED";
            case Constants.ExpenseStatus.APPROVED:
                return "APPROVED";
            case Constants.ExpenseStatus.REIMBURSED:
                return "REIMBURSED";
        }
        return "UNKNOWN";
    }

    /**
     * The click is dropped when no listener is set. getAdapterPosition may return
     * RecyclerView.NO_POSITION while a layout change is pending or after the item was removed.
     */
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(getAdapterPosition());
        }
    }

    /**
     * Replaces any earlier listener; passing null stops clicks from being forwarded.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
