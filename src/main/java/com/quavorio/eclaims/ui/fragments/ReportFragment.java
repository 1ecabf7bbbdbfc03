/*
 * Shows the user's expense reports in a swipe-to-refresh list that can be narrowed by a status
 * filter and a title search. fetchReport loads the list from the server into mReportList and into
 * the App-wide report dictionary. searchAndFilter then copies the matching entries into
 * resultObjList, which the adapter displays and item clicks index into. The active status filter
 * lives only as the toolbar title text, so performReportFilter, the "filter_status" argument read
 * in onCreateView, and isFilterable all communicate through that text. Reports are fetched again
 * on every resume, on a swipe, and when a "ReportListRefresh" string arrives on the EventBus.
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.App;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.ReportAdapter;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.retrofithelper.ReportApiRetrofitHelper;
import com.quavorio.eclaims.ui.activities.AddEditReportActivityNew;
import com.quavorio.eclaims.ui.activities.ReportDetailActivityNew;
import com.quavorio.eclaims.utilities.MoreOptionsDialog;
import com.quavorio.eclaims.utilities.tool.StatusUtil;
import com.quavorio.eclaims.utilities.tool.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class  ReportFragment extends Fragment {
	@BindView(R.id.toolbar_select) TextView toolbar_select;
	@BindView(R.id.toolbar_sub_title) TextView toolbarSubTitle;

	@BindView(R.id.search_layout) LinearLayout searchLayout;
	@BindView(R.id.fab_add_report) FloatingActionButton fab_add_report;
	@BindView(R.id.toolbar_title) TextView toolbar_title;
	@BindView(R.id.txt_cancel) TextView txt_cancel;
	@BindView(R.id.report_recyclerview) RecyclerView report_recyclerview;
	@BindView(R.id.edt_search) EditText edt_search;
	@BindView(R.id.filter) FloatingActionButton fab_filter;
	@BindView(R.id.srl_report) SwipeRefreshLayout srlReport;
	@BindView(R.id.img_badge) ImageView img_badge;
		@BindView(R.id.no_data_layout) View vNoData;
		@BindView(R.id.primary_layout)
		RelativeLayout primaryLayout;
		@BindView(R.id.iv_no_data) ImageView ivNoData;
		@BindView(R.id.tv_no_data) TextView tvNoData;

	/**
	 * Created in onCreateView before setupListeners, which attaches the item click handler to it.
	 */
	private ReportAdapter reportAdapter;
	private String filterStatusString;
	/**
	 * Full list from the last successful fetch; it is cleared at the start of each onSuccess
	 * before being refilled.
	 */
	private List<Report> mReportList = new ArrayList<>();
	/**
	 * Subset of mReportList that passed the current filter and search; adapter positions index
	 * into this list, so onReportItemClicked reads from it.
	 */
	private List<Report> resultObjList = new ArrayList<>();
	private MoreOptionsDialog filterDialog;
	/**
	 * Entries shown in the filter dialog. "Cancel" only closes the dialog, and "All" resets the
	 * title to the reports heading; any other entry becomes the title and so the status filter.
	 */
	private List<String> options = Arrays.asList("All", "Unsubmitted", "Submitted",  "Approved", "Rejected", "Reimbursed", "Cancel");



	public ReportFragment() {
		// Required empty public constructor
	}


	/**
	 * Called from the search TextWatcher, so every edit to the search text reruns the filter over
	 * the already fetched list.
	 */
	private void checkAndSetReportResultsBySearchString() {
		searchAndFilter();
	}

	/**
	 * The match on "cancel" ignores case and skips filtering. The dialog is dismissed either way;
	 * it relies on filterDialog having been set by populateFilterDialog.
	 */
	private void onFilterOptionSelected(String item) {
		if (!item.equalsIgnoreCase("cancel")) {
			performReportFilter(item);
		}
		filterDialog.dismiss();
	}

	/**
	 * gotoActivity adds the create-mode flag, so the add/edit screen opens for a new report.
	 */
	private void onAddReportClicked(View v) {
			gotoActivity(new Intent(getContext(), AddEditReportActivityNew.class));
	}

	/**
	 * The spinner is turned on here, and each of the three callback paths turns it off again.
	 */
	private void fetchReport(){
		setRefreshing(true);
		ReportApiRetrofitHelper.retrieveReport(getContext(), new ServerResponseCallback() {
			@Override
			public void onConnectionFailure(String anError) {
				if (getActivity() != null)
					Toast.makeText(getActivity(), anError, Toast.LENGTH_SHORT).show();
				setRefreshing(false);
			}

			@Override
			public void onFail(String anErrorResponse) {
				if (getActivity() != null)
					Toast.makeText(getActivity(), anErrorResponse, Toast.LENGTH_SHORT).show();
				setRefreshing(false);
			}

			@Override
			public void onSuccess(Object anSuccessResponse) {
				mReportList.clear();
				Gson gson = new Gson();
				// The callback hands back an untyped Object, so it is serialised to JSON and
				// parsed again to get a typed List<Report>.
				String jsonResponse = gson.toJson(anSuccessResponse);
				List<Report> reportList = gson.fromJson(jsonResponse, new TypeToken<List<Report>>(){}.getType());
				// showNoDataLayout calls getActivity().getString, so it is skipped once the
				// fragment has lost its host.
				if (getContext() != null) {
					showNoDataLayout(reportList.isEmpty());
				}
				if (reportList.size() > 0) {
					for (int i = 0; i < reportList.size(); i++) {
						mReportList.add(reportList.get(i));
						// Because mReportList was cleared above, index i here is the same report
						// as reportList.get(i). The dictionary is keyed by report id, so a
						// repeated id keeps the later report.
						App.getInstance().reportDictionary.put(mReportList.get(i).getReportId(), mReportList.get(i));
					}
					if (getActivity() != null) {
						searchAndFilter();
					}
				}
				setRefreshing(false);
			}
		});
	}

	/**
	 * Every intent passed in is marked as create mode; the add-report button is the only caller.
	 */
	private void gotoActivity(Intent intent) {
		intent.putExtra("MODELFLAG", Constants.MODELFLAG_CREATE);
		startActivity(intent);
	}

	private void onFilterClicked(View v) {
		populateFilterDialog();
	}

	/**
	 * The title holds either a heading ("Reports" or "All Company Reports") or a status name. Any
	 * other title text counts as an active status filter.
	 */
	private boolean isFilterable() {
		return !toolbar_title.getText().toString().equals("Reports") &&
				!toolbar_title.getText().toString().equals("All Company Reports");
	}

	private boolean isSearchable(){
		return !edt_search.getText().toString().equals("");
	}
	/**
	 * Setting the text to empty fires afterTextChanged, which reruns searchAndFilter with no
	 * search term.
	 */
	private void onCancelSearchClicked(View v) {
		ViewUtils.hideKeyboard(getActivity());
		edt_search.setText("");
		edt_search.clearFocus();
		txt_cancel.setVisibility(View.GONE);
	}

	/**
	 * The cancel label follows focus, so it shows while the user is typing in the search box.
	 */
	private void onSearchFocusChanged(View v, boolean hasFocus) {
		int visibleOrGone = hasFocus? View.VISIBLE : View.GONE;
		txt_cancel.setVisibility(visibleOrGone);
	}

	/**
	 * The position must refer to resultObjList as last handed to the adapter. approvalOption false
	 * opens the detail screen without approval actions.
	 */
	private void onReportItemClicked(int position) {
		Intent intent = new Intent(getContext(), ReportDetailActivityNew.class);
		intent.putExtra("DATA", resultObjList.get(position));
		intent.putExtra("approvalOption", false);
		getActivity().startActivity(intent);
	}

	public static ReportFragment newInstance() {
		Bundle args = new Bundle();
		ReportFragment fragment = new ReportFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The status stored under "filter_status" becomes the initial toolbar title in onCreateView,
	 * and so the initial filter.
	 */
	public static ReportFragment newInstance(String filterStatusStr) {
		Bundle args = new Bundle();
		args.putString("filter_status", filterStatusStr);
		ReportFragment fragment = new ReportFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private void refreshReports() {
		fetchReport();
	}

	/**
	 * Clearing the search text first fires the TextWatcher, which filters once with the old title;
	 * the call at the end filters again with the new one. For example, choosing "Approved" shows
	 * the badge and subtitle and sets the title to "Approved", while "All" hides both and restores
	 * the reports heading.
	 */
	private void performReportFilter(String status) {
		edt_search.getText().clear();
		if(toolbar_title!=null) {
			if (status.equalsIgnoreCase("All") || status.equalsIgnoreCase("All Company Reports")) {
				img_badge.setVisibility(View.GONE);
				toolbarSubTitle.setVisibility(View.GONE);
				toolbar_title.setText(getString(R.string.reports));
			} else {
				img_badge.setVisibility(View.VISIBLE);
				toolbarSubTitle.setVisibility(View.VISIBLE);
				toolbar_title.setText(status);
			}
		}
		searchAndFilter();
	}

	private void populateFilterDialog() {
		filterDialog = new MoreOptionsDialog(getContext(), item -> {
			onFilterOptionSelected(item);
		}, options);
		filterDialog.setCanceledOnTouchOutside(true);
		filterDialog.show();
	}

	/**
	 * A report is kept only if it passes both tests, and && binds tighter than ||, so each test is
	 * checked on its own. For example, with the title "Approved" and the search "taxi", a report
	 * titled "Airport Taxi" whose status maps to "approved" is kept. The same title with a
	 * "Submitted" status is skipped. Both the status match and the title substring match ignore
	 * case.
	 */
	private void searchAndFilter(){
		resultObjList.clear();
		String status = toolbar_title.getText().toString();
		String nameSearchString  = edt_search.getText().toString();
		for (Report report : mReportList) {
			String expenseStatus = StatusUtil.getExpenseStatusString(report.getStatus());
				if (isFilterable() && !status.equalsIgnoreCase(expenseStatus) ||
						isSearchable() && !report.getTitle().toLowerCase().contains(nameSearchString.toLowerCase()))
					continue;
				resultObjList.add(report);
			}
			// The badge appears for any title other than the reports heading, including "All
			// Company Reports".
			if (!status.equals(getString(R.string.reports)))
				img_badge.setVisibility(View.VISIBLE);
			else
				img_badge.setVisibility(View.GONE);
			// With search text present, an empty result keeps the list area and search bar in
			// place instead of showing the no-data view, so the user can still edit the query.
			showNoDataLayout(resultObjList.isEmpty() && nameSearchString.isEmpty());
			updateRecyclerView();
		}

	/**
	 * Skips the call when the spinner is already in the requested state.
	 */
	private void setRefreshing(final boolean refreshing) {
		if (srlReport.isRefreshing() == refreshing) return;
		srlReport.setRefreshing(refreshing);
	}

	/**
	 * Setup all the event listeners
	 */
	private void setupListeners(){
		// Add Report
		fab_add_report.setOnClickListener(this::onAddReportClicked);

		// Filter
		fab_filter.setOnClickListener(this::onFilterClicked);

		// Cancel Search EditText
		txt_cancel.setOnClickListener(this::onCancelSearchClicked);

		// SearchEditText
		edt_search.setOnFocusChangeListener(this::onSearchFocusChanged);

		// SearchEditText TextChangedListener
		edt_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// The cancel label ends up visible only when text remains, overriding the VISIBLE
				// set in beforeTextChanged.
				txt_cancel.setVisibility(s.toString().equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
				checkAndSetReportResultsBySearchString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				txt_cancel.setVisibility(View.VISIBLE);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});

		// Handle Report Click
		reportAdapter.setOnItemClickListener(this::onReportItemClicked);

		// A swipe fetches the list from the server again, rather than just refiltering what is
		// cached.
		srlReport.setOnRefreshListener(() -> refreshReports());
	}

	/**
	 * With no data and an empty search, the search bar is hidden too and the method returns early.
	 * In every other case the search bar is shown.
	 */
	private void showNoDataLayout(boolean isVisible) {
		if (isVisible) {
			vNoData.setVisibility(View.VISIBLE);
			tvNoData.setText(getActivity().getString(R.string.no_data_text, getString(R.string.report_small)));
			ivNoData.setImageResource(R.drawable.expense_and_report_no_data_icon);
			report_recyclerview.setVisibility(View.GONE);
			if (edt_search.getText().toString().length() <= 0) {
				searchLayout.setVisibility(View.GONE);
				return;
			}
			} else {
				vNoData.setVisibility(View.GONE);
				report_recyclerview.setVisibility(View.VISIBLE);
			}
			searchLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * The null check only matters for calls made before onCreateView has built the adapter.
	 */
	private void updateRecyclerView() {
		if(reportAdapter != null) {
			reportAdapter.setReport(resultObjList);
		}
	}

	/**
	 * ButterKnife.bind must run first, because every later step touches bound views. The title
	 * starts as the reports heading and is replaced when a non-empty filter_status argument
	 * exists.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_report, container, false);
		ButterKnife.bind(this, rootView);
		// Registration here is paired with the unregister in onDestroyView, so events are received
		// only while the view exists.
		EventBus.getDefault().register(this);
		toolbar_title.setText(getString(R.string.reports));
		if(getArguments() != null ) {
			filterStatusString = getArguments().getString("filter_status");
			if (filterStatusString != null && !filterStatusString.equalsIgnoreCase("")) {
				toolbarSubTitle.setVisibility(View.VISIBLE);
				toolbar_title.setText(filterStatusString);
			} else
				toolbarSubTitle.setVisibility(View.GONE);
		}
		reportAdapter = new ReportAdapter(getActivity(), false);
		setupListeners();
		report_recyclerview.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        report_recyclerview.setAdapter(reportAdapter);
		toolbar_select.setVisibility(View.GONE);
		srlReport.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
				ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
		return rootView;
	}

	/**
	 * Fetching on every resume reloads the list after returning from the add or detail screens.
	 */
	@Override
	public void onResume() {
		super.onResume();
		fetchReport();
	}

	/**
	 * Every String posted on the default bus arrives here on the main thread; only
	 * "ReportListRefresh" triggers a fetch.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final String eventName) {
		if (eventName.equals("ReportListRefresh")) {
			fetchReport();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

}
