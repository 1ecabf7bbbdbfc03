/*
 * Keeps session data in preferences through PreferenceUtils. The access token is stored as a raw
 * string under "token"; the user and the organization are stored as Gson JSON under "user_data"
 * and "organization". Each currency and category lookup re-reads and re-parses the stored
 * organization, then indexes its maps by id. Every lookup needs a saved organization: a null one
 * makes it throw NullPointerException.
 */
package com.quavorio.eclaims.utilities.tool;

import android.content.Context;

import com.google.gson.Gson;
import com.quavorio.eclaims.App;
import com.quavorio.eclaims.models.Category;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.Organization;
import com.quavorio.eclaims.models.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataUtils {

    // Get & save access token
    public static String getAccessToken(Context context) {
        return PreferenceUtils.getPreferenceString(context, "token");
    }

    public static void saveAccessToken(Context context, String token) {
        PreferenceUtils.savePreferenceString(context, "token", token);
    }

    public static void removeAccessToken(Context context) {
        PreferenceUtils.deletePreferenceKey(context, "token");
    }

    // Get & save user info
    public static User getUser(Context context) {
        String userData = PreferenceUtils.getPreferenceString(context, "user_data");
        Gson gson = new Gson();
        // Gson returns null for a null string, so this is null when no JSON was read.
        return gson.fromJson(userData, User.class);
    }

    public static void saveUser(Context context, User user) {
        PreferenceUtils.savePreferenceString(context, "user_data", new Gson().toJson(user));
    }

    public static void removeUser(Context context) {
        PreferenceUtils.deletePreferenceKey(context, "user_data");
    }

    // Get & save organization data
    public static Organization getOrganization(Context context) {
        String organizationJson = PreferenceUtils.getPreferenceString(context, "organization");
        Gson gson = new Gson();
        return gson.fromJson(organizationJson, Organization.class);
    }

    public static void saveOrganization(Context context, Organization organization) {
        PreferenceUtils.savePreferenceString(context, "organization", new Gson().toJson(organization));
    }

    public static void removeOrganization(Context context) {
        PreferenceUtils.deletePreferenceKey(context, "organization");
    }

    public static Currency getBaseCurrency(Context context) {
        // Parses the organization twice, here and again in getCurrency; the base currency id is
        // the key into the currencies map.
        Organization organization = getOrganization(context);
        return getCurrency(context, organization.getBaseCurrencyId());
    }

    public static Currency getCurrency(Context context, String currencyId) {
        Organization organization = getOrganization(context);
        // Map.get gives null for an unknown id.
        return organization.getCurrencies().get(currencyId);
    }

    public static Category getCategory(Context context, String categoryId) {
        Organization organization = getOrganization(context);
        return organization.getCategories().get(categoryId);
    }

    public static Category getUncategorizedExpense(Context context) {
        Organization organization = getOrganization(context);
        // Returns the first category, in the map's iteration order, whose name matches regardless
        // of case; null if none matches.
        for (Map.Entry<String, Category> categoryEntry : organization.getCategories().entrySet()) {
            if (categoryEntry.getValue().getName().equalsIgnoreCase("uncategorized expense")) {
                return categoryEntry.getValue();
            }
        }
        return null;
    }

    public static List<String> getInactiveOrInvisibleCategoryIds() {
        List<String> categoryIds = new ArrayList<>();
        // Uses the App instance instead of a context parameter. A category is listed when either
        // flag is false, so a category that is active but hidden is included.
        for (Map.Entry<String, Category> categoryMap: DataUtils.getOrganization(App.getInstance()).getCategories().entrySet()) {
            if (!categoryMap.getValue().isActive() || !categoryMap.getValue().isVisible()) {
                categoryIds.add(categoryMap.getKey());
            }
        }
        return categoryIds;
    }
}
