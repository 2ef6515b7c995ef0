/*
 * Shows one meter-reading panel passed in as a serializable extra and fills labelled rows from it,
 * marking the current usage in red with a suffix when MeterHelper judges it abnormal. The
 * toolbar's right icon opens a report for this panel, either in a native screen or in a web view,
 * depending on a stored URL preference. The change-reading button appears only when the user holds
 * the update permission and the panel's canUpdate is "1". A tap first asks the server through
 * PanelService, then opens the feedback screen for a result. A returned panel replaces the shown
 * one, redraws the rows and is passed back to this screen's caller.
 */
package com.braberel.manager.ui.panel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.core.util.SpecificPermissionManager;
import com.braberel.manager.model.bean.DeviceDetailBean;
import com.braberel.manager.model.bean.DeviceStatusEnum;
import com.braberel.manager.model.bean.PanelBean;
import com.braberel.manager.ui.blueberry.SSWebView;
import com.braberel.manager.ui.panel.api.PanelService;
import com.braberel.manager.ui.panel.utils.MeterHelper;
import com.braberel.manager.ui.report.newui.AddNewReportNewUIActivity;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.NormalTextItemLayout;
import com.braberel.manager.widget.Toolbar;
import com.orhanobut.logger.Logger;
import com.wi.share.common.lang.Strings;

import io.reactivex.functions.Consumer;

public class PanelDetailActivity extends BaseActivity {

    /**
     * One key serves three uses: the incoming extra, the panel read back from the feedback
     * screen's result, and the panel handed back to the caller.
     */
    private static final String EXTRA_PANEL_BEAN = "panelBean";
    private static final int REQUEST_CODE_CHANGE_READING = 1;

    /**
     * Set in init, replaced after a successful reading change, and read by initView and the click
     * listeners each time they run.
     */
    private PanelBean panelBean;

    @BindView(R.id.nt_cur_readout)
    NormalTextItemLayout ntCurReadout;
    @BindView(R.id.nt_exp_readout)
    NormalTextItemLayout ntExpReadout;
    @BindView(R.id.nt_cur_expent)
    NormalTextItemLayout ntCurExpent;
    @BindView(R.id.nt_last_usage)
    NormalTextItemLayout lastUsageView;
    @BindView(R.id.nt_panel_person)
    NormalTextItemLayout ntPanelPerson;
    @BindView(R.id.nt_execute_date)
    NormalTextItemLayout ntExecuteDate;
    @BindView(R.id.nt_name)
    NormalTextItemLayout ntName;
    @BindView(R.id.nt_panel_serialnum)
    NormalTextItemLayout ntPanelSerialnum;
    @BindView(R.id.nt_rate)
    NormalTextItemLayout ntRate;
    @BindView(R.id.nt_device_status)
    NormalTextItemLayout ntDeviceStatus;
    @BindView(R.id.nt_plane_date)
    NormalTextItemLayout ntPlaneDate;
    @BindView(R.id.nt_exception_setting)
    NormalTextItemLayout exceptionSettingView;
    @BindView(R.id.button_change_reading)
    View changeReadingButton;

    /**
     * Created lazily on the first change-reading tap and reused afterwards.
     */
    private PanelService apiService;

    /**
     * Use this when the caller needs the updated panel, which comes back with RESULT_OK after a
     * reading change.
     */
    public static void startForResult(Fragment fragment, PanelBean panelBean, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PanelDetailActivity.class);
        intent.putExtra(EXTRA_PANEL_BEAN, panelBean);
        UIHelper.jumpForResult(fragment, intent, requestCode);
    }

    /**
     * Opens the screen without a way to receive the updated panel.
     */
    public static void start(Context context, PanelBean panelBean) {
        Intent intent = new Intent(context, PanelDetailActivity.class);
        intent.putExtra(EXTRA_PANEL_BEAN, panelBean);
        UIHelper.jump(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must exist before binding, and mContext must be set before
        // init builds the toolbar with it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_detail);
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    private void init() {
        panelBean = (PanelBean) getIntent().getSerializableExtra(EXTRA_PANEL_BEAN);
        // Without a panel there is nothing to show, so the screen closes before initView could
        // touch a null bean.
        if (panelBean == null) {
            finish();
            return;
        }
        panelBean.getPanelSerialNum();
        final  Toolbar bar = Toolbar.create(mContext);
        bar.setTitle("抄表详情");
        bar.back();
        bar.setRightImg(R.mipmap.ic_instrument_add);
        bar.tool_right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the panelBean field at click time, so after a reading change the report
                // uses the updated panel.
                DeviceDetailBean deviceDetailBean = DeviceDetailBean.newInstanseFromPanel(panelBean);
                Logger.e(new Gson().toJson(deviceDetailBean));
                Logger.e(new Gson().toJson(panelBean));
                String reportPermissionDtoUrl = SPStaticUtils.getString("PermissionDtoUrl", "");
                // A blank or missing preference opens the native report screen; otherwise the web
                // view gets the URL plus the panel's serial number, name, location and meter id,
                // page code 5 and an empty child id.
                if (Strings.isBlank(reportPermissionDtoUrl)) {
                    AddNewReportNewUIActivity.go(mContext, deviceDetailBean);
                } else {
                    Intent intent = new Intent(mContext, SSWebView.class);
                    intent.putExtra("h5Url", reportPermissionDtoUrl);
                    String deviceId = panelBean.getPanelSerialNum();
                    String address = panelBean.getName();
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("deviceName", address);
                    intent.putExtra("reportPageCode", 5);
                    intent.putExtra("address", panelBean.getLocation());
                    intent.putExtra("parentId", panelBean.getMeterID());
                    intent.putExtra("childId", "");

                    Logger.e(panelBean.getLocation());
                    UIHelper.jump(mContext, intent);
                }
            }
        });
        initView();
    }

    /**
     * Runs again after a reading change, so every row setter overwrites the earlier value and the
     * button listener is replaced rather than added.
     */
    private void initView() {
        ntCurReadout.setrText(panelBean.getCurReadout());
        ntExpReadout.setrText(panelBean.getPeriodReadout());

        // 本期使用量异常，红色标记
        String currentUsage = panelBean.getCurExpent();
        String formattedUsage = MeterHelper.formatCurrentUsage(currentUsage);
        String lastUsage = panelBean.getLastUsage();
        String range = panelBean.getRange();
        // The normal/abnormal check uses the raw usage, last usage and range, while the display
        // uses the formatted usage.
        if (MeterHelper.isCurrentUsageNormal(currentUsage, lastUsage, range)) {
            ntCurExpent.setrTextColor(ContextCompat.getColor(mContext, R.color.action_back));
            ntCurExpent.setrText(formattedUsage);
        } else {
            ntCurExpent.setrTextColor(ContextCompat.getColor(mContext, R.color.red));
            ntCurExpent.setrText(String.format("%s(异常)", formattedUsage));
        }

        lastUsageView.setrText(lastUsage);
        ntPanelPerson.setrText(panelBean.getExecutorName());
        ntExecuteDate.setrText(panelBean.getExecuteDate());
        ntName.setrText(panelBean.getName());
        ntPanelSerialnum.setrText(panelBean.getSerialNum());
        ntRate.setrText(panelBean.getRate());
        ntDeviceStatus.setrText(DeviceStatusEnum.getStatusValue(panelBean.getDeviceStatus()));
        ntPlaneDate.setrText(panelBean.getPlanDate());

        // The range is shown as a percentage, so a range of "20" is displayed as "20%".
        exceptionSettingView.setrText(String.format("%s%%", panelBean.getRange()));

        // change reading
        boolean hasPermission = SpecificPermissionManager.INSTANCE.hasMeterReadingUpdatePermission();
        String canUpdate = panelBean.getCanUpdate();
        // Both conditions are needed; a null canUpdate or any value other than exactly "1" hides
        // the button.
        if (hasPermission && "1".equals(canUpdate)) {
            changeReadingButton.setVisibility(View.VISIBLE);
        } else {
            changeReadingButton.setVisibility(View.GONE);
        }
        changeReadingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCanUpdateReading();
            }
        });
    }

    private void checkCanUpdateReading() {
        if (apiService == null) {
            apiService = RetrofitManager.createService(PanelService.class);
        }
        // The progress dialog is dismissed in both the success and the error callbacks, so it
        // never outlives the request.
        final Dialog progressDialog = DialogManager.showProgressDialog(this, null);
        apiService.canUpdateReading(panelBean.getMeterID())
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .subscribe(new Consumer<BaseResp>() {
                    @Override
                    public void accept(BaseResp baseResp) throws Exception {
                        DialogManager.dismiss(progressDialog);
                        // Any successful response leads to the change screen; the response body is
                        // not inspected.
                        goChangingReading();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp error) {
                        DialogManager.dismiss(progressDialog);
                        CustomToast.makeNetErrorToast(mContext, error.getMsg());
                    }
                });
    }

    private void goChangingReading() {
        // Passes true and REQUEST_CODE_CHANGE_READING so that the result comes back to
        // onActivityResult below.
        PanelFedBackActivity.startForResult(mContext, panelBean, true, REQUEST_CODE_CHANGE_READING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHANGE_READING && resultCode == RESULT_OK) {
            // Cancelled results, missing data or a missing panel leave the current screen and its
            // result unchanged.
            if (data == null) {
                return;
            }
            PanelBean result = (PanelBean) data.getSerializableExtra(EXTRA_PANEL_BEAN);
            if (result == null) {
                return;
            }
            // 更新数据
            this.panelBean = result;
            // 刷新界面
            initView();
            // 通知上个页面
            Intent intent = new Intent();
            intent.putExtra(EXTRA_PANEL_BEAN, panelBean);
            // The screen stays open; the caller receives this updated panel when the user leaves.
            setResult(RESULT_OK, intent);
        }
    }
}
