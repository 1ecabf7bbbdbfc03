/*
 * Shows one notification: a white-tinted icon, the message text and the creation date reformatted
 * for display. Row clicks go to an optional listener, set through setOnItemClickListener, along
 * with the adapter position.
 */
package com.quavorio.eclaims.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.models.Notification;
import com.quavorio.eclaims.utilities.tool.DateUtils;

import java.util.Locale;

public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.notification_image)
    ImageView  notificationImage;

    @BindView(R.id.notification_description)
    TextView description;

    @BindView(R.id.notification_date)
    TextView date;

    // to handle triggering of adapter onClick event manually
    OnItemClickListener mOnItemClickListener;

    public NotificationViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    public void bindListItem(Notification notification) {

        // The tint is reapplied on every bind, so the icon of each reused row stays white.
        notificationImage.setColorFilter(ContextCompat.getColor(notificationImage.getContext(),R.color.white));
        description.setText(notification.getMessage());
        // Parses the stored date as year-month-day and prints it as day, short month name and
        // year, both in the device's default locale.
        date.setText(DateUtils.formatDateStringToRequiredOne(notification.getCreatedDate(), "yyyy-MM-dd", Locale.getDefault(), "dd MMM yyyy", Locale.getDefault()));
    }

    /**
     * Does nothing without a listener.
     */
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(getAdapterPosition());
        }
    }

    /**
     * Replaces any previous listener, and null turns forwarding off.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
