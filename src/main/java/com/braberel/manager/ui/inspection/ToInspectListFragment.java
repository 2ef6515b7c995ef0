/*
 * Shows the list of pending inspections. Device rows are read 20 at a time from the local DBFlow
 * database, an online fetch refreshes them, and each row can start an inspection by Bluetooth
 * beacon or by QR code. setContent routes the row button to startInspection, sets up
 * pull-to-refresh and load-more, shows the first cached page and starts a remote fetch whose
 * success reloads the cache from page 0. loadDataFromCache, querySQL and dealData page through the
 * cache, skipping pages that end up empty after filtering. inOperationPosition carries the row
 * being worked on through the scan, task-choice and task-detail screens back into
 * onActivityResult.
 */
package com.braberel.manager.ui.inspection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickForInspectionAdapter;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.core.util.RuntimePermissionHelper;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.inspection.adapter.InspectionManagementAdapter;
import com.braberel.manager.ui.inspection.api.InspectionService;
import com.braberel.manager.ui.inspection.bean.InspectionDeviceBean;
import com.braberel.manager.ui.inspection.bean.InspectionDeviceBean_Table;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean_Table;
import com.braberel.manager.ui.inspection.utils.InspectionOfflineHelper;
import com.braberel.manager.ui.inspection.utils.PlanFinishTime;
import com.braberel.manager.uitls.BluetoothHelper;
import com.braberel.manager.uitls.BluetoothManager;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.NetUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.orhanobut.logger.Logger;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 待巡查列表
 */

public class ToInspectListFragment extends InspectionListFragment {
    /**
     * Key that ties the plan-finish-time section built in addExtraFilterSection to the lookup in
     * isExtraFilterParamChanged, so both must use this same string.
     */
    public static final String FILTER_OPTION_TITLE_PLAN_FINISH_TIME = "计划完成时间";
    /**
     * Written in startInspection and jumpToNextScreen before another screen opens, and read back
     * in onActivityResult to find the same row again.
     */
    private int inOperationPosition = -1;//巡查点在巡查任务列表中的位置,没有的话为-1

    private static final String EXTRA_INSPECTION_TYPE = "inspectionType";
    private static final String EXTRA_PLAN_FINISH_TIME_TYPE = "planFinishTimeType";

    /**
     * Request codes 1, 2 and 4 are handled alike in onActivityResult (refresh on RESULT_OK), while
     * 3 carries the scanned QR code back.
     */
    private static final int REQUEST_DO_INSPECTION = 2;
    private static final int REQUEST_CHOOSE_TASK = 1;
    private static final int REQUEST_CODE_SCAN = 3;
    private static final int REQUEST_CODE_PERMISSION_SETTING = 4;

    private InspectionOfflineHelper offlineHelper;

    /**
     * ALL adds no date clause to the cache queries; onCreate can replace it from the arguments,
     * and isExtraFilterParamChanged from the filter dialog.
     */
    private int planFinishTimeType = PlanFinishTime.ALL.value;

    private BaseQuickForInspectionAdapter.RequestLoadMoreListener requestLoadMoreListener;

    /**
     * Index of the last cache page read; page n covers device rows n*20 to n*20+19. Only
     * querySQL's doOnSuccess writes it, so a failed read leaves it as is and the next load-more
     * asks for the same page again.
     */
    private int curCachePage = 0;
    /**
     * Refresh flag of the read chain in progress; dealData reuses it when it skips ahead past an
     * empty page and clears it once the chain ends.
     */
    private boolean currRefresh;

    /**
     * Set by getDataFromCache to the number of device rows that match the filters, counted over
     * all pages; dealData ends load-more once the adapter holds that many rows.
     */
    private int maxCacheCount;//cache缓存的本地操作的巡查点数量

    /**
     * Passed to fetchDataOnline. Success reloads the cache from page 0 as a refresh so the list
     * shows what the fetch stored, first-page end and cancel stop the spinner, and errors leave
     * the spinner state unchanged.
     */
    private InspectionOfflineHelper.DataFetchListener onlineDataFetchListener = new InspectionOfflineHelper.DataFetchListener() {
        @Override
        public void onFirstPageEnd() {
            if (refreshLayout != null && refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
        }

        @Override
        public void onSuccess() {
            loadDataFromCache(true);
        }

        @Override
        public void onError() {

        }

        @Override
        public void onCancel() {
            if (refreshLayout != null && refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
        }
    };

    /**
     * Sets no inspection type, so onCreate reads an empty string and the cache queries add no type
     * clause.
     */
    public static ToInspectListFragment getInstance(boolean isSearch) {
        return getInstance(isSearch, PlanFinishTime.ALL.value);
    }

    public static ToInspectListFragment getInstance(boolean isSearch, int planFinishTimeType) {
        ToInspectListFragment fragment = new ToInspectListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSearch", isSearch);
        bundle.putInt(EXTRA_PLAN_FINISH_TIME_TYPE, planFinishTimeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Variant that also fixes the inspection type; onCreate copies it into filterType, which then
     * narrows every cache query and is passed on to the task chooser.
     */
    public static ToInspectListFragment getInstance(boolean isSearch, int planFinishTimeType, String inspectionType) {
        ToInspectListFragment fragment = new ToInspectListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSearch", isSearch);
        bundle.putInt(EXTRA_PLAN_FINISH_TIME_TYPE, planFinishTimeType);
        bundle.putString(EXTRA_INSPECTION_TYPE, inspectionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e("######## 待巡查 ########");

        // The arguments only override the defaults when present; a missing key falls back to ALL
        // or to "", meaning no type filter.
        if (getArguments() != null) {
            planFinishTimeType = getArguments().getInt(EXTRA_PLAN_FINISH_TIME_TYPE, PlanFinishTime.ALL.value);
            filterType = getArguments().getString(EXTRA_INSPECTION_TYPE, "");
        }
    }

    @Override
    protected void setContent() {
        super.setContent();
        // Each row's action button hands its adapter position to startInspection.
        adapter.setListener(new InspectionManagementAdapter.Listener() {
            @Override
            public void onButtonClick(int position) {
                startInspection(position);
            }
        });
        // Must be set before loadDataFromCache or getDataFromRemote run, as both reach the offline
        // helper.
        offlineHelper = InspectionOfflineHelper.getInstance(mContext);


        // In search mode this class turns off pull-to-refresh and starts no load of its own.
        if (isSearch) {
            refreshLayout.setEnabled(false);
        } else {
            refreshLayout.setEnabled(true);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getDataFromRemote();
                }
            });
            // The load-more threshold of 20 matches the 20-row page limit in getDataFromCache.
            adapter.openLoadMore(20);

            adapter.setOnLoadMoreListener(new BaseQuickForInspectionAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadDataFromCache(false);
                }
            });

            // The cached first page shows right away; the remote fetch that follows reloads the
            // cache from page 0 through onlineDataFetchListener when it succeeds.
            loadDataFromCache(true);

            getDataFromRemote();
        }

    }

    private void getDataFromRemote() {
        // Without a network the spinner is stopped and a toast is shown, and the cached rows stay
        // on screen.
        if (NetUtils.hasNetwork(mContext)) {
            refreshLayout.setRefreshing(true);
            offlineHelper.fetchDataOnline(onlineDataFetchListener);
        } else {
            refreshLayout.setRefreshing(false);
            CustomToast.noNetOrNetError(mContext);
        }
    }

    /**
     * Picks the start path from the row's inspect method: "1" needs Bluetooth, "2" needs a QR scan
     * unless skipScan is "1", and any other value does nothing. Example: method "2" with skipScan
     * "1" calls jumpToNextScreen with connected false and skips the scanner.
     */
    private void startInspection(int position) {
        if (position == -1) {
            return;
        }
        InspectionDeviceBean deviceBean = adapter.getItem(position);
        if (deviceBean == null) {
            return;
        }
        String inspectMethod = StringUtils.newString(deviceBean.getInspectMethod());
        if ("1".equals(inspectMethod)) {
            if (!BluetoothManager.isBluetoothEnabled(mContext)) {
                // 提示：如果没打开手机蓝牙，就提示用户打开手机蓝牙
                DialogManager.showBuider(mContext, null, "请先开启蓝牙，才能进行巡查。",
                        null, null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checks Bluetooth again when the dialog button is pressed, since
                                // it may have been turned on in the meantime. If it is still off,
                                // the system Bluetooth settings open; otherwise the search starts.
                                if (!BluetoothManager.isBluetoothEnabled(mContext)) {
                                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                                    UIHelper.jump(mContext, intent);
                                } else {
                                    openBLE(position);
                                }
                            }
                        }, "启动巡查", true, false);
            } else {
                openBLE(position);
            }
        } else if ("2".equals(inspectMethod)) {
            // Stored before the scanner opens, so onActivityResult can match the scanned code
            // against this row.
            inOperationPosition = position;
            if (adapter != null) {
                List<InspectionDeviceBean> data = adapter.getData();
                InspectionDeviceBean inspectionDeviceBean = data.get(inOperationPosition);
                Log.d("print-->", "startInspection: " + inspectionDeviceBean.getSkipScan());
                //如果skipScan为1,直接跳转任务页面进行巡查
                if ("1".equals(inspectionDeviceBean.getSkipScan())) {
                    jumpToNextScreen(inOperationPosition, false);
                } else {
                    // The scan result comes back with REQUEST_CODE_SCAN.
                    InspectionQRCodeActivity.startForResult(this, REQUEST_CODE_SCAN);
                }

            } else {
                InspectionQRCodeActivity.startForResult(this, REQUEST_CODE_SCAN);
            }
        }
    }

    /**
     * Needs coarse location before scanning. Without it, the permission is requested with this
     * method, for the same position, as the callback, so the search resumes once it is granted.
     */
    private void openBLE(int position) {
        if (!RuntimePermissionHelper.hasCoarseLocationPermission(mContext)) {
            BluetoothHelper.requestCoarseLocationPermission(this, BluetoothHelper.ScanModule.INSPECTION,
                    REQUEST_CODE_PERMISSION_SETTING, () -> openBLE(position));
            return;
        }
        // The progress dialog stays up until the listener reports either outcome, and both
        // branches dismiss it.
        Dialog dialog = DialogManager.showProgressDialog(mContext, "正在搜索蓝牙...");
        InspectionDeviceBean deviceBean = adapter.getItem(position);
        // The row's uuid, major and minor identify the beacon to search for.
        String uuid = deviceBean.getBluetoothUuid();
        String major = deviceBean.getMajor();
        String minor = deviceBean.getMinor();
        BluetoothHelper.openBLE(mContext, uuid, major, minor, new BluetoothManager.BLEConnectListener() {
            @Override
            public void connect() {
                DialogManager.dismiss(dialog);
                // A found beacon moves on with connected true, which reaches the task chooser when
                // the row has several tasks.
                jumpToNextScreen(position, true);
            }

            @Override
            public void notConnect() {
                DialogManager.dismiss(dialog);
                onBluetoothConnectFailure(position);
            }
        });
    }

    /**
     * Offers to carry on without the beacon; the button moves on with connected false.
     */
    private void onBluetoothConnectFailure(final int position) {
        DialogManager.showNormalDialog(mContext,
                getString(R.string.no_ble_for_inspection),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToNextScreen(position, false);
                    }
                }, "继续巡查", false);
    }

    /**
     * With no tasks on the row, nothing happens and inOperationPosition is left unchanged. With
     * one task, the executor is checked and the task detail opens. With several, the chooser opens
     * with the row's inspect number, the current type filter, the keyword and the connection flag.
     */
    private void jumpToNextScreen(int position, boolean connected) {
        if (position == -1) {
            return;
        }
        InspectionDeviceBean deviceBean = adapter.getItem(position);
        List<InspectionItemBean> inspectList = deviceBean.getInspectList();
        if (inspectList == null || inspectList.size() == 0) {
            return;
        } else {
            inOperationPosition = position;
            if (inspectList.size() == 1) {
                // Blocks only when the task names an executor, filterType is not "1" and that
                // executor is not the logged-in user. Example: executor "u7", user "u9",
                // filterType "" gives the toast; with filterType "1" the same task opens.
                if (!TextUtils.isEmpty(inspectList.get(0).getExecutorId()) && !"1".equalsIgnoreCase(filterType)
                        && !LMManagerSharePref.getUserId().equalsIgnoreCase(inspectList.get(0).getExecutorId())) {
                    CustomToast.makeToast(getContext(), "您不是该任务的执行人");
                    return;
                }
                InspectionItemBean itemBean = inspectList.get(0);
                jumpToDoInspection(itemBean);
            } else {
                String inspectNum = StringUtils.newString(deviceBean.getInspectNum());
                ChooseInspectionTaskActivity.startForResult(this, inspectNum, filterType, keyword, connected, REQUEST_CHOOSE_TASK);
            }
        }
    }

    private void jumpToDoInspection(InspectionItemBean itemBean) {
        // The detail screen's result comes back with REQUEST_DO_INSPECTION.
        ToInspectTaskDetailActivity.startForResult(this, itemBean.getInspectSite(), itemBean.getInspectLogId(), REQUEST_DO_INSPECTION);
    }

    /**
     * Number of empty pages skipped in a row by dealData; reset to 0 when a page yields rows or
     * when skipping stops.
     */
    private int roundCount;
    private void loadDataFromCache(boolean isRefresh) {
        currRefresh = isRefresh;

        // A refresh starts at page 0 and load-more asks for the page after curCachePage. Example:
        // curCachePage 2 gives page 3, which is offset 60 in the query.
        int currentPage = isRefresh ? 0 : (curCachePage + 1);
        Log.d("print-->", "curCachePage==>" + curCachePage );
        querySQL(isRefresh, currentPage);
    }

    private void querySQL(final boolean isRefresh, final int currentPage) {
        // Reads the page on an IO thread and hands it to dealData on the main thread. doOnSuccess
        // runs before the subscriber, so curCachePage already holds this page when dealData
        // decides which page to try next.
        Disposable disposable = Single.fromCallable(new Callable<List<InspectionDeviceBean>>() {
            @Override
            public List<InspectionDeviceBean> call() throws Exception {
                return getDataFromCache(currentPage);

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<List<InspectionDeviceBean>>() {
                    @Override
                    public void accept(List<InspectionDeviceBean> inspectionDeviceBeen) throws Exception {
                        curCachePage = currentPage;
                    }
                })
                .subscribe(new Consumer<List<InspectionDeviceBean>>() {
                    @Override
                    public void accept(List<InspectionDeviceBean> inspectionDeviceBeenList) throws Exception {
                        dealData(inspectionDeviceBeenList, isRefresh);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // A failed refresh shows a toast and the empty view; a failed load-more
                        // shows the adapter's retry footer instead.
                        if (isRefresh) {
                            CustomToast.makeToast(mContext, "加载数据失败");
                            showEmptyView();
                        } else {
                            adapter.showLoadMoreFailedView();
                        }
                    }
                });
        // Kept in compositeDisposable together with the other subscriptions held there.
        compositeDisposable.add(disposable);
    }

    /**
     * Filters the page, then either skips ahead past an empty result or shows the rows and decides
     * whether more pages remain.
     */
    private void dealData(List<InspectionDeviceBean> inspectionDeviceBeenList, boolean isRefresh) {
        List<InspectionDeviceBean> dataList = new ArrayList<>();
        for (InspectionDeviceBean inspectionDeviceBean : inspectionDeviceBeenList) {
            List<InspectionItemBean> inspectList = inspectionDeviceBean.getInspectList();
            List<InspectionItemBean> inspectNewList = new ArrayList<InspectionItemBean>();
            // Keeps only items with status "1", and a device whose list ends up empty is dropped.
            // Each bean's list is replaced, so the adapter only ever sees pending items.
            for (InspectionItemBean inspectionItemBean : inspectList) {
                if (inspectionItemBean.getInspectStatus().equals("1")) {
                    inspectNewList.add(inspectionItemBean);
                }
            }
            inspectionDeviceBean.setInspectList(inspectNewList);
            if (!CommonUtils.isEmpty(inspectNewList)) {//不为空才添加
                dataList.add(inspectionDeviceBean);
            }
        }
        if (dataList.size()==0) {
            // doOnSuccess has stored the page just tried, so the retry and the next load-more
            // start after the last page that was tried.
            roundCount++;
            Log.d("print-->", "curCachePage==>" + curCachePage  + "& SCount==>" + inspectCount/20 );
            // Skipping stops once roundCount passes ceil(inspectCount / 20). Example: inspectCount
            // 45 gives ceil(2.25) = 3, so after an empty page up to three more pages are tried and
            // the fourth empty page in a row ends the chain.
            if(roundCount<=Math.ceil(inspectCount/20.0)) { //任务预估占分页的最大页数，巡查任务越少占的分页最大页就越少，加载越快
                querySQL(currRefresh, curCachePage + 1);
            } else {
                roundCount = 0;
                // When the chain ends with nothing on a refresh, the list is cleared and the empty
                // view shown; on load-more the adapter is left as it is.
                if (isRefresh) {
                    adapter.setNewData(dataList);
                    showEmptyView();
                }
                currRefresh = false;
            }
        } else {
            currRefresh = false;
            roundCount = 0;
            // A refresh replaces the adapter data and scrolls to the top; load-more appends.
            if (isRefresh) {
                adapter.setNewData(dataList);
                if(dataList.size()!=0) {
                    recyclerView.scrollToPosition(0);
                } else {
                    showEmptyView();
                }
            } else {
                adapter.addData(dataList);
            }
            List<InspectionDeviceBean> data = adapter.getData();
            // Sums the pending items across all rows now in the adapter.
            int count = 0;
            for (InspectionDeviceBean datum : data) {
                List<InspectionItemBean> inspectList = datum.getInspectList();
                count += inspectList.size();
            }
            // Ends load-more when the rows reach maxCacheCount or the items reach inspectCount.
            // Example: maxCacheCount 25 with 20 rows from page 0 and 5 from page 1 calls
            // loadComplete after page 1.
            if (adapter.getData().size() >= maxCacheCount || count >= inspectCount) {
                adapter.loadComplete();
                Log.d("print-->", "巡查任务数 maxCacheCount: " + adapter.getData().size());
                Log.d("print-->", "巡查点任务数 count: " + count);
            }
            // Reports the page index just shown and how many rows it added.
            onDataGet(curCachePage, dataList.size());
        }
    }

    /**
     * Set in getDataFromCache from all status-"1" items of the current community, with no group,
     * type, keyword or date clause; it keeps its old value when no inspect number matches.
     */
    int inspectCount = 0;//本地待巡查任务总数
    /**
     * Two-step read. It first collects the distinct inspect numbers of status-"1" items that match
     * the community, group, type, keyword and plan end date. It then loads the device rows with
     * those numbers and attaches each row's items from the offline helper. Returns an empty list
     * when no inspect number matches.
     */
    private List<InspectionDeviceBean> getDataFromCache(int currentPage) {
        String currentCommunityId = LoginInfoManager.INSTANCE.getCurrentCommunityId();
        Where<InspectionItemBean> where = SQLite.select(InspectionItemBean_Table.inspectNum).from(InspectionItemBean.class)
                .where(InspectionItemBean_Table.communityId.eq(currentCommunityId))
                .and(InspectionItemBean_Table.inspectStatus.eq("1"));
        if (!TextUtils.isEmpty(filterGroupId)) {
            where.and(InspectionItemBean_Table.blockName.eq(filterGroupId));
        }
        if (!TextUtils.isEmpty(filterType)) {
            where.and(InspectionItemBean_Table.inspectType.eq(filterType));
        }
        if (!TextUtils.isEmpty(keyword)) {
            where.and(InspectionItemBean_Table.inspectSite.like("%" + keyword + "%"));
        }
        // Compares the date part of planEndTime with today's or tomorrow's date string. Any type
        // other than ALL, TODAY or TOMORROW leaves compareDate null and adds no clause.
        if (planFinishTimeType != PlanFinishTime.ALL.value) {
            String compareDate = null;
            if (planFinishTimeType == PlanFinishTime.TODAY.value) {
                compareDate = DateUtils.getNowDate();
            } else if (planFinishTimeType == PlanFinishTime.TOMORROW.value) {
                compareDate = DateUtils.getBeforeAndAfterDate(1);
            }
            if (compareDate != null) {
                where.and(new Method("date", InspectionItemBean_Table.planEndTime).is(compareDate));
            }
        }

        // Removes duplicate inspect numbers and keeps them in first-seen order, since several
        // items can share one inspect point.
        List<String> inspectNumList = new ArrayList<>();
        List<InspectionItemBean> resultList = where.queryList();
        for (InspectionItemBean inspectionItemBean : resultList) {
            String inspectNum = inspectionItemBean.getInspectNum();
            if (!inspectNumList.contains(inspectNum)) {
                inspectNumList.add(inspectNum);
            }
        }
        if (inspectNumList.size() != 0) {
            Where<InspectionDeviceBean> inspectionDeviceBeanWhere = SQLite.select().from(InspectionDeviceBean.class)
                    .where(InspectionDeviceBean_Table.communityId.eq(currentCommunityId))
                    .and(InspectionDeviceBean_Table.inspectNum.in(inspectNumList));
            //获取待巡检任务数
            List<InspectionDeviceBean> deviceBeanList = inspectionDeviceBeanWhere.queryList();
            // Counted over every matching row before any paging, so it is the full size the paged
            // list can reach.
            maxCacheCount = deviceBeanList.size();

            //查询全部待巡检任务
            Where<InspectionItemBean> inspectionItemBeanWhere = SQLite.select().from(InspectionItemBean.class)
                    .where(InspectionItemBean_Table.communityId.eq(currentCommunityId))
                    .and(InspectionItemBean_Table.inspectStatus.eq("1"));
            List<InspectionItemBean> inspectionItemBeanList = inspectionItemBeanWhere.queryList();
            inspectCount = inspectionItemBeanList.size();
            Log.d("print-->", "getDataFromCache_inspectCount: " + inspectCount);
        }
        //查询全部状态为已巡查的巡检任务
        Where<InspectionItemBean> inspectionItemBeanWhere = SQLite.select().from(InspectionItemBean.class)
                .where(InspectionItemBean_Table.communityId.eq(currentCommunityId))
                .and(InspectionItemBean_Table.inspectStatus.eq("2"));
        List<InspectionItemBean> inspectionItemBeanList = inspectionItemBeanWhere.queryList();
        Log.d("print-->", "getDataFromCache_maxCacheCount: " + maxCacheCount);
        Log.d("print-->", "getDataFromCache_INSPECTEDCount: " + inspectionItemBeanList.size());

        List<InspectionDeviceBean> filteredData = new ArrayList<>();
        if (inspectNumList.size() != 0) {
            Where<InspectionDeviceBean> inspectionDeviceBeanWhere = SQLite.select().from(InspectionDeviceBean.class)
                    .where(InspectionDeviceBean_Table.communityId.eq(currentCommunityId))
                    .and(InspectionDeviceBean_Table.inspectNum.in(inspectNumList));

            // Search mode reads every matching row in one go. Otherwise page n gets 20 rows from
            // offset n*20, for example page 3 covers rows 60 to 79.
            if (!isSearch) {
                inspectionDeviceBeanWhere.limit(20).offset(currentPage * 20);
            }

            List<InspectionDeviceBean> deviceBeanList = inspectionDeviceBeanWhere.queryList();
            for (InspectionDeviceBean deviceBean : deviceBeanList) {
                // Items come through the offline helper with the current type and keyword, so the
                // attached list follows the same filters as the list screen.
                List<InspectionItemBean> itemBeanList = getInspectionItemsFromCache(deviceBean.getInspectNum());
                deviceBean.setInspectList(itemBeanList);
                filteredData.add(deviceBean);
            }
        }
        return filteredData;
    }

    /**
     * Applies the same group, type, keyword and date clauses as getDataFromCache but without the
     * status "1" clause and without paging. It does not update maxCacheCount or inspectCount, and
     * returns every matching device with its items.
     */
    private List<InspectionDeviceBean> getDataCountFromCache() {
        String currentCommunityId = LoginInfoManager.INSTANCE.getCurrentCommunityId();
        Where<InspectionItemBean> where = SQLite.select(InspectionItemBean_Table.inspectNum).from(InspectionItemBean.class)
                .where(InspectionItemBean_Table.communityId.eq(currentCommunityId));
        if (!TextUtils.isEmpty(filterGroupId)) {
            where.and(InspectionItemBean_Table.blockName.eq(filterGroupId));
        }
        if (!TextUtils.isEmpty(filterType)) {
            where.and(InspectionItemBean_Table.inspectType.eq(filterType));
        }
        if (!TextUtils.isEmpty(keyword)) {
            where.and(InspectionItemBean_Table.inspectSite.like("%" + keyword + "%"));
        }

        if (planFinishTimeType != PlanFinishTime.ALL.value) {
            String compareDate = null;
            if (planFinishTimeType == PlanFinishTime.TODAY.value) {
                compareDate = DateUtils.getNowDate();
            } else if (planFinishTimeType == PlanFinishTime.TOMORROW.value) {
                compareDate = DateUtils.getBeforeAndAfterDate(1);
            }
            if (compareDate != null) {
                where.and(new Method("date", InspectionItemBean_Table.planEndTime).is(compareDate));
            }
        }

        List<String> inspectNumList = new ArrayList<>();
        List<InspectionItemBean> resultList = where.queryList();
        for (InspectionItemBean inspectionItemBean : resultList) {
            String inspectNum = inspectionItemBean.getInspectNum();
            if (!inspectNumList.contains(inspectNum)) {
                inspectNumList.add(inspectNum);
            }
        }

        List<InspectionDeviceBean> filteredData = new ArrayList<>();
        if (inspectNumList.size() != 0) {
            Where<InspectionDeviceBean> inspectionDeviceBeanWhere = SQLite.select().from(InspectionDeviceBean.class)
                    .where(InspectionDeviceBean_Table.communityId.eq(currentCommunityId))
                    .and(InspectionDeviceBean_Table.inspectNum.in(inspectNumList));

            List<InspectionDeviceBean> deviceBeanList = inspectionDeviceBeanWhere.queryList();
            for (InspectionDeviceBean deviceBean : deviceBeanList) {
                List<InspectionItemBean> itemBeanList = getInspectionItemsFromCache(deviceBean.getInspectNum());
                deviceBean.setInspectList(itemBeanList);
                filteredData.add(deviceBean);
            }
        }
        return filteredData;
    }

    private List<InspectionItemBean> getInspectionItemsFromCache(String inspectNum) {
        // Passes the current type filter and keyword along, so every attached item list follows
        // the filters in force.
        return offlineHelper.getInspectionItemsFromCache(inspectNum, filterType, keyword);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_TASK
                || requestCode == REQUEST_DO_INSPECTION
                || requestCode == REQUEST_CODE_PERMISSION_SETTING) {
            // On OK from the chooser, the task detail or the permission settings, the host
            // activity's result is set to OK, only the worked row is reloaded from cache, and a
            // remote fetch follows outside search mode.
            if (resultCode == Activity.RESULT_OK) {
                if (getActivity() != null)
                    getActivity().setResult(Activity.RESULT_OK);
                refreshFromCacheFor(inOperationPosition);
                if (!isSearch && refreshLayout != null) {
                    getDataFromRemote();
                }
            }
        } else if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                // The scanned code must equal the row's inspect number exactly; any other code
                // gives a toast asking for the right QR code. The catch covers a remembered
                // position that no longer fits the current list.
                String qrcode = data.getStringExtra("qrcode");
                Logger.e("####### qrcode:" + qrcode);
                try {
                    InspectionDeviceBean deviceBean = adapter.getItem(inOperationPosition);
                    if (deviceBean != null) {
                        String inspectNum = deviceBean.getInspectNum();
                        if (qrcode.equals(inspectNum)) {
                            jumpToNextScreen(inOperationPosition, false);
                        } else {
                            CustomToast.makeToast(mContext, mContext.getString(R.string.plz_scan_right_inspection_qrcode));
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the row's items again on an IO thread, then writes them into the same bean on the main
     * thread and redraws only that position. The catch covers a position outside the current list.
     */
    private void refreshFromCacheFor(final int position) {
        try {
            final InspectionDeviceBean deviceBean = adapter.getItem(position);
            if (deviceBean != null) {
                String inspectNum = deviceBean.getInspectNum();
                Single.just(inspectNum)
                        .map(new Function<String, List<InspectionItemBean>>() {
                            @Override
                            public List<InspectionItemBean> apply(String s) throws Exception {
                                return getInspectionItemsFromCache(s);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<InspectionItemBean>>() {
                            @Override
                            public void accept(List<InspectionItemBean> inspectionItemBeans) throws Exception {
                                deviceBean.setInspectList(inspectionItemBeans);
                                adapter.notifyItemChanged(position);
                            }
                        });
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers one option per PlanFinishTime constant, labelled by its name with its value as a
     * string, and preselects the current type. Example: if the current type equals the third
     * constant's value, defaultSelection becomes 2.
     */
    @Override
    protected void addExtraFilterSection() {
        List<MenuTypeBean> planFinishTimeList = new ArrayList<>();
        int defaultSelection = 0;
        PlanFinishTime[] planFinishTimes = PlanFinishTime.values();
        for (int i = 0; i < planFinishTimes.length; i++) {
            PlanFinishTime planFinishTime = planFinishTimes[i];
            planFinishTimeList.add(new MenuTypeBean(planFinishTime.name, String.valueOf(planFinishTime.value)));
            if (planFinishTimeType == planFinishTime.value) {
                defaultSelection = i;
            }
        }
        filterDialog.addSection(FILTER_OPTION_TITLE_PLAN_FINISH_TIME, planFinishTimeList,
                defaultSelection);
    }

    @Override
    protected boolean isExtraFilterParamChanged() {
        boolean needRefresh = false;
        // A missing or non-numeric option falls back to ALL, the default passed to
        // StringUtils.toInt.
        int newPlanFinishTimeType = StringUtils.toInt(filterDialog.getOptionFor(FILTER_OPTION_TITLE_PLAN_FINISH_TIME),
                PlanFinishTime.ALL.value);
        // Stores the new type and returns true only when it differs, so an unchanged choice
        // triggers no reload.
        if (planFinishTimeType != newPlanFinishTimeType) {
            planFinishTimeType = newPlanFinishTimeType;
            needRefresh = true;
        }
        return needRefresh;
    }

    @Override
    protected void onRefresh() {
        // Reloads the cache from page 0 first, then starts the remote fetch, whose success reloads
        // page 0 again.
        loadDataFromCache(true);
        getDataFromRemote();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //待巡查的网络获取
    private Map<String, String> buildListParams() {
        Map<String, String> params = new HashMap<>();
        params.put("curPage", "1");
        // Requests page 1 with 10000 rows, so one response holds the whole list.
        params.put("pageSize", String.valueOf(10000));// 不分页
        return params;
    }

    /**
     * Calls getInspectedList, drops responses whose data is null, and maps the rest to the result
     * list, using an empty list when there is none. Before a list is emitted, each device's items
     * are saved through DBFlow's model adapter.
     */
    private Observable<List<InspectionDeviceBean>> getRequestObservable() {
        return RetrofitManager.createService(InspectionService.class)
                .getInspectedList(buildListParams())
                .compose(AdvancedRetrofitHelper.<SimplePagedListResp<InspectionDeviceBean>>rxObservableTransformer(this))
                .filter(new Predicate<SimplePagedListResp<InspectionDeviceBean>>() {
                    @Override
                    public boolean test(SimplePagedListResp<InspectionDeviceBean> resp) throws Exception {
                        resp.getData();
                        return resp.getData() != null;
                    }
                })
                .map(new Function<SimplePagedListResp<InspectionDeviceBean>, List<InspectionDeviceBean>>() {
                    @Override
                    public List<InspectionDeviceBean> apply(SimplePagedListResp<InspectionDeviceBean> resp) throws Exception {
                        PagedBean<InspectionDeviceBean> data = resp.getData();
                        List<InspectionDeviceBean> resultList = data.getResultList();
                        if (resultList == null) {
                            resultList = Collections.emptyList();
                        }
                        for (InspectionDeviceBean inspectionDeviceBean : resultList) {
                            List<InspectionItemBean> inspectList = inspectionDeviceBean.getInspectList();
                            FlowManager.getModelAdapter(InspectionItemBean.class).saveAll(inspectList);
                        }
                        return resultList;
                    }
                });
    }


}
