/*
 * Downloads a dataset page by page and hands each page to a subclass to write into the local
 * database. The subclass supplies the request per page through getObservable(int, int), and
 * downloadDataBase chains the next page's request while the server reports more pages. initDb runs
 * updateDataBase on the io thread, then updates dialogs on the main thread. A plain progress
 * dialog appears at subscribe time and a percentage dialog from page one onward. After the last
 * page it calls updateLastModifyTime and initComplete. destroy must be called when the screen is
 * torn down so the subscription is disposed.
 */
package com.braberel.manager.uitls;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.model.bean.NonNetDbBean;
import com.braberel.manager.widget.WaterProgressDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 下载数据库相关
 *
 * @param <T> bean对象
 */
public abstract class DownloadDatabaseUtils<T> {
    /**
     * Holds the subscription made by initDb so destroy can cancel it.
     */
    private CompositeDisposable compositeDisposable;
    private Fragment fragment;
    private Context context;
    private Dialog normalProgressDialog;
    private WaterProgressDialog waterProgressDialog;

    public DownloadDatabaseUtils(Context context) {
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    public DownloadDatabaseUtils(Fragment context) {
        this.fragment = context;
        this.context = context.getContext();
        compositeDisposable = new CompositeDisposable();
    }

    public abstract void updateDataBase(SimpleResp<NonNetDbBean<T>> nonNetDbBeanSimpleResp) throws DbException;

    public abstract Observable<SimpleResp<NonNetDbBean<T>>> getObservable(int pageIndex, int pageSize);

    public abstract void initComplete();

    /**
     * Uses the fragment form of the transformer when built from a Fragment, and the context form
     * otherwise.
     */
    private Observable<SimpleResp<NonNetDbBean<T>>> getObservable(PageResult pageResult) {
        if (fragment != null) {
            return getObservable(pageResult.getCurPage(), pageResult.getPageSize())
                    .compose(AdvancedRetrofitHelper.<NonNetDbBean<T>>rxObservableTransformer(fragment, false));
        } else {
            return getObservable(pageResult.getCurPage(), pageResult.getPageSize())
                    .compose(AdvancedRetrofitHelper.<NonNetDbBean<T>>rxObservableTransformer(context, false));
        }
    }

    // 逐页拉取数据，还有下一页时继续拼接下一页的请求
    private Observable<SimpleResp<NonNetDbBean<T>>> downloadDataBase(final PageResult pageResult) {
        // Pages arrive strictly in order: the next request is concatenated only after the current
        // response is emitted. For example, page 1 with hasMore true requests page 2, and a page
        // with hasMore false ends the stream. Later pages use the page size the server returned,
        // not the initial 100.
        return getObservable(pageResult)
                .observeOn(Schedulers.io())
                .concatMap(new Function<SimpleResp<NonNetDbBean<T>>, ObservableSource<? extends SimpleResp<NonNetDbBean<T>>>>() {
                    @Override
                    public ObservableSource<? extends SimpleResp<NonNetDbBean<T>>> apply(SimpleResp<NonNetDbBean<T>> nonNetDbBeanSimpleResp) throws Exception {
                        PageResult nowPage = nonNetDbBeanSimpleResp.getData().getPageResult();
                        // The clone is incremented instead of nowPage, so the response's own page
                        // info, which the subscriber reads for progress, keeps its real page
                        // number.
                        PageResult nextPage = (PageResult) nowPage.clone();
                        nextPage.setCurPage(nowPage.getCurPage() + 1);
                        if (nowPage.isHasMore()) {
                            return Observable.just(nonNetDbBeanSimpleResp).concatWith(downloadDataBase(nextPage));
                        }
                        return Observable.just(nonNetDbBeanSimpleResp);
                    }
                });
    }

    /**
     * 初始化数据库
     */
    public void initDb() {
        PageResult pageResult = new PageResult();
        pageResult.setCurPage(1);
        //第一次初始化每页拉取的数据最大
        pageResult.setPageSize(100);
        // The first request only reads curPage and pageSize; hasMore here does not gate it.
        pageResult.setHasMore(true);
        downloadDataBase(pageResult)
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<SimpleResp<NonNetDbBean<T>>>() {
                    @Override
                    public void accept(SimpleResp<NonNetDbBean<T>> nonNetDbBeanSimpleResp) throws Exception {
                        // 更新数据库
                        updateDataBase(nonNetDbBeanSimpleResp);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on the main thread once the last page has been written.
                        initComplete();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Calls the overridable hook; the error consumer passed to subscribe also
                        // shows a toast and dismisses the dialogs.
                        onError();
                    }
                })
                .subscribe(new Consumer<SimpleResp<NonNetDbBean<T>>>() {
                               @Override
                               public void accept(SimpleResp<NonNetDbBean<T>> nonNetDbBeanSimpleResp) throws Exception {
                                   final PageResult pageResult = nonNetDbBeanSimpleResp.getData().getPageResult();
                                   if (normalProgressDialog != null && normalProgressDialog.isShowing()) {
                                       normalProgressDialog.dismiss();
                                   }
                                   // A total of 0 skips the percentage dialog entirely.
                                   if (pageResult.getTotal() != 0) {
                                       // The percentage dialog is created and shown only when page
                                       // 1 arrives; later pages update that same dialog.
                                       if (1 == pageResult.getCurPage()) {
                                           if (waterProgressDialog == null) {
                                               waterProgressDialog = new WaterProgressDialog.Builder(context)
                                                       .setTitle(LMmanagerApplicaotion.context.getString(R.string.db_update_msg)).build();
                                           }
                                           if (!waterProgressDialog.isShowing()) {
                                               waterProgressDialog.show();
                                           }
                                       }
                                       // Progress is curPage times pageSize times 100 divided by
                                       // total, in integers, capped at 100. For example, with
                                       // pageSize 100 and total 250, pages 1, 2 and 3 give 40, 80
                                       // and 120, capped to 100.
                                       waterProgressDialog.setProgress(pageResult.getTotal() == 0 ?
                                               100 : Math.abs(pageResult.getCurPage() * pageResult.getPageSize() * 100 / pageResult.getTotal()) > 100 ?
                                               100 : Math.abs(pageResult.getCurPage() * pageResult.getPageSize() * 100 / pageResult.getTotal()));

                                   }
                                   // Only the final page's lastModifiedTime is stored.
                                   if (!pageResult.isHasMore()) {
                                       updateLastModifyTime(nonNetDbBeanSimpleResp.getData().getLastModifiedTime());
                                       CustomToast.makeToast(LMmanagerApplicaotion.context, "本地数据更新完毕");
                                   }

                               }
                           },
                        new ErrorConsumer() {
                            @Override
                            public void onError(BaseResp resp) {
                                CustomToast.makeToast(LMmanagerApplicaotion.context, "本地数据更新失败");
                                dismissDialog();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                dismissDialog();
                            }
                        }
                        , new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                // The plain progress dialog shows at subscribe time and is
                                // dismissed as soon as the first page reaches the subscriber.
                                compositeDisposable.add(disposable);
                                if (normalProgressDialog == null) {
                                    normalProgressDialog = DialogManager.showProgressDialog(context, null);
                                } else {
                                    normalProgressDialog.show();
                                }
                            }
                        }
                );
    }

    /**
     * 隐藏所有存在的dialog
     */
    private void dismissDialog() {
        if (normalProgressDialog != null && normalProgressDialog.isShowing()) {
            normalProgressDialog.dismiss();
        }
        if (waterProgressDialog != null && waterProgressDialog.isShowing()) {
            waterProgressDialog.dismiss();
        }
    }

    /**
     * No-op by default; subclasses override it to react to a failed download.
     */
    public void onError() {

    }

    /**
     * 更新最后一次拉取时间
     * @param lastModifyTime 最后一次拉取时间戳
     */
    public abstract void updateLastModifyTime(String lastModifyTime);

    /**
     * 预防内存泄露，界面销毁的时候 需要销毁rxjava所有请求
     */
    public void destroy() {
        // After this, disposables added to the same CompositeDisposable are disposed at once, so
        // initDb on this instance no longer runs a download.
        compositeDisposable.dispose();
    }
}
