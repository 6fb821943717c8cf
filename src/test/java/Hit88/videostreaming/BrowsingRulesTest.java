/*
 * These tests check the parsing and failure rules of the list screens, using the shared server
 * only where a test needs it. The reply JSON is built by hand with video() and reply() and fed
 * straight to each Data class, which shows which post types become rows and which fields land in
 * the models. The network tests point StaticUrl fields at a one-reply server from AppHost.replying
 * or at an unreachable port, and put the old values back in finally, so later tests see the usual
 * URLs. types() reduces a row list to its post types, so row order is checked in one assertion.
 */
package Hit88.videostreaming;

import static Hit88.videostreaming.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Hit88.videostreaming.Activity.Bookmark_Page.Data.BookmarkData;
import Hit88.videostreaming.Activity.Discover_Page.Data.DiscoverData;
import Hit88.videostreaming.Activity.Discover_Page.Model.DiscoverPageModel;
import Hit88.videostreaming.Activity.History_Page.Controller.HistoryActivity;
import Hit88.videostreaming.Activity.History_Page.Data.HistoryData;
import Hit88.videostreaming.Activity.Main_Page.Data.MainPageData;
import Hit88.videostreaming.Activity.Main_Page.Model.MainPageModel;
import Hit88.videostreaming.Activity.Search_Page.Controller.SearchActivity;
import Hit88.videostreaming.Activity.Search_Page.Data.SearchData;
import Hit88.videostreaming.Activity.Search_Page.Model.SearchModel;
import Hit88.videostreaming.Activity.VideoList_Page.Data.VideoListData;
import Hit88.videostreaming.Activity.Video_Page.Controller.VideoActivity;
import Hit88.videostreaming.Activity.Video_Page.Data.VideoPageData;
import Hit88.videostreaming.Activity.Video_Page.Model.VideoPageModel;
import Hit88.videostreaming.Model.UserModel;
import Hit88.videostreaming.Model.VideoModel;
import Hit88.videostreaming.Static.StaticUrl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowsingRulesTest {
    /**
     * Ad with id 5, used both as a list entry and on its own.
     */
    private static final String AD = "{\"ads_id\":5,\"ads_img\":\"a.png\",\"ads_url\":\"https://ad\"}";

    /**
     * isLike is id % 2, so odd ids come out bookmarked and even ones not: video(1, 10) is liked
     * and video(2, 20) is not. The view count and the description follow the arguments.
     */
    private static String video(int id, int view) {
        return "{\"video_id\":" + id + ",\"video_title\":\"V" + id + "\",\"video_actor\":\"A\",\"video_description\":\"D" + id
                + "\",\"video_img\":\"i.png\",\"video_url\":\"/files/v" + id + ".mp4\",\"video_view\":" + view
                + ",\"video_created_at\":\"2026-01-01\",\"isLike\":" + id % 2
                + ",\"category\":[{\"category_id\":1,\"category_name\":\"Action\"},{\"category_id\":2,\"category_name\":\"Comedy\"}]}";
    }

    /**
     * Wraps the data in the status, msg and data envelope that the Data classes read.
     */
    private static JsonObject reply(String data) {
        return JsonParser.parseString("{\"status\":200000,\"msg\":\"\",\"data\":" + data + "}").getAsJsonObject();
    }

    /**
     * Keeps the rows' order, so list equality checks both the types and their sequence.
     */
    private static <T> List<Integer> types(List<T> rows, Function<T, Integer> type) {
        List<Integer> types = new ArrayList<>();
        rows.forEach(row -> types.add(type.apply(row)));
        return types;
    }

    @Test
    public void homeRowsKeepTheirPostTypesAndSkipUnknownOnes() {
        String four = "[" + video(1, 1) + "," + video(2, 2) + "," + video(3, 3) + "," + video(4, 4) + "]";
        List<MainPageModel> rows = new MainPageData().getArrayOfData(reply("["
                + "{\"post_type\":1,\"list\":[" + AD + "," + AD + "]},"
                + "{\"post_type\":2,\"list\":" + AD + "},"
                + "{\"post_type\":9,\"list\":[]},"
                + "{\"post_type\":3,\"list\":[{\"category_id\":7,\"category_name\":\"Music\",\"category_img\":\"c.png\"}]},"
                + "{\"post_type\":4,\"name\":\"Action\",\"category_id\":1,\"list\":" + four + "},"
                + "{\"post_type\":6,\"list\":" + four + "}]"));
        // Post type 9 with an empty list yields no row, and the others keep reply order. Type 1
        // keeps both ads, type 2 reads a single ad object, and type 4 takes its title and category
        // id from its own fields.
        assertEquals(List.of(1, 2, 3, 4, 6), types(rows, MainPageModel::getPosttype));
        assertEquals(2, rows.get(0).getBannerAdsList().size());
        assertEquals("5", rows.get(1).getAdsModel().getId());
        assertEquals("Music", rows.get(2).getCategoryList().get(0).getName());
        assertEquals("1", rows.get(3).getCategory_id());
        assertEquals("Action", rows.get(3).getTitle());
        assertEquals("V4", rows.get(4).getVideolist().get(3).getTitle());
    }

    @Test
    public void discoverRowsAreAdsAndVideosWithTheirBookmark() {
        List<DiscoverPageModel> rows = new DiscoverData().getArrayOfData(reply("["
                + "{\"post_type\":2,\"img\":\"a.png\",\"ads_id\":8,\"url\":\"https://ad\"},"
                + "{\"post_type\":7},"
                + video(1, 10).replace("{\"video_id\"", "{\"post_type\":5,\"video_id\"") + ","
                + video(2, 20).replace("{\"video_id\"", "{\"post_type\":5,\"video_id\"") + "]"));
        // The post_type 7 entry is dropped. Rows 1 and 2 are videos 1 and 2, so their bookmarks
        // follow isLike: 1 gives true and 0 gives false.
        assertEquals(List.of(2, 5, 5), types(rows, DiscoverPageModel::getPosttype));
        assertEquals("8", rows.get(0).getAdsModel().getId());
        assertTrue(rows.get(1).getVideoModel().isBookmarked());
        assertEquals(false, rows.get(2).getVideoModel().isBookmarked());
        assertEquals("20", rows.get(2).getVideoModel().getViewCount());
    }

    @Test
    public void videoPageRowsFollowAdsWithShareAndPutSuggestionsBehindTheBaseLink() {
        // The activity is built but not set up; it only supplies a Context for UserModel and the
        // parser.
        Activity activity = Robolectric.buildActivity(HistoryActivity.class).get();
        UserModel.setBaseUrl(activity, "http://base");
        VideoPageData data = new VideoPageData();
        // A single entry carries both the video details and the video ad's fields.
        String details = video(3, 30).replace("{\"video_id\"", "{\"post_type\":7,\"ads_id\":16,\"ads_img\":\"o.gif\",\"ads_url\":\"https://o\",\"video_id\"");
        List<VideoPageModel> rows = data.getArrayOfData(reply("[" + details + ","
                + "{\"post_type\":2,\"list\":" + AD + "},"
                + "{\"post_type\":5},"
                + "{\"post_type\":4,\"list\":[" + video(4, 4) + "," + video(5, 5) + "]}]"), activity);
        // The details give row type 7, the ad gives 2, and the bare post_type 5 is expected as 30.
        // The two-video list expands into two rows of type 4. Suggestion URLs gain the base link,
        // while the page's own URL stays relative in myVideoUrl.
        assertEquals(List.of(7, 2, 30, 4, 4), types(rows, VideoPageModel::getPosttype));
        assertEquals("http://base/files/v4.mp4", rows.get(3).getVideoModel().getUrl());
        assertEquals("/files/v3.mp4", data.myVideoUrl);
        assertEquals("16", data.myVideoAdsId);
        assertEquals("o.gif", data.myVideoAdsImg);
        assertEquals("D3", data.myVideoDescription);
        // Video 3 is odd, so it is bookmarked.
        assertTrue(data.isVideoBookmarked);
        assertEquals(List.of("Action", "Comedy"), rows.get(0).getVideoModel().getCategories());
    }

    @Test
    public void aVideoAdThatDoesNotLoadStillCountsDownToTheVideo() {
        // The ad image points to a path under the API server that the test expects not to load.
        String details = video(3, 30).replace("{\"video_id\"", "{\"post_type\":7,\"ads_id\":16,\"ads_img\":\""
                + AppHost.server().base() + "/files/img/missing.jpg\",\"ads_url\":\"https://o\",\"video_id\"");
        HttpServer replying = AppHost.replying(reply("[" + details + "]").toString());
        String videoUrl = StaticUrl.VideoUrl;
        // The video page's request goes to the one-reply server, which answers with these details.
        StaticUrl.VideoUrl = "http://127.0.0.1:" + replying.getAddress().getPort() + "/";
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("id", "3");
            VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
            // Each poll also moves the virtual clock 500 ms, so the countdown advances between
            // checks, while waitFor's real-time limit still bounds the loop.
            waitFor(() -> {
                AppHost.idleFor(500);
                return video.iv_close.getVisibility() == View.VISIBLE;
            });
            // A single tap is enough once the close button shows, even though the image never
            // loaded.
            AppHost.tap(video.iv_close);
            assertEquals(View.GONE, video.rl_ads.getVisibility());
        } finally {
            StaticUrl.VideoUrl = videoUrl;
            replying.stop(0);
        }
    }

    @Test
    public void searchAndVideoPageThatCannotReachTheServerSaySo() {
        String tagsUrl = StaticUrl.CategoryUrl;
        String videoUrl = StaticUrl.VideoUrl;
        // One closed port serves both URLs, so both requests fail to connect.
        StaticUrl.CategoryUrl = AppHost.unreachable();
        StaticUrl.VideoUrl = StaticUrl.CategoryUrl;
        try {
            Robolectric.buildActivity(SearchActivity.class).setup();
            waitFor(() -> "No internet connection".equals(ShadowToast.getTextOfLatestToast()));
            // The reset drops the search page's toast, so the second wait only passes on the video
            // page's own toast.
            ShadowToast.reset();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("id", "3");
            Robolectric.buildActivity(VideoActivity.class, intent).setup();
            waitFor(() -> "No internet connection".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StaticUrl.CategoryUrl = tagsUrl;
            StaticUrl.VideoUrl = videoUrl;
        }
    }

    @Test
    public void aVideoPageLeftBeforeItsReplyDropsIt() {
        CountDownLatch left = new CountDownLatch(1);
        // The reply is a real video/3 body, fetched with a new user's token and held back until
        // the latch counts down. The activity is destroyed first, then the reply is released and
        // the looper runs for 500 real ms; the test passes if that late reply is handled without
        // throwing.
        HttpServer replying = AppHost.replying(AppHost.post("video/3", "", AppHost.signUp("7300011", "password1")), left);
        String videoUrl = StaticUrl.VideoUrl;
        StaticUrl.VideoUrl = "http://127.0.0.1:" + replying.getAddress().getPort() + "/";
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("id", "3");
            Robolectric.buildActivity(VideoActivity.class, intent).setup().pause().stop().destroy();
            left.countDown();
            long end = System.currentTimeMillis() + 500;
            waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            StaticUrl.VideoUrl = videoUrl;
            replying.stop(0);
        }
    }

    @Test
    public void searchTagsComeAsTitleAndTagRowsAndVideosAsRows() {
        Activity activity = Robolectric.buildActivity(HistoryActivity.class).get();
        SearchData data = new SearchData();
        // One hottest tag and an empty recommended list give Title, Tag, Title: an empty section
        // still gets its title row but no tag row.
        List<SearchModel> tags = data.setTagData(reply("[{\"hottest\":[{\"category_id\":3,\"category_name\":\"Drama\"}],"
                + "\"recommended\":[]}]"), activity);
        assertEquals(List.of(SearchData.Title_TYPE, SearchData.Tag_TYPE, SearchData.Title_TYPE), types(tags, SearchModel::getPosttype));
        assertEquals("Hottest", tags.get(0).getTitle());
        assertEquals("Drama", tags.get(1).getArrayOfTags().get(0).getText());
        assertEquals("3", tags.get(1).getArrayOfTagsId().get(0));
        assertEquals("Recommended", tags.get(2).getTitle());

        // The same SearchData instance parses the video reply after the tags.
        List<SearchModel> videos = data.setVideoData(reply("[" + video(1, 11) + "]"), activity);
        assertEquals(List.of(SearchData.Video_TYPE), types(videos, SearchModel::getPosttype));
        assertEquals("11", videos.get(0).getVideoModel().getViewCount());
    }

    @Test
    public void listHistoryAndBookmarkRepliesBecomeVideoRows() {
        Activity activity = Robolectric.buildActivity(HistoryActivity.class).get();
        JsonObject reply = reply("[" + video(1, 11) + "," + video(2, 22) + "]");
        List<VideoModel> fromList = new ArrayList<>();
        // The three parsers receive the same reply and must produce the same fields.
        new VideoListData().extractVideoList(reply, activity).forEach(row -> fromList.add(row.getVideoModel()));
        List<VideoModel> fromHistory = new ArrayList<>();
        new HistoryData().extractVideoList(reply, activity).forEach(row -> fromHistory.add(row.getVideoModel()));
        List<VideoModel> fromBookmarks = new ArrayList<>();
        new BookmarkData().extractVideoList(reply, activity).forEach(row -> fromBookmarks.add(row.getVideoModel()));
        for (List<VideoModel> videos : List.of(fromList, fromHistory, fromBookmarks)) {
            assertEquals(2, videos.size());
            assertEquals("2", videos.get(1).getId());
            assertEquals("V2", videos.get(1).getTitle());
            assertEquals("22", videos.get(1).getViewCount());
            assertEquals(List.of("Action", "Comedy"), videos.get(1).getCategories());
        }
    }

    @Test
    public void aFailureStatusShowsTheProblemPanel() {
        // Starting the server points the app at it. The history reply is expected to carry a
        // failure status, which shows the problem panel and hides the loading one.
        AppHost.server();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        waitFor(() -> history.ll_problem_layout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, history.ll_loading_layout.getVisibility());
    }
}
