/*
 * Robolectric tests of smaller download rules that need no server round trip. They cover how
 * DownloadListAdapter2 keys its rows, which rows open the player, how General formats ETA and
 * speed, and how the local video list in UserModel behaves with repeated ids. The download()
 * helper builds a fixed fake record whose id drives the URL, file, tag and created time, so each
 * case differs only in id and status.
 */
package Hit88.videostreaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import Hit88.videostreaming.Activity.Download_Page.Adapter.DownloadListAdapter2;
import Hit88.videostreaming.Activity.Download_Page.Controller.DownloadListActivity2;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.Model.UserModel;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {
    /**
     * Every fake record has 50% progress and the app's group id, so only the id and status vary
     * between cases; getCreated reuses the id, which keeps the order predictable.
     */
    private static Download download(int id, Status status) {
        return new Download() {
            @Override public int getId() { return id; }
            @Override public String getUrl() { return "http://host/v" + id + ".mp4"; }
            @Override public String getFile() { return "/tmp/v" + id + ".mp4"; }
            @Override public String getTag() { return String.valueOf(id); }
            @Override public int getGroup() { return General.GROUP_ID; }
            @Override public Status getStatus() { return status; }
            @Override public int getProgress() { return 50; }
            @Override public long getCreated() { return id; }
        };
    }

    @Test
    public void adapterAddsOrUpdatesByIdAndDropsRemovedAndDeleted() {
        DownloadListActivity2 activity = Robolectric.buildActivity(DownloadListActivity2.class).get();
        DownloadListAdapter2 adapter = new DownloadListAdapter2(activity, activity);
        // Rows are keyed by download id: adding id 1 again in DOWNLOADING replaces its row instead
        // of appending, so the count stays at 2.
        adapter.addDownload(download(1, Status.QUEUED));
        adapter.addDownload(download(2, Status.QUEUED));
        adapter.addDownload(download(1, Status.DOWNLOADING));
        assertEquals(2, adapter.getItemCount());

        // update() on an id the adapter does not hold (3) adds nothing; only addDownload creates
        // rows.
        adapter.update(download(3, Status.DOWNLOADING), 10, 10);
        assertEquals(2, adapter.getItemCount());
        // REMOVED and DELETED both drop the row, while PAUSED keeps it. The sequence 2 → 1 → 1 → 0
        // checks each case in turn.
        adapter.update(download(1, Status.REMOVED), -1, 0);
        assertEquals(1, adapter.getItemCount());
        adapter.update(download(2, Status.PAUSED), -1, 0);
        assertEquals(1, adapter.getItemCount());
        adapter.update(download(2, Status.DELETED), -1, 0);
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void aReusedRowOpensOnlyAFinishedDownload() {
        DownloadListActivity2 activity = Robolectric.buildActivity(DownloadListActivity2.class).setup().get();
        UserModel.setToken(activity, "token");
        DownloadListAdapter2 adapter = new DownloadListAdapter2(activity, activity);
        adapter.addDownload(download(1, Status.COMPLETED));
        adapter.addDownload(download(2, Status.DOWNLOADING));
        // One holder is bound to the completed row 0 and then rebound to the downloading row 1, as
        // RecyclerView does when it recycles views.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        AppHost.tap(holder.itemView.findViewById(R.id.ll_video));
        // The click must follow the last bound row. Row 1 is unfinished, so no activity starts
        // even though the holder once showed a completed download.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void etaAndSpeedTexts() {
        Context context = RuntimeEnvironment.getApplication();
        // The input is in milliseconds and fractions of a second are dropped: 3725999 ms is 3725
        // s, which is 1 h, 2 min and 5 s, and 999 ms gives 0 s. A negative value gives an empty
        // string.
        assertEquals("1 h 2 min 5 s left", General.getETAString(context, 3725999));
        assertEquals("2 min 5 s left", General.getETAString(context, 125000));
        assertEquals("0 s left", General.getETAString(context, 999));
        assertEquals("", General.getETAString(context, -1));
        // Speed uses decimal units of 1000: 1500000 B/s is 1.5 MB/s and 2250 B/s is 2.25 kB/s.
        // Values under 1000 stay in B/s, and a negative value gives an empty string.
        assertEquals("1.5 MB/s", General.getDownloadSpeedString(context, 1500000));
        assertEquals("2.25 kB/s", General.getDownloadSpeedString(context, 2250));
        assertEquals("999 B/s", General.getDownloadSpeedString(context, 999));
        assertEquals("", General.getDownloadSpeedString(context, -1));
    }

    @Test
    public void localListLookupsAndDeleteWithRepeatedIds() {
        Activity activity = Robolectric.buildActivity(DownloadListActivity2.class).get();
        String pictures = AppHost.server().base() + "/files/img/";
        UserModel.addLocalVideoPicture(activity, "5", "First", pictures + "a.png", "u1", "d1");
        UserModel.addLocalVideoPicture(activity, "5", "Second", pictures + "b.png", "u2", "d2");
        UserModel.addLocalVideoPicture(activity, "6", "Other", pictures + "c.png", "u3", "d3");
        // Pictures load asynchronously, so lookups wait until every entry has one.
        AppHost.waitFor(() -> UserModel.getArrayOfVideoList(activity).stream().allMatch(video -> video.getPicture() != null));
        assertEquals(3, UserModel.getArrayOfVideoList(activity).size());
        // With id 5 stored twice, name and description lookups return the first entry, while
        // getVideoModel returns the later one, "Second".
        assertEquals("First", UserModel.getVideoName(activity, "5"));
        assertEquals("d1", UserModel.getVideoDescription(activity, "5"));
        assertEquals("Second", UserModel.getVideoModel(activity, "5").getName());
        assertNull(UserModel.getVideoModel(activity, "7"));

        // Each delete removes one entry. The first removes "Second", since getVideoModel then
        // gives "First"; the second removes the rest of id 5, which leaves "Other" at the head.
        UserModel.delete(activity, "5");
        assertEquals(2, UserModel.getArrayOfVideoList(activity).size());
        assertEquals("First", UserModel.getVideoModel(activity, "5").getName());
        UserModel.delete(activity, "5");
        assertEquals("", UserModel.getVideoName(activity, "5"));
        assertEquals("Other", UserModel.getArrayOfVideoList(activity).get(0).getName());

        // An entry whose picture URL does not exist on the server is still removed by delete.
        UserModel.addLocalVideoPicture(activity, "8", "Unsaved", pictures + "missing.jpg", "u4", "d4");
        UserModel.delete(activity, "8");
        assertEquals("", UserModel.getVideoName(activity, "8"));
    }
}
