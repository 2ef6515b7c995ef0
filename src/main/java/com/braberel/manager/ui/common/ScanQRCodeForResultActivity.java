/*
 * Shows a camera QR scanner and hands the decoded text back to the caller as an activity result.
 * Callers start it with startForResult and read the text from the returned Intent with
 * getScanResult, and both use the same extra key. On creation it starts the scan-line animation
 * and asks for the camera permission. Only once that is granted is the capture fragment placed in
 * the container; its callback then sends each decode to onScanSuccess or onScanFailure, which
 * subclasses may override. A permanent denial sends the user to system settings, and the return
 * from there runs the permission request again.
 */
package com.braberel.manager.ui.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.core.util.RuntimePermissionHelper;
import com.braberel.manager.uitls.AnimUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.UIHelper;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.camera.CameraManager;
import com.yanzhenjie.permission.AndPermission;

/**
 * 扫描二维码相关界面
 */
public class ScanQRCodeForResultActivity extends BaseActivity {

    /**
     * Extra key shared by onScanSuccess, which writes the decoded text, and getScanResult, which
     * reads it back on the caller's side.
     */
    private static final String EXTRA_SCAN_RESULT = "result";
    /**
     * Request code for the system permission settings screen; onActivityResult matches on it to
     * ask for the camera again once the user comes back.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTING = 1;

    @BindView(R.id.open_light_icon)
    ImageView openLightIcon;
    @BindView(R.id.capture_scan_line)
    ImageView captureScanLine;

    private CaptureFragment captureFragment;
    /**
     * Torch state kept locally; it starts off and is flipped only in toggleFlashlight, which also
     * updates the icon, so icon and torch stay in step.
     */
    private boolean isFlashlightOn = false;

    public static void startForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, ScanQRCodeForResultActivity.class);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_qrcode);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        AnimUtils.scanMask(captureScanLine);
        // The scanner is not shown until permission is granted, so captureFragment stays null
        // until then.
        requestCameraPermission();
    }

    private void requestCameraPermission() {
        AndPermission.with(this).runtime().permission("android.permission.CAMERA").onGranted(permissions -> {
            showCaptureFragment();
        }).onDenied(permissions -> {
            // When the user has chosen never to be asked again, a dialog that cannot be dismissed
            // offers two ways out, open settings or close the screen; a plain denial closes the
            // screen at once.
            if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.request_permissions_dialog_title)
                        .setMessage(R.string.scan_need_camera_permission_message)
                        .setPositiveButton(R.string.go_authorize_permissions, (dialog, which) -> {
                            // The return from this settings screen arrives in onActivityResult
                            // under REQUEST_CODE_PERMISSION_SETTING, whatever the user did there.
                            AndPermission.with(this).runtime().setting().start(REQUEST_CODE_PERMISSION_SETTING);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            finish();
                        })
                        .setCancelable(false)
                        .show();
            } else {
                finish();
            }
        }).start();
    }

    private void showCaptureFragment() {
        captureFragment = new CaptureFragment();
        // Gives the fragment the layout for its camera view before it is attached.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.patrol_carmera);
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, Result msg) {
                onScanSuccess(mBitmap, msg);
            }

            @Override
            public void onAnalyzeFailed() {
                onScanFailure();
            }
        });
        // replace rather than add, so a second grant after returning from settings swaps the
        // fragment in the container instead of stacking another one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    // 子类可自定义实现
    protected void onScanSuccess(Bitmap mBitmap, Result msg) {
        // Reuses the Intent that started this screen as the result, so any extras the caller put
        // in come back along with the scanned text.
        Intent intent = getIntent();
        intent.putExtra(EXTRA_SCAN_RESULT, msg.getText());
        setResult(RESULT_OK, intent);
        UIHelper.finish(this);
    }

    // 子类可自定义实现
    protected void onScanFailure() {
        CustomToast.makeToast(mContext, R.string.invalid_qrcode);
        if (captureFragment != null) {
            // Asks the capture handler to restart the preview after 1000 ms, so the user can scan
            // again without leaving the screen.
            captureFragment.getHandler().sendEmptyMessageDelayed(R.id.restart_preview, 1000);
        }
    }

    @OnClick({R.id.capture_finish_btn, R.id.open_light_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_finish_btn:
                UIHelper.finish(this);
                break;
            case R.id.open_light_btn:
                toggleFlashlight();
                break;
        }
    }

    private void toggleFlashlight() {
        // Both checks make a tap do nothing, leaving the flag and the icon unchanged, while the
        // camera cannot be used.
        if (!RuntimePermissionHelper.hasCameraPermission(this)) return;
        if (CameraManager.get() == null) return;
        isFlashlightOn = !isFlashlightOn;
        openLightIcon.setImageResource(isFlashlightOn ? R.drawable.turnon : R.drawable.turnoff);
        CodeUtils.isLightEnable(isFlashlightOn);
    }

    public static String getScanResult(Intent data) {
        // Returns null when there is no result Intent and also when the extra is absent, so
        // callers must handle null either way.
        if (data == null) return null;
        return data.getStringExtra(EXTRA_SCAN_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_SETTING:
                // Any return from settings checks the permission again: if granted, the scanner
                // appears; if still always denied, the dialog shows again.
                requestCameraPermission();
                break;
        }
    }
}
