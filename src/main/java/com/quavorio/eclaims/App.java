package com.quavorio.eclaims;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.models.Category;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.ExpenseDetail;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: holds the Volley request queue and the in-memory copies of reports, expenses,
 * categories and currencies (keyed by id) that screens share.
 */
public class App extends Application {

    private static App instance;

    public RequestQueue queue;
    public Map<String, Report> reportDictionary = new HashMap<>();
    public Map<String, ExpenseDetail> expenseDictionary = new HashMap<>();
    public Map<String, Category> categoryDictionary = new HashMap<>();
    public Map<String, Currency> currencyDictionary = new HashMap<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        queue = Volley.newRequestQueue(this);
    }

    /**
     * Forgets the signed-in member (token, user, organization, mileage settings and passcode) and
     * the shared copies, then starts the app afresh in a new task; with no token it asks to log
     * in. The server address is kept.
     */
    public void logout(Activity activity) {
        DataUtils.removeAccessToken(this);
        DataUtils.removeUser(this);
        DataUtils.removeOrganization(this);
        PreferenceUtils.deletePreferenceKey(this, Constants.PREF_MILEAGE);
        PreferenceUtils.deletePreferenceKey(this, Constants.PREF_PASSCODE);
        reportDictionary.clear();
        expenseDictionary.clear();
        categoryDictionary.clear();
        currencyDictionary.clear();

        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
