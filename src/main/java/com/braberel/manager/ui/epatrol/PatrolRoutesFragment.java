/*
 * Shows a paged list of patrol route logs from EPatrolService, with pull-to-refresh, load-more, a
 * filter dialog and a detail screen. setContent builds the list, adapter, click handling and
 * service. refresh() then asks for page 1 and replaces the rows, while onLoadMoreRequested asks
 * for curPage + 1 and appends. The filter values patrolStatus and groupId feed buildListParams for
 * both requests, and confirm sets shouldClearData when either changes. When a refresh fails,
 * cached PatrolRouteDetailBean rows for the current community are shown instead. Returning from
 * the detail screen either replaces the tapped row at inDetailPosition or starts a new refresh.
 */
package com.braberel.manager.ui.epatrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.epatrol.adapter.PatrolRoutesAdapter;
import com.braberel.manager.ui.epatrol.api.EPatrolService;
import com.braberel.manager.ui.epatrol.bean.PatrolRouteBean;
import com.braberel.manager.ui.epatrol.bean.PatrolRouteDetailBean;
import com.braberel.manager.ui.epatrol.bean.PatrolRouteDetailBean_Table;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.JSONHelper;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.customDialog4Inspection.InspectionDialog;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.wishare.butlerforbaju.R;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class PatrolRoutesFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, FilterDialogConfirmListener {
    /**
     * Argument key under which newInstance stores the initial status filter that onCreate reads
     * back.
     */
    private static final String EXTRA_STATUS = "status";
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int REQUEST_ROUTE_DETAIL = 1;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PatrolRoutesAdapter adapter;

    /**
     * Page number last reported by the server. Load-more asks for curPage + 1, so after a refresh
     * reports page 1 the next load-more asks for page 2.
     */
    private int curPage = 0;

    private View emptyView;

    /**
     * Set by confirm when a filter value changed and cleared by a successful refresh. If the
     * refresh fails and no cached rows exist, it makes the list empty so rows from the old filter
     * don't stay on screen.
     */
    private boolean shouldClearData = false;

    /**
     * Adapter position of the row opened in the detail screen, -1 until a row is tapped.
     */
    private int inDetailPosition = -1;

    /**
     * Sent as "status" when not empty. Set from the newInstance arguments or the filter dialog.
     */
    private String patrolStatus = "";
    /**
     * Group option from the filter dialog, sent as "blockName" when not empty.
     */
    private String groupId = "";
    private static final String FILTER_SECTION_STATUS = "状态";
    private static final String FILTER_SECTION_GROUP = "组团";
    /**
     * Created on the first filter click and reused afterwards, so earlier selections stay in the
     * dialog.
     */
    private InspectionDialog filterDialog;

    private EPatrolService apiService;

    public PatrolRoutesFragment() {
    }

    /**
     * Storing the status in the arguments lets onCreate read it again when the fragment is
     * re-created.
     */
    public static PatrolRoutesFragment newInstance(String status) {
        PatrolRoutesFragment fragment = new PatrolRoutesFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Becomes null if the bundle lacks the key. The checks below use TextUtils.isEmpty,
            // which treats null like empty.
            patrolStatus = getArguments().getString(EXTRA_STATUS);
        }
    }

    @Override
    protected int getLayoutResId() {
        return com.braberel.manager.R.layout.fragment_patrol_routes;
    }

    @Override
    protected void setContent() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The transparent divider acts only as spacing: margin_large after the last item and
        // margin_xsmall between the others. showLastDivider keeps the space under the final row.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).showLastDivider().sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
            @Override
            public int dividerSize(int position, RecyclerView parent) {
                if (position == adapter.getItemCount() - 1) {
                    return mContext.getResources().getDimensionPixelSize(com.braberel.manager.R.dimen.margin_large);
                } else {
                    return mContext.getResources().getDimensionPixelSize(com.braberel.manager.R.dimen.margin_xsmall);
                }
            }
        }).colorResId(com.braberel.manager.R.color.transparent).build());
        adapter = new PatrolRoutesAdapter();
        // Uses the same 20 as the pageSize sent by buildListParams, so the two values should
        // change together.
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(this);
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, com.braberel.manager.R.drawable.icon_epatrol_no_data, com.braberel.manager.R.string.data_none);
        // Kept hidden until a refresh returns an empty result, so it doesn't flash before the
        // first response.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                try {
                    // getItem can throw for a position outside the data. The catch below turns
                    // such a tap into a no-op.
                    PatrolRouteBean routeBean = adapter.getItem(i);
                    if (routeBean == null) {
                        return;
                    }
                    // Remembered so onActivityResult knows which row to replace with the edited
                    // route.
                    inDetailPosition = i;
                    Intent intent = new Intent(mContext, PatrolRouteDetailActivity.class);
                    intent.putExtra("logId", routeBean.getRouteLogId());
                    startActivityForResult(intent, REQUEST_ROUTE_DETAIL);
                    ((Activity) mContext).overridePendingTransition(com.braberel.manager.R.anim.left_in,
                            com.braberel.manager.R.anim.left_out);
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }
            }
        });
        refreshLayout.setOnRefreshListener(this);
        // Both refresh() and onLoadMoreRequested use this service, so neither may run before
        // setContent.
        apiService = RetrofitManager.createService(EPatrolService.class);
        // Only shows the spinner. The request itself is sent by refresh().
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void refresh() {
        // Always asks for page 1 with the current filters, and a successful result replaces every
        // row.
        AdvancedRetrofitHelper.enqueue(this, apiService.getRouteLogList(buildListParams(true)), new SimpleRetrofitCallback<SimplePagedListResp<PatrolRouteBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<PatrolRouteBean>> call, SimplePagedListResp<PatrolRouteBean> response) {
                PagedBean<PatrolRouteBean> listData = response.getData();
                List<PatrolRouteBean> newData = null;
                if (listData != null) {
                    newData = listData.getResultList();
                }
                if ((newData == null || newData.size() == 0) && !emptyView.isShown()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // Replaces the whole list and drops any pages loaded earlier.
                adapter.setNewData(newData);
                if (listData != null) {
                    // Updates curPage and ends load-more when the server reports no further pages.
                    dealPageInfo(listData.getPageResult());
                }
                recyclerView.scrollToPosition(0);
                // The old rows were just replaced, so the pending clear requested by confirm is
                // done.
                shouldClearData = false;
            }

            @Override
            public void onError(Call<SimplePagedListResp<PatrolRouteBean>> call, String errorCode, String errorMsg) {
                handleError(errorMsg);
            }

            // Falls back to locally cached routes of the current community
            private void handleError(String errorMsg) {
                String communityId = LoginInfoManager.INSTANCE.getCurrentCommunityId();
                // The query runs asynchronously, so the error toast below appears before the
                // cached rows arrive.
                SQLite.select().from(PatrolRouteDetailBean.class).where(PatrolRouteDetailBean_Table.communityId.eq(communityId))
                        .async().queryListResultCallback(new QueryTransaction.QueryResultListCallback<PatrolRouteDetailBean>() {
                    @Override
                    public void onListQueryResult(QueryTransaction queryTransaction, List<PatrolRouteDetailBean> tResult) {
                        List<PatrolRouteBean> dataList = new ArrayList<>();
                        // addAll compiles only because PatrolRouteDetailBean is a PatrolRouteBean,
                        // which lets cached detail rows stand in for list rows.
                        dataList.addAll(tResult);
                        if (dataList.size() == 0) {
                            if (!emptyView.isShown()) {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            // With no cached rows, the list is emptied only after a filter change.
                            // Otherwise rows from the last successful load stay visible.
                            if (shouldClearData) {
                                adapter.setNewData(null);
                                shouldClearData = false;
                            }
                        } else {
                            // Cached rows replace the list, but curPage and the load-more state
                            // stay as they were.
                            adapter.setNewData(dataList);
                        }
                    }
                }).execute();
                CustomToast.showError(mContext, errorMsg);
            }

            @Override
            public void onEnd(Call<SimplePagedListResp<PatrolRouteBean>> call) {
                // Stops the spinner started by setContent, confirm, onActivityResult or the swipe
                // gesture. refreshLayout is checked for null first.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * A null pageInfo leaves curPage and the load-more state unchanged.
     */
    private void dealPageInfo(PageResult pageInfo) {
        if (pageInfo != null) {
            curPage = pageInfo.getCurPage();
            if (!pageInfo.isHasMore()) {
                adapter.loadComplete();
            }
        }
    }

    /**
     * Example: status "2", empty groupId, isRefresh false and curPage 3 give {status=2, curPage=4,
     * pageSize=20}.
     */
    private Map<String, String> buildListParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(patrolStatus)) {
            params.put("status", patrolStatus);
        }
        if (!TextUtils.isEmpty(groupId)) {
            params.put("blockName", groupId);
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
    public void onLoadMoreRequested() {
        // Asks for the page after curPage with the same filters and appends the result to the
        // existing rows.
        AdvancedRetrofitHelper.enqueue(this, apiService.getRouteLogList(buildListParams(false)), new SimpleRetrofitCallback<SimplePagedListResp<PatrolRouteBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<PatrolRouteBean>> call, SimplePagedListResp<PatrolRouteBean> response) {
                PagedBean<PatrolRouteBean> listData = response.getData();
                if (listData != null) {
                    List<PatrolRouteBean> newData = listData.getResultList();
                    // A null list appends nothing, but the page info is still applied.
                    if (newData != null) {
                        adapter.addData(newData);
                    }
                    dealPageInfo(listData.getPageResult());
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<PatrolRouteBean>> call, String errorCode, String errorMsg) {
                CustomToast.showError(mContext, errorMsg);
                // curPage is not advanced on failure, so a retry asks for the same page again.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The swipe gesture already shows the spinner, so only the request is needed here.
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

    /**
     * Builds a status section with seven fixed options, plus a group section from JSON stored in
     * shared preferences.
     */
    private void setupFilterDialog() {
        filterDialog = new InspectionDialog(mContext, this);
        List<MenuTypeBean> statusData = new ArrayList<>();
        statusData.add(new MenuTypeBean("未开始", "0"));
        statusData.add(new MenuTypeBean("待处理", "1"));
        statusData.add(new MenuTypeBean("处理中", "2"));
        statusData.add(new MenuTypeBean("已超时", "3"));
        statusData.add(new MenuTypeBean("按时完成", "4"));
        statusData.add(new MenuTypeBean("超时完成", "5"));
        statusData.add(new MenuTypeBean("漏巡", "6"));
        // Selected index for the status section: 0 when no status is set, i + 1 for a match at
        // list index i (status "2" at index 2 gives 3), and -1 when a set status matches no
        // option.
        int pos = -1;
        if (TextUtils.isEmpty(patrolStatus)) {
            pos = 0;
        }
        for (int i = 0; i < statusData.size(); i++) {
            MenuTypeBean statusBean = statusData.get(i);
            if (statusBean.getCaseTypeId().equals(patrolStatus)) {
                pos = i + 1;
            }
        }
        filterDialog.addSection(FILTER_SECTION_STATUS, statusData, pos);
        List<MenuTypeBean> groupData = new ArrayList<>();
        String jsonOrg = LMManagerSharePref.getMenuGroup(mContext);
        // The group section is added only when stored JSON exists.
        if (!TextUtils.isEmpty(jsonOrg)) {
            groupData.addAll(JSONHelper.fromJsonList(jsonOrg, MenuTypeBean.class));
            filterDialog.addSection(FILTER_SECTION_GROUP, groupData);
        }
    }

    @Override
    public void confirm() {
        // Options are read back by the same section titles used in addSection.
        String newPatrolStatus = filterDialog.getOptionFor(FILTER_SECTION_STATUS);
        String newGroupId = filterDialog.getOptionFor(FILTER_SECTION_GROUP);
        // Compares against the current fields before they are overwritten. A change in either
        // status or group sets the flag.
        shouldClearData = !StringUtils.newString(newPatrolStatus).equals(patrolStatus);
        shouldClearData = shouldClearData || !StringUtils.newString(newGroupId).equals(groupId);
        // A null status keeps the previous one, while groupId takes whatever is returned. A null
        // groupId is then left out of the request by the isEmpty check.
        if (newPatrolStatus != null) {
            patrolStatus = newPatrolStatus;
        }
        groupId = newGroupId;
        // The new filters take effect through a fresh page-1 request.
        refreshLayout.setRefreshing(true);
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ROUTE_DETAIL) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    PatrolRouteBean routeBean = data.getParcelableExtra("data");
                    if (routeBean != null) {
                        List<PatrolRouteBean> listData = adapter.getData();
                        // The index is checked against the current data because the list may have
                        // been refreshed while the detail screen was open.
                        if (Utils.isIndexValid(inDetailPosition, listData.size())) {
                            // Writes into the adapter's own list and redraws only that row,
                            // leaving the scroll position and other rows untouched.
                            listData.set(inDetailPosition, routeBean);
                            adapter.notifyItemChanged(inDetailPosition);
                        }
                    }
                }
            } else if (resultCode == PatrolRouteDetailActivity.RESULT_REFRESH_LIST) {
                // The detail screen asked for a full reload instead of a single-row update.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(true);
                    refresh();
                }
            }
        }
    }
}
