/*
 * Lists patrol points in a paged RecyclerView with pull-to-refresh, load-more and a filter dialog
 * for group and patrol method. Tapping an item opens PatrolPointCheckRecordNewActivity for that
 * point. refresh() always asks for page 1 and replaces the list. onLoadMoreRequested() asks for
 * the page after curPage and appends. Both requests go through buildListParams, which reads the
 * filter fields that confirm() sets. dealPageInfo takes curPage from the server reply and stops
 * load-more once the server reports no further pages.
 */
package com.braberel.manager.ui.epatrol;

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
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.app.BaseFragment;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.epatrol.adapter.PatrolPointQueryAdapter;
import com.braberel.manager.ui.epatrol.api.EPatrolService;
import com.braberel.manager.ui.epatrol.bean.PatrolPointBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DividerItemDecoration;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.JSONHelper;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.customDialog4Inspection.InspectionDialog;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.wishare.butlerforbaju.R;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class PatrolPointsQueryFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, FilterDialogConfirmListener{

    private EPatrolService apiService;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private PatrolPointQueryAdapter adapter;
    private InspectionDialog filterDialog;
    private final static String FILTER_SECTION_GROUP = "组团";
    private final static String FILTER_SECTION_PATROL_TYPE = "巡更方式";

    /**
     * Holds the last page number reported by the server. It starts at 0, and load-more requests
     * this value plus one.
     */
    private int curPage = 0;
    /**
     * Set by confirm() when a filter value changed; a failed refresh uses it to drop rows that no
     * longer match the filters. Every refresh outcome resets it to false.
     */
    private boolean shouldClearData = false;
    private String patrolStyle = "";// 巡更方式 0：非蓝牙，1：蓝牙
    private String groupId = "";// 组团id
    private View emptyView;

    public static PatrolPointsQueryFragment newInstance() {
        PatrolPointsQueryFragment fragment = new PatrolPointsQueryFragment();
        return fragment;
    }
    @Override
    protected int getLayoutResId() {
        return com.braberel.manager.R.layout.fragment_patrol_points_query;
    }

    @Override
    protected void setContent() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The flexible divider gives only the last row a transparent gap of margin_large, acting
        // as bottom padding. Every other row gets size 0.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).showLastDivider().sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
            @Override
            public int dividerSize(int position, RecyclerView parent) {
                if (position == adapter.getItemCount() - 1) {
                    return mContext.getResources().getDimensionPixelSize(com.braberel.manager.R.dimen.margin_large);
                }
                return 0;
            }
        }).colorResId(com.braberel.manager.R.color.transparent).build());
        adapter = new PatrolPointQueryAdapter();
        // The adapter's load-more threshold is 20, the same number buildListParams sends as
        // pageSize.
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(this);
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, com.braberel.manager.R.drawable.icon_epatrol_no_data, com.braberel.manager.R.string.data_none);
        // Kept invisible until a refresh ends with no rows or with an error, so the empty
        // placeholder does not appear before the first reply.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL, com.braberel.manager.R.drawable.normal_divider));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Catches an IndexOutOfBoundsException from getItem when a tapped position lies
                // outside the data list, and ignores the tap.
                try {
                    PatrolPointBean pointBean = adapter.getItem(position);
                    if (pointBean == null) {
                        return;
                    }

                    Intent it = new Intent(mContext, PatrolPointCheckRecordNewActivity.class);
                    // These two extras are the ones PatrolPointCheckRecordNewActivity reads for
                    // its point id and its title.
                    it.putExtra("pointId", pointBean.getPointId());
                    it.putExtra("location", pointBean.getLocation());
                    UIHelper.jump(mContext, it);


                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });

        refreshLayout.setOnRefreshListener(this);
        apiService = RetrofitManager.createService(EPatrolService.class);
        // setRefreshing(true) only shows the spinner; it does not call onRefresh.
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void refresh() {
        // Requests page 1 with the current filters. On success the adapter content is replaced
        // rather than appended.
        AdvancedRetrofitHelper.enqueue(this, apiService.getPointList(buildListParams(true)), new SimpleRetrofitCallback<SimplePagedListResp<PatrolPointBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<PatrolPointBean>> call, SimplePagedListResp<PatrolPointBean> response) {
                List<PatrolPointBean> patrolPointBeanList = null;
                PagedBean<PatrolPointBean> pagedBean = response.getData();
                if (pagedBean != null) {
                    patrolPointBeanList = pagedBean.getResultList();
                }

                // The empty view is made visible only when the reply has no data list or an empty
                // one. setNewData still runs with that null or empty list, so old rows are
                // removed.
                if ((patrolPointBeanList == null || patrolPointBeanList.size() == 0) && !emptyView.isShown()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                adapter.setNewData(patrolPointBeanList);
                if (pagedBean != null) {
                    dealPageInfo(pagedBean.getPageResult());
                }
                // After a replacement the list jumps back to the top.
                recyclerView.scrollToPosition(0);
                shouldClearData = false;
            }

            @Override
            public void onError(Call<SimplePagedListResp<PatrolPointBean>> call, String errorCode, String msg) {
                CustomToast.showError(mContext, msg);
                if (!emptyView.isShown()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // On error the old rows stay, unless a filter change made them stale, in which
                // case the list is emptied.
                if (shouldClearData) {
                    adapter.setNewData(null);
                    shouldClearData = false;
                }
            }

            @Override
            public void onEnd(Call<SimplePagedListResp<PatrolPointBean>> call) {
                // Runs after both success and error to stop the spinner. The null check covers the
                // case where unbind has already cleared refreshLayout.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Example: a reply with curPage 3 and hasMore false sets curPage to 3 and calls loadComplete,
     * which ends load-more. A null pageResult leaves curPage and the load-more state unchanged.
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
     * Filters are added only when non-empty, and the group id is sent under the "blockName" key.
     * Example: patrolStyle "1", groupId "" and a refresh give lastDealType=1, curPage=1,
     * pageSize=20. A load-more after curPage 2 sends curPage=3 instead.
     */
    private Map<String, String> buildListParams(boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(patrolStyle)) {
            map.put("lastDealType", patrolStyle);
        }
        if (!TextUtils.isEmpty(groupId)) {
            map.put("blockName", groupId);
        }

        if (isRefresh) {
            map.put("curPage", "1");
        } else {
            map.put("curPage", String.valueOf(curPage + 1));
        }
        map.put("pageSize", String.valueOf(20));
        return map;
    }

    @Override
    public void onLoadMoreRequested() {
        // Appends the next page. A reply without a list adds nothing, but its page info is still
        // applied.
        AdvancedRetrofitHelper.enqueue(this, apiService.getPointList(buildListParams(false)), new SimpleRetrofitCallback<SimplePagedListResp<PatrolPointBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<PatrolPointBean>> call, SimplePagedListResp<PatrolPointBean> response) {
                PagedBean<PatrolPointBean> pagedBean = response.getData();
                if (pagedBean != null) {
                    List<PatrolPointBean> patrolPointBeanList = pagedBean.getResultList();
                    if (patrolPointBeanList != null) {
                        adapter.addData(patrolPointBeanList);
                    }
                    dealPageInfo(pagedBean.getPageResult());
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<PatrolPointBean>> call, String errorCode, String msg) {
                CustomToast.showError(mContext, msg);
                // Shows the adapter's load-more failure view in place of the footer; curPage is
                // left unchanged.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @OnClick(R.id.button_filter)
    public void filter() {
        if (filterDialog == null) {
            setupFilterDialog();
        }
        if (filterDialog != null) {
            filterDialog.show();
        }
    }

    private void setupFilterDialog() {
        filterDialog = new InspectionDialog(mContext, this);
        List<MenuTypeBean> groupList = new ArrayList<>();
        // The group section is added only when a saved menu group JSON string exists. Otherwise
        // the dialog offers only the patrol method section.
        String menuGroup = LMManagerSharePref.getMenuGroup(mContext);
        if (!TextUtils.isEmpty(menuGroup)) {
            groupList.addAll(JSONHelper.fromJsonList(menuGroup, MenuTypeBean.class));
            filterDialog.addSection(FILTER_SECTION_GROUP, groupList);
        }

        List<MenuTypeBean> patrolTypeList = new ArrayList<>();
        // The codes "1" and "0" become patrolStyle and are sent as lastDealType.
        patrolTypeList.add(new MenuTypeBean("蓝牙", "1"));
        patrolTypeList.add(new MenuTypeBean("非蓝牙", "0"));
        filterDialog.addSection(FILTER_SECTION_PATROL_TYPE, patrolTypeList);
    }

    @Override
    public void confirm() {
        String newGroupId = filterDialog.getOptionFor(FILTER_SECTION_GROUP);
        String newPatrolStyle = filterDialog.getOptionFor(FILTER_SECTION_PATROL_TYPE);
        // The flag is true if either the group or the patrol method differs from the last
        // confirmed value. Example: a group change with the same method still gives true.
        shouldClearData = !StringUtils.newString(newGroupId).equals(groupId) ||
                !StringUtils.newString(newPatrolStyle).equals(patrolStyle);
        groupId = newGroupId;
        patrolStyle = newPatrolStyle;
        // Shows the spinner and reloads page 1 directly, since setRefreshing alone does not
        // trigger onRefresh.
        refreshLayout.setRefreshing(true);
        refresh();
    }

    @OnClick(com.braberel.manager.R.id.search_bar)
    public void goSearch() {
        UIHelper.jump(mContext, SearchPatrolPointActivity.class);
    }
}
