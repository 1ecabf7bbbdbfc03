/*
 * Fetches an organization's categories, its approvers and the organization itself from the server
 * with Retrofit's asynchronous enqueue, sending the access token held by DataUtils, and reports
 * each outcome through a ServerResponseCallback: onSuccess with a parsed object, onFail for an
 * HTTP error or an unusable answer, onConnectionFailure when the call itself fails. The response's
 * data field is turned into a typed model by serializing it back to JSON with Gson and parsing
 * that string into the target class. Two paths also update the organization that DataUtils stores
 * locally: retrieveCategories merges categories into it, and retrieveOrganization rebuilds it
 * through setUpOrganization.
 */
package com.quavorio.eclaims.network.retrofithelper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.models.Category;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.CustomFields;
import com.quavorio.eclaims.models.Organization;
import com.quavorio.eclaims.models.OrganizationNew;
import com.quavorio.eclaims.models.Tax;
import com.quavorio.eclaims.network.RetrofitClient;
import com.quavorio.eclaims.network.apis.OrganizationApi;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.responses.ApproverResponse;
import com.quavorio.eclaims.network.responses.CategoriesResponse;
import com.quavorio.eclaims.network.responses.OrganizationResponse;
import com.quavorio.eclaims.network.responses.ServerResponse;
import com.quavorio.eclaims.utilities.tool.DataUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no fields; each static method builds its own OrganizationApi proxy from RetrofitClient on
 * every call, so the methods can be called in any order.
 */
public class OrganizationRetrofitHelper {
    /**
     * Requests the categories of organizationId, merges them into the locally stored organization
     * when one exists, saves it, and hands the whole CategoriesResponse to onSuccess.
     */
    public static void retrieveCategories(final Context context, String organizationId, final ServerResponseCallback callback) {
        OrganizationApi organizationApi = RetrofitClient.get(context).create(OrganizationApi.class);
        organizationApi.retrieveCategories(DataUtils.getAccessToken(context), organizationId).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                //handling response
                if (response.isSuccessful() && response.body().data != null) {
                    //Base request is successful with(200 => [200..299])
                    Log.e("Json", new Gson().toJson(response.body().data));
                    // Round-tripping data through a JSON string lets Gson map whatever object the
                    // body's data field holds onto CategoriesResponse's fields.
                    CategoriesResponse categoriesResponse = new Gson().fromJson(new Gson().toJson(response.body().data), CategoriesResponse.class);
                    // With no stored organization the categories are not cached, yet onSuccess
                    // below still fires with them.
                    Organization organization = DataUtils.getOrganization(context);
                    if (organization != null) {
                        for (Category category : categoriesResponse.getCategories()) {
                            Log.e("TAG", "Category onResponse: " + category.getName());
                            // Categories are keyed by their id, so one already stored under the
                            // same id is replaced rather than duplicated, and stored categories
                            // missing from this answer are kept.
                            organization.getCategories().put(category.getCategoryId(), category);
                        }
                        // Saving once after the loop writes all merged categories in a single
                        // call.
                        DataUtils.saveOrganization(context, organization);
                    }
                    // Reached after the merge and save, whether or not an organization was stored.
                    callback.onSuccess(categoriesResponse);

                } else {
                    // The HTTP error body is parsed as a ServerResponse to pass the server's own
                    // error message on to the caller; a successful answer without data, or a body
                    // that cannot be read or holds no error, ends in onFail with the exception's
                    // message.
                    try {
                        String errorResponse = response.errorBody().string();
                        ServerResponse errorResult = new Gson().fromJson(errorResponse, ServerResponse.class);
                        callback.onFail(errorResult.error.message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFail(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                //Notify user about the failure or error
                //handling failing and error.
                t.printStackTrace();
                // Retrofit calls onFailure only when no HTTP response could be obtained or
                // processed, for example with no network or a timeout; HTTP error statuses arrive
                // in onResponse instead.
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }

    /**
     * Sends only the access token, caches nothing, and passes the parsed ApproverResponse to
     * onSuccess; errors follow the same path as in retrieveCategories, the server's own error
     * message or else the exception's message.
     */
    public static void retrieveApprover(final Context context, final ServerResponseCallback callback) {
        OrganizationApi organizationApi = RetrofitClient.get(context).create(OrganizationApi.class);
        organizationApi.retrieveApprover(DataUtils.getAccessToken(context)).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                //handling response
                if (response.isSuccessful() && response.body().data != null) {
                    //Base request is successful with(200 => [200..299])
                    Log.e("Json", new Gson().toJson(response.body().data));
                    ApproverResponse approverResponse = new Gson().fromJson(new Gson().toJson(response.body().data), ApproverResponse.class);
                    callback.onSuccess(approverResponse);

                } else {
                    try {
                        String errorResponse = response.errorBody().string();
                        ServerResponse errorResult = new Gson().fromJson(errorResponse, ServerResponse.class);
                        callback.onFail(errorResult.error.message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFail(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                //Notify user about the failure or error
                //handling failing and error.
                t.printStackTrace();
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }

    /**
     * Fetches one organization, hands an OrganizationResponse to onSuccess, then parses the same
     * data a second time as OrganizationNew and stores it locally through setUpOrganization.
     */
    public static void retrieveOrganization(final Context context, String organizationId, final ServerResponseCallback callback) {
        OrganizationApi organizationApi = RetrofitClient.get(context).create(OrganizationApi.class);
        organizationApi.retrieveOrganization(DataUtils.getAccessToken(context), organizationId).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                //handling response
                if (response.isSuccessful() && response.body().data != null) {
                    //Base request is successful with(200 => [200..299])
                    OrganizationResponse organizationResponse = new Gson().fromJson(new Gson().toJson(response.body().data), OrganizationResponse.class);
                    // onSuccess runs before setUpOrganization, so a callback that reads the stored
                    // organization through DataUtils right away still sees the copy saved before
                    // this fetch.
                    callback.onSuccess(organizationResponse);

                    OrganizationNew organizationNew = new Gson().fromJson(new Gson().toJson(response.body().data), OrganizationNew.class);
                    setUpOrganization(context, organizationNew);

                } else {
                    // Unlike the two methods above, the failure text here is the HTTP status
                    // line's reason phrase, such as "Not Found" for a 404, not a message from the
                    // error body.
                    callback.onFail(response.raw()
                            .message());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                //Notify user about the failure or error
                //handling failing and error.
                t.printStackTrace();
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }

    /**
     * Builds a new Organization from the fetched OrganizationNew, copying the scalar fields, then
     * the currencies, custom fields and taxes, and saves the result with
     * DataUtils.saveOrganization.
     */
    private static void setUpOrganization(Context context, OrganizationNew organizationFull) {

        Gson gson = new Gson();
        Organization organization = new Organization();
        organization.setName(organizationFull.getName());
        organization.setOrganizationId(organizationFull.getOrganizationId());
        organization.setBaseCurrencyId(organizationFull.getBaseCurrencyId());
        Log.e("TAG", "setUpOrganization: " + organizationFull.getMileageCategoryId());
        // TextUtils.isEmpty is true for null or "", and in either case a fixed category id is
        // stored, so the mileage category id saved here is never empty.
        organization.setMileageCategoryId(TextUtils.isEmpty(organizationFull.getMileageCategoryId()) ? "b9851670-86e3-42a6-ac11-5ee14c7f505b" : organizationFull.getMileageCategoryId());
        for (int i = 0; i < organizationFull.getCurrencies().size(); i++) {
            // Each element is copied into the app's Currency model through a JSON round trip; the
            // TypeToken just supplies Currency as the target type.
            Currency currency = gson.fromJson(new Gson().toJson(organizationFull.getCurrencies().get(i)), new TypeToken<Currency>() {
            }.getType());
            // Currencies are keyed by currency id, so if the server lists two with the same id,
            // the later one wins.
            organization.getCurrencies().put(organizationFull.getCurrencies().get(i).getCurrencyId(), currency);
        }
        for (int i = 0; i < organizationFull.getExpenseCustomFields().size(); i++) {
            // Expense custom fields are appended in server order, and duplicates are kept because
            // the target is a list.
            CustomFields expenseCustomField = gson.fromJson(new Gson().toJson(organizationFull.getExpenseCustomFields().get(i)), new TypeToken<CustomFields>() {
            }.getType());
            organization.getExpenseCustomFields().add(expenseCustomField);
        }
        for (int i = 0; i < organizationFull.getReportCustomFields().size(); i++) {
            // Report custom fields go into their own list, separate from the expense fields, again
            // in server order.
            CustomFields reportCustomField = gson.fromJson(new Gson().toJson(organizationFull.getReportCustomFields().get(i)), new TypeToken<CustomFields>() {
            }.getType());
            organization.getReportCustomFields().add(reportCustomField);
        }
        for (int i = 0; i < organizationFull.getTaxes().size(); i++) {
            // Taxes are copied the same way and appended in server order.
            Tax tax = gson.fromJson(new Gson().toJson(organizationFull.getTaxes().get(i)), new TypeToken<Tax>() {}.getType());
            organization.getTaxes().add(tax);
        }
        DataUtils.saveOrganization(context, organization);
    }
}
