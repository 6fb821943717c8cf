/*
 * Turns JSON responses into flat lists of SearchModel rows for the adapter, each marked with a row
 * type. setTagData builds title and tag rows from the "hottest" and "recommended" arrays of every
 * element in "data". setVideoData builds one video row per element, and extractVideo fills in its
 * VideoModel. Both methods read keys with Gson's get, so a missing key yields null and the chained
 * getAs call throws instead of the row being skipped.
 */
package Hit88.videostreaming.Activity.Search_Page.Data;

import Hit88.videostreaming.Activity.Search_Page.Model.SearchModel;
import Hit88.videostreaming.Model.VideoModel;
import Hit88.videostreaming.R;

import android.app.Activity;

import com.cunoraz.tagview.Tag;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class SearchData {

    //View Type
    public final static int Tag_TYPE = 0;
    public final static int Title_TYPE = 1;
    public final static int Video_TYPE = 2;

    /**
     * Example: a data element with two hottest entries and an empty recommended array gives three
     * rows: the Hottest title, one tag row holding both tags, and the Recommended title. Title
     * rows are added even when their array is empty.
     */
    public ArrayList<SearchModel> setTagData(JsonObject jsonObject, Activity activity) {
        ArrayList<SearchModel> arrayOfTag = new ArrayList<>();
        JsonArray dataArray = jsonObject.get("data").getAsJsonArray();
        for (int i = 0; i < dataArray.size(); i++) {
            SearchModel my = new SearchModel();

            JsonObject myObject = dataArray.get(i).getAsJsonObject();
            //title for hottest
            my.setPosttype(Title_TYPE);
            my.setTitle(activity.getResources().getString(R.string.SearchPage_Hottest));
            arrayOfTag.add(my);
            JsonArray hottestArray = myObject.get("hottest").getAsJsonArray();
            // An empty array adds no tag row, but its title row has already been added above.
            if (hottestArray.size() != 0) {
                SearchModel tagModel = new SearchModel();
                tagModel.setPosttype(Tag_TYPE);
                // Names and ids are appended in the same loop, so index i in the tag list matches
                // index i in the id list. A tap on a tag can therefore be mapped back to its
                // category_id.
                ArrayList<Tag> array = new ArrayList<>();
                ArrayList<String> idArray = new ArrayList<>();
                for (int tag = 0; tag < hottestArray.size(); tag++) {
                    JsonObject categoryObject = hottestArray.get(tag).getAsJsonObject();
                    // The whole hottest group becomes a single Tag_TYPE row that carries all its
                    // tags, not one row per category.
                    Tag myTag = new Tag(categoryObject.get("category_name").getAsString());
                    myTag.setDeletable(false);
                    myTag.setRadius(16);
                    myTag.setTagTextSize(15);
                    myTag.setLayoutColor(activity.getResources().getColor(R.color.MainTheme));
                    array.add(myTag);
                    idArray.add(categoryObject.get("category_id").getAsString());
                }
                tagModel.setArrayOfTags(array);
                tagModel.setArrayOfTagsId(idArray);
                arrayOfTag.add(tagModel);
            }

            //title for recommended
            SearchModel recommendedTitle = new SearchModel();
            recommendedTitle.setPosttype(Title_TYPE);
            recommendedTitle.setTitle(activity.getResources().getString(R.string.SearchPage_Recommended));
            arrayOfTag.add(recommendedTitle);
            JsonArray recommendedArray = myObject.get("recommended").getAsJsonArray();
            if (recommendedArray.size() != 0) {
                SearchModel tagModel = new SearchModel();
                tagModel.setPosttype(Tag_TYPE);
                ArrayList<Tag> array = new ArrayList<>();
                ArrayList<String> idArray = new ArrayList<>();
                for (int tag = 0; tag < recommendedArray.size(); tag++) {
                    JsonObject categoryObject = recommendedArray.get(tag).getAsJsonObject();
                    Tag myTag = new Tag(categoryObject.get("category_name").getAsString());
                    myTag.setDeletable(false);
                    myTag.setRadius(16);
                    myTag.setTagTextSize(15);
                    myTag.setLayoutColor(activity.getResources().getColor(R.color.MainTheme));
                    array.add(myTag);
                    idArray.add(categoryObject.get("category_id").getAsString());
                }
                tagModel.setArrayOfTags(array);
                tagModel.setArrayOfTagsId(idArray);
                arrayOfTag.add(tagModel);
            }

        }
        return arrayOfTag;
    }


    /**
     * Every row in the result is Video_TYPE, so tag rows and video rows never appear in the same
     * list.
     */
    public ArrayList<SearchModel> setVideoData(JsonObject jsonObject, Activity activity) {
        ArrayList<SearchModel> arrayOfVideo = new ArrayList<>();
        JsonArray dataArray = jsonObject.get("data").getAsJsonArray();
        for (int i = 0; i < dataArray.size(); i++) {
            JsonObject myObject = dataArray.get(i).getAsJsonObject();
            SearchModel my = new SearchModel();
            my.setVideoModel(extractVideo(myObject,activity));
            my.setPosttype(Video_TYPE);
            arrayOfVideo.add(my);

        }
        return arrayOfVideo;
    }

    private VideoModel extractVideo(JsonObject myObject, Activity activity) {
        VideoModel videoModel = new VideoModel();
        // Only category names are kept for a video; the category ids in the response are not read.
        JsonArray categoryArray = myObject.get("category").getAsJsonArray();
        ArrayList<String> categoryNameArray = new ArrayList<>();
        for (int tag = 0; tag < categoryArray.size(); tag++) {
            JsonObject categoryObject = categoryArray.get(tag).getAsJsonObject();
            categoryNameArray.add(categoryObject.get("category_name").getAsString());
        }
        videoModel.setCategories(categoryNameArray);
        videoModel.setTitle(myObject.get("video_title").getAsString());
        videoModel.setUrl(myObject.get("video_url").getAsString());
        videoModel.setImg(myObject.get("video_img").getAsString());
        videoModel.setId(myObject.get("video_id").getAsString());
        // The view count must be numeric for getAsInt; for example, 1200 is stored as the string
        // "1200".
        videoModel.setViewCount(String.valueOf(myObject.get("video_view").getAsInt()));
        return videoModel;
    }
}
