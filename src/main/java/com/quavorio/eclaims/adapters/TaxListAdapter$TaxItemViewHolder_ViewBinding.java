/*
 * Connects a TaxListAdapter.TaxItemViewHolder to its row. The constructor finds the tax name text
 * and the select icon in source by id, checking the type of each. unbind clears both and may run
 * only once.
 */
package com.quavorio.eclaims.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class TaxListAdapter$TaxItemViewHolder_ViewBinding implements Unbinder {
  private TaxListAdapter.TaxItemViewHolder target;

  public TaxListAdapter$TaxItemViewHolder_ViewBinding(TaxListAdapter.TaxItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if either id is missing from source or belongs to another view type.
    target.tvTaxName = Utils.findRequiredViewAsType(source, R.id.tv_tax_name, "field 'tvTaxName'", TextView.class);
    target.ivSelectTax = Utils.findRequiredViewAsType(source, R.id.iv_select_tax, "field 'ivSelectTax'", ImageView.class);
  }

  @Override
  public void unbind() {
    TaxListAdapter.TaxItemViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaxName = null;
    target.ivSelectTax = null;
  }
}
