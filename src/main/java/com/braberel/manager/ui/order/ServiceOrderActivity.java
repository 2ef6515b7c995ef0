/*
 * Shows service orders in seven status tabs, each a list fragment fed the same API path, and lets
 * the user narrow them with a filter pop-up and reorder them with a sort pop-up. setContent builds
 * the fragments and tabs, reads the starting status from the launch intent and prefetches case
 * types for the filter. The chosen sort, case type, status and group live in static fields. The
 * filter and sort callbacks copy them into every fragment and reload it, while pull-to-refresh
 * reloads only the visible tab. Fragments report back through finshRefresh, which stops the
 * spinner.
 */
package com.braberel.manager.ui.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.order.api.OrderService;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.JSONHelper;
import com.braberel.manager.uitls.ServiceOrderHelper;
import com.braberel.manager.uitls.SortUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.braberel.manager.view.filterDialogView.GeneralFilterDialog;
import com.braberel.manager.view.newFilterDialogView.NewFilterPopUpView;
import com.braberel.manager.view.newFilterDialogView.NewSortConfirmCallback;
import com.braberel.manager.view.newFilterDialogView.NewSortPopUpView;
import com.braberel.manager.widget.GeneralSortDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public class ServiceOrderActivity extends BaseTitleLoadViewActivity implements SwipeRefreshLayout.OnRefreshListener, FilterDialogConfirmListener, ServiceOrderListFragment.LoadSuccess {
    /**
     * Static, like the three filter fields below, so the chosen sort and filters are shared by
     * every instance of this class and its subclasses. They outlive a single screen.
     */
    public static String caseSort;
    protected static final String EXTRA_CASE_STATUS = "case_status";
    private static final int ORDER_DETAIL = 1;
    private static String caseTypeId;
    private static String caseStatus;
    private static String groupId;
    private static final String FILTER_SECTION_TITLE_TYPE = "分类";
    private static final String FILTER_SECTION_TITLE_STATUS = "状态";
    private static final String FILTER_SECTION_TITLE_GROUP = "组团";
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.search_bar)
    View searchBar;
    @BindView(R.id.button_sort)
    View sortButton;

    private String[] mTitles = {"全部", "待接收", "待处理", "处理中", "已处理","已完成", "已关闭"};

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private GeneralFilterDialog filterDialog;
    private NewFilterPopUpView filterView;
    @BindView(R.id.filter_container)
    FrameLayout filterViewContainer;
    @BindView(R.id.sort_container)
    FrameLayout sortViewContainer;
    private NewSortPopUpView sortView;
    private GeneralSortDialog sortDialog;
    private OrderService apiService;
    private List<MenuTypeBean> caseTypeList;

    private int inDetailPosition = -1;

    /**
     * Puts the status into the intent extra that setContent copies into caseStatus, so the filter
     * pop-up can preselect it.
     */
    public static void start(Context context, String caseStatus) {
        Intent intent = new Intent(context, ServiceOrderActivity.class);
        intent.putExtra(EXTRA_CASE_STATUS, caseStatus);
        UIHelper.jump(context, intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_service_order;
    }

    @Override
    protected void refresh() {

    }

    /**
     * Endpoint handed to every tab fragment. A subclass can override it to list a different set of
     * orders.
     */
    protected String getApiUrl() {
        return "operateOrder/queryCaseList";
    }

    /**
     * When true, setContent hides the search bar and sort button and shows only the filter icon.
     */
    protected boolean isMyOrder() {
        return false;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.service_order);
    }

    /**
     * Closes an open sort pop-up first, so the filter pop-up never overlaps it.
     */
    @Override
    protected void barRightImgOnclick() {
        super.barRightImgOnclick();
        if (sortView != null && sortView.isShown()) {
            sortView.toggle();
        }
        filter();
    }

    /**
     * The mirror of barRightImgOnclick: closes the filter pop-up before toggling sort.
     */
    @Override
    protected void barRightImg2Onclick() {
        super.barRightImg2Onclick();
        if (filterView != null && filterView.isShown()) {
            filterView.toggle();
        }
        sort();
    }

    @Override
    protected void setContent() {
        if (isMyOrder()) {
            updateRightImage(R.drawable.filter2_icon);
            searchBar.setVisibility(View.GONE);
            sortButton.setVisibility(View.GONE);
            MobclickAgent.onEvent(this,"MyServiceOrder");
        } else {
            updateRightImage(R.drawable.filter2_icon);
            updateRightImage2(R.drawable.sort2_icon);
            MobclickAgent.onEvent(this,"ServiceOrder");
        }

        // Worked mapping: i=0 gives "" (all), i=1 gives "1", i=2 gives "6", i=3 gives "2", i=6
        // gives "5". The filter callback reverses this.
        for (int i = 0; i < mTitles.length; i++) {
            // Tab index to status code: tab 2 is status 6, later tabs shift down by one
            String type = "";
            if (i != 0) {
                if (i == 2){
                    type = String.valueOf(6);
                }else if (i > 2) {
                    type = String.valueOf(i - 1);
                } else {
                    type = String.valueOf(i);
                }
            }
            ServiceOrderListFragment fragment = ServiceOrderListFragment.getInstance(getApiUrl());
            fragment.setCaseStatus(type);
            fragment.setLoadSuccess(this);

            mFragments.add(fragment);
        }

        tablayout.setViewPager(viewpager, mTitles, this, mFragments);

        refreshLayout.setOnRefreshListener(this);
        apiService = RetrofitManager.createService(OrderService.class);

        caseStatus = getIntent().getStringExtra(EXTRA_CASE_STATUS);
        // Keeping all seven pages alive lets the filter and sort callbacks reload every fragment,
        // not just the visible ones.
        viewpager.setOffscreenPageLimit(mTitles.length);//viewpager不会被销毁
        // While a finger moves across the pager, pull-to-refresh is switched off so a horizontal
        // swipe is not read as a pull. It comes back on at UP or CANCEL. Returning false leaves
        // the pager's own paging untouched.
        viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        refreshLayout.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        refreshLayout.setEnabled(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Prefetches the case types so the first filter() call can usually build its view without
        // waiting on the network.
        getFilterData();
    }

    public void getFilterData() {
        advanceEnqueue(apiService.getCaseTypeList(), new SimpleRetrofitCallback<SimpleListResp<MenuTypeBean>>() {
            @Override
            public void onSuccess(Call<SimpleListResp<MenuTypeBean>> call, SimpleListResp<MenuTypeBean> response) {
                caseTypeList = response.getData();
            }

        });
    }

    /**
     * Selection index for the status section: -1 selects nothing. 0 is used when caseStatus is
     * empty. A match at statusList position i becomes i + 1, so positions are offset by one from
     * the list.
     */
    private void setupFilterDialog() {
        filterDialog = new GeneralFilterDialog(this, this);
        filterDialog.addSection(FILTER_SECTION_TITLE_TYPE, caseTypeList);
        List<MenuTypeBean> statusList = ServiceOrderHelper.getFilterStatusList();
        int defaultStatusSelection = -1;
        if (TextUtils.isEmpty(caseStatus)) {
            defaultStatusSelection = 0;
        }
        for (int i = 0; i < statusList.size(); i++) {
            MenuTypeBean menuTypeBean = statusList.get(i);
            if (menuTypeBean.getCaseTypeId().equals(caseStatus)) {
                defaultStatusSelection = i + 1;
                break;
            }
        }
        filterDialog.addSection(FILTER_SECTION_TITLE_STATUS, statusList, defaultStatusSelection);


        // The group section is added only when a stored group list exists, so the dialog may have
        // two sections instead of three.
        List<MenuTypeBean> groupList = new ArrayList<>();
        String group = LMManagerSharePref.getMenuGroup(mContext);
        if (!TextUtils.isEmpty(group)) {
            groupList.addAll(JSONHelper.fromJsonList(group, MenuTypeBean.class));
            filterDialog.addSection(FILTER_SECTION_TITLE_GROUP, groupList);
        }
    }

    /**
     * The confirm callback turns position 0 or 1 into sort code "1" or "2", then reloads every
     * fragment with that sort and the current type and group filters. Each fragment keeps its own
     * status.
     */
    private void setupSortDialog() {
        List<String> sortData = Arrays.asList("下单时间", "服务开始时间");
        sortView = new NewSortPopUpView(sortViewContainer, sortData,
                new NewSortConfirmCallback() {
                    @Override
                    public void onSortConfirm(int position,String sort) {
                        sortView.toggle();
                        caseSort = String.valueOf(position + 1);//时间下单时间跟服务时间
                        refreshLayout.setRefreshing(true);
                        for (int i = 0; i < mFragments.size(); i++) {
                            ((ServiceOrderListFragment)mFragments.get(i)).setCaseSort(caseSort);
                            ((ServiceOrderListFragment)mFragments.get(i)).setCaseTypeId(caseTypeId);
                            ((ServiceOrderListFragment)mFragments.get(i)).setGroupId(groupId);
                            ((ServiceOrderListFragment)mFragments.get(i)).load();
                        }
                    }
                });
    }

    /**
     * Reloads only the visible tab. It reapplies the shared sort, type and group, and each
     * fragment keeps its own status.
     */
    @Override
    public void onRefresh() {
        ((ServiceOrderListFragment)mFragments.get(viewpager.getCurrentItem())).setCaseSort(caseSort);
        ((ServiceOrderListFragment)mFragments.get(viewpager.getCurrentItem())).setCaseTypeId(caseTypeId);
        ((ServiceOrderListFragment)mFragments.get(viewpager.getCurrentItem())).setGroupId(groupId);
        ((ServiceOrderListFragment)mFragments.get(viewpager.getCurrentItem())).load();
    }

    @OnClick(R.id.search_bar)
    public void search() {
        BuriedPointUtils.onEvent("order_list_search");
        UIHelper.jump(this, SearchOrderActivity.class);
    }

    /**
     * Both lists are sorted before display. The callback stores the three picks in the static
     * fields, moves the pager to the matching tab and reloads all fragments.
     */
    private void setupFilterView(List<MenuTypeBean> caseTypeList) {
        List<MenuTypeBean> groupList = new ArrayList<>();
        String group = LMManagerSharePref.getMenuGroup(mContext);
        if (!TextUtils.isEmpty(group)) {
            groupList.addAll(JSONHelper.fromJsonList(group, MenuTypeBean.class));
        }
        groupList = SortUtils.sortMenuTypeList(groupList);
        caseTypeList = SortUtils.sortMenuTypeList(caseTypeList);
        filterView = new NewFilterPopUpView(filterViewContainer, getTitles(), caseTypeList, ServiceOrderHelper.getFilterStatusList(), groupList, (category, status, selectedGroup) -> {
            caseTypeId = category;
            caseStatus = status;
            groupId = selectedGroup;
            // Status code back to tab index: status 6 is tab 2, codes from 2 shift up by one
            int index;
            // Worked reverse mapping: "" goes to tab 0, "6" to tab 2, "1" to tab 1, "2" to "5" to
            // tabs 3 to 6, and any code of 7 or more to tab 0. A non-empty status must parse as an
            // integer here.
            if (TextUtils.isEmpty(caseStatus)) {
                index = 0;
                viewpager.setCurrentItem(0);
            } else {
                index = ((Integer.parseInt(caseStatus) < 7) ? Integer.parseInt(caseStatus) : 0);
                if (index == 6) {
                    index = 2;
                    viewpager.setCurrentItem(index);
                } else {
                    if (index >= 2) {
                        index++;
                        viewpager.setCurrentItem(index);
                    }
                    viewpager.setCurrentItem(index);
                }
            }
            // Statuses 7, 8 and 9 have no tab of their own, so tab 0 keeps that status as its
            // filter. Every other fragment keeps its fixed status and only takes the new sort,
            // type and group.
            if (status == null || status.equals("") || status.equals("7") || status.equals("8") || status.equals("9")) {
                for (int i = 0; i < mFragments.size(); i++) {
                    if (i == 0) {
                        ((ServiceOrderListFragment) mFragments.get(i)).setCaseSort(caseSort);
                        ((ServiceOrderListFragment) mFragments.get(i)).setCaseStatus(status);
                        ((ServiceOrderListFragment) mFragments.get(i)).setCaseTypeId(caseTypeId);
                        ((ServiceOrderListFragment) mFragments.get(i)).setGroupId(groupId);
                        ((ServiceOrderListFragment) mFragments.get(i)).load();
                    } else {
                        ((ServiceOrderListFragment) mFragments.get(i)).setCaseSort(caseSort);
                        ((ServiceOrderListFragment) mFragments.get(i)).setCaseTypeId(caseTypeId);
                        ((ServiceOrderListFragment) mFragments.get(i)).setGroupId(groupId);
                        ((ServiceOrderListFragment) mFragments.get(i)).load();
                    }
                }
            } else {
                    // A status with its own tab moves the pager; tab 0 goes back to showing all statuses.
                    ((ServiceOrderListFragment) mFragments.get(0)).setCaseStatus("");
                    for (int i = 0; i < mFragments.size(); i++) {
                            ((ServiceOrderListFragment) mFragments.get(i)).setCaseSort(caseSort);
                            ((ServiceOrderListFragment) mFragments.get(i)).setCaseTypeId(caseTypeId);
                            ((ServiceOrderListFragment) mFragments.get(i)).setGroupId(groupId);
                            ((ServiceOrderListFragment) mFragments.get(i)).load();
                     }
            }
        });
        // When the screen was opened with a status, the pop-up starts with it selected.
        if (!TextUtils.isEmpty(caseStatus)) {
            filterView.setSelectedStatusId(caseStatus);
        }
    }

    /**
     * Section order for the filter view: type, status, then group.
     */
    private List<String> getTitles() {
        List<String> list = new ArrayList<>();
        list.add(FILTER_SECTION_TITLE_TYPE);
        list.add(FILTER_SECTION_TITLE_STATUS);
        list.add(FILTER_SECTION_TITLE_GROUP);
        return list;
    }

    /**
     * If case types are not yet loaded, they are fetched, the view is rebuilt with them and then
     * opened. A failed fetch only shows the error toast. Otherwise the existing view is toggled.
     */
    public void filter() {
        BuriedPointUtils.onEvent("order_list_filter");
        if (filterView == null) {
            setupFilterView(caseTypeList);
        }
        if (caseTypeList == null) {
            advanceEnqueue(apiService.getCaseTypeList(), new SimpleRetrofitCallback<SimpleListResp<MenuTypeBean>>() {
                @Override
                public void onSuccess(Call<SimpleListResp<MenuTypeBean>> call, SimpleListResp<MenuTypeBean> response) {
                    caseTypeList = response.getData();
                    setupFilterView(caseTypeList);
                    filterView.toggle();
                }



                @Override
                public void onError(Call<SimpleListResp<MenuTypeBean>> call, String code, String message) {
                    CustomToast.showError(mContext, message);
                }
            });
        } else {
            filterView.toggle();
        }
        if (isMyOrder()) {
            MobclickAgent.onEvent(this,"MyServiceOrder_Screen");
        } else {
            MobclickAgent.onEvent(this,"ServiceOrder_Screen");
        }
    }

    /**
     * The first call only constructs the sort view. Later calls toggle it open or closed.
     */
    public void sort() {
        BuriedPointUtils.onEvent("order_list_sort");
        if (sortView == null) {
            setupSortDialog();
        } else {
            sortView.toggle();
        }
        MobclickAgent.onEvent(this,"ServiceOrder_Rank");
    }

    /**
     * A null status leaves the previous caseStatus in place, while type and group are overwritten
     * even with null. The spinner started here is stopped by finshRefresh.
     */
    @Override
    public void confirm() {
        caseTypeId = filterDialog.getOptionFor(FILTER_SECTION_TITLE_TYPE);
        String newFilterStatus = filterDialog.getOptionFor(FILTER_SECTION_TITLE_STATUS);
        if (newFilterStatus != null) {
            caseStatus = newFilterStatus;
        }
        groupId = filterDialog.getOptionFor(FILTER_SECTION_TITLE_GROUP);
        Log.d("print-->", "confirm: "+caseStatus);
        refreshLayout.setRefreshing(true);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by a fragment once its load succeeds. The isRefreshing check makes repeated calls
     * harmless.
     */
    @Override
    public void finshRefresh() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }
}
