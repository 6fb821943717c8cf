/*
 * Connects VideoListActivity's annotated view fields and its refresh handler to the views of a
 * layout, and later releases them. The one-argument constructor uses the activity window's decor
 * view as the place to look up views. Each lookup fails with the given field or method description
 * if the id is missing or the view has the wrong type. The refresh button gets a debouncing click
 * listener that calls target.refresh(). unbind nulls every bound field, detaches that listener,
 * and works only once.
 */
package Hit88.videostreaming.Activity.VideoList_Page.Controller;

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

public class VideoListActivity_ViewBinding implements Unbinder {
    private VideoListActivity target;

    /**
     * Keeps the refresh button so unbind can remove its click listener.
     */
    private View view2131296361;

    @UiThread
    public VideoListActivity_ViewBinding(VideoListActivity target) {
        // Searches the whole window, so views bound to the activity can come from anywhere in its
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ll_loading_layout = Utils.findRequiredViewAsType(source, R.id.ll_loading_layout, "field 'll_loading_layout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
        target.tv_problem = Utils.findRequiredViewAsType(source, R.id.tv_problem, "field 'tv_problem'", AppCompatTextView.class);
        target.ll_problem_layout = Utils.findRequiredViewAsType(source, R.id.ll_problem_layout, "field 'll_problem_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'refresh'");
        view2131296361 = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap does not start
        // two refreshes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.refresh();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListActivity target = this.target;
        // target is cleared on the first call, so a second unbind fails here instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ll_loading_layout = null;
        target.toolbar = null;
        target.tv_title = null;
        target.tv_problem = null;
        target.ll_problem_layout = null;

        // Removing the listener drops its reference to the activity, which the click handler
        // captures.
        view2131296361.setOnClickListener(null);
        view2131296361 = null;
    }
}
