/*
 * Loads and shows one video page: a token-carrying POST fetches the video and its ad, the parsed
 * rows go to the activity's adapter, and the ad image is loaded into iv_ads. retrieveInfo is the
 * online entry point and setOfflineLayout the offline one. Both lead to a five-second countdown
 * that sets the activity's isAbleToProceed flag and swaps the close button for the close icon.
 * playVideo's streaming path and downloadVideo read the video fields held in myData. The public
 * hud must be assigned before downloadVideo, which dismisses it on every outcome.
 */
package Hit88.videostreaming.Activity.Video_Page.Function;

import Hit88.videostreaming.Activity.Video_Page.Controller.VideoActivity;
import Hit88.videostreaming.Activity.Video_Page.Data.VideoPageData;
import Hit88.videostreaming.Activity.Video_Page.Model.VideoPageModel;
import Hit88.videostreaming.General.Common.ControlCenter;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.General.JsonObject.MyJsonObject;
import Hit88.videostreaming.General.WebService.ApiRequest;
import Hit88.videostreaming.General.WebService.AppController;
import Hit88.videostreaming.General.WebService.GsonTokenRequest;
import Hit88.videostreaming.Model.UserModel;
import Hit88.videostreaming.R;
import Hit88.videostreaming.Static.StaticStatus;
import Hit88.videostreaming.Static.StaticUrl;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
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
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Func;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VideoPageFunction {
    /**
     * The activity whose views, adapter, player and flags each method here reads or changes; it is
     * set once, in the constructor.
     */
    private VideoActivity myActivity;

    /**
     * Progress dialog that the caller assigns and usually shows; downloadVideo dismisses it on
     * every outcome, so it must not be null by then.
     */
    public KProgressHUD hud;

    // Data
    public VideoPageData myData = new VideoPageData();

    public VideoPageFunction(VideoActivity activity){
        this.myActivity = activity;
    }

    /**
     * Call Api to retrieve Video's Info
     */
    public void retrieveInfo(){
        // The loading layout stays visible until one of the two listeners runs, and each of them
        // hides it before doing anything else.
        showLoading();
        // Declare
        final String myUrl = StaticUrl.VideoUrl + myActivity.video_id;
        // Body parameters for the POST; the same map is handed to the result logger in both the
        // success and the failure listener.
        Map<String, String> params = new HashMap<>();
        params.put("language", UserModel.getLanguage(myActivity));
        // The request carries the user's token along with the body, URL and POST method; the
        // anonymous listeners below receive either the parsed JSON or the Volley error.
        GsonTokenRequest<MyJsonObject> request = ApiRequest.gsonTokenRequest(
                new Response.Listener<MyJsonObject>() {
                    @Override
                    public void onResponse(MyJsonObject response) {
                        // Loading is hidden before the status check, so a response with a
                        // non-success status also clears the loader.
                        hideLoading();

                        // Show Result
                        ControlCenter.showResult(myActivity.TAG, response, myUrl, params);

                        // Check status
                        if (response.getJsonObject().get("status").getAsString()
                                .equals(StaticStatus.Success)) {
                            // Get Array of data
                            myActivity.myAdapter.setData(myData.getArrayOfData(
                                    response.getJsonObject(), myActivity));

                            // This is reached only when status equals StaticStatus.Success; any
                            // other status leaves the video layout hidden and starts no countdown.
                            // An image whose extension compares equal to ".gif", ignoring case,
                            // takes the animated path below; any other extension is loaded as a
                            // still bitmap.
                            myActivity.rl_video_layout.setVisibility(View.VISIBLE);

                            // Show ads layout
                            if(General.getExtension(myData.myVideoAdsImg).toLowerCase().equals(".gif"))
                                Glide.with(myActivity).asGif()
                                        .load(myData.myVideoAdsImg).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                        .listener(new RequestListener<GifDrawable>() {
                                            // Returning false lets Glide handle the failure as
                                            // usual. The countdown still starts, so the user can
                                            // close the ad that did not load.
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                                        Target<GifDrawable> target, boolean isFirstResource) {
                                                startCountDown();
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(final GifDrawable drawable, Object model,
                                                                           Target<GifDrawable> target, DataSource dataSource,
                                                                           boolean isFirstResource) {

                                                // Only a drawable that is not already running starts
                                                // the countdown and wires the click; returning false
                                                // afterwards still lets Glide place the GIF into
                                                // iv_ads.
                                                if (!drawable.isRunning()) {
                                                    startCountDown();
                                                    // Show ads image
                                                    myActivity.iv_ads.setImageDrawable(drawable);
                                                    // A tap first reports the click with the ad id, then
                                                    // opens myVideoAdsUrl in whichever app handles
                                                    // ACTION_VIEW for that URI.
                                                    myActivity.iv_ads.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Send ads is clicked
                                                            General.sendAdsClicked(myActivity, myData.myVideoAdsId);

                                                            Intent viewIntent =
                                                                    new Intent(Intent.ACTION_VIEW,
                                                                            Uri.parse(myData.myVideoAdsUrl));
                                                            myActivity.startActivity(viewIntent);
                                                        }
                                                    });
                                                }

                                                return false;
                                            }
                                        }).into(myActivity.iv_ads);
                            else{
                                // SimpleTarget bypasses the view target, so this callback must set
                                // the bitmap itself. If the load fails, the countdown starts all the
                                // same.
                                Glide.with(myActivity).asBitmap()
                                        .load(myData.myVideoAdsImg)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onLoadCleared(@Nullable Drawable placeholder){

                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                startCountDown();
                                            }

                                            @Override
                                            public void onResourceReady(@NonNull Bitmap bitmap,
                                                                        @Nullable Transition<? super Bitmap> transition) {
                                                // The countdown starts as soon as the bitmap
                                                // arrives, so the five seconds run while the ad is
                                                // on screen.
                                                startCountDown();
                                                // Show ads image
                                                myActivity.iv_ads.setImageBitmap(bitmap);
                                                // The click handler is attached only after a
                                                // successful load, so a failed ad leaves iv_ads
                                                // without a click action.
                                                myActivity.iv_ads.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Send ads is clicked
                                                        General.sendAdsClicked(myActivity, myData.myVideoAdsId);

                                                        Intent viewIntent =
                                                                new Intent(Intent.ACTION_VIEW,
                                                                        Uri.parse(myData.myVideoAdsUrl));
                                                        myActivity.startActivity(viewIntent);
                                                    }
                                                });
                                            }
                                        });
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Loading is hidden first, so the loader never stays on screen, whatever the error
                // type.
                hideLoading();

                // Show Error Result
                ControlCenter.showFailedResult(myActivity.TAG, error.getMessage(), myUrl, params);

                // Only the Volley error classes listed in showError produce a toast; any other
                // error is only logged.
                showError(error);
            }
        }, params, myUrl, com.android.volley.Request.Method.POST, UserModel.getToken(myActivity));
        // Set time out, no retries
        request.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(30),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // With a 30000 ms timeout and zero retries, a response slower than 30 s reaches
        // onErrorResponse once as a TimeoutError and shows the internet message. The request is
        // queued on the shared queue under the activity's TAG.
        AppController.getInstance().addToRequestQueue(request, myActivity.TAG);
    }

    /**
     * Builds the page without a server call: two rows, the video row and then the share row, with
     * no ad data. The countdown starts at once, so the close control unlocks five seconds after
     * this call.
     */
    public void setOfflineLayout(){
        ArrayList<VideoPageModel> list_model = new ArrayList<>();

        VideoPageModel model_1 = new VideoPageModel();
        model_1.setPosttype(VideoPageData.Video_TYPE);
        list_model.add(model_1);

        VideoPageModel model_2 = new VideoPageModel();
        model_2.setPosttype(VideoPageData.Share_TYPE);
        list_model.add(model_2);

        myActivity.myAdapter.setData(list_model);

        myActivity.rl_video_layout.setVisibility(View.VISIBLE);

        startCountDown();
    }

    /**
     * Plays the downloaded file when the activity was opened from a download, and otherwise
     * streams myData.myVideoUrl, which must already be set. A downloaded video's title is looked
     * up in local storage by video_id, while a streamed one uses myVideoName.
     */
    public void playVideo(){
        if(myActivity.isFromDownload){
            myActivity.myPlayer.
                    play(myActivity.downloadedVideo);
            // Set Title
            myActivity.myPlayer.setTitle(UserModel.getVideoName(
                    myActivity,myActivity.video_id));
        }
        else{
            myActivity.myPlayer
                    .play(myData.myVideoUrl);
            // Set Title
            myActivity.myPlayer.setTitle(myData.myVideoName);
        }
    }

    /**
     * Queues the current video with fetch unless it is already stored locally or the download
     * limit is reached. Each of the three outcomes dismisses hud and shows a Status dialog.
     */
    public void downloadVideo(){
        // The stored-video check uses myVideoId, the same id that is set as the fetch tag and used
        // for the local picture record below.
        if(!UserModel.checkVideoExists(myActivity,myActivity
                .myFunction.myData.myVideoId)){
            // Get Queued Downloads.
            AppController.fetch.getDownloads(new Func<List<? extends Download>>(){
                @Override
                public void call(List<? extends Download> result) {
                    // Copied into a concrete List<Download> so the wildcard result can be counted.
                    List<Download> list = new ArrayList<>(result);

                    // A new download is queued only while the total number of downloads known to
                    // fetch is below the stored download count.
                    if(list.size() < UserModel.getDownloadCount(myActivity)){
                        // Example: with a stored download count of 3 and two downloads known to
                        // fetch, 2 < 3 and this video is queued; with three known, it falls
                        // through to the limit dialog. The file is saved under getSaveDir() +
                        // "/files/" plus the name taken from the video URL.
                        final Request request = new Request(myActivity
                                .myFunction.myData.myVideoUrl
                                , General.getSaveDir() + "/files/"
                                + General.getNameFromUrl(myActivity
                                .myFunction.myData.myVideoUrl));
                        // Tagging with the video id ties this fetch download back to its video;
                        // GROUP_ID puts it in the app's shared download group.
                        request.setTag(myActivity.myFunction.myData.myVideoId);
                        request.setGroupId(General.GROUP_ID);

                        final List<Request> requests = new ArrayList<>();
                        requests.add(request);

                        // The enqueue callback is empty, so the local record and the dialog below
                        // follow the enqueue call without waiting for fetch to confirm it.
                        AppController.fetch.enqueue(requests, new
                                Func<List<? extends Request>>() {
                                    @Override
                                    public void call(List<? extends Request> result) {
                                        // request has been queued.
                                    }
                                });

                        // Set local picture
                        UserModel.addLocalVideoPicture(myActivity,
                                myActivity.myFunction.myData.myVideoId,
                                myActivity.myFunction.myData.myVideoName,
                                myActivity.myFunction.myData.myVideoImg,
                                myActivity.myFunction.myData.myVideoUrl,
                                myActivity.myFunction.myData.myVideoDescription);

                        // The Ok button's listener is empty, so tapping it only closes the dialog.
                        hud.dismiss();
                        // Alert Dialog
                        AlertDialog alertDialog = new AlertDialog.Builder(myActivity).create();
                        alertDialog.setTitle("Status");
                        alertDialog.setMessage("Start downloading. Please do not turn off your " +
                                "app until the video is complete download");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        alertDialog.show();
                    }
                    else{
                        // Limit reached: nothing is queued and no local record is written.
                        hud.dismiss();
                        // Alert Dialog
                        AlertDialog alertDialog = new AlertDialog.Builder(myActivity).create();
                        alertDialog.setTitle("Status");
                        alertDialog.setMessage("You had reach maximum download limit");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        alertDialog.show();
                    }
                }
            });
        }
        else{
            // Already stored under this id: fetch is never queried and nothing new is recorded.
            hud.dismiss();
            // Alert Dialog
            AlertDialog alertDialog = new AlertDialog.Builder(myActivity).create();
            alertDialog.setTitle("Status");
            alertDialog.setMessage("You had already downloaded this video");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            alertDialog.show();
        }
    }

    /**
     * Maps the Volley error class to a toast. Timeout, no-connection and network errors show
     * Error_Internet; auth-failure, server and parse errors show Error_Server; any other
     * VolleyError shows nothing.
     */
    private void showError(VolleyError error){
        // The checks run in order, so the first class that matches decides the message.
        if (error instanceof TimeoutError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Internet));
        } else if (error instanceof NoConnectionError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Internet));
        } else if (error instanceof NetworkError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Internet));
        } else if (error instanceof AuthFailureError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Server));
        } else if (error instanceof ServerError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Server));
        } else if (error instanceof ParseError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Server));
        }
    }

    /**
     * Show Loading
     */
    private void showLoading(){
        // Called before the request is queued; hideLoading undoes it from whichever listener runs
        // first.
        myActivity.ll_loading_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Hide Loading
     */
    private void hideLoading(){
        myActivity.ll_loading_layout.setVisibility(View.GONE);
    }

    /**
     * Start Count Down
     */
    private void startCountDown(){
        // A five-second timer with one-second ticks; each call creates and starts a new timer of
        // its own.
        new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Example: a tick with 3990 ms left gives 3990 / 1000 = 3 by integer division, so
                // the button reads 3.
                String text = String.valueOf(millisUntilFinished / 1000);
                // A tick with under 1000 ms left would give "0"; skipping it keeps the last
                // non-zero digit on the button until onFinish hides the button.
                if (!text.equals("0"))
                    myActivity.btn_close.setText(text);
            }
            public void onFinish() {
                // Within this class, isAbleToProceed is set to true only here, after the full five
                // seconds; the text button is then swapped for the close icon.
                myActivity.isAbleToProceed = true;
                myActivity.btn_close.setVisibility(View.GONE);
                myActivity.iv_close.setVisibility(View.VISIBLE);
            }
        }.start();
    }
}
