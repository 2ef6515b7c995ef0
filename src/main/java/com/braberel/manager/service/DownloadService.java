/*
 * A started service that downloads an APK through FileDownloader and reflects its progress in one
 * notification with id 1 and in ACTION_DOWNLOAD broadcasts. Each start with a non-null intent
 * reads the URL and begins a download. The callbacks update the notification and broadcast start,
 * success with the file path, or failure with the URL; progress goes only to the notification.
 * Success and failure stop the service, and the success notification opens the installer when
 * tapped.
 */
package com.braberel.manager.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.braberel.manager.R;
import com.braberel.manager.uitls.ApkInstaller;
import com.braberel.manager.uitls.FileDownloader;

import java.io.File;

public class DownloadService extends Service {

    public static final int STATUS_START = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_SUCCESS = 3;
    public static final int STATUS_FAIL = 4;

    public static final String ACTION_DOWNLOAD = "com.wishare.butlerforbaju.broadcast.ACTION_DOWNLOAD";
    public static final String EXTRA_STATUS = "com.wishare.butlerforbaju.broadcast.EXTRA_STATUS";
    public static final String EXTRA_PROGRESS = "com.wishare.butlerforbaju.broadcast.EXTRA_PROGRESS";
    public static final String EXTRA_FILEPATH = "com.wishare.butlerforbaju.broadcast.EXTRA_FILEPATH";
    /**
     * A plain key shared by the starting intent and the failure broadcast.
     */
    public static final String EXTRA_DOWNLOAD_URL = "downloadUrl";

    /**
     * Overwritten on each start, so a failure broadcast reports the most recently requested URL.
     */
    private String downloadUrl;

    private NotificationCompat.Builder notificationBuilder;
    private NotificationManagerCompat notificationManagerCompat;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("demo", "onStartCommand");
        if (intent != null) {
            Log.i("demo", "onStartCommand2");
            downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
            downloadApk();
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so the download restarts.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (notificationManagerCompat != null) {
            // Same id as updateNotification, so this removes the download notification.
            notificationManagerCompat.cancel(1);
        }
    }

    private void downloadApk() {
        Log.i("demo", "downloadApk");
        FileDownloader.get(this).download(downloadUrl, new FileDownloader.DownloadCallback() {
            @Override
            public void onStart() {
                // The builder is first created here; the progress, success and error updaters
                // dereference it, so they depend on onStart running first.
                showNotification();
                Bundle bundle = new Bundle();
                bundle.putInt(EXTRA_STATUS, STATUS_START);
                sendBroadcast(bundle);
            }

            @Override
            public void onProgress(int progress) {
                // Progress is not broadcast, only shown in the notification.
                updateProgressNotification(progress);
            }

            @Override
            public void onSuccess(File file) {
                updateSuccessNotification(file);
                Bundle bundle = new Bundle();
                bundle.putInt(EXTRA_STATUS, STATUS_SUCCESS);
                bundle.putString(EXTRA_FILEPATH, file.getAbsolutePath());
                sendBroadcast(bundle);
                stopSelf();
            }

            @Override
            public void onError(Throwable throwable) {
                updateErrorNotification();
                Bundle bundle = new Bundle();
                bundle.putInt(EXTRA_STATUS, STATUS_FAIL);
                bundle.putString(EXTRA_DOWNLOAD_URL, downloadUrl);
                sendBroadcast(bundle);
                stopSelf();
            }
        });
    }

    private void showNotification() {
        // The builder is kept across downloads; on reuse only the text is reset, leaving earlier
        // settings in place.
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(this, "new_version_download")
                    .setContentTitle(getString(R.string.new_version_downloading_notification_title))
                    .setContentText(getString(R.string.new_version_downloading_notification_start_text))
                    .setSmallIcon(R.drawable.ic_launcher);
        } else {
            notificationBuilder.setContentText(getString(R.string.new_version_downloading_notification_start_text));
        }
        updateNotification();
    }

    private void updateProgressNotification(int progress) {
        // Max is 100, so progress is expected as a percentage, also formatted into the text;
        // ongoing keeps the notification from being swiped away.
        notificationBuilder.setProgress(100, progress, false)
                .setContentText(getString(R.string.new_version_downloading_notification_progress_text, progress))
                .setOngoing(true);
        updateNotification();
    }

    private void updateSuccessNotification(File file) {
        // A zero max and value remove the progress bar.
        notificationBuilder.setProgress(0, 0, false)
                .setContentText(getString(R.string.new_version_downloading_notification_success_text))
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, ApkInstaller.installIntent(this, file), 0));
        updateNotification();
    }

    private void updateErrorNotification() {
        notificationBuilder.setProgress(0, 0, false)
                .setContentText(getString(R.string.new_version_downloading_notification_error_text))
                .setOngoing(false)
                .setAutoCancel(true);
        updateNotification();
    }

    private void updateNotification() {
        if (notificationManagerCompat == null) {
            notificationManagerCompat = NotificationManagerCompat.from(this);
        }
        // Posting with the same id replaces the previous notification instead of adding another.
        notificationManagerCompat.notify(1, notificationBuilder.build());
    }

    private void sendBroadcast(Bundle bundle) {
        // The bundle's extras are copied onto a fresh ACTION_DOWNLOAD intent for each status.
        Intent intent = new Intent(ACTION_DOWNLOAD);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }
}
