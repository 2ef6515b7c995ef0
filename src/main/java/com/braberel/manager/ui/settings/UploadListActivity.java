/*
 * Shows the locally saved items that still wait for upload, as a tabbed pager with one
 * UplaodParkedFragment per title read from the asset upload_list_title.json. On start it opens the
 * first tab whose local table has rows, checking the tables in the same fixed order as the tabs.
 * The toolbar's right action counts the rows of the table for the current tab and, if there are
 * any, starts NewUploadService with the tab's 1-based position as its type.
 * LMmanagerApplicaotion.upLoadFlag is shared with the service side and blocks a second start while
 * it is true. Broadcast receivers for upload success and failure both close the progress dialog
 * and finish this screen.
 */
package com.braberel.manager.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.broadcast.UploadFailedReceiver;
import com.braberel.manager.broadcast.UploadReceiver;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.model.bean.PanelFedBackBean;
import com.braberel.manager.model.entity.PatrolFedBackEntity;
import com.braberel.manager.model.entity.TypesEntity;
import com.braberel.manager.service.NewUploadService;
import com.braberel.manager.ui.decoration.bean.DecorationFeedBackBean;
import com.braberel.manager.ui.epatrol.bean.ToUploadEPatrolPointBean;
import com.braberel.manager.ui.fragment.UplaodParkedFragment;
import com.braberel.manager.ui.maintain.bean.MaintFedBackBean;
import com.braberel.manager.ui.report.bean.ToUploadReportBean;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.NetworkChecker;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.Toolbar;
import com.ogaclejapan.smarttablayout.OrderTitle;
import com.ogaclejapan.smarttablayout.OrderTitleEntity;
import com.ogaclejapan.smarttablayout.SmartTabAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 待上传列表
 */
@ContentView(R.layout.layout_upload_list)
public class UploadListActivity extends BaseActivity {

    /**
     * Result code set when an upload is started here, so the calling screen can tell that an
     * upload was launched.
     */
    public static final int RESULT_UPLOAD_ALL = 1;
    @ViewInject(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;
    @ViewInject(R.id.viewpager)
    ViewPager viewPager;
    Toolbar toolbar;

    /**
     * Fragments indexed by pager position; built only in setTitle, and onActivityResult forwards
     * to the entry at the current page.
     */
    private List<Fragment> fragmentsList;
    private UploadReceiver receiver;
    private UploadFailedReceiver uploadFailedReceiver;
    CosmoPagerAdapter adapter;
    /**
     * Progress dialog for an upload started from this screen; stays null until startUploadService
     * opens one, and the receivers check for that.
     */
    private Dialog uploadDialog = null;
    /**
     * Selected tab index, written by the tab listener and by the table scan at the end of
     * setTitle.
     */
    private int current;
    /**
     * Tab titles parsed from the asset; the adapter's getTitle reads them by position.
     */
    ArrayList<OrderTitle> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        mContext = this;
        MobclickAgent.onEvent(mContext, "CarManage_AddOffenceWaitUp");
        //标题
        toolbar = Toolbar.create(this);
        toolbar.back();
        toolbar.setTitle("待上传事项");
        toolbar.setRight("全部上传");
        toolbar.right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtils.onEvent(mContext, "workbench_waiting_upload_all_click");
                try {
                    // All six tables are read on each click, while only the count for the current
                    // tab is used; the decoration table is read only in its own case.
                    List<TypesEntity> typesEntities = LMmanagerApplicaotion.dbUtils.findAll(TypesEntity.class);
                    List<ToUploadReportBean> toUploadReportBeanList = LMmanagerApplicaotion.dbUtils.findAll(ToUploadReportBean.class);
                    List<PatrolFedBackEntity> patrolFedBackEntities = LMmanagerApplicaotion.dbUtils.findAll(PatrolFedBackEntity.class);
                    List<PanelFedBackBean> panelFedBackBeanList = LMmanagerApplicaotion.dbUtils.findAll(PanelFedBackBean.class);
                    List<MaintFedBackBean> maintFedBackBeanList = LMmanagerApplicaotion.dbUtils.findAll(MaintFedBackBean.class);
                    List<ToUploadEPatrolPointBean> toUploadEPatrolPointBeanList = LMmanagerApplicaotion.dbUtils.findAll(ToUploadEPatrolPointBean.class);
                    // Turns the page index into a 1-based type string, e.g. the third tab (index
                    // 2) gives "3"; the switch ties each value to one table, so the tab order in
                    // the asset must follow the order of these cases.
                    String type = String.valueOf(viewPager.getCurrentItem() + 1);
                    switch (type) {
                        case "1":
                            startUploadService(type, typesEntities.size());
                            break;
                        case "2"://报事
                            startUploadService(type, toUploadReportBeanList.size());
                            break;
                        case "3"://巡检
                            startUploadService(type, patrolFedBackEntities.size());
                            break;
                        case "4":
                            startUploadService(type, panelFedBackBeanList.size());
                            break;
                        case "5"://维保任务
                            startUploadService(type, maintFedBackBeanList.size());
                            break;
                        case "6"://电子巡更
                            startUploadService(type, toUploadEPatrolPointBeanList.size());
                            break;
                        case "7"://装修
                            List<DecorationFeedBackBean> decorationBeans = LMmanagerApplicaotion.dbUtils.findAll(DecorationFeedBackBean.class);
                            startUploadService(type, decorationBeans.size());
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        setTitle();
    }

    /**
     * Starts an upload only when the table has rows; a size of 0 does nothing and shows no
     * message. The flag is set before the service starts, so a second click while it is still true
     * shows a toast instead of starting another upload. With no network nothing starts and a toast
     * is shown.
     */
    private void startUploadService(String type, int size) {
        if (0 < size) {
            if (!LMmanagerApplicaotion.upLoadFlag) {
                if (NetworkChecker.isNetworkAvailable(mContext)) {
                    uploadDialog = DialogManager.showDialog(this, "正在上传……");
                    Intent intent = new Intent(this, NewUploadService.class);
                    LMmanagerApplicaotion.upLoadFlag = true;
                    intent.putExtra("type", type);
                    startService(intent);
                    setResult(RESULT_UPLOAD_ALL);
                } else {
                    CustomToast.makeToast(mContext, "当前网络未连接，请检查网络设置");
                }
            } else {
                CustomToast.makeToast(mContext, "正在上传中");
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on setTitle having built fragmentsList, which happens only when the asset yields
        // at least one title.
        fragmentsList.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化标题 并设置ViewPage
     */
    private void setTitle() {
        // Builds the pager from the asset JSON. Nothing is set up when the title list is null or
        // empty.
        String result = Utils.getFromAssets(mContext, "upload_list_title.json");
        Gson gson = new Gson();
        OrderTitleEntity title = gson.fromJson(result, OrderTitleEntity.class);
        titles = title.getData();
        if (null != titles && titles.size() > 0) {
            fragmentsList = new ArrayList<>();
            for (int i = 0; i < titles.size(); i++) {
                UplaodParkedFragment uplaodParkedFragment = UplaodParkedFragment.newInstance(titles.get(i).getOrderStatus());
                fragmentsList.add(uplaodParkedFragment);
            }
            // Splits the display width among at most four tabs, e.g. a 1080 px screen with 7 tabs
            // gives 270 px per tab, and with 3 tabs 360 px.
            int width = LMmanagerApplicaotion.displayWidth / (titles.size() <= 4 ? titles.size() : 4);
            adapter = new CosmoPagerAdapter(getSupportFragmentManager());
            adapter.setContext(mContext).setT(fragmentsList);
            viewPager.setAdapter(adapter);
            viewPagerTab.setViewPager(viewPager, width);
            viewPagerTab.setOnItemSelected(new SmartTabLayout.OnItemSelected() {
                @Override
                public void onSelected(int position) {
                    current = position;
                    // Guards the title lookup used for the analytics event; the recolouring below
                    // runs either way.
                    if(Utils.isIndexValid(position,titles.size())){
                        String item = titles.get(position).getOrderStatusName();
                        BuriedPointUtils.onEvent(mContext,"workbench_waiting_upload_tab_click",Collections.singletonMap("tabName",item));
                    }
                    // Recolours every tab so that only the one at current keeps the highlight
                    // colour.
                    for (int w = 0; w < fragmentsList.size(); w++) {
                        // 获得Tab
                        TextView textView = viewPagerTab.getTabAt(w).findViewById(R.id.tab_title);
                        if (w == current) {
                            // 设置字体颜色
                            textView.setTextColor(Color.parseColor("#002e79"));
                        } else {                // 设置默认字体颜色
                            textView.setTextColor(Color.parseColor("#666666"));
                        }
                    }
                }
            });
            // current still holds its earlier value here (0 on first creation); the table scan
            // below moves the page again.
            viewPager.setCurrentItem(current);
            // The first tab is given the highlight colour directly, to match the page shown at
            // this point.
            TextView textView = viewPagerTab.getTabAt(0).findViewById(R.id.tab_title);
            textView.setTextColor(Color.parseColor("#002e79"));
            try {
                List<TypesEntity> typesEntities = LMmanagerApplicaotion.dbUtils.findAll(TypesEntity.class);
                List<ToUploadReportBean> toUploadReportBeanList = LMmanagerApplicaotion.dbUtils.findAll(ToUploadReportBean.class);
                List<PatrolFedBackEntity> patrolFedBackEntities = LMmanagerApplicaotion.dbUtils.findAll(PatrolFedBackEntity.class);
                List<PanelFedBackBean> panelFedBackBeanList = LMmanagerApplicaotion.dbUtils.findAll(PanelFedBackBean.class);
                List<MaintFedBackBean> maintFedBackBeanList = LMmanagerApplicaotion.dbUtils.findAll(MaintFedBackBean.class);
                List<ToUploadEPatrolPointBean> toUploadEPatrolPointBeanList = LMmanagerApplicaotion.dbUtils.findAll(ToUploadEPatrolPointBean.class);
                List<DecorationFeedBackBean> decorationBeans = LMmanagerApplicaotion.dbUtils.findAll(DecorationFeedBackBean.class);
                // Picks the first non-empty table in tab order, e.g. no TypesEntity rows but two
                // report rows gives current = 1, the second tab. If every table is empty it falls
                // back to 0.
                if (null != typesEntities && typesEntities.size() > 0) {
                    current = 0;
                } else if (null != toUploadReportBeanList && toUploadReportBeanList.size() > 0) {
                    current = 1;
                } else if (null != patrolFedBackEntities && patrolFedBackEntities.size() > 0) {
                    current = 2;
                } else if (null != panelFedBackBeanList && panelFedBackBeanList.size() > 0) {
                    current = 3;
                } else if (null != maintFedBackBeanList && maintFedBackBeanList.size() > 0) {
                    current = 4;
                } else if (null != toUploadEPatrolPointBeanList && toUploadEPatrolPointBeanList.size() > 0) {
                    current = 5;
                } else if (!ListUtils.isListEmpty(decorationBeans)) {
                    current = 6;
                } else {
                    current = 0;
                }
                viewPager.setCurrentItem(current);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pager adapter that gives each position its OrderTitle as the tab title; the fragments come
     * from setT in setTitle.
     */
    public class CosmoPagerAdapter extends SmartTabAdapter {

        public CosmoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object getTitle(int position) {
            return titles.get(position);
        }

    }

    /**
     * Registers the success and failure receivers on every start. Their listeners do the same
     * thing: close the upload dialog if one was opened, then finish the screen.
     */
    @Override
    public void onStart() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.wishare.butlerforbaju.broadcast.upload");
        // Each receiver is created once and reused across starts; only its listener is set again.
        if (null == receiver) {
            receiver = new UploadReceiver();
        }
        receiver.setOnReceiverListener(new UploadReceiver.OnReceiverListener() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (null != uploadDialog) {
                    DialogManager.dismiss(uploadDialog);
                }
                UIHelper.finish(UploadListActivity.this);
            }
        });
        IntentFilter filterfail = new IntentFilter();
        filterfail.addAction("com.wishare.butlerforbaju.broadcast.upload.fail");
        if (null == uploadFailedReceiver) {
            uploadFailedReceiver = new UploadFailedReceiver();
        }
        uploadFailedReceiver.setOnReceiverListener(new UploadFailedReceiver.OnReceiverListener() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (null != uploadDialog) {
                    DialogManager.dismiss(uploadDialog);
                }
                UIHelper.finish(UploadListActivity.this);
            }
        });

        registerReceiver(receiver, filter);
        registerReceiver(uploadFailedReceiver, filterfail);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Receivers are unregistered only here, and only if they were ever created in onStart.
        if (null != receiver) {
            unregisterReceiver(receiver);
        }
        if (null != uploadFailedReceiver) {
            unregisterReceiver(uploadFailedReceiver);
        }
        super.onDestroy();
    }
}
