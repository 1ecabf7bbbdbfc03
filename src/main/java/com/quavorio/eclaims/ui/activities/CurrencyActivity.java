/*
 * Shows a list of currencies fetched from the server, reloaded on every resume and on
 * pull-to-refresh. Tapping a row opens an edit screen, and the floating button opens a create
 * screen. currencyList holds the fetched models, and list holds one id/name map per currency as
 * the adapter's rows. adaptData rebuilds list from currencyList, so row positions match model
 * positions. Every callback stops the refresh spinner, and both failure callbacks show their
 * message in a toast.
 */
package com.quavorio.eclaims.ui.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.SelectItemAdapter;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.retrofithelper.CurrencyApiRetrofitHelper;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CurrencyActivity extends BaseActivity {
    @BindView(R.id.add_fab)
    FloatingActionButton mAddNewcurrency;
    @BindView(R.id.currency_list_recycler_view)
    protected SwipeMenuRecyclerView recycleViewer;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_view)
    public View emptyView;
    @BindView(R.id.empty_title)
    public View mCurrencyEmptyTitle;
    @BindView(R.id.empty_reminder)
    public View mCurrencyEmptyReminder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    /**
     * Adapter rows, shared by reference with the adapter; after adaptData each map has the keys
     * "id" and "name" in currencyList order.
     */
    List<LinkedHashMap<String,String>> list = new ArrayList<>();
    SelectItemAdapter adapter;
    List<Currency>currencyList;
    private String type;


@Override
protected int getLayoutId() {
        return R.layout.activity_currency;
        }

@Override
protected Toolbar getToolbar() {
        return toolbar;
        }

@Override
protected void initComponent() {
    // Created empty here, and the success callback later clears and refills this same instance
    // rather than replacing it.
    currencyList=new ArrayList<>();
    initAdapter();
    initReycleViewMenuSetting();
}

@Override
protected void initData() {
    toolbarTitle.setText(getString(R.string.select_currency));
}

@Override
protected void onResume() {
    super.onResume();
    requestForCurrencyList();
}

private void initAdapter() {



    // currencyList is still empty when this runs from initComponent, so no rows are added here;
    // rows come from adaptData.
    for (Currency currency : currencyList) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put(currency.getCurrencyId(), currency.getCode());
        list.add(data);
    }



    adapter=new SelectItemAdapter(mActivity,list);
    recycleViewer.setLayoutManager(new LinearLayoutManager(mActivity));
    recycleViewer.setHasFixedSize(true);
    recycleViewer.setAdapter(adapter);

    adapter.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Reads the "id" key written by adaptData. The loop below replaces the position-based
            // extra with the currency whose id matches, so with both lists in the same order the
            // two pick the same item.
            String currencyId = list.get(position).get("id");
            Intent intent = new Intent(mActivity,AddEditNewCurrencyActivity.class);
            // Update mode opens AddEditNewCurrencyActivity, while the floating button opens
            // AddEditNewCurrencyActivityNew in create mode.
            intent.putExtra("MODELFLAG", Constants.MODELFLAG_UPDATE);
            intent.putExtra("data",currencyList.get(position));
            for (Currency currency : currencyList) {
                if(currency.getCurrencyId().equals(currencyId)) {
                    intent.putExtra("data",currency);
                    break;
                }
            }
            mActivity.startActivity(intent);
        }
    });



    mAddNewcurrency.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), AddEditNewCurrencyActivityNew.class);
            intent.putExtra("MODELFLAG", Constants.MODELFLAG_CREATE);
            startActivity(intent);
        }
    });
}

private void adaptData() {
    // Clearing first keeps one row per currency: fetching 3 currencies twice gives 3 rows, not 6.
    list.clear();
    for(Currency currency:currencyList){
        LinkedHashMap<String,String> data = new LinkedHashMap<>();
        data.put("id",currency.getCurrencyId());
        data.put("name",currency.getCode());
        list.add(data);
    }
    adapter.notifyDataSetChanged();
}



@TargetApi(23)
private void initReycleViewMenuSetting() {
    // Pull-to-refresh reuses the same request that onResume sends.
    mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
}



    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            requestForCurrencyList();
        }
    };



    private void requestForCurrencyList() {
    CurrencyApiRetrofitHelper.retrieveCurrency(this, new ServerResponseCallback() {
        @Override
        public void onSuccess(Object data) {


            // Stops the spinner whichever path started the fetch; when onResume started it, the
            // spinner is not showing and nothing changes.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            // Replaced rather than appended, so the list mirrors only the latest response.
            currencyList.clear();
            // The untyped response is turned into a currency list through a JSON round trip.
            currencyList.addAll(new Gson().fromJson(new Gson().toJson(data), new TypeToken<List<Currency>>() {
            }.getType()));
            // Passes the field itself, so the size check sees the same list that adaptData reads.
            updateRecyclerView(currencyList);
        }

        @Override
        public void onFail(String message) {
            if(mSwipeRefreshLayout.isRefreshing()){
                mSwipeRefreshLayout.setRefreshing(false);
            }
            // The toast is the only effect on failure; the previous rows and models stay as they
            // were.
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onConnectionFailure(String message) {
            if(mSwipeRefreshLayout.isRefreshing()){
                mSwipeRefreshLayout.setRefreshing(false);
            }
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        }
    });
}

    public void updateEmptyView(String emptyTitle, String emptyReminder) {
        recycleViewer.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // The title view is searched inside emptyView, so it must be a descendant of that panel.
        TextView empty_title = emptyView.findViewById(R.id.empty_title);
        empty_title.setText(emptyTitle);
        emptyView.setVisibility(View.VISIBLE);
        mCurrencyEmptyReminder.setVisibility(View.INVISIBLE);
        mCurrencyEmptyTitle.setVisibility(View.VISIBLE);
    }

    public void updateRecyclerView(List<Currency> currencyList) {
        recycleViewer.setVisibility(View.VISIBLE);
        // With an empty response, adaptData is skipped, so list keeps the previous fetch's rows
        // while the recycler is hidden.
        if (currencyList.size() == 0) {
            recycleViewer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {

            adaptData();
            recycleViewer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // Both views end invisible in either branch, so an empty result shows the panel without
        // its title or reminder.
        mCurrencyEmptyReminder.setVisibility(View.INVISIBLE);
        mCurrencyEmptyTitle.setVisibility(View.INVISIBLE);
    }


}
