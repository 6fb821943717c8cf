/*
 * Connects RegisterActivity's annotated fields to views inside the given source view, and routes
 * clicks on four views to the activity's handler methods through debounced listeners. The
 * one-argument constructor uses the window's decor view as the source. Each clickable view is also
 * kept in a field so that unbind can detach its listener. unbind clears the activity's fields and
 * these references, and it can succeed only once.
 */
package Hit88.videostreaming.Activity.Register_Page.Controller;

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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Holds the tv_tac view, whose click calls sendTAC; the next three fields hold the
   * iv_hidepassword, btn_register and btn_back views in that order.
   */
  private View view2131296659;

  private View view2131296465;

  private View view2131296362;

  private View view2131296355;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an error naming the field if the layout lacks the id or the
    // view has a different type.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", AppCompatEditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", AppCompatEditText.class);
    target.et_tac = Utils.findRequiredViewAsType(source, R.id.et_tac, "field 'et_tac'", AppCompatEditText.class);
    target.spinner_prefix = Utils.findRequiredViewAsType(source, R.id.spinner_prefix, "field 'spinner_prefix'", AppCompatSpinner.class);
    // tv_tac is both a field and a click target, so it is found once as a plain View and cast for
    // the field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_tac, "field 'tv_tac' and method 'sendTAC'");
    target.tv_tac = Utils.castView(view, R.id.tv_tac, "field 'tv_tac'", AppCompatTextView.class);
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendTAC();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hidepassword, "field 'iv_hidepassword' and method 'HideOrShowPassword'");
    target.iv_hidepassword = Utils.castView(view, R.id.iv_hidepassword, "field 'iv_hidepassword'", AppCompatImageView.class);
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HideOrShowPassword();
      }
    });
    // btn_register and btn_back are bound only for their clicks, so the activity has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'register'");
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_password = null;
    target.et_tac = null;
    target.spinner_prefix = null;
    target.tv_tac = null;
    target.iv_hidepassword = null;

    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
  }
}
