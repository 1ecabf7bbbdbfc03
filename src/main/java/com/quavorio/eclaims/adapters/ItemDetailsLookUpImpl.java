/*
 * Maps a touch point to the row under it for the selection library. It asks the RecyclerView which
 * child lies beneath the point and, if that child's holder implements ViewHolderWithDetails,
 * returns the details the holder reports.
 */
package com.quavorio.eclaims.adapters;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.widget.RecyclerView;

import com.quavorio.eclaims.interfaces.ViewHolderWithDetails;

/**
 * Finds the row under a touch and asks its view holder for its details. A touch outside any row
 * gives null.
 */
public class ItemDetailsLookUpImpl extends ItemDetailsLookup<String> {

    private final RecyclerView recyclerView;

    public ItemDetailsLookUpImpl(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Nullable
    @Override
    public ItemDetails<String> getItemDetails(@NonNull MotionEvent e) {
        View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (view != null) {
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
            // A row whose holder does not implement ViewHolderWithDetails is treated as if no row
            // was touched.
            if (viewHolder instanceof ViewHolderWithDetails) {
                return ((ViewHolderWithDetails) viewHolder).getItemDetails();
            }
        }
        return null;
    }
}
