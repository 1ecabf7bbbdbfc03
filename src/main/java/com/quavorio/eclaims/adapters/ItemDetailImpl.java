/*
 * Holds the fixed position and string key that a view holder reports to the selection library, so
 * a touch on a row can be tied to that row's selection key.
 */
package com.quavorio.eclaims.adapters;

import androidx.annotation.Nullable;
import androidx.recyclerview.selection.ItemDetailsLookup;

/**
 * Position and selection key of one row.
 */
public class ItemDetailImpl extends ItemDetailsLookup.ItemDetails<String> {

    private final int position;
    private final String key;

    public ItemDetailImpl(int position, String key) {
        this.position = position;
        this.key = key;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Nullable
    @Override
    public String getSelectionKey() {
        return key;
    }
}
