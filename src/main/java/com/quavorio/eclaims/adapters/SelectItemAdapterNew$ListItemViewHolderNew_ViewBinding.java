/*
 * Connects a SelectItemAdapterNew.ListItemViewHolderNew to its row's views. The constructor finds
 * the two texts and two images in source by id, checking the type of each. unbind clears them and
 * may run only once.
 */
package com.quavorio.eclaims.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class SelectItemAdapterNew$ListItemViewHolderNew_ViewBinding implements Unbinder {
  private SelectItemAdapterNew.ListItemViewHolderNew target;

  public SelectItemAdapterNew$ListItemViewHolderNew_ViewBinding(
      SelectItemAdapterNew.ListItemViewHolderNew target, View source) {
    this.target = target;

    // A missing view, or a view of the wrong type, makes this lookup throw with the field's name.
    target.text = Utils.findRequiredViewAsType(source, R.id.selection_text, "field 'text'", TextView.class);
    target.sub_text = Utils.findRequiredViewAsType(source, R.id.sub_text, "field 'sub_text'", TextView.class);
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.img_select = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'img_select'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectItemAdapterNew.ListItemViewHolderNew target = this.target;
    // target is nulled before the fields, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.sub_text = null;
    target.img_icon = null;
    target.img_select = null;
  }
}
