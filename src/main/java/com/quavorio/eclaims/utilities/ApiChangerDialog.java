/*
 * Dialog for editing the server base URL, prefilled with the current value from
 * AppUtils.getBaseURL. OK stores non-empty text under "base_url" in preferences, calls
 * RetrofitClient.updateURL and closes the dialog. Cancel only closes it.
 */
package com.quavorio.eclaims.utilities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.network.RetrofitClient;
import com.quavorio.eclaims.utilities.tool.AppUtils;
import com.quavorio.eclaims.utilities.tool.PreferenceUtils;

public class ApiChangerDialog extends AlertDialog {

    private Context mContext;
    private EditText baseURLEdt;
    private Button okBtn;
    private Button cancelBtn;

    public ApiChangerDialog(Context context) {
        super(context);
        mContext = context;
    }

    private void onOkClicked(View view) {
        // With empty input nothing is saved and the dialog stays open.
        if (baseURLEdt.getText().toString().isEmpty()) {
            return;
        }

        // The URL is stored before RetrofitClient.updateURL is called; that call receives only the
        // context, not the new text.
        PreferenceUtils.savePreferenceString(mContext, "base_url", baseURLEdt.getText().toString());
        RetrofitClient.updateURL(mContext);

        dismiss();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_api_changer);
        // AlertDialog sets these flags when it finds no text field at creation, which keeps the
        // soft keyboard away; clearing them lets the keyboard open for the URL field.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // The views can be found only after setContentView above.
        baseURLEdt = findViewById(R.id.edt_base_url);
        baseURLEdt.setText(AppUtils.getBaseURL(mContext));

        okBtn = findViewById(R.id.btn_ok);
        cancelBtn = findViewById(R.id.btn_cancel);

        okBtn.setOnClickListener(this::onOkClicked);

        cancelBtn.setOnClickListener(this::onCancelClicked);
    }
}
