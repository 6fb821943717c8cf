/*
 * Validates the change-password form and posts it to the server for ChangePasswordActivity.
 * isAbleToProceed must return true before submit is called; the activity's submit handler keeps
 * this order. submit shows a loading dialog in the activity's hud field, sends the old, new and
 * confirmed passwords along with the language and the stored token, and both callbacks dismiss
 * that dialog. A success status closes the screen. Errors are turned into a toast by the error's
 * Volley type.
 */
package Hit88.videostreaming.Activity.ChangePassword_Page.Function;

import Hit88.videostreaming.Activity.ChangePassword_Page.Controller.ChangePasswordActivity;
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

public class ChangePasswordFunction {

    private ChangePasswordActivity myActivity;

    public ChangePasswordFunction(ChangePasswordActivity myActivity) {
        this.myActivity = myActivity;
    }

    /**
     * Checks run in order and stop at the first failure: old, new and retyped fields must each be
     * non-empty, and all three empty checks show the same message.
     */
    public boolean isAbleToProceed() {
        if (myActivity.et_oldpassword.getText().toString().isEmpty()) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Empty_password));
            return false;
        }

        if (myActivity.et_newpassword.getText().toString().isEmpty()) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Empty_password));
            return false;
        }

        if (myActivity.et_retypepassword.getText().toString().isEmpty()) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Empty_password));
            return false;
        }

        // Exact, case-sensitive comparison with no trimming, so "abc" and "abc " count as a
        // mismatch.
        if (!myActivity.et_newpassword.getText().toString().equals(myActivity.et_retypepassword.getText().toString())) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.password_notmatch));
            return false;
        }
        return true;
    }

    public void submit() {
        // Stored on the activity so both response listeners can dismiss it.
        myActivity.hud = General.setupLoading(myActivity, "Submitting");
        final String myUrl = StaticUrl.ChangePassUrl;
        // The server receives both new-password fields; the match checked locally is sent again as
        // new_password_confirmation.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("language", UserModel.getLanguage(myActivity));
        params.put("old_password", myActivity.et_oldpassword.getText().toString());
        params.put("new_password", myActivity.et_newpassword.getText().toString());
        params.put("new_password_confirmation", myActivity.et_retypepassword.getText().toString());

        // Volley calls exactly one of the two listeners below for this request.
        GsonTokenRequest<MyJsonObject> myReq = ApiRequest.gsonTokenRequest(new Response.Listener<MyJsonObject>() {
                    @Override
                    public void onResponse(MyJsonObject response) {
                        myActivity.hud.dismiss();
                        ControlCenter.showResult(myActivity.TAG, response, myUrl, params);
                        // The server's message is shown whether or not the change succeeded.
                        General.toast(myActivity, response.getMessage());
                        // Only a status equal to StaticStatus.Success closes the screen; any other
                        // status leaves the form open for another try.
                        if (response.getJsonObject().get("status").getAsString().equals(StaticStatus.Success)) {
                            myActivity.finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        myActivity.hud.dismiss();
                        ControlCenter.showFailedResult(myActivity.TAG, error.getMessage(), myUrl, params);
                        showError(error);
                    }
                }, params, myUrl, Request.Method.POST, UserModel.getToken(myActivity));
        // Waits 30000 ms and makes 0 retries, so a slow server yields one TimeoutError rather than
        // a second POST of the same password change.
        myReq.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagging with the activity's TAG lets requests queued from this screen be found by that
        // tag.
        AppController.getInstance().addToRequestQueue(myReq, myActivity.TAG);
    }

    /**
     * Timeout, no-connection and network errors show the internet message; auth, server and parse
     * errors show the server message. Any other VolleyError type shows no toast.
     */
    private void showError(VolleyError error) {
        if (error instanceof TimeoutError || error instanceof NoConnectionError || error instanceof NetworkError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Internet));
        } else if (error instanceof AuthFailureError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Server));
        } else if (error instanceof ServerError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Server));
        } else if (error instanceof ParseError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Server));
        }
    }

}
