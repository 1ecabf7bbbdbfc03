/*
 * Shows a report's amount, submitter and today's date, collects notes and a reference number, and
 * sends a REIMBURSED approval step through ApprovalApiRetrofitHelper when the toolbar action is
 * tapped. The displayed date is the one sent, reformatted for the request. A progress dialog
 * covers the call. Success shows a toast and closes the screen, while failures keep it open and
 * report through a toast or an alert.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.retrofithelper.ApprovalApiRetrofitHelper;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.tool.CommonToastUtils;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.DateFormatUtil;
import com.quavorio.eclaims.utilities.tool.DateUtils;
import com.quavorio.eclaims.utilities.tool.ViewUtils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Locale;

public class RecordReimbursedActivityNew extends BaseActivity {

    @BindView(R.id.tv_amount)
    TextView tv_amount;

    @BindView(R.id.tv_reimbursed_date)
    TextView tv_reimbursed_date;

    @BindView(R.id.tv_submitter)
    TextView tvSubmitter;

    @BindView(R.id.et_notes)
    EditText et_notes;

    Report mReport;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar_select)
    TextView toolbarSelect;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.edt_reference_number)
    EditText edt_reference_number;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_reimbursement_new;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void initComponent() {
        toolbarTitle.setText(getString(R.string.Reimbursement));
        // Expects the report as a Serializable under the key DATA.
        mReport = (Report) getIntent().getExtras().getSerializable("DATA");

        // The date is shown as dd MMM yyyy and parsed back with that same pattern in doReimbursed,
        // so both must stay in step.
        tv_reimbursed_date.setText(DateFormatUtil.DateToStringWithDesireFormat(new Date(), "dd MMM yyyy"));

        // Pattern 0.00 always prints two decimals, so 12.5 becomes 12.50 and 3 becomes 3.00;
        // separators follow the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        Currency baseCurrency = DataUtils.getBaseCurrency(tvSubmitter.getContext());
        // Without a base currency the code is empty and only the number is shown.
        String code = baseCurrency == null ? "" : baseCurrency.getCode();
        tv_amount.setText(getString(R.string.currency_dynamic, code, decimalFormat.format(mReport.getAmount())));

        tvSubmitter.setText(mReport.getSubmitter().getFullName());

        // Custom toolbar
        toolbarSelect.setVisibility(View.VISIBLE);
        toolbarSelect.setText(R.string.reimburse);
        toolbarSelect.setOnClickListener(this::onReimburseClicked);

    }

    private void onReimburseClicked(View v){
        doReimbursed();
    }

    private void doReimbursed(){
        showProgressDialog(getString(R.string.saving));

        // Converts the shown date to yyyy-MM-dd for the request, parsing and formatting both with
        // the default locale.
        String reimbursedDate = DateUtils.formatDateStringToRequiredOne(tv_reimbursed_date.getText().toString().trim(), "dd MMM yyyy", Locale.getDefault(),
                "yyyy-MM-dd", Locale.getDefault());
        // Sends the report id, the REIMBURSED status, null, the trimmed notes, the trimmed
        // reference number, the converted date and the approver's member id; the report must have
        // an approver.
        ApprovalApiRetrofitHelper.doApprovalProcess(this,
                mReport.getReportId(),
                Constants.ReportStatus.REIMBURSED,
                null,
                et_notes.getText().toString().trim(),
                edt_reference_number.getText().toString().trim(),
                reimbursedDate,
                mReport.getApprover().getMemberId(), new ServerResponseCallback() {
                    @Override
                    public void onConnectionFailure(String msg) {
                        dismissProgressDialog();
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail(String message) {
                        dismissProgressDialog();
                        showMessage(message);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        CommonToastUtils.showToast(RecordReimbursedActivityNew.this, getString(R.string.report_reimbursed_successfully));
                        dismissProgressDialog();
                        finish();
                    }
                });
    }

    private void showMessage(String message) {
        // The OK handler is empty, so the button only closes the dialog.
        ViewUtils.showAlertDialogWithPositiveButton(RecordReimbursedActivityNew.this, message, getString(R.string.OK), i -> {

        });
    }

    @Override
    protected void initData() {
    }
}
