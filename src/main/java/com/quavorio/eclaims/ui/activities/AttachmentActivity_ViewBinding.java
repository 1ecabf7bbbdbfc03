/*
 * Binds AttachmentActivity's camera image view from the source view (the window's decor view by
 * default) into imgCamera, throwing if it is missing or not an ImageView. unbind clears the field,
 * and a second call throws IllegalStateException.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class AttachmentActivity_ViewBinding implements Unbinder {
  private AttachmentActivity target;

  public AttachmentActivity_ViewBinding(AttachmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttachmentActivity_ViewBinding(AttachmentActivity target, View source) {
    this.target = target;

    target.imgCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'imgCamera'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttachmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCamera = null;
  }
}
