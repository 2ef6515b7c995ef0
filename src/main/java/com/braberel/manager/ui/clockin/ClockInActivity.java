/*
 * Hosts an attendance screen with two tabs, clock-in and statistics, whose fragments are chosen
 * only after the server reports the user's clock-in type. onCreate calls initView, which styles
 * the clock tab as selected and starts loadData. The callback from loadData passes the type to
 * setFragment, which builds both fragments and simulates a tap on the clock tab. onClick restyles
 * the tabs and hands the chosen fragment to switchFragment, which hides the current fragment and
 * shows or adds the target in fragment_container. jumpToWebView opens a web page for adjusting an
 * abnormal attendance date.
 */
package com.braberel.manager.ui.clockin;

import com.braberel.manager.retrofit.ApiHost;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.blueberry.SSWebView;
import com.braberel.manager.ui.clockin.api.ClockInService;
import com.braberel.manager.ui.clockin.fragment.ClockInFragment;
import com.braberel.manager.ui.clockin.fragment.CustomClockInFragment;
import com.braberel.manager.ui.clockin.fragment.StatisticsFragment;
import com.braberel.manager.widget.Toolbar;

import retrofit2.Call;

/**
 * @Description: 考勤打卡
 */
public class ClockInActivity extends BaseActivity {
    private LinearLayout layout_clock, layout_statistics;
    private Toolbar toolbar;
    private ImageView iv_clock, iv_statistics;
    private TextView tv_clock, tv_statistics;
    /**
     * Assigned only in setFragment. switchFragment is reached only through onClick, which waits
     * for mFragments, and that is set just after this field.
     */
    private FragmentManager fragmentManager;
    private Fragment[] mFragments;//Fragment集合
    private Fragment showFragment;//正在展示的Fragment
    private ClockInService clockInService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clockin);
        initView();
    }

    private void initView() {
        clockInService = RetrofitManager.createService(ClockInService.class);
        toolbar = Toolbar.create(mContext);
        toolbar.setTitle(R.string.txt_clock_title);
        toolbar.tool_return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        layout_clock = findViewById(R.id.layout_clock);
        layout_statistics = findViewById(R.id.layout_statistics);
        iv_clock = findViewById(R.id.iv_clock);
        iv_statistics = findViewById(R.id.iv_statistics);
        tv_clock = findViewById(R.id.tv_clock);
        tv_statistics = findViewById(R.id.tv_statistics);
        // The clock tab is styled as selected before any fragment exists, so the tab bar looks
        // right while the type request is in flight.
        iv_clock.setImageResource(R.mipmap.icon_clock_select);
        tv_clock.setTextColor(getResources().getColor(R.color.txt_select));
        iv_statistics.setImageResource(R.mipmap.icon_statistics);
        tv_statistics.setTextColor(getResources().getColor(R.color.txt_unselect));
        // The activity itself is the click listener for both tabs. Its onClick ignores taps until
        // setFragment has filled mFragments.
        layout_clock.setOnClickListener(this);
        layout_statistics.setOnClickListener(this);
        loadData();
    }

    private void loadData() {
        // Asks the server for this user's clock-in type. The returned string decides which
        // clock-in fragment is built and is also handed to the statistics fragment.
        Call<SimpleResp<String>> call = clockInService.viewPunchinType(LMManagerSharePref.getUserId());
        AdvancedRetrofitHelper.enqueue(mContext, call, new SimpleRetrofitCallback<SimpleResp<String>>() {
            @Override
            public void onSuccess(Call<SimpleResp<String>> call, SimpleResp<String> resp) {
                // A null response and a failed request both fall back to type "1", which selects
                // the standard ClockInFragment.
                if (resp != null) {
                    String roleType = resp.getData();
                    setFragment(roleType);
                } else {
                    setFragment("1");
                }
            }

            @Override
            public void onError(Call<SimpleResp<String>> call, String errorCode, String msg) {
                setFragment("1");
            }
        });
    }

    // "2", "3" and "4" use the custom clock-in page, anything else the standard one
    private void setFragment(String roleType) {
        // Each call builds fresh fragment instances. switchFragment looks fragments up by class
        // name, so if a fragment of that class is already attached, the existing one is shown and
        // the new instance is never added.
        fragmentManager = getSupportFragmentManager();
        mFragments = new Fragment[2];
        if (CommonUtils.equals(roleType, "2") || CommonUtils.equals(roleType, "3") || CommonUtils.equals(roleType, "4")) {
            mFragments[0] = new CustomClockInFragment();
        } else {
            mFragments[0] = new ClockInFragment();
        }
        // The statistics tab receives the raw type, for example "3", whichever clock-in page was
        // picked.
        mFragments[1] = StatisticsFragment.getInstance(roleType);
        // Runs onClick as if the clock tab were tapped, which shows mFragments[0]. This is what
        // first puts a fragment on screen.
        layout_clock.performClick();
    }

    @Override
    public void onClick(View view) {
        // tabs are not ready until the clock-in type has been loaded
        if (mFragments == null) {
            return;
        }
        Fragment goToFragment = null;
        switch (view.getId()) {
            case R.id.layout_clock:
                goToFragment = mFragments[0];
                toolbar.setTitle(R.string.txt_clock_title);
                iv_clock.setImageResource(R.mipmap.icon_clock_select);
                tv_clock.setTextColor(getResources().getColor(R.color.txt_select));
                iv_statistics.setImageResource(R.mipmap.icon_statistics);
                tv_statistics.setTextColor(getResources().getColor(R.color.txt_unselect));
                break;
            case R.id.layout_statistics:
                goToFragment = mFragments[1];
                toolbar.setTitle(R.string.txt_statistics_title);
                iv_clock.setImageResource(R.mipmap.icon_clock);
                tv_clock.setTextColor(getResources().getColor(R.color.txt_unselect));
                iv_statistics.setImageResource(R.mipmap.icon_statistics_select);
                tv_statistics.setTextColor(getResources().getColor(R.color.txt_select));
                break;
        }
        if (null != goToFragment) {
            switchFragment(R.id.fragment_container, goToFragment);
        }
    }

    /**
     * 将Fragment帖到指定容器view上
     *
     * @param containerViewId 容器id
     * @param goToFragment    帖上的Fragment
     */
    private void switchFragment(int containerViewId, Fragment goToFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Tapping the tab that is already active hides and then re-shows the same fragment in one
        // transaction, so it stays visible.
        if (null != showFragment) {
            transaction.hide(showFragment);
        }
        // Each fragment's tag is its class name. For example, clock then statistics then clock
        // adds ClockInFragment, then adds StatisticsFragment, then finds ClockInFragment by its
        // tag and shows it instead of adding another.
        Fragment fragment = fragmentManager.findFragmentByTag(goToFragment.getClass().getName());
        if (null != fragment) {
            transaction.show(fragment);
            showFragment = fragment;
        } else {
            transaction.add(containerViewId, goToFragment, goToFragment.getClass().getName());
            showFragment = goToFragment;
        }
        // Allows the commit even after instance state has been saved, since the network callback
        // that triggers it can arrive late. In that case the change may be lost on restore instead
        // of throwing.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Appends abnormalDate as-is after the "abnormalDate=" key of the page address, then opens
     * SSWebView with the full address in the "h5Url" extra.
     */
    public void jumpToWebView(String abnormalDate) {
        Intent intent = new Intent(mContext, SSWebView.class);
        intent.putExtra("h5Url", ApiHost.url("h5new/newManagement/index.html#/abnormalManage/abnormalAdjust?abnormalDate=") + abnormalDate);
        Log.d("print-->","jumpToWebView: "+ApiHost.url("h5new/newManagement/index.html#/abnormalManage/abnormalAdjust?abnormalDate=") + abnormalDate);
        startActivity(intent);
    }
}
