/*
 * Wires LoginActivity to its layout. It fills the phone, password, prefix, forgot-password and
 * eye-icon fields from the view tree and attaches debounced click listeners that route five views
 * to forget, HideOrShowPassword, login, register and changeLanguage. Two views serve as both a
 * field and a click source, so each is looked up once and then cast. Every listener view is kept
 * for unbind, which nulls the activity fields, detaches each listener and can run only once.
 */
package Hit88.videostreaming.Activity.Login_Page.Controller;

import Hit88.videostreaming.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;
  private View forgetView;
  private View hidePasswordView;
  private View loginView;
  private View registerView;
  private View changeLanguageView;
  
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;
    
    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", AppCompatEditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", AppCompatEditText.class);
    target.spinner_prefix = Utils.findRequiredViewAsType(source, R.id.spinner_prefix, "field 'spinner_prefix'", AppCompatSpinner.class);
    // Looked up once with a description that names both uses, then cast to the field type. The
    // same view object also gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_forgetpassword, "field 'tv_forgetpassword' and method 'forget'");
    target.tv_forgetpassword = Utils.castView(view, R.id.tv_forgetpassword, "field 'tv_forgetpassword'", AppCompatTextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forget();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hidepassword, "field 'iv_hidepassword' and method 'HideOrShowPassword'");
    target.iv_hidepassword = Utils.castView(view, R.id.iv_hidepassword, "field 'iv_hidepassword'", AppCompatImageView.class);
    hidePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HideOrShowPassword();
      }
    });
    // The login, register and language views are not stored on the activity. Only these binding
    // fields keep them, for use in unbind.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    loginView = view;
    // Debouncing drops extra taps until the main thread re-enables clicks, so a quick double tap
    // starts one login, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_language, "method 'changeLanguage'");
    changeLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLanguage();
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Throws on a second call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.et_phone = null;
    target.et_password = null;
    target.spinner_prefix = null;
    target.tv_forgetpassword = null;
    target.iv_hidepassword = null;

    forgetView.setOnClickListener(null);
    forgetView = null;
    hidePasswordView.setOnClickListener(null);
    hidePasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    changeLanguageView.setOnClickListener(null);
    changeLanguageView = null;
  }
}
