/*
 * Main scan screen with two modes, QR code and express waybill, chosen by tabs and held in
 * isExpScan. The camera preview is a CaptureFragment that is added only once camera permission is
 * granted. Decoded text arrives in onAnalyzeSuccess, which routes it by mode and barcode format to
 * QRCodeResultHandler or ExpCodeResultHandler. Those handlers answer through RxBus: a
 * ScanResultHandleEvent shows a toast and restarts the preview, while a ScanResultInfo ends the
 * screen with the result. Rejected or unreadable codes call reset, which restarts the preview
 * after one second, and both subscriptions are cleared in onDestroy.
 */
package com.braberel.manager.ui.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.core.util.RuntimePermissionHelper;
import com.braberel.manager.ui.core.InputActivity;
import com.braberel.manager.ui.scan.event.JfEvent;
import com.braberel.manager.ui.scan.event.ScanResultHandleEvent;
import com.braberel.manager.ui.scan.event.ScanResultInfo;
import com.braberel.manager.ui.scan.utils.ExpCodeResultHandler;
import com.braberel.manager.ui.scan.utils.QRCodeResultHandler;
import com.braberel.manager.uitls.AnimUtils;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.RxBus;
import com.braberel.manager.uitls.UIHelper;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.camera.CameraManager;
import com.videogo.util.Utils;
import com.wi.share.common.ui.utils.DisplayHelper;
import com.wi.share.common.ui.utils.StatusBarHelper;
import com.wi.share.model.base.event.ModelEventBus;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;

/**
 * 扫一扫
 */
public class ScanActivity extends BaseActivity implements CodeUtils.AnalyzeCallback {

    /**
     * Request code for InputActivity; its result switches the scan mode in onActivityResult.
     */
    private static final int REQUEST_CODE_MANUAL_INPUT = 1;
    /**
     * Request code for the system permission settings screen; on return the preview is shown if
     * the camera is now allowed.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTING = 2;

    /**
     * Created in init before scanSelect, which sizes its scan window; it is added to the layout
     * only after permission is granted.
     */
    CaptureFragment captureFrag;
    @BindView(R.id.capture_finish_btn)
    LinearLayout captureFinishBtn;
    @BindView(R.id.capture_scan_line)
    ImageView captureScanLine;
    @BindView(R.id.ll_qr_code)
    LinearLayout llQrCode;
    @BindView(R.id.capture_scan_line_vertical)
    ImageView captureScanLineVertical;
    @BindView(R.id.ll_exp)
    RelativeLayout llExp;
    @BindView(R.id.tv_code_des)
    TextView tvCodeDes;
    @BindView(R.id.tv_qrcode_option)
    TextView qrcodeOptionView;
    @BindView(R.id.tv_express_option)
    TextView expressOptionView;
    @BindView(R.id.tool_return)
    ImageView toolReturn;
    @BindView(R.id.open_light_btn)
    LinearLayout openLightBtn;
    @BindView(R.id.open_light_icon)
    ImageView openLightIcon;
    @BindView(R.id.top_mask)
    RelativeLayout topMask;

    private ExpCodeResultHandler expCodeHandler;
    private QRCodeResultHandler qrCodeHandler;

    /**
     * True for express scanning; set only in scanSelect and read in onAnalyzeSuccess for routing.
     */
    private boolean isExpScan = false;
    private CompositeDisposable disposables;

    /**
     * Flashlight state; starts off and is flipped on each click that passes the checks in
     * setLight.
     */
    private boolean light_flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.translucent(this);
        setContentView(R.layout.activity_scan);
        MobclickAgent.onEvent(mContext, "Home_Scan_QRCode");
        // Binding must happen before init, because init reads topMask and scanSelect touches the
        // bound views.
        ButterKnife.bind(this);
        init();
        Logger.e("######################");
    }


    private void init() {
        int height = DisplayHelper.getStatusBarHeight(this);
        // The status bar is translucent, so the top mask is padded by its height to keep the
        // controls clear of it.
        topMask.setPadding(0, height, 0, 0);
        expCodeHandler = new ExpCodeResultHandler(this);
        qrCodeHandler = new QRCodeResultHandler(this);
        disposables = new CompositeDisposable();
        disposables.add(RxBus.getInstance()
                .toFlowable(ScanResultHandleEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ScanResultHandleEvent>() {
                    @Override
                    public void accept(ScanResultHandleEvent event) throws Exception {
                        int code = event.getResultCode();
                        // Codes 18 and 16 each show a different toast; any other code only resets
                        // the preview.
                        if (code == 18) {
                            CustomToast.makeToast(mContext, "暂无相关权限");
                        } else if (code == 16) {
                            CustomToast.netError(mContext);
                        }
                        // Every handled event restarts the preview so the user can scan again.
                        reset();
                    }
                }));

        captureFrag = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFrag, R.layout.patrol_carmera);

        captureFrag.setAnalyzeCallback(this);
        // 设置初始状态
        scanSelect(false);

        requestCameraPermission();

        disposables.add(RxBus.getInstance().toFlowable(ScanResultInfo.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ScanResultInfo>() {
            @Override
            public void accept(ScanResultInfo event) throws Exception {
                Logger.e("二维码：" + event.getResult());
                Intent resultIntent = new Intent();
                resultIntent.putExtra("scanInfo", event.getResult());
                Gson gson = new Gson();
                // The first three characters are dropped as the "JF:" prefix and the rest is
                // parsed as JSON, so "JF:{...}" becomes "{...}" before it is posted as a JfEvent;
                // the unstripped text is returned under "scanInfo".
                String str = event.getResult().substring("JF:".length());
                JfEvent jf = gson.fromJson(str, JfEvent.class);
                ModelEventBus.post(jf);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        }));
    }

    private void requestCameraPermission() {
        // If granted, the preview is shown at once. If denied with "don't ask again", a dialog
        // offers the settings screen, whose return is handled in onActivityResult. An ordinary
        // denial does nothing, and the screen stays without a preview.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.CAMERA")
                .onGranted(data -> showCaptureFragment())
                .onDenied(data -> {
                    if (AndPermission.hasAlwaysDeniedPermission(ScanActivity.this, data)) {
                        new AlertDialog.Builder(ScanActivity.this)
                                .setTitle(R.string.request_permissions_dialog_title)
                                .setMessage(R.string.scan_need_camera_permission_message)
                                .setPositiveButton(R.string.go_authorize_permissions, (dialog12, which) -> AndPermission.with(ScanActivity.this)
                                        .runtime()
                                        .setting()
                                        .start(REQUEST_CODE_PERMISSION_SETTING))
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    }
                })
                .start();
    }

    private void showCaptureFragment() {
        // replace rather than add, so showing the fragment both here and after the settings screen
        // never stacks two previews.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFrag).commit();
    }



    @Override
    public void onAnalyzeSuccess(Bitmap mBitmap, Result result) {
        String code = result.getText();
        Logger.e("二维码：" + code);
        // Empty text cannot be routed, so a toast is shown and scanning resumes.
        if (TextUtils.isEmpty(code)) {
            CustomToast.makeToast(mContext, R.string.can_not_read);
            reset();
            return;
        }
        BarcodeFormat barcodeFormat = result.getBarcodeFormat();
        // Express mode accepts only non-QR formats and QR mode accepts only QR_CODE; a code in the
        // wrong format for the current tab is ignored silently with a reset.
        if (isExpScan) {    //快递扫码
            if (BarcodeFormat.QR_CODE.equals(barcodeFormat)) {
                reset();
            } else {
                expCodeHandler.handle(code);
            }

        } else{  //二维码扫码
            if(BarcodeFormat.QR_CODE.equals(barcodeFormat)){
                qrCodeHandler.handle(code);
            }else{
                reset();
            }

        }

    }

    @Override
    public void onAnalyzeFailed() {
        CustomToast.makeToast(this, "未查询到相关数据");
        reset();
    }

    private void reset() {
        // Nothing happens until the fragment's decode handler exists; otherwise a preview restart
        // is queued 1000 ms later.
        if (captureFrag != null && captureFrag.getHandler() != null) {
            captureFrag.getHandler().sendEmptyMessageDelayed(R.id.restart_preview, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing both RxBus subscriptions stops events from reaching a destroyed activity.
        disposables.clear();
        if (qrCodeHandler != null) {
            qrCodeHandler.releaseRes();
        }
    }

    @OnClick({R.id.open_light_btn})
    public void setLight() {
        // The torch is toggled only with camera permission and an initialised CameraManager;
        // otherwise the click is ignored and light_flag stays as it was.
        if (!RuntimePermissionHelper.hasCameraPermission(this)) {
            return;
        }
        if (CameraManager.get() == null) {
            return;
        }
        // The analytics event is sent only when the light is turned on.
        if (!light_flag) {
            BuriedPointUtils.onEvent(mContext, "scan_flashlight_click");
        }
        // The icon is chosen from the old state: from off (false) it shows turnon, matching the
        // light just enabled.
        openLightIcon.setImageResource(light_flag ? R.drawable.turnoff : R.drawable.turnon);
        CodeUtils.isLightEnable(!light_flag);
        light_flag = !light_flag;
    }

    @OnClick({R.id.capture_finish_btn})
    public void finishReturn() {
        UIHelper.finish(this);
    }

    @OnClick(R.id.tv_qrcode_option)
    public void selectQRCode() {
        BuriedPointUtils.onEvent(mContext,
                "scan_tab_click",
                Collections.singletonMap("tabName", getString(R.string.scan_option_qrcode)));
        scanSelect(false);
    }

    @OnClick(R.id.tv_express_option)
    public void selectExpress() {
        BuriedPointUtils.onEvent(mContext,
                "scan_tab_click",
                Collections.singletonMap("tabName", getString(R.string.scan_option_express)));
        scanSelect(true);
    }

    @OnClick(R.id.tv_manual_input)
    public void selectManualInput() {
        BuriedPointUtils.onEvent(mContext,
                "scan_tab_click",
                Collections.singletonMap("tabName", getString(R.string.scan_option_manual)));
        InputActivity.startForResult(
                this,
                qrcodeOptionView.isSelected(),
                REQUEST_CODE_MANUAL_INPUT);
    }

    /**
     * Switches the mode flag, tab selection, overlay, hint text, scan-line animation and analytics
     * event, then resizes the scan window.
     */
    private void scanSelect(boolean isExpress) {
        isExpScan = isExpress;
        if (isExpress) {
            expressOptionView.setSelected(true);
            qrcodeOptionView.setSelected(false);
            llExp.setVisibility(View.VISIBLE);
            llQrCode.setVisibility(View.GONE);
            tvCodeDes.setText("将快递单放入扫描框内");
            AnimUtils.scanMaskVertical(captureScanLineVertical);
            MobclickAgent.onEvent(mContext, "Home_Scan_ExpressBill");
        } else {
            qrcodeOptionView.setSelected(true);
            expressOptionView.setSelected(false);
            llQrCode.setVisibility(View.VISIBLE);
            llExp.setVisibility(View.GONE);
            tvCodeDes.setText("将二维码放入扫描框内");
            AnimUtils.scanMask(captureScanLine);
            MobclickAgent.onEvent(mContext, "Home_Scan_QRCode");
        }
        // Express mode uses a lower, shorter window (190 dp from the top, 130 dp tall), while QR
        // mode uses 100 dp and 220 dp.
        captureFrag.setScanMarginTop(Utils.dip2px(this, isExpress ? 190.0F : 100.0F));
        captureFrag.setScanHeight(Utils.dip2px(this, isExpress ? 130.0F : 220.0F));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MANUAL_INPUT && resultCode == RESULT_OK) {
            boolean isQrCodeInputSelected = InputActivity.isQRCodeFromResultData(data);
            // InputActivity reports which kind of code was typed, and the scanner switches to the
            // matching tab: QR input gives scanSelect(false).
            scanSelect(!isQrCodeInputSelected);
        } else if (requestCode == REQUEST_CODE_PERMISSION_SETTING) {
            // Coming back from settings, the preview is added only if the user actually granted
            // the camera.
            if (RuntimePermissionHelper.hasCameraPermission(this)) {
                showCaptureFragment();
            }
        }
    }
}
