/*
 * Receives start, percent progress, saved file path, or failure of a download.
 */
package unnamed;

public interface DownloadListener {

    public void onStart();

    public void onProgress(int percent);

    public void onSuccess(String path);

    public void onFailed();

}
