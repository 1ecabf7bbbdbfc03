/*
 * Wraps a single int icon value that is fixed at construction.
 */
package com.quavorio.eclaims.models;

public class GridViewItem {

    public final int icon;


    public GridViewItem(int icon) {
        this.icon = icon;
    }

    public int getIcon()
    {
        return icon;
    }

}
