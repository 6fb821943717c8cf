/*
 * Drives a phone-number registration screen: it fills the activity's country-prefix spinner,
 * checks the form fields, and posts either a TAC-by-SMS request or a registration request through
 * the shared Volley queue. Both requests build a parameter map from the activity's widgets and
 * show a loading HUD. Whichever listener Volley calls back dismisses that HUD. A successful TAC
 * request starts a 60-second timer, and the isTACcountDown flag blocks further TAC requests until
 * it finishes. The spinner index and the prefixNumber list share one order, so the chosen index
 * maps straight back to the prefix string sent to the server.
 */
package Hit88.videostreaming.Activity.Register_Page.Function;

import Hit88.videostreaming.Activity.Register_Page.Controller.RegisterActivity;
import Hit88.videostreaming.General.Common.ControlCenter;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.General.JsonObject.MyJsonObject;
import Hit88.videostreaming.General.WebService.ApiRequest;
import Hit88.videostreaming.General.WebService.AppController;
import Hit88.videostreaming.General.WebService.GsonRequest;
import Hit88.videostreaming.Model.UserModel;
import Hit88.videostreaming.R;
import Hit88.videostreaming.Static.StaticStatus;
import Hit88.videostreaming.Static.StaticUrl;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.ArrayAdapter;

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
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RegisterFunction{
    /**
     * Prefix strings in spinner order; refreshPhoneSelection and both request builders rely on
     * indexes 0 to 3 meaning +60, +62, +66 and +84.
     */
    private List<String> prefixNumber = new ArrayList<>();
    private RegisterActivity myActivity;
    /**
     * Loading indicator for the request in flight; each passing call to register or sendTAC
     * replaces it, and the listeners dismiss whichever HUD the field holds when they run.
     */
    private KProgressHUD hud;
    /**
     * True from a successful TAC response until the timer's onFinish; isAbleToSendSMS refuses to
     * send while it is set.
     */
    private boolean isTACcountDown = false;
    /**
     * Public so the activity can reach the running timer; it is reassigned on every successful TAC
     * request.
     */
    public CountDownTimer countDownTimer;

    /**
     * Binds the prefix list to the activity's spinner, then preselects the stored country's entry,
     * so spinner_prefix must already exist when this runs.
     */
    public RegisterFunction(RegisterActivity myActivity) {
        this.myActivity = myActivity;
        prefixNumber.add("+60");
        prefixNumber.add("+62");
        prefixNumber.add("+66");
        prefixNumber.add("+84");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this.myActivity, android.R.layout.simple_spinner_item, prefixNumber);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.myActivity.spinner_prefix.setAdapter(dataAdapter);
        // Runs after setAdapter because setSelection indexes into the adapter's items.
        refreshPhoneSelection(myActivity);
    }

    /**
     * Maps the stored country code to a spinner index; for example "TH" selects index 2, which is
     * "+66". "MY" and any unlisted code fall through to index 0, "+60". The activity argument is
     * only used to read the country.
     */
    public void refreshPhoneSelection(Activity activity) {
        switch (UserModel.getCountry(activity)) {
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

    /**
     * Checks the form, then posts prefix, phone, password, TAC code and language to the register
     * URL. A success status toasts and closes the activity; any other status shows the server's
     * message.
     */
    public void register() {
        General.hideKeyboard(myActivity);
        if (!isAbleToRegister())
            return;
        // The HUD is created only after the checks pass, so a failed check leaves nothing to
        // dismiss.
        hud = General.setupLoading(myActivity, "Registering");
        String myUrl = StaticUrl.RegisterUrl;
        Map<String, String> params = new HashMap<>();
        // The selected position indexes prefixNumber directly, e.g. position 3 sends "+84".
        params.put("prefix", prefixNumber.get(myActivity.spinner_prefix.getSelectedItemPosition()));
        params.put("phone", myActivity.et_phone.getText().toString());
        params.put("password", myActivity.et_password.getText().toString());
        params.put("code", myActivity.et_tac.getText().toString());
        params.put("language", UserModel.getLanguage(myActivity));

        Response.Listener<MyJsonObject> myListener = new Response.Listener<MyJsonObject>() {
            @Override
            public void onResponse(MyJsonObject response) {
                ControlCenter.showResult(myActivity.TAG, response, myUrl, params);
                hud.dismiss();
                // The "status" field in the JSON body decides success, compared against
                // StaticStatus.Success.
                if (response.getJsonObject().get("status").getAsString().equals(StaticStatus.Success)) {
                    General.toast(myActivity, "Successfully register");
                    myActivity.finish();
                } else
                    General.toast(myActivity, response.getMessage());
            }
        };

        // Dismisses the HUD first so the screen is usable again, then logs the failure and maps
        // the Volley error type to a toast.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hud.dismiss();
                ControlCenter.showFailedResult(myActivity.TAG, error.getMessage(), myUrl, params);
                showError(error);
            }
        };

        GsonRequest<MyJsonObject> myReq = ApiRequest.gsonRequest(myListener, errorListener, params, myUrl, Request.Method.POST);
        // A 30-second timeout with zero retries means the POST is sent once; a slow server yields
        // a TimeoutError after 30000 ms instead of a second registration attempt.
        myReq.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(30),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagging with the activity's TAG groups requests queued here under that tag in the shared
        // queue.
        AppController.getInstance().addToRequestQueue(myReq, myActivity.TAG);
    }

    /**
     * Asks the server to send a TAC by SMS for the chosen prefix and phone, with the password and
     * language included; a success status starts the countdown.
     */
    public void sendTAC() {
        General.hideKeyboard(myActivity);
        if (!isAbleToSendSMS())
            return;
        hud = General.setupLoading(myActivity, "Send SMS");
        String myUrl = StaticUrl.SendSMSUrl;
        Map<String, String> params = new HashMap<>();
        params.put("prefix", prefixNumber.get(myActivity.spinner_prefix.getSelectedItemPosition()));
        params.put("phone", myActivity.et_phone.getText().toString());
        params.put("password", myActivity.et_password.getText().toString());
        params.put("language", UserModel.getLanguage(myActivity));

        Response.Listener<MyJsonObject> myListener = new Response.Listener<MyJsonObject>() {
            @Override
            public void onResponse(MyJsonObject response) {
                hud.dismiss();
                ControlCenter.showResult(myActivity.TAG, response, myUrl, params);
                if (response.getJsonObject().get("status").getAsString().equals(StaticStatus.Success))
                    startCountDown();
                // Sits outside the if, so the server's message is toasted on success and failure
                // alike.
                General.toast(myActivity, response.getMessage());
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hud.dismiss();
                ControlCenter.showFailedResult(myActivity.TAG, error.getMessage(), myUrl, params);
                showError(error);
            }
        };

        GsonRequest<MyJsonObject> myReq = ApiRequest.gsonRequest(myListener, errorListener, params, myUrl, Request.Method.POST);
        // Same single-attempt, 30-second policy as register, so a timed-out SMS request is not
        // resent automatically.
        myReq.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(30),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(myReq, myActivity.TAG);
    }

    /**
     * Checks fields in order and stops at the first failure with one toast: phone present,
     * password present, password length, TAC present. A seven-character password fails the length
     * check; eight characters pass.
     */
    private boolean isAbleToRegister() {
        if (myActivity.et_phone.getText().toString().isEmpty()) {
            General.toast(myActivity, "Please fill in your number");
            return false;
        }
        if (myActivity.et_password.getText().toString().isEmpty()) {
            General.toast(myActivity, "Please fill in your password");
            return false;
        }
        if (myActivity.et_password.getText().toString().length() < 8) {
            General.toast(myActivity, "Password have to be more than 8 characters");
            return false;
        }
        if (myActivity.et_tac.getText().toString().isEmpty()) {
            General.toast(myActivity, "Please fill in TAC");
            return false;
        }
        return true;
    }

    /**
     * Only the phone is required here; a running countdown blocks resending even with a valid
     * number.
     */
    private boolean isAbleToSendSMS() {
        if (myActivity.et_phone.getText().toString().isEmpty()) {
            General.toast(myActivity, "Please fill in your number");
            return false;
        }
        if (isTACcountDown) {
            General.toast(myActivity, "Please wait TAC count down");
            return false;
        }
        return true;
    }

    /**
     * Sorts Volley errors into two messages: timeout, no-connection and network errors show the
     * internet string, and auth, server and parse errors show the server string. An error matching
     * none of these shows no toast.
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
     * Greys the TAC label and counts down 60000 ms in 1000 ms ticks; onFinish clears the flag and
     * restores the theme color and the "Get TAC" text.
     */
    private void startCountDown() {
        // Set before the timer starts so a second tap during the countdown is refused at once.
        isTACcountDown = true;
        myActivity.tv_tac.setTextColor(myActivity.getResources().getColor(R.color.LightGray));
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 45500 ms left shows "45s".
                myActivity.tv_tac.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                isTACcountDown = false;
                myActivity.tv_tac.setTextColor(myActivity.getResources().getColor(R.color.MainTheme));
                myActivity.tv_tac.setText("Get TAC");
            }
        }.start();
    }
}
