/*
 * Hosts two swipeable task lists, to-inspect and inspected, behind a tab strip, and switches the
 * title bar between a normal state and an edit mode used to reassign to-inspect tasks. The static
 * starters set an optional status or type extra, which setContent reads once when it builds the
 * fragments. The title-bar buttons and the bottom send bar forward their work to whichever list
 * fragment sits at the current tab, so each of these calls assumes fragments holds
 * InspectionListFragment instances in tab order. The fragment reports selection changes and
 * successful assignment back through AssignTasksListener, which updates the send buttons and
 * leaves edit mode.
 */
package com.braberel.manager.ui.inspection;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.core.util.SpecificPermissionManager;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean;
import com.braberel.manager.ui.inspection.inter.AssignTasksListener;
import com.braberel.manager.ui.inspection.utils.PlanFinishTime;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.widget.DisablePagingViewPager;
import com.orhanobut.logger.Logger;
import com.wishare.butlerforbaju.R;

import java.util.ArrayList;
import java.util.List;

public class InspectionManagementActivity extends BaseTitleLoadViewActivity implements AssignTasksListener {

    private static final String EXTRA_STATUS ="status";
    private static final String EXTRA_TYPE ="type";

    /**
     * Only the status extra is set, so setContent reads a null type.
     */
    public static void start(Context context,String status) {
        Intent starter = new Intent(context, InspectionManagementActivity.class);
        starter.putExtra(EXTRA_STATUS, status);
        UIHelper.jump(context, starter);
    }

    /**
     * Only the type extra is set, so setContent sees a null status and toInt receives the
     * PlanFinishTime.ALL fallback.
     */
    public static void startWithType(Context context,String type) {
        Intent starter = new Intent(context, InspectionManagementActivity.class);
        starter.putExtra(EXTRA_TYPE, type);
        UIHelper.jump(context, starter);
    }

    @OnClick(R.id.filterButton)
    public void onFilterClick() {
        // The pager position indexes fragments directly: position 0 is the to-inspect list and 1
        // is the inspected list, matching the order in which setContent adds them.
        int curPage = viewPager.getCurrentItem();
        InspectionListFragment currentFragment = (InspectionListFragment) fragments.get(curPage);
        currentFragment.filter();
    }

    @OnClick(R.id.searchButton)
    public void onSearchClick() {
        // Search goes through the right-bar handler overridden below, which picks the fragment by
        // tab.
        barRightOnclick();
    }

    @OnClick(R.id.titleBar)
    public void onTitleBarClick() {
        dismissFilterView();
    }

    /**
     * The fragment is called only when it is visible, so a hidden or detached fragment is left
     * untouched.
     */
    private void dismissFilterView() {
        InspectionListFragment currentFragment = (InspectionListFragment) fragments.get(tabLayout.getCurrentTab());
        if (currentFragment.isVisible()) {
            currentFragment.dismissFilterView();
        }
    }

    /**
     * No extras are set, so setContent sees both status and type as null.
     */
    public static void startForResult(Context context, int requestCode) {
        UIHelper.jumpForResult(context, InspectionManagementActivity.class, requestCode);
    }

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    DisablePagingViewPager viewPager;

    @BindView(com.braberel.manager.R.id.send_layout)
    LinearLayout sendLayout;
    @BindView(com.braberel.manager.R.id.send_all)
    TextView send_all;
    @BindView(com.braberel.manager.R.id.send_choose)
    TextView send_choose;

    /**
     * Filled once in setContent with the to-inspect fragment at index 0 and the inspected fragment
     * at index 1; every click handler casts entries by tab index to InspectionListFragment.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(com.braberel.manager.R.id.constraint_layout_bottom)
    ConstraintLayout constraint_layout_bottom;

    @Override
    public boolean isTitleShow() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return com.braberel.manager.R.layout.activity_inspection_management;
    }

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

    /**
     * Kept apart from fragments so barRightOnclick can call goSearch without a cast; both stay
     * null until setContent runs.
     */
    private InspectedListFragment inspectedFragment;
    private ToInspectListFragment toInspectFragment;

    @Override
    public int getBarRightResId() {
        return com.braberel.manager.R.mipmap.icon_search_new;
    }

    @OnClick(R.id.backButton)
    public void onBackClick() {
        onBackPressed();
    }

    @BindView(R.id.assignButton)
    TextView assignButton;

    @OnClick(R.id.assignButton)
    public void onAssignButtonClick() {
        // Entering edit mode swaps the assign button for the send bar, and send_choose starts
        // disabled until onSelectedTaskListChange reports at least one selected task.
        assignButton.setVisibility(View.GONE);
        sendLayout.setVisibility(View.VISIBLE);
        send_choose.setEnabled(false);
        setTitleBarEditState();
    }

    private void setTitleBarEditState() {
        backButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        filterButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        titleView.setText(com.braberel.manager.R.string.device_patrol_title_in_edit_mode);

        // Paging is switched off while editing so that the fragment put into edit mode below stays
        // the one at the current tab; setTitleBarNormalState switches it back on.
        if (viewPager.isPagingEnabled()) {
            viewPager.setPagingEnabled(false);
        }
        InspectionListFragment currentFragment = (InspectionListFragment) fragments.get(tabLayout.getCurrentTab());
        if (currentFragment.isVisible()) {
            currentFragment.setInEditMode(true);
        }
    }

    @OnClick(R.id.send_choose)
    public void sendChoose() {
        send(false);
    }

    @OnClick(R.id.send_all)
    public void sendAll() {
        // Edit mode is set on the fragment before hasData is checked, so an empty list is already
        // in edit mode when the toast appears and send is skipped.
        InspectionListFragment currentFragment = (InspectionListFragment) fragments.get(tabLayout.getCurrentTab());
        if (currentFragment.isVisible()) {
            currentFragment.setInEditMode(true);
        }

        if (currentFragment.isVisible()) {
            if (!currentFragment.hasData()) {
                CustomToast.makeToast(this, "暂无可转派任务");
                return;
            }
        }

        send(true);

    }

    /**
     * Passes isChooseAll to the fragment through setChooseAll, then asks it to open the executor
     * chooser; sendAll passes true and sendChoose passes false, and nothing happens if the
     * fragment is not visible.
     */
    private void send(boolean isChooseAll) {
        InspectionListFragment currentFragment = (InspectionListFragment) fragments.get(tabLayout.getCurrentTab());
        if (currentFragment.isVisible()) {
            currentFragment.setChooseAll(isChooseAll);
            currentFragment.goChooseExecutor();
        }
    }

    @OnClick(R.id.cancelButton)
    public void onCancelButtonClick() {
        // Undoes onAssignButtonClick: the assign button returns and the send bar hides.
        assignButton.setVisibility(View.VISIBLE);
        sendLayout.setVisibility(View.GONE);
        setTitleBarNormalState();
    }

    private void setTitleBarNormalState() {
        backButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        filterButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        titleView.setText(com.braberel.manager.R.string.device_patrol_title);

        viewPager.setPagingEnabled(true);
        InspectionListFragment currentFragment = (InspectionListFragment) fragments.get(tabLayout.getCurrentTab());
        if (currentFragment.isVisible()) {
            currentFragment.setInEditMode(false);
        }
    }

    @Override
    public void onSelectedTaskListChange(List<InspectionItemBean> selectedTaskList, boolean isAllSelected) {
        // Enabled exactly when the selection is non-empty: an empty list disables it, and one or
        // more items enable it.
        send_choose.setEnabled(selectedTaskList.size() > 0);
    }

    @Override
    public void onAssignSuccess() {
        // A successful assignment leaves edit mode the same way the cancel button does.
        onCancelButtonClick();
    }

    @Override
    protected void barRightOnclick() {
        // Tab 0 is the to-inspect list and tab 1 the inspected list; any other index does nothing,
        // and a null or hidden fragment is skipped.
        int currentTab = tabLayout.getCurrentTab();
        switch (currentTab) {
            case 0:
                if (toInspectFragment != null && toInspectFragment.isVisible()) {
                    toInspectFragment.goSearch();
                }
                break;
            case 1:
                if (inspectedFragment != null && inspectedFragment.isVisible()) {
                    inspectedFragment.goSearch();
                }
                break;
        }
    }

    @Override
    protected void setContent() {
        Logger.e("##### 巡查管理");
        // Sets the starting visibility of the bottom assign bar; onPageSelected updates it on
        // later page changes.
        if (SpecificPermissionManager.hasInspectionAssignPermission()) {
            constraint_layout_bottom.setVisibility(View.VISIBLE);
        } else {
            constraint_layout_bottom.setVisibility(View.GONE);
        }
        final String[] titles = {"待巡查", "已巡查"};
        String status = getIntent().getStringExtra(EXTRA_STATUS);
        // Status arrives as a string extra and is converted to an int, with
        // PlanFinishTime.ALL.value passed to toInt as the fallback; a launch through startWithType
        // or startForResult leaves status null.
        int  prompt = StringUtils.toInt(status, PlanFinishTime.ALL.value);
        String type =getIntent().getStringExtra(EXTRA_TYPE);
        // Both lists get false as their first argument, and only the to-inspect list receives the
        // status and type.
        toInspectFragment = ToInspectListFragment.getInstance(false,prompt, type);
        inspectedFragment = InspectedListFragment.getInstance(false);
        fragments.add(toInspectFragment);
        fragments.add(inspectedFragment);
        // The tab strip and the pager are joined with titles and fragments in the same order, so a
        // tab index and a fragments index name the same list.
        tabLayout.setViewPager(viewPager, titles, InspectionManagementActivity.this, fragments);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int curPage) {
                // The assign bar is only shown on the "to inspect" tab
                if (SpecificPermissionManager.hasInspectionAssignPermission()) {
                    if (curPage == 0) {
                        constraint_layout_bottom.setVisibility(View.VISIBLE);
                    } else {
                        constraint_layout_bottom.setVisibility(View.GONE);
                    }
                } else {
                    constraint_layout_bottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
