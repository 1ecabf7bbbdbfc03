package com.quavorio.eclaims.utilities.tool;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class PermissionUtil {

    /**
     * Asks for the permissions; the answer reaches the activity's onRequestPermissionsResult with
     * the request code.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
