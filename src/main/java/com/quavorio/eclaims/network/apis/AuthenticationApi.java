/*
 * Declares the login, mileage-rate, member-detail and expense-preference requests; every one
 * except login authorizes through the AccessToken header.
 */
package com.quavorio.eclaims.network.apis;

import com.google.gson.JsonObject;
import com.quavorio.eclaims.network.responses.ServerResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/*
This class contains all the authentication related apis which are called from retrofit api service
*/
public interface AuthenticationApi {
    /**
     * Credentials and the device id go as form fields; this is the only request here without an
     * AccessToken header.
     */
    @FormUrlEncoded
    @POST("authentication/login")
    Call<ServerResponse> login(@Field("organizationName") String orgName,
                               @Field("memberName") String memberName,
                               @Field("password") String password,
                               @Field("deviceId") String deviceId);


    /**
     * The Gson converter writes the JsonObject as the raw request body, and the Content-Type
     * header marks that body as JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("mileage/rate/retrieve")
    Call<ServerResponse> fetchMileageRate(@Header("AccessToken") String accessToken, @Body JsonObject rateRequest);

    /**
     * POST with an empty body; only the token header carries data, as in the expense-preference
     * call below.
     */
    @POST("member/details")
    Call<ServerResponse> fetchMemberDetail(@Header("AccessToken") String accessToken);

    @POST("ExpensePreference/retrieve")
    Call<ServerResponse> fetchMemberConfiguration(@Header("AccessToken") String accessToken);
}
