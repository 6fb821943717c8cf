/*
 * Turns a page response into the ordered rows of the video page and records the main video's
 * details in public fields. getArrayOfData walks the "data" array and branches on each item's
 * post_type. An ad item adds an ad row followed by a share row, a video item adds one video row
 * and fills the my* fields, and a suggestion item appends one row per entry in its list. Items
 * with any other post_type are skipped. The activity passed in is kept so that suggestion URLs can
 * be prefixed with the user's base URL.
 */
package Hit88.videostreaming.Activity.Video_Page.Data;

import Hit88.videostreaming.Activity.Video_Page.Model.VideoPageModel;
import Hit88.videostreaming.Model.AdsModel;
import Hit88.videostreaming.Model.UserModel;
import Hit88.videostreaming.Model.VideoModel;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class VideoPageData{

    /**
     * Set on each getArrayOfData call before any item is parsed, because extractSuggestVideo needs
     * it to look up the base URL.
     */
    private Activity activity;

    /**
     * Filled by extractVideo. If the response holds several video items the last one wins, and if
     * it holds none these defaults stay.
     */
    public String myVideoUrl = "";
    public String myVideoImg = "";
    public String myVideoName = "";
    public String myVideoAdsImg = "";
    public String myVideoAdsUrl = "";
    public String myVideoAdsId = "";
    public String myVideoDescription = "";
    public String myVideoViewCount = "0";
    public String myVideoDate = "";
    public String myVideoId = "";

    /**
     * True only when the video item's isLike equals 1.
     */
    public Boolean isVideoBookmarked = false;

    /**
     * post_type codes from the response. Share_TYPE is not handled as an incoming type; it only
     * marks the row added after each ad.
     */
    public static final int Share_TYPE = 30;
    public static final int Video_TYPE = 7;
    public static final int Ads_TYPE = 2;
    public static final int SuggestionVideo_TYPE = 4;

    public ArrayList<VideoPageModel> getArrayOfData(JsonObject jsonObject,Activity realActivity){

        ArrayList<VideoPageModel> retList = new ArrayList<>();
        this.activity = realActivity;
        // A missing "data" key or a non-array value makes this line throw.
        JsonArray jsonArrayData = jsonObject.get("data").getAsJsonArray();

        for (int i = 0;i < jsonArrayData.size();i++){

            JsonObject InsideObject = jsonArrayData.get(i).getAsJsonObject();
            VideoPageModel eachRow = new VideoPageModel();
            // Example: items of type 2, 7 and 4 (the last with 3 entries) give six rows in this
            // order: ad, share, video, then three suggestions.
            int post_type = InsideObject.get("post_type").getAsInt();

            switch (post_type){

                case Ads_TYPE:
                    eachRow.setPosttype(Ads_TYPE);
                    AdsModel adsModel = extractAds(InsideObject);
                    eachRow.setAdsModel(adsModel);
                    retList.add(eachRow);

                    VideoPageModel shareModel = new VideoPageModel();
                    shareModel.setPosttype(Share_TYPE);
                    retList.add(shareModel);
                    break;

                case Video_TYPE:
                    eachRow.setPosttype(Video_TYPE);
                    VideoModel videoModel = extractVideo(InsideObject);
                    eachRow.setVideoModel(videoModel);
                    retList.add(eachRow);
                    break;

                case SuggestionVideo_TYPE:
                    // The same list is passed in and returned, so suggestions are appended in
                    // place after the earlier rows.
                    retList = extractSuggestVideo(InsideObject,retList);
                    break;
            }

        }

        return retList;
    }

    private AdsModel extractAds(JsonObject jsonObject){
        AdsModel ret = new AdsModel();
        // Here the ad fields sit in a nested "list" object, whereas the video item holds its ad
        // values at top level.
        JsonObject model = jsonObject.get("list").getAsJsonObject();

        ret.setImg(model.get("ads_img").getAsString());
        ret.setId(model.get("ads_id").getAsString());
        ret.setUrl(model.get("ads_url").getAsString());
        return ret;

    }
    private ArrayList<VideoPageModel> extractSuggestVideo(JsonObject jsonObject,ArrayList<VideoPageModel> retList){
        JsonArray list = jsonObject.get("list").getAsJsonArray();
        for (int i = 0;i < list.size();i++){
            VideoPageModel eachRow = new VideoPageModel();
            JsonObject model = list.get(i).getAsJsonObject();
            eachRow.setPosttype(SuggestionVideo_TYPE);
            VideoModel videoModel = new VideoModel();

            // Only category_name of each category is kept, in response order; an empty array gives
            // an empty list.
            JsonArray categoryArr = model.get("category").getAsJsonArray();
            ArrayList<String> categoryArray = new ArrayList<>();
            for (int j = 0;j < categoryArr.size();j++){
                categoryArray.add(categoryArr.get(j).getAsJsonObject().get("category_name").getAsString());
            }
            videoModel.setCategories(categoryArray);
            videoModel.setTitle(model.get("video_title").getAsString());
            // Suggestion URLs are made absolute with the base URL, while extractVideo keeps the
            // main video's url exactly as sent.
            videoModel.setUrl(UserModel.getBaseUrl(activity) + model.get("video_url").getAsString());
            videoModel.setImg(model.get("video_img").getAsString());
            videoModel.setId(model.get("video_id").getAsString());
            // video_view must be numeric or getAsInt throws. The count is stored as its decimal
            // string, so 1200 becomes "1200".
            videoModel.setViewCount(String.valueOf(model.get("video_view").getAsInt()));
            eachRow.setVideoModel(videoModel);

            retList.add(eachRow);
        }

        return retList;
    }
    private VideoModel extractVideo(JsonObject jsonObject){

        this.myVideoImg = jsonObject.get("video_img").getAsString();
        this.myVideoUrl = jsonObject.get("video_url").getAsString();
        // myVideoId goes through getAsInt, so a non-integer id throws here, while the model's id
        // below is taken with getAsString.
        this.myVideoId = String.valueOf(jsonObject.get("video_id").getAsInt());
        this.myVideoAdsImg = jsonObject.get("ads_img").getAsString();
        this.myVideoAdsUrl = jsonObject.get("ads_url").getAsString();
        this.myVideoAdsId = jsonObject.get("ads_id").getAsString();
        this.myVideoName = jsonObject.get("video_title").getAsString();
        this.myVideoDescription = jsonObject.get("video_description").getAsString();
        this.myVideoViewCount = String.valueOf(jsonObject.get("video_view").getAsInt());
        this.myVideoDate = jsonObject.get("video_created_at").getAsString();
        int isLike = jsonObject.get("isLike").getAsInt();
        this.isVideoBookmarked = isLike == 1;

        // The model repeats the title, url, image, id and count already copied into the fields
        // above. The ad values and isLike are kept only in the fields.
        VideoModel videoModel = new VideoModel();

        JsonArray categoryArr = jsonObject.get("category").getAsJsonArray();
        ArrayList<String> categoryArray = new ArrayList<>();
        for (int j = 0;j < categoryArr.size();j++){
            categoryArray.add(categoryArr.get(j).getAsJsonObject().get("category_name").getAsString());
        }
        videoModel.setCategories(categoryArray);
        videoModel.setTitle(jsonObject.get("video_title").getAsString());
        videoModel.setUrl(jsonObject.get("video_url").getAsString());
        videoModel.setImg(jsonObject.get("video_img").getAsString());
        videoModel.setId(jsonObject.get("video_id").getAsString());
        videoModel.setViewCount(String.valueOf(jsonObject.get("video_view").getAsInt()));

        return videoModel;
    }
}
