/*
 * Lists reports fetched from the approval API and lets the user narrow them by status through a
 * filter dialog and by title through a search box, with pull-to-refresh. Each fetch replaces
 * reportObjList; searchAndFilter then rebuilds resultObjList from it and sends that to
 * ReportAdapter, or shows the no-data layout when nothing is left. filterString holds the chosen
 * option in lower case and decides both the filtering and which endpoint a refresh calls.
 * onCreateView must run first, since it binds the views, sets filterString and creates the adapter
 * the later steps use.
 */
package com.quavorio.eclaims.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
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

public class HistoryFragment extends Fragment implements TextWatcher, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.srl_approval)
    SwipeRefreshLayout srlApproval;
    @BindView(R.id.approval_relativeLayout)
    RelativeLayout approvalRelativeLayout;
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
    @BindView(R.id.img_badge)
     ImageView imgBadge;

    /**
     * Set by searchAndFilter when its result is non-empty; the click listener uses it to decide
     * which list a position refers to.
     */
    private boolean isFilter = false;

    /**
     * Lower-cased filter choice; null until onCreateView sets it, and every method that reads it
     * relies on that having run.
     */
    private String filterString;
    private ReportAdapter approvalAdapter;
    private List<ReportObj> reportObjList = new ArrayList<>();
    private MoreOptionsDialog moreOptionsDialog;
    private List<String> filterOptions = new ArrayList<>();
    private List<ReportObj> resultObjList = new ArrayList<>();
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Intent intent = new Intent(getContext(), ApprovalDetailActivity.class);
            // Positions come from the adapter, so they index resultObjList after a non-empty
            // filter and reportObjList otherwise.
            ReportObj indexApproval = isFilter ? resultObjList.get(position) : reportObjList.get(position);
            intent.putExtra("DATA", indexApproval.reportId);
            // The detail screen gets the report id under the key DATA and approvalOption set to
            // false.
            intent.putExtra("approvalOption", false);
            getActivity().startActivity(intent);
        }
    };


    // Installs the listener that clears the search on the cancel text.
    @OnClick(R.id.txt_cancel)
    public void clickCancel() {
        // Replaces whatever click listener the cancel text has, including the debouncing one the
        // binding sets, so later clicks go straight to resetSearch.
        cancelTxt.setOnClickListener(this::resetSearch);
    }

    /**
     * setText("") also fires afterTextChanged with empty text, which filters the list again.
     */
    private void resetSearch(View view) {
        ViewUtils.hideKeyboard(getActivity());
        searchEdt.setText("");
        // Losing focus also fires onSearchFocusChanged, which hides the cancel text; the explicit
        // hide below covers the case where the field had no focus.
        searchEdt.clearFocus();
        cancelTxt.setVisibility(View.GONE);

    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        // The cancel text is visible only while the search field holds focus.
        cancelTxt.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts the spinner and requests the user's own reports; either failure only stops the
     * spinner and leaves the previous list on screen.
     */
    private void fetchApproval() {
        setRefreshing(true);
        ApprovalApiRetrofitHelper.retrieveApproval(getContext(), new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String errorMsg) {
                setRefreshing(false);
            }

            @Override
            public void onFail(String message) {
                setRefreshing(false);
            }

            @Override
            public void onSuccess(Object object) {
                // Skips the result once the fragment has no context, since the steps below call
                // getString and touch views.
                if (getContext() == null) return;
                reportObjList.clear();
                // The response arrives as an untyped object; serialising it back to JSON and
                // parsing it with a TypeToken turns it into a List of ReportObj.
                reportObjList.addAll(new Gson().fromJson(new Gson().toJson(object), new TypeToken<List<ReportObj>>() {
                }.getType()));
                // An empty response shows the no-data layout directly, leaving resultObjList,
                // isFilter and the adapter as they were.
                if (reportObjList.isEmpty()) {
                    showNoDataLayout(reportObjList.isEmpty());
                } else {
                    // The adapter first gets the full list; searchAndFilter then replaces it with
                    // the filtered rows when any remain.
                    updateApprovalData(reportObjList);
                    searchAndFilter();
                }
                setRefreshing(false);
            }
        }, true);
    }

    /**
     * Same flow as fetchApproval but against the organization-wide endpoint, used while the
     * company reports option is chosen; here the full list is not sent to the adapter before
     * filtering.
     */
    private void fetchOrganizationApproval() {
        setRefreshing(true);
        ApprovalApiRetrofitHelper.retrieveOrganizationApproval(getContext(), new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String errorMsg) {
                setRefreshing(false);
            }

            @Override
            public void onFail(String message) {
                setRefreshing(false);
            }

            @Override
            public void onSuccess(Object object) {
                if (getContext() == null) return;
                reportObjList.clear();
                reportObjList.addAll(new Gson().fromJson(new Gson().toJson(object), new TypeToken<List<ReportObj>>() {
                }.getType()));
                if (reportObjList.isEmpty()) {
                    showNoDataLayout(reportObjList.isEmpty());
                } else {
                    searchAndFilter();
                }
                setRefreshing(false);
            }
        }, false);
    }

    private void onFilterClick(View view) {
        populateFilterDialog();
    }

    private boolean isFilterable() {
        // Compares against the lower-cased All string, matching how filterString is stored.
        return !filterString.equals(getString(R.string.all).toLowerCase());
    }

    private boolean isSearchable() {
        return !searchEdt.getText().toString().equals("");
    }


    private void onFilterSelected(String string) {
        // Applies the choice before closing the dialog that offered it.
        performReportFilter(string);
        moreOptionsDialog.dismiss();
    }

    /**
     * Rebuilds the shared filterOptions list on each call. All, Approved and Rejected are always
     * offered; Reimbursed and company reports are added only with the matching privilege, and a
     * missing user, role or privileges object counts as lacking it. Example: a user who may
     * reimburse but not view all company reports gets four options.
     */
    private List<String> loadOptionStatus() {
        User user = DataUtils.getUser(getActivity());
        filterOptions.clear();
        filterOptions.add(getString(R.string.all));
        filterOptions.add(getString(R.string.approved));
        filterOptions.add(getString(R.string.rejected));
        if (user != null && user.getRole() != null && user.getRole().getAccessPrivileges() != null && user.getRole().getAccessPrivileges().isReimburseReport()) {
            filterOptions.add(getString(R.string.reimbursed));
        }
        if (user != null && user.getRole() != null && user.getRole().getAccessPrivileges() != null && user.getRole().getAccessPrivileges().isViewAllCompanyReports()) {
            filterOptions.add(getString(R.string.all_company_reports));
        }

        return filterOptions;
    }

    public static HistoryFragment newInstance() {
        Bundle args = new Bundle();
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void performReportFilter(String selected) {
        // If the field held text, clearing it fires afterTextChanged, so searchAndFilter runs on
        // the current list with the previous filter before the new one is applied.
        searchEdt.getText().clear();

        // The badge on the filter button marks any choice other than All.
        if (selected.equals(getString(R.string.all))) {
            imgBadge.setVisibility(View.GONE);
        } else {
            imgBadge.setVisibility(View.VISIBLE);
        }

        final User user = DataUtils.getUser(getActivity());
        // The restriction notice appears only when user, role and privileges are all present and
        // reimbursing is not allowed; then filterString is left as it was and nothing is fetched.
        if (user != null && user.getRole() != null && user.getRole().getAccessPrivileges() != null && !user.getRole().getAccessPrivileges().isReimburseReport() && selected.equals(getString(R.string.reimbursed))) {
            Snackbar snack = Snackbar.make(approvalRelativeLayout, getString(R.string.access_to_approval_process_is_restricted), Snackbar.LENGTH_LONG);


            // The action has no body; tapping it just closes the snackbar.
            snack.setAction(getString(R.string.OK), view -> {

            });
            snack.show();
        } else {
            boolean isCompanyReports = selected.equals(getString(R.string.all_company_reports));
            // Stored lower-cased because isFilterable compares against the lower-cased All; the
            // other checks ignore case.
            filterString = selected.toLowerCase();
            if (isCompanyReports) {
                fetchOrganizationApproval();
            } else {
                fetchApproval();
            }
        }

    }

    /**
     * A new dialog is built each time and kept in moreOptionsDialog so onFilterSelected can
     * dismiss it.
     */
    private void populateFilterDialog() {
        moreOptionsDialog = new MoreOptionsDialog(getContext(), option -> onFilterSelected(option), loadOptionStatus());
        moreOptionsDialog.setCanceledOnTouchOutside(true);
        moreOptionsDialog.show();
    }


    /**
     * Rules apply in this order. Submitted reports are always dropped, and reimbursed ones are
     * dropped without the reimburse privilege (a null user, role or privileges object counts as
     * without). The company-reports option keeps everything left whose title contains the search
     * text. Otherwise the status must equal the filter unless the filter is All,
     * and the title must contain the search text, ignoring case. Example: with filter "approved"
     * and search "taxi", an approved "Taxi fare" is kept and a rejected one is dropped.
     */
    private void searchAndFilter() {
        resultObjList.clear();
        User user = DataUtils.getUser(getActivity());
        String searchText = searchEdt.getText().toString();

        for (ReportObj approval : reportObjList) {
            // Rows are judged by the status text from StatusUtil, so a status filter only matches
            // when its option text equals that string apart from case.
            String status = StatusUtil.getReportStatusString(approval.status);
            if (status.equalsIgnoreCase(getString(R.string.submitted))) {
                continue;
            }

            if (status.equalsIgnoreCase(getString(R.string.reimbursed)) && !(user != null && user.getRole() != null && user.getRole().getAccessPrivileges() != null && user.getRole().getAccessPrivileges().isReimburseReport())) {
                continue;
            }

            // The company reports option skips the status check below, so every remaining row
            // whose title matches passes, whatever its status.
            if (filterString.equalsIgnoreCase(getString(R.string.all_company_reports))
                    && (!isSearchable() || approval.title.toLowerCase().contains(searchText.toLowerCase()))) {
                resultObjList.add(approval);
                continue;
            }

            if (isFilterable() && !filterString.equalsIgnoreCase(status)) {
                continue;
            }
            if (isSearchable() && !approval.title.toLowerCase().contains(searchText.toLowerCase())) {
                continue;
            }
            resultObjList.add(approval);
        }

        // When nothing matches, isFilter turns false and the adapter keeps its previous rows
        // behind the no-data layout.
        isFilter = !resultObjList.isEmpty();
        showNoDataLayout(resultObjList.isEmpty());
        if (!resultObjList.isEmpty()) {
            updateApprovalData(resultObjList);
        }
    }


    private void setRefreshing(boolean refreshing) {
        if ((srlApproval.isRefreshing() != refreshing))
            srlApproval.setRefreshing(refreshing);
    }

    /**
     * On an empty result the search bar stays visible only while it holds text, so the user can
     * still edit or clear the query that emptied the list.
     */
    private void showNoDataLayout(boolean isToShow) {
        if (isToShow) {
            vNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getString(R.string.no_data_text_for_approval));
            ivNoData.setImageResource(R.drawable.approval_no_data_icon);
            approvalRecyclerView.setVisibility(View.GONE);
            if (searchEdt.getText().toString().length() > 0)
                searchLayout.setVisibility(View.VISIBLE);
            else
                searchLayout.setVisibility(View.GONE);
        } else {
            approvalRecyclerView.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            vNoData.setVisibility(View.GONE);
        }
    }

    private void updateApprovalData(List<ReportObj> reportObjs) {
        // The adapter is created in onCreateView; data passed before then is dropped.
        if (approvalAdapter != null) {
            approvalAdapter.setApprovalData(reportObjs);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Empty text hides the cancel text and reinstalls the reset listener through clickCancel.
     * Every change re-runs searchAndFilter, so an empty search leaves the status filter applied.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().equalsIgnoreCase("")) {
            cancelTxt.setVisibility(View.GONE);
            clickCancel();
        } else {
            cancelTxt.setVisibility(View.VISIBLE);
        }

        searchAndFilter();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Wires the focus, text, refresh, filter and cancel listeners onto the views bound in
        // onCreateView.
        super.onActivityCreated(savedInstanceState);

        searchEdt.setOnFocusChangeListener((view, hasFocus) -> onSearchFocusChanged(view, hasFocus));
        searchEdt.addTextChangedListener(this);
        srlApproval.setOnRefreshListener(this);
        fabFilter.setOnClickListener(this::onFilterClick);
        // This replaces the binding's click handler, so cancel clicks reset the search from the
        // first one on.
        cancelTxt.setOnClickListener(this::resetSearch);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_approval, container, false);
        ButterKnife.bind(this, view);


        // Must be set before fetchApproval below, because searchAndFilter and isFilterable read
        // it.
        filterString = getString(R.string.all).toLowerCase();

        approvalRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));


        // The adapter must exist before the first fetch returns, as updateApprovalData skips the
        // update while it is null.
        approvalAdapter = new ReportAdapter(getActivity(), true);
        approvalAdapter.setOnItemClickListener(onItemClickListener);
        approvalRecyclerView.setAdapter(approvalAdapter);

        // onResume refreshes as well, so the first display starts two fetches.
        fetchApproval();

        return view;
    }

    @Override
    public void onRefresh() {
        // Picks the endpoint matching the current filter, so a pull keeps showing company reports
        // once that option is chosen.
        if (filterString.equalsIgnoreCase(getString(R.string.all_company_reports))) {
            fetchOrganizationApproval();
        } else {
            fetchApproval();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, such as on return from the detail screen.
        onRefresh();
    }
}
