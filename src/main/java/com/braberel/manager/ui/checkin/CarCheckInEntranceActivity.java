/*
 * Entry screen for vehicle check-in with two routes: a camera scan that reads a plate number,
 * shown only when the OCR preference is on, and manual entry that opens VisitorMarkActivity
 * flagged as a car check-in. The scan route asks for camera permission and launches a camera
 * activity that writes a photo to FileUtil's save file. onActivityResult then compresses that same
 * file, Base64-encodes it and posts it to CheckInService. A non-empty plate from the server opens
 * ScanPlateListActivity; any other outcome shows a toast.
 */
package com.braberel.manager.ui.checkin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.checkin.api.CheckInService;
import com.braberel.manager.uitls.BASE64;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit2.Call;

import uama.com.image.compress.ImageCompressFactory;

public class CarCheckInEntranceActivity extends BaseTitleLoadViewActivity {
    /**
     * Intent extra key that goInput sets to true so VisitorMarkActivity knows the visit is a car
     * check-in.
     */
    public static final String IS_CAR_CHECK_IN = "IS_CAR_CHECK_IN";
    /**
     * Request code that ties the camera result in onActivityResult back to goScan.
     */
    private static final int REQUEST_PLATE_NUMBER = 10001;
    @BindView(R.id.car_img)
    ImageView carImg;
    @BindView(R.id.input_img)
    ImageView inputImg;
    @BindView(R.id.scan_num_layout)
    LinearLayout scan_num_layout;
    @BindView(R.id.scan_num_btn)
    FancyButton scan_num_btn;

    @Override
    protected void setContent() {
        // The scan row is hidden when the OCR preference is off, which leaves only the
        // manual-input route.
        if(LMManagerSharePref.ocrIsOpen(this)){
            scan_num_layout.setVisibility(View.VISIBLE);
        } else{
            scan_num_layout.setVisibility(View.GONE);
        }

        // The row and the button inside it share one handler, so a tap on either starts the scan.
        scan_num_layout.setOnClickListener(this);
        scan_num_btn.setOnClickListener(this);
    }

    @Override
    protected void refresh() {

    }

    protected int getLayoutResId() {
        return R.layout.layout_car_checkin_entrance;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.car_checkin);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_num_btn:
            case R.id.scan_num_layout:
                goScan();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the scan views that goScan disabled, so they work again after returning from
        // the camera screen or from permission settings.
        scan_num_btn.setEnabled(true);
        scan_num_layout.setEnabled(true);
    }

    public void goScan(){
        // A fast repeat tap is dropped here so a double tap does not start two permission
        // requests.
        if (!Utils.isFastDoubleClick()) {
            BuriedPointUtils.onEvent(mContext,"car_sign_ocrscan_entry_click");
            MobclickAgent.onEvent(this, "DrivingVisitRegistration_OCR");
            // Both scan views stay disabled until the camera screen returns (onResume) or
            // permission is denied, which blocks a second launch while the first is in progress.
            scan_num_btn.setEnabled(false);
            scan_num_layout.setEnabled(false);
            AndPermission.with(this)
                    .runtime()
                    .permission("android.permission.CAMERA")
                    .onGranted(data -> UIHelper.jumpForResult(this, createScanPlateIntent(this), REQUEST_PLATE_NUMBER))
                    .onDenied(data -> {
                        scan_num_btn.setEnabled(true);
                        scan_num_layout.setEnabled(true);
                        // The settings dialog appears only for a permanent denial; after a
                        // one-time denial the user can simply tap again to be asked.
                        if (AndPermission.hasAlwaysDeniedPermission(this, data)) {
                            new AlertDialog.Builder(this)
                                    .setTitle(R.string.request_permissions_dialog_title)
                                    .setMessage(R.string.scan_need_camera_permission_message)
                                    .setPositiveButton(R.string.go_authorize_permissions, (dialog, which) -> {
                                        AndPermission.with(this)
                                                .runtime()
                                                .setting()
                                                .start(0);
                                    })
                                    .setNegativeButton(R.string.cancel, null)
                                    .show();
                        }
                    })
                    .start();
        }
    }

    /**
     * Bound to both manual-input views by the generated view binding; unlike goScan it has no
     * fast-click check here.
     */
    @OnClick({R.id.input_num_btn, R.id.input_num_layout})
    public  void  goInput(){
        BuriedPointUtils.onEvent(mContext,"car_sign_normal_entry_click");
        Intent intent = new Intent(this, VisitorMarkActivity.class);
        intent.putExtra("Title", getString(R.string.car_checkin));
        intent.putExtra(IS_CAR_CHECK_IN, true);
        UIHelper.jump(this,intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera screen leaves nothing to upload, so the screen stays as it
        // is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PLATE_NUMBER) {
            try {
                showLoading();
                // Reads the photo from the same FileUtil save path that createScanPlateIntent gave
                // the camera; if those two paths differed, a stale or missing image would be sent.
                File file = ImageCompressFactory.getNewFile(this, FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath());
                // Any I/O failure from compression or encoding is caught below, which hides the
                // loading view and shows the failure toast.
                String base64Url = BASE64.encodeBase64File(file.getAbsolutePath());
                CheckInService service = RetrofitManager.createService(CheckInService.class);
                // The plate is returned as the String payload of SimpleResp; the first argument is
                // passed to the service unchanged.
                advanceEnqueue(service.getVisitationByCar("3", base64Url), new SimpleRetrofitCallback<SimpleResp<String>>() {
                            @Override
                            public void onSuccess(Call<SimpleResp<String>> call, SimpleResp<String> resp) {
                                super.onSuccess(call, resp);
                                String plateNumber = resp.getData();
                                // A null or empty plate (for example "") counts as a failed
                                // recognition and leads to the toast instead of the list screen.
                                if (plateNumber != null && plateNumber.length()>0){
                                    Map<String,String> map = new HashMap<>();
                                    map.put("plateNumber",plateNumber);
                                    BuriedPointUtils.onEvent(mContext,"car_sign_ocrscan_success_to_record",map);
                                    // The recognised plate is handed to the list screen under the
                                    // "number" extra.
                                    Intent intent = new Intent(mContext, ScanPlateListActivity.class);
                                    intent.putExtra("number",plateNumber);
                                    UIHelper.jump(mContext, intent);
                                } else {
                                    CustomToast.makeToast(CarCheckInEntranceActivity.this,"车牌识别失败");
                                }


                            }

                            @Override
                            public void onError(Call<SimpleResp<String>> call, BaseResp baseResp) {
                                super.onError(call, baseResp);
                                Log.i("demo","onError-->");
                            }

                            @Override
                            public void onEnd(Call<SimpleResp<String>> call) {
                                super.onEnd(call);
                                misLoading();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                misLoading();
                CustomToast.makeToast(CarCheckInEntranceActivity.this,"车牌识别失败");
            }
        }
    }

    /**
     * Builds the camera intent; the output path must match the file read back in onActivityResult.
     */
    private static Intent createScanPlateIntent(Context context) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(context).getAbsolutePath());
        // Asks the camera screen for its general capture mode rather than a card-specific one.
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, "general");
        return intent;
    }
}
