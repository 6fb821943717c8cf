/*
 * Holds one discover-list entry: an int post type, an ads model and a video model, each stored and
 * returned unchanged by plain setters and getters, with no check on which of them are set.
 */
package Hit88.videostreaming.Activity.Discover_Page.Model;

import Hit88.videostreaming.Model.AdsModel;
import Hit88.videostreaming.Model.VideoModel;

public class DiscoverPageModel {

    private int posttype;
    public AdsModel adsModel;
    private VideoModel videoModel;

    public void setPosttype(int posttype) {
        this.posttype = posttype;
    }

    public int getPosttype() {
        return posttype;
    }

    public void setAdsModel(AdsModel adsModel) {
        this.adsModel = adsModel;
    }

    public AdsModel getAdsModel() {
        return adsModel;
    }

    public void setVideoModel(VideoModel videoModel) {
        this.videoModel = videoModel;
    }

    public VideoModel getVideoModel() {
        return videoModel;
    }

}
