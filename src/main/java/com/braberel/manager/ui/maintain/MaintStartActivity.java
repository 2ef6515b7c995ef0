/*
 * Screen where the assigned executor starts and then completes one maintenance task held in a
 * MaintBean passed in the launching Intent. The task's status chooses the mode: before IN, the
 * screen shows tickable content items and an editable note, and the action button records the
 * start, saves the bean through DBFlow and redraws. Once started, the button checks presence by
 * Bluetooth beacon or by QR code, chosen by work type, then opens MaintFedbackActivity. The bean
 * it returns is stored and finish() hands it back to the caller.
 */
package com.braberel.manager.ui.maintain;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.core.db.AppDatabase;
import com.braberel.manager.core.util.RuntimePermissionHelper;
import com.braberel.manager.model.bean.DeviceDetailBean;
import com.braberel.manager.ui.blueberry.SSWebView;
import com.braberel.manager.ui.common.ScanQRCodeForResultActivity;
import com.braberel.manager.ui.maintain.bean.MaintBean;
import com.braberel.manager.ui.maintain.bean.MaintContentBean;
import com.braberel.manager.ui.maintain.bean.MaintStatusEnum;
import com.braberel.manager.ui.maintain.bean.MaintTypeEnum;
import com.braberel.manager.ui.report.newui.AddNewReportNewUIActivity;
import com.braberel.manager.uitls.AndroidUtils;
import com.braberel.manager.uitls.BluetoothHelper;
import com.braberel.manager.uitls.BluetoothManager;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.DisplayUtil;
import com.braberel.manager.uitls.LogUtil;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.NormalTextItemLayout;
import com.braberel.manager.widget.Toolbar;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;
import com.wi.share.common.lang.Strings;
import com.wi.share.xiang.yuan.entity.ParameterBean;

import java.util.ArrayList;
import java.util.List;

public class MaintStartActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell apart the feedback screen, the QR scanner
     * and the permission settings return.
     */
    private static final int REQUEST_FED_BACK = 1;
    private static final int REQUEST_SCAN_QRCODE = 2;
    private static final int REQUEST_CODE_PERMISSION_SETTING = 3;
    private static final String EXTRA_IS_FROM_QRCODE_SCAN = "isFromQrcodeScan";
    /**
     * True when the caller already scanned the device's QR code, so QR-type work can skip a second
     * scan.
     */
    private boolean isFromQrcodeScan = false;

    @BindView(R.id.nt_maint_date)
    NormalTextItemLayout ntMaintDate;
    @BindView(R.id.tv_plan_executor)
    TextView planExecutorView;
    @BindView(R.id.tv_maint_charger)
    TextView maintChargerView;
    @BindView(R.id.nt_company)
    NormalTextItemLayout ntCompany;
    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;
    @BindView(R.id.ll_content_check)
    LinearLayout llContentCheck;
    @BindView(R.id.et_content_add)
    EditText etContentAdd;
    @BindView(R.id.maint_do)
    TextView maintDo;

    /**
     * The task being worked on; every step reads and mutates this single instance, and finish()
     * returns it.
     */
    private MaintBean maintBean;

    /**
     * One CheckBox per content item, in the same order as getMaintContentList(); it stays null
     * when the task has no content, which checkcbUnChecked() treats as nothing ticked.
     */
    private List<CheckBox> cbs;

    /**
     * Opens the screen for a result from a fragment; a null bean or a user who is not the executor
     * opens nothing.
     */
    public static void startForResult(Fragment fragment, MaintBean maintbean, int requestCode) {
        Intent intent = createStartIntent(fragment.getContext(), maintbean, false);
        if (intent == null){
            return;
        }
        UIHelper.jumpForResult(fragment, intent, requestCode);
    }

    /**
     * Opens the screen without awaiting a result, passing along whether the entry came from a QR
     * scan.
     */
    public static void start(Context context, MaintBean maintbean, boolean isFromQrcodeScan) {
        Intent intent = createStartIntent(context, maintbean, isFromQrcodeScan);
        if (intent == null){
            return;
        }
        UIHelper.jump(context, intent);
    }

    /**
     * Builds the launch Intent, or returns null after showing a toast when the executor id differs
     * from the logged-in user id, so only the executor can reach this screen.
     */
    @Nullable
    private static Intent createStartIntent(Context context, MaintBean maintBean, boolean isFromoQrcodeScan) {
        if (maintBean == null){
            return null;
        }
        String executorId = StringUtils.newString(maintBean.getExecutorId());
        if (!executorId.equals(LMManagerSharePref.getUserId())){
            CustomToast.makeToast(context, R.string.device_maint_not_executor_tip);
            return null;
        }
        Intent intent = new Intent(context, MaintStartActivity.class);
        intent.putExtra("maintBean", maintBean);
        intent.putExtra(EXTRA_IS_FROM_QRCODE_SCAN, isFromoQrcodeScan);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maint_start);
        ButterKnife.bind(this);

        init();
    }

    /**
     * Every exit, including back, reports RESULT_OK with the current bean, so the caller always
     * receives any status changes made here.
     */
    @Override
    public void finish() {
        Intent i = new Intent();
        i.putExtra("maintBean", maintBean);
        setResult(RESULT_OK, i);
        super.finish();
    }

    /**
     * Reads the extras, then sets up the toolbar's report action, the header fields and the
     * content area; maintBean must be present because it is dereferenced right away.
     */
    private void init() {
        //设备信息
        maintBean = (MaintBean) getIntent().getSerializableExtra("maintBean");
        isFromQrcodeScan = getIntent().getBooleanExtra(EXTRA_IS_FROM_QRCODE_SCAN, false);
        Toolbar bar = Toolbar.create(mContext);
        bar.setTitle(maintBean.getName());
        bar.back();
        //新增报事
        bar.setRight("新增报事");
        bar.right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //报事页面传参格式
                ParameterBean pb = new ParameterBean();
                pb.setDeviceID(maintBean.getDeviceID());
                pb.setSerialNum(maintBean.getSerialNum());
                pb.setName(maintBean.getName());
                pb.setLocation(maintBean.getAddress());

                // When no H5 report URL is stored, the native report screen opens; otherwise
                // SSWebView is loaded with the device fields as extras.
                DeviceDetailBean ddb = DeviceDetailBean.newInstanseFromParameter(pb, 3);
                String permissionDtoUrl = SPStaticUtils.getString("PermissionDtoUrl", "");
                if (Strings.isBlank(permissionDtoUrl)) {
                    AddNewReportNewUIActivity.go(mContext, ddb);
                } else {
                    //新增报事H5
                    Intent intent = new Intent(mContext, SSWebView.class);
                    intent.putExtra("h5Url", permissionDtoUrl);
                    String panelSerialNum = maintBean.getSerialNum();//设备编号
                    String name = maintBean.getName();
                    intent.putExtra("deviceId", panelSerialNum);
                    intent.putExtra("deviceName", name);
                    intent.putExtra("reportPageCode", 9);
                    intent.putExtra("address", maintBean.getAddress());
                    intent.putExtra("parentId", maintBean.getDeviceID());
                    intent.putExtra("childId", "");
                    UIHelper.jump(mContext, intent);
                }
            }
        });

        updateBaseInfoUI();
        updateContentUI();
    }

    /**
     * Clears the content area first so that switching modes never leaves stale rows behind.
     */
    private void updateContentUI() {
        llContentCheck.removeAllViews();
        // Status below IN counts as not started; IN or higher shows the completed-start view.
        if (maintBean.getMaintStatus() < MaintStatusEnum.IN) { // 未开始
            updateStartUI();
        } else {
            updateCompleteUI();
        }
    }

    /**
     * Not-started mode: the note is editable and each content item becomes a CheckBox whose
     * right-side drawable follows its checked state.
     */
    private void updateStartUI() {
        int paddingValue = DisplayUtil.dip2px(mContext, 15);
        maintDo.setText("开始维保");
        etContentAdd.setFocusable(true);
        etContentAdd.setEnabled(true);
        etContentAdd.setMinHeight(DisplayUtil.dip2px(mContext, 100));
        // With no content text the loop is skipped and cbs is not rebuilt, leaving only the
        // free-text note.
        if (TextUtils.isEmpty(maintBean.getMaintContent())) {
            return;
        }
        List<MaintContentBean> contents = maintBean.getMaintContentList();
        cbs = new ArrayList<>();
        int i = 1;
        for (MaintContentBean contentBean : contents) {
            CheckBox cb = new CheckBox(mContext);
            cb.setBackground(ContextCompat.getDrawable(mContext, R.drawable.layout_border_top_bottom));
            cb.setButtonDrawable(null);
            cb.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(mContext, R.drawable.check_off), null);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                ContextCompat.getDrawable(mContext, R.drawable.check_on), null);
                    } else {
                        buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                ContextCompat.getDrawable(mContext, R.drawable.check_off), null);
                    }
                }
            });
            cb.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
            // Items are numbered from 1, e.g. three items display as "1、…", "2、…", "3、…".
            cb.setText(String.format("%s、%s", i++, contentBean.getContent()));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cb.setLayoutParams(lp);

            llContentCheck.addView(cb);
            cbs.add(cb);
        }
    }


    /**
     * Started mode: shows only the items ticked at start as read-only rows and locks the note,
     * which is prefixed and falls back to "无" when nothing was added.
     */
    private void updateCompleteUI() {
        int paddingValue = DisplayUtil.dip2px(mContext, 15);
        maintDo.setText("完成维保");
        etContentAdd.setFocusable(false);
        etContentAdd.setEnabled(false);
        etContentAdd.setMinHeight(0);
        if (!TextUtils.isEmpty(maintBean.getMaintContentChecked())) {
            int i = 1;
            List<MaintContentBean> contents = maintBean.getMaintContentCheckList();
            for (MaintContentBean content : contents) {
                TextView tv = new TextView(mContext);
                tv.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
                tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.layout_border_top_bottom));
                tv.setText(String.format("%s、%s", i++, content.getContent()));
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.action_back));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(lp);
                llContentCheck.addView(tv);
            }
        }
        etContentAdd.setText(String.format("本次补充内容:%s",
                TextUtils.isEmpty(maintBean.getMaintContentAdded()) ? "无" : maintBean.getMaintContentAdded()));
    }

    /**
     * Fills executor, date, person in charge and company; blank names fall back to the
     * temporarily_no string.
     */
    private void updateBaseInfoUI() {
        String executorUserName = maintBean.getExecutorUserName();
        if (TextUtils.isEmpty(executorUserName)) {
            executorUserName = getString(R.string.temporarily_no);
        }
        planExecutorView.setText(executorUserName);
        ntMaintDate.setrText(maintBean.getMaintDate());
        String chargerUserName = maintBean.getChargerUserName();
        if (TextUtils.isEmpty(chargerUserName)) {
            chargerUserName = getString(R.string.temporarily_no);
        }
        maintChargerView.setText(chargerUserName);
        ntCompany.setrText(ContentUtils.getNewStr(maintBean.getMaintCompany()));
    }

    /**
     * 判断是否都没选中
     */
    private boolean checkcbUnChecked() {
        if (cbs == null || cbs.size() == 0) {
            return true;
        }
        for (CheckBox cbItem : cbs) {
            if (cbItem.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requires at least one ticked item or a non-blank note, stores the ticked items as JSON and
     * the note, stamps the start time and sets status IN, then saves asynchronously and redraws
     * only after the save succeeds.
     */
    private void startMaint() {
        if (checkcbUnChecked() && TextUtils.isEmpty(Utils.getText(etContentAdd))) {
            CustomToast.makeToast(mContext, "请勾选或输入维保内容");
            return;
        }
        if (cbs != null && cbs.size() > 0) {
            List<MaintContentBean> contentCheck = new ArrayList<>();
            LogUtil.e("maint", "maintContentList size = " + maintBean.getMaintContentList().size());
            LogUtil.e("maint", "cbs size = " + cbs.size());
            // Maps checkbox position i to content item i, which relies on getMaintContentList()
            // returning items in the same order as when the boxes were built; e.g. ticking boxes 0
            // and 2 stores items 0 and 2.
            for (int i = 0; i < cbs.size(); i++) {
                CheckBox cb = cbs.get(i);
                if (cb.isChecked()) {
                    contentCheck.add(maintBean.getMaintContentList().get(i));
                }
            }
            maintBean.setMaintContentChecked(new Gson().toJson(contentCheck));
        }
        // The note is written only when non-blank, so an empty field keeps any existing added
        // content.
        if (!TextUtils.isEmpty(Utils.getText(etContentAdd))) {
            maintBean.setMaintContentAdded(Utils.getText(etContentAdd));
        }
        maintBean.setStartTime(AndroidUtils.getCurrentTime());
        maintBean.setMaintStatus(MaintStatusEnum.IN);
        DatabaseDefinition db = FlowManager.getDatabase(AppDatabase.class);
        db.beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                FlowManager.getModelAdapter(MaintBean.class).save(maintBean, databaseWrapper);
            }
        }).success(new Transaction.Success() {
            @Override
            public void onSuccess(@NonNull Transaction transaction) {
                llContentCheck.removeAllViews();
                updateCompleteUI();
            }
        }).error(new Transaction.Error() {
            @Override
            public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
            }
        }).execute();
    }

    /**
     * Work type "1" needs a Bluetooth beacon check and "2" needs a QR check; any other value does
     * nothing on press.
     */
    private void completeMaint() {
        String workType = maintBean.getWorkType();
        if ("1".equals(workType)) {
            maintByBluetooth();
        } else if ("2".equals(workType)) {
            if (isFromQrcodeScan) {
                onQrcodeValidated();
            } else {
                // 未经扫码进入，需要扫码校验
                ScanQRCodeForResultActivity.startForResult(this, REQUEST_SCAN_QRCODE);
            }
        }
    }

    private String NO_BLE_MSG = "找不到蓝牙点，可能是蓝牙数据不规范或蓝牙出现了故障，请及时反馈管理员，并继续执行设备维保";

    /**
     * Without coarse location permission it asks for it and passes itself as the retry callback,
     * then returns. Otherwise it shows a progress dialog and scans for the beacon given by the
     * task's uuid, major and minor.
     */
    private void maintByBluetooth() {
        if (!RuntimePermissionHelper.hasCoarseLocationPermission(this)) {
            BluetoothHelper.requestCoarseLocationPermission(this, BluetoothHelper.ScanModule.DEVICE_MAINT, REQUEST_CODE_PERMISSION_SETTING, () -> maintByBluetooth());
            return;
        }
        //蓝牙维保
        final Dialog dialog = DialogManager.showProgressDialog(mContext, "正在搜索蓝牙...");
        String uuid = maintBean.getUuid();
        String major = maintBean.getMajor();
        String minor = maintBean.getMinor();
        BluetoothHelper.openBLE(this, uuid, major, minor,
                new BluetoothManager.BLEConnectListener() {

                    // Beacon found: the task is marked BLE and the feedback screen opens.
                    @Override
                    public void connect() {
                        DialogManager.dismiss(dialog);
                        maintBean.setMaintType(MaintTypeEnum.BLE);
                        MaintFedbackActivity.goForResult(mContext, maintBean, REQUEST_FED_BACK);
                    }

                    // Beacon not found: after the message is confirmed, work continues marked
                    // NOBLE, so a missing beacon never blocks completion.
                    @Override
                    public void notConnect() {
                        DialogManager.dismiss(dialog);

                        DialogManager.showNormalDialog(mContext, NO_BLE_MSG, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                maintBean.setMaintType(MaintTypeEnum.NOBLE);
                                MaintFedbackActivity.goForResult(mContext, maintBean, REQUEST_FED_BACK);
                            }
                        }, "继续维保", false);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from permission settings always retries, whatever the result code, since
        // maintByBluetooth checks the permission again itself.
        if (requestCode == REQUEST_CODE_PERMISSION_SETTING) {
            maintByBluetooth();
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_FED_BACK:
                if (data == null) return;
                // The feedback screen's returned bean replaces the local one before finishing, so
                // finish() passes the updated task back.
                maintBean = (MaintBean) data.getSerializableExtra("maintBean");
                UIHelper.finish(MaintStartActivity.this);
                break;

            case REQUEST_SCAN_QRCODE:
                String qrcode = StringUtils.newString(ScanQRCodeForResultActivity.getScanResult(data));
                // Only the text before the first "∝" is compared when that part is non-empty; e.g.
                // "AB∝CD" becomes "AB", while "∝CD" is kept whole because its first part is empty.
                if (qrcode.contains("∝")){
                    String[] parts = qrcode.split("∝");
                    if (parts.length > 0 && !TextUtils.isEmpty(parts[0])){
                        qrcode = parts[0];
                    }
                }
                // A match with the task's QR code continues to feedback; a mismatch only shows a
                // toast and the screen stays put.
                if (qrcode.equals(maintBean.getQrCode())) {
                    onQrcodeValidated();
                } else {
                    CustomToast.makeToast(this, "二维码扫描失败");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Marks the completion as QR-based and opens feedback; it is reached after a matching scan
     * here, or directly when the screen was entered through a scan.
     */
    private void onQrcodeValidated() {
        maintBean.setMaintType(MaintTypeEnum.QRCODE);
        MaintFedbackActivity.goForResult(mContext, maintBean, REQUEST_FED_BACK);
    }

    @OnClick(R.id.tv_plan_executor)
    public void dialExecutor() {
        DialogManager.sendCall(mContext, maintBean.getExecutorUserMobile());
    }

    @OnClick(R.id.tv_maint_charger)
    public void dialCharger() {
        DialogManager.sendCall(mContext, maintBean.getChargerUserMobile());
    }


    /**
     * The single action button switches on the same status threshold as updateContentUI, so its
     * label and its behaviour stay in step.
     */
    @OnClick(R.id.maint_do)
    public void startOrCompleteMaint() {
        if (maintBean.getMaintStatus() < MaintStatusEnum.IN) {
            startMaint();
        } else {
            completeMaint();
        }
    }
}
