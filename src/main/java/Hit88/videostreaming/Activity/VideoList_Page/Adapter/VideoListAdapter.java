/*
 * Fills a RecyclerView with video rows from a list of VideoListModel. Each row shows a thumbnail
 * loaded with Glide, a title, up to two category tags and a view count. The list starts empty and
 * is replaced as a whole through setData, which redraws every row. getItemViewType returns each
 * model's posttype, and onCreateViewHolder inflates a row only for VideoListData.Video_TYPE.
 * Tapping a row opens VideoActivity with that video's id as the "id" extra.
 */
package Hit88.videostreaming.Activity.VideoList_Page.Adapter;

import Hit88.videostreaming.Activity.VideoList_Page.Controller.VideoListActivity;
import Hit88.videostreaming.Activity.VideoList_Page.Data.VideoListData;
import Hit88.videostreaming.Activity.VideoList_Page.Model.VideoListModel;
import Hit88.videostreaming.Activity.Video_Page.Controller.VideoActivity;
import Hit88.videostreaming.R;

import android.content.Intent;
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

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //Activity
    private VideoListActivity activity;

    //Adapter
    private ArrayList<VideoListModel> arrayOfData;

    /**
     * Starts with an empty list, so getItemCount is 0 until setData is called.
     */
    public VideoListAdapter(VideoListActivity activity) {
        this.activity = activity;
        arrayOfData = new ArrayList<VideoListModel> ();
    }

    /**
     * Keeps the caller's list itself, then tells the RecyclerView that every row may have changed.
     */
    public void setData(ArrayList<VideoListModel> arrayOfData) {
        this.arrayOfData = arrayOfData;
        super.notifyDataSetChanged ();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Only Video_TYPE has a layout here.
        if (viewType == VideoListData.Video_TYPE) {
            view = LayoutInflater.from (viewGroup.getContext ()).inflate (R.layout.recyclerview_item_video_item, viewGroup, false);
            return new VideoViewHolder (view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final VideoListModel myModel = arrayOfData.get (i);

        // Only rows built as VideoViewHolder get content; any other holder is left as it is.
        if (viewHolder instanceof VideoViewHolder) {
            VideoViewHolder holder = (VideoViewHolder) viewHolder;

            Glide.with (activity)
                    .load (myModel.getVideoModel ().getImg ())
                    .transition (DrawableTransitionOptions.withCrossFade ())
                    .into (holder.iv_video_image);

            holder.tv_video_name.setText (myModel.getVideoModel ().getTitle ());
            // Both tags are hidden first because a recycled holder may still show the tags of the
            // row it held before.
            holder.tv_tag_1.setVisibility (View.GONE);
            holder.tv_tag_2.setVisibility (View.GONE);


            // Only the first two categories are shown. With three categories both tags are shown
            // and the third is ignored. With one category tag 2 stays hidden, and with none both
            // stay hidden.
            for (int m = 0; m < myModel.getVideoModel ().getCategories ().size (); m++) {
                if (m == 0) {
                    holder.tv_tag_1.setText (myModel.getVideoModel ().getCategories ().get (0));
                    holder.tv_tag_1.setVisibility (View.VISIBLE);

                } else if (m == 1) {
                    holder.tv_tag_2.setText (myModel.getVideoModel ().getCategories ().get (1));
                    holder.tv_tag_2.setVisibility (View.VISIBLE);
                }
            }

            holder.tv_number_of_view.setText (myModel.getVideoModel ().getViewCount ());

            // The listener is set again on each bind, so a recycled row opens the video now bound
            // to it, not the one it showed before.
            holder.ll_video.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent (activity, VideoActivity.class);
                    intent.putExtra ("id", myModel.getVideoModel ().getId ());
                    activity.startActivity (intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the model's posttype, which onCreateViewHolder compares with
        // VideoListData.Video_TYPE.
        final VideoListModel myModel = arrayOfData.get (position);
        return myModel.getPosttype ();
    }

    @Override
    public int getItemCount() {
        return arrayOfData.size ();
    }

    /**
     * Looks up the six row views once, when the row is inflated, so binding does not search the
     * layout again.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView iv_video_image;
        LinearLayout ll_video;
        AppCompatTextView tv_video_name;
        AppCompatTextView tv_number_of_view;
        AppCompatTextView tv_tag_1;
        AppCompatTextView tv_tag_2;

        private VideoViewHolder(View itemView) {
            super (itemView);

            iv_video_image = itemView.findViewById (R.id.iv_video_image);
            tv_video_name = itemView.findViewById (R.id.tv_video_name);
            tv_number_of_view = itemView.findViewById (R.id.tv_number_of_view);
            tv_tag_1 = itemView.findViewById (R.id.tv_tag_1);
            tv_tag_2 = itemView.findViewById (R.id.tv_tag_2);
            ll_video = itemView.findViewById (R.id.ll_video);
        }

    }
}
