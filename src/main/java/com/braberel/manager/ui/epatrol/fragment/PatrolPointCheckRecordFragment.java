/*
 * A fragment that lists patrol check records for one patrol point on one date, 20 per page, with
 * pull-to-refresh and load-more. getInstance passes tabIndex and pointId as arguments, which
 * setContent reads; tabIndex 0 sends type "1" and any other value sends "0". Picking a date or
 * calling refreshFilterData updates the request fields and reloads page 1. curPage holds the last
 * page number the server reported, and load-more asks for the page after it.
 */
package com.braberel.manager.ui.epatrol.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseFragment;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.epatrol.adapter.PatrolPointCheckAdapter;
import com.braberel.manager.ui.epatrol.api.EPatrolService;
import com.braberel.manager.ui.epatrol.bean.PatrolPointCheckBean;
import com.braberel.manager.ui.epatrol.itemDecoration.PatrolItemDecoration;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

/**
 * 巡更点巡更记录
 */
public class PatrolPointCheckRecordFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener
        , SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TimePickerView.OnTimeSelectListener {

    /**
     * These two bindings use a different R class from the other two; the layout must provide all
     * four ids.
     */
    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;


    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private PatrolPointCheckAdapter adapter;
    private String pointId;
    /**
     * Sent as patrolDate in yyyy-MM-dd form and shown in dateView.
     */
    private String date;
    private View emptyView;
    /**
     * An empty value sends no status filter.
     */
    private String pointStatus = "";
    /**
     * Last page number reported by the server; it stays 0 until a response carries page info.
     */
    private int curPage = 0;
    private int tabIndex = 0;
    /**
     * Set by refreshFilterData. If that refresh fails, the list is emptied; the flag is reset
     * after success or after a failure that cleared the list.
     */
    private boolean shouldClearData = false;
    private TimePickerView timePickerView;
    private EPatrolService apiService;

    @BindView(R.id.date)
    TextView dateView;

    @BindView(R.id.iv_arrow_down)
    ImageView iv_arrow_down;

    /**
     * Filled from the text of dateView each time the picker is opened.
     */
    private String year = "";
    private String month = "";
    private String day = "";

    /**
     * 工厂方法
     */
    public static PatrolPointCheckRecordFragment getInstance(int tabIndex, String pointId) {
        PatrolPointCheckRecordFragment patrolPointCheckRecordFragment = new PatrolPointCheckRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", tabIndex);
        bundle.putString("pointId", pointId);
        patrolPointCheckRecordFragment.setArguments(bundle);

        return patrolPointCheckRecordFragment;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_patrol_check_record;
    }

    @Override
    protected void setContent() {
        // Runs before the arguments are read, so date is set to today's date first.
        initView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabIndex = bundle.getInt("tabIndex");
            pointId = bundle.getString("pointId");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new PatrolItemDecoration(mContext));
        adapter = new PatrolPointCheckAdapter();
        // The threshold of 20 matches the pageSize sent in buildListParams.
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(this);
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.icon_epatrol_no_data, R.string.data_none);
        // Hidden at first; it is shown only when a refresh returns no rows or fails before any
        // page has loaded.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        apiService = RetrofitManager.createService(EPatrolService.class);
        refreshLayout.setRefreshing(true);
        dateView.setOnClickListener(this);
        iv_arrow_down.setOnClickListener(this);
    }

    private void initView() {
        CalendarDay calendarDay = CalendarDay.today();
        // formatDate adds 1 to the month, so this month is taken as zero-based; for example, month
        // 2 and day 7 print as -03-07.
        date = formatDate(calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getDay());
        dateView.setText(date);
        //更改颜色
        iv_arrow_down.setColorFilter(Color.parseColor("#1B1C35"));
    }

    private String formatDate(int year, int month, int day) {
        // Locale.CHINA keeps ASCII digits, and %02d pads single-digit months and days.
        return String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day);
    }

    @Override
    protected void refresh() {
        // A refresh always requests page 1 and replaces the whole list.
        advanceEnqueue(apiService.getPointCheckList(buildListParams(true)), new SimpleRetrofitCallback<SimplePagedListResp<PatrolPointCheckBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<PatrolPointCheckBean>> call, SimplePagedListResp<PatrolPointCheckBean> resp) {
                // A null data field leads to setFreshData(null), which empties the list and shows
                // the empty view.
                PagedBean<PatrolPointCheckBean> data = resp.getData();
                List<PatrolPointCheckBean> freshData = null;
                if (data != null) {
                    freshData = data.getResultList();
                    dealPageInfo(data.getPageResult());
                }
                setFreshData(freshData);
                recyclerView.scrollToPosition(0);
                shouldClearData = false;
            }

            @Override
            public void onError(Call<SimplePagedListResp<PatrolPointCheckBean>> call, String errorCode, String message) {
                CustomToast.makeToast(mContext, message);

                // Once a page has loaded, a failed refresh keeps the old rows unless
                // shouldClearData asks for them to be cleared.
                if (curPage == 0 && !emptyView.isShown()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                if (shouldClearData) {
                    adapter.setNewData(null);
                    shouldClearData = false;
                }
            }

            @Override
            public void onEnd(Call<SimplePagedListResp<PatrolPointCheckBean>> call) {
                // Stops the pull-to-refresh spinner; the null check covers a view that is already
                // gone.
                if (refreshLayout != null && refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for curPage + 1; after a page 2 response the next request is for page 3.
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
                // Shows the retry footer instead of ending paging.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    private void setFreshData(List<PatrolPointCheckBean> data) {
        // An empty result shows the empty view, then replaces the adapter's rows.
        if ((data == null || data.size() == 0) && !emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.setNewData(data);
    }

    private void dealPageInfo(PageResult pageResult) {
        if (pageResult != null) {
            // curPage follows the server, and hasMore false stops further load-more calls.
            curPage = pageResult.getCurPage();
            if (!pageResult.isHasMore()) {
                adapter.loadComplete();
            }
        }
    }

    private Map<String, String> buildListParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("pointId", pointId);
        params.put("patrolDate", date);
        // Tab 0 sends type "1"; every other tab sends "0".
        if (tabIndex == 0) {
            params.put("type", "1");
        } else {
            params.put("type", "0");
        }
        if (!TextUtils.isEmpty(pointStatus)) {
            params.put("status", pointStatus);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date:
            case R.id.iv_arrow_down:
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // Calendar months are zero-based, so 0 is January and 12 - 1 is December.
                startDate.set(1990, 0, 1);
                endDate.set(2050, 12 - 1, 31);

                Calendar selectDate = Calendar.getInstance();

                // Preselects the date currently shown. Text with fewer than three dash-separated
                // parts throws, the exception is caught, and selectDate stays at the current time.
                try {
                    String dateString = dateView.getText().toString();
                    if (!CommonUtils.isEmpty(dateString)) {
                        String[] strings = dateString.split("-");
                        year = strings[0];
                        month = strings[1];
                        day = strings[2];
                        selectDate.set(CommonUtils.toInteger(year, 1990), CommonUtils.toInteger(month, 1) - 1, CommonUtils.toInteger(day, 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The picker shows only year, month and day.
                timePickerView = new TimePickerView.Builder(mContext, this)
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")
                        .setTitleText("请选择时间")
                        .setSubmitText("确定")
                        .setCancelColor(Color.parseColor("#4285F4"))
                        .setSubmitColor(Color.parseColor("#4285F4"))
                        .setTitleColor(Color.parseColor("#B0B1B8"))
                        .setRangDate(startDate, endDate)
                        .setDate(selectDate)
                        .build();
                // The submit button is handled here so that it calls returnData; onTimeSelect then
                // dismisses the picker.
                timePickerView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePickerView.returnData();
                    }
                });
                timePickerView.show();
                break;
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // Uses the same yyyy-MM-dd pattern as formatDate, so the field and the request keep one
        // format.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        String formatDate = format1.format(date);
        dateView.setText(formatDate);
        if (timePickerView != null) {
            timePickerView.dismiss();
        }
        // The field is updated before refresh() so that the request uses the new date.
        this.date = formatDate;

        refresh();
    }

    /**
     * Used by an outside filter. shouldClearData matters only if the refresh fails, because a
     * success replaces the list anyway.
     */
    public void refreshFilterData(boolean shouldClearData, String pointStatus) {
        this.shouldClearData = shouldClearData;
        this.pointStatus = pointStatus;
        refresh();
    }
}
