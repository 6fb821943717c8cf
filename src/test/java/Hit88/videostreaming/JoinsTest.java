/*
 * Robolectric tests of the links between screens and the server. They cover recovery through the
 * refresh button on the home and discover tabs, adapter wiring on the downloads screen, the single
 * tick on the language page and ad-click reporting on the video page. Each test starts with
 * AppHost.server() and makes its own account with AppHost.signUp where a token is needed.
 */
package Hit88.videostreaming;

import static Hit88.videostreaming.AppHost.select;
import static Hit88.videostreaming.AppHost.shown;
import static Hit88.videostreaming.AppHost.tap;
import static Hit88.videostreaming.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import Hit88.videostreaming.Activity.Discover_Page.Controller.DiscoverActivity;
import Hit88.videostreaming.Activity.Download_Page.Controller.DownloadListActivity2;
import Hit88.videostreaming.Activity.Language_Page.Controller.LanguageActivity;
import Hit88.videostreaming.Activity.Main_Page.Controller.MainActivity;
import Hit88.videostreaming.Activity.Tab_Page.Controller.TabActivity;
import Hit88.videostreaming.Activity.Video_Page.Controller.VideoActivity;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.Model.UserModel;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JoinsTest {
    @Before
    public void setUp() {
        // Called for its effect alone; the returned server is not kept, since tests call
        // AppHost.server() again when they need it.
        AppHost.server();
    }

    @Test
    public void homeRefreshLoadsAgainAfterAFailedLoad() {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        MainActivity home = (MainActivity) shown(tabs);
        // No token is stored when the tab opens, and the test waits for the problem layout that
        // the failed load shows.
        waitFor(() -> home.ll_problem_layout.getVisibility() == View.VISIBLE);

        UserModel.setToken(tabs, AppHost.signUp("7000001", "password1"));
        tap(home.rootView.findViewById(R.id.btn_refresh));
        // Once a token from a fresh sign-up is stored, the refresh button must load the list
        // again; the server's home list has five items.
        waitFor(() -> home.myAdapter.getItemCount() == 5);
        assertEquals(View.GONE, home.ll_problem_layout.getVisibility());
    }

    @Test
    public void discoverRefreshLoadsAgainAfterAFailedLoad() {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        DiscoverActivity discover = (DiscoverActivity) select(tabs, 1, DiscoverActivity.class);
        waitFor(() -> discover.ll_problem_layout.getVisibility() == View.VISIBLE);

        UserModel.setToken(tabs, AppHost.signUp("7000002", "password1"));
        tap(discover.rootView.findViewById(R.id.btn_refresh));
        waitFor(() -> discover.myAdapter.getItemCount() > 0);
        assertEquals(View.GONE, discover.ll_problem_layout.getVisibility());
    }

    @Test
    public void downloadsScreenOpens() {
        DownloadListActivity2 downloads = Robolectric.buildActivity(DownloadListActivity2.class).setup().get();
        RecyclerView list = downloads.findViewById(R.id.recyclerView);
        assertNotNull(list.getAdapter());
    }

    @Test
    public void choosingAnotherLanguageAfterEnglishLeavesOneTick() {
        // A bare LanguageActivity serves only as a Context here, to set English before the real
        // page is built.
        General.setLocale(Robolectric.buildActivity(LanguageActivity.class).get(), "en");
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ImageView english = language.findViewById(R.id.iv_english);
        assertNotNull(english.getDrawable());

        // Choosing Thai must clear the English tick rather than add a second one.
        tap(language.findViewById(R.id.rl_thailand));
        assertNull(english.getDrawable());
        assertNotNull(((ImageView) language.findViewById(R.id.iv_thailand)).getDrawable());
    }

    @Test
    public void videoAdClickReportsTheAdId() {
        UserModel.setToken(Robolectric.buildActivity(LanguageActivity.class).get(), AppHost.signUp("7000003", "password1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("id", "3");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        waitFor(() -> video.iv_ads.hasOnClickListeners());
        // Starts from the current count for ad "16", so clicks from earlier tests on the same
        // server don't break the check.
        int before = AppHost.server().adClicks.getOrDefault("16", 0);

        tap(video.iv_ads);
        // The wait requires exactly one more click, so a tap reported twice would time out.
        waitFor(() -> AppHost.server().adClicks.getOrDefault("16", 0) == before + 1);
    }
}
