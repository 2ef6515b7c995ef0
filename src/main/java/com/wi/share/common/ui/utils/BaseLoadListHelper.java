/*
 * Drives a LoadListView from the Observable returned by load(). loadData cancels any running
 * request, reports the start, subscribes, and delivers success or error on the main thread. A
 * lifecycle observer cancels the request on ON_DESTROY, so no result reaches a destroyed view.
 */
package com.wi.share.common.ui.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Collection;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 整表加载：每次 loadData 重新订阅 load()，结果交给 LoadListView；页面销毁时取消请求
 */
public abstract class BaseLoadListHelper<T> {

    public interface LoadListView<T> {
        void onLoadStart();

        void onLoadSuccess(Collection<? extends T> data);

        void onLoadError(Throwable e);
    }

    private final LoadListView<T> view;
    private Disposable disposable;

    public BaseLoadListHelper(LifecycleOwner owner, LoadListView<T> view) {
        this.view = view;
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) cancel();
        });
    }

    protected abstract Observable<? extends Collection<T>> load();

    public void loadData() {
        // Cancelling first stops a slower, older request from overwriting the newer result.
        cancel();
        view.onLoadStart();
        // Only delivery moves to the main thread; where the work runs depends on the Observable
        // that load() returns.
        disposable = load().observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> view.onLoadSuccess(data), view::onLoadError);
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }
}
