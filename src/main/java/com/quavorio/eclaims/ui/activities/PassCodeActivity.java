/*
 * Runs a four-digit passcode screen in one of four modes chosen by the "passcode_key" extra: set a
 * new code, change it, delete it, or unlock. initComponent maps the extra to the static
 * PASSCODE_STAGE, and initData then attaches one TextWatcher for that mode to a hidden EditText.
 * Each watcher redraws four dot images as digits arrive and acts once the length reaches 4. Checks
 * against the stored code go through isPasscodeMatch, which reads it from preferences under
 * "passcode". Unlock results go to a static PasscodeCallBack, and after the third failed unlock
 * attempt a lockout countdown runs on the handlers.
 */
package com.quavorio.eclaims.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.callbacks.PasscodeCallBack;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.ReverseInterpolator;
import com.quavorio.eclaims.utilities.tool.PreferenceUtils;

import java.util.ArrayList;

public class PassCodeActivity extends BaseActivity {

    /**
     * Mode codes stored in PASSCODE_STAGE; initData dispatches on them.
     */
    private static final int PASSCODE_NEW = 1;
    private static final int PASSCODE_CHANGE = 2;
    private static final int PASSCODE_DELETE = 3;
    private static final int PASSCODE_AUTH = 4;
    /**
     * Delay in ms before the screen closes after a result, or before an unlock retry starts.
     */
    private static final long DELAY_TIME = 1000;
    /**
     * Static, so it outlives one activity instance; its default of 0 matches no mode in initData.
     */
    private static int PASSCODE_STAGE;
    /**
     * Static receiver of accessApp and quitApp, set with setPassCallback; while it is null, unlock
     * results are dropped by the null checks.
     */
    private static PasscodeCallBack passcodeCallBack;
    /**
     * Holds pin_1 to pin_4 in order; animatePinView indexes it 0 to 3, so initData must fill it
     * before any digit arrives.
     */
    ArrayList<ImageView> imageViewArrayList;
    Animation slideAnimation;
    Animation fadeOut;
    Animation fadeIn;
    @BindView(R.id.key1_imgV)
    ImageView pin_1;
    @BindView(R.id.key2_imgV)
    ImageView pin_2;
    @BindView(R.id.key3_imgV)
    ImageView pin_3;
    @BindView(R.id.key4_imgV)
    ImageView pin_4;
    @BindView(R.id.etHiddenPassCode)
    protected EditText etHiddenPassCode;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pinView)
    protected LinearLayout pinLayout;
    @BindView(R.id.label_info)
    TextView label_info;
    @BindView(R.id.passcode_message)
    TextView passCodeStatus;
    @BindView(R.id.passcode_timer_text)
    TextView passcode_timer_text;
    /**
     * Unlock attempt counter: it starts at 1 and rises in restartAuthorization. A failure at 1 or
     * 2 retries, and a failure at 3 starts the lockout; the timer sets it back to 1.
     */
    private int INPUT_COUNT = 1;
    /**
     * Countdown seed: each tick decrements before showing, so the user sees "10 s" down to "1 s"
     * before it is reset to 11.
     */
    private int TIME = 11;
    /**
     * The first entry of a new code; the confirmation in secondPassCode must equal it.
     */
    String firstPassCode = "";
    String secondPassCode = "";
    /**
     * 1 while the first entry of a new code is awaited, 2 while its confirmation is awaited.
     */
    private int passcodeInputTime = 1;
    /**
     * Runs the delayed finish and quit actions.
     */
    private Handler handler;
    /**
     * Reposts the timer each second while the lockout lasts.
     */
    private Handler handlerTimer;
    Animation slideInAnimation;
    // Lockout countdown after too many failed attempts; re-enables input when it ends.
    Runnable timer = new Runnable() {
        @Override
        public void run() {
            // While TIME is above 1, each tick shows one lower value and reposts itself. The tick
            // after "1 s" resets TIME and INPUT_COUNT and hides the lockout labels, so
            // revokePasscodeInput sees a count below 3 and schedules a fresh attempt.
            if (TIME > 1) {
                TIME--;
                passcode_timer_text.setText(TIME + " s");
                handlerTimer.postDelayed(this, 1000);
                Log.i("Count", "1");
            } else {
                TIME = 11;
                INPUT_COUNT = 1;

                passCodeStatus.setVisibility(View.GONE);
                passcode_timer_text.setVisibility(View.GONE);
                revokePasscodeInput(etHiddenPassCode);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_passcode;
    }

    @Override
    protected Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    protected void initComponent() {
        getSupportActionBar().setTitle(getResources().getString(R.string.passcode));
        Bundle bundle = getIntent().getExtras();
        // A missing bundle, a missing key or an unknown key leaves PASSCODE_STAGE at whatever
        // value it already held.
        if (bundle != null) {
            String passcodeKey = bundle.getString("passcode_key");
            if (passcodeKey != null) {
                switch (passcodeKey) {
                    case "passcode_setup":
                        PASSCODE_STAGE = PASSCODE_NEW;
                        break;

                    case "passcode_change":
                        PASSCODE_STAGE = PASSCODE_CHANGE;
                        break;

                    case "passcode_delete":
                        PASSCODE_STAGE = PASSCODE_DELETE;
                        break;

                    case "passcode_auth":
                        PASSCODE_STAGE = PASSCODE_AUTH;
                        break;
                }
            }
        }
        initAnimation();

        // Must exist before any watcher fires, since the setup, change, delete and unlock paths
        // post delayed actions on it.
        handler = new Handler();
        handlerTimer = new Handler();
    }

    /**
     * Works on etHiddenPassCode whatever field is passed in: it focuses the field now and asks the
     * input method to show the keyboard 200 ms later.
     */
    public void showKeyboard(final EditText editText) {
        etHiddenPassCode.requestFocus();

        etHiddenPassCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(etHiddenPassCode, 0);
            }
        }, 200);
    }

    @Override
    protected void initData() {
        // The order maps digit position to dot, so index 0 shows the first digit.
        imageViewArrayList = new ArrayList<>();
        imageViewArrayList.add(pin_1);
        imageViewArrayList.add(pin_2);
        imageViewArrayList.add(pin_3);
        imageViewArrayList.add(pin_4);
        // Exactly one mode watcher is attached; a stage matching no case attaches none, so typed
        // digits draw no dots.
        switch (PASSCODE_STAGE) {
            case PASSCODE_NEW:
                newPassCode(etHiddenPassCode);
                break;
            case PASSCODE_CHANGE:
                changePasscode(etHiddenPassCode);
                break;
            case PASSCODE_DELETE:
                deletePasscode(etHiddenPassCode);
                break;
            case PASSCODE_AUTH:
                authorizePassCode(etHiddenPassCode);
                break;
        }
        showKeyboard(etHiddenPassCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes the screen with a fade-out; the item is still passed on to
        // super.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(0, android.R.anim.fade_out);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Registers a one-shot listener on slideAnimation. When the slide ends, it fades the label
     * back in, clears the digits and dots and slides the pins back, then detaches itself so later
     * runs of slideAnimation don't repeat these steps.
     */
    private void setAnimationLister() {
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                label_info.startAnimation(fadeIn);
                // Clearing the field fires the attached watchers with length 0, which their
                // length-4 checks ignore.
                clearPinView();
                pinLayout.startAnimation(slideInAnimation);
                slideAnimation.setAnimationListener(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Two-entry setup: the first four digits are kept, and the confirmation must equal them. On
     * success the code is saved under "passcode" and the screen closes after DELAY_TIME.
     * changePasscode also enters here once the old code matches.
     */
    private void newPassCode(final EditText editText) {
        // Resets the stage so that entry from changePasscode starts with the first entry.
        passcodeInputTime = 1;
        clearPinView();
        if (passcodeInputTime == 1)
            startAnimation(getString(R.string.Set_New_Passcode));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                animatePinView(s);
                final int length = s.length();

                if (length == 4) {

                    // Example: typing 1234 stores "1234", clears the field and prompts for
                    // confirmation; the next four digits are then compared with it.
                    if (passcodeInputTime == 1) {
                        passcodeInputTime = 2;
                        firstPassCode = s.toString();
                        clearPinView();
                        startAnimation(getString(R.string.Confirm_Passcode));
                    } else if (passcodeInputTime == 2) {
                        secondPassCode = s.toString();
                        if (firstPassCode.equals(secondPassCode)) {
                            startAnimation(getString(R.string.passcode_setup));
                            // Detaching before the delayed finish keeps further input from
                            // reaching this watcher.
                            editText.removeTextChangedListener(this);
                            hidePassCodeView();
                            PreferenceUtils.savePreferenceString(PassCodeActivity.this, "passcode", firstPassCode);
                            handler.postDelayed(() -> goBack(), DELAY_TIME);
                        } else {
                            // The stage stays at 2 on a mismatch, so the next four digits are
                            // compared with the same first entry rather than a new one.
                            startAnimation(getString(R.string.passcode_is_not_match));
                            editText.getText().clear();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            private void goBack() {
                goBackToSetting();
            }
        });
    }

    /**
     * Checks the stored code first. A match hands over to newPassCode's watcher; a wrong code
     * closes the screen after DELAY_TIME with no second try.
     */
    private void changePasscode(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                animatePinView(s);
                final int length = s.length();

                if (length == 4) {
                    if (isPasscodeMatch(s.toString())) {
                        // newPassCode clears the field before adding its own watcher, so that
                        // clear reaches only this watcher, which ignores length 0; this watcher is
                        // then removed.
                        newPassCode(editText);
                        editText.removeTextChangedListener(this);
                    } else {
                        startAnimation(getString(R.string.passcode_invalid));
                        hidePassCodeView();
                        disableInput();
                        handler.postDelayed(() -> goBack(), DELAY_TIME);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            private void goBack() {
                goBackToSetting();
            }
        });
    }

    /**
     * Checks the stored code once. Either way the field is hidden and disabled and the screen
     * closes after DELAY_TIME, but only a match deletes the "passcode" preference.
     */
    private void deletePasscode(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                animatePinView(s);
                final int length = s.length();

                if (length == 4) {
                    if (isPasscodeMatch(s.toString())) {
                        PreferenceUtils.deletePreferenceKey(PassCodeActivity.this, "passcode");
                        editText.removeTextChangedListener(this);
                        startAnimation(getResources().getString(R.string.passcode_delete));
                    } else {
                        startAnimation(getString(R.string.passcode_invalid));
                    }
                    hidePassCodeView();
                    disableInput();
                    handler.postDelayed(() -> goBack(), DELAY_TIME);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            private void goBack() {
                goBackToSetting();
            }
        });
    }

    /**
     * Unlock check: a match reports accessApp and disables input. A miss shows the error, passes
     * retry or lockout to revokePasscodeInput, removes this watcher and, if a callback is set,
     * posts quitApp 2000 ms later.
     */
    private void authorizePassCode(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                animatePinView(s);
                final int length = s.length();

                if (length == 4) {
                    if (isPasscodeMatch(s.toString())) {
                        editText.removeTextChangedListener(this);
                        label_info.setText(getString(R.string.passcode_success_msg));
                        if (passcodeCallBack != null) {
                            passcodeCallBack.accessApp();
                        }
                        disableInput();
                    } else {
                        startAnimation(getString(R.string.passcode_invalid));
                        // revokePasscodeInput only schedules work, so this watcher is removed
                        // before restartAuthorization attaches a fresh one.
                        revokePasscodeInput(editText);
                        editText.removeTextChangedListener(this);
                        hidePassCodeView();
                        disableInput();
                        handler.postDelayed(() -> {
                            if (passcodeCallBack != null) {
                                passcodeCallBack.quitApp();
                            }
                        }, 2000);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Resets the screen for another try and attaches a new unlock watcher; INPUT_COUNT rises here,
     * when a retry begins.
     */
    private void restartAuthorization(EditText editText) {
        clearPinView();
        startAnimation(getString(R.string.enter_passcode));
        showPassCodeView();
        INPUT_COUNT++;
        authorizePassCode(editText);
    }


    /**
     * Forces the unlock stage. While fewer than 3 attempts have been used, it schedules a retry
     * after DELAY_TIME; otherwise it shows the lockout labels and starts the countdown.
     */
    private void revokePasscodeInput(final EditText editText) {
        PASSCODE_STAGE = PASSCODE_AUTH;
        if (INPUT_COUNT < 3)
            new Handler().postDelayed(() -> restartAuthorization(editText), DELAY_TIME);
        else {
            passcode_timer_text.setVisibility(View.VISIBLE);
            passCodeStatus.setVisibility(View.VISIBLE);
            // The first tick runs at once on a new Handler; later ticks go through handlerTimer.
            new Handler().postDelayed(timer, 0);
        }
    }

    private void clearPinView() {
        etHiddenPassCode.getText().clear();
        for (final ImageView img : imageViewArrayList) {
            img.setImageDrawable(null);
        }
    }

    /**
     * Fills one dot per typed character and empties the rest; for example, "12" fills pin_1 and
     * pin_2 and clears pin_3 and pin_4.
     */
    private void animatePinView(final CharSequence charSequence) {
        for (int i = 0; i < 4; i++) {
            if (i < charSequence.length()) {
                imageViewArrayList.get(i).setImageDrawable(getResources().getDrawable(R.drawable.fillpin_circle));
            } else {
                imageViewArrayList.get(i).setImageDrawable(null);
            }
        }
    }

    private void goBackToSetting() {
        finish();
    }

    /**
     * Both slide animations are shortened to 200 ms and given ReverseInterpolator; startAnimation
     * plays slideAnimation out, and the listener plays slideInAnimation back in.
     */
    private void initAnimation() {
        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_out_right);
        fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);

        slideInAnimation.setDuration(200);
        slideAnimation.setDuration(200);

        slideAnimation.setInterpolator(new ReverseInterpolator());
        slideInAnimation.setInterpolator(new ReverseInterpolator());
    }

    /**
     * The new text is set before the label fades out; the listener, attached just after the slide
     * starts, still runs when the slide ends.
     */
    private void startAnimation(final String text) {
        label_info.setText(text);
        label_info.startAnimation(fadeOut);
        pinLayout.startAnimation(slideAnimation);
        setAnimationLister();
    }

    private void hidePassCodeView() {
        etHiddenPassCode.setVisibility(View.INVISIBLE);
        pinLayout.setVisibility(View.INVISIBLE);
        etHiddenPassCode.setEnabled(false);
        // Cancels any slide still running on the hidden pin row.
        pinLayout.clearAnimation();
    }

    private void showPassCodeView() {
        etHiddenPassCode.setVisibility(View.VISIBLE);
        pinLayout.setVisibility(View.VISIBLE);
        etHiddenPassCode.setEnabled(true);
    }

    private void disableInput() {
        etHiddenPassCode.setEnabled(false);
    }

    /**
     * The callback is stored statically, so every later unlock screen uses it until it is
     * replaced.
     */
    public static void setPassCallback(PasscodeCallBack passCallback) {
        PassCodeActivity.passcodeCallBack = passCallback;
    }

    /**
     * Compares the entry with the code that newPassCode saved under "passcode"; the stored value
     * is the receiver of equals.
     */
    private boolean isPasscodeMatch(String passcode) {
        String authenticationPassCode = PreferenceUtils.getPreferenceString(PassCodeActivity.this, "passcode");
        return authenticationPassCode.equals(passcode);
    }
}
