package com.quavorio.eclaims.interfaces;

/**
 * Lets the home screen ask its host to open a list filtered by the tapped widget's status.
 */
public interface HomeFragmentListener {
    void onWidgetClick(String filter);
}
