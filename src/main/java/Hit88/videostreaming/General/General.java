/*
 * Static helpers used across the app: toasts, dialogs and a loading spinner, e-mail checking,
 * locale storage, network checks and formatting for a download list. Several methods build the
 * same token-authenticated POST through ApiRequest and queue it on AppController with a 30-second
 * timeout and no retries, handing the outcome only to ControlCenter. The chosen language lives in
 * the "CommonPrefs" file under "Language": setLocale writes it, loadLocale and getCurrentLanguage
 * read it, and the static fields lang and currentLanguage hold copies of it. DownloadData and the
 * path, speed and ETA formatters support a download list driven by the Fetch library.
 */
package Hit88.videostreaming.General;

import Hit88.videostreaming.General.Common.ControlCenter;
import Hit88.videostreaming.General.JsonObject.MyJsonObject;
import Hit88.videostreaming.General.WebService.ApiRequest;
import Hit88.videostreaming.General.WebService.AppController;
import Hit88.videostreaming.General.WebService.GsonTokenRequest;
import Hit88.videostreaming.Model.UserModel;
import Hit88.videostreaming.R;
import Hit88.videostreaming.Static.StaticUrl;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.iid.FirebaseInstanceId;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tonyodev.fetch2.Download;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class General {
    /**
     * Used as the log tag handed to ControlCenter and as the tag each request here is queued with.
     */
    public static String TAG = General.class.getSimpleName();

    public static void toast(Activity myActivity, String myText) {
        Toast toast = Toast.makeText(myActivity, myText, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void toastContext(Context myContext, String myText) {
        Toast toast = Toast.makeText(myContext, myText, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Same short toast as toast(), but centred on screen with no offset.
     */
    public static void toastMiddle(Activity myActivity, String myText) {
        Toast toast = Toast.makeText(myActivity, myText, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Does nothing when no view has focus, because the keyboard is hidden through the focused
     * view's window token.
     */
    public static void hideKeyboard(Activity myActivity) {
        View view = myActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)myActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Recreates the activity only when the stored language differs from the one last seen. Because
     * currentLanguage starts empty and getCurrentLanguage never returns an empty string, the first
     * call in a process always recreates the activity.
     */
    public static void checkLanguageForRefresh(Activity context) {
        if (!currentLanguage.equals(getCurrentLanguage(context))) {
            currentLanguage = getCurrentLanguage(context);
            context.recreate();
        }
    }

    /**
     * Last language code seen by checkLanguageForRefresh; empty until the first check sets it.
     */
    public static String currentLanguage = "";

    /**
     * Returns a dialog that is not yet shown, styled DialogScaleAnim, with no title bar and a
     * transparent window background; the caller sets content and shows it. The title feature is
     * requested inside a try because requestWindowFeature throws once content has been added.
     */
    public static Dialog DialogScaleOut(Context myContext) {
        Dialog myDialog = new Dialog(myContext, R.style.DialogScaleAnim);

        try {
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return myDialog;
    }

    public static boolean isEmailValid(String email) {
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Creates and shows the spinner at once and returns it, so the caller must keep it and dismiss
     * it; setCancellable(false) stops the user from closing it.
     */
    public static KProgressHUD setupLoading(Activity myActivity, String text) {

        return KProgressHUD.create(myActivity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(text)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setBackgroundColor(myActivity.getResources().getColor(R.color.LightGray))
                .setDimAmount(0.3f)
                .show();
    }

    /**
     * Posts the user's language to BookmarkClickedUrl with the type appended, using the stored
     * user token. The response or error is only passed to ControlCenter; nothing is returned to
     * the caller.
     */
    public static void triggerBookmark(Activity myActivity, String type) {
        String myUrl = StaticUrl.BookmarkClickedUrl+type;

        Map<String, String> params = new HashMap<>();

        params.put("language", UserModel.getLanguage(myActivity));

        GsonTokenRequest<MyJsonObject> jsObjRequest = ApiRequest.gsonTokenRequest(new Response.Listener<MyJsonObject>() {

            @Override
            public void onResponse(MyJsonObject myObject) {
                ControlCenter.showResult(TAG, myObject, myUrl, params);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ControlCenter.showFailedResult(TAG, error.getMessage(), myUrl, params);
            }

        }, params, myUrl, Request.Method.POST, UserModel.getToken(myActivity));

        // 30 seconds is 30000 ms; with zero retries Volley makes a single attempt and reports an
        // error when it times out.
        int MY_SOCKET_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(30);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsObjRequest, TAG);
    }

    /**
     * Same request as triggerBookmark, sent to AdsViewedUrl with the type appended.
     */
    public static void sendAdsViewed(Activity myActivity, String type) {
        String myUrl = StaticUrl.AdsViewedUrl+type;

        Map<String, String> params = new HashMap<>();

        params.put("language", UserModel.getLanguage(myActivity));

        GsonTokenRequest<MyJsonObject> jsObjRequest = ApiRequest.gsonTokenRequest(new Response.Listener<MyJsonObject>() {

            @Override
            public void onResponse(MyJsonObject myObject) {
                ControlCenter.showResult(TAG, myObject, myUrl, params);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ControlCenter.showFailedResult(TAG, error.getMessage(), myUrl, params);
            }

        }, params, myUrl, Request.Method.POST, UserModel.getToken(myActivity));

        int MY_SOCKET_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(30);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsObjRequest, TAG);
    }

    /**
     * Overload for callers that have only a Context. A call with an Activity resolves to the
     * Activity overload below, which sends the identical request.
     */
    public static void sendAdsClicked(Context myContext, String type) {
        String myUrl = StaticUrl.AdsClickedUrl+type;

        Map<String, String> params = new HashMap<>();

        params.put("language", UserModel.getLanguage(myContext));

        GsonTokenRequest<MyJsonObject> jsObjRequest = ApiRequest.gsonTokenRequest(new Response.Listener<MyJsonObject>() {

            @Override
            public void onResponse(MyJsonObject myObject) {
                ControlCenter.showResult(TAG, myObject, myUrl, params);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ControlCenter.showFailedResult(TAG, error.getMessage(), myUrl, params);
            }

        }, params, myUrl, Request.Method.POST, UserModel.getToken(myContext));

        int MY_SOCKET_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(30);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsObjRequest, TAG);
    }

    public static void sendAdsClicked(Activity myActivity, String type) {
        String myUrl = StaticUrl.AdsClickedUrl+type;

        Map<String, String> params = new HashMap<>();

        params.put("language", UserModel.getLanguage(myActivity));

        GsonTokenRequest<MyJsonObject> jsObjRequest = ApiRequest.gsonTokenRequest(new Response.Listener<MyJsonObject>() {

            @Override
            public void onResponse(MyJsonObject myObject) {
                ControlCenter.showResult(TAG, myObject, myUrl, params);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ControlCenter.showFailedResult(TAG, error.getMessage(), myUrl, params);
            }

        }, params, myUrl, Request.Method.POST, UserModel.getToken(myActivity));

        int MY_SOCKET_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(30);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsObjRequest, TAG);
    }

    /**
     * Glide loads the image asynchronously; only when the bitmap is ready is it written to app
     * storage and recorded. onLoadCleared is empty because nothing here holds the bitmap.
     */
    public static void downloadPicture(final Activity myActivity, final String myId, final String myName, final String url) {
        Glide.with(myActivity).asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        writeFileToInternalStorage(myActivity, myName, myId, resource);
                    }
                });
    }

    /**
     * Saves the bitmap as name + ".png" in the app's private files directory. MODE_PRIVATE
     * replaces an existing file with the same name, so a second download under the same name
     * overwrites the first.
     */
    public static void writeFileToInternalStorage(Activity myActivity, String name, String id, Bitmap resource) {
        String filename = name+".png";

        FileOutputStream outputStream = null;


        try {
            outputStream = myActivity.openFileOutput(filename, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // PNG is lossless, so the quality value 90 does not change the output.
        resource.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Records only the bare file name, relative to the app's files directory, against the id.
        UserModel.setPicture(myActivity, filename, id);
    }

    /**
     * Like DialogScaleOut, but the window is centred and is not dimmed.
     */
    public static Dialog DialogMiddleOut(Context myContext) {
        Dialog myDialog = new Dialog(myContext, R.style.DialogScaleAnim);

        WindowManager.LayoutParams wmlp = myDialog.getWindow().getAttributes();

        wmlp.gravity = Gravity.CENTER;
        // Clearing the dim flag keeps the screen behind the dialog at full brightness.
        wmlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        try {
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return myDialog;
    }

    /**
     * Raw stored language code, overwritten by loadLocale and by each getCurrentLanguage call.
     */
    public static String lang;

    /**
     * Sets the JVM default locale, updates the base context's resource configuration and saves the
     * code in "CommonPrefs", the same key the language getters read.
     */
    public static void setLocale(Activity activity, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        activity.getBaseContext().getResources().updateConfiguration(config,
                activity.getBaseContext().getResources().getDisplayMetrics());
        SharedPreferences prefs = activity.getSharedPreferences("CommonPrefs",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", languageCode);
        editor.apply();
    }

    /**
     * Reapplies the saved language. With nothing stored, the empty code is applied and written
     * back.
     */
    public static void loadLocale(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("CommonPrefs",
                Activity.MODE_PRIVATE);
        lang = prefs.getString("Language", "");
        setLocale(activity, lang);
    }

    /**
     * Sends the stored push token and language to HomeUrl with the user token, using the same
     * request setup as the other senders.
     */
    public static void sendFirebaseToken(Activity myActivity) {
        Map<String, String> params = new HashMap<>();

        // The value returned by getToken is not used. The token sent below is read from
        // preferences again, so it is whatever MyFirebaseMessagingService.onNewToken has stored by
        // then, or empty.
        if (MyFirebaseMessagingService.getFirebaseToken(myActivity).trim().isEmpty()) {
            FirebaseInstanceId.getInstance().getToken();
        }

        String myUrl = StaticUrl.HomeUrl;

        params.put("language", UserModel.getLanguage(myActivity));
        params.put("firebase", MyFirebaseMessagingService.getFirebaseToken(myActivity));

        GsonTokenRequest<MyJsonObject> jsObjRequest = ApiRequest.gsonTokenRequest(new Response.Listener<MyJsonObject>() {

            @Override
            public void onResponse(MyJsonObject myObject) {
                ControlCenter.showResult(TAG, myObject, myUrl, params);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ControlCenter.showFailedResult(TAG, error.getMessage(), myUrl, params);
            }

        }, params, myUrl, Request.Method.POST, UserModel.getToken(myActivity));

        int MY_SOCKET_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(30);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsObjRequest, TAG);
    }

    /**
     * One entry in the download list. Equality and hash depend on id alone, so two instances with
     * the same id count as the same entry in sets and lookups, whatever their download, eta or
     * speed.
     */
    public static class DownloadData {

        public int id;
        @Nullable
        public Download download;
        /**
         * -1 means no estimate yet; getETAString turns any negative value into an empty string.
         */
        public long eta = -1;
        public long downloadedBytesPerSecond = 0;

        @Override
        public int hashCode() {
            return id;
        }

        @Override
        public String toString() {
            if (download == null) {
                return "";
            }
            return download.toString();
        }

        @Override
        public boolean equals(Object obj) {
            return obj == this || obj instanceof DownloadData && ((DownloadData) obj).id == id;
        }

    }

    public static final String FETCH_NAMESPACE = "DownloadListActivity";
    /**
     * String.hashCode is fixed by the language, so this group id is the same on every run.
     */
    public static final int GROUP_ID = "listGroup".hashCode();

    /**
     * Maps the stored code to "th", "vi" or "in"; anything else, including an empty code, gives
     * "en". Also overwrites the static lang with the raw stored value.
     */
    public static String getCurrentLanguage(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("CommonPrefs",
                Activity.MODE_PRIVATE);
        lang = prefs.getString("Language", "");
        if (lang != null && lang.equals("th"))
            return "th";
        else if (lang != null && lang.equals("vi"))
            return "vi";
        else if (lang != null && lang.equals("in"))
            return "in";
        else
            return "en";
    }

    /**
     * Same mapping as the Activity version, for callers that have only a Context.
     */
    public static String getCurrentLanguage(Context myContext) {
        SharedPreferences prefs = myContext.getSharedPreferences("CommonPrefs",
                Activity.MODE_PRIVATE);
        lang = prefs.getString("Language", "");
        if (lang != null && lang.equals("th"))
            return "th";
        else if (lang != null && lang.equals("vi"))
            return "vi";
        else if (lang != null && lang.equals("in"))
            return "in";
        else
            return "en";
    }

    public static String getMimeType(@NonNull Context context, @NonNull Uri uri) {
        String mimeType;
        ContentResolver cr = context.getContentResolver();
        mimeType = cr.getType(uri);
        if (mimeType == null) {
            mimeType = "*/*";
        }
        return mimeType;
    }

    /**
     * Puts the URL's last path segment under getSaveDir()/DownloadList. For example, a URL whose
     * path ends in /v/clip.mp4 maps to <public Downloads>/fetch/DownloadList/clip.mp4.
     */
    @NonNull
    public static String getFilePath(@NonNull String url) {
        String fileName = Uri.parse(url).getLastPathSegment();
        return getSaveDir() + "/DownloadList/" + fileName;
    }

    @NonNull
    public static String getSaveDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/fetch";
    }

    /**
     * Uses decimal units (1000, not 1024) and returns an empty string for a negative rate. For
     * example, 1500000 B/s gives mb 1.5 and the MB string with "1.5"; 2500 B/s gives the KB string
     * with "2.5"; 800 B/s gives the bytes string with 800.
     */
    @NonNull
    public static String getDownloadSpeedString(@NonNull Context context, long downloadedBytesPerSecond) {
        if (downloadedBytesPerSecond < 0) {
            return "";
        }
        double kb = downloadedBytesPerSecond / 1000.0;
        double mb = kb / 1000.0;
        StringBuilder stringBuilder = new StringBuilder();
        DecimalFormat decimalFormat = new DecimalFormat(".##");
        if (mb >= 1.0) {
            stringBuilder.append(context.getString(R.string.download_speed_mb, decimalFormat.format(mb)));
        } else if (kb >= 1.0) {
            stringBuilder.append(context.getString(R.string.download_speed_kb, decimalFormat.format(kb)));
        } else {
            stringBuilder.append(context.getString(R.string.download_speed_bytes, downloadedBytesPerSecond));
        }
        return stringBuilder.toString();
    }

    /**
     * Same last path segment that getFilePath uses as the file name.
     */
    @NonNull
    public static String getNameFromUrl(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    /**
     * Splits whole seconds into hours, minutes and seconds, dropping any part of a second. For
     * example, 3725000 ms is 3725 s, which gives 1 h, 2 min and 5 s and uses the hours format;
     * 45000 ms uses the seconds-only format; a negative value returns "".
     */
    @NonNull
    public static String getETAString(@NonNull Context context, long etaInMilliSeconds) {
        if (etaInMilliSeconds < 0) {
            return "";
        }
        int seconds = (int) (etaInMilliSeconds / 1000);
        long hours = seconds / 3600;
        seconds = (int) (seconds - hours * 3600);
        long minutes = seconds / 60;
        seconds = (int) (seconds - minutes * 60);
        if (hours > 0) {
            return (context.getString(R.string.download_eta_hrs, hours, minutes, seconds));
        } else if (minutes > 0) {
            return (context.getString(R.string.download_eta_min, minutes, seconds));
        } else {
            return (context.getString(R.string.download_eta_sec, seconds));
        }
    }

    /**
     * True when there is an active network and it reports itself connected.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Stricter than isNetworkAvailable: the active network must also report itself available.
     */
    public static boolean isOnline(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * Returns everything from the last dot on, dot included; for example, "movie.final.mp4" gives
     * ".mp4".
     */
    public static String getExtension(String filePath) {
        int i = filePath.lastIndexOf(".");
        return filePath.substring(i);
    }
}
