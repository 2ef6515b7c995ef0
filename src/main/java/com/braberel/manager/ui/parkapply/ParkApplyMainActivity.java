/*
 * Shows a paged, searchable and filterable list of parking applications and opens the detail
 * screen for a tapped row. setContent wires the search box, list adapter, empty view and
 * pull-to-refresh. Both refresh and onLoadMoreRequested go through getRequestObservable, which
 * calls the order list service with parameters from buildParams and unwraps each response into a
 * list. The shared curPage field is set from the server's page info on each response, and the next
 * load-more request reads it to ask for the following page. Submitting a search or confirming the
 * filter dialog runs refresh, so both restart from page one.
 */
package com.braberel.manager.ui.parkapply;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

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
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.parkapply.adapter.ParkApplyMainAdapter;
import com.braberel.manager.ui.parkapply.api.ParkApplyService;
import com.braberel.manager.ui.parkapply.bean.ParkApplyBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.conditionInputView.ConditionInputView;
import com.braberel.manager.view.conditionInputView.ConditionPopBean;
import com.braberel.manager.view.conditionInputView.OnEditorListener;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.braberel.manager.view.filterDialogView.GeneralFilterDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkApplyMainActivity extends BaseTitleLoadViewActivity implements FilterDialogConfirmListener,
        OnEditorListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.condition_input_view)
    ConditionInputView conditionInputView;
    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private ParkApplyMainAdapter adapter;
    private GeneralFilterDialog filterDialog;
    private ParkApplyService apiService;
    private View emptyView;

    /**
     * Section key used both to add the status options and to read the chosen one back in confirm,
     * so both must use this same constant.
     */
    private static final String FILTER_SECTION_STATUS = "状态";

    /**
     * Status code chosen in the filter dialog; it is null until a choice is confirmed, and while
     * it is null or empty buildParams sends the term 0.
     */
    private String filterStatus;
    /**
     * Last page number reported by the server; it is 0 before any response.
     */
    private int curPage = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_park_apply_main;
    }

    @Override
    protected void setContent() {
        apiService = RetrofitManager.createService(ParkApplyService.class);
        // The order of these three items sets the index returned by getItemIndex, which
        // buildParams maps to carNum, userName and orderNum in that order.
        conditionInputView.setConditionItems(Arrays.asList(new ConditionPopBean("车牌", 2, "请输入查询信息"),
                new ConditionPopBean("姓名", 1, "请输入查询信息"),
                new ConditionPopBean("工单号", 1, "请输入查询信息")));
        conditionInputView.setOnEditorListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ParkApplyMainAdapter();
        // Page size 20 here matches the pageSize sent in buildParams.
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(this);

        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.no_order,
                R.string.no_related_content_for_now);
        // Starts hidden so the empty placeholder does not show before the first response; refresh
        // reveals it only when a page comes back with no rows.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .drawable(R.drawable.normal_divider)
                .build());

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Skips positions the helper rejects against the current data size before getItem
                // is read for its order id.
                if (Utils.isIndexInvalid(i, adapter.getData().size())) {
                    return;
                }
                ParkApplyDetailActivity.go(mContext, adapter.getItem(i).getOrderId());
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    @Override
    protected void refresh() {
        // Turns the spinner on when refresh is called directly, such as from confirm or editor; a
        // pull gesture has already set it.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }

        getRequestObservable(true)
                .map(new Function<List<ParkApplyBean>, List<ParkApplyBean>>() {
                    @Override
                    public List<ParkApplyBean> apply(List<ParkApplyBean> resultList) throws Exception {
                        // When the response carries no data object, the filter in
                        // getRequestObservable emits nothing, so neither this step nor setNewData
                        // runs and the old rows stay, while doAfterTerminate still stops the
                        // spinner.
                        if (resultList.isEmpty()) {
                            showEmptyView();
                        }
                        return resultList;
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                })
                .subscribe(new Consumer<List<ParkApplyBean>>() {
                    @Override
                    public void accept(List<ParkApplyBean> resultList) throws Exception {
                        // Replaces all rows with the first page.
                        adapter.setNewData(resultList);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                    }
                });
    }

    private void showEmptyView() {
        if (emptyView != null && !emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getRequestObservable(false)
                .switchIfEmpty(Observable.<List<ParkApplyBean>>empty().doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        adapter.showLoadMoreFailedView();
                    }
                }))
                .subscribe(new Consumer<List<ParkApplyBean>>() {
                    @Override
                    public void accept(List<ParkApplyBean> resultList) throws Exception {
                        // Appends the next page after the existing rows.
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

    private Observable<List<ParkApplyBean>> getRequestObservable(boolean isRefresh) {
        // The transformer receives this activity; responses whose data is null are filtered out
        // rather than raising an error.
        return apiService.getOrderList(buildParams(isRefresh))
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .filter(new Predicate<SimplePagedListResp<ParkApplyBean>>() {
                    @Override
                    public boolean test(SimplePagedListResp<ParkApplyBean> resp) throws Exception {
                        return resp.getData() != null;
                    }
                })
                .map(new Function<SimplePagedListResp<ParkApplyBean>, List<ParkApplyBean>>() {
                    @Override
                    public List<ParkApplyBean> apply(SimplePagedListResp<ParkApplyBean> resp) throws Exception {
                        PagedBean<ParkApplyBean> data = resp.getData();
                        // Page info is recorded before the rows are returned, so curPage is
                        // already updated when the subscriber appends or replaces data.
                        dealPageInfo(data.getPageResult());
                        List<ParkApplyBean> resultList = data.getResultList();
                        // A missing result list becomes an empty list, which refresh treats as no
                        // results and shows the empty view.
                        return resultList == null ? Collections.<ParkApplyBean>emptyList() : resultList;
                    }
                });
    }

    private void dealPageInfo(PageResult pageResult) {
        if (pageResult != null) {
            this.curPage = pageResult.getCurPage();
            // When the server reports no more pages, the adapter's load-more is marked complete; a
            // null pageResult leaves curPage and the adapter unchanged.
            if (!pageResult.isHasMore()) {
                adapter.loadComplete();
            }
        }
    }

    private Map<String, String> buildParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();

        // term carries the status code 1 to 4 from the filter dialog, or 0 when none has been
        // chosen.
        if (!TextUtils.isEmpty(filterStatus)) {
            params.put("term", filterStatus);
        } else {
            params.put("term", "0");
        }

        String searchInput = conditionInputView.getSearchInput();
        if (!TextUtils.isEmpty(searchInput)) {
            // An index outside 0 to 2 adds no search key, and an empty input sends no search key
            // at all.
            switch (conditionInputView.getItemIndex()) {
                case 0://车牌
                    params.put("carNum", searchInput);
                    break;
                case 1://姓名
                    params.put("userName", searchInput);
                    break;
                case 2://工单号
                    params.put("orderNum", searchInput);
                    break;
            }
        }
        // Refresh always asks for page 1, while load-more asks for the page after the last one
        // reported, so with curPage 2 the request sends curPage 3.
        if (isRefresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf((curPage + 1)));
        }
        params.put("pageSize", String.valueOf(20));
        return params;
    }

    @Override
    protected String getTitleString() {
        return "停车申请";
    }

    @OnClick(com.wishare.butlerforbaju.R.id.button_filter)
    public void filter() {
        // The dialog is built on the first tap and reused on later taps.
        if (filterDialog == null) {
            setupFilterDialog();
        }
        filterDialog.show();
    }

    private void setupFilterDialog() {
        filterDialog = new GeneralFilterDialog(this, this);
        List<MenuTypeBean> typeList = new ArrayList<>();
        // Each option's second value is the status code that confirm stores in filterStatus and
        // buildParams sends as term.
        typeList.add(new MenuTypeBean("今日订单", "1"));
        typeList.add(new MenuTypeBean("正常", "2"));
        typeList.add(new MenuTypeBean("7天内到期", "3"));
        typeList.add(new MenuTypeBean("已过期", "4"));
        filterDialog.addSection(FILTER_SECTION_STATUS, typeList);
    }

    @Override
    public void confirm() {
        // Reads the option chosen in the status section and reloads from page one with it.
        filterStatus = filterDialog.getOptionFor(FILTER_SECTION_STATUS);
        refresh();
    }

    @Override
    public void editor(ConditionPopBean itemBean) {
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the search box after the superclass has handled it.
        conditionInputView.setActivityResult(requestCode, resultCode, data);
    }
}
