/*
 * Declares the attachment upload and delete requests, both authorized through the AccessToken
 * header.
 */
package com.quavorio.eclaims.network.apis;

import com.quavorio.eclaims.network.responses.ServerResponse;

import okhttp3.MultipartBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/*
This class contains all the attachment related apis which are called from retrofit api service
*/
public interface AttachmentApi {
    /**
     * Each element of parts becomes its own section of one multipart request, so the caller
     * decides everything the request carries.
     */
    @Multipart
    @POST("attachment/upload")
    Call<ServerResponse> uploadAttachment(
            @Header("AccessToken") String accessToken,
            @Part List<MultipartBody.Part> parts);

    /**
     * Each id in the list is sent as a repeated attachmentIds[] field; for example, ids a and b
     * give attachmentIds[]=a&attachmentIds[]=b, and an empty list sends no such field.
     */
    @FormUrlEncoded
    @POST("attachment/delete")
    Call<ServerResponse> deleteAttachment(
            @Header("AccessToken") String accessToken,
            @Field("attachmentIds[]") List<String> attachmentIds,
            @Field("expenseId") String expenseId
    );
}
