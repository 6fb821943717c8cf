/*
 * Feeds a RecyclerView with bookmarked videos for BookmarkActivity. setData swaps in a new list
 * and redraws every row, getItemViewType reads each model's post type, and onCreateViewHolder
 * inflates a video row only for BookmarkData.Video_TYPE. onBindViewHolder fills that row with a
 * Glide-loaded image, the title, up to two category tags and the view count, and makes a tap open
 * VideoActivity with the video's id. The activity reference is used both as Glide's context and to
 * start the next screen.
 */
package Hit88.videostreaming.Activity.Bookmark_Page.Adapter;

import Hit88.videostreaming.Activity.Bookmark_Page.Controller.BookmarkActivity;
import Hit88.videostreaming.Activity.Bookmark_Page.Data.BookmarkData;
import Hit88.videostreaming.Activity.Bookmark_Page.Model.BookmarkModel;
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

public class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BookmarkActivity activity;
    /**
     * Starts empty, so getItemCount returns 0 until the first setData call.
     */
    private ArrayList<BookmarkModel> arrayOfData;

    public BookmarkAdapter (BookmarkActivity activity){
        this.activity = activity;
        arrayOfData = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference and redraws every row with no per-item diffing, so any
     * earlier scroll-level item animations are skipped.
     */
    public void setData(ArrayList<BookmarkModel> arrayOfData) {
        this.arrayOfData = arrayOfData;
        super.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        // The type comes from getItemViewType, that is, from each model's posttype, and only the
        // video type gets a layout here.
        if(viewType==BookmarkData.Video_TYPE){
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.recyclerview_item_video_item, viewGroup, false);
            return new VideoViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final BookmarkModel myModel = arrayOfData.get(i);
        // Only VideoViewHolder rows are filled in; other holder kinds are left as they are.
        if(viewHolder instanceof VideoViewHolder){
            VideoViewHolder holder = (VideoViewHolder)viewHolder;
            Glide.with(activity)
                    .load(myModel.getVideoModel().getImg())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.iv_video_image);

            holder.tv_video_name.setText(myModel.getVideoModel().getTitle());
            // Both tags are hidden first because holders are recycled; without this, a row with
            // fewer categories would keep tags from the video it showed before.
            holder.tv_tag_1.setVisibility(View.GONE);
            holder.tv_tag_2.setVisibility(View.GONE);
            // Only indexes 0 and 1 are used. For example, categories [A, B, C] put A in tag 1 and
            // B in tag 2 and skip C, while an empty list leaves both tags hidden.
            for(int i1=0;i1<myModel.getVideoModel().getCategories().size(); i1++){
                switch (i1){
                    case 0:
                        holder.tv_tag_1.setText(myModel.getVideoModel().getCategories().get(i1));
                        holder.tv_tag_1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        holder.tv_tag_2.setText(myModel.getVideoModel().getCategories().get(i1));
                        holder.tv_tag_2.setVisibility(View.VISIBLE);
                        break;
                }
            }

            // getViewCount is already a String, built by BookmarkData with String.valueOf, so
            // setText shows it as text rather than treating it as a resource id.
            holder.tv_number_of_view.setText(myModel.getVideoModel().getViewCount());
            // The listener captures the final myModel, so a tap opens the video bound at that
            // moment, and each rebind replaces the previous listener.
            holder.ll_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent startVideoActivity = new Intent(activity, VideoActivity.class);
                    // The id is sent as a String extra under the key "id", and the receiving
                    // screen must read the same key.
                    startVideoActivity.putExtra("id",myModel.getVideoModel().getId());
                    activity.startActivity(startVideoActivity);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return arrayOfData.get(position).getPosttype();
    }

    @Override
    public int getItemCount() {
        return arrayOfData.size();
    }

    /**
     * Looks up each row's child views once per inflated row, so binding does not call findViewById
     * again.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView iv_video_image;
        AppCompatTextView tv_video_name,tv_tag_1,tv_tag_2,tv_number_of_view;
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
}
