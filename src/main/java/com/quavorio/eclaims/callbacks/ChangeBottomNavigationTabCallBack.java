/*
 * Single-method callback that receives an integer tab index to switch to.
 */
package com.quavorio.eclaims.callbacks;

public interface ChangeBottomNavigationTabCallBack {
    void changeTab(int tabIndex);
}
