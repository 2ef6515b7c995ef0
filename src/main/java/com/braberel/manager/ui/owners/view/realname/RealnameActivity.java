/*
 * Hosts two RealnameFragment tabs in a ViewPager, created with status "0" and "2" and titled for
 * pending review and not passed. The search bar and the second right title-bar image both open
 * RealnameSearchActivity. The right title-bar button runs filter on whichever tab is current.
 */
package com.braberel.manager.ui.owners.view.realname;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.uitls.UIHelper;
import com.wishare.butlerforbaju.R;

import java.util.ArrayList;

public class RealnameActivity extends BaseTitleLoadViewActivity {

    private final static String EXTRA_STATUS = "status";
    ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Builds the intent with the status extra and hands it to UIHelper.jump for navigation.
     */
    public static void start(Context context, String status) {
        Intent starter = new Intent(context, RealnameActivity.class);
        starter.putExtra(EXTRA_STATUS, status);
        UIHelper.jump(context, starter);
    }

    @Override
    protected int getLayoutResId() {
        return com.braberel.manager.R.layout.owners_realname_activity;
    }

    @Override
    protected void setContent() {
        // The order of the fragments list must match the title array, because barRightOnclick
        // looks up the fragment by tab index.
        fragments.add(RealnameFragment.newInstance("0"));
        fragments.add(RealnameFragment.newInstance("2"));
        tabLayout.setViewPager(viewPager, new String[]{"待审核", "不通过"}, this, fragments);
        updateRightImage2(com.braberel.manager.R.mipmap.icon_search_new);
    }

    @OnClick(com.braberel.manager.R.id.search_bar)
    public void goSearch() {
        UIHelper.jump(this, RealnameSearchActivity.class);
    }

    @Override
    protected void barRightImg2Onclick() {
        super.barRightImg2Onclick();

        goSearch();
    }

    /**
     * Casts the current tab's fragment to RealnameFragment, which relies on every entry in
     * fragments being one.
     */
    @Override
    protected void barRightOnclick() {
        super.barRightOnclick();

        ((RealnameFragment) fragments.get(tabLayout.getCurrentTab())).filter();
    }

    @Override
    public int getBarRightResId() {
        return com.braberel.manager.R.drawable.filter2_icon;
    }

    @Override
    protected String getTitleString() {
        return getString(com.braberel.manager.R.string.realname_authentication);
    }
}
