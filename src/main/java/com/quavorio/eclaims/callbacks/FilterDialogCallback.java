/*
 * Single-method callback that receives the chosen filter status as a string.
 */
package com.quavorio.eclaims.callbacks;

public interface FilterDialogCallback {
    void onFilterSelected(String filterStatus);
}
