/*
 * Connects MainActivity's btn_refresh to its refresh method for ButterKnife. The constructor finds
 * the button in the source view and attaches a debouncing click listener. unbind clears that
 * listener and both references, so later clicks no longer reach the fragment.
 */
package Hit88.videostreaming.Activity.Main_Page.Controller;

import Hit88.videostreaming.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View refreshView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_refresh is absent, and the description string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'refresh'");
    refreshView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call to unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
