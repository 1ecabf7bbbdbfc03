/*
 * Callbacks for a tapped swipe button, given the item's adapter position.
 */
package com.quavorio.eclaims.utilities;

public interface SwipeControllerActions {
    void onAddToReport(int position);
    void onDelete(int position);
}
