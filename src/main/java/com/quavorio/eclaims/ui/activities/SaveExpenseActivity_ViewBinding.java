/*
 * Resolves SaveExpenseActivity's fields from its layout by resource id and connects the toolbar
 * select view to the activity's saveExpense method. The two-argument constructor fills
 * thirty-three fields in order and throws IllegalStateException at the first missing or mistyped
 * id. Because the click listener is attached partway through, it is set only if every lookup
 * before it succeeded. The select view is also kept in doneView, so unbind can remove the
 * listener, which captures the activity, after nulling the fields; a second unbind throws.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

/**
 * Binds the views and the save click handler of SaveExpenseActivity
 */
public class SaveExpenseActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; it is the flag unbind checks before
     * clearing anything.
     */
    private SaveExpenseActivity target;
    /**
     * Holds the select view on its own so unbind can still reach it to remove the listener after
     * the activity's tvDone field has been nulled.
     */
    private View doneView;

    public SaveExpenseActivity_ViewBinding(SaveExpenseActivity saveExpenseActivity) {
        // Searches the whole window from its decor view, which requires the activity's content
        // view to be set already.
        this(saveExpenseActivity, saveExpenseActivity.getWindow().getDecorView());
    }

    public SaveExpenseActivity_ViewBinding(final SaveExpenseActivity saveExpenseActivity, View view) {
        this.target = saveExpenseActivity;
        saveExpenseActivity.relCategory = Utils.findRequiredViewAsType(view, R.id.relCategory, "field 'relCategory'", RelativeLayout.class);
        saveExpenseActivity.relTaxLayout = Utils.findRequiredViewAsType(view, R.id.relTaxLayout, "field 'relTaxLayout'", RelativeLayout.class);
        saveExpenseActivity.relReference = Utils.findRequiredViewAsType(view, R.id.rel_reference, "field 'relReference'", RelativeLayout.class);
        saveExpenseActivity.relMerchant = Utils.findRequiredViewAsType(view, R.id.rel_merchant, "field 'relMerchant'", RelativeLayout.class);
        // These three are fetched as plain View with no type check, so any view class with these
        // ids is accepted; only a missing id makes them throw.
        saveExpenseActivity.viewLocation = Utils.findRequiredView(view, R.id.view_location, "field 'viewLocation'");
        saveExpenseActivity.viewMerchant = Utils.findRequiredView(view, R.id.view_merchant, "field 'viewMerchant'");
        saveExpenseActivity.viewReference = Utils.findRequiredView(view, R.id.view_reference, "field 'viewReference'");
        saveExpenseActivity.relDescription = Utils.findRequiredViewAsType(view, R.id.rel_description, "field 'relDescription'", RelativeLayout.class);
        saveExpenseActivity.relLocation = Utils.findRequiredViewAsType(view, R.id.rel_location, "field 'relLocation'", RelativeLayout.class);
        saveExpenseActivity.tvCategory = Utils.findRequiredViewAsType(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
        saveExpenseActivity.ivCategory = Utils.findRequiredViewAsType(view, R.id.iv_category, "field 'ivCategory'", ImageView.class);
        saveExpenseActivity.tvDate = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        saveExpenseActivity.tvCurrency = Utils.findRequiredViewAsType(view, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
        saveExpenseActivity.etAmount = Utils.findRequiredViewAsType(view, R.id.et_amount, "field 'etAmount'", EditText.class);
        saveExpenseActivity.etLocation = Utils.findRequiredViewAsType(view, R.id.et_location, "field 'etLocation'", EditText.class);
        saveExpenseActivity.etMerchant = Utils.findRequiredViewAsType(view, R.id.et_merchant, "field 'etMerchant'", EditText.class);
        saveExpenseActivity.rlExchangeRate = Utils.findRequiredViewAsType(view, R.id.rl_exchange_rate, "field 'rlExchangeRate'", RelativeLayout.class);
        saveExpenseActivity.etExchangeRate = Utils.findRequiredViewAsType(view, R.id.et_exchange_rate, "field 'etExchangeRate'", EditText.class);
        saveExpenseActivity.tvTax = Utils.findRequiredViewAsType(view, R.id.tv_tax, "field 'tvTax'", TextView.class);
        saveExpenseActivity.etReference = Utils.findRequiredViewAsType(view, R.id.et_reference, "field 'etReference'", EditText.class);
        saveExpenseActivity.etDescription = Utils.findRequiredViewAsType(view, R.id.et_description, "field 'etDescription'", EditText.class);
        saveExpenseActivity.tvReport = Utils.findRequiredViewAsType(view, R.id.tv_report, "field 'tvReport'", TextView.class);
        saveExpenseActivity.llAttachments = Utils.findRequiredViewAsType(view, R.id.ll_attachments, "field 'llAttachments'", LinearLayout.class);
        saveExpenseActivity.vpAttachment = Utils.findRequiredViewAsType(view, R.id.vp_attachment, "field 'vpAttachment'", ViewPager.class);
        saveExpenseActivity.llAttachmentIndicator = Utils.findRequiredViewAsType(view, R.id.ll_attachment_indicator, "field 'llAttachmentIndicator'", LinearLayout.class);
        saveExpenseActivity.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        // A single lookup serves both the field and the click method, and the description names
        // both so a missing id reports each of them.
        View selectView = Utils.findRequiredView(view, R.id.toolbar_select, "field 'tvDone' and method 'saveExpense'");
        // castView checks the view already found against TextView and throws IllegalStateException
        // if the layout uses another type for this id.
        saveExpenseActivity.tvDone = Utils.castView(selectView, R.id.toolbar_select, "field 'tvDone'", TextView.class);
        this.doneView = selectView;
        // DebouncingOnClickListener ignores a click that arrives before clicks are re-enabled on
        // the main thread after the previous one, so a quick double tap calls saveExpense once;
        // the clicked select view is passed through.
        selectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                saveExpenseActivity.saveExpense(view);
            }
        });
        // These lookups run after the listener is attached, so if one of them throws, the select
        // view already holds a listener that references the activity.
        saveExpenseActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        saveExpenseActivity.layoutCamera = Utils.findRequiredViewAsType(view, R.id.layout_camera, "field 'layoutCamera'", RelativeLayout.class);
        saveExpenseActivity.tvDescription = Utils.findRequiredViewAsType(view, R.id.tv_description, "field 'tvDescription'", TextView.class);
        saveExpenseActivity.tvMerchant = Utils.findRequiredViewAsType(view, R.id.tv_merchant, "field 'tvMerchant'", TextView.class);
        saveExpenseActivity.tvReference = Utils.findRequiredViewAsType(view, R.id.tv_reference, "field 'tvReference'", TextView.class);
        saveExpenseActivity.tvLocation = Utils.findRequiredViewAsType(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    }

    @Override
    public void unbind() {
        SaveExpenseActivity saveExpenseActivity = this.target;
        if (saveExpenseActivity != null) {
            this.target = null;
            saveExpenseActivity.relCategory = null;
            saveExpenseActivity.relTaxLayout = null;
            saveExpenseActivity.relReference = null;
            saveExpenseActivity.relMerchant = null;
            saveExpenseActivity.viewLocation = null;
            saveExpenseActivity.viewMerchant = null;
            saveExpenseActivity.viewReference = null;
            saveExpenseActivity.relDescription = null;
            saveExpenseActivity.relLocation = null;
            saveExpenseActivity.tvCategory = null;
            saveExpenseActivity.ivCategory = null;
            saveExpenseActivity.tvDate = null;
            saveExpenseActivity.tvCurrency = null;
            saveExpenseActivity.etAmount = null;
            saveExpenseActivity.etLocation = null;
            saveExpenseActivity.etMerchant = null;
            saveExpenseActivity.rlExchangeRate = null;
            saveExpenseActivity.etExchangeRate = null;
            saveExpenseActivity.tvTax = null;
            saveExpenseActivity.etReference = null;
            saveExpenseActivity.etDescription = null;
            saveExpenseActivity.tvReport = null;
            saveExpenseActivity.llAttachments = null;
            saveExpenseActivity.vpAttachment = null;
            saveExpenseActivity.llAttachmentIndicator = null;
            saveExpenseActivity.tvToolbarTitle = null;
            saveExpenseActivity.tvDone = null;
            saveExpenseActivity.toolbar = null;
            saveExpenseActivity.layoutCamera = null;
            saveExpenseActivity.tvDescription = null;
            saveExpenseActivity.tvMerchant = null;
            saveExpenseActivity.tvReference = null;
            saveExpenseActivity.tvLocation = null;
            // Removing the listener drops the anonymous listener's reference to the activity,
            // which nulling the fields alone would not do; doneView is non-null here because the
            // constructor sets it before it can finish.
            this.doneView.setOnClickListener(null);
            this.doneView = null;
            return;
        }
        // Reached only when unbind runs again after a successful unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
