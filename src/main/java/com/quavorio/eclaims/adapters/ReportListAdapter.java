/*
 * Shows reports in a list whose rows have swipe menus. The base class asks onCreateContentView for
 * each row's content and wraps it, then onCompatCreateViewHolder builds the holder from that
 * content. On bind, the holder fills the row, and the approval flag chooses whether the row shows
 * the report date or the submitter's name. The list reference and click listener both come from
 * the caller.
 */
package com.quavorio.eclaims.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.viewHolder.ReportListViewHolder;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class ReportListAdapter extends SwipeMenuAdapter<ReportListViewHolder> {


    private OnItemClickListener mOnItemClickListener;
    private List<Report> mReportList;
    private boolean isApproval;

    public ReportListAdapter(List<Report> data, boolean isApproval) {
        this.mReportList = data;
        this.isApproval = isApproval;
    }

    @Override
    public int getItemCount() {
        return mReportList.size();
    }

    @Override
    public void onBindViewHolder(ReportListViewHolder reportListViewHolder, int position) {
        Report item = mReportList.get(position);
        // An exception from bindReport is printed and then ignored, so the row still gets its
        // approval fields and listener.
        try {
            reportListViewHolder.bindReport(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.isApproval) {
            reportListViewHolder.reportDate.setVisibility(View.GONE);
            reportListViewHolder.reporter.setVisibility(View.VISIBLE);
            // In approval mode every report must carry a submitter.
            reportListViewHolder.reporter.setText(item.getSubmitter().getFullName());
        } else {
            reportListViewHolder.reportDate.setVisibility(View.VISIBLE);
            reportListViewHolder.reporter.setVisibility(View.GONE);

        }
        // Set on every bind, so a holder reused for another row gets the current listener.
        reportListViewHolder.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public ReportListViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ReportListViewHolder(realContentView);
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_report, parent, false);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setReportObjList(List<Report> reportLis) {
        this.mReportList = reportLis;
        notifyDataSetChanged();
    }
}
