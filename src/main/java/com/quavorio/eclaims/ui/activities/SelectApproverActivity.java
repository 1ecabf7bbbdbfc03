/*
 * Lets the user choose an approver for a report and then submits the report for approval. The
 * approver list is fetched when the screen opens and again on swipe-to-refresh. The result is kept
 * in approverResponse, and the list is filtered by the search box text each time either the fetch
 * or the text changes. Submit runs two steps in order: editReport first saves the chosen approver
 * on the report, and only after it succeeds does doApprovalProcess complete step 1. Refresh events
 * are then posted and the screen closes.
 */
package com.quavorio.eclaims.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.App;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.SelectApproverAdapter;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.responses.ApproverResponse;
import com.quavorio.eclaims.network.retrofithelper.ApprovalApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.OrganizationRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.ReportApiRetrofitHelper;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.tool.DateFormatUtil;
import com.quavorio.eclaims.utilities.tool.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class SelectApproverActivity extends BaseActivity {

    @BindView(R.id.report_list_recycler_view)
    protected RecyclerView recycleView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.txt_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_select)
    TextView toolbarSelect;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.add_fab)
    FloatingActionButton addFab;
    @BindView(R.id.no_data_layout)
    View noDataLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Report received in the "DATA" extra. After editReport succeeds it is replaced by the
     * server's copy, and doApprovalProcess then reads its report id.
     */
    private Report currentReport;
    private SelectApproverAdapter adapter = new SelectApproverAdapter();
    /**
     * Null until the first successful fetch, so typing in the search box has no effect on the list
     * before then.
     */
    private ApproverResponse approverResponse;
    /**
     * One list instance, cleared and refilled by every search and passed to the adapter each time.
     */
    private List<ApproverResponse.Member> resultMembers = new ArrayList<>();

    @OnClick(R.id.txt_cancel)
    public void clickCancel(View view) {
        // Clearing the text fires afterTextChanged with an empty string. That hides the cancel
        // label and, once approvers are loaded, restores the full list.
        edtSearch.setText("");
        tvSearchCancel.setVisibility(View.GONE);
        ViewUtils.hideKeyboard(this);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence sq, int start, int count, int after) {
            // Runs for every edit, deletions included. afterTextChanged runs later for the same
            // edit, so its hide for empty text takes effect.
            tvSearchCancel.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The case-insensitive compare against "" is just an empty-text check.
            if(editable.toString().equalsIgnoreCase("")){
                tvSearchCancel.setVisibility(View.GONE);
            }

            // approvers are not available until the first fetch succeeds
            if (approverResponse != null) {
                // Filters from the full member list, not the previous results, so deleting
                // characters brings back members that an earlier, longer query had dropped.
                searchByName(editable.toString(),approverResponse.getMembers());
            }
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_new;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void initComponent() {
        searchLayout.setVisibility(View.VISIBLE);
        recycleView.setAdapter(adapter);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Each fetch callback turns the refresh spinner off again, whether the fetch succeeds or
        // fails.
        srlRefresh.setOnRefreshListener(() -> {
            fetchApprovers();
        });

        edtSearch.addTextChangedListener(textWatcher);

        toolbar_title.setText(R.string.select_approver);
        toolbarSelect.setText(R.string.submit);
        toolbarSelect.setVisibility(View.VISIBLE);
        // The layout's add button is hidden because this screen only selects an approver.
        addFab.hide();

        // The toolbar's select text acts as the Submit button.
        toolbarSelect.setOnClickListener(view -> onSubmitClick(view));
    }

    private void onSubmitClick(View view) {
        String selectedMemberId = adapter.getSelectedMemberId();

        // An empty id means no approver is selected, so nothing is sent.
        if(selectedMemberId.equalsIgnoreCase("")){
            showSnackToast(getString(R.string.approver_must_be_selected));
            return;
        }

        submit(selectedMemberId);
    }

    @Override
    protected void initData() {
        // The report is set only when the extra is present. Submitting reads fields from it.
        if(getIntent().hasExtra("DATA")){
            currentReport = (Report) getIntent().getExtras().getSerializable("DATA");
        }

        fetchApprovers();
    }

    private void doApprovalProcess() {
        // Completes approval step 1. The remaining optional arguments are passed as null.
        int stepToComplete = 1;
        ApprovalApiRetrofitHelper.doApprovalProcess(this,currentReport.getReportId(),stepToComplete,null,null,null,null,null, new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String errorMessage) {
                dismissProgressDialog();
                Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String errorMessage) {
                dismissProgressDialog();
                Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object data) {
                // Other screens listening on the EventBus receive these plain string events and
                // reload the report detail and the report list before this screen finishes.
                Toast.makeText(mActivity,getString(R.string.report_successfully_submitted), Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
                EventBus.getDefault().post("ReportDetailRefresh");
                EventBus.getDefault().post("ReportListRefresh");
                finish();
            }
        });
    }

    private void fetchApprovers() {
        OrganizationRetrofitHelper.retrieveApprover(this,new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String errorMessage) {
                // Stops the spinner only when a swipe refresh started it. The first fetch from
                // initData has no spinner running.
                if (srlRefresh.isRefreshing()) srlRefresh.setRefreshing(false);
                dismissProgressDialog();
                showSnackToast(errorMessage);
            }

            @Override
            public void onFail(String errorMessage) {
                if (srlRefresh.isRefreshing()) srlRefresh.setRefreshing(false);
                dismissProgressDialog();
                showSnackToast(errorMessage);
            }

            @Override
            public void onSuccess(Object data) {
                if (srlRefresh.isRefreshing()) srlRefresh.setRefreshing(false);
                dismissProgressDialog();

                // A response of any other type is ignored, and the list stays as it was.
                if(data instanceof ApproverResponse){
                    SelectApproverActivity.this.approverResponse = (ApproverResponse) data;
                    // Reapplies the current search text so a refresh keeps the user's filter.
                    searchByName(edtSearch.getText().toString(),approverResponse.getMembers());
                }
            }
        });
    }

    /**
     * Case-insensitive substring match on the full name. Both sides are lowercased, so the query
     * "an" keeps "Anna Lee" and "Dan Ray" but drops "Bo Kim". An empty query keeps every member.
     */
    private void searchByName(String query, List<ApproverResponse.Member> members){
        if(!resultMembers.isEmpty()){
            resultMembers.clear();
        }

        if(query.equalsIgnoreCase("")){
            resultMembers.addAll(members);
        }else{
            for (ApproverResponse.Member member : members){
                if(member.getFullName().toLowerCase().contains(query.toLowerCase())){
                    resultMembers.add(member);
                }
            }
        }

        // The empty or list state is set before the adapter receives the filtered members.
        showNoDataLayout(resultMembers.isEmpty());

        adapter.setMembers(resultMembers);
    }

    private void showNoDataLayout(boolean empty) {
        // With search text present, the search bar stays visible so the query can be changed, and
        // only the list is hidden. With no text, the whole approver list is empty, so the no-data
        // layout replaces the search bar.
        if (empty) {
            tvNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getString(R.string.no_data_text, getString(R.string.approver)));
            ivNoData.setImageResource(R.drawable.approval_no_data_icon);

            recycleView.setVisibility(View.GONE);
            if(edtSearch.getText().toString().length() > 0){
                searchLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            }else{
                noDataLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
            }


        } else {
            tvNoData.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            recycleView.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
        }
    }

    private void submit(String memberId) {
        // The dialog stays open through both network calls. It is dismissed only by a failure here
        // or by a callback in doApprovalProcess.
        showProgressDialog(getString(R.string.submitting));
        // Sends the report's own fields back unchanged except for the approver id. Each date gets
        // a zero time appended, so a start date D is sent as "D 00:00:00.000".
        ReportApiRetrofitHelper.editReport(this, currentReport.getTitle(), currentReport.getStartDate()+" 00:00:00.000", currentReport.getEndDate()+" 00:00:00.000", currentReport.getBusinessPurpose(), currentReport.getReportId(),currentReport.getStatus(),memberId, new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String errorMessage) {
                // On failure the dialog closes and the message is shown. currentReport and the
                // approval step are left untouched.
                dismissProgressDialog();
                Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String errorMessage) {
                dismissProgressDialog();
                Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object data) {
                // Converts the untyped response into a Report by serializing it to JSON and
                // parsing it back.
                Gson gson = new Gson();
                String responseData = gson.toJson(data);
                currentReport = gson.fromJson(responseData, new TypeToken<Report>() {
                }.getType());

                try {
                    // Converts the server's date strings to display form. Both setters run only
                    // after both parses succeed, so a ParseException leaves both dates in server
                    // form.
                    String startDate = DateFormatUtil.ServerStringToDateString(currentReport.getStartDate());
                    String endDate = DateFormatUtil.ServerStringToDateString(currentReport.getEndDate());
                    currentReport.setStartDate(startDate);
                    currentReport.setEndDate(endDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Stores the updated report in the app-wide cache under its id, overwriting any
                // older entry.
                App.getInstance().reportDictionary.put(currentReport.getReportId(), currentReport);

                // The approval step runs only after the edit succeeds and uses the report id
                // returned by the server.
                doApprovalProcess();
            }
        });
    }


}
