/*
 * Binds HomeFragment to its layout: the constructor finds each view by id in the given root, casts
 * it, and stores it in the fragment's matching field. The five clickable views get debouncing
 * click listeners that call the fragment's click methods, and this object keeps those views so it
 * can detach the listeners later. unbind clears every field and listener and may be called only
 * once.
 */
package com.quavorio.eclaims.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.quavorio.eclaims.R;

/**
 * Holds the target fragment until unbind; the view fields below are kept only so their click
 * listeners can be removed.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View unreportedExpenseLayoutView;

    private View unsubmittedReportLayoutView;

    private View pendingApprovalLayoutView;

    private View fabCameraView;

    private View ibNotificationView;

    /**
     * Each required lookup fails if the id is missing from source, using the quoted field
     * description in its error. The views must therefore all exist in the inflated layout before
     * this constructor runs.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
        target.txtNoOfUnreportedExpense = Utils.findRequiredViewAsType(source, R.id.no_expense_unreported_txt, "field 'txtNoOfUnreportedExpense'", TextView.class);
        target.txtNoOfUnsubmittedReport = Utils.findRequiredViewAsType(source, R.id.no_report_unsubmitted_txt, "field 'txtNoOfUnsubmittedReport'", TextView.class);
        target.txtNoOfApprovedReport = Utils.findRequiredViewAsType(source, R.id.no_report_approved_txt, "field 'txtNoOfApprovedReport'", TextView.class);
        target.fabAddExpense = Utils.findRequiredViewAsType(source, R.id.add_expense, "field 'fabAddExpense'", FloatingActionButton.class);
        target.fabAddReport = Utils.findRequiredViewAsType(source, R.id.add_report, "field 'fabAddReport'", FloatingActionButton.class);
        target.homeRecyclerview = Utils.findRequiredViewAsType(source, R.id.home_recyclerview, "field 'homeRecyclerview'", RecyclerView.class);
        target.expense = Utils.findRequiredViewAsType(source, R.id.expense, "field 'expense'", TextView.class);
        target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", TextView.class);
        target.userImageView = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImageView'", NetworkImageView.class);
        // Views that are both a field and a click target are found once, cast for the field, and
        // kept in a local field for unbinding.
        view = Utils.findRequiredView(source, R.id.unreported_expense_layout, "field 'unreportedExpenseLayout' and method 'clickUnreportedExpense'");
        target.unreportedExpenseLayout = Utils.castView(view, R.id.unreported_expense_layout, "field 'unreportedExpenseLayout'", LinearLayout.class);
        unreportedExpenseLayoutView = view;
        // A debouncing listener drops clicks that arrive too soon after one already handled, so a
        // quick double tap does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUnreportedExpense();
            }
        });
        view = Utils.findRequiredView(source, R.id.unsubmitted_report_layout, "field 'unsubmittedReportLayout' and method 'clickUnsubmittedReport'");
        target.unsubmittedReportLayout = Utils.castView(view, R.id.unsubmitted_report_layout, "field 'unsubmittedReportLayout'", LinearLayout.class);
        unsubmittedReportLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUnsubmittedReport();
            }
        });
        view = Utils.findRequiredView(source, R.id.pending_approval_layout, "field 'pendingApprovalLayout' and method 'clickPendingApprovalReport'");
        target.pendingApprovalLayout = Utils.castView(view, R.id.pending_approval_layout, "field 'pendingApprovalLayout'", LinearLayout.class);
        pendingApprovalLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPendingApprovalReport();
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_camera, "field 'fab_camera' and method 'clickCameraFab'");
        target.fab_camera = Utils.castView(view, R.id.fab_camera, "field 'fab_camera'", FloatingActionButton.class);
        fabCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCameraFab();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_notification, "field 'ibNotification' and method 'clickNotification'");
        target.ibNotification = Utils.castView(view, R.id.ib_notification, "field 'ibNotification'", ImageView.class);
        ibNotificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNotification();
            }
        });
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.relHomeLayout = Utils.findRequiredViewAsType(source, R.id.rel_home_layout, "field 'relHomeLayout'", RelativeLayout.class);
    }

    /**
     * Clearing target first makes a second call throw instead of running twice. Then every bound
     * field is nulled and each stored view's listener removed, so neither side keeps the other
     * alive.
     */
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.progressBar = null;
        target.noDataView = null;
        target.txtNoOfUnreportedExpense = null;
        target.txtNoOfUnsubmittedReport = null;
        target.txtNoOfApprovedReport = null;
        target.fabAddExpense = null;
        target.fabAddReport = null;
        target.homeRecyclerview = null;
        target.expense = null;
        target.report = null;
        target.userImageView = null;
        target.unreportedExpenseLayout = null;
        target.unsubmittedReportLayout = null;
        target.pendingApprovalLayout = null;
        target.fab_camera = null;
        target.ibNotification = null;
        target.tvNoData = null;
        target.relHomeLayout = null;

        // The listeners close over the fragment, so they are removed from the views as well as
        // from this object's own fields.
        unreportedExpenseLayoutView.setOnClickListener(null);
        unreportedExpenseLayoutView = null;
        unsubmittedReportLayoutView.setOnClickListener(null);
        unsubmittedReportLayoutView = null;
        pendingApprovalLayoutView.setOnClickListener(null);
        pendingApprovalLayoutView = null;
        fabCameraView.setOnClickListener(null);
        fabCameraView = null;
        ibNotificationView.setOnClickListener(null);
        ibNotificationView = null;
    }
}
