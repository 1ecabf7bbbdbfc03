/*
 * Runs the login screen, which takes a company id, a user id and a password and enables the login
 * button only while all three are non-empty. A tap starts a chain of asynchronous requests: login,
 * member detail, organization, categories and expense preference, and then the dashboard. Each
 * step starts the next only on success, and every failure hides the loading indicator and shows
 * the reason. A Firebase instance id token is requested at start and kept as the device id sent
 * with the login request. A long press on the logo opens an API changer dialog, and the
 * forgot-password text opens a web page.
 */
package com.quavorio.eclaims.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.models.User;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.responses.ExpensePreferenceResponse;
import com.quavorio.eclaims.network.retrofithelper.AuthenticationApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.OrganizationRetrofitHelper;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.ApiChangerDialog;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.PreferenceUtils;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Implementing TextWatcher lets this one instance listen to all three input fields.
 */
public class LoginActivityNew extends BaseActivity implements TextWatcher {

    @BindView(R.id.img_app_logo_large)
    ImageView img_app_logo;

    @BindView(R.id.edt_company_id)
    protected EditText edt_company_id;

    @BindView(R.id.edt_user_id)
    protected EditText edt_user_id;

    @BindView(R.id.edt_password_id)
    protected EditText edt_password_id;

    @BindView(R.id.btn_login)
    protected Button btn_login;

    @BindView(R.id.txt_credential_invalid)
    protected TextView tvCredentialInvalid;

    @BindView(R.id.progressBar)
    protected AVLoadingIndicatorView progressBar;

    @BindView(R.id.txt_version)
    TextView tvVersion;

    /**
     * Stays null until the token success listener fires. doLogin sends whatever value it holds at
     * that moment, so a login made before the token arrives sends null.
     */
    String deviceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void initData() {
        // The token request is started before anything else, giving it the most time to finish
        // before the user can log in.
        generateToken();
        // The login button uses this listener field instead of an annotation binding, so its click
        // is not debounced by the binding class.
        btn_login.setOnClickListener(loginListener);
        edt_company_id.addTextChangedListener(this);
        edt_user_id.addTextChangedListener(this);
        edt_password_id.addTextChangedListener(this);
        // Fills the appversion string resource with the literal version name "1.0.5" and the
        // number 13.
        tvVersion.setText(getString(R.string.appversion,"1.0.5",String.valueOf(13)));
        // Starts disabled because all fields begin empty. onTextChanged enables it once all three
        // hold text.
        disableButton();
    }

    // Requests the Firebase instance id result and keeps it as the device id sent on login
    private void generateToken(){
        // Only success is handled, so if the request fails, deviceId stays null.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(result -> storeDeviceId(result));
    }

    @OnLongClick(R.id.img_app_logo_large)
    public void longClickLogo(View view){
        // Opens the API changer dialog on a long press of the logo, which is the only entry point
        // for it on this screen.
        ApiChangerDialog apiChangerDialog = new ApiChangerDialog(this);
        apiChangerDialog.show();
    }

    private void storeDeviceId(InstanceIdResult instanceIdResult) {
        deviceId = instanceIdResult.getToken();
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    View.OnClickListener loginListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Hides the soft keyboard first so the result or error message is not covered. The
            // service can be null, hence the check.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // This check repeats the button-enable rule at click time. A user id or password made
            // only of spaces passes, and is then sent as an empty string after the trim in
            // doLogin.
            if (TextUtils.isEmpty(edt_password_id.getText()) || TextUtils.isEmpty(edt_company_id.getText()) || TextUtils.isEmpty(edt_user_id.getText())) {
                showSnackToast(R.string.error_login_msg);
            } else {
                // Show progress indicator
                showLoading();
                // showLoading hides the button, so it cannot be tapped again while the chain runs.
                // Each failure path below calls hideLoading to bring it back.
                doLogin();
            }
        }
    };

    @OnClick(R.id.txt_forgot_password)
    public void forgetPassword(View view){
        // Opens the password-recovery page in whatever app handles ACTION_VIEW for that URL,
        // usually a browser.
        Intent intentPassword = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/lostpwd.aspx"));
        startActivity(intentPassword);
    }

    /**
     * The button and the progress indicator swap visibility, so only one is shown at a time.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        btn_login.setVisibility(View.GONE);
    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
        btn_login.setVisibility(View.VISIBLE);
    }

    private void enableButton() {
        btn_login.setEnabled(true);
        btn_login.setBackground(getResources().getDrawable(R.drawable.button_round_corner));
    }

    private void disableButton() {
        btn_login.setEnabled(false);
        btn_login.setBackground(getResources().getDrawable(R.drawable.button_round_corner_disabled));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Called for edits in any of the three fields. It re-evaluates all three on each change,
        // so clearing any one field disables the button again.
        if (checkCredentialInput()) {
            enableButton();
        } else {
            disableButton();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * True only when all three fields are non-empty. No trim is applied, so whitespace counts as
     * input.
     */
    private boolean checkCredentialInput() {
        return (textFieldEmptyCheck(edt_company_id.getText().toString()) && textFieldEmptyCheck(edt_user_id.getText().toString()) && textFieldEmptyCheck(edt_password_id.getText().toString()));
    }

    private boolean textFieldEmptyCheck(String string) {
        return !string.isEmpty();
    }

    private void doLogin() {
        // Hides any error from an earlier attempt before the new request is sent.
        tvCredentialInvalid.setVisibility(View.GONE);
        // The company id is sent untrimmed, while the user id and password are trimmed.
        AuthenticationApiRetrofitHelper.doLogin(this, edt_company_id.getText().toString(), edt_user_id.getText().toString().trim(), edt_password_id.getText().toString().trim(), deviceId, new ServerResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The login response payload is not read; success only moves the chain on to
                // fetching member details.
                fetchMemberDetail();
            }

            @Override
            public void onConnectionFailure(String reason) {
                hideLoading();
                Toast.makeText(mActivity, getString(R.string.error_reminder_check_internet) + reason, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String reason) {
                hideLoading();
                // Only a login rejection shows its reason inline, in the credential label. All
                // other failures use toasts.
                tvCredentialInvalid.setVisibility(View.VISIBLE);
                tvCredentialInvalid.setText(reason);
            }
        });
    }

    private void fetchMemberDetail() {
        AuthenticationApiRetrofitHelper.fetchMemberDetail(this, new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String reason) {
                hideLoading();
                Toast.makeText(mActivity, getString(R.string.error_reminder_check_internet) + reason, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String reason) {
                hideLoading();
                Toast.makeText(mActivity, reason, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object data) {
                // The untyped payload is serialized back to JSON and parsed as User, which
                // converts whatever structure the callback delivered into the model type.
                User user = new Gson().fromJson(new Gson().toJson(data), new TypeToken<User>() {
                }.getType());
                // The user is saved before its organization id is used for the next request.
                DataUtils.saveUser(LoginActivityNew.this, user);
                if (user != null) {
                    retrieveOrganizationInfo(user.getOrganizationId());
                } else {
                    hideLoading();
                    Toast.makeText(mActivity, getString(R.string.error_reminder_check_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void retrieveOrganizationInfo(String organizationId) {
        OrganizationRetrofitHelper.retrieveOrganization(this, organizationId, new ServerResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The organization payload is not read here. The same organization id is reused
                // for the category request.
                fetchCategories(organizationId);
            }

            @Override
            public void onConnectionFailure(String reason) {
                hideLoading();
                Toast.makeText(mActivity, reason, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String reason) {
                hideLoading();
                Toast.makeText(mActivity, reason, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void fetchCategories(String organizationId) {
        OrganizationRetrofitHelper.retrieveCategories(this, organizationId, new ServerResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                fetchExpensePreference();
            }

            @Override
            public void onConnectionFailure(String reason) {
                hideLoading();
                Toast.makeText(mActivity, reason, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String reason) {
                hideLoading();
                Toast.makeText(mActivity, reason, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void fetchExpensePreference(){
        AuthenticationApiRetrofitHelper.fetchMemberConfiguration(this, new ServerResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The payload goes through the same JSON round trip, this time into
                // ExpensePreferenceResponse.
                ExpensePreferenceResponse expensePreferenceResponse = new Gson().fromJson(new Gson().toJson(data), new TypeToken<ExpensePreferenceResponse>() {
                }.getType());
                // The whole preference response is stored as JSON under "mileage_preference". Its
                // exchange-rate edit flag is also stored separately as a boolean under
                // ALLOW_MODIFY_EXCHANGE_RATE.
                PreferenceUtils.savePreferenceString(LoginActivityNew.this,"mileage_preference",new Gson().toJson(expensePreferenceResponse));
                PreferenceUtils.savePreferenceBoolean(LoginActivityNew.this, Constants.ALLOW_MODIFY_EXCHANGE_RATE, expensePreferenceResponse.isAllowUsersToEditExchangeRate());
                // Loading is hidden only here on the success path, just before leaving the screen.
                hideLoading();
                toDashboard();
            }

            @Override
            public void onConnectionFailure(String reason) {
                hideLoading();
                Toast.makeText(mActivity, reason, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String reason) {
                hideLoading();
                Toast.makeText(mActivity, reason, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void toDashboard() {
        dismissProgressDialog();
        Intent intent = new Intent(mActivity, NewDashboardActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the login screen from the back stack, so
        // pressing back on the dashboard does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
