/*
 * Drives the approver's jobs end to end under Robolectric against the server that ServerTestCase
 * provides. The submitter account first creates and submits reports through the app's own Retrofit
 * helpers. The approver then signs in, opens Approvals with its To-do and History tabs and the
 * approval detail, and approves, rejects or records a reimbursement. Helpers share
 * ServerTestCase's context and server and the application's queue of started intents: follow
 * consumes the next intent and builds that activity, so intents must be taken in the order they
 * were started. The list helpers read only rows that are laid out as children, which the tall
 * screen qualifier lets every row be.
 */
package com.quavorio.eclaims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import com.quavorio.eclaims.models.ExpenseDetail;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.retrofithelper.ApprovalApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.AuthenticationApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.ExpenseApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.ReportApiRetrofitHelper;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.ui.activities.ApprovalActivity;
import com.quavorio.eclaims.ui.activities.ApprovalDetailActivity;
import com.quavorio.eclaims.ui.activities.ExpenseDetailActivity;
import com.quavorio.eclaims.ui.activities.NewDashboardActivity;
import com.quavorio.eclaims.ui.activities.RecordReimbursedActivityNew;
import com.quavorio.eclaims.ui.fragments.ApprovalFragment;
import com.quavorio.eclaims.ui.fragments.HistoryFragment;
import com.quavorio.eclaims.ui.fragments.ToDoFragment;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** A tall screen, so that every row of the short lists here is laid out. */
@Config(qualifiers = "h1000dp")
public class ApprovalJobsTest extends ServerTestCase {

    /** Runs one of the app's Retrofit helpers and returns what it hands to onSuccess. */
    private static Object await(Consumer<ServerResponseCallback> call) {
        // A one-slot array lets the anonymous callback hand its result out. onSuccess must deliver
        // a non-null value, or the wait below never sees a result.
        Object[] result = new Object[1];
        call.accept(new ServerResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                result[0] = o;
            }

            @Override
            public void onFail(String errorMessage) {
                // Either failure path throws AssertionError carrying the message it was given.
                throw new AssertionError(errorMessage);
            }

            @Override
            public void onConnectionFailure(String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        // Returns once waitFor sees the stored value. Callers cast it to the type the helper
        // delivers, e.g. Report from createReport.
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /** Jane creates a report with one 42.50 expense and submits it to her approver (mark). */
    private String submitAsJane(String title) {
        // Logs in as the submitter first, so the following helper calls run as that account.
        await(cb -> AuthenticationApiRetrofitHelper.doLogin(context, "demo", "jane", "jane123", "test-device", cb));
        Report report = (Report) await(cb -> ReportApiRetrofitHelper.createReport(context, title, "2024-03-01", "2024-03-05", "Visit", cb));
        await(cb -> ExpenseApiRetrofitHelper.createExpense(context, report.getReportId(), "42.50", null, "2024-03-02", null, "Lunch",
                "cur-sgd", "cat-meals", null, new ArrayList<>(), null, null, "create", cb));
        // Step code 1 is the submission; approveAndReject sends codes 3 and 2 through the same
        // helper.
        await(cb -> ApprovalApiRetrofitHelper.doApprovalProcess(context, report.getReportId(), 1, null, null, null, null, null, cb));
        DataUtils.removeAccessToken(context); // signed out, so that signIn waits for the next login's token
        return report.getReportId();
    }

    /**
     * Removes the next started intent from the application's queue, checks that it targets the
     * expected class and builds that activity from it, so the activity gets exactly the extras the
     * app put in.
     */
    private static <T extends Activity> T follow(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static RecyclerView list(FragmentActivity activity) {
        // findViewById returns the first match in the hierarchy, so on a screen with tabs this is
        // the first tab's list.
        return activity.findViewById(R.id.approval_recyclerview);
    }

    /** The view of one tab (ToDoFragment, HistoryFragment) of the Approvals screen. */
    private static View page(ApprovalActivity approvals, Class<? extends Fragment> tab) {
        // The tabs are child fragments of the fragment in fragment_container_view, so they are
        // searched in its child fragment manager, not in the activity's.
        Fragment parent = approvals.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView();
        }
        throw new AssertionError(tab.getSimpleName() + " is not shown");
    }

    /** Titles of the rows a list shows, or none when it shows its no-data layout. */
    private static List<String> titles(View page) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = page.findViewById(R.id.approval_recyclerview);
        // A hidden list, where the fragment shows its no-data layout, counts as empty.
        if (list.getVisibility() != View.VISIBLE) return titles;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.report_title);
            TextView status = list.getChildAt(i).findViewById(R.id.report_status);
            titles.add(title.getText() + ": " + status.getText());
        }
        // Sorted, so comparisons do not depend on the server's order: rows "Team lunch: Rejected"
        // and "Client visit: Approved" compare as ["Client visit: Approved", "Team lunch:
        // Rejected"].
        Collections.sort(titles);
        return titles;
    }

    /** Taps the list's filter button and picks an option. */
    private static void filter(View page, String option) {
        // The filter button opens the options dialog that choose then reads.
        page.findViewById(R.id.filter).performClick();
        choose(option);
    }

    /** Pulls the list down: the SwipeRefreshLayout tells its listener, as on a device. */
    private static void pullToRefresh(View page) throws ReflectiveOperationException {
        // Reads SwipeRefreshLayout's private listener by reflection and calls onRefresh directly,
        // so the app's refresh runs without a drag gesture and without the spinner being set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.findViewById(R.id.srl_approval))).onRefresh();
    }

    /**
     * Approves one report (code 3) and rejects the other (code 2) with a reason, as whichever
     * account's token is current, so callers sign in as the approver first.
     */
    private void approveAndReject(String approve, String reject) {
        await(cb -> ApprovalApiRetrofitHelper.doApprovalProcess(context, approve, 3, null, null, null, null, null, cb));
        await(cb -> ApprovalApiRetrofitHelper.doApprovalProcess(context, reject, 2, "Too high", null, null, null, null, cb));
    }

    /**
     * Reads a TextView of a laid-out child by position, so row 0 is the top visible row.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Signs in as the approver and opens Approvals as Home's widget and More's row do. */
    private ApprovalActivity openApprovals(int rows) {
        // signIn leaves a started dashboard intent in the queue; approvals clears it before
        // building the screen.
        signIn("mark", "mark123");
        return approvals(rows).get();
    }

    private ActivityController<ApprovalActivity> approvals(int rows) {
        // Clears intents queued by earlier steps, so a later follow sees only intents started from
        // this screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<ApprovalActivity> approvals = Robolectric.buildActivity(ApprovalActivity.class,
                new Intent(context, ApprovalActivity.class)).setup();
        // Waits on the first approval list until it has exactly the expected number of rows, which
        // also gives the fetch time to finish.
        waitFor(() -> list(approvals.get()).getChildCount() == rows);
        return approvals;
    }

    /** Taps a To-do row and waits for the approval detail to load. */
    private ApprovalDetailActivity openDetail(ApprovalActivity approvals, int row) {
        // Tapping the row starts ApprovalDetailActivity, and follow builds it from that intent.
        list(approvals).getChildAt(row).performClick();
        ApprovalDetailActivity detail = follow(ApprovalDetailActivity.class);
        // The detail counts as loaded once its expense list has at least one row.
        waitFor(() -> detail.findViewById(R.id.rv_expense) != null
                && ((RecyclerView) detail.findViewById(R.id.rv_expense)).getChildCount() > 0);
        return detail;
    }

    /** Opens the approval detail of a report as a list row does and waits for it to load. */
    private ApprovalDetailActivity detailOf(String reportId) {
        // Builds the detail directly with the report id under the extra DATA, without going
        // through the list. The status text turning non-empty marks the end of the load.
        Intent intent = new Intent(context, ApprovalDetailActivity.class).putExtra("DATA", reportId);
        ApprovalDetailActivity detail = Robolectric.buildActivity(ApprovalDetailActivity.class, intent).setup().get();
        waitFor(() -> !text(detail, R.id.tv_report_status).isEmpty());
        return detail;
    }

    /** Taps an option of the MoreOptionsDialog on screen. */
    private static void choose(String option) {
        // Searches the latest dialog's window for its options ListView.
        ListView options = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        List<Object> offered = new ArrayList<>();
        // Items are compared with equals against the option text. When nothing matches, every
        // offered item is collected into the error, e.g. "Approved is not among [All, Rejected]".
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (option.equals(options.getAdapter().getItem(i))) {
                // performItemClick with a null view still calls the list's item click listener
                // with that position and id.
                options.performItemClick(null, i, i);
                return;
            }
            offered.add(options.getAdapter().getItem(i));
        }
        throw new AssertionError(option + " is not among " + offered);
    }

    /** Types a reason into the FeedBackDialog on screen and confirms it. */
    private static void giveReason(String reason) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(reason);
        // Confirms and then idles the main looper, so the dialog's click handling, such as the
        // empty-reason toast, has run before the caller asserts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The approver reaches Approvals in two ways, the Home pending-approval widget and the first
     * row of the More tab, and both must start ApprovalActivity.
     */
    @Test
    public void homeWidgetAndMoreRowOpenToDoListOfSubmittedReports() {
        submitAsJane("Client visit");
        signIn("mark", "mark123");
        NewDashboardActivity home = follow(NewDashboardActivity.class);
        waitFor(() -> home.findViewById(R.id.pending_approval_layout) != null);
        home.findViewById(R.id.pending_approval_layout).performClick();
        ApprovalActivity approvals = follow(ApprovalActivity.class);
        waitFor(() -> list(approvals).getChildCount() == 1);
        // The row shows the title, the status text and the submitter's full name.
        assertEquals("Client visit", rowText(list(approvals), 0, R.id.report_title));
        assertEquals("Submitted", rowText(list(approvals), 0, R.id.report_status));
        assertEquals("Jane Tan", rowText(list(approvals), 0, R.id.tv_submitter_name));

        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.more_options);
        // The More list is filled after the tab switch, so its first row is tapped only once the
        // list has children.
        waitFor(() -> home.findViewById(R.id.rv_more) != null && ((RecyclerView) home.findViewById(R.id.rv_more)).getChildCount() > 0);
        ((RecyclerView) home.findViewById(R.id.rv_more)).getChildAt(0).performClick();
        // The second path is only checked to start the same screen.
        follow(ApprovalActivity.class);
    }

    @Test
    public void detailShowsExpensesOpeningReadOnlyAndHistory() {
        submitAsJane("Client visit");
        ApprovalDetailActivity detail = openDetail(openApprovals(1), 0);
        assertEquals("Client visit", text(detail, R.id.tv_report_title));
        assertEquals("Submitted", text(detail, R.id.tv_report_status));
        RecyclerView expenses = detail.findViewById(R.id.rv_expense);
        assertEquals("Meals", ((TextView) expenses.getChildAt(0).findViewById(R.id.expense_title)).getText().toString());
        assertEquals("SGD 42.50", ((TextView) expenses.getChildAt(0).findViewById(R.id.expense_amount)).getText().toString());

        // Opening an expense from an approval passes ONLY_REMOVE as MODELFLAG. peek leaves the
        // intent queued for follow.
        expenses.getChildAt(0).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals((int) Constants.ONLY_REMOVE, open.getIntExtra("MODELFLAG", -1));
        ExpenseDetailActivity expense = follow(ExpenseDetailActivity.class);
        waitFor(() -> text(expense, R.id.tv_expense_cost).contains("42.50"));
        // The expense screen opened this way hides its edit button once the amount has loaded.
        assertEquals(View.GONE, expense.findViewById(R.id.btn_edit).getVisibility());

        detail.findViewById(R.id.tv_history).performClick();
        waitFor(() -> detail.findViewById(R.id.rv_expense_history) != null
                && ((RecyclerView) detail.findViewById(R.id.rv_expense_history)).getChildCount() > 0);
        RecyclerView history = detail.findViewById(R.id.rv_expense_history);
        // The last history row shows Submitted, the state the report was left in.
        assertEquals("Submitted", ((TextView) history.getChildAt(history.getChildCount() - 1).findViewById(R.id.tv_expense_status)).getText().toString());
    }

    @Test
    public void approveMovesReportToApproved() {
        String id = submitAsJane("Client visit");
        ApprovalDetailActivity detail = openDetail(openApprovals(1), 0);
        // The left button approves: the detail finishes and a Success toast shows.
        detail.findViewById(R.id.btn_left).performClick();
        waitFor(detail::isFinishing);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // A fresh detail of the same id reads the new status from the server, and there the
        // approve button is hidden.
        ApprovalDetailActivity again = detailOf(id);
        assertEquals("Approved", text(again, R.id.tv_report_status));
        assertEquals(View.GONE, again.findViewById(R.id.btn_left).getVisibility());
    }

    @Test
    public void approveRefusedByServerShowsItsMessageAndKeepsReject() {
        String id = submitAsJane("Client visit");
        ApprovalDetailActivity detail = openDetail(openApprovals(1), 0);
        // The report is rejected on the server while the detail is open, so the detail's own
        // approve request is refused. The toast carries the server's message, the screen stays
        // open and the reject button (btn_mid) stays shown.
        await(cb -> ApprovalApiRetrofitHelper.doApprovalProcess(context, id, 2, "Too high", null, null, null, null, cb));
        detail.findViewById(R.id.btn_left).performClick();
        waitFor(() -> "Report 'Client visit' is rejected".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_mid).getVisibility());
    }

    @Test
    public void rejectNeedsReasonAndMovesReportToRejected() {
        String id = submitAsJane("Client visit");
        ApprovalDetailActivity detail = openDetail(openApprovals(1), 0);
        detail.findViewById(R.id.btn_mid).performClick();
        // The dialog refuses an empty reason with a toast, and the detail stays open.
        giveReason("");
        assertEquals("Enter Reason for reject", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        detail.findViewById(R.id.btn_mid).performClick();
        giveReason("Receipt missing");
        waitFor(detail::isFinishing);
        // The status is read again from a fresh detail rather than from the closed one.
        ApprovalDetailActivity again = detailOf(id);
        assertEquals("Rejected", text(again, R.id.tv_report_status));
        again.findViewById(R.id.tv_history).performClick();
        waitFor(() -> again.findViewById(R.id.rv_expense_history) != null
                && ((RecyclerView) again.findViewById(R.id.rv_expense_history)).getChildCount() > 0);
        RecyclerView history = again.findViewById(R.id.rv_expense_history);
        // Any history row carrying the reason counts, because its position is not fixed.
        boolean shown = false;
        for (int i = 0; i < history.getChildCount(); i++) {
            shown |= ((TextView) history.getChildAt(i).findViewById(R.id.tv_expense_reason)).getText().toString().contains("Receipt missing");
        }
        assertTrue(shown);
    }

    @Test
    public void recordReimbursementOfApprovedReport() {
        String id = submitAsJane("Client visit");
        openApprovals(1);
        // Approval (code 3) is sent by a helper call after the list has loaded. The detail is
        // opened fresh, so it shows Approved and offers Reimburse in its more-options dialog.
        await(cb -> ApprovalApiRetrofitHelper.doApprovalProcess(context, id, 3, null, null, null, null, null, cb));
        ApprovalDetailActivity detail = detailOf(id);
        detail.findViewById(R.id.btn_moreOptions).performClick();
        choose(context.getString(R.string.reimburse));
        RecordReimbursedActivityNew reimburse = follow(RecordReimbursedActivityNew.class);
        assertEquals("Jane Tan", text(reimburse, R.id.tv_submitter));
        ((EditText) reimburse.findViewById(R.id.edt_reference_number)).setText("TX-77");
        // The toolbar action sends the reimbursement with reference TX-77, and the screen finishes
        // on success.
        reimburse.findViewById(R.id.toolbar_select).performClick();
        waitFor(reimburse::isFinishing);
        assertEquals(context.getString(R.string.report_reimbursed_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("Reimbursed", text(detailOf(id), R.id.tv_report_status));
    }

    @Test
    public void toDoListFiltersSearchesRefreshesAndShowsCompanyReports() throws Exception {
        // With three submitted reports, one approved and one rejected on the server, a pull to
        // refresh must show all three with their new statuses.
        String visit = submitAsJane("Client visit");
        String lunch = submitAsJane("Team lunch");
        submitAsJane("Taxi fares");
        View toDo = page(openApprovals(3), ToDoFragment.class);
        approveAndReject(visit, lunch);
        pullToRefresh(toDo);
        waitFor(() -> titles(toDo).equals(Arrays.asList("Client visit: Approved", "Taxi fares: Submitted", "Team lunch: Rejected")));

        // The Approved filter narrows the list to one row and puts the filter's name in the
        // toolbar title.
        filter(toDo, "Approved");
        waitFor(() -> titles(toDo).equals(Collections.singletonList("Client visit: Approved")));
        assertEquals("Approved", ((TextView) toDo.findViewById(R.id.toolbar_title)).getText().toString());

        filter(toDo, "All");
        ((EditText) toDo.findViewById(R.id.edt_search)).setText("TAXI");
        waitFor(() -> titles(toDo).equals(Collections.singletonList("Taxi fares: Submitted")));

        // The company-wide option is expected to show the same three rows here.
        filter(toDo, "All Company Reports");
        waitFor(() -> titles(toDo).size() == 3);
        // the company-wide list is searched as well
        ((EditText) toDo.findViewById(R.id.edt_search)).setText("TAXI");
        waitFor(() -> titles(toDo).equals(Collections.singletonList("Taxi fares: Submitted")));
    }

    @Test
    public void cancelClearsTheSearchOnTheFirstTap() {
        submitAsJane("Client visit");
        ApprovalActivity approvals = openApprovals(1);
        ((TabLayout) approvals.findViewById(R.id.tabLayout)).getTabAt(1).select();
        for (View tab : Arrays.asList(page(approvals, ToDoFragment.class), page(approvals, HistoryFragment.class))) {
            EditText search = tab.findViewById(R.id.edt_search);
            search.setText("visit");
            tab.findViewById(R.id.txt_cancel).performClick();
            // Idles so the cancel's text change has been handled before the field is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", search.getText().toString());
        }
    }

    @Test
    public void historyTabWithoutStoredPrivilegesLeavesReimbursedOut() {
        String visit = submitAsJane("Client visit");
        String lunch = submitAsJane("Team lunch");
        signIn("mark", "mark123");
        // Both reports get approval code 3. Lunch then gets code 4, after which the History tab is
        // expected to show only the visit.
        for (String id : Arrays.asList(visit, lunch)) {
            await(cb -> ApprovalApiRetrofitHelper.doApprovalProcess(context, id, 3, null, null, null, null, null, cb));
        }
        await(cb -> ApprovalApiRetrofitHelper.doApprovalProcess(context, lunch, 4, null, null, null, null, null, cb));
        // With the stored user_data gone, the Approvals screen opens without the stored account
        // and its privileges.
        PreferenceUtils.deletePreferenceKey(context, "user_data");
        ApprovalActivity approvals = approvals(2).get();
        ((TabLayout) approvals.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View history = page(approvals, HistoryFragment.class);
        waitFor(() -> titles(history).equals(Collections.singletonList("Client visit: Approved")));
    }

    @Test
    public void closingApprovalsBeforeTheListsArriveShowsNothing() {
        submitAsJane("Client visit");
        signIn("mark", "mark123");
        ActivityController<ApprovalActivity> approvals = approvals(1);
        // Pause and resume send the list requests again. The test passes if the answers, given 1.5
        // s to arrive after the destroy, raise nothing.
        approvals.pause().resume(); // the to-do and history lists are fetched again
        approvals.pause().stop().destroy(); // Back before they arrive
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** ApprovalFragment (hosted by no screen today) in the Approvals screen's container. */
    @Test
    public void approvalListRefiltersErasedSearchAndComesBackFromBackStack() {
        submitAsJane("Client visit");
        submitAsJane("Team lunch");
        ApprovalActivity approvals = openApprovals(2);
        // ApprovalFragment replaces the container's content directly, committed at once so its
        // view exists for the waits.
        ApprovalFragment fragment = ApprovalFragment.newInstance();
        approvals.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_view, fragment).commitNow();
        waitFor(() -> titles(fragment.getView()).size() == 2);
        EditText search = fragment.getView().findViewById(R.id.edt_search);
        search.setText("lunch");
        waitFor(() -> titles(fragment.getView()).equals(Collections.singletonList("Team lunch: Submitted")));
        // Deleting the text in place goes through the text-change path, and both rows must come
        // back.
        search.getText().delete(0, search.length()); // backspace, not cancel
        waitFor(() -> titles(fragment.getView()).size() == 2);

        // Replacing the fragment with an empty one on the back stack and popping it destroys and
        // recreates its view, so the list must be filled again in the new view.
        approvals.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_view, new Fragment()).addToBackStack(null).commit();
        approvals.getSupportFragmentManager().executePendingTransactions();
        approvals.getSupportFragmentManager().popBackStackImmediate();
        waitFor(() -> titles(fragment.getView()).size() == 2);
    }

    @Test
    public void historyTabListsHandledReportsWithFilterAndSearch() {
        String visit = submitAsJane("Client visit");
        String lunch = submitAsJane("Team lunch");
        submitAsJane("Taxi fares");
        signIn("mark", "mark123");
        // The approver handles two of the three reports before opening Approvals, so History lists
        // only those two while To-do still shows three rows.
        approveAndReject(visit, lunch);
        ApprovalActivity approvals = approvals(3).get();
        ((TabLayout) approvals.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View history = page(approvals, HistoryFragment.class);
        waitFor(() -> titles(history).equals(Arrays.asList("Client visit: Approved", "Team lunch: Rejected")));

        // Rejected narrows History to the rejected report.
        filter(history, "Rejected");
        waitFor(() -> titles(history).equals(Collections.singletonList("Team lunch: Rejected")));

        filter(history, "All");
        ((EditText) history.findViewById(R.id.edt_search)).setText("visit");
        waitFor(() -> titles(history).equals(Collections.singletonList("Client visit: Approved")));
        // Clearing the search keeps the waiting report out of the History tab.
        ((EditText) history.findViewById(R.id.edt_search)).setText("");
        waitFor(() -> titles(history).equals(Arrays.asList("Client visit: Approved", "Team lunch: Rejected")));

        // The company-wide History also holds the two handled reports and can be searched in the
        // same way.
        filter(history, "All Company Reports");
        waitFor(() -> titles(history).size() == 2);
        ((EditText) history.findViewById(R.id.edt_search)).setText("visit");
        waitFor(() -> titles(history).equals(Collections.singletonList("Client visit: Approved")));
    }

    /** Status texts of the report rows a list shows. */
    private static List<String> statuses(RecyclerView list) {
        // Unlike titles, keeps the row order and reads every child whatever the list's visibility.
        List<String> statuses = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            statuses.add(((TextView) list.getChildAt(i).findViewById(R.id.report_status)).getText().toString());
        }
        return statuses;
    }

    @Test
    public void newStatusShowsInApprovalListsAndSubmittersHomeAndReportTab() {
        submitAsJane("Client visit");
        signIn("mark", "mark123");
        ActivityController<ApprovalActivity> approvals = approvals(1);
        list(approvals.get()).getChildAt(0).performClick();
        ApprovalDetailActivity detail = follow(ApprovalDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_report_status).equals("Submitted"));
        // Approvals is stopped while the detail approves, then restarted; on resume it must show
        // Approved without a pull to refresh.
        approvals.pause().stop();
        detail.findViewById(R.id.btn_left).performClick();
        waitFor(detail::isFinishing);
        approvals.restart().resume();
        waitFor(() -> statuses(list(approvals.get())).equals(Collections.singletonList("Approved")));

        // Removing the token makes signIn as the submitter wait for the new login, and clearing
        // the queue lets follow find the new dashboard.
        DataUtils.removeAccessToken(context);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        signIn("jane", "jane123");
        NewDashboardActivity home = follow(NewDashboardActivity.class);
        waitFor(() -> home.findViewById(R.id.report) != null);
        // Tapping the first view with id report makes the Home list show the report as Approved.
        // Selecting the report item of the bottom navigation must then show the same status in the
        // Report tab.
        home.findViewById(R.id.report).performClick();
        waitFor(() -> statuses(home.findViewById(R.id.home_recyclerview)).equals(Collections.singletonList("Approved")));
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.report);
        waitFor(() -> home.findViewById(R.id.report_recyclerview) != null
                && statuses(home.findViewById(R.id.report_recyclerview)).equals(Collections.singletonList("Approved")));
    }
}
