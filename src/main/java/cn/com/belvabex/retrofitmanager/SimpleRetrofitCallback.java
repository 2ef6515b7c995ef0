/*
 * Gives every callback an empty default, so callers override only what they use, and splits the
 * error response into status and message.
 */
package cn.com.belvabex.retrofitmanager;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import retrofit2.Call;

public abstract class SimpleRetrofitCallback<T extends BaseResp> implements AdvancedRetrofitCallback<T> {

    @Override
    public void onSuccess(Call<T> call, T resp) {
    }

    @Override
    public void onError(Call<T> call, BaseResp resp) {
        // A network failure therefore arrives as onError(call, "-1", message).
        onError(call, resp.getStatus(), resp.getMsg());
    }

    public void onError(Call<T> call, String errorCode, String msg) {
    }

    @Override
    public void onIntercepted(Call<T> call, BaseResp resp) {
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public void onEnd(Call<T> call) {
    }
}
