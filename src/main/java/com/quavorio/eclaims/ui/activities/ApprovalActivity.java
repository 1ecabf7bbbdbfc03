package com.quavorio.eclaims.ui.activities;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;

import butterknife.BindView;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.ui.fragments.ParentApprovalFragment;

/**
 * Approvals screen, opened from Home's pending-approval widget and More's Approvals row. It hosts
 * the To-do and History tabs of ParentApprovalFragment, which brings its own toolbar.
 */
public class ApprovalActivity extends BaseActivity {

    @BindView(R.id.fragment_container_view)
    FragmentContainerView fragmentContainerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approval;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void initComponent() {
        // A recreated activity gets its fragment back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_view) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_view, ParentApprovalFragment.newInstance(false))
                    .commit();
        }
    }

    @Override
    protected void initData() {

    }
}
