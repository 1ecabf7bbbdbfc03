/*
 * Shows the user's expenses as a list that can be narrowed by a status filter and searched by
 * category name. Each time the fragment resumes it refetches the full list into expenseList, and
 * searchAndFilter then rebuilds resultObjList from it, sorts it by date and hands it to the
 * adapter. The toolbar title text doubles as the current status filter: performExpenseFilter
 * writes it and searchAndFilter reads it back. Swiping a row offers add-to-report or delete, while
 * selection mode lets several unreported expenses be picked. The chosen report comes back through
 * onActivityResult, which links the ids, updates their local status and refilters.
 */
package com.quavorio.eclaims.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.ExpenseAdapter;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.models.Category;
import com.quavorio.eclaims.models.Expense;
import com.quavorio.eclaims.models.ExpenseDetail;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.responses.ServerResponse;
import com.quavorio.eclaims.network.retrofithelper.ExpenseApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.ReportApiRetrofitHelper;
import com.quavorio.eclaims.ui.activities.ExpenseDetailActivity;
import com.quavorio.eclaims.ui.activities.SaveExpenseActivity;
import com.quavorio.eclaims.ui.activities.SelectReportActivity;
import com.quavorio.eclaims.utilities.FilterDialog;
import com.quavorio.eclaims.utilities.SwipeController;
import com.quavorio.eclaims.utilities.SwipeControllerActions;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.StatusUtil;
import com.quavorio.eclaims.utilities.tool.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class ExpenseFragment extends Fragment {

    /**
     * Action string passed to linkUnlinkReport, so linkReport attaches the expenses to the report
     * rather than detaching them.
     */
    private static final String LINK = "link";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_sub_title)
    TextView toolbarSubTitle;
    @BindView(R.id.toolbar_select)
    TextView toolbarSelect;
    @BindView(R.id.toolbar_add_to_report)
    TextView toolbarAddToReport;
    @BindView(R.id.toolbar_cancel)
    TextView toolbarCancel;
    @BindView(R.id.img_badge)
    ImageView imgBadge;
    @BindView(R.id.expense_list)
    RecyclerView expenseRecyclerView;
    @BindView(R.id.fabAddExpense)
    FloatingActionButton fabAddExpense;
    @BindView(R.id.fabFilter)
    FloatingActionButton fabFilter;
    @BindView(R.id.fabFrameLayout)
    FrameLayout fabFrameLayout;
    @BindView(R.id.searchEditText)
    EditText searchEdt;
    @BindView(R.id.cancelTV)
    TextView cancelTxt;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.vNoData)
    View vNoData;
    @BindView(R.id.srlExpense)
    SwipeRefreshLayout srlExpense;
    @BindView(R.id.primaryLayout)
    RelativeLayout primaryLayout;

    /**
     * Status name taken from the "filter_status" argument. It stays null when the no-argument
     * newInstance was used, and linkReport and searchAndFilter branch on that null.
     */
    private String filterStatusString;
    /**
     * Kept as a field so that onFilterSelected can dismiss the dialog after a status is picked.
     */
    private FilterDialog filterDialog;
    private ExpenseAdapter expenseAdapter;
    /**
     * Full server list, replaced wholesale on each successful fetch. updateStatus edits statuses
     * in it between fetches.
     */
    private List<Expense> expenseList = new ArrayList<>();
    /**
     * Filtered, date-sorted subset last passed to the adapter. Click and swipe positions are
     * indexes into this list, so it must match what the adapter shows.
     */
    private List<Expense> resultObjList = new ArrayList<>();
    /**
     * Title saved on entering selection mode and restored by exitSelectionMode.
     */
    private String lastestFilterString;
    public static final int REQUEST_CODE = 201;
    /**
     * True while selection mode is on. performExpenseFilter checks it to keep the filter badge
     * hidden.
     */
    private boolean isClickSelect = false;
    /**
     * Reset to false only at the start of fetchExpense. searchAndFilter sets it once any
     * unreported expense passes the filters, so it stays true across later refilters until the
     * next fetch.
     */
    private boolean isUnreportExpenseExist = false;

    public ExpenseFragment() {
    }

    /**
     * The arguments bundle is empty, so filterStatusString stays null and the fragment starts
     * unfiltered.
     */
    public static ExpenseFragment newInstance() {
        Bundle bundle = new Bundle();

        ExpenseFragment expenseFragment = new ExpenseFragment();
        expenseFragment.setArguments(bundle);

        return expenseFragment;
    }

    /**
     * Stores the status under "filter_status", which onCreateView reads back to set the title and
     * toolbar buttons.
     */
    public static ExpenseFragment newInstance(String filterStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("filter_status", filterStatus);

        ExpenseFragment expenseFragment = new ExpenseFragment();
        expenseFragment.setArguments(bundle);

        return expenseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_expense, container, false);
        // Fills every @BindView field from rootView. It must run before any of those views is
        // touched below.
        ButterKnife.bind(this, rootView);

        if (getArguments() != null) {
            filterStatusString = getArguments().getString("filter_status");
            if (filterStatusString != null) {
                toolbarTitle.setText(filterStatusString);

                // The comparison ignores case. Only the unreported filter shows the subtitle and
                // the Select button, because only unreported expenses can be added to a report.
                if (filterStatusString.equalsIgnoreCase("unreported")){
                    toolbarSubTitle.setVisibility(View.VISIBLE);
                    toolbarSelect.setVisibility(View.VISIBLE);
                } else {
                    toolbarSubTitle.setVisibility(View.GONE);
                    toolbarAddToReport.setVisibility(View.GONE);
                }
            }
        }

        srlExpense.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark)
        );

        // Listeners are attached before the adapter exists. Those that reach the adapter go
        // through null checks or run only after user input.
        setupListeners();

        expenseAdapter = new ExpenseAdapter(getContext());
        expenseRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        expenseRecyclerView.setAdapter(expenseAdapter);

        // The position indexes resultObjList, which is the list most recently given to the
        // adapter.
        expenseAdapter.setOnItemClickListener(position -> openExpenseDetail(position));

        addSwipeController();

        return rootView;
    }

    /**
     * Attaches the swipe controller to the list through an ItemTouchHelper. It also registers an
     * item decoration whose onDraw hands each frame's canvas to the controller, so the controller
     * can paint during swipes.
     */
    private void addSwipeController()
    {
        final SwipeController swipeController = new SwipeController(new SwipeControllerActions()
        {
            @Override
            public void onAddToReport(int position)
            {
                // Sends the single swiped id under the same extras as the toolbar add-to-report
                // path. Both paths start SelectReportActivity from the host activity with
                // REQUEST_CODE.
                Intent intent = new Intent(getActivity(), SelectReportActivity.class);
                intent.putExtra("SELECT_TYPE", "SELECT_REPORT");
                ArrayList<String> expenseIds = new ArrayList<>();
                expenseIds.add(resultObjList.get(position).expenseId);
                intent.putStringArrayListExtra("EXPENSE_IDS", expenseIds);
                getActivity().startActivityForResult(intent, REQUEST_CODE);
            }

            @Override
            public void onDelete(final int position)
            {
                // Asks for confirmation first. Cancelling the dialog leaves the expense untouched.
                ViewUtils.showAlertDialog(getActivity(),
                        getString(R.string.do_you_want_to_delete_this_expense),
                        getString(R.string.confirm),
                        getString(R.string.cancel),
                        which -> {
                            if (which == Constants.EVENT_CONFIRM) {
                                // The id is looked up in resultObjList when the dialog choice is
                                // made. Only the confirm choice deletes.
                                String expenseId = resultObjList.get(position).expenseId;
                                deleteExpense(expenseId);
                            }
                        });
            }
        });
        ItemTouchHelper itemTouchhelper =
                new ItemTouchHelper(swipeController);
        itemTouchhelper.attachToRecyclerView(expenseRecyclerView);

        expenseRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
            {
                swipeController.onDraw(c);
            }
        });
    }

    /**
     * Called from the search text watcher, so the list is refiltered on every edit of the search
     * box.
     */
    private void checkAndSetExpenseResultsBySearchString() {
        searchAndFilter();
    }

    /**
     * On success the whole list is refetched rather than removing one row, which keeps
     * resultObjList positions in step with the server. On failure only a toast is shown.
     */
    private void deleteExpense(String expenseId) {
        ExpenseApiRetrofitHelper.deleteExpense(getActivity(), expenseId, new ServerResponseCallback() {
            @Override
            public void onFail(String errorMessage) {
                Log.e("onFail", "OK");
                toast(errorMessage);
            }

            @Override
            public void onConnectionFailure(String connectionMessage) {
                Log.e("onConnectionFailure", "OK");
                toast(connectionMessage);
            }

            @Override
            public void onSuccess(Object obj) {
                toast(getActivity().getString(R.string.successfully_deleted));
                fetchExpense();
            }
        });
    }

    /**
     * Opens the detail screen in update mode, passing the expense id and its mileage flag. The
     * position must be valid for resultObjList.
     */
    private void openExpenseDetail(int position) {
        Expense selectedExpense = resultObjList.get(position);

        Intent intent = new Intent(getActivity(), ExpenseDetailActivity.class);
        intent.putExtra("MODELFLAG", Constants.MODELFLAG_UPDATE);
        intent.putExtra("DATA", selectedExpense.expenseId);
        Log.e("TAG", "onCreateView: "+ selectedExpense.expenseId +", "+selectedExpense.isMileage );
        intent.putExtra("mileage_expense", selectedExpense.isMileage);
        getActivity().startActivity(intent);
    }

    /**
     * Every callback stops the refresh spinner. On failure expenseList and resultObjList keep
     * their previous contents, so the old list stays on screen.
     */
    private void fetchExpense() {
        isUnreportExpenseExist = false;
        setRefreshing(true);
        ExpenseApiRetrofitHelper
                .retrieveExpense(getContext(), new ServerResponseCallback() {
                    @Override
                    public void onFail(String errorMessage) {
                        setRefreshing(false);
                    }

                    @Override
                    public void onConnectionFailure(String connectionMessage) {
                        setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(Object returnedObj) {
                        setRefreshing(false);
                        expenseList = new ArrayList<>();
                        // Round-trips the untyped response object through JSON so that Gson can
                        // parse it as a typed list of Expense.
                        String json = new Gson().toJson(returnedObj);
                        ArrayList<Expense> responseExpenses = new Gson().fromJson(json, new TypeToken<List<Expense>>() {}.getType());
                        // Each parsed item is rebuilt through the constructor using only the
                        // listed fields. categoryName is filled in later by searchAndFilter.
                        for (Expense responseExpense : responseExpenses) {
                            Expense expense = new Expense(responseExpense.expenseId, responseExpense.date, responseExpense.amount, responseExpense.status, responseExpense.categoryId, responseExpense.currencyId, responseExpense.hasPolicyViolation, responseExpense.hasAttachment,responseExpense.isMileage);
                            expenseList.add(expense);
                        }
                        Log.e("TAG", "onSuccess: isEmpty "+expenseList.isEmpty());
                        if (expenseList.isEmpty()){
                            // The callback can arrive after the fragment has detached, and
                            // showNoDataLayout and searchAndFilter need getActivity().
                            if (getContext() != null) {
                                showNoDataLayout(true);
                            }
                        } else {
                            if (getContext() != null) {
                                showNoDataLayout(false);
                            }
                        }
                        // status -1 marks an unreported expense
                        for (Expense expense : expenseList) {
                            // Select becomes visible at the first unreported expense and the loop
                            // stops there, while each earlier expense hides it. For example,
                            // statuses [approved, unreported] hide and then show it. An empty list
                            // leaves its visibility as it was, and searchAndFilter may override it
                            // afterwards.
                            if (expense.status == Constants.ExpenseStatus.UNREPORTED) {
                                toolbarSelect.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                toolbarSelect.setVisibility(View.GONE);
                            }
                        }

                        // Skipped when detached, because searchAndFilter needs getActivity() for
                        // category lookup and strings.
                        if (getContext() != null) {
                            searchAndFilter();
                        }
                    }
                });
    }

    private void setupListeners() {
        //Click Add Expense
        fabAddExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                openCreateExpense(view);
            }
        });

        fabFilter.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        onFilterClicked(view);
                    }
                }
        );

        //Click Cancel
        cancelTxt.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        clearSearch(v);
                    }
                }
        );

        searchEdt.setOnFocusChangeListener(new View.OnFocusChangeListener()
                {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus)
                    {
                        updateCancelVisibility(v, hasFocus);
                    }
                }
        );

        // beforeTextChanged shows Cancel on any edit. afterTextChanged hides it again if the box
        // ended up empty, then refilters with the new text.
        searchEdt.addTextChangedListener(new TextWatcher()
                {
                    public void afterTextChanged(Editable s)
                    {
                        if (s.toString().equalsIgnoreCase("")) {
                            cancelTxt.setVisibility(View.GONE);
                        } else {
                            cancelTxt.setVisibility(View.VISIBLE);
                        }

                        checkAndSetExpenseResultsBySearchString();
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {
                        cancelTxt.setVisibility(View.VISIBLE);
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {}
                }
        );

        toolbarAddToReport.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        onAddToReportClicked(view);
                    }
                }
        );

        toolbarSelect.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        enterSelectionMode(view);
                    }
                }
        );

        toolbarCancel.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        exitSelectionMode(view);
                    }
                }
        );

        // Pull-to-refresh runs the same fetch as onResume.
        srlExpense.setOnRefreshListener(() -> fetchExpense());
    }

    private void onFilterClicked(View view) {
        populateFilterDialog();
    }

    private void populateFilterDialog() {
        // A new dialog is built on each click. Picking a status calls onFilterSelected with that
        // status.
        filterDialog = new FilterDialog(getContext(), status -> onFilterSelected(status), false);
        filterDialog.setCanceledOnTouchOutside(true);
        filterDialog.show();
    }

    /**
     * Picking a filter leaves selection mode. It closes the adapter's selection, hides Cancel and
     * Add to report, shows Select, then applies the filter and closes the dialog.
     */
    private void onFilterSelected(String filterStatus) {
        expenseAdapter.closeSelectionMode();
        toolbarCancel.setVisibility(View.GONE);
        toolbarAddToReport.setVisibility(View.GONE);
        toolbarSelect.setVisibility(View.VISIBLE);

        performExpenseFilter(filterStatus);
        filterDialog.dismiss();
    }

    private void onAddToReportClicked(View view) {
        if (expenseAdapter != null) {
            // Opens report selection only when at least one expense is selected. With nothing
            // selected it shows a toast instead.
            if (!expenseAdapter.getSelectedExpenseIds().isEmpty()) {
                Intent intent = new Intent(getActivity(), SelectReportActivity.class);
                intent.putExtra("SELECT_TYPE", "SELECT_REPORT");
                intent.putStringArrayListExtra("EXPENSE_IDS", expenseAdapter.getSelectedExpenseIds());
                getActivity().startActivityForResult(intent, REQUEST_CODE);
            } else {
                Toast.makeText(getActivity(), "No selected expense is found. Please select first.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void enterSelectionMode(View view) {
        toolbarSelect.setVisibility(View.GONE);
        toolbarAddToReport.setVisibility(View.VISIBLE);
        toolbarCancel.setVisibility(View.VISIBLE);
        // The title is saved before performExpenseFilter overwrites it, so that exitSelectionMode
        // can restore the earlier filter.
        lastestFilterString = toolbarTitle.getText().toString();
        // Set before performExpenseFilter runs so that the badge stays hidden while selecting.
        isClickSelect = true;

        if (expenseAdapter != null) {
            expenseAdapter.setSelectionMode();
            // Narrows the list to expenses whose status string matches "Unreported", ignoring
            // case.
            performExpenseFilter("Unreported");
        }

        //No add Expense button
        fabFrameLayout.setVisibility(View.GONE);
    }

    private void exitSelectionMode(View view) {
        toolbarSelect.setVisibility(View.VISIBLE);
        toolbarAddToReport.setVisibility(View.GONE);
        toolbarCancel.setVisibility(View.GONE);

        imgBadge.setVisibility(View.GONE);
        toolbarTitle.setText(lastestFilterString);
        if (expenseAdapter != null) {
            isClickSelect = false;
            expenseAdapter.clearData();
            expenseAdapter.closeSelectionMode();

            // A saved title equal to the expenses string means no status filter was active, so
            // "All" is applied. Otherwise the saved status is reapplied.
            if (lastestFilterString.equals(getActivity().getString(R.string.expenses))){
                performExpenseFilter("All");
            } else {
                performExpenseFilter(lastestFilterString);
            }
        }

        //Can Add Expense again
        fabFrameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The toolbar title is the filter state. "All" sets the label_expense title and hides the
     * badge and subtitle, while any other status becomes the title itself. Status filtering is off
     * only while the title reads exactly "Expenses" (see isFilterable).
     */
    private void performExpenseFilter(String filterStatus) {

        // Clearing a non-empty search box fires the text watcher, which refilters while the title
        // still holds the old filter. The searchAndFilter call at the end filters again with the
        // new title.
        searchEdt.getText().clear();

        //update toolbar title and show or hide filter icon
        if (toolbarTitle != null){
            if (filterStatus.equals("All")){
                imgBadge.setVisibility(View.GONE);
                toolbarTitle.setText(getActivity().getString(R.string.label_expense));
                toolbarSubTitle.setVisibility(View.GONE);
            } else {
                imgBadge.setVisibility(View.VISIBLE);
                toolbarTitle.setText(filterStatus);
                toolbarSubTitle.setVisibility(View.VISIBLE);
            }
        }

        if (isClickSelect){
            // In selection mode the badge stays hidden whatever filter was applied.
            imgBadge.setVisibility(View.GONE);
        }

        searchAndFilter();
    }

    private void updateCancelVisibility(View v, boolean hasFocus) {
        if (hasFocus) {
            cancelTxt.setVisibility(View.VISIBLE);
        } else {
            cancelTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Setting empty text fires the text watcher, which hides Cancel and refilters with no search
     * term.
     */
    private void clearSearch(View v) {
        ViewUtils.hideKeyboard(getActivity());

        searchEdt.setText("");
        searchEdt.clearFocus();
        cancelTxt.setVisibility(View.GONE);
    }

    private boolean isSearchable() {
        // True whenever the search box holds any text, including spaces only.
        return !searchEdt.getText().toString().equals("");
    }

    private boolean isFilterable() {
        // Case-sensitive comparison with the literal "Expenses". For example, a title "Approved"
        // enables filtering, and only expenses whose status string equals "approved", ignoring
        // case, are kept.
        return !toolbarTitle.getText().toString().equals("Expenses");
    }

    private void openCreateExpense(View view) {
        Intent intent = new Intent(getContext(), SaveExpenseActivity.class);
        gotoActivity(intent);
    }

    /**
     * Every intent sent through here is marked MODELFLAG_CREATE, so the target opens in create
     * mode. It is started from the fragment, not for a result.
     */
    private void gotoActivity(Intent intent) {
        intent.putExtra("MODELFLAG", Constants.MODELFLAG_CREATE);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // REQUEST_CODE is the code used by both the swipe and the toolbar paths that open
        // SelectReportActivity. Both put their ids under "EXPENSE_IDS", which is read back here.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
            expenseAdapter.closeSelectionMode();
            updateToolbarVisibilities(true, false);

            Report report = (Report) data.getSerializableExtra("DATA");
            ArrayList<String> expenseIds = data.getStringArrayListExtra("EXPENSE_IDS");
            linkReport(report.getReportId(), expenseIds);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On failure the message is toasted and clearData is called on the adapter. On success the
     * local statuses are updated and the current filter is reapplied.
     */
    private void linkReport(String reportId, final List<String> expenseIds) {
        ReportApiRetrofitHelper.linkUnlinkReport(getContext(), reportId, expenseIds, LINK, new ServerResponseCallback() {
            @Override
            public void onFail(String errorMessage) {
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                expenseAdapter.clearData();
            }

            @Override
            public void onConnectionFailure(String connectionMessage) {
                Toast.makeText(getActivity(), connectionMessage, Toast.LENGTH_SHORT).show();
                expenseAdapter.clearData();
            }

            @Override
            public void onSuccess(Object o) {
                // The response is unwrapped only when it is a Response. Otherwise no status is updated,
                // but the list is still refiltered below.
                if (o instanceof Response) {
                    Response actualResponse = (Response) o;
                    ServerResponse serverResponse = (ServerResponse) actualResponse.body();
                    Toast.makeText(getActivity(), "Success", Toast.LENGTH_SHORT).show();

                    if (serverResponse.data != null) {
                        if (serverResponse.data instanceof Report) {
                            Report report = (Report) serverResponse.data;
                            // Starts as UNREPORTED. For each report expense whose id is among
                            // expenseIds, status takes that expense's status, so the last match in
                            // report order wins and that one value is applied to every id. For
                            // example, report [A:1, B:2] with ids [A, B] sets both to 2. If
                            // nothing matches, the ids stay UNREPORTED.
                            int status = Constants.ExpenseStatus.UNREPORTED;
                            for (ExpenseDetail expense : report.getExpenses()) {
                                for (String expenseId : expenseIds) {
                                    if (expense.getExpenseId().equals(expenseId)) {
                                        status = expense.getStatus();
                                    }
                                }
                            }
                            updateStatus(expenseIds, status);
                        }
                    }
                }

                // Brings back the add button that enterSelectionMode hid.
                fabFrameLayout.setVisibility(View.VISIBLE);

                // Reapplies the fragment's own status filter when one was given. Otherwise it
                // returns to "All" and calls clearData on the adapter.
                if (filterStatusString != null){
                    performExpenseFilter(filterStatusString);
                } else {
                    performExpenseFilter("All");
                    expenseAdapter.clearData();
                }
            }
        });
    }

    /**
     * Add to report follows the cancel flag, so the two appear together only in selection mode.
     */
    private void updateToolbarVisibilities(boolean select, boolean cancel) {
        toolbarSelect.setVisibility(select ? View.VISIBLE : View.GONE);
        toolbarCancel.setVisibility(cancel ? View.VISIBLE : View.GONE);
        toolbarAddToReport.setVisibility(cancel ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds resultObjList from expenseList on every call. An expense is dropped if a status
     * filter is active and its status string differs from the title, ignoring case. It is also
     * dropped if search text is present and the category name does not contain it, ignoring case;
     * for example, "tax" keeps a "Taxi" category. An expense with no category gets the name "", so
     * any non-empty search drops it.
     */
    private void searchAndFilter() {
        resultObjList.clear();

        String lastestTitle = toolbarTitle.getText().toString();
        String searchString = searchEdt.getText().toString();
        for (Expense expense : expenseList) {
            String expenseStatus = StatusUtil.getExpenseStatusString(expense.status);
            Category category = DataUtils.getCategory(getActivity(), expense.categoryId);
            String categoryName = category == null ? "" : category.getName();

            if (isFilterable() && !lastestTitle.equalsIgnoreCase(expenseStatus)) {
                continue;
            }
            if (isSearchable() && !categoryName.toLowerCase().contains(searchString.toLowerCase())) {
                continue;
            }
            if (!isUnreportExpenseExist && expense.status == Constants.ExpenseStatus.UNREPORTED) {
                isUnreportExpenseExist = true;
            }
            // Written onto the same Expense object that expenseList holds, so the name persists
            // until the next fetch rebuilds the list.
            expense.categoryName = categoryName;
            resultObjList.add(expense);
        }

        // The empty-state view appears only when nothing matched and the search box is empty. A
        // search with no matches shows an empty list and keeps the search bar visible so it can be
        // cleared.
        showNoDataLayout(resultObjList.isEmpty() && searchString.isEmpty());
        updateExpenseData();
        if (isUnreportExpenseExist) {
            // Once an unreported expense has been seen since the last fetch, the current results
            // and title decide whether Select shows. Otherwise it stays hidden.
            updateSelectBtnVisibility(resultObjList, lastestTitle);
        } else {
            toolbarSelect.setVisibility(View.GONE);
        }


        // With a fragment-level filter, the badge hides when the title is the expenses string and
        // shows when it matches that filter. Any other title leaves it as it was. Without one, any
        // title other than the expenses string shows the badge.
        if(filterStatusString != null){
            if(lastestTitle.equalsIgnoreCase(getActivity().getString(R.string.expenses))){
                imgBadge.setVisibility(View.GONE);
            }else if (lastestTitle.equalsIgnoreCase(filterStatusString)){
                imgBadge.setVisibility(View.VISIBLE);
            }
        } else {
            if (lastestTitle.equalsIgnoreCase(getActivity().getString(R.string.expenses))){
                imgBadge.setVisibility(View.GONE);
            } else {
                imgBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateExpenseData() {
        if (expenseAdapter != null) {
            // Sorts in place, so resultObjList indexes follow date order, matching the positions
            // the adapter reports.
            Collections.sort(resultObjList, new Expense.SortbyDate());
            expenseAdapter.setExpenseList(resultObjList);
        }
    }

    private void updateSelectBtnVisibility(List<Expense> resultObjList, String lastestTitle) {
        // Select shows only when there are results, the title is "expenses" or "unreported"
        // ignoring case, and Add to report is not on screen, that is, outside selection mode.
        if (!resultObjList.isEmpty() && (lastestTitle.equalsIgnoreCase("expenses") || lastestTitle.equalsIgnoreCase("unreported")) && !toolbarAddToReport.isShown()) {
            toolbarSelect.setVisibility(View.VISIBLE);
        } else {
            toolbarSelect.setVisibility(View.GONE);
        }
    }

    private void setRefreshing(boolean refreshing)
    {
        // Calls setRefreshing only when the state actually changes.
        if (srlExpense.isRefreshing() != refreshing) {
            srlExpense.setRefreshing(refreshing);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Refetches on every resume, so returning from the detail or create screens reloads the
        // list.
        fetchExpense();
    }

    /**
     * Sets the given status on each expenseList entry whose id appears in the list, so a refilter
     * shows the change without a refetch. Duplicate ids just assign the same value again.
     */
    private void updateStatus(List<String> selectedExpenseIds, int status) {
        for (Expense allExpense: expenseList) {
            for (String selectedExpenseId: selectedExpenseIds) {
                if (selectedExpenseId.equals(allExpense.expenseId)) {
                    allExpense.status = status;
                }
            }
        }
    }

    /**
     * Needs an attached activity for its strings, which is why fetchExpense checks getContext()
     * before calling it. With search text present the search bar stays visible so the empty result
     * can be cleared.
     */
    private void showNoDataLayout(boolean isShow) {
        if (isShow) {
            vNoData.setVisibility(View.VISIBLE);
            toolbarSelect.setVisibility(View.GONE);
            tvNoData.setText(getActivity().getString(R.string.no_data_text, getActivity().getString(R.string.expense_small)));
            ivNoData.setImageResource(R.drawable.expense_and_report_no_data_icon);
            expenseRecyclerView.setVisibility(View.GONE);

            if (searchEdt.getText().toString().length() > 0) {
                searchLayout.setVisibility(View.VISIBLE);
            } else {
                searchLayout.setVisibility(View.GONE);
            }
        } else {
            expenseRecyclerView.setVisibility(View.VISIBLE);
            vNoData.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
        }
    }

    private void toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

}
