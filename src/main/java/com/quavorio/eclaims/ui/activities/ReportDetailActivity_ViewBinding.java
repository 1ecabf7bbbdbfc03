/*
 * Looks up fifteen views in ReportDetailActivity's layout by resource id and stores them in the
 * activity's fields, then clears those fields again on unbind. Both constructors end in the
 * two-argument one, which throws IllegalStateException at the first id that is missing or has the
 * wrong view type. The target field records whether the bindings are still live, so unbind works
 * once and a second call throws.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quavorio.eclaims.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ReportDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled in; it is non-null from construction until the first
     * unbind, which sets it to null.
     */
    private ReportDetailActivity target;

    public ReportDetailActivity_ViewBinding(ReportDetailActivity reportDetailActivity) {
        // Searches from the window's decor view, which contains the layout only after the activity
        // has set its content view; calling this earlier makes the first lookup throw.
        this(reportDetailActivity, reportDetailActivity.getWindow().getDecorView());
    }

    public ReportDetailActivity_ViewBinding(ReportDetailActivity reportDetailActivity, View view) {
        this.target = reportDetailActivity;
        // Each lookup throws IllegalStateException naming the quoted field if the id is absent or
        // the view cannot be cast to the given class, so a layout change that drops or retypes one
        // of these ids fails here instead of later with a NullPointerException.
        reportDetailActivity.mExpenseRecyclerView = Utils.findRequiredViewAsType(view, R.id.expense_list_recycler_view, "field 'mExpenseRecyclerView'", SwipeMenuRecyclerView.class);
        reportDetailActivity.mReportDetailAmount = Utils.findRequiredViewAsType(view, R.id.report_detail_amount, "field 'mReportDetailAmount'", TextView.class);
        reportDetailActivity.mReportDetailNumber = Utils.findRequiredViewAsType(view, R.id.report_detail_number_data, "field 'mReportDetailNumber'", TextView.class);
        reportDetailActivity.mReportDetailDuration = Utils.findRequiredViewAsType(view, R.id.report_detail_duration_data, "field 'mReportDetailDuration'", TextView.class);
        reportDetailActivity.mReportDetailSubmitted = Utils.findRequiredViewAsType(view, R.id.report_detail_submitted_data, "field 'mReportDetailSubmitted'", TextView.class);
        reportDetailActivity.mReportDetailStatus = Utils.findRequiredViewAsType(view, R.id.report_detail_status, "field 'mReportDetailStatus'", TextView.class);
        reportDetailActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        reportDetailActivity.reportTotal = Utils.findRequiredViewAsType(view, R.id.report_detail_total_data, "field 'reportTotal'", TextView.class);
        reportDetailActivity.reportReimbursed = Utils.findRequiredViewAsType(view, R.id.report_detail_reimburse_data, "field 'reportReimbursed'", TextView.class);
        reportDetailActivity.reportNonReimbursed = Utils.findRequiredViewAsType(view, R.id.report_detail_nonreimburse_data, "field 'reportNonReimbursed'", TextView.class);
        reportDetailActivity.submittedByLabel = Utils.findRequiredViewAsType(view, R.id.report_detail_submitted, "field 'submittedByLabel'", TextView.class);
        reportDetailActivity.policyViolationLayout = Utils.findRequiredViewAsType(view, R.id.violation_layout, "field 'policyViolationLayout'", LinearLayout.class);
        reportDetailActivity.violationDescription = Utils.findRequiredViewAsType(view, R.id.violation_description, "field 'violationDescription'", TextView.class);
        reportDetailActivity.viewViolation = Utils.findRequiredViewAsType(view, R.id.view_violation, "field 'viewViolation'", TextView.class);
        reportDetailActivity.fab = Utils.findRequiredViewAsType(view, R.id.report_detail_fab_menu, "field 'fab'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        // Target is read into a local and cleared before the fields are nulled, so any later
        // unbind sees null and throws.
        ReportDetailActivity reportDetailActivity = this.target;
        if (reportDetailActivity != null) {
            this.target = null;
            // Nulling each view reference stops the activity from keeping its views after unbind;
            // code that touches these fields afterwards gets null.
            reportDetailActivity.mExpenseRecyclerView = null;
            reportDetailActivity.mReportDetailAmount = null;
            reportDetailActivity.mReportDetailNumber = null;
            reportDetailActivity.mReportDetailDuration = null;
            reportDetailActivity.mReportDetailSubmitted = null;
            reportDetailActivity.mReportDetailStatus = null;
            reportDetailActivity.toolbar = null;
            reportDetailActivity.reportTotal = null;
            reportDetailActivity.reportReimbursed = null;
            reportDetailActivity.reportNonReimbursed = null;
            reportDetailActivity.submittedByLabel = null;
            reportDetailActivity.policyViolationLayout = null;
            reportDetailActivity.violationDescription = null;
            reportDetailActivity.viewViolation = null;
            reportDetailActivity.fab = null;
            return;
        }
        // Reached only on a repeated unbind, because the constructor always sets target and only
        // the branch above clears it.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
