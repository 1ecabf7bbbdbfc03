/*
 * Shows the reports awaiting approval, loaded from one of two server endpoints, and narrows them
 * locally by a status filter and a title search. A successful fetch replaces reportObjList with
 * the parsed response. searchAndFilter then copies the matching entries into resultObjList and
 * gives them to the adapter. The filter dialog and the search box both drive searchAndFilter
 * through the shared filterString. filterString holds the lower-cased label of the active filter
 * and is first set in onCreateView, so it must be set before onResume or any text change runs the
 * filter. onResume and pull-to-refresh fetch again from the endpoint that matches that filter.
 */
package com.quavorio.eclaims.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.ReportAdapter;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.models.ReportObj;
import com.quavorio.eclaims.models.User;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.retrofithelper.ApprovalApiRetrofitHelper;
import com.quavorio.eclaims.ui.activities.ApprovalDetailActivity;
import com.quavorio.eclaims.utilities.MoreOptionsDialog;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.StatusUtil;
import com.quavorio.eclaims.utilities.tool.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment listens to its own search text, pull-to-refresh gesture and back icon click.
 */
public class ToDoFragment extends Fragment
        implements TextWatcher, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Each annotated view below is injected by ButterKnife.bind in onCreateView and stays null
     * until then.
     */
    @BindView(R.id.srl_approval)
    SwipeRefreshLayout srlApproval;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.no_data_layout)
    View vNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.approval_recyclerview)
    RecyclerView approvalRecyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.edt_search)
    EditText searchEdt;
    @BindView(R.id.txt_cancel)
    TextView cancelTxt;
    @BindView(R.id.filter)
    FloatingActionButton fabFilter;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_sub_title)
    TextView toolbarSubTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.approval_relativeLayout)
    RelativeLayout approvalRelativeLayout;
    @BindView(R.id.img_badge)
    ImageView imgBadge;

    /**
     * True when the last searchAndFilter run matched at least one report; the item click handler
     * uses it to pick which list a tapped position indexes.
     */
    private boolean isFilter = false;
    /**
     * Entries of reportObjList that pass the current filter and search; this is the list handed to
     * the adapter.
     */
    private List<ReportObj> resultObjList = new ArrayList<>();
    /**
     * The full response of the latest successful fetch, cleared and refilled each time.
     */
    private List<ReportObj> reportObjList = new ArrayList<>();
    private ReportAdapter approvalAdapter;
    private MoreOptionsDialog moreOptionsDialog;
    /**
     * Reused by loadOptionStatus, which clears it before refilling, so options never pile up
     * across dialogs.
     */
    private List<String> filterOptions = new ArrayList<>();
    /**
     * Lower-cased label of the chosen filter, compared case-insensitively with report status
     * strings.
     */
    private String filterString;
    /**
     * Read from the arguments in onCreate; it decides whether the back icon is shown and
     * clickable.
     */
    private boolean isComingFromActivity;

    private void checkAndSetReportResultsBySearchString() {
        searchAndFilter();
    }

    /**
     * Setting empty text fires afterTextChanged, which reruns the filter with no search term;
     * clearing focus also hides the cancel text through the focus listener.
     */
    private void clearSearch(View view) {
        ViewUtils.hideKeyboard(getActivity());
        searchEdt.setText("");
        searchEdt.clearFocus();
        cancelTxt.setVisibility(View.GONE);
    }

    /**
     * Focus listener on the search box: the cancel text is shown only while the box has focus.
     */
    private void setCancelVisibility(View view, boolean hasFocus) {
        cancelTxt.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the user's own approval list; the refresh spinner stays on until one of the three
     * callbacks turns it off.
     */
    private void fetchApproval() {
        setRefreshing(true);
        ApprovalApiRetrofitHelper.retrieveApproval(getContext(), new ServerResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                // The response is dropped when the fragment has no context, because getString and
                // the view updates below need an attached fragment.
                if (getContext() == null) return;
                reportObjList.clear();
                // The response arrives as an untyped object, so it is serialized back to JSON and
                // parsed with a TypeToken into a List of ReportObj.
                reportObjList.addAll(new Gson().fromJson(
                        new Gson().toJson(responseObj),
                        new TypeToken<List<ReportObj>>() {
                        }.getType()));
                // An empty response shows the no-data view straight away; otherwise
                // searchAndFilter decides what is visible.
                if (reportObjList.isEmpty()) {
                    showNoDataLayout(reportObjList.isEmpty());
                } else {
                    searchAndFilter();
                }
                setRefreshing(false);
            }

            // Failures only stop the spinner; reportObjList and the views keep whatever the last
            // success left.
            @Override
            public void onFail(String message) {
                setRefreshing(false);
            }

            @Override
            public void onConnectionFailure(String message) {
                setRefreshing(false);

            }

        }, false);
    }

    /**
     * Same flow as fetchApproval, but against the organization endpoint, used while the
     * all-company-reports filter is active.
     */
    private void fetchOrganizationApproval() {
        setRefreshing(true);
        ApprovalApiRetrofitHelper.retrieveOrganizationApproval(getContext(), new ServerResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                if (getContext() == null) return;
                reportObjList.clear();
                reportObjList.addAll(new Gson().fromJson(
                        new Gson().toJson(responseObj),
                        new TypeToken<List<ReportObj>>() {
                        }.getType()));
                if (reportObjList.isEmpty()) {
                    showNoDataLayout(reportObjList.isEmpty());
                } else {
                    searchAndFilter();
                }
                setRefreshing(false);
            }

            @Override
            public void onFail(String message) {
                setRefreshing(false);
            }

            @Override
            public void onConnectionFailure(String message) {
                setRefreshing(false);

            }

        }, false);
    }

    /**
     * Wired by the binding class with a debouncing listener on the cancel text.
     */
    @OnClick(R.id.txt_cancel)
    public void clickCancel() {
        clearSearch(cancelTxt);
    }

    private void onFilterButtonClick(View view) {
        populateFilterDialog();
    }

    /**
     * False only while filterString equals the lower-cased all label; it needs filterString to be
     * non-null.
     */
    private boolean isFilterable() {
        return !filterString.equals(getString(R.string.all).toLowerCase());
    }

    /**
     * True when the search box holds any text.
     */
    private boolean isSearchable() {
        return !searchEdt.getText().toString().equals("");
    }

    /**
     * Listeners are attached here, after onCreateView has bound the views they belong to.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        searchEdt.setOnFocusChangeListener(this::setCancelVisibility);
        srlApproval.setOnRefreshListener(this);
        searchEdt.addTextChangedListener(this);
        fabFilter.setOnClickListener(this::onFilterButtonClick);
    }

    /**
     * Every edit, including the programmatic clears in clearSearch and performReportFilter, reruns
     * the filter over reportObjList without a network call.
     */
    @Override
    public void afterTextChanged(Editable s) {
        cancelTxt.setVisibility(s.toString().equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
        Log.e("TAG", "afterTextChanged: ");
        checkAndSetReportResultsBySearchString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Receives the label as the dialog shows it, not lower-cased; performReportFilter relies on
     * that to compare it with string resources.
     */
    private void onFilterOptionSelected(String filterString) {
        performReportFilter(filterString);
        moreOptionsDialog.dismiss();
    }

    /**
     * The four base options are always present. Reimbursed and all company reports are appended
     * only when the user's role grants the matching privilege, and any null in the user, role or
     * privilege chain leaves them out. For example, a role that may view company reports but not
     * reimburse gets five options, ending with all company reports.
     */
    private List<String> loadOptionStatus() {
        User user = DataUtils.getUser(getActivity());
        filterOptions.clear();
        filterOptions.add(getString(R.string.all));
        filterOptions.add(getString(R.string.submitted));
        filterOptions.add(getString(R.string.approved));
        filterOptions.add(getString(R.string.rejected));
        if (user != null
                && user.getRole() != null
                && user.getRole().getAccessPrivileges() != null
                && user.getRole().getAccessPrivileges().isReimburseReport()
        ) {
            filterOptions.add(getString(R.string.reimbursed));
        }
        if (user != null
                && user.getRole() != null
                && user.getRole().getAccessPrivileges() != null
                && user.getRole().getAccessPrivileges().isViewAllCompanyReports()
        ) {
            filterOptions.add(getString(R.string.all_company_reports));
        }
        return filterOptions;
    }

    /**
     * The flag goes into the arguments Bundle, so it is still there when the fragment is
     * recreated; onCreate reads it back.
     */
    public static ToDoFragment newInstance(boolean isComingFromActivity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isComingFromActivity", isComingFromActivity);
        ToDoFragment fragment = new ToDoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Clearing the search text first fires afterTextChanged, so the list is refiltered once with
     * the old filterString before any new fetch.
     */
    private void performReportFilter(String filterString) {
        searchEdt.getText().clear();

        if (filterString.equals(getString(R.string.all))) {
            imgBadge.setVisibility(View.GONE);
        } else {
            imgBadge.setVisibility(View.VISIBLE);
        }

        User user = DataUtils.getUser(getActivity());
        Log.e("TAG", "performReportFilter: " + filterString);
        changeText(filterString);
        // When the role lacks the reimburse privilege and reimbursed is chosen, only a snackbar
        // appears: filterString is not updated and nothing is fetched. If any part of the user
        // chain is null, this check is skipped and the fetch goes ahead.
        if (user != null
                && user.getRole() != null
                && user.getRole().getAccessPrivileges() != null
                && !user.getRole().getAccessPrivileges().isReimburseReport()
                && filterString.equals(getString(R.string.reimbursed))) {
            Snackbar snackbar = Snackbar.make(approvalRelativeLayout, getString(R.string.access_to_approval_process_is_restricted), Snackbar.LENGTH_LONG);
            // The action has an empty body, so tapping OK only dismisses the snackbar.
            snackbar.setAction(getString(R.string.OK), view -> {
            });
            snackbar.show();
        } else {
            // Company reports come from the organization endpoint. Every other option, including
            // all, refetches the user's list, and the status narrowing happens locally in
            // searchAndFilter.
            boolean isCompanyReports = filterString.equals(getString(R.string.all_company_reports));
            // Stored lower-cased so that isFilterable's exact comparison with the lower-cased all
            // label can match.
            this.filterString = filterString.toLowerCase();
            if (isCompanyReports) {
                fetchOrganizationApproval();
            } else {
                fetchApproval();
            }
        }
    }

    /**
     * A new dialog is built on each tap, so the options reflect the user's current privileges; the
     * field is kept so onFilterOptionSelected can dismiss it.
     */
    private void populateFilterDialog() {
        moreOptionsDialog = new MoreOptionsDialog(getContext(), this::onFilterOptionSelected,
                loadOptionStatus());
        moreOptionsDialog.setCanceledOnTouchOutside(true);
        moreOptionsDialog.show();
    }

    /**
     * A report passes when the filter is company reports or all, or its status string equals the
     * filter ignoring case, and when the search is empty or its title contains the search text
     * ignoring case. For example, filter approved with search taxi keeps an approved report titled
     * Taxi to airport but drops a submitted report with the same title.
     */
    private void searchAndFilter() {
        resultObjList.clear();
        String searchStr = searchEdt.getText().toString();
        Log.e("TAG", "searchAndFilter: " + filterString);
        for (ReportObj reportObj : reportObjList) {
            String reportStatus = StatusUtil.getReportStatusString(reportObj.status);
            Log.e("TAG", "searchAndFilter: " + reportStatus);
            // All company reports are shown without status filtering
            if ((filterString.equalsIgnoreCase(getString(R.string.all_company_reports))
                    || !isFilterable() || filterString.equalsIgnoreCase(reportStatus))
                    && (!isSearchable() || reportObj.title.toLowerCase().contains(searchStr.toLowerCase()))) {
                resultObjList.add(reportObj);
            }
        }
        // Records whether anything matched, which the click handler uses to choose between
        // resultObjList and reportObjList.
        isFilter = !resultObjList.isEmpty();
        // An empty result shows the no-data view and leaves the adapter untouched; a non-empty one
        // pushes resultObjList to it.
        showNoDataLayout(resultObjList.isEmpty());
        if (!resultObjList.isEmpty()) {
            updateApprovalData(resultObjList);
        }
    }

    /**
     * setRefreshing is called on the layout only when the state actually changes.
     */
    private void setRefreshing(boolean refreshing) {
        if (srlApproval.isRefreshing() != refreshing)
            srlApproval.setRefreshing(refreshing);
    }

    /**
     * On an empty result, the search bar stays visible only if it holds text, so a search that
     * matched nothing can still be edited or cleared.
     */
    private void showNoDataLayout(boolean showNoData) {
        if (showNoData) {
            vNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getString(R.string.no_data_text_for_approval));
            ivNoData.setImageResource(R.drawable.approval_no_data_icon);
            approvalRecyclerView.setVisibility(View.GONE);
            if (searchEdt.getText().toString().length() > 0) {
                searchLayout.setVisibility(View.VISIBLE);
            } else {
                searchLayout.setVisibility(View.GONE);
            }
        } else {
            approvalRecyclerView.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            vNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the detail screen for the tapped report, passing its reportId under DATA and false for
     * approvalOption.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Intent intent = new Intent(getContext(), ApprovalDetailActivity.class);
            intent.putExtra("DATA", (isFilter ? resultObjList.get(position) : reportObjList.get(position)).reportId);
            intent.putExtra("approvalOption",false);
            getActivity().startActivity(intent);
        }
    };

    /**
     * The adapter is null until onCreateView, so updates before then are ignored; the parameter
     * shadows the field of the same name.
     */
    private void updateApprovalData(List<ReportObj> reportObjList) {
        if (approvalAdapter != null) {
            approvalAdapter.setApprovalData(reportObjList);
        }
    }

    /**
     * Without arguments, isComingFromActivity keeps its default of false.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && !getArguments().isEmpty())
            isComingFromActivity = getArguments().getBoolean("isComingFromActivity");
    }

    /**
     * Sets filterString to the lower-cased all label before onResume's first onRefresh reads it.
     * The back icon is made INVISIBLE rather than GONE, so it keeps its space in the toolbar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approval, container, false);
        ButterKnife.bind(this, view);

        toolbarTitle.setText(getString(R.string.approvals));
        filterString = getString(R.string.all).toLowerCase();
        approvalRecyclerView.addItemDecoration(
                new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL)
        );
        approvalAdapter = new ReportAdapter(getActivity(), true);
        approvalAdapter.setOnItemClickListener(onItemClickListener);
        approvalRecyclerView.setAdapter(approvalAdapter);
        if (isComingFromActivity) {
            imgBack.setVisibility(View.VISIBLE);
            imgBack.setOnClickListener(this);
        } else {
            imgBack.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including a return from the detail screen, from the endpoint
        // of the active filter.
        onRefresh();
    }

    /**
     * Also called from onResume. equalsIgnoreCase is needed because filterString is stored
     * lower-cased while the resource label is not.
     */
    @Override
    public void onRefresh() {
        if (filterString.equalsIgnoreCase(getString(R.string.all_company_reports))) {
            fetchOrganizationApproval();
        } else {
            fetchApproval();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The back icon is the only view that registers this fragment as its click listener.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            if (getActivity() != null)
                getActivity().onBackPressed();
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
    }

    /**
     * Any label other than the exact text All becomes the toolbar title under a filter-by
     * subtitle; All hides the subtitle and restores the default approval title.
     */
    public void changeText(String filterresult) {
        if (!filterresult.equals("All")) {
            toolbarSubTitle.setVisibility(View.VISIBLE);
            toolbarSubTitle.setText(getString(R.string.filter_by));
            toolbarTitle.setText(filterresult);

        } else {
            toolbarSubTitle.setVisibility(View.GONE);
            toolbarTitle.setText(getString(R.string.approval));

        }

    }

}
