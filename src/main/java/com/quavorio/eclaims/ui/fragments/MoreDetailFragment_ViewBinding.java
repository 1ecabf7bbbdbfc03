/*
 * Assigns the six TextView fields of MoreDetailFragment from the layout and sets them back to null
 * on unbind. Every lookup is required and type-checked, so a missing or wrongly typed id makes
 * binding fail.
 */
package com.quavorio.eclaims.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class MoreDetailFragment_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and cleared by the first unbind.
   */
  private MoreDetailFragment target;

  /**
   * The fragment calls this through ButterKnife.bind in onCreateView, before updateData uses the
   * fields.
   */
  public MoreDetailFragment_ViewBinding(MoreDetailFragment target, View source) {
    this.target = target;

    target.tv_report_number = Utils.findRequiredViewAsType(source, R.id.tv_report_number, "field 'tv_report_number'", TextView.class);
    target.tv_report_number_count = Utils.findRequiredViewAsType(source, R.id.tv_report_number_count, "field 'tv_report_number_count'", TextView.class);
    target.tv_report_duration = Utils.findRequiredViewAsType(source, R.id.tv_report_duration, "field 'tv_report_duration'", TextView.class);
    target.tv_report_duration_date = Utils.findRequiredViewAsType(source, R.id.tv_report_duration_date, "field 'tv_report_duration_date'", TextView.class);
    target.tv_business_purpose = Utils.findRequiredViewAsType(source, R.id.tv_business_purpose, "field 'tv_business_purpose'", TextView.class);
    target.tv_business_purpose_description = Utils.findRequiredViewAsType(source, R.id.tv_business_purpose_description, "field 'tv_business_purpose_description'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreDetailFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_report_number = null;
    target.tv_report_number_count = null;
    target.tv_report_duration = null;
    target.tv_report_duration_date = null;
    target.tv_business_purpose = null;
    target.tv_business_purpose_description = null;
  }
}
