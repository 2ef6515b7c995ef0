/*
 * Searches reports by case number and lists them page by page. Submitting the search field stores
 * the text in caseNo and calls refresh, which asks for page 1 and replaces the list. When the
 * adapter reaches its end it calls onLoadMoreRequested, which asks for the page after curPage and
 * appends it. Both paths share buildListParams and dealPageInfo, which keeps curPage in step with
 * the server and stops load-more when no pages remain. searchGeneration ties each load-more reply
 * to the search that started it. Tapping a row opens its order detail, and on return that row's
 * case status is updated.
 */
package com.braberel.manager.ui.report;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.braberel.manager.adapter.ReportManagementAdapter;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.ui.order.OrderDetailActivity;
import com.braberel.manager.ui.order.bean.ServiceOrderBean;
import com.braberel.manager.ui.report.api.ReportService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.umeng.analytics.MobclickAgent;
import com.wishare.butlerforbaju.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SearchReportActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.clear_search_input)
    ImageView clearSearchInputView;
    @BindView(R.id.search_input)
    EditText searchInputView;
    @BindView(com.braberel.manager.R.id.root_layout)
    ViewGroup rootLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    ReportManagementAdapter adapter;
    View emptyView;
    private ReportService apiService;
    /**
     * Case number sent with every request; only a non-empty search submission sets it.
     */
    private String caseNo;
    /**
     * Report type from the starting intent. It is sent to the server and given to the adapter and
     * the detail screen.
     */
    private String type;
    /**
     * Last page the server reported as loaded; a load-more asks for curPage + 1.
     */
    private int curPage = 1;
    /**
     * Counts searches. A load-more reply that belongs to an earlier search is ignored.
     */
    private int searchGeneration = 0;
    /**
     * Rows per request; also passed to openLoadMore.
     */
    private int pageSize = 20;
    private static final int REQUEST_REPORT_DETAIL = 0x01;
    /**
     * Index of the row opened in detail, used to update that row when the detail screen returns.
     */
    private int inDetailPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.braberel.manager.R.layout.activity_search_report);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        apiService = RetrofitManager.createService(ReportService.class);
        Utils.editAction(searchInputView, clearSearchInputView);
        searchInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard's search action and a hardware Enter key. Enter counts
                // only on key-down, so one press starts one search, and returning true consumes
                // the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    MobclickAgent.onEvent(mContext, "PostItManage_OrderCheck");
                    String input = Utils.getText(searchInputView);
                    closeKeyboard();
                    // An empty submission hides the list without sending a request and keeps the
                    // previous caseNo.
                    if (TextUtils.isEmpty(input)) {
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        caseNo = input;
                        refresh();
                    }
                    return true;
                }
                return false;
            }
        });
        // A press that reaches the root layout itself, not taken by a child view, finishes the
        // screen. Returning false lets the touch carry on.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    UIHelper.finish(SearchReportActivity.this);
                }
                return false;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ReportManagementAdapter();
        adapter.setReportType(type);
        // Turns on the adapter's load-more, which then calls onLoadMoreRequested as the list end
        // is reached.
        adapter.openLoadMore(pageSize);
        adapter.setOnLoadMoreListener(this);
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, com.braberel.manager.R.drawable.no_order, com.braberel.manager.R.string.no_report_data);
        // Hidden until a search result or error makes it visible.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceOrderBean item = SearchReportActivity.this.adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Stored before the detail screen opens, so onActivityResult knows which row to
                // update.
                inDetailPosition = position;
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("caseId", item.getCaseId());
                intent.putExtra("isReport", true);
                intent.putExtra("reportType", type);
                intent.putExtra("reporterPhone", item.getUserPhone());
                // The detail screen returns under REQUEST_REPORT_DETAIL and may supply a new
                // "caseStatus".
                UIHelper.jumpForResult(mContext, intent, REQUEST_REPORT_DETAIL);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REPORT_DETAIL && data != null) {
            // The bounds check keeps a stale index from reading past the current list.
            if (inDetailPosition >= 0 && inDetailPosition < adapter.getItemCount()) {
                String caseStatus = data.getStringExtra("caseStatus");
                adapter.getItem(inDetailPosition).setCaseStatus(caseStatus);
                adapter.notifyItemChanged(inDetailPosition);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void refresh() {
        MobclickAgent.onEvent(this, "PostItManage_OrderCheck");
        // Bumping the counter makes any load-more still in flight discard its reply, so pages for
        // an older caseNo are not appended. Example: a load-more is sent at generation 2, the user
        // searches again (3), and its reply sees 2 != 3 and returns.
        searchGeneration++;
        // Closed in onEnd.
        final Dialog dialog = DialogManager.showDialog(mContext, "查询中,请稍后");
        advanceEnqueue(apiService.getReportList(buildListParams(true)), new SimpleRetrofitCallback<SimplePagedListResp<ServiceOrderBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<ServiceOrderBean>> call, SimplePagedListResp<ServiceOrderBean> resp) {
                PagedBean<ServiceOrderBean> pagedBean = resp.getData();
                List<ServiceOrderBean> list = null;
                // With no data object, curPage keeps its old value and setFreshData receives null,
                // which shows the empty view.
                if (pagedBean != null) {
                    list = pagedBean.getResultList();
                    dealPageInfo(pagedBean.getPageResult());
                }
                setFreshData(list);
            }

            @Override
            public void onError(Call<SimplePagedListResp<ServiceOrderBean>> call, String errorCode, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    CustomToast.serverError(mContext);
                } else {
                    CustomToast.makeToast(mContext, msg);
                }
                // Rows from the previous search stay in the adapter; only the empty view is made
                // visible.
                if (!emptyView.isShown()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEnd(Call<SimplePagedListResp<ServiceOrderBean>> call) {
                DialogManager.dismiss(dialog);
            }
        });
    }

    private void setFreshData(List<ServiceOrderBean> data) {
        if ((data == null || data.size() == 0)
                && !emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.setNewData(data);
    }

    /**
     * 加载更多请求
     */
    @Override
    public void onLoadMoreRequested() {
        // Captures the generation when the request is sent. Both callbacks compare it with the
        // current value and drop replies that belong to an older search.
        final int generation = searchGeneration;
        advanceEnqueue(apiService.getReportList(buildListParams(false)), new SimpleRetrofitCallback<SimplePagedListResp<ServiceOrderBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<ServiceOrderBean>> call, SimplePagedListResp<ServiceOrderBean> resp) {
                if (generation != searchGeneration) {
                    return;
                }
                PagedBean<ServiceOrderBean> pagedBean = resp.getData();
                if (pagedBean != null) {
                    List<ServiceOrderBean> list = pagedBean.getResultList();
                    // A null list still lets dealPageInfo run, so the last page can end load-more.
                    if (list != null) {
                        adapter.addData(list);
                    }
                    dealPageInfo(pagedBean.getPageResult());
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<ServiceOrderBean>> call,
                                String errorCode, String msg) {
                if (generation != searchGeneration) {
                    return;
                }
                if (TextUtils.isEmpty(msg)) {
                    CustomToast.serverError(mContext);
                } else {
                    CustomToast.makeToast(mContext, msg);
                }
                // Shows the adapter's retry footer so the user can load the page again.
                adapter.showLoadMoreFailedView();
            }

        });
    }

    /**
     * Takes the page number from the server rather than counting locally. Example: after refresh
     * the server reports page 1, so the next load-more asks for page 2. If that reply says page 2
     * with no more data, loadComplete stops further load-more calls. A null pageResult leaves both
     * curPage and load-more unchanged.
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
     * When refresh is true it always asks for page 1; otherwise it asks for curPage + 1. Example:
     * with curPage 3 the request carries curPage "4" and pageSize "20".
     */
    private Map<String, String> buildListParams(boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.put("caseNo", caseNo);
        params.put("type", type);
        if (refresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage+1));
        }
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    @OnClick(com.braberel.manager.R.id.button_cancel)
    public void cancel() {
        UIHelper.finish(this);
    }
}
