/*
 * Robolectric tests of account rules that need no full flow: mapping a country to a language and
 * phone prefix, the first-run flag, what counts as logged in, splash fallbacks when boot fails,
 * leaving the splash early, toasts when the server cannot be reached, register form checks, and
 * malformed replies. StaticUrl fields are pointed at unreachable or local failing servers and
 * restored in finally blocks, since they are static and read by every later request.
 */
package Hit88.videostreaming;

import static Hit88.videostreaming.AppHost.idleFor;
import static Hit88.videostreaming.AppHost.tap;
import static Hit88.videostreaming.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Hit88.videostreaming.Activity.Login_Page.Controller.LoginActivity;
import Hit88.videostreaming.Activity.Register_Page.Controller.RegisterActivity;
import Hit88.videostreaming.Activity.Splash_Page.Controller.SplashActivity;
import Hit88.videostreaming.Activity.Tab_Page.Controller.TabActivity;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.General.JsonObject.MyJsonObject;
import Hit88.videostreaming.General.PrefUtils;
import Hit88.videostreaming.General.WebService.ApiRequest;
import Hit88.videostreaming.General.WebService.AppController;
import Hit88.videostreaming.Model.UserModel;
import Hit88.videostreaming.Static.StaticUrl;

import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    @Test
    public void bootCountryGivesLocaleAndPhonePrefix() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row holds country, expected language and expected prefix. For example, SG gets en
        // and +60, the same as MY. The country is also the assertion message, so a failure names
        // its row.
        String[][] cases = {{"MY", "en", "+60"}, {"ID", "in", "+62"}, {"TH", "th", "+66"}, {"VN", "vi", "+84"}, {"SG", "en", "+60"}};
        for (String[] expected : cases) {
            UserModel.setCountry(login, expected[0]);
            // Reapplies both the language and the spinner's prefix from the stored country.
            login.myFunction.refreshPhoneSelection(login);
            assertEquals(expected[0], expected[1], General.getCurrentLanguage(login));
            assertEquals(expected[0], expected[2], login.spinner_prefix.getSelectedItem());
        }
    }

    @Test
    public void firstRunIsTrueOnce() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).get();
        // getIsFirstTime returns true on its first call only. It stays false afterwards, even once
        // a token is stored.
        assertTrue(UserModel.getIsFirstTime(activity));
        assertFalse(UserModel.getIsFirstTime(activity));
        UserModel.setToken(activity, "token");
        assertFalse(UserModel.getIsFirstTime(activity));
    }

    @Test
    public void aStoredTokenMeansLoggedIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(UserModel.getIsLogin(splash));
        // Setting isAbleToProceed directly skips the boot wait, so the close tap picks its target
        // from the login state alone.
        splash.isAbleToProceed = true;
        tap(splash.iv_close);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Even an empty token counts as logged in, so a new splash closes to TabActivity.
        UserModel.setToken(splash, "");
        assertTrue(UserModel.getIsLogin(splash));
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        again.isAbleToProceed = true;
        tap(again.iv_close);
        assertEquals(TabActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // Clearing the current user removes the token, so getIsLogin is false again.
        PrefUtils.clearCurrentUser(splash);
        assertFalse(UserModel.getIsLogin(splash));
    }

    @Test
    public void splashGoesOnToLoginWhenBootFailsIsRefusedOrItsAdDoesNotLoad() {
        // Copies the stub's real boot reply but points its ad image at a missing file, so only the
        // ad load fails.
        JsonObject boot = JsonParser.parseString(AppHost.post("boot", "language=en")).getAsJsonObject();
        boot.getAsJsonObject("data").addProperty("ads_img", AppHost.server().base() + "/files/img/missing.jpg");
        HttpServer refusing = AppHost.replying("{\"status\":400000,\"msg\":\"Under maintenance\"}");
        HttpServer brokenAd = AppHost.replying(boot.toString());
        String bootUrl = StaticUrl.AppBootUrl;
        try {
            // Three failures. An unreachable host toasts "No internet connection". A reply with
            // status 400000 toasts its msg. A valid reply whose ad image fails toasts nothing
            // (null). In every case, close must still lead to login.
            String[][] cases = {{AppHost.unreachable(), "No internet connection"},
                    {"http://127.0.0.1:" + refusing.getAddress().getPort() + "/", "Under maintenance"},
                    {"http://127.0.0.1:" + brokenAd.getAddress().getPort() + "/", null}};
            for (String[] failure : cases) {
                ShadowToast.reset();
                StaticUrl.AppBootUrl = failure[0];
                SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
                // The first run has passed, so no language screen opens before login.
                UserModel.getIsFirstTime(splash);
                idleFor(2000);
                // Depending on how the failure was handled, either close control may appear, so
                // the wait accepts both.
                waitFor(() -> splash.iv_close.getVisibility() == View.VISIBLE || splash.btn_close.getVisibility() == View.VISIBLE);
                idleFor(5000);
                assertEquals(failure[1], ShadowToast.getTextOfLatestToast());
                tap(splash.iv_close);
                assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            }
        } finally {
            StaticUrl.AppBootUrl = bootUrl;
            refusing.stop(0);
            brokenAd.stop(0);
        }
    }

    @Test
    public void splashLeftDuringTheWaitSendsNoBootAndOpensNothing() {
        int boots = AppHost.requests("boot ");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Destroying the splash before its 2 s delay ends must stop both the boot request and any
        // navigation.
        controller.pause().stop().destroy();
        idleFor(2000);
        // An extra half second of wall time lets any late request reach the stub before the count
        // is compared.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(boots, AppHost.requests("boot "));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void loginAndTacThatCannotReachTheServerSaySo() {
        String loginUrl = StaticUrl.LoginUrl;
        String tacUrl = StaticUrl.SendSMSUrl;
        // Login and TAC requests both go to the unreachable address. The original URLs are
        // restored in finally.
        StaticUrl.LoginUrl = AppHost.unreachable();
        StaticUrl.SendSMSUrl = StaticUrl.LoginUrl;
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.et_phone.setText("7200002");
            login.et_password.setText("password1");
            tap(login.findViewById(R.id.btn_login));
            waitFor(() -> "No internet connection".equals(ShadowToast.getTextOfLatestToast()));

            ShadowToast.reset();
            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
            register.et_phone.setText("7200002");
            tap(register.tv_tac);
            waitFor(() -> "No internet connection".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StaticUrl.LoginUrl = loginUrl;
            StaticUrl.SendSMSUrl = tacUrl;
        }
    }

    @Test
    public void registerFormChecksInOrder() {
        // Register and verify requests are counted together, since none of the invalid forms may
        // send either one.
        java.util.function.IntSupplier sent = () -> AppHost.requests("register ") + AppHost.requests("verify ");
        int before = sent.getAsInt();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row fills phone, password and TAC, and the toast must name the first failing check.
        // For example, "short" passes the empty-password check but fails the length check.
        String[][] steps = {
                {"", "", "", "Please fill in your number"},
                {"7200001", "", "", "Please fill in your password"},
                {"7200001", "short", "", "Password have to be more than 8 characters"},
                {"7200001", "password1", "", "Please fill in TAC"}};
        for (String[] step : steps) {
            ((EditText) register.findViewById(R.id.et_phone)).setText(step[0]);
            register.et_password.setText(step[1]);
            register.et_tac.setText(step[2]);
            tap(register.findViewById(R.id.btn_register));
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        register.et_phone.setText("");
        // The TAC link checks the number first too, and sends nothing when it is empty.
        tap(register.tv_tac);
        assertEquals("Please fill in your number", ShadowToast.getTextOfLatestToast());
        assertEquals(before, sent.getAsInt());
    }

    @Test
    public void malformedRepliesReachTheErrorListener() throws Exception {
        // A JSON object without status, one with status but nothing else, an array and plain text.
        // Each must end in the error listener and never in the success listener.
        String[] bodies = {"{\"msg\":\"no status\"}", "{\"status\":200000}", "[1,2]", "not json"};
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", exchange -> {
            // The path's number picks the body, so "/2" answers with "[1,2]", and request i
            // receives bodies[i].
            byte[] body = bodies[Integer.parseInt(exchange.getRequestURI().getPath().substring(1))].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bad.start();
        try {
            List<VolleyError> errors = new ArrayList<>();
            List<MyJsonObject> shown = new ArrayList<>();
            for (int i = 0; i < bodies.length; i++) {
                String url = "http://127.0.0.1:" + bad.getAddress().getPort() + "/" + i;
                // Even indices use the token request and odd ones the plain request, so each
                // builder meets two of the malformed bodies.
                Request<MyJsonObject> request = i % 2 == 0
                        ? ApiRequest.gsonTokenRequest(shown::add, errors::add, new HashMap<>(), url, Request.Method.POST, "token")
                        : ApiRequest.gsonRequest(shown::add, errors::add, new HashMap<>(), url, Request.Method.POST);
                AppController.getInstance().addToRequestQueue(request, "malformed");
            }
            // Waits until all four errors have arrived, then confirms no reply was passed to the
            // success listener.
            waitFor(() -> errors.size() == bodies.length);
            assertTrue(shown.isEmpty());
        } finally {
            bad.stop(0);
        }
    }
}
