/*
 * Feeds a GridView with one ImageView per GridViewItem, each showing the item's icon resource.
 * Cells are built in code rather than inflated. A recycled cell is reused with only its image
 * replaced.
 */
package com.quavorio.eclaims.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.quavorio.eclaims.models.GridViewItem;

import java.util.ArrayList;

/**
 * Grid of icons, one cell per GridViewItem. The position is the item id.
 */
public class ImageAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<GridViewItem> mItemList;

    public ImageAdapter(Activity activity, ArrayList<GridViewItem> itemList) {
        this.mActivity = activity;
        this.mItemList = itemList;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            // Square 80dp cells with 16dp padding.
            float density = mActivity.getResources().getDisplayMetrics().density;
            imageView = new ImageView(mActivity);
            // The pixel size is dp times density, truncated. At density 2.75, 80dp gives 220 px
            // and 16dp gives 44 px.
            imageView.setLayoutParams(new GridView.LayoutParams((int) (80 * density), (int) (80 * density)));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding((int) (16 * density), (int) (16 * density), (int) (16 * density), (int) (16 * density));
        } else {
            // A recycled cell already has its size, scale type and padding, so only the image is
            // set below.
            imageView = (ImageView) convertView;
        }
        imageView.setImageResource(mItemList.get(position).getIcon());
        return imageView;
    }
}
