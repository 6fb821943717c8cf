/*
 * Receives push messages and tokens. onNewToken saves each new token to the "user_firebase"
 * preferences, where getFirebaseToken reads it back for General.sendFirebaseToken.
 * onMessageReceived parses the "other" JSON into the type and value fields, then
 * notificationBroadcast sends them as an app broadcast whose action is the type itself.
 */
package Hit88.videostreaming.General;

import Hit88.videostreaming.General.Common.ControlCenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private final static String TAG = "FCM Service";
    /**
     * Only when true are new tokens printed to standard output.
     */
    private boolean isDebugMode = false;
    /**
     * These fields keep the last parsed message. When data is null the broadcast still goes out
     * with whatever they hold.
     */
    private String type = "", value = "", alert = "", other = "";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        if (isDebugMode) {
            System.out.println("**************************** FIREBASE SERVICE NEW FIREBASE TOKEN ******************************** ");
            System.out.println("FIREBASE TOKEN: " + token);
            System.out.println("************************************************************************************ ");
        }

        SharedPreferences sp = getSharedPreferences("user_firebase", MODE_PRIVATE);
        sp.edit().putString("firebaseToken", token).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> data = remoteMessage.getData();
        ControlCenter.showFirebaseResult(TAG, remoteMessage.getData().toString());

        // A message whose "other" is absent or is not JSON with both keys is not broadcast, so it
        // never carries the previous message's type and value.
        if (data != null) {
            alert = data.get("alert");
            other = data.get("other");

            try {
                JSONObject jsonObject = new JSONObject(other);
                type = jsonObject.getString("type");
                value = jsonObject.getString("value");
            } catch (Exception ex) {
                return;
            }
        }

        notificationBroadcast(this);
    }

    /**
     * Receivers register for a message type as the intent action and read type and value from the
     * extras.
     */
    private void notificationBroadcast(Context context) {
        Intent intent = new Intent(type);

        intent.putExtra("type", type);
        intent.putExtra("value", value);

        context.sendBroadcast(intent);
    }

    /**
     * Returns an empty string until a token has been stored.
     */
    public static String getFirebaseToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_firebase", Context.MODE_PRIVATE);
        return sp.getString("firebaseToken", "");
    }
}
