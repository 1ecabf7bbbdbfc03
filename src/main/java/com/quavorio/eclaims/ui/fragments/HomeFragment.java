/*
 * Shows a home dashboard with the signed-in user's name and photo, counts of unreported expenses,
 * unsubmitted reports and approved-or-submitted approvals, and a preview of up to three expenses
 * or reports in one shared RecyclerView. Every onResume starts a chain of callbacks. The report
 * fetch, on success, starts the expense fetch, which starts the approval fetch when approval
 * access is on. Each success replaces its list, recounts it and refreshes its views. The isReport
 * flag picks which adapter the RecyclerView shows, and the two tab labels flip it. Buttons open
 * the creation, detail, notification and approval screens, and the camera button first asks for
 * storage and camera permissions.
 */
package com.quavorio.eclaims.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.NetworkImageView;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.ExpenseAdapter;
import com.quavorio.eclaims.adapters.ReportAdapter;
import com.quavorio.eclaims.callbacks.ChangeBottomNavigationTabCallBack;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.interfaces.HomeFragmentListener;
import com.quavorio.eclaims.models.Expense;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.models.ReportObj;
import com.quavorio.eclaims.models.User;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.retrofithelper.ApprovalApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.ExpenseApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.ReportApiRetrofitHelper;
import com.quavorio.eclaims.ui.activities.AddEditReportActivityNew;
import com.quavorio.eclaims.ui.activities.ApprovalActivity;
import com.quavorio.eclaims.ui.activities.CreateReceiptActivity;
import com.quavorio.eclaims.ui.activities.ExpenseDetailActivity;
import com.quavorio.eclaims.ui.activities.NotificationActivity;
import com.quavorio.eclaims.ui.activities.ReportDetailActivityNew;
import com.quavorio.eclaims.ui.activities.SaveExpenseActivity;
import com.quavorio.eclaims.utilities.ImageRequester;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.StatusUtil;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.noDataView)
    View noDataView;

    @BindView(R.id.no_expense_unreported_txt)
    TextView txtNoOfUnreportedExpense;

    @BindView(R.id.no_report_unsubmitted_txt)
    TextView txtNoOfUnsubmittedReport;

    @BindView(R.id.no_report_approved_txt)
    TextView txtNoOfApprovedReport;

    @BindView(R.id.add_expense)
    FloatingActionButton fabAddExpense;

    @BindView(R.id.add_report)
    FloatingActionButton fabAddReport;

    @BindView(R.id.home_recyclerview)
    RecyclerView homeRecyclerview;

    @BindView(R.id.expense)
    TextView expense;

    @BindView(R.id.report)
    TextView report;

    @BindView(R.id.user_image)
    NetworkImageView userImageView;

    @BindView(R.id.unreported_expense_layout)
    LinearLayout unreportedExpenseLayout;

    @BindView(R.id.unsubmitted_report_layout)
    LinearLayout unsubmittedReportLayout;

    @BindView(R.id.pending_approval_layout)
    LinearLayout pendingApprovalLayout;

    @BindView(R.id.fab_camera)
    FloatingActionButton fab_camera;

    @BindView(R.id.ib_notification)
    ImageView ibNotification;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @BindView(R.id.rel_home_layout)
    RelativeLayout relHomeLayout;

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    private HomeFragmentListener mListener;
    private ExpenseAdapter expenseAdapter;
    private ReportAdapter reportAdapter;

    /**
     * These lists are cleared and refilled in place by each successful fetch, and the adapters are
     * given only their first three items.
     */
    private List<ReportObj> reportObjList = new ArrayList<>();
    private List<Expense> expenseList = new ArrayList<>();
    private List<ReportObj> approvalObjList = new ArrayList<>();

    private int noOfUnsubmittedReport;
    private int noOfUnreportedExpense;
    /**
     * Recomputed from zero in examineApprovalData, so a repeated fetch never adds to an old count.
     */
    private int noOfApprovedReport = 0;

    /**
     * True while the report tab is selected; it decides which adapter
     * updateRecyclerviewAdapterData installs and whether an expense refresh touches the list view.
     */
    private boolean isReport = false;
    /**
     * Set in setUserData from the user's privileges and read in fetchExpense to decide whether the
     * approval fetch runs.
     */
    private boolean accessApproval = false;
    private final ImageRequester imageRequester = ImageRequester.getInstance();
    /**
     * Static, so every instance shares the callback from the most recent newInstance call;
     * onActivityResult uses it to switch the bottom tab.
     */
    private static ChangeBottomNavigationTabCallBack navigationTab;

    public HomeFragment() {
    }

    /**
     * Use this factory rather than the constructor, because it stores the tab-change callback that
     * onActivityResult needs; the arguments bundle is left empty.
     */
    public static HomeFragment newInstance(ChangeBottomNavigationTabCallBack changeBottomNavigationTabClickListener) {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        navigationTab = changeBottomNavigationTabClickListener;
        return fragment;
    }

    @OnClick(R.id.ib_notification)
    @SuppressWarnings("unused")
    public void clickNotification() {
        startActivity(new Intent(getActivity(), NotificationActivity.class));
    }
    @OnClick(R.id.pending_approval_layout)
    @SuppressWarnings("unused")
    public void clickPendingApprovalReport() {
        startActivity(new Intent(requireContext(), ApprovalActivity.class));
    }

    /**
     * mListener is set only in onAttach when the host implements HomeFragmentListener and is
     * cleared in onDetach, so these widget clicks depend on such a host.
     */
    @OnClick(R.id.unreported_expense_layout)
    @SuppressWarnings("unused")
    public void clickUnreportedExpense() {
        mListener.onWidgetClick("Unreported");
    }

    @OnClick(R.id.unsubmitted_report_layout)
    @SuppressWarnings("unused")
    public void clickUnsubmittedReport() {
        mListener.onWidgetClick("Unsubmitted");
    }

    /**
     * The receipt screen opens only after the permission check in requestStoragePermission
     * succeeds.
     */
    @OnClick(R.id.fab_camera)
    @SuppressWarnings("unused")
    public void clickCameraFab() {
        requestStoragePermission();
    }

    private void onAddExpenseClick(View view) {
        gotoActivity(new Intent(getContext(), SaveExpenseActivity.class));
    }

    /**
     * Counts approval entries whose status string matches approved or submitted, ignoring case,
     * and shows the total. For example, statuses approved, rejected and submitted give 2.
     */
    private void examineApprovalData() {
        noOfApprovedReport = 0;
        for (ReportObj obj : approvalObjList) {
            String status = StatusUtil.getReportStatusString(obj.status);
            if (getString(R.string.approved).equalsIgnoreCase(status) || getString(R.string.submitted).equalsIgnoreCase(status)) {
                noOfApprovedReport++;
            }
        }
        txtNoOfApprovedReport.setText(String.valueOf(noOfApprovedReport));
    }

    /**
     * Recounts UNREPORTED expenses from the fresh list, then refreshes the expense count and
     * preview only while the expense tab is selected.
     */
    private void examineExpenseData() {
        noOfUnreportedExpense = 0;
        for (Expense expense : expenseList) {
            if (expense.status == Constants.ExpenseStatus.UNREPORTED) noOfUnreportedExpense++;
        }
        if (!isReport) updateExpenseData();
    }

    /**
     * Recounts UNSUBMITTED reports and always pushes the count and the three-item preview to the
     * report adapter, whichever tab is showing.
     */
    private void examineReportData() {
        noOfUnsubmittedReport = 0;
        for (ReportObj obj : reportObjList) {
            if (obj.status == Constants.ReportStatus.UNSUBMITTED) noOfUnsubmittedReport++;
        }
        updateReportData();
    }

    private void onAddReportClick(View view) {
        gotoActivity(new Intent(getContext(), AddEditReportActivityNew.class));
    }

    /**
     * Last link of the fetch chain, called from the expense success handler only when
     * accessApproval is true.
     */
    private void fetchApproval() {
        Log.e("TAG", "fetchApproval: ");
        ApprovalApiRetrofitHelper.retrieveApproval(getContext(), new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String message) {
            }

            @Override
            public void onFail(String message) {
                Log.e("TAG", "fetchApproval: " + message);
            }

            @Override
            public void onSuccess(Object object) {
                // The response can arrive after the fragment has left its activity; returning here
                // keeps getString and the views from being used when detached.
                if (!isAdded()) return;
                Log.e("TAG", "fetchApproval: " + object.toString());
                approvalObjList.clear();
                // The callback hands back an untyped object, so it is serialized back to JSON and
                // parsed again with a TypeToken to get a typed list.
                approvalObjList.addAll(new Gson().fromJson(new Gson().toJson(object), new TypeToken<List<ReportObj>>() {
                }.getType()));
                examineApprovalData();
            }
        }, false);
    }

    /**
     * Second link of the fetch chain; failures are silently ignored, so the previous list and
     * counts stay on screen.
     */
    private void fetchExpense() {
        ExpenseApiRetrofitHelper.retrieveExpense(getContext(), new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String message) {

            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onSuccess(Object object) {
                if (!isAdded()) return;
                // The approval fetch is started before this list is parsed, so its response can
                // land in either order relative to the expense refresh below.
                if (accessApproval) fetchApproval();
                expenseList.clear();
                expenseList.addAll(new Gson().fromJson(new Gson().toJson(object), new TypeToken<List<Expense>>() {
                }.getType()));
                examineExpenseData();
            }
        });
    }

    /**
     * First link of the fetch chain, run on every onResume; failures are silently ignored and then
     * the expense and approval fetches do not run either.
     */
    private void fetchReport() {
        ReportApiRetrofitHelper.retrieveReport(getContext(), new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String message) {

            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onSuccess(Object object) {
                if (!isAdded()) return;
                // Starting the expense fetch from here makes the requests sequential: expenses
                // load only after reports succeed.
                fetchExpense();
                reportObjList.clear();
                reportObjList.addAll(new Gson().fromJson(new Gson().toJson(object), new TypeToken<List<ReportObj>>() {
                }.getType()));
                examineReportData();

            }
        });
    }

    // Returns at most the first three items for the home screen preview
    private <T> List<T> getLimitedSize(List<T> datList) {
        List<T> list = new ArrayList<>();
        int noOfItems = 3;
        // For example, 5 items give the first 3, 2 items give both, and an empty list gives an
        // empty list. Because a prefix is kept, an adapter position is also the index in the full
        // list.
        if (datList.size() < 3) {
            noOfItems = datList.size();
        }
        for (int i = 0; i < noOfItems; i++) {
            list.add(datList.get(i));
        }
        return list;
    }

    /**
     * Marks the target screen as being in create mode through the MODELFLAG extra.
     */
    private void gotoActivity(Intent intent) {
        intent.putExtra("MODELFLAG", Constants.MODELFLAG_CREATE);
        startActivity(intent);
    }

    private void onExpenseTabClick(View view) {
        isReport = false;
        updateRecyclerviewAdapterData();
    }

    private void onReportTabClick(View view) {
        isReport = true;
        updateRecyclerviewAdapterData();
    }

    /**
     * The adapter position indexes the full reportObjList directly, which works because the
     * preview is its prefix. The ReportObj is turned into a Report by a Gson round trip and passed
     * with approval options off.
     */
    private void openReportDetail(int pos) {
        Report report = new Gson().fromJson(new Gson().toJson(reportObjList.get(pos)), new TypeToken<Report>() {
        }.getType());
        Intent detailIntent = new Intent(getContext(), ReportDetailActivityNew.class);
        detailIntent.putExtra("DATA", report);
        detailIntent.putExtra("approvalOption", false);
        startActivity(detailIntent);
    }

    /**
     * Opens the detail screen in update mode, passing the expense id and its mileage flag instead
     * of the whole object.
     */
    private void openExpenseDetail(int pos) {
        Intent intent = new Intent(getActivity(), ExpenseDetailActivity.class);
        intent.putExtra("MODELFLAG", Constants.MODELFLAG_UPDATE);
        intent.putExtra("DATA", expenseList.get(pos).expenseId);
        intent.putExtra("mileage_expense", expenseList.get(pos).isMileage);
        startActivity(intent);
    }

    /**
     * Asks for storage read/write and camera permissions together. The receipt screen is launched
     * for a result only when all are granted. A toast appears when any is permanently denied, and
     * nothing happens otherwise.
     */
    private void requestStoragePermission() {
        Dexter.withContext(getActivity())
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            startActivityForResult(new Intent(getContext(), CreateReceiptActivity.class), Constants.REQUEST_CREATE_RECEIPT);
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            Toast.makeText(getContext(), getString(R.string.msg_need_permanent_disabled_permission), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing any rationale.
                        token.continuePermissionRequest();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * setUpListener needs the adapters created in onCreateView, which the fragment lifecycle runs
     * before this callback.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setUpListener();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must happen before setUserData and the listeners below, since they use the bound
        // views.
        ButterKnife.bind(this, rootView);

        setUserData();

        fabAddExpense.setOnClickListener(v -> onAddExpenseClick(v));

        fabAddReport.setOnClickListener(v -> onAddReportClick(v));

        // Both adapters live as long as this view; the RecyclerView starts on the expense adapter,
        // matching isReport being false.
        expenseAdapter = new ExpenseAdapter(getActivity());

        reportAdapter = new ReportAdapter(getActivity(), false);

        expense.setOnClickListener(v -> onExpenseTabClick(v));

        report.setOnClickListener(v -> onReportTabClick(v));

        homeRecyclerview.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // Set adapter
        homeRecyclerview.setAdapter(expenseAdapter);

        return rootView;
    }

    /**
     * Item clicks pass the adapter position on to the detail openers.
     */
    private void setUpListener() {
        reportAdapter.setOnItemClickListener(pos -> openReportDetail(pos));

        expenseAdapter.setOnItemClickListener(pos -> openExpenseDetail(pos));
    }

    private void setUserData() {

        User user = DataUtils.getUser(getActivity());
        // Approval access is turned off only when the user, role and privileges are all present
        // and approveReport is 0 or less. A missing user or any missing link leaves it on and
        // keeps the pending-approval widget visible.
        if (user != null && user.getRole() != null && user.getRole().getAccessPrivileges() != null && user.getRole().getAccessPrivileges().getApproveReport() <= 0) {
            accessApproval = false;
            pendingApprovalLayout.setVisibility(View.GONE);
        } else {
            accessApproval = true;
            pendingApprovalLayout.setVisibility(View.VISIBLE);
        }
        // Without a user, the name and photo are left as laid out.
        if (user == null) return;
        tv_name.setText(user.getFullName());
        if (user.getProfileImageUrl() != null) {
            String url = user.getProfileImageUrl();
            imageRequester.setImageFromUrl(userImageView, url);
        }
    }

    /**
     * Shows the unreported count, gives the expense adapter its three-item preview, then redraws
     * the list area for the current tab.
     */
    private void updateExpenseData() {

        txtNoOfUnreportedExpense.setText(String.valueOf(noOfUnreportedExpense));

        expenseAdapter.setExpenseList(getLimitedSize(expenseList));

        updateRecyclerviewAdapterData();
    }

    /**
     * Highlights the selected tab label and dims the other, and hides the progress bar. When the
     * selected adapter has no items, it shows the no-data text formatted with the tab's name in
     * place of the list; otherwise it installs that adapter in the shared RecyclerView.
     */
    private void updateRecyclerviewAdapterData() {
        if (isReport) {
            report.setTextColor(getResources().getColor(R.color.colorPrimary));
            expense.setTextColor(getResources().getColor(R.color.colorDarkGray));
            progressBar.setVisibility(View.GONE);
            if (reportAdapter.getItemCount() == 0) {
                tvNoData.setVisibility(View.VISIBLE);
                homeRecyclerview.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                tvNoData.setText(getActivity().getString(R.string.no_data_text, getString(R.string.report)));
            } else {
                tvNoData.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                homeRecyclerview.setVisibility(View.VISIBLE);
                homeRecyclerview.setAdapter(reportAdapter);
            }
        } else {
            expense.setTextColor(getResources().getColor(R.color.colorPrimary));
            report.setTextColor(getResources().getColor(R.color.colorDarkGray));
            progressBar.setVisibility(View.GONE);
            if (expenseAdapter.getItemCount() == 0) {
                noDataView.setPadding(20, 20, 20, 20);
                noDataView.setVisibility(View.VISIBLE);

                tvNoData.setVisibility(View.VISIBLE);
                homeRecyclerview.setVisibility(View.GONE);
                tvNoData.setText(getActivity().getString(R.string.no_data_text, getString(R.string.expense)));
            } else {
                noDataView.setVisibility(View.GONE);
                tvNoData.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                homeRecyclerview.setVisibility(View.VISIBLE);
                homeRecyclerview.setAdapter(expenseAdapter);
            }
        }
    }

    /**
     * Only updates the count and the report adapter's data; the list area is redrawn when a tab is
     * clicked or an expense refresh runs.
     */
    private void updateReportData() {
        txtNoOfUnsubmittedReport.setText(String.valueOf(noOfUnsubmittedReport));
        reportAdapter.setApprovalData(getLimitedSize(reportObjList));
    }


    /**
     * The host activity becomes the widget-click listener only if it implements
     * HomeFragmentListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeFragmentListener) {
            mListener = (HomeFragmentListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Runs on every return to the screen, so counts and previews are reloaded after returning from
     * any screen opened here.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchReport();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A receipt was created from the camera flow: switch to the expense tab
        if (requestCode == Constants.REQUEST_CREATE_RECEIPT && resultCode == Activity.RESULT_OK) {
            // The bottom tab switches to expenses only when the receipt screen returns RESULT_OK
            // with a result intent.
            if (data != null) {
                navigationTab.changeTab(R.id.expense);
            }
        }
    }
}
