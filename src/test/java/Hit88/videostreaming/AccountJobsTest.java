/*
 * Robolectric tests that drive the account screens against the ApiServer stub from
 * AppHost.server(). They cover the splash boot and its ad, the language choice, registration with
 * a TAC sent by SMS, login, forgotten and changed passwords, and logout. Each test reads what the
 * stub has recorded (request counts, ad views and clicks, outbox SMS) before acting and compares
 * afterwards, so its checks depend only on changes made during the test. Timers are advanced with
 * idleFor, and asynchronous replies are awaited with waitFor.
 */
package Hit88.videostreaming;

import static Hit88.videostreaming.AppHost.idleFor;
import static Hit88.videostreaming.AppHost.requests;
import static Hit88.videostreaming.AppHost.select;
import static Hit88.videostreaming.AppHost.tap;
import static Hit88.videostreaming.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Hit88.videostreaming.Activity.ChangePassword_Page.Controller.ChangePasswordActivity;
import Hit88.videostreaming.Activity.Language_Page.Controller.LanguageActivity;
import Hit88.videostreaming.Activity.Login_Page.Controller.LoginActivity;
import Hit88.videostreaming.Activity.Profile_Page.Controller.ProfileActivity;
import Hit88.videostreaming.Activity.Register_Page.Controller.RegisterActivity;
import Hit88.videostreaming.Activity.Splash_Page.Controller.SplashActivity;
import Hit88.videostreaming.Activity.Tab_Page.Controller.TabActivity;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.Model.UserModel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import apistub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppHost.server();
    }

    /** From the launcher through the 2 s wait and the boot reply to the end of the ad countdown. */
    private SplashActivity bootedSplash() {
        // Starts the app through its launcher intent, so the activity opened is the one the
        // manifest marks as launcher. The cast fails if that is not SplashActivity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = (SplashActivity) AppHost.launch(launcher);
        idleFor(2000);
        // btn_close becoming visible shows the boot reply was handled. Only after the further 5 s
        // does iv_close appear.
        waitFor(() -> splash.btn_close.getVisibility() == View.VISIBLE);
        idleFor(5000);
        assertEquals(View.VISIBLE, splash.iv_close.getVisibility());
        return splash;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void splashBootsShowsTheAdAndClosesToLogin() {
        // Counts are taken first so the assertions compare differences: one boot adds exactly one
        // boot request and one view for ad "11".
        int boots = requests("boot ");
        int views = server.adViews.getOrDefault("11", 0);
        SplashActivity splash = bootedSplash();
        assertEquals(boots + 1, requests("boot "));
        // The boot reply's base URL, its share link (base plus "/app") and the country "MY" must
        // all be stored in UserModel.
        assertEquals(server.base(), UserModel.getBaseUrl(splash));
        assertEquals(server.base() + "/app", UserModel.getSharedLink(splash));
        assertEquals("MY", UserModel.getCountry(splash));
        // On a first run the splash also opens LanguageActivity before anything else.
        assertTrue(AppHost.next(splash) instanceof LanguageActivity);
        // The ad view report arrives asynchronously, so the test waits for the stub's count for ad
        // 11 to rise by one.
        waitFor(() -> server.adViews.getOrDefault("11", 0) == views + 1);

        int clicks = server.adClicks.getOrDefault("11", 0);
        // Tapping the ad image must open the boot ad's link as the next activity's data and report
        // one click for the same ad.
        tap(splash.iv_my_image);
        assertEquals("https://shop.example/boot", shadowOf(splash).getNextStartedActivity().getDataString());
        waitFor(() -> server.adClicks.getOrDefault("11", 0) == clicks + 1);

        // After the countdown, closing leads to LoginActivity, since no token is stored, and
        // finishes the splash.
        tap(splash.iv_close);
        assertTrue(AppHost.next(splash) instanceof LoginActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithForcedNotificationsOffShowsTheSettingsDialog() {
        // With forceNotification set and notifications disabled, closing the splash shows a dialog
        // instead of going to login. The finally block resets the flag so later tests see the
        // stub's default.
        server.forceNotification = true;
        try {
            shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
            SplashActivity splash = bootedSplash();
            tap(splash.iv_close);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Proceed opens the system app-details settings screen, and the splash stays open
            // rather than finishing.
            tap(dialog.findViewById(R.id.btn_proceed));
            assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    shadowOf(splash).getNextStartedActivity().getAction());
            assertFalse(splash.isFinishing());
        } finally {
            server.forceNotification = false;
        }
    }

    @Test
    public void languageChoiceIsSavedAppliedAndSent() {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // Tapping the Thailand row must store "th" as the current language and also switch the JVM
        // default Locale.
        tap(language.findViewById(R.id.rl_thailand));
        assertEquals("th", General.getCurrentLanguage(language));
        assertEquals("th", java.util.Locale.getDefault().getLanguage());

        // A new splash must then send language=th in its boot request, and the stub's country
        // answer TH must be stored.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(2000);
        waitFor(() -> server.requests.contains("boot {language=th}"));
        waitFor(() -> "TH".equals(UserModel.getCountry(splash)));
    }

    @Test
    public void registerSendsTacLocksItAndVerifies() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone, "7100001");
        type(register, R.id.et_password, "password1");
        // The eye icon switches the password field to the visible-password input type.
        tap(register.findViewById(R.id.iv_hidepassword));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, register.et_password.getInputType());
        // Requesting a TAC must send an SMS to the number with the +60 prefix added.
        tap(register.tv_tac);
        waitFor(() -> server.outbox.stream().anyMatch(sms -> sms.startsWith("+607100001: ")));
        int sent = requests("register ");
        // A second tap while the countdown runs only shows a toast and sends no further register
        // request.
        tap(register.tv_tac);
        assertEquals("Please wait TAC count down", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, requests("register "));
        // After 60 s the countdown has ended and the label reads "Get TAC" again.
        idleFor(60000);
        assertEquals("Get TAC", register.tv_tac.getText().toString());

        String sms = server.outbox.get(server.outbox.size() - 1);
        // The last six characters of the latest SMS are typed in as the TAC.
        type(register, R.id.et_tac, sms.substring(sms.length() - 6));
        tap(register.findViewById(R.id.btn_register));
        waitFor(register::isFinishing);
        assertEquals("Successfully register", ShadowToast.getTextOfLatestToast());
        // Confirms the account exists by logging in directly with the URL-encoded prefix. A reply
        // containing 200000 counts as success here.
        assertTrue(AppHost.post("login", "prefix=%2B60&phone=7100001&password=password1").contains("200000"));
    }

    @Test
    public void loginKeepsTheTokenAndOpensTheTabs() {
        AppHost.signUp("7100002", "password1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "7100002");
        int logins = requests("login ");
        // With the password still empty, tapping login must send no login request.
        tap(login.findViewById(R.id.btn_login));
        assertEquals(logins, requests("login "));

        // The eye icon toggles between the original hidden input type and the visible-password
        // type. A second tap restores the original exactly.
        int hidden = login.et_password.getInputType();
        tap(login.findViewById(R.id.iv_hidepassword));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, login.et_password.getInputType());
        tap(login.findViewById(R.id.iv_hidepassword));
        assertEquals(hidden, login.et_password.getInputType());

        type(login, R.id.et_password, "password1");
        tap(login.findViewById(R.id.btn_login));
        // Success is observed through UserModel.getIsLogin. The last recorded request must then
        // carry prefix=+60 in decoded form, and TabActivity must open next.
        waitFor(() -> UserModel.getIsLogin(login));
        assertTrue(server.requests.get(server.requests.size() - 1).contains("prefix=+60"));
        assertTrue(AppHost.next(login) instanceof TabActivity);
    }

    @Test
    public void forgottenPasswordDialogPostsAndShowsTheReply() {
        AppHost.signUp("7100003", "password1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgotten-password dialog posts the typed phone. The stub texts a new password, and
        // the test checks both the toast and that SMS.
        tap(login.tv_forgetpassword);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("7100003");
        tap(dialog.findViewById(R.id.btn_submit));
        waitFor(() -> "A new password has been sent to your phone".equals(ShadowToast.getTextOfLatestToast()));
        String sms = server.outbox.get(server.outbox.size() - 1);
        assertTrue(sms.startsWith("+607100003: Your new password is "));
    }

    @Test
    public void changePasswordChecksSubmitsAndCloses() {
        // setToken accepts any Context, so an unstarted LoginActivity serves. The string signUp
        // returns is stored as the token.
        UserModel.setToken(Robolectric.buildActivity(LoginActivity.class).get(), AppHost.signUp("7100004", "password1"));
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.et_oldpassword, "password1");
        type(change, R.id.et_newpassword, "password2");
        // A retyped password that differs must give the password_notmatch toast and send no
        // changepassword request.
        type(change, R.id.et_retypepassword, "password3");
        int sent = requests("changepassword ");
        tap(change.findViewById(R.id.btn_submit));
        assertEquals(change.getString(R.string.password_notmatch), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, requests("changepassword "));

        type(change, R.id.et_retypepassword, "password2");
        tap(change.findViewById(R.id.btn_submit));
        waitFor(change::isFinishing);
        // After the change succeeds, logging in with the new password must work.
        assertTrue(AppHost.post("login", "prefix=%2B60&phone=7100004&password=password2").contains("200000"));
    }

    @Test
    public void logoutAfterConfirmationClearsTheUserAndOpensLogin() {
        UserModel.setToken(Robolectric.buildActivity(LoginActivity.class).get(), AppHost.signUp("7100005", "password1"));
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        // Tab index 2 holds the ProfileActivity page. Its logout button lives inside the recycler
        // view, so the test waits until the list has bound it.
        RecyclerView list = ((ProfileActivity) select(tabs, 2, ProfileActivity.class)).recyclerView;
        waitFor(() -> list.findViewById(R.id.btn_logout) != null);
        tap(list.findViewById(R.id.btn_logout));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        // The user stays logged in while the confirmation is open. Only its positive button clears
        // the user, opens login and finishes the tabs.
        assertTrue(UserModel.getIsLogin(tabs));
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(UserModel.getIsLogin(tabs));
        assertTrue(AppHost.next(tabs) instanceof LoginActivity);
        assertTrue(tabs.isFinishing());
    }
}
