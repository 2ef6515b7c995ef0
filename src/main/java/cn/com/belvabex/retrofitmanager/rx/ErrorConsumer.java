/*
 * Routes an ApiException to onIntercepted or onError by its flag, and any other error to onError
 * with status "-1".
 */
package cn.com.belvabex.retrofitmanager.rx;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import io.reactivex.functions.Consumer;

/** Error end of a chain composed with AdvancedRetrofitHelper.rxObservableTransformer. */
public abstract class ErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException e = (ApiException) throwable;
            if (e.isIntercepted()) {
                onIntercepted(e.getResp());
            } else {
                onError(e.getResp());
            }
        } else {
            // A timeout, for example, arrives as onError with status "-1" and the connection text.
            onError(new BaseResp(ApiException.NETWORK_ERROR, ApiException.networkMessage(throwable)));
        }
    }

    public abstract void onError(BaseResp resp);

    /**
     * Does nothing by default, so intercepted replies are dropped unless a subclass overrides it.
     */
    public void onIntercepted(BaseResp resp) {
    }
}
