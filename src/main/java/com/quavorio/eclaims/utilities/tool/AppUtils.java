/*
 * Reads the API base URL from the "base_url" preference, falling back to a fixed default when it
 * is null or empty. Also sends the user back to login after wiping all stored preferences.
 */
package com.quavorio.eclaims.utilities.tool;

import android.content.Context;
import android.content.Intent;

import com.quavorio.eclaims.ui.activities.LoginActivityNew;

public class AppUtils {
    public static String getBaseURL(Context context) {
        String baseURL = PreferenceUtils.getPreferenceString(context, "base_url");
        if (baseURL == null || baseURL.isEmpty()) {
            baseURL = "https://expense.example/api/";
        }
        return baseURL;
    }

    public static void redirectToLogin(Context context){
        PreferenceUtils.clearAllData(context);
        Intent intent = new Intent(context, LoginActivityNew.class);
        // CLEAR_TASK with NEW_TASK removes the existing activities, so back cannot return to
        // signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
