/*
 * Hosts two tabs, verification and report, each backed by a fragment in a view pager. Callers can
 * open the screen on either tab and pass a status that goes to that tab's fragment. Each tab title
 * carries a count in parentheses. Each fragment reports its total through a listener callback,
 * which updates the stored count, rebuilds both titles and reapplies them to the tab layout. The
 * search icon in the title bar opens the search screen that matches the current tab.
 */
package com.braberel.manager.ui.owners.view.management;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.flyco.tablayout.androidx.listener.OnTabSelectListener;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.owners.view.management.report.ReportFragment;
import com.braberel.manager.ui.owners.view.management.report.ReportSearchActivity;
import com.braberel.manager.ui.owners.view.management.verification.VerificationFragment;
import com.braberel.manager.ui.owners.view.management.verification.VerificationSearchActivity;
import com.braberel.manager.uitls.UIHelper;
import com.wishare.butlerforbaju.R;

import java.util.ArrayList;
import java.util.Locale;

public class OwnersManagementActivity extends BaseTitleLoadViewActivity implements OnTabSelectListener,
        VerificationFragment.Listener, ReportFragment.Listener {
    /**
     * Intent keys for the tab index to open and the status string forwarded to each fragment.
     */
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_VERIFICATION_STATUS = "verification_status";
    private static final String EXTRA_REPORT_STATUS = "report_status";
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private String[] tabTitles;
    private VerificationFragment verificationFragment;
    private ReportFragment reportFragment;


    /**
     * Counts shown in the tab titles; both stay 0 until the matching fragment reports its total.
     */
    private int verificationTotal = 0;
    private int reportTotal = 0;

    /**
     * 打开页面到审核界面
     */
    public static void startForVerification(Context context, String status) {
        Intent starter = new Intent(context, OwnersManagementActivity.class);
        // Position 0 selects the verification tab.
        starter.putExtra(EXTRA_POSITION, 0);
        starter.putExtra(EXTRA_VERIFICATION_STATUS, status);
        UIHelper.jump(context, starter);
    }

    /**
     * 打开页面到上报界面
     */
    public static void startForReport(Context context, String status) {
        Intent starter = new Intent(context, OwnersManagementActivity.class);
        // Position 1 selects the report tab; only the report status extra is set, so the
        // verification fragment receives null.
        starter.putExtra(EXTRA_POSITION, 1);
        starter.putExtra(EXTRA_REPORT_STATUS, status);
        UIHelper.jump(context, starter);
    }

    @Override
    protected String getTitleString() {
        return getString(com.braberel.manager.R.string.owners_management);
    }

    @Override
    protected int getLayoutResId() {
        return com.braberel.manager.R.layout.owners_management_activity;
    }

    @Override
    public int getBarRightResId() {
        return com.braberel.manager.R.mipmap.icon_search_new;
    }

    /**
     * Tab 0 opens the verification search, and any other index falls through to the report search.
     */
    @Override
    protected void barRightOnclick() {
        // 根据当前的Tab，启动不同的搜索页面
        switch (tabLayout.getCurrentTab()) {
            case 0:
                UIHelper.jump(this, VerificationSearchActivity.class);
                break;
            default:
                UIHelper.jump(this, ReportSearchActivity.class);
                break;
        }
    }

    @Override
    protected void setContent() {
        // Titles must exist before setViewPager uses them, so they are built first with the
        // initial zero counts.
        updateTabTitles();
        tabLayout.setOnTabSelectListener(this);

        // A missing extra yields null, which is passed unchanged to newInstance.
        String verificationStatus = getIntent().getStringExtra(EXTRA_VERIFICATION_STATUS);
        verificationFragment = VerificationFragment.newInstance(verificationStatus);

        String reportStatus = getIntent().getStringExtra(EXTRA_REPORT_STATUS);
        reportFragment = ReportFragment.newInstance(reportStatus);

        // The fragment order must match the title order: index 0 verification, index 1 report.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(verificationFragment);
        fragments.add(reportFragment);
        tabLayout.setViewPager(viewPager, tabTitles, this, fragments);

        // Defaults to tab 0 when the intent has no position extra.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        tabLayout.setCurrentTab(position);
        onTabSelect(position);
    }

    /**
     * Rebuilds both titles each time. For example, with 5 verifications and 2 reports the titles
     * read "<verification label>(5)" and "<report label>(2)"; Locale.CHINA fixes the number
     * formatting.
     */
    private void updateTabTitles() {
        tabTitles = new String[2];
        tabTitles[0] = String.format(Locale.CHINA, "%s(%d)", getString(com.braberel.manager.R.string.owners_verification), verificationTotal);
        tabTitles[1] = String.format(Locale.CHINA, "%s(%d)", getString(com.braberel.manager.R.string.owners_report), reportTotal);
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Stores the report count, rebuilds both titles and reapplies them through the two-argument
     * setViewPager so the tab labels show the new number.
     */
    @Override
    public void onReportTotalGet(int total) {
        reportTotal = total;
        updateTabTitles();
        tabLayout.setViewPager(viewPager, tabTitles);
    }

    /**
     * Same steps as onReportTotalGet, for the verification tab's count.
     */
    @Override
    public void onVerificationTotalGet(int total) {
        verificationTotal = total;
        updateTabTitles();
        tabLayout.setViewPager(viewPager, tabTitles);
    }
}
