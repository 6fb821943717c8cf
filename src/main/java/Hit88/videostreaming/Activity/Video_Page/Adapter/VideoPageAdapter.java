/*
 * Shows the video page as one RecyclerView of mixed rows: a details row, ad rows, suggested-video
 * rows and a share row. Each row's layout is chosen from its model's posttype. Row models come
 * from setData. The upload date, description and bookmark flag are read from
 * activity.myFunction.myData at bind time, so they must be filled before rows bind. Clicks open
 * another VideoActivity for a suggestion, send a share intent, toggle the bookmark, or start a
 * download, asking for storage permission on newer Android versions under STORAGE_PERMISSION_CODE.
 */
package Hit88.videostreaming.Activity.Video_Page.Adapter;

import Hit88.videostreaming.Activity.Video_Page.Controller.VideoActivity;
import Hit88.videostreaming.Activity.Video_Page.Data.VideoPageData;
import Hit88.videostreaming.Activity.Video_Page.Model.VideoPageModel;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.Model.UserModel;
import Hit88.videostreaming.R;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

public class VideoPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private VideoActivity activity;

    /**
     * setData replaces this with the caller's own list, not a copy, so later changes to that list
     * show up on the next bind.
     */
    private ArrayList<VideoPageModel> arrayOfData;

    public VideoPageAdapter(VideoActivity activity){
        this.activity = activity;
        // Starting with an empty list makes getItemCount return 0 until setData is called.
        arrayOfData = new ArrayList<VideoPageModel>();
    }

    public void setData(ArrayList<VideoPageModel> arrayOfData){
        this.arrayOfData = arrayOfData;
        // Every row is rebound, because the adapter has no way of telling which rows changed.
        super.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // The viewType comes from getItemViewType, i.e. the row model's posttype, and each
        // VideoPageData type maps to its own layout and holder.
        if(viewType == VideoPageData.Video_TYPE){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_videodetails, viewGroup, false);
            return new VideoDetailsViewHolder(view);
        }

        else if(viewType == VideoPageData.Ads_TYPE){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_ads, viewGroup, false);
            return new AdsViewHolder(view);
        }

        else if(viewType == VideoPageData.SuggestionVideo_TYPE){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_video_item, viewGroup, false);
            return new VideoViewHolder(view);
        }

        else if(viewType == VideoPageData.Share_TYPE){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_share, viewGroup, false);
            return new ShareViewHolder(view);
        }

        else return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int i) {

        // The model is final so the click listeners below capture this row's model and not a later
        // one.
        final VideoPageModel myModel = arrayOfData.get(i);

        if(holder instanceof VideoDetailsViewHolder){
            VideoDetailsViewHolder myHolder = (VideoDetailsViewHolder) holder;
            myHolder.tv_video_name.setText(myModel.getVideoModel().getTitle());
            myHolder.tv_number_of_view.setText(myModel.getVideoModel().getViewCount());
            myHolder.tv_date.setText(activity.myFunction.myData.myVideoDate);
            // Holders are recycled, so all tags are hidden first. Otherwise a video with fewer
            // categories would still show tags left over from an earlier one.
            myHolder.tv_tag_1.setVisibility(View.GONE);
            myHolder.tv_tag_2.setVisibility(View.GONE);
            myHolder.tv_tag_3.setVisibility(View.GONE);
            myHolder.tv_tag_4.setVisibility(View.GONE);

            // Only the first four categories appear. With six categories, indices 4 and 5 match no
            // case and are skipped. With two, tags 3 and 4 stay hidden.
            for(int a = 0; a < myModel.getVideoModel().getCategories().size(); a++){
                switch (a){
                    case 0 :
                        myHolder.tv_tag_1.setText(myModel.getVideoModel().getCategories().get(0));
                        myHolder.tv_tag_1.setVisibility(View.VISIBLE);
                        break;
                    case 1 :
                        myHolder.tv_tag_2.setText(myModel.getVideoModel().getCategories().get(1));
                        myHolder.tv_tag_2.setVisibility(View.VISIBLE);
                        break;
                    case 2 :
                        myHolder.tv_tag_3.setText(myModel.getVideoModel().getCategories().get(2));
                        myHolder.tv_tag_3.setVisibility(View.VISIBLE);
                        break;
                    case 3 :
                        myHolder.tv_tag_4.setText(myModel.getVideoModel().getCategories().get(3));
                        myHolder.tv_tag_4.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        else if(holder instanceof AdsViewHolder){
            AdsViewHolder myHolder = (AdsViewHolder) holder;
            // Glide ties the load to the activity's lifecycle and cross-fades the ad image into
            // the recycled view.
            Glide.with(activity).load(myModel.getAdsModel().getImg()).transition(DrawableTransitionOptions.withCrossFade()).into(myHolder.iv_ads);
        }

        else if(holder instanceof VideoViewHolder){
            VideoViewHolder myHolder = (VideoViewHolder) holder;
            Glide.with(activity).load(myModel.getVideoModel().getImg()).transition(DrawableTransitionOptions.withCrossFade()).into(myHolder.iv_video_image);
            myHolder.tv_video_name.setText(myModel.getVideoModel().getTitle());
            // These rows have only two tag views, so at most the first two categories are shown.
            // Resetting both first clears tags from a recycled row.
            myHolder.tv_tag_1.setVisibility(View.GONE);
            myHolder.tv_tag_2.setVisibility(View.GONE);

            for(int a = 0; a < myModel.getVideoModel().getCategories().size(); a++){
                switch (a){
                    case 0 :
                        myHolder.tv_tag_1.setText(myModel.getVideoModel().getCategories().get(0));
                        myHolder.tv_tag_1.setVisibility(View.VISIBLE);
                        break;
                    case 1 :
                        myHolder.tv_tag_2.setText(myModel.getVideoModel().getCategories().get(1));
                        myHolder.tv_tag_2.setVisibility(View.VISIBLE);
                        break;
                }
            }

            // The listener is set again on each bind, replacing the one from the row this holder
            // showed before.
            myHolder.ll_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new VideoActivity is stacked on top of the current one, receiving the
                    // suggested video's id under the "id" extra.
                    Intent intent = new Intent(activity, VideoActivity.class);
                    intent.putExtra("id", myModel.getVideoModel().getId());
                    activity.startActivity(intent);
                }
            });

            myHolder.tv_number_of_view.setText(myModel.getVideoModel().getViewCount());
        }

        else if(holder instanceof ShareViewHolder){
            ShareViewHolder myHolder = (ShareViewHolder) holder;
            // The description comes from the page-level data, not from this row's model.
            myHolder.tv_video_description.setText(activity.myFunction.myData.myVideoDescription);

            myHolder.iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // The shared text is the ShareMsgText string, a space, then the user's shared
                    // link.
                    sendIntent.putExtra(Intent.EXTRA_TEXT,activity.getResources().getString(R.string.ShareMsgText) + " " + UserModel.getSharedLink(activity));
                    activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
                }
            });

            // The icon follows the page-level bookmark flag, which the click handler below flips.
            if(activity.myFunction.myData.isVideoBookmarked){
                myHolder.iv_bookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_small_fav_maintheme));
            }
            else{
                myHolder.iv_bookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_small_heart_white));
            }
            myHolder.iv_bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped locally before the bookmark call and before the rebind.
                    // That way notifyDataSetChanged redraws this row with the new icon right away,
                    // without waiting on triggerBookmark.
                    activity.myFunction.myData.isVideoBookmarked = !activity.myFunction.myData.isVideoBookmarked;
                    General.triggerBookmark(activity, activity.video_id);
                    VideoPageAdapter.super.notifyDataSetChanged();
                }
            });

            myHolder.iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the page was opened from a download, only an information dialog is
                    // shown and no new download starts.
                    if(!activity.isFromDownload){
                        // The loading display is stored in myFunction.hud before either branch, so
                        // the download path started later can reach it there.
                        activity.myFunction.hud = General.setupLoading(activity, "Retrieving");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // From Android 6.0 on, storage permission is requested at runtime. The
                            // outcome goes to the activity's permission callback with
                            // STORAGE_PERMISSION_CODE, and this branch never calls downloadVideo
                            // itself.
                            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
                        } else {
                            // Below Android 6.0, permissions are granted at install time, so the
                            // download starts at once.
                            activity.myFunction.downloadVideo();
                        }
                    }
                    else{
                        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                        alertDialog.setTitle("Status");
                        alertDialog.setMessage("You had already downloaded this video");
                        // The OK button does nothing beyond the default dismissal of the dialog.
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
    }

    @Override
    public int getItemViewType(int i) {
        // A row's view type is its model's posttype, so it has to be one of the four VideoPageData
        // types handled in onCreateViewHolder.
        return arrayOfData.get(i).getPosttype();
    }

    @Override
    public int getItemCount() {
        return arrayOfData.size();
    }

    /**
     * Holds the views for the details row, including up to four category tags.
     */
    class VideoDetailsViewHolder extends RecyclerView.ViewHolder{

        AppCompatTextView tv_date, tv_video_name, tv_number_of_view, tv_tag_1, tv_tag_2, tv_tag_3, tv_tag_4;

        private VideoDetailsViewHolder(View itemView) {
            super(itemView);

            tv_date = itemView.findViewById(R.id.tv_date);
            tv_video_name = itemView.findViewById(R.id.tv_video_name);
            tv_number_of_view = itemView.findViewById(R.id.tv_number_of_view);
            tv_tag_1 = itemView.findViewById(R.id.tv_tag_1);
            tv_tag_2 = itemView.findViewById(R.id.tv_tag_2);
            tv_tag_3 = itemView.findViewById(R.id.tv_tag_3);
            tv_tag_4 = itemView.findViewById(R.id.tv_tag_4);
        }
    }

    class AdsViewHolder extends RecyclerView.ViewHolder{

        AppCompatImageView iv_ads;

        private AdsViewHolder(View itemView) {
            super(itemView);

            this.iv_ads = itemView.findViewById(R.id.iv_ads);
        }
    }

    /**
     * Holds the views for a suggested-video row. ll_video is the whole clickable area that opens
     * that video.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder{

        AppCompatImageView iv_video_image;
        AppCompatTextView tv_video_name, tv_number_of_view, tv_tag_1, tv_tag_2;
        LinearLayout ll_video;

        private VideoViewHolder(View itemView) {
            super(itemView);

            iv_video_image = itemView.findViewById(R.id.iv_video_image);
            tv_video_name = itemView.findViewById(R.id.tv_video_name);
            tv_number_of_view = itemView.findViewById(R.id.tv_number_of_view);
            tv_tag_1 = itemView.findViewById(R.id.tv_tag_1);
            tv_tag_2 = itemView.findViewById(R.id.tv_tag_2);
            ll_video = itemView.findViewById(R.id.ll_video);
        }
    }

    /**
     * Holds the views for the share row: description text and the share, bookmark and download
     * buttons.
     */
    class ShareViewHolder extends RecyclerView.ViewHolder{

        AppCompatTextView tv_video_description;
        AppCompatImageView iv_share, iv_bookmark, iv_download;

        private ShareViewHolder(View itemView) {
            super(itemView);

            tv_video_description = itemView.findViewById(R.id.tv_video_description);
            iv_share = itemView.findViewById(R.id.iv_share);
            iv_bookmark = itemView.findViewById(R.id.iv_bookmark);
            iv_download = itemView.findViewById(R.id.iv_download);
        }
    }

    /**
     * Request code sent with the storage permission request, so the activity's permission callback
     * can tell this request apart from others.
     */
    public static final int STORAGE_PERMISSION_CODE = 100;
}
