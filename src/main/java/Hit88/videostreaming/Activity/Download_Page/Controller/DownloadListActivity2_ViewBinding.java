/*
 * Butter Knife binding for DownloadListActivity2. The constructors find the toolbar and the
 * recycler view by id in the given view, or in the window's decor view by default, and store them
 * in the activity's fields. unbind nulls those fields again. Both ids must be present, since
 * findRequiredViewAsType is used.
 */
package Hit88.videostreaming.Activity.Download_Page.Controller;

import Hit88.videostreaming.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DownloadListActivity2_ViewBinding implements Unbinder {
  private DownloadListActivity2 target;

  @UiThread
  public DownloadListActivity2_ViewBinding(DownloadListActivity2 target) {
    // Looks up views through the whole window, so the activity's layout must already be set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadListActivity2_ViewBinding(DownloadListActivity2 target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadListActivity2 target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
