/*
 * Binds the notification screen's five views for ButterKnife and clears them on unbind. Each
 * lookup requires its id to exist in the source view, and all but the empty view are also checked
 * against their field type; emptyView stays a plain View, and the activity finds its title and
 * reminder children later.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class NotificationActivity_ViewBinding implements Unbinder {
    private NotificationActivity target;

    /**
     * Uses the activity window's decor view as the search root.
     */
    public NotificationActivity_ViewBinding(NotificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
        this.target = target;

        target.notificationRecyclerView = Utils.findRequiredViewAsType(source, R.id.notification_list, "field 'notificationRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationActivity target = this.target;
        // Throws on a repeat call, because the first call clears target before nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notificationRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.toolbar = null;
        target.emptyView = null;
        target.toolbarTitle = null;
    }
}
