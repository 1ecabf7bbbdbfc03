/*
 * Binds each view field of ExpenseDetailFragment to the view with the matching id in the inflated
 * layout, and clears those fields again in unbind. ButterKnife.bind(this, rootView) in the
 * fragment reaches this constructor through the class naming convention. Each lookup is a required
 * lookup, so a missing id, or a view of the wrong type, fails at bind time rather than leaving a
 * null field.
 */
package com.quavorio.eclaims.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class ExpenseDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ExpenseDetailFragment target;

  @UiThread
  public ExpenseDetailFragment_ViewBinding(ExpenseDetailFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the id is absent from source.
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvReferenceNumber = Utils.findRequiredViewAsType(source, R.id.tv_reference_number, "field 'tvReferenceNumber'", TextView.class);
    target.tvRef = Utils.findRequiredViewAsType(source, R.id.tv_ref, "field 'tvRef'", TextView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchantName, "field 'tvMerchantName'", TextView.class);
    target.tvMerchant = Utils.findRequiredViewAsType(source, R.id.tv_merchant, "field 'tvMerchant'", TextView.class);
    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tvLocationName'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvExchangeRateTitle = Utils.findRequiredViewAsType(source, R.id.tv_exchange_rate_title, "field 'tvExchangeRateTitle'", TextView.class);
    target.tvExchangeRate = Utils.findRequiredViewAsType(source, R.id.tv_exchange_rate, "field 'tvExchangeRate'", TextView.class);
    target.viewpagerLayout = Utils.findRequiredViewAsType(source, R.id.viewpager_layout, "field 'viewpagerLayout'", LinearLayout.class);
    // These separator fields are plain View, so they use the lookup without a type check.
    target.viewExchangeRate = Utils.findRequiredView(source, R.id.view_exchange_rate, "field 'viewExchangeRate'");
    target.viewDescription = Utils.findRequiredView(source, R.id.view_description, "field 'viewDescription'");
    target.viewReference = Utils.findRequiredView(source, R.id.view_reference, "field 'viewReference'");
    target.viewMerchant = Utils.findRequiredView(source, R.id.view_merchant, "field 'viewMerchant'");
    target.viewLocation = Utils.findRequiredView(source, R.id.view_location, "field 'viewLocation'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpenseDetailFragment target = this.target;
    // A second unbind call is rejected with an exception instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view hierarchy, so those
    // views cannot be used after unbind.
    target.tvDes = null;
    target.tvDescription = null;
    target.tvReferenceNumber = null;
    target.tvRef = null;
    target.tvMerchantName = null;
    target.tvMerchant = null;
    target.tvLocationName = null;
    target.tvLocation = null;
    target.tvExchangeRateTitle = null;
    target.tvExchangeRate = null;
    target.viewpagerLayout = null;
    target.viewExchangeRate = null;
    target.viewDescription = null;
    target.viewReference = null;
    target.viewMerchant = null;
    target.viewLocation = null;
    target.viewpager = null;
    target.pageIndicator = null;
  }
}
