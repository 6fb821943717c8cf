/*
 * Callbacks that act on one download, picked by its integer id.
 */
package Hit88.videostreaming.General;

public interface ActionListener {
    void onResumeDownload(int id);
    void onPauseDownload(int id);
    void onRemoveDownload(int id);
    void onRetryDownload(int id);
}
