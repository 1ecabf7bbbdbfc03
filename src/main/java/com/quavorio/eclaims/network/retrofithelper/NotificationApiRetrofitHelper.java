/*
 * Fetches the notification list through NotificationApi with the stored access token and reports
 * the outcome to a ServerResponseCallback. A 2xx reply with data is round-tripped through Gson
 * into a NotificationListResponse and passed to onSuccess. A body without data yields its own
 * error message or a fixed text. Error replies are buffered, read as UTF-8 and parsed as
 * ServerResponse to extract the server's message. Transport failures are split by type: only an
 * unknown host is reported as a connection failure.
 */
package com.quavorio.eclaims.network.retrofithelper;

import android.content.Context;

import com.quavorio.eclaims.network.RetrofitClient;
import com.quavorio.eclaims.network.apis.NotificationApi;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.responses.NotificationListResponse;
import com.quavorio.eclaims.network.responses.ServerResponse;
import com.quavorio.eclaims.utilities.tool.DataUtils;

import okio.BufferedSource;

import java.net.UnknownHostException;
import java.nio.charset.Charset;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationApiRetrofitHelper {

    /**
     * One enqueued request per call. Each outcome ends in one of the callback's three methods.
     */
    public static void getNotifications(final Context context,
                                        final ServerResponseCallback callback) {

        NotificationApi notificationApi = RetrofitClient.get(context).create(NotificationApi.class);

        notificationApi.retrieveNotifications(DataUtils.getAccessToken(context)).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.isSuccessful()) {

                    if (response.body() != null) {

                        if (response.body().data != null) {
                            //success
                            String jsonString = new com.google.gson.Gson().toJson(response.body().data);
                            // data is serialized back to JSON and read as
                            // NotificationListResponse, so onSuccess receives the typed list
                            // wrapper rather than Gson's generic form.
                            NotificationListResponse listResponse = new com.google.gson.Gson().fromJson(jsonString, NotificationListResponse.class);
                            callback.onSuccess(listResponse);

                        } else {
                            //error
                            callback.onFail(response.body().error != null ? response.body().error.message : "No data response.");
                        }

                    } else {
                        //error
                        callback.onFail("No data response.");
                    }

                } else {

                    if (response.errorBody() != null) {

                        try {
                            BufferedSource bufferedSource = response.errorBody().source();
                            // Buffering the full error body and reading a clone of the buffer
                            // leaves the bytes in the source while giving a UTF-8 string to parse.
                            bufferedSource.request(Long.MAX_VALUE);
                            String bodyString = bufferedSource.getBuffer().clone().readString(Charset.forName("UTF-8"));

                            ServerResponse serverResponse = new com.google.gson.Gson().fromJson(bodyString, ServerResponse.class);
                            if (serverResponse != null && serverResponse.error != null) {
                                callback.onFail(serverResponse.error.message);
                            } else {
                                callback.onFail("No data response.");
                            }
                        } catch (Exception e) {
                            // Here any reading or parsing exception is replaced by a fixed text
                            // instead of the exception's own message.
                            callback.onFail("Parsing error body failed");
                        }

                    } else {
                        //error
                        callback.onFail("No data response.");
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // Only a host-lookup failure, such as having no network, is reported through
                // onConnectionFailure, with a fixed message.
                if (t instanceof UnknownHostException) {
                    //No internet
                    callback.onConnectionFailure("Can't connect to server. Please check internet connection.");
                } else {
                    // Other failures, such as timeouts, go to onFail rather than
                    // onConnectionFailure, and getMessage() may be null.
                    callback.onFail(t.getMessage());
                }
            }
        });
    }


}
