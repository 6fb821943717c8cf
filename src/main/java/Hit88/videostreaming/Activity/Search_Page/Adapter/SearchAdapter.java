/*
 * Renders a mixed search-result list in a RecyclerView, where each SearchModel's posttype picks
 * one of three row layouts: a section title, a video card, or a group of tappable tags.
 * getItemViewType hands the posttype to onCreateViewHolder, which inflates the matching layout,
 * and onBindViewHolder fills the holder after checking its class. Tapping a video opens the video
 * screen with its id, and tapping a tag opens the video list with that tag's id and name. setData
 * swaps in a whole new list and redraws every row.
 */
package Hit88.videostreaming.Activity.Search_Page.Adapter;

import Hit88.videostreaming.Activity.Search_Page.Data.SearchData;
import Hit88.videostreaming.Activity.Search_Page.Model.SearchModel;
import Hit88.videostreaming.Activity.VideoList_Page.Controller.VideoListActivity;
import Hit88.videostreaming.Activity.Video_Page.Controller.VideoActivity;
import Hit88.videostreaming.R;

import android.app.Activity;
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
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Serves as Glide's load context and as the launcher for the detail screens started from click
     * listeners.
     */
    private Activity activity;
    /**
     * Starts empty so getItemCount returns 0 before the first setData call.
     */
    private ArrayList<SearchModel> arrayOfData;

    public SearchAdapter(Activity activity) {
        this.activity = activity;
        arrayOfData = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference, and notifyDataSetChanged rebinds all rows because the new
     * list may share nothing with the old one.
     */
    public void setData(ArrayList<SearchModel> arrayOfData) {
        this.arrayOfData = arrayOfData;
        super.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the posttype returned by getItemViewType, matched against SearchData's
        // constants.
        if (viewType == SearchData.Tag_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_taggroup, parent, false);
            return new TagViewHolder(view);
        } else if (viewType == SearchData.Title_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_title, parent, false);
            return new TitleViewHolder(view);
        } else if (viewType == SearchData.Video_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_video_item, parent, false);
            return new VideoViewHolder(view);
        }
        // Any other posttype gets no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listeners below capture this row's model rather than a later one.
        final SearchModel myModel = arrayOfData.get(position);
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.tv_title.setText(myModel.getTitle());
        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // Glide ties the load to the activity and cross-fades the thumbnail in.
            Glide.with(activity)
                    .load(myModel.getVideoModel().getImg())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(videoViewHolder.iv_video_image);

            videoViewHolder.tv_video_name.setText(myModel.getVideoModel().getTitle());

            // Both tags are hidden first so a recycled holder never shows tags left from a
            // previous video.
            videoViewHolder.tv_tag_1.setVisibility(View.GONE);
            videoViewHolder.tv_tag_2.setVisibility(View.GONE);
            // Only the first two categories are shown; with three categories the switch fills tag
            // 1 and tag 2 and skips the third, and with one category tag 2 stays hidden.
            for (int e = 0; e < myModel.getVideoModel().getCategories().size(); e++) {
                switch (e) {
                    case 0: {
                        videoViewHolder.tv_tag_1.setText(myModel.getVideoModel().getCategories().get(0));
                        videoViewHolder.tv_tag_1.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 1: {
                        videoViewHolder.tv_tag_2.setText(myModel.getVideoModel().getCategories().get(1));
                        videoViewHolder.tv_tag_2.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
            videoViewHolder.tv_number_of_view.setText(myModel.getVideoModel().getViewCount());

            // The listener is replaced on every bind, so a click always sends the current row's
            // video id.
            videoViewHolder.ll_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, VideoActivity.class);
                    intent.putExtra("id", myModel.getVideoModel().getId());
                    activity.startActivity(intent);
                }
            });
        } else if (holder instanceof TagViewHolder) {
            TagViewHolder tagViewHolder = (TagViewHolder) holder;
            // A reused or rebound holder drops its earlier tags before this row's are added.
            tagViewHolder.tag_group.removeAll();
            tagViewHolder.tag_group.addTags(myModel.getArrayOfTags());
            // The clicked tag's position indexes both getArrayOfTagsId and getArrayOfTags, so the
            // two lists must share one order and length.
            tagViewHolder.tag_group.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(Tag tag, int position) {
                    Intent intent = new Intent(activity, VideoListActivity.class);
                    intent.putExtra("id", myModel.getArrayOfTagsId().get(position));
                    intent.putExtra("name", myModel.getArrayOfTags().get(position).getText());
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the model's posttype unchanged; onCreateViewHolder builds the row from it.
        return arrayOfData.get(position).getPosttype();
    }

    @Override
    public int getItemCount() {
        return arrayOfData.size();
    }

    /**
     * Holds the single text view of a section-title row.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_title;

        private TitleViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Caches the video card's views once per holder so each bind reuses them without further
     * lookups.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView iv_video_image;
        AppCompatTextView tv_video_name;
        AppCompatTextView tv_tag_1;
        AppCompatTextView tv_tag_2;
        AppCompatTextView tv_number_of_view;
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
     * Wraps the TagView that shows a row's tags and reports which one was tapped.
     */
    class TagViewHolder extends RecyclerView.ViewHolder {
        TagView tag_group;

        private TagViewHolder(View itemView) {
            super(itemView);
            tag_group = itemView.findViewById(R.id.tag_group);
        }
    }
}
