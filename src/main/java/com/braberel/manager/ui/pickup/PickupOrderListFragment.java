/*
 * An abstract fragment that shows a paged list of pickup orders with pull-to-refresh and
 * load-more. refresh asks for page 1 and replaces the adapter's rows, while onLoadMoreRequested
 * asks for curPage + 1 and appends. Both chains pass through dataNotNullFilter and then
 * resultListMap, which stores the server's page number in curPage and ends load-more when there
 * are no further pages. Subclasses add their own request parameters through getExtraParams.
 * Tapping a row opens a detail screen for a result, and the status that comes back is written into
 * that same row.
 */
package com.braberel.manager.ui.pickup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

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
import com.braberel.manager.app.BaseFragment;
import com.braberel.manager.ui.pickup.adapter.PickupOrderAdapter;
import com.braberel.manager.ui.pickup.api.OfflinePickupService;
import com.braberel.manager.ui.pickup.bean.PickupOrderItemBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PickupOrderListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * These two fields are filled by PickupOrderListFragment_ViewBinding.
     */
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;

    private PickupOrderAdapter adapter;

    /**
     * Pairs the detail launch with its result in onActivityResult.
     */
    private static final int REQUEST_CODE_DETAIL = 1;
    /**
     * Holds the adapter position of the row whose detail screen is open. It stays -1 until a row
     * is tapped.
     */
    private int inDetailPosition = -1;
    private View emptyView;
    private OfflinePickupService apiService;

    /**
     * The divider's size provider reads adapter only when it is drawn, so it is safe for adapter
     * to be assigned after the provider is built.
     */
    @Override
    protected void setContent() {
        apiService = RetrofitManager.createService(OfflinePickupService.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(mContext)
                .showLastDivider()
                .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                    @Override
                    public int dividerSize(int position, RecyclerView parent) {
                        // Only the last row gets a transparent gap of margin_xsmall, which serves
                        // as bottom spacing. For 5 rows, position 4 gets the margin and positions
                        // 0 to 3 get 0.
                        if (position == adapter.getItemCount() - 1) {
                            return mContext.getResources().getDimensionPixelSize(R.dimen.margin_xsmall);
                        }
                        return 0;
                    }
                })
                .colorResId(R.color.transparent).build());
        adapter = new PickupOrderAdapter();
        // The 20 here is the same value that buildListParams sends as pageSize.
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(this);
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.no_order, R.string.no_order_for_now);
        if (emptyView != null) {
            // The empty view starts hidden, so it does not show before the first response.
            // showEmptyView reveals it once a refresh returns no rows.
            emptyView.setVisibility(View.INVISIBLE);
            adapter.setEmptyView(emptyView);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                onListItemClick(position);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * A null item returns early, and an out-of-range position is caught and ignored, so neither
     * case opens the detail screen. The position is recorded before launch so that
     * onActivityResult can find the row again.
     */
    private void onListItemClick(int position) {
        try {
            PickupOrderItemBean itemBean = adapter.getItem(position);
            if (itemBean == null) {
                return;
            }
            inDetailPosition = position;
            FromListPickupDetailActivity.startForResult(this, itemBean.getId(), REQUEST_CODE_DETAIL);
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the detail screen is handled. Its "status" extra is copied
        // into the row at inDetailPosition, which is then redrawn in place without fetching the
        // list again.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK) {
            String newStatus = data.getStringExtra("status");
            PickupOrderItemBean item = adapter.getItem(inDetailPosition);
            item.setStatus(newStatus);
            adapter.notifyItemChanged(inDetailPosition);
        }
    }

    /**
     * Always asks for page 1. The spinner is shown first and is hidden by doAfterTerminate whether
     * the request succeeds or fails.
     */
    @Override
    protected void refresh() {
        showRefreshing();
        apiService.getOrderList(buildListParams(true))
                .compose(AdvancedRetrofitHelper.<SimplePagedListResp<PickupOrderItemBean>>rxObservableTransformer(this))
                .filter(dataNotNullFilter)
                .map(resultListMap)
                .map(new Function<List<PickupOrderItemBean>, List<PickupOrderItemBean>>() {
                    @Override
                    public List<PickupOrderItemBean> apply(List<PickupOrderItemBean> resultList) throws Exception {
                        // An empty page reveals the empty view, but the list still goes on to
                        // setNewData, so any old rows are cleared.
                        if (resultList == null || resultList.size() == 0) {
                            showEmptyView();
                        }
                        return resultList;
                    }

                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissRefresh();
                    }
                })
                .subscribe(new Consumer<List<PickupOrderItemBean>>() {
                    @Override
                    public void accept(List<PickupOrderItemBean> resultList) throws Exception {
                        adapter.setNewData(resultList);
                        // Jumps back to the top because the rows have just been replaced.
                        recyclerView.scrollToPosition(0);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        // On error the current rows stay as they are; the message is toasted and
                        // onRefreshFailed runs.
                        CustomToast.showError(mContext, baseResp.getMsg());
                        onRefreshFailed();
                    }
                });
    }

    /**
     * A hook that does nothing here; subclasses may override it to react to a failed refresh.
     */
    protected void onRefreshFailed() {

    }

    private void showRefreshing() {
        // The null check covers a refreshLayout that has already been unbound. The isRefreshing
        // check skips a redundant state change.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    private void dismissRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Asks for page curPage + 1 using the same extra parameters as a refresh.
     */
    @Override
    public void onLoadMoreRequested() {
        apiService.getOrderList(buildListParams(false))
                .compose(AdvancedRetrofitHelper.<SimplePagedListResp<PickupOrderItemBean>>rxObservableTransformer(this))
                .filter(dataNotNullFilter)
                .map(resultListMap)
                .filter(new Predicate<List<PickupOrderItemBean>>() {
                    @Override
                    public boolean test(List<PickupOrderItemBean> resultList) throws Exception {
                        return resultList != null;
                    }
                })
                .switchIfEmpty(Observable.<List<PickupOrderItemBean>>empty().doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        adapter.showLoadMoreFailedView();
                    }
                }))
                .subscribe(new Consumer<List<PickupOrderItemBean>>() {
                    @Override
                    public void accept(List<PickupOrderItemBean> resultList) throws Exception {
                        // Appends the rows after the existing ones; the next load-more then uses
                        // the curPage that was just stored.
                        adapter.addData(resultList);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.showError(mContext, baseResp.getMsg());
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    /**
     * Shared by refresh and load-more. It records the paging state before passing on the rows,
     * which may be empty.
     */
    Function<SimplePagedListResp<PickupOrderItemBean>, List<PickupOrderItemBean>> resultListMap = new Function<SimplePagedListResp<PickupOrderItemBean>, List<PickupOrderItemBean>>() {
        @Override
        public List<PickupOrderItemBean> apply(SimplePagedListResp<PickupOrderItemBean> resp) throws Exception {
            // resp.getData() is not null here because dataNotNullFilter runs before this map in
            // both chains.
            PagedBean<PickupOrderItemBean> data = resp.getData();
            dealPageInfo(data.getPageResult());
            return data.getResultList() != null ? data.getResultList() : new ArrayList<PickupOrderItemBean>();
        }
    };

    /**
     * Extra parameters are put in first, so a subclass key named curPage or pageSize gets
     * overwritten. For example, with curPage 2 a load-more sends curPage "3" and pageSize "20",
     * while a refresh always sends "1".
     */
    private Map<String, String> buildListParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getExtraParams());
        if (isRefresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(20));
        return params;
    }

    /**
     * The last page number the server reported. It is 0 before any response and is changed only by
     * dealPageInfo.
     */
    private int curPage = 0;
    Predicate<SimplePagedListResp<PickupOrderItemBean>> dataNotNullFilter = new Predicate<SimplePagedListResp<PickupOrderItemBean>>() {
        @Override
        public boolean test(SimplePagedListResp<PickupOrderItemBean> resp) throws Exception {
            return resp.getData() != null;
        }
    };

    /**
     * A null pageResult leaves both curPage and the load-more state as they were. When hasMore is
     * false, loadComplete stops further load-more requests until the adapter is set up again.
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
     * Called on every refresh and every load-more, so the values reflect the screen's state at the
     * moment of the request.
     */
    public abstract Map<String, String> getExtraParams();

}
