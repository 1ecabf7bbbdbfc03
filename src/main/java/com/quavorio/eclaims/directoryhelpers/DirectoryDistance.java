package com.quavorio.eclaims.directoryhelpers;

import com.google.gson.annotations.SerializedName;

/**
 * Length of a route leg as the Directions API gives it: value in metres and text for display,
 * e.g. 12345 and "12.3 km".
 */
public class DirectoryDistance {
    @SerializedName("text")
    private String text;
    @SerializedName("value")
    private int value;

    public String getText() {
        return text;
    }

    public int getValue() {
        return value;
    }
}
