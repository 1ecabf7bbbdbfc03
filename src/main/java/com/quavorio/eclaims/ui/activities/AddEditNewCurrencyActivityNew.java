/*
 * Screen for creating a currency or editing an existing one, chosen by the integer "MODELFLAG"
 * extra. initComponent fills the code spinner with "Select" followed by codes from a remote list
 * that arrive asynchronously, fills the decimal-place spinner from a string resource, and swaps
 * the format spinner's list whenever 0, 2 or 3 decimals are picked. In update mode the Currency in
 * the "data" extra pre-fills every field and locks the code spinner. The toolbar text button
 * validates the form, then creates or updates through CurrencyApiRetrofitHelper and finishes on
 * success; the options menu offers delete, which posts the id to the server and opens
 * CurrencyActivity.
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
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.retrofithelper.CurrencyApiRetrofitHelper;
import com.quavorio.eclaims.ui.base.BaseActivity;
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

public class AddEditNewCurrencyActivityNew extends BaseActivity {
    /**
     * Decimal count of the stored currency, set only in update mode by fillupData.
     */
    int decimalPlace;
    /**
     * Format string of the stored currency; it stays null in create mode, so the format spinner
     * falls back to its first entry.
     */
    String decimalPlaceFormat;
    /**
     * Raw resource arrays behind the array lists below; loadDecimalValues fills both.
     */
    String[] currency_decimal, currency_decimal_zero, currency_decimal_two, currency_decimal_three;
    /**
     * Adapter over currencyList itself; loadCurrencyCode notifies it when the remote codes arrive.
     */
    ArrayAdapter currencySpinnerAdapter;
    @BindView(R.id.edittext_currency_symbol)
    protected EditText mCurrencySymbol;
    @BindView(R.id.edittext_currency_code)
    protected Spinner mCurrencyCode;
    @BindView(R.id.edittext_currency_decimalplaces)
    protected Spinner mCurrecyDecimal;
    @BindView(R.id.edittext_currency_format)
    protected Spinner mCurrencyFormat;
    @BindView(R.id.toolbar_select)
    protected TextView rightText;
    /**
     * Maps each organization currency code to that same code, so picking a code in create mode
     * writes the code itself into the symbol field.
     */
    final Map<String, String> currencySymbolMap = new HashMap<>();

    /**
     * Holds Constants.MODELFLAG_CREATE or MODELFLAG_UPDATE from the launching intent and decides
     * pre-filling, the save action and the menu.
     */
    private int modelFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_currency;
    }
    /**
     * Code spinner entries: "Select" at index 0, then the keys of the remote currency list in
     * response order.
     */
    ArrayList<String> currencyList = new ArrayList<>();
    /**
     * Decimal-place choices and the format lists for 0, 2 and 3 decimals; loadDecimalValues
     * replaces these empty lists with the resource contents.
     */
    ArrayList<String> arrayListDecimal = new ArrayList<>();
    ArrayList<String> arrayListZero = new ArrayList<>();
    ArrayList<String> arrayListTwo = new ArrayList<>();
    ArrayList<String> arrayListThree = new ArrayList<>();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void initComponent() {
        // getExtras() must be non-null; if "MODELFLAG" is absent, getInt returns 0.
        modelFlag = getIntent().getExtras().getInt("MODELFLAG");
        // The placeholder must come first, because validation rejects it and the symbol listener
        // ignores it.
        currencyList.add(0,"Select");
        // The request is only queued here and its reply is handled later, after loadDecimalValues
        // below has created the adapter that the reply notifies.
        loadCurrencyCode();
        loadDecimalValues();
        // Every organization currency adds one entry, and duplicate codes collapse into a single
        // key.
        for (Map.Entry<String, Currency> entry : DataUtils.getOrganization(this).getCurrencies().entrySet()) {
            currencySymbolMap.put(entry.getValue().getCode(), entry.getValue().getCode());
        }
        // Update mode pre-fills from the stored currency; create mode only wires code-to-symbol
        // filling.
        if (modelFlag == Constants.MODELFLAG_UPDATE) {
            fillupData();
        } else if (modelFlag == Constants.MODELFLAG_CREATE) {
            currencySymbolForCode();

        }

        // Android also reports the initial selection here, so the format list matches the decimal
        // spinner as soon as it is laid out.
        mCurrecyDecimal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String selection = mCurrecyDecimal.getSelectedItem().toString();
                // Values other than "0", "2" and "3" leave the previous format list in place.
                switch (selection) {
                    case "0":{currencyFormatForZeroDecimal(mActivity,arrayListZero);
                        break;
                    }

                    case "2":{currencyFormatForDecimalTwo(mActivity,arrayListTwo);
                        break;
                    }
                    case "3":{currencyFormatForThreeDecimal(arrayListThree);
                        break;
                    }
                }
                // The new list starts at its first entry; the stored format (update mode) is kept.
                mCurrencyFormat.setSelection(Math.max(0, ((ArrayAdapter) mCurrencyFormat.getAdapter()).getPosition(decimalPlaceFormat)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });

        // Create is the default save action; initData may swap in the update listener.
        rightText.setOnClickListener(postNewcurrency);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.report_create_save);
    }



    /**
     * Each of the three helpers gives the format spinner a fresh adapter over the list it is
     * passed, which resets the selection to the first entry.
     */
    private void currencyFormatForDecimalTwo(Activity activity, ArrayList<String> arrayListTwo) {
         ArrayAdapter<String>   adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, arrayListTwo);
         adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCurrencyFormat.setAdapter(adapter);
    }

    private void currencyFormatForZeroDecimal(Activity activity, ArrayList<String> arrayListZero) {
        ArrayAdapter<String>   adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, arrayListZero);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCurrencyFormat.setAdapter(adapter);
    }


     private void currencyFormatForThreeDecimal(ArrayList<String> arrayListThree) {
         ArrayAdapter<String>   adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, arrayListThree);
         adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         mCurrencyFormat.setAdapter(adapter);
    }

    /**
     * Registered only in create mode, so the locked code spinner in update mode never rewrites the
     * symbol.
     */
    private void currencySymbolForCode() {
        mCurrencyCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder leaves the symbol untouched; otherwise the matching map entry,
                // if any, replaces the text. Example: picking "EUR" when the organization has EUR
                // sets the symbol to "EUR", while a code missing from the map leaves the text as
                // it was.
                if (!mCurrencyCode.getSelectedItem().toString().equals("Select")) {
                        for (Map.Entry<String,String> entry: currencySymbolMap.entrySet()) {
                            if (entry.getKey().equals(mCurrencyCode.getSelectedItem().toString())) {
                                mCurrencySymbol.setText(entry.getValue().toString());
                            }

                        }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
mCurrencySymbol.setText("");
            }
        });
    }


    @Override
    protected void initData() {
        // Installs the save listener for the mode, replacing any listener already on rightText,
        // and gives create mode an empty Currency.
        if (modelFlag == Constants.MODELFLAG_CREATE) {
            rightText.setOnClickListener(postNewcurrency);
            currentcurrency =new Currency();
        } else if (modelFlag == Constants.MODELFLAG_UPDATE) {
            rightText.setOnClickListener(updateCurrency);
        }

    }

    /**
     * @description This Method handles the events done in menu
     * @param item
     * @return the result of the default menu handling
     */
    private boolean menuActions(MenuItem item) {
        // Only the delete item has its own action; every item still goes to the base handling, and
        // its result is returned.
        if (item.getItemId() == R.id.action_menu_delete) {
            menuDelete();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both save handlers share formatValidation and differ only in whether they create or update.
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
    * Checks run in order and stop at the first failure, each with its own feedback: both fields
    * blank, blank symbol, placeholder code, then symbol length.
    */
   private boolean formatValidation(){
        if ((mCurrencyCode.getSelectedItem().toString().trim().isEmpty())&&mCurrencySymbol.getText().toString().trim().isEmpty()){
            showSnackToast(R.string.error_mandatory_data);
            return false;
        }else if (mCurrencySymbol.getText().toString().trim().isEmpty()){
            mCurrencySymbol.setError("Please Enter a valid symbol for this Currency");
            return false;
        }else if(mCurrencyCode.getSelectedItem().toString().trim().equals("Select")){
            Toast.makeText(mActivity, "Select a currency code", Toast.LENGTH_SHORT).show();
            return false;
        }else if (mCurrencySymbol.getText().toString().length()>4){
            AlertDialog.Builder builder = new AlertDialog.Builder(AddEditNewCurrencyActivityNew.this);
            builder.setMessage("Please ensure that Currency Symbol has less than 4 Characters");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
                }
            });
            builder.create().show();
            return false;
        }

   return true;

   }
    private void fillupData() {

        // Requires a Currency under the "data" extra; every field below is taken from it.
        currentcurrency = (Currency) getIntent().getExtras().getSerializable("data");
        // The symbol field starts from the stored symbol.
        mCurrencySymbol.setText(currentcurrency.getSymbol());
        // Copies the code list as it is at this moment and puts the stored code in front. Example:
        // stored "EUR" with ["Select"] gives ["EUR", "Select"], and getPosition finds index 0.
        tempCurrencyList.addAll(currencyList);
        String code = currentcurrency.getCode();
        tempCurrencyList.add(0, code);
        final ArrayAdapter adapter = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_dropdown_item, tempCurrencyList);
        final int spinnerPosition = adapter.getPosition(code);
        mCurrencyCode.setAdapter(adapter);
        mCurrencyCode.setSelection(spinnerPosition);
        // The code is fixed once a currency exists.
        mCurrencyCode.setEnabled(false);
        adapter.notifyDataSetChanged();

        decimalPlace = currentcurrency.getDecimalPlaces();
        final ArrayAdapter decimalAdapter = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_dropdown_item, arrayListDecimal);
        // getPosition matches the string form, so a count of 2 looks for "2"; a count missing from
        // the list gives -1.
        final int decimalPosition = decimalAdapter.getPosition(String.valueOf(decimalPlace));
        mCurrecyDecimal.setAdapter(decimalAdapter);
        mCurrecyDecimal.setSelection(decimalPosition);
        decimalAdapter.notifyDataSetChanged();
        // Fills the format spinner for 0, 2 or 3 decimals; any other count leaves
        // decimalPlaceFormat null and the format spinner untouched here.
        switch (decimalPlace){
            case 0: fillFormatForDecimalZero(arrayListZero);
            break;
            case 2: fillFormatForDecimalTwo(arrayListTwo);
            break;
            case 3:
                fillFormatForDecimalThree(arrayListThree);
            break;
        }


    }

    /**
     * The three fill helpers record the stored format, show the list for that decimal count and
     * select the format in it; the decimal listener selects the same format again after it
     * replaces the list.
     */
    private void fillFormatForDecimalThree(ArrayList<String> arrayListThree) {
                decimalPlaceFormat = currentcurrency.getFormat();
                ArrayAdapter adapter = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_dropdown_item, arrayListThree);
                final int spinnerPosition = adapter.getPosition(decimalPlaceFormat);
                mCurrencyFormat.setAdapter(adapter);
                mCurrencyFormat.setSelection(spinnerPosition);
                adapter.notifyDataSetChanged();

    }

    private void fillFormatForDecimalTwo(ArrayList<String> arrayListTwo) {
        decimalPlaceFormat = currentcurrency.getFormat();
        ArrayAdapter adapter = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_dropdown_item, arrayListTwo);
        final int spinnerPosition = adapter.getPosition(decimalPlaceFormat);
        mCurrencyFormat.setAdapter(adapter);
        mCurrencyFormat.setSelection(spinnerPosition);
        adapter.notifyDataSetChanged();

    }

    private void fillFormatForDecimalZero(ArrayList<String> arrayListZero) {
        decimalPlaceFormat = currentcurrency.getFormat();
        ArrayAdapter adapter = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_dropdown_item, arrayListZero);
        final int spinnerPosition = adapter.getPosition(decimalPlaceFormat);
        mCurrencyFormat.setAdapter(adapter);
        mCurrencyFormat.setSelection(spinnerPosition);
        adapter.notifyDataSetChanged();

    }

    /***
     * Asks for confirmation and deletes the current currency on the server.
     */
    private void menuDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are you sure about deleting this currency?");
        builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgressDialog("Deleting...");
                JSONObject jsonBody = new JSONObject();
                try {
                    // The body is {"ids": [id]}, an array with one element.
                    String[] ids ={currentcurrency.getCurrencyId()};
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < ids.length; i++)
                        jsonArray.put(ids[i]);
                    jsonBody.put("ids",jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BaseJsonObjectRequest baseJsonObjectRequest = new BaseJsonObjectRequest(Request.Method.POST, AppUtils.getBaseURL(AddEditNewCurrencyActivityNew.this) + "currency/delete", jsonBody, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject jsonError = null;
                        try {
                            dismissProgressDialog();
                            jsonError = response.getJSONObject("error");
                            // optString turns a JSON null code into the text "null", which counts
                            // as success and drops the cached entry; any other code shows the
                            // server message.
                            if(jsonError.optString("code").equals("null")) {
                                // The cache is keyed by code, as the save puts it.
                                App.getInstance().currencyDictionary.remove(currentcurrency.getCode());
                            } else {
                                showSnackToast(response.getJSONObject("error").getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs whatever the outcome, even when the "error" object is missing: the
                        // raw response is shown and CurrencyActivity is started.
                        Toast.makeText(mActivity, response.toString(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mActivity, CurrencyActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();
                        // Shows the raw error body when the server answered, otherwise the generic
                        // no-response text.
                        showSnackToast(error.networkResponse != null ? new String(error.networkResponse.data) : getString(R.string.error_no_response));
                    }
                });
                // Queued on the app-wide Volley queue; the confirm dialog closes at once, while
                // the progress dialog stays until a reply.
                App.getInstance().queue.add(baseJsonObjectRequest);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Overwrites currentcurrency with the "data" extra, which the delete handler later reads.
        currentcurrency = (Currency) getIntent().getExtras().getSerializable("data");
        // Create mode inflates nothing and hides any items already present; update mode shows the
        // first inflated item.
        if (modelFlag == Constants.MODELFLAG_CREATE) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem mMenuItem = menu.getItem(i);
                mMenuItem.setVisible(false);
            }
        } else {
            getMenuInflater().inflate(R.menu.expense_collapsible_menu, menu);
            MenuItem mMenuItem = menu.getItem(0);
            mMenuItem.setVisible(true);

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return menuActions(item);
    }

    //request that posts currency data to the server



    class postcurrencyRequest extends BaseJsonObjectRequest {

        /**
         * POSTs the given JSON; the reply's "data" object becomes the current currency and is
         * cached by code before CurrencyActivity opens.
         */
        public postcurrencyRequest(String url, JSONObject jsonObject) {
            super(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    dismissProgressDialog();
                    try {
                            Gson gson = new Gson();
                        // If "data" is missing, the JSONException is logged, and the toast and
                        // navigation still happen.
                        currentcurrency = gson.fromJson(response.getJSONObject("data").toString(), Currency.class);
                        App.getInstance().currencyDictionary.put(currentcurrency.getCode(),currentcurrency);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(mActivity, response.toString(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mActivity, CurrencyActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    try {
                        // If the server replied, the permission dialog and the decoded body are
                        // both shown; otherwise only the no-response message appears.
                        if(error.networkResponse != null) {

                            String responseBody = new String(error.networkResponse.data, "UTF-8");
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(mActivity);
                            builder1.setTitle("You don't have permission to perform is operation. Please contact your Administrator");
                            builder1.setCancelable(false);
                            builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                            AlertDialog alert = builder1.create();
                            alert.show();
                            Toast.makeText(mActivity, responseBody, Toast.LENGTH_SHORT).show();
                        } else
                        {
                            showSnackToast(R.string.error_no_response);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /***
     * This method loads the available currency codes for the currency code drop down selection
     */

    private void loadCurrencyCode() {
        // The URL comes from the "currencies.url" system property when set and otherwise from the
        // built-in default; only the top-level keys of the returned object are used.
        BaseJsonObjectRequest baseJsonObjectRequest = new BaseJsonObjectRequest(Request.Method.GET, System.getProperty("currencies.url", "https://openexchangerates.org/api/currencies.json"), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    Iterator<String> iter = response.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        currencyList.add(key);
                    }

                    currencySpinnerAdapter.notifyDataSetChanged();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        App.getInstance().queue.add(baseJsonObjectRequest);
    }

    private void newCurrencyAdd() {
       showProgressDialog(getString(R.string.saving));
        // Sends the displayed strings of all three spinners and the symbol text as they are;
        // validation has already ruled out the placeholder code and a blank symbol.
        CurrencyApiRetrofitHelper.createCurrency(this, mCurrencyCode.getSelectedItem().toString(), mCurrecyDecimal.getSelectedItem().toString(), mCurrencySymbol.getText().toString(), mCurrencyFormat.getSelectedItem().toString(), new ServerResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                // Success closes the screen without returning a result.
                AddEditNewCurrencyActivityNew.this.finish();
            }

            @Override
            public void onFail(String failResponse) {
                dismissProgressDialog();
                showSnackToast(failResponse);
            }

            @Override
            public void onConnectionFailure(String failResponse) {
                dismissProgressDialog();
                showSnackToast(failResponse);
            }
        });
    }

       private void updateCurrency() {
        showProgressDialog(getString(R.string.saving));
        // Same as create plus the stored id; the code spinner still shows the stored code because
        // it is disabled.
        CurrencyApiRetrofitHelper.updateCurrency(this, currentcurrency.getCurrencyId(), mCurrencyCode.getSelectedItem().toString(), mCurrecyDecimal.getSelectedItem().toString(), mCurrencySymbol.getText().toString(), mCurrencyFormat.getSelectedItem().toString(), new ServerResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                AddEditNewCurrencyActivityNew.this.finish();
            }

            @Override
            public void onFail(String failResponse) {
                dismissProgressDialog();
                showSnackToast(failResponse);
            }

            @Override
            public void onConnectionFailure(String failResponse) {
                dismissProgressDialog();
                showSnackToast(failResponse);
            }
        });

    }

    private void loadDecimalValues(){
        // Each string array is copied into a new mutable list that replaces the field's list; the
        // adapters built below and in fillupData read these fields.
        currency_decimal = getResources().getStringArray(R.array.currency_decimal);
        arrayListDecimal = new ArrayList<String>(Arrays.asList(currency_decimal));

        currency_decimal_zero = getResources().getStringArray(R.array.currency_decimal_zero);
         arrayListZero = new ArrayList<String>(Arrays.asList(currency_decimal_zero));

        currency_decimal_three = getResources().getStringArray(R.array.currency_decimal_three);
         arrayListThree = new ArrayList<String>(Arrays.asList(currency_decimal_three));

        currency_decimal_two = getResources().getStringArray(R.array.currency_decimal_two);
        arrayListTwo = new ArrayList<String>(Arrays.asList(currency_decimal_two));

        // The code spinner shows currencyList itself, so later appends appear once the adapter is
        // notified.
        currencySpinnerAdapter = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_item, currencyList);
        currencySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCurrencyCode.setAdapter(currencySpinnerAdapter);


        // The decimal spinner gets its list here; fillupData later gives it a new adapter over the
        // same list so it can select the stored count.
        ArrayAdapter<String>   adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, arrayListDecimal);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCurrecyDecimal.setAdapter(adapter);
    }
    /**
     * The currency being edited, or the one parsed from a server reply; the delete and update
     * calls read it.
     */
    private Currency currentcurrency;
    /**
     * Code list used only in update mode: the stored code followed by the codes known when
     * fillupData ran.
     */
    private List<String> tempCurrencyList = new ArrayList<>();

}
