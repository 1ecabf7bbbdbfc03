/*
 * Robolectric tests of mileage expenses that drive the real screens, from the dashboard's
 * Transport tab through map, GPS, odometer and fare forms, and then read back over HTTP what the
 * server stored. transport signs in, builds the dashboard from the intent login queued, and clicks
 * a card and a tracking-method row, returning the intent that opens the next screen. start checks
 * that intent's target and builds the activity. Child screens (place search, calendar, report
 * picker, gallery) answer through receiveResult on the same intent that opened them. call and
 * lastExpense send the stored access token, so they must run after signIn.
 */
package com.quavorio.eclaims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavorio.eclaims.adapters.AutoPlacementAdapter;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.ui.activities.CalendarActivity;
import com.quavorio.eclaims.ui.activities.DirectoryActivity;
import com.quavorio.eclaims.ui.activities.ExpenseDetailActivity;
import com.quavorio.eclaims.ui.activities.NewDashboardActivity;
import com.quavorio.eclaims.ui.activities.SaveEditMileageExpenseActivity;
import com.quavorio.eclaims.ui.activities.SelectReportActivity;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class MileageJobsTest extends ServerTestCase {

    /** Signs in as jane, opens the Transport tab, picks a card and a tracking method row. */
    private Intent transport(int card, String method) {
        // Signing in leaves login's dashboard intent queued; the dashboard is built from that
        // intent so it gets whatever extras login set.
        signIn("jane", "jane123");
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        dashboard.findViewById(R.id.transport).performClick();
        // The tracking-method list is looked up only once the Transport tab has put it in the
        // layout, and only then is a card clicked.
        waitFor(() -> dashboard.findViewById(R.id.rv_tracking_method) != null);
        dashboard.findViewById(card).performClick();
        RecyclerView rows = dashboard.findViewById(R.id.rv_tracking_method);
        // Rows appear after the card click fills the adapter; the loop runs over the adapter's
        // item count, which can exceed the laid-out children.
        waitFor(() -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i); // rows below the fold are scrolled to, as a user would
            waitFor(() -> true);
            // findViewByPosition returns only a laid-out row, which is why each position is
            // scrolled to first and waitFor is called once in between.
            View row = rows.getLayoutManager().findViewByPosition(i);
            if (((TextView) row.findViewById(R.id.tv_tracking_method)).getText().toString().equals(method)) {
                row.performClick();
                break;
            }
        }
        // If no row text equals method, nothing is clicked and this returns whatever intent is
        // queued next.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Checking the target first makes a wrong navigation fail with both class names, before an
        // activity of the wrong type is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Follows the Places stand-in the caller opened: types the query, taps the first match. */
    private void pickPlace(Activity caller, String query) {
        // The caller must already have started the search for a result; this takes that intent off
        // the caller's queue.
        Intent open = shadowOf(caller).getNextStartedActivityForResult().intent;
        AutocompleteActivity places = start(AutocompleteActivity.class, open);
        // The search screen's content root holds one layout whose child 0 is the query field and
        // child 1 the match list; the indexing depends on that order.
        ViewGroup layout = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText(query);
        ListView list = (ListView) layout.getChildAt(1);
        list.performItemClick(null, 0, 0);
        // Passing the intent that opened the search lets the caller's shadow match it to its
        // request code; result code and data are whatever the search screen set.
        shadowOf(caller).receiveResult(open, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Calls the server replacement as the signed-in member; returns the answer's data. */
    private JsonObject call(String route, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + route).openConnection();
        http.setRequestMethod("POST");
        // The token comes from the app's stored session, so call only works after signIn.
        http.setRequestProperty("AccessToken", DataUtils.getAccessToken(context));
        http.setRequestProperty("Content-Type", "application/json");
        http.setDoOutput(true);
        // The body is written before getInputStream, which sends the request and reads the reply;
        // an error status makes getInputStream throw and fails the test.
        http.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = http.getInputStream()) {
            // Only the reply's data object is returned; callers read fields such as reportId or
            // expenseId from it.
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** The member's newest expense as the server keeps it. */
    private JsonObject lastExpense() throws Exception {
        // Element 0 of the member's expense list is taken as newest; its expenseId goes as Ids to
        // mileage/retrieve, whose data holds the nested mileage, route and odometer objects the
        // tests read.
        JsonObject newest = call("expense/retrieveByMember", "{}").getAsJsonArray("expenses").get(0).getAsJsonObject();
        return call("mileage/retrieve", "{\"Ids\":\"" + newest.get("expenseId").getAsString() + "\"}");
    }

    private static void grantLocation() {
        // Granted on the application so the screens' permission checks pass; storage permissions
        // are granted alongside location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void transportTabSendsChosenCardAndMethodToMapScreen() {
        // The bike card with the Using Map row must open the map screen; the test pins both the
        // method key bike and the label Motorbike.
        Intent map = transport(R.id.card_bike, "Using Map");
        assertEquals(DirectoryActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("map", map.getStringExtra("use_map_gps"));
        assertEquals("map", map.getStringExtra("mileage_type"));
        assertEquals("bike", map.getStringExtra("mileage_method"));
        assertEquals("Motorbike", map.getStringExtra("method"));
    }

    @Test
    public void odometerFormRefusesMissingReadingThenSavesComputedAmount() throws Exception {
        SaveEditMileageExpenseActivity form = start(SaveEditMileageExpenseActivity.class, transport(R.id.card_car, "Odometer Reading"));
        // The rate is filled in after the form opens; waiting for 0.68 keeps the amount checks
        // below from running against an empty rate.
        waitFor(() -> text(form, R.id.et_mileage_rate).equals("0.68"));
        form.findViewById(R.id.toolbar_select).performClick();
        // Saving with no readings is refused with this toast.
        assertEquals("Start Reading cannot be less than or equal to zero.", ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_start_reading, "10200");
        type(form, R.id.et_end_reading, "10250.5");
        type(form, R.id.et_parking_fees, "3");
        type(form, R.id.et_erp, "1.5");
        // Distance is end minus start: 10250.5 - 10200 = 50.50, written with two decimals.
        assertEquals("50.50", text(form, R.id.et_total_distance));
        // Amount is distance times rate plus parking and ERP: 50.5 × 0.68 = 34.34, plus 3 and 1.5
        // gives 38.84.
        assertEquals("38.84", text(form, R.id.et_amount));
        form.findViewById(R.id.tv_report).performClick(); // SelectReportActivity hands back the chosen report
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(SelectReportActivity.class.getName(), pick.getComponent().getClassName());
        Report report = new Report();
        // A report is created on the server so a real id can be checked on the saved expense; the
        // result intent carries it under DATA.
        report.setReportId(call("report/create",
                "{\"title\":\"March trips\",\"startDate\":\"2020-01-01\",\"endDate\":\"2030-12-31\"}").get("reportId").getAsString());
        report.setTitle("March trips");
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("DATA", report));
        assertEquals("March trips", text(form, R.id.tv_report));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.layout_camera).performClick(); // a receipt from the gallery
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the dialog opens the gallery for a result; the wait covers that intent being
        // started after the click returns.
        waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        // An 8×8 JPEG written to the cache directory is handed back as a file URI, giving the form
        // a readable image to attach.
        File photo = new File(context.getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        form.findViewById(R.id.toolbar_select).performClick();
        // The server is read only once the form is finishing.
        waitFor(form::isFinishing);

        JsonObject saved = lastExpense();
        assertEquals(report.getReportId(), saved.get("reportId").getAsString());
        // The attachment is stored with type image/jpg, and amount and distance keep the values
        // the form computed.
        assertEquals("image/jpg", saved.getAsJsonArray("attachmentsv2").get(0).getAsJsonObject().get("type").getAsString());
        assertEquals(38.84, saved.get("amount").getAsDouble(), 0.001);
        assertEquals(50.5, saved.getAsJsonObject("mileage").get("distance").getAsDouble(), 0.001);
        assertEquals(10250.5, saved.getAsJsonObject("mileage").getAsJsonObject("odometer").get("End").getAsDouble(), 0.001);
    }

    private static GoogleMap map(DirectoryActivity directory) {
        // getMapAsync hands the map to map::set; map.get() right after returns it only if that
        // callback has already run, otherwise null.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) directory.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        return map.get();
    }

    /** Saves the form DirectoryActivity opened, then returns what the server stored. */
    private JsonObject saveFromMapScreen(DirectoryActivity directory) throws Exception {
        directory.findViewById(R.id.toolbar_select).performClick();
        // Finishing the map screen queues the mileage form's intent, which is then built and
        // saved.
        waitFor(() -> directory.isFinishing());
        SaveEditMileageExpenseActivity form = start(SaveEditMileageExpenseActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Saving waits for the 0.68 rate, as in the odometer test.
        waitFor(() -> text(form, R.id.et_mileage_rate).equals("0.68"));
        form.findViewById(R.id.toolbar_select).performClick();
        waitFor(form::isFinishing);
        return lastExpense();
    }

    @Test
    public void mapRouteBetweenTwoPlacesIsDrawnAndSavedWithItsDistance() throws Exception {
        grantLocation();
        DirectoryActivity directory = start(DirectoryActivity.class, transport(R.id.card_car, "Using Map"));
        // Each address field opens the place search for a result, answered by pickPlace.
        directory.findViewById(R.id.tv_from_distance).performClick();
        pickPlace(directory, "Raffles");
        directory.findViewById(R.id.tv_to_distance).performClick();
        pickPlace(directory, "Changi");
        waitFor(() -> !text(directory, R.id.tv_distance_amount).isEmpty());
        // The label shows kilometres to three decimals; the saved distance is that rounded to two,
        // so 17.958 becomes 17.96.
        assertEquals("17.958 km", text(directory, R.id.tv_distance_amount));
        // Markers must carry both picked place names, in any order, and a single polyline must
        // join them.
        Set<String> titles = new HashSet<>();
        for (MarkerOptions marker : map(directory).getMarkers()) titles.add(marker.getTitle());
        assertEquals(new HashSet<>(Arrays.asList("Raffles Place", "Changi Airport")), titles);
        assertEquals(1, map(directory).getPolylines().size());

        JsonObject saved = saveFromMapScreen(directory);
        JsonObject mileage = saved.getAsJsonObject("mileage");
        assertEquals(17.96, mileage.get("distance").getAsDouble(), 0.001);
        assertEquals("Raffles Place", mileage.get("mapstartaddress").getAsString());
        // The end point's X is compared as a string, so its written form matters as well as its
        // value.
        assertEquals("1.3644", mileage.getAsJsonObject("route").getAsJsonObject("End").get("X").getAsString());
        assertTrue(saved.get("hasAttachment").getAsBoolean());
    }

    /** A fix from the device, five seconds after the one before (the interval the screen asks for). */
    private static void fix(double latitude, double longitude) {
        // The looper clock moves first so each new fix carries times later than the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
        waitFor(() -> true);
    }

    @Test
    public void gpsTrackingMeasuresFromStartToLastFixAndSavesThatRoute() throws Exception {
        grantLocation();
        DirectoryActivity directory = start(DirectoryActivity.class, transport(R.id.card_car, "Using GPS"));
        // The first fix arrives before tracking starts, giving Start a position; without one the
        // button stays on Start.
        fix(1.2840, 103.8514);
        directory.findViewById(R.id.btn_tracking).performClick();
        assertEquals("Stop", text(directory, R.id.btn_tracking));
        Thread.sleep(5500); // the screen's 5 s last-location timer passes while tracking
        // This second fix, taken while tracking, is the first one from which a distance can be
        // shown.
        fix(1.2950, 103.8590);
        waitFor(() -> !text(directory, R.id.tv_distance_amount).isEmpty());
        String first = text(directory, R.id.tv_distance_amount);
        // The second click stops tracking, yet the fix after it still changes the label, so the
        // measured route ends at the last fix.
        directory.findViewById(R.id.btn_tracking).performClick();
        fix(1.3040, 103.8318);
        waitFor(() -> !text(directory, R.id.tv_distance_amount).equals(first));
        // 3.113 km is shown and saved rounded to 3.11.
        assertEquals("3.113 km", text(directory, R.id.tv_distance_amount));

        JsonObject saved = saveFromMapScreen(directory);
        assertEquals(3.11, saved.getAsJsonObject("mileage").get("distance").getAsDouble(), 0.001);
        JsonObject route = saved.getAsJsonObject("mileage").getAsJsonObject("route");
        // X holds the latitude without trailing zeros: 1.2840 is stored as 1.284 and 1.3040 as
        // 1.304.
        assertEquals("1.284", route.getAsJsonObject("Start").get("X").getAsString());
        assertEquals("1.304", route.getAsJsonObject("End").get("X").getAsString());
    }

    @Test
    public void gpsStartWaitsForAFirstFix() {
        grantLocation();
        DirectoryActivity directory = start(DirectoryActivity.class, transport(R.id.card_car, "Using GPS"));
        // No fix is simulated here, so the click must leave the button on Start and show the
        // please_wait toast.
        directory.findViewById(R.id.btn_tracking).performClick();
        assertEquals("Start", text(directory, R.id.btn_tracking));
        assertEquals(context.getString(R.string.please_wait), ShadowToast.getTextOfLatestToast());
    }

    /** In German the rate was asked for with a German month name, and "%.2f" writes "50,50", which the form's own watchers cannot read back. */
    @Test
    @Config(qualifiers = "de")
    public void odometerFormInGermanComputesDistanceAndAmount() {
        SaveEditMileageExpenseActivity form = start(SaveEditMileageExpenseActivity.class, transport(R.id.card_car, "Odometer Reading"));
        waitFor(() -> text(form, R.id.et_mileage_rate).equals("0.68"));
        type(form, R.id.et_start_reading, "10200");
        type(form, R.id.et_end_reading, "10250.5");
        // With no fees the amount is 50.5 × 0.68 = 34.34, and both fields must use a dot decimal
        // under German.
        assertEquals("50.50", text(form, R.id.et_total_distance));
        assertEquals("34.34", text(form, R.id.et_amount));
    }

    /** Back from the place search, with no place chosen, leaves the form as it was. */
    @Test
    public void placeSearchLeftWithoutChoiceKeepsTheForm() {
        signIn("jane", "jane123");
        // The form is opened directly with the extras the Transport tab sets for a map car trip,
        // skipping the dashboard.
        SaveEditMileageExpenseActivity form = start(SaveEditMileageExpenseActivity.class, new Intent(context, SaveEditMileageExpenseActivity.class)
                .putExtra("mileage_type", "map").putExtra("mileage_method", "car").putExtra("use_map_gps", "map").putExtra("method", "Car"));
        String from = text(form, R.id.tv_from);
        form.findViewById(R.id.tv_from).performClick();
        // A cancelled result with null data must leave the from field unchanged.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(from, text(form, R.id.tv_from));
    }

    @Test
    public void calendarPickedDayComesBackAndIsSaved() throws Exception {
        Locale.setDefault(Locale.JAPAN); // month names the server does not read: the day must go out as yyyy-MM-dd
        SaveEditMileageExpenseActivity form = start(SaveEditMileageExpenseActivity.class, transport(R.id.card_taxi, "Fare Amount"));
        form.findViewById(R.id.tv_date).performClick();
        Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
        CalendarActivity calendar = start(CalendarActivity.class, open);
        MaterialCalendarView month = calendar.findViewById(R.id.calendar);
        Calendar day = Calendar.getInstance();
        // Day 1 is picked, or day 2 when today is the 1st, so the chosen day always differs from
        // today.
        day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        // Column 0 is Sunday: if the chosen day is a Wednesday, DAY_OF_WEEK 4 gives cell 3.
        int cell = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY; // the first week holds day 1 or 2
        // The tap lands mid-column, so cell 3 gives x = 3.5/7 of the width, and at 2.5/8 of the
        // height, the row taken to hold the first week.
        float x = (cell + 0.5f) * month.getWidth() / 7, y = 2.5f * month.getHeight() / 8;
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        calendar.findViewById(R.id.btnSaveDate).performClick();
        // Save sets the calendar's result, which goes back to the form on the intent that opened
        // the calendar.
        shadowOf(form).receiveResult(open, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        // The form shows the day as dd MMM yyyy in the default locale, here Japanese.
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(day.getTime()), text(form, R.id.tv_date));

        type(form, R.id.et_amount, "25");
        form.findViewById(R.id.toolbar_select).performClick();
        waitFor(form::isFinishing);
        // The stored date is the day at midnight in yyyy-MM-dd form, whatever the display locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime()) + "T00:00:00",
                lastExpense().get("date").getAsString());
    }

    @Test
    public void placeSuggestionsRefilledInTheCallersListAreShown() {
        AutoPlacementAdapter adapter = new AutoPlacementAdapter();
        List<AutocompletePrediction> predictions = new ArrayList<>();
        // The same list object is passed twice, cleared and refilled between calls; the adapter
        // must then hold 1 item, the size of the second set, not 0 or 2.
        predictions.add(new AutocompletePrediction("Changi Airport", 0, 6));
        adapter.setData(predictions);
        predictions.clear();
        predictions.add(new AutocompletePrediction("Marina Bay Sands", 0, 6));
        adapter.setData(predictions);
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void mileageDetailShowsTheTripAndEditSavesTheChange() throws Exception {
        signIn("jane", "jane123");
        // The trip is created through the API with odometer 10200 to 10250.5, rate 0.68, parking 3
        // and amount 0; the values checked below derive from these.
        String id = call("mileage/create", "{\"date\":\"2025-03-05\",\"amount\":0,\"transportationType\":1,\"mileageType\":3,"
                + "\"odometer\":{\"Start\":\"10200\",\"End\":\"10250.5\"},\"rate\":0.68,\"parking\":3}").get("expenseId").getAsString();
        // MODELFLAG 1, DATA as the expense id and mileage_expense true open the detail screen on
        // this trip.
        Intent open = new Intent(context, ExpenseDetailActivity.class).putExtra("MODELFLAG", 1)
                .putExtra("DATA", id).putExtra("mileage_expense", true);
        ExpenseDetailActivity detail = start(ExpenseDetailActivity.class, open);
        waitFor(() -> detail.findViewById(R.id.tv_start_reading) != null);
        assertEquals("Car", text(detail, R.id.tv_transportation_type));
        assertEquals("Odometer Reading", text(detail, R.id.tv_tracking_method));
        // 10250.5 - 10200 = 50.50.
        assertEquals("50.50", text(detail, R.id.tv_total_distance));

        detail.findViewById(R.id.btn_edit).performClick();
        // Edit queues the form's intent, and the form is built from it.
        SaveEditMileageExpenseActivity form = start(SaveEditMileageExpenseActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Loaded values are written with two decimals, so the end reading reads 10250.50 and
        // parking 3.00.
        waitFor(() -> text(form, R.id.et_end_reading).equals("10250.50"));
        assertEquals("3.00", text(form, R.id.et_parking_fees));
        type(form, R.id.et_parking_fees, "5");
        form.findViewById(R.id.toolbar_select).performClick();
        waitFor(form::isFinishing);
        JsonObject saved = lastExpense();
        assertEquals(id, saved.get("expenseId").getAsString());
        // The new amount is 50.5 × 0.68 + 5 = 39.34; the same expenseId shows the trip was updated
        // rather than added again, and its date is kept.
        assertEquals(39.34, saved.get("amount").getAsDouble(), 0.001);
        assertEquals("2025-03-05T00:00:00", saved.get("date").getAsString());
    }

    /** A trip whose tracking method the preference does not list still opens for editing. */
    @Test
    public void mileageWithUnlistedTrackingMethodOpensForEdit() throws Exception {
        signIn("jane", "jane123");
        // transportationType 3 and mileageType 9 with no odometer or route.
        String id = call("mileage/create", "{\"date\":\"2025-03-05\",\"amount\":12,\"transportationType\":3,\"mileageType\":9}").get("expenseId").getAsString();
        ExpenseDetailActivity detail = start(ExpenseDetailActivity.class, new Intent(context, ExpenseDetailActivity.class)
                .putExtra("MODELFLAG", 1).putExtra("DATA", id).putExtra("mileage_expense", true));
        waitFor(() -> detail.findViewById(R.id.tv_transportation_type) != null);
        detail.findViewById(R.id.btn_edit).performClick();
        // The edit intent must still be started, carrying use_map_gps as an empty string.
        assertEquals("", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("use_map_gps"));
    }

    /** In German "%.2f" writes "10200,00", which the server reads as 1020000. */
    @Test
    @Config(qualifiers = "de")
    public void odometerTripAddedToReportInGermanKeepsItsReadings() throws Exception {
        signIn("jane", "jane123");
        String id = call("mileage/create", "{\"date\":\"2025-03-05\",\"amount\":0,\"transportationType\":1,\"mileageType\":3,"
                + "\"odometer\":{\"Start\":\"10200\",\"End\":\"10250.5\"},\"rate\":0.68}").get("expenseId").getAsString();
        Report report = new Report();
        report.setReportId(call("report/create", "{\"title\":\"Trips\",\"startDate\":\"2020-01-01\",\"endDate\":\"2030-12-31\"}").get("reportId").getAsString());
        ExpenseDetailActivity detail = start(ExpenseDetailActivity.class, new Intent(context, ExpenseDetailActivity.class)
                .putExtra("MODELFLAG", 1).putExtra("DATA", id).putExtra("mileage_expense", true));
        waitFor(() -> detail.findViewById(R.id.tv_start_reading) != null);
        detail.findViewById(R.id.btn_moreOptions).performClick();
        // The options dialog's content root holds the options list as its first child.
        ListView options = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        options.performItemClick(null, 1, 1); // Add to Report
        // The report picker's request is answered with the report created above.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("DATA", report));
        // The condition wraps lastExpense's checked exception in an AssertionError, since the
        // lambda cannot throw it; it turns true once the stored trip carries a reportId.
        waitFor(() -> {
            try {
                return lastExpense().has("reportId");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // After the report update the start reading must still be 10200.
        assertEquals(10200, lastExpense().getAsJsonObject("mileage").getAsJsonObject("odometer").get("Start").getAsDouble(), 0.001);
    }
}
