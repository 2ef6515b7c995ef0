/*
 * Shows the flow history of one work order as a list fetched by the case ID passed in the intent.
 * setContent records an analytics event chosen by the isReport extra, builds the adapter and empty
 * view, registers the refresh listener and obtains the OrderService. refresh, which each
 * pull-to-refresh also reaches, sends the request, and its callback fills the adapter, toggles the
 * header, footer and empty view, and then clears the loading and refresh indicators. Setup must
 * run before any refresh, since the callback uses apiService, adapter and emptyView.
 */
package com.braberel.manager.ui.order;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;

import com.braberel.manager.adapter.WorkOrderFlowAdapter;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.OrderFlowItemBean;
import com.braberel.manager.ui.order.api.OrderService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.umeng.analytics.MobclickAgent;
import com.wishare.butlerforbaju.R;

import java.util.List;

import retrofit2.Call;

public class OrderFlowActivity extends BaseTitleLoadViewActivity implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Created in setContent and read by the refresh callback, so it is null until setup has run.
     */
    WorkOrderFlowAdapter adapter;
    private View emptyView;
    private OrderService apiService;

    @Override
    protected int getLayoutResId() {
        return com.braberel.manager.R.layout.activity_order_flow;
    }

    @Override
    protected void setContent() {
        // Defaults to false when the extra is absent, so a caller that omits it is counted under
        // the service-order event.
        boolean isReport = getIntent().getBooleanExtra("isReport",false);//获取是否来自挂盘看板
        if(isReport){
            //挂盘看板--工单流转点击
            MobclickAgent.onEvent(this,"PostItManage_CheckOrder");
        }else{
            //服务工单--工单流转点击
            MobclickAgent.onEvent(this,"ServiceOrder_CheckOrder");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkOrderFlowAdapter();
        recyclerView.setAdapter(adapter);
        // Starts invisible so it does not flash before the first reply; the callbacks make it
        // visible on an empty list or an error.
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, com.braberel.manager.R.drawable.no_order, "暂无工单流转");
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        refreshLayout.setOnRefreshListener(this);
        apiService = RetrofitManager.createService(OrderService.class);
        showLoading();
    }

    /**
     * attachToRoot is false, so the view gets layout params suited to recyclerView but is attached
     * by the adapter as a header rather than added to recyclerView directly.
     */
    private View createHeaderView(){
        return LayoutInflater.from(this).inflate(com.braberel.manager.R.layout.work_order_flow_header, recyclerView, false);
    }

    private View createFooterView(){
        return LayoutInflater.from(this).inflate(com.braberel.manager.R.layout.work_order_flow_footer, recyclerView, false);
    }

    @Override
    protected void refresh() {
        // A missing caseId extra yields null, which is passed to getOrderFlow unchanged.
        advanceEnqueue(apiService.getOrderFlow(getIntent().getStringExtra("caseId")),
            new SimpleRetrofitCallback<SimpleListResp<OrderFlowItemBean>>() {
                @Override
                public void onSuccess(Call<SimpleListResp<OrderFlowItemBean>> call, SimpleListResp<OrderFlowItemBean> resp) {
                    List<OrderFlowItemBean> listData = resp.getData();
                    // Null and empty replies are treated alike: the header and footer are removed
                    // so the empty view stands alone.
                    if (listData == null || listData.size() == 0) {
                        adapter.removeAllHeaderView();
                        adapter.removeAllFooterView();
                        if (!emptyView.isShown()) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // Header and footer are added only when absent, so repeated refreshes that
                        // return data never stack a second copy.
                        if (adapter.getHeaderLayout() == null) {
                            adapter.addHeaderView(createHeaderView());
                        }

                        if (adapter.getFooterLayout() == null) {
                            adapter.addFooterView(createFooterView());
                        }
                    }
                    // Runs on both branches and replaces the whole list with this reply.
                    adapter.setNewData(listData);
                }

                @Override
                public void onError(Call<SimpleListResp<OrderFlowItemBean>> call, String errorCode, String message) {
                    if (TextUtils.isEmpty(message)) {
                        CustomToast.serverError(mContext);
                    } else {
                        CustomToast.makeToast(mContext, message);
                    }
                    // The list shown before the error stays in the adapter; only the empty view is
                    // forced visible.
                    if (!emptyView.isShown()) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onEnd(Call<SimpleListResp<OrderFlowItemBean>> call) {
                    // Clears both the loading view and the pull spinner; refreshLayout is
                    // null-checked because unbind sets it to null.
                    misLoading();
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
    }

    @Override
    protected String getTitleString() {
        return getString(com.braberel.manager.R.string.work_order_flow);
    }

    @Override
    public void onRefresh() {
        refresh();
    }
}
