/*
 * One JUnit test drives a whole cold start under Robolectric and reports what ends up in front.
 * start() takes the launcher intent from the package manager, hands it to AppHost.launch, and
 * alternates virtual clock advances (idleFor) with real-time polling (waitFor), so that the splash
 * timers and the network replies both get processed. describe() lists a screen through walk(),
 * which recurses through the decor view tree and keeps only visible text and image views. The
 * class runs in native graphics mode so that the decor view can be drawn into a bitmap.
 */
package Hit88.videostreaming;

import static Hit88.videostreaming.AppHost.idleFor;
import static Hit88.videostreaming.AppHost.waitFor;

import Hit88.videostreaming.Activity.Splash_Page.Controller.SplashActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -q test -Dtest=AppStart`. Starts the API stand-in, launches the app as a
 * phone's launcher would, runs its main looper through the boot reply and the ad countdown, then
 * prints the screen in front with its visible texts and writes it to target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws IOException {
        // Calling server() here also publishes the API base, so it has to happen before the splash
        // activity makes its first request.
        System.out.println("API stand-in on " + AppHost.server().base() + "/api");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The cast only holds if the launcher entry resolves to SplashActivity; any other class
        // throws ClassCastException here.
        SplashActivity splash = (SplashActivity) AppHost.launch(launcher);
        idleFor(2000);
        waitFor(() -> splash.btn_close.getVisibility() == View.VISIBLE);
        // peek leaves the intent queued so that AppHost.next can consume it; a non-null intent
        // means the splash opened another screen before its close button showed.
        Intent started = org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity();
        if (started != null) {
            Activity language = AppHost.next(splash);
            describe(language);
            // Going back closes that screen, which puts the splash in front again for the rest of
            // the run.
            language.onBackPressed();
        }
        // Five more virtual seconds run the ad countdown, then waitFor polls until iv_close
        // appears.
        idleFor(5000);
        waitFor(() -> splash.iv_close.getVisibility() == View.VISIBLE);
        describe(splash);
        File png = new File("target/start/screen.png");
        png.getParentFile().mkdirs();
        View screen = splash.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    private static void describe(Activity activity) {
        StringBuilder shown = new StringBuilder();
        walk(activity.getWindow().getDecorView(), shown);
        System.out.println("In front: " + activity.getClass().getSimpleName() + shown);
    }

    private static void walk(View view, StringBuilder shown) {
        // Returning here skips the whole subtree, so children of a hidden parent are never listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print an empty name.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        // Text wins over image, so a TextView subclass with text is always reported as text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append("\n  text ").append(id).append(": ").append(((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            shown.append("\n  image ").append(id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
