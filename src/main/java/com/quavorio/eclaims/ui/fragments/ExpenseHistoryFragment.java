/*
 * Shows the history entries of one expense detail in a list with dividers. newInstance puts a JSON
 * string into the arguments, onCreate turns it into an ExpenseDetail with Gson, and onCreateView
 * inflates the layout, builds the adapter and hands it the history.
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
import com.quavorio.eclaims.models.ExpenseDetail;
import com.quavorio.eclaims.ui.base.BaseFragment;

public class ExpenseHistoryFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the JSON and onCreate reads it back.
     */
    private static final String DATA = "data";

    private ExpenseDetailListAdapter expenseDetailListAdapter;
    private ExpenseDetail expenseDetail;
    @BindView(R.id.rv_expense_history)
    RecyclerView rvExpenseHistory;


    /**
     * Must run before updateData, which hands the history to the adapter created here.
     */
    private void initRVHistory() {
        expenseDetailListAdapter = new ExpenseDetailListAdapter(getActivity());
        rvExpenseHistory.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvExpenseHistory.setAdapter(expenseDetailListAdapter);
    }


    public ExpenseHistoryFragment() {

    }

    public static ExpenseHistoryFragment newInstance(String json) {
        ExpenseHistoryFragment fragment = new ExpenseHistoryFragment();
        Bundle args = new Bundle();
        args.putString(DATA, json);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A null detail only shows a toast; a detail with no history list leaves the adapter as it was
     * created.
     */
    private void updateData(ExpenseDetail expenseDetails) {

        if (expenseDetails == null) {
            Toast.makeText(getActivity(), "No data can be retrieved", Toast.LENGTH_SHORT).show();
            return;
        }
        if (expenseDetails.getHistory() != null) {
            expenseDetailListAdapter.setData(expenseDetails.getHistory());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            try {
                // Text that Gson cannot parse is only logged, leaving expenseDetail null, so
                // onCreateView later shows the no-data toast.
                expenseDetail = new Gson().fromJson(getArguments().getString(DATA), ExpenseDetail.class);
            } catch (Exception e) {
                Log.e("OnCreate", "Error parsing json to object");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_approval_history, container, false);
        ButterKnife.bind(this, view);

        initRVHistory();
        updateData(expenseDetail);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs; the list is filled once in onCreateView and is not reloaded here.
        Log.e("TAG", "onResume: History");
    }
}
