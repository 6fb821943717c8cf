/*
 * Holds one bookmark list entry, pairing an integer post type with the video it refers to; both
 * fields stay at their defaults (0 and null) until set.
 */
package Hit88.videostreaming.Activity.Bookmark_Page.Model;

import Hit88.videostreaming.Model.VideoModel;

public class BookmarkModel {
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
