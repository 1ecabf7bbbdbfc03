/*
 * Binds SelectExpenseActivity's view fields to the views with matching ids under a root view, and
 * sends clicks on the toolbar select text to clickInclude. Any missing or wrongly typed view
 * throws during binding. unbind clears every field and the listener, and throws if called twice.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class SelectExpenseActivity_ViewBinding implements Unbinder {
  private SelectExpenseActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View clickIncludeView;

  public SelectExpenseActivity_ViewBinding(SelectExpenseActivity target) {
    // The window's decor view is the root, so ids are looked up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SelectExpenseActivity_ViewBinding(final SelectExpenseActivity target, View source) {
    this.target = target;

    View view;
    target.rc_expense = Utils.findRequiredViewAsType(source, R.id.rc_expense, "field 'rc_expense'", RecyclerView.class);
    // This view serves as both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.toolbar_select, "field 'toolbar_select' and method 'clickInclude'");
    target.toolbar_select = Utils.castView(view, R.id.toolbar_select, "field 'toolbar_select'", TextView.class);
    clickIncludeView = view;
    // The debouncing listener filters out rapid repeat taps before calling clickInclude, so one
    // tap sends one link request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickInclude(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.vNoData = Utils.findRequiredView(source, R.id.v_no_data, "field 'vNoData'");
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SelectExpenseActivity target = this.target;
    // The target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_expense = null;
    target.toolbar_select = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.vNoData = null;
    target.tvNoData = null;
    target.ivNoData = null;
    target.progressBar = null;

    // Detaching the listener drops the view's reference to the activity.
    clickIncludeView.setOnClickListener(null);
    clickIncludeView = null;
  }
}
