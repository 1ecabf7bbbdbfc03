// Stand-in for the Places SDK's Places (com.google.android.libraries.places, Google's Maven only):
// remembers that the app set it up; the autocomplete screen needs that first.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
