/*
 * Binds SelectItemActivityNew's views into its fields from a root view and wires two click
 * handlers. Tapping txt_cancel calls clickCancel and tapping toolbar_select calls clickSubmit,
 * both through debouncing listeners. unbind clears every field and detaches both listeners, and it
 * can run only once per binding.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quavorio.eclaims.R;

public class SelectItemActivityNew_ViewBinding implements Unbinder {
  private SelectItemActivityNew target;

  private View txtCancelView;

  private View toolbarSelectView;

  public SelectItemActivityNew_ViewBinding(SelectItemActivityNew target) {
    // With no root given, the window's decor view is searched, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectItemActivityNew_ViewBinding(final SelectItemActivityNew target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: if the id is absent or of another type, binding fails with the
    // quoted field name in the error.
    target.recycleViewer = Utils.findRequiredViewAsType(source, R.id.report_list_recycler_view, "field 'recycleViewer'", RecyclerView.class);
    target.addFab = Utils.findRequiredViewAsType(source, R.id.add_fab, "field 'addFab'", FloatingActionButton.class);
    target.img_add = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'img_add'", ImageButton.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'tvSearchCancel' and method 'clickCancel'");
    target.tvSearchCancel = Utils.castView(view, R.id.txt_cancel, "field 'tvSearchCancel'", TextView.class);
    // Kept so unbind can remove the listener, because the target's field is nulled separately.
    txtCancelView = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap does not run
    // clickCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel(v);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_select, "field 'toolbar_select' and method 'clickSubmit'");
    target.toolbar_select = Utils.castView(view, R.id.toolbar_select, "field 'toolbar_select'", TextView.class);
    toolbarSelectView = view;
    // Debounced the same way, which matters here because clickSubmit starts a network save on each
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSubmit(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SelectItemActivityNew target = this.target;
    // A second unbind throws, since the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleViewer = null;
    target.addFab = null;
    target.img_add = null;
    target.emptyView = null;
    target.searchLayout = null;
    target.edtSearch = null;
    target.tvSearchCancel = null;
    target.toolbar_title = null;
    target.toolbar_select = null;
    target.toolbar = null;
    target.srlRefresh = null;

    // Detaching listeners drops their reference to the target activity.
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
    toolbarSelectView.setOnClickListener(null);
    toolbarSelectView = null;
  }
}
