/*
 * Connects each view field of MileageExpenseDetailFragment to its view in the inflated layout, and
 * disconnects them again. The constructor looks up every id in the source view and assigns the
 * result to the matching package-private field of the fragment, with a type check for the
 * TextView, LinearLayout and ViewPager fields. unbind sets those same fields to null so the
 * fragment no longer refers to views that have been destroyed. The fragment gets this object from
 * ButterKnife.bind in onViewCreated and calls unbind from onDestroyView.
 */
package com.quavorio.eclaims.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

/**
 * Implements Unbinder so the fragment can hold it and release every binding with one call.
 */
public class MileageExpenseDetailFragment_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind. Its null state marks the bindings as cleared.
   */
  private MileageExpenseDetailFragment target;

  /**
   * Every lookup is required: an id missing from the layout makes binding fail with an error
   * naming the field. The fragment therefore has no partly bound state after construction.
   */
  public MileageExpenseDetailFragment_ViewBinding(MileageExpenseDetailFragment target, View source) {
    this.target = target;

    // Typed lookups also fail if the view with that id is not of the stated class, for example
    // when a TextView id points at a different widget.
    target.lblTransportType = Utils.findRequiredViewAsType(source, R.id.lbl_transport_type, "field 'lblTransportType'", TextView.class);
    target.tvTransportationType = Utils.findRequiredViewAsType(source, R.id.tv_transportation_type, "field 'tvTransportationType'", TextView.class);
    target.lblFrom = Utils.findRequiredViewAsType(source, R.id.lbl_from, "field 'lblFrom'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.lblTo = Utils.findRequiredViewAsType(source, R.id.lbl_to, "field 'lblTo'", TextView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tvTo'", TextView.class);
    target.lblStartReading = Utils.findRequiredViewAsType(source, R.id.lbl_start_reading, "field 'lblStartReading'", TextView.class);
    target.tvStartReading = Utils.findRequiredViewAsType(source, R.id.tv_start_reading, "field 'tvStartReading'", TextView.class);
    target.lblEndReading = Utils.findRequiredViewAsType(source, R.id.lbl_end_reading, "field 'lblEndReading'", TextView.class);
    target.tvEndReading = Utils.findRequiredViewAsType(source, R.id.tv_end_reading, "field 'tvEndReading'", TextView.class);
    target.lblTotalDistance = Utils.findRequiredViewAsType(source, R.id.lbl_total_distance, "field 'lblTotalDistance'", TextView.class);
    target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tvTotalDistance'", TextView.class);
    target.lblTrackingMethod = Utils.findRequiredViewAsType(source, R.id.lbl_tracking_method, "field 'lblTrackingMethod'", TextView.class);
    target.tvTrackingMethod = Utils.findRequiredViewAsType(source, R.id.tv_tracking_method, "field 'tvTrackingMethod'", TextView.class);
    target.lblDescription = Utils.findRequiredViewAsType(source, R.id.lbl_description, "field 'lblDescription'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.lblParkingFees = Utils.findRequiredViewAsType(source, R.id.lbl_parking_fees, "field 'lblParkingFees'", TextView.class);
    target.tvParkingFees = Utils.findRequiredViewAsType(source, R.id.tv_parking_fees, "field 'tvParkingFees'", TextView.class);
    target.lblERP = Utils.findRequiredViewAsType(source, R.id.lbl_erp, "field 'lblERP'", TextView.class);
    target.tvERP = Utils.findRequiredViewAsType(source, R.id.tv_erp, "field 'tvERP'", TextView.class);
    // The pager container, the ViewPager and the dot row are bound as their own classes, because
    // the fragment calls setVisibility, setAdapter and removeAllViews on them.
    target.viewpagerLayout = Utils.findRequiredViewAsType(source, R.id.viewpager_layout, "field 'viewpagerLayout'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", LinearLayout.class);
    // The divider views are bound as plain View objects. The fragment only changes their
    // visibility.
    target.viewTransport = Utils.findRequiredView(source, R.id.view_transport, "field 'viewTransport'");
    target.viewFrom = Utils.findRequiredView(source, R.id.view_from, "field 'viewFrom'");
    target.viewTo = Utils.findRequiredView(source, R.id.view_to, "field 'viewTo'");
    target.viewStart = Utils.findRequiredView(source, R.id.view_start, "field 'viewStart'");
    target.viewEnd = Utils.findRequiredView(source, R.id.view_end, "field 'viewEnd'");
    target.viewDistance = Utils.findRequiredView(source, R.id.view_distance, "field 'viewDistance'");
    target.viewParking = Utils.findRequiredView(source, R.id.view_parking, "field 'viewParking'");
    target.viewERP = Utils.findRequiredView(source, R.id.view_erp, "field 'viewERP'");
    target.viewDescription = Utils.findRequiredView(source, R.id.view_description, "field 'viewDescription'");
    target.viewTracking = Utils.findRequiredView(source, R.id.view_tracking, "field 'viewTracking'");
  }

  /**
   * Nulls every field assigned in the constructor, in the same order, so each binding has its
   * matching release.
   */
  @Override
  public void unbind() {
    MileageExpenseDetailFragment target = this.target;
    // A second call throws instead of passing silently, so a double unbind shows up right away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes this instance unusable afterward,
    // whatever happens next.
    this.target = null;

    // Once these run, the fragment's view fields are null, so its code must not touch views after
    // onDestroyView.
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
    // The pager fields are released along with the text fields, so the page-change listener's
    // setPageViewIndicator depends on the view still being bound.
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
