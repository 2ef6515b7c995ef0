/*
 * Builds a two-tab screen from two MyToDoFragment instances that differ only in the int stored
 * under FINISHED: MY_TO_DO for the first page and MINE_ALREADY for the second. It hands them, with
 * the matching titles, to an AppFragmentPagerAdapter on the ViewPager and then links the
 * SlidingTabLayout to that pager. The bound views vp and slidingTabLayout must already be set when
 * initViewsAndEvents runs, because it uses them directly.
 */
package com.wi.share.yi.sheng.huo.bus.application.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.wi.share.common.ui.activity.BaseActivity;
import com.wi.share.yi.sheng.huo.bus.application.R;
import com.wi.share.yi.sheng.huo.bus.application.R2;
import com.wi.share.yi.sheng.huo.bus.application.adapter.AppFragmentPagerAdapter;
import com.wi.share.yi.sheng.huo.bus.application.fragment.MyToDoFragment;

import java.util.ArrayList;

public class BusApplicationActivity extends BaseActivity {

    public static final int MY_TO_DO = 0;
    public static final int MINE_ALREADY = 1;
    /**
     * Bundle key under which each fragment receives its mode; the values written here are MY_TO_DO
     * (0) or MINE_ALREADY (1).
     */
    public static final String FINISHED = "Finished";

    /**
     * Pages in tab order: index 0 is the MY_TO_DO fragment and index 1 the MINE_ALREADY one,
     * matching titles.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @BindView(R2.id.sliding_tab_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R2.id.vp)
    ViewPager vp;

    private final String[] titles = {"我的待办", "我的已办"};

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bus_application;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitle("公车申请");

        Bundle myToDoBundle = new Bundle();
        myToDoBundle.putInt(FINISHED, MY_TO_DO);
        MyToDoFragment myToDo = MyToDoFragment.newInstance(myToDoBundle);
        Bundle mineAlreadyBundle = new Bundle();
        mineAlreadyBundle.putInt(FINISHED, MINE_ALREADY);
        MyToDoFragment mineAlready = MyToDoFragment.newInstance(mineAlreadyBundle);


        fragments.add(myToDo);
        fragments.add(mineAlready);

        AppFragmentPagerAdapter appFragmentPagerAdapter = new AppFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vp.setAdapter(appFragmentPagerAdapter);
        // Must come after setAdapter, since the tab layout reads its pages from the pager's
        // adapter and rejects a pager without one.
        slidingTabLayout.setViewPager(vp);
    }


}
