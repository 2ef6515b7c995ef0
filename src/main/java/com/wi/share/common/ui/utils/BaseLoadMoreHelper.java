/*
 * Paging state for a LoadMoreView: the last page loaded, whether another page may exist, and
 * whether a request is in flight. loadData restarts from FIRST_PAGE, and loadDataMore asks for
 * pageIndex + 1 unless a request is running or the last page came back short. Results arrive on
 * the main thread and update the state before the view is called. ON_DESTROY cancels any request.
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
 * 分页加载：loadData 从第 1 页重新加载，loadDataMore 加载下一页；返回条数少于 pageSize 视为没有更多
 */
public abstract class BaseLoadMoreHelper<T> {
    public static final int FIRST_PAGE = 1;
    public static final int PAGE_SIZE = 20;

    public interface LoadMoreView<T> {
        void onLoadStart(boolean more);

        void onLoadSuccess(Collection<? extends T> data, boolean more, boolean hasMore);

        void onLoadError(Throwable e, boolean more);
    }

    private final LoadMoreView<T> view;
    private final int pageSize;
    /**
     * Holds the last page that loaded successfully; it changes only on success.
     */
    private int pageIndex = FIRST_PAGE;
    private boolean hasMore = true;
    /**
     * Blocks repeated loadDataMore calls while a request runs. It is cleared on success, on error
     * and on cancel.
     */
    private boolean loading;
    private Disposable disposable;

    public BaseLoadMoreHelper(LifecycleOwner owner, LoadMoreView<T> view) {
        this(owner, view, PAGE_SIZE);
    }

    public BaseLoadMoreHelper(LifecycleOwner owner, LoadMoreView<T> view, int pageSize) {
        this.view = view;
        this.pageSize = pageSize;
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) cancel();
        });
    }

    protected abstract Observable<? extends Collection<T>> load(int pageIndex, int pageSize);

    public void loadData() {
        // cancel clears loading, so a refresh starts even during a next-page load, whose result is
        // then dropped.
        cancel();
        request(FIRST_PAGE, false);
    }

    public void loadDataMore() {
        if (loading || !hasMore) return;
        request(pageIndex + 1, true);
    }

    public boolean hasMore() {
        return hasMore;
    }

    private void request(final int page, final boolean more) {
        loading = true;
        view.onLoadStart(more);
        disposable = load(page, pageSize).observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    loading = false;
                    // The page advances only on success, so a retry after an error asks for the
                    // same page again.
                    pageIndex = page;
                    // With pageSize 20, 20 items gives true, 19 gives false, and null gives false.
                    // When the total is an exact multiple of 20, one more request returns an empty
                    // page.
                    hasMore = data != null && data.size() >= pageSize;
                    view.onLoadSuccess(data, more, hasMore);
                }, e -> {
                    loading = false;
                    view.onLoadError(e, more);
                });
    }

    public void cancel() {
        // loading is reset even when no request is running.
        loading = false;
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }
}
