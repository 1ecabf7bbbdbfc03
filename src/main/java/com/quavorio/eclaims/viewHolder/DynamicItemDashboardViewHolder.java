package com.quavorio.eclaims.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.quavorio.eclaims.R;

import com.quavorio.eclaims.models.DashBoardItem;

/**
 * Holds the name and image views of one dashboard tile; both fields must be assigned before
 * bindItem runs.
 */
public class DynamicItemDashboardViewHolder {
		
	@BindView(R.id.dashboard_item_name)
	TextView mTextViewDashBoardItemName;

	@BindView(R.id.dashboard_item_image)
	ImageView mImageViewDashBoardItemImage;
	
	
	public DynamicItemDashboardViewHolder(Context context, View view) {
		ButterKnife.bind(this, view);
	}
	
	/**
	 * The item's image value is passed to setImageResource, so it must be a drawable resource id.
	 */
	public void bindItem(DashBoardItem mDashBoardItems) {
		mTextViewDashBoardItemName.setText(mDashBoardItems.getDashBoardItemName());
        mImageViewDashBoardItemImage.setImageResource(mDashBoardItems.getDashBoardItemImage());
	}
}
