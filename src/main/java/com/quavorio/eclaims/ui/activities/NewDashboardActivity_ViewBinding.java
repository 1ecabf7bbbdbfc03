/*
 * Binds and releases the dashboard's navigation view for ButterKnife: the one-argument constructor
 * searches the activity's window decor view, and the lookup requires bottom_navigation to exist
 * and be a BottomNavigationView.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quavorio.eclaims.R;

public class NewDashboardActivity_ViewBinding implements Unbinder {
    private NewDashboardActivity target;

    public NewDashboardActivity_ViewBinding(NewDashboardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewDashboardActivity_ViewBinding(NewDashboardActivity target, View source) {
        this.target = target;

        target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    }

    @Override
    public void unbind() {
        NewDashboardActivity target = this.target;
        // A second unbind throws, since target is cleared after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomNavigationView = null;
    }
}
