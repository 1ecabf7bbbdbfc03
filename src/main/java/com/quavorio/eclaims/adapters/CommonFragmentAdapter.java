/*
 * Backs a pager with two parallel lists, fragments and titles, that addFragment grows together, so
 * index i of one always matches index i of the other. The pager reads the count, each page and
 * each title from these lists by position.
 */
package com.quavorio.eclaims.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of fragments, each with the tab title it was added with, in add order.
 */
public class CommonFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public CommonFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * No change notice is sent here, so a pager already showing this adapter is not told about the
     * new page.
     */
    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
