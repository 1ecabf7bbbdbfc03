/*
 * Builds a dialog with no title whose only content is a ListView of the option strings, and
 * reports each tap through FilterDialogCallback.onFilterSelected. The dialog stays open after a
 * tap.
 */
package com.quavorio.eclaims.utilities;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavorio.eclaims.callbacks.FilterDialogCallback;

import java.util.List;

/**
 * Lists the options and passes the tapped one back by its text. The caller closes the dialog.
 */
public class MoreOptionsDialog extends Dialog {

    public MoreOptionsDialog(Context context, final FilterDialogCallback callback, final List<String> options) {
        super(context);
        ListView optionList = new ListView(context);
        optionList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, options));
        // position indexes options directly because the adapter shows that same list in the same
        // order.
        optionList.setOnItemClickListener((parent, view, position, id) -> callback.onFilterSelected(options.get(position)));
        // A window feature must be requested before content is set; calling this after
        // setContentView throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(optionList);
    }
}
