package com.quavorio.eclaims.directoryhelpers;

import android.graphics.Color;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.quavorio.eclaims.network.responses.directory.DirectoryLegs;
import com.quavorio.eclaims.network.responses.directory.DirectoryRoute;
import com.quavorio.eclaims.network.responses.directory.DirectorySteps;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the first route of a Directions answer into a line and its length, off the main thread,
 * and hands them to the callback. The line follows the encoded polylines of the route's steps, or
 * its overview polyline when the steps carry none. With no route nothing is handed on.
 */
public class PointsDecoder extends AsyncTask<ArrayList<DirectoryRoute>, Void, PolylineOptions> {

    private final DrawPolyLineCallBack callBack;
    private int distance;
    private String distanceText;

    public PointsDecoder(DrawPolyLineCallBack callBack) {
        this.callBack = callBack;
    }

    @SafeVarargs
    @Override
    protected final PolylineOptions doInBackground(ArrayList<DirectoryRoute>... routes) {
        if (routes.length == 0 || routes[0] == null || routes[0].isEmpty()) {
            return null;
        }
        DirectoryRoute route = routes[0].get(0);
        List<LatLng> points = new ArrayList<>();
        distance = 0;
        if (route.getLegs() != null) {
            for (DirectoryLegs leg : route.getLegs()) {
                if (leg.getDirectoryDistance() != null) {
                    distance += leg.getDirectoryDistance().getValue();
                    if (distanceText == null) {
                        distanceText = leg.getDirectoryDistance().getText();
                    }
                }
                if (leg.getSteps() != null) {
                    for (DirectorySteps step : leg.getSteps()) {
                        if (step.getPolyline() != null && step.getPolyline().getPoints() != null) {
                            points.addAll(decode(step.getPolyline().getPoints()));
                        }
                    }
                }
            }
        }
        if (points.isEmpty() && route.getOverviewPolyLine() != null && route.getOverviewPolyLine().getPoints() != null) {
            points.addAll(decode(route.getOverviewPolyLine().getPoints()));
        }
        return new PolylineOptions().addAll(points).width(10).color(Color.BLUE);
    }

    @Override
    protected void onPostExecute(PolylineOptions polylineOptions) {
        if (polylineOptions != null) {
            callBack.onTaskDone(polylineOptions, distance, distanceText);
        }
    }

    /**
     * Decodes Google's encoded polyline format: each coordinate is the difference from the one
     * before, in 1e-5 degrees, zig-zag signed and written as 5-bit chunks (low bits first), each
     * chunk plus 63 as one character, with 0x20 set on every chunk but the last.
     */
    static List<LatLng> decode(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0;
        int latitude = 0;
        int longitude = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int i = 0; i < 2; i++) {
                int result = 0;
                int shift = 0;
                int chunk;
                do {
                    chunk = encoded.charAt(index++) - 63;
                    result |= (chunk & 0x1f) << shift;
                    shift += 5;
                } while (chunk >= 0x20);
                delta[i] = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            latitude += delta[0];
            longitude += delta[1];
            points.add(new LatLng(latitude / 1e5, longitude / 1e5));
        }
        return points;
    }
}
