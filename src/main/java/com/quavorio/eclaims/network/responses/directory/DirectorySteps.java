package com.quavorio.eclaims.network.responses.directory;

import e.b.b.x.c_2;

/**
 * One step between a start and an end location, with its own polyline. The same
 * DirectoryOverviewPolyline type also serves the whole route.
 */
public class DirectorySteps {

    @c_2("end_location")
    private DirectoryLocation endLocation;

    @c_2("start_location")
    private DirectoryLocation startLocation;

    @c_2("polyline")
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
