/*
 * Declares the approval requests as Retrofit calls, each sending the access token in an
 * AccessToken header and expecting a ServerResponse.
 */
package com.quavorio.eclaims.network.apis;

import com.quavorio.eclaims.network.responses.ServerResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/*
This class contains all the approval related apis which are called from retrofit api service
*/
public interface ApprovalApi {

    /**
     * A relative path like this one resolves under the base URL's path, while a path with a
     * leading slash, like the process call below, resolves from the host root; for a base URL
     * ending in /api/, both forms land under /api/.
     */
    @POST("approval/organizationhistory")
    Call<ServerResponse> retrieveOrganizationHistory(@Header("AccessToken") String accessToken);

    @POST("approval/retrievebyorganization")
    Call<ServerResponse> retrieveApprovalByOrganization(@Header("AccessToken") String accessToken);

    /**
     * Form fields whose value is null, such as an unset statusType or notes, are left out of the
     * body by Retrofit.
     */
    @FormUrlEncoded
    @POST("/api/approval/process")
    Call<ServerResponse> approvalProcess(@Header("AccessToken") String accessToken,
                                         @Field("reportId") String reportId,
                                         @Field("statusType") Integer statusType,
                                         @Field("reason") String reason,
                                         @Field("notes") String notes,
                                         @Field("reimburseOn") String reimburseOn,
                                         @Field("referenceNumber") String referenceNumber,
                                         @Field("approvedBy") String approvedBy);

    @POST("approval/history")
    Call<ServerResponse> retrieveApprovalHistory(@Header("AccessToken") String accessToken);

    @POST("approval/retrievebyapprover")
    Call<ServerResponse> retrieveApprovalByApprover(@Header("AccessToken") String accessToken);
}
