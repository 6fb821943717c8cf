/*
 * Runs the discover page's server calls and the video download that follows them, writing results
 * straight into the fragment's public views and adapter. retrieveInfo posts the language and user
 * token, then fills the adapter or shows the problem layout. The download path begins when the
 * fragment's storage permission callback calls retrieveVideoUrl. That method fetches details for
 * myAdapter.selectedVideoModel, picks its video URL and hands it to downloadVideo, which checks
 * the local record and the Fetch download limit before enqueuing. hud is shared across that chain:
 * it must be set before retrieveVideoUrl runs, and each outcome dismisses it.
 */
package Hit88.videostreaming.Activity.Discover_Page.Function;

import Hit88.videostreaming.Activity.Discover_Page.Controller.DiscoverActivity;
import Hit88.videostreaming.Activity.Discover_Page.Data.DiscoverData;
import Hit88.videostreaming.Activity.Video_Page.Data.VideoPageData;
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

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Func;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DiscoverFunction {

    private DiscoverActivity myActivity;
    private DiscoverData myData = new DiscoverData();
    /**
     * Progress dialog for the download chain. It is replaced in retrieveVideoUrl and dismissed by
     * every result of that chain, including a permission denial in the fragment.
     */
    public KProgressHUD hud;

    public DiscoverFunction(DiscoverActivity discoverActivity) {
        myActivity = discoverActivity;
        // Reads the host activity here, so the fragment must already be attached when this object
        // is built.
        myData.baseUrl = UserModel.getBaseUrl(myActivity.getActivity());
    }

    /**
     * Shows the loading layout, then posts to the discover endpoint; both listeners hide it again.
     * A success status replaces the adapter data and shows the list, any other status shows the
     * problem layout, and a Volley error goes to showError.
     */
    public void retrieveInfo() {
        showLoading();
        final String myUrl = StaticUrl.DiscoverUrl;
        Map<String, String> params = new HashMap<>();
        params.put("language", UserModel.getLanguage(myActivity.getActivity()));

        GsonTokenRequest<MyJsonObject> jsonObjectRequest = ApiRequest.gsonTokenRequest(new Response.Listener<MyJsonObject>() {
            @Override
            public void onResponse(MyJsonObject response) {
                hideLoading();
                ControlCenter.showResult(myActivity.TAG, response, myUrl, params);
                // A response without a status field throws here rather than reaching either
                // branch.
                if (response.getJsonObject().get("status").getAsString().equals(StaticStatus.Success)) {
                    myActivity.myAdapter.setData(myData.getArrayOfData(response.getJsonObject()));
                    myActivity.recyclerView.setVisibility(View.VISIBLE);

                } else {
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
        }, params, myUrl, com.android.volley.Request.Method.POST, UserModel.getToken(myActivity.getActivity()));
        // 30 seconds becomes 30000 ms; with 0 retries and a multiplier of 1, the request gets one
        // attempt of up to 30 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30L), 0, 1f));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, myActivity.TAG);
    }

    /**
     * Has three outcomes, each closing hud and showing a dialog: the video is already recorded
     * locally, the Fetch download count is below the user's limit so the video is enqueued, or the
     * limit has been reached. The count check and the enqueue both run inside the getDownloads
     * callback.
     */
    public void downloadVideo(final String videoURL) {

        // Looks up the selected video's id in the local record; a hit skips Fetch entirely.
        if (!UserModel.checkVideoExists(myActivity.getActivity(), myActivity.myAdapter.selectedVideoModel.getId())) {
            AppController.fetch.getDownloads(new Func<List<Download>>() {
                @Override
                public void call(@NonNull List<Download> result) {
                    // Works on a copy of the list Fetch passes in.
                    List<Download> downloads = new ArrayList<>(result);
                    // The count covers every download Fetch holds, not only this group. A count
                    // equal to the limit enqueues no more: with a limit of 3 and 3 downloads, a
                    // fourth is refused.
                    if (downloads.size() < UserModel.getDownloadCount(
                            myActivity.getActivity()).intValue()) {

                        // The file goes into the files folder under General.getSaveDir, named by
                        // General.getNameFromUrl from the video URL.
                        Request request = new Request(videoURL,
                                General.getSaveDir() + "/files/" + General.getNameFromUrl(videoURL));
                        // The tag carries the selected video's id; the group id is the shared
                        // General.GROUP_ID.
                        request.setTag(myActivity.myAdapter.selectedVideoModel.getId());
                        request.setGroupId(General.GROUP_ID);

                        List<Request> requests = new ArrayList<>();
                        requests.add(request);

                        AppController.fetch.enqueue(requests, updatedRequests -> {
                        });

                        // The video is recorded locally as soon as it is enqueued, not when the
                        // file completes; the description comes from the selected model.
                        UserModel.addLocalVideoPicture(myActivity.getActivity(),
                                myActivity.myAdapter.selectedVideoModel.getId(),
                                myActivity.myAdapter.selectedVideoModel.getTitle(),
                                myActivity.myAdapter.selectedVideoModel.getImg(),
                                videoURL,
                                myActivity.myAdapter.selectedVideoModel.getDescription());
                        hud.dismiss();
                        AlertDialog alertDialog = new AlertDialog.Builder(myActivity.getActivity()).create();
                        alertDialog.setTitle("Status");
                        alertDialog.setMessage("Start downloading. Please do not turn off your app until the video is complete download");
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        alertDialog.show();

                    } else {
                        hud.dismiss();
                        AlertDialog alertDialog = new AlertDialog.Builder(myActivity.getActivity()).create();
                        alertDialog.setTitle("Status");
                        alertDialog.setMessage("You had reach maximum download limit");
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        alertDialog.show();
                    }
                }
            });
        } else {
            hud.dismiss();
            AlertDialog alertDialog = new AlertDialog.Builder(myActivity.getActivity()).create();
            alertDialog.setTitle("Status");
            alertDialog.setMessage("You had already downloaded this video");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            alertDialog.show();
        }


    }

    /**
     * Needs hud set and myAdapter.selectedVideoModel chosen. It dismisses the current hud, opens a
     * Downloading one and posts to VideoUrl with the video id appended, so id 17 gives VideoUrl
     * followed by 17. A success status with a video item continues to downloadVideo, and every
     * other response ends in a server error toast.
     */
    public void retrieveVideoUrl() {
        hud.dismiss();
        hud = General.setupLoading(myActivity.getActivity(), "Downloading");
        // The id is appended as-is, with no separator added here.
        final String myUrl = StaticUrl.VideoUrl + myActivity.myAdapter.selectedVideoModel.getId();

        Map<String, String> params = new HashMap<>();
        params.put("language", UserModel.getLanguage(myActivity.getActivity()));

        GsonTokenRequest<MyJsonObject> jsonObjectRequest = ApiRequest.gsonTokenRequest(new Response.Listener<MyJsonObject>() {
            @Override
            public void onResponse(MyJsonObject response) {
                hud.dismiss();
                ControlCenter.showResult(myActivity.TAG, response, myUrl, params);
                // The status string must equal StaticStatus.Success; any other value skips the
                // data and shows the server error toast.
                if (response.getJsonObject().get("status").getAsString().equals(StaticStatus.Success)) {
                    JsonArray array = response.getJsonObject().get("data").getAsJsonArray();
                    String videoUrl = "";
                    // If several items are Video_TYPE, the last one wins. If there are none,
                    // videoUrl stays empty and only the server error toast appears.
                    for (int i = 0; i < array.size(); i++) {
                        JsonObject object = array.get(i).getAsJsonObject();
                        int postType = object.get("post_type").getAsInt();
                        switch (postType) {
                            case VideoPageData.Video_TYPE:
                                videoUrl = object.get("video_url").getAsString();
                                break;
                        }
                    }
                    if (!videoUrl.isEmpty()) {
                        downloadVideo(videoUrl);
                    } else {
                        General.toast(myActivity.getActivity(), myActivity.getActivity().getResources().getString(R.string.Error_Server));
                    }
                } else {
                    General.toast(myActivity.getActivity(), myActivity.getActivity().getResources().getString(R.string.Error_Server));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hud.dismiss();
                ControlCenter.showFailedResult(myActivity.TAG, error.getMessage(), myUrl, params);
                // Volley's NoConnectionError extends NetworkError, so it also gets the internet
                // message; error types outside both checks are logged with no toast.
                if (error instanceof TimeoutError || error instanceof NetworkError) {
                    General.toast(myActivity.getActivity(), myActivity.getActivity().getResources().getString(R.string.Error_Internet));
                } else if (error instanceof AuthFailureError || error instanceof ServerError || error instanceof ParseError) {
                    General.toast(myActivity.getActivity(), myActivity.getActivity().getResources().getString(R.string.Error_Server));
                }
            }
        }, params, myUrl, com.android.volley.Request.Method.POST, UserModel.getToken(myActivity.getActivity()));
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30L), 0, 1f));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, myActivity.TAG);
    }

    /**
     * Shows the problem layout for any Volley error, including types that neither branch tests.
     */
    private void showError(VolleyError error) {
        myActivity.ll_problem_layout.setVisibility(View.VISIBLE);
        if (error instanceof TimeoutError || error instanceof NoConnectionError || error instanceof NetworkError) {
            myActivity.tv_problem.setText("");
        } else if (error instanceof AuthFailureError || error instanceof
                ServerError || error instanceof ParseError) {
            myActivity.tv_problem.setText("");
        }
    }

    /**
     * Called by the fragment's refresh before a new retrieveInfo, so an old failure is not left on
     * screen during the retry.
     */
    public void hideProblem() {
        myActivity.ll_problem_layout.setVisibility(View.GONE);
    }

    /**
     * The loading layout is shown at request start and hidden in both the response and error
     * listeners of retrieveInfo.
     */
    private void showLoading() {
        myActivity.ll_loading_layout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        myActivity.ll_loading_layout.setVisibility(View.GONE);
    }

}
