/*
 * Shows one device's patrol plan (date, type, charger, executor) and a numbered list of patrol
 * points parsed from the device's JSON. Tapping a point opens a fault report for it, either as a
 * native screen or as a web page. The static launchers start the screen only when the current user
 * is the plan's executor and DevicePatrolHelper's interval check yields Yes. Completing the patrol
 * opens the feedback screen; for non-QR patrols it also checks location permission and attempts a
 * BLE connection whose outcome is broadcast. The feedback result writes the new status into the
 * device, which is handed back with the caller's list position.
 */
package com.braberel.manager.ui.patrol;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.core.util.RuntimePermissionHelper;
import com.braberel.manager.model.bean.BLEBean;
import com.braberel.manager.model.bean.DeviceDetailBean;
import com.braberel.manager.model.entity.PatrolPointEntity.PatrolPointBean;
import com.braberel.manager.ui.blueberry.SSWebView;
import com.braberel.manager.ui.patrol.bean.PatrolAddReportBean;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean;
import com.braberel.manager.ui.patrol.bean.PatrolTypeEnum;
import com.braberel.manager.ui.patrol.utils.DevicePatrolHelper;
import com.braberel.manager.ui.patrol.utils.No;
import com.braberel.manager.ui.patrol.utils.Yes;
import com.braberel.manager.ui.report.newui.AddNewReportNewUIActivity;
import com.braberel.manager.uitls.BluetoothHelper;
import com.braberel.manager.uitls.BluetoothManager;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.JSONHelper;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.RikimaruTextView;
import com.orhanobut.logger.Logger;
import com.wi.share.common.lang.Strings;
import com.wi.share.xiang.yuan.entity.ParameterBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PatrolPointDetailActivity extends BaseTitleLoadViewActivity {
    @BindView(R.id.tv_patrol_date)
    RikimaruTextView tvPatrolDate;
    @BindView(R.id.tv_patrol_type)
    RikimaruTextView tvPatrolType;
    @BindView(R.id.ll_patrol_item)
    LinearLayout llPatrolItem;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    @BindView(R.id.tv_patrol_charger)
    TextView tvPatrolCharger;
    @BindView(R.id.tv_plan_executor)
    TextView planExecutorView;

    /**
     * Rows shown by initView; refilled from the device's point JSON by loadFromDb.
     */
    private List<PatrolPointBean> list;
    /**
     * Assigned only in getTitleString, so init and every click handler need that method to have
     * run first.
     */
    private PatrolDeviceBean deviceBean;
    /**
     * Read from the intent in init; the BLE callbacks in completePatrol change its type id before
     * broadcasting it.
     */
    PatrolTypeEnum typeBean;
    /**
     * Request code for the feedback screen, matched in onActivityResult.
     */
    private final int REQUEST_FED_BACK = 1;
    private static final int REQUEST_CODE_PERMISSION_SETTING = 2;
    private static final String EXTRA_DEVICE_BEAN = "DeviceBean";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_BLE = "ble";
    private static final String EXTRA_POSITION = "position";

    /**
     * The progress dialog is dismissed when the Observable terminates, which also covers the empty
     * cases where no screen opens. Position is -1 and no BLE bean is passed.
     */
    public static void go(Context context, PatrolDeviceBean db, PatrolTypeEnum patrolTypeEnum) {
        Dialog progressDialog = DialogManager.showProgressDialog(context, null);
        createStartIntent(context, db, patrolTypeEnum, null, -1)
                .doAfterTerminate(() -> DialogManager.dismiss(progressDialog))
                .subscribe(intent -> UIHelper.jump(context, intent));
    }

    public static void goForResult(Context context, PatrolDeviceBean db, PatrolTypeEnum patrolTypeEnum, BLEBean ble, int requestCode) {
        Dialog progressDialog = DialogManager.showProgressDialog(context, null);
        createStartIntent(context, db, patrolTypeEnum, ble, -1)
                .doAfterTerminate(() -> DialogManager.dismiss(progressDialog))
                .subscribe(intent -> UIHelper.jumpForResult(context, intent, requestCode));
    }

    /**
     * Only this launcher forwards a real position, which comes back in the result so the fragment
     * can find the changed row.
     */
    public static void goForResult(Fragment fragment, PatrolDeviceBean db, PatrolTypeEnum patrolTypeEnum, BLEBean bleBean, int position, int requestCode) {
        Dialog progressDialog = DialogManager.showProgressDialog(fragment.getContext(), null);
        createStartIntent(fragment.getContext(), db, patrolTypeEnum, bleBean, position)
                .doAfterTerminate(() -> DialogManager.dismiss(progressDialog))
                .subscribe(intent -> UIHelper.jumpForResult(fragment, intent, requestCode));
    }

    /**
     * Emits at most one Intent. It completes empty, with a toast for the last two cases, when db
     * is null, when the executor id differs from the logged-in user id, or when the interval check
     * does not return Yes.
     */
    private static Observable<Intent> createStartIntent(Context context, PatrolDeviceBean db, PatrolTypeEnum patrolTypeEnum, BLEBean bleBean, int position) {
        if (db == null) {
            return Observable.empty();
        }
        String executorId = StringUtils.newString(db.getExecutorId());
        if (!executorId.equals(LMManagerSharePref.getUserId())) {
            CustomToast.makeToast(context, R.string.device_patrol_not_executor_tip);
            return Observable.empty();
        }
        // The interval check runs on the io scheduler, while filtering and intent building return
        // to the main thread so the toasts can be shown.
        return Observable.just(db)
                .map(DevicePatrolHelper::checkIsAfterIntervalTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(intervalInvalidationResult -> {
                    // Any result that is not Yes is cast to No, and its first component becomes
                    // the toast message.
                    boolean passed = intervalInvalidationResult instanceof Yes;
                    if (!passed) {
                        CustomToast.makeToast(context, ((No) intervalInvalidationResult).component1());
                    }
                    return passed;
                })
                .map(intervalInvalidationResult -> {
                    Intent intent = new Intent(context, PatrolPointDetailActivity.class);
                    intent.putExtra(EXTRA_DEVICE_BEAN, db);
                    intent.putExtra(EXTRA_TYPE, patrolTypeEnum);
                    intent.putExtra(EXTRA_BLE, bleBean);
                    intent.putExtra(EXTRA_POSITION, position);
                    return intent;
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_patrol_point_detail;
    }

    @Override
    protected void setContent() {
        init();
    }

    @Override
    protected void refresh() {
    }

    @Override
    protected String getTitleString() {
        // Falls back to a fixed title when the device extra is missing, but init still reads
        // deviceBean afterwards.
        deviceBean = (PatrolDeviceBean) getIntent().getSerializableExtra(EXTRA_DEVICE_BEAN);
        return deviceBean == null ? "设备要点" : deviceBean.getName();
    }

    private void init() {
        typeBean = (PatrolTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);

        tvPatrolDate.setRikimaruText(deviceBean.getPatrolDate());
        tvPatrolType.setRikimaruText(typeBean.getTypeValue());
        String chargerUserName = deviceBean.getChargerUserName();
        // An empty or null name shows the "temporarily none" string instead of a blank label.
        if (TextUtils.isEmpty(chargerUserName)) {
            chargerUserName = getString(R.string.temporarily_no);
        }
        tvPatrolCharger.setText(chargerUserName);
        String executorUserName = deviceBean.getExecutorUserName();
        if (TextUtils.isEmpty(executorUserName)) {
            executorUserName = getString(R.string.temporarily_no);
        }
        planExecutorView.setText(executorUserName);
        list = new ArrayList<>();
        loadFromDb();
    }

    /**
     * Rebuilds all rows from list, clearing old ones first so repeated calls do not duplicate
     * them. An empty list hides the whole points section.
     */
    private void initView() {
        llPatrolItem.removeAllViews();
        if (list != null && list.size() > 0) {
            llPoint.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                // Numbering is 1-based: the first point is labelled "1、" followed by its name.
                int ii = i + 1;
                final PatrolPointBean item = list.get(i);
                PatrolPointView patrolPointView = new PatrolPointView(mContext);
                // The status icon appears only for points that are not normal.
                patrolPointView.setItemStatusVisiblity(item.isNormal() ? View.GONE : View.VISIBLE);
                patrolPointView.setItemName(ii + "、" + item.getPointName());
                // Built for each row from device fields and captured by that row's click listener.
                final ParameterBean pb = new ParameterBean();
                pb.setSerialNum(deviceBean.getDeviceSerialNum());
                pb.setName(deviceBean.getName());
                pb.setLocation(deviceBean.getAddress());
                pb.setDeviceID(deviceBean.getDeviceID());
                final PatrolAddReportBean patrolAddReportBean = new PatrolAddReportBean(item.getPointID(),
                        item.getPointName(), deviceBean.getPatrolID(), item.getPointType());
                patrolPointView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BuriedPointUtils.onEvent("devicepatrol_detail_point_report");
                        // Leaves the memo null when the point has no name; otherwise it puts the
                        // name into a fixed warning sentence.
                        String memoText = TextUtils.isEmpty(patrolAddReportBean.getPointName()) ? null : String.format("巡检点\"%s\"出现异常,及时修正!", patrolAddReportBean.getPointName());
                        DeviceDetailBean info = DeviceDetailBean.newInstanseFromParameter(pb, memoText, 2);
                        Logger.e(new Gson().toJson(pb));
                        Logger.e(new Gson().toJson(deviceBean));
                        Logger.e(new Gson().toJson(info));

                        // A blank stored PermissionDtoUrl opens the native report screen.
                        // Otherwise the web view loads that URL, with device and point identifiers
                        // passed as extras.
                        String permissionDtoUrl = SPStaticUtils.getString("PermissionDtoUrl", "");
                        if (Strings.isBlank(permissionDtoUrl)) {
                            AddNewReportNewUIActivity.go(mContext, info, patrolAddReportBean);
                        } else {
                            Intent intent = new Intent(mContext, SSWebView.class);
                            intent.putExtra("h5Url", permissionDtoUrl);

                            String panelSerialNum = deviceBean.getDeviceSerialNum();
                            String name = deviceBean.getName();

                            intent.putExtra("deviceId", panelSerialNum);
                            intent.putExtra("deviceName", name);
                            intent.putExtra("reportPageCode", 6);
                            intent.putExtra("address", deviceBean.getAddress());

                            intent.putExtra("parentId", pb.getDeviceID());
                            intent.putExtra("childId", item.getPointID());
                            UIHelper.jump(mContext, intent);
                        }
                    }
                });
                llPatrolItem.addView(patrolPointView);
            }
        } else {
            llPoint.setVisibility(View.GONE);
        }
    }

    /**
     * If the JSON yields null or an empty list, initView is not called, so the points section
     * keeps its layout-defined visibility.
     */
    private void loadFromDb() {
        list.clear();
        List<PatrolPointBean> ppblist = JSONHelper.fromJsonList(deviceBean.getPatrolPointJSON(), PatrolPointBean.class);
        if (ppblist != null && ppblist.size() > 0) {
            list.addAll(ppblist);
            initView();
        }
    }

    @OnClick(R.id.tv_patrol_charger)
    public void dialCharger() {
        DialogManager.sendCall(mContext, deviceBean.getChargerUserMobile());
    }

    @OnClick(R.id.tv_plan_executor)
    public void dialExecutor() {
        DialogManager.sendCall(mContext, deviceBean.getExecutorUserMobile());
    }

    @OnClick(R.id.tv_complete_patrol)
    public void completePatrol() {
        // QR-code patrols skip the permission and Bluetooth steps and go straight to the feedback
        // screen.
        if (!(typeBean.getTypeID() == PatrolTypeEnum.QRCODE)) {
            if (!RuntimePermissionHelper.hasCoarseLocationPermission(this)) {
                // Passes completePatrol as the grant callback so the whole method reruns once
                // permission is given; the early return stops the feedback screen from opening
                // twice.
                BluetoothHelper.requestCoarseLocationPermission(this, BluetoothHelper.ScanModule.DEVICE_PATROL, REQUEST_CODE_PERMISSION_SETTING,
                        this::completePatrol);
                return;
            }
            BLEBean ble = (BLEBean) getIntent().getSerializableExtra(EXTRA_BLE);
            // One broadcast intent is shared by both connection callbacks; only its type extra
            // differs.
            final Intent i = new Intent();
            i.setAction("com.braberel.manager.BLE");
            // When Bluetooth is off, no connection is attempted and nothing is broadcast.
            if (BluetoothManager.isBluetoothEnabled(mContext)) {
                BluetoothHelper.openBLE(mContext, ble, new BluetoothManager.BLEConnectListener() {
                    @Override
                    public void connect() {
                        typeBean.setTypeID(PatrolTypeEnum.BLE);
                        i.putExtra(EXTRA_TYPE, typeBean);
                        sendBroadcast(i);
                    }

                    @Override
                    public void notConnect() {
                        typeBean.setTypeID(PatrolTypeEnum.NOBLE);
                        i.putExtra(EXTRA_TYPE, typeBean);
                        sendBroadcast(i);
                    }
                });
            }
        }
        // Runs in the same call as openBLE, without waiting for either connection callback.
        PatrolFedbackActivity.goForResult(mContext, deviceBean, typeBean, REQUEST_FED_BACK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Status defaults to -1 when the extra is absent. The start position is returned with the
        // updated device.
        if (resultCode == RESULT_OK && requestCode == REQUEST_FED_BACK && data != null) {
            int status = data.getIntExtra("status", -1);
            // The status from the feedback screen, or -1 if absent, overwrites the device's patrol
            // status before the device is returned.
            deviceBean.setPatrolStatus(status);
            Intent i = new Intent();
            i.putExtra("device", deviceBean);
            i.putExtra(EXTRA_POSITION, getIntent().getIntExtra(EXTRA_POSITION, -1));
            this.setResult(RESULT_OK, i);
            UIHelper.finish(this);
        }
    }
}
