/*
 * Static Logcat helpers for request outcomes, sent headers and push data. Failures log at error
 * level and the rest at debug. Each uses the caller's tag, except showHeader, which uses the fixed
 * TAG.
 */
package Hit88.videostreaming.General.Common;

import Hit88.videostreaming.General.JsonObject.MyJsonObject;

import android.util.Log;

import java.util.Map;

/**
 * Logs each request with its reply or its error, the headers sent, and push message data.
 */
public class ControlCenter {
    private static final String TAG = "ControlCenter";

    public static void showResult(String tag, MyJsonObject result, String url, Map<String, String> params) {
        // result must not be null, because its JSON object is read while the message is built.
        Log.d(tag, "URL: " + url + " PARAMS: " + params + " RESULT: " + result.getJsonObject());
    }

    public static void showFailedResult(String tag, String error, String url, Map<String, String> params) {
        Log.e(tag, "URL: " + url + " PARAMS: " + params + " ERROR: " + error);
    }

    public static void showHeader(Map<String, String> header) {
        Log.d(TAG, "HEADER: " + header);
    }

    public static void showFirebaseResult(String tag, String data) {
        Log.d(tag, "PUSH DATA: " + data);
    }
}
