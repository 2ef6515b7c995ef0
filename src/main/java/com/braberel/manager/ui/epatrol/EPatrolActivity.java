/*
 * Hosts two tabs in a ViewPager, patrol routes and patrol point query, and sends the title bar's
 * right-hand icons to whichever fragment is showing. startForRoutes passes a routes status string
 * that reaches PatrolRoutesFragment.newInstance. setContent registers a receiver for JPush
 * notification broadcasts, and onDestroy unregisters it. Notifications whose extra JSON has type
 * "9" show their alert text in the notify bar. The order of the fragments list fixes the page
 * indexes (0 routes, 1 point query), and the casts in the icon handlers depend on it.
 */
package com.braberel.manager.ui.epatrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.flyco.tablayout.androidx.listener.OnTabSelectListener;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.uitls.UIHelper;
import com.wishare.butlerforbaju.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EPatrolActivity extends BaseTitleLoadViewActivity implements OnTabSelectListener {

    private static final String EXTRA_ROUTES_STATUS = "routes_status";

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Index order must match titles and the casts in barRightImgOnclick and barRightImg2Onclick: 0
     * is PatrolRoutesFragment, 1 is PatrolPointsQueryFragment.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static void startForRoutes(Context context, String routesStatus) {
        Intent starter = new Intent(context, EPatrolActivity.class);
        starter.putExtra(EXTRA_ROUTES_STATUS, routesStatus);
        UIHelper.jump(context, starter);
    }

    @Override
    protected int getLayoutResId() {
        return com.braberel.manager.R.layout.activity_epatrol;
    }

    @Override
    protected void setContent() {

        updateRightImage(com.braberel.manager.R.drawable.filter2_icon);
        updateRightImage2(com.braberel.manager.R.drawable.ic_search_gray);
        // Called with the starting page index, the same call onPageSelected makes on every page
        // change, so the icons match the current tab from the start.
        goneRightImage(0);
        String[] titles = {"巡更路线", "巡更点查询"};

        String routesStatus = getIntent().getStringExtra(EXTRA_ROUTES_STATUS);
        // A null status (extra absent) is passed through as is.
        patrolRoutesFragment = PatrolRoutesFragment.newInstance(routesStatus);
        patrolPointsQueryFragment = PatrolPointsQueryFragment.newInstance();

        fragments.add(patrolRoutesFragment);
        fragments.add(patrolPointsQueryFragment);

        // The ViewPager, titles and fragments are handed to the tab layout together, so the titles
        // and fragments share indexes.
        tabLayout.setViewPager(viewPager, titles, this, fragments);
        tabLayout.setOnTabSelectListener(this);

        IntentFilter filter = new IntentFilter("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        filter.addCategory("com.wishare.butlerforbaju");
        // Registered here and unregistered in onDestroy. If setContent never ran, the unregister
        // would have nothing to remove.
        registerReceiver(jpushReceiver, filter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                goneRightImage(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected String getTitleString() {
        return "电子巡更";
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    protected void barRightImgOnclick() {
        super.barRightImgOnclick();
        //筛选
        if (viewPager.getCurrentItem() == 0) {
            ((PatrolRoutesFragment) fragments.get(viewPager.getCurrentItem())).filter();
        } else {
            ((PatrolPointsQueryFragment) fragments.get(viewPager.getCurrentItem())).filter();
        }
    }

    @Override
    protected void barRightImg2Onclick() {
        super.barRightImg2Onclick();
        //查询
        if (viewPager.getCurrentItem() == 1) {
            ((PatrolPointsQueryFragment) fragments.get(viewPager.getCurrentItem())).goSearch();
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    private PatrolRoutesFragment patrolRoutesFragment;

    private PatrolPointsQueryFragment patrolPointsQueryFragment;

    private void showPatrolRoutes() {
        getSupportFragmentManager().beginTransaction().show(patrolRoutesFragment).hide(patrolPointsQueryFragment).commit();
    }

    private void showPatrolPoints() {
        getSupportFragmentManager().beginTransaction().show(patrolPointsQueryFragment).hide(patrolRoutesFragment).commit();
    }

    BroadcastReceiver jpushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is a JSON string. A missing "type" key makes getString throw, and that is
            // caught and printed below.
            String extra = intent.getStringExtra("cn.jpush.android.EXTRA");
            if (extra != null) {
                try {
                    JSONObject json = new JSONObject(extra);
                    String type = json.getString("type");
                    // Comparing from the literal side keeps a null type from throwing.
                    if ("9".equals(type)) {
                        String msg = intent.getStringExtra("cn.jpush.android.ALERT");
                        showNotifyBar(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in setContent.
        unregisterReceiver(jpushReceiver);
    }
}
