/*
 * Binds a receipt row's image, date and time views onto the holder's fields when it is
 * constructed, and keeps the holder only until unbind releases them. Each lookup goes through
 * ButterKnife's Utils, which fails when the row lacks the id or the view has another type, naming
 * the field in its message.
 */
package com.quavorio.eclaims.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

/**
 * Fills the receipt image, date and time fields from the row's ids. unbind clears them again.
 */
public class ReceiptListViewHolder_ViewBinding implements Unbinder {
  private ReceiptListViewHolder target;

  public ReceiptListViewHolder_ViewBinding(ReceiptListViewHolder target, View source) {
    this.target = target;

    target.mReceiptImage = Utils.findRequiredViewAsType(source, R.id.receipt_image, "field 'mReceiptImage'", ImageView.class);
    target.mReceiptDate = Utils.findRequiredViewAsType(source, R.id.receipt_date, "field 'mReceiptDate'", TextView.class);
    target.mReceiptTime = Utils.findRequiredViewAsType(source, R.id.receipt_time, "field 'mReceiptTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiptListViewHolder target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReceiptImage = null;
    target.mReceiptDate = null;
    target.mReceiptTime = null;
  }
}
