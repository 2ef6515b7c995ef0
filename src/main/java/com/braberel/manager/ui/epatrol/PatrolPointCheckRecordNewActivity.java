/*
 * Shows the patrol check records for a single patrol point as two tab pages, with a filter dialog
 * that narrows both pages by point status. setContent reads the point id from the launching
 * intent. It builds one PatrolPointCheckRecordFragment per tab, with indexes 0 and 1, and wires
 * them to the ViewPager and TabLayout. The filter dialog is created on the first tap of the title
 * bar's right icon. On confirm it pushes the chosen status and a "data must be cleared" flag into
 * both fragments.
 */
package com.braberel.manager.ui.epatrol;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.epatrol.dialog.PatrolFilterDialog;
import com.braberel.manager.ui.epatrol.fragment.PatrolPointCheckRecordFragment;
import com.braberel.manager.ui.parameter.tablayout.ListFragmentPagerAdapter;
import com.braberel.manager.ui.parameter.tablayout.ScreenUtils;
import com.braberel.manager.ui.parameter.tablayout.TabLayout;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PatrolPointCheckRecordNewActivity extends BaseTitleLoadViewActivity {
    private static final String FILTER_SECTION_POINT_STATUS = "巡更点状态";
    @BindView(R.id.id_tablayout)
    TabLayout tabLayout ;
    @BindView(com.wishare.butlerforbaju.R.id.view_pager)
    ViewPager viewPager ;

    private String pointId;

    /**
     * Starts empty, so no status filter is applied until the dialog is confirmed. It holds the
     * last confirmed code and is the baseline that the next confirm compares against.
     */
    private String pointStatus = "";// 巡更点状态 1：正常，2：异常，3：漏巡
    private PatrolFilterDialog patrolFilterDialog;
    private List<String> strList ;
    /**
     * Index 0 and index 1 map to the two tabs; setUpDialog casts both entries back to
     * PatrolPointCheckRecordFragment.
     */
    private ArrayList<Fragment> mFragments;
    private ListFragmentPagerAdapter tabAdapter ;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_patrol_point_check_record_new_ui;
    }

    @Override
    protected void setContent() {
        // The id comes from the "pointId" extra that PatrolPointsQueryFragment puts on the intent.
        // It is handed to both fragments.
        pointId = getIntent().getStringExtra("pointId");
        tabLayout.setNeedSwitchAnimation(true);
        tabLayout.setSelectedTabIndicatorWidth(ScreenUtils.dp2px(PatrolPointCheckRecordNewActivity.this,16));
        tabLayout.setTabIndicatorCorner(ScreenUtils.dp2px(PatrolPointCheckRecordNewActivity.this,4));
        strList = new ArrayList<>();
        mFragments = new ArrayList<>();
        // Replaces the empty list created above with a fixed-size view of the string array; it is
        // only read afterwards, to supply the tab titles.
        strList = Arrays.asList(getResources().getStringArray(R.array.patrol_check_record));

        // Each fragment receives its tab index, so the two pages differ only by that index and
        // share the same point id.
        for (int i = 0 ;i< 2 ;i++){
            mFragments.add(PatrolPointCheckRecordFragment.getInstance(i,pointId));
        }
        tabAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager(),mFragments) ;
        tabAdapter.setPageTitle(strList.toArray(new String[strList.size()]));

        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 2 keeps both pages retained by the ViewPager, so the filter confirm can reach
        // both fragments even when only one is on screen.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected title is restyled by walking the custom TabLayout's view tree:
                // first child is the tab strip, its child at the tab position is the tab view, and
                // that view's child 1 is the title TextView. A change to that layout makes these
                // casts fail.
                LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
                LinearLayout childLinearLayout = (LinearLayout) linearLayout.getChildAt(tab.getPosition());
                TextView title = (TextView) childLinearLayout.getChildAt(1);
                title.setTextAppearance(PatrolPointCheckRecordNewActivity.this, R.style.style_tab_selected);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
                LinearLayout childLinearLayout = (LinearLayout) linearLayout.getChildAt(tab.getPosition());
                TextView title = (TextView) childLinearLayout.getChildAt(1);
                title.setTextAppearance(PatrolPointCheckRecordNewActivity.this, R.style.style_tab_unselected);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
                LinearLayout childLinearLayout = (LinearLayout) linearLayout.getChildAt(tab.getPosition());
                TextView title = (TextView) childLinearLayout.getChildAt(1);
                title.setTextAppearance(PatrolPointCheckRecordNewActivity.this, R.style.style_tab_selected);

            }
        });
        // Selecting tab 0 fires onTabSelected, or onTabReselected if it is already selected.
        // Either way the first title gets the selected style when the screen opens.
        tabLayout.getTabAt(0).select();
    }

    @Override
    protected String getTitleString() {
        // The title is the point location that the list screen passes in the "location" extra.
        return getIntent().getStringExtra("location");
    }

    @Override
    public int getBarRightResId() {
        return R.mipmap.icon_filter_new;
    }

    @Override
    protected void barRightOnclick() {
        // The dialog is built once, on the first tap, and the same instance is shown on later
        // taps.
        if(patrolFilterDialog == null) {
            setUpDialog();
        }
        patrolFilterDialog.show();
    }

    private void setUpDialog(){
        patrolFilterDialog = new PatrolFilterDialog(this, new FilterDialogConfirmListener() {
            @Override
            public void confirm() {
                // The section label passed here must be the same constant used in addSection
                // below, or no option is found for it.
                String newPointStatus = patrolFilterDialog.getOptionFor(FILTER_SECTION_POINT_STATUS);
                // The flag is true only when the newly chosen status differs from the one last
                // confirmed. For example, going from "" to "2" gives true, and confirming "2"
                // again gives false. Both fragments get the same flag.
                boolean shouldClearData = !StringUtils.newString(newPointStatus).equals(pointStatus);
                // Stored before the fragments are called, so the next confirm compares against
                // this choice.
                pointStatus = newPointStatus;
                if (mFragments!=null){
                    ((PatrolPointCheckRecordFragment)mFragments.get(0)).refreshFilterData(shouldClearData,pointStatus);
                    ((PatrolPointCheckRecordFragment)mFragments.get(1)).refreshFilterData(shouldClearData,pointStatus);
                }
            }
        });
        List<MenuTypeBean> pointStatusList = new ArrayList<>();
        // The codes "1", "2" and "3" are the values sent on as pointStatus; the first argument is
        // the label shown in the dialog.
        pointStatusList.add(new MenuTypeBean("正常", "1"));
        pointStatusList.add(new MenuTypeBean("异常", "2"));
        pointStatusList.add(new MenuTypeBean("漏巡", "3"));
        patrolFilterDialog.addSection(FILTER_SECTION_POINT_STATUS, pointStatusList);
    }
}
