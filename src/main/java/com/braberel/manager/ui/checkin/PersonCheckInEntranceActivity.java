/*
 * Serves as the entry screen for person check-in and offers two routes. The plain route opens
 * VisitorMarkActivity. The ID-card route asks for camera permission, opens the OCR CameraActivity
 * with FileUtil's save file as output, then on return sends that file to ID-card recognition. It
 * then opens VisitationByIdCardActivity with the name, ID number and a gender code. The two
 * ID-card views are disabled on click until onResume or a permission denial re-enables them, which
 * blocks a second tap while the request or camera is pending. Click wiring is split: setContent
 * routes the ID-card views through onClick, while the generated binding wires the plain-entry
 * views.
 */
package com.braberel.manager.ui.checkin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.blankj.utilcode.util.LogUtils;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.UIHelper;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

public class PersonCheckInEntranceActivity extends BaseTitleLoadViewActivity {

    /**
     * Request code for the camera screen; onActivityResult acts only on this code.
     */
    private static final int REQUEST_OCR = 11;

    @BindView(R.id.input_num_btn)
    FancyButton inputNumBtn;

    @BindView(R.id.scan_num_btn)
    FancyButton scan_num_btn;

    @BindView(R.id.ll_normal_check_in)
    LinearLayout llNormalCheckIn;

    @BindView(R.id.car_img)
    ImageView carImg;
    @BindView(R.id.input_img)
    ImageView inputImg;
    @BindView(R.id.ll_decoration_check_in)
    LinearLayout  ll_decoration_check_in;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_person_check_in_entrance;
    }

    @Override
    protected void setContent() {

        // These two views reach onLlDecorationCheckInClicked through onClick below; the
        // plain-entry views get their listeners from the generated binding instead.
        ll_decoration_check_in.setOnClickListener(this);
        scan_num_btn.setOnClickListener(this);
    }

    @Override
    protected String getTitleString() {
        return "人行登记";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the ID-card entries that onLlDecorationCheckInClicked disabled, for example
        // on coming back from the camera screen.
        ll_decoration_check_in.setEnabled(true);
        scan_num_btn.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_decoration_check_in || id == R.id.scan_num_btn) {
            onLlDecorationCheckInClicked();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as backing out of the camera, ends here with no recognition.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        if (requestCode == REQUEST_OCR) {
            if (data == null) {
                // With no result intent, the ID-card visitation screen opens without recognized
                // data.
                VisitationByIdCardActivity.go(mContext, null);
            } else {
                String contentType = data.getStringExtra("contentType");
                // Recognition reads the path that createScanIdCardIntent passed as outputFilePath,
                // so both calls must resolve FileUtil.getSaveFile to the same file.
                String filePath = FileUtil.getSaveFile(this).getAbsolutePath();
                // Only the two known content types start recognition; an empty or other value does
                // nothing.
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        recIDCard("front", filePath);
                    } else if ("IDCardBack".equals(contentType)) {
                        recIDCard("back", filePath);
                    }
                }
            }
        }
    }

    public void onLlDecorationCheckInClicked() {
        BuriedPointUtils.onEvent(mContext, "person_sign_decoration_entry_click");
        // Both ID-card entries are disabled before the asynchronous permission request and are
        // enabled again on denial or in onResume.
        ll_decoration_check_in.setEnabled(false);
        scan_num_btn.setEnabled(false);
        // When the camera permission is granted, the camera screen starts for REQUEST_OCR. When it
        // is denied, the entries re-enable, and if the denial is permanent a dialog offers to open
        // the permission settings.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.CAMERA")
                .onGranted(data -> UIHelper.jumpForResult(this, createScanIdCardIntent(PersonCheckInEntranceActivity.this), REQUEST_OCR))
                .onDenied(data -> {
                    ll_decoration_check_in.setEnabled(true);
                    scan_num_btn.setEnabled(true);
                    if (AndPermission.hasAlwaysDeniedPermission(this, data)) {
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.request_permissions_dialog_title)
                                .setMessage(R.string.scan_need_camera_permission_message)
                                .setPositiveButton(R.string.go_authorize_permissions, (dialog, which) -> AndPermission.with(this).runtime().setting().start(0))
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    }
                }).start();
    }

    /**
     * The generated binding calls this from both plain-entry views; it opens the visitor mark
     * screen with the visitor check-in title and no ID-card data.
     */
    @OnClick({R.id.ll_normal_check_in, R.id.input_num_btn})
    public void onLlNormalCheckInClicked() {
        BuriedPointUtils.onEvent(mContext, "person_sign_normal_entry_click");
        Intent intent = new Intent(mContext, VisitorMarkActivity.class);
        intent.putExtra("Title", getString(R.string.visitor_checkin));
        UIHelper.jump(mContext, intent);
    }


    /**
     * 识别身份证
     */
    private void recIDCard(String idCardSide, String filePath) {
        // Builds recognition parameters for the given side and image file; the result arrives
        // asynchronously in the listener below.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        // Each outcome ends in either navigation or a toast; this screen stays open in every case.
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    // A missing field becomes an empty string, never the text "null".
                    String name = result.getName() == null ? "" : "" + result.getName();
                    String idNumber = result.getIdNumber() == null ? "" : "" + result.getIdNumber();
                    String genderType;
                    // Maps the gender text to a code: "女" gives "2" and "男" gives "1". Anything
                    // else, including a null gender that concatenates to "null", gives "0".
                    if (CommonUtils.equals("女", "" + result.getGender())) {
                        genderType = "2";
                    } else if (CommonUtils.equals("男", "" + result.getGender())) {
                        genderType = "1";
                    } else {
                        genderType = "0";
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("name", name );
                    map.put("idCarNum", idNumber );
                    // Records the recognized name and ID number as event attributes before
                    // navigating.
                    BuriedPointUtils.onEvent(mContext, "person_sign_idscan_success_to_record", map);
                    VisitationByIdCardActivity.go(mContext, idNumber, name, genderType);
                } else {
                    // A null result only shows the scan-error toast.
                    CustomToast.makeToast(mContext, getString(R.string.id_num_scan_error));
                }
            }

            @Override
            public void onError(OCRError error) {
                LogUtils.iTag("demo", getString(R.string.id_num_scan_error) + error.getErrorCode());
                // The error code is appended to the scan-error text in both the log and the toast.
                CustomToast.makeToast(mContext, getString(R.string.id_num_scan_error) + error.getErrorCode());
            }
        });
    }


    /**
     * 创建识别身份证界面的Intent
     */
    private static Intent createScanIdCardIntent(Context context) {
        // onActivityResult reads contentType back from the result intent to choose the card side,
        // and recognition reads the image from this output path.
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(context).getAbsolutePath());
        intent.putExtra("contentType", "IDCardFront");
        return intent;
    }

}
