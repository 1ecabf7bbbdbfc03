package com.quavorio.eclaims.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.selection.ItemKeyProvider;

import java.util.List;

/**
 * Row keys from a list of ids in row order. The list is held by reference, so it must be refilled
 * in place when the rows change.
 */
public class ItemKeyProviderImpl extends ItemKeyProvider<String> {

    private final List<String> keyList;

    public ItemKeyProviderImpl(int scope, List<String> keyList) {
        super(scope);
        this.keyList = keyList;
    }

    @Nullable
    @Override
    public String getKey(int position) {
        return keyList.get(position);
    }

    @Override
    public int getPosition(@NonNull String key) {
        return keyList.indexOf(key);
    }
}
