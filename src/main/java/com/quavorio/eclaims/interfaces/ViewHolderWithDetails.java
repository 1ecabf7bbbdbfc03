package com.quavorio.eclaims.interfaces;

import androidx.recyclerview.selection.ItemDetailsLookup;

/**
 * A view holder that can name its position and selection key for a SelectionTracker.
 */
public interface ViewHolderWithDetails {
    ItemDetailsLookup.ItemDetails<String> getItemDetails();
}
