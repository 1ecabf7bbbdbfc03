/*
 * Shows the organization's taxes as a searchable list sorted by name, in which several taxes can
 * be ticked. The ticked taxes are returned under "DATA" with RESULT_OK when Done is tapped. The
 * taxes are read from stored organization data on start and on pull-to-refresh. Every change to
 * the search text re-filters them by name and hands the result to the adapter. Ids from the
 * "tax_list" extra preset the adapter's selection.
 */
package com.quavorio.eclaims.ui.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.TaxListAdapter;
import com.quavorio.eclaims.models.Tax;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.tool.DataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectTaxActivity extends BaseActivity implements TextWatcher {

    /**
     * Compares names with case, so uppercase sorts before lowercase: "VAT" comes before "gst".
     */
    private static Comparator<Tax> taxNameComparator = (o1, o2) -> o1.getName().compareTo(o2.getName());

    @BindView(R.id.toolbar_add_to_report) TextView tvDone;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.edt_search) EditText etSearch;
    @BindView(R.id.iv_no_data) ImageView ivNoData;
    @BindView(R.id.tv_no_data) TextView tvNoData;
    @BindView(R.id.v_no_data) View vNoData;
    @BindView(R.id.rv_tax) RecyclerView rvTax;
    @BindView(R.id.srl_tax) SwipeRefreshLayout srlTax;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.txt_cancel) TextView tvCancel;

    private List<Tax> taxList;
    private List<Tax> resultList = new ArrayList<>();
    private TaxListAdapter taxListAdapter;
    /**
     * Starts empty, then searchAndFilter replaces it with the list from the "tax_list" extra.
     */
    private ArrayList<String> selectedList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_tax;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The whole tax list is searched, so a selected tax hidden by the current search text is
     * returned too. Order follows the adapter's selected ids.
     */
    private void returnSelectedTaxes(View v) {
        Intent intent = getIntent();
        ArrayList<Tax> selectedTaxes = new ArrayList<>();

        // Ids that match no tax add nothing. Each id is checked against every tax, so the cost is
        // the number of selected ids times the list size.
        for (String taxId : taxListAdapter.getSelectedItems()) {
            for (Tax tax : taxList) {
                if (tax.getId().equals(taxId)) {
                    selectedTaxes.add(tax);
                }
            }
        }

        intent.putExtra("DATA", selectedTaxes);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Setting empty text fires afterTextChanged, which hides Cancel and shows every tax again.
     */
    private void clearSearchText(View v) {
        etSearch.setText("");
    }

    @Override
    protected void initComponent() {
        toolbarTitle.setText(R.string.select_tax);
        tvDone.setVisibility(View.VISIBLE);
        tvDone.setText(getString(R.string.done));
        tvDone.setOnClickListener(this::returnSelectedTaxes);

        taxListAdapter = new TaxListAdapter();
        rvTax.setAdapter(taxListAdapter);

        rvTax.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        etSearch.addTextChangedListener(this);
        // A refresh re-reads the stored taxes and re-applies the current search.
        srlTax.setOnRefreshListener(() -> getTaxList());
        initNoDataLayout();
        tvCancel.setOnClickListener(this::clearSearchText);
    }

    @Override
    protected void initData() {
        getTaxList();
    }

    private void getTaxList() {
        // The spinner is stopped only when a pull started it; the initial load leaves it alone.
        taxList = DataUtils.getOrganization(SelectTaxActivity.this).getTaxes();
        if (srlTax.isRefreshing()){
            srlTax.setRefreshing(false);
        }
        searchAndFilter(etSearch.getText().toString());
    }

    private void initNoDataLayout() {
        ivNoData.setImageResource(R.drawable.no_data_tax);
        // The padding is in pixels, so how large it looks depends on screen density.
        ivNoData.setPadding(100, 100, 100, 100);
        tvNoData.setText(R.string.tax_no_data);
    }

    /**
     * Looks at the whole tax list, not the filtered result: a search with no matches shows an
     * empty list without the no-data view and keeps Done visible.
     */
    private boolean isNoDataLayoutVisible() {
        return taxList.isEmpty();
    }

    private void searchAndFilter(String query) {
        if (!resultList.isEmpty()) {
            resultList.clear();
        }
        for (Tax tax : taxList) {
            if (query.equalsIgnoreCase("") || tax.getName().toLowerCase().contains(query.toLowerCase())) {
                resultList.add(tax);
            }
        }
        // Sorting comes after filtering, so the adapter always receives taxes in name order.
        Collections.sort(resultList, taxNameComparator);
        taxListAdapter.setTaxes(resultList);

        vNoData.setVisibility(isNoDataLayoutVisible() ? View.VISIBLE : View.GONE);
        tvDone.setVisibility(isNoDataLayoutVisible() ? View.GONE : View.VISIBLE);

        // The field is the "tax_list" extra's own list (null without it): the first pass applies
        // it and the next one empties it, so later passes keep the user's ticks. A null or empty
        // list leaves the adapter's selection unchanged.
        if (selectedList != null) selectedList.clear();
        selectedList = getIntent().getStringArrayListExtra("tax_list");
        if (selectedList != null) {
            if (!selectedList.isEmpty()) {
                taxListAdapter.setSelectedTaxes(selectedList);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Any edit shows Cancel first; afterTextChanged hides it again when the text ends up
        // empty, e.g. after deleting the last character.
        tvCancel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().equals("")) {
            tvCancel.setVisibility(View.GONE);
        }
        searchAndFilter(editable.toString());
    }
}
