/*
 * Shows one expense in detail and lets the user edit it, move it to a report, delete it, or unlink
 * it from a report. onResume picks the data source. A serialized ExpenseDetail plus a reportId
 * come from the extras when "class_name" is present; otherwise a bare expense id comes from
 * "DATA". Either way the full record is then fetched from the regular or the travel endpoint,
 * depending on the "mileage_expense" extra. Each successful fetch replaces currentExpenseDetail,
 * swaps the fragment in fl_approval, redraws the header and taxes, and rebuilds the action buttons
 * and option labels. A report picked in SelectReportActivity comes back through onActivityResult.
 * That sends either a general edit or a mileage update, and sets reportChange so the onResume that
 * follows skips its refetch.
 */
package com.quavorio.eclaims.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.App;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.helpers.volleyhelper.BaseApiCallHelper;
import com.quavorio.eclaims.models.AttachedFile;
import com.quavorio.eclaims.models.Category;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.Expense;
import com.quavorio.eclaims.models.ExpenseDetail;
import com.quavorio.eclaims.models.Mileage;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.models.Tax;
import com.quavorio.eclaims.models.User;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.request.MileageRequest;
import com.quavorio.eclaims.network.responses.ExpensePreferenceResponse;
import com.quavorio.eclaims.network.responses.MileageResponse;
import com.quavorio.eclaims.network.retrofithelper.ExpenseApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.ReportApiRetrofitHelper;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.ui.fragments.ExpenseDetailFragment;
import com.quavorio.eclaims.ui.fragments.ExpenseHistoryFragment;
import com.quavorio.eclaims.ui.fragments.MileageExpenseDetailFragment;
import com.quavorio.eclaims.utilities.MileageType;
import com.quavorio.eclaims.utilities.MoreOptionsDialog;
import com.quavorio.eclaims.utilities.tool.CommonToastUtils;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.DateFormatUtil;
import com.quavorio.eclaims.utilities.tool.DateUtils;
import com.quavorio.eclaims.utilities.tool.PreferenceUtils;
import com.quavorio.eclaims.utilities.tool.StatusUtil;
import com.quavorio.eclaims.utilities.tool.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpenseDetailActivity extends BaseActivity implements BaseApiCallHelper.Callback {
    /**
     * Action verb sent with linkUnlinkReport in unlinkReport, telling the report service to detach
     * rather than attach the listed expenses.
     */
    private static final String UNLINK = "unlink";
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.btn_edit)
    Button btnEdit;
    @BindView(R.id.btn_moreOptions)
    Button btnMoreOptions;
    @BindView(R.id.btn_remove)
    Button btnRemove;
    @BindView(R.id.collapsingToolBar)
    CollapsingToolbarLayout collapsingToolBar;
    @BindView(R.id.fl_approval)
    ViewGroup flApproval;
    @BindView(R.id.ll_tax)
    LinearLayout llTax;
    @BindView(R.id.ll_tax_detail)
    LinearLayout llTaxDetail;
    @BindView(R.id.option_layout)
    LinearLayout optionLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_after_tax_amount)
    TextView tvAfterTaxAmount;
    @BindView(R.id.tv_before_tax_amount)
    TextView tvBeforeTaxAmount;
    @BindView(R.id.tv_expense)
    TextView tvExpense;
    @BindView(R.id.tv_expense_cost)
    TextView tvExpenseCost;
    @BindView(R.id.tv_expense_status)
    TextView tvExpenseStatus;
    @BindView(R.id.tv_expense_title)
    TextView tvExpenseTitle;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_more_details)
    TextView tvMoreDetails;
    @BindView(R.id.tv_date)
    TextView tv_date;
    List<AttachedFile> attachmentList = new ArrayList<>();
    /**
     * Set only in onResume on the "class_name" path, from the "reportId" extra. A non-empty value
     * makes the remove button visible and is the report that unlinkReport detaches the expense
     * from.
     */
    String reportId;
    /**
     * The expense being shown. It comes from the extras or, more often, from the last successful
     * fetch. Most handlers dereference it without a null check, so they expect onResume to have
     * set it first.
     */
    private ExpenseDetail currentExpenseDetail;
    /**
     * Last fragment handed to addFragment. The instanceof checks in the tab handlers compare
     * against it so that tapping the already-active tab does not rebuild the fragment.
     */
    private Fragment currentFragment;
    /**
     * Read once from the "mileage_expense" extra in initComponent. It chooses the travel endpoint,
     * the mileage fragment and loading of mileageResponse in onResume.
     */
    private boolean isMileageExpense;
    /**
     * Set in onActivityResult after a report is picked with a known user. The onResume that runs
     * right after the result reads it, skips the refetch, and resets it to false.
     */
    private boolean reportChange;
    /** The expense's report before the picker's choice, kept for the report cache update. */
    private String previousReportId;
    /**
     * Transportation and mileage type tables parsed from the saved "mileage_preference" JSON. They
     * are loaded only on the mileage path, so clickEdit and addMileageExpenseToReport rely on that
     * path having run.
     */
    private MileageResponse mileageResponse;

    private ExpensePreferenceResponse expensePreferenceResponse;
    /**
     * Only its expenseId field is used. It holds the id from the "DATA" string extra and is also
     * the id refetched when an "ExpenseDetailRefresh" event arrives.
     */
    private Expense expense = new Expense();
    boolean isLink = false;
    /**
     * Labels shown in the more-options dialog. updateButtonVisibility clears and refills the list;
     * showMoreOptionsDialog may take the add-to-report label out again before display.
     */
    private List<String> options = new ArrayList<>();

    /**
     * Kept so onMoreOptionSelected can close the dialog after any choice.
     */
    private MoreOptionsDialog moreOptionsDialog;



    /**
     * Resends every editable field of the expense with the newly chosen report, behind a
     * "Saving..." dialog. On success the response becomes the new currentExpenseDetail, is cached
     * and refetched for display, and the App-level report cache is moved from the old report to
     * the new one.
     */
    private void addEditExpenseDetail(String reportName, String reportId, String expenseId, String date, double amount, double exchangeRate, String description, String location, String merchantName, String referenceNumber, String paymentMode, int status, String organizationID, String memberID, String categoryId, String currencyId, List<String> taxIdList) {
        showProgressDialog("Saving...");
        ExpenseApiRetrofitHelper.editExpenseDetail(this, reportName, reportId, expenseId, date, amount, exchangeRate, description, location, merchantName, referenceNumber, paymentMode, status, organizationID, memberID, categoryId, currencyId, taxIdList, new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String errorMessage) {
                dismissProgressDialog();
                CommonToastUtils.showToast(mActivity, errorMessage);
            }

            @Override
            public void onFail(String errorMessage) {
                dismissProgressDialog();
                CommonToastUtils.showToast(mActivity, errorMessage);
            }

            @Override
            public void onSuccess(Object responseObject) {
                dismissProgressDialog();
                // The callback hands over an untyped object. Turning it back into JSON and parsing
                // it with a TypeToken gives a typed ExpenseDetail.
                currentExpenseDetail = new Gson().fromJson(new Gson().toJson(responseObject), new TypeToken<ExpenseDetail>() {
                }.getType());
                try {
                    // Converts the server's date string to the app's display form. If parsing
                    // fails, the server string is kept as it is.
                    currentExpenseDetail.setDate(DateFormatUtil.ServerStringToDateString(currentExpenseDetail.getDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Caches the saved expense under its id so other screens reading expenseDictionary
                // see the new report.
                App.getInstance().expenseDictionary.put(currentExpenseDetail.getExpenseId(), currentExpenseDetail);
                if (currentExpenseDetail != null) {
                    // Refetches so the header, fragment and buttons are drawn from the server's
                    // copy after the save.
                    fetchExpenseDetail(currentExpenseDetail.getExpenseId());
                    if (previousReportId != null) {
                        // Picking the report the expense was already in returns here. Report
                        // totals are left alone, so the amount is not counted twice, and no
                        // success toast is shown.
                        if (previousReportId.equals(currentExpenseDetail.getReport().getReportId())){
                            return;
                        }
                        App.getInstance().reportDictionary.get(previousReportId).getExpenses().remove(currentExpenseDetail.getExpenseId());

                        // Takes the expense amount off the old report's cached total. For example,
                        // a report at 150.00 holding an expense of 40.00 drops to 110.00.
                        App.getInstance().reportDictionary.get(previousReportId).setAmount(App.getInstance().reportDictionary.get(previousReportId).getAmount() - currentExpenseDetail.getAmount());
                    }

                    // Adds the expense to the new report's cached list and its amount to that
                    // report's total. For example, 200.00 plus 40.00 gives 240.00. The new report
                    // must already be in reportDictionary.
                    App.getInstance().reportDictionary.get(currentExpenseDetail.getReport().getReportId()).getExpenses().add(currentExpenseDetail);
                    App.getInstance().reportDictionary.get(currentExpenseDetail.getReport().getReportId()).setAmount(App.getInstance().reportDictionary.get(currentExpenseDetail.getReport().getReportId()).getAmount() + currentExpenseDetail.getAmount());

                    // Keeps the cached expense's own report id in step with the report it was just
                    // added to.
                    App.getInstance().expenseDictionary.get(currentExpenseDetail.getExpenseId()).getReport().setReportId(currentExpenseDetail.getReport().getReportId());
                    CommonToastUtils.showToast(mActivity,getString(R.string.successfully_add_to_selected_report));
                }

            }
        });
    }

    /**
     * Replaces whatever is in the fl_approval container and records the fragment for later
     * instanceof checks. The commit is asynchronous, so the new fragment attaches on a later
     * frame.
     */
    private void addFragment(Fragment fragment) {
        currentFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_approval, fragment, null);
        transaction.commit();
    }

    /**
     * Builds a MileageRequest from the current expense, whose report has just been set to the
     * picked one, and sends it through updateMileageExpense. Numeric extras such as distance,
     * parking, toll and rate are included only when above zero, addresses only when non-empty, and
     * odometer and route only when present. This path needs mileageResponse to be loaded.
     */
    private void addMileageExpenseToReport() {
        MileageRequest mileageRequest = new MileageRequest();
        mileageRequest.setDate(currentExpenseDetail.getDate());
        String currencyId = currentExpenseDetail.getCurrencyId();
        mileageRequest.setCurrencyId(currencyId);
        mileageRequest.setReportId(currentExpenseDetail.getReport().getReportId());
        mileageRequest.setCategoryId(currentExpenseDetail.getCategoryId());
        mileageRequest.setAmount(currentExpenseDetail.getAmount());
        if (currentExpenseDetail.getMileage().getDistance() > 0) {
            mileageRequest.setDistance(currentExpenseDetail.getMileage().getDistance());
        }

        if (currentExpenseDetail.getMileage().getParkingFees() > 0) {
            mileageRequest.setParking(currentExpenseDetail.getMileage().getParkingFees());
        }

        if (currentExpenseDetail.getMileage().getTollFees() > 0) {
            mileageRequest.setToll(currentExpenseDetail.getMileage().getTollFees());
        }
        if (currentExpenseDetail.getDescription() != null) {
            mileageRequest.setDescription(currentExpenseDetail.getDescription());
        }
        // The transportation type is copied only if its value appears in the preference table; an
        // unknown value leaves the request field unset. The mileage type loop below follows the
        // same rule.
        List<MileageResponse.TypeResponse.Type> transportationTypes = mileageResponse.getTransportationType().getTypes();
        for (MileageResponse.TypeResponse.Type type : transportationTypes) {
            if (currentExpenseDetail.getMileage().getTransportationType() == type.getValue()) {
                mileageRequest.setTransportationType(type.getValue());
                break;
            }
        }

        List<MileageResponse.TypeResponse.Type> mileageTypes = mileageResponse.getMileageType().getTypes();
        for (MileageResponse.TypeResponse.Type type : mileageTypes) {
            if (currentExpenseDetail.getMileage().getMileageType() == type.getValue()) {
                mileageRequest.setMileageType(type.getValue());
                break;
            }
        }

        if (currentExpenseDetail.getMileage().getRate() > 0) {
            mileageRequest.setRate(currentExpenseDetail.getMileage().getRate());
        }

        if (!TextUtils.isEmpty(currentExpenseDetail.getMileage().getMapStartAddress())) {
            mileageRequest.setFrom(currentExpenseDetail.getMileage().getMapStartAddress());
        }

        if (!TextUtils.isEmpty(currentExpenseDetail.getMileage().getMapEndAddress())) {
            mileageRequest.setTo(currentExpenseDetail.getMileage().getMapEndAddress());
        }

        Mileage.Odometer odometer = currentExpenseDetail.getMileage().getOdometer();
        if (odometer != null) {
            MileageRequest.Odometer mOdo = new MileageRequest.Odometer();
            // Odometer readings go out as two-decimal strings. For example, 12345.6 becomes
            // "12345.60".
            mOdo.setStart(formatDigits(2, odometer.getStart()));
            mOdo.setEnd(formatDigits(2, odometer.getEnd()));
            mileageRequest.setOdometer(mOdo);
        }

        Mileage.Route route = currentExpenseDetail.getMileage().getRoute();
        if (route != null) {
            MileageRequest.Route mRoute = new MileageRequest.Route();
            // Route endpoints are copied as raw x/y pairs into the request's own Point type.
            MileageRequest.Route.Point mStartPoint = new MileageRequest.Route.Point(route.getStart().getX(), route.getStart().getY());
            mRoute.setStart(mStartPoint);

            MileageRequest.Route.Point mEndPoint = new MileageRequest.Route.Point(route.getEnd().getX(), route.getEnd().getY());
            mRoute.setEnd(mEndPoint);
            mileageRequest.setRoute(mRoute);
        }
        // The expense id tells the server to update this mileage expense rather than create a new
        // one.
        mileageRequest.setExpenseId(currentExpenseDetail.getExpenseId());

        updateMileageExpense(mileageRequest);
    }


    /**
     * Inflates one tax row into llTaxDetail, without attaching it until addView. The rate uses
     * "##.##", so 7.5 shows as "7.5" and 8.0 as "8". The tax amount goes through getAmountString
     * and so carries the expense currency code.
     */
    private void addTaxDetailLayout(LayoutInflater layoutInflater, Tax tax) {
        View view = layoutInflater.inflate(R.layout.tax_detail_layout, llTaxDetail, false);
        TextView taxName = view.findViewById(R.id.tv_tax_name);
        TextView taxAmount = view.findViewById(R.id.tv_tax_amount);
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        taxName.setText(getString(R.string.tax_format, tax.getName(), decimalFormat.format(tax.getRate())));
        taxAmount.setText(getAmountString(tax.getAmount()));
        llTaxDetail.addView(view);
    }


    /**
     * Rebuilds the per-tax rows. An empty list returns before clearing, so any existing rows stay.
     * Otherwise every row is removed first, so repeated fetches do not stack duplicate rows.
     */
    private void addTaxLayout(List<Tax> taxes) {
        if (taxes.isEmpty()) {
            return;
        }
        llTaxDetail.removeAllViews();

        LayoutInflater layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        if (layoutInflater == null) {
            return;
        }

        for (Tax tax : taxes) {
            addTaxDetailLayout(layoutInflater, tax);
        }
    }

    /**
     * Gives the toolbar its header background only when the app bar is fully collapsed, that is
     * when the absolute offset equals the total scroll range. With a range of 300, an offset of
     * -300 counts as collapsed and -120 as expanded.
     */
    private void updateToolbarBackground(AppBarLayout appBarLayout, int verticalOffset) {
        int scrollRange = appBarLayout.getTotalScrollRange();
        boolean isCollapsed = Math.abs(verticalOffset) - scrollRange == 0;

        if (isCollapsed) {
            toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.header_background));
        } else {
            toolbar.setBackground(null); // Remove the background when expanded
        }
    }


    /**
     * Deletes the current expense on the server with no progress dialog. Success closes the
     * screen; a failure shows the message and leaves the screen open.
     */
    private void doDeleteExpense() {
        ExpenseApiRetrofitHelper.deleteExpense(this, currentExpenseDetail.getExpenseId(), new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String errorMessage) {
                Log.e("onConnectionFailure", "OK");
                CommonToastUtils.showToast(ExpenseDetailActivity.this, errorMessage);
            }

            @Override
            public void onFail(String errorMessage) {
                Log.e("onFail", "OK");
                CommonToastUtils.showToast(ExpenseDetailActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(Object responseObject) {
                CommonToastUtils.showToast(ExpenseDetailActivity.this, getString(R.string.successfully_deleted));
                finish();
            }
        });
    }

    /**
     * Runs the delete only when the dialog reports EVENT_CONFIRM; cancel or any other code does
     * nothing.
     */
    private void onDeleteExpenseConfirmed(int which) {
        if (which == Constants.EVENT_CONFIRM){
            doDeleteExpense();
        }
    }

    /**
     * Fetches a regular expense and makes it current. Every success installs a fresh
     * ExpenseDetailFragment even if the history tab was showing, then redraws the header, rebuilds
     * the buttons and options, and highlights the details tab to match.
     */
    private void fetchExpenseDetail(String expenseId) {
        showProgressDialog(getString(R.string.retrieve_data));
        ExpenseApiRetrofitHelper.retrieveExpenseDetail(this, expenseId, new ServerResponseCallback() {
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
            public void onSuccess(Object responseObject) {
                dismissProgressDialog();
                currentExpenseDetail = new Gson().fromJson(new Gson().toJson(responseObject), new TypeToken<ExpenseDetail>() {
                }.getType());
                Log.e("TAG", "onSuccess: " + currentExpenseDetail.getStatus());
                // The fragment gets a JSON copy of the fresh expense, so it must be rebuilt
                // whenever currentExpenseDetail changes.
                addFragment(ExpenseDetailFragment.newInstance(getExpenseDetailJSON()));

                fillUpData();
                updateButtonVisibility(currentExpenseDetail.getStatus());
                tvMoreDetails.setBackgroundResource(R.drawable.bg_white_corner_round);
                tvHistory.setBackgroundColor(ContextCompat.getColor(ExpenseDetailActivity.this, android.R.color.transparent));
            }
        });
    }

    /**
     * Same flow as fetchExpenseDetail but uses the travel endpoint and shows
     * MileageExpenseDetailFragment instead.
     */
    private void fetchTravelExpenseDetail(String expenseId) {
        showProgressDialog(getString(R.string.retrieve_data));
        ExpenseApiRetrofitHelper.retrieveTravelExpenseDetail(this, expenseId, new ServerResponseCallback() {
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
            public void onSuccess(Object responseObject) {
                dismissProgressDialog();
                currentExpenseDetail = new Gson().fromJson(new Gson().toJson(responseObject), new TypeToken<ExpenseDetail>() {
                }.getType());

                addFragment(MileageExpenseDetailFragment.newInstance(getExpenseDetailJSON()));

                fillUpData();
                updateButtonVisibility(currentExpenseDetail.getStatus());
                tvMoreDetails.setBackgroundResource(R.drawable.bg_white_corner_round);
                tvHistory.setBackgroundColor(ContextCompat.getColor(ExpenseDetailActivity.this, android.R.color.transparent));
            }
        });

    }

    /**
     * Draws the header from currentExpenseDetail: category name, date, amount with currency code,
     * and status, then the tax block. The currency is looked up by id in the organization's
     * currency map; if it is not found, the code is left empty.
     */
    private void fillUpData() {
        String currencyCode = "";
        Currency currency = DataUtils.getOrganization(this).getCurrencies().get(currentExpenseDetail.getCurrencyId());
        Category currentCategory = DataUtils.getCategory(this, currentExpenseDetail.getCategoryId());
        if (currentCategory != null) {
            tvExpenseTitle.setText(currentCategory.getName());
        }
        if (currency != null) {
            currencyCode = currency.getCode();
        }
        try {
            // Reformats a yyyy-MM-dd string as day, abbreviated month and year. Any failure keeps
            // whatever text the date view already had.
            tv_date.setText(DateUtils.formatDateStringToRequiredOne(currentExpenseDetail.getDate(),
                    "yyyy-MM-dd",
                    Locale.getDefault(),
                    "dd MMM yyyy",
                    Locale.getDefault()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The "0.00" pattern always shows two decimals, so 12.5 appears as "12.50". This differs
        // from the "##.##" used for tax lines.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        tvExpenseCost.setText(getString(R.string.currency_dynamic, currencyCode, decimalFormat.format(currentExpenseDetail.getAmount())));
        tvExpenseStatus.setText(StatusUtil.getExpenseStatusString(currentExpenseDetail.getStatus()));
        // Shows the details tab when no fragment has been placed yet.
        if (currentFragment == null) {
            onExpenseClick(tvExpense);
        }
        updateTax(currentExpenseDetail.getAmountBeforeTax(), currentExpenseDetail.getAmount(), currentExpenseDetail.getTaxes());
    }

    /**
     * Uses Locale.US so the decimal separator is always a dot whatever the device locale. For
     * example, digits 2 with 3.14159 gives "3.14".
     */
    private String formatDigits(int digits, double value) {
        return String.format(Locale.US, "%." + digits + "f", value);
    }


    /**
     * Matches the chosen label case-insensitively against the string resources and acts on it.
     * Whatever was picked, including cancel, the dialog is dismissed at the end.
     */
    private void onMoreOptionSelected(String item) {

        if (item.equalsIgnoreCase(getString(R.string.edit_expense))) {
            clickEdit();

        } else if (item.equalsIgnoreCase(getString(R.string.change_report))
                || item.equalsIgnoreCase(getString(R.string.add_to_report))) {

            // Both report options open the report picker. Its choice comes back to
            // onActivityResult under REQUEST_CHOOSE_REPORT.
            Intent intent = new Intent(mActivity, SelectReportActivity.class);
            intent.putExtra("SELECT_TYPE", "SELECT_REPORT");
            if (item.equalsIgnoreCase(getString(R.string.change_report))) {
                // For a change, the current report id is passed only when it is non-null and
                // non-empty, so the picker knows which report the expense is in now.
                if (currentExpenseDetail.getReport() != null && currentExpenseDetail.getReport().getReportId()!= null &&  !currentExpenseDetail.getReport().getReportId().isEmpty()) {
                    Log.e("TAG", "showMoreOptionsDialog: " + currentExpenseDetail.getReport().getReportId());
                    intent.putExtra("report_id", currentExpenseDetail.getReport().getReportId());
                }
            }

            mActivity.startActivityForResult(intent, Constants.REQUEST_CHOOSE_REPORT);
        } else if (item.equalsIgnoreCase(getString(R.string.delete_expense))) {

            // Deletion waits for confirmation; onDeleteExpenseConfirmed receives the button code.
            ViewUtils.showAlertDialog(
                    this,
                    getString(R.string.do_you_want_to_delete_this_expense),
                    getString(R.string.confirm),
                    getString(R.string.cancel),
                    this::onDeleteExpenseConfirmed
            );
        }

        moreOptionsDialog.dismiss();
    }

    /**
     * Formats an amount with the expense currency code using "##.##". For example, 12.50 shows as
     * "12.5" and 10.00 as "10".
     */
    private String getAmountString(Double amount) {
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        return getString(R.string.amount_format, getExpenseCurrency().getCode(), decimalFormat.format(amount));
    }

    /**
     * Before any expense is loaded, this falls back to the organization's base currency.
     */
    private Currency getExpenseCurrency() {
        if (currentExpenseDetail == null) {
            return DataUtils.getBaseCurrency(this);
        }
        return DataUtils.getCurrency(this, currentExpenseDetail.getCurrencyId());
    }

    /**
     * Returns the id of the mileage type whose value matches the expense, or null if no type
     * matches. clickEdit compares that id with the MAP and GPS methods.
     */
    private String getMileageType() {
        List<MileageResponse.TypeResponse.Type> mileageTypes = mileageResponse.getMileageType().getTypes();
        for (MileageResponse.TypeResponse.Type type : mileageTypes) {
            if (type.getValue() == currentExpenseDetail.getMileage().getMileageType()) {
                return type.getId();
            }
        }
        return null;
    }

    /**
     * Returns an empty string when nothing is loaded; otherwise it returns the Gson form of the
     * current expense that the fragments are built from.
     */
    private String getExpenseDetailJSON() {
        if (currentExpenseDetail == null) {
            return "";
        }
        String json = new Gson().toJson(currentExpenseDetail);
        Log.e("TAG", "getExpenseDetailJSON: " + json);
        return json;
    }

    /**
     * Display name of the matching transportation type; an empty string when none matches.
     */
    private String getTransportationTypeName() {
        List<MileageResponse.TypeResponse.Type> transportationTypes = mileageResponse.getTransportationType().getTypes();
        for (MileageResponse.TypeResponse.Type type : transportationTypes) {
            if (type.getValue() == currentExpenseDetail.getMileage().getTransportationType()) {
                return type.getName();
            }
        }
        return "";
    }

    /**
     * Id of the matching transportation type; null when none matches. It is passed to the mileage
     * edit screen as "mileage_method".
     */
    private String getTransportationType() {
        List<MileageResponse.TypeResponse.Type> transportationTypes = mileageResponse.getTransportationType().getTypes();
        for (MileageResponse.TypeResponse.Type type : transportationTypes) {
            if (type.getValue() == currentExpenseDetail.getMileage().getTransportationType()) {
                return type.getId();
            }
        }
        return null;
    }


    /**
     * Unlinks only when the dialog reports EVENT_CONFIRM.
     */
    private void onRemoveExpenseConfirmed(int which) {
        if(which == Constants.EVENT_CONFIRM){
            unlinkReport();
        }
    }

    private void setButtonVisibilities(int btnEditVisibility, int btnMoreOptionsVisibility) {
        btnEdit.setVisibility(btnEditVisibility);
        btnMoreOptions.setVisibility(btnMoreOptionsVisibility);
    }

    /**
     * Shows the option list built by updateButtonVisibility. For the organization's uncategorized
     * category, the add-to-report label is removed from that same list, so it stays hidden until
     * the next rebuild.
     */
    private void showMoreOptionsDialog() {
        Category uncategorized = DataUtils.getUncategorizedExpense(this);
        boolean isUncategorized = uncategorized != null && currentExpenseDetail != null &&
                currentExpenseDetail.getCategoryId() != null &&
                uncategorized.getCategoryId().equals(currentExpenseDetail.getCategoryId());

        if (isUncategorized) {
            options.remove(getString(R.string.add_to_report));
        }

        moreOptionsDialog = new MoreOptionsDialog(this, this::onMoreOptionSelected, options);
        moreOptionsDialog.setCanceledOnTouchOutside(true);
        moreOptionsDialog.show();
    }

    private void showRemoveExpenseDialog() {
        ViewUtils.showAlertDialog(
                this,
                getString(R.string.remove_expense),
                getString(R.string.confirm),
                getString(R.string.cancel),
                this::onRemoveExpenseConfirmed
        );
    }

    /**
     * Detaches this one expense from reportId. On success it posts string events so report detail
     * and report list screens subscribed on EventBus reload, then closes.
     */
    private void unlinkReport() {
        List<String> expenseIds = new ArrayList<>();
        expenseIds.add(currentExpenseDetail.getExpenseId());

        ReportApiRetrofitHelper.linkUnlinkReport(this, reportId, expenseIds, UNLINK, new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String errorMessage) {
                dismissProgressDialog();
                CommonToastUtils.showToast(mActivity, errorMessage);
            }

            @Override
            public void onFail(String errorMessage) {
                dismissProgressDialog();
                CommonToastUtils.showToast(mActivity, errorMessage);
            }

            @Override
            public void onSuccess(Object responseObject) {
                dismissProgressDialog();
                EventBus.getDefault().post("ReportDetailRefresh");
                EventBus.getDefault().post("ReportListRefresh");
                finish();
            }
        });
    }


    /**
     * Rebuilds the option labels and sets which buttons show, in this order: edit; change or add
     * report; delete; cancel. Statuses with no actions hide all three buttons. The "MODELFLAG"
     * extra equal to ONLY_REMOVE leaves only the remove button. Otherwise edit and more-options
     * show, and remove shows only when a reportId came in.
     */
    private void updateButtonVisibility(int status) {
        options.clear();
        btnEdit.setText(getString(R.string.edit));
        btnRemove.setText(getString(R.string.remove));

        options.add(getString(R.string.edit_expense));


        // An expense already tied to a report id is offered "change report"; otherwise it is
        // offered "add to report".
        if (currentExpenseDetail.getReport() != null && currentExpenseDetail.getReport().getReportId() != null) {
            options.add(getString(R.string.change_report));
        } else {
            options.add(getString(R.string.add_to_report));
        }

        options.add(getString(R.string.delete_expense));
        options.add(getString(R.string.cancel));

        optionLayout.setVisibility(View.VISIBLE);
        Log.e("TAG", "updateButtonVisibility: " + reportId);

        // No actions are offered for expenses in these statuses
        if (status == Constants.ExpenseStatus.SUBMITTED || status == Constants.ExpenseStatus.APPROVED || status == Constants.ExpenseStatus.REIMBURSED) {
            btnEdit.setVisibility(View.GONE);
            btnMoreOptions.setVisibility(View.GONE);
            btnRemove.setVisibility(View.GONE);
        } else if (getIntent().getIntExtra("MODELFLAG", 0) == Constants.ONLY_REMOVE) {
            btnRemove.setVisibility(View.VISIBLE);
            btnEdit.setVisibility(View.GONE);
            btnMoreOptions.setVisibility(View.GONE);
        } else {
            btnEdit.setVisibility(View.VISIBLE);
            btnMoreOptions.setVisibility(View.VISIBLE);
            // reportId is only set on the "class_name" launch path, so other launches never show
            // remove here.
            if (!TextUtils.isEmpty(reportId)) {
                btnRemove.setVisibility(View.VISIBLE);
            } else {
                btnRemove.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the mileage update. On success the status text is refreshed and the response history
     * is merged in, but the rest of currentExpenseDetail is left as it was. The history tab is
     * rebuilt only if it is the one showing.
     */
    private void updateMileageExpense(MileageRequest mileageRequest) {
        ExpenseApiRetrofitHelper.updateMileageExpense(this, mileageRequest, new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String errorMessage) {
                dismissProgressDialog();
                Toast.makeText(ExpenseDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String errorMessage) {
                dismissProgressDialog();
                Toast.makeText(ExpenseDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object responseObject) {
                Toast.makeText(ExpenseDetailActivity.this, "Successfully added to report.", Toast.LENGTH_LONG).show();
                ExpenseDetail expenseDetail = new Gson().fromJson(new Gson().toJson(responseObject), new TypeToken<ExpenseDetail>() {
                }.getType());
                tvExpenseStatus.setText(StatusUtil.getExpenseStatusString(expenseDetail.getStatus()));
                // New entries come first, then existing ones. For example, 2 new entries and 3 old
                // ones give a list of 5 with the new pair on top.
                List allHistory = new ArrayList<>();
                allHistory.addAll(expenseDetail.getHistory());
                allHistory.addAll(currentExpenseDetail.getHistory());
                currentExpenseDetail.getHistory().clear();
                currentExpenseDetail.setHistory(allHistory);
                if (currentFragment instanceof ExpenseHistoryFragment) {
                    addFragment(ExpenseHistoryFragment.newInstance(getExpenseDetailJSON()));
                }
            }
        });
    }

    /**
     * The whole tax section is hidden when either amount is null or there are no taxes. Otherwise
     * both totals and one row per tax are drawn.
     */
    private void updateTax(Double beforeTax, Double afterTax, List<Tax> taxes) {
        if (beforeTax == null || afterTax == null || taxes == null || taxes.isEmpty()) {
            llTax.setVisibility(View.GONE);
            return;
        }
        llTax.setVisibility(View.VISIBLE);
        tvBeforeTaxAmount.setText(getAmountString(beforeTax));
        tvAfterTaxAmount.setText(getAmountString(afterTax));
        addTaxLayout(taxes);
    }

    /**
     * Callback from BaseApiCallHelper. A response whose error code reads as the text "null" is
     * treated as success: the expense leaves the cache, the expense list is told to refresh, and
     * the screen closes. Any other code shows the server message. A missing "error" object throws,
     * and the exception is only printed.
     */
    @Override
    public void OnResponse(JSONObject jsonObject) {
        try {
            dismissProgressDialog();

            if (jsonObject.getJSONObject("error").optString("code").equals("null")) {
                App.getInstance().expenseDictionary.remove(currentExpenseDetail.getExpenseId());
                EventBus.getDefault().post("ExpenseListRefresh");
                finish();
            } else {
                showSnackToast(jsonObject.getJSONObject("error").getString("message"), 0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the matching editor in update mode with the expense id. The mileage editor also gets
     * the transportation name and id, the mileage type id, and "use_map_gps". That extra is "map"
     * or "gps" when the type id equals the MAP or GPS method, else empty. This branch needs
     * mileageResponse.
     */
    @OnClick(R.id.btn_edit)
    public void clickEdit() {
        Intent intent;

        if (currentExpenseDetail.isMileage()) {
            intent = new Intent(mActivity, SaveEditMileageExpenseActivity.class);
            intent.putExtra("MODELFLAG", Constants.MODELFLAG_UPDATE);
            intent.putExtra("DATA", currentExpenseDetail.getExpenseId());
            intent.putExtra("method", getTransportationTypeName());
            String mileageType = getMileageType();
            intent.putExtra("mileage_type", mileageType);
            intent.putExtra("mileage_method", getTransportationType());
            intent.putExtra("use_map_gps",
                    MileageType.MAP.getMethod().equals(mileageType) ? "map" :
                            MileageType.GPS.getMethod().equals(mileageType) ? "gps" : "");
        } else {
            intent = new Intent(mActivity, SaveExpenseActivity.class);
            intent.putExtra("MODELFLAG", Constants.MODELFLAG_UPDATE);
            intent.putExtra("DATA", currentExpenseDetail.getExpenseId());
        }

        startActivity(intent);
    }


    @OnClick(R.id.btn_moreOptions)
    public void clickMoreOptions(View view) {
        // Builds a new dialog on each tap, from whatever options updateButtonVisibility last set.
        showMoreOptionsDialog();
    }


    @OnClick(R.id.btn_remove)
    public void clickRemove(View view) {
        // Asks for confirmation before onRemoveExpenseConfirmed unlinks the expense.
        showRemoveExpenseDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expense_detail;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Registers for EventBus strings, sets the titles, and shows today's date until a fetch
     * replaces it. The expanded title color has zero alpha, so the title is visible only once the
     * bar collapses.
     */
    @Override
    protected void initComponent() {
        EventBus.getDefault().register(this);
        collapsingToolBar.setTitle(getString(R.string.expenses));
        collapsingToolBar.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
        collapsingToolBar.setCollapsedTitleTextColor(Color.parseColor("#000000"));
        tv_date.setText(DateFormatUtil.DateToString(new Date()));

        getSupportActionBar().setTitle(getString(R.string.expenses));
        tvExpense.setVisibility(View.GONE);
        tvMoreDetails.setVisibility(View.VISIBLE);

        isMileageExpense = getIntent().getBooleanExtra("mileage_expense", false);
        Log.e("TAG", "initComponent: enable or disable = " + isMileageExpense);

        // The toolbar background is recomputed on every app bar offset change.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> updateToolbarBackground(appBarLayout, verticalOffset));
    }

    @Override
    protected void initData() {}

    /**
     * Only RESULT_OK results are handled, and "DATA" is read before the request code is checked.
     * For a picked report it records the old report id, sets the new report, collects the tax ids,
     * and needs a stored user for the organization and member ids. It then sends a mileage update
     * or a general edit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Report report = (Report) data.getSerializableExtra("DATA");
            switch (requestCode) {
                case Constants.REQUEST_CHOOSE_REPORT:
                    // Saved before setReport overwrites it, so the edit callback can take the
                    // amount off the old report's cached total.
                    previousReportId = currentExpenseDetail.getReport() != null ? currentExpenseDetail.getReport().getReportId() : null;
                    currentExpenseDetail.setReport(report);
                    List<String> taxIdList = new ArrayList<>();
                    for (Tax tax : currentExpenseDetail.getTaxes()) {
                        taxIdList.add(tax.getId());
                    }
                    User user = DataUtils.getUser(this);
                    if (user != null) {
                        // Set before the request goes out, so the onResume that follows this
                        // result skips its refetch.
                        reportChange = true;
                        if (currentExpenseDetail.isMileage()) {
                            addMileageExpenseToReport();
                        } else {
                            addEditExpenseDetail(currentExpenseDetail.getReport().getTitle(), currentExpenseDetail.getReport().getReportId(), currentExpenseDetail.getExpenseId(), currentExpenseDetail.getDate(), currentExpenseDetail.getAmount(), currentExpenseDetail.getExchangeRate(), currentExpenseDetail.getDescription(), currentExpenseDetail.getLocation(), currentExpenseDetail.getMerchantName(), currentExpenseDetail.getReferenceNumber(), currentExpenseDetail.getPaymentMode(), currentExpenseDetail.getStatus(), user.getOrganizationId(), user.getMemberId(), currentExpenseDetail.getCategoryId(), currentExpenseDetail.getCurrencyId(), taxIdList);
                        }
                    } else {
                        showSnackToast("Retrieving user info is failed.");
                    }

                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError() {

    }

    /**
     * Delivered on the main thread because it touches views. Only "ExpenseDetailRefresh" reacts,
     * refetching by expense.expenseId, which is the id filled on the non-"class_name" path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event.equals("ExpenseDetailRefresh")) {
            fetchExpenseDetail(expense.expenseId);
        }
    }

    /**
     * Details tab: puts up the regular or mileage fragment according to isMileageExpense. The
     * fragment is replaced only when a different kind is showing, and the details tab is
     * highlighted.
     */
    @OnClick(R.id.tv_more_details)
    public void onExpenseClick(View view) {
        if (!isMileageExpense) {
            if (!(currentFragment instanceof ExpenseDetailFragment)) {
                addFragment(ExpenseDetailFragment.newInstance(getExpenseDetailJSON()));
            }
        }

        if (isMileageExpense) {
            if (!(currentFragment instanceof MileageExpenseDetailFragment)) {
                addFragment(MileageExpenseDetailFragment.newInstance(getExpenseDetailJSON()));
            }
        }
        tvMoreDetails.setBackgroundResource(R.drawable.bg_white_corner_round);
        tvHistory.setBackgroundColor(ContextCompat.getColor(ExpenseDetailActivity.this, android.R.color.transparent));
    }

    /**
     * History tab: builds ExpenseHistoryFragment from the current JSON unless it is already
     * showing, then moves the highlight to history.
     */
    @OnClick(R.id.tv_history)
    public void onHistoryClick(View view) {
        if (!(currentFragment instanceof ExpenseHistoryFragment)) {
            Log.e("TAG", "onHistoryClick: " + getExpenseDetailJSON());
            addFragment(ExpenseHistoryFragment.newInstance(getExpenseDetailJSON()));
        }


        tvHistory.setBackgroundResource(R.drawable.bg_white_corner_round);
        tvMoreDetails.setBackgroundColor(ContextCompat.getColor(ExpenseDetailActivity.this, android.R.color.transparent));
    }

    /**
     * Runs on every return to the screen, so the expense is refetched after coming back from the
     * editor or elsewhere. The one exception is the return straight after a report pick on the
     * non-"class_name" path.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("TAG", "onResume: "+getIntent().hasExtra("class_name"));
        if (getIntent().hasExtra("class_name")) {
            isLink = true;
            reportId = getIntent().getStringExtra("reportId");
            // On the "class_name" path the serialized expense in "DATA" supplies the id to fetch;
            // the full record then replaces it.
            currentExpenseDetail = (ExpenseDetail) getIntent().getExtras().getSerializable("DATA");
            if (isMileageExpense) {
                // The mileage type tables are read from the "mileage_preference" preference before
                // the travel fetch, because clickEdit and the report update need them.
                expensePreferenceResponse = new Gson().fromJson(PreferenceUtils.getPreferenceString(this, "mileage_preference"), new TypeToken<ExpensePreferenceResponse>() {
                }.getType());
                mileageResponse = expensePreferenceResponse.getMileageResponse();
                fetchTravelExpenseDetail(currentExpenseDetail.getExpenseId());

            } else {
                fetchExpenseDetail(currentExpenseDetail.getExpenseId());
            }
        } else {
            if (!reportChange) {
                expense.expenseId = getIntent().getExtras().getString("DATA");
                if (isMileageExpense) {
                    expensePreferenceResponse = new Gson().fromJson(PreferenceUtils.getPreferenceString(this, "mileage_preference"), new TypeToken<ExpensePreferenceResponse>() {
                    }.getType());
                    mileageResponse = expensePreferenceResponse.getMileageResponse();
                    fetchTravelExpenseDetail(expense.expenseId);
                } else {
                    fetchExpenseDetail(expense.expenseId);
                }
            } else {
                // Right after a report pick, button visibility follows the new report's status
                // instead of a refetched expense status.
                Log.e("TAG", "onResume: Report changed - " + currentExpenseDetail.getReport().getStatus());
                updateButtonVisibility(currentExpenseDetail.getReport().getStatus());
            }

            // Cleared so the next resume fetches again.
            reportChange = false;
        }
    }


}
