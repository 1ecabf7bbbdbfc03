/*
 * Callback for a server call that receives the parsed result, a server-side failure, or a
 * connection failure.
 */
package com.quavorio.eclaims.network.callbacks;

public interface ServerResponseCallback {
    void onSuccess(Object o);
    void onFail(String errorMessage);
    void onConnectionFailure(String errorMessage);
}
