/*
 * Turns the bookmark API's JSON reply into BookmarkModel rows for the adapter. extractVideoList
 * walks the "data" array and, for each element, builds a model tagged Video_TYPE around a
 * VideoModel from extractVideo. extractVideo copies the category names, title, url, image, id and
 * view count.
 */
package Hit88.videostreaming.Activity.Bookmark_Page.Data;

import Hit88.videostreaming.Activity.Bookmark_Page.Model.BookmarkModel;
import Hit88.videostreaming.Model.VideoModel;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class BookmarkData {
    public static final int Video_TYPE = 1;
    public static final int Category_TYPE = 2;
    private Activity myActivity;

    public ArrayList<BookmarkModel> extractVideoList(JsonObject myJsonData, Activity myActivity){
        this.myActivity = myActivity;
        ArrayList<BookmarkModel> arrayOfData = new ArrayList<>();

        // If the "data" key is missing or is not an array, this line throws, so callers pass only
        // successful replies.
        JsonArray myArray = myJsonData.get("data").getAsJsonArray();
        for(int i=0;i<myArray.size();i++){
            JsonObject jsonObject = myArray.get(i).getAsJsonObject();
            BookmarkModel myModel = new BookmarkModel();
            // Every entry is tagged Video_TYPE, which is the only type the adapter inflates a row
            // for.
            myModel.setPosttype(Video_TYPE);
            myModel.setVideoModel(extractVideo(jsonObject));
            arrayOfData.add(myModel);
        }

        return arrayOfData;
    }

    private VideoModel extractVideo(JsonObject jsonObject) {
        VideoModel model = new VideoModel();
        // Each category element must be an object with a category_name string. Order is kept, and
        // the adapter shows only the first two.
        JsonArray jsonArray = jsonObject.get("category").getAsJsonArray();
        ArrayList<String> categories = new ArrayList<>();
        for(int i=0;i<jsonArray.size();i++){
            JsonObject jsonObject1 = jsonArray.get(i).getAsJsonObject();
            categories.add(jsonObject1.get("category_name").getAsString());
        }
        model.setCategories(categories);
        model.setTitle(jsonObject.get("video_title").getAsString());
        model.setUrl(jsonObject.get("video_url").getAsString());
        model.setImg(jsonObject.get("video_img").getAsString());
        model.setId(jsonObject.get("video_id").getAsString());
        // The count is read as an int and stored as text, so 1500 becomes "1500", which the
        // adapter passes straight to setText.
        model.setViewCount(String.valueOf(jsonObject.get("video_view").getAsInt()));
        return model;
    }
}
