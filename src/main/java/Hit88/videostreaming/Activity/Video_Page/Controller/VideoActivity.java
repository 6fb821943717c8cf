/*
 * Plays one video on a screen whose list shows the page's rows, with an ad layer that has to be
 * closed before playback starts. onCreate binds the views and then builds the player, the
 * VideoPageFunction helper and the list adapter, each given this activity, after which the helper
 * loads the page info. The shared download queue is paused while the video plays and resumed when
 * the screen goes to the background or is left through either back path.
 */
package Hit88.videostreaming.Activity.Video_Page.Controller;

import Hit88.videostreaming.Activity.Video_Page.Adapter.VideoPageAdapter;
import Hit88.videostreaming.Activity.Video_Page.Function.VideoPageFunction;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.General.WebService.AppController;
import Hit88.videostreaming.R;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tcking.github.com.giraffeplayer.GiraffePlayer;

public class VideoActivity extends AppCompatActivity{

    public VideoPageAdapter myAdapter;
    public GiraffePlayer myPlayer;
    public VideoPageFunction myFunction;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.iv_back) public AppCompatImageView iv_back;
    @BindView(R.id.iv_close) public AppCompatImageView iv_close;
    @BindView(R.id.rl_ads) public RelativeLayout rl_ads;
    @BindView(R.id.iv_ads) public AppCompatImageView iv_ads;
    @BindView(R.id.btn_close) public AppCompatButton btn_close;
    @BindView(R.id.ll_loading_layout) public LinearLayout ll_loading_layout;
    @BindView(R.id.app_video_play) ImageView app_video_play;
    @BindView(R.id.rl_video_layout) public RelativeLayout rl_video_layout;

    /**
     * video_id stays empty until configure reads the "id" extra, and it becomes null if the intent
     * lacks that extra. TAG is also the label under which pending requests are cancelled in
     * onDestroy.
     */
    public String video_id = "", TAG = VideoActivity.class.getSimpleName();
    /**
     * Gate for close(): while it is false, which is its starting value, taps on the close icon do
     * nothing.
     */
    public boolean isAbleToProceed = false;

    /**
     * Set from the intent in configure. downloadedVideo is read from "myUriString" only when
     * isFromDownload is true, and otherwise stays empty.
     */
    public boolean isFromDownload = false;
    public String downloadedVideo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video);
        // Views must be bound before configure runs, because configure sets up recyclerView.
        ButterKnife.bind(this);
        configure();
    }

    private void configure(){

        isFromDownload = getIntent().getBooleanExtra("isFromDownload",false);
        if (isFromDownload){
            downloadedVideo = getIntent().getStringExtra("myUriString");
        }

        this.myPlayer = new GiraffePlayer(this);
        this.myFunction = new VideoPageFunction(this);
        this.myAdapter = new VideoPageAdapter(this);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.myAdapter);

        // video_id is assigned before retrieveInfo is called.
        this.video_id = getIntent().getStringExtra("id");

        this.myFunction.retrieveInfo();

    }

    /**
     * Pausing downloads here pairs with onResume, which pauses them again only while the ad layer
     * is gone, that is, after this method has run.
     */
    @OnClick(R.id.iv_close) public void close(){
        if (isAbleToProceed){
            rl_ads.setVisibility(View.GONE);
            AppController.fetch.pauseAll();
            this.myFunction.playVideo();
        }
    }

    /**
     * Downloads resume whenever the screen leaves the foreground, even while the ad is still
     * showing. onResume undoes this only once the ad has been closed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.myPlayer != null) {
            this.myPlayer.onPause();
        }
        AppController.fetch.resumeAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.myPlayer != null) {
            this.myPlayer.onResume();
        }
        // Back from the background while the video plays, downloads are paused again.
        if (rl_ads.getVisibility() == View.GONE) {
            AppController.fetch.pauseAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.myPlayer != null) {
            this.myPlayer.onDestroy();
        }
        // A reply that comes after the screen is gone is dropped, as it would load the ad into it.
        AppController.getInstance().cancelPendingRequests(TAG);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.myPlayer != null) {
            this.myPlayer.onConfigurationChanged(newConfig);
        }
    }

    /**
     * When the player consumes the press it returns true, and the activity stays open without
     * resuming downloads. Otherwise downloads resume before the default handling closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (this.myPlayer != null) {
            if (this.myPlayer.onBackPressed()) {
                return;
            }
        }
        AppController.fetch.resumeAll();
        super.onBackPressed();
    }

    /**
     * The back icon stops the player directly before resuming downloads and finishing. The system
     * back path instead lets the player handle the press first.
     */
    @OnClick(R.id.iv_back) public void back(){
        if (this.myPlayer != null){
            this.myPlayer.onDestroy();
        }
        AppController.fetch.resumeAll();
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result of the storage request is checked. Any other outcome,
        // including a different request code, dismisses hud and shows the permission toast.
        if (requestCode == VideoPageAdapter.STORAGE_PERMISSION_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.myFunction.downloadVideo();
        } else {
            this.myFunction.hud.dismiss();
            General.toast(this,"Please enable the Write External Storage Permission");
        }
    }
}
