/*
 * Binds the activity's four views: the constructor finds each one by id under the source view and
 * assigns it to the activity's field, failing if any is missing or of the wrong type. unbind
 * clears those fields and may run only once.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class AddEditNewCategoryActivity_ViewBinding implements Unbinder {
  private AddEditNewCategoryActivity target;

  public AddEditNewCategoryActivity_ViewBinding(AddEditNewCategoryActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddEditNewCategoryActivity_ViewBinding(AddEditNewCategoryActivity target, View source) {
    this.target = target;

    target.mCategoryPhoto = Utils.findRequiredViewAsType(source, R.id.imageview_category_photo, "field 'mCategoryPhoto'", ImageView.class);
    target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.edittext_category, "field 'mCategoryName'", EditText.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.mCategoryAccountCode = Utils.findRequiredViewAsType(source, R.id.edittext_account_code, "field 'mCategoryAccountCode'", EditText.class);
  }

  @Override
  public void unbind() {
    AddEditNewCategoryActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryPhoto = null;
    target.mCategoryName = null;
    target.rightText = null;
    target.mCategoryAccountCode = null;
  }
}
