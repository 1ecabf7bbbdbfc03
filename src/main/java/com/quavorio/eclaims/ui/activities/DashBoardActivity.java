/*
 * A BaseSingleFragmentActivity whose overrides add no actions, return 0 for both the fragment
 * container id and the layout id, and return null as the fragment.
 */
package com.quavorio.eclaims.ui.activities;

import androidx.fragment.app.Fragment;

import com.quavorio.eclaims.ui.base.BaseSingleFragmentActivity;

public class DashBoardActivity extends BaseSingleFragmentActivity {
    @Override
    protected void addActions() {

    }

    @Override
    protected int getFragmentContainer() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected Fragment createFragment() {
        return null;
    }
}
