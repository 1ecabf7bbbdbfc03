/*
 * Declares one request that fetches notifications, authorized by the AccessToken header and sent
 * with an empty POST body.
 */
package com.quavorio.eclaims.network.apis;

import com.quavorio.eclaims.network.responses.ServerResponse;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface NotificationApi {
    @POST("notification/retrieve")
    Call<ServerResponse> retrieveNotifications(@Header("AccessToken") String accessToken);
}
