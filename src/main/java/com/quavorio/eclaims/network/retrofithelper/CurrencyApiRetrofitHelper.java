/*
 * Creates, updates and lists currencies through CurrencyApi, with the stored access token sent as
 * the first argument of every call. All three methods share one response flow. A successful
 * response with data is parsed into CurrencyResponse, and only its currencyList goes to onSuccess.
 * Any other response goes to onFail, and a failed call goes to onConnectionFailure. No status code
 * gets special handling, so a 401 ends in onFail with the raw HTTP message instead of a login
 * redirect.
 */
package com.quavorio.eclaims.network.retrofithelper;

import android.content.Context;

import com.quavorio.eclaims.network.RetrofitClient;
import com.quavorio.eclaims.network.apis.CurrencyApi;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.responses.CurrencyResponse;
import com.quavorio.eclaims.network.responses.ServerResponse;
import com.quavorio.eclaims.utilities.tool.DataUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrencyApiRetrofitHelper {

    /**
     * decimalPlaces stays a String and is not parsed or validated here.
     */
    public static void createCurrency(Context context, String code, String decimalPlaces, String symbol, String format, final ServerResponseCallback callback){
        CurrencyApi currencyApi = RetrofitClient.get(context).create(CurrencyApi.class);
        // code, decimalPlaces, symbol and format are passed in that order, without checks, after
        // the token from DataUtils.
        currencyApi.createCurrency(DataUtils.getAccessToken(context),code,decimalPlaces,symbol,format).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.isSuccessful()) {
                    // A successful response without data is a failure carrying the server's error
                    // message. Only unsuccessful responses use the response.raw().message() text.
                    if (response.body().data != null) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        String data = gson.toJson(response.body().data);
                        CurrencyResponse result = gson.fromJson(data, CurrencyResponse.class);
                        // onSuccess receives the currencyList field, not the CurrencyResponse
                        // wrapper, so receivers must cast to the list type. Even a create delivers
                        // whatever list the server returns.
                        callback.onSuccess(result.currencyList);
                    } else {
                        String errorMsg = response.body().error != null ? response.body().error.message : "No data response.";
                        callback.onFail(errorMsg);
                    }
                }else{
                    // Here the message is the HTTP reason phrase, for example "Not Found" for a
                    // 404. The error body is not parsed.
                    callback.onFail(response.raw().message());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // t.getMessage() can be null, and it is passed to onConnectionFailure unchanged.
                t.printStackTrace();
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }

    public static void updateCurrency(Context context, String currencyId, String code, String decimalPlaces, String symbol, String format, final ServerResponseCallback callback) {
        CurrencyApi currencyApi = RetrofitClient.get(context).create(CurrencyApi.class);
        // currencyId goes ahead of the same four fields that createCurrency sends. This method
        // does not check whether it is empty.
        currencyApi.updateCurrency(DataUtils.getAccessToken(context),currencyId,code,decimalPlaces,symbol,format).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().data != null) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        String data = gson.toJson(response.body().data);
                        CurrencyResponse result = gson.fromJson(data, CurrencyResponse.class);
                        // As in createCurrency, the caller gets the list rather than the single
                        // updated entry.
                        callback.onSuccess(result.currencyList);
                    } else {
                        String errorMsg = response.body().error != null ? response.body().error.message : "No data response.";
                        callback.onFail(errorMsg);
                    }
                }else{
                    callback.onFail(response.raw().message());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }

    public static void retrieveCurrency(Context context, final ServerResponseCallback callback) {
        CurrencyApi currencyApi = RetrofitClient.get(context).create(CurrencyApi.class);
        // Only the token is sent; the whole list comes back through the same parsing path.
        currencyApi.retrieveCurrency(DataUtils.getAccessToken(context)).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().data != null) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        String data = gson.toJson(response.body().data);
                        CurrencyResponse result = gson.fromJson(data, CurrencyResponse.class);
                        callback.onSuccess(result.currencyList);
                    } else {
                        String errorMsg = response.body().error != null ? response.body().error.message : "No data response.";
                        callback.onFail(errorMsg);
                    }
                }else{
                    callback.onFail(response.raw().message());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }

}
