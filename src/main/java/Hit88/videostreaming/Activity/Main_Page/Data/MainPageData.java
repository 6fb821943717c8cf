/*
 * Turns the home feed JSON into a list of MainPageModel rows for the main page. getArrayOfData
 * walks the "data" array and reads each entry's integer post_type. It hands the entry to one
 * private extractor, which reads the entry's "list" field into ads, categories or videos. The
 * public constants are the post_type codes that the rows carry, so a list adapter can pick a
 * layout per row. The caller fills in the activity and baseUrl fields after construction; the
 * parsing methods here never read them.
 */
package Hit88.videostreaming.Activity.Main_Page.Data;

import Hit88.videostreaming.Activity.Main_Page.Model.MainPageModel;
import Hit88.videostreaming.Model.AdsModel;
import Hit88.videostreaming.Model.CategoryModel;
import Hit88.videostreaming.Model.VideoModel;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class MainPageData {
    public String baseUrl = "";
    public Activity activity;
    /**
     * These are the post_type codes matched in getArrayOfData and stored on each row. The
     * numbering skips 5, so an entry with 5 or any other unlisted code produces no row.
     */
    public final static int Banner_type = 1;
    public final static int Ads_type = 2;
    public final static int Eight_Category_type = 3;
    public final static int Four_Category_type = 4;
    public final static int Four2_Category_type = 6;

    public MainPageData() {
    }

    /**
     * Rows come out in the same order as the "data" array, one per recognized entry. For example,
     * types [1, 5, 4] give two rows: a banner row, then a video row. Gson's get returns null for a
     * missing key, so an entry lacking "post_type" or any field read below throws instead of being
     * skipped. One bad entry aborts the whole parse.
     */
    public ArrayList<MainPageModel> getArrayOfData(JsonObject jsonObject) {
        ArrayList<MainPageModel> arrayOfData = new ArrayList<>();
        JsonArray dataArray = jsonObject.get("data").getAsJsonArray();
        for (int i = 0; i < dataArray.size(); i++) {
            JsonObject subject = dataArray.get(i).getAsJsonObject();
            MainPageModel model = new MainPageModel();
            int post_type = subject.get("post_type").getAsInt();
            // Only the type-specific fields are set and the rest of the model stays null, so
            // consumers must switch on getPosttype before reading a list.
            switch (post_type) {
                case Banner_type: {
                    model.setPosttype(Banner_type);
                    ArrayList<AdsModel> bannerlist = extractBannerItem(subject);
                    model.setBannerAdsList(bannerlist);
                    arrayOfData.add(model);
                    break;
                }
                case Ads_type: {
                    model.setPosttype(Ads_type);
                    AdsModel adsModel = extractAds(subject);
                    model.setAdsModel(adsModel);
                    arrayOfData.add(model);
                    break;
                }
                case Eight_Category_type: {
                    model.setPosttype(Eight_Category_type);
                    ArrayList<CategoryModel> categorylist = extractCategories(subject);
                    model.setCategoryList(categorylist);
                    arrayOfData.add(model);
                    break;
                }
                case Four_Category_type: {
                    model.setPosttype(Four_Category_type);
                    // Only this type carries a section title and a category_id. The id is read as
                    // an int and stored as text, so 12 becomes "12".
                    String title = subject.get("name").getAsString();
                    model.setTitle(title);
                    final int category_id = subject.get("category_id").getAsInt();
                    model.setCategory_id(String.valueOf(category_id));
                    ArrayList<VideoModel> videolist = extractFourVideo(subject);
                    model.setVideolist(videolist);
                    arrayOfData.add(model);
                    break;
                }
                // Uses the same video parsing as type 4 but reads no name or category_id, so the
                // title and category id stay null on these rows.
                case Four2_Category_type: {
                    model.setPosttype(Four2_Category_type);
                    ArrayList<VideoModel> videolist = extractFourVideo(subject);
                    model.setVideolist(videolist);
                    arrayOfData.add(model);
                    break;
                }
            }
        }
        return arrayOfData;
    }

    /**
     * Each banner item starts with its sent flag false, marking that its view has not been
     * reported yet.
     */
    private ArrayList<AdsModel> extractBannerItem(JsonObject jsonObject) {
        ArrayList<AdsModel> bannerlist = new ArrayList<>();
        JsonArray list = jsonObject.get("list").getAsJsonArray();
        for (int i = 0; i < list.size(); i++) {
            AdsModel model = new AdsModel();
            JsonObject data = list.get(i).getAsJsonObject();
            model.setId(data.get("ads_id").getAsString());
            model.setImg(data.get("ads_img").getAsString());
            model.setUrl(data.get("ads_url").getAsString());
            model.setIs_already_send_ads(false);
            bannerlist.add(model);
        }
        return bannerlist;
    }

    /**
     * Here "list" must be a single object, not an array as in the other types; getAsJsonObject
     * throws if the entry holds an array instead.
     */
    private AdsModel extractAds(JsonObject jsonObject) {
        JsonObject data = jsonObject.get("list").getAsJsonObject();
        AdsModel model = new AdsModel();
        model.setImg(data.get("ads_img").getAsString());
        model.setId(data.get("ads_id").getAsString());
        model.setUrl(data.get("ads_url").getAsString());
        return model;
    }

    /**
     * Each category element must hold category_id, category_img and category_name, and the id is
     * kept as a string.
     */
    private ArrayList<CategoryModel> extractCategories(JsonObject jsonObject) {
        JsonArray list = jsonObject.get("list").getAsJsonArray();
        ArrayList<CategoryModel> arrayOfData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CategoryModel model = new CategoryModel();
            JsonObject data = list.get(i).getAsJsonObject();
            model.setId(data.get("category_id").getAsString());
            model.setImg(data.get("category_img").getAsString());
            model.setName(data.get("category_name").getAsString());
            arrayOfData.add(model);
        }
        return arrayOfData;
    }

    /**
     * No count limit is applied: every element of "list" becomes a VideoModel, and each element
     * must hold all six video_ fields read below.
     */
    private ArrayList<VideoModel> extractFourVideo(JsonObject jsonObject) {
        JsonArray list = jsonObject.get("list").getAsJsonArray();
        ArrayList<VideoModel> arrayOfData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            VideoModel model = new VideoModel();
            JsonObject data = list.get(i).getAsJsonObject();
            model.setActor(data.get("video_actor").getAsString());
            model.setImg(data.get("video_img").getAsString());
            model.setUrl(data.get("video_url").getAsString());
            model.setDescription(data.get("video_description").getAsString());
            model.setId(data.get("video_id").getAsString());
            model.setTitle(data.get("video_title").getAsString());
            arrayOfData.add(model);
        }
        return arrayOfData;
    }
}
