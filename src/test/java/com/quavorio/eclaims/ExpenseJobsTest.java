/*
 * Drives the expense screens end to end under Robolectric against a test server. Each test signs
 * in, seeds expenses and reports through the app's own Retrofit helpers, and then works the
 * dashboard list, the create and edit form with its pickers, the detail screen and the receipt
 * scanner. It then reads the stored state back through the same helpers. Helpers block on
 * callbacks by polling a flag or one-element array with waitFor. Picker screens are built from the
 * intent their host started, and their results return through a Parcel.
 */
package com.quavorio.eclaims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.quavorio.eclaims.adapters.ExpenseAdapter;
import com.quavorio.eclaims.models.Expense;
import com.quavorio.eclaims.utilities.tool.ImageUtils;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.models.AttachedFile;
import com.quavorio.eclaims.models.ExpenseDetail;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.models.Tax;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.retrofithelper.AttachmentApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.ExpenseApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.ReportApiRetrofitHelper;
import com.quavorio.eclaims.ui.activities.CalendarActivity;
import com.quavorio.eclaims.ui.activities.ExpenseDetailActivity;
import com.quavorio.eclaims.ui.activities.NewDashboardActivity;
import com.quavorio.eclaims.ui.activities.ReceiptActivity;
import com.quavorio.eclaims.ui.activities.SaveExpenseActivity;
import com.quavorio.eclaims.ui.activities.SelectItemActivityNew;
import com.quavorio.eclaims.ui.activities.SelectReportActivity;
import com.quavorio.eclaims.ui.activities.SelectTaxActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.quavorio.eclaims.ui.activities.CreateReceiptActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Tests share the dashboard controller, activity and list that openExpenseTab sets, so
 * refreshList, openDetail and the swipe helpers may only run after it, or after a test assigns
 * list itself.
 */
public class ExpenseJobsTest extends ServerTestCase {

    /**
     * Kept so tests can pause and resume the dashboard, which makes it fetch its list again, or
     * destroy it while a fetch is still pending.
     */
    private ActivityController<NewDashboardActivity> dashboardController;
    private NewDashboardActivity dashboard;
    /**
     * The dashboard's expense RecyclerView; scanReceiptCreatesExpenseShownInList points it at the
     * dashboard it builds itself.
     */
    private RecyclerView list;

    /** FileProvider keeps the first test's storage folders in a static cache; each test has its own, as after a fresh install. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // The field is private and static, so it is read by reflection with a null receiver; if it
        // is absent, getDeclaredField throws and setup fails for every test.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Stores an expense through the app's own helper and returns the server's answer. */
    private JsonObject addExpense(String categoryId, String amount, String reportId) {
        // A one-element array lets the lambda store the reply, because a local captured by a
        // lambda must be effectively final; waitFor polls until the callback has filled it.
        JsonObject[] out = new JsonObject[1];
        // Apart from category, amount and report, the values are fixed: the description Team lunch
        // and currency cur-sgd, which later list and detail assertions expect; a null report
        // leaves the expense unreported.
        ExpenseApiRetrofitHelper.createExpense(context, reportId, amount, "", "2026-03-05", "1.0", "Team lunch", "cur-sgd", categoryId, null,
                new ArrayList<>(), "", "", "create", new Callback(o -> out[0] = new Gson().toJsonTree(o).getAsJsonObject()));
        waitFor(() -> out[0] != null);
        return out[0];
    }

    /** The signed-in member's expenses as the server lists them. */
    private List<JsonObject> myExpenses() {
        // Rows are added inside the callback, and a separate done flag marks arrival, because an
        // empty server list leaves out empty and emptiness cannot show that the answer came.
        List<JsonObject> out = new ArrayList<>();
        boolean[] done = new boolean[1];
        ExpenseApiRetrofitHelper.retrieveExpense(context, new Callback(o -> {
            new Gson().toJsonTree(o).getAsJsonArray().forEach(e -> out.add(e.getAsJsonObject()));
            done[0] = true;
        }));
        waitFor(() -> done[0]);
        return out;
    }

    private ExpenseDetail detail(String expenseId) {
        ExpenseDetail[] out = new ExpenseDetail[1];
        // The cast expects retrieveExpenseDetail to answer with an ExpenseDetail; any other type
        // throws ClassCastException inside the callback and out stays null.
        ExpenseApiRetrofitHelper.retrieveExpenseDetail(context, expenseId, new Callback(o -> out[0] = (ExpenseDetail) o));
        waitFor(() -> out[0] != null);
        return out[0];
    }

    /**
     * Adapts the app's three-way server callback to a single success lambda; both failure paths
     * throw AssertionError with the server's message instead of leaving the awaited result unset.
     */
    private static class Callback implements ServerResponseCallback {
        private final java.util.function.Consumer<Object> success;

        Callback(java.util.function.Consumer<Object> success) {
            this.success = success;
        }

        @Override
        public void onSuccess(Object o) {
            success.accept(o);
        }

        @Override
        public void onFail(String errorMessage) {
            throw new AssertionError(errorMessage);
        }

        @Override
        public void onConnectionFailure(String errorMessage) {
            // Connection failures are turned into assertion errors too, so an unreachable test
            // server surfaces with its own message.
            throw new AssertionError(errorMessage);
        }
    }

    /** Creates a report through the app's own helper and returns its id. */
    private String addReport(String title) {
        String[] out = new String[1];
        // The reply is cast to Report, and only its id is kept; tests compare that id with the
        // report stored on an expense.
        ReportApiRetrofitHelper.createReport(context, title, "2026-03-01", "2026-03-31", "", new Callback(o -> out[0] = ((Report) o).getReportId()));
        waitFor(() -> out[0] != null);
        return out[0];
    }

    /** Lays the list out and clicks the first row showing the text. */
    private static void clickRow(RecyclerView list, String text) {
        // Layout comes first because findViewHolderForAdapterPosition returns null for positions
        // that are not bound, and a row outside the fixed 1080 by 1920 box would make the lookup
        // below throw NullPointerException.
        layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches text containing the query, ignoring case, so the first
            // row that contains it wins, e.g. "Meals" matches a row whose title is Meals.
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                row.performClick();
                return;
            }
        }
        // With no matching row the search fails, naming the text, rather than silently clicking
        // nothing.
        throw new AssertionError("no row shows " + text);
    }

    private static void layOut(View view) {
        // EXACTLY specs force a 1080 by 1920 pixel box whatever the view's layout params are, so
        // rows bind even for a list that was never laid out on screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Clicks the view, starts the screen it opens for a result, and returns that screen. */
    private static <T extends Activity> T open(Activity host, int viewId, Class<T> expected) {
        host.findViewById(viewId).performClick();
        // Peek leaves the request queued; returnResult later takes it with
        // getNextStartedActivityForResult to match the result to its request code.
        Intent started = shadowOf(host).peekNextStartedActivityForResult().intent;
        // Fails when the click started a different screen, showing both class names.
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // setup() runs create, start and resume and makes the window visible, so the picker loads
        // its rows as it would on screen.
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    /** Hands the finished screen's result back to the host, through a Parcel as Android does. */
    private static void returnResult(Activity host, Activity finished) {
        // The picker must already have called finish(); otherwise its result intent might still be
        // incomplete.
        assertTrue(finished.isFinishing());
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back rebuilds every extra from bytes. Code
        // that passes live objects between screens, or extras that cannot be parcelled, fails here
        // as it would across processes.
        shadowOf(finished).getResultIntent().writeToParcel(parcel, 0);
        // Rewinds to the start; otherwise createFromParcel would begin reading at the end of the
        // written data.
        parcel.setDataPosition(0);
        // The host receives the request intent it started, the picker's result code and the
        // rebuilt data, which is the order onActivityResult gets them in.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), Intent.CREATOR.createFromParcel(parcel));
        // The Parcel goes back to the pool only after createFromParcel has finished reading it.
        parcel.recycle();
        waitFor(() -> true);
    }

    /** The text colour of the list row showing the text, after a layout pass. */
    private static int rowTextColor(RecyclerView list, String text) {
        layOut(list);
        // Walks the laid-out children, not adapter positions, so it reads rows as currently bound,
        // e.g. a recycled view re-bound after a search filter.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.selection_text);
            // contentEquals compares by characters, so a styled CharSequence from getText still
            // matches a plain String.
            if (text.contentEquals(name.getText())) return name.getCurrentTextColor();
        }
        throw new AssertionError("no row shows " + text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs in as jane and opens the dashboard's Expense tab. */
    private void openExpenseTab() {
        // The dashboard is built from the intent that sign-in left queued on the application, so
        // it starts as it would after logging in.
        signIn("jane", "jane123");
        dashboardController = Robolectric.buildActivity(NewDashboardActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        dashboard = dashboardController.get();
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.expense);
        // The tab's list view only exists after the tab is selected, so its id is polled rather
        // than read at once.
        waitFor(() -> dashboard.findViewById(R.id.expense_recyclerview) != null);
        list = dashboard.findViewById(R.id.expense_recyclerview);
    }

    /** Refetches the list as a pull does and waits for the given number of rows. */
    private void refreshList(int rows) {
        // Calls the layout's refresh listener directly, without simulating a drag gesture.
        pullToRefresh(dashboard.findViewById(R.id.srl_expense));
        // Waits for an exact count, e.g. 2 after two addExpense calls, so a stale or partial list
        // does not satisfy the wait.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    /** Taps the list row showing the text and opens the detail screen it starts. */
    private ExpenseDetailActivity openDetail(String text) {
        clickRow(list, text);
        // The row click only queues an intent; building the activity from that intent is what runs
        // the detail screen.
        ExpenseDetailActivity detail = Robolectric.buildActivity(ExpenseDetailActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // The screen counts as loaded once the status text is filled and the latest dialog exists
        // and is no longer showing, so fields are not read before the server answer.
        waitFor(() -> !text(detail, R.id.tv_expense_status).isEmpty() && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        return detail;
    }

    /** Picks an entry of the options or filter dialog that is showing. */
    private static void chooseOption(String option) {
        // The first child of the dialog's content view is taken as its ListView; a dialog laid out
        // another way fails with ClassCastException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (options.getAdapter().getItem(i).equals(option)) {
                // A null view is enough for the dialog's item listener, which gets the position
                // and an id equal to it.
                options.performItemClick(null, i, i);
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /**
     * Presses the positive button of the latest dialog, which must be an androidx AlertDialog, or
     * the cast fails.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        layOut(list);
        // Throws NullPointerException when the position is still not bound after the layout pass.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** A pull on the list, as SwipeRefreshLayout reports it to its listener. */
    private static void pullToRefresh(SwipeRefreshLayout layout) {
        // SwipeRefreshLayout exposes no getter for its listener, so mListener is read by
        // reflection; only reflection errors are rethrown as AssertionError.
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void listShowsExpensesFromServerAndEmptyView() {
        openExpenseTab();
        // Before any expense is added, the empty-state layout must show.
        waitFor(() -> dashboard.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);

        addExpense("cat-meals", "12.5", null);
        refreshList(1);
        // Row text comes from addExpense's values: cat-meals shows as Meals, 12.5 in cur-sgd
        // formats as "SGD 12.50", and no report shows Unreported.
        assertEquals("Meals", rowText(list, 0, R.id.expense_title));
        assertEquals("SGD 12.50", rowText(list, 0, R.id.expense_amount));
        assertEquals("05 Mar 2026", rowText(list, 0, R.id.expense_date));
        assertEquals("Unreported", rowText(list, 0, R.id.expense_status));
    }

    @Test
    public void closingTheExpenseTabBeforeItsListArrivesShowsNothing() {
        openExpenseTab();
        addExpense("cat-meals", "12.5", null);
        dashboardController.pause().resume(); // the list is fetched again
        // Destroys the screen while the refetch started by resume may still be pending.
        dashboardController.pause().stop().destroy();
        // Waits about 1.5 seconds of wall-clock time, so a late reply can reach the destroyed
        // screen; the test passes if nothing throws meanwhile.
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** The Expense tab's add button, after signing in. */
    private SaveExpenseActivity openCreateScreen() {
        openExpenseTab();
        // The add button starts the form without requesting a result, so it is built from
        // getNextStartedActivity.
        dashboard.findViewById(R.id.add_expense).performClick();
        return Robolectric.buildActivity(SaveExpenseActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    @Test
    public void createRefusesMissingCategoryThenZeroAmount() {
        SaveExpenseActivity save = openCreateScreen();
        // toolbar_select saves the form. With no category chosen it is refused with the category
        // toast; once Meals is picked, the empty amount is refused next.
        save.findViewById(R.id.toolbar_select).performClick();
        assertEquals(context.getString(R.string.category_is_required), ShadowToast.getTextOfLatestToast());
        SelectItemActivityNew categories = open(save, R.id.relCategory, SelectItemActivityNew.class);
        clickRow(categories.findViewById(R.id.report_list_recycler_view), "Meals");
        returnResult(save, categories);
        save.findViewById(R.id.toolbar_select).performClick();
        assertEquals(context.getString(R.string.amount_is_required), ShadowToast.getTextOfLatestToast());
        // The form stays open after both refusals, so nothing was saved.
        assertFalse(save.isFinishing());
    }

    @Test
    public void createWithPdfFromFilePicker() throws Exception {
        SaveExpenseActivity save = openCreateScreen();
        SelectItemActivityNew categories = open(save, R.id.relCategory, SelectItemActivityNew.class);
        clickRow(categories.findViewById(R.id.report_list_recycler_view), "Meals");
        returnResult(save, categories);
        // Storage permissions are granted before tapping the camera layout, so the attach flow has
        // file access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        save.findViewById(R.id.layout_camera).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // Chooser entry 2 is taken to be the file picker; the ACTION_OPEN_DOCUMENT check below
        // confirms that mapping.
        waitFor(() -> shadowOf(save).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(save).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The picker answers with a file Uri to a freshly generated one-page PDF.
        shadowOf(save).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(onePagePdf())));
        assertEquals(View.VISIBLE, save.findViewById(R.id.ll_attachments).getVisibility());

        ((EditText) save.findViewById(R.id.et_amount)).setText("8");
        save.findViewById(R.id.toolbar_select).performClick();
        waitFor(save::isFinishing);
        // get(0) is the only expense this test creates; its first attachment must keep the PDF
        // MIME type.
        assertEquals("application/pdf", detail(myExpenses().get(0).get("expenseId").getAsString()).getAttachments().get(0).getType());
    }

    private java.io.File onePagePdf() throws java.io.IOException {
        // Written to the cache directory under a fixed name, so each call overwrites the previous
        // file.
        java.io.File pdf = new java.io.File(context.getCacheDir(), "invoice.pdf");
        // PDFBox's Android port must be initialised with a context before a document is built or
        // saved.
        PDFBoxResourceLoader.init(context);
        try (PDDocument document = new PDDocument()) {
            // A blank page of the default size is enough; try-with-resources closes the document
            // after saving.
            document.addPage(new PDPage());
            document.save(pdf);
        }
        return pdf;
    }

    /** In Japanese the picked date reads "05 3月 2026", which the server cannot read: it must go as yyyy-MM-dd. */
    @Test
    @Config(qualifiers = "ja")
    public void createExpenseWithPickersTaxReportAndCameraPhoto() throws Exception {
        SaveExpenseActivity save = openCreateScreen();
        // The report is created while the form is open; the report picker fetches later and so
        // finds exactly this one row.
        String reportId = addReport("March trip");

        SelectItemActivityNew categories = open(save, R.id.relCategory, SelectItemActivityNew.class);
        clickRow(categories.findViewById(R.id.report_list_recycler_view), "Travel");
        returnResult(save, categories);
        assertEquals("Travel", text(save, R.id.tv_category));

        SelectItemActivityNew currencies = open(save, R.id.tv_currency, SelectItemActivityNew.class);
        RecyclerView currencyRows = currencies.findViewById(R.id.report_list_recycler_view);
        // The SGD row's colour before searching serves as the base-currency colour.
        int baseColor = rowTextColor(currencyRows, "SGD");
        // the search moves the base currency into a row that showed another currency
        ((EditText) currencies.findViewById(R.id.edt_search)).setText("s");
        // After the search re-binds rows, SGD must keep the base colour and not inherit the colour
        // of the row it moved into.
        assertEquals(baseColor, rowTextColor(currencyRows, "SGD"));
        clickRow(currencyRows, "USD");
        returnResult(save, currencies);
        // Choosing USD instead of the base SGD brings up the exchange-rate row.
        waitFor(() -> save.findViewById(R.id.rl_exchange_rate).getVisibility() == View.VISIBLE);
        // the seeded organization allows editing the rate
        assertTrue(save.findViewById(R.id.et_exchange_rate).isEnabled());
        ((EditText) save.findViewById(R.id.et_exchange_rate)).setText("1.52");

        CalendarActivity calendar = open(save, R.id.tv_date, CalendarActivity.class);
        // Calls the calendar's selection listener directly, as a tap on the day would; month 3
        // must come out as 03 in the stored yyyy-MM-dd date checked at the end.
        calendar.onDateSelected(calendar.findViewById(R.id.calendar), CalendarDay.from(2026, 3, 5), true);
        calendar.findViewById(R.id.btnSaveDate).performClick();
        returnResult(save, calendar);

        SelectTaxActivity taxes = open(save, R.id.relTaxLayout, SelectTaxActivity.class);
        clickRow(taxes.findViewById(R.id.rv_tax), "GST");
        // toolbar_add_to_report confirms the tax picker's ticks.
        taxes.findViewById(R.id.toolbar_add_to_report).performClick();
        returnResult(save, taxes);
        // The tax label shows the tax name with its rate.
        assertEquals("GST (9%)", text(save, R.id.tv_tax));

        SelectReportActivity reports = open(save, R.id.tv_report, SelectReportActivity.class);
        // Waits until the picker has loaded the single report created above.
        waitFor(() -> ((RecyclerView) reports.findViewById(R.id.rc_report)).getAdapter().getItemCount() == 1);
        clickRow(reports.findViewById(R.id.rc_report), "March trip");
        returnResult(save, reports);

        // Camera: the chooser's first entry, the capture app writes the photo where it was asked to.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        save.findViewById(R.id.layout_camera).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Chooser entry 0 is the camera; takePhoto then answers the capture request it starts.
        chooser.getListView().performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(save).peekNextStartedActivityForResult() != null);
        takePhoto(save);

        ((EditText) save.findViewById(R.id.et_amount)).setText("20.00");
        ((EditText) save.findViewById(R.id.et_merchant)).setText("Grab");
        save.findViewById(R.id.toolbar_select).performClick();
        waitFor(save::isFinishing);

        // Each picker's choice is read back from the server: category, currency, amount, rate,
        // report, date, tax, merchant and one attachment.
        ExpenseDetail stored = detail(myExpenses().get(0).get("expenseId").getAsString());
        assertEquals("cat-travel", stored.getCategoryId());
        assertEquals("cur-usd", stored.getCurrencyId());
        assertEquals(20.0, stored.getAmount(), 1e-9);
        assertEquals(1.52, stored.getExchangeRate(), 1e-6);
        assertEquals(reportId, stored.getReport().getReportId());
        // Only the first ten characters are compared, so any time part the server adds to the date
        // is ignored.
        assertEquals("2026-03-05", stored.getDate().substring(0, 10));
        assertEquals("tax-gst", stored.getTaxes().get(0).getId());
        assertEquals("Grab", stored.getMerchantName());
        assertEquals(1, stored.getAttachments().size());
    }

    @Test
    public void taxPickerWithoutPreselectionReturnsTicksHiddenBySearch() {
        signIn("jane", "jane123");
        // Built with no intent extras, so no tax starts out ticked.
        SelectTaxActivity taxes = Robolectric.buildActivity(SelectTaxActivity.class).setup().get();
        RecyclerView rows = taxes.findViewById(R.id.rv_tax);
        clickRow(rows, "GST");
        ((EditText) taxes.findViewById(R.id.edt_search)).setText("serv");
        // Searching "serv" hides the ticked GST row and leaves only the Service row.
        assertEquals(1, rows.getAdapter().getItemCount());
        clickRow(rows, "Service");
        taxes.findViewById(R.id.toolbar_add_to_report).performClick();
        List<?> picked = (List<?>) shadowOf(taxes).getResultIntent().getSerializableExtra("DATA");
        // Both ticks are returned, GST first and then Service, so a tick hidden by the search is
        // still part of the result.
        assertEquals(2, picked.size());
        assertEquals("tax-gst", ((Tax) picked.get(0)).getId());
        assertEquals("tax-svc", ((Tax) picked.get(1)).getId());
    }

    @Test
    public void filterByStatusAndSearchByCategory() {
        openExpenseTab();
        addExpense("cat-meals", "10", null);
        // One expense without a report and one inside a new report, so the status filter has one
        // match each way.
        addExpense("cat-travel", "20", addReport("Trip"));
        refreshList(2);

        dashboard.findViewById(R.id.filter).performClick();
        // The Unreported filter retitles the toolbar and leaves only the Meals expense.
        chooseOption("Unreported");
        assertEquals("Unreported", text(dashboard, R.id.toolbar_title));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Meals", rowText(list, 0, R.id.expense_title));

        dashboard.findViewById(R.id.filter).performClick();
        chooseOption("All");
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) dashboard.findViewById(R.id.edt_search)).setText("trav");
        // "trav" matches the Travel category, leaving the expense that sits in a report.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Unsubmitted", rowText(list, 0, R.id.expense_status));
        // Cancelling the search restores both rows.
        dashboard.findViewById(R.id.txt_cancel).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void viewExpenseDetailsHistoryAndButtons() {
        openExpenseTab();
        addExpense("cat-meals", "12.5", null);
        refreshList(1);
        ExpenseDetailActivity detail = openDetail("Meals");

        assertEquals("Meals", text(detail, R.id.tv_expense_title));
        assertEquals("SGD 12.50", text(detail, R.id.tv_expense_cost));
        assertEquals("Unreported", text(detail, R.id.tv_expense_status));
        // Opened from the list, the screen offers Edit and hides Remove; Remove shows when it is
        // opened from a report.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_edit).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_remove).getVisibility());
        // The description view appears only after the detail has loaded, so it is polled.
        waitFor(() -> detail.findViewById(R.id.tv_description) != null);
        assertEquals("Team lunch", text(detail, R.id.tv_description));

        detail.findViewById(R.id.tv_history).performClick();
        waitFor(() -> detail.findViewById(R.id.rv_expense_history) != null);
        RecyclerView history = detail.findViewById(R.id.rv_expense_history);
        // clickRow fails unless a history row shows the creation entry, so this click doubles as
        // the assertion.
        clickRow(history, "Expense created");
    }

    @Test
    public void editFromDetailShowsInList() {
        openExpenseTab();
        addExpense("cat-meals", "12.5", null);
        refreshList(1);
        ExpenseDetailActivity detail = openDetail("Meals");
        detail.findViewById(R.id.btn_edit).performClick();
        SaveExpenseActivity save = Robolectric.buildActivity(SaveExpenseActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The form is filled from the server; the amount shows with two decimals once it has
        // loaded.
        waitFor(() -> text(save, R.id.et_amount).equals("12.50"));
        assertEquals("Meals", text(save, R.id.tv_category));

        ((EditText) save.findViewById(R.id.et_amount)).setText("30");
        save.findViewById(R.id.toolbar_select).performClick();
        waitFor(save::isFinishing);
        // Pausing and resuming the dashboard refetches the list, so the edited amount shows.
        dashboardController.pause().resume();
        waitFor(() -> rowText(list, 0, R.id.expense_amount).equals("SGD 30.00"));
    }

    @Test
    public void deleteFromDetailAfterConfirmation() {
        openExpenseTab();
        addExpense("cat-meals", "12.5", null);
        refreshList(1);
        ExpenseDetailActivity detail = openDetail("Meals");
        detail.findViewById(R.id.btn_moreOptions).performClick();
        chooseOption("Delete Expense");
        // Confirms the deletion in the alert dialog; the server list must then be empty.
        confirm();
        waitFor(detail::isFinishing);
        assertTrue(myExpenses().isEmpty());
    }

    @Test
    public void addToReportChangeAndRemoveFromDetail() {
        openExpenseTab();
        String first = addReport("Alpha"), second = addReport("Beta");
        // Two empty reports and one unreported expense, so both add and change can be tested.
        String expenseId = addExpense("cat-meals", "12.5", null).get("expenseId").getAsString();
        refreshList(1);
        ExpenseDetailActivity detail = openDetail("Meals");

        detail.findViewById(R.id.btn_moreOptions).performClick();
        chooseOption("Add to Report");
        pickReport(detail, "Alpha");
        // The server's stored report is polled until it is Alpha, then the success toast.
        waitFor(() -> first.equals(detail(expenseId).getReport().getReportId()));
        waitFor(() -> context.getString(R.string.successfully_add_to_selected_report).equals(ShadowToast.getTextOfLatestToast()));

        // Once the expense is in a report its status reads Unsubmitted, and the options offer
        // Change Report.
        waitFor(() -> text(detail, R.id.tv_expense_status).equals("Unsubmitted"));
        detail.findViewById(R.id.btn_moreOptions).performClick();
        chooseOption("Change Report");
        pickReport(detail, "Beta");
        waitFor(() -> second.equals(detail(expenseId).getReport().getReportId()));
        // the cached totals move with the expense: Alpha's 12.50 goes, and empty Beta gets just that
        waitFor(() -> App.getInstance().reportDictionary.get(second).getAmount() == 12.5);
        // Alpha's cached total must fall back to 0 once its only expense has moved.
        assertEquals(0, App.getInstance().reportDictionary.get(first).getAmount(), 1e-9);

        // Opened from the report's expense list: only Remove is offered.
        Intent fromReport = new Intent(context, ExpenseDetailActivity.class).putExtra("MODELFLAG", Constants.ONLY_REMOVE)
                .putExtra("DATA", detail(expenseId)).putExtra("reportId", second).putExtra("class_name", "report");
        // The extras match what a report's expense list would send, so the screen shows only
        // Remove.
        ExpenseDetailActivity inReport = Robolectric.buildActivity(ExpenseDetailActivity.class, fromReport).setup().get();
        waitFor(() -> inReport.findViewById(R.id.btn_remove).getVisibility() == View.VISIBLE);
        inReport.findViewById(R.id.btn_remove).performClick();
        confirm();
        waitFor(inReport::isFinishing);
        // After removal the stored status is expected to be -1, whereas addSeveralToReportFromList
        // expects 0 for expenses placed in a report.
        assertEquals(-1, detail(expenseId).getStatus());
    }

    /** A clone is saved without a report, yet its report row still opens the picker. */
    @Test
    public void cloneOpensReportPicker() {
        signIn("jane", "jane123");
        String expenseId = addExpense("cat-meals", "12.5", addReport("Alpha")).get("expenseId").getAsString();
        SaveExpenseActivity save = Robolectric.buildActivity(SaveExpenseActivity.class, new Intent(context, SaveExpenseActivity.class)
                .putExtra("MODELFLAG", Constants.MODELFLAG_CLONE).putExtra("DATA", expenseId)).setup().get();
        waitFor(() -> text(save, R.id.et_amount).equals("12.50"));
        // open() asserts that the report row starts SelectReportActivity even though the clone has
        // no report.
        open(save, R.id.tv_report, SelectReportActivity.class);
    }

    /** In German "%.2f" writes "12,50", which neither the amount watcher nor the server reads as 12.5. */
    @Test
    @Config(qualifiers = "de")
    public void editInGermanKeepsDecimalPointsForAmountAndRate() {
        signIn("jane", "jane123");
        String expenseId = addExpense("cat-meals", "12.5", null).get("expenseId").getAsString();
        SaveExpenseActivity save = Robolectric.buildActivity(SaveExpenseActivity.class, new Intent(context, SaveExpenseActivity.class)
                .putExtra("MODELFLAG", Constants.MODELFLAG_UPDATE).putExtra("DATA", expenseId)).setup().get();
        // Even in German the loaded amount must read "12.50" with a decimal point.
        waitFor(() -> text(save, R.id.et_amount).equals("12.50"));
        SelectItemActivityNew currencies = open(save, R.id.tv_currency, SelectItemActivityNew.class);
        clickRow(currencies.findViewById(R.id.report_list_recycler_view), "USD");
        returnResult(save, currencies);
        waitFor(() -> save.findViewById(R.id.rl_exchange_rate).getVisibility() == View.VISIBLE);
        // Saves without touching the rate, so whatever rate the form filled in for USD is sent.
        save.findViewById(R.id.toolbar_select).performClick();
        waitFor(save::isFinishing);
        // The stored rate is expected as 1.35, which only reads back if the form wrote it with a
        // decimal point.
        assertEquals(1.35, detail(expenseId).getExchangeRate(), 1e-6);
    }

    /** The removed receipt is already gone on the server: the expense is saved, so the form still closes. */
    @Test
    public void editClosesWhenRemovedReceiptIsAlreadyGone() throws Exception {
        signIn("jane", "jane123");
        String expenseId = addExpense("cat-meals", "12.5", null).get("expenseId").getAsString();
        AttachedFile pdf = new AttachedFile();
        pdf.setFileUri(Uri.fromFile(onePagePdf()));
        pdf.setType("application/pdf");
        boolean[] done = new boolean[2];
        // Uploads a PDF, so the edit form opens with one attachment.
        AttachmentApiRetrofitHelper.uploadAttachment(context, java.util.Arrays.asList(pdf), expenseId, new Callback(o -> done[0] = true));
        waitFor(() -> done[0]);
        SaveExpenseActivity save = Robolectric.buildActivity(SaveExpenseActivity.class, new Intent(context, SaveExpenseActivity.class)
                .putExtra("MODELFLAG", Constants.MODELFLAG_UPDATE).putExtra("DATA", expenseId)).setup().get();
        waitFor(() -> save.findViewById(R.id.ll_attachments).getVisibility() == View.VISIBLE);
        // Removes the attachment in the form; a null view is passed as no click is simulated.
        save.onDeleteAttachmentClick(null);
        // Deletes the same attachment on the server first, so the form's own deletion finds it
        // gone.
        AttachmentApiRetrofitHelper.deleteAttachment(context, java.util.Arrays.asList(detail(expenseId).getAttachments().get(0).getId()),
                expenseId, new Callback(o -> done[1] = true));
        waitFor(() -> done[1]);
        save.findViewById(R.id.toolbar_select).performClick();
        // The form must still close, since the expense itself was saved.
        waitFor(save::isFinishing);
    }

    private void pickReport(Activity host, String title) {
        // Peek, not get: returnResult takes this request later and matches the result to it.
        Intent started = shadowOf(host).peekNextStartedActivityForResult().intent;
        SelectReportActivity reports = Robolectric.buildActivity(SelectReportActivity.class, started).setup().get();
        // Waits for at least one report row before searching for the title.
        waitFor(() -> ((RecyclerView) reports.findViewById(R.id.rc_report)).getAdapter().getItemCount() > 0);
        clickRow(reports.findViewById(R.id.rc_report), title);
        returnResult(host, reports);
    }

    @Test
    public void addSeveralToReportFromList() {
        openExpenseTab();
        String reportId = addReport("Alpha");
        addExpense("cat-meals", "10", null);
        addExpense("cat-travel", "20", null);
        refreshList(2);

        // toolbar_select switches the list into selection mode, so row clicks tick rows instead of
        // opening them.
        dashboard.findViewById(R.id.toolbar_select).performClick();
        clickRow(list, "Meals");
        clickRow(list, "Travel");
        dashboard.findViewById(R.id.toolbar_add_to_report).performClick();
        pickReport(dashboard, "Alpha");
        // Polls until every listed expense reports status 0, the value they take once placed in
        // the report.
        waitFor(() -> myExpenses().stream().allMatch(e -> e.get("status").getAsInt() == 0));
    }

    @Test
    public void scanRowsShowTheirTickClearedWithTheSelection() {
        openExpenseTab();
        // A separate adapter on a new RecyclerView, added to the content view so its children can
        // be laid out and clicked.
        ExpenseAdapter adapter = new ExpenseAdapter(dashboard);
        RecyclerView rows = new RecyclerView(dashboard);
        rows.setLayoutManager(new LinearLayoutManager(dashboard));
        rows.setAdapter(adapter);
        ((ViewGroup) dashboard.findViewById(android.R.id.content)).addView(rows);
        adapter.setOnItemClickListener(position -> { });
        adapter.setSelectionMode();
        // The ids name the rows failed and scanning; both carry negative statuses, with amount 0
        // in cur-sgd.
        adapter.setExpenseList(java.util.Arrays.asList(new Expense("e-failed", "2026-03-05T00:00:00", 0, -10, "cat-meals", "cur-sgd", false, false, false),
                new Expense("e-scanning", "2026-03-05T00:00:00", 0, -11, "cat-meals", "cur-sgd", false, false, false)));
        layOut(rows);
        rows.getChildAt(0).performClick();
        // Ticks both rows before clearing the selection.
        rows.getChildAt(1).performClick();
        waitFor(() -> true);
        layOut(rows);
        // Clearing the selection, then laying out again, re-binds the rows so their checkboxes can
        // be read.
        adapter.clearData();
        layOut(rows);
        // Neither checkbox may stay ticked after clearData.
        for (int i = 0; i < 2; i++) {
            assertFalse(((CheckBox) rows.getChildAt(i).findViewById(R.id.expense_check_box)).isChecked());
        }
        rows.getChildAt(0).performClick();
        // A fresh tick on the first row yields only its id, so the cleared selection did not
        // linger in the adapter.
        assertEquals(java.util.Collections.singletonList("e-failed"), adapter.getSelectedExpenseIds());
    }

    /** Answers the camera intent as a camera app does: a JPEG written to EXTRA_OUTPUT, then RESULT_OK. */
    private static void takePhoto(Activity host) throws Exception {
        // Takes the capture request, so it is no longer queued for later lookups.
        Intent capture = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The photo is written to the Uri the app passed in EXTRA_OUTPUT, which resolves through
        // FileProvider, whose cache forgetFileProviderRoots resets for each test.
        try (java.io.OutputStream out = host.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // A 40 by 30 bitmap compressed as JPEG at quality 90 is enough of a photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result intent is empty, since the photo is already in the requested file.
        shadowOf(host).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void scanReceiptCreatesExpenseShownInList() throws Exception {
        signIn("jane", "jane123");
        NewDashboardActivity home = Robolectric.buildActivity(NewDashboardActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera button is polled until the dashboard has built it.
        waitFor(() -> home.findViewById(R.id.fab_camera) != null);
        home.findViewById(R.id.fab_camera).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        // Built from the peeked intent, so returnResult can consume that request once the scan
        // finishes.
        CreateReceiptActivity scan = Robolectric.buildActivity(CreateReceiptActivity.class,
                shadowOf(home).peekNextStartedActivityForResult().intent).setup().get();
        takePhoto(scan);
        assertEquals(View.VISIBLE, scan.findViewById(R.id.attachment_view).getVisibility());
        scan.findViewById(R.id.toolbar_select).performClick();
        waitFor(scan::isFinishing);
        // Hands the scan's result back to the dashboard, which then shows its expense list.
        returnResult(home, scan);

        waitFor(() -> home.findViewById(R.id.expense_recyclerview) != null);
        list = home.findViewById(R.id.expense_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The new expense is expected with status text Failed and one attachment on the server.
        assertEquals("Failed", rowText(list, 0, R.id.expense_status));
        assertEquals(1, detail(myExpenses().get(0).get("expenseId").getAsString()).getAttachments().size());
    }

    /** Once the only photo is deleted there is nothing left to delete; adding another stays. */
    @Test
    public void scanDeletingTheOnlyPhotoLeavesNothingToDelete() throws Exception {
        // Built without an intent, as the scanner needs no extras to take a photo.
        CreateReceiptActivity scan = Robolectric.buildActivity(CreateReceiptActivity.class).setup().get();
        takePhoto(scan);
        scan.findViewById(R.id.delete_attachment).performClick();
        // The deletion is confirmed through the dialog's own confirm view.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        // With no photo left, the delete control hides and the add control shows.
        assertEquals(View.GONE, scan.findViewById(R.id.delete_attachment).getVisibility());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.tv_add_attachment).getVisibility());
    }

    @Test
    public void attachmentsOpenFullScreenAsImageAndPdf() throws Exception {
        openExpenseTab();
        String expenseId = addExpense("cat-meals", "12.5", null).get("expenseId").getAsString();
        // ImageUtils supplies a local file path, which then receives a real JPEG, so the upload
        // has image bytes.
        java.io.File photo = ImageUtils.saveAttachmentImageToLocalStorage("receipt");
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AttachedFile image = new AttachedFile(), document = new AttachedFile();
        image.setPath(photo.getPath());
        image.setType("image/jpg");
        document.setFileUri(Uri.fromFile(onePagePdf()));
        document.setType("application/pdf");
        boolean[] uploaded = new boolean[1];
        // Uploads a JPEG and a PDF together, so the detail pager has two pages of different types.
        AttachmentApiRetrofitHelper.uploadAttachment(context, java.util.Arrays.asList(image, document), expenseId, new Callback(o -> uploaded[0] = true));
        waitFor(() -> uploaded[0]);
        refreshList(1);

        ExpenseDetailActivity detail = openDetail("Meals");
        ViewPager pages = detail.findViewById(R.id.viewpager);
        // Waits until the adapter reports two pages and both page views exist, so each can be
        // clicked.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2 && pages.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            pages.getChildAt(i).performClick();
            ReceiptActivity receipt = Robolectric.buildActivity(ReceiptActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
            // FILE_TYPE "pdf" selects the PDF view; any other value is checked as an image.
            boolean isPdf = receipt.getIntent().getStringExtra(Constants.FILE_TYPE).equals("pdf");
            // Content is checked only after the progress bar is gone, i.e. once loading has
            // finished.
            waitFor(() -> receipt.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            if (isPdf) {
                assertEquals(View.VISIBLE, receipt.findViewById(R.id.pdfView).getVisibility());
            } else {
                assertTrue(((ImageView) receipt.findViewById(R.id.attachment_image)).getDrawable() instanceof BitmapDrawable);
            }
        }
    }

    /**
     * Swipes the first row left as a finger does (ItemTouchHelper and SwipeController see the same
     * touches and draws), then taps the uncovered button whose centre lies that far left of the row's
     * right edge: Delete is the rightmost, Add to Report next to it (each 250 px).
     */
    private void swipeFirstRowAndTap(int buttonFromRight) {
        // Drawing into a small throwaway canvas runs the list's item decorations, so the swipe
        // helper updates what it draws and where its buttons sit; the bitmap's size does not
        // matter.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Touches run through the row's vertical centre, starting from the list's right edge.
        float y = row.getTop() + row.getHeight() / 2f, right = list.getWidth();
        touch(MotionEvent.ACTION_DOWN, right - 20, y);
        // Moves left in 40 px steps from 40 px to 680 px in from the edge, 17 moves, drawing after
        // each as frames would.
        for (float x = right - 40; x > right - 700; x -= 40) {
            touch(MotionEvent.ACTION_MOVE, x, y);
            list.draw(canvas);
        }
        // Releases 700 px in from the right edge, far enough to leave the row swiped open.
        touch(MotionEvent.ACTION_UP, right - 700, y);
        // One second of idle time lets the settle animation finish before the buttons are drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.draw(canvas);
        // A tap at the button's centre, e.g. 125 px from the edge hits the rightmost 250 px
        // button, 375 px the next.
        touch(MotionEvent.ACTION_DOWN, right - buttonFromRight, y);
        touch(MotionEvent.ACTION_UP, right - buttonFromRight, y);
    }

    private void touch(int action, float x, float y) {
        // Down and event time are both now, which makes each touch a fresh event with no meta
        // state.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        // 20 ms of idle after each touch lets queued handlers and animation frames run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    public void swipeDeletesAfterConfirmation() {
        openExpenseTab();
        addExpense("cat-meals", "12.5", null);
        refreshList(1);
        // 125 px from the edge is the Delete button; a confirmation must follow.
        swipeFirstRowAndTap(125);
        confirm();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(myExpenses().isEmpty());
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    public void swipeAddsOneToReport() {
        openExpenseTab();
        String reportId = addReport("Alpha");
        String expenseId = addExpense("cat-meals", "12.5", null).get("expenseId").getAsString();
        refreshList(1);
        // 375 px from the edge is Add to Report, which starts the report picker.
        swipeFirstRowAndTap(375);
        pickReport(dashboard, "Alpha");
        waitFor(() -> reportId.equals(detail(expenseId).getReport().getReportId()));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    public void swipeInSelectionModeAddsToReportWithoutDeleting() {
        openExpenseTab();
        addExpense("cat-meals", "12.5", null);
        refreshList(1);
        swipeFirstRowAndTap(375);
        // Discards the picker request from the first swipe, so the later assertion reads the one
        // from the second swipe.
        shadowOf(dashboard).getNextStartedActivityForResult();
        dashboard.findViewById(R.id.toolbar_select).performClick(); // rows now hide Delete
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // In selection mode, a tap at 125 px must now hit Add to Report.
        swipeFirstRowAndTap(125); // Add to Report, now in the rightmost slot
        assertEquals(SelectReportActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // No alert dialog is showing, so the tap did not reach a delete confirmation.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
