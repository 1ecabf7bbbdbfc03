/*
 * Binds five view fields of AddEditNewCurrencyActivity the same way, but takes the save text from
 * R.id.right_text and binds no toolbar. Lookups search the source view, by default the activity's
 * decor view, and unbind nulls the fields once.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class AddEditNewCurrencyActivity_ViewBinding implements Unbinder {
  private AddEditNewCurrencyActivity target;

  public AddEditNewCurrencyActivity_ViewBinding(AddEditNewCurrencyActivity target) {
    // The one-argument form searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AddEditNewCurrencyActivity_ViewBinding(AddEditNewCurrencyActivity target, View source) {
    this.target = target;

    // Every view is required: a missing id or a different view class makes the lookup fail and
    // name the field.
    target.mCurrencyCode = Utils.findRequiredViewAsType(source, R.id.edittext_currency_code, "field 'mCurrencyCode'", Spinner.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.mCurrencySymbol = Utils.findRequiredViewAsType(source, R.id.edittext_currency_symbol, "field 'mCurrencySymbol'", EditText.class);
    target.mCurrecyDecimal = Utils.findRequiredViewAsType(source, R.id.edittext_currency_decimalplaces, "field 'mCurrecyDecimal'", Spinner.class);
    target.mCurrencyFormat = Utils.findRequiredViewAsType(source, R.id.edittext_currency_format, "field 'mCurrencyFormat'", Spinner.class);
  }

  @Override
  public void unbind() {
    AddEditNewCurrencyActivity target = this.target;
    // Because target is cleared first, a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrencyCode = null;
    target.rightText = null;
    target.mCurrencySymbol = null;
    target.mCurrecyDecimal = null;
    target.mCurrencyFormat = null;
  }
}
