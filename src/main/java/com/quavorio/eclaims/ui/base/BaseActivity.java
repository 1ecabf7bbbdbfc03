/*
 * Base for screens that supply a layout id and an optional toolbar. onCreate sets the layout,
 * binds ButterKnife views, stores the activity and context, and sets up the toolbar. It then calls
 * initComponent and initData in that order, so subclasses can use bound views and mActivity in
 * both. It also owns one reusable ProgressDialog, which Back dismisses before any navigation,
 * along with Snackbar and soft-keyboard helpers.
 */
package com.quavorio.eclaims.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Activity mActivity;
    private ProgressDialog pDlg;

    /**
     * The toolbar's up arrow goes through onBackPressed, so a showing progress dialog is closed
     * first instead of leaving the screen.
     */
    private void onNavigationClick(View view) {
        mActivity.onBackPressed();
    }

    /**
     * A null toolbar from the subclass skips action bar setup entirely.
     */
    private void initToolBar() {
        if (getToolbar() != null) {
            Toolbar toolbar = getToolbar();
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        }
    }

    private void renderScreen() {
        int layoutId = getLayoutId();
        setContentView(layoutId);
    }

    /**
     * Dismisses but keeps the instance for reuse; onDestroy releases it.
     */
    protected void dismissProgressDialog() {
        if (pDlg != null)
            pDlg.dismiss();
    }

    protected abstract int getLayoutId();

    protected abstract Toolbar getToolbar();

    protected void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    protected abstract void initComponent();

    protected abstract void initData();

    @Override
    public void onBackPressed() {
        if(pDlg != null && pDlg.isShowing()){
            pDlg.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        renderScreen();
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        mActivity = this;
        // Stores the base context, not the activity; work that needs the activity uses mActivity.
        mContext = getBaseContext();
        initToolBar();
        initComponent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pDlg != null) {
            if (pDlg.isShowing()) {
                pDlg.dismiss();
            }
            pDlg = null;
        }
    }

    protected void setProcessDialogMessage(String msg) {
        if (pDlg != null)
            pDlg.setMessage(msg);
    }

    protected void showProgressDialog(String msg) {
        showProgressDialog("Progressing", msg);
    }

    /**
     * The first call creates the dialog with mActivity, so onCreate must already have run. Later
     * calls reuse the same dialog, updating its title and message and showing it again.
     */
    protected void showProgressDialog(String title, String msg) {
        if (pDlg == null) {
            pDlg = ProgressDialog.show(mActivity, title, msg);
        } else {
            if(pDlg!=null){
                pDlg.setMessage(msg);
                pDlg.setTitle(title);
            }
           pDlg.show();
        }
    }

    protected void showSnackToast(int msg) {
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT)
                .show();
    }

    protected void showSnackToast(int msg, int duration) {
        Snackbar.make(findViewById(android.R.id.content), msg, duration).show();
    }

    protected void showSnackToast(String msg) {
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show();
    }

    protected void showSnackToast(String msg, int duration) {
        Snackbar.make(findViewById(android.R.id.content), msg, duration).show();
    }

    /**
     * Focus is requested first so the keyboard opens for this view.
     */
    protected void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }
}
