/*
 * Shows the user's notifications in a pull-to-refresh list and opens a report's detail screen when
 * one is tapped. initData shows a progress dialog and fetches through the Retrofit helper, and a
 * swipe refetches the same way; the callbacks fill notificationList in place, which the adapter
 * shares, and switch between the list and an empty view carrying a message. A second path,
 * OnResponse and onError from the JSON API callback interface, parses a raw response into the same
 * list and uses the same empty view.
 */
package com.quavorio.eclaims.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.NotificationAdapter;
import com.quavorio.eclaims.helpers.volleyhelper.BaseApiCallHelper;
import com.quavorio.eclaims.models.Notification;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.responses.NotificationListResponse;
import com.quavorio.eclaims.network.retrofithelper.NotificationApiRetrofitHelper;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.tool.DateFormatUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends BaseActivity implements BaseApiCallHelper.Callback {

    @BindView(R.id.notification_list)
    RecyclerView notificationRecyclerView;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.empty_view)
    public View emptyView;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private NotificationAdapter notificationAdapter;

    /**
     * The same instance is handed to the adapter, so it is only cleared and refilled, never
     * reassigned; each change is followed by notifyDataSetChanged.
     */
    private List<Notification> notificationList = new ArrayList<>();

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = this::refreshData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void initComponent() {
        toolbarTitle.setText(getString(R.string.notifications));

        notificationRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Clicks report an adapter position, used as an index into notificationList.
        notificationAdapter = new NotificationAdapter(mActivity, notificationList, this::onItemClick);
        notificationRecyclerView.setAdapter(notificationAdapter);
        notificationAdapter.notifyDataSetChanged();

        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
    }

    @Override
    protected void initData() {
        showProgressDialog("Retrieve Data...");
        retrieveData();
    }

    private void refreshData() {
        retrieveData();
    }

    /**
     * Passes a Report carrying only the notification's report id under the "DATA" extra.
     */
    private void onItemClick(int position) {
        Report report = new Report();
        report.setReportId(notificationList.get(position).getReportId());
        Intent intent = new Intent(this, ReportDetailActivityNew.class);
        intent.putExtra("DATA", report);
        startActivity(intent);
    }

    private void retrieveData() {
        // Each outcome dismisses the progress dialog and stops the refresh spinner, since the same
        // fetch serves both the initial load and a swipe.
        NotificationApiRetrofitHelper.getNotifications(this, new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String errorMessage) {
                // On failure the previous items stay in the list, but the list is hidden behind
                // the error message.
                dismissProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                updateEmptyView(errorMessage,"TryTrySee :)");
            }

            @Override
            public void onFail(String errorMessage) {
                dismissProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                updateEmptyView(errorMessage, "TryTrySee :)");
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                // A response of any other type leaves the list and views unchanged.
                if (response instanceof NotificationListResponse){
                    NotificationListResponse notificationListResponse = (NotificationListResponse) response;
                    // An empty result clears the earlier items and shows the empty view.
                    if (notificationListResponse.getNotifications().isEmpty()) {
                        notificationList.clear();
                        notificationAdapter.notifyDataSetChanged();
                        updateEmptyView(getResources().getString(R.string.notification_list_empty), "TryTrySee :)");
                        return;
                    }

                    // Contents are replaced, not appended, so a refresh shows exactly the server's
                    // current notifications; the list is made visible again in case an earlier
                    // empty or error state hid it.
                    notificationList.clear();
                    notificationList.addAll(notificationListResponse.getNotifications());
                    notificationAdapter.notifyDataSetChanged();
                    notificationRecyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Hides the list and fills the empty view's title and reminder texts; callers restore the list
     * by setting the visibilities back.
     */
    private void updateEmptyView(String title, String reminder) {
        notificationRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);

        TextView emptyTitleView = emptyView.findViewById(R.id.empty_title);
        emptyTitleView.setText(title);

        TextView emptyReminderView = emptyView.findViewById(R.id.empty_reminder);
        emptyReminderView.setText(reminder);
    }

    @Override
    public void OnResponse(JSONObject response) {
        try {
            try {
                dismissProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                // Clearing before parsing means a JSON or date error part way leaves only the
                // items read so far.
                notificationList.clear();
                JSONObject data = response.getJSONObject("data");
                JSONArray array = data.getJSONArray("notifications");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Gson gson = new Gson();
                    Notification notification = gson.fromJson(object.toString(), Notification.class);
                    String createdDate = object.optString("createdDate");
                    // The server's createdDate string replaces whatever Gson set, converted by
                    // DateFormatUtil; a ParseException there ends the loop.
                    notification.setCreatedDate(DateFormatUtil.ServerStringToDateString(createdDate));
                    notificationList.add(notification);
                }

                notificationAdapter.notifyDataSetChanged();

            } catch (JSONException | ParseException e) {
                e.printStackTrace();

            }
        } finally {
            // Runs after success and after a caught exception alike: an empty array or a failure
            // before the first item shows the empty message.
            if (notificationList.size() == 0) {
                String message = getResources().getString(R.string.notification_list_empty);
                updateEmptyView(message, "TryTrySee :)");
            }
        }
    }

    @Override
    public void onError() {
        dismissProgressDialog();
        // Uses the error string instead of the empty-list string, so a failed call is told apart
        // from having no notifications.
        String message = getResources().getString(R.string.notification_list_error);
        updateEmptyView(message, "TryTrySee :)");
    }
}
