/*
 * Detail screen for one ParameterBean passed as an intent extra. It shows three fragment tabs for
 * basic, inspection and maintenance info in a view pager under a sliding tab bar, plus a toolbar
 * with a report button. go() packs the bean and starts the screen, and onCreate binds the views,
 * reads the bean, then builds the tabs and toolbar. The toolbar's right image opens a web report
 * page when a permission URL is saved in shared preferences, and otherwise opens the native report
 * screen.
 */
package com.braberel.manager.ui.parameter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.model.bean.DeviceDetailBean;
import com.braberel.manager.ui.blueberry.SSWebView;
import com.braberel.manager.ui.report.newui.AddNewReportNewUIActivity;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.widget.Toolbar;
import com.orhanobut.logger.Logger;
import com.wi.share.common.lang.Strings;
import com.wi.share.xiang.yuan.entity.ParameterBean;

import java.util.ArrayList;
import java.util.List;

public class ParameterDetailActivity extends BaseActivity {
    /**
     * Extra key shared by go(), which writes the bean, and onCreate, which reads it.
     */
    public static final String beanIntent = "infoBean";
    private ParameterBean pb;
    private Toolbar bar;

    @BindView(R.id.tabs_parameter) SlidingTabLayout tabsParameter;
    @BindView(R.id.vp_parameter) CompatViewPager vpParameter;

    @BindView(R.id.tool_right_txt) TextView tvAdd;

    List<String> titles = new ArrayList<>();
    List<Fragment> fraList = new ArrayList<>();

    private ParameterFragmentTab1 fragmentTab1;
    private ParameterFragmentTab2 fragmentTab2;
    private ParameterFragmentTab3 fragmentTab3;
    private ParameterFragmentTab5 fragmentTab4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window to keep a focused field visible instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_parameter_detail);
        // Binding must come before initView, which uses tabsParameter and vpParameter.
        ButterKnife.bind(this);
        this.mContext = this;
        // The bean must be present, because initView reads its name for the toolbar title.
        pb = (ParameterBean) getIntent().getSerializableExtra(beanIntent);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(vpParameter.getCurrentItem() == 3)
        	fragmentTab4.onResume();
    }

    public static void go(Context fromAct, ParameterBean pb) {
        Intent i = new Intent(fromAct, ParameterDetailActivity.class);
        i.putExtra(beanIntent, pb);
        UIHelper.jump(fromAct, i);
    }

    private void initView() {
        fragmentTab1 = ParameterFragmentTab1.newInstance(pb);
        fraList.add(fragmentTab1);
        titles.add("基础信息");

        fragmentTab2 = ParameterFragmentTab2.newInstance(pb);
        fraList.add(fragmentTab2);
        titles.add("巡检信息");

        fragmentTab3 = ParameterFragmentTab3.newInstance(pb);
        fraList.add(fragmentTab3);
        titles.add("维保信息");

        // Titles and fragments are bound by index, so each title must be added in the same order
        // as its fragment.
        ViewUtils.tabsBindPager(tabsParameter, titles, vpParameter, fraList, getSupportFragmentManager());
        tabsParameter.setTabPadding(0);

        // With only three tabs, this keeps every page created while the user switches between
        // them.
        vpParameter.setOffscreenPageLimit(3);

        bar = Toolbar.create(mContext);
        bar.back();
        bar.setTitle(pb.getName());
        bar.setRightImg(R.mipmap.ic_add_facilities_equipment);
    }

    /**
     * The same id is checked again inside onClick, which also receives any direct calls.
     */
    @OnClick(com.wishare.butlerforbaju.R.id.tool_right_img)
    @Override
    public void onClick(View v) {
        if (v.getId() == com.wishare.butlerforbaju.R.id.tool_right_img) {
            // Built before the branch but used only on the native report path.
            DeviceDetailBean info = DeviceDetailBean.newInstanseFromParameter(pb, 1);
            String permissionDtoUrl = SPStaticUtils.getString("PermissionDtoUrl", "");
            // A non-blank saved URL selects the web report, and a missing key falls back to the
            // native screen through the empty default.
            if (!Strings.isBlank(permissionDtoUrl)) {
                Intent intent = new Intent(mContext, SSWebView.class);
                intent.putExtra("h5Url", permissionDtoUrl);
                String panelSerialNum = pb.getSerialNum();
                String name = pb.getName();
                // The web page receives the serial number as deviceId, the name, the location, the
                // device ID as parentId and an empty childId.
                intent.putExtra("deviceId", panelSerialNum);
                intent.putExtra("deviceName", name);
                intent.putExtra("reportPageCode", 7);
                intent.putExtra("address", pb.getLocation());
                String parentId = pb.getDeviceID();
                intent.putExtra("parentId", parentId);
                intent.putExtra("childId", "");
                Logger.e(pb.getLocation());
                UIHelper.jump(mContext, intent);
            } else {
                AddNewReportNewUIActivity.go(mContext, info, null);
            }
        }
    }
}
