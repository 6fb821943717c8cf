package Hit88.videostreaming;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Hit88.videostreaming.Activity.Splash_Page.Controller.SplashActivity;
import Hit88.videostreaming.Activity.Tab_Page.Controller.TabActivity;
import Hit88.videostreaming.Model.UserModel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import apistub.ApiServer;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * The host's part for tests and the start: the API stand-in on 127.0.0.1 with the app pointed at
 * it, the main looper run while replies arrive, and the activities that the app starts launched.
 */
public class AppHost {
    private static ApiServer server;

    /** Starts the stand-in once per run; the app's StaticUrl reads the property when it loads. */
    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = new ApiServer(0).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("videostreaming.api", server.base() + "/api");
        }
        return server;
    }

    /** Registers a user on the stand-in through its API and returns a fresh login token. */
    public static String signUp(String phone, String password) {
        String form = "prefix=%2B60&phone=" + phone + "&password=" + password;
        post("register", form);
        String sms = server().outbox.get(server().outbox.size() - 1);
        post("verify", form + "&code=" + sms.substring(sms.length() - 6));
        return JsonParser.parseString(post("login", form)).getAsJsonObject().get("data").getAsString();
    }

    public static String post(String route, String form) {
        return post(route, form, null);
    }

    /** Posts as a signed-in user when token is not null. */
    public static String post(String route, String form, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server().base() + "/api/" + route).openConnection();
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A server on 127.0.0.1 that answers every request with reply, in place of the API; the caller stops it. */
    public static HttpServer replying(String reply) {
        return replying(reply, new CountDownLatch(0));
    }

    /** As replying(reply), but each answer waits until released has counted down. */
    public static HttpServer replying(String reply, CountDownLatch released) {
        try {
            HttpServer replying = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            replying.createContext("/", exchange -> {
                try {
                    released.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            replying.start();
            return replying;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An address on 127.0.0.1 where nothing listens, as when the network is down. */
    public static String unreachable() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How many requests the stand-in has had whose "route form" line starts with prefix. */
    public static int requests(String prefix) {
        return (int) server().requests.stream().filter(request -> request.startsWith(prefix)).count();
    }

    /** Lets a splash screen fetch /boot, which keeps the base link, share text and country. */
    public static void boot() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(2000);
        waitFor(() -> !UserModel.getBaseUrl(splash).isEmpty());
    }

    /** Boots as the splash screen does, then keeps the token of a new user, as login does. */
    public static void logIn(String phone) {
        boot();
        UserModel.setToken(Robolectric.buildActivity(SplashActivity.class).get(), signUp(phone, "password1"));
    }

    /** Runs the main looper, with short real sleeps for network replies, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting on the main looper", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view and runs the main looper, which also lets ButterKnife's debouncing click
     * listeners accept the next tap.
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run on, firing its timers. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static Fragment shown(TabActivity tabs) {
        return tabs.getSupportFragmentManager().findFragmentById(R.id.contentFragment1);
    }

    /** Selects a tab and waits until its fragment is shown. */
    public static Fragment select(TabActivity tabs, int position, Class<? extends Fragment> type) {
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(position).select();
        waitFor(() -> type.isInstance(shown(tabs)));
        return shown(tabs);
    }

    /** Waits until the list has laid out the row at position, and returns its view. */
    public static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Launches the activity that {@code from} last started, as the phone would. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started", intent != null && intent.getComponent() != null);
        return launch(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
