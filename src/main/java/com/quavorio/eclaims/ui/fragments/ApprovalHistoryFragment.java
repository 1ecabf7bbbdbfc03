/*
 * Shows the history entries of a single report that is passed in as a JSON string argument.
 * onCreate parses the string into report once. onCreateView then sets up the list and hands the
 * report's histories to the adapter. If the argument was absent or could not be parsed, report
 * stays null and a toast is shown instead.
 */
package com.quavorio.eclaims.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.ExpenseDetailListAdapter;
import com.quavorio.eclaims.models.ExpenseHistory;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.ui.base.BaseFragment;

import java.util.List;

public class ApprovalHistoryFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the report JSON and onCreate reads it.
     */
    private static final String DATA = "data";

    @BindView(R.id.rv_expense_history)
    RecyclerView rvExpenseHistory;
    private ExpenseDetailListAdapter reportDetailHistoryListAdapter;
    private Report report;

    private void initRVHistory() {
        reportDetailHistoryListAdapter = new ExpenseDetailListAdapter(getActivity());
        rvExpenseHistory.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvExpenseHistory.setAdapter(reportDetailHistoryListAdapter);
    }

    /**
     * The string has to parse as a Report. Otherwise the screen only shows the "No data" toast.
     */
    public static ApprovalHistoryFragment newInstance(String data) {
        ApprovalHistoryFragment fragment = new ApprovalHistoryFragment();
        Bundle args = new Bundle();
        args.putString(DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateData(Report report) {
        if (report == null) {
            Toast.makeText(getActivity(), "No data can be retrieved", Toast.LENGTH_SHORT).show();
        } else {
            List<ExpenseHistory> expenseHistoryList = report.getHistories();
            // Each history's reason is written to the log under tag "TAG" before the list goes to
            // the adapter.
            for (ExpenseHistory history : expenseHistoryList) {
                Log.e("TAG", "Approval updateData: " + history.getReason());
            }
            reportDetailHistoryListAdapter.setData(report.getHistories());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Any parse exception is caught and logged, which leaves report null.
            try {
                report = new Gson().fromJson(getArguments().getString(DATA), Report.class);
            } catch (Exception ex) {
                Log.e("OnCreate", "Error parsing json to object");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_approval_history, container, false);
        ButterKnife.bind(this, rootView);
        // The adapter has to exist before updateData, which calls setData on it.
        initRVHistory();
        updateData(report);
        return rootView;
    }
}
