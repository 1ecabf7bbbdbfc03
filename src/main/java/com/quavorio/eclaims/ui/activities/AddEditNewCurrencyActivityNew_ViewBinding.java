/*
 * Binds six view fields of AddEditNewCurrencyActivityNew, among them the code spinner, the symbol
 * field and the toolbar, by looking up each id in a source view and checking its type. The
 * one-argument constructor searches the activity's whole window, and unbind clears the fields and
 * works only once.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class AddEditNewCurrencyActivityNew_ViewBinding implements Unbinder {
  private AddEditNewCurrencyActivityNew target;

  public AddEditNewCurrencyActivityNew_ViewBinding(AddEditNewCurrencyActivityNew target) {
    // Uses the decor view, so every view in the window, the toolbar included, can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AddEditNewCurrencyActivityNew_ViewBinding(AddEditNewCurrencyActivityNew target,
      View source) {
    this.target = target;

    // Each lookup fails with an error that names the field if the id is absent or the view has
    // another type.
    target.mCurrencyCode = Utils.findRequiredViewAsType(source, R.id.edittext_currency_code, "field 'mCurrencyCode'", Spinner.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.toolbar_select, "field 'rightText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mCurrencySymbol = Utils.findRequiredViewAsType(source, R.id.edittext_currency_symbol, "field 'mCurrencySymbol'", EditText.class);
    target.mCurrecyDecimal = Utils.findRequiredViewAsType(source, R.id.edittext_currency_decimalplaces, "field 'mCurrecyDecimal'", Spinner.class);
    target.mCurrencyFormat = Utils.findRequiredViewAsType(source, R.id.edittext_currency_format, "field 'mCurrencyFormat'", Spinner.class);
  }

  @Override
  public void unbind() {
    AddEditNewCurrencyActivityNew target = this.target;
    // A second unbind throws instead of doing nothing, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrencyCode = null;
    target.rightText = null;
    target.toolbar = null;
    target.mCurrencySymbol = null;
    target.mCurrecyDecimal = null;
    target.mCurrencyFormat = null;
  }
}
