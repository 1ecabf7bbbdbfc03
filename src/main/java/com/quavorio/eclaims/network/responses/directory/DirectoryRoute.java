package com.quavorio.eclaims.network.responses.directory;

import e.b.b.x.c_2;

import java.util.List;

/**
 * A route made of legs plus an overview polyline. Both getters return null when unset.
 */
public class DirectoryRoute {

    @c_2("legs")
    private List<DirectoryLegs> legs;

    @c_2("overview_polyline")
    private DirectoryOverviewPolyline overviewPolyLine;

    public List<DirectoryLegs> getLegs() {
        return legs;
    }

    public DirectoryOverviewPolyline getOverviewPolyLine() {
        return overviewPolyLine;
    }
}
