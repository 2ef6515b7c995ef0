/*
 * Shows the read-only detail of one completed patrol for a device: the static go() launcher passes
 * the device in an Intent, onCreate binds the views and starts the load, and initData fetches the
 * detail through PatrolService. A successful response is stored in pdb, and updateView rebuilds
 * four sections from it: basic info, photos, panel readings and patrol points with their reports.
 * The LoadView reflects the loading, empty and error states, and its reload callback reruns
 * initData. The isDestroyed flag, set in onDestroy, stops a late response or a retry from touching
 * the views after the activity is gone.
 */
package com.braberel.manager.ui.patrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.blankj.utilcode.util.SPStaticUtils;
import com.facebook.fresco.sample.configs.ConfigConstants;
import com.facebook.fresco.sample.instrumentation.InstrumentedDraweeView;
import com.facebook.fresco.sample.instrumentation.PerfListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.bean.ImageBean;
import com.braberel.manager.model.bean.ReportEnum;
import com.braberel.manager.model.bean.ReportHelper;
import com.braberel.manager.ui.order.OrderDetailActivity;
import com.braberel.manager.ui.patrol.api.PatrolService;
import com.braberel.manager.ui.patrol.bean.PatrolDetailBean;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean;
import com.braberel.manager.ui.patrol.bean.PatrolPanelBean;
import com.braberel.manager.ui.patrol.bean.PatrolTypeEnum;
import com.braberel.manager.ui.query.DisplayActivity;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.DisplayUtil;
import com.braberel.manager.uitls.NetUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.RikimaruTextView;
import com.braberel.manager.widget.LoadView;
import com.braberel.manager.widget.Toolbar;
import com.orhanobut.logger.Logger;
import com.wi.share.common.lang.Strings;

import java.util.ArrayList;

import retrofit2.Call;

public class PatrolDetailActivity extends BaseActivity{

    @BindView(R.id.tv_patrol_date)
    RikimaruTextView tvPatrolDate;
    @BindView(R.id.tv_patrol_type)
    RikimaruTextView tvPatrolType;
    @BindView(R.id.tv_patrol_charger_name)
    TextView tvPatrolChargerName;
    @BindView(R.id.tv_patrol_finishtime)
    RikimaruTextView tvPatrolFinishtime;
    @BindView(R.id.tv_patrol_executor_name)
    TextView tvPatrolExecutorName;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.image_layout)
    LinearLayout imageLayout;
    @BindView(R.id.image_parent)
    RelativeLayout imageParent;
    @BindView(R.id.ll_panel)
    LinearLayout llPanel;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    @BindView(R.id.sv_detail)
    ScrollView svDetail;
    /**
     * Created in init; its title starts as the device name and is replaced by the detail's name
     * once loaded, if that is not blank.
     */
    Toolbar toobar;
    private PatrolDeviceBean devicebean;
    private PatrolDetailBean pdb;
    private PatrolTypeEnum typeBean;
    private LoadView loadView;
    private PerfListener mPerfListener;
    /**
     * Read once in onCreate, defaulting to an empty string; whether it is blank decides which
     * helper supplies report status names in updatePointView.
     */
    private String permissionDtoUrl;
    /**
     * Set in onDestroy and checked before view updates, because the network callback can arrive
     * after the activity has been destroyed.
     */
    private boolean isDestroyed = false;

    /**
     * Launches only when a network is available, since the detail is always fetched remotely;
     * otherwise it shows a toast and does not start the activity. The "device" extra key must
     * match the one read back in init.
     */
    public static void go(Context context, PatrolDeviceBean device) {
        if (NetUtils.hasNetwork(context)) {
            Intent i = new Intent(context,PatrolDetailActivity.class);
            i.putExtra("device",device);
            UIHelper.jump(context,i);
        }else {
            CustomToast.makeToast(context,context.getString(R.string.plz_check_completed_task_with_network));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_detail);
        // Binding must happen before init, because initData's callback writes into the bound
        // views.
        ButterKnife.bind(this);
        isDestroyed=false;
        mContext = this;
        permissionDtoUrl = SPStaticUtils.getString("PermissionDtoUrl", "");
        init();
    }

    private void init() {
        // Assumes the extra is present; go() always puts it, so launching by any other route must
        // supply a PatrolDeviceBean under the same key.
        devicebean = (PatrolDeviceBean) getIntent().getSerializableExtra("device");
        toobar = Toolbar.create(mContext);
        if (!Strings.isBlank(devicebean.getName())) {
            toobar.setTitle(devicebean.getName());
        }
        toobar.back();
        initLoadView();
        initData();
    }

    private void initLoadView() {
        loadView = LoadView.create(mContext);
        loadView.setPic(R.drawable.none);
        // Retry path: the reload callback simply repeats the full request, so the update methods
        // clear their containers first to avoid duplicated rows.
        loadView.setReloadListener(new LoadView.ReloadListener() {
            @Override
            public void reload() {
                initData();
            }
        });
    }

    private void initData(){
        // Without a network the request is skipped and the load view switches to its no-data state
        // with a no-network message, unless the activity is already destroyed.
        if (!checkNetwork()){
            CustomToast.netError(mContext);
            if (isDestroyed) return;
            loadView.onNoDate("无网络连接，请在有网状态下进行操作");
            return;
        }
        loadView.onLoad();
        // The device ID and patrol ID together identify the patrol record to fetch.
        advanceEnqueue(RetrofitManager.createService(PatrolService.class).getPatrolDetail(devicebean.getDeviceID(),devicebean.getPatrolID()), new SimpleRetrofitCallback<SimpleResp<PatrolDetailBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<PatrolDetailBean>> call, SimpleResp<PatrolDetailBean> resp) {
                loadView.onloadFinish();
                try {
                    // A response without data leaves pdb unchanged and no section is drawn; the
                    // loading indicator has already been dismissed above.
                    if (resp.getData() == null) return;
                    pdb = resp.getData();
                    updateView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call<SimpleResp<PatrolDetailBean>> call, String errorCode, String message) {
                // Switches the load view to its error state and shows the server message, or a
                // default load-failure text.
                loadView.onError();
                CustomToast.makeNetErrorToast(mContext,message,"数据加载失败");
            }
        });
    }

    /**
     * The sections run in a fixed order inside one try block, so an exception in one section
     * silently skips the sections after it.
     */
    private void updateView() {
        try {
            if (isDestroyed) return;
            updateBaseView();
            updatePicView();
            updatePanelView();
            updatePointView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePointView() {
        // Cleared first so that a reload does not append a second copy of every point.
        llPoint.removeAllViews();
        //流程view
        if (pdb.getPatrolPointList() != null && pdb.getPatrolPointList().size() > 0) {
            for (int i = 0; i < pdb.getPatrolPointList().size(); i++) {
                //创建总体view
                LinearLayout lltitle = new LinearLayout(mContext);
                lltitle.setOrientation(LinearLayout.VERTICAL);
                final PatrolDetailBean.PatrolPointBean item = pdb.getPatrolPointList().get(i);
                PatrolPointView pointView = new PatrolPointView(mContext);
                // Numbering starts at one, so the first point is shown as "1、" followed by its
                // name.
                pointView.setItemName((i + 1) + "、" + item.getPointName());
                pointView.setItemStatusVisiblity(View.GONE);
                pointView.setImgPointVisiblity(View.GONE);
                lltitle.addView(pointView);

                if (item.getReportList() != null && item.getReportList().size() > 0) {
                    LinearLayout llreport = new LinearLayout(mContext);
                    llreport.setOrientation(LinearLayout.VERTICAL);
                    // Points with reports get a dashed connector, and points without reports get a
                    // solid one.
                    pointView.setlineStyle(PatrolPointView.DASH);
                    for (int j = 0; j < item.getReportList().size(); j++) {
                        final PatrolDetailBean.CaseBean caseitem = item.getReportList().get(j);
                        PatrolPointReportView reportView = new PatrolPointReportView(mContext);
                        reportView.getTvReportNo().setText(caseitem.getCaseNo());
                        // The status name comes from ReportEnum when no permission URL is stored,
                        // and from ReportHelper otherwise; the colour always comes from
                        // ReportEnum.
                        if (Strings.isBlank(permissionDtoUrl)) {
                            reportView.getTvStatus().setText(ReportEnum.getStatusName(caseitem.getCaseStatus()));
                        } else {
                            reportView.getTvStatus().setText(ReportHelper.getStatusName(caseitem.getCaseStatus()));
                        }
                        reportView.getTvStatus().setTextColor(mContext.getResources().getColor(ReportEnum.getStatusColor(caseitem.getCaseStatus())));
                        reportView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logger.e("查看报事详情");
                                OrderDetailActivity.goForReportDetail(mContext, caseitem.getCaseId());
                            }
                        });
                        // The last report row of a point gets a zero line margin; the earlier rows
                        // keep the view's default margin.
                        if ((j + 1) == item.getReportList().size()) {
                            reportView.setLineMargin(0);
                        }
                        llreport.addView(reportView);
                    }
                    lltitle.addView(llreport);
                } else {
                    pointView.setlineStyle(PatrolPointView.LINE);
                }
                // Adds an 8dp top gap when the previous point had reports, or when this point has
                // reports and is not the last. For points A (none), B (reports) and C (reports), B
                // gets a gap by the second rule and C by the first; the first point never does.
                if (i > 0) {
                    if (pdb.getPatrolPointList().get(i - 1).getReportList() != null && pdb.getPatrolPointList().get(i - 1).getReportList().size() > 0) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.topMargin = DisplayUtil.dip2px(mContext, 8);
                        lltitle.setLayoutParams(lp);
                    } else if (item.getReportList() != null && item.getReportList().size() > 0&&i!=pdb.getPatrolPointList().size()-1) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.topMargin = DisplayUtil.dip2px(mContext, 8);
                        lltitle.setLayoutParams(lp);
                    }
                }
                lltitle.setBackground(getResources().getDrawable(R.color.white));
                llPoint.addView(lltitle);
            }
        }
    }

    private void updatePanelView() {
        // Cleared first for the same reload reason as the point list.
        llPanel.removeAllViews();
        if (pdb.getPatrolPanelList() != null && pdb.getPatrolPanelList().size() > 0) {
            for (int i = 0; i < pdb.getPatrolPanelList().size(); i++) {
                PatrolPanelBean item = pdb.getPatrolPanelList().get(i);
                PatrolPanelView ppv = new PatrolPanelView(mContext);
                ppv.getTvPanelName().setText(item.getPanelName());
                ppv.getTvPanelUnit().setText(item.getPanelUnit());
                ppv.getEtPatrolPanel().setText(item.getPanelData());
                // A null key listener stops keyboard input, so the panel value can be shown but
                // not edited.
                ppv.getEtPatrolPanel().setKeyListener(null);
                // Every panel except the last gets a 15 side margin on its separator line.
                if ((i+1)!=pdb.getPatrolPanelList().size()){
                    ppv.setLineMarginLeftAndRight(15);
                }
                llPanel.addView(ppv);
            }
        }
    }

    private void updatePicView() {
        // A new listener is created on every update and shared by all thumbnails drawn in this
        // pass.
        mPerfListener = new PerfListener();
        // When there are no URLs, the image containers are neither cleared nor changed in
        // visibility here.
        if (!TextUtils.isEmpty(pdb.getPicUrls())) {
            String[] imgs = pdb.getPicUrls().split(",");
            imageLayout.setVisibility(View.VISIBLE);
            imageParent.setVisibility(View.VISIBLE);
            // Square thumbnails sized so that four fit across the screen once 62dp is set aside;
            // on a 1080px display at density 3 that is (1080 - 186) / 4 = 223px per side.
            int width = (LMmanagerApplicaotion.displayWidth - Utils.dpToPx(mContext, 62)) / 4;
            imageLayout.removeAllViews();
            final ArrayList<ImageBean> entities = new ArrayList<ImageBean>();
            for (int i = 0; i < imgs.length; i++) {
                ImageBean ibean = new ImageBean();
                ibean.setName(imgs[i]);
                entities.add(ibean);
                InstrumentedDraweeView ms = new InstrumentedDraweeView(mContext);
                ms.setHierarchy(ConfigConstants.getGenericDraweeHierarchy(mContext));
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, width);
                if (i != 0) {
                    llp.setMargins(Utils.dpToPx(mContext, 10), 0, 0, 0);
                }
                imageLayout.addView(ms, llp);
                ms.initInstrumentation(imgs[i], mPerfListener);
                ImageRequest imageRequest = ConfigConstants.getImageRequest(ms, imgs[i]);
                ms.setController(ConfigConstants.getDraweeController(imageRequest, ms));
                // The index stored as the tag lets the shared click handler tell the viewer which
                // image to open first.
                ms.setTag(i);
                // The entities list is filled in full before the user can tap, so each click
                // passes the complete list of images to DisplayActivity along with the tapped
                // position.
                ms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (Integer) v.getTag();
                        Intent i = new Intent(mContext, DisplayActivity.class);
                        i.putExtra("imgs", entities);
                        i.putExtra("position", pos);
                        UIHelper.jump(mContext, i);
                    }
                });
            }
        }
    }

    private void updateBaseView() {
        if (!Strings.isBlank(pdb.getName())) {
            toobar.setTitle(pdb.getName());
        }
        svDetail.setVisibility(View.VISIBLE);
        // The type label is found by setting the type ID on a fresh PatrolTypeEnum and reading
        // back its value.
        typeBean = new PatrolTypeEnum();
        typeBean.setTypeID(pdb.getPatrolType());
        tvPatrolDate.setRikimaruText(pdb.getPatrolDate());
        tvPatrolType.setRikimaruText(typeBean.getTypeValue());
        String chargerName = pdb.getChargerUserName();
        // The charger line always shows two parts: the name or a placeholder, then the mobile
        // number in parentheses or a bracketed placeholder. For example, an empty name with mobile
        // 123 shows the placeholder followed by "(123)".
        tvPatrolChargerName.setText(TextUtils.isEmpty(chargerName) ? "暂无" : chargerName);
        String chargerMobile = pdb.getChargerUserMobile();
        tvPatrolChargerName.append(TextUtils.isEmpty(chargerMobile) ? "(暂无)" : "(" + chargerMobile + ")");
        tvPatrolFinishtime.setRikimaruText(pdb.getFinishTime());
        // The executor row is hidden only when both name and mobile are empty; otherwise each part
        // is written only if it is present.
        if (TextUtils.isEmpty(pdb.getExecutorName()) && TextUtils.isEmpty(pdb.getExecutorMobile())) {
            findViewById(R.id.rl).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rl).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(pdb.getExecutorName())){
                tvPatrolExecutorName.setText(pdb.getExecutorName());
            }
            if (!TextUtils.isEmpty(pdb.getExecutorMobile())){
                tvPatrolExecutorName.append(String.format("(%s)",pdb.getExecutorMobile()));
            }
        }
        tvRemark.setText(pdb.getRemark());
    }

    @OnClick({R.id.tv_patrol_charger_name, R.id.tv_patrol_executor_name})
    @Override
    public void onClick(View view) {
        // Tapping the charger or executor name opens the call dialog for that person's mobile
        // number taken from the loaded detail.
        switch (view.getId()) {
            case R.id.tv_patrol_charger_name:
                DialogManager.sendCall(mContext,pdb.getChargerUserMobile());
                break;
            case R.id.tv_patrol_executor_name:
                DialogManager.sendCall(mContext,pdb.getExecutorMobile());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }
}
