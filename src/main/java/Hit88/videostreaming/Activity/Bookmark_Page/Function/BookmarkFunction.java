/*
 * Fetches the user's bookmarks from the server and switches BookmarkActivity's loading, list and
 * problem views around the request. retrieveInfo shows the loading layout and sends a POST with
 * the language parameter and the user's token through the app-wide request queue. On a reply it
 * hides loading, logs the result, and then either gives the parsed list to the adapter and shows
 * the list, or shows the problem panel; request errors go through showError instead. Because every
 * view is reached through the activity's public fields, the activity must be configured before
 * retrieveInfo runs.
 */
package Hit88.videostreaming.Activity.Bookmark_Page.Function;

import Hit88.videostreaming.Activity.Bookmark_Page.Controller.BookmarkActivity;
import Hit88.videostreaming.Activity.Bookmark_Page.Data.BookmarkData;
import Hit88.videostreaming.General.Common.ControlCenter;
import Hit88.videostreaming.General.JsonObject.MyJsonObject;
import Hit88.videostreaming.General.WebService.ApiRequest;
import Hit88.videostreaming.General.WebService.AppController;
import Hit88.videostreaming.General.WebService.GsonTokenRequest;
import Hit88.videostreaming.Model.UserModel;
import Hit88.videostreaming.Static.StaticStatus;
import Hit88.videostreaming.Static.StaticUrl;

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

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BookmarkFunction {

    private BookmarkData myData;
    private BookmarkActivity myActivity;

    public BookmarkFunction (BookmarkActivity myActivity){
        this.myData = new BookmarkData();
        this.myActivity = myActivity;
    }
    public void retrieveInfo(){
        showLoading();
        final String myUrl = StaticUrl.BookmarkUrl;
        Map<String, String> params = new HashMap<String, String>();
        // The language is the only body parameter; the token is passed to the request builder as a
        // separate argument.
        params.put("language", UserModel.getLanguage(myActivity));

        GsonTokenRequest<MyJsonObject> gsonTokenRequest = ApiRequest.gsonTokenRequest(new Response.Listener<MyJsonObject>() {
            @Override
            public void onResponse(MyJsonObject response) {
                // Loading is hidden first in both callbacks, so the spinner goes away whichever
                // branch runs.
                hideLoading();
                ControlCenter.showResult(myActivity.TAG, response, myUrl, params);
                // Any status other than StaticStatus.Success shows the problem panel, and the list
                // stays hidden from showLoading.
                if (response.getJsonObject().get("status").getAsString().equals(StaticStatus.Success)) {
                    myActivity.myAdapter.setData(myData.extractVideoList(response.getJsonObject(), myActivity));
                    myActivity.recyclerView.setVisibility(View.VISIBLE);
                }else{
                    myActivity.ll_problem_layout.setVisibility(View.VISIBLE);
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

        // A 30-second timeout, zero retries and a backoff multiplier of 1.0 mean a slow server
        // fails once after 30 seconds and the POST is not sent again.
        gsonTokenRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), 0, 1.0f));
        // Tagging the request with the activity's TAG groups it with the screen's other requests
        // in the shared queue.
        AppController.getInstance().addToRequestQueue(gsonTokenRequest, myActivity.TAG);
    }

    private void showError(VolleyError error) {
        myActivity.ll_problem_layout.setVisibility(View.VISIBLE);
        // Errors are split into connection failures and server or parsing failures, and each
        // branch sets tv_problem's text.
        if (error instanceof TimeoutError || error instanceof NoConnectionError || error instanceof NetworkError) {
            myActivity.tv_problem.setText("");
        } else if (error instanceof AuthFailureError || error instanceof ServerError || error instanceof ParseError) {
            myActivity.tv_problem.setText("");
        }
    }

    public void hideProblem(){
        myActivity.ll_problem_layout.setVisibility(View.GONE);
    }

    private void showLoading() {
        // The list is hidden while loading so that stale rows do not show under the spinner; only
        // a successful reply makes it visible again.
        myActivity.recyclerView.setVisibility(View.GONE);
        myActivity.ll_loading_layout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        myActivity.ll_loading_layout.setVisibility(View.GONE);
    }
}
