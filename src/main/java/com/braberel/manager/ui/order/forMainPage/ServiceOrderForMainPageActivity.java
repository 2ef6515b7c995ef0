/*
 * Shows a paged, pull-to-refresh list of service orders loaded from the server path that getApiUrl
 * returns, with filter and sort pop-ups that change the request. setContent sets up the list,
 * adapter and load-more listener, reads the starting case status from the launching intent, and
 * prefetches the case-type list used by the filter. refresh asks for page 1 and replaces the rows,
 * while onLoadMoreRequested asks for the page after curPage and appends. The filter, sort and
 * confirm handlers write caseTypeId, caseStatus, groupId and caseSort, and buildListParams reads
 * these fields on every request. Opening an order saves its row position so that onActivityResult
 * can update that row's status without reloading the list.
 */
package com.braberel.manager.ui.order.forMainPage;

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

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.order.OrderDetailActivity;
import com.braberel.manager.ui.order.SearchOrderActivity;
import com.braberel.manager.ui.order.api.OrderService;
import com.braberel.manager.ui.order.bean.ServiceOrderBean;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.JSONHelper;
import com.braberel.manager.uitls.ServiceOrderHelper;
import com.braberel.manager.uitls.SortUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.braberel.manager.view.filterDialogView.GeneralFilterDialog;
import com.braberel.manager.view.newFilterDialogView.NewFilterPopUpView;
import com.braberel.manager.view.newFilterDialogView.NewSortConfirmCallback;
import com.braberel.manager.view.newFilterDialogView.NewSortPopUpView;
import com.braberel.manager.widget.GeneralSortDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ServiceOrderForMainPageActivity extends BaseTitleLoadViewActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, FilterDialogConfirmListener {
    /**
     * Intent key for the starting case status; it is protected so that subclass start methods
     * store the status under the same key.
     */
    protected static final String EXTRA_CASE_STATUS = "case_status";
    /**
     * The section titles also serve as keys for filterDialog.getOptionFor in confirm and as tab
     * titles in getTitles, so changing one string affects both uses.
     */
    private static final String FILTER_SECTION_TITLE_TYPE = "分类";
    private static final String FILTER_SECTION_TITLE_STATUS = "状态";

    private static final String FILTER_SECTION_TITLE_GROUP = "组团";
    /**
     * Request code for OrderDetailActivity; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int ORDER_DETAIL = 1;

    /**
     * A null or empty caseStatus gives an unfiltered first load, because buildListParams leaves
     * out empty values.
     */
    public static void start(Context context, String caseStatus) {
        Intent i = new Intent(context, ServiceOrderForMainPageActivity.class);
        i.putExtra(EXTRA_CASE_STATUS, caseStatus);
        UIHelper.jump(context, i);
    }

    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.search_bar)
    View searchBar;
    @BindView(R.id.button_sort)
    View sortButton;
    @BindView(R.id.filter_container)
    FrameLayout filterViewContainer;
    @BindView(R.id.sort_container)
    FrameLayout sortViewContainer;

    /**
     * Shown when a refresh returns no rows or fails; it starts INVISIBLE so it does not appear
     * before the first response.
     */
    ServiceOrderForMainPageAdapter adapter;
    View emptyView;

    /**
     * Current filter and sort choices; buildListParams leaves null or empty values out of the
     * request.
     */
    private String caseTypeId;
    private String caseStatus;
    private String groupId;
    private String caseSort;

    /**
     * Null until getCaseTypeList succeeds; filter() fetches it again when it is still null.
     */
    private List<MenuTypeBean> caseTypeList;
    private GeneralSortDialog sortDialog;
    private GeneralFilterDialog filterDialog;

    /**
     * Last page number reported by the server. For example, after a refresh that reports page 1,
     * the next load-more sends curPage "2".
     */
    private int curPage = 1;
    /**
     * Also passed to openLoadMore, so the adapter and the request use the same page size.
     */
    private int pageSize = 20;
    /**
     * Adapter position of the order last opened in the detail screen; -1 means none has been
     * opened.
     */
    private int inDetailPosition = -1;
    /**
     * Set in setContent from the starting case status; it controls the click event and is
     * forwarded to the detail screen.
     */
    private boolean shouldItemClickBuryPoint = false;

    private OrderService apiService;
    private NewFilterPopUpView filterView;
    private NewSortPopUpView sortView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_service_order_for_main_page;
    }

    /**
     * Relative path passed to getOrderList for both refresh and load-more.
     */
    protected String getApiUrl() {
        return "operateOrder/queryCaseList";
    }

    protected boolean isMyOrder() {
        return false;
    }

    @Override
    protected void barRightImgOnclick() {
        super.barRightImgOnclick();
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

        // Both branches set the filter icon, but only the full-list branch adds the sort icon and
        // keeps search visible.
        if (isMyOrder()) {
            updateRightImage(R.drawable.filter2_icon);
            searchBar.setVisibility(View.GONE);
            sortButton.setVisibility(View.GONE);
            MobclickAgent.onEvent(this, "MyServiceOrder");
        } else {
            updateRightImage(R.drawable.filter2_icon);
            updateRightImage2(R.drawable.sort2_icon);
            MobclickAgent.onEvent(this, "ServiceOrder");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ServiceOrderForMainPageAdapter();

        // Lets the adapter call onLoadMoreRequested when the list is scrolled to its end.
        adapter.openLoadMore(pageSize);
        adapter.setOnLoadMoreListener(this);

        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.no_order, "暂无服务工单");
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new DeviceItemForOrderDecoration(this));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // -1 means the touch did not land on an adapter row.
                if (i == -1) {
                    return;
                }
                ServiceOrderBean orderBean = adapter.getItem(i);
                if (orderBean == null) {
                    return;
                }


                if (shouldItemClickBuryPoint) {
                    BuriedPointUtils.onEvent(mContext, "service_order_list_item_click");
                }

                // The position is saved so that the status returned from the detail screen can be
                // written back to this row.
                inDetailPosition = i;
                OrderDetailActivity.startForResult(mContext, orderBean.getCaseId(), isMyOrder(), shouldItemClickBuryPoint, ORDER_DETAIL);
            }
        });
        refreshLayout.setOnRefreshListener(ServiceOrderForMainPageActivity.this);

        // Created before any request is made, because getFilterData, refresh and load-more all use
        // it.
        apiService = RetrofitManager.createService(OrderService.class);

        showLoading();

        // Read before any list request, so the first refresh already sends this status as a
        // filter.
        caseStatus = getIntent().getStringExtra(EXTRA_CASE_STATUS);
        shouldItemClickBuryPoint = "51".equals(caseStatus) || "21".equals(caseStatus);

        // Prefetches categories so that the filter pop-up can usually open without waiting; the
        // result is only stored here.
        getFilterData();
    }

    //获取分类筛选
    public void getFilterData() {
        advanceEnqueue(apiService.getCaseTypeList(), new SimpleRetrofitCallback<SimpleListResp<MenuTypeBean>>() {
            @Override
            public void onSuccess(Call<SimpleListResp<MenuTypeBean>> call, SimpleListResp<MenuTypeBean> response) {
                caseTypeList = response.getData();
            }
        });
    }

    @Override
    protected void refresh() {
        advanceEnqueue(apiService.getOrderList(getApiUrl(), buildListParams(true)), new SimpleRetrofitCallback<SimplePagedListResp<ServiceOrderBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<ServiceOrderBean>> call, SimplePagedListResp<ServiceOrderBean> response) {
                PagedBean<ServiceOrderBean> pagedBean = response.getData();
                List<ServiceOrderBean> dataList = null;
                if (pagedBean != null) {
                    dataList = pagedBean.getResultList();
                    dealPageInfo(pagedBean.getPageResult());
                }
                setFreshData(dataList);
            }

            @Override
            public void onError(Call<SimplePagedListResp<ServiceOrderBean>> call, String errorCode, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    CustomToast.serverError(mContext);
                } else {
                    CustomToast.makeToast(mContext, msg);
                }
                // On failure the old rows stay, but the empty view is made visible.
                if (!emptyView.isShown()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEnd(Call<SimplePagedListResp<ServiceOrderBean>> call) {
                // Clears both the loading view and the swipe spinner, which confirm and the sort
                // callback turn on before calling refresh.
                misLoading();
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * A null or empty list shows the empty view, and the list is still passed to setNewData so
     * that the old rows are replaced.
     */
    private void setFreshData(List<ServiceOrderBean> dataList) {
        if ((dataList == null || dataList.size() == 0) && !emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.setNewData(dataList);
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.service_order);
    }

    /**
     * Builds the older dialog that confirm() reads. Status positions in its section are one ahead
     * of statusList.
     */
    private void setupFilterDialog() {
        filterDialog = new GeneralFilterDialog(this, this);
        filterDialog.addSection(FILTER_SECTION_TITLE_TYPE, caseTypeList);

        List<MenuTypeBean> statusList = ServiceOrderHelper.getFilterStatusList();
        int defaultSelectIndex = -1;
        // With no starting status, index 0 is pre-selected. A status that matches statusList entry
        // i = 2 selects index 3, and an unmatched status leaves -1.
        if (TextUtils.isEmpty(caseStatus)) {
            defaultSelectIndex = 0;
        }
        for (int i = 0; i < statusList.size(); i++) {
            MenuTypeBean bean = statusList.get(i);
            if (bean.getCaseTypeId().equals(caseStatus)) {
                defaultSelectIndex = i + 1;
                break;
            }
        }
        filterDialog.addSection(FILTER_SECTION_TITLE_STATUS, statusList, defaultSelectIndex);

        List<MenuTypeBean> groupList = new ArrayList<>();
        String group = LMManagerSharePref.getMenuGroup(mContext);
        // The group section is added only when group JSON has been saved in shared preferences.
        if (!TextUtils.isEmpty(group)) {
            groupList.addAll(JSONHelper.fromJsonList(group, MenuTypeBean.class));
            filterDialog.addSection(FILTER_SECTION_TITLE_GROUP, groupList);
        }

    }

    /**
     * Maps the chosen row to a 1-based caseSort: position 0 sends "1" and position 1 sends "2". It
     * then shows the spinner and reloads from page 1.
     */
    private void setupSortDialog() {
        List<String> datas = Arrays.asList("下单时间", "服务开始时间");
        sortView = new NewSortPopUpView(sortViewContainer, datas, new NewSortConfirmCallback() {
            @Override
            public void onSortConfirm(int position, String title) {
                sortView.toggle();
                caseSort = String.valueOf(position + 1);
                refreshLayout.setRefreshing(true);
                refresh();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {

        advanceEnqueue(apiService.getOrderList(getApiUrl(), buildListParams(false)), new SimpleRetrofitCallback<SimplePagedListResp<ServiceOrderBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<ServiceOrderBean>> call, SimplePagedListResp<ServiceOrderBean> response) {
                PagedBean<ServiceOrderBean> pageData = response.getData();
                if (pageData != null) {
                    List<ServiceOrderBean> dataList = pageData.getResultList();
                    if (dataList != null) {
                        adapter.addData(dataList);
                    }

                    PageResult pageResult = pageData.getPageResult();
                    dealPageInfo(pageResult);

                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<ServiceOrderBean>> call, String errorCode, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    CustomToast.serverError(mContext);
                } else {
                    CustomToast.makeToast(mContext, msg);
                }
                // On failure the adapter shows its failed footer instead of adding rows.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    /**
     * Takes curPage from the server rather than counting locally. If the server reports page 3,
     * the next load-more asks for page 4. When hasMore is false, loadComplete stops further
     * load-more requests, and a null pageResult leaves the state unchanged.
     */
    private void dealPageInfo(PageResult pageResult) {
        if (pageResult != null) {
            curPage = pageResult.getCurPage();
            if (!pageResult.isHasMore()) {
                adapter.loadComplete();
            }
        }
    }

    /**
     * Builds the query for both kinds of request. For example, with only caseStatus set, a
     * load-more after page 2 sends caseStatus, curPage "3" and pageSize "20".
     */
    private Map<String, String> buildListParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(caseTypeId)) {
            params.put("caseTypeId", caseTypeId);
        }
        if (!TextUtils.isEmpty(caseStatus)) {
            params.put("caseStatus", caseStatus);
        }
        if (!TextUtils.isEmpty(groupId)) {
            params.put("groupId", groupId);
        }
        if (!TextUtils.isEmpty(caseSort)) {
            params.put("caseSort", caseSort);
        }
        if (isRefresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(pageSize));

        return params;
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @OnClick(R.id.search_bar)
    public void search() {
        BuriedPointUtils.onEvent("order_list_search");
        UIHelper.jump(this, SearchOrderActivity.class);
    }

    // Builds the filter pop-up with sorted category, status and group lists
    private void setupFilterView(List<MenuTypeBean> allTypeList) {
        // Groups come from JSON saved in shared preferences; when nothing is saved, an empty group
        // list is passed on.
        List<MenuTypeBean> groupList = new ArrayList<>();
        String group = LMManagerSharePref.getMenuGroup(mContext);
        if (!TextUtils.isEmpty(group)) {
            groupList.addAll(JSONHelper.fromJsonList(group, MenuTypeBean.class));
        }
        groupList = SortUtils.sortMenuTypeList(groupList);
        List<MenuTypeBean> classifyList = SortUtils.sortMenuTypeList(allTypeList);
        filterView = new NewFilterPopUpView(filterViewContainer, getTitles(), classifyList,
                ServiceOrderHelper.getFilterStatusList(),groupList, (category, status, selectedGroup) -> {
            // All three selections replace the current filters, and the list reloads from page 1
            // through refresh.
            caseTypeId = category;
            caseStatus = status;
            groupId = selectedGroup;
            refresh();
            return;
        });
        // Pre-selects the starting status so that the pop-up matches the status already used in
        // requests.
        if (!TextUtils.isEmpty(caseStatus)) {
            filterView.setSelectedStatusId(caseStatus);
        }
    }

    /**
     * The titles are in the same order as the category, status and group lists passed to
     * NewFilterPopUpView.
     */
    private List<String> getTitles() {
        List<String> titles = new ArrayList<>();
        titles.add(FILTER_SECTION_TITLE_TYPE);
        titles.add(FILTER_SECTION_TITLE_STATUS);
        titles.add(FILTER_SECTION_TITLE_GROUP);
        return titles;
    }


    /**
     * Builds the pop-up on first use. If categories are not loaded yet, it fetches them, rebuilds
     * the pop-up with them and opens it on success; on error it only shows the message.
     */
    public void filter() {
        BuriedPointUtils.onEvent("order_list_filter");
        if (filterView == null) {
            setupFilterView(caseTypeList);
        }
        if (caseTypeList == null) {
            advanceEnqueue(apiService.getCaseTypeList(), new SimpleRetrofitCallback<SimpleListResp<MenuTypeBean>>() {
                @Override
                public void onSuccess(Call<SimpleListResp<MenuTypeBean>> call, SimpleListResp<MenuTypeBean> response) {
                    caseTypeList = response.getData();
                    setupFilterView(caseTypeList);
                    filterView.toggle();
                }

                @Override
                public void onError(Call<SimpleListResp<MenuTypeBean>> call, String errorCode, String msg) {
                    CustomToast.showError(mContext, msg);
                }
            });
        } else {
            filterView.toggle();
        }

        if (isMyOrder()) {
            MobclickAgent.onEvent(this, "MyServiceOrder_Screen");
        } else {
            MobclickAgent.onEvent(this, "ServiceOrder_Screen");
        }
    }

    /**
     * The first call only creates the sort pop-up; later calls toggle it open or closed.
     */
    public void sort() {
        BuriedPointUtils.onEvent("order_list_sort");

        if (sortView == null) {
            setupSortDialog();
        } else {
            sortView.toggle();
        }

        MobclickAgent.onEvent(this, "ServiceOrder_Rank");
    }

    @Override
    public void confirm() {
        caseTypeId = filterDialog.getOptionFor(FILTER_SECTION_TITLE_TYPE);
        String newFilterStatus = filterDialog.getOptionFor(FILTER_SECTION_TITLE_STATUS);
        if (newFilterStatus != null) {
            caseStatus = newFilterStatus;
        }
        groupId = filterDialog.getOptionFor(FILTER_SECTION_TITLE_GROUP);
        refreshLayout.setRefreshing(true);
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a valid saved position is updated; the status extra from the result is written to
        // that row and only that row is redrawn.
        if (requestCode == ORDER_DETAIL && resultCode == Activity.RESULT_OK && data != null) {
            if (inDetailPosition >= 0 && inDetailPosition < adapter.getItemCount()) {
                String caseStatus = data.getStringExtra("caseStatus");

                ServiceOrderBean serviceOrderBean = adapter.getItem(inDetailPosition);
                serviceOrderBean.setCaseStatus(caseStatus);
                adapter.notifyItemChanged(inDetailPosition);

            }
        }

    }
}
