/*
 * Loads the home page feed for MainActivity and drives its loading, content and problem views.
 * retrieveInfo shows the loading layout, then posts the user's language with the stored token to
 * the home URL. In the Volley callbacks it hides loading, then either fills the adapter through
 * MainPageData or reveals the problem layout. The views touched here are public fields of
 * MainActivity, so they must be set up before retrieveInfo runs.
 */
package Hit88.videostreaming.Activity.Main_Page.Function;

import Hit88.videostreaming.Activity.Main_Page.Controller.MainActivity;
import Hit88.videostreaming.Activity.Main_Page.Data.MainPageData;
import Hit88.videostreaming.Activity.Main_Page.Model.MainPageModel;
import Hit88.videostreaming.General.Common.ControlCenter;
import Hit88.videostreaming.General.JsonObject.MyJsonObject;
import Hit88.videostreaming.General.WebService.ApiRequest;
import Hit88.videostreaming.General.WebService.AppController;
import Hit88.videostreaming.General.WebService.GsonTokenRequest;
import Hit88.videostreaming.Model.UserModel;
import Hit88.videostreaming.Static.StaticStatus;
import Hit88.videostreaming.Static.StaticUrl;

import android.app.Activity;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MainFunction {
    private Activity myActivity;
    private MainActivity myMainActivity;
    private MainPageData myData = new MainPageData();

    /**
     * Needs activity.getActivity() to be non-null already, since the base URL is looked up from it
     * immediately.
     */
    public MainFunction(MainActivity activity) {
        this.myMainActivity = activity;
        this.myActivity = activity.getActivity();
        myData.activity = myActivity;
        myData.baseUrl = UserModel.getBaseUrl(myData.activity);
    }

    public void retrieveInfo() {
        showLoading();
        final String myUrl = StaticUrl.HomeUrl;
        final Map<String, String> params = new HashMap<>();
        params.put("language", UserModel.getLanguage(myActivity));

        GsonTokenRequest<MyJsonObject> request = ApiRequest.gsonTokenRequest(new Response.Listener<MyJsonObject>() {
            @Override
            public void onResponse(MyJsonObject response) {
                hideLoading();
                ControlCenter.showResult(myMainActivity.TAG, response, myUrl, params);
                JsonObject jsonObject = response.getJsonObject();
                String status = jsonObject.get("status").getAsString();
                // A response with any other status shows the problem layout and leaves the list
                // hidden. A response without "status" throws here.
                if (status.equals(StaticStatus.Success)) {
                    // The adapter receives a freshly built list on each successful call, replacing
                    // its data rather than appending.
                    ArrayList<MainPageModel> data = myData.getArrayOfData(response.getJsonObject());
                    myMainActivity.myAdapter.setData(data);
                    myMainActivity.myAdapter.notifyDataSetChanged();
                    myMainActivity.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    myMainActivity.ll_problem_layout.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both callbacks hide loading before anything else, so the loading layout goes
                // away whatever the outcome.
                hideLoading();
                ControlCenter.showFailedResult(myMainActivity.TAG, error.getMessage(), myUrl, params);
                showError(error);
            }
        }, params, myUrl, Request.Method.POST, UserModel.getToken(myActivity));

        // 30 seconds converts to 30000 ms. Zero retries with backoff 1.0 means a single attempt,
        // so a timeout goes straight to the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request, myMainActivity.TAG);
    }

    /**
     * The problem layout is shown for every error. Only connection, network or timeout failures
     * and auth, server or parse failures set tv_problem; other VolleyError types leave its text as
     * it was.
     */
    private void showError(VolleyError error){
        myMainActivity.ll_problem_layout.setVisibility(View.VISIBLE);
        if(error instanceof NoConnectionError || error instanceof NetworkError || error instanceof TimeoutError) {
            myMainActivity.tv_problem.setText("");
        }else if(error instanceof AuthFailureError || error instanceof ServerError || error instanceof ParseError){
            myMainActivity.tv_problem.setText("");
        }
    }

    /**
     * This only hides the layout, and retrieveInfo never calls it, so a caller retrying the load
     * must hide the problem view itself.
     */
    public void hideProblem(){
        myMainActivity.ll_problem_layout.setVisibility(View.GONE);
    }

    private void showLoading(){
        myMainActivity.ll_loading_layout.setVisibility(View.VISIBLE);
    }

    private void hideLoading(){
        myMainActivity.ll_loading_layout.setVisibility(View.GONE);
    }
}
