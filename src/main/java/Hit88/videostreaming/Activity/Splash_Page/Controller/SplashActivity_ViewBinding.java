/*
 * Connects SplashActivity's fields to views in its layout by id and sends taps on iv_close to
 * close(). The constructor fills the four view fields and keeps the close view, so that unbind()
 * can later null the fields and remove its listener. unbind() may run only once.
 */
package Hit88.videostreaming.Activity.Splash_Page.Controller;

import Hit88.videostreaming.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View view7f0900cd;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // With no view given, the activity window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.iv_my_image = Utils.findRequiredViewAsType(source, R.id.iv_my_image, "field 'iv_my_image'", AppCompatImageView.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", AppCompatButton.class);
    target.rl_logo_layout = Utils.findRequiredViewAsType(source, R.id.rl_logo_layout, "field 'rl_logo_layout'", RelativeLayout.class);
    // The view is looked up once and used both for the field and for the click handler. A required
    // id that is missing fails here, not later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'close'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", AppCompatImageView.class);
    view7f0900cd = view;
    // The debouncing listener drops a tap that arrives before the previous one has been processed,
    // which limits repeated close() calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_my_image = null;
    target.btn_close = null;
    target.rl_logo_layout = null;
    target.iv_close = null;

    // Clearing the listener stops the view from holding on to the activity through the click
    // handler.
    view7f0900cd.setOnClickListener(null);
    view7f0900cd = null;
  }
}
