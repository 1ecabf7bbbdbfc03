/*
 * Lets a user create a new currency or edit an existing one, sends it to the server, and then
 * returns to the currency list. The MODELFLAG extra in the intent picks the mode. Create mode
 * fills the code spinner with codes fetched over the network. Update mode reads a serialized
 * Currency from the "data" extra, locks its code and preselects its decimal places and format.
 * Choosing a decimal count swaps the format spinner to the matching resource list. Saving runs
 * formatValidation and posts a JSON body through postcurrencyRequest; on success the server's
 * Currency is cached in the app's currencyDictionary. In update mode a menu delete posts the id
 * and removes the cached entry.
 */
package com.quavorio.eclaims.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.quavorio.eclaims.App;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.interfaces.BaseJsonObjectRequest;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.tool.CommonToastUtils;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.AppUtils;

import com.google.gson.JsonIOException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddEditNewCurrencyActivity extends BaseActivity {
    @BindView(R.id.create_currency_code)
    protected Spinner mCurrencyCode;
    @BindView(R.id.create_currency_symbol)
    protected EditText mCurrencySymbol;
    @BindView(R.id.create_currency_decimal_places)
    protected Spinner mCurrecyDecimal;
    @BindView(R.id.create_currency_currency_format)
    protected Spinner mCurrencyFormat;
    @BindView(R.id.right_text)
    protected TextView rightText;
    /**
     * The currency being edited. It is a fresh instance in create mode (set in initData), the
     * "data" extra in update mode, and the server's reply after a successful save.
     */
    private Currency currentcurrency;
    /**
     * Decimal count and format read from the stored currency in update mode. decimalPlaceFormat
     * stays null in create mode, so the decimal listener then falls back to the first format in
     * the list.
     */
    int decimalPlace;
    String decimalPlaceFormat;
    /**
     * Raw resource arrays. loadDecimalValues copies each one into the matching ArrayList field,
     * which serves as adapter data.
     */
    String[] currency_decimal;
    String[] currency_decimal_zero;
    String[] currency_decimal_three;
    String[] currency_decimal_two;
    ArrayAdapter currencySpinnerAdapter;
    /**
     * Mode read from the MODELFLAG extra in initComponent. initData and onCreateOptionsMenu
     * compare it with the create and update constants, so they depend on it being set first.
     */
    private int modelFlag;
    /**
     * Maps each organization currency code to itself. currencySymbolForCode uses it to fill the
     * symbol field, so picking a code the organization already has writes that code into the
     * symbol field.
     */
    final Map<String, String> currencySymbolMap = new HashMap<>();
    /**
     * Spinner data for the code picker: "Select" at index 0, then each key of the fetched JSON
     * object appended in iteration order.
     */
    ArrayList<String> currencyList = new ArrayList<>();
    ArrayList<String> arrayListDecimal = new ArrayList<>();
    ArrayList<String> arrayListZero = new ArrayList<>();
    ArrayList<String> arrayListTwo = new ArrayList<>();
    ArrayList<String> arrayListThree = new ArrayList<>();

    /**
     * Save handlers. Each one runs formatValidation first and sends a request only when it returns
     * true.
     */
    View.OnClickListener postNewcurrency = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (formatValidation()) {
                newCurrencyAdd();
            }
        }
    };
    View.OnClickListener updateCurrency = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (formatValidation()) {
                updateCurrency();
            }
        }
    };
    /**
     * Code list for update mode: the stored code first, then a copy of currencyList.
     */
    private List<String> tempCurrencyList = new ArrayList<String>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_currency;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }
    @Override
    protected void initComponent() {
        // getExtras() must be non-null, so the intent has to carry extras. getInt returns 0 when
        // MODELFLAG is absent.
        modelFlag = getIntent().getExtras().getInt("MODELFLAG");
        // "Select" holds index 0 before any fetched code. loadCurrencyCode only queues a request,
        // and its listener appends codes later.
        currencyList.add(0, "Select");
        // Load Necessary Data
        loadCurrencyCode();
        // Builds the format lists and the code and decimal adapters that fillupData and the
        // listeners below rely on.
        loadDecimalValues();

        for (Map.Entry<String, Currency> entry : DataUtils.getOrganization(this).getCurrencies().entrySet()) {
            currencySymbolMap.put(entry.getValue().getCode(), entry.getValue().getCode());
        }

        // Update mode replaces the default adapters with ones that preselect the stored values.
        // Create mode instead listens for code choices so it can fill the symbol.
        if (modelFlag == Constants.MODELFLAG_UPDATE) {
            fillupData();
        } else if (modelFlag == Constants.MODELFLAG_CREATE) {
            currencySymbolForCode();
        }

        // Registered after fillupData, so any selection, including the preselected one, rebuilds
        // the format list. Example: a stored count of 2 with format F installs arrayListTwo and
        // then selects F's position in it.
        mCurrecyDecimal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Values other than "0", "2" or "3" leave the current format adapter in place.
                switch (mCurrecyDecimal.getSelectedItem().toString()) {
                    case "0":
                        currencyFormatForZeroDecimal(mActivity, arrayListZero);
                        break;
                    case "2":
                        currencyFormatForDecimalTwo(mActivity, arrayListTwo);
                        break;
                    case "3":
                        currencyFormatForThreeDecimal(arrayListThree);
                        break;
                }
                // The new list starts at its first entry; the stored format (update mode) is kept.
                mCurrencyFormat.setSelection(Math.max(0, ((ArrayAdapter) mCurrencyFormat.getAdapter()).getPosition(decimalPlaceFormat)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The create handler is attached here. initData swaps in the update handler when modelFlag
        // is update.
        rightText.setOnClickListener(postNewcurrency);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.report_create_save);
    }

    /**
     * The three builders differ only in which list they show. Each installs a new adapter, which
     * drops the current format selection.
     */
    private void currencyFormatForDecimalTwo(Activity activity, ArrayList<String> arrayList) {
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, arrayList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCurrencyFormat.setAdapter(spinnerArrayAdapter);
    }

    private void currencyFormatForThreeDecimal(ArrayList<String> arrayListThree) {
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_item, arrayListThree);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCurrencyFormat.setAdapter(spinnerArrayAdapter);
    }

    private void currencyFormatForZeroDecimal(Activity activity, ArrayList<String> arrayListZero) {
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, arrayListZero);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCurrencyFormat.setAdapter(spinnerArrayAdapter);
    }

    /**
     * Create mode only. Choosing "Select" leaves the symbol text as it is. Any other code scans
     * currencySymbolMap and writes the matching value, so a code the organization lacks leaves the
     * text unchanged.
     */
    private void currencySymbolForCode() {

        mCurrencyCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!mCurrencyCode.getSelectedItem().toString().equals("Select")) {
                    for (Map.Entry<String, String> entry : currencySymbolMap.entrySet()) {
                        if (entry.getKey().equals(mCurrencyCode.getSelectedItem().toString())) {
                            mCurrencySymbol.setText(entry.getValue().toString());
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                mCurrencySymbol.setText("");
            }
        });
    }

    /**
     * Update-mode builders: each records the stored format in decimalPlaceFormat and selects it.
     * They share that field with the decimal listener, which selects it again after rebuilding the
     * list.
     */
    private void fillFormatForDecimalThree(ArrayList<String> arrayListThree) {
        decimalPlaceFormat = currentcurrency.getFormat();
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_dropdown_item, arrayListThree);
        final int position = spinnerArrayAdapter.getPosition(this.decimalPlaceFormat);
        mCurrencyFormat.setAdapter(spinnerArrayAdapter);
        mCurrencyFormat.setSelection(position);
        spinnerArrayAdapter.notifyDataSetChanged();
    }

    private void fillFormatForDecimalTwo(ArrayList<String> arrayListTwo) {
        decimalPlaceFormat = currentcurrency.getFormat();
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_dropdown_item, arrayListTwo);
        final int position = spinnerArrayAdapter.getPosition(this.decimalPlaceFormat);
        mCurrencyFormat.setAdapter(spinnerArrayAdapter);
        mCurrencyFormat.setSelection(position);
        spinnerArrayAdapter.notifyDataSetChanged();
    }

    private void fillFormatForDecimalZero(ArrayList<String> arrayListZero) {
        decimalPlaceFormat = currentcurrency.getFormat();
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_dropdown_item, arrayListZero);
        final int position = spinnerArrayAdapter.getPosition(this.decimalPlaceFormat);
        mCurrencyFormat.setAdapter(spinnerArrayAdapter);
        mCurrencyFormat.setSelection(position);
        spinnerArrayAdapter.notifyDataSetChanged();
    }

    /**
     * Relies on modelFlag having been set in initComponent. Create mode starts from an empty
     * Currency; update mode keeps the one fillupData read.
     */
    @Override
    protected void initData() {

        if (modelFlag == Constants.MODELFLAG_CREATE) {
            rightText.setOnClickListener(postNewcurrency);
            currentcurrency = new Currency();
        } else if (modelFlag == Constants.MODELFLAG_UPDATE) {
            rightText.setOnClickListener(updateCurrency);
        }
    }

    /**
     * Reads the serialized Currency from the "data" extra, so update mode needs that extra to be
     * present.
     */
    private void fillupData() {
        currentcurrency = (Currency) getIntent().getExtras().getSerializable("data");
        // The symbol field starts from the stored symbol.
        mCurrencySymbol.setText(currentcurrency.getSymbol());
        // The stored code is inserted at index 0 of a copy of currencyList. getPosition therefore
        // finds it at 0, and the locked spinner shows it whatever the fetch has returned so far.
        tempCurrencyList.addAll(currencyList);
        String currentCurrencyCode = currentcurrency.getCode();
        tempCurrencyList.add(0, currentCurrencyCode);
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_dropdown_item, tempCurrencyList);
        final int position = spinnerArrayAdapter.getPosition(currentCurrencyCode);
        mCurrencyCode.setAdapter(spinnerArrayAdapter);
        mCurrencyCode.setSelection(position);
        // The code can't change in update mode. updateCurrency still sends the spinner's item,
        // which is the stored code.
        mCurrencyCode.setEnabled(false);
        spinnerArrayAdapter.notifyDataSetChanged();

        // Example: decimalPlaces 3 selects "3" in the decimal spinner and fills the formats from
        // arrayListThree, with the stored format selected.
        decimalPlace = currentcurrency.getDecimalPlaces();
        ArrayAdapter decimalAdapter = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_dropdown_item, arrayListDecimal);
        final int decimalPosition = decimalAdapter.getPosition(String.valueOf(decimalPlace));
        mCurrecyDecimal.setAdapter(decimalAdapter);
        mCurrecyDecimal.setSelection(decimalPosition);
        decimalAdapter.notifyDataSetChanged();

        // Only 0, 2 and 3 have format lists. Any other count leaves the format spinner without a
        // new adapter from this method.
        switch (decimalPlace) {
            case 0:
                fillFormatForDecimalZero(arrayListZero);
                break;
            case 2:
                fillFormatForDecimalTwo(arrayListTwo);
                break;
            case 3:
                fillFormatForDecimalThree(arrayListThree);
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own feedback. Both fields
     * empty shows a snackbar, an empty symbol sets a field error, "Select" as the code shows a
     * toast, and a symbol over four characters opens a dialog.
     */
    private boolean formatValidation() {
        if (mCurrencyCode.getSelectedItem().toString().trim().isEmpty() && mCurrencySymbol.getText().toString().trim().isEmpty()) {
            showSnackToast(R.string.error_mandatory_data);
            return false;

        } else if (mCurrencySymbol.getText().toString().trim().isEmpty()) {
            mCurrencySymbol.setError("Please Enter a valid symbol for this Currency");
            return false;

        } else if (mCurrencyCode.getSelectedItem().toString().trim().equals("Select")) {
            CommonToastUtils.showToast(mActivity, getString(R.string.select_a_currency_code));
            return false;

        } else if(mCurrencySymbol.getText().toString().length() > 4) {
            // The length check counts untrimmed text: "US$" (3) and "ABCD" (4) pass, while "ABCDE"
            // (5) is refused here.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage("Please ensure that Currency Symbol has less than 4 Characters");
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Fetches a JSON object whose keys are currency codes, from the URL in the currencies.url
     * system property or its default. Each key is appended to currencyList and the code adapter is
     * refreshed.
     */
    private void loadCurrencyCode() {
        BaseJsonObjectRequest request = new BaseJsonObjectRequest(Request.Method.GET, System.getProperty("currencies.url", "https://openexchangerates.org/api/currencies.json"), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Iterator<String> iterator = response.keys();
                            while (iterator.hasNext()) {
                                String currency_key = iterator.next();
                                currencyList.add(currency_key);
                            }
                            // currencySpinnerAdapter wraps currencyList itself, so notifying it
                            // shows the newly appended codes.
                            currencySpinnerAdapter.notifyDataSetChanged();
                        } catch (JsonIOException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        App.getInstance().queue.add(request);
    }

    /**
     * Copies each resource array into a new ArrayList, then gives the code and decimal spinners
     * their first adapters. fillupData may later replace those adapters.
     */
    private void loadDecimalValues() {
        //decimal places
        currency_decimal = getResources().getStringArray(R.array.currency_decimal);
        arrayListDecimal = new ArrayList<String>(Arrays.asList(this.currency_decimal));
        //decimal zero
        currency_decimal_zero = getResources().getStringArray(R.array.currency_decimal_zero);
        arrayListZero = new ArrayList<String>(Arrays.asList(this.currency_decimal_zero));
        //decimal three
        currency_decimal_three = getResources().getStringArray(R.array.currency_decimal_three);
        arrayListThree = new ArrayList<String>(Arrays.asList(this.currency_decimal_three));
        //decimal two
        currency_decimal_two = getResources().getStringArray(R.array.currency_decimal_two);
        arrayListTwo = new ArrayList<String>(Arrays.asList(this.currency_decimal_two));

        currencySpinnerAdapter = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_item, currencyList);
        currencySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCurrencyCode.setAdapter(currencySpinnerAdapter);

        ArrayAdapter spinnerArrayAdapterDecimal = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_item, arrayListDecimal);
        spinnerArrayAdapterDecimal.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCurrecyDecimal.setAdapter(spinnerArrayAdapterDecimal);

    }

    /**
     * Delete opens its confirmation dialog. The item is then still passed on to the base class
     * handling, whatever its id.
     */
    private boolean menuActions(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_delete) {
            menuDelete();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for confirmation. DELETE posts {"ids":[currencyId]} to currency/delete; CANCEL only
     * closes the dialog.
     */
    private void menuDelete() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Are you sure about deleting this currency?");
        dialogBuilder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showProgressDialog("Deleting...");
                JSONObject objParams = new JSONObject();
                try {
                    String [] currencyId = {currentcurrency.getCurrencyId()};
                    JSONArray idArray = new JSONArray();
                    idArray.put(currencyId[0]);
                    objParams.put("ids", idArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BaseJsonObjectRequest request = new BaseJsonObjectRequest(
                        Request.Method.POST,
                        AppUtils.getBaseURL(AddEditNewCurrencyActivity.this) + "currency/delete",
                        objParams,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    dismissProgressDialog();
                                    // Success means error.code is JSON null, for which optString
                                    // returns "null". The code is then removed from the app-wide
                                    // currencyDictionary; otherwise the server's message is shown.
                                    if (response.getJSONObject("error").optString("code").equals("null")) {
                                        App.getInstance().currencyDictionary.remove(currentcurrency.getCode());
                                    } else {
                                        String msg = response.getJSONObject("error").getString("message");
                                        showSnackToast(msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Reached after either branch and also after a parse failure. The
                                // reply is toasted and the list reopened whenever a response
                                // arrives.
                                Toast.makeText(mActivity, response.toString(), Toast.LENGTH_SHORT)
                                        .show();
                                Intent intent = new Intent(mActivity, CurrencyActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network or server error only the progress dialog is closed,
                                // and the user stays on this screen.
                                dismissProgressDialog();
                            }
                        });
                App.getInstance().queue.add(request);
                dialogInterface.dismiss();
            }
        });
        dialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertdialog = dialogBuilder.create();
        alertdialog.show();
    }

    /**
     * The body holds code, decimalPlaces (as the spinner's string), symbol and format, all read
     * from the widgets, and is posted to currency/create.
     */
    private void newCurrencyAdd() {
        showProgressDialog("saving...");

        JSONObject objParams = new JSONObject();
        try {
            objParams.put("code", mCurrencyCode.getSelectedItem().toString());
            objParams.put("decimalPlaces", mCurrecyDecimal.getSelectedItem().toString());
            objParams.put("symbol", mCurrencySymbol.getText().toString());
            objParams.put("format", mCurrencyFormat.getSelectedItem().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postcurrencyRequest request = new postcurrencyRequest(AppUtils.getBaseURL(AddEditNewCurrencyActivity.this) + "currency/create", objParams);
        App.getInstance().queue.add(request);
    }

    /**
     * Same body as newCurrencyAdd plus currencyId from the currency loaded in fillupData, posted
     * to currency/update.
     */
    private void updateCurrency() {
        showProgressDialog("saving...");
        JSONObject objParams = new JSONObject();
        try {
            objParams.put("currencyId", currentcurrency.getCurrencyId());
            objParams.put("code", mCurrencyCode.getSelectedItem().toString());
            objParams.put("decimalPlaces", mCurrecyDecimal.getSelectedItem().toString());
            objParams.put("symbol", mCurrencySymbol.getText().toString());
            objParams.put("format", mCurrencyFormat.getSelectedItem().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        postcurrencyRequest request = new postcurrencyRequest(AppUtils.getBaseURL(AddEditNewCurrencyActivity.this) + "currency/update", objParams);
        App.getInstance().queue.add(request);

    }

    /**
     * An inner class, so its listeners can reach the activity's fields and dialogs. Create and
     * update share it, and both expect the saved Currency under "data" in the reply.
     */
    class postcurrencyRequest extends BaseJsonObjectRequest {
        public postcurrencyRequest(String url, JSONObject objParams) {
            super(Request.Method.POST, url, objParams,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            dismissProgressDialog();
                            try {

                                Gson gson = new Gson();
                                // Replaces currentcurrency with the server's version and caches it
                                // by code, replacing any cached entry with that code. The toast
                                // and navigation below run only when this succeeds.
                                currentcurrency = gson.fromJson(response.getJSONObject("data").toString(), Currency.class);

                                App.getInstance().currencyDictionary.put(currentcurrency.getCode(),currentcurrency);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // No saved currency came back: the form stays, with the reply's message.
                                showSnackToast(response.optJSONObject("error") != null ? response.optJSONObject("error").optString("message") : response.toString());
                                return;
                            }
                            Toast.makeText(mActivity, response.toString(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(mActivity, CurrencyActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissProgressDialog();
                            try {
                                // Any error carrying an HTTP response is shown as the permission
                                // dialog plus a toast of the body decoded as UTF-8. With no
                                // response at all, a generic no-response message is shown.
                                if (error.networkResponse != null) {
                                    final String jsonString = new String(error.networkResponse.data, "UTF-8");

                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
                                    dialogBuilder.setTitle("You don't have permission to perform is operation. Please contact your Administrator");
                                    // Not cancelable, so the dialog closes only through OK, which
                                    // AlertDialog dismisses by itself.
                                    dialogBuilder.setCancelable(false);
                                    dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                                    AlertDialog alertDialog = dialogBuilder.create();
                                    alertDialog.show();
                                    Toast.makeText(mActivity, jsonString, Toast.LENGTH_SHORT).show();
                                } else {
                                   showSnackToast(R.string.error_no_response);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }

    /**
     * Also reloads currentcurrency from the "data" extra. Create mode hides any items the menu
     * already has; other modes inflate the collapsible menu and make its first item visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        currentcurrency = (Currency) getIntent().getExtras().getSerializable("data");
        if (modelFlag == Constants.MODELFLAG_CREATE) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                item.setVisible(false);
            }
        } else {
            getMenuInflater().inflate(R.menu.expense_collapsible_menu, menu);
            MenuItem item = menu.getItem(0);
            item.setVisible(true);
        }
        return true;
    }

    /**
     * Every item goes through menuActions.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return menuActions(item);

    }
}
