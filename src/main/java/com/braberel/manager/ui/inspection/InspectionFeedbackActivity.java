/*
 * Records the result of one inspection: photos, a remark, the current location and the time. The
 * user then either sends it to the server at once or saves it to the local database for later
 * upload. setContent reads the log id, loads the matching InspectionItemBean in the background,
 * starts location handling and listens for a Bluetooth state broadcast. Both action buttons stay
 * disabled until the inspection mode is known from the launch extras or from that broadcast. Each
 * button runs isParamsLegal, which validates the input and builds feedBackBean, the shared object
 * that confirmSubmit sends and uploadLater stores.
 */
package com.braberel.manager.ui.inspection;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.alibaba.fastjson.JSON;
import com.braberel.manager.BuildConfig;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.ui.decoration.bean.DecorationFeedBackBean;
import com.braberel.manager.ui.inspection.bean.DecorationPhaseBean;
import com.braberel.manager.ui.inspection.bean.DecorationPhaseBean_Table;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean_Table;
import com.braberel.manager.ui.inspection.utils.InspectionFeedbackHelper;
import com.braberel.manager.ui.inspection.utils.InspectionHelper;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.GetLocationHelper;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.widget.NormalUploadLayout;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uama.com.image.compress.ImageCompressFactory;

public class InspectionFeedbackActivity extends BaseTitleLoadViewActivity {

    /**
     * Request code for coming back from the system permission settings page. onActivityResult
     * checks it before filtering on the result code, so the permission is rechecked even when
     * settings returns a non-OK result.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTING = 1;

    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.image_upload_layout)
    NormalUploadLayout uploadLayout;
    @BindView(R.id.located_position)
    TextView locationView;
    @BindView(R.id.button_submit)
    TextView submitButton;
    @BindView(R.id.button_upload_later)
    TextView uploadLaterButton;

    private String logId;
    /**
     * Stays null until the launch extras or a Bluetooth broadcast set it, which is also the moment
     * the buttons are enabled; it is copied into the bean as the inspect mode.
     */
    private String feedbackType;    // 1 蓝牙已连接 2 由启动方式指定 3 蓝牙未连接
    /**
     * Filled by the async query in setContent. It is null if that query has not returned yet or no
     * row matches logId, and isParamsLegal then leaves type, address and owner unset.
     */
    private InspectionItemBean itemBean;
    private InspectionFeedbackHelper feedbackHelper;
    /**
     * Rebuilt by each call to isParamsLegal; the submit callback reads it for the completion time.
     */
    private DecorationFeedBackBean feedBackBean;
    private GetLocationHelper getLocationHelper;
    /**
     * Sets the mode from the Bluetooth state: connected gives "1", and anything else, including a
     * missing extra, gives "3". Either way the buttons become usable, and a later broadcast can
     * override a mode chosen at launch.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
            String action = intent.getAction();
            if("com.braberel.manager.BLE".equals(action)){
                boolean isConnect = intent.getBooleanExtra("connected",false);
                if (isConnect){
                    feedbackType = "1";
                }else{
                    feedbackType = "3";
                }
                enableButtons();
            }
        }

    };

    @Override
    protected String getTitleString() {
        return "巡查反馈";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_inspection_feedback;
    }

    @Override
    protected void setContent() {
        logId = getIntent().getStringExtra("logId");
        // Runs off the main thread and the callback only stores the row, so setContent continues
        // without waiting for it.
        SQLite.select().from(InspectionItemBean.class)
            .where(InspectionItemBean_Table.inspectLogId.eq(logId)).async()
            .querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback<InspectionItemBean>() {
                @Override
                public void onSingleQueryResult(QueryTransaction transaction, InspectionItemBean inspectionItemBean) {
                    itemBean = inspectionItemBean;
                }
            }).execute();
        feedbackHelper = new InspectionFeedbackHelper(this);
        submitButton.setEnabled(false);
        uploadLaterButton.setEnabled(false);
        // Method "2" takes precedence over the feedbackType extra. Only an extra of "3" enables
        // the buttons directly; any other value leaves them waiting for the Bluetooth broadcast.
        String method = getIntent().getStringExtra("method");
        if ("2".equals(method)){
            feedbackType = "2";
            enableButtons();
        }else{
            String modeString = getIntent().getStringExtra("feedbackType");
            if ("3".equals(modeString)){
                feedbackType = modeString;
                enableButtons();
            }
        }
        uploadLayout.setSingleCamera(true);
        uploadLayout.setAddWatermark(true);  //设置走合成水印逻辑
        initLocation();
        // Registered as not exported, so only broadcasts sent from within this app reach the
        // receiver; onDestroy unregisters it.
        registerReceiver(broadcastReceiver, new IntentFilter("com.braberel.manager.BLE"),
                Context.RECEIVER_NOT_EXPORTED);
        // 照片处理时loading显示
        uploadLayout.setProcessingListener(new NormalUploadLayout.ProcessingListener() {
            @Override
            public void start() {
                showLoading();
            }
            @Override
            public void finish() {
                misLoading();
            }
        });
    }

    // 初始化地图定位
    private void initLocation() {
        getLocationHelper = new GetLocationHelper();
        // All three observers follow this activity's lifecycle and write to locationView, whose
        // text isParamsLegal later reads as the finish address.
        getLocationHelper.getLocationResult().observe(this, location -> {
            locationView.setText(location.getAddress());
        });
        getLocationHelper.getLocationFailure().observe(this, aBoolean -> {
            locationView.setText(R.string.not_located_to_specific_coordinates);
        });
        getLocationHelper.getLocationStart().observe(this, aBoolean -> {
            locationView.setText(R.string.locating);
        });
        // Registering the helper lets it receive this activity's lifecycle events; locating itself
        // starts only after the permission is granted.
        getLifecycle().addObserver(getLocationHelper);
        requestLocationPermission();
    }

    /**
     * Requests the location permission group and starts locating once it is granted. After a
     * "don't ask again" denial, the only way forward is the settings page, and returning from it
     * reruns this method. A plain denial, or cancelling that dialog, closes the screen, so
     * feedback cannot be filled in without location access.
     */
    private void requestLocationPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(data -> {
                    getLocationHelper.startLocating();
                })
                .onDenied(data -> {
                    if (AndPermission.hasAlwaysDeniedPermission(this, data)) {
                        //如果是进行定位的话并且不再提示的话需要弹出对话框去提示
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.request_permissions_dialog_title)
                                .setMessage(R.string.universal_need_location_permission_message)
                                .setPositiveButton(R.string.go_authorize_permissions, (dialog, which) -> {
                                    //引导用户到设置中去进行设置
                                    AndPermission.with(this).runtime().setting().start(REQUEST_CODE_PERMISSION_SETTING);
                                })
                                .setNegativeButton(R.string.cancel, (dialog1, which) -> {
                                    finish();
                                })
                                .setCancelable(false)
                                .show();
                    } else {
                        //无权限退出
                        finish();
                    }
                })
                .start();
    }

    // 数据基本校验
    private boolean isParamsLegal() {
        // Checks run in order: at least one photo, then no location fix in progress, then a
        // non-empty address. Each failure shows a toast and returns false.
        ArrayList<String> list = uploadLayout.getImagePaths();
        if (list.size() == 0) {
            CustomToast.makeToast(this, "请上传图片");
            return false;
        } else if (getLocationHelper.isLocating()){
            CustomToast.makeToast(this,R.string.locating_operate_later);
            return false;
        }

        feedBackBean = new DecorationFeedBackBean();
        feedBackBean.setDecoration(false);
        if (itemBean != null) {
            feedBackBean.setInspectType(itemBean.getInspectType());
            feedBackBean.setAddress(itemBean.getInspectSite());
            feedBackBean.setOwnerName(itemBean.getUsername());
        }

        List<String> files = new ArrayList<>();
        // Each image is replaced by the path of the file ImageCompressFactory returns, and images
        // for which it returns null are dropped. The remaining paths are stored as a JSON array
        // string; for example, two photos give ["a.jpg","b.jpg"].
        for (String path : list) {
            File file = ImageCompressFactory.getNewFile(this,path);
            if (file != null) {
                files.add(file.getPath());
            }
        }
        feedBackBean.setImage(JSON.toJSONString(files));

        String remark = editText.getText().toString().trim();
        // An empty or whitespace-only remark is replaced with a fixed completion text, so the
        // content is never empty.
        if (TextUtils.isEmpty(remark)) {
            remark = "已完成巡查";
        }
        feedBackBean.setContent(remark);
        feedBackBean.setLogId(logId);

        // 装修阶段
        ArrayList<String> idList = getIntent().getStringArrayListExtra("decorationPhaseIdList");
        // With ids 3 and 7 the stage id becomes "3,7". Each id is looked up by categoryId with a
        // synchronous query, and ids without a local row are skipped, so the name list can be
        // shorter than the id list.
        if(idList != null) {
            feedBackBean.setDecorationStageId(TextUtils.join(",", idList));
            List<String> nameList = new ArrayList<>();
            for (String id : idList) {
                DecorationPhaseBean decorationPhaseBean = SQLite.select().from(DecorationPhaseBean.class)
                        .where(DecorationPhaseBean_Table.categoryId.eq(id))
                        .querySingle();
                if (decorationPhaseBean != null) {
                    nameList.add(decorationPhaseBean.getName());
                }
            }
            feedBackBean.setDecorationStageValues(TextUtils.join("，", nameList));
        }

        // 定位地址
        String address = locationView.getText().toString();
        // feedBackBean is set back to null on this failure so neither handler can go on with a
        // partly filled bean.
        if (TextUtils.isEmpty(address)) {
            feedBackBean = null;
            CustomToast.makeToast(this, "请先开启定位功能，再进行操作");
            return false;
        }
        feedBackBean.setFinishAddress(address);
        // 巡查时间
        String dateTime = DateUtils.getNowDateTime();
        feedBackBean.setCompleteTime(dateTime);
        feedBackBean.setInspectDate(dateTime);
        feedBackBean.setIntime(dateTime);
        feedBackBean.setInspectMode(feedbackType);
        return true;
    }

    @OnClick(R.id.button_submit)
    public void confirmSubmit() {
        if (!isParamsLegal() || feedBackBean == null) {
            return;
        }

        // 弹出加载框
        final Dialog dialog = DialogManager.showProgressDialog(this, "请稍后");
        // The progress dialog is dismissed only in onEnd. onIntercepted shows nothing, so any
        // message for that case must come from the helper.
        feedbackHelper.submitFeedback(feedBackBean, new InspectionFeedbackHelper.FeedbackListener() {
            @Override
            public void onSuccess() {
                CustomToast.makeToast(mContext, "提交成功");
                // Marks the local item as inspected with the same completion time that was sent,
                // then returns RESULT_OK to the caller.
                InspectionHelper.setItemInspected(logId, feedBackBean.getCompleteTime());
                setResult(RESULT_OK);
                UIHelper.finish(InspectionFeedbackActivity.this);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                CustomToast.makeNetErrorToast(mContext, errorMessage, "提交失败");
            }

            @Override
            public void onIntercepted(BaseResp response) {

            }

            @Override
            public void onEnd() {
                DialogManager.dismiss(dialog);
            }
        });
    }

    @OnClick(R.id.button_upload_later)
    public void uploadLater() {
        // Saves the bean to the local database instead of sending it. A DbException shows a
        // failure toast and keeps the screen open so the user can retry; the stack trace prints
        // only in debug builds.
        if (!isParamsLegal() || feedBackBean == null) {
            return;
        }
        try {
            LMmanagerApplicaotion.dbUtils.save(feedBackBean);
            CustomToast.makeDataCommitToast(this, "巡查管理", true);
            setResult(RESULT_OK);
            UIHelper.finish(InspectionFeedbackActivity.this);
        } catch (DbException e) {
            CustomToast.makeDataCommitToast(this, "巡查管理", false);
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PERMISSION_SETTING) {
            // 从设置页面返回，再次校验权限
            requestLocationPermission();
            return;
        }

        // Only successful results reach the upload layout, so cancelled requests never change its
        // photo list.
        if(resultCode != RESULT_OK){
            return;
        }
        uploadLayout.onActvityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setContent; an activity must unregister a receiver it
        // registered.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Called from the launch setup and from the receiver; no code disables the buttons again.
     */
    private void enableButtons(){
        submitButton.setEnabled(true);
        uploadLaterButton.setEnabled(true);
    }
}
