/*
 * Callback with two no-argument methods, one to continue, one to quit.
 */
package com.quavorio.eclaims.callbacks;

public interface PasscodeCallBack {
    void accessApp();
    void quitApp();
}
