/*
 * Shows one expense report with its amounts, expenses and a status-dependent action menu, and
 * drives the report's status changes through server calls. The report first arrives as a
 * serialized intent extra that fills the header at once, then is replaced by the server's copy
 * from "report/retrieve", which also rebuilds the expense list and the policy-violation banner.
 * The options menu is rebuilt from the current status and the approvalOption flag; a chosen title
 * maps to a change flag, then to a "statusType" posted to "approval/process", sometimes after a
 * reason dialog. mReport and expenseDetailList are shared by every callback and replaced wholesale
 * on each successful response, while EventBus strings trigger reloads here and announce changes to
 * list screens.
 */
package com.quavorio.eclaims.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.quavorio.eclaims.App;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.ExpenseListAdapter;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.interfaces.BaseJsonObjectRequest;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.ExpenseDetail;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.DeleteDialog;
import com.quavorio.eclaims.utilities.FeedBackDialog;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.DateFormatUtil;
import com.quavorio.eclaims.utilities.tool.AppUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportDetailActivity extends BaseActivity {

    @BindView(R.id.report_detail_amount)
    TextView mReportDetailAmount;
    @BindView(R.id.report_detail_duration)
    TextView mReportDetailDuration;
    @BindView(R.id.report_detail_number)
    TextView mReportDetailNumber;
    @BindView(R.id.report_detail_status)
    TextView mReportDetailStatus;
    @BindView(R.id.report_detail_submitted)
    TextView mReportDetailSubmitted;
    /**
     * Shown only when the menu offers "Submit", that is, for an unsubmitted or rejected report
     * without approver options; initMenu toggles it.
     */
    @BindView(R.id.fab)
    FloatingActionButton fab;


    /**
     * Expense rows; its adapter is recreated each time new report data arrives.
     */
    @BindView(R.id.expense_recyclerview)
    SwipeMenuRecyclerView mExpenseRecyclerView;

    /**
     * Hidden until updatePolicyViolations makes it visible; nothing in this class hides it again.
     */
    @BindView(R.id.layout_policy_violation)
    LinearLayout policyViolationLayout;

    @BindView(R.id.report_total)
    TextView reportTotal;
    @BindView(R.id.report_non_reimbursed)
    TextView reportNonReimbursed;
    @BindView(R.id.report_reimbursed)
    TextView reportReimbursed;
    @BindView(R.id.violation_description)
    TextView violationDescription;
    @BindView(R.id.view_violation)
    TextView viewViolation;

    /**
     * Hidden together with mReportDetailSubmitted when the report has no submitted-to member id.
     */
    @BindView(R.id.submitted_by_label)
    TextView submittedByLabel;

    /**
     * Held from onCreateOptionsMenu so initMenu can rebuild the items after a status change; null
     * until the menu is first created.
     */
    private Menu menu;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    /**
     * Replaced, not mutated, with the server's expense list; the adapter is rebuilt after each
     * replacement because it was handed the earlier list reference.
     */
    List<ExpenseDetail> expenseDetailList = new ArrayList<>();
    private Report mReport;
    /**
     * True when the caller passed "approvalOption" as true; switches the menu between Approve,
     * Reject, Record Reimbursed and Undo Reimbursed on one side and Submit and Recall on the
     * other.
     */
    private boolean showApprovalOption;
    private ExpenseListAdapter mExpenseListAdapter;

    /**
     * Copies mReport into the header views. It runs after the intent is read and again after each
     * retrieve, so every value must be overwritten rather than appended.
     */
    private void fillUpData() {
        getSupportActionBar().setTitle(mReport.getTitle());

        // INVISIBLE rather than GONE keeps the layout space, so neighbouring views do not shift.
        if (mReport.getSubmittedTo().getMemberId() == null) {
            submittedByLabel.setVisibility(View.INVISIBLE);
            mReportDetailSubmitted.setVisibility(View.INVISIBLE);
        } else {
            mReportDetailSubmitted.setText(mReport.getSubmittedTo().getMemberId());
        }

        // Cleared explicitly so that a refresh without a number does not leave an earlier number
        // on screen.
        if (mReport.getReportNumber() != null) {
            mReportDetailNumber.setText(mReport.getReportNumber());
        } else {
            mReportDetailNumber.setText("");
        }

        // With no stored base currency the code prefix stays empty, and amounts show as " 12.50"
        // with a leading space.
        String currency = "";
        Currency baseCurrency = DataUtils.getBaseCurrency(this);
        if (baseCurrency != null) {
            currency = baseCurrency.getCode();
        }

        // Pattern "0.00" always gives two decimals and at least one integer digit. For example,
        // 1234.5 becomes "1234.50", and 0.125 becomes "0.12" under DecimalFormat's default
        // HALF_EVEN rounding.
        DecimalFormat formatter = new DecimalFormat("0.00");
        String amountString = formatter.format(mReport.getAmount());
        mReportDetailAmount.setText(currency + " " + amountString);
        reportTotal.setText(currency + " " + amountString);
        // Non-reimbursed is fixed at zero and reimbursed repeats the full amount; both come only
        // from getAmount, not from the individual expenses.
        reportNonReimbursed.setText(currency + " 0.00");
        reportReimbursed.setText(currency + " " + amountString);

        // Dates are shown as stored on mReport: converted by DateFormatUtil after a retrieve, or
        // as passed in for the intent's copy.
        mReportDetailDuration.setText(mReport.getStartDate() + " | " + mReport.getEndDate());

    }


    /**
     * Maps a status constant to the label shown in the status view; any value outside the six
     * cases yields "UNKNOWN".
     */
    private String getStatusString(int status) {

        switch (status) {

            case Constants.ReportStatus.UNSUBMITTED:

                return "UNSUBMITTED";

            case Constants.ReportStatus.SUBMITTED:

                return "SUBMITTED";

            case Constants.ReportStatus.APPROVED:

                return "APPROVE";

            case Constants.ReportStatus.REJECTED:

                return "REJECTED";

            case Constants.ReportStatus.REIMBURSED:

                return "REIMBURSED";

            case Constants.ReportStatus.UNDOREIMBURSED:

                return "UNDO REIMBURSED";
        }

        return "UNKNOWN";
    }

    /**
     * Turns the toolbar's right_text view into an edit icon that opens AddEditReportActivityNew in
     * update mode. The listener reads mReport at tap time, so it passes whichever report the last
     * response stored.
     */
    private void initEditBtn() {
        TextView textView = toolbar.findViewById(R.id.right_text);
        textView.setVisibility(View.VISIBLE);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.edit_icon, 0, 0, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setBackground(null);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, AddEditReportActivityNew.class);
                intent.putExtra("MODELFLAG", Constants.MODELFLAG_UPDATE);
                intent.putExtra("DATA", mReport);
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds the options menu and the status-dependent controls from reportStatus and
     * showApprovalOption. The status text and the delete button read mReport's own status, so
     * callers pass mReport.getStatus() to keep all three in step. menu must already be set by
     * onCreateOptionsMenu.
     */
    private void initMenu(int reportStatus) {
        mReportDetailStatus.setText(getStatusString(mReport.getStatus()));
        setDeleteBtn();
        // Cleared first so that repeated calls after status changes do not stack duplicate items.
        menu.clear();

        // Example: a SUBMITTED report gets only "Recall" and a hidden fab when showApprovalOption
        // is false, and "Approve" plus "Reject" when it is true. A status without a case adds no
        // items and leaves the fab as it was.
        switch (reportStatus) {

            case Constants.ReportStatus.UNSUBMITTED:
                if (!showApprovalOption) {
                    // Titles matter because onOptionsItemSelected dispatches on the title string,
                    // not on the item id; the ids 0 and 1 repeat across statuses. A title renamed
                    // here must also be renamed there.
                    menu.add(Menu.NONE, 0, Menu.NONE, "Submit");
                    fab.setVisibility(View.VISIBLE);
                } else {
                    fab.setVisibility(View.GONE);
                }

                break;

            case Constants.ReportStatus.SUBMITTED:

                if (showApprovalOption) {
                    menu.add(Menu.NONE, 0, Menu.NONE, "Approve");
                    menu.add(Menu.NONE, 1, 1, "Reject");
                } else {
                    menu.add(Menu.NONE, 0, Menu.NONE, "Recall");
                }
                fab.setVisibility(View.GONE);

                break;

            case Constants.ReportStatus.APPROVED:

                if (showApprovalOption) {
                    menu.add(Menu.NONE, 0, Menu.NONE, "Record Reimbursed");
                    menu.add(Menu.NONE, 1, 1, "Reject");
                }
                fab.setVisibility(View.GONE);

                break;

            case Constants.ReportStatus.REJECTED:

                if (!showApprovalOption) {
                    menu.add(Menu.NONE, 0, Menu.NONE, "Submit");
                    fab.setVisibility(View.VISIBLE);
                } else {
                    fab.setVisibility(View.GONE);
                }

                break;

            case Constants.ReportStatus.REIMBURSED:

                if (showApprovalOption) {
                    menu.add(Menu.NONE, 0, Menu.NONE, "Undo Reimbursed");
                }
                fab.setVisibility(View.GONE);

                break;

        }


        // The static collapsible menu is inflated after the dynamic items on every rebuild,
        // because clear() removed it too.
        getMenuInflater().inflate(R.menu.report_collapsible_menu, menu);

    }


    /**
     * Builds a fresh adapter over the current expenseDetailList and wires row taps and unlinks. It
     * runs once at start and again after every retrieve or status change, each time replacing the
     * previous adapter.
     */
    private void initRecyclerView() {
        mExpenseListAdapter = new ExpenseListAdapter(this, expenseDetailList, true, getBaseContext());
        mExpenseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mExpenseRecyclerView.setNestedScrollingEnabled(false);
        mExpenseRecyclerView.setHasFixedSize(true);
        mExpenseRecyclerView.setAdapter(mExpenseListAdapter);
        // Unlink controls are enabled on every rebuild, whatever the report's status.
        mExpenseListAdapter.setShowUnlinkFlag(true);

        mExpenseListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Opens the tapped expense in update mode, passing only its id plus this
                // activity's class under "class".
                Intent intent = new Intent(mActivity, SaveExpenseActivity.class);
                intent.putExtra("MODELFLAG", Constants.MODELFLAG_UPDATE);
                // position indexes expenseDetailList, which must be the same list the adapter was
                // built on.
                intent.putExtra("DATA", expenseDetailList.get(position).getExpenseId());
                intent.putExtra("class", ReportDetailActivity.class);
                mActivity.startActivity(intent);

            }
        });


        mExpenseListAdapter.setUnlinkListener(new ExpenseListAdapter.UnlinkListener() {
            @Override
            public void doUnlink(int position) {
                // Request body: {"reportId": id, "expenseIds": [expenseId]}, so each unlink call
                // removes one expense.
                JSONObject jsonObject = new JSONObject();
                JSONArray ids = new JSONArray();
                ids.put(expenseDetailList.get(position).getExpenseId());
                try {
                    jsonObject.put("reportId", mReport.getReportId());
                    jsonObject.put("expenseIds", ids);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showProgressDialog("unlink..");
                BaseJsonObjectRequest request = new BaseJsonObjectRequest(Request.Method.POST, AppUtils.getBaseURL(ReportDetailActivity.this) + "report/unlink", jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgressDialog();
                        // On success the whole report is fetched again so that totals and the list
                        // reflect the removal; on error only the dialog closes and no message is
                        // shown.
                        requestForReportDetail();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();
                    }
                });

                // Queued on the app-wide Volley queue, which delivers responses on the main
                // thread, so the listeners can touch views directly.
                App.getInstance().queue.add(request);

            }
        });
    }

    /**
     * Posts {"Ids":[reportId]} to report/retrieve; RetrieveReportDetailRequest's listener replaces
     * mReport and redraws. It is called at start, after an unlink and on a "ReportDetailRefresh"
     * event.
     */
    private void requestForReportDetail() {

        JSONObject jsonObject = new JSONObject();

        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(mReport.getReportId());
            jsonObject.put("Ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrieveReportDetailRequest request = new RetrieveReportDetailRequest(jsonObject);
        App.getInstance().queue.add(request);
        // Both listeners of the request dismiss this dialog.
        showProgressDialog("retrieve data...");
    }

    /**
     * Reads the report and the approval flag from the extras. initComponent's later steps and
     * requestForReportDetail all read mReport set here.
     */
    private void retrieveIntent() {
        if (getIntent().hasExtra("data")) {

            mReport = (Report) getIntent().getExtras().getSerializable("data");
            // Defaults to false when the extra is absent, giving the Submit and Recall side of the
            // menu.
            showApprovalOption = getIntent().getExtras().getBoolean("approvalOption", false);
            fillUpData();
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.content_report_detail;
    }

    /**
     * Order matters: retrieveIntent sets mReport and showApprovalOption before setDeleteBtn reads
     * them.
     */
    @Override
    protected void initComponent() {
        retrieveIntent();
        initRecyclerView();
        setDeleteBtn();
        initEditBtn();

        // The fab creates a new expense tied to this report, passing the whole report under
        // "report" in create mode.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, SaveExpenseActivity.class);
                intent.putExtra("MODELFLAG", Constants.MODELFLAG_CREATE);
                intent.putExtra("report", mReport);
                intent.putExtra("class", ReportDetailActivity.class);
                mActivity.startActivity(intent);

            }
        });

    }

    /**
     * Fetches the server copy and subscribes to EventBus; onDestroy unregisters, keeping the two
     * calls paired.
     */
    @Override
    protected void initData() {
        requestForReportDetail();
        EventBus.getDefault().register(this);
    }

    /**
     * Stores the menu for later rebuilds. It reads mReport, so the report must be loaded before
     * the menu is created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        initMenu(mReport.getStatus());
        return true;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives every String posted on the default bus, on the main thread. Only
     * "ReportDetailRefresh" triggers a reload; others, including "ReportListRefresh" posted by
     * this class, are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event.equals("ReportDetailRefresh")) {
            requestForReportDetail();
        }
    }

    /**
     * Dispatches in two steps: the item title becomes a changeFlag, then the flag decides the
     * statusType and whether the request goes at once, after a reason dialog, or through another
     * screen. jsonObject is final because the dialog listeners add "reason" to it later. Returns
     * true, consuming the event, even for titles that match no case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        try {

            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("reportId", mReport.getReportId());
            int changeFlag;

            // Example: tapping "Recall" gives changeFlag 5, which posts statusType RECALL with
            // only reportId in the body.
            switch (item.getTitle().toString()) {

                case "Approve":

                    changeFlag = 0;
                    break;
                case "Reject":

                    changeFlag = 2;
                    break;
                case "Submit":

                    changeFlag = 1;
                    break;
                case "Record Reimbursed":

                    changeFlag = 3;
                    break;
                case "Undo Reimbursed":

                    changeFlag = 4;
                    break;
                case "Recall":

                    changeFlag = 5;
                    break;
                default:
                    // -1 matches no case in the second switch, so nothing is sent.
                    changeFlag = -1;
                    break;

            }


            switch (changeFlag) {

                case 0:

                    jsonObject.put("statusType", Constants.ReportStatus.APPROVED);
                    sendStatusChangeRequest(jsonObject);

                    break;
                case 1:

                    jsonObject.put("statusType", Constants.ReportStatus.SUBMITTED);
                    sendStatusChangeRequest(jsonObject);

                    break;

                case 2:

                    jsonObject.put("statusType", Constants.ReportStatus.REJECTED);

                    // The request goes only when the dialog reports statusFlag 0; any other flag
                    // drops the rejection without a request. The body then becomes {reportId,
                    // statusType, reason}.
                    Dialog rejectionDialog = new FeedBackDialog(mActivity, new FeedBackDialog.ICustomDialogEventListener() {
                        @Override
                        public void customDialogEvent(int statusFlag, String feedbackText) {

                            if (statusFlag == 0) {
                                try {
                                    jsonObject.put("reason", feedbackText);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                sendStatusChangeRequest(jsonObject);
                            }

                        }
                    });
                    rejectionDialog.show();


                    break;
                // Nothing is sent from here. The prepared JSON goes as a string to
                // RecordReimbursedActivity and this screen closes; that screen reopens this one with
                // the outcome.
                case 3:
                    // statusType is set even though this screen sends nothing, so the forwarded
                    // JSON carries the full request.
                    jsonObject.put("statusType", Constants.ReportStatus.REIMBURSED);

                    Intent intent = new Intent(mActivity, RecordReimbursedActivity.class);
                    intent.putExtra("requestJson", jsonObject.toString());
                    intent.putExtra("data", mReport);
                    mActivity.startActivity(intent);
                    finish();

                    break;

                case 4:

                    jsonObject.put("statusType", Constants.ReportStatus.UNDOREIMBURSED);

                    // Follows the same reason flow as rejection, with a custom title and prompt;
                    // the body carries statusType UNDOREIMBURSED.
                    Dialog undoReimbursedDialog = new FeedBackDialog(mActivity, "Undo Reimbursement", "Please specify an appropriate reason for undo reimbursement.", new FeedBackDialog.ICustomDialogEventListener() {
                        @Override
                        public void customDialogEvent(int statusFlag, String feedbackText) {

                            if (statusFlag == 0) {
                                try {
                                    jsonObject.put("reason", feedbackText);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                sendStatusChangeRequest(jsonObject);
                            }

                        }
                    });
                    undoReimbursedDialog.show();

                    break;

                case 5:

                    jsonObject.put("statusType", Constants.ReportStatus.RECALL);
                    sendStatusChangeRequest(jsonObject);
                    break;

            }

        } catch (JSONException e) {
            // A JSON failure while building the body is only logged, and no request or dialog
            // follows for that tap.
            e.printStackTrace();
        }
        return true;

    }

    /**
     * Volley request for report/retrieve whose listeners work directly on this activity's fields;
     * the response's "data" object is parsed by Gson into a new Report that replaces mReport.
     */
    class RetrieveReportDetailRequest extends BaseJsonObjectRequest {

        public RetrieveReportDetailRequest(JSONObject jsonObject) {
            super(Request.Method.POST, AppUtils.getBaseURL(ReportDetailActivity.this) + "report/retrieve", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dismissProgressDialog();
                    try {

                        Gson gson = new Gson();
                        // A missing "data" key throws JSONException, caught below, so the previous
                        // report and views stay unchanged.
                        mReport = gson.fromJson(response.getJSONObject("data").toString(), Report.class);
                        // Server dates are reformatted for display. If the start date fails to
                        // parse, the exception is logged and the end date is left unconverted too.
                        try {
                            mReport.setStartDate(DateFormatUtil.ServerStringToDateString(mReport.getStartDate()));
                            mReport.setEndDate(DateFormatUtil.ServerStringToDateString(mReport.getEndDate()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The list reference is replaced and the adapter rebuilt before
                        // fillUpData, so the rows and the header come from the same response.
                        expenseDetailList = mReport.getExpenses();
                        initRecyclerView();
                        fillUpData();

                        List<String> policyViolations = mReport.getPolicyViolations();

                        // The banner count is the size of the violations list; three entries, for
                        // example, format the label with 3.
                        if (mReport.isHasPolicyViolation()) {
                            updatePolicyViolations(policyViolations.size());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    try {
                        // With an HTTP response, its raw body is decoded as UTF-8 and shown as a
                        // toast; with none, such as a timeout or no connection, a fixed message is
                        // shown.
                        if (error.networkResponse != null) {
                            String errorString = new String(error.networkResponse.data, "UTF-8");
                            Toast.makeText(mActivity, errorString, Toast.LENGTH_SHORT).show();
                        } else {
                            showSnackToast(R.string.error_no_response);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Posts the prepared body to approval/process. Callers have already set reportId and
     * statusType, and for reject and undo also reason.
     */
    private void sendStatusChangeRequest(JSONObject jsonObject) {
        PerformChangeStatusRequest request = new PerformChangeStatusRequest(jsonObject);
        App.getInstance().queue.add(request);
        showProgressDialog("Loading...");
    }


    class PerformChangeStatusRequest extends BaseJsonObjectRequest {

        public PerformChangeStatusRequest(JSONObject jsonObject) {
            super(Request.Method.POST, AppUtils.getBaseURL(ReportDetailActivity.this) + "approval/process", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dismissProgressDialog();
                    try {
                        // Success means optString renders error.code as "null", as it does for a
                        // JSON null value; any other code takes the else branch and shows
                        // error.message.
                        if (response.getJSONObject("error").optString("code").equals("null")) {

                            Toast.makeText(mContext, "success", Toast.LENGTH_SHORT).show();

                            Gson gson = new Gson();
                            // The list, status text, delete button and menu are rebuilt from the
                            // returned report; the header fields are not refilled here.
                            mReport = gson.fromJson(response.getJSONObject("data").toString(), Report.class);
                            expenseDetailList = mReport.getExpenses();

                            initRecyclerView();
                            initMenu(mReport.getStatus());
                            // Both strings go to every subscriber on the default bus so that other
                            // screens can reload; this activity's own onEvent ignores them.
                            EventBus.getDefault().post("ReportListRefresh");
                            EventBus.getDefault().post("ApprovalListRefresh");

                        } else {
                            showSnackToast(response.getJSONObject("error").getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    try {
                        if (error.networkResponse != null) {
                            String errorString = new String(error.networkResponse.data, "UTF-8");
                            Toast.makeText(mActivity, errorString, Toast.LENGTH_SHORT).show();
                        } else {
                            showSnackToast(R.string.error_no_response);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Delete request whose URL the caller supplies. On success it removes the report from the
     * app-wide reportDictionary by id, announces "ReportListRefresh" and closes this screen.
     */
    class DeleteReportRequest extends BaseJsonObjectRequest {

        public DeleteReportRequest(String url, JSONObject jsonObject) {
            super(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dismissProgressDialog();
                    try {
                        if (response.getJSONObject("error").optString("code").equals("null")) {
                            App.getInstance().reportDictionary.remove(mReport.getReportId());
                            EventBus.getDefault().post("ReportListRefresh");
                            finish();
                        } else {
                            showSnackToast(response.getJSONObject("error").getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    try {
                        if (error.networkResponse != null) {
                            String errorString = new String(error.networkResponse.data, "UTF-8");
                            Toast.makeText(mActivity, errorString, Toast.LENGTH_LONG).show();
                        } else {
                            showSnackToast(R.string.error_no_response);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Shows the delete control for any unsubmitted report, and for a rejected one only when
     * showApprovalOption is false; otherwise it is hidden. For example, a rejected report opened
     * with approvalOption true hides it. It runs from initComponent and from every initMenu, so it
     * follows status changes.
     */
    private void setDeleteBtn() {
        TextView textView = toolbar.findViewById(R.id.text_delete);
        if ((!showApprovalOption && mReport.getStatus() == Constants.ReportStatus.REJECTED) || mReport.getStatus() == Constants.ReportStatus.UNSUBMITTED) {
            textView.setVisibility(View.VISIBLE);
            textView.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_delete, 0, 0, 0);
            textView.setGravity(Gravity.CENTER);
            // Setting the listener again on each call replaces the previous one rather than adding
            // a second.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    JSONObject jsonObject = new JSONObject();

                    try {
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(mReport.getReportId());
                        jsonObject.put("Ids", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Deletion runs only when the dialog reports statusFlag 0. The body
                    // {"Ids":[reportId]} is built before the dialog opens.
                    DeleteDialog deleteDialog = new DeleteDialog(mActivity, new FeedBackDialog.ICustomDialogEventListener() {
                        @Override
                        public void customDialogEvent(int statusFlag, String json) {
                            if (statusFlag == 0) {
                                showProgressDialog("processing delete...");
                                DeleteReportRequest request = new DeleteReportRequest(AppUtils.getBaseURL(ReportDetailActivity.this) + "report/delete", jsonObject);
                                App.getInstance().queue.add(request);

                            }
                        }
                    });

                    deleteDialog.show();
                }
            });
        } else {
            textView.setVisibility(View.GONE);
        }


    }


    /**
     * Shows the violation banner with the count and wires the link that toggles the adapter's
     * violation flag, swapping the link text between the show and hide labels.
     */
    private void updatePolicyViolations(int size) {

        policyViolationLayout.setVisibility(View.VISIBLE);
        // report_violation_label is a format string that receives the violation count as its
        // argument.
        String formattedString = String.format(getResources().getString(R.string.report_violation_label), size);
        violationDescription.setText(formattedString);

        viewViolation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mExpenseListAdapter.getShowViolationFlag()) {
                    mExpenseListAdapter.setShowViolationFlag(false);
                    viewViolation.setText(getResources().getString(R.string.report_view_violation_show));
                } else {
                    mExpenseListAdapter.setShowViolationFlag(true);
                    viewViolation.setText(getResources().getString(R.string.report_view_violation_hide));
                }
                // The underline is reapplied after each text change and ORed into the existing
                // paint flags, so any flags already set are kept.
                viewViolation.setPaintFlags(viewViolation.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        });

    }

}
