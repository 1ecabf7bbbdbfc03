/*
 * Connects a SelectReportAdapter.ViewHolder to one row. The constructor finds the select image and
 * the two report texts in source by id, checking the type of each. unbind nulls them and may run
 * only once.
 */
package com.quavorio.eclaims.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class SelectReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectReportAdapter.ViewHolder target;

  public SelectReportAdapter$ViewHolder_ViewBinding(SelectReportAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.tvReportName = Utils.findRequiredViewAsType(source, R.id.tv_report_name, "field 'tvReportName'", TextView.class);
    target.tvReportAmount = Utils.findRequiredViewAsType(source, R.id.tv_report_amount, "field 'tvReportAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectReportAdapter.ViewHolder target = this.target;
    // A second unbind call ends here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSelect = null;
    target.tvReportName = null;
    target.tvReportAmount = null;
  }
}
