/*
 * Holds one video-list row: a posttype that the list code tags as Video_TYPE and the VideoModel it
 * displays.
 */
package Hit88.videostreaming.Activity.VideoList_Page.Model;

import Hit88.videostreaming.Model.VideoModel;

public class VideoListModel {

    private int posttype;

    private VideoModel videoModel;

    public void setPosttype(int posttype) {
        this.posttype = posttype;
    }

    public int getPosttype() {
        return posttype;
    }

    public void setVideoModel(VideoModel videoModel) {
        this.videoModel = videoModel;
    }

    public VideoModel getVideoModel() {
        return videoModel;
    }
}
