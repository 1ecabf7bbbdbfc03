/*
 * Shows one expense report to an approver and lets them act on it. On each resume it fetches the
 * report by the id in the intent extra "DATA" and stores it in report. fillUpData then fills the
 * header, the tax block and the first tab, and updateButtonVisibility sets the action buttons and
 * the more-options labels from the report status. Two tabs swap an expense fragment and a history
 * fragment into fl_approval, each built from the report serialised to JSON. Approve goes straight
 * to processReport; reject and undo reimbursement first collect a reason in a feedback dialog, and
 * a successful request closes the screen.
 */
package com.quavorio.eclaims.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.models.Tax;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.retrofithelper.ApprovalApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.ReportApiRetrofitHelper;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.ui.fragments.ApprovalExpenseFragment;
import com.quavorio.eclaims.ui.fragments.ApprovalHistoryFragment;
import com.quavorio.eclaims.utilities.FeedBackDialog;
import com.quavorio.eclaims.utilities.MoreOptionsDialog;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.DateFormatUtil;
import com.quavorio.eclaims.utilities.tool.StatusUtil;
import com.quavorio.eclaims.utilities.tool.StringUtils;
import com.quavorio.eclaims.utilities.tool.ViewUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ApprovalDetailActivity extends BaseActivity {
    @BindView(R.id.collapsingToolBar)
    CollapsingToolbarLayout collapsingToolBar;
    @BindView(R.id.tv_report_title)
    TextView tv_report_title;
    @BindView(R.id.tv_report_cost)
    TextView tv_report_cost;
    @BindView(R.id.tv_projectDuration)
    TextView tv_projectDuration;
    @BindView(R.id.tv_report_status)
    TextView tv_report_status;
    @BindView(R.id.tv_expense)
    TextView tvExpense;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.fl_approval)
    ViewGroup flApproval;
    @BindView(R.id.btn_left)
    Button btn_left;
    @BindView(R.id.btn_mid)
    Button btn_mid;
    @BindView(R.id.btn_moreOptions)
    Button btnMoreOptions;
    @BindView(R.id.option_layout)
    LinearLayout option_layout;
    @BindView(R.id.ll_tax)
    LinearLayout llTax;
    @BindView(R.id.tv_before_tax_amount)
    TextView tvBeforeTaxAmount;
    @BindView(R.id.ll_tax_detail)
    LinearLayout llTaxDetail;
    @BindView(R.id.tv_after_tax_amount)
    TextView tvAfterTaxAmount;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;

    /**
     * Fragment last put into fl_approval. It stays null until the first load, which lets
     * fillUpData open the expense tab only once, and the tab handlers check its type so they don't
     * rebuild the tab already shown.
     */
    private Fragment currentFragment;
    /**
     * Set by the success callback of retrieveReportDetail and replaced on every resume; the tab
     * handlers, processReport and reimburse all read it.
     */
    private Report report;
    private MoreOptionsDialog moreOptionsDialog;
    /**
     * Labels for the more-options dialog, rebuilt by updateButtonVisibility and passed to the
     * dialog; handleMoreOptionSelected acts on the chosen label's text.
     */
    private List<String> options = new ArrayList<>();

    private void addFragment(Fragment fragment) {
        currentFragment = fragment;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment fl_approval currently holds, so only one tab's
        // fragment is ever attached.
        fragmentTransaction.replace(R.id.fl_approval, fragment, null);
        fragmentTransaction.commit();
    }

    /**
     * add tax layout
     */
    private void addTaxDetailLayout(LayoutInflater layoutInflater, Tax tax) {
        // Inflated against llTaxDetail so its layout params apply, but not attached; the row is
        // added explicitly after its texts are set.
        View taxDetailLayout = layoutInflater.inflate(R.layout.tax_detail_layout, llTaxDetail, false);
        TextView tvTaxName = taxDetailLayout.findViewById(R.id.tv_tax_name);
        TextView tvTaxAmount = taxDetailLayout.findViewById(R.id.tv_tax_amount);
        tvTaxName.setText(tax.getName());
        tvTaxAmount.setText(getAmountString(tax.getAmount()));
        llTaxDetail.addView(taxDetailLayout);

    }

    private void addTaxLayout(List<Tax> taxes) {
        if (taxes.isEmpty()) return;

        // Rows are cleared first because this runs on every load and every return to the expense
        // tab, and would otherwise stack duplicate rows.
        llTaxDetail.removeAllViews();
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null) return;

        for (Tax tax : taxes) {
            addTaxDetailLayout(layoutInflater, tax);
        }
    }

    private void approve() {
        processReport(Constants.ReportStatus.APPROVED, null);
    }

    private void handleFeedbackResult(int action, int result, String reason) {
        hideSoftKeyboard();
        if (result == 0) {
            processReport(action, reason);
        }
    }

    private void fillUpData() {
        tv_report_title.setText(report.getTitle());
        tv_report_cost.setText(StringUtils.displayAmountWithCurrencySymbol(this, report.getAmount(), "0.00", true));
        // The placeholder in report_detail_expense receives the number of expenses in the report.
        tvExpense.setText(String.format(getString(R.string.report_detail_expense), report.getExpenses().size()));

        try {
            // Both dates are parsed with the pattern yyyy-MM-dd and shown as dd MMM yyyy. On a
            // parse failure the exception is only printed, so the duration text keeps what it
            // showed before.
            tv_projectDuration.setText(getString(R.string.duration_dynamic, DateFormatUtil.changeFormat2(report.getStartDate(), "yyyy-MM-dd", "dd MMM yyyy"), DateFormatUtil.changeFormat2(report.getEndDate(), "yyyy-MM-dd", "dd MMM yyyy")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tv_report_status.setText(StatusUtil.getReportStatusString(report.getStatus()));

        // Only on the first load is a tab chosen; on later resumes the tab the user last picked
        // stays.
        if (currentFragment == null) onExpenseClick(tvExpense);

        updateTax(report.getAmountBeforeTax(), report.getAmount(), report.getTaxes());
    }

    private void handleMoreOptionSelected(String option) {
        // Labels are matched case-insensitively by their text, so the reject and reimburse string
        // resources must read like these literals. "Cancel" matches no branch and only closes the
        // dialog.
        if (option.equalsIgnoreCase("reject")) {
            reject();
        } else if (option.equalsIgnoreCase("reimburse")) {
            reimburse();
        } else if (option.equalsIgnoreCase("undo reimbursement")) {
            undoReimbursement();
        }
        moreOptionsDialog.dismiss();
    }

    private String getAmountString(Double value) {
        // The amount always gets two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00",
        // prefixed through amount_format with the base currency code.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return getString(R.string.amount_format, getExpenseCurrency().getCode(), decimalFormat.format(value));
    }

    private Currency getExpenseCurrency() {
        return DataUtils.getBaseCurrency(this);
    }

    private String getReportJSON() {
        // Fragments receive an empty string when no report has been loaded yet.
        if (report == null) {
            return "";
        }
        return new Gson().toJson(report);
    }

    private void processReport(int action, String rejectMessage) {

        // A rejection with an empty reason is stopped here with a toast and no request. isEmpty is
        // evaluated only for REJECTED, so approve can pass a null reason.
        if(action== Constants.ReportStatus.REJECTED && rejectMessage.isEmpty()){
            Toast.makeText(mActivity, "Enter Reason for reject", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("TAG", "processReport: " + rejectMessage);
            showProgressDialog(getString(R.string.saving));
            // Only the report id, the action and the reason are sent; the four trailing arguments
            // are passed as null.
            ApprovalApiRetrofitHelper.doApprovalProcess(this, report.getReportId(), action, rejectMessage, null, null, null, null, new ServerResponseCallback() {
                @Override
                public void onConnectionFailure(String message) {
                    dismissProgressDialog();
                    // onApproveClick hid the buttons before the request, so on failure they are
                    // rebuilt from the report's unchanged status.
                    updateButtonVisibility(report.getStatus());
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFail(String message) {
                    dismissProgressDialog();
                    updateButtonVisibility(report.getStatus());
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Object object) {
                    btn_left.setVisibility(View.VISIBLE);
                    btn_mid.setVisibility(View.VISIBLE);

                    ViewUtils.hideKeyboard(ApprovalDetailActivity.this);
                    dismissProgressDialog();
                    // On success the screen closes instead of refreshing, returning the user to
                    // the caller.
                    finish();
                    Toast.makeText(ApprovalDetailActivity.this, "Success", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    private void reimburse() {
        // The whole Report goes to the reimbursement screen under the key "DATA"; when the user
        // comes back, onResume fetches the report again.
        Intent intent = new Intent(this, RecordReimbursedActivityNew.class);
        intent.putExtra("DATA", report);
        startActivity(intent);
    }

    private void reject() {
        showFeedBackDialog("Reject", "Please specify an appropriate reason for rejection.", Constants.ReportStatus.REJECTED);
    }

    private void retrieveReportDetail(String reportId) {
        showProgressDialog(getString(R.string.retrieve_approval_detail));
        ReportApiRetrofitHelper.retrieveReportDetail(this, reportId, new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String message) {
                showErrorMessage(message);
            }

            @Override
            public void onFail(String message) {
                showErrorMessage(message);
            }

            @Override
            public void onSuccess(Object object) {
                dismissProgressDialog();
                // The callback delivers an untyped object, so it is serialised back to JSON and
                // parsed into a Report.
                report = new Gson().fromJson(new Gson().toJson(object), new TypeToken<Report>() {
                }.getType());

                try {
                    // Server dates are rewritten in place before fillUpData reads them with the
                    // yyyy-MM-dd pattern. A failure here is logged, and the fill-up still runs.
                    report.setStartDate(DateFormatUtil.ServerStringToDateString(report.getStartDate()));
                    report.setEndDate(DateFormatUtil.ServerStringToDateString(report.getEndDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    Log.e("Exception", e.getMessage());
                }

                fillUpData();
                updateButtonVisibility(report.getStatus());
            }
        });
    }

    private void setButtonVisibilities(int leftVisibility, int midVisibility, int moreVisibility) {
        btn_left.setVisibility(leftVisibility);
        btn_mid.setVisibility(midVisibility);
        btnMoreOptions.setVisibility(moreVisibility);
    }

    private void showErrorMessage(String message) {
        dismissProgressDialog();
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    private void showFeedBackDialog(String title, String message, int action) {
        // The chosen action is captured in the lambda, so one dialog serves both reject and undo
        // reimbursement.
        new FeedBackDialog(mActivity, title, message, (result, reason) -> handleFeedbackResult(action, result, reason)).show();
    }

    private void showMoreOptionsDialog() {
        // A new dialog is built on each tap from the current options, so it always reflects the
        // last status update.
        moreOptionsDialog = new MoreOptionsDialog(this, option -> handleMoreOptionSelected(option), options);
        moreOptionsDialog.setCanceledOnTouchOutside(true);
        moreOptionsDialog.show();
    }

    private void undoReimbursement() {
        showFeedBackDialog("Undo Reimbursement", "Please specify an appropriate reason for cancelling the reimbursement.", Constants.ReportStatus.UNDOREIMBURSED);
    }

    private void updateButtonVisibility(int status) {
        // The list is rebuilt from scratch, and "Cancel" is appended last after the status branch.
        // For SUBMITTED it ends up as just ["Cancel"]; for APPROVED with the reimburse privilege
        // it is [reject, reimburse, Cancel].
        options.clear();

        // A status with no case leaves the buttons and option_layout as they were, yet still gets
        // the "Cancel" entry.
        switch (status) {
            case Constants.ReportStatus.SUBMITTED: {
                btn_left.setText(getString(R.string.approve));
                btn_mid.setText(getString(R.string.reject));
                setButtonVisibilities(View.VISIBLE, View.VISIBLE, View.GONE);
                option_layout.setVisibility(View.VISIBLE);
                break; }
            case Constants.ReportStatus.APPROVED: {
                btn_mid.setText(getString(R.string.reject));
                setButtonVisibilities(View.GONE, View.VISIBLE, View.VISIBLE);
                // Reimbursement options appear only when the signed-in user's role grants the
                // reimburse privilege; otherwise the whole options row is hidden.
                if (DataUtils.getUser(this).getRole().getAccessPrivileges().isReimburseReport()) {
                    options.add(getString(R.string.reject));
                    options.add(getString(R.string.reimburse));
                    option_layout.setVisibility(View.VISIBLE);
                } else {
                    option_layout.setVisibility(View.GONE);
                }
                break; }
            case Constants.ReportStatus.REJECTED:
            case Constants.ReportStatus.REIMBURSED: {
                setButtonVisibilities(View.GONE, View.GONE, View.VISIBLE);
                option_layout.setVisibility(View.GONE);
                break; }
        }
        options.add("Cancel");
    }

    private void updateTax(Double amountBeforeTax, Double amountAfterTax, List<Tax> taxes) {
        // Any missing amount, or a null or empty tax list, hides the tax block instead of showing
        // partial figures.
        if (amountBeforeTax == null || amountAfterTax == null || taxes == null || taxes.isEmpty()) {
            if (llTax.getVisibility() == View.VISIBLE) llTax.setVisibility(View.GONE);
            return;
        }

        llTax.setVisibility(View.VISIBLE);
        tvBeforeTaxAmount.setText(getAmountString(amountBeforeTax));
        tvAfterTaxAmount.setText(getAmountString(amountAfterTax));
        addTaxLayout(taxes);
    }

    private void updateToolbarBackground(AppBarLayout appBarLayout, int verticalOffset) {
        int scrollRange = appBarLayout.getTotalScrollRange();
        // The header background shows only when the bar is fully collapsed, e.g. with scroll range
        // 300 at offset -300 (300 - 300 = 0); at -120 the background is cleared.
        toolbar.setBackground(Math.abs(verticalOffset) - scrollRange == 0 ? ContextCompat.getDrawable(ApprovalDetailActivity.this, R.drawable.header_background) : null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approval_detail;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void initComponent() {
        collapsingToolBar.setTitle(getString(R.string.approval));
        // The expanded title gets a fully transparent colour, so the title is seen only once the
        // bar collapses.
        collapsingToolBar.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
        collapsingToolBar.setCollapsedTitleTextColor(getResources().getColor(R.color.black));
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> updateToolbarBackground(appBarLayout, verticalOffset));
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.btn_left)
    public void onApproveClick(View v) {
        // Both buttons are hidden while the approval is in flight to block a second tap; the
        // failure callbacks restore them.
        btn_left.setVisibility(View.GONE);
        btn_mid.setVisibility(View.GONE);
        approve();
    }

    @OnClick(R.id.tv_expense)
    public void onExpenseClick(View v) {
        if (!(currentFragment instanceof ApprovalExpenseFragment))
            addFragment(ApprovalExpenseFragment.newInstance(getReportJSON()));
        tvExpense.setBackgroundResource(R.drawable.bg_white_corner_round);
        tvHistory.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

        // The tax block belongs to the expense tab, so it is recalculated here and hidden again in
        // onHistoryClick.
        updateTax(report.getAmountBeforeTax(), report.getAmount(), report.getTaxes());
    }

    @OnClick(R.id.tv_history)
    public void onHistoryClick(View v) {
        if (!(currentFragment instanceof ApprovalHistoryFragment))
            addFragment(ApprovalHistoryFragment.newInstance(getReportJSON()));
        tvHistory.setBackgroundResource(R.drawable.bg_white_corner_round);
        tvExpense.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

        if (llTax.getVisibility() == View.VISIBLE) llTax.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_moreOptions)
    public void onMoreOptionsClick(View v) {
        showMoreOptionsDialog();
    }

    @OnClick(R.id.btn_mid)
    public void onRejectClick(View v) {
        reject();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the report is reloaded after returning from any screen. The
        // "DATA" extra is the report id string.
        retrieveReportDetail(getIntent().getExtras().getString("DATA"));
    }
}
