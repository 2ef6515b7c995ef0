/*
 * Shows a paged list of abnormity feedback reports for one content id taken from the intent, with
 * pull-to-refresh and load-more. setContent reads the id and finishes if it is missing; otherwise
 * it sets up the recycler, adapter, empty view and service, then shows the refresh spinner.
 * refresh fetches page 1 and replaces the list, while onLoadMoreRequested fetches curPage+1 and
 * appends. curPage is shared state, updated from each response's page info, and that page info
 * also ends load-more once no pages remain. The title-bar add button opens either a native report
 * screen or a web page, and a successful result reloads the list and passes RESULT_OK back.
 */
package com.braberel.manager.ui.epatrol;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.blueberry.SSWebView;
import com.braberel.manager.ui.epatrol.adapter.AbnormityFeedbackAdapter;
import com.braberel.manager.ui.epatrol.api.EPatrolService;
import com.braberel.manager.ui.epatrol.bean.AbnormityFeedbackBean;
import com.braberel.manager.ui.epatrol.bean.AddEPatrolReportBean;
import com.braberel.manager.ui.report.newui.AddNewReportNewUIActivity;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.UIHelper;
import com.wi.share.common.lang.Strings;
import com.wishare.butlerforbaju.R;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class AbnormityFeedbackActivity extends BaseTitleLoadViewActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Last page number reported by the server, 0 before any response. Load-more asks for
     * curPage+1.
     */
    private int curPage = 0;

    private EPatrolService apiService;

    private AbnormityFeedbackAdapter adapter;
    private View emptyView;

    private String contentId;

    /**
     * Used for both the native and web report screens, so onActivityResult handles either one the
     * same way.
     */
    private static final int REQUEST_ADD_REPORT = 1;

    @Override
    protected String getTitleString() {
        return "异常反馈";
    }

    @Override
    public int getBarRightResId() {
        return com.braberel.manager.R.mipmap.icon_bar_right_add;
    }

    /**
     * 新增
     */
    @Override
    protected void barRightOnclick() {
        // Requires a "report" parcelable extra; without it the add button does nothing.
        AddEPatrolReportBean reportBean = getIntent().getParcelableExtra("report");
        if (reportBean == null) {
            return;
        }
        // If Strings.isBlank reports the stored URL blank (the default is empty), the native
        // screen opens. Otherwise the URL is loaded in the web view.
        String permissionDtoUrl = SPStaticUtils.getString("PermissionDtoUrl", "");
        if (Strings.isBlank(permissionDtoUrl)) {
            AddNewReportNewUIActivity.goForResult(this, reportBean,REQUEST_ADD_REPORT);
        }else {
            Intent intent = new Intent(mContext, SSWebView.class);
            intent.putExtra("h5Url", permissionDtoUrl);
            String panelSerialNum = reportBean.getPointContentId();
            String name = reportBean.getContentName();
            // deviceId and childId both carry the point content id, and reportPageCode is always 2
            // on this path.
            intent.putExtra("deviceId", panelSerialNum);
            intent.putExtra("deviceName", name);
            intent.putExtra("reportPageCode", 2);
            intent.putExtra("address",reportBean.getAddress());
            intent.putExtra("parentId",reportBean.getPointLogId());
            intent.putExtra("childId",reportBean.getPointContentId());
            UIHelper.jumpForResult(mContext, intent, REQUEST_ADD_REPORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Setting RESULT_OK lets the activity that opened this screen also learn that a report was
        // added. The list then reloads from page 1 with the spinner shown.
        if (requestCode == REQUEST_ADD_REPORT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            refreshLayout.setRefreshing(true);
            refresh();
        }
    }

    @Override
    protected int getLayoutResId() {
        return com.braberel.manager.R.layout.activity_abnormity_feedback;
    }

    @Override
    protected void setContent() {
        // The content id is required. When it is missing, the activity finishes and the rest of
        // setup is skipped, so the adapter and service stay null; refresh checks the same
        // condition.
        contentId = getIntent().getStringExtra("contentId");
        if (TextUtils.isEmpty(contentId)) {
            UIHelper.finish(this);
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mContext)
                .showLastDivider()
                .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                    @Override
                    public int dividerSize(int position, RecyclerView parent) {
                        // Only the last position gets a margin_large divider, and it is
                        // transparent, so it acts as bottom padding. With 5 items, position 4 gets
                        // the margin and positions 0 to 3 get 0.
                        if (position == adapter.getItemCount() - 1) {
                            return mContext.getResources().getDimensionPixelSize(com.braberel.manager.R.dimen.margin_large);
                        } else {
                            return 0;
                        }
                    }
                })
                .colorResId(com.braberel.manager.R.color.transparent)
                .build());

        adapter = new AbnormityFeedbackAdapter();
        // The 20 here matches the pageSize that buildListParams sends.
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(this);
        emptyView = EmptyViewHelper.createEmptyView(this, recyclerView, com.braberel.manager.R.drawable.icon_epatrol_no_data, com.braberel.manager.R.string.data_none);
        // The empty view starts invisible so it does not appear before the first response. It is
        // only made visible after a response returns no rows or fails.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // The service is created here, so refresh and load-more must not run before setContent
        // finishes.
        apiService = RetrofitManager.createService(EPatrolService.class);
        // The spinner is cleared in the request's onEnd.
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void refresh() {
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        Call<SimplePagedListResp<AbnormityFeedbackBean>> call = apiService.getReportList(buildListParams(true));
        advanceEnqueue(call, new SimpleRetrofitCallback<SimplePagedListResp<AbnormityFeedbackBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<AbnormityFeedbackBean>> call, SimplePagedListResp<AbnormityFeedbackBean> result) {
                PagedBean<AbnormityFeedbackBean> pagedBean = result.getData();
                List<AbnormityFeedbackBean> data = null;
                if (pagedBean != null) {
                    data = pagedBean.getResultList();
                }
                // Visibility is only ever switched to VISIBLE; nothing in this class sets it back
                // to INVISIBLE.
                if ((data == null || data.size() == 0) && !emptyView.isShown()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // Replaces the whole list, possibly with null when the response has no page data.
                adapter.setNewData(data);
                if (pagedBean != null) {
                    // Without page data, curPage keeps its previous value.
                    dealPageInfo(pagedBean.getPageResult());
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<AbnormityFeedbackBean>> call, String errCode, String errMessage) {
                CustomToast.showError(mContext, errMessage);
                if (!emptyView.isShown()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEnd(Call<SimplePagedListResp<AbnormityFeedbackBean>> call) {
                // refreshLayout is set to null by the view binding's unbind, so a response that
                // arrives after that skips this step.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }


    private void dealPageInfo(PageResult pageResult) {
        if (pageResult != null) {
            // For example, if the server reports page 3, the next load-more requests page 4.
            curPage = pageResult.getCurPage();
            if (!pageResult.isHasMore()) {
                // When hasMore is false, further load-more requests stop.
                adapter.loadComplete();
            }
        }
    }

    /**
     * A refresh always requests page 1 whatever curPage is; otherwise it requests curPage+1, so
     * curPage 0 gives "1".
     */
    private Map<String, String> buildListParams(boolean refresh) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("contentId", contentId);
        if (refresh) {
            paramsMap.put("curPage", "1");
        } else {
            paramsMap.put("curPage", String.valueOf(curPage+1));
        }
        paramsMap.put("pageSize", String.valueOf(20));
        return paramsMap;
    }

    @Override
    public void onLoadMoreRequested() {
        // Appends the next page to the current list and does not use the refresh spinner.
        Map<String,String> paramsMap = buildListParams(false);
        Call<SimplePagedListResp<AbnormityFeedbackBean>> call = apiService.getReportList(paramsMap);
        advanceEnqueue(call, new SimpleRetrofitCallback<SimplePagedListResp<AbnormityFeedbackBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<AbnormityFeedbackBean>> call, SimplePagedListResp<AbnormityFeedbackBean> result) {
                PagedBean<AbnormityFeedbackBean> data = result.getData();
                if (data != null) {
                    List<AbnormityFeedbackBean> resultList = data.getResultList();
                    // A null list appends nothing, but the page info is still applied.
                    if (resultList != null) {
                        adapter.addData(resultList);
                    }
                    dealPageInfo(data.getPageResult());
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<AbnormityFeedbackBean>> call, String errCode, String errMessage) {
                CustomToast.makeToast(mContext, errMessage);
                // Shows the failed state in the load-more footer; curPage is unchanged, so a retry
                // asks for the same page.
                adapter.showLoadMoreFailedView();
            }
        });
    }
}
