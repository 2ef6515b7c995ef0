/*
 * Transformer that subscribes upstream on the RxJava IO scheduler and delivers items on the
 * Android main thread; apply it with compose.
 */
package com.wi.share.model.base.response.base.trans;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /** 在 IO 线程请求，主线程接收 */
    public static <T> ObservableTransformer<T, T> applyObservableAsync() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
