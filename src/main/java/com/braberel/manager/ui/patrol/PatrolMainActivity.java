/*
 * Hosts the device patrol screen. Three tab fragments sit in a pager under a sliding tab bar, a
 * title bar offers back, search and filter, and a bottom bar for reassigning tasks is shown only
 * to users with the assign permission. Title-bar actions go to the fragment at the current tab,
 * and only when that fragment is visible. Reassigning runs in order: the assign button enters edit
 * mode, the fragment reports selections through AssignTasksListener to enable send-chosen, and a
 * successful assignment or a cancel returns to normal mode. A RESULT_OK from the search screen
 * refreshes the current tab.
 */
package com.braberel.manager.ui.patrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.flyco.tablayout.androidx.listener.OnTabSelectListener;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.core.util.SpecificPermissionManager;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.widget.DisablePagingViewPager;
import com.wishare.butlerforbaju.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备巡检
 */
public class PatrolMainActivity extends BaseActivity implements PatrolBaseTabFragment.AssignTasksListener {
    /**
     * Intent keys read in init. They hold the tab to open first and the status values handed to
     * the first and second fragments.
     */
    private static final String EXTRA_TAB_POSITION = "tab_position";
    private static final String EXTRA_PLAN_STATUS = "plan_status";
    private static final String EXTRA_TODO_STATUS = "todo_status";
    /**
     * This is the only request code that onActivityResult acts on.
     */
    private static final int REQUEST_CODE_SEARCH = 1;

    @BindView(com.braberel.manager.R.id.backButton)
    View backButton;
    @BindView(com.braberel.manager.R.id.searchButton)
    View searchButton;
    @BindView(com.braberel.manager.R.id.filterButton)
    View filterButton;
    @BindView(com.braberel.manager.R.id.cancelButton)
    View cancelButton;
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    DisablePagingViewPager viewPager;
    @BindView(R.id.assignButton)
    TextView assignButton;
    @BindView(com.braberel.manager.R.id.filterViewContainer)
    FrameLayout filterViewContainer;
    @BindView(com.braberel.manager.R.id.send_layout)
    LinearLayout sendLayout;
    @BindView(com.braberel.manager.R.id.send_all)
    TextView send_all;
    @BindView(com.braberel.manager.R.id.send_choose)
    TextView send_choose;
    @BindView(com.braberel.manager.R.id.constraint_layout_bottom)
    ConstraintLayout constraint_layout_bottom;

    /**
     * The fragments are kept in tab order, so an index from tabLayout or viewPager is also an
     * index here. Every forwarding method below relies on this.
     */
    private ArrayList<Fragment> fraList = new ArrayList<>();
    /**
     * Set when edit mode is entered or left.
     */
    private boolean inEditMode = false;

    /**
     * Opens on tab 0 and gives status to the today fragment.
     */
    public static void startForTodos(Context context, String status) {
        Intent starter = new Intent(context, PatrolMainActivity.class);
        starter.putExtra(EXTRA_TODO_STATUS,status);
        starter.putExtra(EXTRA_TAB_POSITION,0);
        UIHelper.jump(context, starter);
    }

    /**
     * Opens on tab 1 and gives status to the second fragment.
     */
    public static void startForPlans(Context context, String status) {
        Intent starter = new Intent(context, PatrolMainActivity.class);
        starter.putExtra(EXTRA_PLAN_STATUS,status);
        starter.putExtra(EXTRA_TAB_POSITION,1);
        UIHelper.jump(context, starter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.braberel.manager.R.layout.activity_patrol_main);
        ButterKnife.bind(this);
        init();
    }

    /**
     * No extras are added here, so init sees tab position 0 and null for both status values.
     */
    public static void startForResult(Context context, int requestCode) {
        UIHelper.jumpForResult(context, PatrolMainActivity.class, requestCode);
    }

    private void init() {
        // Without the assign permission, the bottom bar with the assign and send buttons is gone,
        // so edit mode cannot be entered.
        if (SpecificPermissionManager.hasDevicePatrolAssignPermission()){
            constraint_layout_bottom.setVisibility(View.VISIBLE);
        }else {
            constraint_layout_bottom.setVisibility(View.GONE);
        }
        String todoStatus = getIntent().getStringExtra(EXTRA_TODO_STATUS);
        PatrolBaseTabFragment todayFrag = PatrolTodayFragment.newInstance(todoStatus);
        String planStatus = getIntent().getStringExtra(EXTRA_PLAN_STATUS);
        // The tab index and the number given to PatrolOnNetFragment differ: tab 1 is built with 2
        // and tab 2 with 3, and that number becomes the fragment's timeType.
        PatrolBaseTabFragment tomorrowFrag = PatrolOnNetFragment.newInstance(2,planStatus);
        // This call passes an empty status to the third fragment.
        PatrolBaseTabFragment afterTomorrowFrag = PatrolOnNetFragment.newInstance(3);

        fraList.add(todayFrag);
        fraList.add(tomorrowFrag);
        fraList.add(afterTomorrowFrag);

        // With a limit of 2 on three pages, the pager keeps every fragment alive from any current
        // page, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        // The tab listener reads titles by tab position, so this array needs an entry for every
        // fragment.
        final String[] titles = getResources().getStringArray(com.braberel.manager.R.array.device_patrol_main_tab_names);
        tabLayout.setViewPager(viewPager, titles, this, fraList);
        int tabPosition = getIntent().getIntExtra(EXTRA_TAB_POSITION,0);
        // This runs after setViewPager has given the pager its pages. An absent extra falls back
        // to tab 0.
        viewPager.setCurrentItem(tabPosition);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Records a tab-selection event carrying that tab's title.
                Map<String, String> params = new HashMap<>();
                params.put("tabName", titles[position]);
                BuriedPointUtils.onEvent(mContext, "devicepatrol_tab_selected", params);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(com.braberel.manager.R.id.filterButton)
    public void onFilterClick() {
        // The filter panel opens inside filterViewContainer, which belongs to the activity, for
        // whichever fragment is current.
        PatrolBaseTabFragment fragment = (PatrolBaseTabFragment) fraList.get(tabLayout.getCurrentTab());
        if (fragment.isVisible()) {
            fragment.showFilterDialog(filterViewContainer);
        }
    }

    @OnClick(com.braberel.manager.R.id.searchButton)
    public void onSearchClick() {
        BuriedPointUtils.onEvent("devicepatrol_list_search");
        // The current tab index goes to the search screen, and the result comes back through
        // REQUEST_CODE_SEARCH. Any open filter panel is closed before leaving.
        PatrolNewSearchActivity.startForResult(mContext, viewPager.getCurrentItem(), REQUEST_CODE_SEARCH);
        dismissFilterView();
    }

    @OnClick(R.id.titleBar)
    public void onTitleBarClick() {
        dismissFilterView();
    }

    private void dismissFilterView() {
        PatrolBaseTabFragment fragment = (PatrolBaseTabFragment) fraList.get(tabLayout.getCurrentTab());
        if (fragment.isVisible()) {
            fragment.dismissFilterView();
        }
    }

    @OnClick(com.braberel.manager.R.id.backButton)
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.assignButton)
    public void onAssignButtonClick() {
        assignButton.setVisibility(View.GONE);
        sendLayout.setVisibility(View.VISIBLE);
        // send_choose stays disabled until onSelectedTaskListChange reports at least one selected
        // task.
        send_choose.setEnabled(false);
        setTitleBarEditState();
    }

    @OnClick(com.braberel.manager.R.id.send_choose)
    public void sendChoose() {
        send(false);
    }

    @OnClick(com.braberel.manager.R.id.send_all)
    public void sendAll() {
        // The no-data check runs only for a visible fragment. If the fragment is not visible, send
        // is still called, but it checks visibility again and does nothing.
        PatrolBaseTabFragment fragment = (PatrolBaseTabFragment) fraList.get(tabLayout.getCurrentTab());
        if (fragment.isVisible()) {
            if (!fragment.hasData()) { // 首先判断有没有数据列表
                CustomToast.makeToast(this, "暂无可转派任务");
                return;
            }
        }
        send(true);
    }

    /**
     * isChooseAll is true from send_all and false from send_choose. The flag is set on the
     * fragment before goChooseExecutor is called.
     */
    private void send(boolean isChooseAll) {
        PatrolBaseTabFragment fragment = (PatrolBaseTabFragment) fraList.get(tabLayout.getCurrentTab());
        if (fragment.isVisible()) {
            fragment.setChooseAll(isChooseAll);
            fragment.goChooseExecutor();
        }
    }

    @OnClick(com.braberel.manager.R.id.cancelButton)
    public void onCancelButtonClick() {
        assignButton.setVisibility(View.VISIBLE);
        sendLayout.setVisibility(View.GONE);
        setTitleBarNormalState();
    }

    private void setTitleBarEditState() {
        inEditMode = true;
        backButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        filterButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        titleView.setText(com.braberel.manager.R.string.device_patrol_title_in_edit_mode);
        // Paging is turned off while editing, so swiping cannot move away from the fragment that
        // is in edit mode.
        if (viewPager.isPagingEnabled()) {
            viewPager.setPagingEnabled(false);
        }
        PatrolBaseTabFragment fragment = (PatrolBaseTabFragment) fraList.get(tabLayout.getCurrentTab());
        if (fragment.isVisible()) {
            // Only the current tab's fragment is switched into edit mode.
            fragment.setInEditMode(true);
        }
    }

    private void setTitleBarNormalState() {
        inEditMode = false;
        backButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        filterButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        titleView.setText(com.braberel.manager.R.string.device_patrol_title);
        // Paging is turned back on without checking its current state.
        viewPager.setPagingEnabled(true);
        PatrolBaseTabFragment fragment = (PatrolBaseTabFragment) fraList.get(tabLayout.getCurrentTab());
        if (fragment.isVisible()) {
            fragment.setInEditMode(false);
        }
    }

    @Override
    public void onSelectedTaskListChange(List<PatrolDeviceBean> selectedTaskList, boolean isAllSelected) {
        // The button is enabled whenever the list is non-empty. For example, one selected task
        // enables it and deselecting back to zero disables it. isAllSelected is not used here.
        send_choose.setEnabled(selectedTaskList.size() > 0);
    }

    @Override
    public void onAssignSuccess() {
        // Reuses the cancel handler, which shows the assign button again, hides the send bar and
        // leaves edit mode.
        onCancelButtonClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Only a successful search result refreshes the
        // current fragment.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SEARCH:
                PatrolBaseTabFragment fragment = (PatrolBaseTabFragment) fraList.get(tabLayout.getCurrentTab());
                if (fragment.isVisible()) {
                    fragment.refresh();
                }
                break;
        }
    }
}
