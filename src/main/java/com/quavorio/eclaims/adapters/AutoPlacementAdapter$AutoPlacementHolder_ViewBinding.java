/*
 * Binds and releases the view fields of an AutoPlacementAdapter.AutoPlacementHolder. The
 * constructor looks up tvPlaceName in the row view and stores it in the holder, and unbind nulls
 * the field so the holder no longer keeps the view.
 */
package com.quavorio.eclaims.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

/**
 * Fills the place-name field of AutoPlacementAdapter.AutoPlacementHolder. unbind clears it again.
 */
public class AutoPlacementAdapter$AutoPlacementHolder_ViewBinding implements Unbinder {
  private AutoPlacementAdapter.AutoPlacementHolder target;

  public AutoPlacementAdapter$AutoPlacementHolder_ViewBinding(
      AutoPlacementAdapter.AutoPlacementHolder target, View source) {
    this.target = target;

    // Fails with an error naming the field when source has no view with this id.
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
  }

  @Override
  public void unbind() {
    AutoPlacementAdapter.AutoPlacementHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlaceName = null;
  }
}
