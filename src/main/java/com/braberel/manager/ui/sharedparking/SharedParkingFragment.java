/*
 * Shows a paged list of shared parking orders in a pull-to-refresh RecyclerView and opens the
 * detail screen for a tapped row. Subclasses supply the endpoint URL and extra query parameters.
 * setContent builds the adapter, empty view and Retrofit service that the loading methods use.
 * refresh requests page 1 and replaces the list; load-more requests curPage + 1 and appends. Both
 * read the server's page result to update curPage and stop further loading when no page remains,
 * and a RESULT_OK from the detail screen triggers a new refresh.
 */
package com.braberel.manager.ui.sharedparking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.app.BaseFragment;
import com.braberel.manager.ui.sharedparking.adapter.SharedParkingAdapter;
import com.braberel.manager.ui.sharedparking.api.SharedParkingService;
import com.braberel.manager.ui.sharedparking.bean.SharedParkingBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.wishare.butlerforbaju.R;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public abstract class SharedParkingFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private SharedParkingAdapter adapter;

    /**
     * Last page number reported by the server; it starts at 0 and changes only when a response
     * carries a page result.
     */
    private int curPage = 0;

    /**
     * Sent with every request and also passed to openLoadMore, so the adapter and the server use
     * the same page size.
     */
    private int pageSize = 20;

    /**
     * Starts invisible so it does not flash before the first response; the callbacks make it
     * visible when a refresh ends empty or fails.
     */
    private View emptyView;

    protected void setContent() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this.mContext).showLastDivider().sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
            public int dividerSize(int position, RecyclerView parent) {
                // Only the last item gets a margin_large gap, which acts as bottom padding under a
                // transparent divider; all other dividers are 0 high. With 5 items, only position
                // 4 gets the gap. The adapter is assigned below, before any layout pass calls
                // this.
                if (position == SharedParkingFragment.this.adapter.getItemCount() - 1) {
                    return SharedParkingFragment.this.mContext.getResources().getDimensionPixelSize(com.braberel.manager.R.dimen.margin_large);
                }
                return 0;
            }
        }).colorResId(com.braberel.manager.R.color.transparent).build());
        this.adapter = new SharedParkingAdapter();
        // Turns on the adapter's load-more footer with pageSize; the next line routes its requests
        // to onLoadMoreRequested.
        this.adapter.openLoadMore(this.pageSize);
        this.adapter.setOnLoadMoreListener(this);
        this.emptyView = EmptyViewHelper.createEmptyView(this.mContext, this.recyclerView, com.braberel.manager.R.drawable.icon_no_shared_parking, com.braberel.manager.R.string.data_none);
        this.emptyView.setVisibility(View.INVISIBLE);
        this.adapter.setEmptyView(this.emptyView);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                try {
                    // A null bean is skipped, so no detail screen opens without an id.
                    SharedParkingBean bean = adapter.getItem(position);

                    if (bean == null) {
                        return;
                    }

                    Intent intent = new Intent(SharedParkingFragment.this.mContext, SharedParkingDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                    // Started for a result so onActivityResult can reload the list when the detail
                    // screen returns RESULT_OK.
                    SharedParkingFragment.this.startActivityForResult(intent, REQUEST_PARKING_DETAIL);
                    ((Activity) SharedParkingFragment.this.mContext).overridePendingTransition(com.braberel.manager.R.anim.left_in, com.braberel.manager.R.anim.left_out);
                } catch (IndexOutOfBoundsException e) {
                    // the clicked position may no longer exist in the adapter
                }
            }
        });
        // When pull-to-refresh is disabled, neither the listener nor the spinner is set.
        if (this.refreshLayout.isEnabled()) {
            this.refreshLayout.setOnRefreshListener(this);
            this.refreshLayout.setRefreshing(true);
        }
        this.apiService = RetrofitManager.createService(SharedParkingService.class);
    }

    /**
     * Subclasses return the URL given to getParkingList, so different endpoints share the same
     * request and paging logic.
     */
    protected abstract String getApiUrl();

    /**
     * Called at the start of buildListParams, so the paging keys put afterwards overwrite any
     * curPage or pageSize a subclass adds.
     */
    protected abstract void addExtraParams(Map<String, String> params);

    private SharedParkingService apiService;

    protected void refresh() {
        // Always asks for page 1, whatever curPage holds.
        AdvancedRetrofitHelper.enqueue(this, this.apiService.getParkingList(getApiUrl(), this.buildListParams(true)),
                new SimpleRetrofitCallback<SimplePagedListResp<SharedParkingBean>>() {
                    @Override
                    public void onSuccess(Call<SimplePagedListResp<SharedParkingBean>> call,
                                          SimplePagedListResp<SharedParkingBean> resp) {
                        PagedBean<SharedParkingBean> page = resp.getData();
                        List<SharedParkingBean> dataList = null;
                        PageResult pageResult = null;

                        if (page != null) {
                            dataList = page.getResultList();
                            pageResult = page.getPageResult();

                            if (pageResult != null) {
                                setTotal(pageResult.getTotal());
                            }
                        }

                        // Shown when the page is missing or has no rows; since the view starts
                        // invisible, this is where it first appears.
                        if ((dataList == null || dataList.size() == 0) && !emptyView.isShown()) {
                            emptyView.setVisibility(View.VISIBLE);
                        }

                        // Replaces rather than appends, dropping earlier pages; dataList may be
                        // null here.
                        adapter.setNewData(dataList);
                        // Resets curPage from the server, so the next load-more asks for the page
                        // after this one.
                        dealPageInfo(pageResult);
                        recyclerView.scrollToPosition(0);
                        // Reset after every successful refresh; while set, a failed refresh
                        // empties the list instead of leaving old rows.
                        shouldClearData = false;
                    }

                    @Override
                    public void onError(Call<SimplePagedListResp<SharedParkingBean>> call,
                                        String errorCode, String message) {
                        CustomToast.makeToast(mContext, message);

                        if (!emptyView.isShown()) {
                            emptyView.setVisibility(View.VISIBLE);
                        }

                        // Old rows are cleared on error only when the flag was set, and the flag
                        // is then reset.
                        if (shouldClearData) {
                            adapter.setNewData(null);
                            shouldClearData = false;
                        }
                    }

                    @Override
                    public void onEnd(Call<SimplePagedListResp<SharedParkingBean>> call) {
                        // Runs after both success and error; the checks cover a view already
                        // unbound and a refresh started without the spinner.
                        if (refreshLayout != null && refreshLayout.isEnabled() && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Hook called with the server's total on each refresh whose response has a page result; empty
     * by default.
     */
    protected void setTotal(int total) {

    }

    /**
     * With no page result nothing changes. Example: a page result with curPage 3 and hasMore false
     * sets curPage to 3 and calls loadComplete, so the adapter stops requesting more pages.
     */
    private void dealPageInfo(PageResult pageResult) {
        if (pageResult != null) {
            this.curPage = pageResult.getCurPage();

            if (!pageResult.isHasMore()) {
                this.adapter.loadComplete();
            }
        }
    }

    /**
     * Subclass extras come first, then the paging keys. Example: with curPage 2 and pageSize 20,
     * load-more sends curPage=3 and pageSize=20, while refresh sends curPage=1 and pageSize=20.
     */
    private Map<String, String> buildListParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        addExtraParams(params);

        if (isRefresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }

        params.put("pageSize", String.valueOf(pageSize));

        return params;
    }

    /**
     * Protected so subclasses can ask for a failed refresh to clear the list; the refresh
     * callbacks reset it.
     */
    protected boolean shouldClearData = false;

    @Override
    public void onLoadMoreRequested() {
        // Builds the page number from curPage, so it relies on an earlier response having set
        // curPage.
        AdvancedRetrofitHelper.enqueue(this, this.apiService.getParkingList(getApiUrl(), buildListParams(false)),
                new SimpleRetrofitCallback<SimplePagedListResp<SharedParkingBean>>() {
                    @Override
                    public void onSuccess(Call<SimplePagedListResp<SharedParkingBean>> call,
                                          SimplePagedListResp<SharedParkingBean> resp) {
                        PagedBean<SharedParkingBean> dataList = resp.getData();

                        if (dataList != null) {
                            List<SharedParkingBean> parkingList = dataList.getResultList();

                            if (parkingList != null) {
                                // Appends; a null list adds nothing, but the page info below is
                                // still applied.
                                adapter.addData(parkingList);
                            }

                            dealPageInfo(dataList.getPageResult());
                        }
                    }

                    @Override
                    public void onError(Call<SimplePagedListResp<SharedParkingBean>> call,
                                        String errorCode, String message) {
                        CustomToast.makeToast(mContext, message);
                        // Shows the adapter's failure footer; curPage is unchanged, so a retry
                        // asks for the same page.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    public void onRefresh() {
        refresh();
    }

    /**
     * Request code used to recognise the detail screen's result in onActivityResult.
     */
    private static final int REQUEST_PARKING_DETAIL = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PARKING_DETAIL && resultCode == Activity.RESULT_OK) {
            // The spinner is shown only when pull-to-refresh is enabled, but the reload runs
            // either way.
            if (refreshLayout.isEnabled()) {
                this.refreshLayout.setRefreshing(true);
            }

            refresh();
        }
    }

}
