/*
 * Fragment showing one tab of a paged device-warning list, where the tab index given to
 * newInstance fixes the deal-status filter sent with each request. refresh scrolls to the top,
 * resets the adapter's page and calls loadData, and the adapter's load-more callback also calls
 * loadData with the adapter's current page. Each request is built by buildParams from that page
 * and the three filters. changeFilter updates the category and level filters and refreshes, and
 * returning from the detail screen with RESULT_OK also refreshes.
 */
package com.braberel.manager.ui.devicewarning.newui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseFragment;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.devicewarning.DeviceWarningDetailActivity;
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningItem;
import com.braberel.manager.ui.devicewarning.newui.adapter.DeviceWarningAdapter;
import com.braberel.manager.ui.devicewarning.newui.api.ApiService;
import com.braberel.manager.ui.devicewarning.newui.itemDecoration.DeviceWarningItemDecoration;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.loadView.ReloadListener;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

import yutiantian.normal.swipeRefresh.listener.RefreshDoingListener;
import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class DeviceWarningFragment extends BaseFragment {
    /**
     * Request code for the detail screen, checked in onActivityResult.
     */
    private final int REQUEST_CODE_DETAIL = 1;

    private int tabIndex;
    private String filterDeviceCategory;
    private String filterWarningLevel;
    /**
     * Filters that CommonUtils.isEmpty reports as empty are left out of the request by
     * buildParams.
     */
    private String filterDealStatus;

    private BaseSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DeviceWarningAdapter adapter;

    private ApiService apiService;

    /**
     * The tab index travels in the arguments bundle under "tabIndex" and is read back in
     * setContent.
     */
    public static DeviceWarningFragment newInstance(int tabIndex) {
        DeviceWarningFragment fragment = new DeviceWarningFragment();
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_device_warning;
    }

    @Override
    protected void setContent() {
        // Created before initView, since loadData uses apiService.
        apiService = RetrofitManager.createService(ApiService.class);
        Bundle args = getArguments();
        if (args != null) {
            tabIndex = args.getInt("tabIndex");
            // Tab 0 sends no deal-status filter because buildParams skips the empty string; tabs 1
            // to 4 map to the codes "1", "3", "4" and "2" in that order, and any other index
            // leaves the filter null.
            switch (tabIndex) {
                case 0:
                    filterDealStatus = "";
                    break;
                case 1:
                    filterDealStatus = "1";
                    break;
                case 2:
                    filterDealStatus = "3";
                    break;
                case 3:
                    filterDealStatus = "4";
                    break;
                case 4:
                    filterDealStatus = "2";
                    break;
            }
        }

        initView();
    }

    private void initView() {
        refreshLayout = rootView.findViewById(com.wishare.butlerforbaju.R.id.refreshLayout);
        recyclerView = rootView.findViewById(com.wishare.butlerforbaju.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DeviceWarningAdapter(mContext, recyclerView);
        //添加奔溃按钮被点击的监听事件
        adapter.setReloadListener(new ReloadListener() {
            @Override
            public void reload() {
                refresh();
            }
        });
        //开启加载更多
        adapter.openLoadMore(adapter.pageSize);
        //设置下边的监听加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout.initSwipeRefresh(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        recyclerView.addItemDecoration(new DeviceWarningItemDecoration(mContext));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Positions outside the adapter's data are ignored before the item is read.
                if (Utils.isIndexInvalid(position, adapter.getData().size())) {
                    return;
                }
                DeviceWarningItem item = adapter.getItem(position);
                if(item == null) {
                    return;
                }
                Intent intent = new Intent(mContext, DeviceWarningDetailActivity.class);
                intent.putExtra("warningInfoId", item.getWarningInfoId());
                // Started for a result so that onActivityResult can reload the list when the
                // detail screen reports RESULT_OK.
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            }
        });
    }

    @Override
    protected void refresh() {
        // resetPage runs before loadData so the request asks for the first page again, and
        // scrolling to position 0 keeps the view at the top of the reloaded list.
        refreshLayout.refreshDelay(new RefreshDoingListener() {
            @Override
            public void refreshDoing() {
                recyclerView.scrollToPosition(0);
                adapter.resetPage();
                loadData();
            }
        });
    }

    private void loadData() {
        // The fragment is handed to AdvancedRetrofitHelper.enqueue together with a call whose
        // parameters come from the adapter's current page and the three filters; both success and
        // error stop the refresh indicator.
        AdvancedRetrofitHelper.enqueue(
            this,
            apiService.getDeviceWarningList(
                buildParams(
                    adapter.getCurPage(),
                    filterDeviceCategory,
                    filterWarningLevel,
                    filterDealStatus
                )
            ),
            new SimpleRetrofitCallback<SimplePagedListResp<DeviceWarningItem>>() {
                @Override
                public void onSuccess(
                    Call<SimplePagedListResp<DeviceWarningItem>> call,
                    SimplePagedListResp<DeviceWarningItem> response
                ) {
                    refreshLayout.refreshComplete();
                    PagedBean<DeviceWarningItem> pagedBean = response.getData();
                    // The indicator is already stopped, so a response without data leaves the list
                    // as it was.
                    if (pagedBean == null) {
                        return;
                    }
                    PageResult pageInfo = pagedBean.getPageResult();
                    // The rows and the response's page info go to the adapter together.
                    adapter.setData(pagedBean.getResultList(), pageInfo);
                    // When the adapter holds no rows after this response, it shows the empty-list
                    // tip and icon.
                    if (ListUtils.isListEmpty(adapter.getData())) {
                        adapter.setEmptyLoadView(getString(R.string.device_warning_list_empty_tip), R.drawable.universal_no_content_icon);
                    }
                    refreshLayout.refreshComplete();
                }
                @Override
                public void onError(
                    Call<SimplePagedListResp<DeviceWarningItem>> call,
                    String errorCode,
                    String msg
                ) {
                    // Errors only stop the refresh indicator; the list keeps its current rows.
                    refreshLayout.refreshComplete();
                }
            }
        );
    }

    /**
     * Builds the query map with the page as a string and a fixed page size of 20; page 2 on tab 1
     * with category "A" and no level gives curPage "2", pageSize "20", deviceCategory "A" and
     * dealStatus "1".
     */
    Map<String,String> buildParams(int curPage, String filterDeviceCategory, String filterWarningLevel, String filterDealStatus) {
        Map<String, String> params = new HashMap<>();
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", String.valueOf(20));
        if (!CommonUtils.isEmpty(filterDeviceCategory)) {
            params.put("deviceCategory", filterDeviceCategory);
        }
        if (!CommonUtils.isEmpty(filterWarningLevel)) {
            params.put("warningLevel", filterWarningLevel);
        }
        if (!CommonUtils.isEmpty(filterDealStatus)) {
            params.put("dealStatus", filterDealStatus);
        }
        return params;
    }

    /**
     * Replaces both filters, where an empty value drops that filter, and reloads from the first
     * page; this tab's deal-status filter stays as set.
     */
    public void changeFilter(String deviceCategory, String warningLevel) {
        this.filterDeviceCategory = deviceCategory;
        this.filterWarningLevel = warningLevel;
        refresh();
    }

    @Override
    public void onActivityResult(
        int requestCode,
        int resultCode,
        @Nullable Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the detail screen started by an item click triggers a reload.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }
}
