/*
 * These tests run UI flows end to end against the local API server from AppHost, and each one logs
 * in under a different phone number. Each test builds real activities with Robolectric, drives
 * them by taps, and uses AppHost.waitFor to let network replies land on the main looper. Screens
 * that an activity would open are checked through the intents it queued, not launched. The
 * server's adViews, adClicks and requests records are the evidence that the app sent its reports
 * and requests. The qualifier gives a 400dp by 3000dp screen, so rows far down a RecyclerView can
 * be laid out without scrolling.
 */
package Hit88.videostreaming;

import static Hit88.videostreaming.AppHost.idleFor;
import static Hit88.videostreaming.AppHost.requests;
import static Hit88.videostreaming.AppHost.row;
import static Hit88.videostreaming.AppHost.select;
import static Hit88.videostreaming.AppHost.shown;
import static Hit88.videostreaming.AppHost.tap;
import static Hit88.videostreaming.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Hit88.videostreaming.Activity.Bookmark_Page.Controller.BookmarkActivity;
import Hit88.videostreaming.Activity.ChangePassword_Page.Controller.ChangePasswordActivity;
import Hit88.videostreaming.Activity.Discover_Page.Controller.DiscoverActivity;
import Hit88.videostreaming.Activity.Download_Page.Controller.DownloadListActivity2;
import Hit88.videostreaming.Activity.History_Page.Controller.HistoryActivity;
import Hit88.videostreaming.Activity.Language_Page.Controller.LanguageActivity;
import Hit88.videostreaming.Activity.Main_Page.Controller.MainActivity;
import Hit88.videostreaming.Activity.Profile_Page.Controller.ProfileActivity;
import Hit88.videostreaming.Activity.Search_Page.Controller.SearchActivity;
import Hit88.videostreaming.Activity.Tab_Page.Controller.TabActivity;
import Hit88.videostreaming.Activity.VideoList_Page.Controller.VideoListActivity;
import Hit88.videostreaming.Activity.Video_Page.Controller.VideoActivity;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.General.WebService.AppController;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apistub.ApiServer;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class BrowsingJobsTest {
    /**
     * This is the same server that AppHost posts to, and its records are read directly in the
     * assertions.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppHost.server();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Returns the short class name plus one string extra: an intent for VideoActivity with id "1"
     * gives "VideoActivity 1". getNextStartedActivity consumes the intent, so each call sees the
     * next one, and when no intent is queued this throws NullPointerException.
     */
    private static String opened(Activity activity, String key) {
        Intent intent = started(activity);
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra(key);
    }

    /**
     * getCreatedFromResId gives the resource the drawable came from, so icons are compared by
     * resource rather than by pixels.
     */
    private static int drawableOf(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /**
     * An id with no record yet counts as zero.
     */
    private int count(java.util.Map<String, Integer> counts, String id) {
        return counts.getOrDefault(id, 0);
    }

    @Test
    public void tabsSwitchFragmentsAndBackTwiceExits() {
        AppHost.logIn("7300001");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        assertTrue(shown(tabs) instanceof MainActivity);
        select(tabs, 1, DiscoverActivity.class);
        select(tabs, 2, ProfileActivity.class);
        select(tabs, 0, MainActivity.class);

        // The first press only shows the toast. After 2100 virtual ms the next press does not
        // finish the activity, so only the third press, which follows the second straight away,
        // finishes it.
        tabs.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        idleFor(2100);
        tabs.onBackPressed();
        assertFalse(tabs.isFinishing());
        tabs.onBackPressed();
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void homeRowsOpenTheirScreensAndReportAds() {
        AppHost.logIn("7300002");
        // The baselines are taken before the tabs start, so the later waits compare against them
        // rather than against absolute counts.
        int adViews = count(server.adViews, "14");
        int bannerViews = count(server.adViews, "13");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        MainActivity home = (MainActivity) shown(tabs);
        // Once the adapter holds five rows, the steps below use row 1 for the ad image and rows 2
        // to 4 for the category and video blocks.
        waitFor(() -> home.myAdapter.getItemCount() == 5);

        View categories = row(home.recyclerView, 2);
        assertEquals("Action", text(categories, R.id.tv_cat_1));
        // The first category cell reads "Action", but the second cell is tapped, so the list opens
        // with the name "Comedy".
        tap(categories.findViewById(R.id.ll_2));
        assertEquals("VideoListActivity Comedy", opened(tabs, "name"));
        View four = row(home.recyclerView, 3);
        tap(four.findViewById(R.id.tv_view_more));
        assertEquals("VideoListActivity 1", opened(tabs, "id"));
        tap(four.findViewById(R.id.ll_1));
        assertEquals("VideoActivity 1", opened(tabs, "id"));

        View eight = row(home.recyclerView, 4);
        String firstHalf = text(eight, R.id.tv_video_1);
        // Two refresh taps: the first changes the first title and the second brings the original
        // back, so refresh alternates between two sets of titles.
        tap(eight.findViewById(R.id.ll_refresh));
        assertNotEquals(firstHalf, text(eight, R.id.tv_video_1));
        tap(eight.findViewById(R.id.ll_refresh));
        assertEquals(firstHalf, text(eight, R.id.tv_video_1));

        // The click baseline is taken only after the "14" view count has risen, so that the view
        // report can't be mistaken for a click.
        waitFor(() -> count(server.adViews, "14") > adViews);
        int adClicks = count(server.adClicks, "14");
        // One tap both starts a view intent for the ad's link and posts exactly one click.
        tap(row(home.recyclerView, 1).findViewById(R.id.iv_ads));
        assertEquals("https://shop.example/home", started(tabs).getDataString());
        waitFor(() -> count(server.adClicks, "14") == adClicks + 1);
        // After 4000 virtual ms the "13" view count is one above its baseline. The refresh reloads
        // the page, and another 4100 ms brings it to two above.
        idleFor(4000);
        waitFor(() -> count(server.adViews, "13") == bannerViews + 1);
        tap(home.rootView.findViewById(R.id.btn_refresh));
        waitFor(() -> home.ll_loading_layout.getVisibility() == View.GONE);
        idleFor(4100);
        waitFor(() -> count(server.adViews, "13") == bannerViews + 2);

        // Only the class part of opened() is checked, because these intents may carry no id extra.
        tap(home.ll_search_layout);
        assertTrue(opened(tabs, "id").startsWith("SearchActivity"));
        tap(home.iv_history);
        assertTrue(opened(tabs, "id").startsWith("HistoryActivity"));
    }

    @Test
    public void discoverSharesBookmarksAndOpens() {
        AppHost.logIn("7300003");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        DiscoverActivity discover = (DiscoverActivity) select(tabs, 1, DiscoverActivity.class);
        // Discover lists eleven items; row 1 is the first video, "Rooftop Chase".
        waitFor(() -> discover.myAdapter.getItemCount() == 11);
        View video = row(discover.recyclerView, 1);
        assertEquals("Rooftop Chase", text(video, R.id.tv_title));

        tap(video.findViewById(R.id.iv_share));
        // The share tap starts a chooser, and its wrapped EXTRA_INTENT carries text built from the
        // base link that /boot stored.
        Intent share = started(tabs).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Watch this video: " + server.base() + "/app", share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(R.drawable.ic_small_heart_white, drawableOf(video.findViewById(R.id.iv_bookmark)));
        tap(video.findViewById(R.id.iv_bookmark));
        // Request lines are "route form", so the trailing space in "like/1 " matches video 1 only
        // and not, say, like/10.
        waitFor(() -> server.requests.stream().anyMatch(request -> request.startsWith("like/1 ")));
        // The row is looked up again rather than reused from before the tap.
        View bookmarked = row(discover.recyclerView, 1);
        assertEquals(R.drawable.ic_small_fav_maintheme, drawableOf(bookmarked.findViewById(R.id.iv_bookmark)));

        tap(bookmarked.findViewById(R.id.ll_video));
        assertEquals("VideoActivity 1", opened(tabs, "id"));
    }

    @Test
    public void profileShowsPictureAndAdsAndRowsOpenScreens() {
        AppHost.logIn("7300004");
        int adViews = count(server.adViews, "17");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        ProfileActivity profile = (ProfileActivity) select(tabs, 2, ProfileActivity.class);
        // The test waits for the ad model, then for a "17" view report, then for the profile
        // picture to load.
        waitFor(() -> profile.myFunction.myAds1Model != null);
        waitFor(() -> count(server.adViews, "17") > adViews);
        ImageView picture = row(profile.recyclerView, 0).findViewById(R.id.iv_profile);
        waitFor(() -> picture.getDrawable() != null);

        View settings = row(profile.recyclerView, 2);
        // The two arrays pair by index: tapping rows[i] must start screens[i], so reordering one
        // without the other breaks the test.
        int[] rows = {R.id.ll_download, R.id.ll_changepassword, R.id.ll_history, R.id.ll_bookmark, R.id.ll_language};
        Class<?>[] screens = {DownloadListActivity2.class, ChangePasswordActivity.class, HistoryActivity.class,
                BookmarkActivity.class, LanguageActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(settings.findViewById(rows[i]));
            assertEquals(screens[i].getName(), started(tabs).getComponent().getClassName());
        }
    }

    @Test
    public void videoPageShowsDetailsAdThenPlaysWithDownloadsPaused() throws Exception {
        AppHost.logIn("7300005");
        // The socket listens, but the test never accepts from it, so the download aimed at it gets
        // no data and stays unfinished.
        try (ServerSocket stalled = new ServerSocket(0)) {
            // A fresh Fetch under the app's namespace is stored in AppController.fetch, so the
            // video page pauses and resumes this download.
            AppController.fetch = new com.tonyodev.fetch2.Fetch(RuntimeEnvironment.getApplication(), General.FETCH_NAMESPACE);
            Request pending = new Request("http://127.0.0.1:" + stalled.getLocalPort() + "/v.mp4", General.getSaveDir() + "/files/v.mp4");
            List<Download> downloads = new ArrayList<>();
            AppController.fetch.enqueue(Collections.singletonList(pending), requests -> { });
            // getDownloads answers through a callback, so waitFor runs the looper until the list
            // is filled.
            AppController.fetch.getDownloads(downloads::addAll);
            waitFor(() -> !downloads.isEmpty());

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("id", "3");
            VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
            // More than three rows are needed because rows 0, 2 and 3 are read below: details,
            // description and the first suggestion.
            waitFor(() -> video.myAdapter.getItemCount() > 3);
            View details = row(video.findViewById(R.id.recyclerView), 0);
            assertEquals("Island Hopping", text(details, R.id.tv_video_name));
            assertEquals("2026-10-21", text(details, R.id.tv_date));
            assertEquals("Travel", text(details, R.id.tv_tag_1));
            assertEquals("Nature", text(details, R.id.tv_tag_2));
            View shareRow = row(video.findViewById(R.id.recyclerView), 2);
            assertEquals("Five islands in five days.", text(shareRow, R.id.tv_video_description));
            assertEquals("Rainforest Dawn", text(row(video.findViewById(R.id.recyclerView), 3), R.id.tv_video_name));

            // Once the ad has its click listener, the first close tap still leaves rl_ads visible;
            // only after 5000 virtual ms does a second tap hide it.
            waitFor(() -> video.iv_ads.hasOnClickListeners());
            tap(video.iv_close);
            assertEquals(View.VISIBLE, video.rl_ads.getVisibility());
            idleFor(5000);
            tap(video.iv_close);
            assertEquals(View.GONE, video.rl_ads.getVisibility());
            // The player's log lines show what it was given: the full URL, built from the base
            // link plus the video path, and the title.
            assertTrue(ShadowLog.getLogsForTag("GiraffePlayer").stream()
                    .anyMatch(log -> log.msg.equals("play " + server.base() + "/files/video/video3.mp4")));
            assertTrue(ShadowLog.getLogsForTag("GiraffePlayer").stream().anyMatch(log -> log.msg.equals("title Island Hopping")));
            // While the video plays, the queued download is paused; leaving with iv_back lets it
            // move to any status other than PAUSED.
            waitFor(() -> downloads.get(0).getStatus() == Status.PAUSED);

            tap(shareRow.findViewById(R.id.iv_bookmark));
            waitFor(() -> server.requests.stream().anyMatch(request -> request.startsWith("like/3 ")));
            // The row is fetched again after the bookmark tap.
            tap(row(video.findViewById(R.id.recyclerView), 2).findViewById(R.id.iv_share));
            Intent share = started(video).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("Watch this video: " + server.base() + "/app", share.getStringExtra(Intent.EXTRA_TEXT));

            tap(video.iv_back);
            assertTrue(video.isFinishing());
            waitFor(() -> downloads.get(0).getStatus() != Status.PAUSED);
        }
    }

    @Test
    public void categoryListShowsItsVideos() {
        AppHost.logIn("7300006");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("id", "1").putExtra("name", "Action");
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        assertEquals("Action", text(list.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Category id 1 is expected to list four videos.
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("Rooftop Chase", text(row(rows, 0), R.id.tv_video_name));
        tap(row(rows, 0).findViewById(R.id.ll_video));
        assertEquals("VideoActivity 1", opened(list, "id"));
    }

    @Test
    public void searchTagsOpenListsAndTypingSearchesAfterAPause() {
        AppHost.logIn("7300007");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Four rows are expected, with the tag group in row 1.
        waitFor(() -> search.recyclerView.getAdapter().getItemCount() == 4);
        ViewGroup tags = row(search.recyclerView, 1).findViewById(R.id.tag_group);
        int tagCount = tags.getChildCount();
        String firstTag = ((TextView) tags.getChildAt(0)).getText().toString();
        tap(tags.getChildAt(0));
        assertEquals("VideoListActivity " + firstTag, opened(search, "name"));

        // Two edits 300 virtual ms apart send no search, and 200 ms more sends exactly one. So the
        // delay is over 300 ms and at most 500 ms, and each edit restarts it: otherwise the search
        // for "He" would have fired by then.
        int searches = requests("search/");
        search.et_search.setText("He");
        idleFor(300);
        search.et_search.setText("Heist");
        idleFor(300);
        assertEquals(searches, requests("search/"));
        idleFor(200);
        waitFor(() -> search.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("The Last Heist", text(row(search.recyclerView, 0), R.id.tv_video_name));
        assertEquals(searches + 1, requests("search/"));

        // Clearing the text brings back the four-row tag view with the same number of tags and the
        // white background.
        search.et_search.setText("");
        waitFor(() -> search.recyclerView.getAdapter().getItemCount() == 4);
        assertEquals(tagCount, ((ViewGroup) row(search.recyclerView, 1).findViewById(R.id.tag_group)).getChildCount());
        assertEquals(search.getResources().getColor(R.color.White), ((ColorDrawable) search.recyclerView.getBackground()).getColor());
    }

    @Test
    public void historyListsAnOpenedVideo() {
        AppHost.logIn("7300008");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("id", "6");
        // Opening video 6 is what puts it into this user's history, so the history list is built
        // only after the video page has loaded.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        waitFor(() -> video.myAdapter.getItemCount() > 0);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        waitFor(() -> history.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("Noodles from Scratch", text(row(history.recyclerView, 0), R.id.tv_video_name));
    }

    @Test
    public void bookmarksListALikedVideo() {
        AppHost.logIn("7300009");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        // The bookmark is triggered directly, and the test waits for its like/7 request before
        // opening the bookmark list.
        General.triggerBookmark(tabs, "7");
        waitFor(() -> server.requests.stream().anyMatch(request -> request.startsWith("like/7 ")));
        BookmarkActivity bookmarks = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        RecyclerView rows = bookmarks.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Rainforest Dawn", text(row(rows, 0), R.id.tv_video_name));
    }
}
