/*
 * Downloads inspection data page by page from the server into the local DBFlow database for
 * offline use, and reads that cache back. fetchDataOnline starts a refresh, first showing a WiFi
 * warning when needed. Each page response is cached on an io thread by cacheData.
 * handleDataAfterCache then updates the progress dialog and either requests the next page or
 * finishes by storing the server's lastModifiedTime. The fields curPage, progressSize and
 * totalSize carry paging and progress state between these asynchronous calls.
 * getInspectionItemsFromCache queries the stored items with optional filters and sorts them.
 */
package com.braberel.manager.ui.inspection.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.core.offline.OfflineDataExtraInfoManager;
import com.braberel.manager.core.offline.OfflineDataType;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.ui.inspection.api.InspectionService;
import com.braberel.manager.ui.inspection.bean.InspectionBean;
import com.braberel.manager.ui.inspection.bean.InspectionContentBean;
import com.braberel.manager.ui.inspection.bean.InspectionDeviceBean;
import com.braberel.manager.ui.inspection.bean.InspectionDeviceBean_Table;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean_Table;
import com.braberel.manager.ui.inspection.bean.LatestInspectionItem;
import com.braberel.manager.ui.inspection.bean.LatestInspectionItem_Table;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.NetUtils;
import com.braberel.manager.widget.WaterProgressDialog;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class InspectionOfflineHelper {
    private Context context;
    private InspectionService apiService;
    private WaterProgressDialog waterProgressDialog;

    /**
     * Page number last reported by the server in pageResult; buildParams asks for curPage + 1 on
     * follow-up requests, and fetchDataFromServer shows the dialog when it is 1.
     */
    private int curPage = 0;
    /**
     * Fixed page size sent with every request.
     */
    private int pageSize = 100;

    /**
     * Running count of inspection items saved across pages; reset to 0 on refresh and divided by
     * totalSize for the progress percentage.
     */
    private int progressSize = 0;
    /**
     * Total reported by the server's pageResult, used as the progress denominator.
     */
    private int totalSize = 0;

    private Gson gson;

    private InspectionOfflineHelper(Context context) {
        this.context = context;
        // One progress dialog per helper, reused for every page of a sync.
        waterProgressDialog = new WaterProgressDialog.Builder(context).setTitle(context.getString(R.string.db_update_msg)).build();
        gson = new Gson();
    }

    /**
     * Returns a new helper on each call rather than a shared one, so paging and progress counters
     * start at zero for each instance.
     */
    public static InspectionOfflineHelper getInstance(Context context) {
        return new InspectionOfflineHelper(context);
    }

    public void fetchDataOnline(final DataFetchListener listener) {
        // Off WiFi the user is asked first: Cancel reports onCancel and nothing is fetched, while
        // Continue starts the same refresh as the WiFi branch.
        boolean isWifi = NetUtils.isWifi(context);
        if (isWifi) {
            fetchDataFromServer(true, listener);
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
                    InspectionOfflineHelper.this.fetchDataFromServer(true, listener);
                }
            }, "继续", true, false);
        }
    }

    private void fetchDataFromServer(final boolean isRefresh, final DataFetchListener listener) {
        // A refresh resets the counters and progress but does not show the dialog; it appears only
        // when the second page is requested, after curPage became 1, so a single-page sync never
        // shows it.
        if (isRefresh) {
            progressSize = 0;
            totalSize = 0;
            waterProgressDialog.setProgress(0);
        } else {
            if (curPage == 1) {
                waterProgressDialog.show();
            }
        }
        // The Retrofit service is created lazily on the first request and reused for later pages.
        if (apiService == null) {
            apiService = RetrofitManager.createService(InspectionService.class);
        }
        AdvancedRetrofitHelper.enqueue(context, apiService.getToInspectList(buildParams(isRefresh)), new SimpleRetrofitCallback<SimpleResp<InspectionBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<InspectionBean>> call, SimpleResp<InspectionBean> response) {
                Log.i("My0001", "" + response.getData());
                // handleData only schedules caching, so this callback returns before the page is
                // stored.
                handleData(response.getData(), isRefresh, listener);
            }

            @Override
            public void onError(Call<SimpleResp<InspectionBean>> call, String errCode, String message) {
                Log.i("My0001", "onError::" + errCode);
                // A failed request ends the whole sync: no further page is requested and the
                // dialog is closed.
                dismissWaterProgressDialog();
                CustomToast.showError(context, message);
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onEnd(Call<SimpleResp<InspectionBean>> call) {
                // Only the first-page request reports onFirstPageEnd; follow-up page requests do
                // not.
                if (isRefresh) {
                    if (listener != null) {
                        Log.i("My0001", "onFirstPageEnd::");
                        listener.onFirstPageEnd();
                    }
                }
            }
        });
    }

    /**
     * Caching runs on the io thread. The follow-up runs on the main thread after the cache step
     * completes. If cacheData fails, paging stops and onError is reported to the listener.
     */
    private void handleData(final InspectionBean data, final boolean isRefresh, final DataFetchListener listener) {
        // Because handleDataAfterCache runs only after the cache step completes, the next page is
        // requested only once the current page is stored, which keeps pages sequential.
        Completable //
                .fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        cacheData(data, isRefresh);
                    }
                }) //
                .subscribeOn(Schedulers.io()) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        handleDataAfterCache(data, listener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.i("My0001", "cacheError::" + throwable);
                        dismissWaterProgressDialog();
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                });
    }

    private void cacheData(InspectionBean data, boolean isRefresh) {
        // Old rows for the current community are cleared only on the first page and only when the
        // server sets reload; otherwise incoming rows are saved over the existing cache.
        if (isRefresh) {
            if (data.isReload()) {
                String communityId = LoginInfoManager.INSTANCE.getCurrentCommunityId();
                Delete.table(InspectionDeviceBean.class, InspectionDeviceBean_Table.communityId.eq(communityId));
                Delete.table(InspectionItemBean.class, InspectionItemBean_Table.communityId.eq(communityId));
                Delete.table(LatestInspectionItem.class, LatestInspectionItem_Table.communityId.eq(communityId));
            }
        }

        List<InspectionDeviceBean> dataList = data.getResultList();
        if (dataList != null) {
            // All devices of the page are saved before their inspection items are extracted.
            FlowManager.getModelAdapter(InspectionDeviceBean.class).saveAll(dataList);
            // This chain sets no scheduler, so it runs synchronously on the current io thread, and
            // the items are saved and counted before cacheData returns.
            Observable.fromIterable(dataList) //
                    .map(new Function<InspectionDeviceBean, List<InspectionItemBean>>() {
                        @Override
                        public List<InspectionItemBean> apply(InspectionDeviceBean deviceBean) throws Exception {
                            return deviceBean.getInspectList();
                        }
                    }) //
                    .filter(new Predicate<List<InspectionItemBean>>() {
                        @Override
                        public boolean test(List<InspectionItemBean> inspectionItemBeans) throws Exception {
                            // Devices with a null or empty item list contribute nothing.
                            return inspectionItemBeans != null && inspectionItemBeans.size() != 0;
                        }
                    }) //
                    .flatMap(new Function<List<InspectionItemBean>, ObservableSource<InspectionItemBean>>() {
                        @Override
                        public ObservableSource<InspectionItemBean> apply(List<InspectionItemBean> inspectionItemBeans) throws Exception {
                            return Observable.fromIterable(inspectionItemBeans);
                        }
                    }) //
                    .filter(new Predicate<InspectionItemBean>() {
                        @Override
                        public boolean test(InspectionItemBean inspectionItemBean) throws Exception {
                            String status = inspectionItemBean.getInspectStatus();
                            //只保存状态为1或2的巡检项，其余的从database中删除
                            boolean result = "1".equals(status)
                                    || "2".equals(status);
                            // An item arriving with any other status, for example "3", has its
                            // cached row with the same inspectLogId deleted and is left out of the
                            // save list.
                            if (!result) {
                                String id = inspectionItemBean.getInspectLogId();
                                Delete.table(InspectionItemBean.class, InspectionItemBean_Table.inspectLogId.eq(id));
                            }
                            return result;
                        }
                    })//
                    .map(new Function<InspectionItemBean, InspectionItemBean>() {
                        @Override
                        public InspectionItemBean apply(InspectionItemBean inspectionItemBean) throws Exception {
                            // The content list is stored as a JSON string in contentJSON; items
                            // with null content are passed on without setting it.
                            List<InspectionContentBean> content = inspectionItemBean.getContent();
                            if (content != null) {
                                inspectionItemBean.setContentJSON(gson.toJson(content));
                            }
                            return inspectionItemBean;
                        }
                    }) //
                    .toList() //
                    .subscribe(new Consumer<List<InspectionItemBean>>() {
                        @Override
                        public void accept(List<InspectionItemBean> inspectionItemBeans) throws Exception {
                            FlowManager.getModelAdapter(InspectionItemBean.class).saveAll(inspectionItemBeans);
                            progressSize += inspectionItemBeans.size();
                        }
                    });
        }
    }

    private void handleDataAfterCache(InspectionBean data, DataFetchListener listener) {
        PageResult pageResult = data.getPageResult();
        if (pageResult != null) {
            // curPage and totalSize are taken from the server on every page, so the next request
            // follows the server's page numbering.
            curPage = pageResult.getCurPage();
            totalSize = pageResult.getTotal();
            if (waterProgressDialog != null) {
                int progress;
                // Worked cases: total 0 gives 100; 130 of 260 gives 50; 259 of 260 gives 99; 300
                // of 260 gives 115, which the next branch shows as 99.
                if (totalSize == 0) {
                    progress = 100;
                } else {
                    progress = progressSize * 100 / totalSize;
                }
                // Any value from 99 upward other than exactly 100 is shown as 99, so the dialog
                // reads full only at an exact 100.
                if (progress >= 99 && progress != 100) {
                    waterProgressDialog.setProgress(99);
                } else {
                    waterProgressDialog.setProgress(progress);
                }
            }
            // More pages means another non-refresh request for curPage + 1; the sync ends only on
            // the page that reports no more.
            if (pageResult.isHasMore()) {
                fetchDataFromServer(false, listener);
            } else {
                dismissWaterProgressDialog();
                if (listener != null) {
                    listener.onSuccess();
                }
                // This time is sent by buildParams on the next sync, and it is saved only after
                // the final page, after onSuccess, never after a failure.
                OfflineDataExtraInfoManager.INSTANCE.saveLastModifiedTime(OfflineDataType.INSPECTION, data.getLastModifiedTime());
            }
        } else {
            dismissWaterProgressDialog();
            if (listener != null) {
                listener.onSuccess();
            }
            OfflineDataExtraInfoManager.INSTANCE.saveLastModifiedTime(OfflineDataType.INSPECTION, data.getLastModifiedTime());
        }
    }

    private void dismissWaterProgressDialog() {
        // Guarded so the error and success paths can call it whether or not the dialog was ever
        // shown.
        if (waterProgressDialog != null && waterProgressDialog.isShowing()) {
            waterProgressDialog.dismiss();
        }
    }

    private Map<String, String> buildParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        // The lastModifiedTime from the previous completed sync is sent when present; on a first
        // sync it is omitted.
        String lastModifiedTime = OfflineDataExtraInfoManager.INSTANCE.getLastModifiedTimeFor(OfflineDataType.INSPECTION);
        if (!TextUtils.isEmpty(lastModifiedTime)) {
            params.put("lastModifiedTime", lastModifiedTime);
        }
        // A refresh always restarts at page 1; otherwise the page after the server's last reported
        // one is requested, for example curPage 2 gives "3".
        if (isRefresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    public List<InspectionItemBean> getInspectionItemsFromCache(String inspectNum, String filterType, String keyword) {
        String communityId = LoginInfoManager.INSTANCE.getCurrentCommunityId();
        // Results are limited to the given inspection number and the current community.
        Where<InspectionItemBean> where = SQLite.select().from(InspectionItemBean.class).where(InspectionItemBean_Table.inspectNum.eq(inspectNum)).and(InspectionItemBean_Table.communityId.eq(communityId));
        // An empty or null filterType or keyword adds no condition; the keyword matches anywhere
        // in inspectSite through LIKE with % on both sides.
        if (!TextUtils.isEmpty(filterType)) {
            where.and(InspectionItemBean_Table.inspectType.eq(filterType));
        }
        if (!TextUtils.isEmpty(keyword)) {
            where.and(InspectionItemBean_Table.inspectSite.like("%" +keyword + "%"));
        }
        List<InspectionItemBean> itemBeanList = where.queryList();

        // The query result is sorted in memory with InspectionItemComparator.
        Collections.sort(itemBeanList, new InspectionItemComparator());

        return itemBeanList;
    }

    /**
     * Sync callbacks: onCancel when the WiFi warning is declined, onFirstPageEnd when the first
     * request ends, onSuccess after the last page is stored, and onError on a request or cache
     * failure.
     */
    public interface DataFetchListener {
        void onFirstPageEnd();

        void onSuccess();

        void onError();

        void onCancel();
    }
}
