/*
 * Controls the login screen. It loads the saved locale before inflating the layout, binds the
 * phone, password and prefix fields, and hands the login and forgotten-password actions to a
 * LoginFunction built with this activity. The other buttons open the register and language
 * screens, and an eye icon toggles whether the password is visible. On every resume it passes
 * itself to General.checkLanguageForRefresh.
 */
package Hit88.videostreaming.Activity.Login_Page.Controller;

import Hit88.videostreaming.Activity.Language_Page.Controller.LanguageActivity;
import Hit88.videostreaming.Activity.Login_Page.Function.LoginFunction;
import Hit88.videostreaming.Activity.Register_Page.Controller.RegisterActivity;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class LoginActivity extends AppCompatActivity {
    public String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.et_phone) public AppCompatEditText et_phone;
    @BindView(R.id.et_password)  public  AppCompatEditText et_password;
    @BindView(R.id.spinner_prefix) public AppCompatSpinner spinner_prefix;
    @BindView(R.id.tv_forgetpassword) public AppCompatTextView tv_forgetpassword;
    @BindView(R.id.iv_hidepassword) AppCompatImageView iv_hidepassword;

    /**
     * Created in configure() during onCreate. The login and forget handlers assume it is non-null,
     * so it must exist before any bound button is tapped.
     */
    public LoginFunction myFunction;
    public String localLanguage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the locale is applied before the activity inflates its
        // layout and strings.
        General.loadLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        configure();
    }

    private void configure(){
        myFunction = new LoginFunction(this);
    }

    @OnClick(R.id.btn_login)
    public void login(){
        myFunction.login();
    }

    @OnClick(R.id.btn_register)
    public void register(){
        startActivity(new Intent(this,RegisterActivity.class));
    }

    @OnClick(R.id.tv_forgetpassword)
    public void forget(){ myFunction.showForgetPasswordDialog(); }

    @OnClick(R.id.iv_hidepassword)
    public void HideOrShowPassword(){
        // Only the exact text password type counts as hidden; any other type switches to it.
        if(et_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)){
            iv_hidepassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye));
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else{
            iv_hidepassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_hide));
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Places the cursor after the last character, so typing continues at the end after the
        // toggle.
        et_password.setSelection(et_password.length());
    }

    @OnClick(R.id.tv_change_language) public void changeLanguage(){ startActivity(new Intent(this,LanguageActivity.class)); }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time this screen returns to the front, including after LanguageActivity
        // finishes, so a language picked there is checked here.
        General.checkLanguageForRefresh(this);
    }



}
