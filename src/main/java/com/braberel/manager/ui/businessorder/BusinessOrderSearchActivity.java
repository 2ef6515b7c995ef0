/*
 * Searches business orders by order number, phone or name, shows the matches in a paged list, and
 * updates a row's status when the detail screen returns a result. The condition input's editor
 * callback calls doSearch, which stores the query and loads page 1 through getRequestObservable.
 * The adapter's load-more callback reuses that same observable for the next page. Both paths share
 * searchContent, curPage and the adapter: buildListParams reads the query and page, and
 * dealPageInfo writes curPage back from the server's page info. A row click records its position,
 * and onActivityResult patches the row at that position.
 */
package com.braberel.manager.ui.businessorder;

import android.content.Context;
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
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.ui.businessorder.adapter.BusinessOrderMainAdapter;
import com.braberel.manager.ui.businessorder.api.BusinessOrderService;
import com.braberel.manager.ui.businessorder.bean.BusinessOrderListItemBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.conditionInputView.ConditionInputView;
import com.braberel.manager.view.conditionInputView.ConditionPopBean;
import com.braberel.manager.view.conditionInputView.OnEditorListener;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessOrderSearchActivity extends BaseActivity implements OnEditorListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final int REQUEST_CODE_DETAIL = 1;
    @BindView(R.id.condition_input_view)
    ConditionInputView conditionInputView;
    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;

    private BusinessOrderService apiService;
    private BusinessOrderMainAdapter adapter;
    /**
     * Last page number reported by the server; load-more asks for curPage + 1.
     */
    private int curPage = 1;
    /**
     * Set only by doSearch with non-empty input, so load-more pages keep using the query of the
     * last search even if the input has changed since.
     */
    private String searchContent;
    View emptyView;
    /**
     * Position of the row last opened in the detail screen; read back in onActivityResult.
     */
    private int inDetailPosition;

    public static void start(Context context) {
        Intent starter = new Intent(context, BusinessOrderSearchActivity.class);
        UIHelper.jump(context, starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_order_activity_search);
        ButterKnife.bind(this);

        // Order matters: buildListParams maps the selected index by position, so index 0 sends
        // caseNo, 1 sends userPhone, and any other index sends userName.
        List<ConditionPopBean> conditionPopBeans = Arrays.asList(
                new ConditionPopBean("订单号", 1, "请输入订单号", 2),
                new ConditionPopBean("手机", 1, "请输入下单人手机号",3),
                new ConditionPopBean("姓名", 1, "请输入下单人姓名"));
        conditionInputView.setConditionItems(conditionPopBeans);
        conditionInputView.setOnEditorListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BusinessOrderMainAdapter();
        // The threshold of 20 matches the fixed pageSize sent in buildListParams.
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(this);
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.no_order, "暂无服务订单");
        emptyView.setVisibility(View.INVISIBLE); // 搜索之前不显示空视图
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Ignores clicks whose position falls outside the current data, so getItem is only
                // called with a valid index.
                if (Utils.isIndexInvalid(i, adapter.getData().size())) {
                    return;
                }
                inDetailPosition = i;

                BusinessOrderListItemBean data = adapter.getItem(i);
                BusinessOrderDetailActivity.startForResult(mContext, data.getCaseId(),false, REQUEST_CODE_DETAIL);
            }
        });

        apiService = RetrofitManager.createService(BusinessOrderService.class);
    }

    @OnClick(R.id.button_cancel)
    public void cancel() {
        finish();
    }

    public void doSearch() {
        // 获取值
        String input = conditionInputView.getSearchInput();
        // Empty input returns early and leaves the previous results and searchContent unchanged.
        if (TextUtils.isEmpty(input)) {
            return;
        }
        searchContent = input;

        showLoading();
        getRequestObservable(true)
                .map(new Function<List<BusinessOrderListItemBean>, List<BusinessOrderListItemBean>>() {
                    @Override
                    public List<BusinessOrderListItemBean> apply(List<BusinessOrderListItemBean> resultList) throws Exception {
                        // An empty result shows the empty view but still reaches the subscriber,
                        // which replaces the list with the empty list. If the response data was
                        // null, the filter upstream emits nothing, so neither this map nor the
                        // consumer runs and the old list stays.
                        if (resultList == null || resultList.size() == 0) {
                            showEmptyView();
                        }
                        return resultList;
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        misLoading();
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
                        // On failure the error message is toasted and the empty view is shown, so
                        // the screen no longer sits in its pre-search hidden state.
                        CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                        showEmptyView();
                    }
                });
    }

    private void showEmptyView() {
        // isShown is false if this view or any ancestor is not visible, so visibility is set only
        // when it is not already displayed.
        if (!emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // 请求数据
        getRequestObservable(false)
                .filter(new Predicate<List<BusinessOrderListItemBean>>() {
                    @Override
                    public boolean test(List<BusinessOrderListItemBean> resultList) throws Exception {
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
                        // Appends the new page below the existing rows instead of replacing them.
                        adapter.addData(resultList);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    /**
     * Shared by refresh and load-more; only the curPage parameter differs between the two.
     */
    private Observable<List<BusinessOrderListItemBean>> getRequestObservable(boolean isRefresh) {
        Observable<SimplePagedListResp<BusinessOrderListItemBean>> orderListRequest
                = apiService.getOrderList("order/bussiness/list", buildListParams(isRefresh));

        // 订单列表请求
        return orderListRequest.compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .filter(new Predicate<SimplePagedListResp<BusinessOrderListItemBean>>() {
                    @Override
                    public boolean test(SimplePagedListResp<BusinessOrderListItemBean> resp) throws Exception {
                        // Drops responses without data, so the map below can call getData without
                        // a null check.
                        return resp.getData() != null;
                    }
                })
                .map(new Function<SimplePagedListResp<BusinessOrderListItemBean>, List<BusinessOrderListItemBean>>() {
                    @Override
                    public List<BusinessOrderListItemBean> apply(SimplePagedListResp<BusinessOrderListItemBean> resp) throws Exception {
                        PagedBean<BusinessOrderListItemBean> data = resp.getData();
                        // Runs inside the map, so curPage is updated before the subscriber
                        // receives the list. For example, if the server reports page 2, the next
                        // load-more requests page 3.
                        dealPageInfo(data.getPageResult());
                        return data.getResultList() != null ? data.getResultList() : new ArrayList<BusinessOrderListItemBean>();
                    }
                });
    }

    private void dealPageInfo(PageResult pageResult) {
        // Without page info, curPage keeps its old value and load-more state is left unchanged.
        if (pageResult == null) {
            return;
        }
        curPage = pageResult.getCurPage();
        // When the server reports no further pages, the adapter is told that loading is complete.
        if (!pageResult.isHasMore()) {
            adapter.loadComplete();
        }
    }

    private Map<String, String> buildListParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        int itemIndex = conditionInputView.getItemIndex();
        // With index 1 and input 138…, the request carries userPhone=138… plus curPage and
        // pageSize.
        if (itemIndex == 0) {
            params.put("caseNo", searchContent);
        } else if (itemIndex == 1) {
            params.put("userPhone", searchContent);
        } else {
            params.put("userName", searchContent);
        }

        // A refresh always asks for page 1. Load-more asks for curPage + 1, so after page 1 has
        // been reported it asks for 2.
        if (isRefresh) {
            params.put("curPage", String.valueOf(1));
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(20));
        return params;
    }

    /**
     * The selected item is not used here; doSearch reads both the input and the selected index
     * from conditionInputView itself.
     */
    @Override
    public void editor(ConditionPopBean itemBean) {
        // 搜索
        doSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen started above is handled; all other results are
        // ignored.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
            // Guards against the position no longer being inside the list, for example when the
            // data changed while the detail screen was open.
            if (Utils.isIndexInvalid(inDetailPosition, adapter.getData().size())) {
                return;
            }

            String resultStatus = BusinessOrderDetailActivity.getResultStatus(data);
            // An empty status means nothing is updated.
            if (TextUtils.isEmpty(resultStatus)) {
                return;
            }

            BusinessOrderListItemBean item = adapter.getItem(inDetailPosition);
            // The item is changed in place and only that row is refreshed, without reloading the
            // list from the server.
            item.setCaseStatus(resultStatus);
            adapter.notifyItemChanged(inDetailPosition);
        }
    }
}
