/*
 * Hosts the main dashboard, a bottom navigation bar whose tab selections swap fragments into one
 * frame layout. Tab changes that are tapped, requested by the home fragment through the tab
 * callback, or triggered by widget handling go through selectFragmentForItem, which builds the
 * matching fragment and passes it to openFragment. openFragment records the shown fragment in
 * currentFragment, which back handling and result forwarding read. showHideTabs rebuilds the tab
 * set from the stored mileage preference and the user's approval privilege.
 */
package com.quavorio.eclaims.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.callbacks.ChangeBottomNavigationTabCallBack;
import com.quavorio.eclaims.interfaces.HomeFragmentListener;
import com.quavorio.eclaims.models.User;
import com.quavorio.eclaims.network.responses.ExpensePreferenceResponse;
import com.quavorio.eclaims.ui.fragments.ExpenseFragment;
import com.quavorio.eclaims.ui.fragments.HomeFragment;
import com.quavorio.eclaims.ui.fragments.MoreFragment;
import com.quavorio.eclaims.ui.fragments.ReportFragment;
import com.quavorio.eclaims.ui.fragments.ToDoFragment;
import com.quavorio.eclaims.ui.fragments.TransportFragment;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.PreferenceUtils;

public class NewDashboardActivity extends AppCompatActivity implements HomeFragmentListener {

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    /**
     * Last fragment passed to openFragment; it decides whether back finishes the activity and
     * whether an expense result is forwarded.
     */
    Fragment currentFragment;

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    /**
     * Set by onWidgetClick just before it selects the expense tab, so the resulting tab callback
     * skips opening a second, unfiltered expense fragment; the callback clears it again.
     */
    boolean widgetExpense = false;


    /**
     * Given to HomeFragment so it can switch tabs; setSelectedItemId makes the navigation view run
     * selectFragmentForItem, so the fragment changes as if the tab had been tapped.
     */
    ChangeBottomNavigationTabCallBack changeBottomNavigationTab = new ChangeBottomNavigationTabCallBack() {
        @Override
        public void changeTab(int tabId) {
            bottomNavigationView.setSelectedItemId(tabId);
        }
    };


    /**
     * Always returns true so the navigation view marks the item selected; an unknown item id is
     * selected without changing the fragment.
     */
    private boolean selectFragmentForItem(final MenuItem item) {
        Fragment fragment;

        if (item.getItemId() == R.id.home) {
            fragment = HomeFragment.newInstance(changeBottomNavigationTab);
        } else if (item.getItemId() == R.id.expense) {
            Log.e("TAG", "onCreate: " + widgetExpense);
            // Example: a widget click with "Unreported" opens a filtered expense fragment, sets
            // the flag and selects this tab, so this branch only resets the flag and the filtered
            // fragment stays. A plain tap finds the flag false and opens an unfiltered one.
            if (!widgetExpense) {
                fragment = ExpenseFragment.newInstance();
                openFragment(fragment);
            } else {
                widgetExpense = false;
            }

            return true;
        } else if (item.getItemId() == R.id.report) {
            fragment = ReportFragment.newInstance();
        } else if (item.getItemId() == R.id.transport) {
            fragment = TransportFragment.newInstance();
        } else if (item.getItemId() == R.id.approval) {
            fragment = ToDoFragment.newInstance(false);
        } else if (item.getItemId() == R.id.more_options) {
            fragment = MoreFragment.newInstance();
        } else {
            return true;
        }
        
        openFragment(fragment);
        
        return true;
    }

    private void openFragment(Fragment fragment) {
        currentFragment = fragment;
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        // Each switch is added to the back stack, but back presses are handled by onBackPressed
        // here instead of popping it.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for the expense fragment's request code are passed on, and only while that
        // fragment is the one shown; other results stop at the super call.
        if (requestCode == ExpenseFragment.REQUEST_CODE) {
            if (currentFragment instanceof ExpenseFragment) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back from any tab other than home returns to home; only back on home closes the
        // activity.
        if (currentFragment instanceof HomeFragment) {
            finish();
        } else {
            bottomNavigationView.setSelectedItemId(R.id.home);
            openFragment(HomeFragment.newInstance(changeBottomNavigationTab));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_newdashboard);
        ButterKnife.bind(this);

        bottomNavigationView.setOnNavigationItemSelectedListener(this::selectFragmentForItem);

        openFragment(HomeFragment.newInstance(changeBottomNavigationTab));
        showHideTabs(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWidgetClick(String filter) {
        String unreported = "Unreported";
        // Only the "Unreported" filter, compared ignoring case, goes to the expense tab; every
        // other filter opens a filtered report fragment.
        if (filter.equalsIgnoreCase(unreported)) {
            widgetExpense = true;
            openFragment(ExpenseFragment.newInstance(filter));
            bottomNavigationView.setSelectedItemId(R.id.expense);
        } else {
            bottomNavigationView.setSelectedItemId(R.id.report);
            openFragment(ReportFragment.newInstance(filter));
        }
    }

    public void showHideTabs(boolean moreTab) {

        // Reads the mileage setting from a JSON string in preferences; the parsed object is
        // dereferenced directly, so the preference must hold a valid object.
        boolean mileage = ((ExpensePreferenceResponse) new Gson().fromJson(PreferenceUtils.getPreferenceString(this,
                "mileage_preference"), new TypeToken<ExpensePreferenceResponse>() {
        }.getType())).isEnableMileage();

        MenuItem tabItem;
        // Without mileage the alternative menu is used, showing approval only when user, role and
        // privileges all exist and approve-report is above zero; with mileage the default menu is
        // used with transport shown.
        if (!mileage) {
            bottomNavigationView.getMenu().clear();
            bottomNavigationView.inflateMenu(R.menu.bottom_navigation_menu_2);
            User mUser = DataUtils.getUser(this);
            if (mUser != null && mUser.getRole() != null &&
                    mUser.getRole().getAccessPrivileges() != null &&
                    mUser.getRole().getAccessPrivileges().getApproveReport() > 0) {
                tabItem = bottomNavigationView.getMenu().findItem(R.id.approval);
                tabItem.setVisible(true);
            } else {
                tabItem = bottomNavigationView.getMenu().findItem(R.id.approval);
                tabItem.setVisible(false);
            }
        } else {
            bottomNavigationView.getMenu().clear();
            bottomNavigationView.inflateMenu(R.menu.bottom_navigation_menu);
            tabItem = bottomNavigationView.getMenu().findItem(R.id.transport);
            tabItem.setVisible(true);
        }

        // Selecting the more tab runs the listener, which opens MoreFragment.
        if (moreTab) {
            bottomNavigationView.setSelectedItemId(R.id.more_options);
        }
    }
}
