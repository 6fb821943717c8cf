/*
 * Fills the SearchActivity view fields by looking up five ids in a source view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as the
 * source. Once unbind has run, target is null, so any further unbind is refused.
 */
package Hit88.videostreaming.Activity.Search_Page.Controller;

import Hit88.videostreaming.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is the root of the whole window, so every id set by setContentView can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or of the wrong type, so a layout change
    // that removes one of these views breaks at bind time and not later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_loading_layout = Utils.findRequiredViewAsType(source, R.id.ll_loading_layout, "field 'll_loading_layout'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", AppCompatEditText.class);
    // toolbar has package access, which works only because this class shares SearchActivity's
    // package.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.spinKitView = Utils.findRequiredViewAsType(source, R.id.spinKitView, "field 'spinKitView'", SpinKitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ll_loading_layout = null;
    target.et_search = null;
    target.toolbar = null;
    target.spinKitView = null;
  }
}
