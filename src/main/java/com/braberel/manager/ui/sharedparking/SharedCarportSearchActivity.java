/*
 * Searches shared carports by a typed key and shows the results as a paged list with load-more.
 * The keyboard's search action checks the input and then calls refresh, which fetches page 1 and
 * replaces the list. onLoadMoreRequested fetches the page after curPage and appends it. Both
 * requests are built by buildListParams from the shared fields searchContent, curPage and
 * pageSize. dealPageInfo stores the page the server reports and stops load-more when no pages
 * remain. searchGeneration is raised on each refresh, and load-more replies that began before that
 * refresh are dropped.
 */
package com.braberel.manager.ui.sharedparking;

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
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.ui.sharedparking.adapter.SharedCarportAdapter;
import com.braberel.manager.ui.sharedparking.api.SharedParkingService;
import com.braberel.manager.ui.sharedparking.bean.SharedCarportBean;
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

public class SharedCarportSearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.img_clear_input)
    ImageView clearInputView;
    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;
    View emptyView;
    private SharedCarportAdapter adapter;

    private SharedParkingService apiService;
    /**
     * Set by search when the key differs from the last one. If a refresh then fails, the old rows
     * are cleared only when this is true, so a failed retry of the same key keeps the rows already
     * shown.
     */
    private boolean shouldClearData = false;
    /**
     * Page number last reported by the server. Load-more asks for the next page: after page 2 it
     * sends curPage "3".
     */
    private int curPage = 0;
    /**
     * Counts searches. A load-more reply that belongs to an earlier search is ignored.
     */
    private int searchGeneration = 0;
    /**
     * Sent as the request page size and also given to openLoadMore.
     */
    private int pageSize = 20;


    /**
     * Starts empty, so the first valid search always counts as a new key in search().
     */
    private String searchContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_shared_carport);
        ButterKnife.bind(this);

        Utils.editAction(editText, clearInputView);
        EditTextUtils.limit(editText, 10);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action starts a search, and returning true consumes it. Any
                // other action returns false, so its default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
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
                        // The last item gets a margin_large divider and every other item gets 0.
                        // Together with the transparent colour and showLastDivider, this leaves
                        // only blank space below the list. The adapter is assigned further down,
                        // but this provider runs at draw time.
                        if (position == adapter.getItemCount() - 1) {
                            return mContext.getResources().getDimensionPixelSize(R.dimen.margin_large);
                        }
                        return 0;
                    }
                })
                .colorResId(R.color.transparent)
                .build());

        adapter = new SharedCarportAdapter();

        // Load-more is enabled with the same page size the requests use, and this activity
        // supplies the next pages.
        adapter.openLoadMore(pageSize);
        adapter.setOnLoadMoreListener(this);
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.icon_no_shared_parking, R.string.data_none);
        // Hidden until the first reply, so the "no data" view does not appear before any search
        // has run.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);

        recyclerView.setAdapter(adapter);

        apiService = RetrofitManager.createService(SharedParkingService.class);
    }

    private void search() {
        String newSearchContent = Utils.getText(editText);
        // Keys shorter than 2 characters show a toast and send no request. For example, "A" is
        // rejected and "AB" is searched.
        if (newSearchContent.length() < 2) {
            CustomToast.makeToast(this, "请输入至少2位");
            return;
        }
        shouldClearData = !newSearchContent.equals(searchContent);
        searchContent = newSearchContent;
        refresh();
    }

    private void refresh() {
        // Raised before the request is sent, so a load-more already in flight sees a newer
        // generation and ignores its reply.
        searchGeneration++;
        showLoading();
        AdvancedRetrofitHelper.enqueue(this, apiService.getSharedCarportList(buildListParams(true)), new SimpleRetrofitCallback<SimplePagedListResp<SharedCarportBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<SharedCarportBean>> call, SimplePagedListResp<SharedCarportBean> resp) {
                PagedBean<SharedCarportBean> data = resp.getData();
                List<SharedCarportBean> resultList = null;
                if (data != null) {
                    resultList = data.getResultList();
                }
                // A null body or an empty list shows the empty view. The adapter then gets that
                // null or empty list, which clears the old rows.
                if ((resultList == null || resultList.size() == 0) && !emptyView.isShown()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                adapter.setNewData(resultList);
                if (data != null) {
                    // curPage is updated only when the body is present; a null body leaves the
                    // earlier page number.
                    dealPageInfo(data.getPageResult());
                }
                // New results start from the top rather than from where the old list was scrolled.
                recyclerView.scrollToPosition(0);
                shouldClearData = false;
            }

            @Override
            public void onError(Call<SimplePagedListResp<SharedCarportBean>> call, String errorCode, String message) {
                CustomToast.makeToast(mContext, message);
                if (!emptyView.isShown()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // On failure the rows are removed only if the key changed, so stale results for an
                // older key are not left on screen.
                if (shouldClearData) {
                    adapter.setNewData(null);
                    shouldClearData = false;
                }
            }

            @Override
            public void onEnd(Call<SimplePagedListResp<SharedCarportBean>> call) {
                // Hides the loading indicator shown at the start of refresh.
                misLoading();
            }
        });
    }

    private void dealPageInfo(PageResult pageResult) {
        if (pageResult != null) {
            curPage = pageResult.getCurPage();
            // When no pages remain, loadComplete stops further load-more requests. A null
            // pageResult leaves both curPage and load-more unchanged.
            if (!pageResult.isHasMore()) {
                adapter.loadComplete();
            }
        }
    }

    private Map<String, String> buildListParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("spaceKey", searchContent);
        params.put("status", "-1");
        params.put("currentState", "-1");
        // A refresh always asks for page 1. Load-more asks for curPage + 1, e.g. curPage 3 sends
        // "4".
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
        // Captured when the request is sent and compared with the live counter when the reply
        // arrives.
        final int generation = searchGeneration;
        AdvancedRetrofitHelper.enqueue(this, apiService.getSharedCarportList(buildListParams(false)), new SimpleRetrofitCallback<SimplePagedListResp<SharedCarportBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<SharedCarportBean>> call, SimplePagedListResp<SharedCarportBean> resp) {
                // A refresh has run since this request was sent, so appending this page would mix
                // results from two searches.
                if (generation != searchGeneration) {
                    return;
                }
                PagedBean<SharedCarportBean> data = resp.getData();
                if (data != null) {
                    List<SharedCarportBean> resultList = data.getResultList();
                    // A null list adds nothing, but page info is still applied, so load-more can
                    // still stop.
                    if (resultList != null) {
                        adapter.addData(resultList);
                    }
                    dealPageInfo(data.getPageResult());
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<SharedCarportBean>> call, String errorCode, String message) {
                if (generation != searchGeneration) {
                    return;
                }
                CustomToast.makeToast(mContext, message);
                // Only a current-generation failure changes the footer to its failed state; stale
                // failures are ignored silently.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    @OnClick(R.id.button_cancel)
    public void cancel() {
        UIHelper.finish(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
