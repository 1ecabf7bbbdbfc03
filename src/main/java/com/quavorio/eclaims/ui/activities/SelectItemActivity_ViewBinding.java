/*
 * Binds three views of SelectItemActivity into its fields from a root view and clears them again
 * on unbind. The recycler is bound as a SwipeMenuRecyclerView. No click handlers are wired. unbind
 * can run only once.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quavorio.eclaims.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SelectItemActivity_ViewBinding implements Unbinder {
  private SelectItemActivity target;

  public SelectItemActivity_ViewBinding(SelectItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectItemActivity_ViewBinding(SelectItemActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails binding.
    target.recycleViewer = Utils.findRequiredViewAsType(source, R.id.report_list_recycler_view, "field 'recycleViewer'", SwipeMenuRecyclerView.class);
    target.addFab = Utils.findRequiredViewAsType(source, R.id.add_fab, "field 'addFab'", FloatingActionButton.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectItemActivity target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleViewer = null;
    target.addFab = null;
    target.emptyView = null;
  }
}
