/*
 * Shows a paged, pull-to-refresh list of reports and lets the user switch between two report
 * scopes, filter by type and status, sort, search, add a report and open one. Every query is built
 * by buildListParams from the shared fields type, orderTypeBean, caseStatus, caseSort, curPage and
 * pageSize. Each UI change (scope popup, filter confirm, sort choice, new-report result) first
 * updates those fields and then calls onRefresh. onRefresh fetches page 1 and replaces the list;
 * onLoadMoreRequested fetches curPage + 1 and appends, and listGeneration makes an append from
 * before the latest refresh be dropped. Order types are loaded once, cached, and turned into
 * filter menu entries whose ids are list positions.
 */
package com.braberel.manager.ui.report;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.PagedBean;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.adapter.ReportManagementAdapter;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.model.bean.OrderTypeBean;
import com.braberel.manager.retrofit.RetrofitHelper;
import com.braberel.manager.ui.order.OrderDetailActivity;
import com.braberel.manager.ui.order.bean.ServiceOrderBean;
import com.braberel.manager.ui.report.api.ReportService;
import com.braberel.manager.ui.report.newui.AddNewReportNewUIActivity;
import com.braberel.manager.ui.report.utils.ReportHelper;
import com.braberel.manager.uitls.AnimUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.braberel.manager.view.filterDialogView.FilterPopupWindowManager;
import com.braberel.manager.widget.GeneralSortDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Acts as its own refresh, load-more and filter-confirm listener, so all three entry points read
 * and write the same query fields below.
 */
public class ReportManagementActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, FilterDialogConfirmListener {
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.drop_down_arrow)
    ImageView dropDownArrowView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private GeneralSortDialog sortDialog;
    private FilterPopupWindowManager filterDialog;

    private ReportManagementAdapter adapter;
    private View emptyView;

    /**
     * Vertical pixel offset at which the scope popup is shown; it is computed in
     * createSelectTypePopupWindow and also subtracted from the screen height to size the popup.
     */
    int typeOptionsTop;
    private TextView myReportsButton;
    private TextView allReportsButton;
    private PopupWindow selectTypePopupWindow;

    /**
     * Last page number reported by the server. Load-more asks for the page after it, e.g. 2 after
     * a refresh that returns page 1.
     */
    private int curPage = 1;
    /**
     * Bumped by every refresh. A load-more response from an older query is dropped.
     */
    private int listGeneration = 0;
    /**
     * Sent with every request and also given to openLoadMore, so the adapter and the server use
     * the same page length.
     */
    private int pageSize = 20;
    /**
     * Sent as the "type" parameter and also passed to the detail screen, the search screen and the
     * adapter.
     */
    private String type = "1"; // 1 -- my reports, 2 -- all reports

    /**
     * Filter menu entries built from orderTypeBeanList; while this is null, createFilterDialog
     * builds nothing and the filter button shows nothing.
     */
    private ArrayList<MenuTypeBean> orderMenuTypeList;
    private List<OrderTypeBean> orderTypeBeanList;
    /**
     * Type chosen in the filter, or null for no type restriction; when set, its order type and
     * subject type are sent together.
     */
    private OrderTypeBean orderTypeBean;
    /**
     * When null or empty, the parameter is left out of the request.
     */
    private String caseStatus; // 状态
    private String caseSort; // 排序

    RetrofitHelper retrofitHelper;
    private ReportService apiService;

    /**
     * Wires the list and adapter, starts the first refresh behind the loading indicator, then
     * takes order types from the cache or fetches them from the server.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_management);
        MobclickAgent.onEvent(this, "PostItManage");
        ButterKnife.bind(this);
        retrofitHelper = RetrofitHelper.get(this);

        titleView.setText("我的报事");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReportManagementAdapter();
        // Load-more stays on until dealPageInfo calls loadComplete because the server reports no
        // more pages.
        adapter.openLoadMore(pageSize);
        adapter.setOnLoadMoreListener(this);
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.no_order, R.string.no_report_data);
        // Kept invisible until a response arrives, so the placeholder does not appear during the
        // first load; setFreshData and onError make it visible.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A position of -1 means the touch did not land on an item.
                if (position == -1) {
                    return;
                }
                int index = position;
                ServiceOrderBean bean = adapter.getItem(index);
                if (bean == null) {
                    return;
                }
                // Remembered so onActivityResult can update this row's status when the detail
                // screen returns.
                inDetailPosition = index;
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("caseId", bean.getCaseId());
                intent.putExtra("isReport", true);
                intent.putExtra("reportType", type);
                intent.putExtra("reporterPhone", bean.getUserPhone());
                UIHelper.jumpForResult(mContext, intent, REQUEST_REPORT_DETAIL);
            }
        });

        refreshLayout.setOnRefreshListener(this);
        apiService = RetrofitManager.createService(ReportService.class);

        // The refresh callback's onEnd calls misLoading to hide this indicator.
        showLoading();
        onRefresh();

        // A non-null cached list skips the network call; otherwise getOrderTypes fills the list
        // later, asynchronously.
        orderTypeBeanList = ReportHelper.getCachedOrderTypes();
        if (orderTypeBeanList == null) {
            getOrderTypes();
        } else {
            createOrderTypeList();
        }
    }

    private void getOrderTypes() {
        // On success the list is stored, cached through ReportHelper and turned into menu entries;
        // if the call fails, orderMenuTypeList stays null.
        advanceEnqueue(apiService.getOrderTypes(), new SimpleRetrofitCallback<SimpleListResp<OrderTypeBean>>() {
            @Override
            public void onSuccess(Call<SimpleListResp<OrderTypeBean>> call, SimpleListResp<OrderTypeBean> resp) {
                orderTypeBeanList = resp.getData();
                ReportHelper.cacheOrderTypes(orderTypeBeanList);
                createOrderTypeList();
            }
        });
    }

    /**
     * Each menu entry's id is the type's index in orderTypeBeanList as a string, e.g. the third
     * type gets "2". confirm parses that id back into an index, so both lists must keep the same
     * order.
     */
    private void createOrderTypeList() {
        if (orderTypeBeanList != null) {
            orderMenuTypeList = new ArrayList<>();
            for (OrderTypeBean orderTypeBean : orderTypeBeanList) {
                String caseType_id = String.valueOf(orderTypeBeanList.indexOf(orderTypeBean));
                String caseType_name = orderTypeBean.getName();
                MenuTypeBean bean = new MenuTypeBean(caseType_name, caseType_id);
                orderMenuTypeList.add(bean);
            }
        }
    }

    /**
     * Requests page 1 with the current filters and replaces the adapter data. Incrementing
     * listGeneration first makes any load-more still in flight discard its result.
     */
    @Override
    public void onRefresh() {
        listGeneration++;
        advanceEnqueue(apiService.getReportList(buildListParams(true)), new SimpleRetrofitCallback<SimplePagedListResp<ServiceOrderBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<ServiceOrderBean>> call, SimplePagedListResp<ServiceOrderBean> resp) {
                PagedBean<ServiceOrderBean> pagedBean = resp.getData();
                List<ServiceOrderBean> data = null;
                if (pagedBean != null) {
                    data = pagedBean.getResultList();
                    // curPage is taken from the server's page info, so the next load-more asks for
                    // the page after this one.
                    dealPageInfo(pagedBean.getPageResult());
                }
                setFreshData(data);
            }

            @Override
            public void onEnd(Call<SimplePagedListResp<ServiceOrderBean>> call) {
                // Clears both the initial loading indicator and the pull-to-refresh spinner.
                // refreshLayout is null-checked because unbinding sets it to null.
                misLoading();
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<ServiceOrderBean>> call, String errorCode, String message) {
                if (TextUtils.isEmpty(message)) {
                    CustomToast.serverError(mContext);
                } else {
                    CustomToast.makeToast(mContext, message);
                }
                // The list is left as it was, but the placeholder is shown.
                if (!emptyView.isShown()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A null or empty page shows the empty placeholder, and setNewData still runs so the old rows
     * are replaced.
     */
    private void setFreshData(List<ServiceOrderBean> data) {
        if ((data == null || data.size() == 0) && !emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.setNewData(data);
    }

    @Override
    public void onLoadMoreRequested() {
        final int generation = listGeneration;
        advanceEnqueue(apiService.getReportList(buildListParams(false)), new SimpleRetrofitCallback<SimplePagedListResp<ServiceOrderBean>>() {
            @Override
            public void onSuccess(Call<SimplePagedListResp<ServiceOrderBean>> call, SimplePagedListResp<ServiceOrderBean> resp) {
                if (generation != listGeneration) {
                    return;
                }
                PagedBean<ServiceOrderBean> pagedBean = resp.getData();
                if (pagedBean != null) {
                    List<ServiceOrderBean> data = pagedBean.getResultList();
                    if (data != null) {
                        adapter.addData(data);
                    }
                    dealPageInfo(pagedBean.getPageResult());
                }
            }

            @Override
            public void onError(Call<SimplePagedListResp<ServiceOrderBean>> call, String errorCode, String message) {
                // The toast appears even for a stale request; only the failed-footer update is
                // skipped after a newer refresh.
                if (TextUtils.isEmpty(message)) {
                    CustomToast.serverError(mContext);
                } else {
                    CustomToast.makeToast(mContext, message);
                }
                if (generation != listGeneration) {
                    return;
                }
                adapter.showLoadMoreFailedView();
            }
        });
    }

    /**
     * A null page result leaves curPage and the load-more state unchanged; when hasMore is false,
     * loadComplete stops further load-more requests.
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
     * All values are strings. Optional filters are added only when set; curPage is "1" on refresh
     * and curPage + 1 otherwise, e.g. curPage 3 requests "4".
     */
    private Map<String, String> buildListParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        if (orderTypeBean != null) {
            params.put("category", orderTypeBean.getOrderType());
            params.put("subjectType", orderTypeBean.getSubjectType());
        }
        if (!TextUtils.isEmpty(caseStatus)) {
            params.put("status", caseStatus);
        }
        if (!TextUtils.isEmpty(caseSort)) {
            params.put("caseSort", caseSort);
        }
        if (isRefresh) {
            params.put("curPage", "1");
        } else {
            params.put("curPage", String.valueOf(curPage + 1));
        }
        params.put("pageSize", String.valueOf(pageSize));

        return params;
    }

    @OnClick(R.id.button_back)
    public void back() {
        UIHelper.finish(this);
    }

    /**
     * Built on first use and then reused. The layout's three buttons are relabeled for the two
     * scopes, and the third is hidden.
     */
    private void createSelectTypePopupWindow() {
        Rect frame = new Rect();
        // frame.top is the top of the visible window area; the popup is placed at that offset and
        // sized to fill the remaining screen height.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        if (Utils.hasSmartBar()) {
            typeOptionsTop = frame.top * 3 - 5;
        } else {
            typeOptionsTop = frame.top;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_sliding_pop, null);
        selectTypePopupWindow = new PopupWindow(view, LMmanagerApplicaotion.displayWidth,
                LMmanagerApplicaotion.displayHeight - typeOptionsTop);
        selectTypePopupWindow.setFocusable(true);
        selectTypePopupWindow.setOutsideTouchable(true);
        selectTypePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AnimUtils.rotateEnd(dropDownArrowView);
            }
        });
        selectTypePopupWindow.setAnimationStyle(R.style.popup_anim_style);
        myReportsButton = view.findViewById(R.id.exp_all_list_btn);
        allReportsButton = view.findViewById(R.id.exp_ungot_list_btn);
        TextView gotBtn = view.findViewById(R.id.exp_got_list_btn);
        myReportsButton.setText("我的报事");
        allReportsButton.setText("全部报事");
        gotBtn.setVisibility(View.GONE);
        LinearLayout pop_layout = view.findViewById(R.id.pop_layout);
        // Touching the popup's background also goes through dismissTypePopupWindow, so a refresh
        // follows even when the scope is unchanged. Returning false lets the touch continue.
        pop_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissTypePopupWindow();
                return false;
            }
        });
        myReportsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field and title change here; the reload happens in
                // dismissTypePopupWindow.
                type = "1";
                titleView.setText(myReportsButton.getText());
                dismissTypePopupWindow();
            }
        });
        allReportsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "2";
                titleView.setText(allReportsButton.getText());
                dismissTypePopupWindow();
            }
        });
    }

    @OnClick(R.id.button_select_type)
    public void showTypePopupWindow() {
        if (selectTypePopupWindow == null) {
            createSelectTypePopupWindow();
        }

        switch (type) {
            case "1":
                myReportsButton.setBackgroundResource(R.drawable.sliding_item_pressed);
                allReportsButton.setBackgroundResource(R.drawable.sliding_item_selector);
                myReportsButton.setTextColor(Color.parseColor("#00ae08"));
                allReportsButton.setTextColor(Color.parseColor("#334755"));
                break;
            case "2":
                myReportsButton.setBackgroundResource(R.drawable.sliding_item_selector);
                allReportsButton.setBackgroundResource(R.drawable.sliding_item_pressed);
                myReportsButton.setTextColor(Color.parseColor("#334755"));
                allReportsButton.setTextColor(Color.parseColor("#00ae08"));
                break;
        }

        selectTypePopupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.NO_GRAVITY, 0,
                typeOptionsTop);
        // The arrow rotation started here is reversed by the popup's dismiss listener.
        AnimUtils.rotateStart(dropDownArrowView);
    }

    /**
     * Acts only while the popup is showing, so repeated calls cause a single refresh. It passes
     * the scope to the adapter, shows the spinner and reloads from page 1.
     */
    private void dismissTypePopupWindow() {
        if (selectTypePopupWindow != null && selectTypePopupWindow.isShowing()) {
            selectTypePopupWindow.dismiss();
            adapter.setReportType(type);
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    private static final int REQUEST_REPORT_DETAIL = 1;
    private static final int REQUEST_ADD_NEW_REPORT = 2;
    /**
     * -1 means no row has been opened in the detail screen.
     */
    private int inDetailPosition = -1;

    @OnClick(R.id.button_add_new_report)
    public void addNewReport() {
        Intent intent = new Intent(this, AddNewReportNewUIActivity.class);
        UIHelper.jumpForResult(mContext, intent, REQUEST_ADD_NEW_REPORT);
        MobclickAgent.onEvent(this, "PostItManage_AddNew");
    }

    @OnClick(R.id.search_view)
    public void search() {
        Intent intent = new Intent(mContext, SearchReportActivity.class);
        // Passes the current scope under "type".
        intent.putExtra("type", type);
        UIHelper.jump(this, intent);
    }

    @OnClick(R.id.button_filter)
    public void showFilterDialog() {
        if (filterDialog == null) {
            createFilterDialog();
        }

        if (filterDialog != null) {
            filterDialog.showFilterPop();
        }

        MobclickAgent.onEvent(this, "PostItManage_Screen");
    }

    /**
     * Each status entry carries the code sent as the "status" parameter; the menu order differs
     * from numeric order.
     */
    private void createFilterDialog() {
        if (orderMenuTypeList == null) {
            return;
        }

        filterDialog = new FilterPopupWindowManager(this, this);
        filterDialog.setTypesList(orderMenuTypeList);
        List<MenuTypeBean> statusList = new ArrayList<>();
        statusList.add(new MenuTypeBean("待接收", "1"));
        statusList.add(new MenuTypeBean("待处理", "6"));
        statusList.add(new MenuTypeBean("处理中", "2"));
        statusList.add(new MenuTypeBean("已处理", "3"));
        statusList.add(new MenuTypeBean("已完成", "4"));
        statusList.add(new MenuTypeBean("已关闭", "5"));
        statusList.add(new MenuTypeBean("超时未接单", "7"));
        statusList.add(new MenuTypeBean("超时未处理", "8"));
        statusList.add(new MenuTypeBean("待回访", "9"));
        filterDialog.setStatusList(statusList);
    }

    @OnClick(R.id.button_sort)
    public void showSortDialog() {
        if (sortDialog == null) {
            creatSortDialog();
        }
        sortDialog.show();

        MobclickAgent.onEvent(this, "PostItManage_Rank");
    }

    private void creatSortDialog() {
        List<String> data = Arrays.asList("下单时间", "服务开始时间");
        sortDialog = new GeneralSortDialog(this, data, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The chosen row index is sent as a 1-based code: the first option (which 0) gives
                // caseSort "1", the second gives "2".
                caseSort = String.valueOf(which + 1);
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        }, -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADD_NEW_REPORT) {
                refreshLayout.setRefreshing(true);
                onRefresh();
            } else if (requestCode == REQUEST_REPORT_DETAIL) {
                if (data != null) {
                    // The range check guards against a list that shrank while the detail screen
                    // was open.
                    if (inDetailPosition >= 0 && inDetailPosition < adapter.getItemCount()) {
                        String status = data.getStringExtra("caseStatus");
                        ServiceOrderBean order = adapter.getItem(inDetailPosition);
                        order.setCaseStatus(status);
                        adapter.notifyItemChanged(inDetailPosition);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests held by retrofitHelper when the screen is destroyed.
        retrofitHelper.cancelCalls();
    }

    @Override
    public void confirm() {
        String typeStr = filterDialog.getTypes();
        orderTypeBean = null;
        if (!TextUtils.isEmpty(typeStr)) {
            try {
                int typeIndex = Integer.parseInt(typeStr);
                orderTypeBean = orderTypeBeanList.get(typeIndex);
            } catch (NumberFormatException e) {
                // ignore
            } catch (IndexOutOfBoundsException e) {
                // ignore
            }
        }
        // Status is stored as returned; an empty or null value leaves it out of the request.
        caseStatus = filterDialog.getStatus();
        refreshLayout.setRefreshing(true);
        onRefresh();
    }
}
