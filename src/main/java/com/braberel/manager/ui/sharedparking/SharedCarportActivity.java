/*
 * Lists shared carports page by page, with swipe-to-refresh, load-more and a two-section filter
 * dialog. refresh and onLoadMoreRequested both call getSharedCarportList with parameters from
 * buildListParams. A refresh asks for page 1 and replaces the adapter data, while load-more asks
 * for the page after curPage and appends. dealPageInfo stores the page number the server reports
 * and ends load-more when no further pages are reported. confirm updates the currentState and
 * status filters sent on every request, sets shouldClearData when either changed, and starts a
 * refresh, so a failed request after a filter change empties the stale list.
 */
package com.braberel.manager.ui.sharedparking;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.sharedparking.adapter.SharedCarportAdapter;
import com.braberel.manager.ui.sharedparking.api.SharedParkingService;
import com.braberel.manager.ui.sharedparking.bean.SharedCarportBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.braberel.manager.view.filterDialogView.GeneralFilterDialog;
import com.wishare.butlerforbaju.R;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SharedCarportActivity extends BaseTitleLoadViewActivity implements FilterDialogConfirmListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    SharedCarportAdapter adapter;
    View emptyView;

    private GeneralFilterDialog filterDialog;

    private SharedParkingService apiService;

    /**
     * Both filters start at "-1", the value of each section's first option, and are sent as they
     * are; an empty value is left out of the request.
     */
    private String currentState = "-1";
    private String status = "-1";

    /**
     * Page number last reported by the server; load-more requests curPage + 1.
     */
    private int curPage = 0;
    private int pageSize = 20;
    /**
     * confirm sets this when a filter value changed, and the next refresh resets it whether it
     * succeeds or fails, so it affects only one response.
     */
    private boolean shouldClearData = false;

    /**
     * These section titles also serve as keys for getOptionFor in confirm, so the labels passed to
     * addSection and the lookups must stay identical.
     */
    private static final String FILTER_SECTION_CARPORT_STATUS = "当前车位状态";
    private static final String FILTER_SECTION_SHARE_STATE = "共享状态";

    @Override
    protected String getTitleString() {
        return "共享车位";
    }

    @Override
    protected int getLayoutResId() {
        return com.braberel.manager.R.layout.activity_shared_carport;
    }

    @Override
    protected void setContent() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .showLastDivider()
                .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                    @Override
                    public int dividerSize(int position, RecyclerView parent) {
                        // Only the last row gets a transparent margin_large divider, which leaves
                        // space below the list; adapter is read at layout time, after it is
                        // assigned below.
                        if (position == adapter.getItemCount() - 1) {
                            return mContext.getResources().getDimensionPixelSize(com.braberel.manager.R.dimen.margin_large);
                        } else {
                            return 0;
                        }
                    }
                })
                .colorResId(com.braberel.manager.R.color.transparent)
                .build());
        adapter = new SharedCarportAdapter();
        // Uses pageSize as the load-more page size so that it matches the pageSize request
        // parameter.
        adapter.openLoadMore(pageSize);
        adapter.setOnLoadMoreListener(this);
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, com.braberel.manager.R.drawable.icon_no_shared_parking, com.braberel.manager.R.string.data_none);
        // Hidden until a refresh reports an empty list or an error, so it does not flash before
        // the first load.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshing(true);

        apiService = RetrofitManager.createService(SharedParkingService.class);
    }

    @Override
    protected void refresh() {
        AdvancedRetrofitHelper.enqueue(this, apiService.getSharedCarportList(buildListParams(true)), new SimpleRetrofitCallback<SimplePagedListResp<SharedCarportBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<SharedCarportBean>> call, SimplePagedListResp<SharedCarportBean> resp) {
                PagedBean<SharedCarportBean> pagedBean = resp.getData();
                List<SharedCarportBean> dataList = null;
                if (pagedBean != null) {
                    dataList = pagedBean.getResultList();
                }
                if (dataList == null || dataList.size() == 0) {
                    // An empty or missing page shows the empty view; the adapter still receives
                    // the null or empty list.
                    if (!emptyView.isShown()) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                adapter.setNewData(dataList);
                if (pagedBean != null) {
                    dealPageInfo(pagedBean.getPageResult());
                }
                // Scrolls back to the top because the list content was replaced.
                recyclerView.scrollToPosition(0);
                shouldClearData = false;
            }

            @Override
            public void onError(Call<SimplePagedListResp<SharedCarportBean>> call, String errorCode, String message) {
                CustomToast.makeToast(mContext, message);
                if (!emptyView.isShown()) {
                    emptyView.setVisibility(View.VISIBLE);
                }

                // The old list is dropped on failure only after a filter change; a failed plain
                // pull-to-refresh keeps the current rows.
                if (shouldClearData) {
                    adapter.setNewData(null);
                    shouldClearData = false;
                }
            }

            @Override
            public void onEnd(Call<SimplePagedListResp<SharedCarportBean>> call) {
                // Stops the spinner that was started by setContent, by confirm or by a swipe.
                if (refreshLayout != null && refreshLayout.isEnabled() && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void dealPageInfo(PageResult pageResult) {
        if (pageResult != null) {
            curPage = pageResult.getCurPage();
            // When the server reports no more pages, loadComplete tells the adapter that the list
            // has ended.
            if (!pageResult.isHasMore()) {
                adapter.loadComplete();
            }

        }
    }

    private Map<String, String> buildListParams(boolean refresh) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        if (!TextUtils.isEmpty(currentState)) {
            params.put("currentState", currentState);
        }
        // Example: after page 2 was loaded (curPage 2), load-more asks for page 3, while a refresh
        // asks for page 1 and curPage is then taken from the response.
        if (refresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }


    @OnClick(R.id.filter)
    public void filter() {
        // The dialog is built on the first tap and the same instance is shown afterwards.
        if (filterDialog == null) {
            setupFilterDialog();
        }
        if (filterDialog != null) {
            filterDialog.show();
        }
    }

    private void setupFilterDialog() {
        filterDialog = new GeneralFilterDialog(mContext, this);
        List<MenuTypeBean> carportStatusList = new ArrayList<>();
        carportStatusList.add(new MenuTypeBean("全部", "-1"));
        carportStatusList.add(new MenuTypeBean("占用", "1"));
        carportStatusList.add(new MenuTypeBean("空闲", "0"));
        filterDialog.addSection(FILTER_SECTION_CARPORT_STATUS, carportStatusList);
        List<MenuTypeBean> shareStateList = new ArrayList<>();
        shareStateList.add(new MenuTypeBean("全部", "-1"));
        shareStateList.add(new MenuTypeBean("开启", "1"));
        shareStateList.add(new MenuTypeBean("关闭", "0"));
        filterDialog.addSection(FILTER_SECTION_SHARE_STATE, shareStateList);
    }

    @Override
    public void confirm() {
        String newCurrentState = filterDialog.getOptionFor(FILTER_SECTION_CARPORT_STATUS);
        String newStatus = filterDialog.getOptionFor(FILTER_SECTION_SHARE_STATE);
        // True when either option differs from its current value; switching the carport status
        // from "-1" to "1" sets it even if the share state stays the same.
        shouldClearData = !StringUtils.newString(newCurrentState).equals(currentState) ||
                !StringUtils.newString(newStatus).equals(status);
        currentState = newCurrentState;
        status = newStatus;
        // confirm shows the spinner itself, because calling refresh directly does not go through
        // the swipe gesture.
        refreshLayout.setRefreshing(true);
        refresh();
    }

    @OnClick(R.id.search)
    public void goSearch() {
        UIHelper.jump(this, SharedCarportSearchActivity.class);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page; success appends the results and updates curPage through
        // dealPageInfo, and failure switches the load-more footer to its failed state.
        AdvancedRetrofitHelper.enqueue(this, apiService.getSharedCarportList(buildListParams(false)), new SimpleRetrofitCallback<SimplePagedListResp<SharedCarportBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<SharedCarportBean>> call, SimplePagedListResp<SharedCarportBean> resp) {
                PagedBean<SharedCarportBean> pagedBean = resp.getData();
                if (pagedBean != null) {
                    List<SharedCarportBean> dataList = pagedBean.getResultList();
                    if (dataList != null) {
                        adapter.addData(dataList);
                    }
                    dealPageInfo(pagedBean.getPageResult());
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<SharedCarportBean>> call, String errorCode, String message) {
                CustomToast.makeToast(mContext, message);
                adapter.showLoadMoreFailedView();
            }
        });
    }
}
