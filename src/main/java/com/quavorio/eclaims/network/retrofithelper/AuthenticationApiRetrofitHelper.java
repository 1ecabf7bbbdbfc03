/*
 * Sends authentication and member-settings requests and reports each outcome through a
 * ServerResponseCallback: onSuccess with a parsed object, onFail with a message, or
 * onConnectionFailure with the throwable's message. Every method builds an AuthenticationApi from
 * RetrofitClient.get(context) and enqueues an asynchronous call. doLogin saves the AccessToken
 * response header through DataUtils, and the three fetch methods read it back with
 * DataUtils.getAccessToken and send it with their requests. A successful body's data is
 * re-serialized with Gson and parsed into the concrete response class. The fetch methods hand a
 * 401 to AppUtils.redirectToLogin without calling the callback, and send other errors through
 * ErrorResponseHandler.parseError.
 */
package com.quavorio.eclaims.network.retrofithelper;

import android.content.Context;

import com.quavorio.eclaims.network.RetrofitClient;
import com.quavorio.eclaims.network.apis.AuthenticationApi;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.responses.AuthenticationResponse;
import com.quavorio.eclaims.network.responses.ErrorResponseHandler;
import com.quavorio.eclaims.network.responses.ExpensePreferenceResponse;
import com.quavorio.eclaims.network.responses.MileageRateResponse;
import com.quavorio.eclaims.network.responses.ServerResponse;
import com.quavorio.eclaims.utilities.tool.AppUtils;
import com.quavorio.eclaims.utilities.tool.DataUtils;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthenticationApiRetrofitHelper {

    /**
     * The organization, member and password values and deviceId are forwarded to login unchanged;
     * this is the only method here that sends no stored token.
     */
    public static void doLogin(Context context, String organizationName, String memberName, String password,String deviceId, final ServerResponseCallback callback){
        AuthenticationApi authenticationApi = RetrofitClient.get(context).create(AuthenticationApi.class);
        authenticationApi.login(organizationName,memberName,password,deviceId).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().data != null) {
                        // The token is read from the "AccessToken" header, not from the body. If
                        // that header is absent, headers().get returns null, and null is what gets
                        // saved. Saving happens before onSuccess, so the callback can already read
                        // the token through DataUtils.getAccessToken.
                        String accessToken = response.headers().get("AccessToken");
                        DataUtils.saveAccessToken(context, accessToken);
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        // data is turned back into a JSON string and parsed again so that the
                        // shared ServerResponse wrapper can yield a typed AuthenticationResponse;
                        // Gson skips JSON fields that the target class does not declare.
                        String data = gson.toJson(response.body().data);
                        AuthenticationResponse result = gson.fromJson(data, AuthenticationResponse.class);
                        callback.onSuccess(result);
                    } else {
                        // When the body has neither data nor an error object, the caller gets the
                        // fixed text "No data response."
                        String errorMsg = response.body().error != null ? response.body().error.message : "No data response.";
                        callback.onFail(errorMsg);
                    }
                }else{
                    // Unlike the fetch methods below, login never calls AppUtils.redirectToLogin.
                    // A 401 here reaches onFail like any other unsuccessful response.
                    callback.onFail(response.raw().message());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // Retrofit calls onFailure when no HTTP response arrives or the call throws.
                // t.getMessage() can be null, and that null is passed on as it is.
                t.printStackTrace();
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }

    // Get Configuration
    public static void fetchMemberConfiguration(final Context context, final ServerResponseCallback callback){
        AuthenticationApi authenticationApi = RetrofitClient.get(context).create(AuthenticationApi.class);
        // The token saved by doLogin goes into the request. If none has been saved yet, whatever
        // getAccessToken returns is sent.
        authenticationApi.fetchMemberConfiguration(DataUtils.getAccessToken(context)).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // Only a successful response with non-null data succeeds. One without data
                // drops to the parseError path below, the same as a non-401 error.
                if(response.isSuccessful()){
                    if(response.body().data != null){
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        String data = gson.toJson(response.body().data);
                        ExpensePreferenceResponse result = gson.fromJson(data, ExpensePreferenceResponse.class);
                        callback.onSuccess(result);
                        return;
                    }
                }else if(response.code() == 401 ){
                    // After the redirect the method returns without calling any callback method,
                    // so a caller waiting on this callback hears nothing further.
                    AppUtils.redirectToLogin(context);
                    return;
                }
                ServerResponse serverResponse = ErrorResponseHandler.parseError(context,response);
                // The server's parsed error message wins. Otherwise the HTTP reason phrase is
                // used, for example "Internal Server Error" for a 500 whose body has no error
                // object.
                String errorMsg = serverResponse.error != null ? serverResponse.error.message : response.raw().message();
                callback.onFail(errorMsg);
            }
            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }

    public static void fetchMemberDetail(final Context context, final ServerResponseCallback callback){
        AuthenticationApi authenticationApi = RetrofitClient.get(context).create(AuthenticationApi.class);
        authenticationApi.fetchMemberDetail(DataUtils.getAccessToken(context)).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if(response.isSuccessful()){
                    if(response.body().data != null){
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        String data = gson.toJson(response.body().data);
                        // Member detail is parsed into AuthenticationResponse, the same type
                        // doLogin delivers, so both results can go through one handler.
                        AuthenticationResponse result = gson.fromJson(data, AuthenticationResponse.class);
                        callback.onSuccess(result);
                        return;
                    }
                }else if(response.code() == 401 ) {
                    AppUtils.redirectToLogin(context);
                    return;
                }
                ServerResponse serverResponse = ErrorResponseHandler.parseError(context,response);
                String errorMsg = serverResponse.error != null ? serverResponse.error.message : response.raw().message();
                callback.onFail(errorMsg);
            }
            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }

    public static void fetchMileageRate(final Context context, int type, String date, final ServerResponseCallback callback){
        AuthenticationApi authenticationApi = RetrofitClient.get(context).create(AuthenticationApi.class);
        // The request body is a JSON object, not form fields. type 2 with a date string d becomes
        // {"transportationType":2,"date":d}. date is sent as given, with no format check.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("transportationType",type);
        jsonObject.addProperty("date",date);
        authenticationApi.fetchMileageRate(DataUtils.getAccessToken(context),jsonObject).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if(response.isSuccessful()){
                    if(response.body().data != null){
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        String data = gson.toJson(response.body().data);
                        // The result is a MileageRateResponse; the 401 and error handling below
                        // match the other fetch methods.
                        MileageRateResponse result = gson.fromJson(data, MileageRateResponse.class);
                        callback.onSuccess(result);
                        return;
                    }
                }else if(response.code() == 401) {
                    AppUtils.redirectToLogin(context);
                    return;
                }
                ServerResponse serverResponse = ErrorResponseHandler.parseError(context,response);
                String errorMsg = serverResponse.error != null ? serverResponse.error.message : response.raw().message();
                callback.onFail(errorMsg);
            }
            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }

}
