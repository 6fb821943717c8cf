/*
 * Runs the splash screen's startup work. It posts the app language to the boot URL and stores the
 * base link, share text and country from a successful reply. On first launch it also opens the
 * language screen. It then shows the advertised image with a five-second countdown before the
 * activity's close icon may continue. All shared state lives on SplashActivity: this class writes
 * isAbleToProceed and the bound views, while the activity reads isForceToTurnOnNotification and
 * countDownTimer and calls gotoLogin from close(). Request errors, a non-success status and image
 * load failures each end with isAbleToProceed set, so the user can still leave.
 */
package Hit88.videostreaming.Activity.Splash_Page.Function;

import Hit88.videostreaming.Activity.Language_Page.Controller.LanguageActivity;
import Hit88.videostreaming.Activity.Login_Page.Controller.LoginActivity;
import Hit88.videostreaming.Activity.Splash_Page.Controller.SplashActivity;
import Hit88.videostreaming.Activity.Tab_Page.Controller.TabActivity;
import Hit88.videostreaming.General.Common.ControlCenter;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.R;
import Hit88.videostreaming.General.JsonObject.MyJsonObject;
import Hit88.videostreaming.General.WebService.ApiRequest;
import Hit88.videostreaming.General.WebService.AppController;
import Hit88.videostreaming.General.WebService.GsonRequest;
import Hit88.videostreaming.Model.UserModel;
import Hit88.videostreaming.Static.StaticStatus;
import Hit88.videostreaming.Static.StaticUrl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SplashFunction {
    private SplashActivity myActivity;
    /**
     * Filled from a successful boot reply and read later by the advert's click handler. It stays
     * empty if the reply never succeeds.
     */
    private String ads_id = "";
    private String ads_url = "";
    /**
     * Copied from the reply's forceNotification flag. close() in the activity uses it to decide
     * whether turned-off notifications block navigation.
     */
    public boolean isForceToTurnOnNotification = false;
    /**
     * Stays null until an advert finishes loading or fails. Each startCountDown call replaces it,
     * and the activity cancels whatever it holds on destroy.
     */
    public CountDownTimer countDownTimer;

    public SplashFunction(SplashActivity activity){
        this.myActivity = activity;
    }

    /**
     * Sends one POST with the stored language. The success listener stores boot data and loads the
     * advert, and the error listener goes to showError. The request goes through the shared
     * AppController queue under the activity's tag.
     */
    public void retrieveInfo() {
        final String myUrl = StaticUrl.AppBootUrl;
        final Map<String, String> params = new HashMap<>();
        params.put("language", UserModel.getLanguage(myActivity));
        final GsonRequest<MyJsonObject> jsObjRequest = ApiRequest.gsonRequest(
                new Response.Listener<MyJsonObject>() {
                    @Override
                    public void onResponse(MyJsonObject response) {
                        ControlCenter.showResult(myActivity.TAG, response, myUrl, params);
                        // Any other status toasts the server's message and lets the close icon
                        // go on, as a failed request does.
                        if (response.getJsonObject().get("status").getAsString().equals(StaticStatus.Success)) {
                            // Every field below is read with get and getAs, so the reply's data
                            // object is expected to hold each of these keys.
                            JsonObject data = response.getJsonObject().get("data").getAsJsonObject();
                            UserModel.setBaseUrl(myActivity,data.get("baselink").getAsString());
                            UserModel.setSharedLink(myActivity,data.get("shareText").getAsString());
                            UserModel.setCountry(myActivity,data.get("country").getAsString());
                            // Called before the advert is handled. The language screen opens on
                            // top, while this splash keeps loading the advert underneath, because
                            // gotoLanguage does not finish the activity.
                            gotoLanguage();
                            isForceToTurnOnNotification = data.get("forceNotification").getAsBoolean();
                            // The numeric id becomes a string, both for the viewed report sent
                            // next and for the click report sent later.
                            ads_id = String.valueOf(data.get("ads_id").getAsInt());
                            ads_url = data.get("ads_url").getAsString();
                            // The view is reported as soon as the reply arrives, before the image
                            // has loaded.
                            General.sendAdsViewed(myActivity,ads_id);
                            String ads = data.get("ads_img").getAsString();
                            // Images whose extension contains "gif" go through Glide's GIF path
                            // with a listener. All others are decoded as a bitmap into a custom
                            // target.
                            if(General.getExtension(ads).contains("gif")){
                                Glide.with(myActivity)
                                        .asGif()
                                        .load(ads)
                                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                        .listener(new RequestListener<GifDrawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                                // If loading fails, the countdown still starts, so
                                                // the close action becomes available.
                                                myActivity.btn_close.setVisibility(View.VISIBLE);
                                                startCountDown();
                                                // Returning false lets Glide carry on with its
                                                // normal failure handling for the target. The logo
                                                // layout stays visible because it is only hidden on
                                                // success.
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                                // The countdown, the hidden logo and the click link
                                                // are set up only when the GIF is not already
                                                // running. Otherwise this callback changes nothing,
                                                // and Glide puts the drawable into the view itself.
                                                if(!resource.isRunning()){
                                                    myActivity.iv_my_image.setImageDrawable(resource);
                                                    myActivity.rl_logo_layout.setVisibility(View.GONE);
                                                    myActivity.btn_close.setVisibility(View.VISIBLE);
                                                    startCountDown();
                                                    myActivity.iv_my_image.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            General.sendAdsClicked(myActivity,ads_id);
                                                            Intent i = new Intent(Intent.ACTION_VIEW);
                                                            i.setData(Uri.parse(ads_url));
                                                            myActivity.startActivity(i);
                                                        }
                                                    });
                                                }
                                                // Returning false also lets Glide place the drawable
                                                // into iv_my_image through the into() target.
                                                return false;
                                            }
                                        })
                                        .into(myActivity.iv_my_image);
                            }else{
                                // A SimpleTarget receives the bitmap, so the callback must put it
                                // into the view itself and set up the click link.
                                Glide.with(myActivity)
                                        .asBitmap()
                                        .load(ads)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                myActivity.rl_logo_layout.setVisibility(View.GONE);
                                                myActivity.btn_close.setVisibility(View.VISIBLE);
                                                startCountDown();
                                                myActivity.iv_my_image.setImageBitmap(resource);
                                                myActivity.iv_my_image.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        General.sendAdsClicked(myActivity,ads_id);
                                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                                        i.setData(Uri.parse(ads_url));
                                                        myActivity.startActivity(i);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                // On failure the close button and countdown still
                                                // appear, so the user is not stuck on the splash
                                                // screen.
                                                myActivity.btn_close.setVisibility(View.VISIBLE);
                                                startCountDown();
                                            }

                                            @Override
                                            public void onLoadCleared(@Nullable Drawable placeholder) {

                                            }
                                        });
                            }
                        } else {
                            // Any status other than success shows the server's message and makes
                            // the close icon usable at once, with no advert and no countdown.
                            General.toast(myActivity, response.getMessage());
                            myActivity.isAbleToProceed = true;
                            myActivity.iv_close.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ControlCenter.showFailedResult(myActivity.TAG, error.getMessage(), myUrl, params);
                        showError(error);
                    }
                }
                , params
                , myUrl
                , Request.Method.POST);
        // A 30000 ms socket timeout with zero retries means exactly one attempt. showError runs
        // once the time is up.
        int socketTimeout = (int) TimeUnit.SECONDS.toMillis(30);
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest.setRetryPolicy(policy);
        // Tagged with the activity's TAG, so SplashActivity.onDestroy can cancel the request if
        // the user leaves first.
        AppController.getInstance().addToRequestQueue(jsObjRequest, myActivity.TAG);
    }

    /**
     * Tells the user what failed and shows the close icon, which goes on to login without the boot
     * data.
     */
    private void showError(VolleyError error){
        myActivity.isAbleToProceed = true;
        // The countdown button is hidden because no countdown runs on this path.
        myActivity.btn_close.setVisibility(View.GONE);
        myActivity.iv_close.setVisibility(View.VISIBLE);
        // Other VolleyError types show no toast, but the close icon is still enabled above.
        if (error instanceof TimeoutError || error instanceof NetworkError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Internet));
        } else if (error instanceof AuthFailureError || error instanceof ServerError || error instanceof ParseError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Server));
        }
    }

    private void startCountDown(){
        // Counts down 5000 ms in 1000 ms ticks and shows whole seconds on btn_close. For example,
        // 3987 ms left shows "3". A value under 1000 gives 0, which is skipped, so the previous
        // number stays until onFinish.
        countDownTimer = new CountDownTimer(5000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished/1000;
                if(sec != 0){
                    myActivity.btn_close.setText(String.valueOf(sec));
                }
            }

            @Override
            public void onFinish() {
                // From here close() may continue.
                myActivity.isAbleToProceed = true;
                myActivity.btn_close.setVisibility(View.GONE);
                myActivity.iv_close.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Opens the tab screen for a logged-in user and the login screen otherwise. Both branches
     * finish the splash, so Back does not return to it.
     */
    public void gotoLogin(){
        if(UserModel.getIsLogin(myActivity)){
            Intent intent = new Intent(myActivity, TabActivity.class);
            myActivity.startActivity(intent);
            myActivity.finish();
        }else{
            Intent intent = new Intent(myActivity, LoginActivity.class);
            myActivity.startActivity(intent);
            myActivity.finish();
        }
    }

    /**
     * Starts the language screen only on first launch and leaves this activity running, so the
     * boot reply can still be handled and the advert shown.
     */
    public void gotoLanguage(){
        if(UserModel.getIsFirstTime(myActivity)){
            Intent intent = new Intent(myActivity, LanguageActivity.class);
            myActivity.startActivity(intent);
        }
    }
}
