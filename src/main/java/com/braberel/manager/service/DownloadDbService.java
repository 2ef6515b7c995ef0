/*
 * An IntentService that downloads a database file through Retrofit on its worker thread and stores
 * it under the app's database path. onStartCommand saves the URL and last-modify time from the
 * intent; onHandleIntent then fetches the file and names it after the URL's last path segment.
 * Status codes go to a Handler on the main looper, and handleMessage turns each into a
 * DOWNLOAD_DB_ACTION broadcast carrying status plus progress, URL or time. The service stops
 * itself after broadcasting success or failure.
 */
package com.braberel.manager.service;

import com.braberel.manager.retrofit.ApiHost;
import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.braberel.manager.retrofit.service.MainService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DownloadDbService extends IntentService implements Handler.Callback {
    /**
     * Set in onStartCommand and only read when building the failure broadcast.
     */
    private String url;
    /**
     * last modify time
     */
    private static String lastModifyTime;

    /**start download*/
    public static final int START_DOWN = 17;
    /**downloading*/
    public static final int DOWNING = 18;
    /**download success*/
    public static final int DOWN_SUCCESS = 35;
    /**download failed*/
    public static final int DOWN_FAIL = 36;

    /**Broadcast Action*/
    public static final String DOWNLOAD_DB_ACTION  = "com.wishare.butlerforbaju.downloadDB";

    /**
     * Each extra key is the action plus a suffix; handleMessage writes the same keys as literal
     * strings, so both must change together.
     */
    public static final String DOWNLOAD_DB_EXTRA_STATUS = DOWNLOAD_DB_ACTION + ".status";
    public static final String DOWNLOAD_DB_EXTRA_PROGRESS = DOWNLOAD_DB_ACTION  + ".progress";
    public static final String DOWNLOAD_DB_EXTRA_URL = DOWNLOAD_DB_ACTION + ".url";
    public static final String DOWNLOAD_DB_EXTRA_LMT = DOWNLOAD_DB_ACTION + ".lastmodifytime";

    /**handler*/
    private Handler handler;

    /**
     * The name is given to the IntentService worker thread.
     */
    public DownloadDbService() {
        super("Download Parameter Data");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the worker thread, so the blocking call.execute below does not touch the main
        // thread.
        initDownload(intent.getStringExtra("url"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        url = intent.getStringExtra("url");
        // The field is static, so every instance shares it, and each start overwrites the time
        // that later broadcasts report.
        lastModifyTime = intent.getStringExtra("lastModifyTime");
        return super.onStartCommand(intent, flags, startId);
    }

    private void initDownload(String url) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiHost.url("butler/"))
                .build();

        MainService api = retrofit.create(MainService.class);
        Call<ResponseBody> call = api.downloadFile(url);
        Response<ResponseBody> response;
        try {
            response = call.execute();
            if (response.isSuccessful()) {
                // Fallback used when the URL cannot be parsed or has no path segments; for
                // ".../data/params.db" the file becomes "params.db".
                String dbName = "device.db";
                HttpUrl httpUrl;
                if((httpUrl = HttpUrl.parse(url)) != null) {
                    List<String> code = httpUrl.pathSegments();
                    if(code != null  && code.size() > 0) {
                        dbName = code.get(code.size() - 1);
                    }
                }

                // getDatabasePath gives the file under the app's database directory; any old copy
                // is deleted before the new download is written.
                File file = this.getDatabasePath(dbName);

                if (file.exists()) {
                    file.delete();
                }
                // An IOException thrown while writing is caught below and reported as DOWN_FAIL
                // like a failed response.
                downloadFile(response.body(), file);
            } else {
                // The handler is built lazily on the main looper, so handleMessage and the
                // broadcasts run on the main thread, not the worker.
                if (handler == null)
                    handler = new Handler(Looper.getMainLooper(), this);
                handler.sendEmptyMessage(DOWN_FAIL);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (handler == null)
                handler = new Handler(Looper.getMainLooper(), this);
            handler.sendEmptyMessage(DOWN_FAIL);
        }
    }

    /**
     * 把网络下载的放到本地
     *
     * @param body     下载得到结果
     * @param fileFull 保存到本地的路径和文件名
     */
    private void downloadFile(ResponseBody body, File fileFull) throws IOException {
        int count;
        byte bytes[] = new byte[4 * 1024];

        // contentLength is -1 when the size is unknown, which disables progress messages in the
        // loop below.
        long fileSize = body.contentLength();
        long total = 0;
        InputStream bis = null;
        OutputStream output = null;
        try {
            bis = new BufferedInputStream(body.byteStream(), 8192);

            output = new FileOutputStream(fileFull);

            if (handler == null)
                handler = new Handler(Looper.getMainLooper(), this);
            handler.sendEmptyMessage(START_DOWN);

            // Progress is sent at most about every 500 ms instead of once per 4 KB chunk.
            long delayTime = 500;
            long lastUpdate = System.currentTimeMillis();
            while ((count = bis.read(bytes)) != -1) {
                total += count;
                output.write(bytes, 0, count);
                // progress can only be computed when the content length is known
                if(fileSize > 0 && System.currentTimeMillis() - lastUpdate > delayTime) {
                    // Computed in long before dividing to avoid overflow; 1,500,000 of 6,000,000
                    // bytes gives 150,000,000 / 6,000,000 = 25.
                    int progress = (int) (total * 100 / fileSize);
                    // arg2 holds the size cast to int, but handleMessage forwards only arg1.
                    handler.obtainMessage(DOWNING, progress, (int)fileSize).sendToTarget();
                    lastUpdate = System.currentTimeMillis();
                }
            }
            handler.sendEmptyMessage(DOWN_SUCCESS);
            output.flush();
        } finally {
            // Nested finally blocks close the output, then the input, then the body, even if an
            // earlier close throws.
            try {
                if (output != null)
                    output.close();
            } finally {
                try {
                    if (bis != null)
                        bis.close();
                } finally {
                    body.close();
                }
            }
        }
    }

    /**
     * 将下载状态以广播形式发出
     */
    @Override
    public boolean handleMessage(Message msg) {
        // A new intent is built per message, so extras from one status never leak into another.
        Intent action = new Intent();
        action.setAction(DOWNLOAD_DB_ACTION);

        switch (msg.what) {
            case START_DOWN:
                action.putExtra("com.wishare.butlerforbaju.downloadDB.status",START_DOWN);
                sendBroadcast(action);
                return true;
            case DOWNING:
                action.putExtra("com.wishare.butlerforbaju.downloadDB.status",DOWNING);
                action.putExtra("com.wishare.butlerforbaju.downloadDB.progress", msg.arg1);
                sendBroadcast(action);
                return true;
            case DOWN_SUCCESS:
                action.putExtra("com.wishare.butlerforbaju.downloadDB.status",DOWN_SUCCESS);
                action.putExtra("com.wishare.butlerforbaju.downloadDB.lastmodifytime", lastModifyTime);
                sendBroadcast(action);
                // Success and failure are terminal, so the service stops itself after broadcasting
                // them.
                stopSelf();
                return true;
            case DOWN_FAIL:
                action.putExtra("com.wishare.butlerforbaju.downloadDB.status",DOWN_FAIL);
                action.putExtra("com.wishare.butlerforbaju.downloadDB.url",url);
                action.putExtra("com.wishare.butlerforbaju.downloadDB.lastmodifytime", lastModifyTime);
                sendBroadcast(action);
                stopSelf();
                return true;
            default:
                // Unknown codes return false so the Handler treats the message as unhandled.
                return false;
        }
    }
}
