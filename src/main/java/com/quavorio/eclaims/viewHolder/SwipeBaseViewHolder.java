package com.quavorio.eclaims.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row that SwipeController can swipe open. Each row says which swipe buttons it offers.
 */
public abstract class SwipeBaseViewHolder extends RecyclerView.ViewHolder {

    public SwipeBaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract boolean isAddToReportVisible();

    public abstract boolean isDeleteVisible();
}
