/*
 * Wraps a non-cancelable AlertDialog that shows the progress layout on a transparent window. The
 * dialog is built once in the constructor, and the show and hide methods only toggle it.
 */
package com.quavorio.eclaims.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.quavorio.eclaims.R;

public class CustomProgressDialog {
    private Context mContext;
    private AlertDialog alertDialog;

    public CustomProgressDialog(Context context) {
        mContext = context;
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_progress_dialog, null);

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);

        dialogBuilder.setView(view);
        // The back key and outside taps cannot close the dialog, so callers must call
        // hideProgressDialog.
        dialogBuilder.setCancelable(false);

        alertDialog = dialogBuilder.create();

        // The transparent window background leaves only the inflated layout visible.
        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }


    public void hideProgressDialog() {
        // Checking isShowing keeps hide from dismissing a dialog that is not shown, so it can be
        // called more than once.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public void showProgressDialog() {
        // The context must be an Activity, or the cast throws ClassCastException. Showing is
        // skipped while that activity finishes, because adding a window to a finishing activity
        // can fail.
        if (alertDialog != null && !((Activity) mContext).isFinishing()) {
            alertDialog.show();
        }
    }
}
