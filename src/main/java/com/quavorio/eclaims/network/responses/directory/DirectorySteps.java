/*
 * One step of a leg, read from snake_case keys. It holds the start and end coordinates as
 * DirectoryLocation and the step's own polyline, reusing the DirectoryOverviewPolyline shape for a
 * single points string.
 */
package com.quavorio.eclaims.network.responses.directory;

import com.google.gson.annotations.SerializedName;

public class DirectorySteps {

    @SerializedName("end_location")
    private DirectoryLocation endLocation;

    @SerializedName("start_location")
    private DirectoryLocation startLocation;

    @SerializedName("polyline")
    private DirectoryOverviewPolyline polyline;

    public DirectoryLocation getEndLocation() {
        return endLocation;
    }

    public DirectoryOverviewPolyline getPolyline() {
        return polyline;
    }

    public DirectoryLocation getStartLocation() {
        return startLocation;
    }
}
