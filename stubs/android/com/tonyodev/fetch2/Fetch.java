// Stand-in for Fetch (com.tonyodev.fetch2), which no registry here serves: a download manager
// that fetches each request's URL into its file on a background thread, one at a time, keeps its
// records in SharedPreferences under its namespace so that a new instance still lists them, and
// tells its listeners on the main thread.
package com.tonyodev.fetch2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * There is no cancel call, so no listener ever gets onCancelled and no record is set to CANCELLED,
 * unlike Fetch, which offers cancel and cancelAll.
 */
public class Fetch {
    private static final Gson GSON = new Gson();

    private final SharedPreferences store;
    private final Map<Integer, Record> records = new LinkedHashMap<>();
    private final CopyOnWriteArraySet<FetchListener> listeners = new CopyOnWriteArraySet<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private int lastId;

    public Fetch(Context context, String namespace) {
        store = context.getSharedPreferences("fetch_" + namespace, Context.MODE_PRIVATE);
        Record[] saved = GSON.fromJson(store.getString("downloads", "[]"), Record[].class);
        for (Record record : saved) {
            records.put(record.id, record);
            lastId = Math.max(lastId, record.id);
            if (record.status == Status.QUEUED || record.status == Status.DOWNLOADING) {
                start(record);
            }
        }
    }

    public Fetch enqueue(List<Request> requests, Func<? super List<Request>> func) {
        for (Request request : requests) {
            Record record = new Record();
            record.id = ++lastId;
            record.url = request.url;
            record.file = request.file;
            record.tag = request.tag;
            record.group = request.groupId;
            record.created = System.currentTimeMillis();
            synchronized (this) {
                records.put(record.id, record);
            }
            tell(listener -> listener.onAdded(record));
            start(record);
        }
        main.post(() -> func.call(requests));
        return this;
    }

    public Fetch getDownloads(Func<? super List<Download>> func) {
        List<Download> list = snapshot();
        main.post(() -> func.call(list));
        return this;
    }

    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    public void pause(int id) {
        Record record = find(id);
        if (record != null && (record.status == Status.QUEUED || record.status == Status.DOWNLOADING)) {
            record.status = Status.PAUSED;
            save();
            tell(listener -> listener.onPaused(record));
        }
    }

    /**
     * Unlike Fetch, which carries on a paused download from the bytes already saved, this resume
     * goes through start and transfer, which open the URL again and overwrite the file from its
     * first byte.
     */
    public void resume(int id) {
        Record record = find(id);
        if (record != null && record.status == Status.PAUSED) {
            tell(listener -> listener.onResumed(record));
            start(record);
        }
    }

    public void retry(int id) {
        Record record = find(id);
        if (record != null && (record.status == Status.FAILED || record.status == Status.CANCELLED)) {
            start(record);
        }
    }

    /** Drops the record and keeps the file. */
    public void remove(int id) {
        Record record;
        synchronized (this) {
            record = records.remove(id);
        }
        if (record != null) {
            record.status = Status.REMOVED;
            save();
            tell(listener -> listener.onRemoved(record));
        }
    }

    /** Drops every record and deletes its file. */
    public void deleteAll() {
        List<Record> all;
        synchronized (this) {
            all = new ArrayList<>(records.values());
            records.clear();
        }
        for (Record record : all) {
            record.status = Status.DELETED;
            new File(record.file).delete();
            tell(listener -> listener.onDeleted(record));
        }
        save();
    }

    public void pauseAll() {
        for (Download download : snapshot()) {
            pause(download.getId());
        }
    }

    public void resumeAll() {
        for (Download download : snapshot()) {
            resume(download.getId());
        }
    }

    private synchronized List<Download> snapshot() {
        return new ArrayList<>(records.values());
    }

    private synchronized Record find(int id) {
        return records.get(id);
    }

    private synchronized void save() {
        store.edit().putString("downloads", GSON.toJson(records.values())).commit();
    }

    private void tell(Consumer<FetchListener> event) {
        main.post(() -> {
            for (FetchListener listener : listeners) {
                event.accept(listener);
            }
        });
    }

    /**
     * onQueued always gets false for waitingOnNetwork in this stub, unlike Fetch, which passes
     * true when a download is held back until a network is available.
     */
    private void start(Record record) {
        record.status = Status.QUEUED;
        save();
        tell(listener -> listener.onQueued(record, false));
        worker.execute(() -> transfer(record));
    }

    private void transfer(Record record) {
        if (record.status != Status.QUEUED) {
            return;
        }
        record.status = Status.DOWNLOADING;
        save();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(record.url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                fail(record, Error.REQUEST_NOT_SUCCESSFUL, null);
                return;
            }
            long total = connection.getContentLengthLong();
            File file = new File(record.file);
            file.getParentFile().mkdirs();
            long started = System.currentTimeMillis();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    if (record.status != Status.DOWNLOADING) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    record.progress = total > 0 ? (int) (done * 100 / total) : -1;
                    long bytesPerSecond = done * 1000 / Math.max(1, System.currentTimeMillis() - started);
                    long eta = total > 0 && bytesPerSecond > 0 ? (total - done) * 1000 / bytesPerSecond : -1;
                    tell(listener -> listener.onProgress(record, eta, bytesPerSecond));
                }
            }
            record.progress = 100;
            record.status = Status.COMPLETED;
            save();
            tell(listener -> listener.onCompleted(record));
        } catch (IOException e) {
            fail(record, Error.UNKNOWN_IO_ERROR, e);
        }
    }

    private void fail(Record record, Error error, Throwable throwable) {
        record.status = Status.FAILED;
        save();
        tell(listener -> listener.onError(record, error, throwable));
    }

    private static class Record implements Download {
        int id;
        String url;
        String file;
        String tag;
        int group;
        volatile Status status = Status.NONE;
        volatile int progress = -1;
        long created;

        @Override public int getId() { return id; }
        @Override public String getUrl() { return url; }
        @Override public String getFile() { return file; }
        @Override public String getTag() { return tag; }
        @Override public int getGroup() { return group; }
        @Override public Status getStatus() { return status; }
        @Override public int getProgress() { return progress; }
        @Override public long getCreated() { return created; }
    }
}
