/*
 * Requests a route between an origin and a destination through the map-specific Retrofit instance
 * and hands the parsed DirectionApiResponse straight to the callback. Success is judged by the
 * HTTP status alone, and every failure, whether from a status code or a failed call, becomes the
 * one localized cant_find_route message.
 */
package com.quavorio.eclaims.network.retrofithelper;

import android.content.Context;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.network.RetrofitClient;
import com.quavorio.eclaims.network.apis.DirectionApi;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.responses.DirectionApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DirectionApiRetrofitHelper {

    /**
     * Uses the separate map Retrofit instance instead of get(context), so no app access token is
     * attached. apiKey is supplied per call instead. origin, destination, mode and units are
     * forwarded unchanged.
     */
    public static void getDirection(final Context context, String origin, String destination, String apiKey, String mode, String units, final ServerResponseCallback callback) {
        DirectionApi directionApi = RetrofitClient.getRetrofitForMap().create(DirectionApi.class);
        // The response is typed DirectionApiResponse rather than ServerResponse, so none of the
        // data/error unwrapping used by the other helpers applies here.
        directionApi.getDirectionForMap(origin, destination, apiKey, mode, units).enqueue(new Callback<DirectionApiResponse>() {
                                                                                    @Override
                                                                                    public void onResponse(Call<DirectionApiResponse> call, Response<DirectionApiResponse> response) {
                                                                                        if (response.isSuccessful()) {
                                                                                            // The body object itself goes to onSuccess, with
                                                                                            // none of its fields inspected, so receivers cast it
                                                                                            // to DirectionApiResponse and check its contents
                                                                                            // themselves.
                                                                                            callback.onSuccess(response.body());

                                                                                        } else {
                                                                                            // Every unsuccessful response gets the same
                                                                                            // cant_find_route text, whatever its status.
                                                                                            callback.onFail(context.getString(R.string.cant_find_route));

                                                                                        }
                                                                                    }

                                                                                    @Override
                                                                                    public void onFailure(Call<DirectionApiResponse> call, Throwable t) {
                                                                                        // Network and conversion failures also end in
                                                                                        // onFail, never onConnectionFailure, so a caller
                                                                                        // cannot tell lost connectivity from a missing
                                                                                        // route. The throwable is neither logged nor passed
                                                                                        // on.
                                                                                        callback.onFail(context.getString(R.string.cant_find_route));
                                                                                    }
                                                                                }
        );
    }
}
