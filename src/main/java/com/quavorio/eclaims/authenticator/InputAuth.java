/*
 * Returns true only when the text is non-empty and wholly matches Patterns.EMAIL_ADDRESS; null or
 * empty gives false.
 */
package com.quavorio.eclaims.authenticator;

import android.text.TextUtils;
import android.util.Patterns;

public class InputAuth {
    public static final boolean isValidEmail(CharSequence email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }
}
