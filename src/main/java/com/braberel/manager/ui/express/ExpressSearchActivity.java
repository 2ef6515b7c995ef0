/*
 * Searches parcels by one of four conditions picked in the condition input view and shows the
 * matches in a paged list. Submitting a condition calls doSearch, which asks for page 1 and
 * replaces the list, while the adapter's load-more callback asks for curPage + 1 and appends to
 * it. Both requests go through getRequestObservable, which builds the query from the selected
 * condition, drops responses without data, stores the server's page number in curPage and stops
 * load-more once no pages remain. Tapping a parcel opens its details, and a RESULT_OK return from
 * an unaccepted parcel's details sets this screen's result and reruns the search.
 */
package com.braberel.manager.ui.express;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.braberel.manager.model.bean.UserExpressBean;
import com.braberel.manager.ui.express.api.ExpService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DividerItemDecoration;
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

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快递查询 Activity
 */

public class ExpressSearchActivity extends BaseTitleLoadViewActivity implements OnEditorListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Used when opening the details of an unaccepted parcel; onActivityResult matches it to decide
     * between refreshing the list and passing the result on to the condition view.
     */
    private static final int REQUEST_CODE_TO_RECEIVE_DETAIL = 1;
    @BindView(R.id.condition_input_view)
    ConditionInputView conditionInputView;
    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;

    private ExpressRecyclerAdapter adapter;
    /**
     * Page number last reported by the server; a load-more request asks for this plus one, while a
     * fresh search always asks for page 1 and then overwrites it.
     */
    private int curPage = 0;
    private ExpService apiService;
    View emptyView;

    /**
     * Opened for a result so the caller receives RESULT_OK after a parcel was handled from the
     * details screen reached from here.
     */
    public static void startForResult(Context context, int requestCode) {
        UIHelper.jumpForResult(context, ExpressSearchActivity.class, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.express_activity_search;
    }

    @Override
    public boolean isTitleShow() {
        return false;
    }

    @Override
    protected void setContent() {
        apiService = RetrofitManager.createService(ExpService.class);
        // The order of this list is the index returned by getItemIndex, which buildParams and
        // editor rely on: 0 phone, 1 name, 2 tracking number, 3 address, so reordering it would
        // send input under the wrong query key.
        List<ConditionPopBean> conditionPopBeans = Arrays.asList(
                new ConditionPopBean("手机号", 1, "请输入业主手机号", 3),
                new ConditionPopBean("业主姓名", 1, "请输入业主姓名", 1),
                new ConditionPopBean("快递单号", 1, "请输入快递单号", 2),
                new ConditionPopBean("业主地址", 3, "请选择查询住址")
        );
        conditionInputView.setConditionItems(conditionPopBeans);
        conditionInputView.setOnEditorListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps whose position is outside the loaded data, so getItem below never
                // reads past the list.
                if (Utils.isIndexInvalid(position, ExpressSearchActivity.this.adapter.getData().size())) {
                    return;
                }
                // The field is qualified because the callback's own adapter parameter shadows it.
                UserExpressBean item = ExpressSearchActivity.this.adapter.getItem(position);
                Intent i = new Intent(ExpressSearchActivity.this.mContext, ExpressDetailsActivity.class);
                i.putExtra("data", item);
                i.putExtra("getStyle", "0");
                // Accepted parcels are only viewed; others are opened for a result so that
                // finishing them with RESULT_OK refreshes this list.
                if (item.isAccepted()) {
                    UIHelper.jump(ExpressSearchActivity.this.mContext, i);
                } else {
                    UIHelper.jumpForResult(ExpressSearchActivity.this.mContext, i, REQUEST_CODE_TO_RECEIVE_DETAIL);
                }
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL,
                R.drawable.common_list_split_divider));
        adapter = new ExpressRecyclerAdapter();

        // The 20 here matches the pageSize sent in buildParams; the two should stay equal so a
        // full page is what triggers the next load.
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(this);

        // Starts hidden so nothing shows before the first search; showEmptyView reveals it only
        // when a fresh search returns an empty list.
        emptyView = EmptyViewHelper.createEmptyView(this, recyclerView,
                R.drawable.no_exp_info_icon, R.string.no_express_info_for_now);
        emptyView.setVisibility(View.GONE);
        adapter.setEmptyView(emptyView);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void editor(ConditionPopBean itemBean) {
        // Called when the user submits a condition; the phone column is shown only when searching
        // by phone (index 0), then page 1 is requested.
        int type = conditionInputView.getItemIndex();
        adapter.setShowPhone(type == 0);
        doSearch();
    }

    private void doSearch() {
        showLoading();
        // If the response has no data the filter drops it, so the stream completes without
        // emitting: the list stays as it was and only the loading indicator is removed by
        // doAfterTerminate, which runs on success, empty completion and error alike.
        getRequestObservable(true)
                .map(new Function<List<UserExpressBean>, List<UserExpressBean>>() {
                    @Override
                    public List<UserExpressBean> apply(List<UserExpressBean> resultList) throws Exception {
                        if (resultList.isEmpty()) {
                            // A null result list has already been turned into an empty one, so it
                            // also shows the empty view before setNewData clears the list.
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
                .subscribe(new Consumer<List<UserExpressBean>>() {
                    @Override
                    public void accept(List<UserExpressBean> resultList) throws Exception {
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
        // Only switches to visible when not already shown; nothing here hides it again after a
        // later non-empty search.
        if (emptyView != null && !emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getRequestObservable(false)
                .switchIfEmpty(Observable.<List<UserExpressBean>>empty().doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        adapter.showLoadMoreFailedView();
                    }
                }))
                .subscribe(new Consumer<List<UserExpressBean>>() {
                    @Override
                    public void accept(List<UserExpressBean> resultList) throws Exception {
                        // curPage was already advanced in the map step before this append runs.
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
     * forceLoad true asks for page 1, false for the page after curPage; the stream emits one list
     * per response that carries data.
     */
    private Observable<List<UserExpressBean>> getRequestObservable(boolean forceLoad) {
        return apiService.getExpressList(buildParams(forceLoad))
                .compose(AdvancedRetrofitHelper.<SimplePagedListResp<UserExpressBean>>rxObservableTransformer(this))
                .filter(new Predicate<SimplePagedListResp<UserExpressBean>>() {
                    @Override
                    public boolean test(SimplePagedListResp<UserExpressBean> resp) throws Exception {
                        return resp.getData() != null;
                    }
                })
                .map(new Function<SimplePagedListResp<UserExpressBean>, List<UserExpressBean>>() {
                    @Override
                    public List<UserExpressBean> apply(SimplePagedListResp<UserExpressBean> resp) throws Exception {
                        PagedBean<UserExpressBean> data = resp.getData();
                        // Runs before the list reaches any subscriber, so curPage and the
                        // load-more end state are updated for both fresh searches and appends.
                        dealPageInfo(data.getPageResult());
                        List<UserExpressBean> resultList = data.getResultList();
                        return resultList == null ? Collections.<UserExpressBean>emptyList() : resultList;
                    }
                });
    }

    /**
     * A null pageResult leaves curPage and the load-more state untouched; for example curPage 2
     * with hasMore true makes the next load-more ask for page 3, while hasMore false calls
     * loadComplete so no further pages are requested.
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
     * Puts exactly one search key plus paging, e.g. index 2 with curPage 2 and forceLoad false
     * gives expNo, curPage "3" and pageSize "20"; an index outside 0 to 3 sends only the paging
     * values.
     */
    private Map<String, String> buildParams(boolean forceLoad) {
        Map<String, String> params = new HashMap<>();
        int type = conditionInputView.getItemIndex();
        // The address condition (index 3) is chosen from a list and sends the house id
        String searchInput = type == 3
                ? conditionInputView.getHouseId()
                : conditionInputView.getSearchInput();
        switch (type) {
            case 0:
                params.put("userPhone", searchInput);
                break;
            case 1:
                params.put("userName", searchInput);
                break;
            case 2:
                params.put("expNo", searchInput);
                break;
            case 3:
                params.put("roomId", searchInput);
                break;
            default:
                break;
        }
        if (forceLoad) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(20));

        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful details return marks this screen's result OK for its caller and reruns the
        // search from page 1 with the current condition; every other result is handed to
        // conditionInputView.
        if (requestCode == REQUEST_CODE_TO_RECEIVE_DETAIL && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            doSearch();
        } else {
            conditionInputView.setActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.button_cancel)
    public void cancel() {
        finish();
    }
}
