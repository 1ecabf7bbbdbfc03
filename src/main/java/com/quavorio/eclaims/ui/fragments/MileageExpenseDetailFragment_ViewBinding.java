package com.quavorio.eclaims.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.c.c_2;

import com.quavorio.eclaims.R;

public class MileageExpenseDetailFragment_ViewBinding implements Unbinder {

  private MileageExpenseDetailFragment target;

  /**
   * Typed widgets (TextView, LinearLayout, ViewPager) go through one call with their class. The
   * plain divider views go through another call with no class argument.
   */
  public MileageExpenseDetailFragment_ViewBinding(MileageExpenseDetailFragment target, View source) {
    this.target = target;

    target.lblTransportType = c_2.c(source, R.id.lbl_transport_type, "field 'lblTransportType'", TextView.class);
    target.tvTransportationType = c_2.c(source, R.id.tv_transportation_type, "field 'tvTransportationType'", TextView.class);
    target.lblFrom = c_2.c(source, R.id.lbl_from, "field 'lblFrom'", TextView.class);
    target.tvFrom = c_2.c(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.lblTo = c_2.c(source, R.id.lbl_to, "field 'lblTo'", TextView.class);
    target.tvTo = c_2.c(source, R.id.tv_to, "field 'tvTo'", TextView.class);
    target.lblStartReading = c_2.c(source, R.id.lbl_start_reading, "field 'lblStartReading'", TextView.class);
    target.tvStartReading = c_2.c(source, R.id.tv_start_reading, "field 'tvStartReading'", TextView.class);
    target.lblEndReading = c_2.c(source, R.id.lbl_end_reading, "field 'lblEndReading'", TextView.class);
    target.tvEndReading = c_2.c(source, R.id.tv_end_reading, "field 'tvEndReading'", TextView.class);
    target.lblTotalDistance = c_2.c(source, R.id.lbl_total_distance, "field 'lblTotalDistance'", TextView.class);
    target.tvTotalDistance = c_2.c(source, R.id.tv_total_distance, "field 'tvTotalDistance'", TextView.class);
    target.lblTrackingMethod = c_2.c(source, R.id.lbl_tracking_method, "field 'lblTrackingMethod'", TextView.class);
    target.tvTrackingMethod = c_2.c(source, R.id.tv_tracking_method, "field 'tvTrackingMethod'", TextView.class);
    target.lblDescription = c_2.c(source, R.id.lbl_description, "field 'lblDescription'", TextView.class);
    target.tvDescription = c_2.c(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.lblParkingFees = c_2.c(source, R.id.lbl_parking_fees, "field 'lblParkingFees'", TextView.class);
    target.tvParkingFees = c_2.c(source, R.id.tv_parking_fees, "field 'tvParkingFees'", TextView.class);
    target.lblERP = c_2.c(source, R.id.lbl_erp, "field 'lblERP'", TextView.class);
    target.tvERP = c_2.c(source, R.id.tv_erp, "field 'tvERP'", TextView.class);
    target.viewpagerLayout = c_2.c(source, R.id.viewpager_layout, "field 'viewpagerLayout'", LinearLayout.class);
    target.viewpager = c_2.c(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.pageIndicator = c_2.c(source, R.id.page_indicator, "field 'pageIndicator'", LinearLayout.class);
    target.viewTransport = c_2.b(source, R.id.view_transport, "field 'viewTransport'");
    target.viewFrom = c_2.b(source, R.id.view_from, "field 'viewFrom'");
    target.viewTo = c_2.b(source, R.id.view_to, "field 'viewTo'");
    target.viewStart = c_2.b(source, R.id.view_start, "field 'viewStart'");
    target.viewEnd = c_2.b(source, R.id.view_end, "field 'viewEnd'");
    target.viewDistance = c_2.b(source, R.id.view_distance, "field 'viewDistance'");
    target.viewParking = c_2.b(source, R.id.view_parking, "field 'viewParking'");
    target.viewERP = c_2.b(source, R.id.view_erp, "field 'viewERP'");
    target.viewDescription = c_2.b(source, R.id.view_description, "field 'viewDescription'");
    target.viewTracking = c_2.b(source, R.id.view_tracking, "field 'viewTracking'");
  }

  /**
   * Can run only once: a second call finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    MileageExpenseDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are cleared, so the binder holds no reference to the
    // fragment afterwards.
    this.target = null;

    // After this every bound field is null, so any view access after onDestroyView meets null
    // fields.
    target.lblTransportType = null;
    target.tvTransportationType = null;
    target.lblFrom = null;
    target.tvFrom = null;
    target.lblTo = null;
    target.tvTo = null;
    target.lblStartReading = null;
    target.tvStartReading = null;
    target.lblEndReading = null;
    target.tvEndReading = null;
    target.lblTotalDistance = null;
    target.tvTotalDistance = null;
    target.lblTrackingMethod = null;
    target.tvTrackingMethod = null;
    target.lblDescription = null;
    target.tvDescription = null;
    target.lblParkingFees = null;
    target.tvParkingFees = null;
    target.lblERP = null;
    target.tvERP = null;
    target.viewpagerLayout = null;
    target.viewpager = null;
    target.pageIndicator = null;
    target.viewTransport = null;
    target.viewFrom = null;
    target.viewTo = null;
    target.viewStart = null;
    target.viewEnd = null;
    target.viewDistance = null;
    target.viewParking = null;
    target.viewERP = null;
    target.viewDescription = null;
    target.viewTracking = null;
  }
}
