/*
 * Shows one decoration record, identified by the id from the Intent, as four tabbed pages: base
 * info, builders, construction and application. Each page is a fragment created with that id.
 * Analytics events are sent for the first page shown and for each page the user selects. Fragments
 * report completion through check, which sets or clears dot markers on the construction and
 * application tabs. Activity results are passed on to every fragment.
 */
package com.braberel.manager.ui.decoration;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.decoration.bean.DecorationCompleteSituationBean;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DecorationDetailActivity extends BaseTitleLoadViewActivity implements
        BaseDecorationDetailFragment.CheckCompleteSituationListener {
    private static final String PARAMS_ID = "PARAMS_ID";
    private static final String PARAMS_IS_TARGET = "PARAMS_IS_TARGET";

    @BindView(R.id.stl)
    SlidingTabLayout stl;
    @BindView(R.id.vp_detail)
    ViewPager vpDetail;

    /**
     * When isTarget is true the screen opens on the construction tab instead of the first tab.
     */
    public static void go(Context context, String id, boolean isTarget) {
        Intent i = new Intent(context, DecorationDetailActivity.class);
        i.putExtra(PARAMS_ID, id);
        i.putExtra(PARAMS_IS_TARGET, isTarget);
        UIHelper.jump(context, i);


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_decoration_detail;
    }

    @Override
    protected void setContent() {
        String id = getIntent().getStringExtra(PARAMS_ID);
        boolean isTarget = getIntent().getBooleanExtra(PARAMS_IS_TARGET, false);
        // Logs an event for the page first shown: base info normally, work info when opening on
        // the construction tab.
        if (!isTarget) {
            MobclickAgent.onEvent(mContext, "DecorationManager_BaseInfo");
        } else {
            MobclickAgent.onEvent(mContext, "DecorationManager_WorkInfo");
        }
        // The order of titles must match the order of fragmentList, because tabsBindPager pairs
        // them by position.
        titles = new String[]{getString(R.string.decoration_detail_info),
                getString(R.string.decoration_detail_builders),
                getString(R.string.decoration_detail_construct),
                getString(R.string.decoration_detail_application)};
        fragmentList.add(DecorationDetailBaseInfoFragment.newInstance(id));
        fragmentList.add(DecorationDetailBuildersInfoFragment.newInstance(id));
        fragmentList.add(DecorationDetailConstructInfoFragment.newInstance(id));
        fragmentList.add(DecorationDetailApplicationInfoFragment.newInstance(id));
        ViewUtils.tabsBindPager(stl, Arrays.asList(titles), vpDetail, fragmentList, getSupportFragmentManager());
        vpDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each tab's position is found from its title in titles, so reordering the arrays
                // keeps the right event. For example, position 3 is the application title, which
                // logs ApplyInfo.
                if (position == Arrays.asList(titles).indexOf(getString(R.string.decoration_detail_info))) {
                    MobclickAgent.onEvent(mContext, "DecorationManager_BaseInfo");
                } else if (position == Arrays.asList(titles).indexOf(getString(R.string.decoration_detail_builders))) {
                    MobclickAgent.onEvent(mContext, "DecorationManager_PersonInfo");
                } else if (position == Arrays.asList(titles).indexOf(getString(R.string.decoration_detail_construct))) {
                    MobclickAgent.onEvent(mContext, "DecorationManager_WorkInfo");
                } else if (position == Arrays.asList(titles).indexOf(getString(R.string.decoration_detail_application))) {
                    MobclickAgent.onEvent(mContext, "DecorationManager_ApplyInfo");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Index 2 is the construction page in the order built above.
        if (isTarget)
            vpDetail.setCurrentItem(2);
    }

    @Override
    protected void refresh() {

    }

    /**
     * Filled once in setContent and then shared by the pager and by onActivityResult.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private String[] titles;

    @Override
    protected String getTitleString() {
        return "装修详情";
    }

    @Override
    public void check(DecorationCompleteSituationBean bean) {
        // A complete section hides the tab's marker and an incomplete one shows a dot. Only the
        // application and construction tabs are marked this way.
        if (bean.isApplyIsComplete()) {
            stl.hideMsg(Arrays.asList(titles).indexOf(getString(R.string.decoration_detail_application)));
        } else {
            stl.showDot(Arrays.asList(titles).indexOf(getString(R.string.decoration_detail_application)));
        }
        if (bean.isConstructionIsComplete()) {
            stl.hideMsg(Arrays.asList(titles).indexOf(getString(R.string.decoration_detail_construct)));
        } else {
            stl.showDot(Arrays.asList(titles).indexOf(getString(R.string.decoration_detail_construct)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets every result whatever the request code, so each fragment must filter
        // the codes itself.
        for (Fragment fra : fragmentList) {
            fra.onActivityResult(requestCode, resultCode, data);
        }
    }
}
