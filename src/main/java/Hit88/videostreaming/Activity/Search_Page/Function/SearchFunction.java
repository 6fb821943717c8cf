/*
 * Sends the search screen's network requests and applies the results to the activity's views. Both
 * requests are POSTs made through ApiRequest with a language parameter and the user token. Each
 * shows a loading overlay, hides it on any response or error, and on a success status hands parsed
 * rows to the activity's adapter. The last tag list is cached in arrayOfTag, so clearing the
 * search box can show it again without refetching. Requests are queued under the activity's TAG,
 * which lets the activity's text watcher cancel them.
 */
package Hit88.videostreaming.Activity.Search_Page.Function;

import Hit88.videostreaming.Activity.Search_Page.Controller.SearchActivity;
import Hit88.videostreaming.Activity.Search_Page.Data.SearchData;
import Hit88.videostreaming.Activity.Search_Page.Model.SearchModel;
import Hit88.videostreaming.General.Common.ControlCenter;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.General.JsonObject.MyJsonObject;
import Hit88.videostreaming.General.WebService.ApiRequest;
import Hit88.videostreaming.General.WebService.AppController;
import Hit88.videostreaming.General.WebService.GsonTokenRequest;
import Hit88.videostreaming.Model.UserModel;
import Hit88.videostreaming.R;
import Hit88.videostreaming.Static.StaticStatus;
import Hit88.videostreaming.Static.StaticUrl;

import android.net.Uri;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SearchFunction {

    /**
     * Mode values passed to setSearch_View: 1 means search results and 0 means tags. view_layout
     * starts in tag mode.
     */
    public int search_View = 1;
    public int tag_View = 0;
    private int view_layout = 0;
    private SearchData myData = new SearchData();
    private SearchActivity myActivity;
    /**
     * Stays empty until a tag response succeeds. setSearch_View treats empty as "fetch again", so
     * a failed first load is retried the next time the box is cleared.
     */
    private ArrayList<SearchModel> arrayOfTag;
    private ArrayList<SearchModel> arrayOfVideo;

    public SearchFunction(SearchActivity myActivity) {
        this.myActivity = myActivity;
        arrayOfTag = new ArrayList<>();
        arrayOfVideo = new ArrayList<>();
    }

    public void retrieveTagInfo() {
        // Tag loading uses a theme-colored spinner on a white overlay.
        showLoading(myActivity.getResources().getColor(R.color.MainTheme), myActivity.getResources().getColor(R.color.White));
        String myUrl = StaticUrl.CategoryUrl;

        Map<String, String> params = new HashMap<String, String>();
        params.put("language", UserModel.getLanguage(myActivity));

        GsonTokenRequest<MyJsonObject> tagRequest = ApiRequest.gsonTokenRequest(new Response.Listener<MyJsonObject>() {
            @Override
            public void onResponse(MyJsonObject response) {
                // The overlay is hidden before the status check, so it also disappears when the
                // status is not a success. In that case the list is left unchanged and no message
                // is shown.
                hideLoading();
                ControlCenter.showResult(myActivity.TAG, response, myUrl, params);
                if (response.getJsonObject().get("status").getAsString().equals(StaticStatus.Success)) {
                    arrayOfTag = myData.setTagData(response.getJsonObject(), myActivity);
                    myActivity.myAdapter.setData(arrayOfTag);
                    // Tag rows are shown on a white background; search results switch it to black.
                    myActivity.recyclerView.setBackgroundColor(myActivity.getResources().getColor(R.color.White));
                    myActivity.recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                ControlCenter.showFailedResult(myActivity.TAG, error.getMessage(), myUrl, params);
                showError(error);
            }
        }, params, myUrl, Request.Method.POST, UserModel.getToken(myActivity));

        //Set the timeout, no retry
        tagRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(30),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //add request to queue
        AppController.getInstance().addToRequestQueue(tagRequest, myActivity.TAG);
    }

    public void retrieveSearchList(String searchText) {
        // The old rows are hidden while the new search loads, so they do not show behind the
        // overlay.
        myActivity.recyclerView.setVisibility(View.GONE);
        showLoading(myActivity.getResources().getColor(R.color.White), myActivity.getResources().getColor(R.color.Black));
        // The search text goes in the URL and the language goes in the params. Uri.encode
        // percent-encodes the text, so "a b" is appended as "a%20b".
        String myUrl = StaticUrl.SearchUrl + Uri.encode(searchText);

        Map<String, String> params = new HashMap<String, String>();
        params.put("language", UserModel.getLanguage(myActivity));

        GsonTokenRequest<MyJsonObject> searchRequest = ApiRequest.gsonTokenRequest(new Response.Listener<MyJsonObject>() {
            @Override
            public void onResponse(MyJsonObject response) {
                hideLoading();
                ControlCenter.showResult(myActivity.TAG, response, myUrl, params);
                if (response.getJsonObject().get("status").getAsString().equals(StaticStatus.Success)) {
                    // If the box was cleared after this request was sent, the tag list shown by
                    // setSearch_View is kept instead of being replaced with results.
                    if (!myActivity.et_search.getText().toString().isEmpty()) {
                        arrayOfVideo = myData.setVideoData(response.getJsonObject(), myActivity);
                        myActivity.myAdapter.setData(arrayOfVideo);
                        myActivity.recyclerView.setBackgroundColor(myActivity.getResources().getColor(R.color.Black));
                        myActivity.recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                ControlCenter.showFailedResult(myActivity.TAG, error.getMessage(), myUrl, params);
                showError(error);
            }
        }, params, myUrl, Request.Method.POST, UserModel.getToken(myActivity));

        //Set the timeout, no retry
        searchRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(30),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //add request to queue
        AppController.getInstance().addToRequestQueue(searchRequest, myActivity.TAG);
    }

    /**
     * Connection, timeout and network errors show the Error_Internet toast; auth, server and parse
     * errors show Error_Server. Any other VolleyError type shows no message.
     */
    private void showError(VolleyError error) {
        if (error instanceof TimeoutError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Internet));
        } else if (error instanceof NoConnectionError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Internet));
        } else if (error instanceof NetworkError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Internet));
        } else if (error instanceof AuthFailureError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Server));
        } else if (error instanceof ServerError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Server));
        } else if (error instanceof ParseError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Server));
        }
    }

    /**
     * Sets the spinner color and the overlay background before making the overlay visible; both
     * calls always pass two color values.
     */
    private void showLoading(int loadingColor, int layoutColor) {
        myActivity.spinKitView.setColor(loadingColor);
        myActivity.ll_loading_layout.setBackgroundColor(layoutColor);
        myActivity.ll_loading_layout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        myActivity.ll_loading_layout.setVisibility(View.GONE);
    }

    /**
     * Tag mode shows the cached tags or fetches them. Search mode only resets the background,
     * because the list itself changes when the search response arrives.
     */
    public void setSearch_View(int view) {
        view_layout = view;
        if (view_layout != search_View) {
            if (arrayOfTag.isEmpty()) {
                retrieveTagInfo();
            } else {
                myActivity.myAdapter.setData(arrayOfTag);
                myActivity.recyclerView.setBackgroundColor(myActivity.getResources().getColor(R.color.White));
                // Needed because a search may have set the list to GONE before the box was
                // cleared.
                myActivity.recyclerView.setVisibility(View.VISIBLE);
                // A search cancelled by a keystroke never calls its listeners, so its overlay
                // would otherwise stay visible here.
                hideLoading();
            }
        } else {
            myActivity.recyclerView.setBackgroundColor(myActivity.getResources().getColor(R.color.White));
        }

    }
}
