/*
 * Collects and submits a visitor registration. The form covers the host address and owner, the
 * visit purpose, and the visitor's name, sex, ID number, phone, plate and remark. It is prefilled
 * from a VisitRecordItemBean extra, a VisitationBean extra, or saved instance state. Address
 * picking, owner lookup (match then setUI), purpose and memo screens, and camera scans all write
 * back into shared fields such as roomId, inv_name, inv_phone_num and userId, through
 * onActivityResult or network callbacks. On submit, checkData validates the form and getParams_2
 * builds the request. postData then either finishes with RESULT_OK or first lists plates with past
 * violations.
 */
package com.braberel.manager.ui.checkin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.MarkInfoBean;
import com.braberel.manager.model.bean.UserInfoBean;
import com.braberel.manager.retrofit.service.MainService;
import com.braberel.manager.ui.checkin.address.SelectAddressActivity;
import com.braberel.manager.ui.checkin.api.CheckInService;
import com.braberel.manager.ui.checkin.bean.VisitRecordItemBean;
import com.braberel.manager.ui.checkin.bean.VisitationBean;
import com.braberel.manager.uitls.BASE64;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.FilterUtils;
import com.braberel.manager.uitls.HandHelper;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.OCRUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

// 访客登记
public class VisitorMarkActivity extends BaseTitleLoadViewActivity {
    /**
     * Request code for the memo screen; its result carries the edited text under the DATA key.
     */
    private final int MEMO_ARGS = 124;
    /**
     * Request code for the plate photo capture, whose image is uploaded for recognition in
     * onActivityResult.
     */
    private final int OCR_ARGS = 121;
    // 身份证扫描
    private final int OCR_ARGS_ID_NUM = 119;
    /**
     * Extra key used both to send the current memo to InputMemoActivity and to read the edited
     * memo back.
     */
    private final String DATA = "data";
    //选择地址
    public static final int SELECT_ADDRESS = 118;
    /**
     * Extra key for the screen title; getTitleString reads it.
     */
    public static final String ARGS = "Title";
    /**
     * When the visit purpose text equals this value, checkData makes the ID number mandatory.
     */
    public static final String KEY_REDECORATED = "装修";

    /**
     * Extra key for an optional VisitationBean used to prefill the form at launch.
     */
    public static final String PARAMS_VISITATION = "PARAMS_VISITATION";
    /**
     * Bundle key for the VisitationBean snapshot written in onSaveInstanceState and read in
     * onRestoreInstanceState.
     */
    private static final String INSTANCE_STATE_PARAM_INFO = "visitor_info_bean";

    @BindView(R.id.vis_add_info)
    TextView visAddInfo;
    @BindView(R.id.show_province_name1)
    TextView show_province_name1;
    @BindView(R.id.input_car_num1)
    EditText input_car_num1;
    @BindView(R.id.vis_type)
    TextView visType;
    @BindView(R.id.vis_info)
    TextView visInfo;
    @BindView(R.id.sex_male)
    TextView sexMale;
    @BindView(R.id.sex_female)
    TextView sexFemale;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.vis_id)
    EditText visId;
    @BindView(R.id.vis_num)
    EditText visNum;
    @BindView(R.id.show_memo)
    TextView showMemo;
    @BindView(R.id.visitor_person_layout)
    LinearLayout visitor_person_layout;
    @BindView(R.id.check_vehicle)
    ImageView check_vehicle;
    @BindView(R.id.iv_idcard_scan)
    ImageView iv_idcard_scan;
    @BindView(R.id.person_layout)
    LinearLayout person_layout;
    @BindView(R.id.visitor_vehicle_view)
    LinearLayout visitor_vehicle_view;
    @BindView(R.id.rl_vis_mobile)
    RelativeLayout rl_visitor_mobile;
    @BindView(R.id.vis_id_layout)
    RelativeLayout rl_visitor_id_card;
    /**
     * Holds "1" or "2"; it starts at "1" so the male option is drawn as checked. setSex only
     * redraws for these two values.
     */
    private String sex = String.valueOf(1);
    /**
     * Selected host owner's name; checkData refuses to submit while it is empty.
     */
    private String inv_name;
    private String inv_phone_num;
    /**
     * Address the owner lookup is tied to; when it is empty, pickInfo does not query and the owner
     * row stays hidden.
     */
    private String queryAddress;
    /**
     * Room id sent both in the owner lookup and in the registration request.
     */
    private String roomId;
    /**
     * Index of the current purpose in R.array.goals, passed to the goal screen. It is -1 when a
     * prefilled purpose is not in that array.
     */
    private int position;
    private String address;
    private String userId;
    /**
     * Read from the IS_CAR_CHECK_IN extra in getTitleString. The vehicle section, the analytics
     * event names and the plate validation all branch on it.
     */
    private boolean isCarCheckIn;
    /**
     * Visit record passed in under the literal key "DATA", which differs from the DATA constant's
     * value.
     */
    private VisitRecordItemBean bean;

    /**
     * Created lazily on the first province tap and reused afterwards, so its listener is
     * registered only once.
     */
    private com.braberel.manager.widget.ShowProvincesDialog showProvincesDialog;

    /**
     * The VisitationBean is optional and is only attached when non-null. This launcher sets no
     * IS_CAR_CHECK_IN extra, so isCarCheckIn reads false for screens opened this way.
     */
    public static void goForResult(Context context, String title, VisitationBean visitationBean, int requestCode) {
        Intent intent = new Intent(context, VisitorMarkActivity.class);
        intent.putExtra(ARGS, title);
        if (visitationBean != null) {
            intent.putExtra(PARAMS_VISITATION, visitationBean);
        }
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_visitor_mark;
    }

    @Override
    protected void setContent() {
        FilterUtils.setFilter(nameEdit, 1);
        // Besides toggling the scan icons, this clears the stored address, so a stale pick from an
        // earlier screen is not read back later.
        isOcrOpen();
        // The record is applied first; setFromData only writes fields that are non-empty in it.
        bean = getIntent().getParcelableExtra("DATA");
        setFromData(bean);

        // The vehicle section is only shown for car check-ins. Plate fields can still be filled
        // from prefill data while hidden.
        if (isCarCheckIn) {
            visitor_vehicle_view.setVisibility(View.VISIBLE);
        } else {
            visitor_vehicle_view.setVisibility(View.GONE);
        }

        // Applied after the record, so when both extras exist these values replace most of what
        // setFromData wrote, including empty ones.
        VisitationBean visitationBean = getIntent().getParcelableExtra(PARAMS_VISITATION);
        setFromVisitorData(visitationBean);
    }


    /**
     * Shared by launch prefill and state restore. roomId is assigned before match can run, so an
     * automatic owner lookup already uses this room.
     */
    private void setFromVisitorData(VisitationBean visitationBean) {
        if (visitationBean == null) {
            return;
        }
        roomId = StringUtils.newString(visitationBean.getRoomId());
        visAddInfo.setText(StringUtils.newString(visitationBean.getUserAddress()));
        address = StringUtils.newString(visitationBean.getUserAddress());
        queryAddress = address;
        if (TextUtils.isEmpty(queryAddress)) {
            person_layout.setVisibility(View.GONE);
        } else {
            person_layout.setVisibility(View.VISIBLE);
            // The owner lookup runs only when an address is known but no owner name came with the
            // data.
            if (TextUtils.isEmpty(visitationBean.getOwnerName())) {
                match();
            }
        }
        inv_name = StringUtils.newString(visitationBean.getOwnerName());
        inv_phone_num = StringUtils.newString(visitationBean.getOwnerPhone());

        if (TextUtils.isEmpty(inv_name) && TextUtils.isEmpty(inv_phone_num)) {
            visInfo.setText("");
        } else {
            // Shown as name followed by the phone in parentheses with no space, e.g.
            // "Name(Phone)".
            visInfo.setText(String.format("%s(%s)", inv_name, inv_phone_num));
        }

        userId = StringUtils.newString(visitationBean.getUserid());
        if (!TextUtils.isEmpty(visitationBean.getVisitorPurpose())) {
            visType.setText(StringUtils.newString(visitationBean.getVisitorPurpose()));
            // indexOf yields -1 when the saved purpose is not one of the listed goals.
            position = java.util.Arrays.asList(getResources().getStringArray(R.array.goals)).indexOf(visitationBean.getVisitorPurpose());

        }

        nameEdit.setText(StringUtils.newString(visitationBean.getSurname()));
        // Other gender values leave sex unchanged, so the previous or default choice stays
        // checked.
        if (1 == visitationBean.getGender() || 2 == visitationBean.getGender()) {
            sex = String.valueOf(visitationBean.getGender());
        }
        setSex();

        visId.setText(StringUtils.newString(visitationBean.getIdCard()));
        visNum.setText(StringUtils.newString(visitationBean.getMobilePhone()));
        // The stored plate is one string; it is split back into province and remainder fields
        // here.
        setupPlateNumberViews(visitationBean.getPlateNumber());
        showMemo.setText(visitationBean.getRemark());
    }

    /**
     * The first character goes into the province view and the rest into the input. For example,
     * "XA12345" gives "X" and "A12345", while a single-character plate fills only the province
     * view.
     */
    private void setupPlateNumberViews(String plateNumber) {
        if (!TextUtils.isEmpty(plateNumber)) {
            if (plateNumber.length() >= 1)
                show_province_name1.setText(plateNumber.substring(0, 1));

            if (plateNumber.length() > 1)
                input_car_num1.setText(plateNumber.substring(1, plateNumber.length()));
        }
    }


    @Override
    protected void refresh() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both scan icons are disabled when a capture starts. They are re-enabled here so they
        // work again after returning from the camera or the settings screen.
        iv_idcard_scan.setEnabled(true);
        check_vehicle.setEnabled(true);
    }

    /**
     * The plate icon is hidden with GONE, but the ID icon uses INVISIBLE, which scanIdNum checks
     * to decide whether ID scanning is allowed.
     */
    private void isOcrOpen() {
        LMManagerSharePref.putAddress(mContext, "");
        if (LMManagerSharePref.ocrIsOpen(this)) {
            check_vehicle.setVisibility(View.VISIBLE);
        } else {
            check_vehicle.setVisibility(View.GONE);
        }

        if (LMManagerSharePref.ocrIDNumIsOpen(this)) {
            iv_idcard_scan.setVisibility(View.VISIBLE);
        } else {
            iv_idcard_scan.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected String getTitleString() {
        // isCarCheckIn is set here as a side effect of the base class asking for the title.
        isCarCheckIn = getIntent().getBooleanExtra("IS_CAR_CHECK_IN", false);
        return getIntent().getStringExtra(ARGS);
    }

    @OnClick(R.id.vis_info_layout)
    public void pickAddress() {
        // The result of the address screen is read from preferences in onActivityResult, not from
        // the returned intent.
        Intent intent = new Intent(mContext, SelectAddressActivity.class);
        startActivityForResult(intent, SELECT_ADDRESS);
    }

    @OnClick(R.id.get_one)
    public void sendHostCall() {
        // inv_phone_num comes from prefill data or from the owner chosen in setUI.
        if (TextUtils.isEmpty(inv_phone_num)) {
            CustomToast.makeToast(mContext, "无法获取业主电话");
        } else {
            DialogManager.sendCall(mContext, inv_phone_num, "确定拨打业主电话？");
        }
    }

    @OnClick(R.id.get_scan_img)
    public void scanPlate() {
        // Both icons are disabled until a denial or onResume re-enables them, so a second tap
        // cannot launch another capture while one is pending.
        BuriedPointUtils.onEvent(mContext, "car_sign_input_ocrscan_click");
        iv_idcard_scan.setEnabled(false);
        check_vehicle.setEnabled(false);
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.CAMERA")
                .onGranted(data -> UIHelper.jumpForResult(this, createScanPlateIntent(this), OCR_ARGS))
                .onDenied(data -> {
                    iv_idcard_scan.setEnabled(true);
                    check_vehicle.setEnabled(true);
                    // A simple denial only re-enables the icons. A permanent denial also offers to
                    // open the app's permission settings.
                    if (AndPermission.hasAlwaysDeniedPermission(this, data)) {
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.request_permissions_dialog_title)
                                .setMessage(R.string.scan_need_camera_permission_message)
                                .setPositiveButton(R.string.go_authorize_permissions, (dialog, which) -> {
                                    // Request code 0 has no case in onActivityResult, so returning
                                    // from settings changes nothing until the user taps scan
                                    // again.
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

    @OnClick(R.id.vis_id)
    public void scanIdNum() {
        // 判断是否开启OCR扫描
        if (iv_idcard_scan.getVisibility() == View.INVISIBLE) {
            return;
        }
        if (isCarCheckIn) {
            BuriedPointUtils.onEvent(mContext, "car_sign_input_idscan_click");
        } else {
            BuriedPointUtils.onEvent(mContext, "person_sign_input_idscan_click");
        }
        // Same disable and re-enable pattern as scanPlate; the camera is asked for the ID card
        // front.
        iv_idcard_scan.setEnabled(false);
        check_vehicle.setEnabled(false);
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.CAMERA")
                .onGranted(data -> UIHelper.jumpForResult(this, createScanIdCardIntent(this), OCR_ARGS_ID_NUM))
                .onDenied(data -> {
                    iv_idcard_scan.setEnabled(true);
                    check_vehicle.setEnabled(true);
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

    @OnClick(R.id.show_memo_layout)
    public void pickMemo() {
        Intent intent = new Intent(mContext, InputMemoActivity.class);
        // The current memo is sent so the editor opens with it; the edited text returns under the
        // same key.
        intent.putExtra(DATA, Utils.getText(showMemo));
        startActivityForResult(intent, MEMO_ARGS);
        overridePendingTransition(R.anim.from_down_in, 0);
    }

    @OnClick(R.id.get_two)
    public void pickInfo() {
        // Re-runs the owner lookup for the known address, letting the user pick a different owner.
        if (!TextUtils.isEmpty(queryAddress)) {
            match();
        }
    }

    @OnClick(R.id.vis_type_layout)
    public void getGoal() {
        Intent intent = new Intent(mContext, VisitGoalActivity.class);
        intent.putExtra("position", position);
        // Request code 6 is the case in onActivityResult that reads "goal" and "position".
        UIHelper.jumpForResult(mContext, intent, 6);
    }

    @OnClick(R.id.show_province_layout1)
    public void getProvince() {
        // The keyboard is closed first so the province dialog is not hidden behind it.
        closeKeyboard();
        if (showProvincesDialog == null) {
            showProvincesDialog = new com.braberel.manager.widget.ShowProvincesDialog(this).setSelctListener(new com.braberel.manager.widget.ShowProvincesDialog.OnProvincesSelectListener() {
                @Override
                public void provinceSelected(String province) {
                    show_province_name1.setText(province);
                    // After a province is chosen, focus moves to the plate remainder so typing can
                    // continue.
                    input_car_num1.requestFocus();
                    input_car_num1.setFocusable(true);
                }
            });
        }
        showProvincesDialog.show();
    }

    @OnClick(R.id.visitor_commit)
    public void commit() {
        // The analytics map is built and logged before validation, so the submit event is recorded
        // even if checkData then rejects the form.
        Map<String, String> map = new HashMap<>();
        map.put("visitorName", Utils.getText(nameEdit));
        map.put("ownerName", inv_name);
        map.put("roomId", roomId);
        if (isCarCheckIn) {
            // Car check-ins log the plate remainder without its province prefix; person check-ins
            // log the ID number instead.
            map.put("plateNumber", Utils.getText(input_car_num1));
            BuriedPointUtils.onEvent(mContext, "car_sign_input_submit_click", map);
        } else {
            map.put("idCarNum", Utils.getText(visId));
            BuriedPointUtils.onEvent(mContext, "person_sign_input_submit_click", map);
        }

        postData();
    }

    @OnClick(R.id.sex_male)
    public void selectMale() {
        sex = "1";
        setSex();
    }

    @OnClick(R.id.sex_female)
    public void selectFemale() {
        sex = "2";
        setSex();
    }

    /**
     * The two options are drawn as a pair: one gets the checked drawable and the other the
     * unchecked one.
     */
    private void setSex() {
        if ("1".equals(sex)) {
            sexMale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_on, 0, 0, 0);
            sexFemale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_off, 0, 0, 0);
        } else if ("2".equals(sex)) {
            sexFemale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_on, 0, 0, 0);
            sexMale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_off, 0, 0, 0);
        }
    }

    /**
     * Unlike setFromVisitorData, fields that are empty in the record keep whatever the form
     * already shows.
     */
    private void setFromData(VisitRecordItemBean entity) {
        if (entity == null) {
            return;
        }
        roomId = String.valueOf(entity.getRoomId());
        inv_phone_num = entity.getOwnerPhone();
        inv_name = entity.getOwnerName();
        userId = entity.getOwnerId();
        if (TextUtils.isEmpty(inv_name) && TextUtils.isEmpty(inv_phone_num)) {
            visInfo.setText("");
        } else {
            // Missing parts become empty strings, so a record with only a name shows "Name ()".
            visInfo.setText(String.format("%s (%s)", TextUtils.isEmpty(inv_name) ? "" : inv_name, TextUtils.isEmpty(inv_phone_num) ? "" : inv_phone_num));
        }
        // getStringAddress also stores the address parts in preferences, which the address flow
        // later reads.
        queryAddress = getStringAddress(entity.getUserAddress());
        visAddInfo.setText(queryAddress);
        if (TextUtils.isEmpty(queryAddress)) {
            person_layout.setVisibility(View.GONE);
        } else {
            person_layout.setVisibility(View.VISIBLE);
            // The lookup only runs when no owner text was produced above, i.e. the record had
            // neither owner name nor phone.
            if (TextUtils.isEmpty(Utils.getText(visInfo))) {
                match();
            }
        }

        if (!TextUtils.isEmpty(entity.getVisitorPurpose())) {
            visType.setText(entity.getVisitorPurpose());
        }
        if (!TextUtils.isEmpty(entity.getSurname())) {
            nameEdit.setText(entity.getSurname());
        }
        if (!TextUtils.isEmpty(entity.getIdCard())) {
            visId.setText(entity.getIdCard());
        }
        if (!TextUtils.isEmpty(entity.getMobilePhone())) {
            visNum.setText(entity.getMobilePhone());
        }

        // The record's gender is text; it is converted and only 1 or 2 are accepted.
        int gender = StringUtils.toInt(entity.getGender());
        if (2 == gender || 1 == gender) {
            sex = String.valueOf(gender);
        }
        setSex();

        setupPlateNumberViews(entity.getPlateNumber());
    }

    /**
     * Each non-empty address part is persisted to preferences. Both the building-id and room-id
     * preferences receive userAddress.getRoomId(). The composed address is then stored and read
     * back, so the returned text matches the stored one. A null address returns "" and writes
     * nothing.
     */
    public String getStringAddress(VisitRecordItemBean.UserAddressBean userAddress) {
        if (userAddress == null) {
            return "";
        }

        String blockNameM = userAddress.getBlockName();
        String buildingNumberM = userAddress.getBuildingNumber();
        String buildingIdM = userAddress.getRoomId();
        if (!TextUtils.isEmpty(blockNameM)) {
            LMManagerSharePref.putBlockName(mContext, blockNameM);
        }
        if (!TextUtils.isEmpty(buildingNumberM)) {
            LMManagerSharePref.putBuildName(mContext, buildingNumberM);
        }
        if (!TextUtils.isEmpty(buildingIdM)) {
            LMManagerSharePref.putBuildingId(mContext, buildingIdM);
        }

        String entranceNumberM = userAddress.getUnit();
        String roomNumberM = userAddress.getRoom();
        String roomIdM = userAddress.getRoomId();
        if (!TextUtils.isEmpty(entranceNumberM)) {
            LMManagerSharePref.putEntrance(mContext, entranceNumberM);
        }
        if (!TextUtils.isEmpty(roomNumberM)) {
            LMManagerSharePref.putRoomNo(mContext, roomNumberM);
        }
        if (!TextUtils.isEmpty(roomIdM)) {
            LMManagerSharePref.putRoomId(mContext, roomIdM);
        }
        LMManagerSharePref.putAddress(mContext, ContentUtils.getAdress(blockNameM, buildingNumberM, entranceNumberM, roomNumberM));
        return LMManagerSharePref.getAddress(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and empty results return here, so none of the cases below see a null
        // intent.
        if (data == null || resultCode != RESULT_OK) return;
        try {
            switch (requestCode) {
                case SELECT_ADDRESS:
                    // The address screen reports through preferences, so the new address and ids
                    // are read from there.
                    address = LMManagerSharePref.getAddress(mContext);
                    if (TextUtils.isEmpty(address)) {
                        return;
                    }
                    // Choosing a different address clears the previously chosen owner, so a host
                    // from the old room cannot be submitted with the new room id.
                    if (!address.equals(Utils.getText(visAddInfo))) {
                        clearSelectedUserInfo();
                    }
                    // roomId is rebuilt from the stored building id and room id before match,
                    // which sends it.
                    roomId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(mContext), LMManagerSharePref.getRoomId(mContext));
                    visAddInfo.setText(address);
                    queryAddress = address;
                    person_layout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(queryAddress)) {
                        match();
                    }
                    break;
                case 6:
                    String goal = data.getStringExtra("goal");
                    position = data.getIntExtra("position", 0);
                    visType.setText(goal);
                    // Returning from the goal screen re-shows the ID scan icon when ID OCR is
                    // enabled.
                    if (LMManagerSharePref.ocrIDNumIsOpen(this)) {
                        iv_idcard_scan.setVisibility(View.VISIBLE);
                    }
                    break;
                case MEMO_ARGS:
                    String memoText = data.getStringExtra(DATA);
                    showMemo.setText(memoText);
                    break;
                case OCR_ARGS:
                    try {
                        // The captured photo is compressed, Base64-encoded and uploaded with type
                        // "3". The loading view is dismissed in onEnd, or in the catch if
                        // preparation throws.
                        showLoading();
                        File plateFile = uama.com.image.compress.ImageCompressFactory.getNewFile(this,
                                FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath());
                        String base64Url = BASE64.encodeBase64File(plateFile.getAbsolutePath());

                        advanceEnqueue(RetrofitManager.createService(CheckInService.class).getVisitationByCar("3", base64Url), new SimpleRetrofitCallback<SimpleResp<String>>() {
                            @Override
                            public void onSuccess(Call<SimpleResp<String>> call, SimpleResp<String> resp) {
                                super.onSuccess(call, resp);
                                String plateNumber = resp.getData();
                                // An empty or null result counts as a recognition failure and
                                // shows a toast.
                                if (plateNumber != null && plateNumber.length() > 0) {
                                    if (!TextUtils.isEmpty(plateNumber)) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("plateNumber", plateNumber);
                                        BuriedPointUtils.onEvent(mContext, "car_sign_input_ocrscan_success", map);
                                        // Utils.setPlate receives the full plate and fills both
                                        // the province view and the remainder input.
                                        Utils.setPlate(show_province_name1, input_car_num1, plateNumber);
                                    }
                                } else {
                                    CustomToast.makeToast(VisitorMarkActivity.this, "车牌识别失败");
                                }
                            }

                            @Override
                            public void onError(Call<SimpleResp<String>> call, BaseResp baseResp) {
                                super.onError(call, baseResp);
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
                    }
                    break;
                case OCR_ARGS_ID_NUM:
                    if (resultCode != RESULT_OK) {
                        return;
                    }
                    // The camera result says which side was captured; each known side maps to the
                    // "front" or "back" parameter, and other values are ignored.
                    String contentType = data.getStringExtra("contentType");
                    // Same output path as createScanIdCardIntent, so this reads the image just
                    // captured.
                    String filePath = FileUtil.getSaveFile(this).getAbsolutePath();
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront".equals(contentType)) {
                            recIDCard("front", filePath);
                        } else if ("IDCardBack".equals(contentType)) {
                            recIDCard("back", filePath);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * index is reset to 0 so the next owner dialog preselects the first entry, not a row from the
     * previous address.
     */
    private void clearSelectedUserInfo() {
        visInfo.setText("");
        inv_phone_num = "";
        inv_name = "";
        userId = "";
        index = 0;
    }

    /**
     * On a successful scan it fills name, ID and sex; otherwise it shows a toast. The analytics
     * event is logged either way with whatever the fields then hold.
     */
    private void setIdNumInfo(OCRUtils.IdCardScanResult scanResult) {
        if (scanResult == null) {
            return;
        }
        if (scanResult.isSuccess()) {
            nameEdit.setText(scanResult.getName());
            visId.setText(scanResult.getIdNumber());
            sex = scanResult.getGenderType();
            setSex();
        } else {
            CustomToast.makeToast(this, R.string.id_num_scan_error);
        }

        Map<String, String> map = new HashMap<>();
        map.put("name", nameEdit.getText().toString());
        map.put("idCarNum", visId.getText().toString());
        if (isCarCheckIn) {
            BuriedPointUtils.onEvent(mContext, "car_sign_input_idscan_success", map);
        } else {
            BuriedPointUtils.onEvent(mContext, "person_sign_input_idscan_success", map);
        }
    }

    /**
     * Checks run in order and the first failure stops, showing a toast and shaking its field.
     * Example: a car check-in with remainder "A1234" (5 characters) fails the length check, while
     * "A12345" passes. An invalid phone only shows a toast, with no shake.
     */
    private boolean checkData() {
        String addressText = Utils.getText(visAddInfo);
        String type = Utils.getText(visType);
        String name = Utils.getText(nameEdit);
        String vistorPhone = Utils.getText(visNum);
        if (TextUtils.isEmpty(addressText)) {
            toastAndDelayStartAnim(visAddInfo, R.string.chose_host_address);
            return false;
        }

        if (TextUtils.isEmpty(inv_name)) {
            toastAndDelayStartAnim(visitor_person_layout, R.string.select_host);
            return false;
        }


        if (TextUtils.isEmpty(type)) {
            toastAndDelayStartAnim(visType, R.string.visit_reason_toast);
            return false;
        }

        if (TextUtils.isEmpty(name)) {
            toastAndDelayStartAnim(nameEdit, R.string.visitor_name_toast);
            return false;
        }

        String idNumber = Utils.getText(visId);
        // The ID number is required only for the KEY_REDECORATED purpose; for other purposes it
        // may be empty.
        if (KEY_REDECORATED.equals(type) && TextUtils.isEmpty(idNumber)) {
            toastAndDelayStartAnim(visId, R.string.visitor_id_num_toast);
            return false;
        }

        // A non-empty ID must be exactly 18 characters; no other format check is done here.
        if (!TextUtils.isEmpty(idNumber) && idNumber.length() != 18) {
            toastAndDelayStartAnim(visId, R.string.visitor_id_num_toast);
            return false;
        }

        if (!TextUtils.isEmpty(vistorPhone) && !Utils.isPhoneNum(vistorPhone)) {
            CustomToast.makeToast(mContext, getString(R.string.phonic_format_no11));
            return false;
        }

        if (isCarCheckIn) {
            String carnum = Utils.getText(input_car_num1);
            if (TextUtils.isEmpty(carnum)) {
                toastAndDelayStartAnim(input_car_num1, R.string.car_num_is_null);
                return false;
            } else if (carnum.length() < 6) {
                toastAndDelayStartAnim(input_car_num1, R.string.car_num_is_error);
                return false;
            }
        }
        return true;
    }

    /**
     * The shake starts 500 ms after the toast via the shared handler.
     */
    private void toastAndDelayStartAnim(final View target, int messageId) {
        CustomToast.makeToast(mContext, getString(messageId));
        HandHelper.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                target.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake_x));
            }
        }, 500);
    }

    /**
     * Returns null when validation fails. Optional values are omitted when empty, and the plate is
     * added whenever a remainder is typed, including for person check-ins.
     */
    private Map<String, Object> getParams_2() {
        if (checkData()) {
            Map<String, Object> params = new HashMap<>();
            params.put("roomId", roomId);
            if (!TextUtils.isEmpty(userId)) {
                params.put("ownerId", userId);
            }
            if (!TextUtils.isEmpty(inv_name)) {
                params.put("ownerName", inv_name);
            }
            if (!TextUtils.isEmpty(inv_phone_num)) {
                params.put("ownerPhone", inv_phone_num);
            }
            if (!TextUtils.isEmpty(Utils.getText(showMemo))) {
                params.put("remark", Utils.getText(showMemo));
            }
            String vistorPhone = Utils.getText(visNum);
            if (!TextUtils.isEmpty(vistorPhone)) {
                params.put("mobilePhone", vistorPhone);
            }
            if (!TextUtils.isEmpty(Utils.getText(visId))) {
                params.put("idCard", Utils.getText(visId));
            }
            params.put("surname", Utils.getText(nameEdit));
            if (!TextUtils.isEmpty(Utils.getText(input_car_num1))) {
                // The plate sent is the province prefix plus the remainder, e.g. "X" + "A12345"
                // gives "XA12345".
                String num1 = createPlateNumberFromEditTexts();
                if (!TextUtils.isEmpty(num1)) {
                    params.put("plateNumber", num1);
                }
            }
            params.put("reason", Utils.getText(visType));
            params.put("gender", sex);
            return params;
        }
        return null;
    }

    private String createPlateNumberFromEditTexts() {
        // Also used when saving state, so the plate survives as one string and is split again on
        // restore.
        return String.format("%s%s", show_province_name1.getText().toString(), Utils.getText(input_car_num1));
    }

    private void postData() {
        // The first call only validates and shows any error; the map that is actually sent comes
        // from the second call below.
        if (getParams_2() == null) {
            return;
        }
        showLoading();
        advanceEnqueue(RetrofitManager.createService(CheckInService.class).registerVisitor(getParams_2()), new SimpleRetrofitCallback<SimpleResp<List<MarkInfoBean>>>() {
            @Override
            public void onSuccess(Call<SimpleResp<List<MarkInfoBean>>> call, SimpleResp<List<MarkInfoBean>> resp) {
                misLoading();
                // Only status "100" counts as success; any other status, or a null response, shows
                // the failure toast and keeps the form open.
                if (null == resp || !("100".equals(resp.getStatus()))) {
                    CustomToast.makeToast(mContext, R.string.commit_failure);
                    return;
                }
                // 车牌提交前检测车牌是否有违章信息
                if (resp.getData() != null && resp.getData().size() > 0) {
                    // A non-empty list means submitted plates have past violations; the screen
                    // finishes only after the user confirms the dialog.
                    showCarIllegalDialog(resp.getData());
                } else {
                    CustomToast.makeToast(mContext, R.string.commit_success);
                    submitVisitorSuccess();
                }
            }
            @Override
            public void onError(Call<SimpleResp<List<MarkInfoBean>>> call, String errorCode, String msg) {
                misLoading();
                CustomToast.makeNetErrorToast(mContext, msg);
            }
        });
    }

    private void submitVisitorSuccess() {
        // The result is set before the 400 ms delayed finish, so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        HandHelper.delayDo(400, new HandHelper.OnDelayDoListener() {

            @Override
            public void onDelayDo() {
                UIHelper.finish(VisitorMarkActivity.this);
                // An open ScanPlateListActivity is closed as well, and its static reference is
                // cleared so it is not finished twice.
                if (ScanPlateListActivity.instance != null) {
                    ScanPlateListActivity.instance.finish();
                    ScanPlateListActivity.instance = null;
                }
            }
        });
    }

    private void match() {
        // Without a network connection, a toast is shown and no request is sent.
        if (checkNetwork()) {
            Map<String, Object> params = new HashMap<>();
            // The query uses the roomId of the address shown on the form. When it is empty, the
            // request is sent with no roomId at all.
            String roomId = this.roomId;
            if (!TextUtils.isEmpty(roomId)) {
                params.put("roomId", roomId);
            }
            // The progress dialog is dismissed in onEnd, which covers both the success and error
            // paths.
            final Dialog dialog = DialogManager.showDialog(mContext, "查询中");
            advanceEnqueue(RetrofitManager.createService(MainService.class).getInviterList(params), new SimpleRetrofitCallback<SimpleListResp<UserInfoBean>>() {

                @Override
                public void onEnd(Call<SimpleListResp<UserInfoBean>> call) {
                    DialogManager.dismiss(dialog);
                }

                @Override
                public void onSuccess(Call<SimpleListResp<UserInfoBean>> call, SimpleListResp<UserInfoBean> resp) {
                    try {
                        // An empty owner list shows a toast and leaves the current owner fields
                        // unchanged.
                        if (!ListUtils.isListEmpty(resp.getData())) {
                            setUI(resp.getData());
                        } else {
                            CustomToast.makeToast(mContext, "该住址暂无业主注册");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call<SimpleListResp<UserInfoBean>> call, String errorCode, String message) {
                    CustomToast.makeNetErrorToast(mContext, message);
                }
            });
        } else {
            CustomToast.netError(mContext);
        }
    }

    /**
     * Last chosen row in the owner dialog, used as the preselected item next time.
     */
    private int index;

    /**
     * Each label is "Name-Phone", or just the name when there is no phone. Picking a row sets the
     * owner name, phone and id that checkData and getParams_2 use.
     */
    private void setUI(final List<UserInfoBean> userList) throws Exception {
        if (userList == null || userList.size() <= 0) {
            visInfo.setText("");
            CustomToast.makeToast(mContext, "该住址暂无业主注册");
            person_layout.setVisibility(View.GONE);
            return;
        } else {

            String[] message = new String[userList.size()];
            for (int j = 0; j < userList.size(); j++) {
                String phoneNum = userList.get(j).getUserPhone();
                if (TextUtils.isEmpty(phoneNum)) {
                    message[j] = TextUtils.isEmpty(userList.get(j).getUserName()) ? "" : userList.get(j).getUserName();
                } else {
                    message[j] = String.format("%s-%s", TextUtils.isEmpty(userList.get(j).getUserName()) ? "" : userList.get(j).getUserName(), TextUtils.isEmpty(userList.get(j).getUserPhone()) ? "" : userList.get(j).getUserPhone());
                }

            }
            DialogManager.singleChoiceDialog(mContext, index, "请选择业主", message, new DialogManager.OnBackPosition() {

                @Override
                public void back(int position) {
                    index = position;
                    // Shown with a space before the parentheses, matching setFromData's format.
                    visInfo.setText(String.format("%s (%s)", userList.get(position).getUserName(), userList.get(position).getUserPhone()));
                    inv_phone_num = userList.get(position).getUserPhone();
                    inv_name = userList.get(position).getUserName();
                    userId = userList.get(position).getUserId();
                    person_layout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 访客提交时检测是否有违章车辆
     */
    public void showCarIllegalDialog(List<MarkInfoBean> carIllegalBeanList) {
        // Builds one line per plate giving the plate and its past violation count, separated by
        // newlines.
        StringBuilder sb = new StringBuilder();
        int len = carIllegalBeanList.size();
        for (int i = 0; i < len; i++) {
            sb.append(String.format("%s    历史违停%s次", carIllegalBeanList.get(i).getPlateNumber(), carIllegalBeanList.get(i).getOffenceCount()));
            // The newline is added only between entries, so the text has no trailing blank line.
            if (i < len - 1) {
                sb.append("\n");
            }
        }
        // The dialog's click handler completes the submission the same way a clean result does.
        DialogManager.showCarIllegalDialog(this, sb.toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVisitorSuccess();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The form is captured as a VisitationBean so restore can reuse setFromVisitorData.
        super.onSaveInstanceState(outState);
        VisitationBean bean = new VisitationBean();
        bean.setUserAddress(Utils.getText(visAddInfo));
        bean.setRoomId(roomId);
        bean.setUserid(userId);
        bean.setOwnerName(inv_name);
        bean.setOwnerPhone(inv_phone_num);
        bean.setVisitorPurpose(Utils.getText(visType));
        bean.setSurname(Utils.getText(nameEdit));
        // sex is stored as text but the bean holds an int; "1" or "2" survive the round trip.
        bean.setGender(StringUtils.toInt(sex));
        bean.setIdCard(Utils.getText(visId));
        bean.setMobilePhone(Utils.getText(visNum));
        bean.setPlateNumber(createPlateNumberFromEditTexts());
        bean.setRemark(Utils.getText(showMemo));
        outState.putParcelable(INSTANCE_STATE_PARAM_INFO, bean);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restoring may trigger a new owner lookup when an address was saved but no owner name
        // was.
        super.onRestoreInstanceState(savedInstanceState);
        VisitationBean bean = savedInstanceState.getParcelable(INSTANCE_STATE_PARAM_INFO);
        if (bean != null) {
            setFromVisitorData(bean);
        }
    }


    /***********************************身份证 车牌区块**********************************************/

    //身份证识别
    private void recIDCard(String idCardSide, String filePath) {
        // 设置身份证识别参数
        IDCardParams param = new IDCardParams();
        // The image comes from the camera's output file, sent with direction detection on and
        // quality set to 20.
        param.setImageFile(new File(filePath));
        param.setIdCardSide(idCardSide);
        param.setDetectDirection(true);
        param.setImageQuality(20);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                Log.d("print-->", "onResult: " + result);
                if (result != null) {
                    nameEdit.setText(result.getName() == null ? "" : result.getName() + "");
                    visId.setText(result.getIdNumber() == null ? "" : result.getIdNumber() + "");
                    // Any gender text other than the male character, including a missing gender,
                    // selects female.
                    if ("男".equals(result.getGender() + "")) {
                        selectMale();
                    } else {
                        selectFemale();
                    }


                } else {
                    // A null result shows the scan error; the analytics event below is still
                    // logged with the current fields.
                    CustomToast.makeToast(mContext, mContext.getString(R.string.id_num_scan_error));
                }
                Map<String, String> map = new HashMap<>();
                map.put("name", nameEdit.getText().toString());
                map.put("idCarNum", visId.getText().toString());
                if (isCarCheckIn) {
                    BuriedPointUtils.onEvent(mContext, "car_sign_input_idscan_success", map);
                } else {
                    BuriedPointUtils.onEvent(mContext, "person_sign_input_idscan_success", map);
                }
            }

            @Override
            public void onError(OCRError error) {
                // Recognition errors only show a toast; the fields keep their previous values.
                CustomToast.makeToast(mContext, getString(R.string.id_num_scan_error));
            }
        });
    }

    /**
     * The camera writes to FileUtil.getSaveFile, the same path the ID recognition later reads, and
     * asks for the card front.
     */
    private static Intent createScanIdCardIntent(Context context) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(context).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
        return intent;
    }

    /**
     * Uses the general capture mode and the same output file, which the plate upload in
     * onActivityResult compresses and reads.
     */
    private static Intent createScanPlateIntent(Context context) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(context).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
        return intent;
    }
}
