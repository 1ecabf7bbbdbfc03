/*
 * Shows the summary of a report: its number, date range and business purpose. newInstance puts
 * JSON into the arguments, onCreate parses it into a Report with Gson, and onCreateView inflates
 * the layout, binds the views and calls updateData right away. Each title and value pair is shown
 * only when its backing field is non-empty.
 */
package com.quavorio.eclaims.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.ui.base.BaseFragment;
import com.quavorio.eclaims.utilities.tool.DateFormatUtil;

import java.text.ParseException;

public class MoreDetailFragment extends BaseFragment {

  /**
   * Bundle key shared by newInstance and onCreate for the report JSON.
   */
  private static final String DATA = "data";
  /**
   * Stays null if there were no arguments or parsing failed.
   */
  private Report report;

  @BindView(R.id.tv_report_number)
  TextView tv_report_number;

  @BindView(R.id.tv_report_number_count)
  TextView tv_report_number_count;

  @BindView(R.id.tv_report_duration)
  TextView tv_report_duration;

  @BindView(R.id.tv_report_duration_date)
  TextView tv_report_duration_date;

  @BindView(R.id.tv_business_purpose)
  TextView tv_business_purpose;

  @BindView(R.id.tv_business_purpose_description)
  TextView tv_business_purpose_description;

  public static MoreDetailFragment newInstance(String data) {

    MoreDetailFragment fragment = new MoreDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putString(DATA, data);

    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Does nothing when there is no context. Each title and value pair is made visible or hidden
   * explicitly, so a reused view matches the current report.
   */
  private void updateData(Report report){
    if (getContext() != null){
      // The row is shown based on the report id, but the text displayed is the report number.
      if (report.getReportId() != null && !report.getReportId().isEmpty()) {
        tv_report_number.setVisibility(View.VISIBLE);
        tv_report_number_count.setVisibility(View.VISIBLE);
        tv_report_number_count.setText(report.getReportNumber());
      } else {
        tv_report_number.setVisibility(View.GONE);
        tv_report_number_count.setVisibility(View.GONE);
      }

      // Needs both dates to be non-empty. If either is missing, both duration views are hidden.
      if (report.getStartDate() != null && !report.getStartDate().isEmpty() && report.getEndDate() != null && !report.getEndDate().isEmpty()) {
        tv_report_duration.setVisibility(View.VISIBLE);
        tv_report_duration_date.setVisibility(View.VISIBLE);
        try {
          // Converts each date from the yyyy-MM-dd pattern to day, short month name and year
          // before both go into the duration_dynamic string.
          String startDate = DateFormatUtil.changeFormat2(report.getStartDate(), "yyyy-MM-dd", "dd MMM yyyy");
          String endDate = DateFormatUtil.changeFormat2(report.getEndDate(), "yyyy-MM-dd","dd MMM yyyy");
          tv_report_duration_date.setText(getContext().getString(R.string.duration_dynamic, startDate, endDate));
        } catch (ParseException e) {
          e.printStackTrace();
        }

      } else {
        tv_report_duration.setVisibility(View.GONE);
        tv_report_duration_date.setVisibility(View.GONE);
      }

      if (report.getBusinessPurpose() != null && !report.getBusinessPurpose().isEmpty()) {
        tv_business_purpose.setVisibility(View.VISIBLE);
        tv_business_purpose_description.setVisibility(View.VISIBLE);
        tv_business_purpose_description.setText(report.getBusinessPurpose());
      } else {
        tv_business_purpose.setVisibility(View.GONE);
        tv_business_purpose_description.setVisibility(View.GONE);
      }
    }
  }

  /**
   * A parse failure is only logged, and report stays null.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      try {
        report = new com.google.gson.Gson().fromJson(getArguments().getString(DATA), Report.class);
      } catch (Exception e) {
        Log.e("OnCreate", "Error parsing json to object");
      }
    }
  }

  /**
   * Binding has to happen before updateData, because updateData writes straight into the bound
   * TextViews.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_more_detail, container, false);
    ButterKnife.bind(this, view);
    updateData(report);
    return view;
  }
}
