/*
 * Sends expense requests to the server through ExpenseApi and turns each asynchronous reply into a
 * call on a ServerResponseCallback. Each public method builds an ExpenseApi from
 * RetrofitClient.get(context) and passes DataUtils.getAccessToken(context) as the first argument.
 * It then enqueues the call and reports through onSuccess, onFail or onConnectionFailure from
 * inside the Retrofit callback. Successful bodies are either round-tripped through Gson into
 * ExpenseDetail or ExpenseResponse, or handed on as the raw data object. Error bodies are read
 * either by ErrorResponseHandler or by buffering and parsing the error stream directly. The two
 * mileage methods first assemble a JsonObject from a MileageRequest, adding optional parts only
 * when they are present or positive.
 */
package com.quavorio.eclaims.network.retrofithelper;

import android.content.Context;
import android.util.Log;

import com.quavorio.eclaims.models.ExpenseDetail;
import com.quavorio.eclaims.network.RetrofitClient;
import com.quavorio.eclaims.network.apis.ExpenseApi;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.request.MileageRequest;
import com.quavorio.eclaims.network.responses.ErrorResponseHandler;
import com.quavorio.eclaims.network.responses.ExpenseResponse;
import com.quavorio.eclaims.network.responses.ServerResponse;
import com.quavorio.eclaims.utilities.tool.DataUtils;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;

import okio.BufferedSource;

import java.nio.charset.Charset;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpenseApiRetrofitHelper {


    /**
     * Forwards every argument unchanged, in the order given, to createUpdateExpense, after the
     * access token. A successful reply gives onSuccess an ExpenseDetail. Every other outcome ends
     * in onFail, except transport failures, which go to onConnectionFailure.
     */
    public static void createExpense(Context context,
                                     String reportId,
                                     String amount,
                                     String referenceNumber,
                                     String date,
                                     String exchangeRate,
                                     String description,
                                     String currencyId,
                                     String categoryId,
                                     String expenseId,
                                     List<String> taxIds,
                                     String merchantName,
                                     String location,
                                     String route,
                                     final ServerResponseCallback callback) {
        // A new ExpenseApi proxy is created on every call from whatever RetrofitClient.get returns
        // for this context.
        ExpenseApi expenseApi = RetrofitClient.get(context).create(ExpenseApi.class);
        // String concatenation turns a null route or taxIds into the text "null", so this log line
        // does not throw on null input.
        Log.e("TAG", "createExpense: "+route + "<"+taxIds );

        expenseApi.createUpdateExpense(
                DataUtils.getAccessToken(context),
                reportId,
                amount,
                referenceNumber,
                date,
                exchangeRate,
                description,
                currencyId,
                categoryId,
                expenseId,
                taxIds,
                merchantName,
                location,
                route).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // On the success branch, a null response.body() does not reach onSuccess and falls
                // through to the generic "Not available response." message at the end.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // data is serialized back to JSON and read as ExpenseDetail, which
                        // converts whatever generic form Gson gave data into the model. A null
                        // data becomes the JSON literal null, so fromJson returns null and
                        // onSuccess receives null.
                        String jsonString = new com.google.gson.Gson().toJson(response.body().data);
                        ExpenseDetail expenseDetail = new com.google.gson.Gson().fromJson(jsonString, ExpenseDetail.class);
                        callback.onSuccess(expenseDetail);
                        // Returning here keeps the shared fallback onFail at the end of onResponse
                        // from also running after a success.
                        return;
                    }
                } else {
                    // Only an error that ErrorResponseHandler parses with a non-null error object
                    // yields the server's message. A null response.errorBody(), a null parse result or a
                    // null error all end at the fallback message.
                    if (response.errorBody() != null) {
                        ServerResponse serverResponse = ErrorResponseHandler.parseError(context, response);
                        if (serverResponse != null && serverResponse.error != null) {
                            callback.onFail(serverResponse.error.message);
                            return;
                        }
                    }
                }
                // Reached for a 2xx reply with no body, and for an error reply whose message could
                // not be extracted.
                callback.onFail("Not available response.");
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // Covers network errors and failures to convert the response. getMessage() may be
                // null, and that null is passed on as is.
                t.printStackTrace();
                callback.onConnectionFailure(t.getMessage());
            }
        });
    }

    /**
     * Fetches the expense list. onSuccess receives only ExpenseResponse.expenseList, not the
     * wrapper object.
     */
    public static void retrieveExpense(Context context, final ServerResponseCallback callback) {
        ExpenseApi expenseApi = RetrofitClient.get(context).create(ExpenseApi.class);

        expenseApi.retrieveExpense(
                DataUtils.getAccessToken(context)
        ).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // All three checks must pass before data is touched. A 2xx reply with no body or
                // with a null data falls to the else branch.
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {

                    String jsonString = new com.google.gson.Gson().toJson(response.body().data);
                    // data is known to be non-null here, but expenseList can still be null if the
                    // JSON has no matching field, and onSuccess then receives null.
                    ExpenseResponse expenseResponse = new com.google.gson.Gson().fromJson(jsonString, ExpenseResponse.class);

                    callback.onSuccess(expenseResponse.expenseList);
                } else {
                    // This branch, also taken for a successful answer without data, does not use
                    // ErrorResponseHandler. Whatever response.raw().message() yields is passed
                    // straight to onFail as the message.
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
     * Loads one expense by uuid and hands onSuccess an ExpenseDetail built from the reply's data.
     */
    public static void retrieveExpenseDetail(Context context,
                                             String uuid,
                                             final ServerResponseCallback callback) {
        ExpenseApi expenseApi = RetrofitClient.get(context).create(ExpenseApi.class);

        expenseApi.retrieveExpenseDetail(DataUtils.getAccessToken(context),uuid).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.isSuccessful()) {
                    // Unlike createExpense, there is no body check before reading data. The same
                    // JSON round trip then turns data into an ExpenseDetail.
                    String jsonString = new com.google.gson.Gson().toJson(response.body().data);
                    com.quavorio.eclaims.models.ExpenseDetail expenseDetail= new com.google.gson.Gson().fromJson(jsonString, com.quavorio.eclaims.models.ExpenseDetail.class);
                    callback.onSuccess(expenseDetail);
                } else {
                    // The error body is not read here. onFail gets only the HTTP status message of
                    // the raw OkHttp response.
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
     * Deletes the expense with the given uuid. On a 2xx reply, onSuccess receives body().data
     * exactly as Gson produced it, with no conversion.
     */
    public static void deleteExpense(Context context,
                                     String uuid,
                                     final ServerResponseCallback callback) {
        ExpenseApi expenseApi = RetrofitClient.get(context).create(ExpenseApi.class);

        expenseApi.deleteExpenseDetail(DataUtils.getAccessToken(context),uuid).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.isSuccessful()) {

                    // A 2xx reply is only a success when it carries data. Without a body, or with
                    // a body but null data, onFail receives the body's own error message if there
                    // is one, otherwise "No data response.".
                    if(response.body()!=null) {
                        if (response.body().data != null) {
                            callback.onSuccess(response.body().data);
                        } else {
                            callback.onFail(response.body().error != null ? response.body().error.message : "No data response.");
                        }
                    }else {
                        //error
                        callback.onFail("No data response.");
                    }
                } else {
                    if (response.errorBody() != null) {
                        try {
                            // request(Long.MAX_VALUE) buffers the whole error body. Reading from a
                            // clone of that buffer leaves the buffered bytes in the source instead
                            // of consuming them.
                            BufferedSource bufferedSource = response.errorBody().source();
                            bufferedSource.request(Long.MAX_VALUE);
                            // The bytes are always decoded as UTF-8, whatever charset the response
                            // declares.
                            String bodyString = bufferedSource.getBuffer().clone().readString(Charset.forName("UTF-8"));

                            // The error text is parsed directly as ServerResponse. Gson returns
                            // null for an empty string, which then leads to the "No data
                            // response." message.
                            com.quavorio.eclaims.network.responses.ServerResponse serverResponse = new com.google.gson.Gson().fromJson(bodyString, com.quavorio.eclaims.network.responses.ServerResponse.class);
                            if (serverResponse != null && serverResponse.error != null) {
                                callback.onFail(serverResponse.error.message);
                            } else {
                                callback.onFail("No data response.");
                            }
                        } catch (Exception e) {
                            // Any exception from buffering or parsing, such as malformed JSON,
                            // reaches onFail with its own message, which may be null.
                            callback.onFail(e.getMessage());
                        }
                    } else {
                        //error
                        callback.onFail("No data response.");
                    }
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
     * Same flow as retrieveExpenseDetail but through the retrieveTravelExpenseDetail endpoint. The
     * result is still an ExpenseDetail.
     */
    public static void retrieveTravelExpenseDetail(Context context,
                                             String uuid,
                                             final ServerResponseCallback callback) {
        ExpenseApi expenseApi = RetrofitClient.get(context).create(ExpenseApi.class);

        expenseApi.retrieveTravelExpenseDetail(DataUtils.getAccessToken(context),uuid).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.isSuccessful()) {
                    // No body check precedes this read of data. data is round-tripped through Gson
                    // into ExpenseDetail in the same way as the plain detail call.
                    String jsonString = new com.google.gson.Gson().toJson(response.body().data);
                    com.quavorio.eclaims.models.ExpenseDetail expenseDetail= new com.google.gson.Gson().fromJson(jsonString, com.quavorio.eclaims.models.ExpenseDetail.class);
                    callback.onSuccess(expenseDetail);
                } else {
                    // Only the raw HTTP status message is reported. Any JSON error body is
                    // ignored.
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
     * Edit counterpart of createExpense with the same callback flow. Here amount and exchangeRate
     * are doubles and status is an int, and the arguments go to editExpense in the declared order.
     */
    public static void editExpenseDetail(Context context,
                                         String reportName,
                                             String reportId,
                                             String expenseId,
                                             String date,
                                             double amount,
                                             double exchangeRate,
                                             String description,
                                             String location,
                                             String merchantName,
                                             String referenceNumber,
                                             String paymentMode,
                                             int status,
                                             String organizationId,
                                             String submitterId,
                                             String categoryId,
                                             String currencyId,
                                             List<String> taxIds,
                                             final ServerResponseCallback callback) {
        ExpenseApi expenseApi = RetrofitClient.get(context).create(ExpenseApi.class);

        // reportName goes to editExpense ahead of reportId. The primitive amount, exchangeRate and
        // status cannot be null, so they are always sent as numbers.
        expenseApi.editExpense(DataUtils.getAccessToken(context),
                reportName,
                reportId,
                expenseId,
                date,
                amount,
                exchangeRate,
                description,
                location,
                merchantName,
                referenceNumber,
                paymentMode,
                status,
                organizationId,
                submitterId,
                categoryId,
                currencyId,
                taxIds).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        String jsonString = new com.google.gson.Gson().toJson(response.body().data);
                        com.quavorio.eclaims.models.ExpenseDetail expenseDetail = new com.google.gson.Gson().fromJson(jsonString, com.quavorio.eclaims.models.ExpenseDetail.class);
                        callback.onSuccess(expenseDetail);
                        // Returning after onSuccess keeps the shared fallback message at the end
                        // of onResponse from also being sent.
                        return;
                    }
                } else {
                    if (response.errorBody() != null) {
                        // If ErrorResponseHandler returns null, or a response with no error, the
                        // method drops through to "Not available response.".
                        ServerResponse serverResponse = ErrorResponseHandler.parseError(context, response);
                        if (serverResponse != null && serverResponse.error != null) {
                            callback.onFail(serverResponse.error.message);
                            return;
                        }
                    }
                }
                callback.onFail("Not available response.");
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onConnectionFailure(t.getMessage());
            }
        });

    }

    /**
     * Uploads the given multipart parts in a single request with the access token.
     */
    public static void sendScanAttachmentImage(Context context,
                                               List<MultipartBody.Part> attachmentImages,
                                               final ServerResponseCallback callback) {
        ExpenseApi expenseApi = RetrofitClient.get(context).create(ExpenseApi.class);

        expenseApi.sendScanImage(DataUtils.getAccessToken(context),
                attachmentImages
                ).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.isSuccessful()) {
                    // The response body is not examined. Any 2xx reply gives onSuccess the boxed
                    // Boolean true.
                    callback.onSuccess(true);
                } else {
                    // A non-2xx reply reports only the HTTP status message, not the body.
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
     * Builds the JSON body by hand, so the key names and their casing below are exactly what the
     * server receives. The response is handled the same way as in deleteExpense, with onSuccess
     * receiving the raw data.
     */
    public static void createMileageExpense(Context context,
                                            MileageRequest request,
                                            final ServerResponseCallback callback) {

        // These six base fields are added on every call, whatever their values.
        JsonObject mileageRequest = new JsonObject();
        mileageRequest.addProperty("date", request.getDate());
        mileageRequest.addProperty("currencyId", request.getCurrencyId());
        mileageRequest.addProperty("reportId", request.getReportId());
        mileageRequest.addProperty("description", request.getDescription());
        mileageRequest.addProperty("amount", request.getAmount());
        mileageRequest.addProperty("categoryId", request.getCategoryId());

        // The odometer block is sent only when the request has one, and it uses the capitalised
        // keys "Start" and "End".
        if (request.getOdometer() != null) {
            JsonObject odometer = new JsonObject();
            odometer.addProperty("Start", request.getOdometer().getStart());
            odometer.addProperty("End", request.getOdometer().getEnd());
            mileageRequest.add("odometer", odometer);
        }

        // Once a route is present, its start and end markers are dereferenced without checks, so
        // both must be non-null. Each marker becomes an object with X and Y keys.
        if (request.getRoute() != null) {
            JsonObject route = new JsonObject();
            JsonObject startMarker = new JsonObject();
            startMarker.addProperty("X", request.getRoute().getStart().getX());
            startMarker.addProperty("Y", request.getRoute().getStart().getY());
            route.add("Start", startMarker);

            JsonObject endMarker = new JsonObject();
            endMarker.addProperty("X", request.getRoute().getEnd().getX());
            endMarker.addProperty("Y", request.getRoute().getEnd().getY());
            route.add("End", endMarker);

            mileageRequest.add("route", route);
        }

        // Distance, rate, parking and toll are sent only when strictly positive, and zero or
        // negative values leave the key out. For example, a toll of 0 omits "toll", while a toll
        // of 2.5 adds "toll": 2.5.
        if (request.getDistance() > 0) {
            mileageRequest.addProperty("distance", request.getDistance());
        }

        if (request.getRate() > 0) {
            mileageRequest.addProperty("rate", request.getRate());
        }

        if (request.getParking() > 0) {
            mileageRequest.addProperty("parking", request.getParking());
        }

        if (request.getToll() > 0) {
            mileageRequest.addProperty("toll", request.getToll());
        }

        // The exchange rate is fixed at 1.0 whatever currencyId holds.
        mileageRequest.addProperty("exchange", 1.0);
        // getFrom and getTo are sent under the keys mapstartaddress and mapendaddress.
        mileageRequest.addProperty("mapstartaddress", request.getFrom());
        mileageRequest.addProperty("mapendaddress", request.getTo());

        mileageRequest.addProperty("transportationType", request.getTransportationType());
        mileageRequest.addProperty("mileageType", request.getMileageType());

        ExpenseApi expenseApi = RetrofitClient.get(context).create(ExpenseApi.class);

        expenseApi.createMileageExpense(
                DataUtils.getAccessToken(context),
                mileageRequest
        ).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // A 2xx reply succeeds only with non-null data. Otherwise onFail receives the
                // body's error message or "No data response.".
                if (response.isSuccessful()) {

                    if (response.body() != null) {

                        if (response.body().data != null) {
                            callback.onSuccess(response.body().data);
                        } else {
                            callback.onFail(response.body().error != null ? response.body().error.message : "No data response.");
                        }

                    } else {
                        //error
                        callback.onFail("No data response.");
                    }

                } else {

                    if (response.errorBody() != null) {

                        try {
                            // The error body is fully buffered and read as UTF-8 from a cloned
                            // buffer, then parsed as ServerResponse to find the server's message.
                            BufferedSource bufferedSource = response.errorBody().source();
                            bufferedSource.request(Long.MAX_VALUE);
                            String bodyString = bufferedSource.getBuffer().clone().readString(Charset.forName("UTF-8"));

                            com.quavorio.eclaims.network.responses.ServerResponse serverResponse = new com.google.gson.Gson().fromJson(bodyString, com.quavorio.eclaims.network.responses.ServerResponse.class);
                            if (serverResponse != null && serverResponse.error != null) {
                                callback.onFail(serverResponse.error.message);
                            } else {
                                callback.onFail("No data response.");
                            }
                        } catch (Exception e) {
                            // Reading or parsing errors reach onFail with the exception's message,
                            // which may be null.
                            callback.onFail(e.getMessage());
                        }
                    } else {
                        //error
                        callback.onFail("No data response.");
                    }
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
     * Builds the same JSON as createMileageExpense, with the same optional-field rules, plus
     * expenseId to name the expense being changed. The result is sent to the updateMileageExpense
     * endpoint.
     */
    public static void updateMileageExpense(Context context,
                                            MileageRequest request,
                                            final ServerResponseCallback callback) {

        JsonObject mileageRequest = new JsonObject();
        // expenseId is added first and is the only key this body has that the create body lacks.
        mileageRequest.addProperty("expenseId", request.getExpenseId());
        mileageRequest.addProperty("date", request.getDate());
        mileageRequest.addProperty("currencyId", request.getCurrencyId());
        mileageRequest.addProperty("reportId", request.getReportId());
        mileageRequest.addProperty("description", request.getDescription());
        mileageRequest.addProperty("amount", request.getAmount());
        mileageRequest.addProperty("categoryId", request.getCategoryId());

        if (request.getOdometer() != null) {
            JsonObject odometer = new JsonObject();
            odometer.addProperty("Start", request.getOdometer().getStart());
            odometer.addProperty("End", request.getOdometer().getEnd());
            mileageRequest.add("odometer", odometer);
        }

        if (request.getRoute() != null) {
            JsonObject route = new JsonObject();
            JsonObject startMarker = new JsonObject();
            startMarker.addProperty("X", request.getRoute().getStart().getX());
            startMarker.addProperty("Y", request.getRoute().getStart().getY());
            route.add("Start", startMarker);

            JsonObject endMarker = new JsonObject();
            endMarker.addProperty("X", request.getRoute().getEnd().getX());
            endMarker.addProperty("Y", request.getRoute().getEnd().getY());
            route.add("End", endMarker);

            mileageRequest.add("route", route);
        }

        // Values that are zero or negative are left out here as well, so an update cannot send 0
        // for these four fields.
        if (request.getDistance() > 0) {
            mileageRequest.addProperty("distance", request.getDistance());
        }

        if (request.getRate() > 0) {
            mileageRequest.addProperty("rate", request.getRate());
        }

        if (request.getParking() > 0) {
            mileageRequest.addProperty("parking", request.getParking());
        }

        if (request.getToll() > 0) {
            mileageRequest.addProperty("toll", request.getToll());
        }

        // exchange is again fixed at 1.0 on update.
        mileageRequest.addProperty("exchange", 1.0);
        mileageRequest.addProperty("mapstartaddress", request.getFrom());
        mileageRequest.addProperty("mapendaddress", request.getTo());

        mileageRequest.addProperty("transportationType", request.getTransportationType());
        mileageRequest.addProperty("mileageType", request.getMileageType());



        ExpenseApi expenseApi = RetrofitClient.get(context).create(ExpenseApi.class);
        // Writes the complete request JSON, including addresses and coordinates, to the log at
        // error level before sending.
        Log.e("TAG", "updateMileageExpense: " + mileageRequest.toString());
        expenseApi.updateMileageExpense(
                DataUtils.getAccessToken(context),
                mileageRequest
        ).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // Reply handling matches createMileageExpense: raw data on success, and a body or
                // parsed error-body message otherwise.
                if (response.isSuccessful()) {

                    if (response.body() != null) {

                        if (response.body().data != null) {
                            callback.onSuccess(response.body().data);
                        } else {
                            callback.onFail(response.body().error != null ? response.body().error.message : "No data response.");
                        }

                    } else {
                        //error
                        callback.onFail("No data response.");
                    }

                } else {

                    if (response.errorBody() != null) {

                        try {
                            BufferedSource bufferedSource = response.errorBody().source();
                            bufferedSource.request(Long.MAX_VALUE);
                            // The whole error body is buffered and read from a clone, so the
                            // source still holds the bytes after this read.
                            String bodyString = bufferedSource.getBuffer().clone().readString(Charset.forName("UTF-8"));

                            com.quavorio.eclaims.network.responses.ServerResponse serverResponse = new com.google.gson.Gson().fromJson(bodyString, com.quavorio.eclaims.network.responses.ServerResponse.class);
                            if (serverResponse != null && serverResponse.error != null) {
                                callback.onFail(serverResponse.error.message);
                            } else {
                                callback.onFail("No data response.");
                            }
                        } catch (Exception e) {
                            // Exceptions from buffering or Gson parsing become an onFail with the
                            // exception's message.
                            callback.onFail(e.getMessage());
                        }
                    } else {
                        //error
                        callback.onFail("No data response.");
                    }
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
