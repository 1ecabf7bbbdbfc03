package com.quavorio.eclaims.utilities;

/**
 * Tracking methods that need the map screen. method is the id of the mileage type in the expense
 * preference (mileage.mileageType.types[].id and mileage.set[].mileageType).
 */
public enum MileageType {
    MAP("map"),
    GPS("gps");

    private final String method;

    MileageType(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
