package com.quavorio.eclaims.directoryhelpers;

import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Receives a decoded route on the main thread: the line to draw, its length in metres and the
 * length as the Directions API words it.
 */
public interface DrawPolyLineCallBack {
    void onTaskDone(PolylineOptions polyLineOptions, Integer distance, String distanceText);
}
