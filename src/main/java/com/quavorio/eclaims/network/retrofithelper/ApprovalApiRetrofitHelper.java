package com.quavorio.eclaims.network.retrofithelper;

import android.content.Context;

import com.quavorio.eclaims.network.RetrofitClient;
import com.quavorio.eclaims.network.apis.ApprovalApi;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.responses.ErrorResponseHandler;
import com.quavorio.eclaims.network.responses.ReportResponse;
import com.quavorio.eclaims.network.responses.ServerResponse;
import com.quavorio.eclaims.utilities.tool.DataUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApprovalApiRetrofitHelper {

    private static final String TAG = "ApprovalApiRetrofitHelp";

    /**
     * Fetches approval reports. The flag picks the endpoint: true uses the organization list,
     * false the reports sent to this approver.
     */
    public static void retrieveApproval(final Context context, final ServerResponseCallback callback,
                                        boolean isOrganization){
        ApprovalApi approvalApi = RetrofitClient.get(context).create(ApprovalApi.class);

        Call<ServerResponse> call;

        String accessToken = DataUtils.getAccessToken(context);

        if(isOrganization){
            call = approvalApi.retrieveApprovalByOrganization(accessToken);
        }else{
            call = approvalApi.retrieveApprovalByApprover(accessToken);
        }


        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.isSuccessful() && response.body().data != null) {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    // data is declared as Object, so it is passed through the converter again and
                    // read as ReportResponse to get the typed report list.
                    ReportResponse reportResponse = gson.fromJson(gson.toJson(response.body().data), ReportResponse.class);
                    callback.onSuccess(reportResponse.reportObjList);
                }else{
                    // Unsuccessful responses, and successful ones without data, hand onFail the
                    // status message directly, not a message parsed by ErrorResponseHandler as in
                    // doApprovalProcess.
                    callback.onFail(response.raw().message());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                t.printStackTrace();
                // Transport errors go to onConnectionFailure, kept apart from server-side failures
                // sent to onFail.
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }

    /**
     * Same flow as retrieveApproval, but here false selects the organization list and true the
     * organization's history. The two methods reach the organization endpoint with opposite flag
     * values.
     */
    public static void retrieveOrganizationApproval(final Context context, final ServerResponseCallback callback,
                                                    boolean isHistory){
        ApprovalApi approvalApi = RetrofitClient.get(context).create(ApprovalApi.class);

        Call<ServerResponse> call;

        String accessToken = DataUtils.getAccessToken(context);

        if(isHistory){
            call = approvalApi.retrieveOrganizationHistory(accessToken);
        }else{
            call = approvalApi.retrieveApprovalByOrganization(accessToken);
        }

        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.isSuccessful() && response.body().data != null) {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    ReportResponse reportResponse = gson.fromJson(gson.toJson(response.body().data), ReportResponse.class);
                    callback.onSuccess(reportResponse.reportObjList);
                }else{
                    callback.onFail(response.raw().message());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }

    /**
     * Sends one approval decision for a report and passes the server's data on success.
     */
    public static void doApprovalProcess(final Context context, String reportId, int status, String reason,
                                         String notes, String referenceNumber, String reimburseOn,
                                         String approvedBy, final ServerResponseCallback callback){

        ApprovalApi approvalApi = RetrofitClient.get(context).create(ApprovalApi.class);
        String accessToken = DataUtils.getAccessToken(context);

        // reimburseOn is passed before referenceNumber, the reverse of this method's parameter
        // order, so keep both orders aligned with ApprovalApi.
        Call<ServerResponse> call = approvalApi.approvalProcess(accessToken,reportId,status,reason,notes,reimburseOn,referenceNumber,approvedBy);
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // A successful response with null data is still treated as a failure, and its
                // message comes from ErrorResponseHandler, or the status message when the body
                // holds no error.
                if(response.isSuccessful() && response.body().data != null){
                    callback.onSuccess(response.body().data);
                }else{
                    ServerResponse serverResponse = ErrorResponseHandler.parseError(context,response);
                    callback.onFail(serverResponse.error != null ? serverResponse.error.message : response.raw().message());
                }

            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }


}
