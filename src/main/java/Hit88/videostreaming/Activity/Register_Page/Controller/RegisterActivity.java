/*
 * A registration screen whose views and click handlers are bound by ButterKnife. It passes TAC
 * requests and registration to a RegisterFunction built with this activity. It rechecks the
 * language on each resume and cancels the function's countdown timer when destroyed. It also
 * toggles the password field between hidden and visible text.
 */
package Hit88.videostreaming.Activity.Register_Page.Controller;

import Hit88.videostreaming.Activity.Register_Page.Function.RegisterFunction;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.text.InputType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class RegisterActivity extends AppCompatActivity {

    public String TAG = RegisterActivity.class.getSimpleName();

    @BindView(R.id.et_phone) public AppCompatEditText et_phone;
    @BindView(R.id.et_password) public AppCompatEditText et_password;
    @BindView(R.id.et_tac) public AppCompatEditText et_tac;
    @BindView(R.id.spinner_prefix)  public AppCompatSpinner spinner_prefix;
    @BindView(R.id.iv_hidepassword)  AppCompatImageView iv_hidepassword;
    @BindView(R.id.tv_tac) public AppCompatTextView tv_tac;



    private RegisterFunction myFunction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // ButterKnife.bind looks the annotated views up in the content view, so it must follow
        // setContentView.
        ButterKnife.bind(this);
        configure();
    }

    private void configure() {
        myFunction = new RegisterFunction(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        General.checkLanguageForRefresh(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The TAC countdown no longer updates a finished screen.
        if (myFunction.countDownTimer != null) {
            myFunction.countDownTimer.cancel();
        }
    }

    @OnClick(R.id.tv_tac)
    public void sendTAC() {
        myFunction.sendTAC();
    }

    @OnClick(R.id.btn_register)
    public void register() {
        myFunction.register();
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }


    @OnClick(R.id.iv_hidepassword)
    public void HideOrShowPassword()
    {
        // The field counts as hidden only when its input type is exactly text plus the password
        // variation. In that case it turns visible and shows the eye icon; any other type turns
        // hidden with the hide icon.
        if(et_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD))
        {
            iv_hidepassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye));
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        else
        {
            iv_hidepassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_hide));
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Puts the cursor back at the end of the text after the input type change.
        et_password.setSelection(et_password.length());
    }

}
