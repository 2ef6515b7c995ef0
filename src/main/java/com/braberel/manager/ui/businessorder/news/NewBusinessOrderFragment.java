/*
 * Shows one page-by-page list of business orders in a RecyclerView, with pull-to-refresh and
 * load-more. The Bundle arguments set the case status filter and choose between the personal and
 * the general list endpoint, and filterRefresh adds a store filter. Refresh and load-more both go
 * through getRequestObservable, which builds the query parameters, calls the service, records the
 * server's page info in curPage and stops load-more when no pages remain. Refresh replaces the
 * adapter's data and load-more appends to it. initViewsAndEvents creates the adapter and
 * apiService that every request needs, then starts the first refresh itself.
 */
package com.braberel.manager.ui.businessorder.news;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.braberel.manager.ui.businessorder.BusinessOrderDetailActivity;
import com.braberel.manager.ui.businessorder.adapter.BusinessOrderMainAdapter;
import com.braberel.manager.ui.businessorder.api.BusinessOrderService;
import com.braberel.manager.ui.businessorder.bean.BusinessOrderListItemBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.Utils;
import com.orhanobut.logger.Logger;
import com.wi.share.common.lang.Strings;
import com.wi.share.common.ui.fragment.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewBusinessOrderFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    protected static final String EXTRA_CASE_STATUS = "case_status";
    /**
     * Request code used when the detail screen is opened for a result.
     */
    private static final int REQUEST_CODE_DETAIL = 1;
    private BusinessOrderMainAdapter adapter;
    /**
     * Filled from the "caseTypeId" argument and sent as the caseStatus parameter only when it is
     * non-empty.
     */
    private String caseStatus;
    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Created in initViewsAndEvents, hidden at first and made visible by showEmptyView.
     */
    View emptyView;
    /**
     * Last page number reported by the server; load-more asks for curPage + 1.
     */
    private int curPage = 1;
    private BusinessOrderService apiService;
    private boolean isMyOrder;
    private int position;
    /**
     * Null until filterRefresh sets it; buildListParams sends it only when it is non-empty.
     */
    private String storeId;

    public static NewBusinessOrderFragment newInstance(Bundle args) {
        NewBusinessOrderFragment fragment = new NewBusinessOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        caseStatus = bundle.getString("caseTypeId", "");//类型id
        bundle.getString("caseTypeName", "");//类型名称
        isMyOrder = bundle.getBoolean("isMyOrder", false);//我的，其他
        position = bundle.getInt("position", 0);

    }

    @Override
    protected int getLayoutId() {
        return com.braberel.manager.R.layout.fragment_new_business_order;
    }

    private String getApiUrl() {
        String url = "";
        // isMyOrder picks the endpoint path, and getRequestObservable passes it to the service on
        // each request.
        if (isMyOrder){
            url = "my/order/bussiness";
        }else {
            url = "order/bussiness/list";
        }

        return url;
    }

    @Override
    protected void initViewsAndEvents(View root, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BusinessOrderMainAdapter();
        // The threshold of 20 matches the pageSize of 20 sent in buildListParams.
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(this);
        emptyView = EmptyViewHelper.createEmptyView(getActivity(), recyclerView, com.braberel.manager.R.drawable.no_order,
                "暂无服务订单");
        // Kept hidden so the empty view does not flash before the first response arrives.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Ignores touches whose position lies outside the adapter's data, which keeps
                // getItem from being called with a bad index.
                if (Utils.isIndexInvalid(position, adapter.getData().size())) {
                    return;
                }
                BusinessOrderListItemBean item = adapter.getItem(position);
                BusinessOrderDetailActivity.startForResult(getActivity(), item.getCaseId(), isMyOrder, REQUEST_CODE_DETAIL);
            }
        });
        refreshLayout.setOnRefreshListener(this);
        apiService = RetrofitManager.createService(BusinessOrderService.class);
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventFilter(EventNewBusiness event) {
    }

    /**
     * Stores the new store filter and reloads from page 1; a null or empty storeId drops the
     * filter, because buildListParams then omits it, and position is only logged.
     */
    public void filterRefresh(String storeId, int position) {
        Logger.e("position：" + position + "；storeId：" + storeId);
        Strings.isBlank(storeId);
        this.storeId = storeId;
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    protected void refresh() {
        Logger.e("-------刷新一下");
        getRequestObservable(true)
                .map(new Function<List<BusinessOrderListItemBean>, List<BusinessOrderListItemBean>>() {
                    @Override
                    public List<BusinessOrderListItemBean> apply(List<BusinessOrderListItemBean> resultList) throws Exception {
                        // An empty result still goes to setNewData below, so the old rows are
                        // cleared as well as the empty view being shown.
                        if (resultList == null || resultList.size() == 0) {
                            showEmptyView();
                        }
                        return resultList;
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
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
                        // A failed refresh shows the server message and the empty view, and leaves
                        // the adapter's current data in place.
                        CustomToast.makeNetErrorToast(mActivity, baseResp.getMsg());
                        showEmptyView();

                    }
                });
    }

    private void showEmptyView() {
        // isShown checks the view's visibility, so the view is made visible only when it is not
        // already shown.
        if (!emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests page curPage + 1, and a successful page is appended rather than replacing the
        // list.
        getRequestObservable(false)
                .filter(new Predicate<List<BusinessOrderListItemBean>>() {
                    @Override
                    public boolean test(List<BusinessOrderListItemBean> resultList) throws Exception {
                        // getRequestObservable never emits a null list because it substitutes an
                        // empty one. switchIfEmpty therefore acts mainly when nothing is emitted
                        // at all, such as a response dropped for having no data, and then marks
                        // the load as failed.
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
                        // An empty page appends nothing, and whether load-more stops was already
                        // decided by dealPageInfo.
                        adapter.addData(resultList);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.makeNetErrorToast(mActivity, baseResp.getMsg());
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    private Observable<List<BusinessOrderListItemBean>> getRequestObservable(boolean isRefresh) {
        return apiService.getOrderList(getApiUrl(), buildListParams(isRefresh))
                .compose(AdvancedRetrofitHelper.<SimplePagedListResp<BusinessOrderListItemBean>>rxObservableTransformer(this))
                .filter(new Predicate<SimplePagedListResp<BusinessOrderListItemBean>>() {
                    @Override
                    public boolean test(SimplePagedListResp<BusinessOrderListItemBean> resp) throws Exception {
                        // A response without data is dropped here, so the stream completes without
                        // emitting a list.
                        return resp.getData() != null;
                    }
                })
                .map(new Function<SimplePagedListResp<BusinessOrderListItemBean>, List<BusinessOrderListItemBean>>() {
                    @Override
                    public List<BusinessOrderListItemBean> apply(SimplePagedListResp<BusinessOrderListItemBean> resp) throws Exception {
                        PagedBean<BusinessOrderListItemBean> data = resp.getData();
                        // Page info is handled before the list reaches a subscriber, so curPage
                        // and the load-complete state are updated first.
                        dealPageInfo(data.getPageResult());
                        // A null result list becomes an empty list, so downstream code never
                        // receives null.
                        return data.getResultList() != null ? data.getResultList() : new ArrayList<BusinessOrderListItemBean>();
                    }
                });
    }

    private Map<String, String> buildListParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(caseStatus)) {
            params.put("caseStatus", caseStatus);
        }
        if (!TextUtils.isEmpty(storeId)) {
            params.put("storeId", storeId);
        }
        if (isRefresh) {
            // Refresh always requests page 1, and curPage changes only once the server's page info
            // is read.
            params.put("curPage", "1");
        } else {
            // For example, curPage 3 sends "4".
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(20));
        return params;
    }

    private void dealPageInfo(PageResult pageResult) {
        if (pageResult != null) {
            // curPage comes from the server's reply; when pageResult is null it stays the same,
            // and the next load-more asks for the same page number again.
            curPage = pageResult.getCurPage();
            if (!pageResult.isHasMore()) {
                // The server reports no further pages, so the adapter stops asking for more.
                adapter.loadComplete();
            }
        }
    }
}
