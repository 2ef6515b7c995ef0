/*
 * Shows the flow history of one order, whose id arrives as an Intent extra set by start and is
 * read again on every refresh. setContent builds the list, the empty placeholder and the service.
 * refresh fetches the flow items, replaces the adapter data, and adds a header and footer only
 * while there are rows. Pull-to-refresh calls the same refresh. After every request, successful or
 * failed, the loading state and the spinner are cleared.
 */
package com.braberel.manager.ui.businessorder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.R;
import com.braberel.manager.adapter.WorkOrderFlowAdapter;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.OrderFlowItemBean;
import com.braberel.manager.ui.businessorder.api.BusinessOrderService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.UIHelper;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class BusinessOrderFlowActivity extends BaseTitleLoadViewActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent key written by start and read in refresh; the order id travels only through the
     * launching Intent.
     */
    private static final String EXTRA_ORDER_ID = "order_id";
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;

    WorkOrderFlowAdapter adapter;
    private BusinessOrderService apiService;
    private View emptyView;

    /**
     * Puts the order id in the Intent and hands navigation to UIHelper.jump instead of calling
     * startActivity directly.
     */
    public static void start(Context context, String orderId) {
        Intent starter = new Intent(context, BusinessOrderFlowActivity.class);
        starter.putExtra(EXTRA_ORDER_ID, orderId);
        UIHelper.jump(context, starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_flow;
    }

    @Override
    protected void setContent() {
        // Everything here must be set up before the first refresh, because refresh uses adapter,
        // emptyView and apiService without null checks.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkOrderFlowAdapter();
        recyclerView.setAdapter(adapter);
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.no_order, "暂无订单流转");
        // The placeholder starts INVISIBLE so it does not show while the first request is in
        // flight; showEmptyView makes it visible only once a request returns no rows or fails.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        refreshLayout.setOnRefreshListener(this);
        // The service is created before showLoading, so it exists before any request is made.
        apiService = RetrofitManager.createService(BusinessOrderService.class);
        showLoading();
    }

    private View createHeaderView() {
        // Passing recyclerView as parent with attachToRoot false gives the header the list's
        // layout params, while the adapter decides where it goes.
        return LayoutInflater.from(this).inflate(R.layout.work_order_flow_header, recyclerView, false);
    }

    private View createFooterView() {
        return LayoutInflater.from(this).inflate(R.layout.work_order_flow_footer, recyclerView, false);
    }

    @Override
    protected void refresh() {
        // The order id is read from the Intent on each call, so every pull-to-refresh queries the
        // same order.
        apiService.getOrderFlow(getIntent().getStringExtra(EXTRA_ORDER_ID))
                .compose(AdvancedRetrofitHelper.<SimpleListResp<OrderFlowItemBean>>rxObservableTransformer(this))
                .map(new Function<SimpleListResp<OrderFlowItemBean>, List<OrderFlowItemBean>>() {
                    @Override
                    public List<OrderFlowItemBean> apply(SimpleListResp<OrderFlowItemBean> resp) throws Exception {
                        return resp.getData();
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doAfterTerminate runs after both success and error, so the loading state
                        // and the pull spinner are always cleared; the null check covers a view
                        // that is already unbound.
                        misLoading();
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                })
                .subscribe(new Consumer<List<OrderFlowItemBean>>() {
                    @Override
                    public void accept(List<OrderFlowItemBean> orderFlowItemBeans) throws Exception {
                        // An empty result drops the header and footer so only the placeholder
                        // remains. A non-empty one adds each decoration only if absent, so
                        // repeated refreshes never stack duplicates.
                        if (orderFlowItemBeans.size() == 0) {
                            adapter.removeAllHeaderView();
                            adapter.removeAllFooterView();
                            showEmptyView();
                        } else {
                            if (adapter.getHeaderLayout() == null) {
                                adapter.addHeaderView(createHeaderView());
                            }
                            if (adapter.getFooterLayout() == null) {
                                adapter.addFooterView(createFooterView());
                            }
                        }

                        // Runs in both branches; for an empty list the adapter then shows the
                        // placeholder set in setContent.
                        adapter.setNewData(orderFlowItemBeans);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                        // On failure the old rows stay in the adapter; only the placeholder's
                        // visibility changes.
                        showEmptyView();
                    }
                });
    }

    private void showEmptyView() {
        // isShown is false if the view or any ancestor is hidden; setting VISIBLE again when
        // already shown is skipped.
        if (!emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.business_order_flow);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses refresh; the spinner is stopped in its doAfterTerminate.
        refresh();
    }
}
