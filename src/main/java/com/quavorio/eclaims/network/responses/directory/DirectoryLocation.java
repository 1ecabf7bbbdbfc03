/*
 * A latitude and longitude pair read from "lat" and "lng", where missing keys leave 0.0, a valid
 * coordinate, rather than null.
 */
package com.quavorio.eclaims.network.responses.directory;

import com.google.gson.annotations.SerializedName;

public class DirectoryLocation {

    @SerializedName("lat")
    private double latitude;

    @SerializedName("lng")
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
