/*
 * Screen that collects the old password and the new one typed twice, then sends the change through
 * ChangePasswordFunction. The fields are public so that helper can read the inputs and keep its
 * loading dialog in hud. A tap on the submit button validates the inputs first and sends the
 * request only if they pass.
 */
package Hit88.videostreaming.Activity.ChangePassword_Page.Controller;

import Hit88.videostreaming.Activity.ChangePassword_Page.Function.ChangePasswordFunction;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;

public class ChangePasswordActivity extends AppCompatActivity {
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.et_oldpassword)
    public AppCompatEditText et_oldpassword;
    @BindView(R.id.et_newpassword)
    public AppCompatEditText et_newpassword;
    @BindView(R.id.et_retypepassword)
    public AppCompatEditText et_retypepassword;

    private ChangePasswordFunction myFunction;
    public KProgressHUD hud;
    public String TAG = ChangePasswordActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so whatever locale setup it performs
        // runs before the layout is inflated.
        General.loadLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        // Must run before configure, which uses the bound toolbar.
        ButterKnife.bind(this);
        configure();
    }

    private void configure(){
        // The helper keeps this activity and reads its edit texts when validating and submitting.
        myFunction = new ChangePasswordFunction(this);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void submit(){
            // A failed check has already shown its own toast, so nothing else happens here.
            if(myFunction.isAbleToProceed()){
                myFunction.submit();
        }
    }

}
