/*
 * Connects a TrackingMethodViewHolder's view fields to the views found by id in the row view, and
 * later clears them; lookup throws if a view is missing or of the wrong type.
 */
package com.quavorio.eclaims.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class TrackingMethodAdapter$TrackingMethodViewHolder_ViewBinding implements Unbinder {
  private TrackingMethodAdapter.TrackingMethodViewHolder target;

  public TrackingMethodAdapter$TrackingMethodViewHolder_ViewBinding(
      TrackingMethodAdapter.TrackingMethodViewHolder target, View source) {
    this.target = target;

    target.tvTrackingMethod = Utils.findRequiredViewAsType(source, R.id.tv_tracking_method, "field 'tvTrackingMethod'", TextView.class);
    target.imgTrackingIcon = Utils.findRequiredViewAsType(source, R.id.img_tracking_icon, "field 'imgTrackingIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    TrackingMethodAdapter.TrackingMethodViewHolder target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTrackingMethod = null;
    target.imgTrackingIcon = null;
  }
}
