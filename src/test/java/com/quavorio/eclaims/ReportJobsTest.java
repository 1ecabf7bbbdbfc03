package com.quavorio.eclaims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.quavorio.eclaims.ui.activities.NewDashboardActivity;
import com.quavorio.eclaims.ui.activities.ReportDetailActivityNew;
import com.quavorio.eclaims.utilities.tool.DataUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ReportJobsTest extends ServerTestCase {

    // --- set-up through the server's own API, as another device would

    private String login(String user, String password) throws Exception {
        HttpURLConnection c = open("authentication/login", null, "organizationName=demo&memberName=" + user + "&password=" + password);
        assertEquals(200, c.getResponseCode());
        return c.getHeaderField("AccessToken");
    }

    private HttpURLConnection open(String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("AccessToken", token);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return c;
    }

    /** Posts a form as the signed-in user (or token) and returns the answer's data. */
    private JsonObject post(String token, String path, String form) throws Exception {
        HttpURLConnection c = open(path, token, form);
        try (InputStream in = c.getResponseCode() < 300 ? c.getInputStream() : c.getErrorStream()) {
            JsonObject answer = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            assertEquals(answer.toString(), 200, c.getResponseCode());
            return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
        }
    }

    private String me() {
        return DataUtils.getAccessToken(context);
    }

    private JsonObject newReport(String title) throws Exception {
        return post(me(), "report/create", "title=" + title + "&startDate=2026-03-02&endDate=2026-03-05&businessPurpose=Client+visit");
    }

    /** A Meals expense of 109 with GST, in the report (or unreported when reportId is null). */
    private String newExpense(String reportId) throws Exception {
        return post(me(), "expense/create", "categoryId=cat-meals&amount=109&date=2026-03-03&currencyId=cur-sgd&taxIds[]=tax-gst"
                + (reportId == null ? "" : "&reportId=" + reportId)).get("expenseId").getAsString();
    }

    private JsonObject report(String reportId) throws Exception {
        return post(me(), "report/retrieve", "Ids=" + reportId);
    }

    private static Report asReport(JsonObject json) {
        return new Gson().fromJson(json, Report.class);
    }

    // --- following the app

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** A pull to refresh: SwipeRefreshLayout calls its listener when the pull is released. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Taps the entry of the MoreOptionsDialog on screen. */
    private static void choose(String option) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < options.getCount(); i++) {
            if (option.equals(options.getItemAtPosition(i))) {
                options.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** Picks a day in CalendarActivity as started by the caller and hands the result back. */
    private static void pickDate(Activity caller, int year, int month, int day) {
        Intent open = shadowOf(caller).getNextStartedActivityForResult().intent;
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, open).setup().get();
        calendar.onDateSelected(calendar.findViewById(R.id.calendar), CalendarDay.from(year, month, day), true);
        calendar.findViewById(R.id.btnSaveDate).performClick();
        shadowOf(caller).receiveResult(open, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
    }

    private static ReportDetailActivityNew openDetail(Report report) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivityNew.class).putExtra("DATA", report);
        ReportDetailActivityNew detail = Robolectric.buildActivity(ReportDetailActivityNew.class, intent).setup().get();
        waitFor(() -> !text(detail, R.id.tv_report_title).isEmpty());
        return detail;
    }

    // --- jobs

    @Test
    public void createReportWithCalendarDatesThenEditIt() throws Exception {
        signIn("jane", "jane123");
        Intent create = new Intent(context, AddEditReportActivityNew.class).putExtra("MODELFLAG", Constants.MODELFLAG_CREATE);
        AddEditReportActivityNew add = Robolectric.buildActivity(AddEditReportActivityNew.class, create).setup().get();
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
        AddEditReportActivityNew editor = Robolectric.buildActivity(AddEditReportActivityNew.class, edit).setup().get();
        assertEquals("06 Mar 2026", text(editor, R.id.tv_end_date));
        ((EditText) editor.findViewById(R.id.edit_report_title)).setText("Trip to Penang and KL");
        editor.findViewById(R.id.toolbar_add_to_report).performClick();
        waitFor(editor::isFinishing);
        assertEquals("Trip to Penang and KL", report(saved.get("reportId").getAsString()).get("title").getAsString());
        waitFor(() -> text(detail, R.id.tv_report_title).equals("Trip to Penang and KL"));
    }

    @Test
    public void reportTabListsFiltersSearchesAndRefreshes() throws Exception {
        signIn("jane", "jane123");
        newReport("Taxi claims");
        String hotel = newReport("Hotel stay").get("reportId").getAsString();
        newExpense(hotel);
        post(me(), "approval/process", "reportId=" + hotel + "&statusType=1");

        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class, nextStarted()).setup().get();
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.report);
        waitFor(() -> dashboard.findViewById(R.id.report_recyclerview) != null);
        RecyclerView list = dashboard.findViewById(R.id.report_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        int at = rowText(list, 0, R.id.report_title).equals("Hotel stay") ? 0 : 1;
        assertEquals("Hotel stay", rowText(list, at, R.id.report_title));
        assertEquals("Submitted", rowText(list, at, R.id.report_status));
        assertEquals("02 Mar 2026 - 05 Mar 2026", rowText(list, at, R.id.report_date));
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
        EventBus.getDefault().post("ReportListRefresh");
        waitFor(() -> list.getAdapter().getItemCount() == 4);

        row(list, 0).performClick();
        Intent open = nextStarted();
        assertEquals(ReportDetailActivityNew.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getSerializableExtra("DATA") instanceof Report);
    }

    @Test
    public void reportDetailShowsExpensesHistoryMoreDetailsTaxesAndButtons() throws Exception {
        signIn("jane", "jane123");
        JsonObject created = newReport("Hotel stay");
        newExpense(created.get("reportId").getAsString());
        ReportDetailActivityNew detail = openDetail(asReport(created));

        assertEquals("Hotel stay", text(detail, R.id.tv_report_title));
        assertEquals("02 Mar 2026 - 05 Mar 2026", text(detail, R.id.tv_projectDuration));
        assertEquals("Unsubmitted", text(detail, R.id.tv_report_status));
        assertTrue(text(detail, R.id.tv_report_cost).contains("109.00"));
        assertTrue(text(detail, R.id.tv_expense).contains("1"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_tax).getVisibility());
        assertEquals("SGD 100.00", text(detail, R.id.tv_before_tax_amount));
        assertEquals("SGD 109.00", text(detail, R.id.tv_after_tax_amount));
        ViewGroup taxRows = detail.findViewById(R.id.ll_tax_detail);
        assertEquals(1, taxRows.getChildCount());
        assertEquals("SGD 9.00", ((TextView) taxRows.getChildAt(0).findViewById(R.id.tv_tax_amount)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_left).getVisibility());
        assertEquals("Edit", text(detail, R.id.btn_mid));

        RecyclerView expenses = detail.findViewById(R.id.rv_expense);
        assertEquals(1, expenses.getAdapter().getItemCount());
        assertEquals("Meals", rowText(expenses, 0, R.id.expense_title));

        detail.findViewById(R.id.tv_history).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, detail.findViewById(R.id.ll_tax).getVisibility());
        RecyclerView history = detail.findViewById(R.id.rv_expense_history);
        assertEquals(1, history.getAdapter().getItemCount());

        detail.findViewById(R.id.tv_more_details).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(created.get("reportNumber").getAsString(), text(detail, R.id.tv_report_number_count));
        assertEquals("Client visit", text(detail, R.id.tv_business_purpose_description));
    }
}
