/*
 * Uploads local images to the upload endpoint in one multipart request and emits the returned data
 * as a JSON string. upload filters and optionally compresses the paths, uploadFiles builds the
 * parts and runs the request on the io scheduler, and a map step turns a status other than 100
 * into an UploadImageApiException on the stream's error path. One lazily created instance, made
 * through the holder class, carries the service and the compression flag for all callers.
 */
package com.braberel.manager.rxjava;

import com.braberel.manager.retrofit.ApiHost;
import android.text.TextUtils;

import cn.com.belvabex.imageuploader.UploadResultBean;

import com.alibaba.fastjson.JSON;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.bean.BaseBean;
import com.braberel.manager.retrofit.service.MainService;
import com.braberel.manager.uitls.ListUtils;
import com.belvabex.retrofit.converter.gson.LMGsonConverterFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import uama.com.image.compress.ImageCompressFactory;

public class UploadImageHelper {

    private MainService api;
    /**
     * Shared by every caller of the single instance and kept until changed, so setCompressImage
     * affects all later uploads, not just the caller's own.
     */
    private boolean compressImage = true;
    private String uploadUrl;

    private UploadImageHelper() {
        init();
    }

    public static UploadImageHelper getInstance() {
        return UploadImageHelperHolder.sInstance;
    }

    /**
     * 设置是否压缩传入的图片，false时，传入图片和上传与原来一样
     *
     * @param compressImage false时不压缩图片 true压缩传入图片
     * @return
     */
    public UploadImageHelper setCompressImage(boolean compressImage) {
        this.compressImage = compressImage;
        return this;
    }

    private void init() {
        if (api != null) {
            return;
        }

        uploadUrl = ApiHost.url("upload");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(uploadUrl.endsWith(File.separator) ? uploadUrl : uploadUrl + File.separator)
                .addConverterFactory(LMGsonConverterFactory.create(BaseBean.class))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        api = retrofit.create(MainService.class);
    }

    private Observable<String> uploadFiles(List<File> files, String
            type) {

        if (api == null) {
            throw new IllegalStateException("UploadImageHelperHolder.getInstance().init() should be first");
        }

        // An empty list completes with "" and no network request.
        if (ListUtils.isListEmpty(files)) {
            return Observable.just("").subscribeOn(AndroidSchedulers.mainThread()).observeOn
                    (AndroidSchedulers.mainThread());
        }

        List<MultipartBody.Part> partList = new ArrayList<>();
        partList.add(MultipartBody.Part.createFormData("type", type));
        for (File file : files) {
            // Each file is labelled image/png whatever its real format, and each gets its own
            // "files" part after the single "type" part.
            partList.add(MultipartBody.Part.createFormData("files", file.getName(),
                    RequestBody.create(MediaType.parse("image/png"), file)));
        }

        return api.upload(uploadUrl, partList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread
                ()).map(new Function<UploadResultBean, String>() {
            @Override
            public String apply(UploadResultBean uploadResultBean) throws Exception {

                if (100 != uploadResultBean.getStatus()) {
                    throw new UploadImageApiException(uploadResultBean.getMsg());
                }

                // A successful reply with no data also gives "", the same as an empty upload;
                // otherwise fastjson renders the list, e.g. two results become a two-element JSON
                // array.
                if (ListUtils.isListEmpty(uploadResultBean.getData())) {
                    return "";
                }

                return JSON.toJSONString(uploadResultBean.getData());
            }
        });
    }

    /**
     * 上传图片
     *
     * @param imagePaths 上传图片路径集合
     * @param type       服务接口定义的type字段
     * @return
     */
    public Observable<String> upload(List<String> imagePaths, String type) {

        List<File> files = new ArrayList<>();
        for (String path : imagePaths) {
            // Empty paths are skipped and a null from the compressor drops that image, so fewer
            // files than paths may be sent.
            if (!TextUtils.isEmpty(path)) {
                File file;
                if (compressImage) {
                    file = ImageCompressFactory.getNewFile(LMmanagerApplicaotion.context, path);
                } else {
                    file = new File(path);
                }
                if (file != null) {
                    files.add(file);
                }
            }
        }

        return uploadFiles(files, type);
    }

    private static class UploadImageHelperHolder {
        private static final UploadImageHelper sInstance = new UploadImageHelper();
    }
}
