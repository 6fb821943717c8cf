/*
 * Holds one history entry, an integer post type paired with a VideoModel, through plain accessors
 * that check nothing.
 */
package Hit88.videostreaming.Activity.History_Page.Model;

import Hit88.videostreaming.Model.VideoModel;

public class HistoryModel {
    private int posttype;
    private VideoModel videoModel;
    public void setPosttype(int type) { posttype = type; }
    public int getPosttype() { return posttype; }
    public void setVideoModel(VideoModel model) { videoModel = model; }
    public VideoModel getVideoModel() { return videoModel; }

}
