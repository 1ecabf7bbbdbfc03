/*
 * Shows a list of reports awaiting approval, fetched from the server, and lets the user narrow it
 * by a status filter and a title search. The toolbar title also holds the filter state:
 * performReportFilter writes the chosen option into it, fetchApproval reads it to decide whether
 * to ask for all reports, and searchAndFilter compares each report's status string with it. Each
 * successful fetch replaces reportObjList. searchAndFilter then rebuilds resultObjList from it,
 * and that list feeds both the adapter and item clicks. Fetches run on resume, on
 * swipe-to-refresh, on cancelling the search, after a filter choice and on a "ReportListRefresh"
 * event.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class ApprovalFragment extends Fragment {

    @BindView(R.id.edt_search)
    EditText searchEdt;
    @BindView(R.id.txt_cancel)
    TextView cancelTxt;
    @BindView(R.id.filter)
    FloatingActionButton fabFilter;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.approval_recyclerview)
    RecyclerView approvalRecyclerView;
    @BindView(R.id.srl_approval)
    SwipeRefreshLayout srlApproval;
    @BindView(R.id.img_badge)
    ImageView img_badge;
    @BindView(R.id.toolbar_sub_title)
    TextView toolbarSubTitle;
    @BindView(R.id.approval_relativeLayout)
    RelativeLayout approval_relativeLayout;
    @BindView(R.id.no_data_layout)
    View vNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    /**
     * Created in onCreateView. Until then updateApprovalData does nothing.
     */
    ReportAdapter approvalAdapter;
    private MoreOptionsDialog moreOptionsDialog;
    /**
     * Holds the full result of the latest fetch. Only the success callback in fetchApproval writes
     * it.
     */
    private List<ReportObj> reportObjList = new ArrayList<>();
    /**
     * onItemClick reads the report id from this list by adapter position, so it has to match what
     * the adapter last received through setApprovalData.
     */
    private List<ReportObj> resultObjList = new ArrayList<>();
    /**
     * loadOptionStatus clears and refills this list each time the dialog opens.
     */
    private List<String> filterOptions = new ArrayList<>();
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Opens the detail screen with the tapped report's id under "DATA" and approvalOption
            // set to false.
            Intent intent = new Intent(getContext(), ApprovalDetailActivity.class);
            intent.putExtra("DATA", resultObjList.get(position).reportId);
            intent.putExtra("approvalOption", false);
            getActivity().startActivity(intent);
        }
    };

    /**
     * Called by the text watcher after every edit. It reruns the local filtering over the last
     * fetched list without a network call.
     */
    private void checkAndSetReportResultsBySearchString() {
        searchAndFilter();
    }

    /**
     * performReportFilter runs first, and the dialog is dismissed even when that method returns
     * early for the restricted reimbursed option.
     */
    private void onFilterSelected(String filter) {
        performReportFilter(filter);
        moreOptionsDialog.dismiss();
    }

    private void fetchApproval() {
        // The comparison ignores case, so a title of "all company reports" also yields true.
        boolean allReports = toolbarTitle.getText().toString()
                .equalsIgnoreCase("All Company Reports");
        fetchApproval(allReports);
    }

    private void fetchApproval(boolean allReports) {
        // Each of the three callbacks below turns the spinner off again.
        setRefreshing(true);
        ApprovalApiRetrofitHelper.retrieveApproval(getContext(), new ServerResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                // Clearing and refilling keeps the same list instance that searchAndFilter
                // iterates.
                reportObjList.clear();
                // The callback hands over a plain Object, so it is serialized back to JSON and
                // parsed again as List<ReportObj> to get typed entries.
                reportObjList.addAll(new Gson().fromJson(new Gson().toJson(object), new TypeToken<List<ReportObj>>() {
                }.getType()));

                // View updates are skipped once the fragment has no context, but the spinner is
                // still turned off below.
                if (getContext() != null) {
                    // This uses the raw list. searchAndFilter recomputes the layout from the
                    // filtered list right after.
                    showNoDataLayout(reportObjList.isEmpty());
                    searchAndFilter();
                }
                setRefreshing(false);
            }

            @Override
            public void onConnectionFailure(String message) {
                // Failures only stop the spinner. The previous list stays on screen and the
                // message is not shown.
                setRefreshing(false);
            }

            @Override
            public void onFail(String message) {
                setRefreshing(false);
            }
        }, allReports);
    }

    private void onFilterButtonClick(View view) {
        populateFilterDialog();
    }

    /**
     * This is an exact, case-sensitive check of the title. Under either of these two titles every
     * status passes the filter.
     */
    private boolean isFilterable() {
        return !toolbarTitle.getText().toString().equals("Approvals")
                && !toolbarTitle.getText().toString().equals("All Company Reports");
    }

    /**
     * True for any non-empty text, including text that is only spaces.
     */
    private boolean isSearchable() {
        return !searchEdt.getText().toString().equals("");
    }

    /*
     * onCancelClicked
     * */
    private void onCancelClick(View view) {
        // Setting empty text fires the text watcher, which refilters the current list before the
        // refetch below replaces it.
        searchEdt.setText("");
        cancelTxt.setVisibility(View.GONE);
        fetchApproval();
        ViewUtils.hideKeyboard(getActivity());
    }

    /**
     * show the cancel button when the search field is clicked
     */
    private void onSearchClick(View view) {
        cancelTxt.setVisibility(View.VISIBLE);
    }

    /**
     * The four fixed options always come first. Reimbursed and all company reports are appended
     * only when the user's access privileges allow them. A missing user, role or privileges object
     * adds neither.
     */
    private List<String> loadOptionStatus() {
        User user = DataUtils.getUser(getActivity());
        filterOptions.clear();
        filterOptions.add(getString(R.string.all));
        filterOptions.add(getString(R.string.submitted));
        filterOptions.add(getString(R.string.approved));
        filterOptions.add(getString(R.string.rejected));

        if (user != null && user.getRole() != null && user.getRole().getAccessPrivileges() != null) {
            if (user.getRole().getAccessPrivileges().isReimburseReport()) {
                filterOptions.add(getString(R.string.reimbursed));
            }
        }
        if (user != null && user.getRole() != null && user.getRole().getAccessPrivileges() != null) {
            if (user.getRole().getAccessPrivileges().isViewAllCompanyReports()) {
                filterOptions.add(getString(R.string.all_company_reports));
            }
        }
        return filterOptions;
    }

    public static ApprovalFragment newInstance() {
        // The arguments bundle stays empty, and nothing in this class reads it.
        Bundle args = new Bundle();
        ApprovalFragment fragment = new ApprovalFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * set status filter on Approval
     *
     * @param filter filter title
     */
    private void performReportFilter(String filter) {
        // Clearing the search fires the text watcher, which refilters with the old title before
        // the title changes below.
        searchEdt.getText().clear();
        if (toolbarTitle != null) {
            // Only the exact string "All" resets the title to the approval label and hides the
            // badge and subtitle. Any other option becomes the title, and searchAndFilter then
            // matches report statuses against it.
            if (filter.equals("All")) {
                img_badge.setVisibility(View.GONE);
                toolbarSubTitle.setVisibility(View.GONE);
                toolbarTitle.setText(getString(R.string.label_approval));
            } else {
                img_badge.setVisibility(View.VISIBLE);
                toolbarSubTitle.setVisibility(View.VISIBLE);
                toolbarTitle.setText(filter);
            }
        }
        // A user without the reimburse privilege who picks the reimbursed option gets a snackbar
        // and no fetch. By this point the title has already been changed above.
        User user = DataUtils.getUser(getActivity());
        if (user != null && user.getRole() != null && user.getRole().getAccessPrivileges() != null) {
            if (!user.getRole().getAccessPrivileges().isReimburseReport()) {
                if (filter.equals(getString(R.string.reimbursed))) {
                    Snackbar snackbar = Snackbar
                            .make(approval_relativeLayout, getString(R.string.access_to_approval_process_is_restricted),
                                    Snackbar.LENGTH_LONG);
                    // The action does nothing itself, so tapping OK only dismisses the snackbar.
                    snackbar.setAction(getString(R.string.OK), view -> {
                    });
                    snackbar.show();
                    return;
                }
            }
        }
        fetchApproval();
    }

    private void populateFilterDialog() {
        List<String> list = loadOptionStatus();
        // A new dialog is built on each click. The field keeps the latest one so onFilterSelected
        // can dismiss it.
        moreOptionsDialog = new MoreOptionsDialog(getContext(), this::onFilterSelected, list);
        moreOptionsDialog.setCanceledOnTouchOutside(true);
        moreOptionsDialog.show();
    }

    /**
     * Filter from list, using search phrases and my filter value
     */
    private void searchAndFilter() {
        // A report is kept only if it passes both checks. First, when the title is a filter, its
        // status string must equal the title, ignoring case. Second, when search text exists, its
        // title must contain that text, ignoring case. For example, with title "Rejected" and
        // search "taxi", a rejected report titled "Taxi fares" is kept and an approved one is
        // dropped.
        resultObjList.clear();
        String title = toolbarTitle.getText().toString();
        String searchText = searchEdt.getText().toString();
        boolean toAdd;
        for (ReportObj reportObj : reportObjList) {
            toAdd = true;

            String status = StatusUtil.getReportStatusString(reportObj.status);
            if (isFilterable() && !title.equalsIgnoreCase(status)) {
                toAdd = false;
            }
            if (isSearchable() && !reportObj.title.toLowerCase().contains(searchText.toLowerCase())) {
                toAdd = false;
            }
            if (toAdd) {
                resultObjList.add(reportObj);
            }
        }
        // While search text is present the no-data layout stays hidden even with zero matches, so
        // an empty list shows with the search bar still visible.
        showNoDataLayout(resultObjList.isEmpty() && searchText.isEmpty());
        updateApprovalData();
    }

    /**
     * set refresh swipe
     *
     * @param refreshing
     */
    private void setRefreshing(final boolean refreshing) {
        // The refresh layout is only told about an actual change of state.
        if (srlApproval.isRefreshing() != refreshing) {
            srlApproval.setRefreshing(refreshing);
        }
    }

    /**
     * add setOnClickListener to views
     */
    private void setupListeners() {
        fabFilter.setOnClickListener(this::onFilterButtonClick);
        cancelTxt.setOnClickListener(this::onCancelClick);
        searchEdt.setOnClickListener(this::onSearchClick);
        // Any edit shows the cancel button, and an emptied field hides it again. Every edit reruns
        // the filter, an emptied field included; cancelling through onCancelClick also refetches.
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                cancelTxt.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equalsIgnoreCase("")) {
                    cancelTxt.setVisibility(View.GONE);
                } else {
                    cancelTxt.setVisibility(View.VISIBLE);
                }
                checkAndSetReportResultsBySearchString();
            }
        });
        // Swipe refresh uses the no-argument fetch, so the current title still decides the
        // all-reports flag.
        srlApproval.setOnRefreshListener(this::fetchApproval);
    }

    /*
     * Display no approval layout
     * Display approval layout
     * */
    private void showNoDataLayout(boolean show) {
        if (show) {
            vNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getString(R.string.no_data_text_for_approval));
            ivNoData.setImageResource(R.drawable.approval_no_data_icon);
            approvalRecyclerView.setVisibility(View.GONE);
            // With an empty result, the search bar stays visible only while there is search text,
            // so the user can still clear it.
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
     * pass the filtered results to the adapter
     */
    private void updateApprovalData() {
        if (approvalAdapter != null) {
            approvalAdapter.setApprovalData(resultObjList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approval, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so onEvent is only delivered while
        // the view exists.
        EventBus.getDefault().register(this);
        setupListeners();
        srlApproval.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        approvalRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        approvalAdapter = new ReportAdapter(getActivity(), true);
        // Sets the unfiltered title before the first fetch, which runs in onResume.
        toolbarTitle.setText(getString(R.string.label_approval));
        approvalAdapter.setOnItemClickListener(onItemClickListener);
        approvalRecyclerView.setAdapter(approvalAdapter);
        return view;
    }

    /**
     * subscribe method
     *
     * @param event event string is posted
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Any other posted string is ignored.
        if (event.equals("ReportListRefresh")) {
            fetchApproval();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        toolbarTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        // Refetches on every resume, including on return from the detail screen.
        fetchApproval();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
