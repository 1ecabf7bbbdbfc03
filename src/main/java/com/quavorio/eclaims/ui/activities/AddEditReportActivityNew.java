/*
 * Screen for creating a new report or editing an existing one, with the mode chosen by the
 * MODELFLAG intent extra. In create mode both dates default to today. In update mode the form is
 * filled from a serialized Report passed as the DATA extra. Dates are shown as 'dd MMM yyyy' text
 * and picked through CalendarActivity, whose result overwrites the matching TextView. The toolbar
 * save text validates the form, then calls the create or edit API; on success the returned report
 * is cached in the app-wide report dictionary, two refresh events are posted on EventBus and the
 * screen closes.
 */
package com.quavorio.eclaims.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.App;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.models.CustomFields;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.retrofithelper.ReportApiRetrofitHelper;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.tool.CommonToastUtils;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.DateFormatUtil;
import com.quavorio.eclaims.utilities.tool.DateUtils;
import com.quavorio.eclaims.utilities.tool.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddEditReportActivityNew extends BaseActivity {

    /**
     * Report-level custom field settings of the organization, replaced in initData and scanned by
     * checkMandatoryField for the business purpose entry.
     */
    private List<CustomFields> reportCustomFields = new ArrayList<>();
    @BindView(R.id.rel_businessPurpose)
    RelativeLayout relBusinessPurpose;
    @BindView(R.id.edit_business_purpose)
    EditText edit_business_purpose;
    @BindView(R.id.edit_report_title)
    EditText edit_report_title;
    @BindView(R.id.relative_from_date)
    RelativeLayout relative_from_date;
    @BindView(R.id.relative_to_date)
    RelativeLayout relative_to_date;
    @BindView(R.id.toolbar_add_to_report)
    TextView rightText;
    @BindView(R.id.tv_end_date)
    TextView tv_end_date;
    @BindView(R.id.tv_start_date)
    TextView tv_start_date;
    @BindView(R.id.tv_business_purpose)
    TextView tvBusinessPurpose;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    String tempDate;
    /**
     * Set by checkMandatoryField when the enabled businessPurpose field is also mandatory;
     * formatValidation then rejects a blank business purpose.
     */
    boolean isBusinessPurposeMandatory = false;
    /**
     * Request codes for the two CalendarActivity launches; onActivityResult uses them to decide
     * which date TextView receives the picked date.
     */
    private static final int START_DATE_REQ = 301;
    private static final int END_DATE_REQ = 302;
    /**
     * Id of the report being edited, taken from the DATA extra in fillUpData and sent with the
     * edit request; it stays null in create mode.
     */
    private String reportId;
    /**
     * Report being created or edited; a successful save replaces it with the server's response
     * before it is cached.
     */
    private Report currentReport;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_report_new;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void initComponent() {
        // The save text is shown in both modes, but fillUpData may hide it again for reports whose
        // status does not allow saving.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.report_create_save);
        // A MODELFLAG value matching neither constant leaves the title unset and attaches no save
        // listener.
        if (getIntent().getExtras().get("MODELFLAG").equals(Constants.MODELFLAG_CREATE)) {
            // if add
            toolbarTitle.setText(getString(R.string.add_report));
            // Both dates start as today in the 'dd MMM yyyy' display format, the same pattern that
            // checkDate and formatDate parse back.
            tv_start_date.setText(DateFormatUtil.DateToStringWithDesireFormat(new Date(), "dd MMM yyyy"));
            tv_end_date.setText(DateFormatUtil.DateToStringWithDesireFormat(new Date(), "dd MMM yyyy"));
            currentReport = new Report();
            rightText.setOnClickListener(v -> onCreateClick(v));
        } else if (getIntent().getExtras().get("MODELFLAG").equals(Constants.MODELFLAG_UPDATE)) {
            toolbarTitle.setText(getString(R.string.edit_report));
            fillUpData();
            rightText.setOnClickListener(v -> onEditClick(v));
        }
    }

    @Override
    protected void initData() {

        // Loads the organization's report custom fields before checkMandatoryField reads them.
        reportCustomFields = DataUtils.getOrganization(this).getReportCustomFields();
        relative_from_date.setOnClickListener(v -> onStartDateClick(v));
        tv_end_date.setOnClickListener(v -> onEndDateClick(v));
        checkMandatoryField();
    }

    /**
     * Save handler in create mode: the request is sent only when formatValidation passes.
     */
    private void onCreateClick(View btn) {
        if (formatValidation()) {
            createReport();
        }
    }

    /**
     * Returns true when the end date is before the start date
     **/
    private boolean checkDate() {
        // Both TextViews hold 'dd MMM yyyy' text parsed with the device locale; equal dates are
        // not 'before' each other, so a one-day report passes.
        Date startDate = DateUtils.parseDate(tv_start_date.getText().toString(), "dd MMM yyyy", Locale.getDefault());
        Date endDate = DateUtils.parseDate(tv_end_date.getText().toString(), "dd MMM yyyy", Locale.getDefault());
        return endDate.before(startDate);
    }

    /**
     * Looks for a custom field named businessPurpose, ignoring case; if enabled, its row is made
     * visible, and if also mandatory, the flag checked on save is set and the label turns red.
     * Without such a field the row keeps its layout visibility.
     */
    private void checkMandatoryField() {
        for (int i = 0; i < reportCustomFields.size(); i++) {
            if (reportCustomFields.get(i).getFieldName().equalsIgnoreCase("businessPurpose")
                    && reportCustomFields.get(i).isEnabled()) {
                relBusinessPurpose.setVisibility(View.VISIBLE);
                if (reportCustomFields.get(i).isMandatory()) {
                    isBusinessPurposeMandatory = true;
                    tvBusinessPurpose.setTextColor(getResources().getColor(R.color.red_normal));
                }
            }
        }
    }

    /**
     * Shows a progress dialog and disables the save text so a second tap cannot send another
     * request; each callback path dismisses the dialog and enables the text again. Dates go out as
     * 'yyyy-MM-dd' through formatDate.
     */
    private void createReport() {

        showProgressDialog(getString(R.string.saving));
        rightText.setEnabled(false);
        ReportApiRetrofitHelper.createReport(this, edit_report_title.getText().toString().trim(),
                formatDate(tv_start_date.getText().toString()), formatDate(tv_end_date.getText().toString()),
                edit_business_purpose.getText().toString().trim(), new ServerResponseCallback() {
                    @Override
                    public void onConnectionFailure(String errorMessage) {
                        dismissProgressDialog();
                        CommonToastUtils.showToast(AddEditReportActivityNew.this, errorMessage);
                        rightText.setEnabled(true);
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        dismissProgressDialog();
                        CommonToastUtils.showToast(AddEditReportActivityNew.this, errorMessage);
                        rightText.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        rightText.setEnabled(true);
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // Round-trips the untyped response through JSON so Gson can map it onto a
                        // Report.
                        currentReport = gson.fromJson(gson.toJson(response), new TypeToken<Report>() {
                        }.getType());
                        try {
                            // Server dates are converted before the report is cached; if parsing
                            // fails the raw values are kept and the report is still cached.
                            String startDate = DateFormatUtil.ServerStringToDateString(currentReport.getStartDate());
                            String endDate = DateFormatUtil.ServerStringToDateString(currentReport.getEndDate());
                            currentReport.setStartDate(startDate);
                            currentReport.setEndDate(endDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Keying by report id replaces any earlier entry for the same report; the
                        // two events then tell listening screens to reload before this one closes.
                        App.getInstance().reportDictionary.put(currentReport.getReportId(), currentReport);

                        EventBus.getDefault().post("ReportDetailRefresh");
                        EventBus.getDefault().post("ReportListRefresh");
                        finish();
                    }
                });
    }

    /**
     * Save handler in update mode, using the same validation as create mode.
     */
    private void onEditClick(View btn) {
        if (formatValidation()) {
            editReport();
        }
    }

    private void editReport() {
        showProgressDialog(getString(R.string.saving));
        rightText.setEnabled(false);
        // Display dates are converted to 'yyyy-MM-dd' through DateUtils with the device locale on
        // both sides; the two null arguments pass nothing for the request's two extra parameters.
        String starDate = DateUtils.formatDateStringToRequiredOne(tv_start_date.getText().toString(), "dd MMM yyyy", Locale.getDefault(), "yyyy-MM-dd", Locale.getDefault());
        String endDate = DateUtils.formatDateStringToRequiredOne(tv_end_date.getText().toString(), "dd MMM yyyy", Locale.getDefault(), "yyyy-MM-dd", Locale.getDefault());
        ReportApiRetrofitHelper.editReport(this, edit_report_title.getText().toString().trim(),
                starDate, endDate,
                edit_business_purpose.getText().toString().trim(), reportId, null, null, new ServerResponseCallback() {
                    @Override
                    public void onConnectionFailure(String errorMessage) {
                        dismissProgressDialog();
                        CommonToastUtils.showToast(AddEditReportActivityNew.this, errorMessage);
                        rightText.setEnabled(true);
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        dismissProgressDialog();
                        rightText.setEnabled(true);
                        CommonToastUtils.showToast(AddEditReportActivityNew.this, errorMessage);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // Hides the keyboard before finishing; the rest of the success path
                        // matches createReport.
                        ViewUtils.hideKeyboard(AddEditReportActivityNew.this);
                        rightText.setEnabled(true);
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        currentReport = gson.fromJson(gson.toJson(response), new TypeToken<Report>() {
                        }.getType());

                        try {
                            String startDate = DateFormatUtil.ServerStringToDateString(currentReport.getStartDate());
                            String endDate = DateFormatUtil.ServerStringToDateString(currentReport.getEndDate());
                            currentReport.setStartDate(startDate);
                            currentReport.setEndDate(endDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        App.getInstance().reportDictionary.put(currentReport.getReportId(), currentReport);
                        EventBus.getDefault().post("ReportDetailRefresh");
                        EventBus.getDefault().post("ReportListRefresh");
                        finish();
                    }
                });
    }

    /**
     * Fills the form from the Report passed as the serializable DATA extra; without that extra the
     * form stays empty and reportId stays null.
     */
    private void fillUpData() {
        if (getIntent().hasExtra("DATA")) {
            currentReport = (Report) getIntent().getExtras().getSerializable("DATA");
            // Only rejected or unsubmitted reports keep the save text; any other status hides it,
            // so changes cannot be sent.
            if (currentReport.getStatus() != Constants.ReportStatus.REJECTED && currentReport.getStatus() != Constants.ReportStatus.UNSUBMITTED) {
                rightText.setVisibility(View.GONE);
            }

            edit_business_purpose.setText(currentReport.getBusinessPurpose());
            edit_report_title.setText(currentReport.getTitle());
            try {
                // Stored dates are 'yyyy-MM-dd' and are shown as 'dd MMM yyyy' in black text; a
                // parse failure on the start date skips setting the end date too.
                tv_start_date.setText(DateFormatUtil.changeFormat2(currentReport.getStartDate(), "yyyy-MM-dd", "dd MMM yyyy"));
                tv_start_date.setTextColor(getResources().getColor(R.color.black));
                tv_end_date.setText(DateFormatUtil.changeFormat2(currentReport.getEndDate(), "yyyy-MM-dd", "dd MMM yyyy"));
                tv_end_date.setTextColor(getResources().getColor(R.color.black));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            reportId = currentReport.getReportId();
        }
    }

    /**
     * Parses 'dd MMM yyyy' text, then reapplies 'yyyy-MM-dd' on the same formatter to write it
     * back out; returns null when parsing fails.
     */
    private String formatDate(String unFormattedDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        try {
            Date date = dateFormat.parse(unFormattedDate);
            dateFormat.applyPattern("yyyy-MM-dd");
            if (date != null) {
                return dateFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks in order a non-blank title, the business purpose when mandatory, then that the end
     * date is not before the start; only the first failure is shown.
     */
    private boolean formatValidation() {
        if (edit_report_title.getText().toString().trim().isEmpty()) {
            showSnackToast(R.string.please_enter_title_name, Toast.LENGTH_SHORT);
            return false;
        }
        if (isBusinessPurposeMandatory && edit_business_purpose.getText().toString().trim().isEmpty()) {
            showSnackToast(R.string.please_enter_business_purpose, Toast.LENGTH_SHORT);
            return false;
        }
        if (checkDate()) {
            Toast.makeText(mActivity, getString(R.string.please_select_correct_date), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Passes the current start date text so the calendar can open on it; the pick comes back in
     * onActivityResult under START_DATE_REQ.
     */
    private void onStartDateClick(View v) {

        Intent intent = new Intent(this, CalendarActivity.class);
        intent.putExtra("selectedDate", tv_start_date.getText().toString());
        startActivityForResult(intent, START_DATE_REQ);
    }

    /**
     * Same as onStartDateClick for the end date, returning under END_DATE_REQ.
     */
    private void onEndDateClick(View v) {
        Intent intent = new Intent(this, CalendarActivity.class);
        intent.putExtra("selectedDate", tv_end_date.getText().toString());
        startActivityForResult(intent, END_DATE_REQ);
    }

    /**
     * Writes the returned selectedDate into the matching field only on RESULT_OK, so a cancelled
     * pick keeps the old date; every request code still reaches the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String date;
        switch (requestCode) {
            case START_DATE_REQ:
                if (resultCode == Activity.RESULT_OK) {
                    date = data.getStringExtra("selectedDate");
                    tv_start_date.setText(date);
                }
                break;
            case END_DATE_REQ:
                if (resultCode == Activity.RESULT_OK) {
                    date = data.getStringExtra("selectedDate");
                    tv_end_date.setText(date);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
