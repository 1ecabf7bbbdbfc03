/*
 * Shows a form for recording that a report was reimbursed and posts the result to the server's
 * approval endpoint. The report arrives as a Serializable intent extra, and a prebuilt JSON
 * request body arrives as a string extra. initData parses that body, and the Save button adds the
 * entered notes and date to it before queueing a Volley POST. On a success reply the updated
 * report opens in ReportDetailActivity and this screen finishes; on any error a message is shown
 * and the user stays here.
 */
package com.quavorio.eclaims.ui.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.quavorio.eclaims.App;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.interfaces.BaseJsonObjectRequest;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.tool.DateFormatUtil;
import com.quavorio.eclaims.utilities.tool.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordReimbursedActivity extends BaseActivity {

    @BindView(R.id.edit_reimbursed_amount)
    EditText editReimbursedAmount;

    @BindView(R.id.edit_reimbursed_date)
    EditText editReimbursedDate;

    @BindView(R.id.submitter)
    TextView textViewSubmitter;

    @BindView(R.id.edit_paid_way)
    EditText editPaidWay;

    @BindView(R.id.edit_notes)
    EditText editNotes;

    Report mReport;
    /**
     * Request body parsed from the requestJson extra in initData; it stays null if that string is
     * not valid JSON, and the Save handler writes into it.
     */
    JSONObject requestJson;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_reimbursement;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void initComponent() {
        // Requires the launching intent to carry the report as a Serializable under the key data.
        mReport = (Report) getIntent().getExtras().getSerializable("data");

        // Defaults the date to today; the picker below replaces it.
        editReimbursedDate.setText(DateFormatUtil.DateToString(new Date()));
        editReimbursedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mYear, mMonth, mDay;
                // The calendar starts at the current date and is reused by the listener, so the
                // picker opens on today and the chosen values are written back into the same
                // object.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker reports monthOfYear zero-based, the same as
                                // Calendar.MONTH, so it is set without adjustment: picking March
                                // gives 2.
                                c.set(Calendar.YEAR, year);
                                c.set(Calendar.MONTH, monthOfYear);
                                c.set(Calendar.DATE, dayOfMonth);

                                try {
                                    editReimbursedDate.setText(DateFormatUtil.CalendarToString(c));
                                }catch (Exception e){
                                    Log.i("DATE", "Date parsing error");
                                }

                            }
                        }, mYear, mMonth, mDay);

                datePickerDialog.setTitle("Select date");
                datePickerDialog.show();

            }
        });

        // Concatenating an empty string turns the numeric amount into its default text form.
        editReimbursedAmount.setText(mReport.getAmount()+"");
        textViewSubmitter.setText(mReport.getSubmitter().getFullName());


        // Custom toolbar
        getSupportActionBar().setTitle(getResources().getString(R.string.record_reimbursement_title));

        TextView saveBtn = findViewById(R.id.right_text);
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setText(R.string.report_create_save);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {


                    // Only notes and the reimbursement date are added, overwriting any existing
                    // values under the keys notes and reimburseOn; the date is taken as shown in
                    // the field.
                    requestJson.put("notes", editNotes.getText());
                    requestJson.put("reimburseOn", editReimbursedDate.getText());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                PerformChangeStatusRequest request  = new PerformChangeStatusRequest(requestJson);
                App.getInstance().queue.add(request);
                // The progress dialog is dismissed by whichever of the two response listeners
                // runs.
                showProgressDialog("Loading...");
            }
        });
    }

    @Override
    protected void initData() {
        // The extra must hold the request body as a JSON string; a parse failure only prints the
        // stack trace.
        Bundle extra = getIntent().getExtras();
        String requestJsonExtras = extra.getString("requestJson");
        try {
            requestJson = new JSONObject(requestJsonExtras);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs the given body to approval/process under the app's base URL and handles both the
     * server's reply and Volley transport errors.
     */
    class PerformChangeStatusRequest extends BaseJsonObjectRequest {


        public PerformChangeStatusRequest(JSONObject mRequest) {
            super(Request.Method.POST, AppUtils.getBaseURL(RecordReimbursedActivity.this) + "approval/process", mRequest, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgressDialog();
                        try {
                            // Success is signalled by a JSON null in error.code, which optString
                            // turns into the text null. A missing code yields an empty string and
                            // falls through to the error branch.
                            String errorCode = response.getJSONObject("error").optString("code");
                            if(errorCode.equals("null")){
                                Toast.makeText(mContext, "Change succcesfully", Toast.LENGTH_SHORT).show();
                                Gson gson = new Gson();
                                // The updated report under data replaces mReport and is handed on
                                // to the detail screen.
                                mReport = gson.fromJson(response.getJSONObject("data").toString(), Report.class);

                                Intent intent = new Intent(mActivity, ReportDetailActivity.class);
                                // CLEAR_TOP brings back an existing ReportDetailActivity in the
                                // task and removes the screens above it instead of stacking a
                                // second one.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("data", mReport);
                                intent.putExtra("approvalOption", true);
                                startActivity(intent);
                                finish();
                            }else {
                                // getString throws if the error object has no message; the
                                // JSONException catch below swallows that, so no message appears.
                                String errorMessage = response.getJSONObject("error").getString("message");
                                showSnackToast(errorMessage);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();

                        try {
                            // With a server reply, the raw body decoded as UTF-8 is shown; with no
                            // reply at all, such as a timeout or no connection, a fixed string is
                            // shown.
                            if (error.networkResponse != null) {
                                String data = new String(error.networkResponse.data, "UTF-8");
                                Toast.makeText(mActivity, data, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mActivity, R.string.error_no_response, Toast.LENGTH_SHORT).show();
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
        }
    }
}
