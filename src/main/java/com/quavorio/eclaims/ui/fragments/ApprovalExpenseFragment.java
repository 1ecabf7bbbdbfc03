/*
 * Shows the expenses of one report that is passed in as JSON. newInstance stores the JSON string
 * in the arguments, and onCreate parses it into a Report and keeps its expense list. onCreateView
 * binds the views, builds the list adapter and fills it. Tapping a row opens ExpenseDetailActivity
 * for that expense with the Constants.ONLY_REMOVE mode flag and the report id.
 */
package com.quavorio.eclaims.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.ReportDetailListAdapter;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.ExpenseDetail;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.ui.activities.ExpenseDetailActivity;
import com.quavorio.eclaims.ui.base.BaseFragment;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.StringUtils;

import java.util.Collections;
import java.util.List;

public class ApprovalExpenseFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the report JSON.
     */
    private static final String DATA = "data";
    private ReportDetailListAdapter reportDetailListAdapter;
    /**
     * The same list instance that updateUI sorts and hands to the adapter, so a row position
     * indexes straight into it.
     */
    private List<ExpenseDetail> expenseDetails;
    private Report report;
    @BindView(R.id.rv_expense)
    RecyclerView rvExpense;
    @BindView(R.id.tv_reimbursable_amount)
    TextView tvReimbursableAmount;

    public ApprovalExpenseFragment() {
        // Required empty public constructor
    }

    private void initRVExpense() {
        reportDetailListAdapter = new ReportDetailListAdapter();
        reportDetailListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                                           @Override
                                                           public void onItemClick(int position) {
                                                               // Clicks do nothing when the report failed to parse.
                                                               if (report != null) {
                                                                   Intent intent = new Intent(getActivity(), ExpenseDetailActivity.class);
                                                                   intent.putExtra("MODELFLAG", Constants.ONLY_REMOVE);
                                                                   ExpenseDetail expenseDetail = expenseDetails.get(position);
                                                                   intent.putExtra("DATA", expenseDetail);
                                                                   intent.putExtra("reportId", report.getReportId());
                                                                   intent.putExtra("class_name", getClass().getName());
                                                                   // The mileage flag is also sent as its own
                                                                   // "mileage_expense" extra, alongside the full
                                                                   // expense.
                                                                   boolean mileage_expense = expenseDetail.isMileage();
                                                                   Log.e("TAG", "onItemClick: " + expenseDetail.isMileage());
                                                                   intent.putExtra("mileage_expense", mileage_expense);
                                                                   getActivity().startActivity(intent);
                                                               }
                                                           }
                                                       }
        );
        rvExpense.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvExpense.setAdapter(reportDetailListAdapter);
    }

    /**
     * Arguments survive fragment recreation, so the report JSON is passed this way rather than
     * through a constructor.
     */
    public static ApprovalExpenseFragment newInstance(String data) {
        ApprovalExpenseFragment approvalExpenseFragment = new ApprovalExpenseFragment();
        Bundle args = new Bundle();
        args.putString(DATA, data);
        approvalExpenseFragment.setArguments(args);
        return approvalExpenseFragment;
    }

    private void updateUI() {
        if (report != null) {
            // Sorts in place before the adapter sees the list, keeping adapter positions and
            // expenseDetails indices aligned for the click handler.
            Collections.sort(expenseDetails, new ExpenseDetail.SortbyDate());
            reportDetailListAdapter.updateView(expenseDetails);
            Currency baseCurrency = DataUtils.getBaseCurrency(getActivity());
            if (baseCurrency != null) {
                baseCurrency.getCode();
            }
            // Shows the report's total amount, formatted by StringUtils with a currency symbol.
            tvReimbursableAmount.setText(StringUtils.displayAmountWithCurrencySymbol(getActivity(), report.getAmount(), "0.00", true));
        } else {
            Toast.makeText(getActivity(), "No data can be retrieved", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Any exception is only logged. When parsing fails or yields no report, report stays
            // null and updateUI shows a Toast instead of the list.
            try {
                report = new Gson().fromJson(getArguments().getString(DATA), Report.class);
                expenseDetails = report.getExpenses();
            } catch (Exception ex) {
                Log.e("ApprovalExpenseFragment", "Error parsing json to object.");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approval_expense, container, false);
        ButterKnife.bind(this, view);
        // The adapter must exist before updateUI passes it the sorted expenses.
        initRVExpense();
        updateUI();
        return view;
    }
}
