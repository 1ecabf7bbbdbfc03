/*
 * Lists the organisation's expense categories, fetched from the server on every resume, refresh or
 * spinner change, and filters them by the spinner choice (all, active or inactive).
 * requestForCategoryList fills categoryList and the app-wide categoryDictionary.
 * updateRecyclerView then either shows the empty view or calls adaptData, which rebuilds tmpList
 * as id/name rows for the adapter. Tapping a row opens AddEditNewCategoryActivity in update mode
 * for users whose role is "Admin" and in create mode for everyone else; the floating button always
 * opens it in create mode.
 */
package com.quavorio.eclaims.ui.activities;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.quavorio.eclaims.App;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.SelectItemAdapter;
import com.quavorio.eclaims.adapters.TitleSpinnerAdapter;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.interfaces.BaseJsonObjectRequest;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.models.Category;
import com.quavorio.eclaims.models.User;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.AppUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends BaseActivity {

    @BindView(R.id.add_fab)
    FloatingActionButton mAddNewCategory;

    @BindView(R.id.category_list_recycler_view)
    protected SwipeMenuRecyclerView recycleViewer;

    @BindView(R.id.title_spinner)
    Spinner titleSpinner;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.empty_view)
    public View emptyView;

    /**
     * Unfiltered categories from the last response. It is cleared and refilled on each successful
     * load and mirrored into categoryDictionary, keyed by category id.
     */
    public List<Category> categoryList;

    public SelectItemAdapter adapter;

    /**
     * Filtered rows, each a map with "id" and "name" keys. adaptData clears and refills it in
     * place, and the click handler indexes it by adapter position.
     */
    List<LinkedHashMap<String, String>> tmpList = new ArrayList<LinkedHashMap<String, String>>();

    /**
     * Pull-to-refresh reloads using whichever filter the spinner currently shows.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            requestForCategoryList(titleSpinner.getSelectedItem().toString());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected Toolbar getToolbar() {
        // No toolbar is handed to the base class; initToolBar works on the support action bar and
        // the spinner instead.
        return null;
    }

    @Override
    protected void initComponent() {

        // Created before initAdapter, which iterates it.
        categoryList = new ArrayList<>();

        initToolBar();
        initAdapter();
        initReycleViewMenuSetting();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on the add/edit screen show up on return.
        requestForCategoryList(titleSpinner.getSelectedItem().toString());
    }

    private void initToolBar() {
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        titleSpinner.setVisibility(View.VISIBLE);
        // The text of the selected spinner item is passed to adaptData as the filter, so the
        // strings in R.array.category_status must match its case labels exactly.
        TitleSpinnerAdapter spinnerAdapter = new TitleSpinnerAdapter(mActivity,
                R.array.category_status, R.layout.category_spinner_item);
        titleSpinner.setAdapter(spinnerAdapter);
    }

    private void initAdapter() {
        // categoryList is still empty at this point, so this loop adds nothing and the adapter
        // starts with no rows.
        for (Category category : categoryList) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put(category.getCategoryId(), category.getName());
            tmpList.add(map);
        }

        adapter = new SelectItemAdapter(mActivity, tmpList);
        recycleViewer.setLayoutManager(new LinearLayoutManager(mActivity));
        recycleViewer.setHasFixedSize(true);
        recycleViewer.setAdapter(adapter);

        titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = adapterView.getItemAtPosition(i).toString();
                // Each selection triggers a full reload from the server rather than refiltering
                // categoryList locally.
                requestForCategoryList(selectedItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                User user = DataUtils.getUser(CategoryActivity.this);

                // Only a role name of exactly "Admin" opens the tapped category for editing; any
                // other user is sent to the create screen.
                if (user != null && user.getRole() != null&& user.getRole().getName() != null && user.getRole().getName().equals("Admin")) {
                    // position refers to the filtered tmpList, which can differ from categoryList
                    // order, so the category is found again by id. For example, under "Inactive
                    // Categories" row 0 might be categoryList index 3, and the loop below replaces
                    // the provisional categoryList.get(position).
                    String id = tmpList.get(position).get("id");
                    Intent intent = new Intent(mActivity, AddEditNewCategoryActivity.class);
                    intent.putExtra("MODELFLAG", Constants.MODELFLAG_UPDATE);
                    // Provisional value; it is overwritten when a category with the matching id is
                    // found.
                    intent.putExtra("data", categoryList.get(position));

                    for (Category category : categoryList) {
                        if ( category.getCategoryId().equals(id)) {
                            intent.putExtra("data", category);
                            break;
                        }
                    }

                    mActivity.startActivity(intent);
                }
                else {
                    Intent intent = new Intent(mActivity, AddEditNewCategoryActivity.class);
                    intent.putExtra("MODELFLAG", Constants.MODELFLAG_CREATE);
                    mActivity.startActivity(intent);
                }
            }
        });

        mAddNewCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mActivity, AddEditNewCategoryActivity.class);
                intent.putExtra("MODELFLAG", Constants.MODELFLAG_CREATE);
                mActivity.startActivity(intent);
            }
        });

    }

    @TargetApi(23)
    private void initReycleViewMenuSetting() {
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
    }

    private void requestForCategoryList(final String type) {
        // Stays up until one of the two listeners dismisses it.
        showProgressDialog("retrieving data...");

        // Sent as an empty JSON body.
        JSONObject jsonParams = new JSONObject();

        String url = AppUtils.getBaseURL(CategoryActivity.this) + "category/retrievebyorganization";

        BaseJsonObjectRequest jsonObjectRequest = new BaseJsonObjectRequest(Request.Method.POST,
                url, jsonParams,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                try {
                    dismissProgressDialog();
                    categoryList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    categoryList.clear();
                    // Cleared together with categoryList, so categories removed on the server
                    // vanish from both.
                    App.getInstance().categoryDictionary.clear();
                    // Expects the array at data.categories. Each element is deserialised with Gson
                    // on its own.
                    JSONArray categoryArray = response.getJSONObject("data").getJSONArray("categories");
                    for (int i = 0; i < categoryArray.length(); i++) {
                        JSONObject categoryObject = categoryArray.getJSONObject(i);
                        Category category = new Gson().fromJson(categoryObject.toString(), Category.class);
                        categoryList.add(category);
                        App.getInstance().categoryDictionary.put(category.getCategoryId(), category);
                    }
                    // The success path returns here. On any exception, control falls through to
                    // the call below and shows whatever categories were added before the failure.
                    updateRecyclerView(categoryList, type);
                    return;
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                updateRecyclerView(categoryList, type);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);

                try {
                    String emptyText;
                    String emptyTipText;
                    // With an HTTP response, its raw body is decoded as UTF-8 and shown both in a
                    // toast and as the empty-view text. Without one, such as no connectivity or a
                    // timeout, messages from resources are used.
                    if (error.networkResponse != null) {
                        String json = new String( error.networkResponse.data, "UTF-8");
                        emptyText = json;
                        emptyTipText = "TryTrySee :)";
                        Toast.makeText(mActivity, json, Toast.LENGTH_SHORT).show();
                    } else {
                        showSnackToast(R.string.error_no_response);
                        emptyText = getResources().getString(R.string.error_msg_failed_retrieve_category);
                        emptyTipText = getResources().getString(R.string.error_reminder_check_internet);
                    }
                    updateEmptyView(emptyText, emptyTipText);
                    // If categoryList still holds categories from an earlier load, this shows them
                    // again and hides the empty view just filled in; only an empty list leaves the
                    // error text visible.
                    updateRecyclerView(categoryList, titleSpinner.getSelectedItem().toString());

                } catch (UnsupportedEncodingException e1) {
                    // Couldn't properly decode data to string
                    e1.printStackTrace();
                }
            }
        });
        App.getInstance().queue.add(jsonObjectRequest);
    }

    /**
     * Hides the list and puts emptyText into the empty view's title.
     */
    public void updateEmptyView(String emptyText, String emptyTipText) {
        recycleViewer.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        TextView emptyTextView = emptyView.findViewById(R.id.empty_title);
        emptyTextView.setText(emptyText);
    }

    /**
     * Chooses between list and empty view by the size of the unfiltered list. When categories
     * exist but none match the filter, the list stays visible with zero rows.
     */
    public void updateRecyclerView(List<Category> categoryList, String type) {
        recycleViewer.setVisibility(View.VISIBLE);

        if (categoryList.size() == 0) {
            recycleViewer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        else {
            adaptData(type);

            recycleViewer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    private void adaptData(String type) {
        tmpList.clear();
        // type must equal one of these labels; any other value leaves tmpList empty.
        switch (type) {
            case "All Categories":
                for (Category category : categoryList) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("id", category.getCategoryId());
                    map.put("name", category.getName());
                    tmpList.add(map);
                }
                break;

            case "Active Categories":
                for (Category category : categoryList) {
                    // isActive decides which rows the active and inactive filters keep.
                    if (category.isActive() ) {
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        map.put("id", category.getCategoryId());
                        map.put("name", category.getName());
                        tmpList.add(map);
                    }
                }

                break;

            case "Inactive Categories":
                for (Category category : categoryList) {
                    if (!category.isActive()) {
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        map.put("id", category.getCategoryId());
                        map.put("name", category.getName());
                        tmpList.add(map);
                    }
                }

                break;
        }

        // Called after every rebuild so the adapter redraws from the refilled tmpList.
        adapter.notifyDataSetChanged();
    }

    private void noPermissionDialog () {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("You don't have permission to perform is operation. Please contact your Administrator");
        builder.setCancelable(false);

        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
