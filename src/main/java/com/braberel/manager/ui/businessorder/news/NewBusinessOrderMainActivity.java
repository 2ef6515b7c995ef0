/*
 * Builds the business-order screen: a ViewPager of status tabs linked to a sliding tab strip, plus
 * a pop-up filter for store and status. setContent creates one fragment per entry of
 * getFilterStatusList and wires the pager to them. It then reads the optional case-status extra
 * and builds the filter view. Picking a store and status in the filter records both values and
 * asks every fragment to refresh with the store id and its tab index. isMyOrder, overridden by a
 * subclass, changes the title-bar icons, the flag each fragment receives and the request path.
 */
package com.braberel.manager.ui.businessorder.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.businessorder.BusinessOrderSearchActivity;
import com.braberel.manager.ui.businessorder.adapter.BusinessOrderMainAdapter;
import com.braberel.manager.ui.businessorder.api.BusinessOrderService;
import com.braberel.manager.ui.businessorder.bean.BusinessOrderStoreBean;
import com.braberel.manager.ui.businessorder.utils.BusinessOrderHelper;
import com.braberel.manager.uitls.JSONHelper;
import com.braberel.manager.uitls.SortUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.filterDialogView.GeneralFilterDialog;
import com.braberel.manager.view.newFilterDialogView.NewFilterPopUpView;
import com.braberel.manager.view.newFilterDialogView.NewSortPopUpView;
import com.braberel.manager.widget.GeneralSortDialog;
import com.orhanobut.logger.Logger;
import com.wi.share.yi.sheng.huo.bus.application.adapter.AppFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NewBusinessOrderMainActivity extends BaseTitleLoadViewActivity {

    /**
     * Intent extra key for the initial status id; a null or empty value leaves the filter's status
     * selection untouched.
     */
    protected static final String EXTRA_CASE_STATUS = "case_status";
    private static final int REQUEST_CODE_DETAIL = 0x1;
    private static final String FILTER_SECTION_STORE = "门店";
    private static final String FILTER_SECTION_STATUS = "状态";

    @BindView(R.id.filter_container)
    FrameLayout filterViewContainer;

    /**
     * Tab labels, filled in setContent in the same order as fragments, so label i names fragment
     * i.
     */
    private String[] titles;
    @BindView(R.id.sliding_tab_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(com.wishare.butlerforbaju.R.id.vp)
    ViewPager vp;

    private BusinessOrderService apiService;
    private BusinessOrderMainAdapter adapter;
    private int curPage = 1;
    private int inDetailPosition = -1;
    private NewFilterPopUpView filterView;
    private GeneralSortDialog sortDialog;
    private NewSortPopUpView sortView;
    private GeneralFilterDialog filterDialog;
    private String storeId;
    /**
     * Section headings handed to the filter pop-up; a fresh list is built on every call.
     */
    private List<String> getTitles(){

        List<String> titles=new ArrayList<>();
        titles.add("门店");
        titles.add("状态");
        return titles;
    }

    private String caseStatus;
    /**
     * Holds one fragment per status tab, in tab order; the pager adapter and the filter callback
     * both use this same list.
     */
    private ArrayList<Fragment> fragments=new ArrayList<>();
    /**
     * Index of the selected tab, updated by the page listener; it starts at the first tab.
     */
    private int mPosition=0;

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * caseStatus may be null, in which case setupFilterView skips preselecting a status.
     */
    public static void start(Context context, String caseStatus) {
        Intent starter = new Intent(context, NewBusinessOrderMainActivity.class);
        starter.putExtra(EXTRA_CASE_STATUS, caseStatus);
        UIHelper.jump(context, starter);
    }


    /**
     * Each entry pairs a label with a status id. The first entry has an empty id, and the rest
     * carry ids "1" to "10" in display order, not numeric order. The list is rebuilt on every
     * call, so each call in setContent gets an equal but separate list.
     */
    public static List<MenuTypeBean> getFilterStatusList() {
        List<MenuTypeBean> sList = new ArrayList<>();
        sList.add(new MenuTypeBean("全部", ""));
        sList.add(new MenuTypeBean("待接收", "1"));
        sList.add(new MenuTypeBean("待处理", "6"));
        sList.add(new MenuTypeBean("处理中", "2"));
        sList.add(new MenuTypeBean("已处理", "3"));
        sList.add(new MenuTypeBean("已完成", "4"));
        sList.add(new MenuTypeBean("已关闭", "5"));
        sList.add(new MenuTypeBean("超时未接单", "7"));
        sList.add(new MenuTypeBean("超时未处理", "8"));
        sList.add(new MenuTypeBean("待回访", "9"));
        sList.add(new MenuTypeBean("超时未回访", "10"));
        return sList;
    }

    /**
     * 是否是我的工单
     *
     * @return false 工单
     */
    protected boolean isMyOrder() {
        return false;
    }

    /**
     * Picks the relative request path: the "my" path when isMyOrder is true, otherwise the general
     * list path.
     */
    private String getApiUrl() {
        if (isMyOrder()) {
            return "my/order/bussiness";
        }
        return "order/bussiness/list";
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.new_business_order_activity_main;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.business_order_title);
    }

    @Override
    protected void barRightImgOnclick() {
        super.barRightImgOnclick();
        if (filterView!=null){
            if (filterView.isShown()){
                filterView.toggle();
            }
        }
        // filter() builds the pop-up when none exists yet and otherwise toggles it.
        filter();
    }

    @Override
    protected void barRightImg2Onclick() {
        super.barRightImg2Onclick();
        BusinessOrderSearchActivity.start(this);
    }

    /**
     * Order matters: the fragments and the pager are set up first, the status extra is read next,
     * and the filter view is built last.
     */
    @Override
    protected void setContent() {
        if(isMyOrder()){
            updateRightImage(R.drawable.filter2_icon);
        } else {
            updateRightImage(R.drawable.filter2_icon);
            updateRightImage2(R.drawable.ic_search_filter);
        }
        // The label array is sized to the status list (eleven entries), so every tab has a label
        // at the same index as its fragment.
        titles=new String[getFilterStatusList().size()];
        for (int i = 0; i < getFilterStatusList().size(); i++) {
            MenuTypeBean menuTypeBean = getFilterStatusList().get(i);
            titles[i]=menuTypeBean.getCaseTypeName();
            // Each fragment gets its own Bundle holding the flag, the status id, the label and its
            // tab index; that index equals the one the filter callback later passes to
            // filterRefresh.
            Bundle bundle=new Bundle();
            bundle.putBoolean("isMyOrder",isMyOrder());
            bundle.putString("caseTypeId",menuTypeBean.getCaseTypeId());
            bundle.putString("caseTypeName",menuTypeBean.getCaseTypeName());
            bundle.putInt("position",i);
            NewBusinessOrderFragment newBusinessOrderFragment=NewBusinessOrderFragment.newInstance(bundle);
            fragments.add(newBusinessOrderFragment);
        }
        // The adapter receives the fragments field itself, so the filter callback reaches the same
        // instances the pager shows.
        AppFragmentPagerAdapter appFragmentPagerAdapter=new AppFragmentPagerAdapter(getSupportFragmentManager(),fragments,titles);
        vp.setAdapter(appFragmentPagerAdapter);
        slidingTabLayout.setViewPager(vp);
        // The offscreen limit equals the tab count, so the pager keeps every page around and the
        // filter callback can refresh pages that are not visible.
        vp.setOffscreenPageLimit(getFilterStatusList().size());
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                    Logger.e("当前位置："+i);
                    mPosition=i;

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // This must run before setupFilterView, which uses caseStatus to preselect a status.
        caseStatus = getIntent().getStringExtra(EXTRA_CASE_STATUS);
        setupFilterView();
    }

    @Subscribe
    public void eventFilter(Object filterEvent) {
    }

    /**
     * 筛选
     */
    public void filter() {
        if (filterView == null) {
            setupFilterView();
        } else {
            filterView.toggle();
        }
    }


    private void setupFilterView() {

        List<MenuTypeBean> groupList = new ArrayList<>();
        String group = LMManagerSharePref.getMenuGroup(mContext);
        if (!TextUtils.isEmpty(group)) {
            groupList.addAll(JSONHelper.fromJsonList(group, MenuTypeBean.class));
        }
        // Stores come from the local cache; the list is null when nothing is cached.
        List<MenuTypeBean> sList = getFilterStoreOptions();
        sList = SortUtils.sortMenuTypeList(sList);

        // The callback receives a store id, a status id and a third id. It records the first two,
        // then refreshes every fragment with the store id and that fragment's index.
        filterView = new NewFilterPopUpView(filterViewContainer, getTitles(), sList, null, null, (storeid, statusId, assignedId) -> {

            storeId = storeid;
            caseStatus = statusId;
            for (int i = 0; i < fragments.size(); i++) {
                NewBusinessOrderFragment newBusinessOrderFragment = ((NewBusinessOrderFragment) fragments.get(i));
                newBusinessOrderFragment.filterRefresh(storeId,i);
            }

        });
        // A status is preselected only when a non-empty one came in through the intent.
        if (!TextUtils.isEmpty(caseStatus)) {
            filterView.setSelectedStatusId(caseStatus);
        }
    }

    /**
     * Maps cached stores to name/id entries in cache query order; for example, two cached stores
     * give two entries. It returns null, not an empty list, when the cache is null or empty.
     */
    private List<MenuTypeBean> getFilterStoreOptions() {
        List<BusinessOrderStoreBean> tempList = BusinessOrderHelper.getCachedAuthStores();
        if (tempList == null || tempList.size() == 0) {
            return null;
        }
        List<MenuTypeBean> result = new ArrayList<>(tempList.size());
        for (BusinessOrderStoreBean bean : tempList) {
            result.add(new MenuTypeBean(bean.getStoreName(), bean.getStoreId()));
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
