/*
 * Downloads the maintenance list for offline use and writes it into the local database.
 * fetchDataOnline starts the download at once on Wi-Fi, or asks the user to confirm first. The
 * download is paged through a DownloadDatabaseUtils subclass: it requests each page from the
 * maintenance API, passes every page to cacheData, stores the modification time and reports
 * success or error to the listener. releaseRes tears the download helper down once the caller is
 * done.
 */
package com.braberel.manager.ui.maintain.utils;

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
import com.braberel.manager.model.bean.NonNetDbBean;
import com.braberel.manager.ui.maintain.api.MaintService;
import com.braberel.manager.ui.maintain.bean.MaintBean;
import com.braberel.manager.ui.maintain.bean.MaintBean_Table;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.DownloadDatabaseUtils;
import com.braberel.manager.uitls.NetUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class MaintOfflineHelper {

    /**
     * Created on the first fetch and reused by later fetches on this instance.
     */
    private DownloadDatabaseUtils<MaintBean> downloadUtils;
    private Context context;
    private MaintService apiService;
    private DataFetchListener fetchListener;

    private MaintOfflineHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns a new helper on each call, so the download helper and service are not shared between
     * callers.
     */
    public static MaintOfflineHelper getInstance(Context context) {
        return new MaintOfflineHelper(context);
    }

    /**
     * Off Wi-Fi, the download waits on the dialog: cancel only reports onCancel, and continue runs
     * the same fetch as the Wi-Fi path. A null listener is allowed, and all callbacks are then
     * skipped.
     */
    public void fetchDataOnline(DataFetchListener listener) {
        boolean isWifi = NetUtils.isWifi(context);
        if (isWifi) {
            fetchDataFromServer(listener);
        } else {
            DialogManager.showBuider(context,
                    "提示",
                    "即将进行数据更新，建议在WiFi环境下进行",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onCancel();
                            }
                        }
                    },
                    "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fetchDataFromServer(listener);
                        }
                    },
                    "继续",
                    true,
                    false);
        }

    }

    private void fetchDataFromServer(DataFetchListener listener) {
        // The download helper is built once per instance. Its callbacks notify the listener passed
        // on the latest call.
        fetchListener = listener;
        if (downloadUtils == null) {
            downloadUtils = new DownloadDatabaseUtils<MaintBean>(context) {
                @Override
                public void initComplete() {
                    if (fetchListener != null) {
                        fetchListener.onSuccess();
                    }
                }

                @Override
                public void onError() {
                    if (fetchListener != null) {
                        fetchListener.onError();
                    }
                }

                @Override
                public void updateDataBase(SimpleResp<NonNetDbBean<MaintBean>> nonNetDbBeanSimpleResp) {
                    // Stores each page the download helper delivers into the local table.
                    cacheData(nonNetDbBeanSimpleResp.getData());
                }

                @Override
                public void updateLastModifyTime(String lastModify) {
                    OfflineDataExtraInfoManager.INSTANCE.saveLastModifiedTime(OfflineDataType.MAINT, lastModify);
                }

                @Override
                public Observable<SimpleResp<NonNetDbBean<MaintBean>>> getObservable(int pageNo, int pageSize) {
                    // An empty stored time is sent as null rather than as an empty string.
                    String timeScope = OfflineDataExtraInfoManager.INSTANCE.getLastModifiedTimeFor(OfflineDataType.MAINT);
                    return getApiService().getDeviceMaintList(pageNo, pageSize, TextUtils.isEmpty(timeScope) ? null : timeScope);
                }
            };
        }
        downloadUtils.initDb();
    }

    /**
     * Runs as one asynchronous database transaction, so a page's delete and inserts are applied
     * together. Rows are scoped to the community that is current when this is called, read before
     * the transaction starts. Example: in a reload, page 1 clears that community's rows and then
     * saves its beans, while page 2 only saves. A non-reload page 1 saves over existing rows
     * without deleting them.
     */
    public static void cacheData(final NonNetDbBean<MaintBean> nonNetDbBean) {
        final String communityId = LoginInfoManager.INSTANCE.getCurrentCommunityId();
        final PageResult pageResult = nonNetDbBean.getPageResult();
        final boolean isReload = nonNetDbBean.isReload();
        // Only the first page of a download can trigger the delete below.
        final boolean isRefresh = 1 == pageResult.getCurPage();
        final List<MaintBean> maintBeanList = nonNetDbBean.getResultList();
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        //离线首次加载或刷新数据先删除
                        if (isReload && isRefresh) {
                            SQLite.delete(MaintBean.class).where(MaintBean_Table.communityId.eq(communityId)).execute(databaseWrapper);
                        }
                        // With no scheduler, this chain runs synchronously inside execute, so the
                        // batch save still happens within the transaction. An empty page yields an
                        // empty list and saves nothing.
                        Observable.fromIterable(maintBeanList)
                                .map(new Function<MaintBean, MaintBean>() {
                                    @Override
                                    public MaintBean apply(MaintBean maintBean) throws Exception {
                                        // Stamping the community id is what lets the delete above
                                        // find these rows on the next reload.
                                        maintBean.setCommunityId(communityId);
                                        return maintBean;
                                    }
                                })
                                .toList()
                                .subscribe(new Consumer<List<MaintBean>>() {
                                    @Override
                                    public void accept(List<MaintBean> list) throws Exception {
                                        // Saves the whole page in one batch through the model
                                        // adapter instead of saving each bean separately.
                                        FastStoreModelTransaction
                                                .saveBuilder(FlowManager.getModelAdapter(MaintBean.class))
                                                .addAll(list)
                                                .build()
                                                .execute(databaseWrapper);
                                    }
                                });
                    }
                }).execute();

    }

    /**
     * Creates the service on first use and keeps it for this helper.
     */
    private MaintService getApiService() {
        if (apiService == null) {
            apiService = RetrofitManager.createService(MaintService.class);
        }
        return apiService;
    }

    /**
     * Does nothing when no fetch has run; otherwise destroys the download helper.
     */
    public void releaseRes() {
        if (downloadUtils != null) {
            downloadUtils.destroy();
        }
    }

    /**
     * onCancel comes only from the non-Wi-Fi dialog; onSuccess and onError come from the download
     * helper's completion and error callbacks.
     */
    public interface DataFetchListener {
        void onSuccess();

        void onError();

        void onCancel();
    }

}
