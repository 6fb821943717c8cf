/*
 * Loads the video list for a search term and switches the list screen between its loading, result
 * and problem views. retrieveInfo shows the loading view and queues a token-carrying POST that
 * sends the user's language. On a reply it hides loading, logs the call, then either hands the
 * parsed rows to the activity's adapter and shows the RecyclerView, or shows the problem layout.
 * On a Volley error it hides loading, logs the message and fills the problem view through
 * showError. All views are fields of the VideoListActivity given to the constructor.
 */
package Hit88.videostreaming.Activity.VideoList_Page.Function;

import Hit88.videostreaming.Activity.VideoList_Page.Controller.VideoListActivity;
import Hit88.videostreaming.Activity.VideoList_Page.Data.VideoListData;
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

public class VideoListFunction {

    /**
     * One parser is reused for every response. Its only field is reset on each call.
     */
    private VideoListData myData = new VideoListData();

    private VideoListActivity myActivity;

    public VideoListFunction(VideoListActivity activity) {
        myActivity = activity;
    }

    public void retrieveInfo(String searchText) {

        showLoading();

        // The search text is appended to the end of the base URL exactly as passed in.
        final String myUrl = StaticUrl.SearchCategoryVideoUrl + searchText;
        final Map<String, String> params = new HashMap<String, String>();
        params.put("language", UserModel.getLanguage(myActivity));
        final GsonTokenRequest<MyJsonObject> gsonObjectRequest = ApiRequest.gsonTokenRequest(new Response.Listener<MyJsonObject>() {
            @Override
            public void onResponse(MyJsonObject response) {

                // Loading is hidden first on both the success and error paths, so the spinner
                // never stays up after any reply.
                hideLoading();
                ControlCenter.showResult(myActivity.TAG, response, myUrl, params);

                // Only a status equal to StaticStatus.Success fills the list. A missing "status"
                // member throws here, after loading has already been hidden.
                String status = response.getJsonObject().get("status").getAsString();
                if (status.equals(StaticStatus.Success)) {
                    // The adapter receives the new list and the RecyclerView, hidden by
                    // showLoading, is made visible again. This happens only on this path.
                    myActivity.myAdapter.setData(myData.extractVideoList(response.getJsonObject(), myActivity));
                    myActivity.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // On a non-success status the RecyclerView stays hidden and only the problem
                    // layout appears. tv_problem is not changed here.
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
        // The request waits 30 seconds. With 0 retries it is sent once, so the backoff multiplier
        // of 1 never comes into play.
        gsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), 0, 1));
        // Tagging the request with the activity's TAG lets requests queued for this screen be
        // cancelled together by that tag.
        AppController.getInstance().addToRequestQueue(gsonObjectRequest, myActivity.TAG);
    }

    private void showError(VolleyError error) {
        myActivity.ll_problem_layout.setVisibility(View.VISIBLE);
        // Each handled error class sets tv_problem's text. An error of any other class leaves
        // whatever text tv_problem already had.
        if (error instanceof TimeoutError || error instanceof NoConnectionError || error instanceof NetworkError) {
            myActivity.tv_problem.setText("");
        } else if (error instanceof AuthFailureError) {
            myActivity.tv_problem.setText("");
        } else if (error instanceof ServerError) {
            myActivity.tv_problem.setText("");
        } else if (error instanceof ParseError) {
            myActivity.tv_problem.setText("");
        }
    }

    /**
     * retrieveInfo never hides the problem layout itself. A problem view shown after an earlier
     * failure stays visible until this is called.
     */
    public void hideProblem() {
        myActivity.ll_problem_layout.setVisibility(View.GONE);
    }

    private void showLoading() {
        myActivity.ll_loading_layout.setVisibility(View.VISIBLE);
        // Old results are hidden while a new search loads. Only a successful reply shows the list
        // again.
        myActivity.recyclerView.setVisibility(View.GONE);
    }

    private void hideLoading() {
        myActivity.ll_loading_layout.setVisibility(View.GONE);
    }
}
