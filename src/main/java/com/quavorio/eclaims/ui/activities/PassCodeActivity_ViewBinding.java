/*
 * Butter Knife view binding for PassCodeActivity: the constructors look up each bound view by id
 * in the window's decor view or a given root, cast it and assign it to the matching field, and
 * unbind sets those fields back to null.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class PassCodeActivity_ViewBinding implements Unbinder {
  private PassCodeActivity target;

  /**
   * Binds against the activity's whole window content through its decor view.
   */
  public PassCodeActivity_ViewBinding(PassCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PassCodeActivity_ViewBinding(PassCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is absent or the
    // view has another type.
    target.etHiddenPassCode = Utils.findRequiredViewAsType(source, R.id.etHiddenPassCode, "field 'etHiddenPassCode'", EditText.class);
    target.pin_1 = Utils.findRequiredViewAsType(source, R.id.key1_imgV, "field 'pin_1'", ImageView.class);
    target.pin_2 = Utils.findRequiredViewAsType(source, R.id.key2_imgV, "field 'pin_2'", ImageView.class);
    target.pin_3 = Utils.findRequiredViewAsType(source, R.id.key3_imgV, "field 'pin_3'", ImageView.class);
    target.pin_4 = Utils.findRequiredViewAsType(source, R.id.key4_imgV, "field 'pin_4'", ImageView.class);
    target.pinLayout = Utils.findRequiredViewAsType(source, R.id.pinView, "field 'pinLayout'", LinearLayout.class);
    target.passCodeStatus = Utils.findRequiredViewAsType(source, R.id.passcode_message, "field 'passCodeStatus'", TextView.class);
    target.passcode_timer_text = Utils.findRequiredViewAsType(source, R.id.passcode_timer_text, "field 'passcode_timer_text'", TextView.class);
    target.label_info = Utils.findRequiredViewAsType(source, R.id.label_info, "field 'label_info'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PassCodeActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.etHiddenPassCode = null;
    target.pin_1 = null;
    target.pin_2 = null;
    target.pin_3 = null;
    target.pin_4 = null;
    target.pinLayout = null;
    target.passCodeStatus = null;
    target.passcode_timer_text = null;
    target.label_info = null;
    target.toolbar = null;
  }
}
