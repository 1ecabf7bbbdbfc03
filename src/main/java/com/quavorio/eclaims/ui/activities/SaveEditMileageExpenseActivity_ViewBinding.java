/*
 * Connects SaveEditMileageExpenseActivity's fields to thirty-nine views of its layout: date, route
 * and transport, odometer readings, distance and rate, description, parking and ERP fees, toolbar
 * controls, report, and the attachment pager. Construction resolves each field by resource id and
 * stops with an IllegalStateException at the first id that is missing or of the wrong view type.
 * The activity therefore ends up with either every field set or an exception. This binding
 * attaches no click handlers; unbind only nulls the fields and may be called once.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

/**
 * Binds the views of SaveEditMileageExpenseActivity
 */
public class SaveEditMileageExpenseActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind; unbind uses its null value to reject a
     * second call.
     */
    private SaveEditMileageExpenseActivity target;

    public SaveEditMileageExpenseActivity_ViewBinding(SaveEditMileageExpenseActivity saveEditMileageExpenseActivity) {
        // Uses the decor view as the search root, so the activity's content view must already be
        // set, or the first required lookup throws.
        this(saveEditMileageExpenseActivity, saveEditMileageExpenseActivity.getWindow().getDecorView());
    }

    /**
     * Accepts any root that contains the layout's ids; views outside that root are not found and
     * make the lookup throw.
     */
    public SaveEditMileageExpenseActivity_ViewBinding(SaveEditMileageExpenseActivity saveEditMileageExpenseActivity, View view) {
        this.target = saveEditMileageExpenseActivity;
        // The quoted strings appear only in the exception message when a lookup fails, so they
        // should match the field names for that message to point at the right field.
        saveEditMileageExpenseActivity.tvDate = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        saveEditMileageExpenseActivity.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        saveEditMileageExpenseActivity.lblTransport = Utils.findRequiredViewAsType(view, R.id.lbl_transport, "field 'lblTransport'", TextView.class);
        saveEditMileageExpenseActivity.lblFrom = Utils.findRequiredViewAsType(view, R.id.lbl_from, "field 'lblFrom'", TextView.class);
        saveEditMileageExpenseActivity.lblTo = Utils.findRequiredViewAsType(view, R.id.lbl_to, "field 'lblTo'", TextView.class);
        saveEditMileageExpenseActivity.tvFrom = Utils.findRequiredViewAsType(view, R.id.tv_from, "field 'tvFrom'", TextView.class);
        saveEditMileageExpenseActivity.tvTo = Utils.findRequiredViewAsType(view, R.id.tv_to, "field 'tvTo'", TextView.class);
        saveEditMileageExpenseActivity.tvTransportType = Utils.findRequiredViewAsType(view, R.id.tv_transport_type, "field 'tvTransportType'", TextView.class);
        saveEditMileageExpenseActivity.etAmount = Utils.findRequiredViewAsType(view, R.id.et_amount, "field 'etAmount'", EditText.class);
        // The odometer rows are bound as separate container, label and input fields, and each id
        // must exist in the layout even for a row that is hidden, because every lookup here is
        // required.
        saveEditMileageExpenseActivity.relStartReading = Utils.findRequiredViewAsType(view, R.id.relStartReading, "field 'relStartReading'", RelativeLayout.class);
        saveEditMileageExpenseActivity.relEndReading = Utils.findRequiredViewAsType(view, R.id.relEndReading, "field 'relEndReading'", RelativeLayout.class);
        saveEditMileageExpenseActivity.lblStartReading = Utils.findRequiredViewAsType(view, R.id.lbl_start_reading, "field 'lblStartReading'", TextView.class);
        saveEditMileageExpenseActivity.lblEndReading = Utils.findRequiredViewAsType(view, R.id.lbl_end_reading, "field 'lblEndReading'", TextView.class);
        saveEditMileageExpenseActivity.etStartReading = Utils.findRequiredViewAsType(view, R.id.et_start_reading, "field 'etStartReading'", EditText.class);
        saveEditMileageExpenseActivity.etEndReading = Utils.findRequiredViewAsType(view, R.id.et_end_reading, "field 'etEndReading'", EditText.class);
        saveEditMileageExpenseActivity.lblTotalDistance = Utils.findRequiredViewAsType(view, R.id.lbl_total_distance, "field 'lblTotalDistance'", TextView.class);
        // All lookups search the same root, so ids should be unique within it; a duplicate id
        // resolves to the first match found in the view tree.
        saveEditMileageExpenseActivity.etTotalDistance = Utils.findRequiredViewAsType(view, R.id.et_total_distance, "field 'etTotalDistance'", EditText.class);
        saveEditMileageExpenseActivity.relTotalDistance = Utils.findRequiredViewAsType(view, R.id.relTotalDistance, "field 'relTotalDistance'", RelativeLayout.class);
        saveEditMileageExpenseActivity.tvDistanceUnit = Utils.findRequiredViewAsType(view, R.id.tv_distance_unit, "field 'tvDistanceUnit'", TextView.class);
        saveEditMileageExpenseActivity.lblMileageRate = Utils.findRequiredViewAsType(view, R.id.lbl_mileage_rate, "field 'lblMileageRate'", TextView.class);
        saveEditMileageExpenseActivity.tvRateUnit = Utils.findRequiredViewAsType(view, R.id.tv_rate_unit, "field 'tvRateUnit'", TextView.class);
        // Looked up as a TextView even though the name suggests an input; an EditText in the
        // layout also passes this check because it extends TextView, and the field must be
        // declared as TextView or a supertype.
        saveEditMileageExpenseActivity.etMileageRate = Utils.findRequiredViewAsType(view, R.id.et_mileage_rate, "field 'etMileageRate'", TextView.class);
        saveEditMileageExpenseActivity.relMileageRate = Utils.findRequiredViewAsType(view, R.id.relMileageRate, "field 'relMileageRate'", RelativeLayout.class);
        saveEditMileageExpenseActivity.lblDescription = Utils.findRequiredViewAsType(view, R.id.lbl_description, "field 'lblDescription'", TextView.class);
        saveEditMileageExpenseActivity.etDescription = Utils.findRequiredViewAsType(view, R.id.et_description, "field 'etDescription'", EditText.class);
        saveEditMileageExpenseActivity.relParkingFees = Utils.findRequiredViewAsType(view, R.id.relParkingFees, "field 'relParkingFees'", RelativeLayout.class);
        saveEditMileageExpenseActivity.lblParkingFees = Utils.findRequiredViewAsType(view, R.id.lbl_parking_fees, "field 'lblParkingFees'", TextView.class);
        saveEditMileageExpenseActivity.etParkingFees = Utils.findRequiredViewAsType(view, R.id.et_parking_fees, "field 'etParkingFees'", EditText.class);
        // The field relErpFees is bound to the id relERP, whose spelling differs from the field
        // name; renaming either one means updating this line.
        saveEditMileageExpenseActivity.relErpFees = Utils.findRequiredViewAsType(view, R.id.relERP, "field 'relErpFees'", RelativeLayout.class);
        saveEditMileageExpenseActivity.relDescription = Utils.findRequiredViewAsType(view, R.id.rel_description, "field 'relDescription'", RelativeLayout.class);
        saveEditMileageExpenseActivity.lblErpFees = Utils.findRequiredViewAsType(view, R.id.lbl_erp, "field 'lblErpFees'", TextView.class);
        saveEditMileageExpenseActivity.etErpFees = Utils.findRequiredViewAsType(view, R.id.et_erp, "field 'etErpFees'", EditText.class);
        // The toolbar select view is bound only as a field, and this binding sets no click
        // listener on it, unlike the save-expense binding.
        saveEditMileageExpenseActivity.tvToolbarSelect = Utils.findRequiredViewAsType(view, R.id.toolbar_select, "field 'tvToolbarSelect'", TextView.class);
        saveEditMileageExpenseActivity.tvReport = Utils.findRequiredViewAsType(view, R.id.tv_report, "field 'tvReport'", TextView.class);
        saveEditMileageExpenseActivity.llAttachments = Utils.findRequiredViewAsType(view, R.id.ll_attachments, "field 'llAttachments'", LinearLayout.class);
        // The pager and its indicator row are bound independently, and nothing in this class links
        // them.
        saveEditMileageExpenseActivity.vpAttachment = Utils.findRequiredViewAsType(view, R.id.vp_attachment, "field 'vpAttachment'", ViewPager.class);
        saveEditMileageExpenseActivity.llAttachmentIndicator = Utils.findRequiredViewAsType(view, R.id.ll_attachment_indicator, "field 'llAttachmentIndicator'", LinearLayout.class);
        saveEditMileageExpenseActivity.layoutCamera = Utils.findRequiredViewAsType(view, R.id.layout_camera, "field 'layoutCamera'", RelativeLayout.class);
        // This is the last lookup, so an exception here comes after every other field has already
        // been assigned on the activity.
        saveEditMileageExpenseActivity.imgRecalculate = Utils.findRequiredViewAsType(view, R.id.img_recalculate, "field 'imgRecalculate'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Target is cleared before any field is touched, so the binding counts as cleared as soon
        // as this branch starts.
        SaveEditMileageExpenseActivity saveEditMileageExpenseActivity = this.target;
        if (saveEditMileageExpenseActivity != null) {
            this.target = null;
            // Each field assigned in the constructor is nulled here; a field added above but left
            // out of this list would keep its view referenced after unbind.
            saveEditMileageExpenseActivity.tvDate = null;
            saveEditMileageExpenseActivity.tvToolbarTitle = null;
            saveEditMileageExpenseActivity.lblTransport = null;
            saveEditMileageExpenseActivity.lblFrom = null;
            saveEditMileageExpenseActivity.lblTo = null;
            saveEditMileageExpenseActivity.tvFrom = null;
            saveEditMileageExpenseActivity.tvTo = null;
            saveEditMileageExpenseActivity.tvTransportType = null;
            saveEditMileageExpenseActivity.etAmount = null;
            saveEditMileageExpenseActivity.relStartReading = null;
            saveEditMileageExpenseActivity.relEndReading = null;
            saveEditMileageExpenseActivity.lblStartReading = null;
            saveEditMileageExpenseActivity.lblEndReading = null;
            saveEditMileageExpenseActivity.etStartReading = null;
            saveEditMileageExpenseActivity.etEndReading = null;
            saveEditMileageExpenseActivity.lblTotalDistance = null;
            saveEditMileageExpenseActivity.etTotalDistance = null;
            saveEditMileageExpenseActivity.relTotalDistance = null;
            saveEditMileageExpenseActivity.tvDistanceUnit = null;
            saveEditMileageExpenseActivity.lblMileageRate = null;
            saveEditMileageExpenseActivity.tvRateUnit = null;
            saveEditMileageExpenseActivity.etMileageRate = null;
            saveEditMileageExpenseActivity.relMileageRate = null;
            saveEditMileageExpenseActivity.lblDescription = null;
            saveEditMileageExpenseActivity.etDescription = null;
            saveEditMileageExpenseActivity.relParkingFees = null;
            saveEditMileageExpenseActivity.lblParkingFees = null;
            saveEditMileageExpenseActivity.etParkingFees = null;
            saveEditMileageExpenseActivity.relErpFees = null;
            saveEditMileageExpenseActivity.relDescription = null;
            saveEditMileageExpenseActivity.lblErpFees = null;
            saveEditMileageExpenseActivity.etErpFees = null;
            saveEditMileageExpenseActivity.tvToolbarSelect = null;
            saveEditMileageExpenseActivity.tvReport = null;
            saveEditMileageExpenseActivity.llAttachments = null;
            saveEditMileageExpenseActivity.vpAttachment = null;
            saveEditMileageExpenseActivity.llAttachmentIndicator = null;
            saveEditMileageExpenseActivity.layoutCamera = null;
            saveEditMileageExpenseActivity.imgRecalculate = null;
            return;
        }
        // Thrown when unbind is called a second time on the same binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
