/*
 * Connects ChangePasswordActivity's annotated fields and submit handler to the views in its
 * layout. Construction looks up each required view, casts it into the matching field and attaches
 * a click listener to the submit button. unbind reverses this, and a second call throws.
 */
package Hit88.videostreaming.Activity.ChangePassword_Page.Controller;

import Hit88.videostreaming.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    private View view2131296364;

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        // With only the activity given, the window's decor view is the root searched for the
        // views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent or the view has the wrong type, and
        // its message names the field.
        target.et_newpassword = Utils.findRequiredViewAsType(source, R.id.et_newpassword, "field 'et_newpassword'", AppCompatEditText.class);
        target.et_oldpassword = Utils.findRequiredViewAsType(source, R.id.et_oldpassword, "field 'et_oldpassword'", AppCompatEditText.class);
        target.et_retypepassword = Utils.findRequiredViewAsType(source, R.id.et_retypepassword, "field 'et_retypepassword'", AppCompatEditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
        // The button is kept in view2131296364 so unbind can detach its listener later.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        view2131296364 = view;
        // DebouncingOnClickListener drops rapid repeated taps, so one quick double tap runs submit
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // Clearing target first makes any later unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_newpassword = null;
        target.et_oldpassword = null;
        target.et_retypepassword = null;
        target.toolbar = null;

        // Removing the listener drops the anonymous class's hold on the activity.
        view2131296364.setOnClickListener(null);
        view2131296364 = null;
    }
}
