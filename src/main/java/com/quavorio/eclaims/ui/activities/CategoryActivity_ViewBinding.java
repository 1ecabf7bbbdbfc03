/*
 * Assigns CategoryActivity's view fields from views found by id in a view tree, and clears them
 * again on unbind. Lookups happen in the constructor, so it must run after the layout is set.
 * unbind works once; a second call finds target null and throws.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.Spinner;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quavorio.eclaims.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CategoryActivity_ViewBinding implements Unbinder {
    private CategoryActivity target;

    public CategoryActivity_ViewBinding(CategoryActivity target) {
        // Searches the window's decor view, which contains all of the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has the wrong type, naming
        // the quoted field in the message.
        target.mAddNewCategory = Utils.findRequiredViewAsType(source, R.id.add_fab, "field 'mAddNewCategory'", FloatingActionButton.class);
        target.recycleViewer = Utils.findRequiredViewAsType(source, R.id.category_list_recycler_view, "field 'recycleViewer'", SwipeMenuRecyclerView.class);
        target.titleSpinner = Utils.findRequiredViewAsType(source, R.id.title_spinner, "field 'titleSpinner'", Spinner.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        CategoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind fails at the null check.
        this.target = null;

        target.mAddNewCategory = null;
        target.recycleViewer = null;
        target.titleSpinner = null;
        target.mSwipeRefreshLayout = null;
        target.emptyView = null;
    }
}
