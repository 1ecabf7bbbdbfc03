package com.quavorio.eclaims.utilities.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavorio.eclaims.constants.Constants;

/**
 * Reads and writes the app's values in the private preferences file Constants.MY_PREFS_NAME.
 */
public class PreferenceUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static String getPreferenceString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static void savePreferenceString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns false when nothing is stored under the key.
     */
    public static boolean getPreferenceBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void savePreferenceBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void deletePreferenceKey(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    public static void clearAllData(Context context) {
        getPreferences(context).edit().clear().apply();
    }
}
