/*
 * Shows a one-choice list of expense categories, currencies, reports or approvers, chosen by the
 * SELECT_TYPE intent extra, and hands the tapped row back to the calling screen as the activity
 * result. Every row is a LinkedHashMap with "id" and "name" keys kept in the shared list field,
 * which the adapter, the click handlers and the network callbacks all read and change. Categories
 * and currencies come straight from the stored organization. Reports and approvers are fetched by
 * POST requests on the app's Volley queue, whose callbacks refill the list and rebuild the
 * adapter. A floating button opens a screen to create a new item, and any result that screen
 * returns reloads the list.
 */
package com.quavorio.eclaims.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.quavorio.eclaims.App;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.SelectItemAdapter;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.interfaces.BaseJsonObjectRequest;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.models.Category;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.Organization;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.models.User;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.AppUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectItemActivity extends BaseActivity {

    @BindView(R.id.report_list_recycler_view)
    protected SwipeMenuRecyclerView recycleViewer;

    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    @BindView(R.id.add_fab)
    FloatingActionButton addFab;

    /**
     * Rows on screen, each with "id" and "name" entries. The adapter is built on this same list
     * object, so clearing or adding here changes what it shows once it is notified.
     */
    List<LinkedHashMap<String, String>> list = new ArrayList<>();

    private SelectItemAdapter adapter;

    /**
     * Set from the SELECT_TYPE extra and compared with four literal values in initFab and
     * initData. A value outside those four matches no branch, so no rows are loaded and the button
     * is left untouched.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void initComponent() {
        // retrieveIntentData has to run first because initFab branches on the type it sets.
        retrieveIntentData();
        initFab();
    }

    /**
     * Attaches a fresh adapter over list to the recycler view, with a vertical
     * LinearLayoutManager. updateRecyclerView later replaces this adapter but keeps this layout
     * manager.
     */
    private void initAdapter() {
        adapter = new SelectItemAdapter(mActivity, list);
        recycleViewer.setLayoutManager(new LinearLayoutManager(this));
        recycleViewer.setHasFixedSize(true);
        recycleViewer.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reuses the intent that started this screen as the result, so the caller gets
                // back its own extras, such as SELECT_TYPE, together with DATA.
                Intent intent = mActivity.getIntent();
                // LinkedHashMap is Serializable, so the row is stored as a serializable extra with
                // its "id" and "name" entries.
                intent.putExtra("DATA", list.get(position));
                mActivity.setResult(RESULT_OK, intent);
                finish();
            }
        });
        // For reports and approvers the list is still empty at this point. Their callbacks fill it
        // later and install a new adapter.
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void initData() {
        // Clearing first keeps rows from doubling when onActivityResult calls this method again.
        list.clear();
        Organization organization = DataUtils.getOrganization(this);
        if (type.equals("SELECT_CATEGORY")) {
            // Rows follow the entry order of the organization's category map, with the category id
            // as "id" and its name as "name".
            for (Map.Entry<String, Category> entry : organization.getCategories().entrySet()) {
                LinkedHashMap<String, String> expenseType = new LinkedHashMap<>();
                expenseType.put("id", entry.getValue().getCategoryId());
                expenseType.put("name", entry.getValue().getName());
                list.add(expenseType);
            }
        } else if (type.equals("SELECT_REPORT")) {
            // Asynchronous: the list stays empty until the response callback adds to it.
            requestForReport();
        } else if (type.equals("SELECT_CURRENCY")) {
            for (Map.Entry<String, Currency> entry : organization.getCurrencies().entrySet()) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("id", entry.getValue().getCurrencyId());
                // For currencies the currency code, not a display name, becomes the row's "name".
                map.put("name", entry.getValue().getCode());
                list.add(map);
            }
        } else if (type.equals("SELECT_APPROVER")) {
            requestForApprover();
        }

        // Runs for every type, so local lists appear at once, and the network types show an empty
        // list until their callback runs.
        initAdapter();
    }

    /**
     * Sets the action bar title for the current type and wires the button to the screen that
     * creates that kind of item. Approvers have no creation screen, so the button is hidden for
     * them.
     */
    private void initFab() {
        if (type.equals("SELECT_CATEGORY")) {
            getSupportActionBar().setTitle(R.string.expense_type);
            addFab.setVisibility(View.VISIBLE);
            addFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, CategoryActivity.class);
                    intent.putExtra("SELECT_TYPE", "SELECT_CATEGORY");
                    // Whatever result comes back for this request code, onActivityResult reloads
                    // the list, so a newly created category shows up.
                    startActivityForResult(intent, Constants.REQUEST_CHOOSE_CATEGORY);
                }
            });
        } else if (type.equals("SELECT_REPORT")) {
            getSupportActionBar().setTitle(R.string.report);
            addFab.setVisibility(View.VISIBLE);
            addFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, AddEditReportActivityNew.class);
                    // Opens the report editor in create mode, and its result also triggers a
                    // reload.
                    intent.putExtra("MODELFLAG", Constants.MODELFLAG_CREATE);
                    startActivityForResult(intent, Constants.REQUEST_CHOOSE_REPORT);
                }
            });
        } else if (type.equals("SELECT_CURRENCY")) {
            getSupportActionBar().setTitle(R.string.currency);
            addFab.setVisibility(View.VISIBLE);
            addFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, CurrencyActivity.class);
                    intent.putExtra("SELECT_TYPE", "SELECT_CURRENCY");
                    mActivity.startActivityForResult(intent, Constants.REQUEST_CHOOSE_CURRENCY);
                }
            });
        } else if (type.equals("SELECT_APPROVER")) {
            getSupportActionBar().setTitle(R.string.report_approver);
            addFab.setVisibility(View.GONE);
        }
    }

    private void retrieveIntentData() {
        // If the extra is missing, finish() only schedules the close, and type stays null.
        if (getIntent().hasExtra("SELECT_TYPE")) {
            type = getIntent().getStringExtra("SELECT_TYPE");
        } else {
            finish();
        }
    }

    /**
     * Hides the list, shows the empty view, and fills its title and reminder text views with the
     * given strings.
     */
    private void updateEmptyView(String title, String reminder) {
        emptyView.setVisibility(View.VISIBLE);
        recycleViewer.setVisibility(View.GONE);

        TextView tv = emptyView.findViewById(R.id.empty_title);
        tv.setText(title);

        tv = emptyView.findViewById(R.id.empty_reminder);
        tv.setText(reminder);
    }

    /**
     * An empty list shows the empty view with a fixed title and a blank reminder instead of an
     * empty list.
     */
    private void updateRecyclerView() {
        if (list.size() == 0) {
            updateEmptyView("No Available Item", "");
            return;
        }

        // A new adapter replaces the one from initAdapter, so the click listener has to be set
        // again here.
        adapter = new SelectItemAdapter(mActivity, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = mActivity.getIntent();
                intent.putExtra("DATA", list.get(position));
                mActivity.setResult(RESULT_OK, intent);
                finish();
            }
        });
        recycleViewer.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // An earlier empty load may have swapped the list for the empty view.
        emptyView.setVisibility(View.GONE);
        recycleViewer.setVisibility(View.VISIBLE);
    }

    /**
     * Sends a POST with no body and turns data.members into rows, with memberId as "id" and
     * fullName as "name". optString gives "" when a field is missing.
     */
    private void requestForApprover() {
        showProgressDialog("retrieving data...");

        BaseJsonObjectRequest postRequest = new BaseJsonObjectRequest(Request.Method.POST, AppUtils.getBaseURL(SelectItemActivity.this) + "member/retrieveallapprovers", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            dismissProgressDialog();
                            // Cleared again here because this callback, not initData, decides the
                            // final contents of the list.
                            list.clear();
                            // A missing "data" or "members" key throws JSONException. The catch
                            // still refreshes the view, so rows added before the failure are
                            // shown, or the empty view if none were added.
                            JSONObject dataObject = response.getJSONObject("data");
                            JSONArray memberArray = dataObject.getJSONArray("members");
                            for (int i = 0; i < memberArray.length(); i++) {
                                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                JSONObject memberObject = memberArray.getJSONObject(i);
                                map.put("id", memberObject.optString("memberId"));
                                map.put("name", memberObject.optString("fullName"));
                                list.add(map);
                            }
                            updateRecyclerView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            updateRecyclerView();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                try {
                    String title, reminder;
                    // A non-null networkResponse means the server replied with an error status.
                    // Its body, decoded as UTF-8, is shown both as a toast and as the empty-view
                    // title. A null networkResponse means no reply arrived, and the no-internet
                    // strings are used instead.
                    if (error.networkResponse != null) {
                        String reason;
                        reason = new String(error.networkResponse.data, "UTF-8");
                        Toast.makeText(mActivity, reason, Toast.LENGTH_SHORT).show();
                        title = reason;
                        reminder = "TryTrySee :)";
                    } else {
                        showSnackToast(R.string.error_no_response);

                        title = getResources().getString(R.string.error_msg_failed_retrieve_expense);
                        reminder = getResources().getString(R.string.error_reminder_check_internet);
                    }
                    updateEmptyView(title, reminder);
                    adapter.notifyDataSetChanged();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        App.getInstance().queue.add(postRequest);

    }


    /**
     * Asks for the reports of the signed-in member. With member id m the body is {"Ids":[m]}. With
     * no stored user it is {"Ids":[]} and a snack message is shown.
     */
    private void requestForReport() {
        showProgressDialog("retrieving data...");

        JSONObject jsonRequest = new JSONObject();
        try {
            JSONArray idsArray = new JSONArray();
            User user = DataUtils.getUser(this);
            if (user != null) {
                idsArray.put(user.getMemberId());
            } else {
                showSnackToast("Retrieving user info is failed.");
            }
            jsonRequest.put("Ids", idsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BaseJsonObjectRequest postRequest = new BaseJsonObjectRequest(Request.Method.POST, AppUtils.getBaseURL(SelectItemActivity.this) + "report/retrievebymember", jsonRequest,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            dismissProgressDialog();

                            // The list is not cleared here, because initData already cleared it
                            // just before sending this request.
                            JSONObject dataObject = response.getJSONObject("data");
                            JSONArray reportArray = dataObject.getJSONArray("reports");
                            for (int i = 0; i < reportArray.length(); i++) {
                                JSONObject reportObject = reportArray.getJSONObject(i);

                                // Gson maps each report object onto Report so its status can be
                                // checked. The id and title become the row.
                                Report report = new Gson().fromJson(reportObject.toString(), Report.class);
                                // only reports with status 0 or 2 can be selected
                                if (report.getStatus() == Constants.ReportStatus.UNSUBMITTED || report.getStatus() == Constants.ReportStatus.REJECTED) {
                                    LinkedHashMap<String, String> reportType = new LinkedHashMap<>();
                                    reportType.put("id", report.getReportId());
                                    reportType.put("name", report.getTitle());
                                    list.add(reportType);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // finally refreshes the view on both success and parse failure,
                            // keeping any rows added before an exception.
                            updateRecyclerView();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed before decoding the error, so it closes even if decoding
                // fails.
                dismissProgressDialog();
                try {
                    String title, reminder;
                    if (error.networkResponse != null) {
                        String reason;
                        reason = new String(error.networkResponse.data, "UTF-8");
                        Toast.makeText(mActivity, reason, Toast.LENGTH_SHORT).show();
                        title = reason;
                        reminder = "TryTrySee :)";
                    } else {
                        showSnackToast(R.string.error_no_response);

                        title = getResources().getString(R.string.error_msg_failed_retrieve_expense);
                        reminder = getResources().getString(R.string.error_reminder_check_internet);
                    }
                    updateEmptyView(title, reminder);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } finally {
                    updateRecyclerView();
                }
            }
        });
        App.getInstance().queue.add(postRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every request code and result code, cancellations included. For reports and
        // approvers this sends a new request.
        initData();
    }
}
