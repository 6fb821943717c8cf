/*
 * Turns the history endpoint's JSON into HistoryModel rows. extractVideoList walks the "data"
 * array, marks each entry as Video_TYPE and passes it to extractVideo. extractVideo copies the
 * category names, title, url, image, id and view count into a VideoModel.
 */
package Hit88.videostreaming.Activity.History_Page.Data;

import Hit88.videostreaming.Activity.History_Page.Model.HistoryModel;
import Hit88.videostreaming.Model.VideoModel;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class HistoryData {
    public static final int Video_TYPE=1;
    public static final int Category_TYPE=2;

    private Activity myActivity;

    public ArrayList<HistoryModel> extractVideoList(JsonObject jsonObject, Activity activity){
        this.myActivity = activity;

        ArrayList<HistoryModel> myArray = new ArrayList<>();
        // An empty "data" array yields an empty list. If the key is absent, Gson's get returns
        // null and this line throws.
        JsonArray dataOfArray = jsonObject.get("data").getAsJsonArray();

        for (int i = 0; i < dataOfArray.size(); i++) {
            JsonObject objectOfData = dataOfArray.get(i).getAsJsonObject();
            HistoryModel model = new HistoryModel();
            // Every entry is marked Video_TYPE, so the adapter inflates a video card for each one.
            model.setPosttype(Video_TYPE);
            model.setVideoModel(extractVideo(objectOfData));
            myArray.add(model);
        }

        return myArray;
    }

    private VideoModel extractVideo(JsonObject jsonObject){
        VideoModel myModel = new VideoModel();

        // Category names keep their JSON order, and the adapter shows only the first two.
        JsonArray category = jsonObject.get("category").getAsJsonArray();
        ArrayList<String> categoryList = new ArrayList<>();
        for (int i = 0; i < category.size(); i++) {
            String cat_name = category.get(i).getAsJsonObject().get("category_name").getAsString();
            categoryList.add(cat_name);
        }
        myModel.setCategories(categoryList);

        myModel.setTitle(jsonObject.get("video_title").getAsString());
        myModel.setUrl(jsonObject.get("video_url").getAsString());
        myModel.setImg(jsonObject.get("video_img").getAsString());
        myModel.setId(jsonObject.get("video_id").getAsString());
        // Read as an int and stored as a String, so a value of 1500 becomes "1500"; a non-numeric
        // value makes getAsInt throw.
        myModel.setViewCount(String.valueOf(jsonObject.get("video_view").getAsInt()));

        return myModel;
    }

}
