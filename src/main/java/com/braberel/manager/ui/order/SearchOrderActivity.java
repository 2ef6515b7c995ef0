/*
 * Searches service orders by one of three conditions chosen in a ConditionInputView and shows the
 * results page by page. The input view's editor callback starts doSearch, which reads the value,
 * bumps searchGeneration and requests page 1. onLoadMoreRequested asks for the page after curPage,
 * and dealPageInfo updates curPage and ends paging when the server reports no more. Tapping a row
 * opens OrderDetailActivity for a result, and onActivityResult writes the returned status back
 * into that row.
 */
package com.braberel.manager.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.adapter.ServiceOrderAdapter;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.ui.order.api.OrderService;
import com.braberel.manager.ui.order.bean.ServiceOrderBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DividerItemDecoration;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.conditionInputView.ConditionInputView;
import com.braberel.manager.view.conditionInputView.ConditionPopBean;
import com.braberel.manager.view.conditionInputView.OnEditorListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SearchOrderActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, OnEditorListener {
    @BindView(R.id.condition_input_view)
    ConditionInputView conditionInputView;
    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;

    ServiceOrderAdapter adapter;
    View emptyView;
    private OrderService apiService;

    private String searchContent;
    /**
     * Request code for the detail screen; onActivityResult uses it to tell that result apart from
     * the ones handled by the input view.
     */
    private static final int ORDER_DETAIL = 1;
    /**
     * Adapter position of the row last opened; stays 0 until a row is tapped.
     */
    private int inDetailPosition;
    /**
     * Last page number reported by the server, not a count of loaded pages; the next load-more
     * asks for curPage + 1.
     */
    private int curPage = 1;
    /**
     * Counts searches. A load-more reply that belongs to an earlier search is ignored.
     */
    private int searchGeneration = 0;
    /**
     * Used for both openLoadMore and the pageSize parameter, so the adapter's threshold matches
     * what one page can return.
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        ButterKnife.bind(this);
        // The order fixes the indices used later: 0 maps to caseNo, 1 (read through getHouseId) to
        // roomId, and 2 to userPhone in buildListParams.
        List<ConditionPopBean> conditionPopBeans = Arrays.asList(
                new ConditionPopBean("工单号", 1, "请输入工单号", 2),
                new ConditionPopBean("住址", 3, "请选择查询住址"),
                new ConditionPopBean("下单人", 1, "请输入下单人手机号", 3)
        );
        conditionInputView.setConditionItems(conditionPopBeans);
        conditionInputView.setOnEditorListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ServiceOrderAdapter();
        adapter.openLoadMore(pageSize);
        adapter.setOnLoadMoreListener(this);
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.no_order, "暂无服务工单");
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL, R.drawable.normal_divider));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The null check skips taps on positions for which the adapter has no item.
                ServiceOrderBean orderBean = adapter.getItem(position);
                if (orderBean == null) {
                    return;
                }
                // Remembered so the result from the detail screen updates the same row.
                inDetailPosition = position;
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("caseId", orderBean.getCaseId());
                UIHelper.jumpForResult(mContext, intent, ORDER_DETAIL);//这里执行进详情页的跳转
            }
        });

        apiService = RetrofitManager.createService(OrderService.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the input view first, whatever its request code, so it can act
        // on the results that concern it.
        conditionInputView.setActivityResult(requestCode, resultCode, data);

        if (requestCode == ORDER_DETAIL && resultCode == Activity.RESULT_OK && data != null) {//在详情页面操作之后状态发生改变这里要重新显示状态的
            // Bounds check, because a new search may have replaced the list while the detail
            // screen was open; for example, position 5 with only 3 new rows skips the update.
            if (inDetailPosition >= 0 && inDetailPosition < adapter.getData().size()) {
                String orderStatus = data.getStringExtra("caseStatus");
                adapter.getItem(inDetailPosition).setCaseStatus(orderStatus);
                adapter.notifyItemChanged(inDetailPosition);
            }
        }
    }

    @OnClick(R.id.button_cancel)
    public void cancel() {
        finish();
    }

    //确定搜索
    public void doSearch() {
        // Indices 0 and 2 take typed text; any other index takes the selected house ID.
        int pos = conditionInputView.getItemIndex();
        if (pos == 0 || pos == 2) {
            searchContent = conditionInputView.getSearchInput();
        } else {
            searchContent = conditionInputView.getHouseId();
        }
        // Empty input sends nothing and leaves the current list and generation unchanged.
        if (TextUtils.isEmpty(searchContent)) {
            return;
        }
        // Incremented before sending, so a load-more still in flight for the previous search is
        // discarded when it returns.
        searchGeneration++;
        showLoading();
        // buildListParams(true) always asks for page 1, whatever curPage the previous search left
        // behind.
        AdvancedRetrofitHelper.enqueue(this,
         apiService.getOrderList("operateOrder/queryCaseList", buildListParams(true)),
         new SimpleRetrofitCallback<SimplePagedListResp<ServiceOrderBean>>() {
             @Override
             public void onSuccess(Call<SimplePagedListResp<ServiceOrderBean>> call, SimplePagedListResp<ServiceOrderBean> resp) {
                 PagedBean<ServiceOrderBean> pagedBean = resp.getData();
                 List<ServiceOrderBean> listData = null;
                 if (pagedBean != null) {
                     listData = pagedBean.getResultList();
                     // Updates curPage before the list is replaced, so the next load-more
                     // continues from the page the server reported.
                     dealPageInfo(pagedBean.getPageResult());
                 }
                 setFreshData(listData);
             }

             @Override
             public void onError(Call<SimplePagedListResp<ServiceOrderBean>> call, String errorCode, String message) {
                 if (TextUtils.isEmpty(message)) {
                     CustomToast.serverError(mContext);
                 } else {
                     CustomToast.makeToast(mContext, message);
                 }
                 // Earlier results stay in the adapter; only the empty view is shown.
                 if (!emptyView.isShown()) {
                     emptyView.setVisibility(View.VISIBLE);
                 }
             }

             @Override
             public void onEnd(Call<SimplePagedListResp<ServiceOrderBean>> call) {
                 misLoading();
             }
         });
    }

    private void setFreshData(List<ServiceOrderBean> listData) {
        // Null and empty lists both show the empty view; setNewData still runs so the old results
        // are replaced.
        if ((listData == null || listData.size() == 0) && !emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.setNewData(listData);
    }

    @Override
    public void onLoadMoreRequested() {
        // Captures the generation at request time. For example, search A sets it to 1 and a
        // load-more captures 1; search B raises it to 2; when A's page arrives, 1 != 2, so the
        // page is neither appended nor used to update curPage.
        final int generation = searchGeneration;
        AdvancedRetrofitHelper.enqueue(this,
           apiService.getOrderList("operateOrder/queryCaseList", buildListParams(false)),
           new SimpleRetrofitCallback<SimplePagedListResp<ServiceOrderBean>>() {
               @Override
               public void onSuccess(Call<SimplePagedListResp<ServiceOrderBean>> call, SimplePagedListResp<ServiceOrderBean> resp) {
                   if (generation != searchGeneration) {
                       return;
                   }
                   PagedBean<ServiceOrderBean> pagedBean = resp.getData();
                   // A null page body adds nothing and leaves curPage unchanged, so the next
                   // load-more asks for the same page again.
                   if (pagedBean != null) {
                       List<ServiceOrderBean> listData = pagedBean.getResultList();
                       if (listData != null) {
                           adapter.addData(listData);
                       }
                       dealPageInfo(pagedBean.getPageResult());
                   }
               }

               @Override
               public void onError(Call<SimplePagedListResp<ServiceOrderBean>> call, String errorCode, String message) {
                   if (generation != searchGeneration) {
                       return;
                   }
                   // Shows the adapter's retry footer instead of the empty view, since the rows
                   // already loaded remain valid.
                   adapter.showLoadMoreFailedView();
                   if (TextUtils.isEmpty(message)) {
                       CustomToast.serverError(mContext);
                   } else {
                       CustomToast.makeToast(mContext, message);
                   }
               }
           });
    }

    /**
     * A null pageInfo changes nothing. For example, if the server reports curPage 2 with hasMore
     * true, the next request asks for 3; with hasMore false, loadComplete stops further load-more
     * calls.
     */
    private void dealPageInfo(PageResult pageInfo) {
        if (pageInfo != null) {
            curPage = pageInfo.getCurPage();
            if (!pageInfo.isHasMore()) {
                adapter.loadComplete();
            }
        }
    }

    private Map<String, String> buildListParams(boolean isFresh) {
        Map<String, String> params = new HashMap<>();
        // Index 2 and any higher index fall through to userPhone.
        switch (conditionInputView.getItemIndex()) {
            case 0:
                params.put("caseNo", searchContent);
                break;
            case 1:
                params.put("roomId", searchContent);
                break;
            default:
                params.put("userPhone", searchContent);
        }
        // With pageSize 20, a fresh search sends curPage 1; once the server reports page 1,
        // load-more sends curPage 2.
        if (isFresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    @Override
    public void editor(ConditionPopBean itemBean) {
        // Each editor event from the input view runs a new search with the currently selected
        // condition.
        doSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
