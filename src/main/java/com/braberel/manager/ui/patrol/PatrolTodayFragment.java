/*
 * Lists patrol tasks from the local DBFlow cache after refreshing that cache from the server.
 * initDb downloads data through DevicePatrolOfflineHelper and, on success, resets paging and calls
 * loadData; loadData and doSearch both end in loadFromObservable. That method queries on an io
 * thread and hands a PagedBean to the adapter on the main thread. The query first gathers the
 * patrol serial numbers of device rows that match the community, status, group and keyword
 * filters, then loads the matching PatrolBean rows and attaches each one's filtered device list.
 * onDestroy disposes every subscription and releases the helper.
 */
package com.braberel.manager.ui.patrol;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;

import com.braberel.manager.R;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.ui.patrol.bean.PatrolBean;
import com.braberel.manager.ui.patrol.bean.PatrolBean_Table;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean_Table;
import com.braberel.manager.ui.patrol.utils.DevicePatrolOfflineHelper;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.NetUtils;
import com.braberel.manager.uitls.StringUtils;
import com.orhanobut.logger.Logger;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @类名：今日巡检的任务列表页
 */
public class PatrolTodayFragment extends PatrolBaseTabFragment {

    /**
     * Holds each subscription made in loadFromObservable so that onDestroy can cancel them all at
     * once.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Read once in onCreate, so every query in this fragment's life uses the community that was
     * current at creation.
     */
    private String communityId;
    /**
     * Assigned in setContent rather than onCreate; initDb and the background query both
     * dereference it, so they must run after setContent.
     */
    private DevicePatrolOfflineHelper offlineHelper;

    public static PatrolTodayFragment newInstance(String status) {
        PatrolTodayFragment fragment = new PatrolTodayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The isSearch flag controls paging: when it is set, loadFromObservable drops the limit and
     * offset and loads every match.
     */
    public static PatrolTodayFragment newInstance(boolean isSearch) {
        PatrolTodayFragment fragment = new PatrolTodayFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSearch", isSearch);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e("######");
        compositeDisposable = new CompositeDisposable();
        communityId = LoginInfoManager.INSTANCE.getCurrentCommunityId();
        setTimeType("4");
    }

    @Override
    protected void setContent() {
        super.setContent();
        offlineHelper = DevicePatrolOfflineHelper.getInstance(mContext);
    }

    @Override
    protected void initDb() {
        // Offline, the method only shows a toast; the cache is not refreshed and loadData is not
        // called from here.
        if (!NetUtils.hasNetwork(mContext)) {
            CustomToast.noNetOrNetError(mContext);
            return;
        }

        offlineHelper.fetchDataOnline(new DevicePatrolOfflineHelper.DataFetchListener() {
            @Override
            public void onSuccess() {
                // Back to the first page so the reload reads the refreshed cache from offset 0
                // rather than from the page shown before.
                mAdapter.resetPage();
                PatrolTodayFragment.this.loadData();
            }

            @Override
            public void onError() {
                // On failure the refresh indicator is stopped and the list keeps its previous
                // contents.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                }
            }

            @Override
            public void onCancel() {

                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Ends the pull-to-refresh animation at once, before the background query starts.
        refreshLayout.refreshComplete();

        loadFromObservable();


    }

    @Override
    String getSearchParamName(int itemIndex) {
        if (itemIndex == 0) {
            return "name";
        } else {
            return "executorUserName";
        }
    }

    @Override
    protected void doSearch() {
        // A new search starts from the first page; without resetPage the offset would come from
        // the previous page count.
        showLoading();
        mAdapter.resetPage();
        loadFromObservable();
    }

    private void loadFromObservable() {

        final Observable<PagedBean<PatrolBean>> observable = Observable.create(new ObservableOnSubscribe<PagedBean<PatrolBean>>() {
            @Override
            public void subscribe(ObservableEmitter<PagedBean<PatrolBean>> observableEmitter) throws Exception {
                Where<PatrolDeviceBean> where =
                        SQLite.select(PatrolDeviceBean_Table.patrolSerialNum)
                                .from(PatrolDeviceBean.class)
                                .where(PatrolDeviceBean_Table.communityId.eq(communityId));
                // The filter string is parsed with -1 as the fallback, which means "any status
                // except 4". "6" is special and selects status 1 or 3 with a patrol date before
                // today. Any other number, such as "2", must match exactly.
                final int status = StringUtils.toInt(filterStatus, -1);
                if (status != -1) {
                    //状态6：状态为1或3且巡检日期早于今天
                    if (status == 6) {
                        where.and(PatrolDeviceBean_Table.patrolStatus.in(1, 3))
                                .and(new Method("date", PatrolDeviceBean_Table.patrolDate).lessThan(DateUtils.getNowDate()));

                    } else {
                        where.and(PatrolDeviceBean_Table.patrolStatus.eq(status));
                    }
                } else {
                    where.and(PatrolDeviceBean_Table.patrolStatus.notEq(4));
                }

                if (!TextUtils.isEmpty(filterGroup)) {
                    where.and(PatrolDeviceBean_Table.groupID.eq(filterGroup));
                }

                if (!TextUtils.isEmpty(searchKeyword)) {
                    // The column is chosen by getSearchParamName: "name" for item 0,
                    // "executorUserName" otherwise. The keyword is wrapped in % for a substring
                    // match.
                    Property property = new Property<>(PatrolDeviceBean.class, searchParamName);
                    where.and(property.like("%" + searchKeyword + "%"));
                }

                List<PatrolDeviceBean> deviceList = where.queryList();

                // Several device rows can share one patrol serial, so the set removes duplicates
                // before the IN clause.
                Set<String> serialSet = new HashSet<>();
                for (PatrolDeviceBean bean : deviceList) {
                    String serial = bean.getPatrolSerialNum();
                    serialSet.add(serial);
                }

                Where<PatrolBean> tmpWhere = SQLite.select()
                        .from(PatrolBean.class)
                        .where(PatrolBean_Table.communityId.eq(communityId))
                        .and(PatrolBean_Table.patrolSerialNum.in(serialSet));

                // Paging example: with row 10 and curPage 3, the offset is (3-1)*10 = 20 and the
                // limit is 10.
                if (!isSearch) {
                    tmpWhere.limit(mAdapter.getRow())
                            .offset((mAdapter.getCurPage() - 1) * mAdapter.getRow());
                }
                List<PatrolBean> list = tmpWhere.queryList();

                for (PatrolBean bean : list) {
                    // Each task's device list is queried again with the same filters, so tasks
                    // show only the devices that passed them.
                    List<PatrolDeviceBean> deviceBeanList = offlineHelper.getPatrolTasksFromCache(
                            bean.getPatrolSerialNum(), filterStatus, filterGroup, searchParamName, searchKeyword
                    );
                    bean.setPatrolList(deviceBeanList);
                }


                PagedBean<PatrolBean> pagedBean = new PagedBean<>();
                PageResult pageResult = new PageResult();
                // More data is assumed whenever a full page comes back. For example, with row 10,
                // exactly 10 rows give true even if the next page is empty. Without a limit, in
                // search mode, any result of row or more items also gives true.
                pageResult.setHasMore(list.size() >= mAdapter.getRow());
                pageResult.setCurPage(mAdapter.getCurPage());
                pagedBean.setResultList(list);
                pagedBean.setPageResult(pageResult);

                // Only onNext is emitted, never onComplete. An exception thrown inside subscribe
                // is routed by Observable.create to onError.
                observableEmitter.onNext(pagedBean);
            }
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PagedBean<PatrolBean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull PagedBean<PatrolBean> patrolBeanPagedBean) {

                        List<PatrolBean> list = patrolBeanPagedBean.getResultList();
                        PageResult pageResult = patrolBeanPagedBean.getPageResult();

                        // The PageResult lets the adapter decide whether to replace or append the
                        // data and whether to offer load-more.
                        mAdapter.setData(list, pageResult);

                        mAdapter.setEmptyLoadView(getString(R.string.no_patrol_list));

                        misLoading();
                        // Passes the page number and row count back to the base fragment's paging
                        // logic.
                        onDataGet(pageResult.getCurPage(), list.size());
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable throwable) {
                        throwable.printStackTrace();
                        mAdapter.setErrorLoadView();
                        misLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending emissions from reaching views after destruction; a disposed
        // CompositeDisposable also disposes anything added to it later.
        compositeDisposable.dispose();
        if (offlineHelper != null) {
            offlineHelper.releaseRes();
        }
    }
}
