/*
 * Fills the Discover list, where each row is either an advert or a video, chosen by the row's post
 * type. Adverts load their image, report a view each time they are bound and open their URL in a
 * browser when tapped. Video rows show title, view count and bookmark state and offer share,
 * bookmark, download and open actions. Download stores the tapped video in selectedVideoModel and
 * asks for storage permission on newer systems, so the permission result handler in
 * DiscoverActivity can find it. After a bookmark toggle the whole list redraws.
 */
package Hit88.videostreaming.Activity.Discover_Page.Adapter;

import Hit88.videostreaming.Activity.Discover_Page.Controller.DiscoverActivity;
import Hit88.videostreaming.Activity.Discover_Page.Data.DiscoverData;
import Hit88.videostreaming.Activity.Discover_Page.Model.DiscoverPageModel;
import Hit88.videostreaming.Activity.Video_Page.Adapter.VideoPageAdapter;
import Hit88.videostreaming.Activity.Video_Page.Controller.VideoActivity;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.Model.UserModel;
import Hit88.videostreaming.Model.VideoModel;
import Hit88.videostreaming.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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

public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private ArrayList<DiscoverPageModel> arrayOfData;
    private DiscoverActivity activity;
    /**
     * Taken from DiscoverActivity.getActivity() and used as the context for Glide, the loading
     * dialog and the shared link.
     */
    private Activity myActivity;
    public VideoModel selectedVideoModel;

    public DiscoverAdapter(DiscoverActivity activity){
        this.activity = activity;
        myActivity = activity.getActivity();
        arrayOfData = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it appear in the
     * adapter.
     */
    public void setData(ArrayList<DiscoverPageModel> array){
        arrayOfData = array;
        super.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unknown view types fall through to the null return below.
        if (viewType == DiscoverData.Ads_type) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_ads, parent, false);
            return new AdsViewHolder(v);
        } else if (viewType == DiscoverData.Video_type) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_discover_video, parent, false);
            return new VideoViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // Both branches read this model, which must carry an ads model or a video model to match
        // its row type.
        final DiscoverPageModel myModel = arrayOfData.get(position);
        if (h instanceof AdsViewHolder) {
            AdsViewHolder holder = (AdsViewHolder) h;
            Glide.with(myActivity).load(myModel.getAdsModel().getImg()).transition(DrawableTransitionOptions.withCrossFade()).into(holder.iv_ads);

            // Runs on every bind, so an advert scrolled off screen and back is reported as viewed
            // again.
            General.sendAdsViewed(activity.getActivity(), myModel.getAdsModel().getId());
            holder.iv_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    General.sendAdsClicked(activity.getActivity(), myModel.getAdsModel().getId());
                    Intent urlIntent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(myModel.getAdsModel().getUrl()));
                    activity.startActivity(urlIntent);
                }
            });
        } else if (h instanceof VideoViewHolder) {
            final VideoViewHolder holder = (VideoViewHolder) h;
            Glide.with(myActivity).load(myModel.getVideoModel().getImg()).transition(DrawableTransitionOptions.withCrossFade()).into(holder.iv_video);
            holder.tv_title.setText(myModel.getVideoModel().getTitle());
            holder.iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // The text is the share string, a space and the user's shared link; it holds
                    // the same link whatever video was tapped.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.ShareMsgText)+" "+UserModel.getSharedLink(myActivity));
                    activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
                }
            });
            holder.tv_view_count.setText(myModel.getVideoModel().getViewCount());
            // A bookmarked video shows the theme-coloured heart and any other shows the white one.
            if (myModel.getVideoModel().isBookmarked()) {
                holder.iv_bookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_small_fav_maintheme));
            } else {
                holder.iv_bookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_small_heart_white));
            }
            holder.iv_bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The local flag flips first so the icon updates right away; the server call
                    // is sent for the same video id.
                    myModel.getVideoModel().setBookmarked(!myModel.getVideoModel().isBookmarked());
                    General.triggerBookmark(activity.getActivity(), myModel.getVideoModel().getId());
                    // Rebinds every row rather than just this one, which redraws the changed
                    // bookmark icon.
                    notifyDataSetChanged();
                }
            });
            holder.iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is stored on DiscoverActivity's helper, which is left to dismiss
                    // it once the URL lookup ends.
                    activity.myFunction.hud = General.setupLoading(myActivity, "Retrieving");
                    // The permission result arrives later with only the request code, so the
                    // chosen video is kept in this field.
                    selectedVideoModel = myModel.getVideoModel();
                    // From Android 6.0 storage access needs a runtime grant, and its result comes
                    // back under VideoPageAdapter's request code. Older versions grant it at
                    // install, so the lookup starts directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity.requestPermissions(new String[]{
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, VideoPageAdapter.STORAGE_PERMISSION_CODE);
                    } else {
                        activity.myFunction.retrieveVideoUrl();
                    }
                }
            });
            holder.ll_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // VideoActivity receives the video id under the "id" extra.
                    Intent intent = new Intent(activity.getActivity(), VideoActivity.class);
                    intent.putExtra("id", myModel.getVideoModel().getId());
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // posttype is passed straight through as the view type, so it must be Ads_type or
        // Video_type.
        return arrayOfData.get(position).getPosttype();
    }

    @Override
    public int getItemCount() {
        return arrayOfData.size();
    }

    /**
     * Holds the views of one video row, looked up once when the row is created and reused on every
     * rebind.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView iv_video;
        private AppCompatImageView iv_share;
        private AppCompatTextView tv_title;
        private AppCompatTextView tv_view_count;
        private AppCompatImageView iv_bookmark;
        private LinearLayout ll_video;
        private AppCompatImageView iv_download;

        private VideoViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_view_count = itemView.findViewById(R.id.tv_view_count);
            iv_video = itemView.findViewById(R.id.iv_video);
            iv_share = itemView.findViewById(R.id.iv_share);
            iv_bookmark = itemView.findViewById(R.id.iv_bookmark);
            iv_download = itemView.findViewById(R.id.iv_download);
            ll_video = itemView.findViewById(R.id.ll_video);
        }
    }

    /**
     * Holds the single image view of an advert row.
     */
    class AdsViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView iv_ads;

        private AdsViewHolder(View itemView) {
            super(itemView);
            iv_ads = itemView.findViewById(R.id.iv_ads);
        }
    }

}
