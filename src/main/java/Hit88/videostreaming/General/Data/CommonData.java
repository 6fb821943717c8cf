/*
 * Returns a new, empty list of video models on each call, without reading the JSON object it is
 * given.
 */
package Hit88.videostreaming.General.Data;

import Hit88.videostreaming.Model.VideoModel;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class CommonData {

    public ArrayList<VideoModel> getVideoArray(JsonObject jo){
        ArrayList<VideoModel> arrayOfVideo=new ArrayList<>();
        return arrayOfVideo;
    }
}
