/*
 * Shows a short toast with the given message from the given context.
 */
package com.quavorio.eclaims.utilities.tool;

import android.content.Context;
import android.widget.Toast;

public class CommonToastUtils {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
