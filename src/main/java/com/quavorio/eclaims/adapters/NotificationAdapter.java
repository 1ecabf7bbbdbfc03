/*
 * Binds Notification items into list_item_notification rows through NotificationViewHolder, which
 * draws each item and forwards taps to the OnItemClickListener. The adapter itself only inflates
 * rows and gives each holder its item and the listener on every bind.
 */
package com.quavorio.eclaims.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.models.Notification;
import com.quavorio.eclaims.viewHolder.NotificationViewHolder;

import java.util.List;

/**
 * Lists notifications. The caller's list is held by reference, so the caller refills it and then
 * notifies.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder> {

    private Activity mActivity;
    private List<Notification> mNotificationList;
    private OnItemClickListener mOnItemClickListener;

    public NotificationAdapter(Activity activity, List<Notification> notificationList, OnItemClickListener onItemClickListener) {
        this.mActivity = activity;
        this.mNotificationList = notificationList;
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mNotificationList.size();
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        holder.bindListItem(mNotificationList.get(position));
        // The listener is passed on every bind, so each holder, new or recycled, has the one given
        // to the constructor.
        holder.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent but not attached to it, so the RecyclerView adds the row itself
        // while the layout params still come from the parent.
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_notification, parent, false);
        return new NotificationViewHolder(itemView);
    }
}
