/*
 * Lets the user measure a mileage trip in one of two ways: in map mode they pick start and end
 * places through Places autocomplete, and in GPS mode the device location is recorded from a Start
 * tap to a Stop tap. It then draws the route returned by the directions request and hands the
 * distance, place names, coordinates and a map snapshot to SaveEditMileageExpenseActivity. Each
 * onResume requests location and storage permissions; once all are granted it sets up the fused
 * location client and asks for the map, and onMapReady stores the map and creates the bounds
 * builder that the marker code extends. Both modes end in fetchDirection, whose routes go to
 * PointsDecoder with this activity as its DrawPolyLineCallBack, and onTaskDone then replaces the
 * polyline and turns the metre total into km or miles. The click handlers, the location callback
 * and the timer task all share startPlace, endPlace, builder, currentLocation, isTracking and
 * endGPSTrack.
 */
package com.quavorio.eclaims.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.directoryhelpers.DrawPolyLineCallBack;
import com.quavorio.eclaims.directoryhelpers.PointsDecoder;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.responses.DirectionApiResponse;
import com.quavorio.eclaims.network.responses.ExpensePreferenceResponse;
import com.quavorio.eclaims.network.retrofithelper.DirectionApiRetrofitHelper;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.BitmapUtils;
import com.quavorio.eclaims.utilities.tool.PreferenceUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own map-ready callback, as the polyline callback for PointsDecoder, and as the
 * click listener for the from and to fields, the toolbar Save action and the tracking button.
 */
public class DirectoryActivity extends BaseActivity implements OnMapReadyCallback,
        DrawPolyLineCallBack, View.OnClickListener {

    /**
     * Request code passed with the location-settings resolution dialog in
     * handleLocationSettingsError.
     */
    public static final int REQUEST_CHECK_SETTINGS = 0x1;
    /**
     * Location updates are asked for about every 5000 ms and accepted no faster than every 3000
     * ms; both values are in milliseconds.
     */
    private static final long UPDATE_INTERVAL = 5000;
    private static final long FAST_INTERVAL = 3000;

    ArrayList<LatLng> decodeList = new ArrayList<>();

    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    FusedLocationProviderClient fusedLocationClient;
    SettingsClient settingsClient;

    // polyline object
    private Polyline currentPolyline;
    /**
     * Latest fix from locationCallback, or the last known location from GetLastLocation; it stays
     * null until one of them arrives, and while it is null the Start button refuses to begin
     * tracking.
     */
    private Location currentLocation;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.ll_distance_layout)
    LinearLayout llDistanceLayout;

    @BindView(R.id.ll_distance_traveled_layout)
    LinearLayout llDistanceTraveledLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_select)
    TextView toolbarSelect;

    @BindView(R.id.ib_clear_to_distance)
    ImageButton ibClearToDistance;

    @BindView(R.id.ib_clear_from_distance)
    ImageButton ibClearFromDistance;

    @BindView(R.id.tv_distance_amount)
    TextView tvDistanceAmount;

    @BindView(R.id.tv_total_distance)
    TextView tvTotalDistance;

    @BindView(R.id.tv_from_distance)
    TextView tvFromDistance;

    @BindView(R.id.tv_to_distance)
    TextView tvToDistance;

    @BindView(R.id.btn_tracking)
    Button btnTracking;

    /**
     * Set by checkTrackingMethod from the "use_map_gps" extra; it chooses which branch runs in
     * locationCallback and in onTaskDone.
     */
    private int trackingMethod = 0; // 0 using map , 1 using gps
    /**
     * Length of the last route, in km or miles according to unit; onTaskDone writes it and
     * openSaveExpense sends it on.
     */
    private double distance;
    private int unit = 0; //  0 km , 1 mile
    private int travelMode;
    private String mileageType = "";
    private String mileageMethod = "";
    /**
     * isTracking is true between Start and Stop. Stop sets endGPSTrack so that the next location
     * fix places the final marker, fetches the last route and stops the updates.
     */
    private boolean isTracking = false;
    private boolean endGPSTrack = false;

    /**
     * Bounds of the markers currently placed; it is recreated in onMapReady and on every activity
     * result. moveCamera needs at least one included point, because LatLngBounds.Builder.build
     * throws on an empty builder.
     */
    private LatLngBounds.Builder builder;
    private MarkerOptions startPlace;
    private MarkerOptions endPlace;
    /**
     * Only the name and coordinates are asked of autocomplete; these are the two values
     * onActivityResult reads from the chosen place.
     */
    List<Place.Field> fields = Arrays.asList(Place.Field.NAME, Place.Field.LAT_LNG);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_directory;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void initComponent() {
        // The map fragment is looked up here, but getMapAsync is held back until prepareMapData
        // runs after permissions are granted.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The Save action stays hidden until a route exists or GPS tracking has been stopped.
        toolbarSelect.setText(getString(R.string.save));
        toolbarSelect.setVisibility(View.GONE);
        toolbarSelect.setOnClickListener(this);
        btnTracking.setOnClickListener(this);
        tvFromDistance.setOnClickListener(this);
        tvToDistance.setOnClickListener(this);
        // Places must be initialised before searchLocation builds an Autocomplete intent; the
        // guard skips a second initialisation.
        if (!Places.isInitialized()) Places.
                initialize(getApplicationContext(), getString(R.string.google_api_key));
    }

    @Override
    protected void initData() {
        // The saved mileage preference is JSON; its unit (0 km, 1 mile) picks "metric" or
        // "imperial" in fetchDirection and the mile conversion in onTaskDone.
        String expensePreference = PreferenceUtils
                .getPreferenceString(DirectoryActivity.this, "mileage_preference");
        ExpensePreferenceResponse expensePreferenceResponse
                = new com.google.gson.Gson().fromJson(expensePreference,
                new com.google.gson.reflect.TypeToken<ExpensePreferenceResponse>() {
                }.getType());
        unit = expensePreferenceResponse.getMileageExpenseUnit(); // 0 km , 1 mile
        mileageType = getIntent().getStringExtra("mileage_type");
        mileageMethod = getIntent().getStringExtra("mileage_method");
        // Travel mode defaults to 0 when the "type" extra is absent, and fetchDirection sends it
        // as a string.
        travelMode = getIntent().getIntExtra("type", 0);
        checkTrackingMethod();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked place replaces startPlace or endPlace. If one of them already existed,
        // mMap.clear() removes every marker and the polyline, so the code below re-adds whichever
        // of the two places exist.
        if (requestCode == Constants.AUTOCOMPLETE_START_REQUEST_CODE && resultCode == RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            tvFromDistance.setText(place.getName());
            if (startPlace != null) mMap.clear(); // remove start and end data from map
            MarkerOptions new_place = new MarkerOptions();
            new_place.position(place.getLatLng());
            new_place.title(place.getName());
            startPlace = new_place;
        } else if (requestCode == Constants.AUTOCOMPLETE_END_REQUEST_CODE && resultCode == RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            tvToDistance.setText(place.getName());
            if (endPlace != null) mMap.clear(); // remove start and end data from map
            MarkerOptions new_place = new MarkerOptions();
            new_place.position(place.getLatLng());
            new_place.title(place.getName());
            endPlace = new_place;
        }
        // Reached for every result, including cancelled picks and other request codes. The builder
        // is rebuilt so the camera bounds cover only the current start and end.
        builder = new LatLngBounds.Builder();
        if (startPlace != null) {
            mMap.addMarker(startPlace);
            builder.include(startPlace.getPosition());
            // If only one place is set, the bounds collapse to that single point.
            moveCamera();
        }
        if (endPlace != null) {
            mMap.addMarker(endPlace);
            builder.include(endPlace.getPosition());
            moveCamera();
        }
        // The check reads the two text fields, not the markers, so both fields must show a place
        // name before a route is requested.
        if (checkDataForRoute()) {
            toolbarSelect.setVisibility(View.VISIBLE);
            fetchDirection(startPlace.getPosition(), endPlace.getPosition(), travelMode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.ib_clear_from_distance)
    public void onClickClear(View view) {
        // Wired through @OnClick in DirectoryActivity_ViewBinding; it only shows a toast.
        Toast.makeText(mActivity, "Clear", Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_from_distance:
                searchLocation(Constants.AUTOCOMPLETE_START_REQUEST_CODE);
                break;
            case R.id.tv_to_distance:
                searchLocation(Constants.AUTOCOMPLETE_END_REQUEST_CODE);
                break;
            case R.id.toolbar_select:
                // Map snapshots are taken asynchronously, so openSaveExpense runs later with the
                // captured bitmap.
                mMap.snapshot(bitmap -> openSaveExpense(bitmap));
                break;
            case R.id.btn_tracking:
                // The tracking button toggles between Start and Stop.
                llDistanceTraveledLayout.setVisibility(View.VISIBLE);
                // Stop only sets endGPSTrack. The next locationCallback places the end marker,
                // fetches the final route and removes the updates, and the button is hidden so
                // tracking cannot begin again.
                if (isTracking) {
                    endGPSTrack = true;
                    isTracking = false;
                    toolbarSelect.setVisibility(View.VISIBLE);
                    btnTracking.setText(getString(R.string.start));
                    btnTracking.setBackgroundColor(ContextCompat.getColor(DirectoryActivity.this,
                            R.color.button_enabled));
                    btnTracking.setVisibility(View.GONE);
                } else if (currentLocation == null) {
                    // No fix and no last known location yet to start from: Start stays as it is.
                    Toast.makeText(mActivity, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
                } else {
                    // Start places the start marker at currentLocation and adds it to the bounds.
                    // It then requests updates on the main looper so the callback touches views on
                    // the UI thread; this works even after GetLastLocation has removed the earlier
                    // updates.
                    isTracking = true;
                    endGPSTrack = false;
                    btnTracking.setText(getString(R.string.stop));
                    btnTracking.setBackgroundColor(ContextCompat.getColor(DirectoryActivity.this,
                            R.color.red_normal_state));
                    MarkerOptions new_place = new MarkerOptions();
                    new_place.position(new LatLng(currentLocation.getLatitude(),
                            currentLocation.getLongitude()));
                    new_place.title("Start Location");
                    startPlace = new_place;
                    mMap.addMarker(startPlace);
                    builder.include(startPlace.getPosition());
                    fusedLocationClient.requestLocationUpdates(getLocationRequest(),
                            locationCallback, Looper.getMainLooper());
                }
                break;
        }
    }

    /**
     * Needs startPlace and endPlace to be non-null. It replaces the cached bitmap, forwards the
     * intent extras and finishes, so this screen is not on the back stack afterwards.
     */
    private void openSaveExpense(Bitmap bitmap) {
        BitmapUtils.setCacheBitmap(null);
        BitmapUtils.setCacheBitmap(bitmap);
        Intent intent = new Intent(DirectoryActivity.this, SaveEditMileageExpenseActivity.class);
        intent.putExtra("distance", distance);
        intent.putExtra("method", getIntent().getStringExtra("method"));
        intent.putExtra("transport_expense_flag", true);
        intent.putExtra("mileage_type", mileageType);
        intent.putExtra("use_map_gps", getIntent().getStringExtra("use_map_gps"));
        intent.putExtra("mileage_method", mileageMethod);
        intent.putExtra("location_from", tvFromDistance.getText().toString().trim());
        intent.putExtra("location_to", tvToDistance.getText().toString().trim());

        // The "_x" extras hold latitude and the "_y" extras hold longitude.
        intent.putExtra("from_x", startPlace.getPosition().latitude);
        intent.putExtra("from_y", startPlace.getPosition().longitude);
        intent.putExtra("to_x", endPlace.getPosition().latitude);
        intent.putExtra("to_y", endPlace.getPosition().longitude);
        startActivity(intent);
        finish();
    }

    /**
     * A route is ready once both place fields have text; the from text is trimmed before the check
     * and the to text is not.
     */
    private boolean checkDataForRoute() {
        return !tvFromDistance.getText().toString().trim().isEmpty() &&
                !tvToDistance.getText().toString().isEmpty();
    }

    /**
     * Maps "map" to 0 and "gps" to 1, and GPS mode also shows the tracking button and hides the
     * from/to layout. A missing extra means 0. Any other value returns early, which leaves
     * trackingMethod at 0 and skips the final hiding of tvTotalDistance.
     */
    private void checkTrackingMethod() {
        if (getIntent().getStringExtra("use_map_gps") != null) {
            switch (Objects.requireNonNull(getIntent().getStringExtra("use_map_gps"))) {
                case "map":
                    trackingMethod = 0;
                    toolbarTitle.setText(getString(R.string.using_map));
                    break;
                case "gps":
                    trackingMethod = 1;
                    btnTracking.setVisibility(View.VISIBLE);
                    tvTotalDistance.setVisibility(View.GONE);
                    btnTracking.setBackgroundColor(ContextCompat.getColor(DirectoryActivity.this, R.color.button_enabled));
                    llDistanceLayout.setVisibility(View.GONE);
                    toolbarTitle.setText(getString(R.string.using_gps));
                    break;
                default:
                    return;
            }
        } else {
            trackingMethod = 0;
        }
        tvTotalDistance.setVisibility(View.GONE);
    }

    /**
     * Calls the map's my-location APIs, which need location permission; this only runs after
     * requestPermission has seen every permission granted.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        builder = new LatLngBounds.Builder();
        mMap = googleMap;
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.setMyLocationEnabled(true);
    }

    @Override
    protected void onResume() {
        // Runs again on every resume, so a new location client, a new settings check, a new timer
        // and a new getMapAsync are set up each time.
        super.onResume();
        requestPermission();
    }

    @Override
    protected void onPause() {
        // Updates stop here even during tracking; after the activity resumes, only
        // setupFusedLocationClient restarts them.
        if (fusedLocationClient != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
        super.onPause();
    }

    /**
     * All four permissions must be granted. Any denial shows a toast and finishes the activity,
     * and a rationale request simply continues without an explanation.
     */
    private void requestPermission() {
        Dexter.withContext(this)
                .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                permissionToken.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    setupFusedLocationClient();
                    prepareMapData();
                } else {
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                        Toast.makeText(DirectoryActivity.this, getString(R.string.msg_need_permanent_disabled_permission),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DirectoryActivity.this, getString(R.string.msg_need_permission),
                                Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            }
        }).onSameThread().check();
    }

    private void prepareMapData() {
        mapFragment.getMapAsync(this);
    }

    /**
     * The request code tells onActivityResult whether the chosen place is the start or the end.
     */
    private void searchLocation(int requestCode) {
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.OVERLAY, fields)
                .setHint(getString(R.string.enter_location)).build(DirectoryActivity.this);
        startActivityForResult(intent, requestCode);
    }

    @SuppressLint("MissingPermission")
    private void setupFusedLocationClient() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        settingsClient = LocationServices.getSettingsClient(this);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(getLocationRequest());
        settingsClient.checkLocationSettings(builder.build())
                .addOnSuccessListener(locationSettingsResponse -> startLocationUpdates(locationSettingsResponse))
                .addOnFailureListener(e -> handleLocationSettingsError(e));
        // After 5000 ms, GetLastLocation removes these updates unless tracking has started and
        // centres on the last known location, so outside tracking the updates run only briefly.
        new Timer().schedule(new GetLastLocation(), 5000);
    }

    private void startLocationUpdates(LocationSettingsResponse locationSettingsResponse) {
        // Task success listeners run on the main thread, so Looper.myLooper() here is the main
        // looper.
        fusedLocationClient.requestLocationUpdates(getLocationRequest(), locationCallback, Looper.myLooper());
    }

    /**
     * Every fix is stored. In GPS mode each fix becomes a provisional end point, and once Start
     * has set startPlace it requests a fresh route, so the shown distance follows the path from
     * the start to the current position. In map mode only currentLocation changes.
     */
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            currentLocation = locationResult.getLastLocation();
            if (trackingMethod == 1) { //using gps
                MarkerOptions new_place = new MarkerOptions();
                new_place.position(new LatLng(currentLocation.getLatitude(),
                        currentLocation.getLongitude()));
                new_place.title("End Location");
                endPlace = new_place;
                if (startPlace != null && endPlace != null) {
                    builder.include(endPlace.getPosition());
                    fetchDirection(startPlace.getPosition(), endPlace.getPosition(), travelMode);
                }
                // Example: Start at A, fixes B and C, Stop, then fix D gives routes A→B, A→C and
                // A→D; D's request is made twice, by the block above and by this one. D becomes
                // the saved end, and the updates are removed after it.
                if (endGPSTrack) {
                    endGPSTrack = false;
                    MarkerOptions new_place1 = new MarkerOptions();
                    new_place1.position(new LatLng(currentLocation.getLatitude(),
                            currentLocation.getLongitude()));
                    new_place1.title("End Location");
                    endPlace = new_place1;
                    mMap.addMarker(endPlace);
                    builder.include(endPlace.getPosition());
                    fetchDirection(startPlace.getPosition(), endPlace.getPosition(), travelMode);
                    moveCamera();
                    fusedLocationClient.removeLocationUpdates(locationCallback);
                }
            }
        }
    };

    private void fetchDirection(LatLng start, LatLng end, int travelMode) {
        // Coordinates are sent as "lat,lng" strings; a unit of 1 asks for imperial and anything
        // else for metric.
        String fromLatLngStr = start.latitude + "," + start.longitude;
        String toLatLngStr = end.latitude + "," + end.longitude;
        String units = unit == 1 ? "imperial" : "metric"; // 1= miles and 0= km
        DirectionApiRetrofitHelper.getDirection(this, fromLatLngStr, toLatLngStr,
                "YOUR_DIRECTIONS_API_KEY", String.valueOf(travelMode), units,
                new ServerResponseCallback() {
                    @Override
                    public void onSuccess(Object success) {
                        // The response object is turned back into JSON and parsed as
                        // DirectionApiResponse before its routes are decoded.
                        decodeList.clear();
                        DirectionApiResponse response
                                = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(success),
                                new com.google.gson.reflect.TypeToken<DirectionApiResponse>() {
                                }.getType());
                        PointsDecoder pointsDecoder = new PointsDecoder(DirectoryActivity.this);
                        pointsDecoder.execute(response.getRoutes());
                    }

                    @Override
                    public void onFail(String fail) {
                        // On failure only a toast appears; the previous polyline and distance stay
                        // as they were.
                        Toast.makeText(DirectoryActivity.this, fail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onConnectionFailure(String failure) {
                        Toast.makeText(DirectoryActivity.this, failure, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onTaskDone(PolylineOptions polyLineOptions, Integer distanceVal, String unit) {
        // The old polyline is removed first, so only the latest route is drawn.
        if (currentPolyline != null)
            currentPolyline.remove();

        // distanceVal is in metres. Example: 12345 m gives 12.345 km, and in miles 12.345 × 0.621
        // = 7.666245, shown as "7.666". The unit parameter is overwritten with the label, while
        // this.unit is the preference.
        distance = ((double) distanceVal) / 1000; // meter to km
        if (this.unit == 1) { // 1 miles
            distance = distance * 0.621;//(1 km = 0.621 mile)
            unit = "mile";
        } else {
            unit = "km";
        }

        if (trackingMethod == 1) {
            llDistanceTraveledLayout.setVisibility(View.VISIBLE);
            tvDistanceAmount.setText(getString(R.string.travelled_distance, formatDigits(3, distance), unit));
        } else if (trackingMethod == 0) {
            tvTotalDistance.setVisibility(View.VISIBLE);
            tvDistanceAmount.setText(getString(R.string.travelled_distance, formatDigits(3, distance), unit));
        }
        currentPolyline = mMap.addPolyline(polyLineOptions);

    }

    /**
     * Uses the default locale, so the decimal separator can be a comma. Example: formatDigits(3,
     * 7.666245) gives "7.666".
     */
    private String formatDigits(int digits, double number) {
        return String.format("%." + digits + "f", number);
    }


    /**
     * RESOLUTION_REQUIRED opens the system dialog so the user can enable location,
     * SETTINGS_CHANGE_UNAVAILABLE only logs, and other status codes are ignored.
     */
    private void handleLocationSettingsError(Exception e) {
        int statusCode = ((ApiException) e).getStatusCode();
        switch (statusCode) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                String errorMessage = "Location settings are not satisfied. Attempting to upgrade location settings ";
                Log.e("TAG", errorMessage);
                try {
                    // Show the dialog that lets the user change the location settings.
                    ResolvableApiException rae = (ResolvableApiException) e;
                    rae.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException sie) {
                    errorMessage = "PendingIntent unable to execute request.";
                    Log.e("TAG", errorMessage);
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                errorMessage = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
                Log.e("TAG", errorMessage);
        }
    }

    private LocationRequest getLocationRequest() {
        // A new high-accuracy request is built on each call, so the settings check and every
        // update subscription use the same intervals.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FAST_INTERVAL);
        return locationRequest;
    }

    /**
     * Fits every point in builder with 200 pixels of padding and animates the camera there.
     */
    private void moveCamera() {
        LatLngBounds bounds = builder.build();
        int padding = 200;
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        mMap.animateCamera(cu);
    }

    /**
     * Runs on the Timer's thread. Because the success listener is registered with the activity, it
     * runs on the main thread and is dropped once the activity stops. Outside tracking it removes
     * the updates, then centres the map at zoom 16 on the last known location when there is one.
     */
    class GetLastLocation extends TimerTask {
        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            if (!isTracking && !endGPSTrack) fusedLocationClient.removeLocationUpdates(locationCallback);
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(DirectoryActivity.this, location -> {
                        if (location != null) {
                            currentLocation = location;
                            CameraUpdate cameraUpdate =
                                    CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 16);
                            mMap.moveCamera(cameraUpdate);
                        }
                    });
        }
    }
}
