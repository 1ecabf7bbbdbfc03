package com.quavorio.eclaims.utilities.tool;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.quavorio.eclaims.callbacks.DialogCallback;
import com.quavorio.eclaims.constants.Constants;

public class ViewUtils {

    /**
     * Hides the soft keyboard from the view that has focus, if any.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Asks to confirm the message. The callback gets Constants.EVENT_CONFIRM for the positive
     * button and Constants.EVENT_CANCEL for the negative one.
     */
    public static void showAlertDialog(Context context, String message, String positiveText,
                                       String negativeText, final DialogCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> callback.dialogEvent(Constants.EVENT_CONFIRM))
                .setNegativeButton(negativeText, (dialog, which) -> callback.dialogEvent(Constants.EVENT_CANCEL))
                .show();
    }

    /**
     * Shows the message with a single button, which gives Constants.EVENT_CONFIRM.
     */
    public static void showAlertDialogWithPositiveButton(Context context, String message, String positiveText,
                                                         final DialogCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> callback.dialogEvent(Constants.EVENT_CONFIRM))
                .show();
    }
}
