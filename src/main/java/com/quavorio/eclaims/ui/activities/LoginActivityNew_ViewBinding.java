/*
 * Binds the login screen's views into a LoginActivityNew instance and wires two gestures. A long
 * press on the logo calls longClickLogo, and a debounced click on the forgot-password text calls
 * forgetPassword. The login button click is not bound here; the activity attaches its own
 * listener. unbind nulls the bound fields and detaches both listeners, and it may run only once.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoginActivityNew_ViewBinding implements Unbinder {
  private LoginActivityNew target;

  /**
   * Kept so that unbind can remove the long-click listener.
   */
  private View viewAppLogo;

  /**
   * This view is kept only for its listener; it is not assigned to any activity field.
   */
  private View viewForgotPassword;

  public LoginActivityNew_ViewBinding(LoginActivityNew target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivityNew_ViewBinding(final LoginActivityNew target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'tvVersion'", TextView.class);
    target.edt_user_id = Utils.findRequiredViewAsType(source, R.id.edt_user_id, "field 'edt_user_id'", EditText.class);
    target.edt_password_id = Utils.findRequiredViewAsType(source, R.id.edt_password_id, "field 'edt_password_id'", EditText.class);
    target.edt_company_id = Utils.findRequiredViewAsType(source, R.id.edt_company_id, "field 'edt_company_id'", EditText.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.img_app_logo_large, "field 'img_app_logo' and method 'longClickLogo'");
    target.img_app_logo = Utils.castView(view, R.id.img_app_logo_large, "field 'img_app_logo'", ImageView.class);
    viewAppLogo = view;
    // Returning true consumes the long press. This listener is a plain one, so it has no
    // debouncing.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        target.longClickLogo(v);
        return true;
      }
    });
    target.tvCredentialInvalid = Utils.findRequiredViewAsType(source, R.id.txt_credential_invalid, "field 'tvCredentialInvalid'", TextView.class);
    // The description names only the method, because this view has no field to fill.
    view = Utils.findRequiredView(source, R.id.txt_forgot_password, "method 'forgetPassword'");
    viewForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPassword(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivityNew target = this.target;
    // A repeated unbind throws here, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.edt_user_id = null;
    target.edt_password_id = null;
    target.edt_company_id = null;
    target.btn_login = null;
    target.progressBar = null;
    target.img_app_logo = null;
    target.tvCredentialInvalid = null;

    // Detaching both listeners stops the views from holding references to the activity through the
    // anonymous classes.
    viewAppLogo.setOnLongClickListener(null);
    viewAppLogo = null;
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
  }
}
