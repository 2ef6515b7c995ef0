/*
 * Downloads a URL into a file on a new background thread through the shared OkHttp client, and
 * reports start, progress, success or error to a callback on the main thread. Input errors found
 * before the thread starts are reported at once on the caller's thread. Progress is sent only when
 * the content length is known, at most about once every 500 ms, plus one report when it first
 * rounds to 100.
 */
package com.braberel.manager.uitls;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.belvabex.retrofitmanager.RetrofitManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownloader {

    //更新间隔
    private static final int PROGRESS_UPDATE_PERIOD = 500;

    /**
     * Bound to the main looper, so each callback posted from the worker thread runs on the UI
     * thread, in the order it was posted.
     */
    private Handler handler;
    private File destDir;

    /**
     * A null destDir falls back to the app-specific external Downloads directory.
     */
    private FileDownloader(Context context, File destDir) {
        if (context == null) throw new IllegalArgumentException("context must not be null.");
        handler = new Handler(Looper.getMainLooper());
        if (destDir == null) {
            this.destDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        } else {
            this.destDir = destDir;
        }
    }

    /**
     * Each call builds a new instance with its own main-thread Handler. No state is shared between
     * downloaders.
     */
    public static FileDownloader get(Context context) {
        return new FileDownloader(context, null);
    }

    public static FileDownloader get(Context context, File destDir) {
        return new FileDownloader(context, destDir);
    }

    public void download(final String downloadUrl, final DownloadCallback callback) {
        download(downloadUrl, null, callback);
    }

    /**
     * Validation failures (null URL, directory that can't be created, no usable file name) call
     * onError synchronously before onStart. Otherwise the work runs on a new thread.
     */
    public void download(final String downloadUrl, String fileName, final DownloadCallback callback) {
        if (downloadUrl == null) {
            if (callback != null) callback.onError(new Throwable("下载路径为空"));
            return;
        }
        if (!destDir.exists() && !destDir.mkdirs()) {
            if (callback != null) callback.onError(new Throwable("文件保存目录不可用"));
            return;
        }
        if (TextUtils.isEmpty(fileName)) fileName = Uri.parse(downloadUrl).getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            if (callback != null) callback.onError(new IllegalStateException());
            return;
        }
        final String customFileName = fileName;
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onStart();
                    }
                });
                Response response = null;
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                // Starting at 0 means the first chunk is never throttled.
                long lastProgressUpdateTime = 0;
                boolean reach100Percent = false;
                try {
                    Request downloadRequest = new Request.Builder().url(downloadUrl).get().build();
                    Call downloadCall = RetrofitManager.getOkHttpClient().newCall(downloadRequest);
                    response = downloadCall.execute();
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        // contentLength is -1 when the server sends no length. The guard below
                        // then skips every progress report, so only onStart and onSuccess fire.
                        long contentLength = body.contentLength();
                        inputStream = body.byteStream();

                        final File targetFile = new File(destDir, customFileName);
                        // An existing file with the same name is deleted first, so a repeated
                        // download replaces it.
                        if (targetFile.exists()) targetFile.delete();
                        fileOutputStream = new FileOutputStream(targetFile);
                        byte[] buff = new byte[4096];
                        int position = 0;
                        int downCounts = 0;
                        int counts;
                        while ((counts = inputStream.read(buff)) != -1) {
                            // position stays 0, so each write takes the first counts bytes of
                            // buff.
                            fileOutputStream.write(buff, position, counts);
                            downCounts += counts;

                            // Skips progress for an unknown length (-1) and also avoids dividing
                            // by zero.
                            if (contentLength != -1 && contentLength != 0) {
                                float progress = ((float) (downCounts) / contentLength) * 100;
                                final int progressInt = Math.round(progress);
                                // Skips a report sent within 500 ms of the last one unless the
                                // float progress is exactly 100 and 100 has not yet been reported.
                                // For example, the last report at t=1000 and a chunk at t=1300
                                // reaching 42.3% is skipped. A chunk at t=1300 reaching 100% is
                                // still sent.
                                if ((reach100Percent || progress != 100)
                                        && System.currentTimeMillis() - lastProgressUpdateTime <= PROGRESS_UPDATE_PERIOD) {
                                    continue;
                                }
                                // The flag is set from the rounded value. If a timed report of
                                // 99.6 is sent as 100, a later exact-100 chunk can then be
                                // throttled, so 100 is still reported once.
                                if (progressInt == 100) reach100Percent = true;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) callback.onProgress(progressInt);
                                    }
                                });
                                // The timestamp is taken after posting, so the next 500 ms window
                                // is measured from this report.
                                lastProgressUpdateTime = System.currentTimeMillis();
                            }
                        }
                        // Posted on the same handler as the progress updates, so it runs after
                        // every progress callback already queued.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) callback.onSuccess(targetFile);
                            }
                        });
                    } else {
                        // A non-2xx response gives a Throwable with no message; the HTTP status is
                        // not passed on.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) callback.onError(new Throwable());
                            }
                        });
                    }
                } catch (final IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onError(e);
                        }
                    });
                } finally {
                    // Closing the OkHttp response also closes its body, which releases
                    // inputStream, so that stream needs no separate close.
                    try {
                        if (fileOutputStream != null) fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (response != null) response.close();
                }
            }
        }).start();
    }

    /**
     * Callbacks posted from the worker thread run on the main thread, and onProgress receives
     * whole percentages from 0 to 100.
     */
    public interface DownloadCallback {
        void onStart();

        void onProgress(int progress);

        void onSuccess(File downloadFile);

        void onError(Throwable e);
    }

}
