/*
 * Runs the screen that creates or edits an expense category and can delete, disable or enable it.
 * The "MODELFLAG" extra picks the mode, and initData reads the modelFlag that initComponent sets,
 * so initComponent must run first. In update mode the form and selectedLogo start from the "data"
 * extra. Save, disable and enable each build a JSON body and POST it through postCategoryRequest.
 * On success its shared handler stores the returned category in App's categoryDictionary and opens
 * CategoryActivity. Delete posts an id list to category/delete and has its own handler that
 * removes the cache entry.
 */
package com.quavorio.eclaims.ui.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog.Builder;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.quavorio.eclaims.App;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.ImageAdapter;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.interfaces.BaseJsonObjectRequest;
import com.quavorio.eclaims.models.Category;
import com.quavorio.eclaims.models.GridViewItem;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.tool.ImageUtils;
import com.quavorio.eclaims.utilities.tool.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddEditNewCategoryActivity extends BaseActivity {

    @BindView(R.id.imageview_category_photo)
    protected ImageView mCategoryPhoto;
    @BindView(R.id.edittext_category)
    protected EditText mCategoryName;
    @BindView(R.id.edittext_account_code)
    protected EditText mCategoryAccountCode;
    @BindView(R.id.right_text)
    protected TextView rightText;
    /**
     * Holds the icon chooser so the grid's item listener can dismiss it; it is replaced each time
     * categoryImageChooser runs.
     */
    public Dialog iconDialog;
    /**
     * Static, so it holds the last icon picked on any instance of this screen; create resets it
     * and update starts from the stored logo. Every create, update, enable and disable sends it
     * as "logo".
     */
    public static int selectedLogo;
    private String categoryName;
    /**
     * In create mode this is an empty Category, and in update mode the "data" extra; after a
     * successful save it becomes the server's copy. Update, disable, enable and delete take the
     * categoryId from it.
     */
    private Category currentCategory;
    /**
     * Compared against Constants.MODELFLAG_CREATE and MODELFLAG_UPDATE; any other value leaves the
     * save text with no click listener.
     */
    private int modelFlag;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_category;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void initComponent() {

        // getExtras() must not be null; a missing "MODELFLAG" key reads as 0.
        modelFlag = getIntent().getExtras().getInt("MODELFLAG");
        //Fill up data in update mode
        if (modelFlag == Constants.MODELFLAG_UPDATE) {
            // Filled before the listeners are set, so selectedLogo already holds the stored logo
            // before the user can open the chooser.
            fillupData();
        }
        mCategoryPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryImageChooser();
            }
        });
        // The toolbar's right text acts as the Save button; initData attaches its click handler
        // according to the mode.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.report_create_save);

    }

    @Override
    protected void initData() {

        if (modelFlag == Constants.MODELFLAG_CREATE) {
            rightText.setOnClickListener(postNewCategory);
            currentCategory = new Category();
            // No icon picked yet: not one left from an earlier screen.
            selectedLogo = 0;
        } else if (modelFlag == Constants.MODELFLAG_UPDATE)
            rightText.setOnClickListener(updateCategory);
    }


    /**
     * Sends no categoryId, because create leaves the id to the server, whose reply fills
     * currentCategory.
     */
    View.OnClickListener postNewCategory = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (formatValidation()) {
                showProgressDialog("saving...");
                JSONObject postParam = new JSONObject();
                try {
                    categoryName = mCategoryName.getText().toString().trim();
                    postParam.put("name", categoryName);
                    postParam.put("accountCode", mCategoryAccountCode.getText().toString().trim());
                    // isActive goes as the string "true", not a JSON boolean; disable and enable
                    // follow the same form.
                    postParam.put("isActive", "true");
                    postParam.put("logo", selectedLogo);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postCategoryRequest postCategoryRequest = new postCategoryRequest(AppUtils.getBaseURL(AddEditNewCategoryActivity.this) + "category/create",
                        postParam);
                App.getInstance().queue.add(postCategoryRequest);
            }
        }
    };

    /**
     * Same body as create, plus the categoryId of the category passed in, posted to
     * category/update.
     */
    View.OnClickListener updateCategory = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (formatValidation()) {
                showProgressDialog("saving...");
                JSONObject postParam = new JSONObject();
                try {
                    postParam.put("categoryId", currentCategory.getCategoryId());
                    categoryName = mCategoryName.getText().toString().trim();
                    postParam.put("name", categoryName);
                    postParam.put("accountCode", mCategoryAccountCode.getText().toString().trim());
                    postParam.put("isActive", "true");
                    postParam.put("logo", selectedLogo);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                postCategoryRequest postCategoryRequest = new postCategoryRequest(AppUtils.getBaseURL(AddEditNewCategoryActivity.this) + "category/update", postParam);
                App.getInstance().queue.add(postCategoryRequest);
            }
        }
    };

    /**
     * Shared POST request for create, update, disable and enable. The success path caches the
     * reply and leaves for the category list, while the error path reports the failure and keeps
     * the user on this screen.
     */
    class postCategoryRequest extends BaseJsonObjectRequest {

        public postCategoryRequest(String url,
                                   JSONObject jsonObject) {
            super(Request.Method.POST,
                    url,
                    jsonObject,

                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Dismissed first so the progress dialog closes on both the
                            // parse-failure return and the success path.
                            dismissProgressDialog();
                            try {
                                Gson gson = new Gson();
                                // If "data" is missing, the JSONException is caught, the cache is
                                // left unchanged and the form stays, with the reply's message.
                                currentCategory = gson.fromJson(response.getJSONObject("data").toString(),
                                        Category.class);
                                // Keyed by categoryId, so an update replaces the cached entry for
                                // that id instead of adding a second one.
                                App.getInstance().categoryDictionary.put(currentCategory.getCategoryId(), currentCategory);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Prefers error.message when the reply has an "error" object, and
                                // otherwise shows the whole reply text.
                                showSnackToast(response.optJSONObject("error") != null ? response.optJSONObject("error").optString("message") : response.toString());
                                return;
                            }
                            Toast.makeText(mActivity, response.toString(), Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(mActivity, CategoryActivity.class);
                            // This activity is not finished here, so it stays on the back stack
                            // under the new CategoryActivity.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    try {
                        // No networkResponse means no HTTP reply came back at all. Any reply that
                        // did arrive has its body decoded as UTF-8 and also brings up the
                        // permission dialog, whatever its status code.
                        if (error.networkResponse != null)
                        {
                            String response = new String(error.networkResponse.data, "UTF-8");
                            noPermissionDialog();
                            Toast.makeText(mActivity, response, Toast.LENGTH_SHORT).show();
                        }
                        else
                            showSnackToast(R.string.error_no_response);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Stops at the first failing rule. A name of only spaces trims to empty and sets a field
     * error. The account code length is checked untrimmed, so " ABCDEFGHIJ" (11 characters) fails
     * even though the trimmed value sent would have 10; exactly 10 characters passes.
     */
    private boolean formatValidation() {

        if (mCategoryName.getText().toString().trim().isEmpty()) {
            mCategoryName.setError("Please enter a category name");
            return false;
        }
        if (mCategoryAccountCode.getText().toString().length() > 10) {
            Builder formatError = new Builder(this);
            formatError.setMessage("Please ensure that Account Code has less than 20 Characters");
            formatError.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            formatError.create().show();
            return false;
        }
        return true;

    }

    private void fillupData() {
        // The "data" extra must be a Category; it is read as a Serializable.
        currentCategory = (Category) getIntent().getExtras().getSerializable("data");
        mCategoryPhoto.setImageResource(ImageUtils.getCategoryImage(currentCategory.getLogo()));
        // Seeds selectedLogo so that saving without opening the chooser keeps the stored icon.
        selectedLogo = currentCategory.getLogo();
        mCategoryName.setText(currentCategory.getName());
        mCategoryAccountCode.setText(currentCategory.getAccountCode());
    }

    /**
     * Offers eight icons in a fixed order, and a tap stores position + 1 as the logo number.
     * Tapping travel, the third cell at position 2, sets selectedLogo to 3, and
     * ImageUtils.getCategoryImage(3) is used to show it. Reordering this list changes which number
     * each icon saves as.
     */
    private void categoryImageChooser() {
        Builder alertDialogBuilder = new Builder(mActivity);
        GridView categoriesGridView = new GridView(mActivity);
        ArrayList<GridViewItem> mCategoryIconList = new ArrayList<>();
        mCategoryIconList.add(new GridViewItem(R.drawable.category_food));
        mCategoryIconList.add(new GridViewItem(R.drawable.category_telephone));
        mCategoryIconList.add(new GridViewItem(R.drawable.category_travel));
        mCategoryIconList.add(new GridViewItem(R.drawable.category_automobile));
        mCategoryIconList.add(new GridViewItem(R.drawable.category_lodging));
        mCategoryIconList.add(new GridViewItem(R.drawable.category_it_internet));
        mCategoryIconList.add(new GridViewItem(R.drawable.category_misc));
        mCategoryIconList.add(new GridViewItem(R.drawable.category_others));
        categoriesGridView.setAdapter(new ImageAdapter(mActivity, mCategoryIconList));
        categoriesGridView.setGravity(Gravity.CENTER_VERTICAL);
        categoriesGridView.setNumColumns(3);
        categoriesGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);

        categoriesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Logos are 1-based, so food is 1 and others is 8.
                selectedLogo = position + 1;
                mCategoryPhoto.setImageResource(ImageUtils.getCategoryImage(selectedLogo));
                // iconDialog is assigned before show(), so it is set by the time any cell can be
                // tapped.
                iconDialog.dismiss();

            }
        });
        TextView title = new TextView(mActivity);
        title.setText("Choose an icon");
        title.setBackgroundColor(Color.WHITE);
        title.setPadding(10, 80, 10, 80);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTypeface(null, Typeface.BOLD);
        title.setTextSize(20);
        alertDialogBuilder.setView(categoriesGridView);
        alertDialogBuilder.setCustomTitle(title);
        // Cancel leaves selectedLogo and the shown image as they were.
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        iconDialog = alertDialogBuilder.create();
        iconDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Replaces currentCategory with the "data" extra each time the menu is built, so the
        // active state tested below is the one passed in, not any reply saved since.
        currentCategory = (Category) getIntent().getExtras().getSerializable("data");
        // Nothing is inflated in create mode; the loop only hides items the menu already holds.
        if (modelFlag == Constants.MODELFLAG_CREATE) {
            for (int z = 0; z < menu.size(); ++z) {
                menu.getItem(z).setVisible(false);
            }
        } else {
            getMenuInflater().inflate(R.menu.expense_collapsible_menu, menu);
            // Item 0 always shows, item 1 only for an active category and item 2 only for an
            // inactive one, so exactly one of the pair is offered.
            if (!currentCategory.isActive()) {
                menu.getItem(0).setVisible(true);
                menu.getItem(1).setVisible(false);
                menu.getItem(2).setVisible(true);
            } else {
                menu.getItem(0).setVisible(true);
                menu.getItem(2).setVisible(false);
                menu.getItem(1).setVisible(true);
            }
        }
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_menu_delete:
                menuDelete();
                break;
            case R.id.action_menu_disable:
                menuDisable();
                break;
            case R.id.action_menu_enable:
                menuEnable();
                break;

        }
        // The base class still sees every item, including the three handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for confirmation, then posts {"ids": [categoryId]} to category/delete.
     */
    private void menuDelete() {
        //Create a dialog with a delete and cancel button
        Builder alertDialogBuilder = new Builder(this);
        // Setting Dialog Title
        alertDialogBuilder.setTitle("Are you sure about deleting this category?");
        alertDialogBuilder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgressDialog("Deleting...");
                JSONObject postParam = new JSONObject();
                try {

                    // A one-element array, so the request always holds exactly this category's id.
                    String[] mDeleteCategory = {currentCategory.getCategoryId()};
                    JSONArray ids = new JSONArray();
                    for (int i = 0; i < mDeleteCategory.length; i++)
                        ids.put(mDeleteCategory[i]);

                    postParam.put("ids", ids);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                BaseJsonObjectRequest categoryRequest = new BaseJsonObjectRequest(Request.Method.POST,
                        AppUtils.getBaseURL(AddEditNewCategoryActivity.this) + "category/delete", postParam,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    dismissProgressDialog();
                                    // A JSON null code reads back from optString as the text
                                    // "null", which marks success. A missing code reads as "" and
                                    // takes the error branch.
                                    if(response.getJSONObject("error").optString("code").equals("null")) {
                                        App.getInstance().categoryDictionary.remove(currentCategory.getCategoryId());
                                    }
                                    else
                                    {
                                        Toast.makeText(mContext, response.getJSONObject("error").getString("message"), Toast.LENGTH_LONG).show();
                                        showSnackToast(response.getJSONObject("error").getString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Reached after both branches and also after a caught
                                // JSONException, so every reply returns the user to the category
                                // list.
                                Toast.makeText(mActivity, response.toString(), Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(mActivity, CategoryActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();
                        try {
                            if (error.networkResponse != null) {
                                String response = new String(error.networkResponse.data, "UTF-8");
                                noPermissionDialog();
                                Toast.makeText(mActivity, response, Toast.LENGTH_SHORT).show();
                            } else
                                showSnackToast(R.string.error_no_response);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
                App.getInstance().queue.add(categoryRequest);
                // The confirmation closes as soon as the request is queued; the progress dialog
                // covers the wait for the reply.
                dialog.dismiss();
            }

        });
        alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Skips formatValidation and sends the form's current name, account code and logo with
     * isActive "false". Edits that were never saved go to the server too. On success the reply
     * replaces the cached entry and CategoryActivity opens.
     */
    private void menuDisable() {
        showProgressDialog("Disabling...");
        JSONObject postParam = new JSONObject();
        try {
            postParam.put("categoryId", currentCategory.getCategoryId());
            categoryName = mCategoryName.getText().toString().trim();
            postParam.put("name", categoryName);
            postParam.put("accountCode", mCategoryAccountCode.getText().toString().trim());
            postParam.put("isActive", "false");
            postParam.put("logo", selectedLogo);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        postCategoryRequest postCategoryRequest = new postCategoryRequest(AppUtils.getBaseURL(AddEditNewCategoryActivity.this) + "category/update", postParam);
        App.getInstance().queue.add(postCategoryRequest);
    }

    /**
     * Mirrors menuDisable with isActive "true", including sending the unvalidated form values.
     */
    private void menuEnable() {
        showProgressDialog("Enabling...");
        JSONObject postParam = new JSONObject();
        try {
            postParam.put("categoryId", currentCategory.getCategoryId());
            categoryName = mCategoryName.getText().toString().trim();
            postParam.put("name", categoryName);
            postParam.put("accountCode", mCategoryAccountCode.getText().toString().trim());
            postParam.put("isActive", "true");
            postParam.put("logo", selectedLogo);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        postCategoryRequest postCategoryRequest = new postCategoryRequest(AppUtils.getBaseURL(AddEditNewCategoryActivity.this) + "category/update", postParam);
        App.getInstance().queue.add(postCategoryRequest);

    }

    /**
     * Shows errorMsg on the name field whenever its focus changes while it is empty.
     */
    private void setOnFocusChangeListenerForEditText(EditText textForm, final String errorMsg) {

        mCategoryName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (mCategoryName.getText().length() == 0)
                    mCategoryName.setError(errorMsg);
            }
        });
    }

    /**
     * Cannot be closed by back or an outside tap; the OK button's default handling closes it, and
     * its listener adds nothing.
     */
    private void noPermissionDialog() {
        Builder noPermissionDialog = new Builder(mActivity);
        noPermissionDialog.setTitle("You don't have permission to perform is operation. Please contact your Administrator");
        noPermissionDialog.setCancelable(false);
        noPermissionDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        noPermissionDialog.create().show();
    }


}
