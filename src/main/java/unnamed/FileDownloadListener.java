/*
 * Implementations must move any UI work from onSuccess or onFailure back to the UI thread
 * themselves.
 */
package unnamed;

/**
 * onStart and onProgress arrive on the UI thread. onSuccess and onFailure arrive on the download
 * thread.
 */
public interface FileDownloadListener {
    void onStart();

    void onProgress(int progress);

    void onSuccess(String path);

    void onFailure();
}
