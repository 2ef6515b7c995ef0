/*
 * Queues each batch of image paths onto one background thread, where each path may be swapped for
 * a compressed copy before all files go out in a single multipart request. init must set the
 * address first, because send reads the shared static uploadUrl when the batch runs and reports
 * "-1" if it is still empty. Every outcome, an empty batch included, is handed to the listener
 * through deliver.
 */
package cn.com.belvabex.imageuploader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.belvabex.retrofitmanager.RetrofitManager;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import uama.com.image.compress.ImageCompressFactory;

/**
 * Uploads image files as multipart ("type" plus one "files" part each) to the upload address and
 * hands back the addresses the server stored them under. Results arrive on the main thread.
 */
public class LMImageUploader {

    private static final Gson GSON = new Gson();
    /**
     * One worker thread, so batches are compressed and sent one at a time in the order they were
     * queued.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Read when a batch is sent, not when it is queued.
     */
    private static String uploadUrl;

    public static void init(String url) {
        uploadUrl = url;
    }

    public static void upload(List<String> paths, String type, UploadListener listener) {
        start(null, paths, type, listener);
    }

    public static void compressAndUpload(Context context, List<String> paths, String type, UploadListener listener) {
        // The application context is passed on, so the queued work holds no reference to an
        // activity.
        start(context.getApplicationContext(), paths, type, listener);
    }

    private static void start(final Context compressContext, List<String> paths, final String type, final UploadListener listener) {
        // Filtered on the caller's thread: a null list and blank entries are dropped, so ["a.png",
        // "", null] becomes ["a.png"], and an empty result ends in onSuccess("").
        final List<String> files = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    files.add(path);
                }
            }
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                List<File> toSend = new ArrayList<>();
                for (String path : files) {
                    // Without a context no compression is tried; a null from the compressor falls
                    // back to the original file.
                    File file = compressContext != null ? ImageCompressFactory.getNewFile(compressContext, path) : null;
                    toSend.add(file != null ? file : new File(path));
                }
                send(toSend, type, listener);
            }
        });
    }

    private static void send(List<File> files, String type, final UploadListener listener) {
        if (files.isEmpty()) {
            deliver(listener, null, "", null);
            return;
        }
        // Checked after the empty case, so an empty batch succeeds even before init.
        if (TextUtils.isEmpty(uploadUrl)) {
            deliver(listener, "-1", null, "上传地址未设置");
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("type", type);
        for (File file : files) {
            // One missing file fails the whole batch before anything is sent.
            if (!file.isFile()) {
                deliver(listener, "-1", null, "图片不存在");
                return;
            }
            body.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        }
        // Reuses the RetrofitManager client, with its interceptors, once that has been
        // initialised.
        OkHttpClient client = RetrofitManager.getOkHttpClient() != null ? RetrofitManager.getOkHttpClient() : new OkHttpClient();
        Request request = new Request.Builder().url(uploadUrl).post(body.build()).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                deliver(listener, String.valueOf(response.code()), null, "图片上传失败");
                return;
            }
            UploadResultBean result = GSON.fromJson(response.body().string(), UploadResultBean.class);
            // The status is an int here, so {"status":103,"msg":""} gives onError("103",
            // "图片上传失败").
            if (result == null || result.getStatus() != 100) {
                deliver(listener, result == null ? "-1" : String.valueOf(result.getStatus()), null,
                        result == null || TextUtils.isEmpty(result.getMsg()) ? "图片上传失败" : result.getMsg());
            } else {
                // The stored addresses go back as a JSON array string; missing data becomes "",
                // which still counts as success.
                deliver(listener, null, result.getData() == null ? "" : GSON.toJson(result.getData()), null);
            }
        } catch (IOException | RuntimeException e) {
            // Gson's parse errors are RuntimeExceptions too, so an unreadable reply also gets the
            // network message.
            deliver(listener, "-1", null, "网络连接失败，请检查网络");
        }
    }

    private static void deliver(final UploadListener listener, final String errorCode, final String result, final String message) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // A non-null result, even "", selects onSuccess; every error call passes a null
                // result.
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onError(errorCode, message);
                }
            }
        });
    }
}
