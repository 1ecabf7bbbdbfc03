/*
 * Gson wrapper exposing the routes array as DirectoryRoute objects; getRoutes returns null when
 * the key is absent.
 */
package com.quavorio.eclaims.network.responses;

import com.quavorio.eclaims.network.responses.directory.DirectoryRoute;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DirectionApiResponse {

    @SerializedName("routes")
    private ArrayList<DirectoryRoute> routes;

    public ArrayList<DirectoryRoute> getRoutes() {
        return routes;
    }
}
