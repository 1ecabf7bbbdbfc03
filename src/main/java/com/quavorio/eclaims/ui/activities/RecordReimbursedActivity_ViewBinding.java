/*
 * Binds the five form fields of RecordReimbursedActivity by id from a root view, defaulting to the
 * activity's window decor view, and nulls them again on unbind. Only the form views are bound; the
 * toolbar Save text is looked up by the activity itself.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class RecordReimbursedActivity_ViewBinding implements Unbinder {
    private RecordReimbursedActivity target;

    public RecordReimbursedActivity_ViewBinding(RecordReimbursedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecordReimbursedActivity_ViewBinding(RecordReimbursedActivity target, View source) {
        this.target = target;

        target.editReimbursedAmount = Utils.findRequiredViewAsType(source, R.id.edit_reimbursed_amount, "field 'editReimbursedAmount'", EditText.class);
        target.editReimbursedDate = Utils.findRequiredViewAsType(source, R.id.edit_reimbursed_date, "field 'editReimbursedDate'", EditText.class);
        // The submitter label is bound from the id submitter, not from an id matching the field
        // name.
        target.textViewSubmitter = Utils.findRequiredViewAsType(source, R.id.submitter, "field 'textViewSubmitter'", TextView.class);
        target.editPaidWay = Utils.findRequiredViewAsType(source, R.id.edit_paid_way, "field 'editPaidWay'", EditText.class);
        target.editNotes = Utils.findRequiredViewAsType(source, R.id.edit_notes, "field 'editNotes'", EditText.class);
    }

    @Override
    public void unbind() {
        RecordReimbursedActivity target = this.target;
        // Unbinding twice throws, since target is cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editReimbursedAmount = null;
        target.editReimbursedDate = null;
        target.textViewSubmitter = null;
        target.editPaidWay = null;
        target.editNotes = null;
    }
}
