package com.quavorio.eclaims.interfaces;

/**
 * Tells the owner of a list which row was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
