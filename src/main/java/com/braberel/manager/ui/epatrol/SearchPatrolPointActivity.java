/*
 * Shows a search screen for patrol points. The user picks one of three search fields, types a
 * query and gets matching points in pages of 20. Tapping a row opens the check-record screen for
 * that point. editor() starts a new search from page 1. onLoadMoreRequested() asks for the page
 * after curPage, and dealPageInfo() stores the page the server reports and ends paging when there
 * are no more pages. The two request paths share searchContent, searchTypeIndex, curPage and
 * searchGeneration. Views and apiService are set up in onCreate, so no request can run before it.
 */
package com.braberel.manager.ui.epatrol;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.ui.epatrol.adapter.PatrolPointQueryAdapter;
import com.braberel.manager.ui.epatrol.api.EPatrolService;
import com.braberel.manager.ui.epatrol.bean.PatrolPointBean;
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

public class SearchPatrolPointActivity extends BaseActivity implements OnEditorListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.condition_input_view)
    ConditionInputView conditionInputView;
    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;

    private PatrolPointQueryAdapter adapter;
    private EPatrolService apiService;
    private View emptyView;

    /**
     * Last page number the server reported. It is 0 until the first reply, and load-more requests
     * ask for curPage + 1.
     */
    private int curPage = 0;
    /**
     * 搜索框内容
     */
    private String searchContent;
    /**
     * 搜索类型
     */
    private int searchTypeIndex = 0;

    /**
     * True when the query text or search field differs from the previous search. On a failed
     * request it decides whether the old rows are wiped. Success and error both reset it, so it
     * never carries over into the next search.
     */
    private boolean shouldClearData = false;

    /**
     * Counts searches. A load-more reply that belongs to an earlier search is ignored.
     */
    private int searchGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        ButterKnife.bind(this);

        // The list order is the search-type index: buildListParams sends index 0 as bluetoothNum,
        // 1 as location and any other index as lastDealUserName.
        List<ConditionPopBean> conditionPopBeans = Arrays.asList(new ConditionPopBean("蓝牙编号", 1, "请输入蓝牙编号进行搜索")
                , new ConditionPopBean("地点", 1, "请输入地点进行搜索")
                , new ConditionPopBean("巡更人员", 1, "请输入巡更人员姓名进行搜索"));
        conditionInputView.setConditionItems(conditionPopBeans);
        conditionInputView.setOnEditorListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PatrolPointQueryAdapter();
        // The 20 here matches the pageSize that buildListParams sends on every request.
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(this);
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.icon_epatrol_no_data, R.string.data_none);
        // Hidden at start so the empty state does not show before the first search. setFreshData
        // and the search error path make it visible.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL, R.drawable.normal_divider));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A position outside the adapter's data makes the tap do nothing instead of
                // crashing.
                try {
                    PatrolPointBean item = SearchPatrolPointActivity.this.adapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    Intent intent = new Intent(mContext, PatrolPointCheckRecordNewActivity.class);
                    intent.putExtra("pointId", item.getPointId());
                    intent.putExtra("location", item.getLocation());
                    UIHelper.jump(mContext, intent);
                } catch (IndexOutOfBoundsException ignored) {
                }
            }
        });
        // Created last in onCreate. Both request paths use it and run only after the screen is
        // built.
        apiService = RetrofitManager.createService(EPatrolService.class);
    }

    /**
     * Runs a new first-page search for the current input and field. Empty input returns early and
     * leaves the current list and all search state unchanged.
     */
    @Override
    public void editor(ConditionPopBean itemBean) {
        String newSearchContent = conditionInputView.getSearchInput();
        if (TextUtils.isEmpty(newSearchContent)) {
            // 不能为空
            return;
        }

        final int itemIndex = conditionInputView.getItemIndex();
        // Example: a previous search for "A1" on field 0 followed by "A1" on field 0 gives false,
        // so a failed repeat search keeps the rows already shown.
        shouldClearData = !newSearchContent.equals(searchContent) || searchTypeIndex != itemIndex;
        searchContent = newSearchContent;
        searchTypeIndex = itemIndex;
        // Bumped before the request is sent, so any load-more reply still in flight for the
        // previous search sees a different generation and is discarded.
        searchGeneration++;

        showLoading();
        advanceEnqueue(apiService.getPointList(buildListParams(true)), new SimpleRetrofitCallback<SimplePagedListResp<PatrolPointBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<PatrolPointBean>> call, SimplePagedListResp<PatrolPointBean> resp) {
                PagedBean<PatrolPointBean> data = resp.getData();
                List<PatrolPointBean> freshData = null;
                if (data != null) {
                    freshData = data.getResultList();
                    dealPageInfo(data.getPageResult());
                }
                setFreshData(freshData);
                // A new result set always starts at the top, even if the old list was scrolled
                // down.
                recyclerView.scrollToPosition(0);
                shouldClearData = false;
            }

            @Override
            public void onError(Call<SimplePagedListResp<PatrolPointBean>> call, String errorCode, String message) {
                CustomToast.makeToast(mContext, message);
                if (!emptyView.isShown()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // Old rows are removed only when the query actually changed. This avoids showing
                // results that do not match the new search.
                if (shouldClearData) {
                    adapter.setNewData(null);
                    shouldClearData = false;
                }
            }

            @Override
            public void onEnd(Call<SimplePagedListResp<PatrolPointBean>> call) {
                // Hides the loading indicator that was shown before the request.
                misLoading();
            }
        });
    }

    /**
     * Replaces the whole list. A null or empty result makes the empty view visible first.
     */
    private void setFreshData(List<PatrolPointBean> data) {
        if ((data == null || data.size() == 0) && !emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.setNewData(data);
    }

    @Override
    public void onLoadMoreRequested() {
        // Captures the search this page belongs to. A new search started before the reply arrives
        // makes the reply stale.
        final int generation = searchGeneration;
        advanceEnqueue(apiService.getPointList(buildListParams(false)), new SimpleRetrofitCallback<SimplePagedListResp<PatrolPointBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<PatrolPointBean>> call, SimplePagedListResp<PatrolPointBean> resp) {
                if (generation != searchGeneration) {
                    return;
                }
                PagedBean<PatrolPointBean> data = resp.getData();
                if (data != null) {
                    List<PatrolPointBean> resultList = data.getResultList();
                    if (resultList != null) {
                        // A null result list adds nothing, but the page info below is still
                        // applied, so curPage still advances.
                        adapter.addData(resultList);
                    }
                    dealPageInfo(data.getPageResult());
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<PatrolPointBean>> call, String errorCode, String message) {
                if (generation != searchGeneration) {
                    return;
                }
                CustomToast.makeToast(mContext, message);
                // Stale failures are skipped above, so this failed-load view appears only for the
                // current search.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    /**
     * Keeps curPage in step with the server. A null pageResult leaves curPage and the load-more
     * state unchanged. When the server reports no more pages, the adapter's loadComplete() is
     * called.
     */
    private void dealPageInfo(PageResult pageResult) {
        // 更新页码
        if (pageResult != null) {
            curPage = pageResult.getCurPage();
            if (!pageResult.isHasMore()) {
                adapter.loadComplete();
            }
        }
    }

    /**
     * Builds the query map for one list request. Example: index 1, text "Gate", curPage 2 and
     * isRefresh false give {location=Gate, curPage=3, pageSize=20}. With isRefresh true, curPage
     * is always "1".
     */
    private Map<String, String> buildListParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        int searchTypeIndex = this.searchTypeIndex;
        if (searchTypeIndex == 0) {
            params.put("bluetoothNum", searchContent);
        } else if (searchTypeIndex == 1) {
            params.put("location", searchContent);
        } else {
            params.put("lastDealUserName", searchContent);
        }
        if (isRefresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(20));
        return params;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Bound to the cancel button by the view binding and closes the screen.
     */
    @OnClick(R.id.button_cancel)
    public void cancel() {
        finish();
    }
}
