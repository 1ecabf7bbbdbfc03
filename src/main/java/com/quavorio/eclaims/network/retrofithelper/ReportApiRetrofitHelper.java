/*
 * Wraps the report endpoints (list, detail, delete, create, edit, and linking or unlinking
 * expenses) as static methods that enqueue Retrofit calls carrying the access token from DataUtils
 * and report results through a ServerResponseCallback. Successful data becomes a model through a
 * Gson JSON round trip, while failures reach onFail with text taken from the HTTP status line,
 * from the server's JSON error body, or from a fixed fallback, depending on the method.
 * Connection-level failures always go to onConnectionFailure. Nothing is cached locally, and the
 * object passed to onSuccess differs between methods, so a caller must know which method it
 * invoked to cast the result.
 */
package com.quavorio.eclaims.network.retrofithelper;

import android.content.Context;

import com.google.gson.Gson;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.network.RetrofitClient;
import com.quavorio.eclaims.network.apis.ReportApi;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.responses.ErrorResponseHandler;
import com.quavorio.eclaims.network.responses.ReportDetailResponse;
import com.quavorio.eclaims.network.responses.ReportResponse;
import com.quavorio.eclaims.network.responses.ServerResponse;
import com.quavorio.eclaims.utilities.tool.DataUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stateless: every method creates its own ReportApi proxy from RetrofitClient.
 */
public class ReportApiRetrofitHelper {

    /**
     * Passes onSuccess only the reportObjList field of the parsed ReportResponse, not the wrapper;
     * a 2xx answer whose data is null falls into the else branch and fails with the status reason
     * phrase, for example "OK".
     */
    public static void retrieveReport(final Context context, final ServerResponseCallback callback) {
        ReportApi reportApi = RetrofitClient.get(context).create(ReportApi.class);
        reportApi.retrieveReport(DataUtils.getAccessToken(context)).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                //handling response
                if (response.isSuccessful() && response.body().data != null) {
                    //Base request is successful with(200 => [200..299])
                    ReportResponse reportResponse = new Gson().fromJson(new Gson().toJson(response.body().data), ReportResponse.class);
                    callback.onSuccess(reportResponse.reportObjList);
                } else {
                    callback.onFail(response.raw()
                            .message());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                //Notify user about the failure or error
                //handling failing and error.
                t.printStackTrace();
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }

    /**
     * Here success is judged by a non-null body rather than non-null data, so a 2xx answer with
     * null data still reaches onSuccess: Gson turns null into the text "null", and parsing "null"
     * back yields null, which is what the callback receives.
     */
    public static void retrieveReportDetail(final Context context, String reportId, final ServerResponseCallback callback) {
        ReportApi reportApi = RetrofitClient.get(context).create(ReportApi.class);
        reportApi.retrieveReportDetail(DataUtils.getAccessToken(context), reportId).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                //handling response
                if (response.isSuccessful() && response.body() != null) {
                    //Base request is successful with(200 => [200..299])
                    ReportDetailResponse reportDetailResponse = new Gson().fromJson(new Gson().toJson(response.body().data), ReportDetailResponse.class);
                    callback.onSuccess(reportDetailResponse);
                } else {
                    // The server's error message is used only when an error body exists and
                    // ErrorResponseHandler finds an error object in it; every other failure gets
                    // the fixed text below.
                    if (response.errorBody() != null) {
                        ServerResponse serverResponse = ErrorResponseHandler.parseError(context, response);
                        if (serverResponse != null && serverResponse.error != null) {
                            callback.onFail(serverResponse.error.message);
                            // Returning here keeps the fallback onFail from firing a second time
                            // for the same response.
                            return;
                        }
                    }
                    callback.onFail("Not available response.");
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                //Notify user about the failure or error
                //handling failing and error.
                t.printStackTrace();
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }

    /**
     * Any 2xx status counts as success, and the body's data field goes to onSuccess unconverted;
     * other statuses fail with the HTTP reason phrase.
     */
    public static void deleteReportDetail(final Context context, String reportId, String organizationId, final ServerResponseCallback callback) {
        ReportApi reportApi = RetrofitClient.get(context).create(ReportApi.class);
        reportApi.deleteReportDetail(DataUtils.getAccessToken(context), reportId).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                //handling response
                if (response.isSuccessful()) {
                    //Base request is successful with(200 => [200..299])
                    callback.onSuccess(response.body().data);
                } else {
                    callback.onFail(response.raw()
                            .message());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                //Notify user about the failure or error
                //handling failing and error.
                t.printStackTrace();
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }

    public static void createReport(final Context context, String title, String startDate, String endDate, String businessPurpose, final ServerResponseCallback callback) {
        ReportApi reportApi = RetrofitClient.get(context).create(ReportApi.class);
        reportApi.createReport(DataUtils.getAccessToken(context), title, startDate, endDate, businessPurpose).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                //handling response
                if (response.isSuccessful()) {
                    //Base request is successful with(200 => [200..299])
                    Report report = new Gson().fromJson(new Gson().toJson(response.body().data), Report.class);
                    callback.onSuccess(report);
                } else {
                    // The failure message comes from the server's JSON error body, as parsed by
                    // ErrorResponseHandler, or is a fixed one when that body holds no error.
                    ServerResponse serverResponse = ErrorResponseHandler.parseError(context, response);
                    callback.onFail(serverResponse.error != null ? serverResponse.error.message : "Not available response.");
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                //Notify user about the failure or error
                //handling failing and error.
                t.printStackTrace();
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }

    /**
     * Follows the same flow as createReport, but also sends reportId, status and submitTo, and
     * passes the updated Report to onSuccess.
     */
    public static void editReport(final Context context, String title, String startDate, String endDate, String businessPurpose, String reportId, Integer status, String submitTo, final ServerResponseCallback callback) {
        ReportApi reportApi = RetrofitClient.get(context).create(ReportApi.class);
        reportApi.editReport(DataUtils.getAccessToken(context), title, startDate, endDate, businessPurpose, reportId, status, submitTo).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                //handling response
                if (response.isSuccessful()) {
                    //Base request is successful with(200 => [200..299])
                    Report report = new Gson().fromJson(new Gson().toJson(response.body().data), Report.class);
                    callback.onSuccess(report);
                } else {
                    // Failure text comes from ErrorResponseHandler's parse of the error body, or
                    // is the fixed text when no error object is present.
                    ServerResponse serverResponse = ErrorResponseHandler.parseError(context, response);
                    callback.onFail(serverResponse.error != null ? serverResponse.error.message : "Not available response.");
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                //Notify user about the failure or error
                //handling failing and error.
                t.printStackTrace();
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }

    /**
     * The expense ids and the action string go to the API unchanged; on success onSuccess receives
     * the whole Retrofit Response rather than parsed data.
     */
    public static void linkUnlinkReport(Context context, String reportId, List<String> expenseIds, String action, ServerResponseCallback callback) {
        ReportApi reportApi = RetrofitClient.get(context).create(ReportApi.class);
        reportApi.linkUnLinkReport(DataUtils.getAccessToken(context), reportId, expenseIds, action).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                //handling response
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    try {
                        // The error body is parsed here with Gson directly instead of through
                        // ErrorResponseHandler; an unreadable body or a missing error object
                        // throws, and the catch passes on the exception's message.
                        ServerResponse serverResponse = new Gson().fromJson(response.errorBody().string(), ServerResponse.class);
                        callback.onFail(serverResponse.error.message);
                    } catch (Exception e) {
                        callback.onFail(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                //Notify user about the failure or error
                //handling failing and error.
                t.printStackTrace();
                // Reached only when no HTTP response was obtained; every status code, including
                // errors, is handled in onResponse.
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }
}
