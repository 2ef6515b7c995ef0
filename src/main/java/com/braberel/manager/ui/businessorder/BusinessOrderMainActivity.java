/*
 * Lists service orders page by page, filtered by store and status, and opens a detail screen for a
 * tapped order. refresh asks for page 1 and replaces the list; load-more asks for the page after
 * curPage and appends. Both go through getRequestObservable, which updates curPage and stops
 * load-more from the server's page info. The filter popup writes storeId and caseStatus and then
 * refreshes. A status returned from the detail screen is written into the tapped row without
 * reloading. isMyOrder is the hook that switches the endpoint and hides search and sort.
 */
package com.braberel.manager.ui.businessorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.businessorder.adapter.BusinessOrderMainAdapter;
import com.braberel.manager.ui.businessorder.api.BusinessOrderService;
import com.braberel.manager.ui.businessorder.bean.BusinessOrderListItemBean;
import com.braberel.manager.ui.businessorder.bean.BusinessOrderStoreBean;
import com.braberel.manager.ui.businessorder.utils.BusinessOrderHelper;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.JSONHelper;
import com.braberel.manager.uitls.SortUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.braberel.manager.view.filterDialogView.GeneralFilterDialog;
import com.braberel.manager.view.newFilterDialogView.NewFilterPopUpView;
import com.braberel.manager.view.newFilterDialogView.NewSortConfirmCallback;
import com.braberel.manager.view.newFilterDialogView.NewSortPopUpView;
import com.braberel.manager.widget.GeneralSortDialog;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务订单
 */
@Deprecated
public class BusinessOrderMainActivity extends BaseTitleLoadViewActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, FilterDialogConfirmListener {

    /**
     * Section keys used to read the chosen options back from filterDialog in confirm.
     */
    private static final String FILTER_SECTION_STORE = "门店";
    private static final String FILTER_SECTION_STATUS = "状态";
    /**
     * Matched in onActivityResult to tell results from the detail screen apart.
     */
    private final static int REQUEST_CODE_DETAIL = 1;
    /**
     * Optional initial status filter; start(Context) passes null, which means no status filter.
     */
    protected static final String EXTRA_CASE_STATUS = "case_status";

    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.filter_container)
    FrameLayout filterViewContainer;
    @BindView(R.id.search_bar)
    View searchBar;
    @BindView(R.id.button_sort)
    View sortButton;
    @BindView(R.id.sort_container)
    FrameLayout sortViewContainer;
    private GeneralSortDialog sortDialog;

    private BusinessOrderMainAdapter adapter;
    private BusinessOrderService apiService;
    /**
     * Last page number reported by the server; load-more asks for curPage + 1, and each successful
     * response overwrites it.
     */
    private int curPage = 1;

    private String caseStatus; //接口筛选, id, filterOptions第一位为0
    private String storeId; //接口筛选

    View emptyView;

    private GeneralFilterDialog filterDialog;

    /**
     * Adapter position of the order opened in detail; -1 means none, and it is range-checked again
     * before use.
     */
    private int inDetailPosition = -1;

    private NewSortPopUpView sortView;
    private NewFilterPopUpView filterView;

    private List<String> getTitles() {
        // Titles of the two filter tabs, in the same order as the store and status lists given to
        // the popup.
        List<String> titles = new ArrayList<>();
        titles.add("门店");
        titles.add("状态");
        return titles;
    }


    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, String caseStatus) {
        Intent starter = new Intent(context, BusinessOrderMainActivity.class);
        starter.putExtra(EXTRA_CASE_STATUS, caseStatus);
        UIHelper.jump(context, starter);
    }

    /**
     * Returns false here; when true, the list uses the "my orders" endpoint, search and sort are
     * hidden, and the flag is passed to the detail screen.
     */
    protected boolean isMyOrder() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.business_order_activity_main;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.business_order_title);
    }

    @Override
    protected void barRightImgOnclick() {
        super.barRightImgOnclick();
        // Closes an open sort popup before toggling the filter, so the two popups never overlap;
        // barRightImg2Onclick does the reverse.
        if (sortView != null && sortView.isShown()) {
            sortView.toggle();
        }
        filter();

    }

    @Override
    protected void barRightImg2Onclick() {
        super.barRightImg2Onclick();
        if (filterView != null && filterView.isShown()) {
            filterView.toggle();
        }
        sort();
    }

    @Override
    protected void setContent() {
        // The "my orders" variant shows only the filter icon; the full list also gets the sort
        // icon.
        if (isMyOrder()) {
            //我的订单界面，隐藏搜索和排序按钮
            searchBar.setVisibility(View.GONE);
            sortButton.setVisibility(View.GONE);
            updateRightImage(R.drawable.filter2_icon);
        } else {
            updateRightImage(R.drawable.filter2_icon);
            updateRightImage2(R.drawable.sort2_icon);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BusinessOrderMainAdapter();
        // The load-more threshold of 20 matches the pageSize sent in buildListParams.
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(this);
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.no_order, "暂无服务订单");
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Ignores taps whose position is outside the current data, so getItem below always
                // gets a valid index.
                if (Utils.isIndexInvalid(i, adapter.getData().size())) {
                    return;
                }
                Logger.e("---------详情-------");
                // Remembered so that onActivityResult can update this exact row.
                inDetailPosition = i;
                BusinessOrderListItemBean itemBean = adapter.getItem(i);
                BusinessOrderDetailActivity.startForResult(mContext, itemBean.getCaseId(), isMyOrder(), REQUEST_CODE_DETAIL);
            }
        });
        refreshLayout.setOnRefreshListener(this);
        // Read before setupFilterView so the popup can preselect the status the screen was
        // launched with.
        caseStatus = getIntent().getStringExtra(EXTRA_CASE_STATUS);
        setupFilterView();
        // The service must exist before any refresh or load-more runs, so it is created before
        // showLoading.
        apiService = RetrofitManager.createService(BusinessOrderService.class);
        showLoading();
    }


    private void setupFilterView() {
        List<MenuTypeBean> groupList = new ArrayList<>();
        String groupStr = LMManagerSharePref.getMenuGroup(mContext);
        if (!TextUtils.isEmpty(groupStr)) {
            groupList.addAll(JSONHelper.fromJsonList(groupStr, MenuTypeBean.class));
        }
        // Store options come from the cached authorised stores and may be null when none are
        // cached.
        List<MenuTypeBean> sList = getFilterStoreOptions();
        sList = SortUtils.sortMenuTypeList(sList);
        // The confirm callback copies the chosen category into storeId and the status into
        // caseStatus, then reloads from page 1.
        filterView = new NewFilterPopUpView(filterViewContainer, getTitles(),
                sList,
                BusinessOrderHelper.getFilterStatusList(),
                null,
                (mCategory, mStatus, mGroup) -> {
                    //点击确定
                    storeId = mCategory;
                    caseStatus = mStatus;
                    refresh();
                });

        // Preselects the launch status in the popup, so its selection matches the filter already
        // used for the first request.
        if (!TextUtils.isEmpty(caseStatus)) {
            filterView.setSelectedStatusId(caseStatus);
        }

    }

    private void setupFilterDialog() {
        filterDialog = new GeneralFilterDialog(this, this);

        filterDialog.addSection(FILTER_SECTION_STORE, getFilterStoreOptions());

        List<MenuTypeBean> statusList = BusinessOrderHelper.getFilterStatusList();
        int defaultStatusSelection = -1;
        if (TextUtils.isEmpty(caseStatus)) {
            defaultStatusSelection = 0;
        }
        for (int i = 0; i < statusList.size(); i++) {
            MenuTypeBean menuTypeBean = statusList.get(i);
            if (menuTypeBean.getCaseTypeId().equals(caseStatus)) {
                defaultStatusSelection = i + 1;
                break;
            }
        }
        filterDialog.addSection(FILTER_SECTION_STATUS, statusList, defaultStatusSelection);
    }


    private void setupSortDialog() {
        List<String> sortData = Collections.singletonList("下单时间");
        // One option only; confirming just closes the popup and changes no request parameter.
        sortView = new NewSortPopUpView(sortViewContainer, sortData, new NewSortConfirmCallback() {
            @Override
            public void onSortConfirm(int position, String value) {
                sortView.toggle();
            }
        });


    }


    public void sort() {
        // The first call only builds the popup; each later call toggles it open or closed.
        if (sortView == null) {
            setupSortDialog();
        } else {
            sortView.toggle();
        }

    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    protected void refresh() {
        getRequestObservable(true)
                .map(new Function<List<BusinessOrderListItemBean>, List<BusinessOrderListItemBean>>() {
                    @Override
                    public List<BusinessOrderListItemBean> apply(List<BusinessOrderListItemBean> resultList) throws Exception {
                        // A null or empty page shows the placeholder; setNewData still runs with
                        // this list below.
                        if (resultList == null || resultList.size() == 0) {
                            showEmptyView();
                        }
                        return resultList;
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after completion or error, including when getRequestObservable
                        // dropped a response with null data and emitted nothing, so the spinner
                        // and loading state are always cleared.
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        misLoading();
                    }
                })
                .subscribe(new Consumer<List<BusinessOrderListItemBean>>() {
                    @Override
                    public void accept(List<BusinessOrderListItemBean> resultList) throws Exception {
                        adapter.setNewData(resultList);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                        showEmptyView();
                        // Rolls the filter dialog back to its last state when one exists, so its
                        // selection stays in step with the rows still shown.
                        if (filterDialog != null) {
                            filterDialog.resetToLastState();
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Appends the next page. A null list is dropped. With no list or on error the adapter shows
        // its failed footer, and no page number changes.
        getRequestObservable(false)
                .filter(new Predicate<List<BusinessOrderListItemBean>>() {
                    //分页信息报空返回
                    @Override
                    public boolean test(List<BusinessOrderListItemBean> resultList) throws Exception {
                        return resultList != null;
                    }
                })
                .switchIfEmpty(Observable.<List<BusinessOrderListItemBean>>empty().doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        adapter.showLoadMoreFailedView();
                    }
                }))
                .subscribe(new Consumer<List<BusinessOrderListItemBean>>() {
                    @Override
                    public void accept(List<BusinessOrderListItemBean> resultList) throws Exception {
                        // curPage was already updated from this response in getRequestObservable,
                        // so the next load-more asks for the page after this one.
                        adapter.addData(resultList);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    private Observable<List<BusinessOrderListItemBean>> getRequestObservable(boolean isRefresh) {
        // Every list request goes through here, so paging state and endpoint choice stay in one
        // place.
        return apiService.getOrderList(getApiUrl(), buildListParams(isRefresh))
                .compose(AdvancedRetrofitHelper.<SimplePagedListResp<BusinessOrderListItemBean>>rxObservableTransformer(this))
                .filter(new Predicate<SimplePagedListResp<BusinessOrderListItemBean>>() {
                    //数据报空时返回
                    @Override
                    public boolean test(SimplePagedListResp<BusinessOrderListItemBean> resp) throws Exception {
                        // A response with null data is dropped, so neither the success consumer
                        // nor the error consumer sees it; the stream just completes.
                        return resp.getData() != null;
                    }
                })
                .map(new Function<SimplePagedListResp<BusinessOrderListItemBean>, List<BusinessOrderListItemBean>>() {
                    @Override
                    public List<BusinessOrderListItemBean> apply(SimplePagedListResp<BusinessOrderListItemBean> resp) throws Exception {
                        PagedBean<BusinessOrderListItemBean> pagedBean = resp.getData();
                        // Side effect: updates curPage and may stop load-more before the list is
                        // handed on.
                        dealPageInfo(pagedBean.getPageResult());
                        List<BusinessOrderListItemBean> resultList = pagedBean.getResultList();
                        // Downstream never receives null; a missing result list becomes an empty
                        // one.
                        return resultList != null ? resultList : new ArrayList<BusinessOrderListItemBean>();
                    }
                });
    }

    private String getApiUrl() {
        // Relative paths given to getOrderList; the choice follows isMyOrder.
        if (isMyOrder()) {
            return "my/order/bussiness";
        } else {
            return "order/bussiness/list";
        }
    }

    private void showEmptyView() {
        if (!emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private Map<String, String> buildListParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        // Filters are sent only when non-empty, so an empty or null value means no filter.
        if (!TextUtils.isEmpty(caseStatus)) {
            params.put("caseStatus", caseStatus);
        }
        if (!TextUtils.isEmpty(storeId)) {
            params.put("storeId", storeId);
        }
        // Example: with caseStatus "2", no storeId and curPage 3, load-more sends caseStatus=2,
        // curPage=4, pageSize=20, while refresh sends curPage=1. curPage itself is reset only by
        // the server's page info.
        if (isRefresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(20));

        return params;
    }

    private void dealPageInfo(PageResult pageResult) {
        // With no page info, curPage and load-more state stay as they were. Example: page info
        // with curPage 3 and hasMore false sets curPage to 3 and calls loadComplete, so no further
        // load-more is requested.
        if (pageResult != null) {
            curPage = pageResult.getCurPage();
            if (!pageResult.isHasMore()) {
                adapter.loadComplete();
            }
        }
    }

    //search event
    @OnClick(R.id.search_bar)
    public void search() {
        Logger.e("---搜索---");
        // Search runs on its own screen; this list and its filters are left unchanged.
        BusinessOrderSearchActivity.start(this);
    }


    //filter event
    public void filter() {
        // filterView is normally built in setContent, so this usually just toggles it; the null
        // branch rebuilds it if needed.
        if (filterView == null) {
            setupFilterView();
        } else {
            filterView.toggle();
        }
    }

    private List<MenuTypeBean> getFilterStoreOptions() {
        List<BusinessOrderStoreBean> stores = BusinessOrderHelper.getCachedAuthStores();
        // Returns null rather than an empty list when no stores are cached.
        if (stores == null || stores.size() == 0) {
            return null;
        }
        List<MenuTypeBean> resultList = new ArrayList<>(stores.size());
        for (BusinessOrderStoreBean store : stores) {
            // Each cached store becomes a MenuTypeBean built from its name and id, in cache order;
            // sorting happens in setupFilterView.
            resultList.add(new MenuTypeBean(store.getStoreName(), store.getStoreId()));
        }
        return resultList;
    }

    @Override
    public void confirm() {
        // The store choice always replaces storeId, even with null, which clears the store filter;
        // status is replaced only when non-null.
        storeId = filterDialog.getOptionFor(FILTER_SECTION_STORE);
        String newFilterStatus = filterDialog.getOptionFor(FILTER_SECTION_STATUS);
        if (newFilterStatus != null) {
            caseStatus = newFilterStatus;
        }
        refresh();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DETAIL) {
            if (resultCode == Activity.RESULT_OK) {
                // Skips the update if the remembered position no longer fits the data, for example
                // after a refresh returned fewer rows.
                if (Utils.isIndexInvalid(inDetailPosition, adapter.getData().size())) {
                    return;
                }
                String resultStatus = BusinessOrderDetailActivity.getResultStatus(data);
                // An empty status leaves the row as it was.
                if (TextUtils.isEmpty(resultStatus)) {
                    return;
                }
                // Patches only the one row and redraws it, instead of reloading the whole list.
                adapter.getItem(inDetailPosition).setCaseStatus(resultStatus);
                adapter.notifyItemChanged(inDetailPosition);
            }
        }
    }
}
