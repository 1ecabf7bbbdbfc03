package com.quavorio.eclaims.network.responses.directory;

import e.b.b.x.c_2;

public class DirectoryOverviewPolyline {

    /**
     * The points string is kept as is and is not decoded into coordinates here.
     */
    @c_2("points")
    private String points;

    public String getPoints() {
        return points;
    }
}
