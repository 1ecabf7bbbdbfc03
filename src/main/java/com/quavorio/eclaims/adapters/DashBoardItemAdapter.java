/*
 * Feeds dashboard entries to an AdapterView such as a ListView or GridView, one inflated row per
 * DashBoardItem. Rows are recycled: a new view stores its view holder in its tag, and later reuses
 * fetch it from there. The holder fills the row from the item, and the row is then sized to fill
 * its parent. setDashBoardItem swaps in a new list and refreshes the view.
 */
package com.quavorio.eclaims.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.models.DashBoardItem;
import com.quavorio.eclaims.viewHolder.DynamicItemDashboardViewHolder;

import java.util.List;

public class DashBoardItemAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Activity mActivity;
    private List<DashBoardItem> mDashBoardItemList;

    public DashBoardItemAdapter(Activity mActivity,List<DashBoardItem> mDashBoardItemList){
        this.mActivity = mActivity;
        this.mDashBoardItemList = mDashBoardItemList;
        layoutInflater=LayoutInflater.from(mActivity);
    }

    @Override
    public int getCount() {
        return mDashBoardItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDashBoardItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        DynamicItemDashboardViewHolder viewHolder = null;

        // Only a brand-new row is inflated and given a holder. A recycled convertView already
        // holds its holder in its tag.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.list_dashboard_items, null);

            viewHolder = new DynamicItemDashboardViewHolder(mActivity,convertView);
            convertView.setTag(viewHolder);


        } else {
            viewHolder = (DynamicItemDashboardViewHolder) convertView.getTag();
        }

        viewHolder.bindItem(mDashBoardItemList.get(position));        // set params


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Children of an AbsListView need AbsListView.LayoutParams, so the match-parent size is
        // wrapped in that type.
        convertView.setLayoutParams(new AbsListView.LayoutParams(params));
        return convertView;
    }

    public void setDashBoardItem(List<DashBoardItem> dashBoardItemsList) {
        // Keeps the caller's list itself, not a copy.
        this.mDashBoardItemList = dashBoardItemsList;
        notifyDataSetChanged();
    }
}
