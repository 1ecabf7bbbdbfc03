/*
 * Looks up the main and subtitle text views for a ListItemViewHolderNew, assigns them to its
 * fields, and clears both on unbind.
 */
package com.quavorio.eclaims.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class ListItemViewHolderNew_ViewBinding implements Unbinder
{
    private ListItemViewHolderNew target;

    public ListItemViewHolderNew_ViewBinding(ListItemViewHolderNew target, View source)
    {
        this.target = target;
        // Throws if either id is missing or its view is not a TextView.
        target.text = Utils.findRequiredViewAsType(source, R.id.selection_text, "field 'text'", TextView.class);
        target.sub_text = Utils.findRequiredViewAsType(source, R.id.sub_text, "field 'sub_text'", TextView.class);

    }

    @Override
    public void unbind()
    {
        ListItemViewHolderNew target = this.target;
        // A repeated unbind fails here rather than silently doing nothing.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
        target.sub_text = null;
    }
}
