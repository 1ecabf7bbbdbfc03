/*
 * Runs four server requests strictly one after another: member details, the organization, its
 * categories, then the expense preference. Each request is started from the previous request's
 * success callback. The member details are turned into a User and saved, and that user's
 * organization id feeds both the organization and the category requests. The expense preference
 * response is stored in preferences, and only then is the optional BackgroundRefreshCallBack told
 * onSuccess. The first failure reports onFailure once and stops the chain, and the work begins as
 * soon as the object is constructed.
 */
package com.quavorio.eclaims.network;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.models.User;
import com.quavorio.eclaims.network.callbacks.BackgroundRefreshCallBack;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.responses.ExpensePreferenceResponse;
import com.quavorio.eclaims.network.retrofithelper.AuthenticationApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.OrganizationRetrofitHelper;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.PreferenceUtils;

/*
Refreshes the member details, organization, categories and expense preference in sequence
*/
public class RefreshSetting {
    /**
     * Optional listener read by every step and possibly null; with no listener, only the first
     * step shows failures as a toast, and failures in later steps go unreported.
     */
    private BackgroundRefreshCallBack backgroundRefreshCallBack;

    public RefreshSetting(Context context, BackgroundRefreshCallBack backgroundRefreshCallBack) {
        this.backgroundRefreshCallBack = backgroundRefreshCallBack;
        // The listener is assigned before refresh starts because every failure and success handler
        // in the chain reads this field.
        refresh(context);
    }

    /**
     * First step of the chain. A failure here ends the chain and is reported through
     * backgroundRefreshCallBack, or shown as a toast when there is none.
     */
    private void refresh(Context context) {
        AuthenticationApiRetrofitHelper.fetchMemberDetail(context, new ServerResponseCallback() {
            @Override
            public void onFail(String error) {
                if (backgroundRefreshCallBack != null) {
                    backgroundRefreshCallBack.onFailure(error);
                } else {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onConnectionFailure(String error) {
                if (backgroundRefreshCallBack != null) {
                    backgroundRefreshCallBack.onFailure(error);
                } else {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(Object data) {
                // The untyped payload is written back to JSON and parsed again with a TypeToken,
                // so Gson maps its entries onto User's fields.
                Gson gson = new Gson();
                String json = gson.toJson(data);
                User user = gson.fromJson(json, new TypeToken<User>() {
                }.getType());
                DataUtils.saveUser(context, user);
                // If parsing yields no user, the chain stops here and the listener receives
                // neither onSuccess nor onFailure.
                if (user != null) {
                    retrieveOrganizationInfo(context, user.getOrganizationId());
                }
            }
        });
    }

    /**
     * Second step. The next step runs only after this request succeeds; a failure ends the chain
     * and is reported through backgroundRefreshCallBack.
     */
    private void retrieveOrganizationInfo(Context context, final String organizationId) {
        OrganizationRetrofitHelper.retrieveOrganization(context, organizationId, new ServerResponseCallback() {
            @Override
            public void onFail(String error) {
                if (backgroundRefreshCallBack != null) {
                    backgroundRefreshCallBack.onFailure(error);
                }
            }

            @Override
            public void onConnectionFailure(String error) {
                if (backgroundRefreshCallBack != null) {
                    backgroundRefreshCallBack.onFailure(error);
                }
            }

            @Override
            public void onSuccess(Object data) {
                // The organization payload is not read here; success only moves the chain on,
                // passing along the same organization id.
                fetchCategories(context, organizationId);
            }
        });
    }

    /**
     * Third step, run only after the organization request succeeds; like the other later steps, it
     * reports failures only through the listener.
     */
    private void fetchCategories(Context context, String organizationId) {
        OrganizationRetrofitHelper.retrieveCategories(context, organizationId, new ServerResponseCallback() {
            @Override
            public void onFail(String error) {
                if (backgroundRefreshCallBack != null) {
                    backgroundRefreshCallBack.onFailure(error);
                }
            }

            @Override
            public void onConnectionFailure(String error) {
                if (backgroundRefreshCallBack != null) {
                    backgroundRefreshCallBack.onFailure(error);
                }
            }

            @Override
            public void onSuccess(Object data) {
                // The categories payload is not read here either; success starts the final step.
                retrieveExpensePreference(context);
            }
        });
    }

    /**
     * Final step and the only place onSuccess is reported, so a listener hears of success only
     * after all four requests have succeeded.
     */
    private void retrieveExpensePreference(Context context) {
        AuthenticationApiRetrofitHelper.fetchMemberConfiguration(context, new ServerResponseCallback() {
            @Override
            public void onFail(String error) {
                if (backgroundRefreshCallBack != null) {
                    backgroundRefreshCallBack.onFailure(error);
                }
            }

            @Override
            public void onConnectionFailure(String error) {
                if (backgroundRefreshCallBack != null) {
                    backgroundRefreshCallBack.onFailure(error);
                }
            }

            @Override
            public void onSuccess(Object data) {
                Gson gson = new Gson();
                String json = gson.toJson(data);
                ExpensePreferenceResponse expensePreferenceResponse =
                        gson.fromJson(json, new TypeToken<ExpensePreferenceResponse>() {
                        }.getType());
                // The parsed response is serialized again and stored whole under
                // "mileage_preference", and its exchange-rate edit flag is also stored on its own
                // under Constants.ALLOW_MODIFY_EXCHANGE_RATE.
                PreferenceUtils.savePreferenceString(context, "mileage_preference", new Gson().toJson(expensePreferenceResponse));
                PreferenceUtils.savePreferenceBoolean(context, Constants.ALLOW_MODIFY_EXCHANGE_RATE, expensePreferenceResponse.isAllowUsersToEditExchangeRate());
                // Called only after both preference writes have been issued.
                if (backgroundRefreshCallBack != null) {
                    backgroundRefreshCallBack.onSuccess();
                }
            }
        });
    }
}
