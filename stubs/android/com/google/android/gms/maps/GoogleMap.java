// Stand-in for Google Maps' GoogleMap (play-services-maps, not runnable off Play services): a
// renderer with no tiles. It keeps the markers, lines and camera it is given and draws them flat
// (longitude across, latitude up) on a plain background; snapshots are drawn the same way.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private boolean myLocationEnabled;
    private CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 1f);
    /** The view that shows this map, while SupportMapFragment has one. */
    View view;

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        redraw();
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        redraw();
        return new Polyline(polylines, options, this::redraw);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        redraw();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        redraw();
    }

    /** No animation here: the camera moves straight to the update. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Draws the map at its view's size (640x480 before layout) and hands it over on the main thread. */
    public void snapshot(SnapshotReadyCallback callback) {
        int width = view != null && view.getWidth() > 0 ? view.getWidth() : 640;
        int height = view != null && view.getHeight() > 0 ? view.getHeight() : 480;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap), width, height);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSnapshotReady(bitmap));
    }

    /** What is on the map now, for code and tests that look at it. */
    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<PolylineOptions> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    private void redraw() {
        if (view != null) view.postInvalidate();
    }

    void draw(Canvas canvas, int width, int height) {
        // centre latitude, centre longitude, pixels per degree
        double[] look = new double[3];
        if (camera.bounds != null) {
            LatLngBounds b = camera.bounds;
            look[0] = (b.southwest.latitude + b.northeast.latitude) / 2;
            look[1] = (b.southwest.longitude + b.northeast.longitude) / 2;
            double spanLat = Math.max(b.northeast.latitude - b.southwest.latitude, 1e-4);
            double spanLng = Math.max(b.northeast.longitude - b.southwest.longitude, 1e-4);
            // Padding meant for a phone screen would leave nothing of a small view.
            int padding = Math.min(camera.padding, Math.min(width, height) / 4);
            look[2] = Math.min((width - 2 * padding) / spanLng, (height - 2 * padding) / spanLat);
        } else {
            look[0] = camera.target.latitude;
            look[1] = camera.target.longitude;
            look[2] = 256 * Math.pow(2, camera.zoom) / 360;
        }
        canvas.drawColor(0xffe8eef2);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (PolylineOptions line : polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            Path path = new Path();
            List<LatLng> points = line.getPoints();
            for (int i = 0; i < points.size(); i++) {
                float x = x(points.get(i), look, width), y = y(points.get(i), look, height);
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(32);
        for (MarkerOptions marker : markers) {
            if (marker.getPosition() == null) continue;
            float x = x(marker.getPosition(), look, width), y = y(marker.getPosition(), look, height);
            paint.setColor(0xffd32f2f);
            canvas.drawCircle(x, y, 14, paint);
            if (marker.getTitle() != null) {
                paint.setColor(0xff212121);
                canvas.drawText(marker.getTitle(), x + 20, y + 10, paint);
            }
        }
    }

    private static float x(LatLng p, double[] look, int width) {
        return (float) (width / 2.0 + (p.longitude - look[1]) * look[2]);
    }

    private static float y(LatLng p, double[] look, int height) {
        return (float) (height / 2.0 - (p.latitude - look[0]) * look[2]);
    }
}
