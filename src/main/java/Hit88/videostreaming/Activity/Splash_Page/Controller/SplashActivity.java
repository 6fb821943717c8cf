/*
 * Shows the splash screen, waits two seconds, then has SplashFunction fetch boot data and show an
 * advert, and lets the user continue through the close icon. SplashFunction writes back into this
 * activity's bound views and into isAbleToProceed. close() reads that flag and SplashFunction's
 * isForceToTurnOnNotification before calling gotoLogin. When notifications are forced but turned
 * off, a dialog sends the user to the app's system settings instead. onDestroy cancels both timers
 * and the tagged boot request.
 */
package Hit88.videostreaming.Activity.Splash_Page.Controller;

import Hit88.videostreaming.Activity.Splash_Page.Function.SplashFunction;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.General.WebService.AppController;
import Hit88.videostreaming.R;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

public class SplashActivity extends AppCompatActivity {
    /**
     * Used as the tag of the boot request in the Volley queue and in logging, so onDestroy can
     * cancel requests by this same tag.
     */
    public String TAG = SplashActivity.class.getSimpleName();

    @BindView(R.id.iv_my_image) public AppCompatImageView iv_my_image;
    @BindView(R.id.btn_close) public AppCompatButton btn_close;
    @BindView(R.id.rl_logo_layout) public RelativeLayout rl_logo_layout;
    /**
     * Becomes true when the ad countdown in SplashFunction finishes, or when the boot request
     * fails or is refused. Until then close() ignores taps.
     */
    public Boolean isAbleToProceed = false;
    @BindView(R.id.iv_close) public AppCompatImageView iv_close;
    public KProgressHUD hud;

    private SplashFunction myFunction;
    private CountDownTimer bootTimer;
    private int NOTIFICATION_PERMISSION_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binding must happen before configure(), because SplashFunction's callbacks write to
        // these bound views.
        ButterKnife.bind(this);
        configure();
    }

    private void configure(){
        // Created before the timer starts, so onFinish and onDestroy can always use it. The 2000
        // ms timer has empty ticks and only delays retrieveInfo by two seconds.
        myFunction = new SplashFunction(this);
        bootTimer = new CountDownTimer(2000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                myFunction.retrieveInfo();
            }
        }.start();
    }

    /**
     * Leaving the screen early stops the wait, the ad countdown and the boot request, so none of
     * them reaches the finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bootTimer.cancel();
        // The ad countdown exists only after an advert has loaded or failed to load, so it may
        // still be null here.
        if (myFunction.countDownTimer != null) {
            myFunction.countDownTimer.cancel();
        }
        AppController.getInstance().cancelPendingRequests(TAG);
    }

    @OnClick(R.id.iv_close)
    public void close(){
        if(isAbleToProceed){
            hud = General.setupLoading(this,getResources().getString(R.string.Loading));
            if(myFunction.isForceToTurnOnNotification){
                if(areNotificationsEnabled(this)){
                    myFunction.gotoLogin();
                }else{
                    // This branch does not navigate, so the overlay is removed before the dialog
                    // asks the user to open settings.
                    hud.dismiss();
                    final Dialog dialog = General.DialogScaleOut(this);
                    dialog.setContentView(R.layout.dialog_settings);
                    dialog.setCancelable(true);
                    AppCompatButton btn_proceed = dialog.findViewById(R.id.btn_proceed);
                    btn_proceed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens this app's details page in the system settings. A later tap on
                            // close checks the notification state again.
                            Intent myIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null));
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(myIntent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }else{
                myFunction.gotoLogin();
            }
        }
    }

    public boolean areNotificationsEnabled(Context context) {
        // From Android O on, the app-wide switch is checked first and then every channel. An app
        // with no channels counts as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            if (!manager.areNotificationsEnabled()) {
                return false;
            }
            // A single blocked channel counts as notifications being off
            List<NotificationChannel> channels = manager.getNotificationChannels();
            for (NotificationChannel channel : channels) {
                int importance = channel.getImportance();
                if (importance == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }
            return true;
        } else {
            // Before O there are no channels, so only the app-wide setting is checked.
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }
}
