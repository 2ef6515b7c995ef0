/*
 * Downloads meter panel records page by page and caches them in the local database for offline
 * use. fetchDataOnline goes straight to the server on Wi-Fi and otherwise asks the user first,
 * calling onCancel if they decline. fetchDataFromServer lazily builds a DownloadDatabaseUtils. Its
 * page requests send the stored last-modified time, each page it receives goes to cacheData, and
 * its completion and error callbacks are forwarded to the listener held in a field. releaseRes
 * destroys that downloader if one was built.
 */
package com.braberel.manager.ui.panel.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.core.db.AppDatabase;
import com.braberel.manager.core.offline.OfflineDataExtraInfoManager;
import com.braberel.manager.core.offline.OfflineDataType;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.model.bean.NonNetDbBean;
import com.braberel.manager.model.bean.PanelBean;
import com.braberel.manager.model.bean.PanelBean_Table;
import com.braberel.manager.model.bean.PanelStatusEnum;
import com.braberel.manager.ui.panel.api.PanelService;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.DownloadDatabaseUtils;
import com.braberel.manager.uitls.NetUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

public class MeterOfflineHelper {
    private Context context;
    private PanelService apiService;
    private DownloadDatabaseUtils<PanelBean> downloadUtils;
    private DataFetchListener fetchListener;

    private MeterOfflineHelper(Context context) {
        this.context = context;
    }

    /**
     * Each call constructs a fresh helper, so the downloader and API service are never shared
     * between callers.
     */
    public static MeterOfflineHelper getInstance(Context context) {
        return new MeterOfflineHelper(context);
    }

    public void fetchDataOnline(DataFetchListener listener) {
        boolean isWifi = NetUtils.isWifi(context);

        if (isWifi) {
            fetchDataFromServer(listener);
        } else {
            // "继续" starts the download and "取消" only notifies the listener; both buttons tolerate
            // a null listener only on the cancel side.
            DialogManager.showBuider(context, "提示", "即将进行数据更新，建议在WiFi环境下进行", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchDataFromServer(listener);
                }
            }, "继续", true, false);
        }
    }

    private void fetchDataFromServer(DataFetchListener listener) {
        // The downloader is built once per instance. Its callbacks notify the listener passed
        // on the latest call.
        fetchListener = listener;
        if (downloadUtils == null) {
            downloadUtils = new DownloadDatabaseUtils<PanelBean>(context) {

                @Override
                public void initComplete() {
                    //数据全部缓存到数据库完成
                    if (fetchListener != null) {
                        fetchListener.onSuccess();
                    }
                }

                @Override
                public void onError() {
                    //数据缓存错误
                    if (fetchListener != null) {
                        fetchListener.onError();
                    }
                }

                @Override
                public void updateDataBase(SimpleResp<NonNetDbBean<PanelBean>> nonNetDbBeanSimpleResp) throws DbException {
                    cacheData(nonNetDbBeanSimpleResp.getData());
                }

                @Override
                public void updateLastModifyTime(String lastModifyTime) {
                    // The server-supplied time is stored under the METER type and read back by
                    // getObservable on the next page request or fetch.
                    OfflineDataExtraInfoManager.INSTANCE.saveLastModifiedTime(OfflineDataType.METER, lastModifyTime);
                }


                @Override
                public Observable<SimpleResp<NonNetDbBean<PanelBean>>> getObservable(int curPage, int pageSize) {
                    String lastModifyTime = OfflineDataExtraInfoManager.INSTANCE.getLastModifiedTimeFor(OfflineDataType.METER);

                    // An empty stored time is sent as null rather than as an empty string.
                    return getApiService().getDevicePanelList(curPage, pageSize, TextUtils.isEmpty(lastModifyTime) ? null : lastModifyTime);
                }
            };
        }

        // Runs on every call, reusing the same downloader instance.
        downloadUtils.initDb();
    }

    /**
     * The write runs in a transaction on the calling thread, so the rows are stored when this
     * returns, and a storage error is thrown to the caller.
     */
    public static void cacheData(final NonNetDbBean<PanelBean> data) {
        final String communityId = LoginInfoManager.INSTANCE.getCurrentCommunityId();
        PageResult pageResult = data.getPageResult();
        final boolean isReload = data.isReload();
        // A page number of 1 marks the first page of a download run.
        final boolean isRefresh = 1 == pageResult.getCurPage();
        final List<PanelBean> panelBeanList = data.getResultList();
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(final DatabaseWrapper databaseWrapper) {
                //重新加载并且是第一页时，删除当前小区的所有数据
                if (isReload && isRefresh) {
                    SQLite.delete(PanelBean.class).where(PanelBean_Table.communityId.eq(communityId)).execute(databaseWrapper);
                }

                // The Rx chain has no scheduler and ends in blockingGet, so filtering and saving
                // all happen synchronously inside this transaction.
                Observable.fromIterable(panelBeanList).filter(new Predicate<PanelBean>() {
                    @Override
                    public boolean test(PanelBean panelBean) throws Exception {
                        // Only panels in METER_WAIT status are stored.
                        boolean isEligible = panelBean.getMeterStatus() == PanelStatusEnum.METER_WAIT;

                        if (!isEligible) {
                            // A panel in any other status is dropped from the list, and rows with
                            // its meter ID are deleted.
                            Delete.table(PanelBean.class, PanelBean_Table.meterID.eq(panelBean.getMeterID()));
                        }
                        return isEligible;
                    }
                }).map(new Function<PanelBean, PanelBean>() {
                    @Override
                    public PanelBean apply(PanelBean panelBean) throws Exception {
                        // Stamping the community ID lets the first-page reload delete above find
                        // these rows later.
                        panelBean.setCommunityId(communityId);
                        return panelBean;
                    }
                }).toList().doOnSuccess(new Consumer<List<PanelBean>>() {
                    @Override
                    public void accept(List<PanelBean> panelBeans) throws Exception {
                        // The batch save uses the transaction's wrapper, so it commits or fails
                        // together with the delete.
                        FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(PanelBean.class)).addAll(panelBeans).build().execute(databaseWrapper);
                    }
                }).blockingGet();
            }

        });
    }

    /**
     * Created on first use and then reused for this helper's lifetime.
     */
    private PanelService getApiService() {
        if (apiService == null) {
            apiService = RetrofitManager.createService(PanelService.class);
        }
        return apiService;
    }

    /**
     * onCancel comes only from the non-Wi-Fi dialog, onSuccess after all pages are cached, and
     * onError when caching fails.
     */
    public interface DataFetchListener {
        void onCancel();

        void onSuccess();

        void onError();
    }

    /**
     * Does nothing if no fetch has run, because the downloader is built only by
     * fetchDataFromServer.
     */
    public void releaseRes() {
        if (downloadUtils != null) {
            downloadUtils.destroy();
        }
    }
}
