/*
 * Downloads a URL to savePath/fileName on an AsyncTask and reports to a FileDownloadListener.
 * onPreExecute resets progress, calls onStart and deletes any existing target file. doInBackground
 * delegates to downloadInBackground, which streams the body in 4 KB chunks and publishes a
 * percentage of the caller-supplied fileSize; onProgressUpdate forwards it to onProgress. The
 * result goes to onSuccess with the absolute path or to onFailure, and both are called from the
 * background thread.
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
import java.net.URL;

/**
 * 文件下载
 */

public final class FileDownloadTask extends AsyncTask<Void, Integer, Void> implements Serializable {
    /**下载链接*/
    private String url;
    /**文件大小*/
    private long fileSize;
    /**监听*/
    private FileDownloadListener listener;
    /**下载的字节数*/
    private long progress;
    /**保存路径*/
    private String savePath;
    /**文件名称*/
    private String fileName;

    /**
     * fileSize is the caller's expected total and is the denominator of every published
     * percentage. The response's own length is never read.
     */
    public FileDownloadTask(String url, long fileSize, FileDownloadListener listener,String savePath,String fileName) {
        this.url = url;
        this.fileSize = fileSize;
        this.listener = listener;
        this.savePath = savePath;
        this.fileName = fileName;
    }
    /**
     * 数据下载
     */
    private Void downloadInBackground() {
        // Any response other than 200, or a cancel, calls onFailure.
        HttpURLConnection connection = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            URL tempUrl = new URL(url);
            connection = (HttpURLConnection) tempUrl.openConnection();
            //设置读取超时时间
            connection.setReadTimeout(5000);
            //设置输入流
            connection.setDoInput(true);
            //设置下载方式
            connection.setRequestMethod("GET");
            //获取服务器返回码
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                File file = new File(savePath);
                if (!file.exists()) {//判断文件夹是否存在
                    // The result of mkdirs is ignored. If the folder cannot be made, the
                    // FileOutputStream below throws and the IOException catch reports onFailure.
                    file.mkdirs();//创建文件夹
                }
                // 下载文件的完成路径
                File realFile = new File(savePath, fileName);
                os = new FileOutputStream(realFile);
                byte[] buffer = new byte[1024 * 4];
                int len;
                // isCancelled is checked before each read, so a cancel stops at the next 4 KB
                // boundary.
                while (!isCancelled() && (len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    progress += len;
                    // progress is a long, so the multiplication by 100 stays in long arithmetic.
                    // For example, 50000 of 200000 bytes publishes 25.
                    publishProgress((int) (progress * 100 / fileSize));
                }
                os.close();
                is.close();
                // This runs on the background thread, unlike onStart and onProgress. A cancelled
                // download left the loop early, so its file is partial.
                if (listener != null && isCancelled()) {
                    listener.onFailure();
                } else if (listener != null) {
                    listener.onSuccess(realFile.getAbsolutePath());
                }
            } else if (listener != null) {
                // Any status other than 200, a 206 for example, reports failure without creating
                // the file.
                listener.onFailure();
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure();
            }
        } finally {
            // A read or write that throws skips the closes above.
            try {
                if (os != null) os.close();
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // disconnect runs whatever the outcome, after the streams are closed.
            if (connection != null) connection.disconnect();
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return downloadInBackground();
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // progress accumulates over the reads in downloadInBackground, so it must start at 0.
        progress = 0;
        if (listener != null) {
            listener.onStart();
        }
        File file = new File(savePath,fileName);
        // Removing the old file before the download starts means a failed attempt never leaves the
        // previous copy, though it may leave a partial one.
        if (file.exists()) {
            file.delete();
        }
    }
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (listener != null) {
            // Each publishProgress call carries exactly one percentage, found at index 0.
            listener.onProgress(values[0]);
        }
    }

}
