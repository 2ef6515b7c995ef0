/*
 * Searches shared-parking orders by a plate key typed by the user. An IME search with at least 3
 * characters calls refresh, which loads page 1 from "sharedPark/order" and replaces the list. When
 * the adapter asks for more rows, onLoadMoreRequested fetches the page after curPage and appends
 * it. dealPageInfo keeps curPage in step with the server and ends paging when no more rows exist.
 * Each refresh bumps searchGeneration so that late load-more replies from a previous search are
 * ignored. Returning from the detail screen with RESULT_OK runs refresh again.
 */
package com.braberel.manager.ui.sharedparking;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.ui.sharedparking.adapter.SharedParkingAdapter;
import com.braberel.manager.ui.sharedparking.api.SharedParkingService;
import com.braberel.manager.ui.sharedparking.bean.SharedParkingBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EditTextUtils;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 共享车位搜索页
 */

public class SharedParkingSearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Request code for the detail screen; onActivityResult reloads the list only for this code.
     */
    private static final int REQUEST_PARKING_DETAIL = 1;

    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.img_clear_input)
    ImageView clearInputView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private SharedParkingAdapter adapter;

    private SharedParkingService apiService;

    // 列表无数据或加载出错时显示的视图
    private View emptyView;
    // 搜索内容变化时需要清空列表数据的标志
    private boolean shouldClearData = false;


    /**
     * Last page number reported by the server; it stays 0 until a response with page info arrives.
     */
    private int curPage = 0;
    /**
     * Counts searches. A load-more reply that belongs to an earlier search is ignored.
     */
    private int searchGeneration = 0;
    /**
     * The same value goes to openLoadMore and to the pageSize request parameter.
     */
    private int pageSize = 20;
    /**
     * Starts empty, so the first valid search always counts as a change of text.
     */
    private String searchContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_car_parking);
        ButterKnife.bind(this);

        Utils.editAction(editText, clearInputView);
        EditTextUtils.limit(editText, 10);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; any other action returns false and keeps
                // its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .showLastDivider()
                .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                    @Override
                    public int dividerSize(int position, RecyclerView parent) {
                        // Only the position after the last item gets a divider, margin_large tall
                        // and transparent, which leaves bottom space; showLastDivider is what
                        // makes that last position get a divider at all.
                        if (position == adapter.getItemCount() - 1) {
                            return mContext.getResources().getDimensionPixelSize(R.dimen.margin_large);
                        }
                        return 0;
                    }
                })
                .colorResId(R.color.transparent)
                .build());
        adapter = new SharedParkingAdapter();
        adapter.openLoadMore(pageSize);
        adapter.setOnLoadMoreListener(this);
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView,
                R.drawable.icon_no_shared_parking, R.string.data_none);
        // Hidden until a search finishes, so an empty list is not reported before the user has
        // searched.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a position with no backing item ends silently instead of crashing.
                try {
                    SharedParkingBean bean = SharedParkingSearchActivity.this
                            .adapter.getItem(position);
                    if (bean == null) {
                        return;
                    }
                    Intent intent = new Intent(mContext, SharedParkingDetailActivity.class);
                    // The detail screen receives the order id under "id"; a RESULT_OK reply leads
                    // back to refresh.
                    intent.putExtra("id", bean.getId());
                    UIHelper.jumpForResult(mContext, intent, REQUEST_PARKING_DETAIL);
                } catch (IndexOutOfBoundsException ignored) {
                }
            }
        });

        apiService = RetrofitManager.createService(SharedParkingService.class);
    }

    private void search() {
        String newSearchContent = Utils.getText(editText);
        // Short input shows a toast and sends no request, leaving searchContent unchanged; for
        // example "AB" is rejected and "AB1" is searched.
        if (newSearchContent.length() < 3) {
            CustomToast.makeToast(this, "请输入至少3位");
            return;
        }
        // Repeating the same text gives false, so an error for that search keeps the rows already
        // shown.
        shouldClearData = !newSearchContent.equals(searchContent);
        searchContent = newSearchContent;

        refresh();
    }

    private void refresh() {
        // Incremented before the request, so any load-more already in flight now holds an older
        // number.
        searchGeneration++;
        showLoading();
        AdvancedRetrofitHelper.enqueue(
                this,
                apiService.getParkingList(
                        "sharedPark/order",
                        buildListParams(true)
                ),
                new SimpleRetrofitCallback<SimplePagedListResp<SharedParkingBean>>() {
                    @Override
                    public void onSuccess(Call<SimplePagedListResp<SharedParkingBean>> call,
                                          SimplePagedListResp<SharedParkingBean> resp) {
                        PagedBean<SharedParkingBean> data = resp.getData();
                        List<SharedParkingBean> resultList = null;
                        if (data != null) {
                            resultList = data.getResultList();
                        }
                        // The empty view is made visible only when the page holds no rows.
                        if ((resultList == null || resultList.size() == 0) && !emptyView.isShown()) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        // Replaces the whole list, even with null, rather than appending like
                        // load-more.
                        adapter.setNewData(resultList);
                        if (data != null) {
                            dealPageInfo(data.getPageResult());
                        }
                        // After replacement the list jumps back to the top.
                        recyclerView.scrollToPosition(0);
                        shouldClearData = false;
                    }

                    @Override
                    public void onError(Call<SimplePagedListResp<SharedParkingBean>> call,
                                        String errorCode, String message) {
                        CustomToast.makeToast(mContext, message);
                        if (!emptyView.isShown()) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        // When the search text changed, a failed request clears the rows of the
                        // old search; when it didn't, the shown rows stay.
                        if (shouldClearData) {
                            adapter.setNewData(null);
                            shouldClearData = false;
                        }
                    }

                    @Override
                    public void onEnd(Call<SimplePagedListResp<SharedParkingBean>> call) {
                        // Pairs with the showLoading call made at the start of refresh.
                        misLoading();
                    }
                }
        );
    }

    private void dealPageInfo(PageResult pageResult) {
        if (pageResult != null) {
            curPage = pageResult.getCurPage();
            // When the server reports no further pages, the adapter is told paging is finished;
            // curPage is still updated first.
            if (!pageResult.isHasMore()) {
                adapter.loadComplete();
            }
        }
    }

    private Map<String, String> buildListParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("carNumKey", searchContent);
        params.put("parkStatus", "-1");
        params.put("timeType", "-1");
        // A refresh always asks for page 1, and load-more asks for the page after the last one
        // reported; for example, curPage 2 requests "3".
        if (isRefresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    @Override
    public void onLoadMoreRequested() {
        // Captured when the request starts and compared in both callbacks; if a refresh ran in
        // between, the reply is dropped so old-search rows are never appended.
        final int generation = searchGeneration;
        AdvancedRetrofitHelper.enqueue(
                this,
                apiService.getParkingList(
                        "sharedPark/order",
                        buildListParams(false)
                ),
                new SimpleRetrofitCallback<SimplePagedListResp<SharedParkingBean>>() {
                    @Override
                    public void onSuccess(Call<SimplePagedListResp<SharedParkingBean>> call,
                                          SimplePagedListResp<SharedParkingBean> resp) {
                        if (generation != searchGeneration) {
                            return;
                        }
                        PagedBean<SharedParkingBean> data = resp.getData();
                        if (data != null) {
                            List<SharedParkingBean> resultList = data.getResultList();
                            // A missing list appends nothing, but the page info is still applied.
                            if (resultList != null) {
                                adapter.addData(resultList);
                            }
                            dealPageInfo(data.getPageResult());
                        }
                    }

                    @Override
                    public void onError(Call<SimplePagedListResp<SharedParkingBean>> call,
                                        String errorCode, String message) {
                        if (generation != searchGeneration) {
                            return;
                        }
                        CustomToast.makeToast(mContext, message);
                        // Puts the adapter's load-more footer into its failure state after the
                        // toast.
                        adapter.showLoadMoreFailedView();
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail request is handled; other results leave the list as it is.
        switch (requestCode) {
            case REQUEST_PARKING_DETAIL:
                if (resultCode == RESULT_OK) {
                    // 重新加载列表
                    refresh();
                }
                break;
        }
    }

    @OnClick(R.id.button_cancel)
    public void cancel() {
        // Closes the search screen through UIHelper.
        UIHelper.finish(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
