package com.mideza.lock.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.mideza.lock.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.AppPaths;
import unnamed.Logger;
import unnamed.PrefsProvider;
import unnamed.ResourceInfo;

/**
 * Downloads the update named by the Serializable extra "UPSAFT" (ResourceInfo: downloadUrl = the
 * APK's URL, size = its size) into AppPaths.DOWNLOAD_DIR, showing the progress in a notification,
 * then hands the file to the package installer. The updating flag is cleared when it ends.
 */
public class DownService extends Service {
    private static final String TAG = "DownService";
    private static final String CHANNEL = "update";
    private static final int NOTIFICATION_ID = 1119;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final ResourceInfo info = (ResourceInfo) intent.getSerializableExtra("UPSAFT");
        new Thread(new Runnable() {
            public void run() {
                download(info);
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    final void download(ResourceInfo info) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.cmcc_warm_up),
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.mipmap.update_icon).setContentTitle(getString(R.string.cmcc_warm_up));
        File apk = new File(AppPaths.DOWNLOAD_DIR, info.downloadUrl.substring(info.downloadUrl.lastIndexOf('/') + 1));
        try {
            apk.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(info.downloadUrl).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            long total = conn.getContentLength() > 0 ? conn.getContentLength() : Long.parseLong(info.size);
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    manager.notify(NOTIFICATION_ID, builder.setProgress(100, (int) (done * 100 / total), false).build());
                }
            }
            manager.cancel(NOTIFICATION_ID);
            Intent install = new Intent(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
        } catch (Exception e) {
            Logger.logErrorText(TAG, "update " + info.downloadUrl + ": " + e);
            manager.cancel(NOTIFICATION_ID);
        } finally {
            PrefsProvider.getAppPrefs().setUpdating(false);
        }
    }
}
