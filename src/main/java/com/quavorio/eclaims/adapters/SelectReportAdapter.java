/*
 * Lists reports for picking one, marks the current pick and passes the clicked report's id to a
 * listener. setReport copies each Report into a ReportObj and records the selected id.
 * onBindViewHolder then shows the title, the amount in the base currency and the check mark.
 * setOnClickListener must be called before any row is tapped, because the click is forwarded
 * without a null check.
 */
package com.quavorio.eclaims.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.interfaces.OnClickListener;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.models.ReportObj;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.StatusUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SelectReportAdapter extends RecyclerView.Adapter<SelectReportAdapter.ViewHolder> {

    private Context mContext;
    private OnClickListener onClickListener;
    /**
     * Base currency code, read once in the constructor, so every amount uses it even if the stored
     * organization changes later.
     */
    private String symbol;
    private String selectedReport = "";

    private List<ReportObj> reportObjList = new ArrayList<>();

    public SelectReportAdapter(Context context) {
        this.mContext = context;
        // Needs a stored organization whose currency map holds its base currency id; otherwise
        // getCode is called on null.
        symbol = DataUtils.getOrganization(mContext).getCurrencies()
                .get(DataUtils.getOrganization(mContext).getBaseCurrencyId()).getCode();
    }

    private void onReportItemClick(ReportObj reportObj, View view) {
        onClickListener.onItemClick(reportObj.reportId);
    }

    @Override
    public int getItemCount() {
        return reportObjList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReportObj reportObj = reportObjList.get(holder.getAdapterPosition());
        holder.tvReportName.setText(reportObj.title);
        String status = StatusUtil.getReportStatusString(reportObj.status);
        holder.tvReportAmount.setText(status);
        // The amount text ends as the symbol, a space and two decimals: with symbol EUR and amount
        // 12.5 it reads EUR 12.50.
        DecimalFormat df = new DecimalFormat("0.00");
        holder.tvReportAmount.setText(symbol
                .concat(" ").concat(df.format(reportObj.amount)));

        // Only rows with a non-empty report id have the check mark shown or hidden.
        if (reportObj.reportId != null && !reportObj.reportId.isEmpty()) {
            if (reportObj.reportId.equals(selectedReport))
                holder.imgSelect.setVisibility(View.VISIBLE);
            else
                holder.imgSelect.setVisibility(View.GONE);
        }
        // The lambda captures this bind's ReportObj, so a reused row reports the report most
        // recently bound to it.
        holder.itemView.setOnClickListener(v -> onReportItemClick(reportObj, v));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's.
        View itemView = ((LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate
                (R.layout.list_item_select_report,
                        parent , false);
        return new ViewHolder(itemView);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Rebuilds the list from scratch. Each report must have a submitter, and its full name is the
     * only submitter field copied.
     */
    public void setReport(List<Report> reportList, String selectedReportID) {
        reportObjList.clear();
        for (Report report : reportList) {
            ReportObj reportObj = new ReportObj();
            reportObj.status = report.getStatus();
            reportObj.title = report.getTitle();
            reportObj.startDate = report.getStartDate();
            reportObj.endDate = report.getEndDate();
            reportObj.amount = report.getAmount();
            ReportObj.Submitter submitter = new ReportObj.Submitter();
            submitter.fullName = report.getSubmitter().getFullName();
            reportObj.submitter = submitter;
            reportObj.reportId = report.getReportId();

            reportObjList.add(reportObj);
        }
        // Stored after the loop and applied to every row by the full refresh below.
        selectedReport = selectedReportID;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_select)
        ImageView imgSelect;
        @BindView(R.id.tv_report_name)
        TextView tvReportName;
        @BindView(R.id.tv_report_amount)
        TextView tvReportAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
