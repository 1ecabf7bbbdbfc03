/*
 * Splash screen that decides where the app starts. After the first onResume a worker thread waits
 * Constants.SPLASH_DELAY, then either opens PassCodeActivity when a passcode is stored or checks
 * the saved access token directly. With no token it opens LoginActivityNew. With a token it runs a
 * chain of network calls: member detail, organization, categories, then expense preference, each
 * started from the previous success callback, ending at NewDashboardActivity. A failure in the
 * first three calls shows a persistent Snackbar whose retry restarts the chain from member detail.
 */
package com.quavorio.eclaims.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.callbacks.PasscodeCallBack;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.models.User;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.responses.ExpensePreferenceResponse;
import com.quavorio.eclaims.network.retrofithelper.AuthenticationApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.OrganizationRetrofitHelper;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.PreferenceUtils;

public class SplashActivity extends AppCompatActivity {

    /**
     * Root layout used as the Snackbar anchor. It is assigned in onCreate, so showSnackBar depends
     * on that having run.
     */
    RelativeLayout splash_rel;
    /**
     * Set on the first onResume and never reset, so the splash thread starts once per instance.
     */
    private boolean passcodeCheckStarted;
    /**
     * Handed to PassCodeActivity through its static setter. accessApp continues with the token
     * check, and quitApp closes the splash.
     */
    PasscodeCallBack passcodeCallBack = new PasscodeCallBack() {

        @Override
        public void accessApp() {
            getUserToken();
        }

        @Override
        public void quitApp() {
            finish();
        }
    };

    /**
     * Runs on a worker thread started from the first onResume, so the 2-second pause stays off the
     * UI thread; a later resume (the passcode screen closing) does not start it again.
     */
    private void startWithPasscodeCheck() {
        try {
            Thread.sleep(Constants.SPLASH_DELAY);
            // Only a non-null, non-empty stored passcode routes through PassCodeActivity;
            // otherwise the token check runs right here on the worker thread.
            if (PreferenceUtils.getPreferenceString(this, "passcode") != null && !PreferenceUtils.getPreferenceString(this, "passcode").isEmpty()) {
                // Registered before startActivity because the launch uses no activity result, so
                // this callback is the only way the outcome comes back.
                PassCodeActivity.setPassCallback(passcodeCallBack);
                Intent intent = new Intent(this, PassCodeActivity.class);
                intent.putExtra("passcode_key", "passcode_auth");
                startActivity(intent);
            } else {

                getUserToken();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Retry restarts from member detail even when a later step failed, so the organization and
     * categories are fetched again.
     */
    private void onRetryClick(View view) {
        fetchMemberDetail();
    }

    private void fetchCategories(final String organizationId) {
        OrganizationRetrofitHelper.retrieveCategories(this, organizationId, new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String message) {
                showSnackBar();
            }

            @Override
            public void onFail(String message) {
                showSnackBar();
            }

            @Override
            public void onSuccess(Object data) {
                //retrieve expense preference
                fetchExpensePreference();
            }
        });
    }

    /**
     * Last step: stores the whole response as JSON under "mileage_preference" and its
     * exchange-rate edit flag separately, then opens the dashboard. Failures here show only a
     * Toast with no retry action, so the splash stays open.
     */
    private void fetchExpensePreference() {
            AuthenticationApiRetrofitHelper.fetchMemberConfiguration(this, new ServerResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The callback delivers an untyped Object, so it is serialized back to JSON
                    // and parsed into the typed response.
                    ExpensePreferenceResponse expensePreferenceResponse = new Gson().fromJson(new Gson().toJson(data),
                            new TypeToken<ExpensePreferenceResponse>() {
                            }.getType());
                    PreferenceUtils.savePreferenceString(SplashActivity.this, "mileage_preference", new Gson().toJson(expensePreferenceResponse));
                    PreferenceUtils.savePreferenceBoolean(SplashActivity.this, Constants.ALLOW_MODIFY_EXCHANGE_RATE, expensePreferenceResponse.isAllowUsersToEditExchangeRate());
                    toDashboard();
                }

                @Override
                public void onConnectionFailure(String message) {
                    Toast.makeText(SplashActivity.this, message, Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onFail(String message) {
                    Toast.makeText(SplashActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });


    }

    /**
     * First network step and the retry entry point. A parsed user leads to the lookup of that
     * user's organization.
     */
    private void fetchMemberDetail() {
        AuthenticationApiRetrofitHelper.fetchMemberDetail(this, new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String message) {
                showSnackBar();
            }

            @Override
            public void onFail(final String message) {
                showSnackBar();
            }

            @Override
            public void onSuccess(Object data) {
                User user = new Gson().fromJson(new Gson().toJson(data), new TypeToken<User>() {
                }.getType());
                DataUtils.saveUser(SplashActivity.this, user);

                // A null user stops the chain with an error dialog instead of the retry Snackbar.
                if (user != null) {
                    retrieveOrganizationInfo(user.getOrganizationId());
                } else {
                    showErrorMsg("Retrieving user info is failed.");
                }
            }
        });

    }

    /**
     * Only a non-empty stored token starts the network chain; a missing or empty one goes to
     * login.
     */
    private void getUserToken() {
        String accessToken = DataUtils.getAccessToken(this);
        if (accessToken != null && !accessToken.isEmpty()) {
            fetchMemberDetail();
        } else {
            gotoLogin();
        }
    }

    private void gotoLogin() {
        startActivity(new Intent(this, LoginActivityNew.class));
        finish();
    }

    /**
     * The organization id is captured for fetchCategories because the success callback's data is
     * not used.
     */
    private void retrieveOrganizationInfo(final String organizationId) {
        OrganizationRetrofitHelper.retrieveOrganization(this, organizationId, new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String message) {
                showSnackBar();
            }

            @Override
            public void onFail(String message) {
                showSnackBar();
            }

            @Override
            public void onSuccess(Object data) {
                fetchCategories(organizationId);
            }
        });
    }

    /**
     * The dialog's only button just closes it; the start flow neither continues nor retries from
     * here.
     */
    private void showErrorMsg(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Error Handler")
                .setMessage("Oops, A deadly error occurred：" + msg)
                .setPositiveButton("OK", (dialog, which) -> {
                });
        builder.show();
    }

    private void showSnackBar() {
        Snackbar snackbar = Snackbar.make(splash_rel, getString(R.string.error_reminder_check_internet), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.retry), view -> onRetryClick(view));
        snackbar.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splash_rel = findViewById(R.id.splash_rel);
        // Another screen can relaunch the splash with an "errMsg" extra to show that message,
        // while the normal start flow still runs.
        if (getIntent().hasExtra("errMsg")) {
            showErrorMsg(getIntent().getExtras().getString("errMsg"));
        }

        // Seeds a default base URL only when none is stored or the stored one is empty, so a saved
        // value is kept.
        if (PreferenceUtils.getPreferenceString(this, "base_url") == null || (PreferenceUtils.getPreferenceString(this, "base_url") != null && PreferenceUtils.getPreferenceString(this, "base_url").isEmpty())) {
            PreferenceUtils.savePreferenceString(this, "base_url", "https://expense.example/api/");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!passcodeCheckStarted) {
            passcodeCheckStarted = true;
            new Thread(this::startWithPasscodeCheck).start();
        }
    }

    public void toDashboard() {
        Intent intent = new Intent(SplashActivity.this, NewDashboardActivity.class);
        // NEW_TASK with CLEAR_TASK clears the whole task, which removes the splash from the back
        // stack without a call to finish.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

}
