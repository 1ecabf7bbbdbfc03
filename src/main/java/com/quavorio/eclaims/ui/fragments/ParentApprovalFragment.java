/*
 * Shows a two-tab approval screen whose tabs depend on a boolean argument: expense and report when
 * it is true, to-do and history otherwise. onCreateView binds the views, fills the adapter through
 * setUpViewPager, links the tab strip to the pager and sizes the header image. onActivityCreated
 * then recolors the title. Any page change resets the toolbar to the default title, and changeText
 * lets a caller show a filter name there instead.
 */
package com.quavorio.eclaims.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.CommonFragmentAdapter;
import com.quavorio.eclaims.models.User;
import com.quavorio.eclaims.utilities.tool.DataUtils;

public class ParentApprovalFragment extends Fragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private CommonFragmentAdapter commonFragmentAdapter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_sub_title)
    TextView toolbarSubTitle;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.imgBackground)
    ImageView imgBackground;

    /**
     * onCreateView reads this flag from the arguments, so the fragment expects to be built through
     * this method.
     */
    public static ParentApprovalFragment newInstance(boolean isExpenseReport) {
        Bundle args = new Bundle();
        args.putBoolean("is_expense_report", isExpenseReport);
        ParentApprovalFragment fragment = new ParentApprovalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolbarTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.parent_fragment_approval, container, false);
        ButterKnife.bind(this, v);
        // Using the child fragment manager ties the tab fragments to this fragment's lifecycle
        // rather than to the activity's.
        commonFragmentAdapter = new CommonFragmentAdapter(getChildFragmentManager());
        toolbarTitle.setText(getString(R.string.approval));
        setUpViewPager(getArguments().getBoolean("is_expense_report"));
        setBackground();
        return v;
    }

    private void setBackground() {
        // Reads the theme's action bar height in pixels and falls back to 0 when the attribute is
        // missing. For example, 56dp at density 3 gives 168 px, so the image is capped at 336 px.
        int actionBarHeight = (int) getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize}).getDimension(0, 0);
        imgBackground.setMaxHeight(actionBarHeight * 2);
        imgBackground.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private void setUpViewPager(boolean isExpenseReport) {
        if (isExpenseReport) {
            ExpenseFragment expenseFragment = ExpenseFragment.newInstance();
            commonFragmentAdapter.addFragment(expenseFragment, getString(R.string.expense));
            ReportFragment reportFragment = ReportFragment.newInstance();
            commonFragmentAdapter.addFragment(reportFragment, getString(R.string.report));
        } else {
            ToDoFragment toDoFragment = ToDoFragment.newInstance(false);
            commonFragmentAdapter.addFragment(toDoFragment, getString(R.string.to_do));
            HistoryFragment historyFragment = HistoryFragment.newInstance();
            commonFragmentAdapter.addFragment(historyFragment, getString(R.string.history));
        }
        // The adapter is filled before it is attached, and attached before setupWithViewPager, so
        // the tab strip is built from pages already present.
        viewPager.setAdapter(commonFragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        toolbarTitle.setText(getString(R.string.approval));
        toolbarSubTitle.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Only the exact, case-sensitive string "All" restores the default title and hides the
     * subtitle. Any other name, such as "Travel", becomes the title under a filter-by subtitle.
     */
    public void changeText(String name) {
        if (!name.equals("All")) {
            toolbarSubTitle.setVisibility(View.VISIBLE);
            toolbarSubTitle.setText(getString(R.string.filter_by));
            toolbarTitle.setText(name);
        } else {
            toolbarSubTitle.setVisibility(View.GONE);
            toolbarTitle.setText(getString(R.string.approval));
        }
    }

    /**
     * Returns true only when the stored user, role and privileges all exist, approveReport is
     * above zero and isReimburseReport holds. For example, approveReport 2 with reimburse true
     * gives true. Zero gives false at the first check, and 2 with reimburse false gives false.
     */
    private boolean checkUserPermissionForApprovalTab() {
        User user = DataUtils.getUser(getContext());
        if (user != null && user.getRole() != null && user.getRole().getAccessPrivileges() != null && user.getRole().getAccessPrivileges().getApproveReport() <= 0) {
            return false;
        }
        return user != null && user.getRole() != null && user.getRole().getAccessPrivileges() != null && user.getRole().getAccessPrivileges().getApproveReport() >= 0 && user.getRole().getAccessPrivileges().isReimburseReport();
    }
}
