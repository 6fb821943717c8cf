/*
 * Builds the profile screen's row list and loads the user's picture and advertisements from the
 * server. setLayout fills a fixed list of four row types and passes it to the fragment's adapter.
 * retrieveInfo then posts the language with the user token. On a success status it stores the
 * picture URL and up to three ad models in public fields, then tells the adapter to redraw. The
 * row models carry only a type code, so everything taken from the response lives in those public
 * fields.
 */
package Hit88.videostreaming.Activity.Profile_Page.Function;

import Hit88.videostreaming.Activity.Profile_Page.Controller.ProfileActivity;
import Hit88.videostreaming.Activity.Profile_Page.Data.ProfileData;
import Hit88.videostreaming.Activity.Profile_Page.Model.ProfilePageModel;
import Hit88.videostreaming.General.Common.ControlCenter;
import Hit88.videostreaming.General.JsonObject.MyJsonObject;
import Hit88.videostreaming.General.WebService.ApiRequest;
import Hit88.videostreaming.General.WebService.AppController;
import Hit88.videostreaming.General.WebService.GsonTokenRequest;
import Hit88.videostreaming.Model.AdsModel;
import Hit88.videostreaming.Model.UserModel;
import Hit88.videostreaming.Static.StaticStatus;
import Hit88.videostreaming.Static.StaticUrl;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ProfileFunction  {

    private ProfileActivity myActivity;

    /**
     * Holds the rows in display order; setLayout appends to it without clearing it first.
     */
    private ArrayList<ProfilePageModel> arrayOfData;

    public String myProfilePicture = "";

    public ProfileFunction (ProfileActivity activity)
    {
        this.myActivity = activity;
        arrayOfData = new ArrayList<>();
    }

    /**
     * The order of the adds is the display order: login row, Ads2 banner, selection row, Ads
     * banner. It must run after the fragment has created myAdapter.
     */
    public void setLayout()
    {
        ProfilePageModel firstModel = new ProfilePageModel();
        firstModel.setPosttype(ProfileData.Login_TYPE);
        arrayOfData.add(firstModel);

        ProfilePageModel firstAds = new ProfilePageModel();
        firstAds.setPosttype(ProfileData.Ads2_TYPE);
        arrayOfData.add(firstAds);

        ProfilePageModel model = new ProfilePageModel();
        model.setPosttype(ProfileData.Selection_TYPE);
        arrayOfData.add(model);

        ProfilePageModel secondAds = new ProfilePageModel();
        secondAds.setPosttype(ProfileData.Ads_TYPE);
        arrayOfData.add(secondAds);

        myActivity.myAdapter.setData(arrayOfData);

    }

    /**
     * These stay null until extractAds fills them; an ads array shorter than three leaves the
     * later ones unset.
     */
    public AdsModel myAds1Model,myAds2Model,myAds3Model;

    public void retrieveInfo() {

        final String myUrl = StaticUrl.ProfileUrl;

        Map<String, String> params = new HashMap<>();
        params.put("language", UserModel.getLanguage(myActivity.getActivity()));

        GsonTokenRequest<MyJsonObject> jsonObjReq = ApiRequest.gsonTokenRequest(new Response.Listener<MyJsonObject>() {

            @Override
            public void onResponse(MyJsonObject response) {
                ControlCenter.showResult(myActivity.TAG,response,myUrl,params);

                // Only a status equal to StaticStatus.Success changes any state; any other status
                // leaves the fields and the list as they were.
                if(response.getJsonObject().get("status").getAsString().equals(StaticStatus.Success)) {
                    myProfilePicture = response.getJsonObject().get("data").getAsJsonObject().get("user_img").getAsString();
                    extractAds(response.getJsonObject().get("data").getAsJsonObject());
                    // The redraw comes after the picture and the ads are both stored, so rows bind
                    // against the new values.
                    myActivity.myAdapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ControlCenter.showFailedResult(myActivity.TAG,error.getMessage(),myUrl,params);
            }
        }, params, myUrl, Request.Method.POST,UserModel.getToken(myActivity.getActivity()));

        // 30 seconds becomes 30000 ms. With zero retries and a backoff multiplier of 1.0, the
        // request is sent once and fails after that timeout.
        int socketTimeout = (int)TimeUnit.SECONDS.toMillis(30);
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq, myActivity.TAG);
    }

    /**
     * Copies the url, image and id of each entry in the ads array into a new AdsModel, and assigns
     * entries 0, 1 and 2 to myAds1Model, myAds2Model and myAds3Model. Entries from index 3 on are
     * built but not kept. For example, a two-entry array sets the first two fields and leaves
     * myAds3Model as it was.
     */
    public void extractAds(JsonObject data) {

        JsonArray ads = data.get("ads").getAsJsonArray();
        for(int i=0;i<ads.size();i++)
        {
            JsonObject ad = ads.get(i).getAsJsonObject();

            AdsModel model = new AdsModel();
            model.setUrl(ad.get("ads_url").getAsString());
            model.setImg(ad.get("ads_img").getAsString());
            model.setId(ad.get("ads_id").getAsString());

            switch(i)
            {
                case 0:
                    myAds1Model = model;
                    break;
                case 1:
                    myAds2Model = model;
                    break;
                case 2:
                    myAds3Model = model;
                    break;
            }
        }
    }
}
