/*
 * Shows a paged list of error reports for one log id, passed in by go under PARAMS_LOG_ID.
 * setContent reads that id, sets up the list adapter with load-more paging, and wires
 * pull-to-refresh to refresh. refresh resets the adapter to its first page and loads it.
 * loadFromNet requests the adapter's current page and page size, then hands the result list and
 * page info back to the adapter, or shows an empty or error view.
 */
package com.braberel.manager.ui.decoration;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.decoration.adapter.DecorationErrorReportAdapter;
import com.braberel.manager.ui.decoration.api.DecorationService;
import com.braberel.manager.ui.decoration.bean.ErrorReportBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.DividerItemDecoration;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.UIHelper;
import com.wishare.butlerforbaju.R;

import retrofit2.Call;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class DecorationErrorReportActivity extends BaseTitleLoadViewActivity {

    public static final String PARAMS_ID = "PARAMS_ID";
    public static final String PARAMS_LOG_ID = "PARAMS_LOG_ID";
    @BindView(com.braberel.manager.R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    BaseSwipeRefreshLayout refreshLayout;

    /**
     * Log id used in every list request; null if the activity was started without the extra.
     */
    private String params_log_id;

    private DecorationErrorReportAdapter mAdapter;


    public static void go(Context context, String id) {
        Intent i = new Intent(context, DecorationErrorReportActivity.class);
        i.putExtra(PARAMS_LOG_ID, id);
        UIHelper.jump(context, i);
    }

    @Override
    protected int getLayoutResId() {
        return com.braberel.manager.R.layout.activity_decoration_error_report;
    }

    @Override
    protected void setContent() {
        getParams_2();
        initAdapter();
        refreshLayout.initSwipeRefresh(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void getParams_2() {
        params_log_id = getIntent().getStringExtra(PARAMS_LOG_ID);
    }


    private void initAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DecorationErrorReportAdapter(mContext, rvList);
        // Load-more uses the adapter's pageSize, the same value sent as the request's page size,
        // so the two agree.
        mAdapter.openLoadMore(mAdapter.pageSize);
        rvList.setAdapter(mAdapter);
        rvList.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, com.braberel.manager.R.drawable.normal_divider));
    }

    @Override
    protected void refresh() {
        // Resets the page before loading, because loadFromNet reads getCurPage to choose which
        // page to request.
        mAdapter.resetPage();
        // Jumps to the top so the reloaded first page is what the user sees.
        rvList.scrollToPosition(0);
        loadFromNet();
    }

    private void loadFromNet() {
        final Dialog dialog = DialogManager.showProgressDialog(mContext, null);
        advanceEnqueue(RetrofitManager.createService(DecorationService.class).getReportList(params_log_id,
                mAdapter.getCurPage(), mAdapter.pageSize), new SimpleRetrofitCallback<SimplePagedListResp<ErrorReportBean>>() {
            @Override
            public void onEnd(Call<SimplePagedListResp<ErrorReportBean>> call) {
                // For a cancelled call neither the spinner nor the dialog is touched.
                if (!call.isCanceled()) {
                    refreshLayout.refreshComplete();
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Call<SimplePagedListResp<ErrorReportBean>> call, SimplePagedListResp<ErrorReportBean> resp) {
                // A response without data returns without changing the adapter, so no empty view
                // is shown.
                if (resp.getData() == null) {
                    return;
                }
                // The adapter receives both the rows and the paging info, which it uses for
                // further load-more requests.
                mAdapter.setData(resp.getData().getResultList(),
                        resp.getData().getPageResult());

                // An empty list shows the placeholder "no related data".
                if (ListUtils.isListEmpty(resp.getData().getResultList())) {
                    mAdapter.setEmptyLoadView("暂无相关数据");
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<ErrorReportBean>> call, String errorCode, String message) {
                CustomToast.makeNetErrorToast(mContext, message);
                // On failure the adapter shows its error view in place of the list.
                mAdapter.setErrorLoadView();
            }
        });
    }

    /**
     * 返回标题
     */
    @Override
    protected String getTitleString() {
        // Title text, "Error feedback".
        return "异常反馈";
    }
}
