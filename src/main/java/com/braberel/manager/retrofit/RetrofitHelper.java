/*
 * Wraps Retrofit's asynchronous calls for one Context and turns the BaseBean status into
 * callbacks: "100" goes to onSuccess, "102" shows a toast and calls Utils.returnSign without any
 * callback, and other codes, HTTP errors and failures go to onError. Each helper remembers the
 * calls it enqueued so cancelCalls can stop them.
 */
package com.braberel.manager.retrofit;

import android.content.Context;
import android.text.TextUtils;

import com.braberel.manager.R;
import com.braberel.manager.model.bean.BaseBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitHelper {

    private Context context;

    private RetrofitHelper() {
    }

    /**
     * Makes a new helper on every call, so cancelCalls reaches only calls enqueued through the
     * same instance.
     */
    public static RetrofitHelper get(Context context) {
        RetrofitHelper helper = new RetrofitHelper();
        helper.setContext(context);
        return helper;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Grows with every enqueue and is never emptied here, so the helper keeps its calls for its
     * whole life.
     */
    private ArrayList<Call> calls = new ArrayList<>();

    public <T extends BaseBean> void enqueue(Call<T> call, final RetrofitCallback<T> callback) {

        calls.add(call);

        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {

                if (call.isCanceled()) {
                    return;
                }

                if (response.isSuccessful()) {
                    T body = response.body();
                    String status = body.getStatus();
                    String msg = body.getMsg();

                    if (status.equals("100")) {
                        if (callback != null) {
                            callback.onSuccess(call, body);
                        }
                    } else if (status.equals("102")) {
                        if (!TextUtils.isEmpty(msg)) {
                            CustomToast.makeLongToast((context), msg);
                        } else {
                            CustomToast.makeLongToast((context), "账号已失效,请重新登录");
                        }
                        Utils.returnSign(context);
                    } else {
                        if (callback != null) {
                            callback.onError(call, msg);
                        }
                    }

                } else {
                    if (callback != null) {
                        // A non-2xx reply yields the generic net_server_error string, not any
                        // server message.
                        callback.onError(call, context.getString(R.string.net_server_error));
                    }
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {

                if (call.isCanceled()) {
                    return;
                }

                if (callback != null) {
                    t.printStackTrace();
                    callback.onError(call, context.getString(R.string.net_server_error));
                }
            }
        });
    }

    /**
     * Cancelled calls make both callback paths return early, so no onSuccess or onError follows.
     */
    public void cancelCalls() {
        for (Call call : calls) {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }
    }

}
