package com.braberel.manager.ui.clockin;

import com.braberel.manager.retrofit.ApiHost;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.imageuploader.UploadListener;
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.clockin.api.ClockInService;
import com.braberel.manager.ui.clockin.bean.EventModel;
import com.braberel.manager.ui.clockin.bean.PunchInBean;
import com.braberel.manager.ui.clockin.bean.PunchInResultBean;
import com.braberel.manager.ui.clockin.widget.RoundImageView;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.ToastUtils;
import com.braberel.manager.widget.Toolbar;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.utils.ImageCaptureManager;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 外勤打卡
 */
public class FieldClockActivity extends BaseActivity implements LocationSource,
        AMapLocationListener {
    private MapView map_view;
    private AMap aMap;
    private LinearLayout layout_restart_location;
    private ClockInService clockInService;
    private TextView tv_location;
    private TextView tv_location_2;
    private LinearLayout layout_img_and_txt;
    private LinearLayout layout_field_txt;
    private LinearLayout layout_only_img;
    private FrameLayout layout_field_img;
    private FrameLayout layout_field_img_2;
    private EditText et_input;
    private TextView tv_clock_button;
    private ImageCaptureManager captureManager;
    private int REQUEST_CODE_TAKE_PHOTO = 1;
    private FrameLayout frame_layout_img_1;
    private RoundImageView iv_img_1;
    private ImageView iv_del_1;
    private FrameLayout frame_layout_img_2;
    private RoundImageView iv_img_2;
    private ImageView iv_del_2;
    private Toolbar toolbar;
    private MyLocationStyle myLocationStyle;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private String[] permissionArr = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private TextView tv_input_length;
    private String shiftRangeId;
    private String tomorrowTime;
    private int fieldRemarks;
    private int fieldPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_clock);
        initView();
        captureManager.onRestoreInstanceState(savedInstanceState);
        initListener();
        // MapView needs its own onCreate before getMap is used.
        map_view.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = map_view.getMap();
        }
        initData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        clockInService = RetrofitManager.createService(ClockInService.class);
        captureManager = new ImageCaptureManager(mContext);
        toolbar = Toolbar.create(mContext);
        toolbar.setTitle(R.string.txt_clock_out_of_range_title);
        toolbar.tool_return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        map_view = findViewById(R.id.map_view);
        layout_restart_location = findViewById(R.id.layout_restart_location);
        tv_location = findViewById(R.id.tv_location);
        tv_location_2 = findViewById(R.id.tv_location_2);
        layout_img_and_txt = findViewById(R.id.layout_img_and_txt);
        layout_field_txt = findViewById(R.id.layout_field_txt);
        layout_field_img = findViewById(R.id.layout_field_img);
        et_input = findViewById(R.id.et_input);
        tv_input_length = findViewById(R.id.tv_input_length);
        frame_layout_img_1 = findViewById(R.id.frame_layout_img_1);
        iv_img_1 = findViewById(R.id.iv_img_1);
        iv_del_1 = findViewById(R.id.iv_del_1);
        iv_img_1.setRectRadius(4);
        layout_only_img = findViewById(R.id.layout_only_img);
        layout_field_img_2 = findViewById(R.id.layout_field_img_2);
        frame_layout_img_2 = findViewById(R.id.frame_layout_img_2);
        iv_img_2 = findViewById(R.id.iv_img_2);
        iv_del_2 = findViewById(R.id.iv_del_2);
        iv_img_2.setRectRadius(4);
        tv_clock_button = findViewById(R.id.tv_clock_button);
        layout_img_and_txt.setVisibility(View.GONE);
        layout_only_img.setVisibility(View.GONE);
    }

    private void initListener() {
        layout_restart_location.setOnClickListener(this);
        layout_field_img.setOnClickListener(this);
        iv_del_1.setOnClickListener(this);
        iv_del_2.setOnClickListener(this);
        layout_field_img_2.setOnClickListener(this);
        tv_clock_button.setOnClickListener(this);
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String textStr = s.toString();
                tv_input_length.setText(textStr.length() + "");
                // The counter turns red from 30 characters on.
                if (textStr.length() >= 30) {
                    tv_input_length.setTextColor(Color.parseColor("#FF4040"));
                } else {
                    tv_input_length.setTextColor(Color.parseColor("#8D8E99"));
                }
                // Mirrors the checkNull rules to style the button. This runs only on text edits,
                // so photo changes restyle the button elsewhere. This check does not trim, so
                // whitespace counts as text.
                if (fieldRemarks == 1 && fieldPicture == 1) {
                    if (!CommonUtils.isEmpty(textStr) && !CommonUtils.isEmpty(uploadImageUrl)) {
                        tv_clock_button.setBackground(getResources().getDrawable(R.drawable.shape_field_clock_button));
                    } else {
                        tv_clock_button.setBackground(getResources().getDrawable(R.drawable.shape_field_clock_button_unable));
                    }
                } else if (fieldRemarks == 1 && fieldPicture == 0) {
                    if (!CommonUtils.isEmpty(textStr)) {
                        tv_clock_button.setBackground(getResources().getDrawable(R.drawable.shape_field_clock_button));
                    } else {
                        tv_clock_button.setBackground(getResources().getDrawable(R.drawable.shape_field_clock_button_unable));
                    }
                } else if (fieldRemarks == 0 && fieldPicture == 1) {
                    if (!CommonUtils.isEmpty(uploadImageUrl)) {
                        tv_clock_button.setBackground(getResources().getDrawable(R.drawable.shape_field_clock_button));
                    } else {
                        tv_clock_button.setBackground(getResources().getDrawable(R.drawable.shape_field_clock_button_unable));
                    }
                } else {
                    tv_clock_button.setBackground(getResources().getDrawable(R.drawable.shape_field_clock_button));
                }
            }
        });
    }

    private void initLocationConfig() {
        //设置可视缩放大小
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        //设置定位监听
        aMap.setLocationSource(this);
        // 显示定位层并触发定位
        aMap.setMyLocationEnabled(true);
        //设置定位类型
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        //定位的小蓝点
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(4);
        //设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息。
        myLocationStyle.showMyLocation(false);
        //设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {

            }
        });
    }

    private long timeFromNet;

    private void initData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowTime = sdf.format(new Date());
        Call<SimpleResp<PunchInBean>> call = clockInService.viewPunchinDetail(LMManagerSharePref.getUserId(), nowTime, 1, 2);
        AdvancedRetrofitHelper.enqueue(mContext, call, new SimpleRetrofitCallback<SimpleResp<PunchInBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<PunchInBean>> call, SimpleResp<PunchInBean> response) {
                PunchInBean data = response.getData();
                // Device time is the fallback starting point. It stays in use when the response
                // has no data or no shiftNow.
                timeFromNet = System.currentTimeMillis();
                if (data != null) {
                    String shiftNow = data.getShiftNow();
                    if (!CommonUtils.isEmpty(shiftNow)) {
                        // When the server sends a shift time, it replaces the device time as the
                        // clock's starting value.
                        timeFromNet = CommonUtils.dateToStamp(shiftNow, "");
                    }
                    fieldRemarks = data.getFieldRemarks();
                    fieldPicture = data.getFieldPicture();
                    shiftRangeId = data.getShiftRangeId();
                    tomorrowTime = String.valueOf(data.getTomorrowTime());
                    // The button starts in the disabled style. Only the mode with neither remark
                    // nor picture required enables it at once.
                    tv_clock_button.setBackground(getResources().getDrawable(R.drawable.shape_field_clock_button_unable));
                    if (fieldRemarks == 1 && fieldPicture == 1) {
                        layout_img_and_txt.setVisibility(View.VISIBLE);
                        layout_only_img.setVisibility(View.GONE);
                        layout_field_txt.setVisibility(View.VISIBLE);
                        layout_field_img.setVisibility(View.VISIBLE);
                        et_input.setHint("第一步：\n填写外勤打卡原因");
                        tv_clock_button.setBackground(getResources().getDrawable(R.drawable.shape_field_clock_button_unable));
                    } else if (fieldRemarks == 1 && fieldPicture == 0) {
                        layout_img_and_txt.setVisibility(View.VISIBLE);
                        layout_only_img.setVisibility(View.GONE);
                        layout_field_txt.setVisibility(View.VISIBLE);
                        layout_field_img.setVisibility(View.GONE);
                        et_input.setHint("填写外勤打卡原因");
                        tv_clock_button.setBackground(getResources().getDrawable(R.drawable.shape_field_clock_button_unable));
                    } else if (fieldRemarks == 0 && fieldPicture == 1) {
                        layout_img_and_txt.setVisibility(View.GONE);
                        layout_only_img.setVisibility(View.VISIBLE);
                        tv_clock_button.setBackground(getResources().getDrawable(R.drawable.shape_field_clock_button_unable));
                    } else {
                        layout_img_and_txt.setVisibility(View.VISIBLE);
                        layout_only_img.setVisibility(View.GONE);
                        layout_field_txt.setVisibility(View.GONE);
                        layout_field_img.setVisibility(View.GONE);
                        tv_clock_button.setBackground(getResources().getDrawable(R.drawable.shape_field_clock_button));
                    }
                }
                // Removing any pending tick before posting keeps a single timer chain running, so
                // the clock never advances twice per second.
                if (timerHandler != null && timerRunnable != null) {
                    timerHandler.removeCallbacks(timerRunnable);
                }
                timerHandler.postDelayed(timerRunnable, timerPostTime);
            }

            @Override
            public void onError(Call<SimpleResp<PunchInBean>> call, String errorCode, String msg) {
                CustomToast.showError(mContext, msg);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        map_view.onResume();
        // This runs on every resume. Each grant reapplies the map location settings, and enabling
        // the location layer makes the map call activate, which requests a fix.
        requestPermission();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map_view.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map_view.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        // Stops the timer so it no longer posts updates to views of a destroyed activity.
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        startLocation(false);
    }

    private boolean isSaveRecord = false;

    private void startLocation(boolean isSave) {
        // This flag decides whether the next location fix also submits the clock-in record. The
        // clock button sets it to true. Map activation and the relocate button set it back to
        // false.
        isSaveRecord = isSave;
        // Each call yields a single fix because of the once-location option set below. Calling
        // again on an existing client just requests another fix.
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(this);
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置只定位一次
                mLocationOption.setOnceLocation(true);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
                mlocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mlocationClient.startLocation();
        }

    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Dropping the client makes the next activate build a fresh one, since startLocation only
        // configures a client when it is null.
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored once the map has deactivated the source, because mListener is then
        // null. That includes a fix meant to save a record.
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);//显示系统小蓝点
                tv_location.setText(amapLocation.getAddress());
                tv_location_2.setText(amapLocation.getAddress());
                Log.d("print-->", "onLocationChanged: " + amapLocation.getAddress() + " " + amapLocation.getLatitude() + " " + amapLocation.getLongitude());
                LatLng loc = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLng(loc));
                addMark(loc);
                // Only a fix requested through the clock button saves a record. The flag is not
                // cleared here. On success the screen finishes, but after a failed save the flag
                // stays as it was last set.
                if (isSaveRecord) {
                    saveRecords(amapLocation.getAddress(), amapLocation.getLongitude(), amapLocation.getLatitude());
                }
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.d("print-->", "onLocationChanged: " + errText);
            }
        }
    }

    private void addMark(LatLng loc) {
        // Clearing the map first means only the latest position carries a marker.
        aMap.clear();
        MarkerOptions markerOption = new MarkerOptions();
        Bitmap bitmap = convertViewToBitmap();
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markerOption.position(new LatLng(loc.latitude, loc.longitude));
        aMap.addMarker(markerOption);
    }

    private Bitmap convertViewToBitmap() {
        // With UNSPECIFIED measure specs, the marker layout takes its natural size. That size is
        // then laid out and captured through the drawing cache.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_map_marker, null);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_field_img:
            case R.id.layout_field_img_2:
                AndPermission.with(mContext).runtime().permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                takePhoto();
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                ToastUtils.showTextToast(mContext, "缺少相关权限，暂时不能使用该功能");
                            }
                        })
                        .start();
                break;
            case R.id.layout_restart_location:
                startLocation(false);
                break;
            case R.id.iv_del_1:
                frame_layout_img_1.setVisibility(View.GONE);
                // Both photo slots share the single uploadImageUrl, so deleting either one clears
                // the photo needed for clock-in.
                uploadImageUrl = "";
                tv_clock_button.setBackground(getResources().getDrawable(R.drawable.shape_field_clock_button_unable));
                break;
            case R.id.iv_del_2:
                frame_layout_img_2.setVisibility(View.GONE);
                uploadImageUrl = "";
                tv_clock_button.setBackground(getResources().getDrawable(R.drawable.shape_field_clock_button_unable));
                break;
            // The button background only reflects readiness. Every tap still goes through
            // checkNull before location starts.
            case R.id.tv_clock_button:
                boolean isEmpty = checkNull();
                if (isEmpty) {
                    startLocation(true);
                }
                break;
        }
    }

    /**
     * Returns true when every input the server marked as required is present. The fieldRemarks and
     * fieldPicture flags select which inputs apply, and 1 means required. The remark is trimmed
     * here, so whitespace alone is rejected.
     */
    private boolean checkNull() {
        if (fieldRemarks == 1 && fieldPicture == 1) {
            if (CommonUtils.isEmpty(et_input.getText().toString().trim())) {
                ToastUtils.showTextToast(mContext, "请填写考勤打卡原因");
                return false;
            } else if (CommonUtils.isEmpty(uploadImageUrl)) {
                ToastUtils.showTextToast(mContext, "请上传照片");
                return false;
            } else {
                return true;
            }
        } else if (fieldRemarks == 1 && fieldPicture == 0) {
            if (CommonUtils.isEmpty(et_input.getText().toString().trim())) {
                ToastUtils.showTextToast(mContext, "请填写考勤打卡原因");
                return false;
            } else {
                return true;
            }
        } else if (fieldRemarks == 0 && fieldPicture == 1) {
            if (CommonUtils.isEmpty(uploadImageUrl)) {
                ToastUtils.showTextToast(mContext, "请上传照片");
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    private void requestPermission() {
        AndPermission.with(mContext).runtime().permission(permissionArr)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        initLocationConfig();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        ToastUtils.showTextToast(mContext, "缺少相关权限，暂时不能使用该功能");
                    }
                })
                .start();
    }

    private void takePhoto() {
        try {
            Intent intent = captureManager.dispatchTakePictureIntent();
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_TAKE_PHOTO) {
            captureManager.galleryAddPic();
            String currentPhotoPath = captureManager.getCurrentPhotoPath();
            Log.d("print-->", "拍照后的照片: " + currentPhotoPath);
            // Both preview frames are shown at this point. uploadPic then loads the image only
            // into the frame that matches the current mode.
            frame_layout_img_1.setVisibility(View.VISIBLE);
            frame_layout_img_2.setVisibility(View.VISIBLE);
            // 按照EXIF方向旋转图片
            int bitmapDegree = getBitmapDegree(currentPhotoPath);
            // The copy gives a mutable ARGB_8888 bitmap to rotate.
            Bitmap bitmap = BitmapFactory.decodeFile(currentPhotoPath).copy(Bitmap.Config.ARGB_8888, true);
            Bitmap rotateBitmap = rotateBitmapByDegree(bitmap, bitmapDegree);
            String toUploadImagePath = "";
            try {
                // Saved as a JPEG at quality 10 under a timestamp name and kept out of the system
                // gallery. Only this saved copy is uploaded.
                toUploadImagePath = saveAndGetFile(rotateBitmap, System.currentTimeMillis() + ".jpg", 10, mContext, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An empty path means saving failed, so nothing is uploaded.
            if (!CommonUtils.isEmpty(toUploadImagePath)) {
                uploadPic(toUploadImagePath);
            }
        }
    }

    /**
     * 获取图片旋转角度
     */
    private int getBitmapDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                // Unknown values, including the flipped and transposed orientations, leave the
                // degree at 0, so no rotation is applied.
                default:
                case ExifInterface.ORIENTATION_UNDEFINED:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        Bitmap returnBm = null;
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // If creating the rotated bitmap runs out of memory, the original is returned unchanged.
        if (returnBm == null) {
            returnBm = bm;
        }
        // When a new bitmap is returned, the input bitmap is recycled. Callers must use only the
        // returned bitmap afterwards.
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }


    /**
     * bitmap转为文件并返回该图片的path
     *
     * @param bm       图片位图
     * @param fileName 名称（带.jpg格式后缀）
     * @param quality  压缩比例
     * @param mContext 上下文
     * @param inSysPic 是否存放到系统相册
     * @return file path
     */
    public static String saveAndGetFile(Bitmap bm, String fileName, int quality, Context mContext, boolean inSysPic) throws IOException {
        // Files go to an "images" folder under the app's external files directory. mkdir creates
        // only that last folder level.
        String path = mContext.getExternalFilesDir("").toString() + File.separator + "images" + File.separator;
        File dirFile = new File(path);

        if (!dirFile.exists()) {
            dirFile.mkdir();
        }

        File myCaptureFile = new File(path + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        if (inSysPic) {
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bm, fileName, null);
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" +
                    path + fileName)));
        }

        // The stream is flushed and closed only after compression and the optional gallery insert
        // have finished.
        bos.flush();
        bos.close();
        return myCaptureFile.getAbsolutePath();
    }

    private String uploadImageUrl;

    private void uploadPic(String path) {
        final Dialog dialog = DialogManager.showDialogNew(mContext, "上传拍照中，请稍后");
        List<String> paths = new ArrayList<>();
        paths.add(path);
        Log.d("print-->", "uploadPic: 上传之前源图片" + path);
        LMImageUploader.upload(paths, "user", new UploadListener() {
            @Override
            public void onSuccess(String imageUrls) {
                DialogManager.dismiss(dialog);
                Log.d("print-->", "onSuccess: 上传之后图片" + imageUrls);
                // The uploader's reply is parsed as a JSON array, and only its first entry is
                // used.
                List<String> pathList = new Gson().fromJson(imageUrls, List.class);
                if (!CommonUtils.isEmpty(imageUrls)) {
                    uploadImageUrl = pathList.get(0);
                    String url = uploadImageUrl;
                    // Relative paths get a fixed host prefix for the preview only. uploadImageUrl
                    // keeps the raw value that is sent with the record.
                    if (!uploadImageUrl.startsWith("http://") && !uploadImageUrl.startsWith("https://")) {
                        url = ApiHost.base() + uploadImageUrl;
                    }
                    Log.d("print-->", "onSuccess: fieldRemarks-->" + fieldRemarks + "fieldPicture-->" + fieldPicture);
                    // Only the modes that require a picture show a preview. With remark-only or no
                    // requirements, the URL is stored but nothing is displayed.
                    if (fieldRemarks == 1 && fieldPicture == 1) {
                        frame_layout_img_1.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(url)
                                .centerCrop()
                                .error(R.mipmap.icon_no_image)
                                .into(iv_img_1);
                        // The button is restyled here because the text watcher does not fire when
                        // a photo arrives.
                        String remark = et_input.getText().toString();
                        if (CommonUtils.isEmpty(remark)) {
                            tv_clock_button.setBackground(getResources().getDrawable(R.drawable.shape_field_clock_button_unable));
                        } else {
                            tv_clock_button.setBackground(getResources().getDrawable(R.drawable.shape_field_clock_button));
                        }
                    } else if (fieldRemarks == 0 && fieldPicture == 1) {
                        frame_layout_img_2.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(url)
                                .centerCrop()
                                .error(R.mipmap.icon_no_image)
                                .into(iv_img_2);
                        tv_clock_button.setBackground(getResources().getDrawable(R.drawable.shape_field_clock_button));
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                DialogManager.dismiss(dialog);
                Toast.makeText(mContext, "拍照上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveRecords(String address, double longitude, double latitude) {
        final Dialog dialog = DialogManager.showDialogNew(mContext, "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", LMManagerSharePref.getUserId());
        // The punch date and time come from the device clock at the moment of saving, not from the
        // server-based timer.
        params.put("punchinDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        params.put("punchinTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("punchinLocation", address);
        params.put("punchinLocationLong", String.valueOf(longitude));
        params.put("punchinLocationLat", String.valueOf(latitude));
        params.put("userStatus", "1");
        params.put("attnShiftRangeId", shiftRangeId);
        params.put("fieldType", "1");
        // Picture and remarks are sent only when the server required them, even if the user
        // supplied them anyway.
        if (fieldPicture == 1) {
            params.put("picture", uploadImageUrl);
        }
        if (fieldRemarks == 1) {
            params.put("remarks", et_input.getText().toString());
        }
        params.put("nextDay", tomorrowTime);
        Log.d("print-->", "saveRecords: " + params);
        AdvancedRetrofitHelper.enqueue(mContext, clockInService.saveRecords(params), new SimpleRetrofitCallback<SimpleResp<PunchInResultBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<PunchInResultBean>> call, SimpleResp<PunchInResultBean> response) {
                // The dialog is dismissed 500 ms later, while finish runs at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.dismiss(dialog);
                    }
                }, 500);
                ToastUtils.showTextToast(mContext, "外勤打卡成功");
                // Other screens learn of the successful field clock-in through this EventBus
                // event.
                EventBus.getDefault().post(new EventModel(EventModel.Event.FieldClockInSuccess));
                finish();
            }

            @Override
            public void onError(Call<SimpleResp<PunchInResultBean>> call, BaseResp baseResp) {
                DialogManager.dismiss(dialog);
                ToastUtils.showTextToast(mContext, CommonUtils.isEmpty(baseResp.getMsg()) ? "外勤打卡失败" : baseResp.getMsg());
            }
        });
    }

    /**
     * Created during construction on the main thread, so it posts to the main looper. The shared
     * SimpleDateFormat is therefore only used on that thread.
     */
    private Handler timerHandler = new Handler();
    //定时器定时时间
    private static final int timerPostTime = 1000;
    /**
     * Formats the timer label as hours, minutes and seconds.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    //定时器
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            tv_clock_button.setText(CommonUtils.stampToTime(timeFromNet, simpleDateFormat) + " 外勤打卡");
            timerHandler.postDelayed(timerRunnable, timerPostTime);
            // Advances the shown time by one tick after each display, so the label counts forward
            // from the time the server sent rather than reading the device clock. For example,
            // with shiftNow at 09:00:00 the first tick shows 09:00:00 and the next, one second
            // later, shows 09:00:01.
            timeFromNet += timerPostTime;
        }
    };
}
