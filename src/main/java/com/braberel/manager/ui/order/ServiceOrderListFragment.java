/*
 * Shows a paged list of service orders fetched from the endpoint URL stored in the fragment
 * arguments, filtered by the case type, status, group and sort values given through the setters
 * before the view is built. setContent reads the URL, wires the adapter with load-more and an
 * empty view, and then calls load for the first page. load replaces the list and
 * onLoadMoreRequested appends the next page; both build their query with buildListParams and
 * update curPage through dealPageInfo. Tapping a row remembers its position and opens the order
 * detail screen for a result, and an optional LoadSuccess listener is told when each full reload
 * ends.
 */
package com.braberel.manager.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.adapter.ServiceOrderAdapter;
import com.braberel.manager.app.BaseFragment;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.order.api.OrderService;
import com.braberel.manager.ui.order.bean.ServiceOrderBean;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ServiceOrderListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Request code passed to OrderDetailActivity.startForResult so the detail screen's result can
     * be told apart from other results.
     */
    private static final int ORDER_DETAIL = 1;

    /**
     * Optional filters; each is sent to the server only when non-empty. caseStatus must be set
     * before setContent runs for it to affect the click tracking flag.
     */
    private String caseTypeId;
    private String caseStatus;
    private String groupId;
    private String caseSort;

    private List<MenuTypeBean> caseTypeList;

    private RecyclerView recyclerView;
    private ServiceOrderAdapter adapter;
    private View emptyView;

    /**
     * Last page number reported by the server; load-more asks for curPage + 1, while a refresh
     * always asks for page 1 and then overwrites this from the response.
     */
    private int curPage = 1;
    /**
     * Rows per request, sent as pageSize and also given to openLoadMore.
     */
    private int pageSize = 10;

    private String url;
    private LoadSuccess loadSuccess;
    /**
     * Adapter position of the row whose detail screen was opened last; stays -1 until a row is
     * tapped.
     */
    private int inDetailPosition = -1;
    private boolean shouldItemClickBuryPoint = false;

    /**
     * Stores the endpoint URL in the arguments bundle, where setContent reads it back.
     */
    public static ServiceOrderListFragment getInstance(String url) {
        ServiceOrderListFragment fragment = new ServiceOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_service_order_list;
    }


    @Override
    protected void setContent() {
        Bundle bundle = getArguments();
        if (bundle != null) {

            url = bundle.getString("url");
            Logger.e(url);
        }

        // Decided once here from the status filter in effect at this moment, so a later
        // setCaseStatus call does not change it; it gates both the click event and the flag passed
        // to the detail screen.
        shouldItemClickBuryPoint = "51".equals(caseStatus) || "21".equals(caseStatus);

        recyclerView = rootView.findViewById(com.wishare.butlerforbaju.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ServiceOrderAdapter();
        adapter.openLoadMore(pageSize);
        adapter.setOnLoadMoreListener(this);
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.no_order, "暂无服务工单");
        // Starts invisible so it does not appear before the first response; setFreshData and the
        // refresh error path reveal it.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItem = new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL);
        dividerItem.setDrawable(getResources().getDrawable(R.drawable.shape_application_divider));
        recyclerView.addItemDecoration(dividerItem);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A click that resolves to no adapter position arrives as -1 and is ignored.
                if (i == -1) {
                    return;
                }
                ServiceOrderBean serviceOrderBean = adapter.getItem(i);
                if (serviceOrderBean == null) return;
                if (shouldItemClickBuryPoint) {
                    BuriedPointUtils.onEvent(mContext, "service_order_list_item_click");
                }
                // Saved before launching so the returned result can be tied back to this row.
                inDetailPosition = i;
                OrderDetailActivity.startForResult(mContext, serviceOrderBean.getCaseId(), isMyOrder(), shouldItemClickBuryPoint, ORDER_DETAIL);
            }
        });
        // The first page is requested as soon as the views exist.
        load();
    }

    /**
     * Full refresh: always requests page 1 and replaces the adapter contents with whatever comes
     * back.
     */
    public void load() {
        Call<SimplePagedListResp<ServiceOrderBean>> call = RetrofitManager.createService(OrderService.class).getOrderList(url, buildListParams(true));
        advanceEnqueue(call, new SimpleRetrofitCallback<SimplePagedListResp<ServiceOrderBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<ServiceOrderBean>> call, SimplePagedListResp<ServiceOrderBean> response) {
                // The listener is called on both success and error, so a refresh indicator in the
                // host can stop either way.
                if (loadSuccess != null) {
                    loadSuccess.finshRefresh();
                }
                List<ServiceOrderBean> data = null;
                PagedBean<ServiceOrderBean> pagedData = response.getData();
                if (pagedData != null) {
                    data = pagedData.getResultList();
                    // Page info is applied before the rows are swapped in, so load-more may
                    // already be ended when the new data appears.
                    dealPageInfo(pagedData.getPageResult());
                }
                setFreshData(data);
            }

            @Override
            public void onError(Call<SimplePagedListResp<ServiceOrderBean>> call, String errorCode, String msg) {
                if (loadSuccess != null) {
                    loadSuccess.finshRefresh();
                }
                if (TextUtils.isEmpty(msg)) {
                    CustomToast.serverError(mContext);
                } else {
                    CustomToast.makeToast(mContext, msg);
                }
                // On failure the current rows are kept, but the empty view is made visible.
                if (!emptyView.isShown()) {
                    emptyView.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Copies the server's current page into curPage and, when hasMore is false, tells the adapter
     * there are no more pages so load-more stops. A null pageResult changes nothing. Example: a
     * response with curPage 3 and hasMore true makes the next load-more ask for page 4.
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
     * Null or empty data shows the empty view, and the data is still handed to setNewData so the
     * old rows are replaced.
     */
    private void setFreshData(List<ServiceOrderBean> data) {
        if (data == null || data.size() == 0) {
            if (!emptyView.isShown()) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        adapter.setNewData(data);
    }

    /**
     * Builds the query map shared by refresh and load-more. Example: with only caseStatus set and
     * curPage 2, a load-more sends caseStatus, curPage "3" and pageSize "10"; a refresh would send
     * curPage "1".
     */
    private Map<String, String> buildListParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(caseTypeId)) {
            params.put("caseTypeId", caseTypeId);
        }
        if (!TextUtils.isEmpty(caseStatus)) {
            params.put("caseStatus", caseStatus);
        }
        if (!TextUtils.isEmpty(groupId)) {
            params.put("groupId", groupId);
        }
        if (!TextUtils.isEmpty(caseSort)) {
            params.put("caseSort", caseSort);
        }
        if (isRefresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }


    protected String getApiUrl() {
        return "operateOrder/queryCaseList";
    }


    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public void setCaseStatus(String caseStatus) {
        this.caseStatus = caseStatus;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setCaseSort(String caseSort) {
        this.caseSort = caseSort;
    }


    /**
     * Passed to the detail screen; it returns false here and is protected so a subclass can return
     * another value.
     */
    protected boolean isMyOrder() {
        return false;
    }


    /**
     * Called by the adapter when the user scrolls to the end; requests page curPage + 1 and
     * appends its rows.
     */
    @Override
    public void onLoadMoreRequested() {
        Call<SimplePagedListResp<ServiceOrderBean>> call = RetrofitManager.createService(OrderService.class).getOrderList(url, buildListParams(false));
        advanceEnqueue(call, new SimpleRetrofitCallback<SimplePagedListResp<ServiceOrderBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<ServiceOrderBean>> call, SimplePagedListResp<ServiceOrderBean> response) {
                PagedBean<ServiceOrderBean> pagedData = response.getData();
                if (pagedData != null) {
                    List<ServiceOrderBean> data = pagedData.getResultList();
                    // A null result list adds no rows, but the page info is still applied.
                    if (data != null) {
                        adapter.addData(data);
                    }
                    PageResult pageResult = pagedData.getPageResult();
                    dealPageInfo(pageResult);
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<ServiceOrderBean>> call, String errorCode, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    CustomToast.serverError(mContext);
                } else {
                    CustomToast.makeToast(mContext, msg);
                }

                // Shows the adapter's failed footer; curPage was not advanced, so a retry asks for
                // the same page again.
                adapter.showLoadMoreFailedView();
            }
        });
    }


    public void setLoadSuccess(LoadSuccess loadSuccess) {
        this.loadSuccess = loadSuccess;
    }

    /**
     * Lets the host screen stop its refresh indicator after each full reload.
     */
    public interface LoadSuccess {
        void finshRefresh();
    }


}
