/*
 * Holds one report row's views, fills title, status and date range from a Report, and forwards
 * taps on the row, as adapter positions, to a listener that may be set after construction.
 */
package com.quavorio.eclaims.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.utilities.tool.StatusUtil;

/**
 * Report row. The adapter shows either the date or the reporter. The whole row is clickable and
 * reports its position to the listener, if one is set.
 */
public class ReportListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView reportTitle;
    TextView reportStatus;
    public TextView reportDate;
    public TextView reporter;

    OnItemClickListener mOnItemClickListener;

    public ReportListViewHolder(View itemView) {
        super(itemView);
        reportTitle = itemView.findViewById(R.id.report_title);
        reportStatus = itemView.findViewById(R.id.report_status);
        reportDate = itemView.findViewById(R.id.report_date);
        reporter = itemView.findViewById(R.id.report_reporter);
        // The holder itself is the row's click listener, so a listener given later through
        // setOnItemClickListener still receives the taps.
        itemView.setOnClickListener(this);
    }

    public void bindReport(Report report) {
        reportTitle.setText(report.getTitle());
        reportStatus.setText(StatusUtil.getReportStatusString(report.getStatus()));
        // Joins the range with " - ": a start A and an end B give "A - B". The reporter field is
        // not filled here.
        reportDate.setText(report.getStartDate() + " - " + report.getEndDate());
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or rebound, and the listener receives that value unchanged.
            mOnItemClickListener.onItemClick(getAdapterPosition());
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
