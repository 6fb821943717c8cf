/*
 * Implements ButterKnife's Unbinder for HistoryActivity. The constructor finds each bound id in
 * the source view, assigns it to the matching activity field, and gives btn_refresh a debounced
 * click listener that calls refresh(). unbind nulls those fields and removes the listener; a
 * second unbind throws.
 */
package Hit88.videostreaming.Activity.History_Page.Controller;

import Hit88.videostreaming.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  /**
   * Kept so unbind can detach the click listener from the refresh button.
   */
  private View view2131296361;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Searches the window's decor view, which covers the activity's whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent or has another view type, and names the
    // quoted field in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_loading_layout = Utils.findRequiredViewAsType(source, R.id.ll_loading_layout, "field 'll_loading_layout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.tv_problem = Utils.findRequiredViewAsType(source, R.id.tv_problem, "field 'tv_problem'", AppCompatTextView.class);
    target.ll_problem_layout = Utils.findRequiredViewAsType(source, R.id.ll_problem_layout, "field 'll_problem_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'refresh'");
    view2131296361 = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so fast
    // repeated taps do not start several refresh requests.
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
    HistoryActivity target = this.target;
    // The first unbind nulls target, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ll_loading_layout = null;
    target.toolbar = null;
    target.tv_title = null;
    target.tv_problem = null;
    target.ll_problem_layout = null;

    view2131296361.setOnClickListener(null);
    view2131296361 = null;
  }
}
