/*
 * Lists expense reports as cards. Each card shows the title, the status on a colored background,
 * the date range and the amount in the base currency, plus the submitter's name when the adapter
 * is built for approvals. Rows come from ReportObj items in one list owned by the adapter.
 * setApprovalData copies ready ReportObj items into it, and setReport converts Report models field
 * by field; both clear the list first and then redraw every row. A click on a row sends its
 * adapter position to the listener from setOnItemClickListener, which is called without a null
 * check, so it must be set before rows can be clicked.
 */
package com.quavorio.eclaims.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.models.ReportObj;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.DateUtils;
import com.quavorio.eclaims.utilities.tool.StatusUtil;
import com.quavorio.eclaims.utilities.tool.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {
  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.report_amount)
    TextView approvalAmountTxt;
    @BindView(R.id.report_status)
    TextView approvalStatusTxt;
    @BindView(R.id.report_title)
    TextView approvalTitleTxt;
    @BindView(R.id.ll_submitter)
    LinearLayout llSubmitter;
    @BindView(R.id.report_date)
    TextView reportDateTxt;
    @BindView(R.id.tv_submitter_name)
    TextView tvSubmitterName;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * True shows the submitter block on every row; false hides it.
   */
  private boolean isApproval;
  private Context mContext;

  /**
   * Created once in the constructor and only cleared and refilled afterwards, so the reference
   * never changes.
   */
  private List<ReportObj> reportObjList;
  private OnItemClickListener onItemClickListener;


  public ReportAdapter(Context context, boolean isApproval) {
    this.reportObjList = new ArrayList<>();
    this.mContext = context;
    this.isApproval = isApproval;
  }

  /**
   * Uses the holder's current adapter position, so the index matches the row even after items
   * shift.
   */
  private void onItemClicked(ViewHolder viewHolder, View view) {
    this.onItemClickListener.onItemClick(viewHolder.getAdapterPosition());
  }

  public int getItemCount() {
    return this.reportObjList.size();
  }

  public void onBindViewHolder(ViewHolder viewHolder, int index) {
    // Reads the item by the holder's adapter position, not by the index argument.
    ReportObj reportObj = reportObjList.get(viewHolder.getAdapterPosition());
    viewHolder.approvalTitleTxt.setText(reportObj.title);
    String reportStatusString = StatusUtil.getReportStatusString(reportObj.status);
    viewHolder.approvalStatusTxt.setText(reportStatusString);
    // The background color is chosen from the display string returned above, not from the raw
    // status value.
    StatusUtil.getStatusColorBackground(this.mContext, reportStatusString, false, viewHolder.approvalStatusTxt);
    if (this.isApproval) {
      viewHolder.llSubmitter.setVisibility(View.VISIBLE);
      // When the name is null or empty the text view is cleared.
      if (reportObj.submitter != null && reportObj.submitter.fullName != null && !reportObj.submitter.fullName.isEmpty()) {
        viewHolder.tvSubmitterName.setText(reportObj.submitter.fullName);
      } else {
        viewHolder.tvSubmitterName.setText("");
      }
    } else {
      viewHolder.llSubmitter.setVisibility(View.GONE);
    }
    // Both dates are parsed with a 12-hour hour field and rewritten as day, short month name and
    // four-digit year.
    String startDate = DateUtils.formatDateStringToRequiredOne(reportObj.startDate, "yyyy-MM-dd'T'hh:mm:ss", Locale.getDefault(), "dd MMM yyyy", Locale.getDefault());
    String endDate = DateUtils.formatDateStringToRequiredOne(reportObj.endDate, "yyyy-MM-dd'T'hh:mm:ss", Locale.getDefault(), "dd MMM yyyy", Locale.getDefault());
    viewHolder.reportDateTxt.setText(startDate.concat(" - ").concat(endDate));
    Currency baseCurrency = DataUtils.getBaseCurrency(viewHolder.approvalAmountTxt.getContext());
    // With no stored base currency the code is empty, so the amount is shown without a currency
    // code.
    String code = baseCurrency != null ? baseCurrency.getCode() : "";
    // The amount gets two decimals, so 12.5 becomes 12.50, and is then placed with the code into
    // the amount_format string.
    viewHolder.approvalAmountTxt.setText(viewHolder.approvalAmountTxt.getContext().getString(R.string.amount_format, code, StringUtils.formatDouble(reportObj.amount, "0.00")));
  }

  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    final ViewHolder viewHolder = new ViewHolder(((LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recycler_report_item, viewGroup, false));
    // The click listener is attached once per holder when it is created, not on every bind.
    viewHolder.itemView.setOnClickListener(view -> onItemClicked(viewHolder, view));
    return viewHolder;
  }

  /**
   * Copies the entries into the owned list, so later changes to the caller's list don't reach the
   * adapter.
   */
  public void setApprovalData(List<ReportObj> list) {
    this.reportObjList.clear();
    this.reportObjList.addAll(list);
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  /**
   * Each Report becomes a ReportObj with its status, title, dates and amount, plus a new Submitter
   * that carries only the full name.
   */
  public void setReport(List<Report> list) {
    this.reportObjList.clear();
    for (Report report : list) {
      ReportObj modelReport = new ReportObj();
      modelReport.status = report.getStatus();
      modelReport.title = report.getTitle();
      modelReport.startDate = report.getStartDate();
      modelReport.endDate = report.getEndDate();
      modelReport.amount = report.getAmount();
      ReportObj.Submitter submitter = new ReportObj.Submitter();
      // Each Report must have a submitter object. A null name is still allowed and shows as empty
      // text when the row binds.
      submitter.fullName = report.getSubmitter().getFullName();
      modelReport.submitter = submitter;
      this.reportObjList.add(modelReport);
    }
    notifyDataSetChanged();
  }
}
