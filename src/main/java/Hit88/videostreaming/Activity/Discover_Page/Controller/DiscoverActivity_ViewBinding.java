/*
 * Connects the fragment's btn_refresh to its refresh method through a debouncing click listener,
 * so rapid repeated taps trigger one refresh. unbind removes the listener and drops both
 * references, and a second unbind throws IllegalStateException.
 */
package Hit88.videostreaming.Activity.Discover_Page.Controller;

import Hit88.videostreaming.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DiscoverActivity_ViewBinding implements Unbinder {
  private DiscoverActivity target;

  private View btnRefresh;

  @UiThread
  public DiscoverActivity_ViewBinding(final DiscoverActivity target, View source) {
    this.target = target;

    // Throws if the layout has no btn_refresh; the text names the bound method in that error.
    btnRefresh = Utils.findRequiredView(source, R.id.btn_refresh, "method 'refresh'");
    btnRefresh.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View clickedView) {
        target.refresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnRefresh.setOnClickListener(null);
    btnRefresh = null;
  }
}
