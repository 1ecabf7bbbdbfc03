/*
 * Binds SelectTaxActivity's annotated view fields to their views by id and clears them on unbind.
 * The one-argument constructor searches the activity window's decor view, and the other searches
 * the given root. No listeners are set here; the activity registers its own in initComponent.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class SelectTaxActivity_ViewBinding implements Unbinder {
  private SelectTaxActivity target;

  public SelectTaxActivity_ViewBinding(SelectTaxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectTaxActivity_ViewBinding(SelectTaxActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or, for typed lookups, belongs to another class; the
    // quoted text names the field in the message.
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.toolbar_add_to_report, "field 'tvDone'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'etSearch'", EditText.class);
    target.rvTax = Utils.findRequiredViewAsType(source, R.id.rv_tax, "field 'rvTax'", RecyclerView.class);
    target.srlTax = Utils.findRequiredViewAsType(source, R.id.srl_tax, "field 'srlTax'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // Untyped lookup: the view is accepted whatever its class.
    target.vNoData = Utils.findRequiredView(source, R.id.v_no_data, "field 'vNoData'");
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectTaxActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any use of these fields by the activity meets null.
    target.tvDone = null;
    target.toolbarTitle = null;
    target.etSearch = null;
    target.rvTax = null;
    target.srlTax = null;
    target.toolbar = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.vNoData = null;
    target.tvCancel = null;
  }
}
