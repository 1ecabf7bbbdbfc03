/*
 * Pairs an int icon value with a tracking method name; the constructor sets both, and setters can
 * replace them.
 */
package com.quavorio.eclaims.models;

public class TrackingMethod {
    /**
     * The fields are package-private, so classes in this package can change them without going
     * through the setters.
     */
    int imageIcon;
    String trackingMethodName;

    public TrackingMethod(int imageIcon, String trackingMethodName) {
        this.imageIcon = imageIcon;
        this.trackingMethodName = trackingMethodName;
    }

    public int getImageIcon() {
        return this.imageIcon;
    }

    public String getTrackingMethodName() {
        return this.trackingMethodName;
    }

    public void setImageIcon(int imageIcon) {
        this.imageIcon = imageIcon;
    }

    public void setTrackingMethodName(String trackingMethodName) {
        this.trackingMethodName = trackingMethodName;
    }
}
