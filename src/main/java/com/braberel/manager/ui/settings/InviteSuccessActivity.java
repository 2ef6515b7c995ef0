/*
 * Shows a paged list of successful invitations from InviteCodeService.getOwnerList, with
 * pull-to-refresh and load-more. setContent creates the service, list, adapter, empty view and
 * sticky-header decoration. refresh requests page 1 and replaces the data, while
 * onLoadMoreRequested requests the page after curPage and appends it. Both send the response's
 * page info through dealPageInfo, which updates curPage and ends load-more once the server reports
 * no more pages. An adapter data observer invalidates the sticky headers on change, and onDestroy
 * unregisters it.
 */
package com.braberel.manager.ui.settings;

import android.content.Context;
import android.graphics.Color;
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
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.settings.adapter.InviteSuccessAdapter;
import com.braberel.manager.ui.settings.api.InviteCodeService;
import com.braberel.manager.ui.settings.bean.InviteSuccessItemBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.UIHelper;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteSuccessActivity extends BaseTitleLoadViewActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Last page number the server reported, 0 before any response. The next load-more asks for
     * curPage + 1.
     */
    private int curPage = 0;

    private InviteSuccessAdapter adapter;
    private InviteCodeService apiService;
    private View emptyView;
    private StickyRecyclerHeadersDecoration headerItemDecoration;
    /**
     * On onChanged, the sticky headers are invalidated so cached header views are rebuilt for the
     * new data. This relies on headerItemDecoration being assigned in setContent.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            headerItemDecoration.invalidateHeaders();
        }
    };

    public static void start(Context context) {
        UIHelper.jump(context, InviteSuccessActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.invite_success_activity;
    }

    @Override
    protected String getTitleString() {
        return "推荐成功";
    }

    @Override
    protected void setContent() {

        apiService = RetrofitManager.createService(InviteCodeService.class);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Divider sizes are 0 except at the last position, which gets 18 dp (36 px at density 2).
        // The divider is transparent, so it only adds bottom space. showLastDivider is what lets
        // the last item get a divider at all.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).showLastDivider().sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
            @Override
            public int dividerSize(int position, RecyclerView parent) {
                if (position == adapter.getItemCount() - 1) {
                    return (int) (getResources().getDisplayMetrics().density * 18);
                }
                return 0;
            }
        }).color(Color.TRANSPARENT).build());
        adapter = new InviteSuccessAdapter();
        // The load-more page size of 20 matches the pageSize that buildParams sends.
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(this);
        adapter.registerAdapterDataObserver(adapterDataObserver);

        // createEmptyView may return null, so every use is guarded. The view starts invisible, and
        // refresh shows it only when a load comes back empty.
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.no_order, R.string.no_related_content_for_now);
        if(null != emptyView) {
            emptyView.setVisibility(View.INVISIBLE);
            adapter.setEmptyView(emptyView);
        }

        recyclerView.setAdapter(adapter);

        // Created here but not added to the list. refresh adds it only when a page has items.
        headerItemDecoration = new StickyRecyclerHeadersDecoration(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Calling setRefreshing from code only shows the spinner; it does not invoke the refresh
        // listener set above.
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void refresh() {
        // Responses with null data are filtered out, so nothing reaches subscribe and the current
        // list stays. doAfterTerminate hides the spinner after either completion or error.
        apiService.getOwnerList(buildParams(true)).compose(AdvancedRetrofitHelper.<SimplePagedListResp<InviteSuccessItemBean>>rxObservableTransformer(this)).filter(new Predicate<SimplePagedListResp<InviteSuccessItemBean>>() {
            @Override
            public boolean test(@NonNull SimplePagedListResp<InviteSuccessItemBean> listResp) throws Exception {
                return listResp.getData() != null;
            }
        }).doAfterTerminate(new Action() {
            @Override
            public void run() throws Exception {
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }).map(new Function<SimplePagedListResp<InviteSuccessItemBean>, List<InviteSuccessItemBean>>() {
            @Override
            public List<InviteSuccessItemBean> apply(@NonNull SimplePagedListResp<InviteSuccessItemBean> listResp) throws Exception {
                // dealPageInfo runs inside this map, so curPage and the load-more state change
                // before the adapter gets the data.
                PagedBean<InviteSuccessItemBean> pagedBean = listResp.getData();
                dealPageInfo(pagedBean.getPageResult());
                return pagedBean.getResultList() != null ? pagedBean.getResultList() : new ArrayList<InviteSuccessItemBean>();
            }
        }).map(new Function<List<InviteSuccessItemBean>, List<InviteSuccessItemBean>>() {
            @Override
            public List<InviteSuccessItemBean> apply(@NonNull List<InviteSuccessItemBean> userInBuildings) throws Exception {
                // The decoration is removed first so it is never added twice across refreshes. It
                // is re-added only for a non-empty list.
                recyclerView.removeItemDecoration(headerItemDecoration);
                // The empty view is made visible here, but no branch of this method hides it
                // again.
                if(null == userInBuildings || 0 == userInBuildings.size()) {
                    if(null != emptyView)
                        emptyView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.addItemDecoration(headerItemDecoration);
                }
                return userInBuildings;
            }
        }).subscribe(new Consumer<List<InviteSuccessItemBean>>() {
            @Override
            public void accept(@NonNull List<InviteSuccessItemBean> userInBuildings) throws Exception {
                // Replaces all items, unlike the append used for load-more.
                adapter.setNewData(userInBuildings);
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(BaseResp errResp) {
                CustomToast.showError(mContext, errResp.getMsg());
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests page curPage + 1 through buildParams(false).
        apiService.getOwnerList(buildParams(false)).compose(AdvancedRetrofitHelper.<SimplePagedListResp<InviteSuccessItemBean>>rxObservableTransformer(this)).filter(new Predicate<SimplePagedListResp<InviteSuccessItemBean>>() {
            @Override
            public boolean test(@NonNull SimplePagedListResp<InviteSuccessItemBean> listResp) throws Exception {
                return listResp.getData() != null;
            }
        }).map(new Function<SimplePagedListResp<InviteSuccessItemBean>, List<InviteSuccessItemBean>>() {
            @Override
            public List<InviteSuccessItemBean> apply(@NonNull SimplePagedListResp<InviteSuccessItemBean> listResp) throws Exception {
                PagedBean<InviteSuccessItemBean> pagedBean = listResp.getData();
                dealPageInfo(pagedBean.getPageResult());
                return pagedBean.getResultList() != null ? pagedBean.getResultList() : new ArrayList<InviteSuccessItemBean>();
            }
        }).filter(new Predicate<List<InviteSuccessItemBean>>() {
            @Override
            public boolean test(@NonNull List<InviteSuccessItemBean> userInBuildings) throws Exception {
                return userInBuildings != null;
            }
        }).switchIfEmpty(Observable.<List<InviteSuccessItemBean>>empty().doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                adapter.showLoadMoreFailedView();
            }
        })).subscribe(new Consumer<List<InviteSuccessItemBean>>() {
            @Override
            public void accept(@NonNull List<InviteSuccessItemBean> userInBuildings) throws Exception {
                adapter.addData(userInBuildings);
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(BaseResp errResp) {
                CustomToast.showError(mContext, errResp.getMsg());
                // A failed page shows both an error toast and the load-more failed view.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    /**
     * Example: a page with curPage 3 and hasMore false sets curPage to 3 and calls loadComplete to
     * stop further load-more. A null page leaves curPage unchanged, so the next load-more asks for
     * the same page number again.
     */
    private void dealPageInfo(PageResult page) {
        if (page != null) {
            curPage = page.getCurPage();
            if (!page.isHasMore()) {
                adapter.loadComplete();
            }
        }
    }


    /**
     * Refresh always asks for page "1". Load-more with curPage 2 asks for "3". pageSize is always
     * "20", and all values are sent as strings.
     */
    private Map<String, String> buildParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        if (isRefresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(20));
        return params;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null if setContent never ran.
        if(null != adapter) {
            adapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
    }
}
