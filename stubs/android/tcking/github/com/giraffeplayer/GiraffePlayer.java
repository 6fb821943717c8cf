// Stand-in for GiraffePlayer (tcking), which no registry here serves. A video renderer is not
// rebuilt: this logs, under the tag "GiraffePlayer", the URL it is asked to play and the title,
// and keeps its playing state through the lifecycle calls.
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

public class GiraffePlayer {
    private static final String TAG = "GiraffePlayer";
    private String url;
    private boolean playing;

    public GiraffePlayer(Activity activity) {
    }

    public GiraffePlayer play(String url) {
        this.url = url;
        playing = true;
        Log.i(TAG, "play " + url);
        return this;
    }

    public GiraffePlayer setTitle(String title) {
        Log.i(TAG, "title " + title);
        return this;
    }

    public void onPause() {
        if (playing) {
            Log.i(TAG, "pause " + url);
        }
    }

    public void onResume() {
        if (playing) {
            Log.i(TAG, "resume " + url);
        }
    }

    public void onDestroy() {
        playing = false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public boolean onBackPressed() {
        return false;
    }
}
