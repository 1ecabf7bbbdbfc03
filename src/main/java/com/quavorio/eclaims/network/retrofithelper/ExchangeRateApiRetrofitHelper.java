/*
 * Fetches the exchange rate for one currency as of the current moment and delivers it to onSuccess
 * as a double. The date is built from the device clock at call time. The response data is
 * re-serialized with Gson and read with org.json for the single activeExchangeRate field. Each
 * failure path reports a fixed message instead of server text.
 */
package com.quavorio.eclaims.network.retrofithelper;

import android.content.Context;
import android.util.Log;

import com.quavorio.eclaims.network.RetrofitClient;
import com.quavorio.eclaims.network.apis.ExchangeRateApi;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.responses.ServerResponse;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.DateUtils;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeRateApiRetrofitHelper{

    public static void getActiveExchangeRateByCurrencyId(Context context, String currencyId, final ServerResponseCallback callback) {
        ExchangeRateApi exchangeRateApi = RetrofitClient.get(context).create(ExchangeRateApi.class);
        // The formatted time of this call is sent as the date for which the rate must be active,
        // so results for the same currency can differ between calls.
        String today =  DateUtils.formatDate(new Date(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        exchangeRateApi.getActiveExchangeRate(DataUtils.getAccessToken(context), currencyId, today).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.isSuccessful()) {
                    // This is the only helper that also checks body() for null. A null body and null
                    // data both give "No data is available."
                    if(response.body() != null && response.body().data != null) {
                        try {
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            String data = gson.toJson(response.body().data);
                            JSONObject json = new JSONObject(data);
                            // getDouble throws JSONException when the key is missing or its value
                            // cannot be read as a number; the catch turns that into "Can't parse
                            // data." A numeric string such as "1.35" is also converted, to 1.35.
                            double activeExchangeRate = json.getDouble("activeExchangeRate");
                            // The double is autoboxed into a Double for onSuccess, so receivers
                            // cast it to Double.
                            callback.onSuccess(activeExchangeRate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFail("Can't parse data.");
                        }
                    } else {
                        callback.onFail("No data is available.");
                    }
                } else {
                    try {
                        // Reading errorBody() only logs the server text. An IOException while
                        // reading is logged too, and in both cases the caller gets the fixed
                        // message below.
                        Log.e("Error Response", response.errorBody().string());
                    } catch (IOException ex) {
                        Log.e("IOEx", ex.getMessage());
                        ex.printStackTrace();
                    }
                    callback.onFail("Can't retrieve exchange from server.");
                }
            }
            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // The throwable is ignored and the same fixed text is sent whatever the cause.
                callback.onConnectionFailure("No internet connection layout.");
            }
        });
    }

}
