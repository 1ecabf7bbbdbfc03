package com.quavorio.eclaims.network.responses.directory;

import e.b.b.x.c_2;

/**
 * A point given as latitude and longitude. Each reads 0.0 when never set.
 */
public class DirectoryLocation {

    @c_2("lat")
    private double latitude;

    @c_2("lng")
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
