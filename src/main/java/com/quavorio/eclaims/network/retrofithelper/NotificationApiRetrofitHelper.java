package com.quavorio.eclaims.network.retrofithelper;

import android.content.Context;

import com.quavorio.eclaims.network.RetrofitClient;
import com.quavorio.eclaims.network.apis.NotificationApi;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.responses.NotificationListResponse;
import com.quavorio.eclaims.network.responses.ServerResponse;
import com.quavorio.eclaims.utilities.tool.DataUtils;

import i.g_2;

import java.net.UnknownHostException;
import java.nio.charset.Charset;

import k.d_2;
import k.f_2;
import k.t;

/**
 * Helper for the notification endpoint. Outcomes reach the caller only through
 * ServerResponseCallback.
 */
public class NotificationApiRetrofitHelper {

    /**
     * Fetches notifications. On success the data field is converted to NotificationListResponse
     * before onSuccess is called.
     */
    public static void getNotifications(final Context context,
                                        final ServerResponseCallback callback) {

        NotificationApi notificationApi = RetrofitClient.get(context).b(NotificationApi.class);

        notificationApi.retrieveNotifications(DataUtils.getAccessToken(context)).T(new f_2<ServerResponse>() {
            @Override
            public void onResponse(d_2<ServerResponse> call, t<ServerResponse> response) {
                if (response.f()) {

                    if (response.a() != null) {

                        if (response.a().data != null) {
                            //success
                            String jsonString = new e.b.b.f_2().r(response.a().data);
                            NotificationListResponse listResponse = new e.b.b.f_2().i(jsonString, NotificationListResponse.class);
                            callback.onSuccess(listResponse);

                        } else {
                            if (response.a().error != null) {
                                //error
                                callback.onFail(response.a().error.message);
                            }
                        }

                    } else {
                        //error
                        callback.onFail("No data response.");
                    }

                } else {

                    if (response.d() != null) {

                        // Unlike the expense helpers, a failure to read or parse the error body
                        // reports a fixed message instead of the exception's text.
                        try {
                            g_2 bufferedSource = response.d().I();
                            bufferedSource.s(Long.MAX_VALUE);
                            String bodyString = bufferedSource.a().clone().Y(Charset.forName("UTF-8"));

                            ServerResponse serverResponse = new e.b.b.f_2().i(bodyString, ServerResponse.class);
                            if (serverResponse != null && serverResponse.error != null) {
                                callback.onFail(serverResponse.error.message);
                            } else {
                                callback.onFail("No data response.");
                            }
                        } catch (Exception e) {
                            callback.onFail("Parsing error body failed");
                        }

                    } else {
                        //error
                        callback.onFail("No data response.");
                    }
                }
            }

            @Override
            public void onFailure(d_2<ServerResponse> call, Throwable t) {
                // Only UnknownHostException counts as a connection failure here and gets a
                // user-facing message. Every other transport error goes to onFail with its own
                // message, whereas the expense helpers send all of them to onConnectionFailure.
                if (t instanceof UnknownHostException) {
                    //No internet
                    callback.onConnectionFailure("Can't connect to server. Please check internet connection.");
                } else {
                    callback.onFail(t.getMessage());
                }
            }
        });
    }


}
