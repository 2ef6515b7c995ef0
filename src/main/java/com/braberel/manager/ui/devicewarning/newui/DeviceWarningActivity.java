/*
 * Shows device warnings as tabbed pages, with one list fragment per title in the
 * device_warning_titles array and a filter dialog opened from the title bar's right image.
 * setContent builds the fragments, binds them to the ViewPager and TabLayout, and restyles tab
 * titles when the selection changes. The dialog is built on the first click and then kept. Its
 * confirm callback reads the chosen category and warning level and passes both to every fragment.
 * Category options come from JSON cached in shared preferences, and warning levels come from a
 * fixed list.
 */
package com.braberel.manager.ui.devicewarning.newui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningLevel;
import com.braberel.manager.ui.devicewarning.newui.dialog.DeviceWarningDialog;
import com.braberel.manager.ui.devicewarning.newui.fragment.DeviceWarningFragment;
import com.braberel.manager.ui.parameter.tablayout.ListFragmentPagerAdapter;
import com.braberel.manager.ui.parameter.tablayout.ScreenUtils;
import com.braberel.manager.ui.parameter.tablayout.TabLayout;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceWarningActivity extends BaseTitleLoadViewActivity{
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ListFragmentPagerAdapter tabAdapter;
    private ArrayList<Fragment> mFragments;   //Fragment集合
    private List<String> strList;

    /**
     * These labels also serve as section keys. The same string must be used in addSection and
     * getOptionFor, or the chosen option is not found.
     */
    private final String FILTER_SECTION_DEVICE_CATEGORY = "分类";
    private final String FILTER_SECTION_WARNING_LEVEL = "预警级别";
    private final String FILTER_SECTION_DEAL_STATUS = "处理状态";

    /**
     * This stays null until the filter icon is first clicked; later clicks reopen the same
     * instance.
     */
    private DeviceWarningDialog deviceWarningDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_device_warning;
    }

    @Override
    protected void setContent() {
        bar.setRightImg(R.mipmap.icon_filter_new);
        tabLayout = findViewById(R.id.id_tablayout);
        viewPager = findViewById(R.id.viewpager);

        tabLayout.setNeedSwitchAnimation(true);//设置tab切换的动画
        tabLayout.setSelectedTabIndicatorWidth(ScreenUtils.dp2px(this,16));
        tabLayout.setTabIndicatorCorner(ScreenUtils.dp2px(this,4));
        strList = new ArrayList<>();
        mFragments = new ArrayList<>();

        strList = Arrays.asList(getResources().getStringArray(R.array.device_warning_titles));
        // Fragment i is created with index i, matching the title at the same position, so titles
        // and pages stay paired.
        for(int i = 0; i < strList.size(); i++ ){
            DeviceWarningFragment deviceWarningFragment = DeviceWarningFragment.newInstance(i);
            mFragments.add(deviceWarningFragment);
        }

        tabAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        tabAdapter.setPageTitle(strList.toArray(new String[strList.size()]));
        viewPager.setAdapter(tabAdapter);

        //TabLayout加载viewpager(ViewPager要在TabLayout之前加载)
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to four pages on each side of the current one alive, instead of destroying and
        // recreating their views on swipes.
        viewPager.setOffscreenPageLimit(4);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This lookup relies on the tab strip being child 0 of the TabLayout and each
                // tab's title being its child 1. A different tab layout would make these casts
                // fail.
                LinearLayout linearLayout1 = (LinearLayout) tabLayout.getChildAt(0);//tabs
                LinearLayout linearLayout2 = (LinearLayout) linearLayout1.getChildAt(tab.getPosition());//tab
                TextView title = (TextView) linearLayout2.getChildAt(1);
                title.setTextAppearance(DeviceWarningActivity.this,R.style.style_tab_selected);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout linearLayout1 = (LinearLayout) tabLayout.getChildAt(0);//tabs
                LinearLayout linearLayout2 = (LinearLayout) linearLayout1.getChildAt(tab.getPosition());//tab
                TextView title = (TextView) linearLayout2.getChildAt(1);
                title.setTextAppearance(DeviceWarningActivity.this, R.style.style_tab_unselected);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LinearLayout linearLayout1 = (LinearLayout) tabLayout.getChildAt(0);//tabs
                LinearLayout linearLayout2 = (LinearLayout) linearLayout1.getChildAt(tab.getPosition());//tab
                TextView title = (TextView) linearLayout2.getChildAt(1);
                title.setTextAppearance(DeviceWarningActivity.this,R.style.style_tab_selected);
            }
        });

        // Selecting the first tab after the listener is attached lets the listener style its
        // title. Both the selected and reselected callbacks apply the selected style.
        tabLayout.getTabAt(0).select();

        bar.tool_right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceWarningDialog == null) {
                    setUpDialog();
                }
                deviceWarningDialog.show();
            }
        });
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.device_warning_list_title);
    }

    private void setUpDialog() {
        deviceWarningDialog = new DeviceWarningDialog(this, new FilterDialogConfirmListener() {
            @Override
            public void confirm() {
                //选好后的筛选字段
                String filterDeviceCategory = deviceWarningDialog.getOptionFor(FILTER_SECTION_DEVICE_CATEGORY);
                String filterWarningLevel = deviceWarningDialog.getOptionFor(FILTER_SECTION_WARNING_LEVEL);

                // Every fragment gets the filter, not only the visible one, so pages switched to
                // later already use it.
                for (int i = 0; i < mFragments.size(); i++) {
                    ((DeviceWarningFragment) mFragments.get(i)).changeFilter(filterDeviceCategory, filterWarningLevel);
                }
            }
        });
        String json = LMManagerSharePref.getDeviceWarningCategories();
        // The category section is added only when cached JSON exists, while the warning-level
        // section is always added.
        if (!CommonUtils.isEmpty(json)) {
            List<MenuTypeBean> paramsFilterEntityList = JSON.parseArray(json, MenuTypeBean.class);
            deviceWarningDialog.addSection(FILTER_SECTION_DEVICE_CATEGORY, paramsFilterEntityList);
        }
        deviceWarningDialog.addSection(FILTER_SECTION_WARNING_LEVEL, DeviceWarningLevel.INSTANCE.getFilterList());
    }
}
