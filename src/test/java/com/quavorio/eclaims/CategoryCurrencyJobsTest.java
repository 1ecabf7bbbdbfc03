/*
 * Tests the category and currency management screens and the item picker by driving real
 * activities under Robolectric against the test server that the ServerTestCase superclass
 * provides. Each test signs in first, then walks screens in the order a user would: a tap starts
 * an activity, `open` builds the started activity from its intent, and list helpers wait for an
 * expected row count before reading rows. Server data set up outside the app goes through `post`,
 * which sends the signed-in access token. Results are checked both on screen and in the `App`
 * category and currency dictionaries.
 */
package com.quavorio.eclaims;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.ui.activities.AddEditNewCategoryActivity;
import com.quavorio.eclaims.ui.activities.AddEditNewCurrencyActivity;
import com.quavorio.eclaims.ui.activities.AddEditNewCurrencyActivityNew;
import com.quavorio.eclaims.ui.activities.AddEditReportActivityNew;
import com.quavorio.eclaims.ui.activities.CategoryActivity;
import com.quavorio.eclaims.ui.activities.CurrencyActivity;
import com.quavorio.eclaims.ui.activities.SelectItemActivity;
import com.quavorio.eclaims.utilities.tool.DataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoryCurrencyJobsTest extends ServerTestCase {

    @Test
    public void categoryListFiltersByStatusAndRefreshes() throws Exception {
        // The first wait is for nine categories; the spinner's position 2 must then narrow the
        // list to the single row "Client Gifts".
        signIn("mark", "mark123");
        CategoryActivity list = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        categoryRows(list, 9);
        ((Spinner) list.findViewById(R.id.title_spinner)).setSelection(2);
        assertEquals("[Client Gifts]", texts(categoryRows(list, 1)).toString());

        // An inactive category added on the server only appears after the pull-to-refresh listener
        // runs, which takes the filtered list from one row to two.
        post("category/create", "{\"name\":\"Old Fleet\",\"accountCode\":\"6390\",\"isActive\":\"false\",\"logo\":4}");
        pull(list.findViewById(R.id.swipe_layout));
        assertEquals("[Client Gifts, Old Fleet]", texts(categoryRows(list, 2)).toString());
    }

    @Test
    public void adminCreatesDisablesEnablesAndDeletesCategory() {
        signIn("mark", "mark123");
        CategoryActivity list = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // Waiting for the nine rows first makes sure the list has loaded before the add button is
        // used.
        categoryRows(list, 9);
        list.findViewById(R.id.add_fab).performClick();
        AddEditNewCategoryActivity add = open(AddEditNewCategoryActivity.class);
        ((EditText) add.findViewById(R.id.edittext_category)).setText("Parking");
        ((EditText) add.findViewById(R.id.edittext_account_code)).setText("6330");
        add.findViewById(R.id.imageview_category_photo).performClick();
        GridView icons = find(add.iconDialog.getWindow().getDecorView(), GridView.class);
        // The icon grid offers eight icons; the test then picks position 2, and the stored logo is
        // later expected to be 3.
        assertEquals(8, icons.getAdapter().getCount());
        icons.performItemClick(null, 2, 2);
        add.findViewById(R.id.right_text).performClick();

        // After saving, the list has ten rows, and tapping "Parking" must reopen it with the saved
        // account code.
        AddEditNewCategoryActivity edit = edit(open(CategoryActivity.class), 10, "Parking");
        assertEquals("6330", ((EditText) edit.findViewById(R.id.edittext_account_code)).getText().toString());
        shadowOf(edit).clickMenuItem(R.id.action_menu_disable);
        CategoryActivity afterDisable = open(CategoryActivity.class);
        // Disabling keeps the total at ten rows; only the filter at spinner position 2 shows the
        // disabled "Parking" next to "Client Gifts".
        categoryRows(afterDisable, 10);
        ((Spinner) afterDisable.findViewById(R.id.title_spinner)).setSelection(2);
        assertEquals("[Client Gifts, Parking]", texts(categoryRows(afterDisable, 2)).toString());
        assertEquals(3, App.getInstance().categoryDictionary.get(idOf("Parking")).getLogo());

        shadowOf(edit(afterDisable, 2, "Parking")).clickMenuItem(R.id.action_menu_enable);
        CategoryActivity afterEnable = open(CategoryActivity.class);
        categoryRows(afterEnable, 10);
        ((Spinner) afterEnable.findViewById(R.id.title_spinner)).setSelection(1);
        // At spinner position 1 the enabled list has nine rows and must include "Parking" again.
        assertTrue(texts(categoryRows(afterEnable, 9)).contains("Parking"));

        shadowOf(edit(afterEnable, 9, "Parking")).clickMenuItem(R.id.action_menu_delete);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The delete confirmation's positive button removes the row, so the reopened list has nine
        // rows and indexOf gives -1.
        assertEquals(-1, texts(categoryRows(open(CategoryActivity.class), 9)).indexOf("Parking"));
    }

    @Test
    public void employeeTapOpensCreateAndSaveIsRefused() {
        signIn("jane", "jane123");
        // An employee taps the "Meals" row, yet the opened screen must show an empty name field,
        // so the tap opens a create screen rather than an edit screen.
        AddEditNewCategoryActivity add = edit(Robolectric.buildActivity(CategoryActivity.class).setup().get(), 9, "Meals");
        // Cleared here so that any activity started by the refused save would show up in the peek
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        EditText name = add.findViewById(R.id.edittext_category);
        assertEquals("", name.getText().toString());
        name.setText("Snacks");
        add.findViewById(R.id.right_text).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void editingCategoryKeepsItsIconAndCodeLongerThanTenIsRefused() {
        signIn("mark", "mark123");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // MODELFLAG 1 together with the lodging category as "data" opens the screen for editing an
        // existing category.
        Intent intent = new Intent().putExtra("MODELFLAG", 1).putExtra("data", DataUtils.getOrganization(context).getCategories().get("cat-lodging"));
        AddEditNewCategoryActivity edit = Robolectric.buildActivity(AddEditNewCategoryActivity.class, intent).setup().get();
        EditText code = edit.findViewById(R.id.edittext_account_code);
        // An eleven-character account code must bring up a dialog and start no activity.
        code.setText("64000000001");
        edit.findViewById(R.id.right_text).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        code.setText("6401");
        edit.findViewById(R.id.right_text).performClick();
        open(CategoryActivity.class);
        assertEquals("6401", App.getInstance().categoryDictionary.get("cat-lodging").getAccountCode());
        // A save that touched only the code must leave the existing logo, 5, unchanged.
        assertEquals(5, App.getInstance().categoryDictionary.get("cat-lodging").getLogo());
    }

    @Test
    public void categoryCreatedWithoutIconAfterAnEditHasNone() {
        signIn("mark", "mark123");
        // An update screen is built first only to check that nothing it sets up carries over into
        // the create screen built next.
        Robolectric.buildActivity(AddEditNewCategoryActivity.class, new Intent().putExtra("MODELFLAG", Constants.MODELFLAG_UPDATE)
                .putExtra("data", DataUtils.getOrganization(context).getCategories().get("cat-lodging"))).setup();
        AddEditNewCategoryActivity add = Robolectric.buildActivity(AddEditNewCategoryActivity.class,
                new Intent().putExtra("MODELFLAG", Constants.MODELFLAG_CREATE)).setup().get();
        ((EditText) add.findViewById(R.id.edittext_category)).setText("Parking");
        add.findViewById(R.id.right_text).performClick();
        open(CategoryActivity.class);
        // The category was saved without picking an icon, so its logo must be 0.
        assertEquals(0, App.getInstance().categoryDictionary.get(idOf("Parking")).getLogo());
    }

    @Test
    public void currencyListMarksBaseCurrency() {
        signIn("jane", "jane123");
        CurrencyActivity list = Robolectric.buildActivity(CurrencyActivity.class).setup().get();
        // Five currencies in this order; only the first row, SGD, shows the "(Base Currency)"
        // subtitle, and the second row hides it.
        RecyclerView rows = currencyRows(list, 5);
        assertEquals("[SGD, USD, EUR, MYR, JPY]", texts(rows).toString());
        TextView base = rows.getChildAt(0).findViewById(R.id.sub_text);
        assertEquals(View.VISIBLE, base.getVisibility());
        assertEquals("(Base Currency)", base.getText().toString());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.sub_text).getVisibility());
    }

    @Test
    public void adminCreatesUpdatesAndDeletesCurrency() {
        signIn("mark", "mark123");
        CurrencyActivity list = Robolectric.buildActivity(CurrencyActivity.class).setup().get();
        currencyRows(list, 5);
        list.findViewById(R.id.add_fab).performClick();
        AddEditNewCurrencyActivityNew add = open(AddEditNewCurrencyActivityNew.class);
        Spinner code = add.findViewById(R.id.edittext_currency_code);
        // The code spinner fills asynchronously, so the test waits until it holds more than one
        // entry before selecting THB.
        waitFor(() -> code.getAdapter().getCount() > 1);
        code.setSelection(indexOf(code, "THB"));
        ((EditText) add.findViewById(R.id.edittext_currency_symbol)).setText("B");
        Spinner places = add.findViewById(R.id.edittext_currency_decimalplaces);
        Spinner format = add.findViewById(R.id.edittext_currency_format);
        places.setSelection(indexOf(places, "0"));
        // The format spinner may be repopulated after the decimal places change, so the test waits
        // for the "1,234" option to exist.
        waitFor(() -> format.getAdapter() != null && indexOf(format, "1,234") >= 0);
        add.findViewById(R.id.toolbar_select).performClick();
        waitFor(add::isFinishing);

        // A freshly built list must now show six currencies; tapping THB opens the older
        // AddEditNewCurrencyActivity for the update.
        RecyclerView rows = currencyRows(Robolectric.buildActivity(CurrencyActivity.class).setup().get(), 6);
        rows.getChildAt(texts(rows).indexOf("THB")).performClick();
        AddEditNewCurrencyActivity update = open(AddEditNewCurrencyActivity.class);
        EditText symbol = update.findViewById(R.id.edittext_currency_symbol);
        assertEquals("B", symbol.getText().toString());
        symbol.setText("THB");
        update.findViewById(R.id.right_text).performClick();
        rows = currencyRows(open(CurrencyActivity.class), 6);
        assertEquals("THB", App.getInstance().currencyDictionary.get("THB").getSymbol());
        // Changing only the symbol must keep the decimal places chosen at creation, 0.
        assertEquals(0, App.getInstance().currencyDictionary.get("THB").getDecimalPlaces());

        rows.getChildAt(texts(rows).indexOf("THB")).performClick();
        shadowOf(open(AddEditNewCurrencyActivity.class)).clickMenuItem(R.id.action_menu_delete);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[SGD, USD, EUR, MYR, JPY]", texts(currencyRows(open(CurrencyActivity.class), 5)).toString());
        assertNull(App.getInstance().currencyDictionary.get("THB"));
    }

    @Test
    public void editingCurrencyKeepsItsSymbolAndFormat() throws Exception {
        signIn("mark", "mark123");
        // The server copy is changed, and the local `eur` object too, because both activities read
        // the currency from the intent's "data" extra.
        post("currency/update", "{\"currencyId\":\"cur-eur\",\"format\":\"1.234,56\"}");
        Currency eur = DataUtils.getOrganization(context).getCurrencies().get("cur-eur");
        eur.setFormat("1.234,56");
        Intent intent = new Intent().putExtra("MODELFLAG", Constants.MODELFLAG_UPDATE).putExtra("data", eur);
        Activity older = Robolectric.buildActivity(AddEditNewCurrencyActivity.class, intent).setup().get();
        Activity edit = Robolectric.buildActivity(AddEditNewCurrencyActivityNew.class, intent).setup().get();
        // The condition is already true, so this call is made only for what waitFor does besides
        // checking it.
        waitFor(() -> true);
        assertEquals("1.234,56", ((Spinner) older.findViewById(R.id.edittext_currency_format)).getSelectedItem());
        assertEquals("1.234,56", ((Spinner) edit.findViewById(R.id.edittext_currency_format)).getSelectedItem());
        // Both the older and the newer screen must preselect the stored format, and the newer one
        // must show the stored symbol "€".
        assertEquals("€", ((EditText) edit.findViewById(R.id.edittext_currency_symbol)).getText().toString());
        edit.findViewById(R.id.toolbar_select).performClick();
        waitFor(edit::isFinishing);
    }

    @Test
    public void refusedCurrencyChangesCloseTheirProgress() {
        signIn("jane", "jane123");
        AddEditNewCurrencyActivityNew add = Robolectric.buildActivity(AddEditNewCurrencyActivityNew.class,
                new Intent().putExtra("MODELFLAG", Constants.MODELFLAG_CREATE)).setup().get();
        Spinner code = add.findViewById(R.id.edittext_currency_code);
        Spinner format = add.findViewById(R.id.edittext_currency_format);
        waitFor(() -> code.getAdapter().getCount() > 1 && format.getAdapter() != null);
        code.setSelection(indexOf(code, "THB"));
        ((EditText) add.findViewById(R.id.edittext_currency_symbol)).setText("B");
        add.findViewById(R.id.toolbar_select).performClick();
        // The latest dialog right after the tap is taken as the saving progress; for an employee
        // it must be dismissed while the screen stays open.
        Dialog saving = ShadowDialog.getLatestDialog();
        waitFor(() -> !saving.isShowing());
        assertFalse(add.isFinishing());

        Intent intent = new Intent().putExtra("MODELFLAG", Constants.MODELFLAG_UPDATE)
                .putExtra("data", DataUtils.getOrganization(context).getCurrencies().get("cur-eur"));
        AddEditNewCurrencyActivityNew edit = Robolectric.buildActivity(AddEditNewCurrencyActivityNew.class, intent).setup().get();
        waitFor(() -> true);
        // Saving an update as an employee must likewise close its progress dialog.
        edit.findViewById(R.id.toolbar_select).performClick();
        Dialog updating = ShadowDialog.getLatestDialog();
        waitFor(() -> !updating.isShowing());
        shadowOf(edit).clickMenuItem(R.id.action_menu_delete);
        // After confirming the delete, the edit screen must still not be finishing.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !updating.isShowing());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void legacyPickerListsReturnsPickAndOpensManagement() throws Exception {
        signIn("jane", "jane123");
        // A report is posted first so that the report picker has a row to show.
        post("report/create", "{\"title\":\"March trip\",\"startDate\":\"2026-03-01T00:00:00\",\"endDate\":\"2026-03-05T00:00:00\"}");
        // Each row holds the picker mode, the row text to tap and the expected id; the report's id
        // is not known to the test, so only its name is checked.
        String[][] modes = {{"SELECT_CATEGORY", "Meals", "cat-meals"}, {"SELECT_CURRENCY", "USD", "cur-usd"},
                {"SELECT_REPORT", "March trip", null}, {"SELECT_APPROVER", "Mark Lee", "mem-mark"}};
        for (String[] mode : modes) {
            Activity picker = Robolectric.buildActivity(SelectItemActivity.class,
                    new Intent().putExtra("SELECT_TYPE", mode[0])).setup().get();
            RecyclerView rows = picker.findViewById(R.id.report_list_recycler_view);
            waitFor(() -> rows.getAdapter() != null && texts(rows).contains(mode[1]));
            rows.getChildAt(texts(rows).indexOf(mode[1])).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            // The pick comes back as a Map in the "DATA" extra of an OK result, with at least
            // "name" and, in these cases, "id".
            Map<?, ?> pick = (Map<?, ?>) shadowOf(picker).getResultIntent().getSerializableExtra("DATA");
            assertEquals(mode[1], pick.get("name"));
            if (mode[2] != null) assertEquals(mode[2], pick.get("id"));
        }
        // Only the first three modes are checked here; each add button must start its screen for a
        // result with the matching request code from `codes`.
        Class<?>[] opens = {CategoryActivity.class, CurrencyActivity.class, AddEditReportActivityNew.class};
        int[] codes = {10003, 10005, 10004};
        for (int i = 0; i < 3; i++) {
            Activity picker = Robolectric.buildActivity(SelectItemActivity.class,
                    new Intent().putExtra("SELECT_TYPE", modes[i][0])).setup().get();
            picker.findViewById(R.id.add_fab).performClick();
            ShadowActivity.IntentForResult next = shadowOf(picker).getNextStartedActivityForResult();
            assertEquals(opens[i].getName(), next.intent.getComponent().getClassName());
            assertEquals(codes[i], next.requestCode);
        }
    }

    @Test
    public void legacyReportPickerShowsReportAddedAfterEmptyLoad() throws Exception {
        signIn("jane", "jane123");
        Activity picker = Robolectric.buildActivity(SelectItemActivity.class, new Intent().putExtra("SELECT_TYPE", "SELECT_REPORT")).setup().get();
        RecyclerView rows = picker.findViewById(R.id.report_list_recycler_view);
        // With no reports the list is hidden, which shows the first load has finished before the
        // add button is used.
        waitFor(() -> rows.getVisibility() == View.GONE);
        picker.findViewById(R.id.add_fab).performClick();
        post("report/create", "{\"title\":\"March trip\",\"startDate\":\"2026-03-01T00:00:00\",\"endDate\":\"2026-03-05T00:00:00\"}");
        // Sending RESULT_OK for the started intent makes the picker reload, and it must now show
        // the posted report and hide the empty view.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> rows.getVisibility() == View.VISIBLE && texts(rows).contains("March trip"));
        assertEquals(View.GONE, picker.findViewById(R.id.empty_view).getVisibility());
    }

    // --- helpers

    /** Starts the activity the app asked to start last, with its intent, as the host would. */
    private <T extends Activity> T open(Class<T> type) {
        // the last started comes first; the sign-in's dashboard stays below it
        waitFor(() -> {
            // Peeking does not consume the intent, so the wait can check it repeatedly until the
            // expected class is the one on top.
            Intent last = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return last != null && type.getName().equals(last.getComponent().getClassName());
        });
        // Taking the intent here removes it, so the next open call sees the activity started after
        // this one.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps the named row of the list and opens the screen the tap starts. */
    private AddEditNewCategoryActivity edit(CategoryActivity list, int count, String name) {
        // Waiting for `count` rows comes first, because indexOf on rows that have not loaded yet
        // would return -1 and getChildAt(-1) gives no row.
        RecyclerView rows = categoryRows(list, count);
        rows.getChildAt(texts(rows).indexOf(name)).performClick();
        return open(AddEditNewCategoryActivity.class);
    }

    private static RecyclerView categoryRows(CategoryActivity list, int count) {
        RecyclerView rows = list.findViewById(R.id.category_list_recycler_view);
        // Throws if the adapter is not yet set, so callers only use this after the activity has
        // been set up.
        waitFor(() -> rows.getAdapter().getItemCount() == count);
        // Forces a layout pass so that callers can use getChildAt on the returned rows.
        texts(rows);
        return rows;
    }

    private static RecyclerView currencyRows(CurrencyActivity list, int count) {
        RecyclerView rows = list.findViewById(R.id.currency_list_recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == count);
        texts(rows);
        return rows;
    }

    /**
     * Linear search over the dictionary; returns the first category with an exactly equal name, or
     * null when none matches.
     */
    private static String idOf(String name) {
        for (com.quavorio.eclaims.models.Category c : App.getInstance().categoryDictionary.values()) {
            if (c.getName().equals(name)) return c.getCategoryId();
        }
        return null;
    }

    /** The texts of the rows shown, after a layout pass. */
    private static List<String> texts(RecyclerView rows) {
        // A measure spec of 0 is UNSPECIFIED with size 0; the layout that follows gives the list a
        // 1080 by 1920 area so its children are bound.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        // Only child views that are attached after layout are read, so the list holds the visible
        // rows, in order, and not every adapter item.
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.selection_text)).getText().toString());
        }
        return out;
    }

    /**
     * Matches on each item's toString and returns -1 when nothing matches, which setSelection
     * would then be given as is.
     */
    private static int indexOf(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i).toString())) return i;
        }
        return -1;
    }

    /**
     * Casts the latest dialog to the androidx AlertDialog, so this only works when that is the
     * dialog shown last.
     */
    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    /** A pull on the refresh layout ends by calling its listener. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener is read from the private field "mListener", which calls onRefresh directly
        // without any swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Sets up server data as another client would. */
    private void post(String path, String json) throws IOException {
        // `server.baseUrl()` is expected to end with a slash, since the path is joined to it
        // without one.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Using the app's stored access token makes the server treat the request as coming from
        // the user signed in by the test.
        c.setRequestProperty("AccessToken", DataUtils.getAccessToken(context));
        c.getOutputStream().write(json.getBytes(UTF_8));
        // Reading the response code sends the request; any status other than 200 fails the test
        // right here.
        assertEquals(200, c.getResponseCode());
    }
}
