/*
 * Covers the jobs from app start to the signed-in screens under Robolectric against
 * ServerTestCase's server: login and its rules, the base URL dialog, the splash with a stored
 * session or passcode, the passcode screen, the dashboard's bottom tabs, Home's counters, preview
 * and shortcuts, notifications, More, settings refresh and logout. Server data is prepared over
 * plain HTTP with OkHttp, through token and api, as another device would, so the app under test
 * sees it only through its own requests. The helpers read the application's queue of started
 * intents: started only peeks, while assertStarted and dashboardController consume, so the order
 * of these calls matters. The field splash carries the splash controller from passcodeAtStart to
 * the passcode tests.
 */
package com.quavorio.eclaims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.network.RetrofitClient;
import com.quavorio.eclaims.ui.activities.AddEditReportActivityNew;
import com.quavorio.eclaims.ui.activities.ApprovalActivity;
import com.quavorio.eclaims.ui.activities.CreateReceiptActivity;
import com.quavorio.eclaims.ui.activities.ExpenseDetailActivity;
import com.quavorio.eclaims.ui.activities.LoginActivityNew;
import com.quavorio.eclaims.ui.activities.NewDashboardActivity;
import com.quavorio.eclaims.ui.activities.NotificationActivity;
import com.quavorio.eclaims.ui.activities.PassCodeActivity;
import com.quavorio.eclaims.ui.activities.ReportDetailActivityNew;
import com.quavorio.eclaims.ui.activities.SaveExpenseActivity;
import com.quavorio.eclaims.ui.activities.SplashActivity;
import com.quavorio.eclaims.ui.fragments.ExpenseFragment;
import com.quavorio.eclaims.ui.fragments.HomeFragment;
import com.quavorio.eclaims.ui.fragments.MoreFragment;
import com.quavorio.eclaims.ui.fragments.ReportFragment;
import com.quavorio.eclaims.ui.fragments.SettingFragment;
import com.quavorio.eclaims.ui.fragments.ToDoFragment;
import com.quavorio.eclaims.ui.fragments.TransportFragment;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Start, login, passcode, dashboard, home, more, settings and notification jobs. */
public class AuthJobsTest extends ServerTestCase {

    // --- start and login

    @Test
    public void loginRules() {
        // With only company and user filled, the login button is disabled, yet a performed click
        // still shows the empty-field error. Once a password is typed the button enables, and a
        // wrong password shows the server's message while the button stays visible.
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        View button = login.findViewById(R.id.btn_login);
        ((EditText) login.findViewById(R.id.edt_company_id)).setText("demo");
        ((EditText) login.findViewById(R.id.edt_user_id)).setText("jane");
        assertFalse(button.isEnabled());
        button.performClick();
        idle();
        assertTrue(hasText(login.getWindow().getDecorView(), login.getString(R.string.error_login_msg)));

        ((EditText) login.findViewById(R.id.edt_password_id)).setText("wrong");
        assertTrue(button.isEnabled());
        button.performClick();
        TextView invalid = login.findViewById(R.id.txt_credential_invalid);
        waitFor(() -> invalid.getVisibility() == View.VISIBLE);
        assertEquals("Invalid company ID, user ID or password", invalid.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void startWithStoredSessionStoresAccountAndOpensDashboard() {
        // Sign-in starts the dashboard with NEW_TASK and CLEAR_TASK and stores the member, the
        // organization and the mileage preference.
        signIn("jane", "jane123");
        Intent next = started(NewDashboardActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("Jane Tan", DataUtils.getUser(context).getFullName());
        assertNotNull(PreferenceUtils.getPreferenceString(context, "organization"));
        assertTrue(PreferenceUtils.getPreferenceString(context, "mileage_preference").contains("\"EnableMileage\":true"));
    }

    @Test
    public void startWithUnreachableServerOffersRetry() throws IOException {
        // A stored token with a stopped server makes the splash offer Retry. After the server is
        // replaced, a new token is stored before Retry, and the dashboard must then start.
        String token = token("jane", "jane123");
        PreferenceUtils.savePreferenceString(context, "token", token);
        server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> hasText(splash.getWindow().getDecorView(), "Retry"));
        restartServer();
        PreferenceUtils.savePreferenceString(context, "token", token("jane", "jane123"));
        clickText(splash.getWindow().getDecorView(), "Retry");
        waitFor(() -> started(NewDashboardActivity.class) != null);
    }

    @Test
    public void changeServerUrlFromLogo() {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        // A long press on the large logo opens the base URL dialog, prefilled with the current
        // URL.
        login.findViewById(R.id.img_app_logo_large).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText url = dialog.findViewById(R.id.edt_base_url);
        assertEquals(server.baseUrl(), url.getText().toString());
        // An empty URL is refused: the dialog stays open and the stored URL is unchanged.
        url.setText("");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(server.baseUrl(), PreferenceUtils.getPreferenceString(context, "base_url"));

        url.setText("http://127.0.0.1:1/other/");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("http://127.0.0.1:1/other/", PreferenceUtils.getPreferenceString(context, "base_url"));
        // An accepted URL is stored, and RetrofitClient builds its client with it.
        assertEquals("http://127.0.0.1:1/other/", RetrofitClient.get(context).baseUrl().toString());
    }

    @Test
    public void forgotPasswordOpensBrowser() {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        // The link is opened in a browser through an ACTION_VIEW intent.
        login.findViewById(R.id.txt_forgot_password).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.vendor.example/lostpwd.aspx", next.getDataString());
    }

    // --- passcode

    @Test
    public void setChangeAndDeletePasscodeFromSettings() {
        // Set, change and delete each go through the passcode screen with their own mode extra.
        // Change takes the old code and then the new one twice, and delete takes the current code.
        // After deletion only the set entry is offered.
        ActivityController<NewDashboardActivity> host = dashboardController("jane", "jane123");
        SettingFragment setting = openSetting(host.get());
        passcode(host, setting, R.string.key_new_preference_passcode, "passcode_setup", "1234", "1234");
        assertEquals("1234", PreferenceUtils.getPreferenceString(context, "passcode"));
        passcode(host, setting, R.string.key_change_preference_passcode, "passcode_change", "1234", "5678", "5678");
        assertEquals("5678", PreferenceUtils.getPreferenceString(context, "passcode"));
        passcode(host, setting, R.string.key_delete_preference_passcode, "passcode_delete", "5678");
        assertNull(PreferenceUtils.getPreferenceString(context, "passcode"));
        assertNull(setting.findPreference(setting.getString(R.string.key_delete_preference_passcode)));
        assertNotNull(setting.findPreference(setting.getString(R.string.key_new_preference_passcode)));
    }

    @Test
    public void unlockWithPasscodeOpensDashboard() throws IOException, InterruptedException {
        PassCodeActivity passcode = passcodeAtStart();
        // The splash is paused while the code is typed, as it would be under the passcode screen,
        // and resumed afterwards.
        splash.pause();
        ((EditText) passcode.findViewById(R.id.etHiddenPassCode)).setText("1234");
        splash.resume();
        waitFor(() -> started(NewDashboardActivity.class) != null);
        // the splash resuming under the closed passcode screen does not ask for the code again
        Thread.sleep(2500);
        idle();
        // Drains every queued intent and asserts that none reopens the passcode screen.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent().getClassName().equals(PassCodeActivity.class.getName()));
        }
    }

    @Test
    public void wrongPasscodeRetriesThenCountsDown() throws IOException {
        PassCodeActivity passcode = passcodeAtStart();
        EditText input = passcode.findViewById(R.id.etHiddenPassCode);
        TextView label = passcode.findViewById(R.id.label_info);
        // Three wrong codes one second apart: in rounds 1 and 2 the splash is still open, and in
        // round 3, two seconds after the first code, it is finishing.
        for (int round = 1; round <= 3; round++) {
            input.setText("0000");
            assertEquals(passcode.getString(R.string.passcode_invalid), label.getText().toString());
            // the main thread is not held: the splash closes two seconds after the first wrong code
            assertEquals(round == 3, splash.get().isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // After the third failure a lock message and a countdown starting at "10 s" show. After 12
        // more seconds the timer is gone and the prompt is back, and the right code opens the
        // dashboard.
        assertEquals(View.VISIBLE, passcode.findViewById(R.id.passcode_message).getVisibility());
        assertEquals("10 s", ((TextView) passcode.findViewById(R.id.passcode_timer_text)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(View.GONE, passcode.findViewById(R.id.passcode_timer_text).getVisibility());
        assertEquals(passcode.getString(R.string.enter_passcode), label.getText().toString());
        input.setText("1234");
        waitFor(() -> started(NewDashboardActivity.class) != null);
    }

    /**
     * The splash controller behind the passcode screen, set by passcodeAtStart so that tests can
     * pause, resume or check it.
     */
    private ActivityController<SplashActivity> splash;

    /** A stored session with passcode 1234: the splash asks for it. */
    private PassCodeActivity passcodeAtStart() throws IOException {
        PreferenceUtils.savePreferenceString(context, "token", token("jane", "jane123"));
        PreferenceUtils.savePreferenceString(context, "passcode", "1234");
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> started(PassCodeActivity.class) != null);
        // The splash asks for the code with mode passcode_auth. The intent is consumed here and
        // built into the passcode screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("passcode_auth", intent.getStringExtra("passcode_key"));
        return Robolectric.buildActivity(PassCodeActivity.class, intent).setup().get();
    }

    // --- dashboard, home, notifications, more

    @Test
    public void bottomTabsOpenTheirScreensAndBackReturnsHome() {
        // Each bottom item shows its fragment in frame_layout and becomes selected, and Back from
        // another tab returns to Home with the home item selected.
        NewDashboardActivity dashboard = dashboard("jane", "jane123");
        assertTrue(frame(dashboard) instanceof HomeFragment);
        assertTab(dashboard, R.id.expense, ExpenseFragment.class);
        assertTab(dashboard, R.id.report, ReportFragment.class);
        assertTab(dashboard, R.id.transport, TransportFragment.class);
        assertTab(dashboard, R.id.more_options, MoreFragment.class);
        dashboard.onBackPressed();
        idle();
        assertTrue(frame(dashboard) instanceof HomeFragment);
        assertEquals(R.id.home, nav(dashboard).getSelectedItemId());
    }

    @Test
    public void approvalTabOnlyForApproversWithoutMileage() {
        NewDashboardActivity dashboard = dashboard("mark", "mark123");
        assertNotNull(nav(dashboard).getMenu().findItem(R.id.transport));
        String noMileage = PreferenceUtils.getPreferenceString(context, "mileage_preference").replace("\"EnableMileage\":true", "\"EnableMileage\":false");
        PreferenceUtils.savePreferenceString(context, "mileage_preference", noMileage);
        dashboard.showHideTabs(false);
        assertNull(nav(dashboard).getMenu().findItem(R.id.transport));
        assertTab(dashboard, R.id.approval, ToDoFragment.class);

        // Changing approveReport from 2 to 0 in the stored user's JSON and saving it must hide the
        // approval item.
        DataUtils.saveUser(context, new com.google.gson.Gson().fromJson(PreferenceUtils.getPreferenceString(context, "user_data").replace("\"approveReport\":2", "\"approveReport\":0"), com.quavorio.eclaims.models.User.class));
        dashboard.showHideTabs(false);
        assertFalse(nav(dashboard).getMenu().findItem(R.id.approval).isVisible());
    }

    @Test
    public void homeOpensWithoutAStoredMember() {
        signIn("jane", "jane123");
        // With user_data deleted after sign-in, Home must still finish loading and show the
        // pending approval widget.
        PreferenceUtils.deletePreferenceKey(context, "user_data");
        ActivityController<NewDashboardActivity> controller = Robolectric.buildActivity(NewDashboardActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitFor(() -> frame(controller.get()).getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, frame(controller.get()).getView().findViewById(R.id.pending_approval_layout).getVisibility());
    }

    /** The screens are closed (Back, or the system ending the task) before the server answers. */
    @Test
    public void closingHomeMoreAndSettingsBeforeTheirAnswersShowsNothing() {
        ActivityController<NewDashboardActivity> home = dashboardController("mark", "mark123");
        // The lines below wait until the refresh started before the destroy has stored the
        // preference again.
        home.pause().resume(); // home fetches its counts again
        home.pause().stop().destroy();
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);

        ActivityController<NewDashboardActivity> more = dashboardController("mark", "mark123");
        clickRow(tab(more.get(), R.id.more_options).getView().findViewById(R.id.rv_more), more.get().getString(R.string.refresh));
        PreferenceUtils.deletePreferenceKey(context, "mileage_preference"); // stored again by the refresh's last step
        more.pause().stop().destroy();
        waitFor(() -> PreferenceUtils.getPreferenceString(context, "mileage_preference") != null);

        ActivityController<NewDashboardActivity> settings = dashboardController("mark", "mark123");
        SettingFragment setting = openSetting(settings.get());
        // The settings refresh entry is checked the same way as More's refresh.
        setting.findPreference(setting.getString(R.string.key_preference_refresh)).performClick();
        PreferenceUtils.deletePreferenceKey(context, "mileage_preference");
        settings.pause().stop().destroy();
        waitFor(() -> PreferenceUtils.getPreferenceString(context, "mileage_preference") != null);
    }

    @Test
    public void homeShowsCountersAndPreviewFromServer() throws IOException {
        String jane = token("jane", "jane123");
        // Two expenses and one report are created, and only the first expense is linked, which
        // leaves one unreported expense and one unsubmitted report for Home to count.
        JsonObject first = api(jane, "expense/create", "categoryId", "cat-meals", "amount", "12.5", "date", "2026-01-05");
        api(jane, "expense/create", "categoryId", "cat-phone", "amount", "30", "date", "2026-01-06");
        JsonObject report = api(jane, "report/create", "title", "January", "startDate", "2026-01-01", "endDate", "2026-01-31");
        api(jane, "report/link", "reportId", report.get("reportId").getAsString(), "expenseIds", first.get("expenseId").getAsString());

        NewDashboardActivity dashboard = dashboard("jane", "jane123");
        View home = frame(dashboard).getView();
        waitFor(() -> text(home, R.id.no_expense_unreported_txt).equals("1"));
        assertEquals("Jane Tan", text(home, R.id.tv_name));
        assertEquals("1", text(home, R.id.no_report_unsubmitted_txt));
        assertEquals(View.GONE, home.findViewById(R.id.pending_approval_layout).getVisibility());
        RecyclerView list = home.findViewById(R.id.home_recyclerview);
        // The preview holds both expenses; after switching to reports it holds the single report.
        assertEquals(2, list.getAdapter().getItemCount());

        // An expense row opens the expense detail with an id in DATA. A report row opens the
        // report detail with the Report itself as DATA.
        clickRow(list, 0);
        Intent detail = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ExpenseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getStringExtra("DATA"));

        home.findViewById(R.id.report).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        clickRow(list, 0);
        detail = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ReportDetailActivityNew.class.getName(), detail.getComponent().getClassName());
        assertEquals("January", ((Report) detail.getSerializableExtra("DATA")).getTitle());
    }

    @Test
    public void homeWithoutDataShowsEmptyView() {
        NewDashboardActivity dashboard = dashboard("jane", "jane123");
        View home = frame(dashboard).getView();
        // With no data the empty view shows and the list is hidden.
        waitFor(() -> home.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
        assertEquals("No Expense found", text(home, R.id.tv_no_data));
        assertEquals(View.GONE, home.findViewById(R.id.home_recyclerview).getVisibility());
    }

    @Test
    public void homeShortcutsOpenFilteredTabsAndScreens() throws IOException {
        // A submitted report gives the approver one pending approval in Home's counter, which
        // marks the end of loading.
        submittedReport(token("jane", "jane123"), "Trip");
        NewDashboardActivity dashboard = dashboard("mark", "mark123");
        View home = frame(dashboard).getView();
        waitFor(() -> text(home, R.id.no_report_approved_txt).equals("1"));
        home.findViewById(R.id.pending_approval_layout).performClick();
        idle();
        assertStarted(dashboard, ApprovalActivity.class);
        home.findViewById(R.id.ib_notification).performClick();
        idle();
        assertStarted(dashboard, NotificationActivity.class);
        home.findViewById(R.id.add_expense).performClick();
        // The add shortcuts start their editors with MODELFLAG 0.
        assertEquals(0, assertStarted(dashboard, SaveExpenseActivity.class).getIntExtra("MODELFLAG", -1));
        home.findViewById(R.id.add_report).performClick();
        assertEquals(0, assertStarted(dashboard, AddEditReportActivityNew.class).getIntExtra("MODELFLAG", -1));

        // The unreported shortcut switches to the expense tab with filter_status Unreported in its
        // arguments. After Back, the unsubmitted shortcut does the same for reports.
        home.findViewById(R.id.unreported_expense_layout).performClick();
        idle();
        assertEquals("Unreported", frame(dashboard).getArguments().getString("filter_status"));
        assertTrue(frame(dashboard) instanceof ExpenseFragment);
        assertEquals(R.id.expense, nav(dashboard).getSelectedItemId());

        dashboard.onBackPressed();
        idle();
        frame(dashboard).getView().findViewById(R.id.unsubmitted_report_layout).performClick();
        idle();
        assertTrue(frame(dashboard) instanceof ReportFragment);
        assertEquals("Unsubmitted", frame(dashboard).getArguments().getString("filter_status"));
        assertEquals(R.id.report, nav(dashboard).getSelectedItemId());
    }

    @Test
    public void scanReceiptFromHomeThenShowsExpenses() {
        NewDashboardActivity dashboard = dashboard("jane", "jane123");
        // The permissions are granted first, so the camera button starts CreateReceiptActivity,
        // and an OK result switches to the expense tab.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        frame(dashboard).getView().findViewById(R.id.fab_camera).performClick();
        idle();
        Intent scan = assertStarted(dashboard, CreateReceiptActivity.class);
        shadowOf(dashboard).receiveResult(scan, Activity.RESULT_OK, new Intent());
        idle();
        assertTrue(frame(dashboard) instanceof ExpenseFragment);
        assertEquals(R.id.expense, nav(dashboard).getSelectedItemId());
    }

    @Test
    public void notificationsListRefreshAndOpenReport() throws Exception {
        String jane = token("jane", "jane123");
        String reportId = submittedReport(jane, "Trip");
        String mark = token("mark", "mark123");
        // The approver's token is stored, so the screen loads the approver's notifications: one
        // for the submitted report, with a date of two digits, three letters and four digits.
        PreferenceUtils.savePreferenceString(context, "token", mark);
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.notification_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        idle();
        View row = list.getChildAt(0);
        assertEquals("Jane Tan submitted report 'Trip' for approval", text(row, R.id.notification_description));
        assertTrue(text(row, R.id.notification_date).matches("\\d{2} \\w{3} \\d{4}"));

        // A second report and a pull to refresh make two rows, and row 1 must open the first
        // report.
        submittedReport(jane, "Second trip");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        idle();

        clickRow(list, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportDetailActivityNew.class.getName(), detail.getComponent().getClassName());
        assertEquals(reportId, ((Report) detail.getSerializableExtra("DATA")).getReportId());
    }

    @Test
    public void notificationFailureShowsEmptyView() {
        // An unknown token makes the request fail. The empty view then shows the server's message
        // and the list is hidden.
        PreferenceUtils.savePreferenceString(context, "token", "expired");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("AccessToken is invalid or expired", text(activity.findViewById(R.id.empty_view), R.id.empty_title));
        assertEquals(View.GONE, activity.findViewById(R.id.notification_list).getVisibility());
    }

    @Test
    public void notificationRefreshStopsOnFailureThenFollowsTheServer() throws Exception {
        PreferenceUtils.savePreferenceString(context, "token", "expired");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.notification_list);
        View empty = activity.findViewById(R.id.empty_view);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_layout);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // A pull while requests fail must still stop the spinner.
        pull(swipe);
        waitFor(() -> !swipe.isRefreshing());

        submittedReport(token("jane", "jane123"), "Trip");
        PreferenceUtils.savePreferenceString(context, "token", token("mark", "mark123"));
        pull(swipe);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());

        // a fresh server holds no notifications
        server.stop();
        // The replaced server is given a fresh approver token, and a pull then shows the
        // empty-list text.
        restartServer();
        PreferenceUtils.savePreferenceString(context, "token", token("mark", "mark123"));
        pull(swipe);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.notification_list_empty), text(empty, R.id.empty_title));
    }

    @Test
    public void moreShowsProfileAndRefreshesAccount() {
        NewDashboardActivity dashboard = dashboard("mark", "mark123");
        View more = tab(dashboard, R.id.more_options).getView();
        // More shows the name and role. Deleting user_data and refreshing must store the member
        // again and keep the More tab selected.
        assertEquals("Mark Lee", text(more, R.id.tv_name));
        assertEquals("Admin", text(more, R.id.tv_user_role));
        PreferenceUtils.deletePreferenceKey(context, "user_data");
        clickRow(more.findViewById(R.id.rv_more), dashboard.getString(R.string.refresh));
        waitFor(() -> dashboard.getString(R.string.refresh_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Mark Lee", DataUtils.getUser(context).getFullName());
        assertEquals(R.id.more_options, nav(dashboard).getSelectedItemId());
    }

    @Test
    public void logoutFromMoreReturnsToLogin() {
        NewDashboardActivity dashboard = dashboard("jane", "jane123");
        View more = tab(dashboard, R.id.more_options).getView();
        clickRow(more.findViewById(R.id.rv_more), dashboard.getString(R.string.logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(DataUtils.getAccessToken(context));
        Intent restart = shadowOf(dashboard).getNextStartedActivity();
        Robolectric.buildActivity(SplashActivity.class, restart).setup();
        waitFor(() -> started(LoginActivityNew.class) != null);
    }

    @Test
    public void expiredSessionSendsToLoginAndLoginWorksAgain() throws IOException {
        String token = token("jane", "jane123");
        // The token is ended on the server before it is stored, so the splash clears it and opens
        // login, and logging in there reaches the dashboard.
        api(token, "authentication/logout");
        PreferenceUtils.savePreferenceString(context, "token", token);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> started(LoginActivityNew.class) != null);
        Intent toLogin = started(LoginActivityNew.class);
        assertNull(DataUtils.getAccessToken(context));
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.edt_company_id)).setText("demo");
        ((EditText) login.findViewById(R.id.edt_user_id)).setText("jane");
        ((EditText) login.findViewById(R.id.edt_password_id)).setText("jane123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> started(NewDashboardActivity.class) != null);
    }

    // --- helpers

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next started activity if it is of the given class (peeked, kept for a later call). */
    private Intent started(Class<? extends Activity> type) {
        // peek leaves the intent queued, so a later getNextStartedActivity still finds it. An
        // empty queue or another class gives null.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName()) ? next : null;
    }

    private static Intent assertStarted(Activity activity, Class<? extends Activity> type) {
        // Consumes the next intent started from this activity and fails unless it targets the
        // given class.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private NewDashboardActivity dashboard(String user, String password) {
        return dashboardController(user, password).get();
    }

    private ActivityController<NewDashboardActivity> dashboardController(String user, String password) {
        // Signs in, builds the dashboard from the started intent and waits until the first
        // fragment's progress bar is gone.
        signIn(user, password);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<NewDashboardActivity> controller = Robolectric.buildActivity(NewDashboardActivity.class, intent).setup();
        waitFor(() -> frame(controller.get()).getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return controller;
    }

    private static Fragment frame(NewDashboardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private static BottomNavigationView nav(NewDashboardActivity dashboard) {
        return dashboard.findViewById(R.id.bottom_navigation);
    }

    private static Fragment tab(NewDashboardActivity dashboard, int item) {
        // Clicks the bottom item's view and idles, so the fragment transaction has run before
        // frame is read.
        nav(dashboard).findViewById(item).performClick();
        idle();
        return frame(dashboard);
    }

    private static void assertTab(NewDashboardActivity dashboard, int item, Class<? extends Fragment> type) {
        assertEquals(type, tab(dashboard, item).getClass());
        assertEquals(item, nav(dashboard).getSelectedItemId());
    }

    private SettingFragment openSetting(NewDashboardActivity dashboard) {
        View more = tab(dashboard, R.id.more_options).getView();
        // Settings opens from the More row titled with the face_id_lock string.
        clickRow(more.findViewById(R.id.rv_more), dashboard.getString(R.string.face_id_lock));
        idle();
        return (SettingFragment) frame(dashboard);
    }

    /** Clicks a settings entry, types each code into the passcode screen it opens and comes back. */
    private void passcode(ActivityController<NewDashboardActivity> host, SettingFragment setting, int key, String mode, String... codes) {
        Preference preference = setting.findPreference(setting.getString(key));
        preference.performClick();
        // The host is paused while the passcode screen is in front and resumed after the codes are
        // typed.
        host.pause();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(mode, intent.getStringExtra("passcode_key"));
        PassCodeActivity activity = Robolectric.buildActivity(PassCodeActivity.class, intent).setup().get();
        for (String code : codes) {
            ((EditText) activity.findViewById(R.id.etHiddenPassCode)).setText(code);
            idle();
        }
        // One more second lets delayed finishing run, because each flow must leave the passcode
        // screen finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        host.resume();
    }

    /** A pull on the list: the layout shows its spinner, then calls its listener. */
    private static void pull(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        // Shows the spinner first, so tests can wait for it to stop.
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean hasText(View view, String text) {
        // Searches the tree depth-first for a TextView whose text equals the string. contentEquals
        // compares the characters of any CharSequence.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Clicks the first match and returns performClick's result, so a match whose click
            // returns false lets the search go on.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lays the list out tall enough for all its rows, as scrolling would bring them in. */
    private static void layOut(RecyclerView list) {
        idle();
        // 480 px by 4000 px, both exact, so every row of a short list is laid out as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private static void clickRow(RecyclerView list, int position) {
        layOut(list);
        // getChildAt indexes laid-out children, which line up with adapter positions only while
        // the list is not scrolled.
        list.getChildAt(position).performClick();
    }

    private static void clickRow(RecyclerView list, String title) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), title)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // No row matched the title after layout.
        throw new AssertionError("no row " + title);
    }

    // --- server data, set up over HTTP as another device would

    private final OkHttpClient http = new OkHttpClient();

    private void restartServer() throws IOException {
        // The new server uses the same port, so the stored base URL still reaches it.
        server = new server.StubServer(server.getPort());
        server.start();
    }

    private String token(String user, String password) throws IOException {
        // Logs in over HTTP as another device and returns the AccessToken response header, which
        // is null when the response lacks it.
        Request request = new Request.Builder().url(server.baseUrl() + "authentication/login").post(new FormBody.Builder()
                .add("organizationName", "demo").add("memberName", user).add("password", password).build()).build();
        try (Response response = http.newCall(request).execute()) {
            return response.header("AccessToken");
        }
    }

    private JsonObject api(String token, String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        // Form arguments come as name, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException at the last name.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).header("AccessToken", token).post(body.build()).build();
        try (Response response = http.newCall(request).execute()) {
            // The body is parsed as a JSON envelope before the success check, so a failed
            // assertion shows it. A data member that is not an object gives null.
            JsonObject envelope = new JsonParser().parse(response.body().string()).getAsJsonObject();
            assertTrue(envelope.toString(), response.isSuccessful());
            return envelope.get("data").isJsonObject() ? envelope.getAsJsonObject("data") : null;
        }
    }

    /** A report with one expense, submitted by its owner to the approver; returns its id. */
    private String submittedReport(String token, String title) throws IOException {
        // Creates an expense and a report, links them and sends statusType 1 to approval/process,
        // the same submission code the app's helper uses.
        JsonObject expense = api(token, "expense/create", "categoryId", "cat-meals", "amount", "20", "date", "2026-02-03");
        String reportId = api(token, "report/create", "title", title, "startDate", "2026-02-01", "endDate", "2026-02-28").get("reportId").getAsString();
        api(token, "report/link", "reportId", reportId, "expenseIds", expense.get("expenseId").getAsString());
        api(token, "approval/process", "reportId", reportId, "statusType", "1");
        return reportId;
    }
}
