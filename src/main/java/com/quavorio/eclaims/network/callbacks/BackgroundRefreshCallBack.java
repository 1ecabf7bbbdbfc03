/*
 * Callback pair reporting whether a background refresh finished or failed, with a message on
 * failure.
 */
package com.quavorio.eclaims.network.callbacks;

public interface BackgroundRefreshCallBack {
    void onSuccess();

    void onFailure(String errorMessage);
}
