/*
 * Application subclass that records itself in a static field on creation and builds the Fetch
 * download manager for General.FETCH_NAMESPACE. It also owns one lazily created Volley queue that
 * every addToRequestQueue call shares. getInstance returns null, and fetch stays unset, until
 * onCreate has run.
 */
package Hit88.videostreaming.General.WebService;

import Hit88.videostreaming.General.General;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.tonyodev.fetch2.Fetch;

/**
 * The Application: one Volley queue for every request, and the download manager.
 */
public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();

    private static AppController mInstance;
    public static Fetch fetch;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        fetch = new Fetch(this, General.FETCH_NAMESPACE);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // The queue is only built on first use, so cancelPendingRequests before any request was
        // added does nothing.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so all such requests can be cancelled together
        // with cancelPendingRequests(TAG).
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
