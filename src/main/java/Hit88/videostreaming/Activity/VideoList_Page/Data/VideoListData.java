/*
 * Turns a video-search JSON reply into the rows shown on the video list screen. extractVideoList
 * walks the reply's "data" array. It hands each element to extractVideo and wraps the resulting
 * VideoModel in a VideoListModel tagged Video_TYPE, the only type this code assigns. extractVideo
 * copies the category names plus the title, url, image, id and view count into a VideoModel.
 */
package Hit88.videostreaming.Activity.VideoList_Page.Data;

import Hit88.videostreaming.Activity.VideoList_Page.Model.VideoListModel;
import Hit88.videostreaming.Model.VideoModel;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class VideoListData {

    public static final int Video_TYPE = 1, Category_TYPE = 2;

    private Activity myActivity;

    public ArrayList<VideoListModel> extractVideoList(JsonObject jsonObject, Activity activity) {

        myActivity = activity;
        ArrayList<VideoListModel> arrayOfModel = new ArrayList<VideoListModel>();

        // If the reply has no "data" member, Gson's get returns null and this line throws a
        // NullPointerException, so the caller gets no list at all. An empty array yields an empty
        // list.
        JsonArray jsonArrayOfModel = jsonObject.get("data").getAsJsonArray();
        for (int i = 0; i < jsonArrayOfModel.size(); i++) {

            JsonObject jsonModel = jsonArrayOfModel.get(i).getAsJsonObject();

            VideoListModel model = new VideoListModel();
            // Each row gets Video_TYPE, so the list adapter receives no other row type from this
            // parser.
            model.setPosttype(Video_TYPE);
            model.setVideoModel(extractVideo(jsonModel));

            arrayOfModel.add(model);
        }

        return arrayOfModel;
    }

    private VideoModel extractVideo(JsonObject jsonVideoModel) {
        VideoModel videoModel = new VideoModel();

        JsonArray jsonArrayOfCategory = jsonVideoModel.get("category").getAsJsonArray();
        ArrayList<String> arrayOfCategory = new ArrayList<String>();
        // Category order follows the JSON array, and duplicates are kept as they come.
        for (int i = 0; i < jsonArrayOfCategory.size(); i++) {
            JsonObject jsonModel = jsonArrayOfCategory.get(i).getAsJsonObject();
            arrayOfCategory.add(jsonModel.get("category_name").getAsString());
        }
        videoModel.setCategories(arrayOfCategory);
        videoModel.setTitle(jsonVideoModel.get("video_title").getAsString());
        videoModel.setUrl(jsonVideoModel.get("video_url").getAsString());
        videoModel.setImg(jsonVideoModel.get("video_img").getAsString());
        videoModel.setId(jsonVideoModel.get("video_id").getAsString());
        // The count is read as a JSON int and turned into text, e.g. 1200 becomes "1200". A
        // non-numeric value makes getAsInt throw.
        videoModel.setViewCount(String.valueOf(jsonVideoModel.get("video_view").getAsInt()));

        return videoModel;
    }
}
