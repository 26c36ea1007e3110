/*
 * Streams the body of an HTTP GET into a file on an AsyncTask worker and reports start, percent
 * progress and outcome through a DownloadListener. First onPreExecute resets the byte counter,
 * calls onStart and deletes any old file at the target path. Then doInBackground runs download,
 * which copies the body in 4096-byte chunks and publishes a percent after each one. Finally
 * onProgressUpdate forwards each percent to the listener. The listener, target path and expected
 * size are all fixed at construction, and totalBytes is the divisor for every percent.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;

public final class DownloadTask extends AsyncTask implements
        Serializable {
    /**
     * Running count of bytes written so far. It is reset in onPreExecute and is the numerator of
     * each progress percent.
     */
    private long downloadedBytes;
    private DownloadListener listener;
    private String url;
    private long totalBytes;
    private String directory;
    private String fileName;

    /**
     * Sets the download flag in app prefs as soon as the task is built, before execute is ever
     * called.
     */
    public DownloadTask(String url, long totalBytes, DownloadListener listener, String directory, String fileName) {
        this.url = url;
        this.totalBytes = totalBytes;
        this.listener = listener;
        this.directory = directory;
        this.fileName = fileName;
        PrefsProvider.getAppPrefs().setDownload(true);
    }

    /**
     * Runs on the worker thread, so onSuccess and onFailed are called off the UI thread. A status
     * other than 200, or a cancel, calls onFailed.
     */
    private Void download() {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream os = null;
        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            // A read that stalls for 5 seconds throws SocketTimeoutException, which the catch
            // below turns into onFailed.
            connection.setReadTimeout(5000);
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();
                // Creates the target directory and any missing parents before the output file is
                // opened.
                File file = new File(directory);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File outfile = new File(directory, fileName);
                os = new FileOutputStream(outfile);
                byte[] buffer = new byte[4096];
                for (; ; ) {
                    // Cancellation is checked once per chunk, so a cancel takes effect before the
                    // next read.
                    if (isCancelled()) {
                        break;
                    }
                    int read = in.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    os.write(buffer, 0, read);
                    downloadedBytes += read;
                    // Multiplying before dividing, in long, keeps the floor of the exact percent:
                    // 2048 of 8192 bytes gives 2048*100/8192 = 25.
                    int progressPercent = (int) (downloadedBytes * 100 / totalBytes);
                    // The Integer[] is passed as the varargs array itself, which is why
                    // onProgressUpdate can cast it back to Integer[].
                    publishProgress(new Integer[]{progressPercent});
                }
                os.close();
                in.close();
                // A cancelled download left the loop early, so its file is partial.
                if (isCancelled()) {
                    listener.onFailed();
                } else {
                    listener.onSuccess(outfile.getAbsolutePath());
                }
            } else {
                listener.onFailed();
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
            listener.onFailed();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            listener.onFailed();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            listener.onFailed();
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailed();
        } finally {
            // A read or write that throws skips the closes above.
            try {
                if (os != null) os.close();
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) connection.disconnect();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the thread that called execute, before doInBackground starts, so the count
        // begins at zero.
        downloadedBytes = 0;
        listener.onStart();
        {
            // Deletes any earlier file at the same target path before the download starts.
            File file = new File(directory, fileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Object[] progress) {
        Integer[] progressInt = (Integer[]) progress;
        super.onProgressUpdate(progressInt);
        // Forwards only the first value; each publish from download carries exactly one percent.
        listener.onProgress(progressInt[0]);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return download();
    }

}
