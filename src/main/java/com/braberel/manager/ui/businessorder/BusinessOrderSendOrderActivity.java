/*
 * Shows a searchable, paged list of dealers (AdminBean) for one order and lets the user pick one
 * to send the order to, or to transfer it to when a current dealer was passed in. The Intent
 * extras are read in setContent, where apiService is also created; refresh and onLoadMoreRequested
 * both go through getListObservable, which builds the request from buildListParams and updates
 * curPage via dealPageInfo. The shared fields searchKeyword and curPage carry the search text and
 * paging position between a refresh and the load-more calls after it. On confirm, sendOrder posts
 * the choice and returns the resulting BusinessOrderDetailBean to the caller, which reads it with
 * getResultDetailBean.
 */
package com.braberel.manager.ui.businessorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.businessorder.adapter.BusinessOrderSendOrderAdapter;
import com.braberel.manager.ui.businessorder.api.BusinessOrderService;
import com.braberel.manager.ui.businessorder.bean.BusinessOrderDetailBean;
import com.braberel.manager.ui.order.bean.AdminBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.UIHelper;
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

public class BusinessOrderSendOrderActivity extends BaseTitleLoadViewActivity
        implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Intent extra keys written by startForResult; the order id is read again from the Intent each
     * time a request is built, not cached in a field.
     */
    private static final String EXTRA_ORDER_ID = "order_id";
    private static final String EXTRA_STORE_ID = "store_id";
    private static final String EXTRA_CURRENT_DEALER = "current_dealer";
    private static final String EXTRA_MEMO = "memo";

    /**
     * Key shared by sendOrder, which writes the result, and getResultDetailBean, which reads it,
     * so both sides must use this same constant.
     */
    private static final String RESULT_EXTRA_DETAIL = "result_detail";

    /**
     * A null or empty currentDealerId starts the activity in send mode; any non-empty id makes it
     * transfer mode (see isTransfer in setContent).
     */
    public static void startForResult(Context context, String orderId, String storeId, String currentDealerId, String memo, int requestCode) {
        Intent starter = new Intent(context, BusinessOrderSendOrderActivity.class);
        starter.putExtra(EXTRA_ORDER_ID, orderId);
        starter.putExtra(EXTRA_STORE_ID, storeId);
        starter.putExtra(EXTRA_CURRENT_DEALER, currentDealerId);
        starter.putExtra(EXTRA_MEMO, memo);
        UIHelper.jumpForResult(context, starter, requestCode);
    }

    private String storeId;
    private String currentDealerId;
    /**
     * Derived once in setContent; it picks both the API call in getSendOrderObservable and the
     * same-dealer shortcut in confirm.
     */
    private boolean isTransfer = false;
    private String memo; // 转派备注

    /**
     * The last page number the server reported; load more asks for curPage + 1, and dealPageInfo
     * overwrites it after every list response, refresh or load more.
     */
    private int curPage = 1;
    private BusinessOrderService apiService;

    @BindView(com.wishare.butlerforbaju.R.id.et_search)
    EditText searchEditText;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;

    private String searchKeyword;
    private BusinessOrderSendOrderAdapter adapter;
    private View emptyView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_send_order;
    }

    @Override
    protected void setContent() {
        storeId = getIntent().getStringExtra(EXTRA_STORE_ID);
        currentDealerId = getIntent().getStringExtra(EXTRA_CURRENT_DEALER);
        // Transfer mode is inferred only from the presence of a current dealer id; there is no
        // separate extra for it.
        isTransfer = !TextUtils.isEmpty(currentDealerId);
        memo = getIntent().getStringExtra(EXTRA_MEMO);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.divider)
                .colorResId(R.color.visitor_divider_line)
                .build());
        adapter = new BusinessOrderSendOrderAdapter();
        // The 20 here matches the pageSize of 20 sent in buildListParams.
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(this);
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.no_order, "暂无可用转派名单");
        // Kept hidden so it does not appear before the first response; refresh makes it visible
        // when a list comes back empty.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A search is re-run only when the text differs from the keyword of the last
                    // refresh; the action is consumed either way, so pressing search with
                    // unchanged text does nothing.
                    if (!v.getText().toString().equals(searchKeyword)) {
                        showLoading();
                        refresh();
                    }
                    return true;
                }
                return false;
            }
        });

        // refresh returns early while apiService is null, so any refresh triggered before this
        // line sends no request.
        apiService = RetrofitManager.createService(BusinessOrderService.class);
        showLoading();
    }

    @Override
    protected void refresh() {
        if (apiService == null) {
            return;
        }
        getListObservable(true)
                .map(new Function<List<AdminBean>, List<AdminBean>>() {
                    @Override
                    public List<AdminBean> apply(@NonNull List<AdminBean> adminBeans) throws Exception {
                        // Runs before the subscriber, as a side effect of the mapping; the list
                        // itself passes through unchanged.
                        if(adminBeans == null || adminBeans.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        return adminBeans;
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        misLoading();

                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                })
                .subscribe(new Consumer<List<AdminBean>>() {
                    @Override
                    public void accept(@NonNull List<AdminBean> adminBeans) throws Exception {
                        // Replaces the whole list, so a refresh drops any pages appended by load
                        // more.
                        adapter.setNewData(adminBeans);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(@NonNull BaseResp baseResp) {
                        CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // When the response has null data, getListObservable completes without emitting, so
        // switchIfEmpty falls back to the empty Observable whose completion shows the load-more
        // failed footer.
        getListObservable(false)
                .filter(new Predicate<List<AdminBean>>() {
                    @Override
                    public boolean test(@NonNull List<AdminBean> adminBeans) throws Exception {
                        return adminBeans != null;
                    }
                })
                .switchIfEmpty(Observable.<List<AdminBean>>empty().doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        adapter.showLoadMoreFailedView();
                    }
                }))
                .subscribe(new Consumer<List<AdminBean>>() {
                    @Override
                    public void accept(@NonNull List<AdminBean> adminBeans) throws Exception {
                        // Appends the page; dealPageInfo has already run inside getListObservable,
                        // so curPage and the load-complete state are updated before the new items
                        // appear.
                        adapter.addData(adminBeans);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(@NonNull BaseResp baseResp) {
                        CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    /**
     * Responses with null data are filtered out rather than failing, and a null result list is
     * mapped to an empty list, so subscribers never receive null.
     */
    private Observable<List<AdminBean>> getListObservable(boolean isRefresh) {
        return apiService.getDealerList(buildListParams(isRefresh))
                .compose(AdvancedRetrofitHelper.<SimplePagedListResp<AdminBean>>rxObservableTransformer(BusinessOrderSendOrderActivity.this))
                .filter(new Predicate<SimplePagedListResp<AdminBean>>() {
                    @Override
                    public boolean test(@NonNull SimplePagedListResp<AdminBean> resp) throws Exception {
                        return resp.getData() != null;
                    }
                })
                .map(new Function<SimplePagedListResp<AdminBean>, List<AdminBean>>() {
                    @Override
                    public List<AdminBean> apply(@NonNull SimplePagedListResp<AdminBean> resp) throws Exception {
                        PagedBean<AdminBean> data = resp.getData();
                        // For example, if the server reports curPage 2 with no more pages, curPage
                        // becomes 2 and load more is switched off before the items reach the
                        // adapter.
                        dealPageInfo(data.getPageResult());
                        return data.getResultList() != null ? data.getResultList() : new ArrayList<AdminBean>();
                    }
                });
    }

    /**
     * A null pageResult leaves curPage and the load-more state unchanged.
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
     * A refresh also stores the current search text in searchKeyword, and load more reuses that
     * keyword, so later pages match the list already shown. For example, after page 2 has loaded, load more
     * sends curPage "3", while a refresh always sends "1".
     */
    private Map<String, String> buildListParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        if (isRefresh) {
            searchKeyword = searchEditText.getText().toString();
        }
        if (!TextUtils.isEmpty(searchKeyword)) {
            params.put("userName", searchKeyword);
        }
        params.put("orderType", "1");
        params.put("storeId", storeId); // 跳转时传入的storeId
        params.put("orderId", getIntent().getStringExtra(EXTRA_ORDER_ID));
        if (isRefresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        // Must agree with the threshold passed to openLoadMore in setContent.
        params.put("pageSize", String.valueOf(20));
        return params;
    }

    @OnClick(com.wishare.butlerforbaju.R.id.button_confirm)
    public void confirm() {
        AdminBean selectedDealer = adapter.getSelectedItem();
        // Without a selection no request is made; the user only gets a toast.
        if (selectedDealer == null) {
            CustomToast.makeToast(mContext, "请选择被派单人");
            return;
        }

        // Choosing the dealer who already holds the order closes the screen without a request and
        // without calling setResult, so the caller receives no detail bean.
        if(isTransfer && currentDealerId.equals(selectedDealer.getAdminId())) {
            UIHelper.finish(((Activity)mContext));
            return;
        }

        sendOrder(selectedDealer);
    }

    private void sendOrder(AdminBean selectedDealer) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", getIntent().getStringExtra(EXTRA_ORDER_ID));
        params.put("dealUserId", selectedDealer.getAdminId());
        params.put("dealUserName", selectedDealer.getAdminName());
        // The memo is sent only when it is non-empty, so an empty string from the Intent adds no
        // taskMemo key.
        if (!TextUtils.isEmpty(memo)) {
            params.put("taskMemo", memo);
        }
        // The progress dialog is dismissed in doAfterTerminate, which runs whether the request
        // succeeds, fails, or completes without data.
        final Dialog dialog = DialogManager.showDialog(BusinessOrderSendOrderActivity.this, "请稍后");
        getSendOrderObservable(isTransfer, params)
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogManager.dismiss(dialog);
                    }
                })
                .subscribe(new Consumer<BusinessOrderDetailBean>() {
                    @Override
                    public void accept(@NonNull BusinessOrderDetailBean detailBean) throws Exception {
                        Intent data = new Intent();
                        data.putExtra(RESULT_EXTRA_DETAIL, detailBean);
                        // Only a successful response with data sets RESULT_OK and finishes; after
                        // an error the activity stays open so the user can pick again.
                        setResult(RESULT_OK, data);
                        UIHelper.finish(BusinessOrderSendOrderActivity.this);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(@NonNull BaseResp baseResp) {
                        CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                    }
                });
    }

    /**
     * The same params go to either transferOrder or sendOrder; a response with null data is
     * dropped, so the subscriber is not called and the screen stays open.
     */
    private Observable<BusinessOrderDetailBean> getSendOrderObservable(boolean isTransfer, Map<String, String> params) {
        return (isTransfer ? apiService.transferOrder(params) : apiService.sendOrder(params))
                .compose(AdvancedRetrofitHelper.<SimpleResp<BusinessOrderDetailBean>>rxObservableTransformer(this))
                .filter(new Predicate<SimpleResp<BusinessOrderDetailBean>>() {
                    @Override
                    public boolean test(@NonNull SimpleResp<BusinessOrderDetailBean> resp) throws Exception {
                        return resp.getData() != null;
                    }
                })
                .map(new Function<SimpleResp<BusinessOrderDetailBean>, BusinessOrderDetailBean>() {
                    @Override
                    public BusinessOrderDetailBean apply(@NonNull SimpleResp<BusinessOrderDetailBean> resp) throws Exception {
                        return resp.getData();
                    }
                });
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.business_order_assignment);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Returns null when the caller received no Intent, for example after the same-dealer shortcut
     * in confirm.
     */
    public static BusinessOrderDetailBean getResultDetailBean(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getParcelableExtra(RESULT_EXTRA_DETAIL);
    }
}
