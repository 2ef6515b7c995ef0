/*
 * Shows a camera's cover, name, serial and channel from parcelled EZVIZ camera and device info,
 * plus a status line built by playState. start packs both objects and a camera id into the intent,
 * onCreate reads them back and closes at once if either is missing, and playState reads only the
 * device info and the global EZOpenSDK instance.
 */
package com.braberel.manager.ui.ezviz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.braberel.manager.R;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.widget.Toolbar;
import com.bumptech.glide.Glide;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * Live view of an EZVIZ (Hikvision) camera: the camera's cover, name, serial and channel, and the
 * state of the stream. The EZVIZ cloud player is not part of this build, so the stream state says
 * why no picture can be shown.
 */
public class EZRealPlayActivity extends AppCompatActivity {
    public static final String EXTRA_CAMERA_INFO = "camera_info";
    public static final String EXTRA_DEVICE_INFO = "device_info";
    public static final String EXTRA_CAMERA_ID = "camera_id";

    /**
     * The EZ info objects go in as Parcelable extras, which is what the getParcelableExtra reads
     * in onCreate expect.
     */
    public static void start(Context context, EZCameraInfo cameraInfo, EZDeviceInfo deviceInfo, String cameraId) {
        Intent intent = new Intent(context, EZRealPlayActivity.class);
        intent.putExtra(EXTRA_CAMERA_INFO, cameraInfo);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        intent.putExtra(EXTRA_CAMERA_ID, cameraId);
        UIHelper.jump(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ez_realplay_page);
        EZCameraInfo cameraInfo = getIntent().getParcelableExtra(EXTRA_CAMERA_INFO);
        EZDeviceInfo deviceInfo = getIntent().getParcelableExtra(EXTRA_DEVICE_INFO);
        Toolbar toolbar = Toolbar.create(this);
        // The toolbar is set up before the null check, so with no camera info the title falls back
        // to 鹰眼监控 while the page is already finishing.
        toolbar.setTitle(cameraInfo == null ? "鹰眼监控" : cameraInfo.getCameraName());
        toolbar.back();
        if (cameraInfo == null || deviceInfo == null) {
            finish();
            return;
        }
        ImageView cover = findViewById(R.id.realplay_cover);
        // An empty cover URL skips Glide and leaves the ImageView as the layout defines it; a
        // failed load shows dahua_thumbnail instead.
        if (!TextUtils.isEmpty(cameraInfo.getCameraCover())) {
            Glide.with(this).load(cameraInfo.getCameraCover()).error(R.drawable.dahua_thumbnail).into(cover);
        }
        ((TextView) findViewById(R.id.realplay_camera_name)).setText(cameraInfo.getCameraName());
        ((TextView) findViewById(R.id.realplay_device_serial)).setText("设备序列号:" + cameraInfo.getDeviceSerial() + "  通道:" + cameraInfo.getCameraNo());
        ((TextView) findViewById(R.id.realplay_status)).setText(playState(deviceInfo));
    }

    /**
     * Checks run in a fixed order and the first match wins: a device whose status is not 1 is
     * reported offline before the token or encryption is looked at; for an online device with a
     * token, isEncrypt 1 gives the encrypted message and isEncrypt 0 gives the last one.
     */
    private String playState(EZDeviceInfo deviceInfo) {
        if (deviceInfo.getStatus() != 1) {
            return "设备不在线";
        }
        EZOpenSDK sdk = EZOpenSDK.getInstance();
        if (sdk == null || TextUtils.isEmpty(sdk.getAccessToken())) {
            return "萤石云未授权，无法播放";
        }
        if (deviceInfo.getIsEncrypt() == 1) {
            return "视频已加密，无法播放";
        }
        return "萤石云播放服务不可用";
    }
}
