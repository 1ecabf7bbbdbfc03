/*
 * Looks up a notification row's icon, message and date views, stores them in a
 * NotificationViewHolder, and clears all three again on unbind.
 */
package com.quavorio.eclaims.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class NotificationViewHolder_ViewBinding implements Unbinder {
	private NotificationViewHolder target;
	
	public NotificationViewHolder_ViewBinding(NotificationViewHolder target, View source) {
		this.target = target;
		// The image must be an ImageView and the other two must be TextViews, or the lookup throws
		// with the field name in its message.
		target.notificationImage = Utils.findRequiredViewAsType(source, R.id.notification_image, "field 'notificationImage'", ImageView.class);
		target.description = Utils.findRequiredViewAsType(source, R.id.notification_description, "field 'description'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.notification_date, "field 'date'", TextView.class);
    }

	@Override
	public void unbind() {
		NotificationViewHolder target = this.target;

		// A second unbind throws here instead of clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

		target.notificationImage = null;
		target.description = null;
        target.date = null;

    }
}
