/*
 * Binds CurrencyActivity's views from a layout tree into its fields by id and clears them again on
 * unbind; it wires no click handlers. The single-argument constructor uses the window's decor view
 * as the root, so the content view must already be set. unbind works once, because it clears the
 * target before nulling the fields.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quavorio.eclaims.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CurrencyActivity_ViewBinding implements Unbinder {
  private CurrencyActivity target;

  public CurrencyActivity_ViewBinding(CurrencyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CurrencyActivity_ViewBinding(CurrencyActivity target, View source) {
    this.target = target;

    target.mAddNewcurrency = Utils.findRequiredViewAsType(source, R.id.add_fab, "field 'mAddNewcurrency'", FloatingActionButton.class);
    target.recycleViewer = Utils.findRequiredViewAsType(source, R.id.currency_list_recycler_view, "field 'recycleViewer'", SwipeMenuRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // These three fields are typed as plain View, so they are looked up without a cast.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.mCurrencyEmptyTitle = Utils.findRequiredView(source, R.id.empty_title, "field 'mCurrencyEmptyTitle'");
    target.mCurrencyEmptyReminder = Utils.findRequiredView(source, R.id.empty_reminder, "field 'mCurrencyEmptyReminder'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CurrencyActivity target = this.target;
    // Nulling the target first makes a second unbind call throw here instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddNewcurrency = null;
    target.recycleViewer = null;
    target.mSwipeRefreshLayout = null;
    target.emptyView = null;
    target.mCurrencyEmptyTitle = null;
    target.mCurrencyEmptyReminder = null;
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
