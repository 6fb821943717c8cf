/*
 * Holds one search entry: a post type, a list of tags with a matching list of tag ids, a video and
 * a title. It has no logic; each setter stores the given reference as is, and each getter returns
 * it, or null if it was never set.
 */
package Hit88.videostreaming.Activity.Search_Page.Model;

import Hit88.videostreaming.Model.VideoModel;

import com.cunoraz.tagview.Tag;

import java.util.ArrayList;

public class SearchModel {
    private int posttype;
    private ArrayList<Tag> ArrayOfTags;
    /**
     * Meant to run in parallel with ArrayOfTags. Nothing here keeps the two lists the same length
     * or order.
     */
    private ArrayList<String> ArrayOfTagsId;
    private VideoModel videoModel;
    private String title;

    public void setPosttype(int posttype){this.posttype = posttype;}
    public int getPosttype(){return posttype;}
    public void setArrayOfTags(ArrayList<Tag> ArrayOfTags){this.ArrayOfTags = ArrayOfTags;}
    public ArrayList<Tag> getArrayOfTags(){return ArrayOfTags;}
    public void setArrayOfTagsId(ArrayList<String> ArrayOfTagsId){this.ArrayOfTagsId = ArrayOfTagsId;}
    public ArrayList<String> getArrayOfTagsId(){return ArrayOfTagsId;}
    public void setVideoModel(VideoModel videoModel){this.videoModel = videoModel;}
    public VideoModel getVideoModel(){return  videoModel;}
    public void setTitle(String title){this.title = title;}
    public String getTitle(){return title;}
}
