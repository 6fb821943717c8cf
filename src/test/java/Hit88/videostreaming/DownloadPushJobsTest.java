/*
 * Robolectric tests that run the app's download and push features end to end against the local API
 * server that AppHost provides. The helpers are shared by the tests: downloads() takes a fresh
 * snapshot of the records held by the shared AppController.fetch, grant() answers the storage
 * permission prompt, and downloadFromVideoPage() goes through the whole tap-and-grant path. Each
 * test first sets up user state, either with AppHost.logIn or with direct UserModel writes. It
 * then drives real activities and checks three things: the records in fetch, the files under
 * General.getSaveDir() + "/files", and what the screen shows.
 */
package Hit88.videostreaming;

import static Hit88.videostreaming.AppHost.idleFor;
import static Hit88.videostreaming.AppHost.row;
import static Hit88.videostreaming.AppHost.select;
import static Hit88.videostreaming.AppHost.tap;
import static Hit88.videostreaming.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Hit88.videostreaming.Activity.Discover_Page.Controller.DiscoverActivity;
import Hit88.videostreaming.Activity.Download_Page.Controller.DownloadListActivity2;
import Hit88.videostreaming.Activity.Login_Page.Controller.LoginActivity;
import Hit88.videostreaming.Activity.Tab_Page.Controller.TabActivity;
import Hit88.videostreaming.Activity.Video_Page.Controller.VideoActivity;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.General.MyFirebaseMessagingService;
import Hit88.videostreaming.General.WebService.AppController;
import Hit88.videostreaming.Model.UserModel;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apistub.ApiServer;

import com.google.firebase.messaging.RemoteMessage;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;

import java.io.File;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The 3000dp-tall screen gives each RecyclerView room to lay out every row the tests reach, such
 * as position 2. Without it, findViewHolderForAdapterPosition would give null for rows that are
 * off screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class DownloadPushJobsTest {
    /**
     * A one-element grant result, matching the single permission that grant() checks and passes
     * back to the activity.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};
    private ApiServer server;

    @Before
    public void setUp() {
        // Kept so that tests can build file URLs from server.base() and read the request log in
        // server.requests.
        server = AppHost.server();
    }

    /**
     * fetch.getDownloads answers through a callback, so this method blocks in waitFor until the
     * callback has copied the result. Each call queries again, so waitFor conditions that call it
     * see fresh statuses.
     */
    private static List<Download> downloads() {
        List<Download> downloads = new ArrayList<>();
        // A one-element array so that the lambda can flip the flag; a plain local would have to be
        // effectively final.
        boolean[] done = {false};
        AppController.fetch.getDownloads(result -> {
            downloads.addAll(result);
            done[0] = true;
        });
        waitFor(() -> done[0]);
        return downloads;
    }

    private static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Grants the storage permission that the activity last asked for, as the phone's dialog would. */
    private static void grant(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Fails the test if the activity asked for anything other than write-storage first, so a
        // changed permission flow shows up here.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Grants at application level first, so that later permission checks inside the app pass
        // as well as the callback below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, GRANTED);
        // Runs the work that the result callback posted, such as the "Start downloading" dialog,
        // before the caller inspects anything.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void downloadFromVideoPage(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("id", id);
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // The third row is tapped below, so the adapter must hold more than two items before
        // row(…, 2) can find it.
        waitFor(() -> video.myAdapter.getItemCount() > 2);
        tap(row(video.findViewById(R.id.recyclerView), 2).findViewById(R.id.iv_download));
        grant(video);
    }

    @Test
    public void videoPageDownloadFetchesTheFileAndKeepsTheVideo() {
        AppHost.logIn("7400001");
        downloadFromVideoPage("3");
        assertTrue(latestDialogMessage().startsWith("Start downloading"));
        // Exactly one record must exist, which also proves that the tap did not enqueue a
        // duplicate.
        waitFor(() -> downloads().size() == 1 && downloads().get(0).getStatus() == Status.COMPLETED);
        File file = new File(General.getSaveDir() + "/files/video3.mp4");
        assertEquals(file.getPath(), downloads().get(0).getFile());
        // The server's video3.mp4 is 256 KiB, so 262144 bytes on disk means the whole body was
        // written.
        assertEquals(256 * 1024, file.length());
        // The fetch tag carries the video id, and the downloads screen uses that id to look up the
        // local name and picture.
        assertEquals("3", downloads().get(0).getTag());
        assertEquals("Island Hopping", UserModel.getVideoName(RuntimeEnvironment.getApplication(), "3"));
        // The picture is loaded asynchronously after the name is stored, so the test waits instead
        // of asserting at once.
        waitFor(() -> UserModel.getVideoModel(RuntimeEnvironment.getApplication(), "3").getPicture() != null);

        // A second tap on the same id must be refused with a message rather than enqueued again.
        downloadFromVideoPage("3");
        assertEquals("You had already downloaded this video", latestDialogMessage());
        // With the download count forced to 0, a new id is refused by the limit check, and the
        // record count below stays at 1.
        UserModel.setDownloadCount(Robolectric.buildActivity(LoginActivity.class).get(), 0);
        downloadFromVideoPage("4");
        assertEquals("You had reach maximum download limit", latestDialogMessage());
        assertEquals(1, downloads().size());
    }

    @Test
    public void discoverDownloadAsksPermissionThenFetchesTheVideo() {
        AppHost.logIn("7400002");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        // Tab index 1 hosts DiscoverActivity; the permission request goes through the hosting
        // TabActivity, so grant() is called on tabs.
        DiscoverActivity discover = (DiscoverActivity) select(tabs, 1, DiscoverActivity.class);
        tap(row(discover.recyclerView, 2).findViewById(R.id.iv_download));
        grant(tabs);
        // The dialog appears only after the granted callback has run, so it may still be null
        // right after grant().
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(latestDialogMessage().startsWith("Start downloading"));
        waitFor(() -> downloads().size() == 1 && downloads().get(0).getStatus() == Status.COMPLETED);
        assertEquals("2", downloads().get(0).getTag());
        assertTrue(new File(General.getSaveDir() + "/files/video2.mp4").exists());
        assertEquals("Market Mix-up", UserModel.getVideoName(tabs, "2"));
    }

    @Test
    public void downloadsScreenListsResumesRetriesDeletesAndPlays() throws Exception {
        AppHost.logIn("7400003");
        Activity owner = Robolectric.buildActivity(LoginActivity.class).get();
        // ServerSocket(0) binds a free port but never answers, so video 8 stays in progress until
        // it is paused. try-with-resources closes it when the test ends.
        try (ServerSocket stalled = new ServerSocket(0)) {
            // Three outcomes: video 1 is served, the path for video 9 does not exist on the server
            // so it fails, and video 8 points at the silent socket.
            String[][] videos = {
                    {"1", server.base() + "/files/video/video1.mp4", "Rooftop Chase"},
                    {"9", server.base() + "/files/missing.mp4", "Stand-up Night"},
                    {"8", "http://127.0.0.1:" + stalled.getLocalPort() + "/video8.mp4", "The Last Heist"}};
            for (String[] video : videos) {
                // The request mirrors what the app enqueues: the target file name comes from the
                // URL, the tag is the video id, and the group is the app's group. The local
                // metadata is added beside it, as a real download would store it.
                Request request = new Request(video[1], General.getSaveDir() + "/files/" + General.getNameFromUrl(video[1]));
                request.setTag(video[0]);
                request.setGroupId(General.GROUP_ID);
                AppController.fetch.enqueue(Collections.singletonList(request), requests -> { });
                UserModel.addLocalVideoPicture(owner, video[0], video[2], server.base() + "/files/img/video" + video[0] + ".png", video[1], "");
            }
            // Records are read by index in the order they were enqueued: 0 is video 1, 1 is video
            // 9 and 2 is video 8.
            waitFor(() -> downloads().get(0).getStatus() == Status.COMPLETED && downloads().get(1).getStatus() == Status.FAILED);
            // Pausing the stalled download gives the screen a third state to show next to Done and
            // Error.
            AppController.fetch.pause(downloads().get(2).getId());

            DownloadListActivity2 screen = Robolectric.buildActivity(DownloadListActivity2.class).setup().get();
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            // Three items are not enough on their own; row 2 must also be laid out before its
            // views can be read.
            waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
            View done = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Rooftop Chase", ((TextView) done.findViewById(R.id.tv_video_name)).getText().toString());
            assertEquals("Done", ((TextView) done.findViewById(R.id.tv_status)).getText().toString());
            assertEquals("100%", ((TextView) done.findViewById(R.id.tv_percent)).getText().toString());
            View failed = list.findViewHolderForAdapterPosition(1).itemView;
            View paused = list.findViewHolderForAdapterPosition(2).itemView;
            assertEquals("Paused", ((TextView) paused.findViewById(R.id.tv_status)).getText().toString());
            assertEquals("Error", ((TextView) failed.findViewById(R.id.tv_status)).getText().toString());

            // Retry on a paused row resumes it, so its status leaves PAUSED.
            tap(paused.findViewById(R.id.btn_retry));
            waitFor(() -> downloads().get(2).getStatus() != Status.PAUSED);
            List<Status> retried = new ArrayList<>();
            // The listener is added only after the resume, so the onQueued calls it collects
            // follow the retry tap on the failed row.
            AppController.fetch.addListener(new com.tonyodev.fetch2.AbstractFetchListener() {
                @Override
                public void onQueued(Download download, boolean waitingOnNetwork) {
                    retried.add(download.getStatus());
                }
            });
            tap(failed.findViewById(R.id.btn_retry));
            waitFor(() -> !retried.isEmpty());

            // Tapping a finished row's video area starts VideoActivity for the local file;
            // AppHost.next returns the activity the screen started.
            tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_video));
            VideoActivity player = (VideoActivity) AppHost.next(screen);
            assertTrue(player.isFromDownload);
            waitFor(() -> player.iv_ads.hasOnClickListeners());
            // Lets five seconds of scheduled main-looper work run before the close button is
            // tapped.
            idleFor(5000);
            tap(player.iv_close);
            File file = new File(General.getSaveDir() + "/files/video1.mp4");
            assertTrue(ShadowLog.getLogsForTag("GiraffePlayer").stream()
                    .anyMatch(log -> log.msg.equals("play " + android.net.Uri.fromFile(file))));
            assertTrue(ShadowLog.getLogsForTag("GiraffePlayer").stream().anyMatch(log -> log.msg.equals("title Rooftop Chase")));

            tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete));
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Are you sure you want to delete this video?", shadowOf(confirm).getMessage().toString());
            // The file must still exist while the confirmation dialog is open, so nothing is
            // deleted before the positive button is pressed.
            assertTrue(file.exists());
            tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(2, downloads().size());
            assertFalse(file.exists());
            // After deletion the local entry is gone too, and a lookup for a missing id gives an
            // empty name.
            assertEquals("", UserModel.getVideoName(screen, "1"));
        }
    }

    @Test
    public void withNoLocalVideosTheScreenClearsRecordsAndFiles() {
        // No login and no local video entries are set up here, and the request carries no tag.
        Request request = new Request(AppHost.server().base() + "/files/video/video5.mp4", General.getSaveDir() + "/files/video5.mp4");
        AppController.fetch.enqueue(Collections.singletonList(request), requests -> { });
        waitFor(() -> downloads().size() == 1 && downloads().get(0).getStatus() == Status.COMPLETED);
        assertTrue(new File(General.getSaveDir() + "/files/video5.mp4").exists());

        // Opening the screen with no local videos removes every fetch record and the whole files
        // folder, not just this one file.
        Robolectric.buildActivity(DownloadListActivity2.class).setup();
        assertTrue(downloads().isEmpty());
        assertFalse(new File(General.getSaveDir() + "/files").exists());
    }

    @Test
    public void pushKeepsTheTokenForLoginAndBroadcastsMessages() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The token arrives before any login; the assertions below show it is stored and sent
        // later.
        service.onNewToken("push-token-1");
        AppHost.signUp("7400004", "password1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("7400004");
        ((EditText) login.findViewById(R.id.et_password)).setText("password1");
        tap(login.findViewById(R.id.btn_login));
        waitFor(() -> UserModel.getIsLogin(login));
        // Each entry in server.requests begins with the endpoint name and a space, so the prefix
        // selects the login call and contains checks its parameters.
        assertTrue(server.requests.stream().anyMatch(request -> request.startsWith("login ") && request.contains("firebase=push-token-1")));
        General.sendFirebaseToken(login);
        // sendFirebaseToken sends the stored token again in an appindex request; it completes
        // asynchronously, hence waitFor.
        waitFor(() -> server.requests.stream().anyMatch(request -> request.startsWith("appindex ") && request.contains("firebase=push-token-1")));

        Bundle data = new Bundle();
        data.putString("alert", "New video");
        // The "other" field holds JSON whose type and value become the broadcast's action and
        // extras.
        data.putString("other", "{\"type\":\"video\",\"value\":\"3\"}");
        service.onMessageReceived(new RemoteMessage(data));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, because earlier steps may have sent broadcasts of
        // their own.
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals("video", broadcast.getAction());
        assertEquals("video", broadcast.getStringExtra("type"));
        assertEquals("3", broadcast.getStringExtra("value"));
    }
}
