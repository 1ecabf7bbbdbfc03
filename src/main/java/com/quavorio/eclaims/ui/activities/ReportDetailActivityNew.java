/*
 * Shows one expense report: its title, total, date range and status, plus three tabs that swap a
 * fragment into one container, with a tax breakdown on the expense tab. On every resume, and
 * whenever a "ReportDetailRefresh" string event arrives on the event bus, it fetches the report by
 * id from the server. It then replaces the held report with the response and redraws everything
 * through fillUpData. The report's status decides which action buttons and menu entries appear,
 * and each action opens another screen carrying the report or its id. The report must arrive in
 * the starting intent under "DATA" before the first refresh, because that refresh reads its id.
 */
package com.quavorio.eclaims.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.ExpenseDetail;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.models.Tax;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.retrofithelper.ApprovalApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.ReportApiRetrofitHelper;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.ui.fragments.ApprovalExpenseFragment;
import com.quavorio.eclaims.ui.fragments.ApprovalHistoryFragment;
import com.quavorio.eclaims.ui.fragments.MoreDetailFragment;
import com.quavorio.eclaims.utilities.MoreOptionsDialog;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.DateFormatUtil;
import com.quavorio.eclaims.utilities.tool.StatusUtil;
import com.quavorio.eclaims.utilities.tool.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ReportDetailActivityNew extends BaseActivity {

    @BindView(R.id.tv_expense)
    TextView tvExpense;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_more_details)
    TextView tv_more_details;
    @BindView(R.id.option_layout)
    LinearLayout option_layout;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.btn_left)
    Button btn_left;
    @BindView(R.id.btn_mid)
    Button btn_mid;
    @BindView(R.id.btn_moreOptions)
    Button btn_moreOptions;
    @BindView(R.id.ll_tax)
    LinearLayout llTax;
    @BindView(R.id.tv_before_tax_amount)
    TextView tvBeforeTaxAmount;

    @BindView(R.id.tv_report_status)
    TextView tv_report_status;

    @BindView(R.id.tv_report_title)
    TextView tv_report_title;

    @BindView(R.id.tv_report_cost)
    TextView tv_report_cost;

    @BindView(R.id.tv_projectDuration)
    TextView tv_projectDuration;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    @BindView(R.id.collapsingToolBar)
    CollapsingToolbarLayout collapsingToolBar;


    @BindView(R.id.ll_tax_detail)
    LinearLayout llTaxDetail;
    @BindView(R.id.tv_after_tax_amount)
    TextView tvAfterTaxAmount;


    int position = 0;
    /**
     * Recomputed after each successful fetch and true only when the status equals SUBMITTED; it
     * decides whether the middle button recalls or edits.
     */
    boolean isSubmitted = false;
    /**
     * Starts as the report passed in the intent and is replaced by each server response; the tabs,
     * header, buttons and tax rows all read from it.
     */
    private Report mReport;
    /**
     * Last fragment put in the container; fillUpData uses its type to reopen the same tab after a
     * refresh, and null counts as the expense tab.
     */
    private Fragment currentFragment;
    private MoreOptionsDialog moreOptionsDialog;
    /**
     * Labels for the more-options dialog, rebuilt by updateButtonVisibility; it stays empty for
     * statuses that offer no menu.
     */
    private List<String> options = new ArrayList<>();

    /**
     * Replaces whatever sits in the container instead of stacking, and records the fragment so the
     * same tab survives refreshes. commitAllowingStateLoss lets the swap go through even when it
     * runs from a network callback after the activity state was saved.
     */
    private void addFragment(Fragment fragment) {
        currentFragment = fragment;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_approval, fragment, null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Inflates one row without attaching it, so it gets llTaxDetail's layout params, then adds it
     * explicitly. The rate uses pattern ##.##, so 7.5 shows as 7.5 and 6.0 as 6, while the amount
     * always gets two decimals.
     */
    private void addTaxDetailLayout(LayoutInflater inflater, Tax tax) {
        View view = inflater.inflate(R.layout.tax_detail_layout, llTaxDetail, false);
        TextView tvTaxName = view.findViewById(R.id.tv_tax_name);
        TextView tvTaxAmount = view.findViewById(R.id.tv_tax_amount);

        String rate = "##.##";
        DecimalFormat df = new DecimalFormat(rate);

        String taxString = getString(R.string.tax_format, tax.getName(), df.format(tax.getRate()));
        tvTaxName.setText(taxString);
        tvTaxAmount.setText(getAmountString(tax.getAmount()));

        llTaxDetail.addView(view);
    }

    private void addTaxLayout(List<Tax> taxList) {
        // An empty list returns before clearing, so rows from an earlier call stay in place.
        if (taxList.isEmpty()) {
            return;
        }

        // Clears the rows from the previous refresh so repeated fetches do not duplicate each tax.
        llTaxDetail.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        for (Tax tax : taxList) {
            addTaxDetailLayout(inflater, tax);
        }
    }

    /**
     * The offset is zero or negative as the bar collapses; off is 0 only when the bar is fully
     * collapsed, and then the toolbar gets the header background, otherwise none. Example: range
     * 400 and offset -400 give 0, while offset -250 gives -150.
     */
    private void updateToolbarBackground(AppBarLayout appBarLayout, int verticalOffset) {
        int off = Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange();
        toolbar.setBackground(off == 0 ? ContextCompat.getDrawable(this, R.drawable.header_background) : null);
    }

    @OnClick(R.id.btn_left)
    public void clickSubmit(View v) {

        chooseApprover();
    }

    /**
     * Sends the whole report to the approver picker under DATA with a selection-type flag; both
     * the left button and the Submit menu entry lead here.
     */
    private void chooseApprover() {
        Intent call = new Intent(mContext, SelectApproverActivity.class);
        call.putExtra("SELECT_TYPE", "SELECT_APPROVER");
        call.putExtra("DATA", mReport);
        startActivity(call);
    }

    /**
     * The middle button has two roles: for a submitted report it is labelled Recall and recalls
     * it, otherwise it opens the edit screen in update mode with the current report.
     */
    @OnClick(R.id.btn_mid)
    public void clickEdit(View v) {
        if (isSubmitted) {
            doRecall();
        } else {
            Intent intent = new Intent(mActivity, AddEditReportActivityNew.class);
            intent.putExtra("MODELFLAG", Constants.MODELFLAG_UPDATE);
            intent.putExtra("DATA", mReport);
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_moreOptions)
    public void clickMore(View v) {
        showMoreOptionsDialog();
    }

    private void clickAddExpense() {
        Intent i = new Intent(mActivity, SaveExpenseActivity.class);
        i.putExtra("report", mReport);
        startActivity(i);
    }

    /**
     * Only the report id goes to this screen, while add-expense passes the whole report.
     */
    private void clickIncludeExpense() {
        Intent i = new Intent(mActivity, SelectExpenseActivity.class);
        i.putExtra("DATA", mReport.getReportId());
        startActivity(i);
    }

    /**
     * Sends a RECALL status change for the report with every other argument null. On success it
     * posts two string events: ReportDetailRefresh makes this screen refetch through onEvent, and
     * ReportListRefresh goes to any other subscriber. Both failure paths hide the progress dialog
     * and show the message.
     */
    private void doRecall() {
        ApprovalApiRetrofitHelper.doApprovalProcess(this, mReport.getReportId(),
                Constants.ReportStatus.RECALL, null, null, null,
                null,
                null, new ServerResponseCallback() {
                    @Override
                    public void onConnectionFailure(String msg) {
                        dismissProgressDialog();
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        Toast.makeText(mActivity, getString(R.string.report_successfully_recalled), Toast.LENGTH_SHORT)
                                .show();
                        dismissProgressDialog();
                        EventBus.getDefault().post("ReportDetailRefresh");
                        EventBus.getDefault().post("ReportListRefresh");
                    }
                });
    }

    /**
     * Matches the chosen label case-insensitively against the same string resources used to build
     * options; Cancel or any other label matches nothing and only closes the dialog.
     */
    private void onMoreOptionSelected(String type) {
        if (type.equalsIgnoreCase(getString(R.string.submit))) {
            chooseApprover();
        } else if (type.equalsIgnoreCase(getString(R.string.add_expense))) {
            clickAddExpense();
        } else if (type.equalsIgnoreCase(getString(R.string.include_expense))) {
            clickIncludeExpense();
        }
        moreOptionsDialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_report_detail_new;
    }


    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Reads the intent first so mReport is set. The expanded title colour has zero alpha, so the
     * title only shows once the bar collapses.
     */
    @Override
    protected void initComponent() {
        tvDuration.setText(getString(R.string.report_duration));
        retrieveIntent();
        collapsingToolBar.setTitle(getString(R.string.reports));
        collapsingToolBar.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
        collapsingToolBar.setCollapsedTitleTextColor(Color.parseColor("#000000"));
        app_bar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> updateToolbarBackground(appBarLayout, verticalOffset));
    }

    /**
     * Pairs with the unregister in onDestroy; without it the bus would keep a reference to a
     * destroyed activity.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives every String posted on the default bus, on the main thread, and reacts only to
     * ReportDetailRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event.equals("ReportDetailRefresh")) {
            requestForReportDetail();
        }
    }

    /**
     * Shows the expense list built from the report's JSON and restores the tax panel, which the
     * other two tabs hide.
     */
    @OnClick(R.id.tv_expense)
    public void onExpenseClick(View view) {
        Log.e("TAG", "onExpenseClick: json >> " + getReportJSON());
        addFragment(ApprovalExpenseFragment.newInstance(getReportJSON()));
        tvExpense.setBackgroundResource(R.drawable.bg_white_corner_round);
        tvHistory.setBackgroundResource(R.drawable.left_border);
        tv_more_details.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        updateTax(mReport.getAmountBeforeTax(), mReport.getAmount(), mReport.getTaxes());
    }

    @OnClick(R.id.tv_history)
    public void onHistoryClick(View view) {
        addFragment(ApprovalHistoryFragment.newInstance(getReportJSON()));
        tvHistory.setBackgroundResource(R.drawable.bg_white_corner_round);
        tvExpense.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        tvExpense.setBackgroundResource(R.drawable.right_border);
        tv_more_details.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        if (llTax.getVisibility() == View.VISIBLE) {
            llTax.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_more_details)
    public void onMoreDetailClick(View view) {
        addFragment(MoreDetailFragment.newInstance(getReportJSON()));
        tv_more_details.setBackgroundResource(R.drawable.bg_white_corner_round);
        tvExpense.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        tvHistory.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        if (llTax.getVisibility() == View.VISIBLE) {
            llTax.setVisibility(View.GONE);
        }
    }

    /**
     * Refetches on every resume, so coming back from the submit, edit or expense screens shows
     * current data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestForReportDetail();
    }

    /**
     * Redraws the header from mReport, then reopens whichever tab was current. On the first call
     * currentFragment is null, so the expense tab opens. Dates are read as yyyy-MM-dd and shown as
     * dd MMM yyyy; a parse failure leaves the duration text unchanged.
     */
    private void fillUpData() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.reports));
        }
        tv_report_title.setText(mReport.getTitle());
        tv_report_cost.setText(StringUtils.displayAmountWithCurrencySymbol(this, mReport.getAmount(),
                "0.00", true));
        try {
            tv_projectDuration.setText(getString(R.string.duration_dynamic,
                    DateFormatUtil.changeFormat2(mReport.getStartDate(), "yyyy-MM-dd", "dd MMM yyyy"),
                    DateFormatUtil.changeFormat2(mReport.getEndDate(), "yyyy-MM-dd", "dd MMM yyyy")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvExpense.setText(String.format(getString(R.string.report_detail_expense), mReport.getExpenses().size()));
        tv_more_details.setVisibility(View.VISIBLE);
        tv_report_status.setText(StatusUtil.getReportStatusString(mReport.getStatus()));
        if (currentFragment == null || currentFragment instanceof ApprovalExpenseFragment) {
            onExpenseClick(tvExpense);
        } else if (currentFragment instanceof MoreDetailFragment) {
            onMoreDetailClick(tv_more_details);
        } else if (currentFragment instanceof ApprovalHistoryFragment) {
            onHistoryClick(tvHistory);
        }
        // Runs after the tab is chosen; for the expense tab the tax panel is filled a second time
        // here.
        updateButtonVisibility(mReport.getStatus());
        if (currentFragment instanceof ApprovalExpenseFragment)
            updateTax(mReport.getAmountBeforeTax(), mReport.getAmount(), mReport.getTaxes());
    }

    /**
     * Always labels the amount with the base currency code from DataUtils, whatever the report
     * holds; 12.5 formats as 12.50.
     */
    private String getAmountString(Double amount) {
        DecimalFormat df = new DecimalFormat("0.00");
        return getString(R.string.amount_format, getExpenseCurrency().getCode(), df.format(amount));
    }

    private Currency getExpenseCurrency() {
        return DataUtils.getBaseCurrency(this);
    }

    /**
     * The fragments receive the report in this serialized form; with no report they get an empty
     * string.
     */
    private String getReportJSON() {
        if (mReport == null) {
            return "";
        }
        return new Gson().toJson(mReport);
    }

    /**
     * Fires the request, then shows the progress dialog; each callback path hides it again.
     */
    private void requestForReportDetail() {
        retrieveReportDetail(mReport.getReportId());
        showProgressDialog(getString(R.string.retrieve_data));
    }

    /**
     * Without a DATA extra, mReport stays null.
     */
    private void retrieveIntent() {
        if (getIntent().hasExtra("DATA")) {
            Bundle b = getIntent().getExtras();
            Objects.requireNonNull(b);
            mReport = (Report) b.get("DATA");
            Log.e("TAG", "retrieveIntent: " + mReport);
        }
    }

    /**
     * A connection failure only shows the message and keeps the screen, while a server failure
     * also closes it. On success the untyped response is serialized with Gson and parsed back as a
     * Report, isSubmitted is recomputed, and both dates are converted with DateFormatUtil before
     * fillUpData reads them.
     */
    private void retrieveReportDetail(String reportId) {
        ReportApiRetrofitHelper.retrieveReportDetail(this, reportId, new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String msg) {
                showErrorMessage(msg);
            }

            @Override
            public void onFail(String msg) {
                showErrorMessage(msg);
                finish();
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                mReport = new Gson().fromJson(new Gson().toJson(response), new TypeToken<Report>() {
                }.getType());
                for (ExpenseDetail expenseDetail : mReport.getExpenses()) {
                    Log.e("TAG", "Retrieve report onSuccess: " + expenseDetail.isMileage());
                }

                if (mReport.getStatus() == Constants.ReportStatus.SUBMITTED) {
                    isSubmitted = true;
                } else {
                    isSubmitted = false;
                }

                try {
                    mReport.setStartDate(DateFormatUtil.ServerStringToDateString(mReport.getStartDate()));
                    mReport.setEndDate(DateFormatUtil.ServerStringToDateString(mReport.getEndDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                fillUpData();
            }
        });
    }

    /**
     * Takes View visibility constants for the left, middle and more-options buttons, in that
     * order.
     */
    private void setButtonVisibilities(int l, int m, int r) {
        btn_left.setVisibility(l);
        btn_mid.setVisibility(m);
        btn_moreOptions.setVisibility(r);
    }

    private void showErrorMessage(String msg) {
        dismissProgressDialog();
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    private void showMoreOptionsDialog() {
        moreOptionsDialog = new MoreOptionsDialog(this, this::onMoreOptionSelected, options);
        moreOptionsDialog.setCanceledOnTouchOutside(true);
        moreOptionsDialog.show();
    }

    /**
     * Rebuilds options from scratch. Submitted shows only the middle button, labelled Recall.
     * Approved or reimbursed hides the whole option bar and returns early. Rejected or unsubmitted
     * shows all three buttons and four menu entries. Any other status returns at once, so the
     * buttons keep their earlier state while options is left empty.
     */
    private void updateButtonVisibility(int reportStatus) {
        options.clear();
        if (reportStatus == Constants.ReportStatus.SUBMITTED) {
            btn_mid.setText(getString(R.string.recall));
            setButtonVisibilities(View.GONE, View.VISIBLE, View.GONE);
        } else if (reportStatus == Constants.ReportStatus.APPROVED) {
            option_layout.setVisibility(View.GONE);
            setButtonVisibilities(View.GONE, View.GONE, View.GONE);
            return;
        } else if (reportStatus == Constants.ReportStatus.REJECTED || reportStatus == Constants.ReportStatus.UNSUBMITTED) {
            btn_left.setText(getString(R.string.submit));
            btn_mid.setText(getString(R.string.edit));
            setButtonVisibilities(View.VISIBLE, View.VISIBLE, View.VISIBLE);
            options.add(getString(R.string.submit));
            options.add(getString(R.string.add_expense));
            options.add(getString(R.string.include_expense));
            options.add(getString(R.string.cancel));

        } else if (reportStatus == Constants.ReportStatus.REIMBURSED) {
            setButtonVisibilities(View.GONE, View.GONE, View.GONE);
            option_layout.setVisibility(View.GONE);
            return;
        } else {
            return;
        }

        option_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the panel when either amount is null or there are no taxes, so stale rows never show;
     * otherwise it fills both totals and rebuilds one row per tax.
     */
    private void updateTax(Double beforeTaxAmount, Double afterTaxAmount, List<Tax> taxes) {
        if (beforeTaxAmount == null || afterTaxAmount == null
                || taxes == null || taxes.isEmpty()) {
            if (llTax.getVisibility() == View.VISIBLE) {
                llTax.setVisibility(View.GONE);
            }
            return;
        }

        llTax.setVisibility(View.VISIBLE);

        tvBeforeTaxAmount.setText(getAmountString(beforeTaxAmount));
        tvAfterTaxAmount.setText(getAmountString(afterTaxAmount));

        addTaxLayout(taxes);
    }

}
