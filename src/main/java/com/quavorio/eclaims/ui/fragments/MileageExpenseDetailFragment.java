/*
 * Shows one mileage expense in read-only form. newInstance puts a JSON string into the fragment
 * arguments, and onCreate parses it with Gson into expenseDetail. onViewCreated binds the views,
 * and onActivityCreated then runs setupData, because setupData writes into those bound views.
 * setupData also parses a stored preference JSON that supplies transport names, tracking-method
 * names, the toll label and the distance unit, and it hides every label, value and divider trio
 * that has nothing to show. Attachments are copied into attachmentList and shown in a ViewPager,
 * and its row of dots is rebuilt on each page change.
 */
package com.quavorio.eclaims.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.FileAttachmentAdapter;
import com.quavorio.eclaims.models.AttachedFile;
import com.quavorio.eclaims.models.Attachment;
import com.quavorio.eclaims.models.ExpenseDetail;
import com.quavorio.eclaims.models.Mileage;
import com.quavorio.eclaims.network.responses.ExpensePreferenceResponse;
import com.quavorio.eclaims.network.responses.MileageResponse;
import com.quavorio.eclaims.ui.base.BaseFragment;
import com.quavorio.eclaims.utilities.tool.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MileageExpenseDetailFragment extends BaseFragment {

  /**
   * Bundle key under which newInstance stores the raw expense JSON and onCreate reads it back.
   */
  private static final String DATA = "data";
  /**
   * Each row in the layout is a label, a value and a divider view (the view* fields), and
   * setupData hides all three together when the value is missing.
   */
  @BindView(R.id.lbl_transport_type)
  TextView lblTransportType;
  @BindView(R.id.tv_transportation_type)
  TextView tvTransportationType;
  @BindView(R.id.lbl_from)
  TextView lblFrom;
  @BindView(R.id.tv_from)
  TextView tvFrom;
  @BindView(R.id.lbl_to)
  TextView lblTo;
  @BindView(R.id.tv_to)
  TextView tvTo;
  @BindView(R.id.lbl_start_reading)
  TextView lblStartReading;
  @BindView(R.id.tv_start_reading)
  TextView tvStartReading;
  @BindView(R.id.lbl_end_reading)
  TextView lblEndReading;
  @BindView(R.id.tv_end_reading)
  TextView tvEndReading;
  @BindView(R.id.lbl_total_distance)
  TextView lblTotalDistance;
  @BindView(R.id.tv_total_distance)
  TextView tvTotalDistance;
  @BindView(R.id.lbl_tracking_method)
  TextView lblTrackingMethod;
  @BindView(R.id.tv_tracking_method)
  TextView tvTrackingMethod;
  @BindView(R.id.lbl_description)
  TextView lblDescription;
  @BindView(R.id.tv_description)
  TextView tvDescription;
  @BindView(R.id.lbl_parking_fees)
  TextView lblParkingFees;
  @BindView(R.id.tv_parking_fees)
  TextView tvParkingFees;
  @BindView(R.id.lbl_erp)
  TextView lblERP;
  @BindView(R.id.tv_erp)
  TextView tvERP;
  @BindView(R.id.viewpager_layout)
  LinearLayout viewpagerLayout;
  @BindView(R.id.viewpager)
  ViewPager viewpager;
  @BindView(R.id.page_indicator)
  LinearLayout pageIndicator;
  @BindView(R.id.view_transport)
  View viewTransport;
  @BindView(R.id.view_from)
  View viewFrom;
  @BindView(R.id.view_to)
  View viewTo;
  @BindView(R.id.view_start)
  View viewStart;
  @BindView(R.id.view_end)
  View viewEnd;
  @BindView(R.id.view_distance)
  View viewDistance;
  @BindView(R.id.view_parking)
  View viewParking;
  @BindView(R.id.view_erp)
  View viewERP;
  @BindView(R.id.view_description)
  View viewDescription;
  @BindView(R.id.view_tracking)
  View viewTracking;
  /**
   * Returned by ButterKnife.bind in onViewCreated and released in onDestroyView, which sets every
   * bound view field back to null.
   */
  private Unbinder unbinder;
  /**
   * Set in onCreate and stays null if there were no arguments or the JSON could not be parsed.
   */
  private ExpenseDetail expenseDetail;
  //Attachment
  ArrayList<AttachedFile> attachmentList = new ArrayList<>();
  /**
   * Created again on each initAttachmentViewPager call that finds attachments, so it always wraps
   * the current attachmentList.
   */
  private FileAttachmentAdapter attachmentAdapter;

  /**
   * Only stores the JSON string, and parsing waits until onCreate, so the Bundle holds plain text.
   */
  public static MileageExpenseDetailFragment newInstance(String data) {

    MileageExpenseDetailFragment fragment = new MileageExpenseDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putString(DATA, data);

    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Builds a format pattern from the digit count, so digit 2 gives "%.2f" and the value 42.1
   * becomes "42.10". The pattern uses the default locale, so the decimal separator follows the
   * device settings.
   */
  private String formatDigits(int digit, double value) {
    return String.format("%." + digit + "f", value);
  }

  /**
   * Shows the pager section only when attachmentList has entries. The dots are built after
   * setAdapter, so the adapter count matches the list.
   */
  private void initAttachmentViewPager() {
    if (attachmentList.size() > 0) {
      viewpagerLayout.setVisibility(View.VISIBLE);
      attachmentAdapter = new FileAttachmentAdapter(getContext(), attachmentList);
      viewpager.setAdapter(attachmentAdapter);
      setPageViewIndicator();
      attachmentAdapter.notifyDataSetChanged();
    } else {
      viewpagerLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Draws one dot per adapter page and uses the selected drawable only at the pager's current
   * item. With 3 pages and current item 1 it draws unselected, selected, unselected. The margins
   * of 4 are in pixels.
   */
  private void setPageViewIndicator() {

    // This method runs on every page change, so the old dots must be removed first or each change
    // would add another full row.
    pageIndicator.removeAllViews();
    int size = attachmentAdapter.getCount();
    ImageView[] imageViews = new ImageView[size];
    for (int i = 0; i < size; i++) {
      imageViews[i] = new ImageView(getContext());
      imageViews[i].setImageDrawable(ContextCompat
          .getDrawable(requireContext(),
              i == viewpager.getCurrentItem() ? R.drawable.selecteditem_dot
                  : R.drawable.nonselecteditem_dot));
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
      params.setMargins(4, 0, 4, 0);
      params.gravity = Gravity.CENTER;
      pageIndicator.addView(imageViews[i], params);
    }
  }

  /**
   * Fills the mileage rows from expenseDetail and the stored preference, then handles attachments
   * even when the expense has no mileage part.
   */
  private void setupData() {
    // The "mileage_preference" entry holds the JSON of an ExpensePreferenceResponse, and it is
    // parsed again on every call.
    String json = PreferenceUtils
        .getPreferenceString(requireContext(), "mileage_preference");
    Type type = new com.google.gson.reflect.TypeToken<ExpensePreferenceResponse>() {
    }.getType();
    ExpensePreferenceResponse response = new com.google.gson.Gson().fromJson(json, type);

    // When mileage is null, every mileage row keeps its layout defaults and only the attachment
    // section is changed.
    Mileage mileage = expenseDetail.getMileage();
    if (mileage != null) {
      // The addresses start as empty strings, so a null address falls into the hidden branch of
      // the From/To check below.
      String start = "", end = "", tollName;
      if (mileage.getMapStartAddress() != null) {
        start = mileage.getMapStartAddress();
      }
      if (mileage.getMapEndAddress() != null) {
        end = mileage.getMapEndAddress();
      }

      Mileage.Odometer odometer = mileage.getOdometer();

      // Shows the name of the first type whose value equals the expense's transportation code. If
      // none matches, the view keeps whatever text it already had.
      for (MileageResponse.TypeResponse.Type t : response.getMileageResponse().getTransportationType().getTypes()) {
        if (t.getValue() == mileage.getTransportationType()) {
          tvTransportationType.setText(t.getName());
          break;
        }
      }

      // Looks up the tracking method the same way, by matching the mileage type code against the
      // configured types.
      for (MileageResponse.TypeResponse.Type t : response.getMileageResponse().getMileageType().getTypes()) {
        if (t.getValue() == mileage.getMileageType()) {
          tvTrackingMethod.setText(t.getName());
          break;
        }
      }

      // The toll label comes from the first entry of the preference set, so that set must hold at
      // least one entry or get(0) throws.
      tollName = response.getMileageResponse().getSet().get(0).getToll()
          .getName();
      lblERP.setText(tollName);

      // From and To are shown only as a pair. If either address is empty, both rows are hidden.
      if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
        lblFrom.setVisibility(View.GONE);
        tvFrom.setVisibility(View.GONE);
        viewFrom.setVisibility(View.GONE);
        lblTo.setVisibility(View.GONE);
        tvTo.setVisibility(View.GONE);
        viewTo.setVisibility(View.GONE);
      } else {
        tvFrom.setText(start);
        tvTo.setText(end);
      }

      // A missing odometer hides both reading rows. When it is present, each reading is shown with
      // two decimals.
      if (odometer != null) {
        tvStartReading.setText(formatDigits(2, odometer.getStart()));
        tvEndReading.setText(formatDigits(2, odometer.getEnd()));
      } else {
        lblStartReading.setVisibility(View.GONE);
        tvStartReading.setVisibility(View.GONE);
        viewStart.setVisibility(View.GONE);

        lblEndReading.setVisibility(View.GONE);
        tvEndReading.setVisibility(View.GONE);
        viewEnd.setVisibility(View.GONE);
      }

      // A distance of zero or below hides the row. Otherwise the label gets the unit and the rate:
      // unit code 0 gives "km" and any other code gives "mile", so unit 0 with rate 0.5 passes "km
      // 0.5" into the rate_distance string.
      if (mileage.getDistance() > 0) {
        tvTotalDistance.setText(formatDigits(2, mileage.getDistance()));
        StringBuilder sb = new StringBuilder();
        sb.append(response.getMileageExpenseUnit() == 0 ? "km" : "mile").append(" ")
            .append(mileage.getRate());
        lblTotalDistance.setText(getString(R.string.rate_distance, sb.toString()));
      } else {
        lblTotalDistance.setVisibility(View.GONE);
        tvTotalDistance.setVisibility(View.GONE);
        viewDistance.setVisibility(View.GONE);
      }

      if (TextUtils.isEmpty(expenseDetail.getDescription())) {
        lblDescription.setVisibility(View.GONE);
        tvDescription.setVisibility(View.GONE);
        viewDescription.setVisibility(View.GONE);
      } else {
        tvDescription.setText(expenseDetail.getDescription());
      }

      // The parking fee is shown with two decimals inside the value_in_sg string, and a fee of
      // zero or below hides the row.
      if (mileage.getParkingFees() > 0) {
        tvParkingFees
            .setText(getString(R.string.value_in_sg, formatDigits(2, mileage.getParkingFees())));
      } else {
        lblParkingFees.setVisibility(View.GONE);
        tvParkingFees.setVisibility(View.GONE);
        viewParking.setVisibility(View.GONE);
      }

      // Hiding lblERP here also hides the toll name set above whenever the toll fee is zero or
      // below.
      if (mileage.getTollFees() > 0) {
        tvERP.setText(getString(R.string.value_in_sg, formatDigits(2, mileage.getTollFees())));
      } else {
        lblERP.setVisibility(View.GONE);
        tvERP.setVisibility(View.GONE);
        viewERP.setVisibility(View.GONE);
      }
    }

    // Attachments are shown only when the flag is set and the list exists. Each Attachment becomes
    // an AttachedFile carrying its id, its url as the path, and its type.
    if (expenseDetail.isHasAttachment() && expenseDetail.getAttachments() != null) {
      // Clearing first means a repeated call rebuilds the list instead of appending duplicates.
      attachmentList.clear();
      for (Attachment attachment : expenseDetail.getAttachments()) {
        AttachedFile temp = new AttachedFile();
        temp.setAttachmentId(attachment.getId());
        temp.setPath(attachment.getUrl());
        temp.setType(attachment.getType());
        attachmentList.add(temp);
      }
      initAttachmentViewPager();
    } else {
      // Hides the pager when the flag is off or the list is null, even if the other one would
      // allow attachments.
      viewpagerLayout.setVisibility(View.GONE);
    }
  }

  /**
   * setupData runs before the listener is added, so the initial dots are drawn by
   * initAttachmentViewPager and not by the listener.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setupData();

    viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float v, int positionOffset) {

      }

      // Rebuilds the whole dot row so that only the newly selected page is highlighted.
      @Override
      public void onPageSelected(int position) {

        setPageViewIndicator();
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * A parse failure is only logged, and expenseDetail stays null.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      try {
        Type type = new com.google.gson.reflect.TypeToken<ExpenseDetail>() {
        }.getType();
        expenseDetail = new com.google.gson.Gson().fromJson(getArguments().getString(DATA), type);
      } catch (Exception e) {
        Log.e("MileageExpenseDetail", "Error parsing json to object.");
      }
    }
  }

  /**
   * Only inflates the layout. Binding happens in onViewCreated.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_mileage_detail, container, false);
  }

  /**
   * Unbinds before calling super, so the bound fields are cleared while this view is torn down.
   * The null check covers the case where binding never ran.
   */
  @Override
  public void onDestroyView() {
    if (unbinder != null) {
      unbinder.unbind();
    }
    super.onDestroyView();
  }

  /**
   * Binding here, before onActivityCreated, lets setupData use the view fields.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, view);
  }
}
