/*
 * Binds a list of MoreOptionItemObject entries into list_item_more_option rows. Each bind sets the
 * header, icon, title, summary and switch visibility from the item. Each bind also sets the row's
 * click listener again with the item it now shows, so a recycled row reports the option type of
 * its current item. The listener has no null check, so a tap on a row with no listener would fail.
 */
package com.quavorio.eclaims.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.models.MoreOptionItemObject;
import com.quavorio.eclaims.models.MoreOptionType;

import java.util.ArrayList;

/**
 * Rows of the More tab: a section header, icon, title and summary, and a switch on rows that have
 * one. A tap on a row passes its option type to the listener.
 */
public class MoreOptionsAdapter extends RecyclerView.Adapter<MoreOptionsAdapter.MoreOptionViewHolder> {

    public interface ItemListener {
        void onClick(MoreOptionType type);
    }

    private Context mContext;
    private ArrayList<MoreOptionItemObject> mItemList;
    private ItemListener mItemListener;

    public MoreOptionsAdapter(Context context, ArrayList<MoreOptionItemObject> itemList, ItemListener itemListener) {
        this.mContext = context;
        this.mItemList = itemList;
        this.mItemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public void onBindViewHolder(MoreOptionViewHolder holder, int position) {
        // The click lambda below captures this item, so a tap reports the type of the item bound
        // now; the position is not looked up again at tap time.
        MoreOptionItemObject item = mItemList.get(position);
        holder.tvHeader.setText(item.getHeader());
        holder.imgIcon.setImageDrawable(item.getIcon());
        holder.tvTitle.setText(item.getTitle());
        holder.tvContent.setText(item.getContent());
        // GONE removes the switch from the layout rather than leaving a gap. Only its visibility
        // is set here; its checked state is not changed.
        holder.switchOnOff.setVisibility(item.isSwitchOnOff() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> mItemListener.onClick(item.getMoreOptionType()));
    }

    @Override
    public MoreOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_more_option, parent, false);
        return new MoreOptionViewHolder(itemView);
    }

    static class MoreOptionViewHolder extends RecyclerView.ViewHolder {
        TextView tvHeader;
        ImageView imgIcon;
        TextView tvTitle;
        TextView tvContent;
        CompoundButton switchOnOff;

        /**
         * Looks up the five views once per holder, so binding does not search the view tree each
         * time.
         */
        MoreOptionViewHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tv_header);
            imgIcon = itemView.findViewById(R.id.img_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            switchOnOff = itemView.findViewById(R.id.switch_on_off);
            // Taps on the switch reach the row, whose click opens the option.
            switchOnOff.setClickable(false);
        }
    }
}
