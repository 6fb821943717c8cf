/*
 * Binds download rows from the fetch2 library to a RecyclerView list. Each row keeps a
 * General.DownloadData holding the Download, its id, and the last ETA and speed. addDownload
 * appends or replaces rows by download id, and update refreshes or drops them as status events
 * arrive. onBindViewHolder uses the download's tag as the key for UserModel lookups of the title
 * and thumbnail, and wires buttons by status: completed rows open VideoActivity, failed or paused
 * rows offer retry or resume, and every row offers a confirmed delete. User actions go back out
 * through the ActionListener given to the constructor.
 */
package Hit88.videostreaming.Activity.Download_Page.Adapter;

import Hit88.videostreaming.Activity.Video_Page.Controller.VideoActivity;
import Hit88.videostreaming.General.ActionListener;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.Model.UserModel;
import Hit88.videostreaming.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides the logic to bind the download data model to the Download List Activity
 */

public class DownloadListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order; positions in this list are the adapter positions passed to the
     * notifyItem calls, so it must only change together with those notifications.
     */
    @NonNull
    private final List<General.DownloadData> downloads = new ArrayList<>();
    /**
     * Receives retry, resume and remove requests keyed by fetch download id; the adapter itself
     * never talks to the download manager.
     */
    @NonNull
    private final ActionListener actionListener;

    /**
     * Used as the context for the delete confirmation dialog, which needs an Activity rather than
     * a plain context.
     */
    private Activity activity;

    public DownloadListAdapter2(@NonNull ActionListener actionListener,Activity activity) {
        this.actionListener = actionListener;
        this.activity = activity;
    }
    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_item_downloadvideo, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
        final General.DownloadData downloadData = downloads.get(i);
        final Uri downloadedResourceUri = Uri.parse(
                downloadData.download != null ? downloadData.download.getUrl() : "");
        Status status = downloadData.download.getStatus();

        // The download's tag is the key under which UserModel stores the video's name, model and
        // thumbnail; the same value goes to VideoActivity as its id extra.
        final String id = downloadData.download.getTag();
        final Context context = viewHolder.itemView.getContext();
        videoViewHolder.tv_video_name.setText(UserModel.getVideoName(context, id));

        // A null picture means there is no local thumbnail file, so the remote picture URL is
        // loaded with Glide; otherwise the name is resolved inside the app's private files dir and
        // set directly. Any failure in either path is swallowed and the image view is left as it
        // was.
        try {
            if (UserModel.getVideoModel(context,id).getPicture() == null) {
                Glide.with(context).load(UserModel.getVideoModel(context,id).getPictureUrl()).into(videoViewHolder.iv_video_image);
            } else {
                Uri resourceUri = Uri.parse(context.getFileStreamPath(UserModel.getVideoModel(context,id).getPicture()).getAbsolutePath());
                videoViewHolder.iv_video_image.setImageURI(resourceUri);
            }
        } catch (Exception e) {

        }

        videoViewHolder.tv_status.setText(getStatusString(status));

        // fetch2 reports -1 for unknown progress; it is shown as 0 so the bar and the percent text
        // never go negative.
        int progress = downloadData.download.getProgress();
        if (progress == -1) {
            progress = 0;
        }

        videoViewHolder.progressBar.setProgress(progress);
        videoViewHolder.tv_percent.setText(context.getString(R.string.percent_progress, progress));
        // -1 is the activity's unknown-remaining-time value, sent for every event except progress;
        // it blanks the ETA text instead of formatting a negative time.
        if (downloadData.eta == -1L) {
            videoViewHolder.tv_download.setText("");
        } else {
            videoViewHolder.tv_download.setText(General.getETAString(context, downloadData.eta));
        }

        // A speed of 0 is the activity's unknown-speed value, so the speed text is cleared rather
        // than showing zero bytes per second.
        if (downloadData.downloadedBytesPerSecond == 0L) {
            videoViewHolder.tv_progresstime.setText("");
        } else {
            videoViewHolder.tv_progresstime.setText(
                    General.getDownloadSpeedString(context, downloadData.downloadedBytesPerSecond));
        }

        // Holders are recycled, so the retry button is hidden and the row click cleared first.
        // Only FAILED and PAUSED show the button again, and only COMPLETED sets the click.
        videoViewHolder.btn_retry.setVisibility(View.GONE);
        videoViewHolder.ll_video.setOnClickListener(null);

        // QUEUED, NONE and any other status not listed get no retry button and no row click, so
        // such rows only offer delete.
        switch (status) {
            case COMPLETED: {
                videoViewHolder.btn_retry.setVisibility(View.GONE);
                // Tapping a finished row opens VideoActivity on the local file: its path is turned
                // into a file URI string and passed with the tag as id and isFromDownload set to
                // true.
                videoViewHolder.ll_video.setOnClickListener(view -> {
                    Uri uri = Uri.fromFile(new File(downloadData.download.getFile()));
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("id", downloadData.download.getTag());
                    intent.putExtra("isFromDownload", true);
                    intent.putExtra("myUriString", uri.toString());
                    context.startActivity(intent);
                });
                break;
            }
            case DOWNLOADING: {
                //nothing to do
                break;
            }
            // The click disables and hides the button before asking for a retry, so a second tap
            // cannot send another request; the button only returns when a later bind sees FAILED
            // again.
            case FAILED: {
                videoViewHolder.btn_retry.setVisibility(View.VISIBLE);
                videoViewHolder.btn_retry.setEnabled(true);
                videoViewHolder.btn_retry.setOnClickListener(view -> {
                    videoViewHolder.btn_retry.setEnabled(false);
                    videoViewHolder.btn_retry.setVisibility(View.GONE);
                    actionListener.onRetryDownload(downloadData.download.getId());
                });
                break;
            }
            // Same pattern as FAILED, but the button resumes the paused download through
            // onResumeDownload.
            case PAUSED: {
                videoViewHolder.btn_retry.setVisibility(View.VISIBLE);
                videoViewHolder.btn_retry.setEnabled(true);
                videoViewHolder.btn_retry.setOnClickListener(view -> {
                    videoViewHolder.btn_retry.setEnabled(false);
                    videoViewHolder.btn_retry.setVisibility(View.GONE);
                    actionListener.onResumeDownload(downloadData.download.getId());
                });
                break;
            }
            case DELETED: {

                break;
            }
            case CANCELLED: {

                break;
            }
            case REMOVED: {

                break;
            }
        }

        // Delete is offered in every status, including downloads still running, and acts only
        // after the user confirms.
        videoViewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.setTitle("Confirmation");
                alertDialog.setMessage("Are you sure you want to delete this video?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Yes clears the UserModel record for the tag, deletes the file on
                                // disk, then asks the listener to remove the fetch download; the
                                // row itself is dropped later, when update receives the REMOVED
                                // status.
                                UserModel.delete(context, id);
                                File videoDelete = new File(downloadData.download.getFile());
                                videoDelete.delete();
                                actionListener.onRemoveDownload(downloadData.download.getId());
                            }
                        });

                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                alertDialog.show();
            }
        });
    }

    /**
     * Finds the row by fetch id with a linear scan. A known id has its Download replaced and the
     * row redrawn in place, keeping the stored ETA and speed; an unknown id is appended. For
     * example, with rows for ids 5 and 9, adding id 9 refreshes position 1, while adding id 12
     * inserts at position 2.
     */
    public void addDownload(@NonNull Download download) {
        boolean downloadExist = false;
        General.DownloadData downloadData = null;
        int i = -1;
        for (int position=0; position < downloads.size(); position++) {
            downloadData = downloads.get(position);
            if (downloadData.id == download.getId()) {
                downloadExist = true;
                i = position;
                break;
            }
        }

        if (!downloadExist) {
            downloadData = new General.DownloadData();
            downloadData.id = download.getId();
            downloadData.download = download;
            downloads.add(downloadData);
            i = downloads.size() - 1;
            notifyItemInserted(i);
        } else {
            downloadData.download = download;
            notifyItemChanged(i);
        }
    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }

    /**
     * Applies a status event to the row with the same id and stops at the first match; events for
     * ids not in the list are dropped, so a download must be added first. REMOVED and DELETED take
     * the row out of the list, and any other status stores the new Download, ETA and speed and
     * redraws the row.
     */
    public void update(@NonNull final Download download, long eta, long downloadedBytesPerSecond) {
        for (int i = 0; i < downloads.size(); i++) {
            final General.DownloadData downloadData = downloads.get(i);
            if (downloadData.id == download.getId()) {
                switch (download.getStatus()) {
                    case REMOVED:
                    case DELETED: {
                        downloads.remove(i);
                        notifyItemRemoved(i);
                        break;
                    }
                    default: {
                        downloadData.download = download;
                        downloadData.eta = eta;
                        downloadData.downloadedBytesPerSecond = downloadedBytesPerSecond;
                        notifyItemChanged(i);
                    }
                }
                return;
            }
        }
    }

    /**
     * Maps a status to the row's label; DELETED, CANCELLED and any other unlisted status show as
     * Unknown.
     */
    private String getStatusString(Status status) {
        switch (status) {
            case COMPLETED:
                return "Done";
            case DOWNLOADING:
                return "Downloading";
            case FAILED:
                return "Error";
            case PAUSED:
                return "Paused";
            case QUEUED:
                return "Waiting in Queue";
            case REMOVED:
                return "Removed";
            case NONE:
                return "Not Queued";
            default:
                return "Unknown";
        }
    }

    /**
     * Looks up the row's views once per inflated layout so binding does not search the hierarchy
     * again; onBindViewHolder reads the fields directly.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView iv_video_image;
        AppCompatTextView tv_video_name;
        LinearLayout ll_video;
        AppCompatButton btn_delete;
        ProgressBar progressBar;
        AppCompatTextView tv_progresstime;
        AppCompatTextView tv_status;
        AppCompatTextView tv_percent;
        AppCompatTextView tv_download;
        AppCompatButton btn_retry;

        private VideoViewHolder(View view) {
            super(view);
            iv_video_image = view.findViewById(R.id.iv_video_image);
            tv_video_name = view.findViewById(R.id.tv_video_name);
            ll_video = view.findViewById(R.id.ll_video);
            btn_delete = view.findViewById(R.id.btn_delete);
            progressBar = view.findViewById(R.id.progressBar);
            tv_progresstime = view.findViewById(R.id.tv_progresstime);
            tv_status = view.findViewById(R.id.tv_status);
            tv_percent = view.findViewById(R.id.tv_percent);
            tv_download = view.findViewById(R.id.tv_download);
            btn_retry = view.findViewById(R.id.btn_retry);
        }

    }
}
