package com.quavorio.eclaims.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavorio.eclaims.models.DashBoardItem;

/**
 * Holds the name and image views of one dashboard tile; both fields must be assigned before
 * bindProduct runs.
 */
public class DynamicItemDashboardViewHolder {
		
	@BindView
	TextView mTextViewDashBoardItemName;

	@BindView
	ImageView mImageViewDashBoardItemImage;
	
	
	public DynamicItemDashboardViewHolder(Context context, View view) {
		ButterKnife.b(this, view);
	}
	
	/**
	 * The item's image value is passed to setImageResource, so it must be a drawable resource id.
	 */
	public void bindProduct(DashBoardItem mDashBoardItems) {
		mTextViewDashBoardItemName.setText(mDashBoardItems.getDashBoardItemName());
        mImageViewDashBoardItemImage.setImageResource(mDashBoardItems.getDashBoardItemImage());
	}
}
