/*
 * Callback for an AppCompat action mode that exists to end a list selection. Returning true from
 * onCreateActionMode lets the mode start. The prepare and item-click callbacks return false, so no
 * menu update or item click is handled here.
 */
package com.quavorio.eclaims.utilities;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import androidx.recyclerview.selection.SelectionTracker;

/**
 * Of the callbacks, only onDestroyActionMode acts. It calls clearSelection() on the tracker passed in, whenever
 * the action mode ends.
 */
public class ActionModeController implements ActionMode.Callback {

    private final Context context;
    private final SelectionTracker selectionTracker;

    public ActionModeController(Context context,
                                SelectionTracker selectionTracker) {
        this.context = context;
        this.selectionTracker = selectionTracker;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false here would abort creation of the action mode.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False reports that the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // False leaves the click unhandled by this callback.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        selectionTracker.clearSelection();
    }
}
