/*
 * Declares requests for the organization's approvers, its details and its categories, each
 * authorized through the AccessToken header.
 */
package com.quavorio.eclaims.network.apis;

import com.quavorio.eclaims.network.responses.ServerResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/*
This class contains all the organization related apis which are called from retrofit api service
*/
public interface OrganizationApi {

    /**
     * No body is sent; only the token header goes with the request.
     */
    @POST("/api/member/retrieveallapprovers")
    Call<ServerResponse> retrieveApprover(@Header("AccessToken") String accessToken);

    /**
     * The organization id is sent under the form name "Ids", and the categories request below does
     * the same.
     */
    @FormUrlEncoded
    @POST("/api/organization/details")
    Call<ServerResponse> retrieveOrganization(
            @Header("AccessToken") String accessToken,
            @Field("Ids") String organizationId);

    @FormUrlEncoded
    @POST("/api/category/retrievebyorganization")
    Call<ServerResponse> retrieveCategories(
            @Header("AccessToken") String accessToken,
            @Field("Ids") String organizationId);
}
