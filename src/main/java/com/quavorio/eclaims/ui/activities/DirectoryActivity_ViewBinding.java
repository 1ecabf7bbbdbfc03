/*
 * Looks up each view field of DirectoryActivity by id in a root view and sends clicks on the
 * from-clear button to onClickClear. unbind undoes this, and a second call throws.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class DirectoryActivity_ViewBinding implements Unbinder {
  private DirectoryActivity target;

  /**
   * Held so that unbind can detach the click listener after the target's fields have been cleared.
   */
  private View ibClearFromDistanceView;

  public DirectoryActivity_ViewBinding(DirectoryActivity target) {
    // The activity's decor view is the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public DirectoryActivity_ViewBinding(final DirectoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // error message names the field.
    target.llDistanceLayout = Utils.findRequiredViewAsType(source, R.id.ll_distance_layout, "field 'llDistanceLayout'", LinearLayout.class);
    target.llDistanceTraveledLayout = Utils.findRequiredViewAsType(source, R.id.ll_distance_traveled_layout, "field 'llDistanceTraveledLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvFromDistance = Utils.findRequiredViewAsType(source, R.id.tv_from_distance, "field 'tvFromDistance'", TextView.class);
    target.tvToDistance = Utils.findRequiredViewAsType(source, R.id.tv_to_distance, "field 'tvToDistance'", TextView.class);
    target.toolbarSelect = Utils.findRequiredViewAsType(source, R.id.toolbar_select, "field 'toolbarSelect'", TextView.class);
    target.ibClearToDistance = Utils.findRequiredViewAsType(source, R.id.ib_clear_to_distance, "field 'ibClearToDistance'", ImageButton.class);
    // The view is looked up once, then cast for the field and used as the click target.
    view = Utils.findRequiredView(source, R.id.ib_clear_from_distance, "field 'ibClearFromDistance' and method 'onClickClear'");
    target.ibClearFromDistance = Utils.castView(view, R.id.ib_clear_from_distance, "field 'ibClearFromDistance'", ImageButton.class);
    ibClearFromDistanceView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickClear(view);
      }
    });
    target.tvDistanceAmount = Utils.findRequiredViewAsType(source, R.id.tv_distance_amount, "field 'tvDistanceAmount'", TextView.class);
    target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tvTotalDistance'", TextView.class);
    target.btnTracking = Utils.findRequiredViewAsType(source, R.id.btn_tracking, "field 'btnTracking'", Button.class);
  }

  @Override
  public void unbind() {
    DirectoryActivity target = this.target;
    // Clearing target first makes a second unbind fail fast; nulling the fields means the activity
    // no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDistanceLayout = null;
    target.llDistanceTraveledLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.tvFromDistance = null;
    target.tvToDistance = null;
    target.toolbarSelect = null;
    target.ibClearToDistance = null;
    target.ibClearFromDistance = null;
    target.tvDistanceAmount = null;
    target.tvTotalDistance = null;
    target.btnTracking = null;

    ibClearFromDistanceView.setOnClickListener(null);
    ibClearFromDistanceView = null;
  }
}
