/*
 * Exercises the app's Retrofit helper classes end to end against a server reached through the base
 * URL stored in preferences, checking both what each helper passes to its callback and what it
 * stores locally. Every helper call goes through run, which hands it a fresh Outcome and waits
 * until one callback has fired; ok and fails then assert on which callback it was and return the
 * data or message. Most tests log in first, because the helpers read the saved access token from
 * DataUtils, so login order matters within a test. A few tests instead call answer to start a
 * local HttpServer with canned replies for error and empty-data cases; stopFake shuts it down
 * after each test.
 */
package com.quavorio.eclaims;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.quavorio.eclaims.directoryhelpers.PointsDecoder;
import com.quavorio.eclaims.models.AttachedFile;
import com.quavorio.eclaims.models.Attachment;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.Expense;
import com.quavorio.eclaims.models.ExpenseDetail;
import com.quavorio.eclaims.models.Notification;
import com.quavorio.eclaims.models.Organization;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.models.ReportObj;
import com.quavorio.eclaims.network.RefreshSetting;
import com.quavorio.eclaims.network.RetrofitClient;
import com.quavorio.eclaims.network.apis.ReportApi;
import com.quavorio.eclaims.network.callbacks.BackgroundRefreshCallBack;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.request.MileageRequest;
import com.quavorio.eclaims.network.responses.ApproverResponse;
import com.quavorio.eclaims.network.responses.AuthenticationResponse;
import com.quavorio.eclaims.network.responses.CategoriesResponse;
import com.quavorio.eclaims.network.responses.DirectionApiResponse;
import com.quavorio.eclaims.network.responses.ExpensePreferenceResponse;
import com.quavorio.eclaims.network.responses.MileageRateResponse;
import com.quavorio.eclaims.network.responses.NotificationListResponse;
import com.quavorio.eclaims.network.responses.ReportDetailResponse;
import com.quavorio.eclaims.network.retrofithelper.ApprovalApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.AttachmentApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.AuthenticationApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.CurrencyApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.DirectionApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.ExchangeRateApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.ExpenseApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.NotificationApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.OrganizationRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.ReportApiRetrofitHelper;
import com.quavorio.eclaims.ui.activities.LoginActivityNew;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.PreferenceUtils;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The app's network helpers against the server replacement: what each hands its callback, and the
 * refusals the screens rest on (wrong password, expired session, unknown id).
 */
public class NetworkHelpersTest extends ServerTestCase {

    /** The one outcome a helper reports. */
    private static class Outcome implements ServerResponseCallback {
        /**
         * Raw object given to onSuccess; its runtime type depends on the helper, so callers cast
         * it or convert it with as.
         */
        Object data;
        /**
         * Non-null after any failure callback; that alone is how ok and fails tell success from
         * failure.
         */
        String failure;
        /**
         * connection separates onConnectionFailure from onFail, and done is the flag run polls,
         * set last in every callback.
         */
        boolean connection, done;

        @Override
        public void onSuccess(Object o) {
            data = o;
            done = true;
        }

        @Override
        public void onFail(String errorMessage) {
            // String.valueOf turns a null message into the text "null", so a failure with no
            // message still leaves failure non-null and is never mistaken for success.
            failure = String.valueOf(errorMessage);
            done = true;
        }

        @Override
        public void onConnectionFailure(String errorMessage) {
            failure = String.valueOf(errorMessage);
            // The chained assignment sets both flags; fails rejects this case, so a helper that
            // cannot reach the server never passes as an expected refusal.
            connection = done = true;
        }
    }

    /**
     * Helpers take only a callback, so each call gets its own Outcome and the result is read after
     * waitFor reports done; a reused Outcome would carry flags over from the previous call.
     */
    private static Outcome run(Consumer<ServerResponseCallback> call) {
        Outcome outcome = new Outcome();
        call.accept(outcome);
        waitFor(() -> outcome.done);
        return outcome;
    }

    /**
     * Asserts that no failure arrived, then casts the data without a check, so a wrong T shows up
     * as a ClassCastException where the result is assigned rather than here.
     */
    @SuppressWarnings("unchecked")
    private static <T> T ok(Consumer<ServerResponseCallback> call) {
        Outcome outcome = run(call);
        assertNull("failed: " + outcome.failure, outcome.failure);
        return (T) outcome.data;
    }

    /**
     * Requires an onFail answer: a connection failure or a success both fail the test, and the
     * message is returned so tests can compare the exact text.
     */
    private static String fails(Consumer<ServerResponseCallback> call) {
        Outcome outcome = run(call);
        assertFalse("no answer: " + outcome.failure, outcome.connection);
        assertNotNull("succeeded", outcome.failure);
        return outcome.failure;
    }

    /** As the screens read untyped data: through JSON into the model. */
    private static <T> T as(Object data, Class<T> type) {
        // Serialises whatever object the helper produced and parses it again as type, so an
        // untyped result with matching JSON fields becomes the model class.
        return new Gson().fromJson(new Gson().toJson(data), type);
    }

    /**
     * Null unless answer ran in this test; stopFake relies on that to skip tests that use the
     * normal server.
     */
    private HttpServer fake;

    /**
     * Points the app at a stand-in server that answers every request with status and body, except
     * the one route given with okRoute, answered 200 with okBody.
     */
    private void answer(int status, String body, String okRoute, String okBody) throws Exception {
        // Port 0 lets the system pick a free port on loopback; the chosen port is read back below
        // to build the base URL.
        fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fake.createContext("/", exchange -> {
            // Matches on the end of the path, so with okRoute "member/details" the request to
            // .../api/member/details gets okBody and every other route gets status and body; with
            // an empty okRoute only paths ending in a slash match.
            boolean ok = exchange.getRequestURI().getPath().endsWith("/" + okRoute);
            byte[] bytes = (ok ? okBody : body).getBytes(StandardCharsets.UTF_8);
            // For this server a length of -1 means no body, while 0 would mean chunked, so an
            // empty reply is sent as -1.
            exchange.sendResponseHeaders(ok ? 200 : status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        fake.start();
        // The preference is written before updateURL, which receives only the context, so the
        // client is rebuilt with this port; reversing the two lines would keep the old URL.
        PreferenceUtils.savePreferenceString(context, "base_url", "http://127.0.0.1:" + fake.getAddress().getPort() + "/api/");
        RetrofitClient.updateURL(context);
    }

    @After
    public void stopFake() {
        // Stops at once with no grace delay so the next test can start its own server.
        if (fake != null) fake.stop(0);
    }

    /** Runs RefreshSetting's chain: "ok", or "failed: " and the message its listener is given. */
    private String refreshSetting() {
        // A one-element array lets the anonymous listener write the result while the local stays
        // effectively final.
        String[] result = new String[1];
        // The chain starts from the constructor; the instance is not kept, and the outcome is
        // known only through the listener.
        new RefreshSetting(context, new BackgroundRefreshCallBack() {
            @Override
            public void onSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onFailure(String errorMessage) {
                result[0] = "failed: " + errorMessage;
            }
        });
        // Either listener method sets result[0], so waiting for non-null covers success and
        // failure alike.
        waitFor(() -> result[0] != null);
        return result[0];
    }

    private AuthenticationResponse login(String user, String password) {
        // Fixed company ID and device ID; on success the helper saves the access token that later
        // calls in the same test use.
        return ok(cb -> AuthenticationApiRetrofitHelper.doLogin(context, "demo", user, password, "test-device", cb));
    }

    /** SaveExpenseActivity's create: amount 109.00 in SGD, meals, with GST when taxIds name it. */
    private ExpenseDetail newExpense(List<String> taxIds) {
        // Positional arguments follow the activity's order; a null taxIds creates the expense
        // without tax, and the returned detail is the server's copy.
        return ok(cb -> ExpenseApiRetrofitHelper.createExpense(context, null, "109.00", "INV-1", "2024-03-05", "1",
                "Client lunch", "cur-sgd", "cat-meals", null, taxIds, "Cafe", "Singapore", "create", cb));
    }

    private Report newReport(ExpenseDetail expense) {
        // The report is returned as created; the link below changes it on the server, but this
        // object is not re-read.
        Report report = ok(cb -> ReportApiRetrofitHelper.createReport(context, "Trip to KL", "2024-03-01", "2024-03-31", "Sales visit", cb));
        // Linking takes a list of expense IDs and the action "link";
        // reportCreateLinkReadListEditUnlink uses the same call with "unlink".
        ok(cb -> ReportApiRetrofitHelper.linkUnlinkReport(context, report.getReportId(),
                Collections.singletonList(expense.getExpenseId()), "link", cb));
        return report;
    }

    /** Jane's report with one expense, submitted to her approver Mark. */
    private String submittedReport() {
        // The employee must be logged in so the expense and report belong to that member and the
        // approval goes to the member's approver.
        login("jane", "jane123");
        String reportId = newReport(newExpense(null)).getReportId();
        // Status 1 submits the report; in this class 3 approves and 4 records reimbursement,
        // matching the statuses checked after each step.
        assertNotNull(ok(cb -> ApprovalApiRetrofitHelper.doApprovalProcess(context, reportId, 1, null, null, null, null, null, cb)));
        return reportId;
    }

    // --- authentication

    @Test
    public void loginThenMemberPreferenceAndMileageRate() {
        AuthenticationResponse login = login("jane", "jane123");
        // A successful login also saves the token, which the member, configuration and rate calls
        // below depend on.
        assertEquals("mem-jane", login.memberId);
        assertNotNull(DataUtils.getAccessToken(context));

        AuthenticationResponse member = ok(cb -> AuthenticationApiRetrofitHelper.fetchMemberDetail(context, cb));
        assertEquals("Jane Tan", member.fullName);
        assertEquals("org-demo", member.organizationId);
        assertEquals("Employee", member.role.getName());
        // The employee role's approve privilege is 0, the opposite of the approver account used
        // elsewhere.
        assertEquals(0, member.role.getAccessPrivileges().getApproveReport());

        ExpensePreferenceResponse preference = ok(cb -> AuthenticationApiRetrofitHelper.fetchMemberConfiguration(context, cb));
        assertTrue(preference.isEnableMileage());
        assertEquals("cat-mileage", preference.getCarBikeCategoryId());
        assertEquals("cat-taxi", preference.getTaxiMrtCategoryId());
        // Four transportation types are offered; type 1 is the one the rate call below asks for.
        assertEquals(4, preference.getMileageResponse().getTransportationType().getTypes().size());

        // SaveEditMileageExpenseActivity asks with the shown date; the car rate changed on 2024-01-01
        MileageRateResponse rate = ok(cb -> AuthenticationApiRetrofitHelper.fetchMileageRate(context, 1, "05 Mar 2024", cb));
        // The rate comes back for type 1 at the requested date in the display format, so the
        // server must parse that format to pick the rate in force.
        assertEquals(0.68, rate.getMileageRate(), 1e-9);
    }

    @Test
    public void wrongPasswordFailsWithServerMessage() {
        String message = fails(cb -> AuthenticationApiRetrofitHelper.doLogin(context, "demo", "jane", "wrong", "test-device", cb));
        // The text is the server's own error message, passed through onFail unchanged.
        assertEquals("Invalid company ID, user ID or password", message);
        // A refused login stores no token.
        assertNull(DataUtils.getAccessToken(context));
    }

    @Test
    public void unknownTokenRedirectsToLoginAndClearsSession() {
        login("jane", "jane123");
        // Replacing the saved token makes the next call carry a token the server does not know.
        DataUtils.saveAccessToken(context, "expired-token");
        Outcome outcome = new Outcome();
        // Called without run because neither callback is expected to fire; the helper instead
        // opens the login screen.
        AuthenticationApiRetrofitHelper.fetchMemberDetail(context, outcome);
        // Waits on the application's started-activity queue, since that is the only visible effect
        // of the rejected call.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
        // The rejected token is removed, so the login screen starts with no session.
        assertNull(DataUtils.getAccessToken(context));
        // done stays false: the helper reported nothing to the caller after redirecting.
        assertFalse(outcome.done);
    }

    @Test
    public void refreshSettingStoresMemberOrganizationAndPreference() {
        login("jane", "jane123");
        // The chain fetches member, organization and preference in turn, storing each, before its
        // listener reports success.
        assertEquals("ok", refreshSetting());
        assertEquals("Jane Tan", DataUtils.getUser(context).getFullName());
        assertEquals("Meals", DataUtils.getCategory(context, "cat-meals").getName());
        // The preference is kept as a JSON string under "mileage_preference", so it is read back
        // with Gson.
        ExpensePreferenceResponse preference = new Gson().fromJson(
                PreferenceUtils.getPreferenceString(context, "mileage_preference"), ExpensePreferenceResponse.class);
        assertTrue(preference.isEnableMileage());
    }

    @Test
    public void refreshSettingReportsAFailedOrganizationStep() throws Exception {
        // Only member/details succeeds, so the chain gets past the member step and the next
        // request receives 503 with an envelope message.
        answer(503, "{\"data\":null,\"error\":{\"code\":\"503\",\"message\":\"Try later\"}}",
                "member/details", "{\"data\":{\"organizationId\":\"org-demo\"}}");
        // The listener gets the HTTP status text, not the envelope's "Try later", showing this
        // step reports the response status.
        assertEquals("failed: Service Unavailable", refreshSetting());
    }

    // --- organization

    @Test
    public void organizationCategoriesAndApprovers() {
        String organizationId = login("jane", "jane123").organizationId;
        // The helper's return value is only checked for presence; the organization is read back
        // from DataUtils, where the helper stored it.
        assertNotNull(ok(cb -> OrganizationRetrofitHelper.retrieveOrganization(context, organizationId, cb)));
        Organization stored = DataUtils.getOrganization(context);
        assertEquals("Demo Trading Pte Ltd", stored.getName());
        assertEquals("SGD", DataUtils.getBaseCurrency(context).getCode());
        // The JPY entry has zero decimal places, read from the stored organization's currencies.
        assertEquals(0, DataUtils.getCurrency(context, "cur-jpy").getDecimalPlaces());
        assertEquals("cat-mileage", stored.getMileageCategoryId());
        assertEquals("GST", stored.getTaxes().get(0).getName());
        assertEquals(4, stored.getExpenseCustomFields().size());

        CategoriesResponse categories = ok(cb -> OrganizationRetrofitHelper.retrieveCategories(context, organizationId, cb));
        assertEquals(9, categories.getCategories().size());
        // Inactive categories are still stored, so lookups by ID succeed and screens must check
        // isActive themselves.
        assertFalse(DataUtils.getCategory(context, "cat-gifts").isActive());

        ApproverResponse approvers = ok(cb -> OrganizationRetrofitHelper.retrieveApprover(context, cb));
        // Only one approver is returned for the employee, and it is the account that later
        // approves.
        assertEquals(1, approvers.getMembers().size());
        assertEquals("mem-mark", approvers.getMembers().get(0).getMemberId());
        assertEquals("Mark Lee", approvers.getMembers().get(0).getFullName());
    }

    // --- expenses

    @Test
    public void expenseCreateListEditReadDeleteAndScan() {
        login("jane", "jane123");
        ExpenseDetail created = newExpense(Collections.singletonList("tax-gst"));
        assertNotNull(created.getExpenseId());
        assertEquals(109.0, created.getAmount(), 1e-9);
        // With the 9% GST tax, 109.00 splits as 100.00 before tax plus 9.00 tax, since 100 × 1.09
        // = 109.
        assertEquals(100.0, created.getAmountBeforeTax(), 1e-9);
        assertEquals(9.0, created.getTaxes().get(0).getAmount(), 1e-9);
        // A new expense not yet in any report comes back with status -1.
        assertEquals(-1, created.getStatus());
        String id = created.getExpenseId();

        List<Expense> list = ok(cb -> ExpenseApiRetrofitHelper.retrieveExpense(context, cb));
        assertEquals(id, list.get(0).expenseId);
        // Dates are sent as yyyy-MM-dd and returned with a midnight time part.
        assertEquals("2024-03-05T00:00:00", list.get(0).date);
        assertEquals("cat-meals", list.get(0).categoryId);

        // ExpenseDetailActivity's edit: amount, exchange rate and currency change
        ExpenseDetail edited = ok(cb -> ExpenseApiRetrofitHelper.editExpenseDetail(context, null, null, id, "2024-03-06", 50.0, 1.35,
                "Taxi", "KL", "Grab", "R-2", null, -1, "org-demo", "mem-jane", "cat-taxi", "cur-usd", null, cb));
        // The edit response already holds the new amount; the read below confirms the other fields
        // were stored.
        assertEquals(50.0, edited.getAmount(), 1e-9);
        ExpenseDetail read = ok(cb -> ExpenseApiRetrofitHelper.retrieveExpenseDetail(context, id, cb));
        assertEquals("cur-usd", read.getCurrencyId());
        assertEquals(1.35, read.getExchangeRate(), 1e-9);
        assertEquals("Grab", read.getMerchantName());
        // History holds at least the create and the edit entries.
        assertTrue(read.getHistory().size() >= 2);

        // Delete returns Boolean.TRUE rather than the deleted record, and the list is then empty.
        assertEquals(Boolean.TRUE, ok(cb -> ExpenseApiRetrofitHelper.deleteExpense(context, id, cb)));
        assertTrue(((List<?>) ok(cb -> ExpenseApiRetrofitHelper.retrieveExpense(context, cb))).isEmpty());

        MultipartBody.Part receipt = MultipartBody.Part.createFormData("attachment", "receipt.jpg",
                RequestBody.create(MediaType.parse("image/*"), new byte[]{1, 2, 3}));
        // Sending a receipt image creates a new expense on the server rather than updating one,
        // which is why the list goes from empty to one item.
        assertEquals(Boolean.TRUE, ok(cb -> ExpenseApiRetrofitHelper.sendScanAttachmentImage(context, Collections.singletonList(receipt), cb)));
        List<Expense> scanned = ok(cb -> ExpenseApiRetrofitHelper.retrieveExpense(context, cb));
        assertEquals(1, scanned.size());
        // The expense created from the scan is marked as having an attachment.
        assertTrue(scanned.get(0).hasAttachment);
    }

    @Test
    public void mileageExpenseCreateReadUpdate() {
        login("jane", "jane123");
        MileageRequest request = new MileageRequest();
        request.setDate("2024-03-05");
        request.setCurrencyId("cur-sgd");
        request.setCategoryId("cat-mileage");
        request.setDescription("Client visit");
        request.setTransportationType(1);
        // Mileage type 3 uses the odometer, so the distance comes from end minus start: 1025 -
        // 1000 = 25.
        request.setMileageType(3);
        MileageRequest.Odometer odometer = new MileageRequest.Odometer();
        odometer.setStart("1000.00");
        odometer.setEnd("1025.00");
        request.setOdometer(odometer);
        request.setParking(2);
        request.setFrom("Raffles Place");
        request.setTo("Changi");
        // The mileage helpers hand back untyped data, so the ID is read after converting through
        // as.
        String id = as(ok(cb -> ExpenseApiRetrofitHelper.createMileageExpense(context, request, cb)), ExpenseDetail.class).getExpenseId();

        // Mileage expenses are read with the travel detail call, which fills in the mileage block.
        ExpenseDetail read = ok(cb -> ExpenseApiRetrofitHelper.retrieveTravelExpenseDetail(context, id, cb));
        assertTrue(read.isMileage());
        assertEquals(25.0, read.getMileage().getDistance(), 1e-9);
        assertEquals(0.68, read.getMileage().getRate(), 1e-9);
        assertEquals(19.0, read.getAmount(), 1e-9); // 25 km x 0.68 + 2 parking
        assertEquals(1025.0, read.getMileage().getOdometer().getEnd(), 1e-9);
        assertEquals("Changi", read.getMileage().getMapEndAddress());

        // Setting the ID turns the same request object into an update of that expense.
        request.setExpenseId(id);
        odometer.setEnd("1050.00");
        ExpenseDetail updated = as(ok(cb -> ExpenseApiRetrofitHelper.updateMileageExpense(context, request, cb)), ExpenseDetail.class);
        // The new end reading gives 1050 - 1000 = 50 km, and 50 × 0.68 + 2 parking = 36.
        assertEquals(36.0, updated.getAmount(), 1e-9);
    }

    // --- reports, approvals, notifications

    @Test
    public void reportCreateLinkReadListEditUnlink() {
        login("jane", "jane123");
        ExpenseDetail expense = newExpense(Collections.singletonList("tax-gst"));
        Report report = newReport(expense);
        assertEquals("2024-03-01T00:00:00", report.getStartDate());
        String id = report.getReportId();

        ReportDetailResponse detail = ok(cb -> ReportApiRetrofitHelper.retrieveReportDetail(context, id, cb));
        // The report total is the linked expense's 109.00, with the before-tax sum and tax lines
        // carried from it.
        assertEquals(109.0, detail.getAmount(), 1e-9);
        assertEquals(100.0, detail.amountBeforeTax, 1e-9);
        assertEquals("GST", detail.taxes.get(0).name);
        assertEquals(expense.getExpenseId(), detail.getExpenses().get(0).getExpenseId());
        assertEquals("Sales visit", detail.getBusinessPurpose());
        assertNotNull(detail.getReportNumber());
        // The cast is unchecked; retrieveReport passes a list whose items are read as ReportObj.
        ReportObj listed = ((List<ReportObj>) ok(cb -> ReportApiRetrofitHelper.retrieveReport(context, cb))).get(0);
        assertEquals("Trip to KL", listed.title);
        assertEquals(109.0, listed.amount, 1e-9);
        // Each listed report carries its submitter's details, here the employee's full name.
        assertEquals("Jane Tan", listed.submitter.fullName);

        Report edited = ok(cb -> ReportApiRetrofitHelper.editReport(context, "Trip to KL and Penang", "2024-03-01", "2024-04-02",
                "Sales visit", id, null, null, cb));
        assertEquals("Trip to KL and Penang", edited.getTitle());
        assertEquals("2024-04-02T00:00:00", edited.getEndDate());

        // The same link call with "unlink" removes the expense; the return value is not needed.
        ok(cb -> ReportApiRetrofitHelper.linkUnlinkReport(context, id, Collections.singletonList(expense.getExpenseId()), "unlink", cb));
        ReportDetailResponse emptied = ok(cb -> ReportApiRetrofitHelper.retrieveReportDetail(context, id, cb));
        assertTrue(emptied.getExpenses().isEmpty());
        // With no expenses linked, the report total drops to zero.
        assertEquals(0.0, emptied.getAmount(), 1e-9);
    }

    @Test
    public void approverSeesApprovesAndReimbursesSubmittedReport() {
        String id = submittedReport();
        // Logging in as the approver replaces the saved token, so the calls below act for that
        // member.
        login("mark", "mark123");
        List<ReportObj> todo = ok(cb -> ApprovalApiRetrofitHelper.retrieveApproval(context, cb, false));
        // The pending list holds the submitted report with status 1 and the submitter's name.
        assertEquals(id, todo.get(0).reportId);
        assertEquals(1, todo.get(0).status);
        assertEquals("Jane Tan", todo.get(0).submitter.fullName);

        // Status 3 approves; the extra arguments are needed only for reimbursement.
        assertNotNull(ok(cb -> ApprovalApiRetrofitHelper.doApprovalProcess(context, id, 3, null, null, null, null, null, cb)));
        // RecordReimbursedActivityNew's order: notes, reference number, date, approver
        assertNotNull(ok(cb -> ApprovalApiRetrofitHelper.doApprovalProcess(context, id, 4, null, "Bank transfer", "TRX-1",
                "2024-04-01", "mem-mark", cb)));
        // The organization-wide list shows the report's latest status, 4 after reimbursement.
        List<ReportObj> company = ok(cb -> ApprovalApiRetrofitHelper.retrieveOrganizationApproval(context, cb, false));
        assertEquals(4, company.get(0).status);
        List<ReportDetailResponse.HistoryEntity> history =
                ((ReportDetailResponse) ok(cb -> ReportApiRetrofitHelper.retrieveReportDetail(context, id, cb))).getHistory();
        // The last two history entries come in call order: approval, then reimbursement with its
        // date.
        assertEquals("Reimbursed on 2024-04-01", history.get(history.size() - 1).getDescription());
        assertEquals("Approved", history.get(history.size() - 2).getDescription());
    }

    @Test
    public void approverIsNotifiedOfSubmission() {
        String id = submittedReport();
        login("mark", "mark123");
        // The submission created a notification for the approver, read after switching accounts.
        NotificationListResponse response = ok(cb -> NotificationApiRetrofitHelper.getNotifications(context, cb));
        Notification notification = response.getNotifications().get(0);
        assertEquals(id, notification.getReportId());
        // The notification carries the report's status at the time, 1 for submitted.
        assertEquals(1, notification.getStatus());
        assertTrue(notification.getMessage().startsWith("Jane Tan submitted"));
    }

    // --- currencies, exchange rates, attachments, directions

    @Test
    public void currencyListCreateUpdate() {
        login("mark", "mark123");
        List<Currency> currencies = ok(cb -> CurrencyApiRetrofitHelper.retrieveCurrency(context, cb));
        // Five currencies exist to start, with the base currency first.
        assertEquals(5, currencies.size());
        assertEquals("SGD", currencies.get(0).getCode());

        // AddEditNewCurrencyActivityNew's order: code, decimal places, symbol, format
        List<Currency> added = ok(cb -> CurrencyApiRetrofitHelper.createCurrency(context, "GBP", "2", "£", "1,234.56", cb));
        // Create returns the whole list, with the new currency last.
        Currency gbp = added.get(added.size() - 1);
        assertEquals("GBP", gbp.getCode());
        assertEquals("£", gbp.getSymbol());
        List<Currency> updated = ok(cb -> CurrencyApiRetrofitHelper.updateCurrency(context, gbp.getCurrencyId(), "GBP", "3", "£", "1,234.567", cb));
        assertEquals(3, updated.get(updated.size() - 1).getDecimalPlaces());
        // Update returns the list at the same size, 5 + 1 = 6, so it changes the entry in place
        // instead of adding one.
        assertEquals(6, updated.size());
    }

    @Test
    public void activeExchangeRateAndUnknownCurrency() {
        login("jane", "jane123");
        Double rate = ok(cb -> ExchangeRateApiRetrofitHelper.getActiveExchangeRateByCurrencyId(context, "cur-usd", cb));
        // The helper passes the rate as a Double, the same 1.35 set on the expense edit above.
        assertEquals(1.35, rate, 1e-9);
        // An unknown currency ID yields the helper's own fixed message rather than one from the
        // server.
        assertEquals("Can't retrieve exchange from server.",
                fails(cb -> ExchangeRateApiRetrofitHelper.getActiveExchangeRateByCurrencyId(context, "cur-xxx", cb)));
    }

    @Test
    public void attachmentUploadServeDelete() throws Exception {
        login("jane", "jane123");
        String expenseId = newExpense(null).getExpenseId();
        // The upload reads a real file, so the bytes are written to a temporary file first.
        File file = File.createTempFile("receipt", ".jpg");
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, 7, 8, 9};
        Files.write(file.toPath(), bytes);
        AttachedFile attached = new AttachedFile();
        attached.setFileUri(Uri.fromFile(file));
        attached.setType("image/jpg");
        attached.setPath(file.getPath());

        // The upload returns untyped data, converted to the expense detail through as.
        ExpenseDetail withFile = as(ok(cb -> AttachmentApiRetrofitHelper.uploadAttachment(context,
                Collections.singletonList(attached), expenseId, cb)), ExpenseDetail.class);
        assertTrue(withFile.isHasAttachment());
        Attachment attachment = withFile.getAttachments().get(0);
        assertEquals("image/jpg", attachment.getType());
        // The attachment URL is fetched directly to prove the server serves back exactly the
        // uploaded bytes.
        try (InputStream in = new URL(attachment.getUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        // Deletion takes a list of attachment IDs plus the expense ID and returns the updated
        // expense.
        ExpenseDetail without = as(ok(cb -> AttachmentApiRetrofitHelper.deleteAttachment(context,
                Collections.singletonList(attachment.getId()), expenseId, cb)), ExpenseDetail.class);
        assertTrue(without.getAttachments().isEmpty());
    }

    @Test
    public void directionsDecodedByPointsDecoder() {
        // Origin and destination are "lat,lng" strings; the result is converted below because the
        // helper passes it untyped.
        Object body = ok(cb -> DirectionApiRetrofitHelper.getDirection(context, "1.284,103.851", "1.3644,103.9915",
                "YOUR_DIRECTIONS_API_KEY", "0", "metric", cb));
        DirectionApiResponse response = as(body, DirectionApiResponse.class);
        // Holds the decoder's three outputs: polyline, distance in metres, and distance text.
        Object[] done = new Object[3];
        new PointsDecoder((line, distance, text) -> {
            done[0] = line;
            done[1] = distance;
            done[2] = text;
        }).execute(response.getRoutes());
        // The decoder is started with execute and reports through its listener, so the test waits
        // for the polyline to arrive.
        waitFor(() -> done[0] != null);
        List<LatLng> points = ((PolylineOptions) done[0]).getPoints();
        // The decoded line starts at the origin's latitude and ends at the destination's
        // longitude, within 1e-5.
        assertEquals(1.284, points.get(0).latitude, 1e-5);
        assertEquals(103.9915, points.get(points.size() - 1).longitude, 1e-5);
        int metres = (Integer) done[1];
        // The distance handed to the listener is the first leg's distance value, not one computed
        // from the points.
        assertEquals(response.getRoutes().get(0).getLegs().get(0).getDirectoryDistance().getValue(), metres);
        // A loose range keeps the check valid if the route changes slightly.
        assertTrue("distance " + metres, metres > 15000 && metres < 21000);
        // The text form ends in " km", as asked for with the metric unit.
        assertTrue(((String) done[2]).endsWith(" km"));
    }

    @Test
    public void reportDeleteRemovesTheReport() {
        login("jane", "jane123");
        String id = ((Report) ok(cb -> ReportApiRetrofitHelper.createReport(context, "Trip to KL", "2024-03-01", "2024-03-31", "Sales visit", cb))).getReportId();
        // the path starts from the host, as the other /api/... report calls do, whatever the base URL's path
        assertEquals("/api/report/delete", RetrofitClient.get(context).create(ReportApi.class).deleteReportDetail("t", id).request().url().encodedPath());
        // Delete takes the organization ID as well, and its return value is not used.
        ok(cb -> ReportApiRetrofitHelper.deleteReportDetail(context, id, "org-demo", cb));
        // After deletion the report is gone, giving the same message as any unknown report ID.
        assertEquals("Report not found", fails(cb -> ReportApiRetrofitHelper.retrieveReportDetail(context, id, cb)));
    }

    // --- answers without data or with an error body that is not the envelope

    @Test
    public void successWithoutDataIsReportedAsFailure() throws Exception {
        // Every route replies 200 with both data and error null; the empty okRoute matches no
        // request path.
        answer(200, "{\"data\":null,\"error\":null}", "", "");
        // Each helper below must treat a 200 with no data as onFail, not as a success carrying
        // null and not as a connection failure.
        fails(cb -> ApprovalApiRetrofitHelper.retrieveApproval(context, cb, false));
        fails(cb -> ApprovalApiRetrofitHelper.retrieveOrganizationApproval(context, cb, true));
        fails(cb -> ApprovalApiRetrofitHelper.doApprovalProcess(context, "r-1", 3, null, null, null, null, null, cb));
        fails(cb -> ReportApiRetrofitHelper.retrieveReport(context, cb));
        fails(cb -> ExpenseApiRetrofitHelper.retrieveExpense(context, cb));
        fails(cb -> ExpenseApiRetrofitHelper.deleteExpense(context, "e-1", cb));
        fails(cb -> OrganizationRetrofitHelper.retrieveOrganization(context, "org-demo", cb));
        fails(cb -> OrganizationRetrofitHelper.retrieveCategories(context, "org-demo", cb));
        fails(cb -> OrganizationRetrofitHelper.retrieveApprover(context, cb));
        fails(cb -> CurrencyApiRetrofitHelper.retrieveCurrency(context, cb));
        fails(cb -> AuthenticationApiRetrofitHelper.fetchMemberDetail(context, cb));
        fails(cb -> AttachmentApiRetrofitHelper.deleteAttachment(context, Collections.singletonList("a-1"), "e-1", cb));
    }

    @Test
    public void errorBodyThatIsNotJsonIsReportedAsFailure() throws Exception {
        // Every route replies 502 with an HTML body, so helpers that try to read the error
        // envelope must still end in onFail.
        answer(502, "<html>Bad gateway</html>", "", "");
        fails(cb -> OrganizationRetrofitHelper.retrieveCategories(context, "org-demo", cb));
        fails(cb -> OrganizationRetrofitHelper.retrieveApprover(context, cb));
        fails(cb -> ReportApiRetrofitHelper.createReport(context, "Trip", "2024-03-01", "2024-03-31", "Visit", cb));
        fails(cb -> ReportApiRetrofitHelper.editReport(context, "Trip", "2024-03-01", "2024-03-31", "Visit", "r-1", null, null, cb));
        fails(cb -> ApprovalApiRetrofitHelper.doApprovalProcess(context, "r-1", 3, null, null, null, null, null, cb));
        fails(cb -> AuthenticationApiRetrofitHelper.fetchMemberConfiguration(context, cb));
    }

    // --- unknown ids

    @Test
    public void unknownIdsFail() {
        login("jane", "jane123");
        // Unknown report IDs give the server's own "Report not found" message.
        assertEquals("Report not found", fails(cb -> ReportApiRetrofitHelper.retrieveReportDetail(context, "no-such-report", cb)));
        // Unknown expense IDs give the shorter "Not Found" text instead, so the two helpers report
        // this case differently.
        assertEquals("Not Found", fails(cb -> ExpenseApiRetrofitHelper.retrieveExpenseDetail(context, "no-such-expense", cb)));
    }
}
