/*
 * Turns the discover response JSON into a list of DiscoverPageModel items in server order, each
 * carrying its post type and either an AdsModel or a VideoModel. Only items with post_type 2 or 5
 * are kept, and any other type is skipped silently. Fields are read with Gson getters, so a
 * missing key or a mistyped value throws instead of giving a default.
 */
package Hit88.videostreaming.Activity.Discover_Page.Data;

import Hit88.videostreaming.Activity.Discover_Page.Model.DiscoverPageModel;
import Hit88.videostreaming.Model.AdsModel;
import Hit88.videostreaming.Model.VideoModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class DiscoverData {

    public String baseUrl = "";
    /**
     * These must equal the server's post_type numbers for ad and video items.
     */
    public static final int Ads_type = 2;
    public static final int Video_type = 5;

    /**
     * Example: data holding items with post_type 2, 3 and 5 yields two models, the ad first and
     * the video second.
     */
    public ArrayList<DiscoverPageModel> getArrayOfData(JsonObject data) {
        ArrayList<DiscoverPageModel> array = new ArrayList<>();
        JsonArray jsonArray = data.get("data").getAsJsonArray();
        for (int i = 0; i < jsonArray.size(); i++) {
            DiscoverPageModel discoverPageModel = new DiscoverPageModel();
            JsonObject object = jsonArray.get(i).getAsJsonObject();
            int postType = object.get("post_type").getAsInt();
            switch (postType) {
                case Ads_type:
                    discoverPageModel.setPosttype(Ads_type);
                    discoverPageModel.setAdsModel(extractAds(object));
                    array.add(discoverPageModel);
                    break;
                case Video_type:
                    discoverPageModel.setPosttype(Video_type);
                    discoverPageModel.setVideoModel(extractVideo(object));
                    array.add(discoverPageModel);
                    break;
            }
        }
        return array;
    }

    private AdsModel extractAds(JsonObject object) {
        AdsModel adsModel = new AdsModel();
        adsModel.setImg(object.get("img").getAsString());
        // ads_id is read as a number and stored as text, so 42 becomes "42"; a non-numeric value
        // throws.
        adsModel.setId(String.valueOf(object.get("ads_id").getAsInt()));
        adsModel.setUrl(object.get("url").getAsString());
        return adsModel;
    }

    private VideoModel extractVideo(JsonObject object) {
        VideoModel videoModel = new VideoModel();
        JsonArray categoriesArray = object.get("category").getAsJsonArray();
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < categoriesArray.size(); i++) {
            JsonObject o = categoriesArray.get(i).getAsJsonObject();
            arrayList.add(o.get("category_name").getAsString());
        }
        videoModel.setTitle(object.get("video_title").getAsString());
        videoModel.setUrl(object.get("video_url").getAsString());
        videoModel.setImg(object.get("video_img").getAsString());
        videoModel.setId(object.get("video_id").getAsString());
        videoModel.setViewCount(object.get("video_view").getAsString());
        // Only isLike equal to 1 marks the video bookmarked; 0 or any other number leaves it
        // false.
        videoModel.setBookmarked(object.get("isLike").getAsInt() == 1);

        return videoModel;
    }

}
