/*
 * Lets the user pick a handler for a service order from a paged, searchable list, then assigns or
 * transfers the order to them. setContent reads the order from the launching intent and wires up
 * the list, the search box and swipe-to-refresh. refresh and onLoadMoreRequested both build their
 * query through buildListParams and share curPage and searchKeyword with it, while dealPageInfo
 * updates the page number and ends paging. confirm checks the selection and hands it to sendOrder,
 * which returns the updated order to the caller on success.
 */
package com.braberel.manager.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.order.adapter.SendOrderAdapter;
import com.braberel.manager.ui.order.api.OrderService;
import com.braberel.manager.ui.order.bean.AdminBean;
import com.braberel.manager.ui.order.bean.ServiceOrderDetailBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.umeng.analytics.MobclickAgent;
import com.wishare.butlerforbaju.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 派单 转派
 */

public class SendOrderActivity extends BaseTitleLoadViewActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Its text is read by buildListParams on every list request, so swipe refresh and paging also
     * filter by whatever is typed here.
     */
    @BindView(R.id.et_search)
    EditText searchEditText;//关键字

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private OrderService apiService;

    private ServiceOrderDetailBean orderDetailBean;

    private SendOrderAdapter adapter;
    private String subCommunityId;

    /**
     * Last page number reported by the server; load-more asks for the next one, e.g. after a
     * response with curPage 1 the next request sends curPage "2".
     */
    private int curPage = 1;//当前页
    /**
     * Handler the order already has; confirm compares the chosen handler against it to skip a
     * no-op request.
     */
    private String currentDealerId;
    private View emptyView;
    /**
     * Decided once in setContent and chooses between transferOrder and sendOrder.
     */
    private boolean isTransfer = false;
    private String memo;// 转派/派单原因
    /**
     * Keyword used by the most recent list request, set inside buildListParams and compared by the
     * search action to skip repeated searches.
     */
    private String searchKeyword;
    /**
     * Only affects which analytics event name is logged when a memo is present.
     */
    private boolean isMyOrder;

    @Override
    protected int getLayoutResId() {
        return com.braberel.manager.R.layout.activity_send_order;
    }

    @Override
    protected void setContent() {
        // Every list query needs the order id and sub-community id, so without them the screen
        // cannot work and closes.
        orderDetailBean = getIntent().getParcelableExtra("data");

        if(orderDetailBean == null || TextUtils.isEmpty(orderDetailBean.getSubCommunityId())) {
            UIHelper.finish(this);
            // Returning here leaves apiService null, which makes refresh return without a request.
            return;
        }
        subCommunityId = orderDetailBean.getSubCommunityId();

        currentDealerId = StringUtils.newString(orderDetailBean.getDealUser());
        // An existing handler means this is a transfer rather than a first assignment.
        isTransfer = !TextUtils.isEmpty(currentDealerId);
        //转派/派单原因
        memo = getIntent().getStringExtra("memo");
        //是否是我的工单详情
        isMyOrder = getIntent().getBooleanExtra("isMyOrder", false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(com.braberel.manager.R.dimen.divider)
                .colorResId(com.braberel.manager.R.color.visitor_divider_line)
                .build());

        adapter = new SendOrderAdapter();
        // Threshold of 20 matches the pageSize sent in buildListParams.
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(this);

        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, com.braberel.manager.R.drawable.no_order, "暂无可用转派名单");
        // Stays hidden until a refresh returns an empty list, so it does not flash before the
        // first load.
        emptyView.setVisibility(View.INVISIBLE);//避免先显示一次
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId== EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    String keyWord = v.getText().toString();
                    // searchKeyword is only updated when buildListParams runs, so searching the
                    // same text twice does nothing but still consumes the key press.
                    if (!keyWord.equals(searchKeyword)) {
                        showLoading();
                        refresh();
                    }
                    return true;
                }
                return false;
            }
        });

        apiService = RetrofitManager.createService(OrderService.class);
        showLoading();

    }

    @Override
    protected String getTitleString() {
        return getString(com.braberel.manager.R.string.order_assignment);
    }

    @Override
    protected void refresh() {
        // Guards the case where setContent closed the screen before the service was created.
        if (apiService == null) {
            return;
        }
        advanceEnqueue(apiService.getDealerList(buildListParams(true)), new SimpleRetrofitCallback<SimplePagedListResp<AdminBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<AdminBean>> call, SimplePagedListResp<AdminBean> resp) {
                PagedBean<AdminBean> data = resp.getData();
                List<AdminBean> resultList = null;
                if (data != null) {
                    resultList = data.getResultList();
                }
                // Replaces the whole list; a null result clears it.
                adapter.setNewData(resultList);
                if (data != null) {
                    dealPageInfo(data.getPageResult());
                }
                // Only a refresh reveals the empty view; load-more never changes its visibility.
                if (resultList == null || resultList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<AdminBean>> call, String errorCode, String message) {
                if (TextUtils.isEmpty(message)) {
                    CustomToast.serverError(mContext);
                } else {
                    CustomToast.makeToast(mContext, message);
                }
            }

            @Override
            public void onEnd(Call<SimplePagedListResp<AdminBean>> call) {
                // Runs after success or error, so both the loading state and the swipe spinner
                // always end.
                misLoading();
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        advanceEnqueue(apiService.getDealerList(buildListParams(false)), new SimpleRetrofitCallback<SimplePagedListResp<AdminBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<AdminBean>> call, SimplePagedListResp<AdminBean> resp) {
                PagedBean<AdminBean> data = resp.getData();
                if (data != null) {
                    List<AdminBean> resultList = data.getResultList();
                    if (resultList != null) {
                        adapter.addData(resultList);
                    }
                    // The page number advances even when the result list is null.
                    dealPageInfo(data.getPageResult());
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<AdminBean>> call, String errorCode, String message) {
                if (TextUtils.isEmpty(message)) {
                    CustomToast.serverError(mContext);
                } else {
                    CustomToast.makeToast(mContext, message);
                }
                // curPage is not changed on failure, so a retry requests the same page again.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    /**
     * A null pageResult leaves curPage unchanged and keeps load-more enabled.
     */
    private void dealPageInfo(PageResult pageResult) {
        if (pageResult != null) {
            curPage = pageResult.getCurPage();
            if (!pageResult.isHasMore()) {
                adapter.loadComplete();
            }
        }

    }


    private Map<String, String> buildListParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        // Side effect: remembers the keyword so the search action can detect an unchanged query.
        searchKeyword = searchEditText.getText().toString();

        if (!TextUtils.isEmpty(searchKeyword)) {
            params.put("userName", searchKeyword);
        }
        params.put("orderType", "0");

        params.put("subCommunityId", subCommunityId);
        params.put("orderId", orderDetailBean.getId());
        // Refresh always restarts at page 1; load-more asks for curPage + 1, e.g. curPage 3 gives
        // "4".
        if (isRefresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(20));
        return params;
    }

    @OnClick(com.braberel.manager.R.id.button_confirm)
    public void confirm() {
        AdminBean selectedItem = adapter.getSelectedItem();
        if (selectedItem == null) {
            CustomToast.makeToast(mContext, "请选择被派单人");
            return;
        }

        //如果是转派：如果两次选择和初始的一样，则直接finish
        if (currentDealerId.equals(selectedItem.getAdminId())) {
            UIHelper.finish((Activity)mContext);
            return;
        }
        sendOrder(selectedItem);
    }

    /**
     * 派单/转派
     */
    private void sendOrder(AdminBean selectedDealer) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderDetailBean.getId());
        params.put("dealUserId", selectedDealer.getAdminId());
        params.put("dealUserName", selectedDealer.getAdminName());

        // A memo only exists when the caller passed one; it is logged to analytics under a name
        // that depends on isMyOrder and sent as taskMemo.
        if (!TextUtils.isEmpty(memo)) {
            //异常工单转派点击事件统计
            if (isMyOrder) {
                MobclickAgent.onEvent(this, "MyServiceOrder_Exception");

            } else {
                MobclickAgent.onEvent(this, "ServiceOrder_Exception");
            }
            params.put("taskMemo", memo);
        }
        // Dismissed in onEnd, so it closes whether the request succeeds or fails.
        final Dialog dialog = DialogManager.showDialog(this, "请稍后");
        Call<SimpleResp<ServiceOrderDetailBean>> call;
        // Orders that already had a handler go to the transfer endpoint, others to the assignment
        // endpoint.
        if (isTransfer) {
            call = apiService.transferOrder(params);
        } else {
            call = apiService.sendOrder(params);
        }
        advanceEnqueue(call, new SimpleRetrofitCallback<SimpleResp<ServiceOrderDetailBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<ServiceOrderDetailBean>> call, SimpleResp<ServiceOrderDetailBean> resp) {
                // Hands the updated order back to the caller under "orderBean" with RESULT_OK.
                Intent data = new Intent();
                data.putExtra("orderBean", resp.getData());
                setResult(Activity.RESULT_OK, data);
                UIHelper.finish(SendOrderActivity.this);
            }

            // The screen stays open on failure so the user can retry or choose another handler.
            @Override
            public void onError(Call<SimpleResp<ServiceOrderDetailBean>> call, String errorCode, String message) {
                if (TextUtils.isEmpty(message)) {
                    CustomToast.serverError(mContext);
                } else {
                    CustomToast.makeToast(mContext, message);
                }
            }

            @Override
            public void onEnd(Call<SimpleResp<ServiceOrderDetailBean>> call) {
                DialogManager.dismiss(dialog);
            }
        });
    }

    /**
     * Swipe refresh reloads from page 1 using the current search text.
     */
    @Override
    public void onRefresh() {
        refresh();
    }
}
