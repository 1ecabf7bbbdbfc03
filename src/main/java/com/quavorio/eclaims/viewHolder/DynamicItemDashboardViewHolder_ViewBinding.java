/*
 * Looks up the name text view and image view of a dashboard tile inside a source view, stores them
 * in a DynamicItemDashboardViewHolder, and clears them again on unbind.
 */
package com.quavorio.eclaims.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class DynamicItemDashboardViewHolder_ViewBinding implements Unbinder {
	private DynamicItemDashboardViewHolder target;
	
	public DynamicItemDashboardViewHolder_ViewBinding(DynamicItemDashboardViewHolder target, View source) {
		this.target = target;
		// Throws if the id is missing or the view has another type, and the quoted field name
		// appears in that error.
		target.mTextViewDashBoardItemName = Utils.findRequiredViewAsType(source, R.id.dashboard_item_name, "field 'mTextViewDashBoardItemName'", TextView.class);
        target.mImageViewDashBoardItemImage = Utils.findRequiredViewAsType(source, R.id.dashboard_item_image, "field 'mImageViewDashBoardItemImage'", ImageView.class);
	}
	
	@Override
	public void unbind() {
		DynamicItemDashboardViewHolder target = this.target;
		// A second unbind fails here because target was already set to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

		target.mTextViewDashBoardItemName = null;
		target.mImageViewDashBoardItemImage = null;
		
	}
}
