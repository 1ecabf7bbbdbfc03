/*
 * Wires the six views of a report row into ReportAdapter.ViewHolder's fields and later releases
 * them. The constructor finds each view by id in the row and fails if one is missing or has the
 * wrong type. unbind nulls every field, and a second call throws.
 */
package com.quavorio.eclaims.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class ReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReportAdapter.ViewHolder target;

  public ReportAdapter$ViewHolder_ViewBinding(ReportAdapter.ViewHolder viewHolder, View view) {
    this.target = viewHolder;
    // The quoted field name is the text of the error raised when this id is missing, so the
    // failure points at the field.
    viewHolder.approvalTitleTxt = Utils.findRequiredViewAsType(view, R.id.report_title, "field 'approvalTitleTxt'", TextView.class);
    viewHolder.approvalStatusTxt = Utils.findRequiredViewAsType(view, R.id.report_status, "field 'approvalStatusTxt'", TextView.class);
    viewHolder.reportDateTxt = Utils.findRequiredViewAsType(view, R.id.report_date, "field 'reportDateTxt'", TextView.class);
    viewHolder.approvalAmountTxt = Utils.findRequiredViewAsType(view, R.id.report_amount, "field 'approvalAmountTxt'", TextView.class);
    viewHolder.llSubmitter = Utils.findRequiredViewAsType(view, R.id.ll_submitter, "field 'llSubmitter'", LinearLayout.class);
    viewHolder.tvSubmitterName = Utils.findRequiredViewAsType(view, R.id.tv_submitter_name, "field 'tvSubmitterName'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportAdapter.ViewHolder viewHolder = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of quietly doing
    // nothing.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes any later unbind call hit the check above.
    this.target = null;
    viewHolder.approvalTitleTxt = null;
    viewHolder.approvalStatusTxt = null;
    viewHolder.reportDateTxt = null;
    viewHolder.approvalAmountTxt = null;
    viewHolder.llSubmitter = null;
    viewHolder.tvSubmitterName = null;
  }
}
