/*
 * One directions route, made of its legs in order plus the "overview_polyline", whose points
 * string covers the whole route while each step keeps its own.
 */
package com.quavorio.eclaims.network.responses.directory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DirectoryRoute {

    @SerializedName("legs")
    private List<DirectoryLegs> legs;

    @SerializedName("overview_polyline")
    private DirectoryOverviewPolyline overviewPolyLine;

    public List<DirectoryLegs> getLegs() {
        return legs;
    }

    public DirectoryOverviewPolyline getOverviewPolyLine() {
        return overviewPolyLine;
    }
}
