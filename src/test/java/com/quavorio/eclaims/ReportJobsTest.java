/*
 * Drives the app's report screens under Robolectric against a running test server, and checks both
 * what each screen shows and what the server stores afterwards. Set-up data is posted straight to
 * the server's form API, using either the app's own access token or another member's token held in
 * a field, so screens open on records they did not create. Helpers lay out lists, tap rows, pick
 * dialog and menu entries, and hand calendar or picker results back to the screen that asked for
 * them. Every screen opened through the start helpers is recorded and torn down after each test.
 */
package com.quavorio.eclaims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.ui.activities.AddEditReportActivityNew;
import com.quavorio.eclaims.ui.activities.CalendarActivity;
import com.quavorio.eclaims.ui.activities.ExpenseDetailActivity;
import com.quavorio.eclaims.ui.activities.NewDashboardActivity;
import com.quavorio.eclaims.ui.activities.RecordReimbursedActivity;
import com.quavorio.eclaims.ui.activities.RecordReimbursedActivityNew;
import com.quavorio.eclaims.ui.activities.ReportDetailActivity;
import com.quavorio.eclaims.ui.activities.ReportDetailActivityNew;
import com.quavorio.eclaims.ui.activities.SaveExpenseActivity;
import com.quavorio.eclaims.ui.activities.SelectApproverActivity;
import com.quavorio.eclaims.ui.activities.SelectExpenseActivity;
import com.quavorio.eclaims.ui.activities.SelectItemActivityNew;
import com.quavorio.eclaims.ui.activities.SelectReportActivity;
import com.quavorio.eclaims.utilities.tool.DataUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Uses the inherited server, context, signIn and waitFor members; a background load or save is
 * followed by a waitFor on a visible result or on the screen finishing, rather than by reading
 * state at once.
 */
public class ReportJobsTest extends ServerTestCase {

    // --- set-up through the server's own API, as another device would

    private String login(String user, String password) throws Exception {
        // Signs in through the server's login endpoint as a member of one fixed organization, and
        // demands HTTP 200. The session token comes back in the AccessToken response header, not
        // in the body.
        HttpURLConnection c = open("authentication/login", null, "organizationName=demo&memberName=" + user + "&password=" + password);
        assertEquals(200, c.getResponseCode());
        return c.getHeaderField("AccessToken");
    }

    /**
     * Writing the form body here already sends the request. The caller then reads the status and
     * the response stream from the returned connection.
     */
    private HttpURLConnection open(String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // A null token sends the request with no AccessToken header, which the login call relies
        // on.
        if (token != null) c.setRequestProperty("AccessToken", token);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return c;
    }

    /** Posts a form as the signed-in user (or token) and returns the answer's data. */
    private JsonObject post(String token, String path, String form) throws Exception {
        HttpURLConnection c = open(path, token, form);
        // Error codes of 300 and above have no input stream, so the error stream is read instead.
        // The body can then be parsed and shown as the message of the failing status assertion
        // below.
        try (InputStream in = c.getResponseCode() < 300 ? c.getInputStream() : c.getErrorStream()) {
            JsonObject answer = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            // Any status other than exactly 200 fails the test with the server's whole JSON answer
            // as the message, which points straight at the reason the server gave.
            assertEquals(answer.toString(), 200, c.getResponseCode());
            // Returns null when the answer's data is not a JSON object, for example a JSON null or
            // an array. Callers that chain further get calls must expect an object.
            return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
        }
    }

    /** Another member's session for set-up; else the app's own. */
    private String other;

    /**
     * Set-up calls go out under the other member's token while it is set; otherwise they use the
     * token the app stored at sign-in, so they act as the signed-in user.
     */
    private String me() {
        return other != null ? other : DataUtils.getAccessToken(context);
    }

    /**
     * Every report created here gets the same start and end days and the business purpose Client
     * visit; the plus sign in the form is decoded by the server as a space.
     */
    private JsonObject newReport(String title) throws Exception {
        return post(me(), "report/create", "title=" + title + "&startDate=2026-03-02&endDate=2026-03-05&businessPurpose=Client+visit");
    }

    /** A Meals expense of 109 with GST, in the report (or unreported when reportId is null). */
    private String newExpense(String reportId) throws Exception {
        // The amount of 109 includes the tax: the detail test below expects 100.00 before tax,
        // 9.00 of tax and 109.00 after tax. The reportId field is left out entirely when reportId
        // is null, so the expense starts out unreported.
        return post(me(), "expense/create", "categoryId=cat-meals&amount=109&date=2026-03-03&currencyId=cur-sgd&taxIds[]=tax-gst"
                + (reportId == null ? "" : "&reportId=" + reportId)).get("expenseId").getAsString();
    }

    /**
     * Fetches one report by id; the answer's data carries fields such as status, expenseIds,
     * submittedTo and reimburse.
     */
    private JsonObject report(String reportId) throws Exception {
        return post(me(), "report/retrieve", "Ids=" + reportId);
    }

    /**
     * Turns server JSON into the app's Report model, so screens can be opened with the same object
     * they would receive from the list.
     */
    private static Report asReport(JsonObject json) {
        return new Gson().fromJson(json, Report.class);
    }

    // --- following the app

    private static Intent nextStarted() {
        // Pops the oldest activity start that has not yet been consumed, so each call returns the
        // next intent in the order the app started them.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The list must be measured and laid out before view holders exist; 1080 by 1920 pixels gives
     * it a fixed phone-sized area.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Positions outside the laid-out area have no view holder, so this works only for rows
        // that fit in the 1920-pixel height.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** A pull to refresh: SwipeRefreshLayout calls its listener when the pull is released. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads the private listener field of SwipeRefreshLayout by reflection and calls onRefresh
        // directly, since a real drag gesture is not simulated. It depends on the library keeping
        // that field name.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** A finger tap on a row, as the selection tracker sees it. */
    private static void tap(RecyclerView list, int position) {
        View item = row(list, position);
        // Aims both events at the centre of the row, in the list's own coordinates, because the
        // row's left and top are relative to its parent list.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // The release follows the press by 50 ms at the same point, which reads as a tap rather
        // than a long press or a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the main looper's queued work so that any selection change the tap posted is
        // applied before the test checks the checkbox.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the entry of the MoreOptionsDialog on screen. */
    private static void choose(String option) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Assumes the dialog's content view holds a ListView as its first child, which is how the
        // options dialog is found here.
        ListView options = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < options.getCount(); i++) {
            // Compares the entry text exactly, including case; a missing entry ends the loop and
            // fails with the option's name.
            if (option.equals(options.getItemAtPosition(i))) {
                // Passing a null view still runs the list's item click listener for position i.
                options.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** Picks a day in CalendarActivity as started by the caller and hands the result back. */
    private void pickDate(Activity caller, int year, int month, int day) {
        // Consumes the start-for-result intent that the caller's date field click just made, so it
        // must be called once right after each date click.
        Intent open = shadowOf(caller).getNextStartedActivityForResult().intent;
        CalendarActivity calendar = start(CalendarActivity.class, open);
        // Calls the date listener directly instead of tapping the calendar grid. The month
        // argument is 1-based here: passing 3 shows up as Mar in the asserted text.
        calendar.onDateSelected(calendar.findViewById(R.id.calendar), CalendarDay.from(year, month, day), true);
        calendar.findViewById(R.id.btnSaveDate).performClick();
        // Hands the calendar's result code and intent back to the caller as if the calendar had
        // closed, using the same request intent so the caller can match it.
        shadowOf(caller).receiveResult(open, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
    }

    /**
     * Kept apart from the list of screens because tests drive this controller's pause and resume
     * to mimic the user coming back to the detail screen.
     */
    private ActivityController<ReportDetailActivityNew> detailScreen;
    /**
     * Filled by the start and openDetail helpers. JUnit creates a fresh test instance for each
     * test, so the list starts empty every time.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume, so it is on screen and has
        // begun its first load when this returns.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Closes the screens, so none stays subscribed to refresh events of later tests. */
    @After
    public void closeScreens() {
        // Screens built outside the start helpers, such as the one destroyed by hand in the
        // closing-screen test, are not in this list and are not destroyed a second time.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    /**
     * The report goes into the intent under the DATA key, which the newer detail screen reads.
     */
    private ReportDetailActivityNew openDetail(Report report) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivityNew.class).putExtra("DATA", report);
        detailScreen = Robolectric.buildActivity(ReportDetailActivityNew.class, intent).setup();
        screens.add(detailScreen);
        ReportDetailActivityNew detail = detailScreen.get();
        // An empty title means the detail has not loaded yet, so the returned screen is already
        // showing the server's data.
        waitFor(() -> !text(detail, R.id.tv_report_title).isEmpty());
        return detail;
    }

    // --- jobs

    @Test
    public void createReportWithCalendarDatesThenEditIt() throws Exception {
        // The report form opened in create mode, filled in, and given both days through the
        // calendar before saving.
        signIn("jane", "jane123");
        Intent create = new Intent(context, AddEditReportActivityNew.class).putExtra("MODELFLAG", Constants.MODELFLAG_CREATE);
        AddEditReportActivityNew add = start(AddEditReportActivityNew.class, create);
        ((EditText) add.findViewById(R.id.edit_report_title)).setText("Trip to Penang");
        ((EditText) add.findViewById(R.id.edit_business_purpose)).setText("Trade fair");
        add.findViewById(R.id.relative_from_date).performClick();
        pickDate(add, 2026, 3, 2);
        add.findViewById(R.id.tv_end_date).performClick();
        pickDate(add, 2026, 3, 6);
        assertEquals("02 Mar 2026", text(add, R.id.tv_start_date));
        assertEquals("06 Mar 2026", text(add, R.id.tv_end_date));
        add.findViewById(R.id.toolbar_add_to_report).performClick();
        waitFor(add::isFinishing);

        // The server keeps both days as a date followed by a midnight time, and saves the title
        // and business purpose as typed.
        JsonObject saved = post(me(), "report/retrievebymember", "").getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals("Trip to Penang", saved.get("title").getAsString());
        assertEquals("2026-03-02T00:00:00", saved.get("startDate").getAsString());
        assertEquals("2026-03-06T00:00:00", saved.get("endDate").getAsString());
        assertEquals("Trade fair", saved.get("businessPurpose").getAsString());

        // Edit, as the detail screen opens it: its report has yyyy-MM-dd dates after loading.
        ReportDetailActivityNew detail = openDetail(asReport(saved));
        detail.findViewById(R.id.btn_mid).performClick();
        Intent edit = nextStarted();
        assertEquals(AddEditReportActivityNew.class.getName(), edit.getComponent().getClassName());
        AddEditReportActivityNew editor = start(AddEditReportActivityNew.class, edit);
        // The end day shown at once proves the edit intent carries the loaded report into the
        // form.
        assertEquals("06 Mar 2026", text(editor, R.id.tv_end_date));
        ((EditText) editor.findViewById(R.id.edit_report_title)).setText("Trip to Penang and KL");
        editor.findViewById(R.id.toolbar_add_to_report).performClick();
        waitFor(editor::isFinishing);
        assertEquals("Trip to Penang and KL", report(saved.get("reportId").getAsString()).get("title").getAsString());
        // The detail screen picks up the new title by itself after the editor closes, without the
        // test reopening it.
        waitFor(() -> text(detail, R.id.tv_report_title).equals("Trip to Penang and KL"));
    }

    /**
     * Two reports, one of them submitted, then checks the row fields, the status filter, the
     * search, pull to refresh, a refresh event, and where the add button and the rows lead.
     */
    @Test
    public void reportTabListsFiltersSearchesAndRefreshes() throws Exception {
        signIn("jane", "jane123");
        newReport("Taxi claims");
        String hotel = newReport("Hotel stay").get("reportId").getAsString();
        newExpense(hotel);
        // Submitting through the approval endpoint with statusType 1 makes this report show as
        // Submitted in the list.
        post(me(), "approval/process", "reportId=" + hotel + "&statusType=1");

        NewDashboardActivity dashboard = start(NewDashboardActivity.class, nextStarted());
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.report);
        waitFor(() -> dashboard.findViewById(R.id.report_recyclerview) != null);
        RecyclerView list = dashboard.findViewById(R.id.report_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The order of the two rows is not assumed, so the position of the hotel report is found
        // first.
        int at = rowText(list, 0, R.id.report_title).equals("Hotel stay") ? 0 : 1;
        assertEquals("Hotel stay", rowText(list, at, R.id.report_title));
        assertEquals("Submitted", rowText(list, at, R.id.report_status));
        assertEquals("02 Mar 2026 - 05 Mar 2026", rowText(list, at, R.id.report_date));
        // The amount is the single expense of 109 with its currency code and two decimals.
        assertEquals("SGD 109.00", rowText(list, at, R.id.report_amount));

        dashboard.findViewById(R.id.filter).performClick();
        choose("Submitted");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hotel stay", rowText(list, 0, R.id.report_title));
        dashboard.findViewById(R.id.filter).performClick();
        choose("All");
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) dashboard.findViewById(R.id.edt_search)).setText("TAXI");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Taxi claims", rowText(list, 0, R.id.report_title));
        ((EditText) dashboard.findViewById(R.id.edt_search)).setText("");

        newReport("Lunch");
        pull(dashboard.findViewById(R.id.srl_report));
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        newReport("Dinner");
        // Posting this exact string on the default EventBus makes the list fetch again, which
        // picks up the report created just before.
        EventBus.getDefault().post("ReportListRefresh");
        waitFor(() -> list.getAdapter().getItemCount() == 4);

        dashboard.findViewById(R.id.fab_add_report).performClick();
        // The add button opens the report form in create mode.
        assertEquals(Constants.MODELFLAG_CREATE, nextStarted().getSerializableExtra("MODELFLAG"));
        row(list, 0).performClick();
        Intent open = nextStarted();
        assertEquals(ReportDetailActivityNew.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getSerializableExtra("DATA") instanceof Report);
    }

    /**
     * Switches to another tab and pops the back stack, so the report tab's view is built again.
     * The list is looked up after the pop because the earlier view may no longer be on screen.
     */
    @Test
    public void reportTabComesBackFromBackStackAndListsAgain() throws Exception {
        signIn("jane", "jane123");
        newReport("Taxi claims");
        NewDashboardActivity dashboard = start(NewDashboardActivity.class, nextStarted());
        BottomNavigationView nav = dashboard.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.report);
        waitFor(() -> dashboard.findViewById(R.id.report_recyclerview) != null);
        nav.setSelectedItemId(R.id.more_options);
        dashboard.getSupportFragmentManager().executePendingTransactions();
        dashboard.getSupportFragmentManager().popBackStackImmediate();
        RecyclerView list = dashboard.findViewById(R.id.report_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    /**
     * Makes the list fetch fail after the screen is gone, then waits 1.5 s to check that the late
     * failure raises no toast.
     */
    @Test
    public void reportListFailingAfterTheScreenClosedShowsNothing() {
        signIn("jane", "jane123");
        // Built directly rather than through start, since the test destroys it itself and it must
        // not be destroyed again after the test.
        ActivityController<NewDashboardActivity> screen = Robolectric.buildActivity(NewDashboardActivity.class, nextStarted()).setup();
        ((BottomNavigationView) screen.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.report);
        waitFor(() -> screen.get().findViewById(R.id.report_recyclerview) != null);
        DataUtils.removeAccessToken(context); // the server refuses the next fetch
        // Pausing and resuming makes the tab fetch again, now without a token, and the screen is
        // destroyed at once while that fetch is still out.
        screen.pause().resume();
        screen.pause().stop().destroy();
        long until = System.currentTimeMillis() + 1500;
        // A fixed wait in place of a condition, giving the refused fetch time to come back after
        // the screen is destroyed.
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(null, ShadowToast.getLatestToast());
    }

    /**
     * Opens the new detail screen on an unsubmitted report with one taxed expense and checks the
     * summary, tax breakdown, buttons, expense list, history tab and more-details tab.
     */
    @Test
    public void reportDetailShowsExpensesHistoryMoreDetailsTaxesAndButtons() throws Exception {
        signIn("jane", "jane123");
        JsonObject created = newReport("Hotel stay");
        newExpense(created.get("reportId").getAsString());
        ReportDetailActivityNew detail = openDetail(asReport(created));

        assertEquals("Hotel stay", text(detail, R.id.tv_report_title));
        assertEquals("02 Mar 2026 - 05 Mar 2026", text(detail, R.id.tv_projectDuration));
        assertEquals("Unsubmitted", text(detail, R.id.tv_report_status));
        // Only the digits are checked for the cost and the count, so the label or currency around
        // them may change.
        assertTrue(text(detail, R.id.tv_report_cost).contains("109.00"));
        assertTrue(text(detail, R.id.tv_expense).contains("1"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_tax).getVisibility());
        // The 109 entered splits into 100.00 before tax and 9.00 of tax, shown as one tax row.
        assertEquals("SGD 100.00", text(detail, R.id.tv_before_tax_amount));
        assertEquals("SGD 109.00", text(detail, R.id.tv_after_tax_amount));
        ViewGroup taxRows = detail.findViewById(R.id.ll_tax_detail);
        assertEquals(1, taxRows.getChildCount());
        assertEquals("SGD 9.00", ((TextView) taxRows.getChildAt(0).findViewById(R.id.tv_tax_amount)).getText().toString());
        // An unsubmitted report shows the left button and labels the middle one Edit, unlike the
        // submitted state checked further down.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_left).getVisibility());
        assertEquals("Edit", text(detail, R.id.btn_mid));

        RecyclerView expenses = detail.findViewById(R.id.rv_expense);
        assertEquals(1, expenses.getAdapter().getItemCount());
        assertEquals("Meals", rowText(expenses, 0, R.id.expense_title));

        detail.findViewById(R.id.tv_history).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The history tab hides the tax section, and its list has one entry for the report's
        // history.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_tax).getVisibility());
        RecyclerView history = detail.findViewById(R.id.rv_expense_history);
        assertEquals(1, history.getAdapter().getItemCount());

        detail.findViewById(R.id.tv_more_details).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The report number shown must match the number the server assigned when the report was
        // created.
        assertEquals(created.get("reportNumber").getAsString(), text(detail, R.id.tv_report_number_count));
        assertEquals("Client visit", text(detail, R.id.tv_business_purpose_description));
    }

    /**
     * Adds a new expense from the detail screen's options, then includes an unreported one through
     * the expense picker, checking the count on screen and on the server after each step.
     */
    @Test
    public void addNewExpenseAndIncludeExistingOnesFromReportDetail() throws Exception {
        signIn("jane", "jane123");
        String reportId = newReport("Hotel stay").get("reportId").getAsString();
        // Created before the detail opens so the report starts with no expenses; the first count
        // on screen after adding is therefore 1.
        String loose = newExpense(null);
        ReportDetailActivityNew detail = openDetail(asReport(report(reportId)));

        detail.findViewById(R.id.btn_moreOptions).performClick();
        choose("Add Expense");
        Intent add = nextStarted();
        assertEquals(SaveExpenseActivity.class.getName(), add.getComponent().getClassName());
        SaveExpenseActivity form = start(SaveExpenseActivity.class, add);
        assertEquals("Hotel stay", text(form, R.id.tv_report));
        form.findViewById(R.id.relCategory).performClick();
        HashMap<String, String> category = new HashMap<>();
        category.put("id", "cat-phone");
        category.put("name", "Telephone");
        // Stands in for the category picker by handing its result straight back, as a map of id
        // and name under DATA.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("DATA", category));
        ((EditText) form.findViewById(R.id.et_amount)).setText("40");
        form.findViewById(R.id.toolbar_select).performClick();
        waitFor(form::isFinishing);
        // Pausing and resuming the detail screen plays the user's return to it, which is when it
        // reloads its expense count.
        detailScreen.pause().resume(); // back on the detail screen
        waitFor(() -> text(detail, R.id.tv_expense).equals("Expense (1)"));

        detail.findViewById(R.id.btn_moreOptions).performClick();
        choose("Include Expense");
        Intent include = nextStarted();
        // The include picker is given the report id as a plain string.
        assertEquals(reportId, include.getStringExtra("DATA"));
        SelectExpenseActivity select = start(SelectExpenseActivity.class, include);
        RecyclerView unreported = select.findViewById(R.id.rc_expense);
        // Only the loose expense is listed: the expense saved from the form a moment ago already
        // belongs to the report.
        waitFor(() -> unreported.getAdapter().getItemCount() == 1);
        tap(unreported, 0);
        // The tap has to pass through the list's touch handling for the selection to register; a
        // performClick on the row is not used here.
        assertTrue(((CheckBox) row(unreported, 0).findViewById(R.id.expense_check_box)).isChecked());
        select.findViewById(R.id.toolbar_select).performClick();
        waitFor(select::isFinishing);

        assertEquals(2, report(reportId).getAsJsonArray("expenseIds").size());
        // The report's expenses are now the saved one plus the loose one, which gives the count of
        // 2.
        assertTrue(report(reportId).getAsJsonArray("expenseIds").toString().contains(loose));
        waitFor(() -> text(detail, R.id.tv_expense).equals("Expense (2)"));
    }

    /**
     * Removes the report's only expense through the expense detail screen and its confirmation
     * dialog, and checks the report, the expense and the detail screen's count afterwards.
     */
    @Test
    public void unlinkExpenseThroughExpenseDetail() throws Exception {
        signIn("jane", "jane123");
        String reportId = newReport("Hotel stay").get("reportId").getAsString();
        String expenseId = newExpense(reportId);
        ReportDetailActivityNew detail = openDetail(asReport(report(reportId)));

        row(detail.findViewById(R.id.rv_expense), 0).performClick();
        Intent open = nextStarted();
        assertEquals(ExpenseDetailActivity.class.getName(), open.getComponent().getClassName());
        ExpenseDetailActivity expense = start(ExpenseDetailActivity.class, open);
        // The remove button turns visible only once the expense detail has loaded, so the click
        // waits for it.
        waitFor(() -> expense.findViewById(R.id.btn_remove).getVisibility() == View.VISIBLE);
        expense.findViewById(R.id.btn_remove).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(expense::isFinishing);

        assertEquals(0, report(reportId).getAsJsonArray("expenseIds").size());
        // After unlinking, the expense is still returned by the server, with a status of -1.
        assertEquals(-1, post(me(), "expense/retrieve", "Ids=" + expenseId).get("status").getAsInt());
        waitFor(() -> text(detail, R.id.tv_expense).equals("Expense (0)"));
    }

    /**
     * Submits to an approver chosen in the picker, then recalls the report from the same detail
     * screen and checks the status and buttons after each step.
     */
    @Test
    public void submitToChosenApproverThenRecall() throws Exception {
        signIn("jane", "jane123");
        String reportId = newReport("Hotel stay").get("reportId").getAsString();
        newExpense(reportId);
        ReportDetailActivityNew detail = openDetail(asReport(report(reportId)));

        detail.findViewById(R.id.btn_left).performClick();
        Intent choose = nextStarted();
        assertEquals(SelectApproverActivity.class.getName(), choose.getComponent().getClassName());
        SelectApproverActivity approvers = start(SelectApproverActivity.class, choose);
        RecyclerView list = approvers.findViewById(R.id.report_list_recycler_view);
        // The picker lists exactly one approver for this member; clicking the row selects it and
        // the toolbar button submits.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Mark Lee", rowText(list, 0, R.id.tv_username));
        row(list, 0).performClick();
        approvers.findViewById(R.id.toolbar_select).performClick();
        waitFor(approvers::isFinishing);

        JsonObject submitted = report(reportId);
        assertEquals(1, submitted.get("status").getAsInt());
        // The server records whom the report went to, by that approver's member id.
        assertEquals("mem-mark", submitted.getAsJsonObject("submittedTo").get("memberId").getAsString());
        waitFor(() -> text(detail, R.id.tv_report_status).equals("Submitted"));
        assertEquals("Recall", text(detail, R.id.btn_mid));
        // Once submitted, the middle button reads Recall and the left submit button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_left).getVisibility());

        detail.findViewById(R.id.btn_mid).performClick();
        waitFor(() -> text(detail, R.id.tv_report_status).equals("Unsubmitted"));
        // Recalling puts the status back to 0 and the middle button back to Edit.
        assertEquals(0, report(reportId).get("status").getAsInt());
        assertEquals("Edit", text(detail, R.id.btn_mid));
    }

    /**
     * The older picker, opened with the approver selection type, submits straight from its toolbar
     * without a row being chosen.
     */
    @Test
    public void olderApproverPickerSubmitsReport() throws Exception {
        signIn("jane", "jane123");
        Report report = asReport(newReport("Taxi"));
        newExpense(report.getReportId());
        // The days are reset to the plain year-month-day form, in place of the date-time form the
        // create call returns, to match what the detail screen hands over.
        report.setStartDate("2026-03-02");
        report.setEndDate("2026-03-05");
        SelectItemActivityNew picker = start(SelectItemActivityNew.class, new Intent(context, SelectItemActivityNew.class)
                .putExtra("SELECT_TYPE", "SELECT_APPROVER").putExtra("DATA", report));
        picker.findViewById(R.id.toolbar_select).performClick();
        waitFor(picker::isFinishing);
        assertEquals(1, report(report.getReportId()).get("status").getAsInt());
    }

    /**
     * Asks the report picker to choose a report for one expense and checks which reports it lists,
     * which one it marks, and what it returns.
     */
    @Test
    public void pickReportReturnsChoiceToCaller() throws Exception {
        signIn("jane", "jane123");
        String open = newReport("Zoo trip").get("reportId").getAsString();
        newReport("Airport taxi");
        String sent = newReport("Hotel stay").get("reportId").getAsString();
        newExpense(sent);
        // This report is submitted, so the picker below leaves it out and lists only the other
        // two.
        post(me(), "approval/process", "reportId=" + sent + "&statusType=1");

        ArrayList<String> expenseIds = new ArrayList<>(Collections.singletonList(newExpense(null)));
        Intent pick = new Intent(context, SelectReportActivity.class).putExtra("report_id", open)
                .putExtra("SELECT_TYPE", "SELECT_REPORT").putExtra("EXPENSE_IDS", expenseIds);
        SelectReportActivity select = start(SelectReportActivity.class, pick);
        RecyclerView list = select.findViewById(R.id.rc_report);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Airport taxi", rowText(list, 0, R.id.tv_report_name));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.img_select).getVisibility());
        // Only the row of the report named by report_id shows the select mark.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.img_select).getVisibility());

        row(list, 1).performClick();
        // A single click on a row ends the picker at once with RESULT_OK, with no confirm step.
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("Zoo trip", ((Report) result.getSerializableExtra("DATA")).getTitle());
        // The expense ids come back unchanged next to the chosen report.
        assertEquals(expenseIds, result.getStringArrayListExtra("EXPENSE_IDS"));
    }

    /** Jane's report with one expense, submitted to and approved by mark; mark is signed in. */
    private JsonObject approvedReportAsMark() throws Exception {
        // Logs in the submitter over HTTP and keeps the token in the field, so the set-up calls
        // act as that member while the app itself is not yet signed in.
        other = login("jane", "jane123");
        String reportId = newReport("Hotel stay").get("reportId").getAsString();
        newExpense(reportId);
        post(me(), "approval/process", "reportId=" + reportId + "&statusType=1");
        // Cleared before signIn, so the final approval call goes out with the approver's app token
        // instead of the submitter's.
        other = null;
        signIn("mark", "mark123");
        // Per the comment above, statusType 3 from the approver approves the report that the
        // submitter's statusType 1 call submitted.
        post(me(), "approval/process", "reportId=" + reportId + "&statusType=3");
        return report(reportId);
    }

    /**
     * Records a reimbursement on the approved report as its approver and checks the status and the
     * stored notes and reference number.
     */
    @Test
    public void recordReimbursement() throws Exception {
        JsonObject approved = approvedReportAsMark();
        Intent intent = new Intent(context, RecordReimbursedActivityNew.class).putExtra("DATA", asReport(approved));
        RecordReimbursedActivityNew record = start(RecordReimbursedActivityNew.class, intent);
        // The screen shows the report's total with its currency code and the submitter's full
        // name.
        assertEquals("SGD 109.00", text(record, R.id.tv_amount));
        assertEquals("Jane Tan", text(record, R.id.tv_submitter));
        ((EditText) record.findViewById(R.id.et_notes)).setText("Paid with March payroll");
        ((EditText) record.findViewById(R.id.edt_reference_number)).setText("PAY-0042");
        record.findViewById(R.id.toolbar_select).performClick();
        waitFor(record::isFinishing);

        JsonObject paid = report(approved.get("reportId").getAsString());
        assertEquals(4, paid.get("status").getAsInt());
        // The notes and reference number are stored under the report's reimburse object, and the
        // status becomes 4.
        assertEquals("PAY-0042", paid.getAsJsonObject("reimburse").get("referenceNumber").getAsString());
        assertEquals("Paid with March payroll", paid.getAsJsonObject("reimburse").get("notes").getAsString());
    }

    /** Chooses the entry with this title from the menu the action bar gave the screen. */
    private static void menu(ReportDetailActivity activity, String title) throws Exception {
        // Runs queued main-looper work first so the activity has built its options menu before the
        // private menu field is read by reflection.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        java.lang.reflect.Field field = ReportDetailActivity.class.getDeclaredField("menu");
        field.setAccessible(true);
        android.view.Menu menu = (android.view.Menu) field.get(activity);
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                // Calls the activity's handler with the found item directly, not through a click
                // on the action bar.
                activity.onOptionsItemSelected(menu.getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Drives the older detail screen through load, submit, recall, opening an expense, unlinking
     * it and deleting the report. This screen takes its report under a lowercase data key.
     */
    @Test
    public void legacyReportDetailLoadsSubmitsRecallsOpensUnlinksAndDeletes() throws Exception {
        signIn("jane", "jane123");
        JsonObject created = newReport("Hotel stay");
        String reportId = created.get("reportId").getAsString();
        String expenseId = newExpense(reportId);
        Intent intent = new Intent(context, ReportDetailActivity.class).putExtra("data", asReport(created));
        ReportDetailActivity detail = start(ReportDetailActivity.class, intent);
        RecyclerView expenses = detail.findViewById(R.id.expense_list_recycler_view);
        waitFor(() -> expenses.getAdapter().getItemCount() == 1);
        assertEquals("SGD 109.00", text(detail, R.id.report_detail_amount));
        // This screen shows the raw year-month-day days joined by a bar, and the status in
        // capitals.
        assertEquals("2026-03-02 | 2026-03-05", text(detail, R.id.report_detail_duration_data));
        assertEquals("UNSUBMITTED", text(detail, R.id.report_detail_status));

        menu(detail, "Submit");
        waitFor(() -> text(detail, R.id.report_detail_status).equals("SUBMITTED"));
        assertEquals(1, report(reportId).get("status").getAsInt());
        menu(detail, "Recall");
        waitFor(() -> text(detail, R.id.report_detail_status).equals("UNSUBMITTED"));
        assertEquals(0, report(reportId).get("status").getAsInt());

        row(expenses, 0).performClick();
        Intent edit = nextStarted();
        assertEquals(SaveExpenseActivity.class.getName(), edit.getComponent().getClassName());
        SaveExpenseActivity form = start(SaveExpenseActivity.class, edit);
        // Opening a row starts the expense form, which fills in the stored amount of 109 once it
        // has loaded.
        waitFor(() -> text(form, R.id.et_amount).startsWith("109"));

        row(expenses, 0).findViewById(R.id.unlink_expense_text).performClick();
        waitFor(() -> expenses.getAdapter().getItemCount() == 0);
        // Unlinking from this screen leaves the expense on the server with status -1, the same as
        // unlinking from the expense detail.
        assertEquals(-1, post(me(), "expense/retrieve", "Ids=" + expenseId).get("status").getAsInt());

        detail.findViewById(R.id.text_delete).performClick();
        // The delete button asks for confirmation in a dialog; the confirm button is looked up by
        // its own id inside that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        waitFor(detail::isFinishing);
        // After the deletion the member has no reports left on the server.
        assertEquals(0, post(me(), "report/retrievebymember", "").getAsJsonArray("reports").size());
    }

    /**
     * With approvalOption set, the older detail screen offers Record Reimbursed on an approved
     * report; saving there reopens the detail screen with the report at status 4.
     */
    @Test
    public void legacyRecordReimbursedFromApproverDetail() throws Exception {
        JsonObject approved = approvedReportAsMark();
        Intent intent = new Intent(context, ReportDetailActivity.class).putExtra("data", asReport(approved)).putExtra("approvalOption", true);
        ReportDetailActivity detail = start(ReportDetailActivity.class, intent);
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.expense_list_recycler_view)).getAdapter().getItemCount() == 1);
        menu(detail, "Record Reimbursed");
        Intent open = nextStarted();
        assertEquals(RecordReimbursedActivity.class.getName(), open.getComponent().getClassName());

        RecordReimbursedActivity record = start(RecordReimbursedActivity.class, open);
        assertEquals("Jane Tan", text(record, R.id.submitter));
        ((EditText) record.findViewById(R.id.edit_notes)).setText("Paid in cash");
        // The save action on this older screen is the right-hand toolbar text rather than a
        // toolbar button.
        record.findViewById(R.id.right_text).performClick();
        waitFor(record::isFinishing);

        JsonObject paid = report(approved.get("reportId").getAsString());
        assertEquals(4, paid.get("status").getAsInt());
        assertEquals("Paid in cash", paid.getAsJsonObject("reimburse").get("notes").getAsString());
        Intent back = nextStarted();
        assertEquals(ReportDetailActivity.class.getName(), back.getComponent().getClassName());
        // The detail intent started after saving carries the updated report, already at status 4,
        // under the lowercase data key.
        assertEquals(4, ((Report) back.getSerializableExtra("data")).getStatus());
    }

    /**
     * An end day before the start day is caught in the form: a toast appears, the screen stays
     * open, and nothing reaches the server.
     */
    @Test
    public void reportFormRefusesEndBeforeStart() throws Exception {
        signIn("jane", "jane123");
        AddEditReportActivityNew add = start(AddEditReportActivityNew.class,
                new Intent(context, AddEditReportActivityNew.class).putExtra("MODELFLAG", Constants.MODELFLAG_CREATE));
        ((EditText) add.findViewById(R.id.edit_report_title)).setText("Trip");
        add.findViewById(R.id.relative_from_date).performClick();
        pickDate(add, 2026, 3, 9);
        add.findViewById(R.id.tv_end_date).performClick();
        pickDate(add, 2026, 3, 6);
        add.findViewById(R.id.toolbar_add_to_report).performClick();
        assertEquals("Please select a correct date range", ShadowToast.getTextOfLatestToast());
        // Queued work is run before checking that the screen has not started finishing, so a
        // finish posted by the save would have happened by now.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(add.isFinishing());
        assertEquals(0, post(me(), "report/retrievebymember", "").getAsJsonArray("reports").size());
    }

    /**
     * The server refuses to submit a report with no expenses, and the picker stays open with its
     * message. Once the report is deleted on the server, the detail screen opened on it closes
     * with a Report not found toast.
     */
    @Test
    public void submitRefusedByServerKeepsScreenAndDetailClosesOnGoneReport() throws Exception {
        signIn("jane", "jane123");
        JsonObject empty = newReport("Empty");
        Report report = asReport(empty);
        report.setStartDate("2026-03-02");
        report.setEndDate("2026-03-05");
        SelectApproverActivity approvers = start(SelectApproverActivity.class, new Intent(context, SelectApproverActivity.class).putExtra("DATA", report));
        RecyclerView list = approvers.findViewById(R.id.report_list_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        approvers.findViewById(R.id.toolbar_select).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the server's refusal, checked only for the words has no expenses.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("has no expenses"));
        assertFalse(approvers.isFinishing());
        assertEquals(0, report(empty.get("reportId").getAsString()).get("status").getAsInt());

        post(me(), "report/delete", "Ids=" + empty.get("reportId").getAsString());
        ReportDetailActivityNew detail = start(ReportDetailActivityNew.class, new Intent(context, ReportDetailActivityNew.class).putExtra("DATA", report));
        // The detail screen finishes by itself once its load finds that the report no longer
        // exists.
        waitFor(detail::isFinishing);
        assertEquals("Report not found", ShadowToast.getTextOfLatestToast());
    }
}
