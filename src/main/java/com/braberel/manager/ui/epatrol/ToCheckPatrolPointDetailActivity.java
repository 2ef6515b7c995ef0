/*
 * Checks in one patrol point log. setContent reads the log id, method code, device number,
 * coordinates, radius and position/camera flags from the launching Intent, then loadPoint fills
 * the views from the DBFlow cache or the server. A check runs checkPoint → isReadyToCheck → a
 * method step (NFC screen for 4, beacon search for 1, nothing otherwise) → send, which uploads any
 * photo before sendCheck posts checkPointAddress. onActivityResult routes the NFC, report,
 * permission-settings and camera results by request code. address and imagePath are shared by
 * send, sendCheck and saveToUpload, and each path that completes the point closes the screen with
 * RESULT_OK.
 */
package com.braberel.manager.ui.epatrol;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.core.util.RuntimePermissionHelper;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.ui.epatrol.api.EPatrolService;
import com.braberel.manager.ui.epatrol.bean.AddEPatrolReportBean;
import com.braberel.manager.ui.epatrol.bean.CheckPointBean;
import com.braberel.manager.ui.epatrol.bean.PatrolKeyPointBean;
import com.braberel.manager.ui.epatrol.bean.PatrolKeyPointBean_Table;
import com.braberel.manager.ui.epatrol.bean.PatrolPointDetailBean;
import com.braberel.manager.ui.epatrol.bean.PatrolPointDetailBean_Table;
import com.braberel.manager.ui.epatrol.bean.ToUploadEPatrolPointBean;
import com.braberel.manager.ui.epatrol.utils.EPatrolHelper;
import com.braberel.manager.ui.report.newui.AddNewReportNewUIActivity;
import com.braberel.manager.uitls.BluetoothHelper;
import com.braberel.manager.uitls.BluetoothManager;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.GetLocationHelper;
import com.braberel.manager.uitls.StringUtils;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.imageuploader.UploadListener;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.com.belvabex.retrofitmanager.rx.ApiException;
import retrofit2.Call;

/**
 * 巡更点打点：展示待巡点（位置、路线、蓝牙/NFC 编号、关键点），按巡更方式打点。
 * 蓝牙点（类型 1）须搜到该点的蓝牙，搜不到则报事；二维码点（类型 3）可要求定位在半径内（position = 1）和拍照（camera = 1）。
 * 打点在网络失败或选择“稍后上传”时存入待上传队列（上传中心类型 6），返回 RESULT_OK。
 */
public class ToCheckPatrolPointDetailActivity extends BaseTitleLoadViewActivity {

    /**
     * Request codes that onActivityResult tells apart. A return from the permission settings
     * reruns checkPoint whatever its result code.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_NFC = 2;
    private static final int REQUEST_REPORT = 3;
    private static final int REQUEST_PERMISSION_SETTING = 4;
    /**
     * Shown with a report button when the beacon search in scanBeacon ends in notConnect.
     */
    private static final String NO_BLE_MSG = "找不到蓝牙点，可能是蓝牙数据不规范或蓝牙出现了故障，请及时反馈管理员";

    @BindView(R.id.layout_location)
    LinearLayout layout_location;
    @BindView(R.id.bluetooth_number)
    TextView bluetoothNumberView;
    @BindView(R.id.patrol_location)
    TextView patrolLocationView;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_device_type)
    TextView tv_device_type;
    @BindView(R.id.tv_device_info)
    TextView tv_device_info;
    @BindView(R.id.patrol_route)
    TextView patrolRouteView;
    @BindView(R.id.key_points_container)
    LinearLayout keyPointsContainer;
    @BindView(R.id.deviceLayout)
    LinearLayout deviceLayout;
    @BindView(R.id.iv_picture)
    ImageView iv_picture;

    /**
     * Created once in setContent; every server call of this screen goes through it.
     */
    private EPatrolService apiService;
    /**
     * Key for the cache queries, the server calls, the photo file name and the offline row;
     * setContent finishes the screen when it is missing.
     */
    private String pointLogId;
    /**
     * Method code from the Intent. 1 searches a beacon, 4 reads an NFC tag, and 3 may need a
     * location and a photo. Any other value goes straight to send and is posted as "1".
     */
    private int patrolPointType;
    /**
     * Shown in the device row, compared with the tag text in onNfcRead, and copied into reports.
     */
    private String androidNum;
    private String latitude;
    private String longitude;
    /**
     * Check-in radius in metres, compared with Location.distanceTo; 0 or less turns the distance
     * check off.
     */
    private int radius;
    /**
     * needPosition and needCamera can only be true for type 3, as set in setContent.
     */
    private boolean needPosition;
    private boolean needCamera;
    private PatrolPointDetailBean pointBean;
    private GetLocationHelper locationHelper;
    /**
     * Null until the first fix arrives, and isReadyToCheck refuses to check while it is null.
     */
    private Location currentLocation;
    /**
     * Address text of the last fix, sent with the check and kept in the offline row; it stays null
     * when no position is taken.
     */
    private String address;
    /**
     * Set only once a camera result has been written to a file. send uploads it and saveToUpload
     * stores the local path.
     */
    private String imagePath;

    @Override
    protected String getTitleString() {
        return "巡更点打点";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_to_check_patrol_point_detail;
    }

    @Override
    protected boolean refreshOnStart() {
        return false;
    }

    @Override
    protected void setContent() {
        Intent intent = getIntent();
        pointLogId = intent.getStringExtra("logId");
        // Without a log id there is nothing to load or check, so the screen closes before any view
        // is set up.
        if (TextUtils.isEmpty(pointLogId)) {
            finish();
            return;
        }
        patrolPointType = intent.getIntExtra("patrolPointType", 0);
        androidNum = intent.getStringExtra("androidNum");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        radius = intent.getIntExtra("radius", 0);
        // The flags count only for type 3. For example, type 1 with position=1 still gives
        // needPosition false.
        needPosition = 3 == patrolPointType && intent.getIntExtra("position", 0) == 1;
        needCamera = 3 == patrolPointType && intent.getIntExtra("camera", 0) == 1;
        apiService = RetrofitManager.createService(EPatrolService.class);

        tv_device_type.setText(EPatrolHelper.getPatrolStyleText(patrolPointType));
        tv_device_info.setText(StringUtils.newString(androidNum));
        // The device row with method and number is shown only for beacon and NFC points.
        deviceLayout.setVisibility(patrolPointType == 1 || patrolPointType == 4 ? View.VISIBLE : View.GONE);
        layout_location.setVisibility(needPosition ? View.VISIBLE : View.GONE);
        iv_picture.setVisibility(needCamera ? View.VISIBLE : View.GONE);
        iv_picture.setOnClickListener(v -> takePhoto());

        // Locating starts right after the point load is requested. Both run independently, and the
        // fix is only needed once the user checks in.
        loadPoint();
        if (needPosition) {
            startLocating();
        }
    }

    /** The cached point of the route first; without a cache row it is fetched from the server. */
    private void loadPoint() {
        pointBean = SQLite.select().from(PatrolPointDetailBean.class)
                .where(PatrolPointDetailBean_Table.pointLogId.eq(pointLogId)).querySingle();
        if (pointBean != null) {
            // Key points are stored in their own table, so a cached point gets its list from a
            // second query on the same pointLogId before it is shown.
            pointBean.setPatrolContents(SQLite.select().from(PatrolKeyPointBean.class)
                    .where(PatrolKeyPointBean_Table.pointLogId.eq(pointLogId)).queryList());
            setupViews();
            return;
        }
        // On a cache miss, onEnd hides the loading view after both success and error. After an
        // error pointBean stays null, so the views stay empty.
        showLoading();
        advanceEnqueue(apiService.getPointLogDetail(pointLogId), new SimpleRetrofitCallback<SimpleResp<PatrolPointDetailBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<PatrolPointDetailBean>> call, SimpleResp<PatrolPointDetailBean> resp) {
                // The data may be null, and setupViews then returns at once.
                pointBean = resp.getData();
                setupViews();
            }

            @Override
            public void onError(Call<SimpleResp<PatrolPointDetailBean>> call, String errorCode, String message) {
                CustomToast.showError(mContext, message);
            }

            @Override
            public void onEnd(Call<SimpleResp<PatrolPointDetailBean>> call) {
                misLoading();
            }
        });
    }

    private void setupViews() {
        // Null when neither the cache nor the server gave a point.
        if (pointBean == null) {
            return;
        }
        bluetoothNumberView.setText(StringUtils.newString(pointBean.getBluetoothNum()));
        patrolLocationView.setText(StringUtils.newString(pointBean.getLocation()));
        patrolRouteView.setText(StringUtils.newString(pointBean.getRouteName()));
        // Old rows are removed first, so calling this again does not duplicate the key points.
        keyPointsContainer.removeAllViews();
        List<PatrolKeyPointBean> keyPoints = pointBean.getPatrolContents();
        if (keyPoints == null) {
            return;
        }
        // Rows are numbered from 1, so the third key point gets the label "3、".
        for (int i = 0; i < keyPoints.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.done_key_point_item, keyPointsContainer, false);
            keyPointsContainer.addView(view);
            ((TextView) view.findViewById(R.id.key_point_index)).setText(String.format(Locale.CHINA, "%d、", i + 1));
            ((TextView) view.findViewById(R.id.key_point_name)).setText(StringUtils.newString(keyPoints.get(i).getContent()));
        }
    }

    private void startLocating() {
        locationHelper = new GetLocationHelper();
        // All three streams are observed with this activity as lifecycle owner, so updates stop
        // with it.
        locationHelper.getLocationStart().observe(this, started -> tv_location.setText(R.string.locating));
        locationHelper.getLocationFailure().observe(this, failed -> tv_location.setText(R.string.not_located_to_specific_coordinates));
        locationHelper.getLocationResult().observe(this, location -> {
            // The fix is copied into a platform Location so that isReadyToCheck can measure the
            // distance to the point with distanceTo.
            currentLocation = new Location("amap");
            currentLocation.setLatitude(location.getLatitude());
            currentLocation.setLongitude(location.getLongitude());
            address = location.getAddress();
            tv_location.setText(StringUtils.newString(address));
        });
        getLifecycle().addObserver(locationHelper);
        locationHelper.startLocating();
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No app can handle the capture Intent, so a toast is shown instead of starting an
        // activity that would throw.
        if (intent.resolveActivity(getPackageManager()) == null) {
            CustomToast.makeToast(mContext, "无法打开相机");
            return;
        }
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The checks run in order and each one returns. Only an NFC result that carries data
        // reaches onNfcRead; a cancelled scan does nothing.
        if (requestCode == REQUEST_NFC && resultCode == RESULT_OK && data != null) {
            onNfcRead(data.getStringExtra("nfc"));
            return;
        }
        // Any return from the permission settings retries the whole check, which asks again if
        // permission is still missing.
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            checkPoint();
            return;
        }
        // A filed report counts as done for the caller, so this screen closes too.
        if (requestCode == REQUEST_REPORT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (requestCode != REQUEST_TAKE_PHOTO || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // Without EXTRA_OUTPUT the camera returns only a small bitmap in the "data" extra, and
        // that bitmap is what gets saved and shown.
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        if (bitmap == null) {
            return;
        }
        // External cache is used when available, internal cache otherwise. The log id and current
        // milliseconds give each shot its own file, e.g. epatrol_42_<millis>.jpg.
        File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                "epatrol_" + pointLogId + "_" + System.currentTimeMillis() + ".jpg");
        // The stream is closed by try-with-resources. imagePath and the preview change only if
        // nothing throws, so a failed save keeps the previous photo.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            imagePath = file.getPath();
            iv_picture.setImageBitmap(bitmap);
        } catch (Exception e) {
            CustomToast.makeToast(mContext, "照片保存失败");
        }
    }

    /** Type-3 requirements: the phone must be located inside the point's radius and, if asked, a photo taken. */
    private boolean isReadyToCheck() {
        // A fix still in progress is refused before the null check, so the user is told to wait
        // rather than that no location was found.
        if (needPosition) {
            if (locationHelper != null && locationHelper.isLocating()) {
                CustomToast.makeToast(mContext, R.string.locating_operate_later);
                return false;
            }
            if (currentLocation == null) {
                CustomToast.makeToast(mContext, R.string.not_located_to_specific_coordinates);
                return false;
            }
            Location target = new Location("point");
            // Coordinates come from the Intent strings and distances are in metres. With radius
            // 50, a fix 80 m away is refused and one 30 m away passes.
            target.setLatitude(StringUtils.toDouble(latitude));
            target.setLongitude(StringUtils.toDouble(longitude));
            if (radius > 0 && currentLocation.distanceTo(target) > radius) {
                CustomToast.makeToast(mContext, "不在巡更点打卡范围内");
                return false;
            }
        }
        // This check runs even when no position was required; needCamera is itself false for
        // points that are not type 3.
        if (needCamera && TextUtils.isEmpty(imagePath)) {
            CustomToast.makeToast(mContext, "请拍照");
            return false;
        }
        return true;
    }

    public void checkPoint() {
        // For types 1 and 4 both flags are false, so this step can only block type 3 points.
        if (!isReadyToCheck()) {
            return;
        }
        // The NFC scan screen's answer comes back in onActivityResult under REQUEST_NFC.
        if (4 == patrolPointType) {
            NFCScanActivity.startForResult(this, REQUEST_NFC);
            return;
        }
        if (1 == patrolPointType) {
            scanBeacon();
            return;
        }
        // Every other type is sent at once, with no device check.
        send();
    }

    /** The point's beacon (uuid/major/minor) must be found; if not, the point is reported as a Bluetooth fault. */
    private void scanBeacon() {
        // Without point data there is no uuid, major or minor to search for, so nothing happens.
        if (pointBean == null) {
            return;
        }
        if (!RuntimePermissionHelper.hasCoarseLocationPermission(this)) {
            // checkPoint is handed over as the callback. REQUEST_PERMISSION_SETTING also leads a
            // return from settings back to checkPoint.
            BluetoothHelper.requestCoarseLocationPermission(this, BluetoothHelper.ScanModule.EPATROL, REQUEST_PERMISSION_SETTING, this::checkPoint);
            return;
        }
        final Dialog dialog = DialogManager.showProgressDialog(mContext, "正在搜索蓝牙...");
        BluetoothHelper.openBLE(this, pointBean.getUuid(), pointBean.getMajor(), pointBean.getMinor(),
                new BluetoothManager.BLEConnectListener() {
                    @Override
                    public void connect() {
                        // The progress dialog is closed on both outcomes before anything else is
                        // shown.
                        DialogManager.dismiss(dialog);
                        send();
                    }

                    @Override
                    public void notConnect() {
                        DialogManager.dismiss(dialog);
                        // The dialog's button files a type "2" report for this point.
                        DialogManager.showNormalDialog(mContext, NO_BLE_MSG, v -> report("2"), "报事", false);
                    }
                });
    }

    /**
     * Builds a report from this screen's state. The type code tells the reason: "2" after a failed
     * beacon search, "4" after an empty NFC read. An OK result from the report screen closes this
     * one through REQUEST_REPORT.
     */
    private void report(String type) {
        AddEPatrolReportBean report = new AddEPatrolReportBean();
        report.setType(type);
        report.setPointLogId(pointLogId);
        report.setPatrolPointType(patrolPointType);
        report.setAndroidNumber(androidNum);
        // Device and address fields are filled only when point data was loaded.
        if (pointBean != null) {
            report.setBluetoothNumber(pointBean.getBluetoothNum());
            report.setAddress(pointBean.getLocation());
        }
        AddNewReportNewUIActivity.goForResult(this, report, REQUEST_REPORT);
    }

    /** The tag must carry this point's number; no tag after three tries reports the NFC point instead. */
    private void onNfcRead(String nfc) {
        // An empty read files a type "4" report instead of checking in.
        if (TextUtils.isEmpty(nfc)) {
            report("4");
        } else if (nfc.trim().equalsIgnoreCase(StringUtils.newString(androidNum).trim())) {
            send();
        } else {
            // A mismatch only shows a toast, and the user can scan again.
            CustomToast.makeToast(mContext, "NFC点位信息不符");
        }
    }

    private void send() {
        // The time is taken before any upload, so the check and any offline row carry the moment
        // of the tap, not of the server reply.
        final String checkTime = DateUtils.getNowDateTime();
        showLoading();
        // Only a type 3 point with a saved photo uploads first; otherwise the check goes out with
        // an empty photo URL.
        if (3 == patrolPointType && !TextUtils.isEmpty(imagePath)) {
            LMImageUploader.upload(Collections.singletonList(imagePath), "user", new UploadListener() {
                @Override
                public void onSuccess(String result) {
                    // The uploader's result is parsed as a JSON list and its first element is
                    // used, so ["a.jpg", "b.jpg"] gives "a.jpg". A null or empty list sends "".
                    List<?> urls = new Gson().fromJson(result, List.class);
                    sendCheck(checkTime, urls == null || urls.isEmpty() ? "" : String.valueOf(urls.get(0)));
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // sendCheck and its onEnd never run here, so loading is hidden here before the
                    // check is queued with the local image path.
                    misLoading();
                    saveToUpload(checkTime);
                }
            });
        } else {
            sendCheck(checkTime, "");
        }
    }

    /**
     * Types 3 and 4 are sent as they are; any other code is sent as "1", so 2 becomes "1".
     */
    private String patrolPointTypeParam() {
        return patrolPointType == 3 || patrolPointType == 4 ? String.valueOf(patrolPointType) : "1";
    }

    private void sendCheck(final String checkTime, String photoUrl) {
        // address is null unless a fix was received.
        advanceEnqueue(apiService.checkPointAddress(pointLogId, patrolPointTypeParam(), checkTime, address, photoUrl),
                new SimpleRetrofitCallback<SimpleResp<CheckPointBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<CheckPointBean>> call, SimpleResp<CheckPointBean> resp) {
                        CheckPointBean data = resp.getData();
                        if (data != null) {
                            // The cached point row takes the server's status, finish time and
                            // handler, so the local copy matches the server. When there is no
                            // cached row, nothing changes.
                            SQLite.update(PatrolPointDetailBean.class)
                                    .set(PatrolPointDetailBean_Table.status.eq(data.getStatus()),
                                            PatrolPointDetailBean_Table.finishTime.eq(data.getFinishTime()),
                                            PatrolPointDetailBean_Table.dealUserName.eq(data.getDealUserName()))
                                    .where(PatrolPointDetailBean_Table.pointLogId.eq(pointLogId))
                                    .execute();
                        }
                        CustomToast.makeToast(mContext, "打点成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Call<SimpleResp<CheckPointBean>> call, String errorCode, String message) {
                        // A lost network keeps the check for later upload; a refusal is shown.
                        if (ApiException.NETWORK_ERROR.equals(errorCode)) {
                            saveToUpload(checkTime);
                        } else if (!EPatrolHelper.handleCheckPointMessage(mContext, message)) {
                            CustomToast.showError(mContext, message);
                        }
                    }

                    @Override
                    public void onEnd(Call<SimpleResp<CheckPointBean>> call) {
                        // Runs after success and after error, so loading is hidden even when the
                        // screen has already finished.
                        misLoading();
                    }
                });
    }

    /**
     * Offline path: the same readiness rules as checkPoint, but no device step and no network
     * call, with the current time as the check time.
     */
    public void uploadLater() {
        if (isReadyToCheck()) {
            saveToUpload(DateUtils.getNowDateTime());
        }
    }

    /**
     * Stores what a later upload needs, including the local image path rather than a URL. The
     * bluetooth number, location and route name are added when point data is loaded.
     */
    private void saveToUpload(String checkTime) {
        ToUploadEPatrolPointBean bean = new ToUploadEPatrolPointBean();
        bean.setPointLogId(pointLogId);
        bean.setPatrolPointType(patrolPointType);
        bean.setCheckTime(checkTime);
        bean.setAddress(address);
        bean.setUploadImagePath(imagePath);
        if (pointBean != null) {
            bean.setBluetoothNum(pointBean.getBluetoothNum());
            bean.setLocation(pointBean.getLocation());
            bean.setRouteName(pointBean.getRouteName());
        }
        try {
            // On success the point counts as done for the caller. On DbException the screen stays
            // open so the user can try again.
            LMmanagerApplicaotion.dbUtils.saveOrUpdate(bean);
            CustomToast.makeToast(mContext, "已保存到待上传");
            setResult(RESULT_OK);
            finish();
        } catch (DbException e) {
            CustomToast.makeToast(mContext, "保存失败");
        }
    }
}
