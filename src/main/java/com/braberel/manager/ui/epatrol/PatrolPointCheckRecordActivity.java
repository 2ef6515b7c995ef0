/*
 * Lists the check records of one patrol point as a paged, pull-to-refresh list, filtered by a
 * chosen date, patrol type and point status. refresh always loads page 1 and replaces the list,
 * while onLoadMoreRequested asks for the page after curPage and appends it. Both build their query
 * in buildListParams from the shared fields date, patrolStyle and pointStatus. The date picker and
 * the filter dialog update those fields, set shouldClearData when a value changed, and then call
 * refresh. setContent must run first, because it creates the adapter, the dialogs and the API
 * service that later calls use.
 */
package com.braberel.manager.ui.epatrol;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.epatrol.adapter.PatrolPointCheckAdapter;
import com.braberel.manager.ui.epatrol.api.EPatrolService;
import com.braberel.manager.ui.epatrol.bean.PatrolPointCheckBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.view.GeneralDatePickerDialog;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.braberel.manager.view.filterDialogView.GeneralFilterDialog;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

public class PatrolPointCheckRecordActivity extends BaseTitleLoadViewActivity implements FilterDialogConfirmListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        GeneralDatePickerDialog.OnDateSelectedListener{

    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.date)
    TextView dateView;

    private static final String FILTER_SECTION_PATROL_TYPE = "巡更方式";
    private static final String FILTER_SECTION_POINT_STATUS = "巡更点状态";

    private EPatrolService apiService;
    private PatrolPointCheckAdapter adapter;
    private View emptyView;
    private GeneralFilterDialog filterDialog;
    private GeneralDatePickerDialog datePickerDialog;
    private String pointId;
    @BindView(R.id.iv_arrow_down)
    ImageView iv_arrow_down;
    @Override
    protected String getTitleString() {
        // The title comes from the "location" extra, and setContent reads the point from the
        // "pointId" extra.
        return getIntent().getStringExtra("location");
    }

    @Override
    public String getBarRightText() {
        return "日期";
    }

    @Override
    protected void barRightOnclick() {
        // datePickerDialog is created in setContent, so this relies on setContent having already
        // run.
        datePickerDialog.show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_patrol_point_record;
    }
    @Override
    protected void setContent() {
        pointId = getIntent().getStringExtra("pointId");

        CalendarDay now = CalendarDay.today();
        // Starts on today's date, and the picker's maximum date is also today, so only today or
        // earlier can be chosen.
        date = formatDate(now.getYear(), now.getMonth(), now.getDay());
        dateView.setText(date);
        iv_arrow_down.setColorFilter(Color.parseColor("#1B1C35"));
        datePickerDialog = new GeneralDatePickerDialog.Builder(this)
                .setSelectedDate(now)
                .setMinimumDate(CalendarDay.from(2017, 5, 1))
                .setMaximumDate(now)
                .setOnDateSelectedListener(this)
                .create();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PatrolPointCheckAdapter();
        // The 20 here matches the pageSize sent in buildListParams.
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(this);
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.icon_epatrol_no_data, R.string.data_none);
        // Kept hidden until a refresh returns nothing or the first load fails, so it does not show
        // before any data arrives.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        apiService = RetrofitManager.createService(EPatrolService.class);
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void refresh() {
        // Always requests page 1. On success it replaces the adapter's data and scrolls back to
        // the top.
        advanceEnqueue(apiService.getPointCheckList(buildListParams(true)), new SimpleRetrofitCallback<SimplePagedListResp<PatrolPointCheckBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<PatrolPointCheckBean>> call, SimplePagedListResp<PatrolPointCheckBean> resp) {
                PagedBean<PatrolPointCheckBean> data = resp.getData();
                List<PatrolPointCheckBean> freshData = null;
                if (data != null) {
                    freshData = data.getResultList();
                    // Updates curPage and ends load-more when the server reports no more pages.
                    dealPageInfo(data.getPageResult());
                }
                setFreshData(freshData);
                recyclerView.scrollToPosition(0);
                // The list was just replaced, so a pending clear is no longer needed.
                shouldClearData = false;
            }

            @Override
            public void onError(Call<SimplePagedListResp<PatrolPointCheckBean>> call, String errorCode, String message) {
                CustomToast.makeToast(mContext, message);
                // curPage is still 0 only if no page has loaded yet, so the empty view appears
                // only when there is nothing on screen.
                if (curPage == 0 && !emptyView.isShown()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // After a date or filter change, a failed refresh drops the old rows so that
                // results for the previous criteria are not left on screen.
                if (shouldClearData) {
                    adapter.setNewData(null);
                    shouldClearData = false;
                }
            }

            @Override
            public void onEnd(Call<SimplePagedListResp<PatrolPointCheckBean>> call) {
                // The binding's unbind sets refreshLayout to null, so the callback checks it
                // before stopping the spinner.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void setFreshData(List<PatrolPointCheckBean> data) {
        // Shows the empty view for a null or empty result; the adapter still receives the list,
        // which clears any old rows.
        if ((data == null || data.size() == 0) && !emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.setNewData(data);
    }

    private int curPage = 0;

    private void dealPageInfo(PageResult pageResult) {
        if (pageResult != null) {
            // curPage comes from the server, and buildListParams uses it to ask for the next page.
            curPage = pageResult.getCurPage();
            if (!pageResult.isHasMore()) {
                adapter.loadComplete();
            }
        }
    }

    /**
     * Set when the date or a filter changed; refresh reads it to decide whether a failed request
     * should clear the list.
     */
    private boolean shouldClearData = false;

    private String date;
    private String patrolStyle = "";
    private String pointStatus = "";

    /**
     * An empty patrolStyle or pointStatus is left out, so no filter is applied for it. For
     * example, with curPage 2 a load-more request asks for page 3, while a refresh always asks for
     * page 1.
     */
    private Map<String, String> buildListParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("pointId", pointId);
        params.put("patrolDate", date);
        if (!TextUtils.isEmpty(patrolStyle)) {
            params.put("type", patrolStyle);//0，非蓝牙，1，蓝牙
        }
        if(!TextUtils.isEmpty(pointStatus)){
            params.put("status",pointStatus);//1，正常，2，异常，3，漏巡
        }
        if (isRefresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(20));
        return params;
    }

    @OnClick(com.wishare.butlerforbaju.R.id.button_filter)
    public void filter() {
        if (filterDialog == null) {
            setupFilterDialog();
        }
        // Checked again after setup, so show is called only once the dialog exists.
        if (filterDialog != null) {
            filterDialog.show();
        }
    }

    private void setupFilterDialog() {
        // The filter codes are: type "1" and "0", and status "1", "2" and "3". They are sent as
        // type and status in buildListParams.
        filterDialog = new GeneralFilterDialog(mContext, this);
        List<MenuTypeBean> typeList = new ArrayList<>();
        typeList.add(new MenuTypeBean("蓝牙", "1"));
        typeList.add(new MenuTypeBean("非蓝牙", "0"));
        filterDialog.addSection(FILTER_SECTION_PATROL_TYPE, typeList);
        List<MenuTypeBean> stateList = new ArrayList<>();
        stateList.add(new MenuTypeBean("正常", "1"));
        stateList.add(new MenuTypeBean("异常", "2"));
        stateList.add(new MenuTypeBean("漏巡", "3"));
        filterDialog.addSection(FILTER_SECTION_POINT_STATUS, stateList);
    }

    @Override
    public void confirm() {
        String newPatrolStyle = filterDialog.getOptionFor(FILTER_SECTION_PATROL_TYPE);
        String newPointStatus = filterDialog.getOptionFor(FILTER_SECTION_POINT_STATUS);
        // Compares the newly chosen options with the current ones; any change marks the list for
        // clearing if the refresh then fails.
        shouldClearData = !StringUtils.newString(newPatrolStyle).equals(patrolStyle)
                || !StringUtils.newString(newPointStatus).equals(pointStatus);
        patrolStyle = newPatrolStyle;
        pointStatus = newPointStatus;
        // setRefreshing only shows the spinner, so refresh is called directly to start the
        // request.
        refreshLayout.setRefreshing(true);//触发刷新
        refresh();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page after curPage and appends it. The list is not replaced, and a failure
        // switches the footer to its failed state.
        advanceEnqueue(apiService.getPointCheckList(buildListParams(false)), new SimpleRetrofitCallback<SimplePagedListResp<PatrolPointCheckBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<PatrolPointCheckBean>> call, SimplePagedListResp<PatrolPointCheckBean> resp) {
                PagedBean<PatrolPointCheckBean> data = resp.getData();
                if (data != null) {
                    List<PatrolPointCheckBean> resultList = data.getResultList();
                    if (resultList != null) {
                        adapter.addData(resultList);
                    }
                    dealPageInfo(data.getPageResult());
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<PatrolPointCheckBean>> call, String errorCode, String message) {
                CustomToast.makeToast(mContext, message);
                adapter.showLoadMoreFailedView();
            }
        });
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        String newDate = formatDate(year, month, day);
        // Picking the same date again refreshes the list without marking it for clearing.
        shouldClearData = !newDate.equals(date);
        date = newDate;
        dateView.setText(date);
        refreshLayout.setRefreshing(true);//触发刷新
        refresh();
    }

    private String formatDate(int year, int month, int day) {
        // The month is incremented by one before formatting, so a month value of 0 and a day of 5
        // give "-01-05" after the year.
        return String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day);
    }
}
