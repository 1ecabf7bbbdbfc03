package com.quavorio.eclaims.ui.base;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/**
 * An activity that shows one fragment, from createFragment, in the container of its layout.
 * addActions runs once the fragment is in place.
 */
public abstract class BaseSingleFragmentActivity extends BaseActivity {

    protected abstract void addActions();

    protected abstract int getFragmentContainer();

    protected abstract Fragment createFragment();

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void initComponent() {
        if (getSupportFragmentManager().findFragmentById(getFragmentContainer()) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(getFragmentContainer(), createFragment())
                    .commit();
        }
    }

    @Override
    protected void initData() {
        addActions();
    }
}
