/*
 * Lets the user pick a category, currency, report or approver in a list and hands the choice back
 * to the launching screen, or, in approver mode, submits the current report to the chosen
 * approver. initComponent reads the mode from the SELECT_TYPE extra, builds the adapter and sets
 * up the toolbar for that mode. initData then rebuilds the shared `list` from the stored
 * organization; it does so only for category and currency modes. Search text narrows `list` into
 * `filterList`, and `isFilter` tells the click handler which of the two a tapped position belongs
 * to. In approver mode, the toolbar submit button edits the report, caches the server's copy, runs
 * the approval call, posts refresh events and closes.
 */
package com.quavorio.eclaims.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quavorio.eclaims.App;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.SelectItemAdapterNew;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.models.Category;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.Organization;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.retrofithelper.ApprovalApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.ReportApiRetrofitHelper;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.tool.CommonToastUtils;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.DateFormatUtil;
import com.quavorio.eclaims.utilities.tool.ViewUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SelectItemActivityNew extends BaseActivity {

  @BindView(R.id.report_list_recycler_view)
  protected RecyclerView recycleViewer;
  @BindView(R.id.add_fab)
  FloatingActionButton addFab;
  @BindView(R.id.img_add)
  ImageButton img_add;
  @BindView(R.id.empty_view)
  LinearLayout emptyView;
  @BindView(R.id.search_layout)
  LinearLayout searchLayout;
  @BindView(R.id.edt_search)
  EditText edtSearch;
  @BindView(R.id.txt_cancel)
  TextView tvSearchCancel;
  @BindView(R.id.toolbar_title)
  TextView toolbar_title;
  @BindView(R.id.toolbar_select)
  TextView toolbar_select;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.swipe_layout)
  SwipeRefreshLayout srlRefresh;

  /**
   * Selection mode taken from the SELECT_TYPE extra; every branch below compares it against exact
   * string literals.
   */
  private String type;
  private SelectItemAdapterNew adapter;
  private TextWatcher textWatcher;
  Report currentReport;
  /**
   * Id of the approver row tapped last, sent as the submitted-to value by clickSubmit; it stays
   * null until an approver row is tapped.
   */
  private String submittedToId;

  //    for search filter
  List<LinkedTreeMap<String, String>> list = new ArrayList<>();
  /**
   * Rows of `list` whose lowercased name contains the search text, rebuilt from scratch on each
   * call to filterList.
   */
  List<LinkedTreeMap<String, String>> filterList = new ArrayList<>();
  /**
   * True while the search box holds text, so adapter positions refer to `filterList` rather than
   * `list`.
   */
  boolean isFilter = false;

  @Override
  protected void initComponent() {
    // The mode must be read first, because initAdapter's click handler and showAddButton both
    // branch on `type`.
    retrieveIntentData();
    initAdapter();
    showAddButton();
    srlRefresh.setOnRefreshListener(() -> reloadData());
  }

  private void reloadData() {
    initData();
  }

  @Override
  protected void initData() {
    // Clearing first keeps a refresh or returning result from appending duplicate rows to the
    // previous set.
    list.clear();
    Organization organization = DataUtils.getOrganization(this);
    if (type.equals("SELECT_CATEGORY")) {
      initDataForCategory(organization);
    } else if (type.equals("SELECT_CURRENCY")) {
      initDataForCurrency(organization);
    }
    adapter.selectType(type);
    // The watcher is attached only once; without this check, every reload would add another
    // listener and each keystroke would filter several times.
    if (textWatcher == null) {
      initSearchFunction();
    }

    // Stops the pull-to-refresh spinner once rows are rebuilt, since reloadData has no other path
    // that ends it.
    if (srlRefresh.isRefreshing()) {
      srlRefresh.setRefreshing(false);
    }

  }

  @Override
  protected Toolbar getToolbar() {
    return toolbar;
  }



  @Override
  protected int getLayoutId() {
    return R.layout.activity_report_new;
  }



  /**
   * Runs only after clickSubmit's edit succeeds, passing the report id with fixed remaining
   * arguments; on success it posts two string events so listening screens reload, then closes this
   * screen.
   */
  private void doApprovalProcess(){
    ApprovalApiRetrofitHelper.doApprovalProcess(this, currentReport.getReportId(), 1, null,
        null, null, null, null, new ServerResponseCallback() {
          @Override
          public void onConnectionFailure(String msg) {

            dismissProgressDialog();
            CommonToastUtils.showToast(mActivity, msg);
          }

          @Override
          public void onFail(String msg) {
            dismissProgressDialog();
            CommonToastUtils.showToast(mActivity, msg);
          }

          @Override
          public void onSuccess(Object data) {
            dismissProgressDialog();
            EventBus.getDefault().post("ReportDetailRefresh");
            EventBus.getDefault().post("ReportListRefresh");
            finish();
          }
        });
  }

  private void openAddReport(View view) {
    Intent intent = new Intent(mActivity, AddEditReportActivityNew.class);
    intent.putExtra("MODELFLAG", Constants.MODELFLAG_CREATE);
    startActivityForResult(intent, Constants.REQUEST_CHOOSE_REPORT);
  }

  /**
   * Callers pass text already lowercased, because only the row name is lowercased here; with rows
   * "EUR" and "USD" and text "us", only "usd" contains it, so only the USD row stays. Empty text
   * copies every row.
   */
  private void filterList(String text) {
    filterList.clear();
    if (text.equalsIgnoreCase("")) {
      filterList.addAll(list);
      for (LinkedTreeMap<String, String> s : list
      ) {
        Log.e("TAG", "updateRecyclerView: " + s);

      }
    } else {
      for (int i = 0; i < list.size(); i++) {
        // Every row must carry a non-null "name" entry, or this lookup throws.
        if (list.get(i).get("name").toLowerCase().contains(text)) {
          filterList.add(list.get(i));
        }
      }
    }
    adapter.setData(filterList);

  }

  private void initAdapter() {
    adapter = new SelectItemAdapterNew();

    recycleViewer.setLayoutManager(new LinearLayoutManager(this));
    recycleViewer.setHasFixedSize(true);
    recycleViewer.setAdapter(adapter);
    // A position indexes `filterList` while `isFilter` is set and `list` otherwise, matching what
    // the adapter was last given.
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // Approver mode marks the row and remembers its id without leaving; submission waits for
        // the toolbar button.
        if (type.equals("SELECT_APPROVER")) {
          adapter.selectedItem(isFilter ? filterList.get(position) : list.get(position));
          submittedToId = isFilter ? filterList.get(position).get("id") : list.get(position).get("id");
        } else if (type.equals("SELECT_CURRENCY")) {
          Intent intent2 = mActivity.getIntent();
          adapter.selectedItem(isFilter ? filterList.get(position) : list.get(position));
          intent2.putExtra("DATA", isFilter ? filterList.get(position) : list.get(position));
          mActivity.setResult(Activity.RESULT_OK, intent2);
          finish();
        } else {
          Intent intent2 = mActivity.getIntent();
          intent2.putExtra("DATA", list.get(position));
          mActivity.setResult(Activity.RESULT_OK, intent2);
          finish();
        }
      }
    });
    adapter.notifyDataSetChanged();
  }

  private void retrieveIntentData() {
    if (getIntent().hasExtra("SELECT_TYPE")) {
      type = getIntent().getStringExtra("SELECT_TYPE");
      // The report an approver pick submits, as the callers of an approver picker pass it.
      currentReport = (Report) getIntent().getSerializableExtra("DATA");
    } else {
      finish();
    }
  }

  /**
   * Skips categories listed as inactive or invisible and those whose isActive is false, then
   * preselects the one whose id equals the "category_id" extra.
   */
  private void initDataForCategory(Organization organization) {
    List<String> categoryIds = DataUtils.getInactiveOrInvisibleCategoryIds();
    for (Map.Entry<String, Category> categoryEntry : organization.getCategories().entrySet()) {
      if (categoryIds.contains(categoryEntry.getKey())) {
        continue;
      }
      LinkedTreeMap<String, String> data = new LinkedTreeMap<>();
      if (categoryEntry.getValue().isActive()) {
        data.put("id", categoryEntry.getValue().getCategoryId());
        data.put("name", categoryEntry.getValue().getName());
        list.add(data);
        // A missing "category_id" extra gives null, and String.equals(null) is false, so nothing
        // is preselected.
        if (categoryEntry.getValue().getCategoryId().equals(getIntent().getStringExtra("category_id"))) {
          adapter.selectedItem(data);
          adapter.setSelectedItemId(categoryEntry.getValue().getCategoryId());
        }
      }
    }
    updateRecyclerView();
  }

  private void initDataForCurrency(Organization organization) {
    // Currency mode hides the floating add button.
    addFab.setVisibility(View.GONE);

    DataUtils.getBaseCurrency(this);
    for (Map.Entry<String, Currency> currencyEntry : organization.getCurrencies().entrySet()) {
      LinkedTreeMap<String, String> data = new LinkedTreeMap<>();
      data.put("id", currencyEntry.getValue().getCurrencyId());
      data.put("name", currencyEntry.getValue().getCode());
      list.add(data);
      // Sorting after each insert keeps `list` ordered by currency code; the final order is the
      // same as one sort after the loop.
      Collections.sort(list, (d1, d2) -> d1.get("name").compareTo(d2.get("name")));
      if (currencyEntry.getValue().getCurrencyId().equals(getIntent().getStringExtra("currency_id"))) {
        adapter.setSelectedItemId(currencyEntry.getValue().getCurrencyId());
      }
    }
    // Reapplies whatever is in the search box, so a pull-to-refresh keeps the current filter
    // instead of showing all rows.
    filterList(edtSearch.getText().toString().toLowerCase());
  }

  private void initSearchFunction() {
    textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The cancel control appears as soon as an edit starts, even before the new text is known.
        tvSearchCancel.setVisibility(View.VISIBLE);
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // An emptied box clears filter mode and hides cancel, then falls through to show all rows.
        if (s.toString().equalsIgnoreCase("")) {
          isFilter = false;
          tvSearchCancel.setVisibility(View.GONE);
        } else {
          isFilter = true;
        }
        filterList(s.toString().toLowerCase());
      }
    };
    edtSearch.addTextChangedListener(textWatcher);
  }

  /**
   * setText("") below also fires afterTextChanged, which filters with empty text and hides cancel
   * again, so the list is reset twice.
   */
  @OnClick(R.id.txt_cancel)
  public void clickCancel(View view) {
    isFilter = false;
    filterList.clear();
    adapter.setData(list);
    edtSearch.setText("");
    tvSearchCancel.setVisibility(View.GONE);
    ViewUtils.hideKeyboard(SelectItemActivityNew.this);
  }

  /**
   * Sets the title per mode; report mode also shows the add button, which opens the report editor
   * in create mode, and currency and approver modes reveal search, approver adding a submit label.
   */
  private void showAddButton() {
    if (type.equals("SELECT_CATEGORY")) {
      toolbar_title.setText(getString(R.string.select_category));
    } else if (type.equals("SELECT_REPORT")) {
      toolbar_title.setText(getString(R.string.select_report));
      img_add.setVisibility(View.VISIBLE);
      img_add.setOnClickListener((data) -> openAddReport(data));
    } else if (type.equals("SELECT_CURRENCY")) {
      toolbar_title.setText(getString(R.string.select_currency));
      searchLayout.setVisibility(View.VISIBLE);
    } else if (type.equals("SELECT_APPROVER")) {
      toolbar_title.setText(getString(R.string.select_approver));
      searchLayout.setVisibility(View.VISIBLE);
      toolbar_select.setVisibility(View.VISIBLE);
      toolbar_select.setText(getString(R.string.submit));
    }
  }

  /**
   * Swaps the list for the empty panel and fills its two text views.
   */
  private void updateEmptyView(String title, String reminder) {
    emptyView.setVisibility(View.VISIBLE);
    recycleViewer.setVisibility(View.GONE);
    ((TextView) emptyView.findViewById(R.id.empty_title)).setText(title);
    ((TextView) emptyView.findViewById(R.id.empty_reminder)).setText(reminder);
  }

  /**
   * With no rows it shows the empty panel; otherwise it sorts by name and hands `list` to the
   * adapter.
   */
  private void updateRecyclerView() {
    if (list.size() == 0) {
      updateEmptyView("No Available Item", "");
    } else {
      for (LinkedTreeMap<String, String> s : list
      ) {
        Log.e("TAG", "updateRecyclerView: " + s);

      }
      Collections.sort(list, categoryComparator);
      adapter.setData(list);
    }
  }

  /**
   * Any returned result, whatever its request or result code, reloads the rows, so a newly created
   * report can appear.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    initData();
  }

  /**
   * Plain String.compareTo is case-sensitive, so "Zeta" sorts before "alpha" because uppercase
   * letters have lower code points.
   */
  private static Comparator<LinkedTreeMap<String, String>> categoryComparator =
      (d1, d2) -> {
        return d1.get("name").compareTo(d2.get("name"));
      };

  /**
   * Re-saves the report with time suffixes added to its dates and `submittedToId` as its
   * recipient; only a successful save goes on to the approval call.
   */
  @OnClick(R.id.toolbar_select)
  public void clickSubmit(View view) {
    showProgressDialog("Saving");
    ReportApiRetrofitHelper.editReport(this, currentReport.getTitle(),
        currentReport.getStartDate() + " 00:00:00.000", currentReport.getEndDate() + " 00:00:00.000", currentReport.getBusinessPurpose(), currentReport.getReportId(), currentReport.getStatus(), submittedToId, new ServerResponseCallback() {
          @Override
          public void onConnectionFailure(String msg) {
            dismissProgressDialog();
            CommonToastUtils.showToast(mActivity, msg);
          }

          @Override
          public void onFail(String msg) {
            dismissProgressDialog();
            CommonToastUtils.showToast(mActivity, msg);
          }

          @Override
          public void onSuccess(Object data) {
            // Round-trip the response through JSON to map it onto a Report
            currentReport = new Gson().fromJson(new Gson().toJson(data), new TypeToken<Report>() {
            }
                .getType());
            // The setters run only after both dates parse, so a parse failure leaves both dates in
            // the server's form while the flow continues.
            String startDate = null;
            try {
              startDate = DateFormatUtil.ServerStringToDateString(currentReport.getStartDate());
              String endDate = DateFormatUtil.ServerStringToDateString(currentReport.getEndDate());
              currentReport.setStartDate(startDate);
              currentReport.setEndDate(endDate);

            } catch (ParseException e) {
              e.printStackTrace();
            }

            // The cached copy, keyed by report id, now holds the server's version with
            // display-format dates.
            App.getInstance().reportDictionary.put(currentReport.getReportId(), currentReport);
            doApprovalProcess();
          }
        });

  }

}
