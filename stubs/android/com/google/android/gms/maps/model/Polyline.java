// Stand-in for Google Maps' Polyline (play-services-maps): a line added to a map, which can be
// taken off it again.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final List<PolylineOptions> shownOn;
    private final PolylineOptions options;
    private final Runnable onChange;

    /** shownOn is the list of lines the map draws; onChange redraws the map. */
    public Polyline(List<PolylineOptions> shownOn, PolylineOptions options, Runnable onChange) {
        this.shownOn = shownOn;
        this.options = options;
        this.onChange = onChange;
    }

    public void remove() {
        if (shownOn.remove(options)) onChange.run();
    }
}
