/*
 * Submits an inspection feedback form in two stages. The images listed in the bean are uploaded
 * first, and only after the upload reports success are the form fields, plus the returned image
 * URLs, posted through InspectionService. Results go back through a FeedbackListener, which may be
 * null. onEnd is called directly after an upload error and is otherwise forwarded from the request
 * callback.
 */
package com.braberel.manager.ui.inspection.utils;

import android.content.Context;

import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.imageuploader.UploadListener;
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.alibaba.fastjson.JSON;
import com.braberel.manager.ui.decoration.bean.DecorationFeedBackBean;
import com.braberel.manager.ui.inspection.api.InspectionService;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class InspectionFeedbackHelper {
    private InspectionService inspectionService;
    private Context context;

    public InspectionFeedbackHelper(Context context) {
        this(context, null);
    }

    public InspectionFeedbackHelper(Context context, InspectionService inspectionService) {
        this.context = context;
        // A null service falls back to one created by RetrofitManager, so callers may pass their
        // own implementation or none.
        if (inspectionService == null) {
            this.inspectionService = RetrofitManager.createService(InspectionService.class);
        } else {
            this.inspectionService = inspectionService;
        }
    }

    public void submitFeedback(DecorationFeedBackBean deCorateFeedbackInfo, final FeedbackListener listener) {
        String image = deCorateFeedbackInfo.getImage();
        // The image field holds a JSON array of strings; each entry becomes one item in the upload
        // list.
        List<String> list = JSON.parseArray(image, String.class);
        final Map<String, String> params = deCorateFeedbackInfo.buildInspectionParams();
        LMImageUploader.upload(list, "community", new UploadListener() {
            @Override
            public void onSuccess(String urlStr) {
                // The uploader returns its URLs as a single string, which is stored unchanged
                // under imageUrls before the form is posted.
                params.put("imageUrls", urlStr);
                submitFeedbackFormData(params, listener);
            }

            @Override
            public void onError(String errCode, String message) {
                if (listener != null) {
                    listener.onError(errCode, message);
                    // An upload failure never reaches the request callback, so onEnd is called
                    // here to finish the sequence the caller started.
                    listener.onEnd();
                }
            }
        });
    }

    private void submitFeedbackFormData(Map<String, String> map, final FeedbackListener listener) {
        Call call = inspectionService.sendFeedback(map);
        // The context goes to AdvancedRetrofitHelper along with the call, and each of the four
        // callback outcomes is passed one-to-one to the listener.
        AdvancedRetrofitHelper.enqueue(context, call, new SimpleRetrofitCallback<BaseResp>() {
            @Override
            public void onSuccess(Call<BaseResp> call, BaseResp resp) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(Call<BaseResp> call, String errCode, String message) {
                if (listener != null) {
                    listener.onError(errCode, message);
                }
            }

            @Override
            public void onIntercepted(Call<BaseResp> call, BaseResp resp) {
                if (listener != null) {
                    listener.onIntercepted(resp);
                }
            }

            @Override
            public void onEnd(Call<BaseResp> call) {
                if (listener != null) {
                    listener.onEnd();
                }
            }
        });
    }

    /**
     * onIntercepted receives the server response when the Retrofit helper sends it down its
     * intercepted path instead of success or error.
     */
    public interface FeedbackListener {
        void onSuccess();

        void onError(String errCode, String message);

        void onEnd();

        void onIntercepted(BaseResp resp);
    }
}
