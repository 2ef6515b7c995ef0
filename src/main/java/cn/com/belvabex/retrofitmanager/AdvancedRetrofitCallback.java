package cn.com.belvabex.retrofitmanager;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import retrofit2.Call;

/** Callback of {@link AdvancedRetrofitHelper#enqueue}: one of success, error, intercepted or canceled, then onEnd. */
public interface AdvancedRetrofitCallback<T extends BaseResp> {

    void onSuccess(Call<T> call, T resp);

    /** A failed status (with the server's message) or a network failure. */
    void onError(Call<T> call, BaseResp resp);

    /** A status taken by the interceptor set in {@link RetrofitManager#setResponseInterceptor}, e.g. an expired token. */
    void onIntercepted(Call<T> call, BaseResp resp);

    void onCanceled();

    void onEnd(Call<T> call);
}
