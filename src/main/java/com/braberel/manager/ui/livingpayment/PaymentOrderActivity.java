/*
 * Shows a paged, pull-to-refresh list of living-payment orders that can be narrowed by order
 * status and payment route. setContent sets up the adapter, the empty view, load-more and row
 * clicks, then fetches the first page through match. Load-more, refresh and filter confirmation
 * all call match again. The filter fields status and paymentRoute are shared state read by every
 * request, and the adapter's current page decides which page is fetched, so refresh and confirm
 * reset the page before requesting. A row tap opens the detail screen for that order's id.
 */
package com.braberel.manager.ui.livingpayment;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.livingpayment.adapter.PaymentAOrderAdapter;
import com.braberel.manager.ui.livingpayment.api.LivingPaymentService;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentOrderBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.NetManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.braberel.manager.view.filterDialogView.GeneralFilterDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import yutiantian.normal.swipeRefresh.listener.RefreshDoingListener;
import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class PaymentOrderActivity extends BaseTitleLoadViewActivity implements SwipeRefreshLayout.OnRefreshListener, FilterDialogConfirmListener {

    /**
     * These titles are also lookup keys: addSection registers each section under its title, and
     * confirm reads the selection back with the same constant, so both sides must keep using the
     * constant.
     */
    private static final String FILTER_SECTION_TITLE_ORDER_STATUS = "订单状态";
    private static final String FILTER_SECTION_TITLE_PAYMENTS_ROUTES = "缴费途径";

    @BindView(R.id.activity_livingpm_recycler)
    RecyclerView recycler;
    @BindView(R.id.activity_livingpm_swipe)
    BaseSwipeRefreshLayout swipe;

    private View emptyView;

    /**
     * An empty or null value means no filter, because match adds orderStatus and payPath only when
     * TextUtils.isEmpty is false.
     */
    private String paymentRoute = "";
    private String status = "";
    private PaymentAOrderAdapter adapter;
    /**
     * Only non-refresh requests assign this, so it holds the query dialog from the most recent
     * such request for onEnd to dismiss.
     */
    private Dialog dialog = null;

    public static void start(Context context) {
        UIHelper.jump(context, PaymentOrderActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_livingpayment_order;
    }

    @Override
    protected String getTitleString() {
        return "缴费订单";
    }

    @Override
    public int getBarRightResId() {
        return R.mipmap.icon_search_new;
    }

    /**
     * The right title-bar icon opens the separate order search screen; it does not touch this
     * list's filters.
     */
    @Override
    protected void barRightOnclick() {
        UIHelper.jump(this, LivingPaymentOrderSearchActivity.class);
    }

    @Override
    protected void setContent() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PaymentAOrderAdapter(PaymentOrderActivity.this, recycler);
        recycler.setAdapter(adapter);
        // The empty view starts invisible so the no-data message is not shown while the first
        // request is pending. showEmptyView reveals it later when needed.
        emptyView = EmptyViewHelper.createEmptyView(mContext, recycler, R.drawable.icon_inspection_no_data, "暂无数据");
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        adapter.openLoadMore(10);
        // Load-more goes through match(false), so every further page also shows the query dialog.
        // The page sent is whatever adapter.getCurPage() reports.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                match(false);
            }
        });
        match(false);
        swipe.initSwipeRefresh(this);

        recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only ArrayIndexOutOfBoundsException is caught, so a click position outside the
                // adapter's data is ignored; other exceptions still propagate.
                try {
                    LivingPaymentOrderDetailActivity.start(mContext, adapter.getItem(i).getId());
                } catch (ArrayIndexOutOfBoundsException e) {
                    // 忽略越界的点击位置
                }
            }
        });
    }

    /**
     * Builds the query from the adapter's current page, a fixed pageSize of 20 and the optional
     * filters, then enqueues getOrderList. isRefresh true skips the query dialog, and onRefresh is
     * the only caller that passes true.
     */
    private void match(boolean isRefresh) {
        // Without a network connection no request is made and the page is not advanced; only a
        // network-error toast appears.
        if(checkNetwork()){
            Map<String, Object> params = new HashMap<>();
            NetManager.addPageParams(params, adapter.getCurPage());
            params.put("pageSize", 20);
            if (!TextUtils.isEmpty(status)) {
                params.put("orderStatus", status);
            }
            if (!TextUtils.isEmpty(paymentRoute)) {
                params.put("payPath", paymentRoute);
            }
            if (!isRefresh) {
                dialog = DialogManager.showDialog(mContext, "查询中");
            }
            advanceEnqueue(RetrofitManager.createService(LivingPaymentService.class).getOrderList(params),
                    new SimpleRetrofitCallback<SimplePagedListResp<LivingPaymentOrderBean>>(){
                @Override
                public void onEnd(Call<SimplePagedListResp<LivingPaymentOrderBean>> call) {
                    // dialog stays null until the first non-refresh request, hence the check.
                    if (dialog != null) {
                        DialogManager.dismiss(dialog);
                    }
                }

                @Override
                public void onSuccess(Call<SimplePagedListResp<LivingPaymentOrderBean>> call, SimplePagedListResp<LivingPaymentOrderBean> resp) {
                    try {
                        // A response with null data is treated as empty: the empty view is shown
                        // and the adapter is left untouched.
                        if (resp.getData() == null) {
                            showEmptyView();
                            return;
                        }
                        PagedBean<LivingPaymentOrderBean> bean = resp.getData();
                        adapter.setData(bean.getResultList(), bean.getPageResult());

                        // The empty view is revealed only after setData has already received the
                        // empty page.
                        if (ListUtils.isListEmpty(resp.getData().getResultList())) {
                            showEmptyView();
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call<SimplePagedListResp<LivingPaymentOrderBean>> call, String errorCode, String message) {
                    // On error the empty view appears only when nothing has been loaded yet; rows
                    // already shown stay, and a toast carries the message.
                    if (adapter.getData().size() == 0) {
                        showEmptyView();
                    }
                    CustomToast.makeNetErrorToast(mContext, message);
                }
            });
        } else {
            CustomToast.netError(mContext);
        }
    }

    @Override
    public void onRefresh() {
        // Inside the delayed refresh the page must be reset before match, because match reads
        // adapter.getCurPage() to choose the page. Example: after loading page 3, resetPage makes
        // the refresh fetch the first page again.
        swipe.refreshDelay(new RefreshDoingListener() {
            @Override
            public void refreshDoing() {
                recycler.smoothScrollToPosition(0);
                adapter.resetPage();
                match(true);
            }
        });
    }


    /**
     * Created lazily on the first tap of the filter button and then reused, so the same dialog
     * instance is shown on every later tap.
     */
    private GeneralFilterDialog filterDialog;

    @OnClick(R.id.living_payment_search_screen)
    public void onViewClicked() {
        // setupFilterDialog assigns filterDialog; the second check only guards the show call.
        if (filterDialog == null) {
            setupFilterDialog();
        }
        if (filterDialog != null) {
            filterDialog.show();
        }
    }

    private void setupFilterDialog() {
        filterDialog = new GeneralFilterDialog(mContext, this);

        // Each MenuTypeBean pairs a displayed label with a code string. The two sections appear in
        // the order they are added.
        List<MenuTypeBean> typeList = new ArrayList<>();
        typeList.add(new MenuTypeBean("待支付", "1"));
        typeList.add(new MenuTypeBean("待销账", "2"));
        typeList.add(new MenuTypeBean("已销账", "3"));
        typeList.add(new MenuTypeBean("销账失败", "4"));
        typeList.add(new MenuTypeBean("已关闭", "5"));
        filterDialog.addSection(FILTER_SECTION_TITLE_ORDER_STATUS, typeList);

        List<MenuTypeBean> paymentRoutes = new ArrayList<>();
        paymentRoutes.add(new MenuTypeBean("业主端App", "1"));
        paymentRoutes.add(new MenuTypeBean("管理端App", "5"));
        filterDialog.addSection(FILTER_SECTION_TITLE_PAYMENTS_ROUTES, paymentRoutes);
    }

    /**
     * isShown is also false when an ancestor is hidden. In that case the empty view is still set
     * VISIBLE, ready to appear with its parent.
     */
    private void showEmptyView() {
        if (!emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void confirm() {
        // Reads both selections, goes back to the first page and queries with the dialog shown.
        // status passes through StringUtils.newString, while paymentRoute is stored as returned.
        status = StringUtils.newString(filterDialog.getOptionFor(FILTER_SECTION_TITLE_ORDER_STATUS));
        paymentRoute = filterDialog.getOptionFor(FILTER_SECTION_TITLE_PAYMENTS_ROUTES);
        adapter.resetPage();
        match(false);
    }
}
