/*
 * Wraps two camera-based recognition flows, vehicle plates and the front of ID cards, behind
 * static calls that open a recognition screen and later decode the Intent it returns. Each scan
 * entry point first looks for an auth file under its own assets subfolder and returns silently
 * when it is missing. It then asks for the CAMERA runtime permission, and only on a grant starts
 * CameraActivity for a result with the caller's request code. The caller must pass the Intent from
 * its activity result to parsePlateScanResult or parseIdCardScanResult, which read the extras that
 * screen returns. No state is kept between calls.
 */
package com.braberel.manager.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.kernal.passportreader.sdk.utils.ManageIDCardRecogResult;
import com.braberel.manager.R;
import com.yanzhenjie.permission.AndPermission;

import java.io.IOException;

import kernal.idcard.android.ResultMessage;

/**
 * 光学字符识别（停车场车牌、身份证），封装扫描过程，如果没鉴权文件那么将当工具类方法不生效
 */
public class OCRUtils {

    /**
     * Extra key that getScanResult reads an IdCardScanResult from; whatever builds that Intent
     * must store the result under this same key.
     */
    public static final String EXTRA_RESULT = "result";

    /**
     * Forwards only when the Context is an Activity; for any other Context, such as an application
     * context, the call does nothing and no scan or prompt appears.
     */
    public static void scanPlate(@NonNull Context context, int requestCode) {
        if (context instanceof Activity) {
            scanPlate((Activity) context, requestCode);

        }
    }

    /**
     * Without the plate auth file this returns at once with no feedback. Otherwise the CAMERA
     * permission is requested, and a grant opens the scan screen with requestCode. A denial shows
     * a dialog only when the denial is permanent, and a one-time denial ends silently.
     */
    public static void scanPlate(@NonNull final Activity activity, int requestCode) {

        if (!hasPlateAuthFile(activity)) {
            return;
        }

        AndPermission.with(activity)
                .runtime()
                .permission("android.permission.CAMERA")
                .onGranted(data -> UIHelper.jumpForResult(activity, createScanPlateIntent(activity), requestCode))
                .onDenied(data -> {
                    // When the permission is always denied the system no longer shows its prompt,
                    // so the dialog's positive button sends the user to the app's permission
                    // settings instead, opened with request code 0.
                    if (AndPermission.hasAlwaysDeniedPermission(activity, data)) {
                        new AlertDialog.Builder(activity)
                                .setTitle(R.string.request_permissions_dialog_title)
                                .setMessage(R.string.scan_need_camera_permission_message)
                                .setPositiveButton(R.string.go_authorize_permissions, (dialog, which) ->
                                        AndPermission
                                                .with(activity)
                                                .runtime()
                                                .setting()
                                                .start(0))
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    }
                })
                .start();
    }

    /**
     * Same flow as the Activity overload, but the permission request and the launch are tied to
     * the fragment, so the fragment's own onActivityResult receives requestCode. The fragment's
     * context must be available, because both the auth check and the dialog use it.
     */
    public static void scanPlate(@NonNull final Fragment fragment, int requestCode) {
        if (!hasPlateAuthFile(fragment.getContext())) {
            return;
        }

        AndPermission.with(fragment)
                .runtime()
                .permission("android.permission.CAMERA")
                .onGranted(data -> UIHelper.jumpForResult(fragment, createScanPlateIntent(fragment.getContext()), requestCode))
                .onDenied(data -> {
                    if (AndPermission.hasAlwaysDeniedPermission(fragment, data)) {
                        new AlertDialog.Builder(fragment.getContext())
                                .setTitle(R.string.request_permissions_dialog_title)
                                .setMessage(R.string.scan_need_camera_permission_message)
                                .setPositiveButton(R.string.go_authorize_permissions, (dialog, which) ->
                                        AndPermission
                                                .with(fragment)
                                                .runtime()
                                                .setting()
                                                .start(0))
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    }
                })
                .start();
    }

    /**
     * The recognition screen gets a file path from FileUtil.getSaveFile to write its capture to,
     * and the content type general, where the ID card Intent passes IDCardFront instead.
     */
    private static Intent createScanPlateIntent(Context context) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(context).getAbsolutePath());
        intent.putExtra("contentType",
                "general");
        return intent;
    }


    /**
     * Returns the first entry of the RecogResult string array, so ["A", "B"] gives "A". A null
     * Intent, a missing array or an empty array all give null, so callers must check for null.
     */
    public static String parsePlateScanResult(Intent data) {
        if (data == null) {
            return null;
        }

        String[] scanResult = data.getStringArrayExtra("RecogResult");

        if (scanResult != null && scanResult.length > 0) {
            return scanResult[0];
        }

        return null;
    }

    /**
     * ID card counterpart of scanPlate, gated on the idcardocr auth file instead of plateocr.
     */
    public static void scanIdCard(@NonNull final Activity activity, boolean withManualInputOption, int requestCode) {
        if (!hasIdCardAuthFile(activity)) {
            return;
        }

        AndPermission.with(activity)
                .runtime()
                .permission("android.permission.CAMERA")
                .onGranted(data -> UIHelper.jumpForResult(activity, createScanIdCardIntent(activity, withManualInputOption), requestCode))
                .onDenied(data -> {
                    if (AndPermission.hasAlwaysDeniedPermission(activity, data)) {
                        new AlertDialog.Builder(activity)
                                .setTitle(R.string.request_permissions_dialog_title)
                                .setMessage(R.string.scan_need_camera_permission_message)
                                .setPositiveButton(R.string.go_authorize_permissions, (dialog, which) ->
                                        AndPermission
                                                .with(activity)
                                                .runtime()
                                                .setting()
                                                .start(0))
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    }
                })
                .start();
    }

    /**
     * Fragment variant of scanIdCard; the result is delivered to the fragment under requestCode.
     */
    public static void scanIdCard(@NonNull final Fragment fragment, boolean withManualInputOption, int requestCode) {
        if (!hasIdCardAuthFile(fragment.getContext())) {
            return;
        }

        AndPermission.with(fragment)
                .runtime()
                .permission("android.permission.CAMERA")
                .onGranted(data -> UIHelper.jumpForResult(fragment, createScanIdCardIntent(fragment.getContext(), withManualInputOption), requestCode))
                .onDenied(data -> {
                    if (AndPermission.hasAlwaysDeniedPermission(fragment, data)) {
                        new AlertDialog.Builder(fragment.getContext())
                                .setTitle(R.string.request_permissions_dialog_title)
                                .setMessage(R.string.scan_need_camera_permission_message)
                                .setPositiveButton(R.string.go_authorize_permissions, (dialog, which) ->
                                        AndPermission
                                                .with(fragment)
                                                .runtime()
                                                .setting()
                                                .start(0))
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    }
                })
                .start();
    }

    private static Intent createScanIdCardIntent(Context context, boolean withManualInputOption) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(context).getAbsolutePath());
        intent.putExtra("contentType",
                "IDCardFront");
        return intent;
    }


    /**
     * A resultbundle extra marks success and carries a ResultMessage, which
     * ManageIDCardRecogResult turns into one string of comma-separated label:value pieces. Each
     * piece is matched on its Chinese label prefix, and the text after the prefix is stored.
     * Without that bundle the result is a failure whose message comes from the error extra. A null
     * Intent returns null rather than a failed result.
     */
    public static IdCardScanResult parseIdCardScanResult(Intent data) {
        if (data == null) {
            return null;
        }

        IdCardScanResult scanResult = new IdCardScanResult();
        Bundle successBundle = data.getBundleExtra("resultbundle");
        if (successBundle != null) {
            scanResult.setSuccess(true);

            ResultMessage resultMessage = (ResultMessage) successBundle.getSerializable("resultMessage");
            String strResult = ManageIDCardRecogResult.managerSucessRecogResult(resultMessage);
            // Pieces with no known label prefix are ignored, and a field whose label never appears
            // stays null.
            String[] detailInfos = strResult.split(",");
            for (String detail : detailInfos) {
                if (detail.startsWith("姓名:")) {
                    // Each short label is two characters plus a colon, so substring(3) drops
                    // exactly the prefix; a piece with the name label followed by X stores X.
                    scanResult.setName(detail.substring(3));
                } else if (detail.startsWith("性别:")) {
                    String genderStr = detail.substring(3);

                    // Gender is stored as a code: the female value maps to "2", the male value to
                    // "1", and any other text leaves genderType null.
                    if ("女".equals(genderStr)) {
                        scanResult.setGenderType("2");
                    } else if ("男".equals(genderStr)) {
                        scanResult.setGenderType("1");
                    }
                } else if (detail.startsWith("民族:")) {
                    scanResult.setEthnic(detail.substring(3));
                } else if (detail.startsWith("出生:")) {
                    scanResult.setBirthday(detail.substring(3));
                } else if (detail.startsWith("住址:")) {
                    scanResult.setAddress(detail.substring(3));
                } else if (detail.startsWith("公民身份号码:")) {
                    // The ID number label is six characters plus a colon, hence substring(7).
                    scanResult.setIdNumber(detail.substring(7));
                }
            }

        } else {
            // On failure only isSuccess and errorMessage are set; errorMessage stays null if the
            // screen put no error extra.
            scanResult.setSuccess(false);
            scanResult.setErrorMessage(data.getStringExtra("error"));
        }

        return scanResult;
    }

    /**
     * Reads a ready-made IdCardScanResult stored under EXTRA_RESULT, with no parsing. It returns
     * null when the Intent or the extra is absent, and an extra of another type fails the cast.
     */
    public static IdCardScanResult getScanResult(Intent data) {
        if (data == null) {
            return null;
        }

        return (IdCardScanResult) data.getSerializableExtra(EXTRA_RESULT);
    }

    /**
     * 是否存在 OCR 鉴权文件
     *
     * @param context   上下文
     * @param assetsDir assets文件夹下的子路径
     * @return 存在true 否则false
     */
    private static boolean hasAuthFile(Context context, String assetsDir) {
        // Lists only the direct entries of the assets subfolder and needs an exact match on
        // authmode.lsc. An empty listing or an IOException both give false, which turns that scan
        // off.
        try {
            String[] assetList = context.getAssets().list(assetsDir);

            if (assetList != null) {
                for (String asset : assetList) {
                    if ("authmode.lsc".equals(asset)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Plate and ID card auth files live in separate asset folders, so each scan type can be
     * enabled on its own.
     */
    private static boolean hasPlateAuthFile(Context context) {
        return hasAuthFile(context, "plateocr");
    }

    private static boolean hasIdCardAuthFile(Context context) {
        return hasAuthFile(context, "idcardocr");
    }


    /**
     * Filled by parseIdCardScanResult. When isSuccess is false only errorMessage matters;
     * otherwise the personal fields do, each null if its label was absent. genderType holds "1",
     * "2" or null.
     */
    public static class IdCardScanResult {
        private boolean isSuccess;
        private String errorMessage;
        private String name;
        private String genderType;
        private String idNumber;
        private String ethnic;
        private String birthday;
        private String address;

        public boolean isSuccess() {
            return isSuccess;
        }

        public void setSuccess(boolean success) {
            isSuccess = success;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGenderType() {
            return genderType;
        }

        public void setGenderType(String genderType) {
            this.genderType = genderType;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public String getEthnic() {
            return ethnic;
        }

        public void setEthnic(String ethnic) {
            this.ethnic = ethnic;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
