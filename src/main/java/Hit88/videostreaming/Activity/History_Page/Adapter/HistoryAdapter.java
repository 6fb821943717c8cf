/*
 * Shows the user's watch history in a RecyclerView, one video card per entry with thumbnail,
 * title, up to two category tags and view count. Tapping a card opens VideoActivity for that
 * video. The activity creates the adapter empty, and HistoryFunction passes it the list that
 * HistoryData parsed once the request succeeds. The row type comes from each model's posttype,
 * which HistoryData sets to Video_TYPE for every entry it builds.
 */
package Hit88.videostreaming.Activity.History_Page.Adapter;

import Hit88.videostreaming.Activity.History_Page.Controller.HistoryActivity;
import Hit88.videostreaming.Activity.History_Page.Data.HistoryData;
import Hit88.videostreaming.Activity.History_Page.Model.HistoryModel;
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

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Serves as Glide's lifecycle owner and as the context for starting VideoActivity.
     */
    private HistoryActivity activity;
    /**
     * Starts as an empty list so getItemCount returns 0 until the first setData call.
     */
    private ArrayList<HistoryModel> arrayOfData;

    public HistoryAdapter(HistoryActivity activity) {
        this.activity = activity;
        arrayOfData = new ArrayList<>();
    }

    /**
     * Keeps a reference to the caller's list rather than copying it, then rebinds every row with a
     * full dataset-changed notification.
     */
    public void setData(ArrayList<HistoryModel> arrayOfData) {
        this.arrayOfData = arrayOfData;
        super.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only Video_TYPE rows inflate a card; getItemViewType supplies this value from the
        // model's posttype.
        if(viewType==HistoryData.Video_TYPE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_video_item, parent, false);
            return new VideoViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click listener below can capture this row's model.
        final HistoryModel myModel =  arrayOfData.get(position);

        if(holder instanceof VideoViewHolder){
            VideoViewHolder videoHolder = (VideoViewHolder) holder;

            Glide.with(activity).load(myModel.getVideoModel().getImg()).transition(DrawableTransitionOptions.withCrossFade()).into(videoHolder.iv_video_image);

            videoHolder.tv_video_name.setText(myModel.getVideoModel().getTitle());
            // Rows are recycled, so both tags are hidden first. Without this, a one-category row
            // drawn into a holder that last showed two categories would keep the old second tag
            // visible.
            videoHolder.tv_tag_1.setVisibility(View.GONE);
            videoHolder.tv_tag_2.setVisibility(View.GONE);

            // Only the first two categories are shown as tags
            for (int i = 0; i < myModel.getVideoModel().getCategories().size(); i++) {
                // Indices past 1 match no case, so with three categories the loop does nothing at
                // i = 2.
                switch (i){
                    case 0:
                        videoHolder.tv_tag_1.setText(myModel.getVideoModel().getCategories().get(0));
                        videoHolder.tv_tag_1.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        videoHolder.tv_tag_2.setText(myModel.getVideoModel().getCategories().get(1));
                        videoHolder.tv_tag_2.setVisibility(View.VISIBLE);
                        break;
                }
            }

            // The view count is already a String (HistoryData builds it with String.valueOf), so
            // setText shows it as text and does not treat it as a resource id.
            videoHolder.tv_number_of_view.setText(myModel.getVideoModel().getViewCount());

            videoHolder.ll_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, VideoActivity.class);
                    // VideoActivity receives the video's id under the extra key "id".
                    intent.putExtra("id",myModel.getVideoModel().getId());
                    activity.startActivity(intent);

                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Feeds onCreateViewHolder's viewType, so a model's posttype decides which holder is built
        // for it.
        return arrayOfData.get(position).getPosttype();
    }

    @Override
    public int getItemCount() {
        return arrayOfData.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder{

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
