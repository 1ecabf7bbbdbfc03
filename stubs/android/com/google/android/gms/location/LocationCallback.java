// Stand-in for fused location's LocationCallback (play-services-location): receives fixes.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
