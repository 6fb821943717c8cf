/*
 * Fetches the viewing history and switches HistoryActivity's views around the request.
 * retrieveInfo shows the loading layout and queues a POST carrying the user's language and token.
 * On a reply it hides the loading layout, then either gives the parsed list to the adapter and
 * shows the list, or shows the problem layout. A Volley error also shows the problem layout.
 * Because it writes to the activity's public fields, the activity must have bound its views and
 * created its adapter before retrieveInfo is called.
 */
package Hit88.videostreaming.Activity.History_Page.Function;

import Hit88.videostreaming.Activity.History_Page.Controller.HistoryActivity;
import Hit88.videostreaming.Activity.History_Page.Data.HistoryData;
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

public class HistoryFunction {

    private HistoryActivity myActivity;
    private HistoryData myData;

    public HistoryFunction(HistoryActivity myActivity) {
        this.myData = new HistoryData();
        this.myActivity = myActivity;
    }

    /**
     * Called from configure for the first load and from refresh for retries.
     */
    public void retrieveInfo(){
        showLoading();
        final String myUrl = StaticUrl.HistoryUrl;

        // Declared final so both callbacks can pass the same url and params to ControlCenter's
        // logging.
        final Map<String, String > params = new HashMap<>();
        params.put("language", UserModel.getLanguage(myActivity));

        GsonTokenRequest<MyJsonObject> myInfo = ApiRequest.gsonTokenRequest(new Response.Listener<MyJsonObject>() {
            @Override
            public void onResponse(MyJsonObject response) {
                hideLoading();
                ControlCenter.showResult(myActivity.TAG, response, myUrl, params);
                // Any status other than StaticStatus.Success leaves the list hidden, since
                // showLoading hid it, and shows the problem layout instead.
                if (response.getJsonObject().get("status").getAsString().equals(StaticStatus.Success)) {
                    myActivity.myAdapter.setData(myData.extractVideoList(response.getJsonObject(),myActivity));
                    myActivity.recyclerView.setVisibility(View.VISIBLE);
                }
                else{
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
        }, params, myUrl,Request.Method.POST, UserModel.getToken(myActivity));

        // Sets a 30-second timeout (30L seconds is 30000 ms) with zero retries, so a timeout goes
        // straight to onErrorResponse.
        myInfo.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30L), 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding the request to the queue along with a TAG
        AppController.getInstance().addToRequestQueue(myInfo, myActivity.TAG);
    }

    /**
     * Shows the problem layout for any error. The branches separate connectivity errors from auth,
     * server and parse errors, and each sets tv_problem. Any other VolleyError subclass leaves the
     * previous text in place.
     */
    private void showError(VolleyError error){
        myActivity.ll_problem_layout.setVisibility(View.VISIBLE);
        if (error instanceof TimeoutError || error instanceof NoConnectionError || error instanceof NetworkError) {
            myActivity.tv_problem.setText("");
        } else if (error instanceof AuthFailureError || error instanceof ServerError || error instanceof ParseError){
            myActivity.tv_problem.setText("");
        }
    }

    /**
     * Only hides the problem layout; retrieveInfo shows the loading state itself.
     */
    public void hideProblem(){
        myActivity.ll_problem_layout.setVisibility(View.GONE);
    }


    /**
     * Hides the list while loading so old rows are not visible. onResponse shows the list again
     * only on success.
     */
    private void showLoading(){
        myActivity.recyclerView.setVisibility(View.GONE);
        myActivity.ll_loading_layout.setVisibility(View.VISIBLE);
    }

    private void hideLoading(){
        myActivity.ll_loading_layout.setVisibility(View.GONE);
    }


}
