/*
 * Binds the eight view fields of RecordReimbursedActivityNew, including its toolbar, title and
 * action text, by id from a root view, and nulls them on unbind. The single-argument constructor
 * roots the lookup at the activity's window decor view. Each lookup fails with an exception naming
 * the field if the view is missing or of the wrong type.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class RecordReimbursedActivityNew_ViewBinding implements Unbinder {
    private RecordReimbursedActivityNew target;

    /**
     * Used when the activity itself is bound, so views are searched in its whole window.
     */
    public RecordReimbursedActivityNew_ViewBinding(RecordReimbursedActivityNew target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecordReimbursedActivityNew_ViewBinding(RecordReimbursedActivityNew target, View source) {
        this.target = target;

        target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
        target.tv_reimbursed_date = Utils.findRequiredViewAsType(source, R.id.tv_reimbursed_date, "field 'tv_reimbursed_date'", TextView.class);
        target.tvSubmitter = Utils.findRequiredViewAsType(source, R.id.tv_submitter, "field 'tvSubmitter'", TextView.class);
        target.et_notes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'et_notes'", EditText.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarSelect = Utils.findRequiredViewAsType(source, R.id.toolbar_select, "field 'toolbarSelect'", TextView.class);
        target.edt_reference_number = Utils.findRequiredViewAsType(source, R.id.edt_reference_number, "field 'edt_reference_number'", EditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        RecordReimbursedActivityNew target = this.target;
        // A second unbind finds target already null and throws, because the reference is cleared
        // before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_amount = null;
        target.tv_reimbursed_date = null;
        target.tvSubmitter = null;
        target.et_notes = null;
        target.toolbarTitle = null;
        target.toolbarSelect = null;
        target.edt_reference_number = null;
        target.toolbar = null;
    }
}
