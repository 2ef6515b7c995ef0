/*
 * Downloads patrol groups and their devices page by page into the local database for the current
 * community, and queries the cached device rows for offline use. fetchDataOnline asks for
 * confirmation when not on Wi‑Fi, then fetchDataFromServer drives a DownloadDatabaseUtils whose
 * hooks request each page with the stored last-modified time, write the page in an async
 * transaction, save the new time and report to the listener. The community id is read once at
 * construction and scopes every insert, delete and query. releaseRes destroys the downloader if
 * one was created.
 */
package com.braberel.manager.ui.patrol.utils;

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
import com.braberel.manager.ui.patrol.api.PatrolService;
import com.braberel.manager.ui.patrol.bean.PatrolBean;
import com.braberel.manager.ui.patrol.bean.PatrolBean_Table;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean_Table;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.DownloadDatabaseUtils;
import com.braberel.manager.uitls.NetUtils;
import com.braberel.manager.uitls.StringUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

public class DevicePatrolOfflineHelper {
    private Context context;
    private DownloadDatabaseUtils<PatrolBean> downloadUtils;
    private PatrolService apiService;
    private DataFetchListener fetchListener;
    /**
     * Captured in the constructor and never refreshed, so a helper built before a community switch
     * keeps writing and reading the old community.
     */
    private String communityId;

    private DevicePatrolOfflineHelper(Context context) {
        this.context = context;
        this.communityId = LoginInfoManager.INSTANCE.getCurrentCommunityId();
    }

    /**
     * Returns a new helper on every call, each with its own downloader, service and community id.
     */
    public static DevicePatrolOfflineHelper getInstance(Context context) {
        return new DevicePatrolOfflineHelper(context);
    }

    public void fetchDataOnline(final DataFetchListener listener) {
        // On Wi‑Fi the download starts at once; otherwise a dialog lets the user cancel, which
        // calls onCancel, or continue, which starts the same download.
        boolean isWifi = NetUtils.isWifi(context);
        if (isWifi) {
            fetchDataFromServer(listener);
        } else {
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

    private void fetchDataFromServer(final DataFetchListener listener) {
        // The downloader is created once per helper. Its callbacks notify the listener passed on
        // the latest call.
        fetchListener = listener;
        if (downloadUtils == null) {
            // Anonymous subclass supplying the page request, the database write and the completion
            // hooks that DownloadDatabaseUtils calls.
            downloadUtils = new DownloadDatabaseUtils<PatrolBean>(context) {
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
                public void updateDataBase(SimpleResp<NonNetDbBean<PatrolBean>> nonNetDbBeanSimpleResp) throws DbException {
                    PageResult pageResult = nonNetDbBeanSimpleResp.getData().getPageResult();
                    final boolean isReload = nonNetDbBeanSimpleResp.getData().isReload();
                    // Only page 1 counts as a refresh, so a reload clears old rows once before the
                    // first page; for a three-page reload, page 1 deletes then saves, while pages
                    // 2 and 3 only append.
                    final boolean isRefresh = 1 == pageResult.getCurPage();
                    final List<PatrolBean> resultList = nonNetDbBeanSimpleResp.getData().getResultList();

                    // The write runs asynchronously, so updateDataBase returns before the page's
                    // rows are stored.
                    FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {
                            // Both tables are cleared only for this community; cached rows of
                            // other communities stay.
                            if (isReload && isRefresh) {
                                //重新加载时,清空本小区的表记录
                                SQLite.delete(PatrolBean.class).where(PatrolBean_Table.communityId.eq(communityId))
                                        .execute(databaseWrapper);
                                SQLite.delete(PatrolDeviceBean.class).where(PatrolDeviceBean_Table.communityId.eq(communityId))
                                        .execute(databaseWrapper);
                            }

                            // No scheduler is set, so the chain runs synchronously inside execute
                            // and every save uses this transaction's databaseWrapper.
                            Observable.fromIterable(resultList)
                                    //保存入库
                                    .map(new Function<PatrolBean, PatrolBean>() {
                                        @Override
                                        public PatrolBean apply(PatrolBean patrolBean) throws Exception {
                                            // Stamping the community id lets the later
                                            // community-filtered deletes and queries match these
                                            // rows.
                                            patrolBean.setCommunityId(communityId);
                                            FlowManager.getModelAdapter(PatrolBean.class).save(patrolBean, databaseWrapper);
                                            return patrolBean;
                                        }
                                    })
                                    //列表设备保存
                                    .flatMap(new Function<PatrolBean, ObservableSource<PatrolDeviceBean>>() {
                                        @Override
                                        public ObservableSource<PatrolDeviceBean> apply(PatrolBean patrolBean) throws Exception {
                                            List<PatrolDeviceBean> patrolList = patrolBean.getPatrolList();
                                            // A group with no device list yields no devices
                                            // instead of failing the flatMap.
                                            if (patrolList == null) {
                                                patrolList = Collections.emptyList();
                                            }
                                            // Each device is given its parent group id so
                                            // getPatrolTasksFromCache can filter by group.
                                            final String groupID = patrolBean.getGroupID();
                                            return Observable.fromIterable(patrolList)
                                                    .map(new Function<PatrolDeviceBean, PatrolDeviceBean>() {
                                                        @Override
                                                        public PatrolDeviceBean apply(PatrolDeviceBean deviceBean) throws Exception {
                                                            deviceBean.setCommunityId(communityId);
                                                            deviceBean.setGroupID(groupID);
                                                            return deviceBean;
                                                        }
                                                    });
                                        }
                                    }).toList()
                                    .subscribe(new Consumer<List<PatrolDeviceBean>>() {
                                        @Override
                                        public void accept(List<PatrolDeviceBean> patrolBeans) throws Exception {
                                            // Batch save of the whole page's devices through the
                                            // same wrapper, after the groups were saved one by one
                                            // in map.
                                            FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(PatrolDeviceBean.class))
                                                    .addAll(patrolBeans).build().execute(databaseWrapper);
                                        }
                                    });
                        }
                    }).execute();
                }

                @Override
                public void updateLastModifyTime(String lastModifyTime) {
                    // Stored under the PATROL type; getObservable sends it on the next request.
                    OfflineDataExtraInfoManager.INSTANCE.saveLastModifiedTime(OfflineDataType.PATROL, lastModifyTime);
                }

                @Override
                public Observable<SimpleResp<NonNetDbBean<PatrolBean>>> getObservable(int curPage, int pageSize) {
                    String lastModifyTime = OfflineDataExtraInfoManager.INSTANCE.getLastModifiedTimeFor(OfflineDataType.PATROL);
                    // An empty stored time is sent as null rather than as an empty string.
                    return getApiService().getPatrolNonNetList(TextUtils.isEmpty(lastModifyTime) ? null : lastModifyTime, curPage, pageSize);
                }
            };
        }
        downloadUtils.initDb();
    }

    private PatrolService getApiService() {
        // Created lazily once and reused by every page request of this helper.
        if (apiService == null) {
            apiService = RetrofitManager.createService(PatrolService.class);
        }
        return apiService;
    }

    /**
     * Device rows are always limited to this community and the given patrol serial number; the
     * other filters are optional.
     */
    public List<PatrolDeviceBean> getPatrolTasksFromCache(String patrolSerialNumber, String status, String groupID, String searchColumnName, String searchKeyword) {
        Where<PatrolDeviceBean> where = SQLite.select()
                .from(PatrolDeviceBean.class)
                .where(PatrolDeviceBean_Table.communityId.eq(communityId))
                .and(PatrolDeviceBean_Table.patrolSerialNum.eq(patrolSerialNumber));
        // A result of -1, the fallback passed to StringUtils.toInt, selects the branch that
        // excludes status 4 instead of filtering by one status.
        int statusInt = StringUtils.toInt(status, -1);
        // Status 6 is never compared with patrolStatus; it is a combined filter, wrapping the date
        // column in SQLite's date() before comparing it with DateUtils.getNowDate().
        if (statusInt != -1) {
            //状态为1或3,且巡更日期早于今天
            if (statusInt == 6) {
                where.and(PatrolDeviceBean_Table.patrolStatus.in(1, 3))
                        .and(new Method("date", PatrolDeviceBean_Table.patrolDate).lessThan(DateUtils.getNowDate()));
            } else
                where.and(PatrolDeviceBean_Table.patrolStatus.eq(statusInt));
        } else {
            //全部数据，不包括状态为4的数据
            where.and(PatrolDeviceBean_Table.patrolStatus.notEq(4));
        }
        // An empty or null group id leaves rows of all groups in the result.
        if (!TextUtils.isEmpty(groupID)) {
            where.and(PatrolDeviceBean_Table.groupID.eq(groupID));
        }
        // searchColumnName is used as a raw column name and only when a keyword is given; the
        // keyword is wrapped in % for a substring LIKE, so "12" matches "A120".
        if (!TextUtils.isEmpty(searchKeyword)) {
            Property searchProperty = new Property<PatrolDeviceBean>(PatrolDeviceBean.class, searchColumnName);
            where.and(searchProperty.like("%" + searchKeyword + "%"));
        }
        // Both orderings are ascending: first by sort, then by patrolDate for equal sort values.
        return where.orderBy(PatrolDeviceBean_Table.sort, true)
                .orderBy(PatrolDeviceBean_Table.patrolDate, true)
                .queryList();
    }

    /**
     * Does nothing if no download was ever started.
     */
    public void releaseRes() {
        if (downloadUtils != null) {
            downloadUtils.destroy();
        }
    }

    /**
     * onSuccess and onError come from the downloader hooks; onCancel comes only from the non-Wi‑Fi
     * confirmation dialog.
     */
    public interface DataFetchListener {
        void onSuccess();

        void onError();

        void onCancel();
    }
}
