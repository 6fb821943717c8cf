/*
 * Binds BookmarkActivity's annotated view fields and its refresh handler to a layout's views, and
 * can clear them again. The one-argument constructor searches the window's decor view. The
 * two-argument one looks up each view by id and fails with a message naming the field if the view
 * is missing or of the wrong type. It also sends refresh-button clicks to target.refresh through a
 * debouncing listener. unbind may run only once; it nulls the fields and removes the click
 * listener.
 */
package Hit88.videostreaming.Activity.Bookmark_Page.Controller;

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

public class BookmarkActivity_ViewBinding implements Unbinder {
  private BookmarkActivity target;

  /**
   * Kept so that unbind can later remove the click listener set on this button.
   */
  private View btn_refresh;

  @UiThread
  public BookmarkActivity_ViewBinding(BookmarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookmarkActivity_ViewBinding(final BookmarkActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_loading_layout = Utils.findRequiredViewAsType(source, R.id.ll_loading_layout, "field 'll_loading_layout'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.tv_problem = Utils.findRequiredViewAsType(source, R.id.tv_problem, "field 'tv_problem'", AppCompatTextView.class);
    target.ll_problem_layout = Utils.findRequiredViewAsType(source, R.id.ll_problem_layout, "field 'll_problem_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'refresh'");
    btn_refresh = view;
    // A debouncing listener ignores taps that come in quick succession, so a double tap does not
    // start two fetches.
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
    BookmarkActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the layout's views once unbinding is
    // done.
    target.recyclerView = null;
    target.ll_loading_layout = null;
    target.tv_title = null;
    target.toolbar = null;
    target.tv_problem = null;
    target.ll_problem_layout = null;

    btn_refresh.setOnClickListener(null);
    btn_refresh = null;
  }
}
