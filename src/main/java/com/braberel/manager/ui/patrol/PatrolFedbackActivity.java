/*
 * Collects one device's patrol feedback and either uploads it now or saves it locally to submit
 * later. The feedback holds meter readings typed into panel rows built at runtime, up to four
 * watermarked photos and a remark. The device and patrol type arrive as serializable intent
 * extras. The commit buttons are enabled at start only for QR-code patrols or when Bluetooth is
 * off; otherwise they wait for a local broadcast carrying a new type. Camera results flow through
 * watermarking and saving into selectedPhotos, which onActivityResult mirrors into the thumbnails
 * and into the urls array that commitData reads. Both commit paths update the device row's status,
 * set the activity result, post a bus event and finish.
 */
package com.braberel.manager.ui.patrol;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.imageuploader.UploadListener;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.model.entity.PatrolFedBackEntity;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.patrol.api.PatrolService;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean_Table;
import com.braberel.manager.ui.patrol.bean.PatrolFedbackBean;
import com.braberel.manager.ui.patrol.bean.PatrolPanelBean;
import com.braberel.manager.ui.patrol.bean.PatrolTypeEnum;
import com.braberel.manager.ui.patrol.events.DevicePatrolTaskStatusChangedEvent;
import com.braberel.manager.uitls.AndroidUtils;
import com.braberel.manager.uitls.BluetoothManager;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.JSONHelper;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.RxBus;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.widget.Toolbar;
import com.orhanobut.logger.Logger;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.ImageCaptureManager;

import retrofit2.Call;

public class PatrolFedbackActivity extends BaseActivity {
    /**
     * Request code for the camera capture; its result is watermarked and appended to
     * selectedPhotos.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Request code for the photo pager; its result replaces selectedPhotos with the list the pager
     * returns.
     */
    public static final int REQUEST_CODE_TWO= 2;

    @BindView(R.id.camare_img1)
    ImageView camareImg1;
    @BindView(R.id.camare_img2)
    ImageView camareImg2;
    @BindView(R.id.camare_img3)
    ImageView camareImg3;
    @BindView(R.id.camare_img4)
    ImageView camareImg4;
    @BindView(R.id.memo_edit)
    EditText memoEdit;
    @BindView(R.id.ll_panel)
    LinearLayout llPanel;
    @BindView(R.id.commit_now)
    TextView commitNow;
    @BindView(R.id.commit_latter)
    TextView commitLatter;

    /**
     * The four thumbnail slots in order; slot i pairs with selectedPhotos index i and urls[i].
     */
    private ArrayList<ImageView> imgs = new ArrayList<>();

    private PatrolDeviceBean deviceBean;
    private PatrolTypeEnum typeBean;
    private ImageCaptureManager captureManager;
    /**
     * Absolute paths of the saved watermarked photos, in slot order. A slot click checks this
     * list's size to choose between reviewing a photo and taking a new one.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private PatrolService apiService;
    private Gson gson;
    /**
     * Rebuilt as a fresh array of length 4 on every onActivityResult; commitData reads its leading
     * entries as the photo paths to submit.
     */
    private String[] urls;
    public int canUpload=4;
    /**
     * Panel definitions parsed from the device bean; entry i matches row i in panelViews.
     */
    List<PatrolPanelBean> panelList = new ArrayList<>();
    /**
     * Holds the last list returned by the pager; if a pager result comes back without data, this
     * earlier list is reused.
     */
    List<String> photos = new ArrayList<>();
    /**
     * Stays null unless panelList had entries when the rows were built, which is why commitData
     * checks it for null.
     */
    private ArrayList<PatrolPanelView> panelViews;
    BLEReceiver bleReceiver;

    /**
     * Starts the screen without expecting a result; the extras keys "type" and "device" are the
     * ones init reads back.
     */
    public static void go(Context mContext, PatrolDeviceBean deviceBean, PatrolTypeEnum patrolType) {
        Intent i = new Intent(mContext, PatrolFedbackActivity.class);
        i.putExtra("type", patrolType);
        i.putExtra("device", deviceBean);
        UIHelper.jump(mContext, i);
    }
    public static void goForResult(Context mContext, PatrolDeviceBean deviceBean, PatrolTypeEnum patrolType,int requestCode) {
        Intent i = new Intent(mContext, PatrolFedbackActivity.class);
        i.putExtra("type", patrolType);
        i.putExtra("device", deviceBean);
        UIHelper.jumpForResult(mContext, i,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_fedback);
        ButterKnife.bind(this);
        mContext = this;
        init();
        captureManager.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    private void init() {
        deviceBean = (PatrolDeviceBean) getIntent().getSerializableExtra("device");
        typeBean = (PatrolTypeEnum) getIntent().getSerializableExtra("type");
        // A QR-code patrol enables committing at once. If Bluetooth is off, the type is switched
        // to NOBLE, which is the patrol type commitData then sends. In every other case the
        // buttons stay as the layout defines them until BLEReceiver fires.
        if (typeBean.getTypeID() == PatrolTypeEnum.QRCODE) {
            setCommitEnable();
        }  else {
            if (!BluetoothManager.isBluetoothEnabled(mContext)) {
                typeBean.setTypeID(PatrolTypeEnum.NOBLE);
                setCommitEnable();
            }
        }
        Toolbar toolbar = Toolbar.create(mContext);
        toolbar.setTitle(deviceBean.getName());
        toolbar.back();

        if (bleReceiver == null) {
            bleReceiver = new BLEReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.braberel.manager.BLE");
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps with this action are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(bleReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(bleReceiver, filter);
        }

        loadFromDb();
        imgs.add(camareImg1);
        imgs.add(camareImg2);
        imgs.add(camareImg3);
        imgs.add(camareImg4);

        captureManager = new ImageCaptureManager(mContext);
        // Each listener captures its slot index. A filled slot opens the pager at that photo with
        // deleting allowed; an empty slot asks for storage permissions, opens the camera if they
        // are granted and shows a toast if they are denied.
        for (int i=0; i<imgs.size(); i++){
            final int position = i;
            imgs.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedPhotos.size() > position) {
                        Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                        intent.putExtra("current_item", position);
                        intent.putExtra("photos", selectedPhotos);
                        intent.putExtra("show_delete", true);
                        startActivityForResult(intent, REQUEST_CODE_TWO);
                    } else {
                        AndPermission.with( PatrolFedbackActivity.this)
                                .runtime()
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        takePhoto();
                                    }
                                }).onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                Toast.makeText(mContext,"缺少相关权限",Toast.LENGTH_SHORT).show();
                            }
                        }).start();
                    }
                }
            });
        }


        apiService = RetrofitManager.createService(PatrolService.class);
        gson = new Gson();
    }
    /**
     * If dispatchTakePictureIntent throws while preparing the target file, the stack trace is
     * printed and no camera activity starts.
     */
    private void takePhoto(){
        Intent intent = null;
        try {
            intent = captureManager.dispatchTakePictureIntent();
            startActivityForResult(intent, REQUEST_CODE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads no database: it parses the panel list from the JSON string held on the device bean,
     * and builds rows only when that yields at least one entry.
     */
    private void loadFromDb() {
        panelList.clear();
        panelList.addAll(JSONHelper.fromJsonList(deviceBean.getPatrolPanelJSON(), PatrolPanelBean.class));
        if (panelList != null && panelList.size() > 0) {
            initPanelView();
        }
    }

    /**
     * Builds one input row per panel, in panelList order. For example, with three panels rows 0
     * and 1 get the 15 margin and row 2 does not.
     */
    private void initPanelView() {
        llPanel.removeAllViews();
        panelViews = new ArrayList<>();
        if (panelList != null && panelList.size() > 0) {
            for (int i = 0; i < panelList.size(); i++) {
                final PatrolPanelBean item = panelList.get(i);
                PatrolPanelView panelView = new PatrolPanelView(mContext);
                panelView.getTvPanelName().setText(item.getPanelName());
                panelView.getTvPanelUnit().setText(item.getPanelUnit());
                if(i+1!=panelList.size()) {//除了最后一个条目，其他的左右坐标都画线
                    panelView.setLineMarginLeftAndRight(15);
                }
                panelViews.add(panelView);
                llPanel.addView(panelView);
            }
            llPanel.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.commit_latter,R.id.commit_now})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_now:
                commitData(true);
                break;
            case R.id.commit_latter:
                commitData(false);
                break;
        }
    }


    /**
     * Checks run in order: every panel reading must be filled in, then at least one photo must
     * exist; either failure shows a toast and returns without submitting. An empty remark falls
     * back to a default string resource.
     */
    private void commitData(boolean isNOW) {
        final PatrolFedbackBean fedbackbean = new PatrolFedbackBean();
        fedbackbean.setDeviceID(deviceBean.getDeviceID());
        fedbackbean.setPatrolType(typeBean.getTypeID());
        fedbackbean.setPatrolID(deviceBean.getPatrolID());
        fedbackbean.setTime(AndroidUtils.getCurrentTime());

        if (!TextUtils.isEmpty(Utils.getText(memoEdit))){
            fedbackbean.setRemark(Utils.getText(memoEdit));
        } else {
            fedbackbean.setRemark(getString(R.string.patrol_remark));
        }

        if(panelViews!=null && panelViews.size()>0) {
            List<PatrolPanelBean> panels = new ArrayList<>();
            for (int i = 0; i < panelViews.size(); i++) {
                PatrolPanelView viewItem = panelViews.get(i);
                // The first empty reading aborts the whole commit, even though readings from
                // earlier rows have already been written into their panel beans, which are the
                // shared panelList objects.
                if(TextUtils.isEmpty(Utils.getText(viewItem.getEtPatrolPanel()))){
                    CustomToast.makeToast(mContext,"抄表度数不可为空");
                    return;
                }
                PatrolPanelBean panelbean = panelList.get(i);
                panelbean.setPanelData(Utils.getText(viewItem.getEtPatrolPanel()));
                panels.add(panelbean);
            }
            fedbackbean.setPanelContent(panels);
        }
        if (selectedPhotos!=null && selectedPhotos.size()>0) {
            List<String> paths = new ArrayList<>();
            // Paths come from urls, not selectedPhotos, and the cap of 4 matches the array's
            // length. For example, with two photos this adds urls[0] and urls[1].
            for (int i=0; i<selectedPhotos.size(); i++) {
                //只上传4张图片
                if (i < 4) {
                    paths.add(urls[i]);
                }
            }
            fedbackbean.setPath(paths);
        } else {
            CustomToast.makeToast(this,"请上传图片");
            return;
        }

        // Any exception thrown while starting the upload is caught here and shown as a failure
        // toast.
        if (isNOW) {
            try {
                upload(fedbackbean);
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.makeToast(mContext,"上传失败");
            }
        } else {
            // 保存到本地，稍后提交
            try {
                // Name, serial number and patrol date are set only on the copy that is saved
                // locally.
                fedbackbean.setName(deviceBean.getName());
                fedbackbean.setSerialNum(deviceBean.getDeviceSerialNum());
                fedbackbean.setPatrolDate(deviceBean.getPatrolDate());
                PatrolFedBackEntity fedBackEntity = new PatrolFedBackEntity();
                fedBackEntity.setPatrolFedBacBean(fedbackbean);
                LMmanagerApplicaotion.dbUtils.save(fedBackEntity);
                CustomToast.makeDataCommitToast(this,"设备巡检",true);

                // Status 5 and sort "5" go into the in-memory bean and, asynchronously, into the
                // stored row with the same patrolID. The result intent and the bus event carry the
                // same 5 together with the feedback's time.
                deviceBean.setPatrolStatus(5);
                deviceBean.setSort(Integer.toString(5));
                SQLite.update(PatrolDeviceBean.class)
                        .set(PatrolDeviceBean_Table.patrolStatus.eq(5)
                                ,PatrolDeviceBean_Table.sort.eq(String.valueOf(5)))
                        .where(PatrolDeviceBean_Table.patrolID.eq(deviceBean.getPatrolID()))
                        .async().execute();
                Intent resultI = new Intent();
                resultI.putExtra("status",5);
                setResult(RESULT_OK,resultI);
                RxBus.getInstance().send(new DevicePatrolTaskStatusChangedEvent(deviceBean.getPatrolSerialNum(),deviceBean.getPatrolID(),5,fedbackbean.getTime()));
                UIHelper.finish(this);
            } catch (DbException e) {
                CustomToast.makeDataCommitToast(this,"设备巡检",false);
                e.printStackTrace();
            }
        }
    }

    /**
     * With no network it shows an error and returns before any dialog is shown. Otherwise the
     * dialog stays up until the image upload fails, a JSON parse error occurs, or the form request
     * ends. Image paths are uploaded first and the form is posted only after they succeed; if
     * there are no images, the form is posted directly.
     */
    private void upload(PatrolFedbackBean fedbackbean) throws Exception{
        if (!checkNetwork()) {
            CustomToast.netError(mContext);
            return;
        }
        final Dialog dialog = DialogManager.showDialog(mContext, "提交中，请稍后");
        try {
            final Map<String, String> params = fedbackbean.addPatrolFedbackParams();
            // The path list goes to a string and is parsed back with Gson; a malformed string
            // lands in the JsonSyntaxException handler, which only closes the dialog.
            String path = StringUtils.newString(fedbackbean.getPath());
            List<String> urls = gson.fromJson(path, new TypeToken<List<String>>() {}.getType());
            if (!ListUtils.isListEmpty(urls)) {
                Logger.e("图片地址：" + new Gson().toJson(urls));
                LMImageUploader.upload(urls, "device", new UploadListener() {
                    @Override
                    public void onSuccess(String imageUrls) {
                        Logger.e("图片地址：onSuccess imageUrls " + imageUrls);
                        // The uploader's result string is added under imageUrls, so the posted
                        // form carries it along with the fields from addPatrolFedbackParams.
                        params.put("imageUrls", imageUrls);
                        submitFormData(dialog, params);
                    }

                    @Override
                    public void onError(String code, String message) {
                        Logger.e("图片地址code：" + code + " ; message：" + message);
                        DialogManager.dismiss(dialog);
                        CustomToast.makeNetErrorToast(mContext, message, "提交失败");
                    }
                });
            } else {
                submitFormData(dialog, params);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            DialogManager.dismiss(dialog);
        }
    }

    /**
     * onEnd closes the dialog. If the server returns true, the row is marked status 2 with its
     * finish time, the result is set and the screen finishes. If it returns false, or the request
     * errors, a toast is shown and the user can retry.
     */
    private void submitFormData(final Dialog dialog, final Map<String, String> params) {
        advanceEnqueue(apiService.patrolFeedback(params), new SimpleRetrofitCallback<SimpleResp<Boolean>>() {

            @Override
            public void onEnd(Call<SimpleResp<Boolean>> call) {
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> resp) {
                Logger.e("图片地址：onSuccess resp " + resp);
                if (!resp.getData()) {
                    CustomToast.makeToast(mContext, "提交失败");
                } else {
                    CustomToast.makeToast(mContext, "提交成功");
                    Logger.e("图片地址：onSuccess resp " + resp);
                    // completeTime is taken from the params built by addPatrolFedbackParams, so
                    // the stored finish time and the event's time are the same value.
                    final String completeTime = StringUtils.newString(params.get("completeTime"));
                    SQLite.update(PatrolDeviceBean.class)
                            .set(PatrolDeviceBean_Table.patrolStatus.eq(2),
                                    PatrolDeviceBean_Table.sort.eq(String.valueOf(2)),
                                    PatrolDeviceBean_Table.lastFinishedTime.eq(completeTime))
                            .where(PatrolDeviceBean_Table.patrolID.eq(deviceBean.getPatrolID()))
                            .async().execute();
                    Intent resultI = new Intent();
                    resultI.putExtra("status",2);
                    setResult(RESULT_OK,resultI);
                    RxBus.getInstance().send(new DevicePatrolTaskStatusChangedEvent(deviceBean.getPatrolSerialNum(),deviceBean.getPatrolID(),2,completeTime));
                    UIHelper.finish(PatrolFedbackActivity.this);
                }
            }

            @Override
            public void onError(Call<SimpleResp<Boolean>> call, String errorCode, String message) {
                CustomToast.makeNetErrorToast(mContext, message, "提交失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result changes selectedPhotos, but the thumbnails and urls below are
        // refreshed after every result, including a cancelled one.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    captureManager.galleryAddPic();
                    String path = captureManager.getCurrentPhotoPath();
                    // The watermark image is drawn from an inflated layout before the photo is
                    // decoded.
                    Bitmap watermarkBackground = getViewBitmap();

                    int bitmapDegree = FileUtil.getBitmapDegree(path);    //角度转换用的
                    // The decoded photo is copied to a mutable ARGB_8888 bitmap so the watermark
                    // can be drawn on it, and it is rotated by the angle FileUtil reads from the
                    // file.
                    Bitmap bitmap = FileUtil.rotateBitmapByDegree(BitmapFactory.decodeFile(path).copy(Bitmap.Config.ARGB_8888, true), bitmapDegree);  //bitmap转换用的
                    int density = 20;
                    FileUtil.addWatermark(watermarkBackground, bitmap, 1080, density, density, true);

                    // 保存到系统相册
                    String compassPath = "";
                    try {
                        // Saved as a JPEG at quality 10 under a millisecond-timestamp name. If
                        // saving throws, compassPath stays empty and the photo is not added.
                        compassPath = saveAndGetFile(bitmap, System.currentTimeMillis() + ".jpg", 10, mContext, true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (!CommonUtils.isEmpty(compassPath)) {
                        selectedPhotos.add(compassPath);
                    }
                    break;
                case  REQUEST_CODE_TWO:
                    if (data != null) {
                        // The pager returns the photos that remain after any deletions, and these
                        // replace selectedPhotos wholesale.
                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    selectedPhotos.clear();
                    selectedPhotos.addAll(photos);
                    break;
            }

        }
        // Slot i gets photo i and urls[i]; the remaining slots go back to their placeholders,
        // icon1 for the first and icon2 for the rest. For example, with two photos urls[2] and
        // urls[3] stay null and slots 2 and 3 show icon2.
        urls = new String[4];
        for (int i=0; i<imgs.size(); i++) {
            if (i < selectedPhotos.size()) {
                setImageInlayout(imgs.get(i), selectedPhotos.get(i), R.drawable.camare_icon1);
                urls[i] = selectedPhotos.get(i);
            } else {
                switch (i) {
                    case 0:
                        imgs.get(i).setImageResource(R.drawable.camare_icon1);
                        break;
                    case 1:
                        imgs.get(i).setImageResource(R.drawable.camare_icon2);
                        break;
                    case 2:
                        imgs.get(i).setImageResource(R.drawable.camare_icon2);
                        break;
                    case 3:
                        imgs.get(i).setImageResource(R.drawable.camare_icon2);
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The same drawable serves as both the loading placeholder and the error image, and a 10%
     * thumbnail is shown first.
     */
    void setImageInlayout(ImageView target, String url, int holder) {
        Glide.with(mContext)
                .load(url)
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(holder)
                .error(holder)
                .into(target);
    }

    /**
     * 创建一个绘制好水印view的bitmap
     *
     * @return 返回一个水印bitmap
     */
    private Bitmap getViewBitmap() {
        // Inflated with no parent, so it is never shown on screen; it exists only to be measured,
        // laid out and captured.
        View view = getLayoutInflater().inflate(R.layout.layout_watermask_background, null);
        // 隐藏位置布局
        LinearLayout ll_location = view.findViewById(R.id.layout_location);
        ll_location.setVisibility(View.GONE);
        TextView tv_water_mask_location = view.findViewById(R.id.tv_water_mask_location);
        TextView tv_time = view.findViewById(R.id.tv_time);

        tv_water_mask_location.setText("浙江省杭州市");
        // The time is the current moment in whole seconds, formatted through CommonUtils.
        tv_time.setText(CommonUtils.formatUTC(System.currentTimeMillis() / 1000, "yyyy-MM-dd HH:mm:ss"));
        //先测量和布局，才能生成绘制缓存
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(measureSpec, measureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * 保存bitmap到指定位置
     *
     * @param bm
     * @param fileName 保存的文件名
     * @param quality  保存图片的质量
     * @throws IOException
     */
    public static String saveAndGetFile(Bitmap bm, String fileName, int quality, Context mContext, boolean inSysPic) throws IOException {
        // Files go to an images folder under the app's external files directory. mkdir creates
        // only that last folder level.
        String path = mContext.getExternalFilesDir("").toString() + File.separator + "images" + File.separator;
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(path + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // The JPEG is written before the optional gallery insert; the stream is flushed and closed
        // only afterwards, and the absolute path of the app's own file is returned.
        bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);

        // When inSysPic is set, the bitmap is also inserted into the system image store, and a
        // media scan broadcast is sent for the saved file's path.
        if (inSysPic) {
            // 最后通知图库更新
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bm, fileName, null);

            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + fileName)));
        }
        bos.flush();
        bos.close();
        return myCaptureFile.getAbsolutePath();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that init registers; after init, bleReceiver is not null.
        if (bleReceiver !=null) {
            mContext.unregisterReceiver(bleReceiver);
        }
    }

    /**
     * Any broadcast with this action replaces typeBean with its "type" extra, which overrides the
     * NOBLE switch made in init, and then enables committing.
     */
    private class BLEReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            typeBean = (PatrolTypeEnum) intent.getSerializableExtra("type");
            setCommitEnable();
        }
    }

    /**
     * Enables both commit buttons and swaps in their active backgrounds; nothing in this class
     * turns them off again.
     */
    private void setCommitEnable() {
        commitLatter.setEnabled(true);
        commitLatter.setBackground(getResources().getDrawable(R.drawable.commit_selector));
        commitNow.setEnabled(true);
        commitNow.setBackground(getResources().getDrawable(R.drawable.green_selector));
    }
}
