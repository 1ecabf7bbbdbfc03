/*
 * Confirm-or-cancel dialog. Each button reports Constants.EVENT_CANCEL or EVENT_CONFIRM, with an
 * empty value, to the listener and then dismisses. With no listener the buttons only close the
 * dialog.
 */
package com.quavorio.eclaims.utilities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.constants.Constants;

public class DeleteDialog extends Dialog {

    private Context mContext;
    private FeedBackDialog.ICustomDialogEventListener listener;

    /**
     * This constructor sets a theme but no listener, so button taps only dismiss.
     */
    public DeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Uses the default theme and keeps the listener for button events.
     */
    public DeleteDialog(Context context, FeedBackDialog.ICustomDialogEventListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated without a parent, so the dialog window sets its size.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View parentView = inflater.inflate(R.layout.delete_dialog, null);
        setContentView(parentView);

        TextView btnCancel = parentView.findViewById(R.id.dialog_cancel);
        TextView btnConfirm = parentView.findViewById(R.id.dialog_confirm);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before dismiss, while the dialog is still showing.
                if (listener != null) listener.customDialogEvent(Constants.EVENT_CANCEL, "");
                dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.customDialogEvent(Constants.EVENT_CONFIRM, "");
                dismiss();
            }
        });

    }

    /**
     * Callback taking an event code and a string value, the same shape as the listener type used
     * by the constructors.
     */
    public interface ICustomDialogEventListener {
        void customDialogEvent(int positiveClick, String value);
    }

}
