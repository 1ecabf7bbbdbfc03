package com.quavorio.eclaims.utilities;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.quavorio.eclaims.constants.Constants;

/**
 * Asks for a reason, e.g. for a rejection. OK reports Constants.EVENT_CONFIRM with the typed
 * reason ("" when none), Cancel reports Constants.EVENT_CANCEL with "". Either closes the dialog.
 */
public class FeedBackDialog extends AlertDialog {

    public FeedBackDialog(Context context, ICustomDialogEventListener listener) {
        this(context, "Reason", "Please specify an appropriate reason.", listener);
    }

    public FeedBackDialog(Context context, String title, String message, final ICustomDialogEventListener listener) {
        super(context);
        final EditText etReason = new EditText(context);
        etReason.setHint("Reason");
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setTitle(title);
        setMessage(message);
        setView(etReason, padding, 0, padding, 0);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok),
                (dialog, which) -> listener.customDialogEvent(Constants.EVENT_CONFIRM, etReason.getText().toString().trim()));
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (dialog, which) -> listener.customDialogEvent(Constants.EVENT_CANCEL, ""));
    }

    /**
     * The same event as DeleteDialog's: the button's event code and the typed value.
     */
    public interface ICustomDialogEventListener extends DeleteDialog.ICustomDialogEventListener {
    }
}
