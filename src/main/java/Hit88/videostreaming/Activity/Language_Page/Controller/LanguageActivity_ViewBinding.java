/*
 * Connects LanguageActivity to its layout. It looks up the four check icons and the toolbar and
 * stores them in the activity's fields, then attaches debounced click listeners so the four
 * language rows call english, thai, indo or viet. The row views are kept in fields so that unbind
 * can detach their listeners later. The one-argument constructor searches the window's decor view.
 * unbind clears everything and can run only once per instance.
 */
package Hit88.videostreaming.Activity.Language_Page.Controller;

import Hit88.videostreaming.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;
  private View englishView;
  private View thailandView;
  private View indonesiaView;
  private View vietnamView;
  
  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target) {
    // Uses the whole window decor view as the search root, so setContentView must have run before
    // this constructor.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;
    
    View view;
    // findRequiredViewAsType fails when an id is missing or has another type, so the layout must
    // contain each of these views.
    target.iv_english = Utils.findRequiredViewAsType(source, R.id.iv_english, "field 'iv_english'", AppCompatImageView.class);
    target.iv_vietnam = Utils.findRequiredViewAsType(source, R.id.iv_vietnam, "field 'iv_vietnam'", AppCompatImageView.class);
    target.iv_indonesia = Utils.findRequiredViewAsType(source, R.id.iv_indonesia, "field 'iv_indonesia'", AppCompatImageView.class);
    target.iv_thailand = Utils.findRequiredViewAsType(source, R.id.iv_thailand, "field 'iv_thailand'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rl_english, "method 'english'");
    englishView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // rapid double tap calls english() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.english();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_thailand, "method 'thai'");
    thailandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thai();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_indonesia, "method 'indo'");
    indonesiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.indo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vietnam, "method 'viet'");
    vietnamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viet();
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    LanguageActivity target = this.target;
    // A second unbind throws because the first one set target to null. The listener views are also
    // cleared, so the listeners no longer reference the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.iv_english = null;
    target.iv_vietnam = null;
    target.iv_indonesia = null;
    target.iv_thailand = null;
    target.toolbar = null;

    englishView.setOnClickListener(null);
    englishView = null;
    thailandView.setOnClickListener(null);
    thailandView = null;
    indonesiaView.setOnClickListener(null);
    indonesiaView = null;
    vietnamView.setOnClickListener(null);
    vietnamView = null;
  }
}
