/*
 * Connects VideoActivity's annotated fields to views found under a root view, and wires the close
 * and back icons to the activity's close() and back() methods. The two clickable views are kept in
 * fields so that unbind can remove their listeners. unbind also nulls every bound field and may
 * run only once per binding.
 */
package Hit88.videostreaming.Activity.Video_Page.Controller;

import Hit88.videostreaming.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the bindings as already released.
   */
  private VideoActivity target;

  /**
   * The iv_close view, held so that unbind can detach its click listener.
   */
  private View view2131296461;

  /**
   * The iv_back view, held so that unbind can detach its click listener.
   */
  private View view2131296451;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the root lacks the id, and the text passed in names the field in
    // that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.app_video_play = Utils.findRequiredViewAsType(source, R.id.app_video_play, "field 'app_video_play'", ImageView.class);
    target.ll_loading_layout = Utils.findRequiredViewAsType(source, R.id.ll_loading_layout, "field 'll_loading_layout'", LinearLayout.class);
    target.rl_video_layout = Utils.findRequiredViewAsType(source, R.id.rl_video_layout, "field 'rl_video_layout'", RelativeLayout.class);
    target.iv_ads = Utils.findRequiredViewAsType(source, R.id.iv_ads, "field 'iv_ads'", AppCompatImageView.class);
    target.rl_ads = Utils.findRequiredViewAsType(source, R.id.rl_ads, "field 'rl_ads'", RelativeLayout.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", AppCompatButton.class);
    // iv_close is looked up once as a plain View, stored for unbind, cast for the field, and then
    // given a debouncing listener that calls close().
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'close'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", AppCompatImageView.class);
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", AppCompatImageView.class);
    view2131296451 = view;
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
    VideoActivity target = this.target;
    // Setting target to null first makes any second call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.app_video_play = null;
    target.ll_loading_layout = null;
    target.rl_video_layout = null;
    target.iv_ads = null;
    target.rl_ads = null;
    target.btn_close = null;
    target.iv_close = null;
    target.iv_back = null;

    // Removing the listeners drops the views' references to the activity, which the anonymous
    // listeners capture.
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
  }
}
