/*
 * Shows the language choices and marks the active one with a check icon. On create it binds the
 * views, makes the toolbar back arrow finish the screen, and reads the current language code
 * through General to check one row. A row click clears every check, checks its own row, stores the
 * new code with General.setLocale and recreates the activity.
 */
package Hit88.videostreaming.Activity.Language_Page.Controller;

import Hit88.videostreaming.General.General;
import Hit88.videostreaming.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class LanguageActivity extends AppCompatActivity{
    @BindView(R.id.toolBar) Toolbar toolbar;
    @BindView(R.id.iv_english) AppCompatImageView iv_english;
    @BindView(R.id.iv_indonesia) AppCompatImageView iv_indonesia;
    @BindView(R.id.iv_vietnam) AppCompatImageView iv_vietnam;
    @BindView(R.id.iv_thailand) AppCompatImageView iv_thailand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        checkLanguage();
    }

    /**
     * A code that matches no case falls through the switch and leaves all four icons empty after
     * clear(). The code "in" is the same one that indo() stores.
     */
    private void checkLanguage(){
        clear();
        switch (General.getCurrentLanguage(this)){
            case "en" : iv_english.setImageDrawable(getResources().getDrawable(R.drawable.ic_checked)); break;
            case "th" : iv_thailand.setImageDrawable(getResources().getDrawable(R.drawable.ic_checked)); break;
            case "in" : iv_indonesia.setImageDrawable(getResources().getDrawable(R.drawable.ic_checked)); break;
            case "vi" : iv_vietnam.setImageDrawable(getResources().getDrawable(R.drawable.ic_checked)); break;
        }
    }

    /**
     * Removes the check from every row so that at most one icon shows afterwards. checkLanguage
     * and each click handler call it first.
     */
    private void clear(){
        iv_thailand.setImageDrawable(null);
        iv_indonesia.setImageDrawable(null);
        iv_vietnam.setImageDrawable(null);
        iv_english.setImageDrawable(null);
    }

    @OnClick(R.id.rl_english) public void english(){
        clear();
        iv_english.setImageDrawable(getResources().getDrawable(R.drawable.ic_checked));
        General.setLocale(this,"en");
        // recreate() rebuilds this activity, so onCreate runs again and checkLanguage re-marks the
        // row from the code that was just stored.
        recreate();
    }

    @OnClick(R.id.rl_thailand) public void thai(){
        clear();
        iv_thailand.setImageDrawable(getResources().getDrawable(R.drawable.ic_checked));
        General.setLocale(this,"th");
        recreate();
    }

    @OnClick(R.id.rl_indonesia) public void indo(){
        clear();
        iv_indonesia.setImageDrawable(getResources().getDrawable(R.drawable.ic_checked));
        General.setLocale(this,"in");
        recreate();
    }
    @OnClick(R.id.rl_vietnam) public void viet(){
        clear();
        iv_vietnam.setImageDrawable(getResources().getDrawable(R.drawable.ic_checked));
        General.setLocale(this,"vi");
        recreate();
    }

}
