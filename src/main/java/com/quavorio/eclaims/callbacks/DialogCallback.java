/*
 * Single-method callback that receives one integer event type code.
 */
package com.quavorio.eclaims.callbacks;

public interface DialogCallback {
    void dialogEvent(final int eventType);
}
