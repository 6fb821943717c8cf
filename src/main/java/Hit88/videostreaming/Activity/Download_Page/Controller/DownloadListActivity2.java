/*
 * Shows the list of fetch2 downloads and relays the adapter's row actions to the shared
 * AppController.fetch instance. onResume either wipes every download and the saved files when
 * UserModel has no saved videos, or loads the existing downloads oldest first into the adapter and
 * then registers fetchListener; onPause unregisters it. While registered, each download event is
 * passed to the adapter, which adds, refreshes or drops the matching row.
 */
package Hit88.videostreaming.Activity.Download_Page.Controller;

import Hit88.videostreaming.Activity.Download_Page.Adapter.DownloadListAdapter2;
import Hit88.videostreaming.General.ActionListener;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.General.WebService.AppController;
import Hit88.videostreaming.Model.UserModel;
import Hit88.videostreaming.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DownloadListActivity2 extends AppCompatActivity implements ActionListener {

    /**
     * Sentinels for events that carry no timing data; the adapter checks for exactly -1 and 0 to
     * blank the ETA and speed text, so these values must stay in step with it.
     */
    private static final long UNKNOWN_REMAINING_TIME = -1;
    private static final long UNKNOWN_DOWNLOADED_BYTES_PER_SECOND = 0;
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private DownloadListAdapter2 myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videolist);
        ButterKnife.bind(this);

        configure();
    }

    private void configure() {

        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The activity serves both as the ActionListener for row buttons and as the Activity that
        // hosts the delete dialog.
        myAdapter = new DownloadListAdapter2(this,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An empty saved video list clears fetch's records and everything under the save dir's
        // files folder, and any exception there is ignored; on this path the listener is not
        // added.
        if ( UserModel.getArrayOfVideoList(this).isEmpty() ) {
            try {
                AppController.fetch.deleteAll();
                deleteRecursive(new File(General.getSaveDir() + "/files/"));

            } catch (Exception e) {
                //Do nth

            }
        } else {

            // Sorting a copy orders rows by creation time, oldest first, without touching the list
            // handed over by fetch; because addDownload refreshes rows with a known id, a later
            // resume does not duplicate them.
            AppController.fetch.getDownloads(new Func<List<Download>>() {
                @Override
                public void call(List<Download> downloads) {
                    ArrayList<Download> list = new ArrayList<>(downloads);
                    Collections.sort(list, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));
                    for (Download download : list) {
                        myAdapter.addDownload(download);
                    }
                }
            }).addListener(fetchListener);
        }

    }

    /**
     * Deletes children before their directory, since a directory can only be deleted once it is
     * empty; delete failures are ignored.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with addListener in onResume so a paused activity stops updating its rows; the
        // next onResume reloads the downloads and adds the listener again.
        AppController.fetch.removeListener(fetchListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each action forwards the row's fetch download id to the shared fetch instance; the visible
     * result arrives later through fetchListener.
     */
    @Override
    public void onPauseDownload(final int id) {
        AppController.fetch.pause(id);
    }

    @Override
    public void onResumeDownload(final int id) {
        AppController.fetch.resume(id);
    }

    @Override
    public void onRemoveDownload(final int id) {
        AppController.fetch.remove(id);
    }

    @Override
    public void onRetryDownload(final int id) {
        AppController.fetch.retry(id);
    }

    /**
     * Feeds fetch events to the adapter: new downloads are added, and every other event goes
     * through update, which refreshes the row or removes it on removal or deletion.
     */
    private final FetchListener fetchListener = new AbstractFetchListener() {

        @Override
        public void onAdded(@NotNull Download download) {
            myAdapter.addDownload(download);
        }

        @Override
        public void onQueued(@NotNull Download download, boolean waitingOnNetwork) {
            myAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }

        @Override
        public void onCompleted(@NotNull Download download) {
            myAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }

        @Override
        public void onError(@NotNull Download download, @NotNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
            super.onError(download, error, throwable);
            myAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }

        @Override
        public void onProgress(@NotNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            // Only progress events carry a real ETA in milliseconds and a speed; every other event
            // passes the unknown sentinels, which blank that text on the row.
            myAdapter.update(download, etaInMilliSeconds, downloadedBytesPerSecond);
        }

        @Override
        public void onPaused(@NotNull Download download) {
            myAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }

        @Override
        public void onResumed(@NotNull Download download) {
            myAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }

        @Override
        public void onCancelled(@NotNull Download download) {
            myAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }

        @Override
        public void onRemoved(@NotNull Download download) {
            myAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }

        @Override
        public void onDeleted(@NotNull Download download) {
            myAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }
    };
}
