/*
 * Shows a paged list of device parameter records, loading each page from the server when the
 * device is online and from a local database when it is not. On create it reopens the offline
 * database and asks the server for changes since the stored last-modified time. The reply either
 * offers a full database download through a dialog, or carries updated rows that are saved in an
 * async transaction. Paging, pull-to-refresh, filter confirmation, reload and connectivity
 * broadcasts all end in readFromNet or readDb. Both append into the shared parameterBeanList and
 * finish through complete(). onCreate itself requests no list page.
 */
package com.braberel.manager.ui.parameter;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.adapter.ParameterMainAdapter;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.broadcast.ConnectionChangeReceiver;
import com.braberel.manager.core.offline.OfflineDataExtraInfoManager;
import com.braberel.manager.core.offline.OfflineDataType;
import com.braberel.manager.model.bean.DbBean;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.parameter.api.ParameterService;
import com.braberel.manager.ui.parameter.utils.FacilityDeviceOfflineHelper;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.braberel.manager.view.filterDialogView.FilterPopupWindowManager;
import com.braberel.manager.widget.LoadMoreListView;
import com.braberel.manager.widget.LoadView;
import com.braberel.manager.widget.Toolbar;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;
import com.wi.share.xiang.yuan.entity.FacilityDeviceDb;
import com.wi.share.xiang.yuan.entity.ParameterBean;
import com.wi.share.xiang.yuan.entity.ParameterBean_Table;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Call;

import yutiantian.normal.swipeRefresh.listener.RefreshDoingListener;
import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class ParameterMain extends BaseActivity implements LoadMoreListView.OnLoadMoreListener {

    /**
     * Holds the paging state (current page, row size, max row, has-more) that both loaders read
     * and advance.
     */
    @BindView(R.id.lv_parameter)
    LoadMoreListView lvParameter;
    private ParameterMainAdapter adapter;
    private LoadView loadView;
    private FilterPopupWindowManager popupWindowManager;
    /**
     * Backs the adapter and the item click lookup. Each loader clears it when page 1 arrives and
     * appends rows for later pages.
     */
    private List<ParameterBean> parameterBeanList = new ArrayList<>();
    /**
     * Set to true when a connectivity change restarts the list, and cleared in complete(). While
     * it is true, isFirstload returns false, so the full-screen loading view is not shown over the
     * reset.
     */
    boolean refresh;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    BaseSwipeRefreshLayout refreshLayout;

    private ConnectionChangeReceiver myReceiver;
    private FacilityDeviceOfflineHelper offlineHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parameter_main);
        ButterKnife.bind(this);
        mContext = this;
        // The helper is reopened here and again after each successful database download, before
        // readDb queries it.
        offlineHelper = FacilityDeviceOfflineHelper.getInstance(this);
        offlineHelper.reopenDatabase();
        // Must run before any load, because readDb and readFromNet use the adapter, loadView and
        // popupWindowManager created in initView.
        initView();
        initDb();
    }

    private void initView() {
        Toolbar toolbar = Toolbar.create(this);
        toolbar.setTitle("设施设备");
        toolbar.back();

        adapter = new ParameterMainAdapter();
        adapter.setContext(mContext)
                .setT(parameterBeanList);
        lvParameter.setAdapter(adapter);

        // Confirming a filter restarts paging with the new filters but does not re-sync the local
        // database (false).
        popupWindowManager = new FilterPopupWindowManager(mContext, new FilterDialogConfirmListener() {
            @Override
            public void confirm() {
                refresh(false);
            }
        });
        lvParameter.setOnLoadMoreListener(this);

        loadView = LoadView.create(this);
        loadView.setReloadListener(new LoadView.ReloadListener() {
            @Override
            public void reload() {
                // Retries the current page from whichever source initData picks.
                initData();
            }
        });

        refreshLayout.initSwipeRefresh(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes true, so the server delta sync runs again before the
                // first page reloads.
                refresh(true);
            }
        });


        //详情
        lvParameter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or beyond the data list size are ignored.
                if (position < parameterBeanList.size()){
                    ParameterDetailActivity.go(mContext, parameterBeanList.get(position));
                }
            }
        });

    }


    @Override
    protected void onStart() {
        super.onStart();
        // A new receiver is created and registered on each start and unregistered in onStop, so
        // connectivity reactions only happen while the activity is started.
        registerReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    /**
     * Chooses the source per call: the local database when checkNetwork fails, otherwise the
     * server.
     */
    private void initData() {
        if (!checkNetwork()) {
            readDb();
            return;
        }
        readFromNet();
    }

    private void initDb() {
        // When offline it returns without touching the stored timestamp, so the next online sync
        // asks for the same range.
        if (!checkNetwork()) {
            return;
        }
        // The stored time is sent so the server returns only records changed since the last
        // successful local update.
        String lastModifiedTime = OfflineDataExtraInfoManager.INSTANCE.getLastModifiedTimeFor(OfflineDataType.DEVICE);
        ParameterService service = RetrofitManager.createService(ParameterService.class);
        advanceEnqueue(service.getDeviceBean(lastModifiedTime), new SimpleRetrofitCallback<SimpleResp<DbBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<DbBean>> call, SimpleResp<DbBean> response) {
                final DbBean bean = response.getData();
                // Any server message is shown as a dialog, independent of which update branch
                // follows.
                if (!TextUtils.isEmpty(bean.getMessage())) {
                    DialogManager.showNormalDialog(mContext, bean.getMessage(), null, null, true);
                }
                final String newLastModifiedTime = bean.getLastModifiedTime();
                // A non-empty download path replaces the whole database through a dialog;
                // otherwise updateList is applied row by row.
                if (!TextUtils.isEmpty(bean.getDownloadPath())) {
                    // The dialog appears only when checkNetType returns 1 (flag true) or 0 (flag
                    // false); any other value shows nothing. Both paths reopen the database once
                    // the download succeeds.
                    if (checkNetType() == 1){
                        // Skips the dialog if the activity is already finishing, since a dialog
                        // cannot attach to it.
                        if (!isFinishing()) {
                            Log.e("数据库", "onSuccess: " + bean.getDownloadPath());
                            DialogManager.updateDbDialog(mContext, bean.getDownloadPath(), newLastModifiedTime, true, new DownloadDbSuccessListener() {
                                @Override
                                public void onSuccess() {
                                    offlineHelper.reopenDatabase();
                                }
                            });
                        }
                    }else if (checkNetType() == 0){
                        if (!isFinishing()) {
                            DialogManager.updateDbDialog(mContext, bean.getDownloadPath(), newLastModifiedTime, false, new DownloadDbSuccessListener() {
                                @Override
                                public void onSuccess() {
                                    offlineHelper.reopenDatabase();
                                }
                            });
                        }
                    }
                } else {
                    // All update rows are saved in one async transaction. The new last-modified
                    // time is stored only on success, so after a failure the next sync resends the
                    // old time and gets the same rows again.
                    FlowManager.getDatabase(FacilityDeviceDb.class)
                            .beginTransactionAsync(new ITransaction() {
                                @Override
                                public void execute(DatabaseWrapper databaseWrapper) {
                                    FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(ParameterBean.class))
                                            .addAll(bean.getUpdateList())
                                            .build().execute(databaseWrapper);
                                }
                            }).success(new Transaction.Success() {
                        @Override
                        public void onSuccess(@NonNull Transaction transaction) {
                            OfflineDataExtraInfoManager.INSTANCE.saveLastModifiedTime(OfflineDataType.DEVICE, newLastModifiedTime);
                            Toast.makeText(ParameterMain.this, "本地数据更新完毕", Toast.LENGTH_SHORT).show();
                        }
                    })
                            .error(new Transaction.Error() {
                                @Override
                                public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                                    error.printStackTrace();
                                    Toast.makeText(ParameterMain.this, "本地数据更新失败", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .execute();
                }
            }

            @Override
            public void onError(Call<SimpleResp<DbBean>> call, String code, String msg) {
                // On failure only a toast is shown; the stored timestamp stays as it was.
                CustomToast.makeNetErrorToast(mContext, msg, "网络请求失败");
            }
        });
    }

    /**
     * Loads one page from the local database using the same category and status filters as the
     * server request.
     */
    private void readDb() {
        loadView.onloadFinish();
        // Without a database file, the empty state is shown and no query runs.
        if (!offlineHelper.isDbExists()) {
            loadView.onNoDate("暂无设备信息", R.drawable.none);
            return;
        }
        // Page 1 means a fresh start, so earlier rows are dropped before appending.
        if (lvParameter.getCurPage() == 1) {
            parameterBeanList.clear();
        }
        // Two queries share identical filters: one counts all matching rows for setMaxRow, the
        // other fetches the current page.
        final Where<ParameterBean> countWhere = SQLite.selectCountOf()
                .from(ParameterBean.class)
                .orderBy(ParameterBean_Table.lastModifiedTime, true);
        final Where<ParameterBean> where = SQLite.select()
                .from(ParameterBean.class)
                .orderBy(ParameterBean_Table.lastModifiedTime, true);
        String types = popupWindowManager.getTypes();
        if (!TextUtils.isEmpty(types)){
            countWhere.and(ParameterBean_Table.categoryID.eq(types));
            where.and(ParameterBean_Table.categoryID.eq(types));
        }
        String status = popupWindowManager.getStatus();
        if (!TextUtils.isEmpty(status)){
            countWhere.and(ParameterBean_Table.deviceStatus.eq(status));
            where.and(ParameterBean_Table.deviceStatus.eq(status));
        }

        // The count runs on the calling thread before the page query is scheduled.
        long maxRow = countWhere.count();
        lvParameter.setMaxRow((int) maxRow);

        Disposable disposable = Observable.fromCallable(new Callable<List<ParameterBean>>() {
            @Override
            public List<ParameterBean> call() throws Exception {
                // The offset is (curPage − 1) × 20. For example, curPage 3 skips 40 rows, and the
                // limit comes from getRow().
                return where.limit(lvParameter.getRow()).offset((lvParameter.getCurPage() - 1) * 20)
                        .queryList();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<ParameterBean>>() {
                    @Override
                    public void accept(List<ParameterBean> billBeans) throws Exception {
                        // addPage runs only when rows arrived, so an empty result does not advance
                        // the page.
                        if (billBeans.size() > 0) {
                            parameterBeanList.addAll(billBeans);
                            adapter.notifyDataSetChanged();
                            lvParameter.addPage();
                        } else if (parameterBeanList.size() == 0) {
                            loadView.onNoDate("暂无设备信息", R.drawable.none);
                        }
                        complete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (parameterBeanList.size() == 0) {
                            loadView.onNoDate("暂无设备信息", R.drawable.none);
                        }
                        complete();
                    }
                });
        // Registered with compositeDisposable so the subscription can be cleared with the
        // activity.
        compositeDisposable.add(disposable);
    }

    private void readFromNet() {
        // The request sends curPage and a fixed pageSize of 20; categoryId and deviceStatus are
        // added only when the filter has a value.
        Map<String, Object> params = new HashMap<>();
        params.put("curPage", lvParameter.getCurPage());
        params.put("pageSize", 20);
        if (!TextUtils.isEmpty(popupWindowManager.getTypes())){
            params.put("categoryId", popupWindowManager.getTypes());
        }
        if (!TextUtils.isEmpty(popupWindowManager.getStatus())){
            params.put("deviceStatus", popupWindowManager.getStatus());
        }

        // The full loading view is used only when nothing is shown and no reset is in progress.
        if (isFirstload()) {
            loadView.onLoad();
        }
        ParameterService service = RetrofitManager.createService(ParameterService.class);
        advanceEnqueue(service.getDeviceList(params), new SimpleRetrofitCallback<SimplePagedListResp<ParameterBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<ParameterBean>> call, SimplePagedListResp<ParameterBean> response) {
                try {
                    // Responses arriving after the activity is destroyed are dropped before any
                    // view is touched.
                    if (isDestory){
                        return;
                    }
                    if (loadView != null) {
                        loadView.onloadFinish();
                    }
                    // With no data, loading finishes and the current list is left unchanged.
                    if (response.getData()==null){
                        complete();
                        return;
                    }
                    List<ParameterBean> billBeans = response.getData().getResultList();
                    // The page number in the response, not the one requested, decides whether the
                    // list is cleared.
                    if (response.getData().getPageResult().getCurPage() == 1) {
                        parameterBeanList.clear();
                    }
                    if (billBeans != null && billBeans.size() > 0) {
                        parameterBeanList.addAll(billBeans);
                        adapter.notifyDataSetChanged();
                        lvParameter.addPage();
                        // The server's has-more flag drives further load-more calls for network
                        // pages.
                        lvParameter.setHasMore(response.getData().getPageResult().isHasMore());
                    } else if (parameterBeanList.size() == 0) {
                        loadView.onNoDate("暂无设备信息", R.drawable.none);
                    }
                    complete();
                }catch (Exception e){
                    e.printStackTrace();
                    CustomToast.makeToast(mContext, "数据加载失败");
                    complete();
                }

            }

            @Override
            public void onError(Call<SimplePagedListResp<ParameterBean>> call, String code, String msg) {
                if (isDestory){
                    return;
                }
                if (loadView != null) {
                    loadView.onloadFinish();
                }
                CustomToast.makeNetErrorToast(mContext, msg, "数据加载失败");
                complete();
                // On a first load, the error view (whose reload calls initData) replaces the list;
                // otherwise the loading view is just hidden.
                if (isFirstload()) {
                    loadView.onError();
                } else {
                    loadView.onloadFinish();
                }
            }
        });
    }

    /**
     * A first load means no reset is in progress and the list is still empty.
     */
    private boolean isFirstload() {
        return !refresh && parameterBeanList.size() == 0;
    }

    /**
     * Ends every load: decides whether load-more stays enabled, clears the refresh flag and stops
     * both spinners.
     */
    private void complete() {
        if (isDestory) {
            return;
        }
        // Only readDb sets maxRow. When maxRow is 0, isNextPage() decides; otherwise load-more is
        // enabled when isNextPage with the loaded row count returns false.
        if ((lvParameter.getMaxRow() == 0 && lvParameter.isNextPage()) ||
                lvParameter.getMaxRow() != 0 && !lvParameter.isNextPage(parameterBeanList.size())) {
            lvParameter.setCanLoadMore(true);
        } else {
            lvParameter.setCanLoadMore(false);
        }

        adapter.notifyDataSetChanged();
        refresh = false;
        lvParameter.onLoadMoreComplete();
        refreshLayout.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        initData();
    }

    @OnClick({R.id.input_keyword, R.id.filter_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_keyword:
                Intent i = new Intent(this, ParameterSearchActivity.class);
                startActivity(i);
                break;
            case R.id.filter_btn:
                popupWindowManager.showFilterPop();
                // Categories are fetched asynchronously after the popup opens and filled in when
                // they arrive.
                takeType();

                // Builds status choices with codes "" (all), "1", "2", then inserts "0" at index
                // 2, giving the final order "", "1", "0", "2".
                String[] statusNames = {"在用", "已报废"};
                List<MenuTypeBean> statusList = new ArrayList<>();
                statusList.add(new MenuTypeBean("全部", ""));
                for (int i1 = 1; i1 < 3; i1++) {
                    statusList.add(new MenuTypeBean(statusNames[i1 - 1], String.valueOf(i1)));
                }
                statusList.add(2, new MenuTypeBean("停用", "0"));
                popupWindowManager.setStatusList(statusList);
                break;
        }
    }

    /**
     * Runs through refreshDelay. Paging is reset and the list scrolled to top before the optional
     * database sync and the page reload.
     */
    private void refresh(final boolean isDbRefresh) {
        refreshLayout.refreshDelay(new RefreshDoingListener() {
            @Override
            public void refreshDoing() {
                lvParameter.resetPage();
                lvParameter.setSelection(0);
                if (isDbRefresh) {
                    initDb();
                }
                initData();
            }
        });
    }

    private void registerReceiver() {
        IntentFilter myFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        // On Connect the list resets and reloads from the server; on noConnect it reloads from the
        // database if the file exists, otherwise it shows a toast only when nothing is displayed.
        myReceiver.setOnConnectionListener(new ConnectionChangeReceiver.OnConnectionListener() {
            @Override
            public void Connect() {
                lvParameter.resetPage();
                // Marks the reset so readFromNet does not swap the visible list for the full
                // loading view.
                refresh = true;
                lvParameter.setSelection(0);
                readFromNet();
            }

            @Override
            public void netConnect() {

            }

            @Override
            public void wifiConnect() {

            }

            @Override
            public void noConnect() {
                if (offlineHelper.isDbExists()) {
                    CustomToast.makeToast(mContext, "无网络连接，正在加载离线数据...");
                    lvParameter.resetPage();
                    refresh = true;
                    lvParameter.setSelection(0);
                    readDb();
                } else if (parameterBeanList.isEmpty()) {
                    CustomToast.makeToast(mContext, "暂无设备信息");
                }
            }
        });
        registerReceiver(myReceiver, myFilter);
    }

    //筛选类别
    private void takeType(){
        // Offline, the category list is set to null instead of being requested.
        if (!checkNetwork()){
            popupWindowManager.setTypesList(null);
            return;
        }
        ParameterService service = RetrofitManager.createService(ParameterService.class);
        advanceEnqueue(service.getDeviceCategory(), new SimpleRetrofitCallback<SimpleListResp<MenuTypeBean>>() {
            @Override
            public void onSuccess(Call<SimpleListResp<MenuTypeBean>> call, SimpleListResp<MenuTypeBean> response) {
                // A null or empty response clears the category list the same way.
                if (response.getData()==null){
                    popupWindowManager.setTypesList(null);
                    return;
                }
                if (ListUtils.isListEmpty(response.getData())){
                    popupWindowManager.setTypesList(null);
                }else{
                    popupWindowManager.setTypesList(response.getData());
                }
            }

            @Override
            public void onError(Call<SimpleListResp<MenuTypeBean>> call, String code, String msg) {
                CustomToast.makeNetErrorToast(mContext, msg, "数据加载失败");
            }
        });
    }

}
