/*
 * Drives the login screen: it fills the activity's country-prefix spinner, checks that phone and
 * password are filled, and posts them with a Firebase messaging token to the login endpoint
 * through the shared Volley queue. On a success status it stores the returned token and opens the
 * tab screen. It also builds a forgot-password dialog whose submit posts phone and prefix to a
 * separate endpoint. Both requests share the same retry policy, the one loading-overlay field and
 * the same mapping of errors to toasts. The order of prefixNumber links spinner positions, the
 * stored country and the prefix sent to the server.
 */
package Hit88.videostreaming.Activity.Login_Page.Function;

import Hit88.videostreaming.Activity.Login_Page.Controller.LoginActivity;
import Hit88.videostreaming.Activity.Tab_Page.Controller.TabActivity;
import Hit88.videostreaming.General.Common.ControlCenter;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.General.JsonObject.MyJsonObject;
import Hit88.videostreaming.General.MyFirebaseMessagingService;
import Hit88.videostreaming.General.WebService.ApiRequest;
import Hit88.videostreaming.General.WebService.AppController;
import Hit88.videostreaming.General.WebService.GsonRequest;
import Hit88.videostreaming.Model.UserModel;
import Hit88.videostreaming.R;
import Hit88.videostreaming.Static.StaticStatus;
import Hit88.videostreaming.Static.StaticUrl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoginFunction {
    private LoginActivity myActivity;
    private KProgressHUD hud;
    /**
     * Order matters: positions 0 to 3 are matched to MY, ID, TH and VN in refreshPhoneSelection,
     * and both requests read the prefix back by spinner position, so any reordering or insertion
     * must be mirrored there.
     */
    private List<String> prefixNumber=new ArrayList<>();
    /**
     * Expects the activity's spinner_prefix to be bound already, because its adapter is set here
     * at once.
     */
    public LoginFunction(LoginActivity activity){
        myActivity=activity;
        prefixNumber.add("+60");
        prefixNumber.add("+62");
        prefixNumber.add("+66");
        prefixNumber.add("+84");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(myActivity, android.R.layout.simple_spinner_item,prefixNumber);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        myActivity.spinner_prefix.setAdapter(adapter);
        refreshPhoneSelection(activity);
    }
    /**
     * Selects the spinner entry for the stored country, e.g. "TH" gives position 2, which is
     * "+66"; MY and any code not listed fall to position 0. It can be called again after the
     * country changes.
     */
    public void refreshPhoneSelection(Activity activity){
        switch (UserModel.getCountry(activity)){
            case "ID":
                myActivity.spinner_prefix.setSelection(1);
                break;
            case "TH":
                myActivity.spinner_prefix.setSelection(2);
                break;
            case "VN":
                myActivity.spinner_prefix.setSelection(3);
                break;
            case "MY":
            default:
                myActivity.spinner_prefix.setSelection(0);
                break;
        }
    }
    public void login() {
        General.hideKeyboard(myActivity);
        // Returns silently, with no message, when either field is empty.
        if (!isAbleToLogin()) {
            return;
        }
        // Each callback below dismisses this overlay.
        hud = General.setupLoading(myActivity, "Logining");
        String firebaseToken = MyFirebaseMessagingService.getFirebaseToken(myActivity);
        // A blank stored token falls back to asking FirebaseInstanceId directly, and that result
        // may be null, which the "firebase" parameter handles.
        if (firebaseToken.trim().isEmpty()){
            firebaseToken=FirebaseInstanceId.getInstance().getToken();
        }
        System.out.println("#FOO firebase token");
        String myUrl = StaticUrl.LoginUrl;
        final Map<String, String> params = new HashMap<>();
        params.put("phone", myActivity.et_phone.getText().toString());
        params.put("password", myActivity.et_password.getText().toString());
        // A null token is sent as an empty string, so the field is always present.
        params.put("firebase", firebaseToken==null?"":firebaseToken);
        // The prefix is taken by spinner position from prefixNumber, e.g. position 1 sends "+62".
        params.put("prefix",prefixNumber.get(myActivity.spinner_prefix.getSelectedItemPosition()));
        params.put("language",UserModel.getLanguage(myActivity));
        GsonRequest<MyJsonObject> myReq = ApiRequest.gsonRequest(new Response.Listener<MyJsonObject>() {
            @Override
            public void onResponse(MyJsonObject myJsonObject) {
                hud.dismiss();
                ControlCenter.showResult(myActivity.TAG, myJsonObject, myUrl, params);
                // Success is judged only by comparing "status" with StaticStatus.Success; the
                // "data" field is then saved as the user's token string.
                if (myJsonObject.getJsonObject().get("status").getAsString().equals(StaticStatus.Success)) {
                    UserModel.setToken(myActivity, myJsonObject.getJsonObject().get("data").getAsString());
                    gotoMain();
                }
                // The server message is toasted whether or not the login succeeded.
                General.toast(myActivity, myJsonObject.getMessage());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hud.dismiss();
                ControlCenter.showFailedResult(myActivity.TAG, volleyError.getMessage(), myUrl, params);
                showError(volleyError);
            }
        }, params, myUrl, Request.Method.POST);
        // A 30-second timeout with zero retries and backoff multiplier 1, so the POST is sent once
        // and never repeated after a timeout.
        myReq.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), 0, 1));
        AppController.getInstance().addToRequestQueue(myReq, myActivity.TAG);
    }
    /**
     * Does no check on the phone, so an empty value is still posted. It reuses the hud field, so
     * the callbacks dismiss whichever overlay was set last.
     */
    private void submitForgetPassword(String phone,String prefix){
        hud = General.setupLoading(myActivity, "Submitting");
        String myUrl = StaticUrl.ForgetPassUrl;
        final Map<String, String> params = new HashMap<>();
        params.put("phone",phone);
        params.put("prefix",prefix);
        GsonRequest<MyJsonObject> myReq = ApiRequest.gsonRequest(new Response.Listener<MyJsonObject>() {
            @Override
            public void onResponse(MyJsonObject myJsonObject) {
                hud.dismiss();
                ControlCenter.showResult(myActivity.TAG, myJsonObject, myUrl, params);
                // Only the server message is shown; the status is not inspected here.
                General.toast(myActivity, myJsonObject.getMessage());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hud.dismiss();
                ControlCenter.showFailedResult(myActivity.TAG, volleyError.getMessage(), myUrl, params);
                showError(volleyError);
            }
        }, params, myUrl, Request.Method.POST);
        myReq.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), 0, 1));
        AppController.getInstance().addToRequestQueue(myReq, myActivity.TAG);
    }
    /**
     * Timeout and network failures show the internet message; auth, server and parse failures show
     * the server message. Any other VolleyError type shows no toast beyond the logged failure.
     */
    private void showError(final VolleyError volleyError) {
        if (volleyError instanceof TimeoutError || volleyError instanceof NetworkError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Internet));
        } else if (volleyError instanceof AuthFailureError || volleyError instanceof ServerError || volleyError instanceof ParseError) {
            General.toast(myActivity, myActivity.getResources().getString(R.string.Error_Server));
        }
    }

    /**
     * Only tests for empty text, so a value of spaces alone passes.
     */
    private boolean isAbleToLogin() {
        if (myActivity.et_phone.getText().toString().isEmpty()) {
            return false;
        }
        if (myActivity.et_password.getText().toString().isEmpty()) {
            return false;
        }
        return true;
    }

    private void gotoMain(){
        Intent intent=new Intent(myActivity, TabActivity.class);
        myActivity.startActivity(intent);
    }

    /**
     * The dialog gets its own adapter over the same prefixNumber list, so its spinner starts at
     * position 0 whatever the login spinner shows.
     */
    public void showForgetPasswordDialog(){
        Dialog dialog = General.DialogMiddleOut(myActivity);
        dialog.setContentView(R.layout.layout_changepassword);
        AppCompatTextView view=dialog.findViewById(R.id.tv_title);
        AppCompatButton button=dialog.findViewById(R.id.btn_submit);
        AppCompatSpinner dialog_spinner_prefix=dialog.findViewById(R.id.spinner_prefix);
        LinearLayout layout=dialog.findViewById(R.id.ll);
        AppCompatEditText et_phone=dialog.findViewById(R.id.et_phone);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(myActivity, android.R.layout.simple_spinner_item,prefixNumber);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dialog_spinner_prefix.setAdapter(adapter);
        // Tapping the outer layout closes the dialog without sending anything.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is queued and the dialog closes at once, without waiting for the
                // reply; the overlay and toast report the outcome.
                submitForgetPassword(et_phone.getText().toString(),prefixNumber.get(dialog_spinner_prefix.getSelectedItemPosition()));
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
