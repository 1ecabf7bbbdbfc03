package com.quavorio.eclaims.interfaces;

/**
 * Tells the owner of a list the id of the row that was tapped.
 */
public interface OnClickListener {
    void onItemClick(String id);
}
