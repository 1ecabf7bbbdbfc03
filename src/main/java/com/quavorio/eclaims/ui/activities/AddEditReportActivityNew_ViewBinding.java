/*
 * Wires the views of AddEditReportActivityNew through ButterKnife's Unbinder contract: the
 * constructor looks up each view by id in a root view and assigns it to the matching activity
 * field, and unbind sets those fields back to null. The one-argument constructor uses the activity
 * window's decor view as that root. Each lookup carries a description naming the field, used when
 * the required view cannot be found with the expected type.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class AddEditReportActivityNew_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are bound; unbind sets it to null to mark the binding as cleared.
   */
  private AddEditReportActivityNew target;

  public AddEditReportActivityNew_ViewBinding(AddEditReportActivityNew target) {
    // Uses the whole window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AddEditReportActivityNew_ViewBinding(AddEditReportActivityNew target, View source) {
    this.target = target;

    target.relBusinessPurpose = Utils.findRequiredViewAsType(source, R.id.rel_businessPurpose, "field 'relBusinessPurpose'", RelativeLayout.class);
    target.edit_business_purpose = Utils.findRequiredViewAsType(source, R.id.edit_business_purpose, "field 'edit_business_purpose'", EditText.class);
    target.edit_report_title = Utils.findRequiredViewAsType(source, R.id.edit_report_title, "field 'edit_report_title'", EditText.class);
    target.relative_from_date = Utils.findRequiredViewAsType(source, R.id.relative_from_date, "field 'relative_from_date'", RelativeLayout.class);
    target.relative_to_date = Utils.findRequiredViewAsType(source, R.id.relative_to_date, "field 'relative_to_date'", RelativeLayout.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.toolbar_add_to_report, "field 'rightText'", TextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
    target.tvBusinessPurpose = Utils.findRequiredViewAsType(source, R.id.tv_business_purpose, "field 'tvBusinessPurpose'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AddEditReportActivityNew target = this.target;
    // A second unbind call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, in the same set.
    target.relBusinessPurpose = null;
    target.edit_business_purpose = null;
    target.edit_report_title = null;
    target.relative_from_date = null;
    target.relative_to_date = null;
    target.rightText = null;
    target.tv_end_date = null;
    target.tv_start_date = null;
    target.tvBusinessPurpose = null;
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
