/*
 * Declares the report requests: listing a member's reports, retrieving, deleting, creating and
 * updating one, and linking or unlinking expenses through a route the caller chooses. Each request
 * carries the AccessToken header and returns a ServerResponse.
 */
package com.quavorio.eclaims.network.apis;

import com.quavorio.eclaims.network.responses.ServerResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/*
This class contains all the report related apis which are called from retrofit api service
*/
public interface ReportApi {

    /**
     * POST with an empty body; only the token header is sent.
     */
    @POST("report/retrievebymember")
    Call<ServerResponse> retrieveReport(@Header("AccessToken") String accessToken);

    /**
     * The report id goes under "Ids", the same name the delete call uses.
     */
    @FormUrlEncoded
    @POST("/api/report/retrieve")
    Call<ServerResponse> retrieveReportDetail(@Header("AccessToken") String accessToken,
                                              @Field("Ids") String ids);

    @FormUrlEncoded
    @POST("/api/report/delete")
    Call<ServerResponse> deleteReportDetail(@Header("AccessToken") String accessToken,
                                            @Field("Ids") String ids);

    /**
     * The update names the report by reportId; statusType and submittedToId are left out of the
     * body when null.
     */
    @FormUrlEncoded
    @POST("/api/report/update")
    Call<ServerResponse> editReport(@Header("AccessToken") String accessToken,
                                    @Field("title") String title,
                                    @Field("startDate") String startDate,
                                    @Field("endDate") String endDate,
                                    @Field("businessPurpose") String businessPurpose,
                                    @Field("reportId") String reportId,
                                    @Field("statusType") Integer statusType,
                                    @Field("submittedToId") String submittedToId);


    /**
     * Create sends no reportId; only the title, the two dates and the business purpose go in the
     * form.
     */
    @FormUrlEncoded
    @POST("/api/report/create")
    Call<ServerResponse> createReport(@Header("AccessToken") String accessToken,
                                      @Field("title") String title,
                                      @Field("startDate") String startDate,
                                      @Field("endDate") String endDate,
                                      @Field("businessPurpose") String businessPurpose);


    /**
     * route replaces {route} and is URL-encoded, so a slash in it becomes %2F instead of a new
     * path segment; each expense id is sent as a repeated expenseIds[] field.
     */
    @FormUrlEncoded
    @POST("/api/report/{route}")
    Call<ServerResponse> linkUnLinkReport(
            @Header("AccessToken") String accessToken,
            @Field("reportId") String reportId,
            @Field("expenseIds[]") List<String> expenseId,
            @Path("route") String route
    );
}
