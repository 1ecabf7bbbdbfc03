/*
 * Declares expense and mileage requests against the app server: listing, retrieving, creating,
 * updating and deleting expenses, creating, retrieving and updating mileage, and uploading receipt
 * images. Form requests send their fields one by one, mileage create and update send a whole
 * JsonObject body, and uploads send multipart parts. Every call carries the AccessToken header and
 * returns a ServerResponse.
 */
package com.quavorio.eclaims.network.apis;

import com.google.gson.JsonObject;
import com.quavorio.eclaims.network.responses.ServerResponse;

import okhttp3.MultipartBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/*
This class contains all the expense related apis which are called from retrofit api service
*/
public interface ExpenseApi {

    /**
     * The JsonObject is posted unchanged as the JSON body, so the caller sets every key and value
     * the request carries.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/mileage/create")
    Call<ServerResponse> createMileageExpense(@Header("AccessToken") String accessToken, @Body JsonObject mileageRequest);

    /**
     * POST with an empty body; only the token header is sent.
     */
    @POST("expense/retrievebymember")
    Call<ServerResponse> retrieveExpense(@Header("AccessToken") String accessToken);

    /**
     * The expense id is sent under the form name "Ids".
     */
    @FormUrlEncoded
    @POST("/api/expense/retrieve")
    Call<ServerResponse> retrieveExpenseDetail(@Header("AccessToken") String accessToken,
                                               @Field("Ids") String ids);

    /**
     * The id goes under lowercase "ids", unlike the "Ids" used by retrieve, and form names are
     * sent exactly as written.
     */
    @FormUrlEncoded
    @POST("/api/expense/delete")
    Call<ServerResponse> deleteExpenseDetail(@Header("AccessToken") String accessToken,
                                             @Field("ids") String ids);

    /**
     * amount, exchange and status are primitives, so they are always sent (12.5 goes as "12.5").
     * Null String fields are omitted, and taxIds sends one taxIds pair per id, or none when the
     * list is empty.
     */
    @FormUrlEncoded
    @POST("/api/expense/update")
    Call<ServerResponse> editExpense(@Header("AccessToken") String accessToken,
                                     @Field("reportName") String reportName,
                                     @Field("reportId") String reportId,
                                     @Field("expenseId") String expenseId,
                                     @Field("date") String date,
                                     @Field("amount") double amount,
                                     @Field("exchange") double exchange,
                                     @Field("description") String description,
                                     @Field("location") String location,
                                     @Field("merchantName") String merchantName,
                                     @Field("referenceNumber") String referenceNumber,
                                     @Field("paymentMode") String paymentMode,
                                     @Field("status") int status,
                                     @Field("organizationId") String organizationId,
                                     @Field("submitterId") String submitterId,
                                     @Field("categoryId") String categoryId,
                                     @Field("currencyId") String currencyId,
                                     @Field("taxIds") List<String> taxIds);

    /**
     * route fills {route}, e.g. "create" posts to /api/expense/create.
     */
    @FormUrlEncoded
    @POST("/api/expense/{route}")
    Call<ServerResponse> createUpdateExpense(
            @Header("AccessToken") String accessToken,
            @Field("reportId") String reportId,
            @Field("amount") String amount,
            @Field("referenceNumber") String referenceNumber,
            @Field("date") String date,
            @Field("exchange") String exchange,
            @Field("description") String description,
            @Field("currencyId") String currencyId,
            @Field("categoryId") String categoryId,
            @Field("expenseId") String expenseId,
            @Field("taxIds") List<String> taxIds,
            @Field("merchantName") String merchantName,
            @Field("location") String location,
            @Path("route") String route
    );

    /**
     * Mileage detail lookup sends the id under "Ids", matching the expense retrieve call.
     */
    @FormUrlEncoded
    @POST("/api/mileage/retrieve")
    Call<ServerResponse> retrieveTravelExpenseDetail(@Header("AccessToken") String accessToken,
                                                     @Field("Ids") String ids);

    /**
     * No separate id field or path part is sent, so any identifier must travel inside the
     * JsonObject body.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/mileage/update")
    Call<ServerResponse> updateMileageExpense(@Header("AccessToken") String accessToken,
            @Body JsonObject jsonObject);

    /**
     * A relative path, so it resolves under the base URL's path rather than from the host root
     * used by the /api/ calls above; each part is sent as its own multipart section.
     */
    @Multipart
    @POST("receipt/upload")
    Call<ServerResponse> sendScanImage(
            @Header("AccessToken") String accessToken,
            @Part List<MultipartBody.Part> parts);
}
