/*
 * Holds a polyline's "points" string exactly as received, without decoding it.
 */
package com.quavorio.eclaims.network.responses.directory;

import com.google.gson.annotations.SerializedName;

public class DirectoryOverviewPolyline {

    @SerializedName("points")
    private String points;

    public String getPoints() {
        return points;
    }
}
