/*
 * Lets the user pick one report from a server-fetched list and hands it back to the caller as the
 * activity result. Every resume and every pull-to-refresh fetches reports and caches all of them
 * in the app-wide report dictionary. It keeps only unsubmitted or rejected reports, sorts them by
 * title and re-runs the search filter over them. Typing in the search box narrows the adapter's
 * list by title. Tapping a row returns that report under "DATA" with RESULT_OK, and the add button
 * opens report creation.
 */
package com.quavorio.eclaims.ui.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.App;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.SelectReportAdapter;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.retrofithelper.ReportApiRetrofitHelper;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.tool.CommonToastUtils;
import com.quavorio.eclaims.utilities.tool.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectReportActivity extends BaseActivity implements TextWatcher, SwipeRefreshLayout.OnRefreshListener{
    private SelectReportAdapter selectReportAdapter;
    @BindView(R.id.no_data_layout) View noDataLayout;
    @BindView(R.id.search_layout) LinearLayout searchLayout;
    @BindView(R.id.tv_no_data) TextView tvNoData;
    @BindView(R.id.iv_no_data) ImageView ivNoData;
    @BindView(R.id.rc_report) RecyclerView rcReport;
    @BindView(R.id.toolbar_add_to_report) TextView tvDone;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.edt_search) EditText etSearch;
    @BindView(R.id.srl_report) SwipeRefreshLayout srlReport;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.img_add) ImageButton imgAdd;
    @BindView(R.id.txt_cancel) TextView txtCancel;
    /**
     * Reports eligible for selection, refilled by each successful fetch and kept sorted by title;
     * row clicks are resolved against this list.
     */
    private List<Report> mReportList = new ArrayList<>();
    /**
     * Title matches for the current search text, rebuilt in place by searchAndFilter; whether it
     * is empty decides what the no-data layout shows.
     */
    private List<Report> resultList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_report;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Resolves the clicked id against the eligible list and puts it in the intent that started
     * this screen; if no report matches, the "DATA" extra is null but RESULT_OK is still set.
     */
    private void returnSelectedReport(String reportId) {
        Intent intent = mActivity.getIntent();
        intent.putExtra("DATA", getSelectedReport(reportId));
        mActivity.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Cancel is shown only while the search box has focus; afterTextChanged and clearSearchText
     * also change its visibility.
     */
    private void onSearchFocusChanged(View v, boolean hasFocus) {
        txtCancel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    /**
     * Must run before initData, because setUpListener registers the row click on the adapter
     * created here.
     */
    @Override
    protected void initComponent() {
        selectReportAdapter = new SelectReportAdapter(this);
        rcReport.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rcReport.setLayoutManager(new LinearLayoutManager(this));
        rcReport.setHasFixedSize(true);
        rcReport.setAdapter(selectReportAdapter);
        toolbarTitle.setText(getString(R.string.select_report));
        imgAdd.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        setUpListener();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * The eligible list is emptied before the request, so after a failed fetch row clicks find no
     * report until a later fetch succeeds; every callback stops the refresh spinner.
     */
    private void fetchReport() {
        mReportList.clear();
        ReportApiRetrofitHelper.retrieveReport(this, new ServerResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                srlReport.setRefreshing(false);
                mReportList.clear();
                Gson gson = new Gson();
                // Gson serializes the untyped response and parses it back, turning the generic
                // structure the callback delivers into Report objects.
                String reportJson = gson.toJson(object);
                List<Report> reports = gson.fromJson(reportJson, new TypeToken<List<Report>>() {
                }.getType());
                if (reports.size() > 0){
                    for (int index = 0; index < reports.size(); index++){
                        // Every fetched report goes into the shared dictionary keyed by id,
                        // whatever its status; a repeated id keeps the later entry.
                        App.getInstance().reportDictionary.put(reports.get(index).getReportId(), reports.get(index));
                    }
                }
                if (reports.size() > 0){
                    for (int index = 0; index < reports.size(); index++){
                        // Only unsubmitted or rejected reports can be chosen; reports with other
                        // statuses are cached but not listed.
                        if (reports.get(index).getStatus() == Constants.ReportStatus.UNSUBMITTED || reports.get(index).getStatus() == Constants.ReportStatus.REJECTED){
                            mReportList.add(reports.get(index));
                        }
                    }
                }
                // Orders titles without regard to case, e.g. "audit" comes before "Travel".
                Collections.sort(mReportList, (r1, r2) -> r1.getTitle().compareToIgnoreCase(r2.getTitle()));
                // Re-applies the current search text, so a refresh keeps the user's filter.
                if (etSearch != null){
                    searchAndFilter(etSearch.getText().toString());
                }
                // This runs after searchAndFilter, so the visibility it sets is the one that
                // stays: that of the filtered result.
                showNoDataLayout(resultList.isEmpty());
            }

            @Override
            public void onFail(String errorMessage) {
                srlReport.setRefreshing(false);
                CommonToastUtils.showToast(SelectReportActivity.this, errorMessage);
            }

            @Override
            public void onConnectionFailure(String errorMessage) {
                srlReport.setRefreshing(false);
                CommonToastUtils.showToast(SelectReportActivity.this, errorMessage);
            }
        });
    }

    /**
     * Emptying the box fires afterTextChanged, which restores the full list; the keyboard, focus
     * and Cancel are then cleared as well.
     */
    private void clearSearchText(View v) {
        ViewUtils.hideKeyboard(this);
        etSearch.setText("");
        etSearch.clearFocus();
        txtCancel.setVisibility(View.GONE);
    }

    private Report getSelectedReport(String reportId){
        for (Report eachReport : mReportList){
            if (eachReport.getReportId().equals(reportId)){
                return eachReport;
            }
        }
        return null;
    }
    /**
     * An empty query keeps every report; otherwise a report stays when its lower-cased title
     * contains the lower-cased query, e.g. "tr" keeps "Travel May". When nothing matches, the
     * adapter still gets the full list, but the no-data layout hides the list view.
     */
    private void searchAndFilter(String query) {
        if (!resultList.isEmpty()) {
            resultList.clear();
        }
        for (Report report : mReportList) {
            if (query.equalsIgnoreCase("") || report.getTitle().toLowerCase().contains(query.toLowerCase())) {
                resultList.add(report);
            }
        }
        // When the "report_id" extra is present, its value goes to the adapter with either list;
        // otherwise an empty id is passed.
        if (getIntent().hasExtra("report_id")) {
            if (!resultList.isEmpty()) {
                selectReportAdapter.setReport(resultList, getIntent().getStringExtra("report_id"));
            } else {
                selectReportAdapter.setReport(mReportList, getIntent().getStringExtra("report_id"));
            }
        } else {
            if (!resultList.isEmpty()) {
                selectReportAdapter.setReport(resultList, "");
            } else {
                selectReportAdapter.setReport(mReportList, "");
            }
        }
        showNoDataLayout(resultList.isEmpty());
    }

    private void setUpListener() {
        srlReport.setOnRefreshListener(this);
        etSearch.addTextChangedListener(this);
        selectReportAdapter.setOnClickListener(this::returnSelectedReport);
        etSearch.setOnFocusChangeListener(this::onSearchFocusChanged);
        txtCancel.setOnClickListener(this::clearSearchText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchReport();
    }

    /**
     * The spinner is turned on after the fetch starts, and each fetch callback turns it off.
     */
    @Override
    public void onRefresh() {
        fetchReport();
        srlReport.setRefreshing(true);
    }

    /**
     * With no data but some search text, the search bar stays visible and the no-data block stays
     * hidden, so the user can change the query. With no search text, the no-data block replaces
     * the search bar.
     */
    private void showNoDataLayout(boolean isNoDataAvailable) {
        if (isNoDataAvailable) {
            tvNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getString(R.string.no_data_text, getString(R.string.report_small)));
            ivNoData.setImageResource(R.drawable.approval_no_data_icon);
            rcReport.setVisibility(View.GONE);
            if (etSearch.getText().toString().length() > 0) {
                searchLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
            }
        } else {
            tvNoData.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            rcReport.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The adapter is first reset to the full list, then searchAndFilter replaces that with the
     * filtered list for the new text.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (getIntent().hasExtra("report_id")) {
            selectReportAdapter.setReport(mReportList, getIntent().getStringExtra("report_id"));
        } else {
            selectReportAdapter.setReport(mReportList, "");
        }
        if (editable.toString().equalsIgnoreCase("")) {
            txtCancel.setVisibility(View.GONE);
        } else {
            txtCancel.setVisibility(View.VISIBLE);
        }
        searchAndFilter(editable.toString());
    }

    /**
     * Opens report creation in create mode; coming back to this screen runs onResume, which
     * fetches the list again.
     */
    @OnClick(R.id.img_add)
    public void clickAddButton(){
        Intent intent = new Intent(mActivity, AddEditReportActivityNew.class);
        intent.putExtra("MODELFLAG", Constants.MODELFLAG_CREATE);
        startActivityForResult(intent, Constants.REQUEST_CHOOSE_REPORT);
    }
}
