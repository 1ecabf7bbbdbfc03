/*
 * Lists name/id maps for picking an entry and forwards clicks to a listener. Each row reads the
 * map's "name" and "id" keys. When the adapter was built with a CurrencyActivity, the row gets
 * both values through bindListItemSub; otherwise it gets only the name through bindListItem.
 */
package com.quavorio.eclaims.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.ui.activities.CurrencyActivity;
import com.quavorio.eclaims.viewHolder.ListItemViewHolder;

import java.util.LinkedHashMap;
import java.util.List;

public class SelectItemAdapter extends RecyclerView.Adapter<ListItemViewHolder> {

    /**
     * Holds the caller's list itself rather than a copy, so changes to it show up once the adapter
     * is notified.
     */
    List<LinkedHashMap<String, String>> itemList;

    private Activity mActivity;
    private OnItemClickListener mOnItemClickListener;

    public SelectItemAdapter(Activity activity, List<LinkedHashMap<String, String>> data) {
        itemList = data;
        this.mActivity = activity;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        String text = itemList.get(position).get("name");
        String key = itemList.get(position).get("id");
        if (mActivity instanceof CurrencyActivity){
            holder.bindListItemSub(text, key);
        }else {
            holder.bindListItem(text);
        }
        // The listener is handed over on each bind, so a row picks up a newly set listener only
        // when it is bound again.
        holder.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_selection, parent, false);
        return new ListItemViewHolder(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
