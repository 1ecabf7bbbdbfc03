/*
 * Declares one GET request for route directions that returns the parsed DirectionApiResponse
 * directly instead of a ServerResponse.
 */
package com.quavorio.eclaims.network.apis;

import com.quavorio.eclaims.network.responses.DirectionApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Api for retrieving directions from the Google Maps Directions service
 */

public interface DirectionApi {
    /**
     * The leading slash resolves the path from the host root, and each argument becomes a query
     * parameter; null arguments are omitted.
     */
    @GET("/maps/api/directions/json")
    Call<DirectionApiResponse> getDirectionForMap(
            @Query("origin") String origin,
            @Query("destination") String destination,
            @Query("key") String key,
            @Query("mode") String mode,
            @Query("units") String units
    );
}
