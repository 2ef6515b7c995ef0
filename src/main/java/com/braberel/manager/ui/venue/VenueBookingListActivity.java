/*
 * Shows a paged, filterable list of venue bookings for the current community and opens a booking's
 * detail screen when an item is tapped. refresh and onLoadMoreRequested both use
 * getRequestObservable, which calls the booking list service with the map from buildParams and
 * turns each response into a plain list. refresh replaces the adapter's data and load-more appends
 * to it. The page counter curPage is state they share: dealPageInfo sets it from every response,
 * and buildParams reads it to ask for the next page. Confirming the filter dialog stores three
 * filter codes and starts a full refresh.
 */
package com.braberel.manager.ui.venue;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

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
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.venue.adapter.VenueBookingAdapter;
import com.braberel.manager.ui.venue.api.VenueBookingService;
import com.braberel.manager.ui.venue.bean.VenueBookingDetailBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DividerItemDecoration;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.braberel.manager.view.filterDialogView.GeneralFilterDialog;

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

public class VenueBookingListActivity extends BaseTitleLoadViewActivity implements BaseQuickAdapter.RequestLoadMoreListener, FilterDialogConfirmListener {
    /**
     * These titles also serve as keys, since addSection and getOptionFor both use them, so a
     * section can only be read back under the exact title it was added with.
     */
    private static final String FILTER_SECTION_ORDER = "订单状态";
    private static final String FILTER_SECTION_STATUS = "售后状态";
    private static final String FILTER_SECTION_SERVICE = "其它服务";

    /**
     * These ids come from com.wishare.butlerforbaju.R, the same R the binding class uses, not the
     * com.braberel.manager.R imported here.
     */
    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private GeneralFilterDialog filterDialog;
    /**
     * Holds the page number the server last reported; it stays 0 until the first response that
     * carries page info.
     */
    private int curPage = 0;
    /**
     * An empty string in any of these three filters means the parameter is not sent at all (see
     * buildParams).
     */
    private String orderStatus = "";//订单状态 2 已完成 4 待接收 5 已关闭, 不传查询全部
    private String orderAfterStatus = "";//售后状态 1 售后中, 2 完成退款, 3 已关闭
    private String otherService = "";//0不需要服务 1需要
    private VenueBookingService apiService;
    private VenueBookingAdapter adapter;
    /**
     * Kept so showEmptyView can reveal it after a refresh returns no bookings.
     */
    View emptyView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_venue_booking_list;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.venue_booking);
    }

    @Override
    protected void setContent() {
        apiService = RetrofitManager.createService(VenueBookingService.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new VenueBookingAdapter();
        // This page size of 20 matches the pageSize that buildParams sends.
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(this);

        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.no_order, R.string.no_related_content_for_now);
        // Starts out invisible so the empty placeholder is not shown while the first load is still
        // running.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL, R.drawable.normal_divider));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Positions outside the adapter's data are ignored, so getItem is never called
                // with an index out of range.
                if(Utils.isIndexInvalid(i, adapter.getData().size())) {
                    return;
                }
                VenueBookingDetailBean item = adapter.getItem(i);
                VenueBookingDetailActivity.startActivity(mContext, item.getId());
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    @Override
    protected void refresh() {
        // A pull-to-refresh gesture has already turned the spinner on, so it is only turned on
        // here when refresh is started from code, as by confirm or onActivityResult.
        if(refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        getRequestObservable(true)
                .map(new Function<List<VenueBookingDetailBean>, List<VenueBookingDetailBean>>() {
                    @Override
                    public List<VenueBookingDetailBean> apply(List<VenueBookingDetailBean> resultList) throws Exception {
                        // This runs before setNewData below, so the empty view is already visible
                        // when the adapter receives the empty list.
                        if (resultList.isEmpty()) {
                            showEmptyView();
                        }
                        return resultList;
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                })
                .subscribe(new Consumer<List<VenueBookingDetailBean>>() {
                    @Override
                    public void accept(List<VenueBookingDetailBean> resultList) throws Exception {
                        // A refresh always fetches page 1, so the whole data set is replaced.
                        adapter.setNewData(resultList);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                       CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                    }
                });
    }

    private void showEmptyView(){
        if(emptyView != null && !emptyView.isShown()){
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getRequestObservable(false)
                .switchIfEmpty(Observable.<List<VenueBookingDetailBean>>empty().doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        adapter.showLoadMoreFailedView();
                    }
                }))
                .subscribe(new Consumer<List<VenueBookingDetailBean>>() {
                    @Override
                    public void accept(List<VenueBookingDetailBean> resultList) throws Exception {
                        adapter.addData(resultList);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                        // On a network error the user gets both a toast and the failed footer,
                        // from which loading can be retried.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    private Observable<List<VenueBookingDetailBean>> getRequestObservable(boolean isRefresh) {
        return apiService.getVenueBookingList(buildParams(isRefresh))
                .compose(AdvancedRetrofitHelper.<SimplePagedListResp<VenueBookingDetailBean>>rxObservableTransformer(this))
                .filter(new Predicate<SimplePagedListResp<VenueBookingDetailBean>>() {
                    @Override
                    public boolean test(SimplePagedListResp<VenueBookingDetailBean> resp) throws Exception {
                        return resp.getData() != null;
                    }
                })
                .map(new Function<SimplePagedListResp<VenueBookingDetailBean>, List<VenueBookingDetailBean>>() {
                    @Override
                    public List<VenueBookingDetailBean> apply(SimplePagedListResp<VenueBookingDetailBean> resp) throws Exception {
                        PagedBean<VenueBookingDetailBean> data = resp.getData();
                        // Page info is handled for every response, refreshes included, so after a
                        // refresh curPage takes whatever page number the server reports.
                        dealPageInfo(data.getPageResult());
                        List<VenueBookingDetailBean> resultList = data.getResultList();
                        // A null result list becomes an empty list, so subscribers never get null;
                        // during a refresh this also brings up the empty view.
                        if (resultList == null) {
                            resultList = Collections.emptyList();
                        }
                        return resultList;
                    }
                });
    }

    private void dealPageInfo(PageResult pageResult) {
        if (pageResult != null) {
            // curPage is only updated when page info is present; otherwise the previous value is
            // kept.
            curPage = pageResult.getCurPage();
            // set page status
            if (!pageResult.isHasMore()) {
                // loadComplete is called only when the server reports no further pages.
                adapter.loadComplete();
            }
        }
    }

    private Map<String, String> buildParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        // The community id is read when each request is built, so a change of community takes
        // effect on the next request.
        String currentCommunityId =  LoginInfoManager.INSTANCE.getCurrentCommunityId();
        params.put("communityId", currentCommunityId);
        // Filters with empty values are left out; per the field comments, leaving out status
        // queries all orders.
        if(!TextUtils.isEmpty(orderAfterStatus)) {
            params.put("aftersaleStatus", orderAfterStatus);
        }
        if(!TextUtils.isEmpty(orderStatus)) {
            params.put("status", orderStatus);
        }
        if(!TextUtils.isEmpty(otherService)) {
            params.put("otherService", otherService);
        }
        // Example: a refresh always sends "1", while a load-more after the server reported curPage
        // 3 sends "4".
        if (isRefresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(20));
        return params;
    }

    @OnClick(com.wishare.butlerforbaju.R.id.button_filter)
    public void filter() {
        // The dialog is built on the first tap and the same instance is reused after that.
        if (filterDialog == null) {
            setupFilterDialog();
        }
        filterDialog.show();
    }

    private void setupFilterDialog() {
        // The activity is both the dialog's context and its confirm listener, so the dialog calls
        // back into confirm below.
        filterDialog = new GeneralFilterDialog(this, this);
        //订单状态
        List<MenuTypeBean> orderList = new ArrayList<>();
        // Each option pairs a label with the code that is sent to the server; these codes match
        // the values listed in the field comments.
        orderList.add(new MenuTypeBean("待接收", "4"));
        orderList.add(new MenuTypeBean("已完成", "2"));
        orderList.add(new MenuTypeBean("已关闭", "5"));
        filterDialog.addSection(FILTER_SECTION_ORDER, orderList);
        //售后状态
        List<MenuTypeBean> statusList = new ArrayList<>();
        statusList.add(new MenuTypeBean("售后中", "1"));
        statusList.add(new MenuTypeBean("完成退款", "2"));
        statusList.add(new MenuTypeBean("已关闭", "3"));
        filterDialog.addSection(FILTER_SECTION_STATUS, statusList);
        //其它服务
        List<MenuTypeBean> serviceList = new ArrayList<>();
        serviceList.add(new MenuTypeBean("需要", "1"));
        serviceList.add(new MenuTypeBean("不需要", "0"));
        filterDialog.addSection(FILTER_SECTION_SERVICE, serviceList);
    }

    @Override
    public void confirm() {
        // Each section is read with the same title constant it was added under; refresh then
        // starts again from page 1 with the new filters.
        orderStatus = filterDialog.getOptionFor(FILTER_SECTION_ORDER);
        orderAfterStatus = filterDialog.getOptionFor(FILTER_SECTION_STATUS);
        otherService = filterDialog.getOptionFor(FILTER_SECTION_SERVICE);
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests made with code 1212 reload the list whatever the result code.
        if(requestCode == 1212) {
            refresh();
        }
    }
}
