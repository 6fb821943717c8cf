/*
 * One row of the video page list: posttype selects the kind of row, such as the video or share
 * types used offline, and the video or ad model holds that row's content.
 */
package Hit88.videostreaming.Activity.Video_Page.Model;

import Hit88.videostreaming.Model.AdsModel;
import Hit88.videostreaming.Model.VideoModel;

public class VideoPageModel {

    private int posttype;
    private VideoModel videoModel;
    public AdsModel adsModel;

    public void setPosttype(int posttype){
        this.posttype = posttype;
    }

    public int getPosttype(){
        return posttype;
    }

    public void setVideoModel(VideoModel model){
        videoModel = model;
    }

    public VideoModel getVideoModel(){
        return videoModel;
    }

    public void setAdsModel(AdsModel model){
        adsModel = model;
    }

    public AdsModel getAdsModel(){
        return adsModel;
    }
}
