/*
 * Collects one work-order report (remark text, order type, expected completion time, address,
 * reporter or owner, up to four photos), then either submits it through AddReportHelper or saves
 * it to the local ToUploadReport table to upload later. The static go, goForResult and start
 * launchers put extras into the Intent. setContent reads those extras and fills the form from the
 * first context bean present (device, inspection, decoration, electronic patrol), or as a plain
 * leader or common report when none is present. Order types come from a cache or the network, are
 * filtered by ReportHelper, and get a default selection. Child screens report back through
 * onActivityResult, which updates shared fields such as selectedPhotos, owner, roomId,
 * selectedOrderTypeIndex and faultTypeIds. Both submit and uploadLater call isParamsLegal first,
 * because it rebuilds toUploadBean from those fields.
 */
package com.braberel.manager.ui.report.newui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.model.bean.BuildChooseBean;
import com.braberel.manager.model.bean.DeviceDetailBean;
import com.braberel.manager.model.bean.OrderTypeBean;
import com.braberel.manager.model.bean.Owner;
import com.braberel.manager.model.bean.UserInfoBean;
import com.braberel.manager.model.entity.AddOwnerEntity;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.checkin.address.BuildChooseForOwnerActivity;
import com.braberel.manager.ui.decoration.bean.AddDecorationReportBean;
import com.braberel.manager.ui.epatrol.bean.AddEPatrolReportBean;
import com.braberel.manager.ui.inspection.bean.AddInspectionReportBean;
import com.braberel.manager.ui.patrol.bean.PatrolAddReportBean;
import com.braberel.manager.ui.report.AddReportEditImagePagerActivity;
import com.braberel.manager.ui.report.LeaderOrderTypesActivity;
import com.braberel.manager.ui.report.LeaderSubOrderTypeActivity;
import com.braberel.manager.ui.report.ProcessingTimeActivity;
import com.braberel.manager.ui.report.ReportOwnerChooseActivity;
import com.braberel.manager.ui.report.api.ReportService;
import com.braberel.manager.ui.report.bean.ToUploadReportBean;
import com.braberel.manager.ui.report.utils.AddReportHelper;
import com.braberel.manager.ui.report.utils.ReportHelper;
import com.braberel.manager.uitls.AndroidUtils;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EditTextUtils;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.RikimaruTextView;
import com.braberel.manager.widget.DynamicHeightImageView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.wi.share.common.ui.utils.ActivityNavigationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import retrofit2.Call;

public class AddNewReportNewUIActivity extends BaseTitleLoadViewActivity{

    /**
     * Remark input. setContent caps it at 500 characters and lets it scroll inside the parent
     * scroll view. isParamsLegal requires it to be non-empty except for panel devices.
     */
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.device_info_layout)
    LinearLayout deviceInfoLayout;
    @BindView(R.id.device_name_layout)
    LinearLayout deviceNameLayout;
    @BindView(R.id.device_name)
    RikimaruTextView deviceNameView;
    @BindView(R.id.device_id_layout)
    LinearLayout deviceIdLayout;
    @BindView(R.id.device_id)
    RikimaruTextView deviceIdView;
    @BindView(R.id.device_location_layout)
    LinearLayout deviceLocationLayout;
    @BindView(R.id.device_location)
    RikimaruTextView deviceLocationView;
    /**
     * Shows the name at selectedOrderTypeIndex. Tapping it opens the picker only when
     * canSelectOrderType is true and order types have loaded.
     */
    @BindView(R.id.order_type)
    TextView orderTypeView;
    @BindView(R.id.order_type_arrow)
    ImageView orderTypeArrow;

    /**
     * Hidden for leader reports and shown for common reports. Tapping it opens the sub-type screen
     * that fills faultTypeIds.
     */
    @BindView(R.id.fault_type_layout)
    LinearLayout faultTypeLayout;
    @BindView(R.id.fault_type)
    TextView faultTypeView;
    @BindView(R.id.deal_time)
    TextView dealTimeView;

    @BindView(R.id.user_address_arrow)
    ImageView userAddressArrow;
    @BindView(R.id.user_name_arrow)
    ImageView userNameArrow;
    /**
     * Address used for owner orders (orderType 2). It is checked for emptiness in isParamsLegal
     * and copied into the upload bean.
     */
    @BindView(R.id.owner_address)
    TextView ownerAddressView;
    /**
     * Shows the chosen owner as name(phone). It is visible only for owner orders, and is cleared
     * when a different address is picked.
     */
    @BindView(R.id.owner_info)
    TextView ownerInfoView;
    @BindView(R.id.owner_layout)
    LinearLayout ownerLayout;
    /**
     * Free-text address typed for inside orders. It must be non-empty when orderType is 1.
     */
    @BindView(R.id.et_owner_address)
    EditText et_owner_address;
    /**
     * Shows the logged-in user as name(phone), who is the reporter for inside orders.
     */
    @BindView(R.id.tv_owner_info)
    TextView tv_owner_info;
    /**
     * Together with layout_owner_order, acts as a two-way switch that sets orderType and swaps the
     * address and person rows.
     */
    @BindView(R.id.layout_inside_order)
    LinearLayout layout_inside_order;
    @BindView(R.id.iv_inside_order)
    ImageView iv_inside_order;
    @BindView(R.id.layout_owner_order)
    LinearLayout layout_owner_order;
    @BindView(R.id.iv_owner_order)
    ImageView iv_owner_order;
    @BindView(R.id.order_info)
    TextView order_info;
    @BindView(R.id.layout_address_owner)
    LinearLayout layout_address_owner;
    @BindView(R.id.layout_address_inside)
    LinearLayout layout_address_inside;
    /**
     * The four photo slots. Their order matches imageIds, so slot position equals the index into
     * selectedPhotos.
     */
    @BindView(R.id.image1)
    DynamicHeightImageView image1;
    @BindView(R.id.image2)
    DynamicHeightImageView image2;
    @BindView(R.id.image3)
    DynamicHeightImageView image3;
    @BindView(R.id.image4)
    DynamicHeightImageView image4;

    /**
     * Drives isParamsLegal. With 1, the typed address and the logged-in user are sent. With 2, the
     * picked address and the owner object are sent.
     */
    private int orderType = 1;// 1内部； 2业主

    private ReportService apiService;
    /**
     * Set by setOwnerInfo or setDecorationInfo. It is read by the owner branch of isParamsLegal,
     * and getOwners passes its id so the chooser can preselect it.
     */
    private Owner owner;
    private DeviceDetailBean deviceDetailBean;
    private PatrolAddReportBean patrolAddReportBean;
    private AddInspectionReportBean addInspectionReportBean;
    private AddDecorationReportBean addDecorationReportBean;
    private AddEPatrolReportBean addEPatrolReportBean;
    /**
     * Must be non-empty before selectOwner will query owners. When the user picks a new address,
     * onActivityResult compares it with this value to decide whether to clear the owner shown.
     */
    private String ownerAddress;
    /**
     * Read first from the service-center prefs, then replaced by building and room prefs after an
     * address pick. It is sent as the roomId query parameter and stored on owner orders.
     */
    private String roomId;
    private Gson gson;

    /**
     * Intent extra keys shared by the static launchers (which write them) and setContent or
     * isParamsLegal (which read them).
     */
    private static final String ARG_DEVICE_BEAN = "arg_device_bean";
    private static final String ARG_PATROL_BEAN = "arg_patrol_bean";
    private static final String ARG_CAN_SELECT_ORDER_TYPE = "can_select_order_type";
    private static final String ARG_SHOW_OWNER_LAYOUT = "show_owner_layout";
    private static final String ARG_INSPECT_BEAN = "arg_inspect_bean";
    private static final String ARG_DECORATION_BEAN = "arg_decoration_bean";
    private static final String ARG_EPATROL_BEAN = "arg_epatrol_bean";
    private static final String ARG_DEVICE_WARNING_INFO_ID = "warningInfoId";
    private static final String AUTODOT = "autoDot";

    /**
     * Result code for a report saved for later upload. It is distinct from RESULT_OK, which means
     * the report was submitted online.
     */
    public static final int RESULT_UPLOAD_LATER_OK = 2;

    /**
     * Request codes for child screens. onActivityResult also handles request code 3 and
     * ReportOwnerChooseActivity.SEARCH_CODE.
     */
    private static final int REQUEST_PICK_PHOTO = 1;
    private static final int REQUEST_PHOTO_PAGER = 2;
    public static final int REQUEST_OWNER_ADDRESS = 4;
    private static final int REQUEST_LEADER_ORDER_TYPES = 5;
    private static final int REQUEST_FAULT_TYPES = 6;
    public static final int REQUEST_PROCESSING_TIME = 7;
    /**
     * Maps a photo slot view id to its position: image1 is 0, up to image4 at 3.
     */
    List<Integer> imageIds = Arrays.asList(R.id.image1, R.id.image2, R.id.image3, R.id.image4);
    /**
     * Original photo paths in slot order. filePathsToUpload holds the compressed copies, which
     * setImages rebuilds and isParamsLegal serializes.
     */
    private ArrayList<String> selectedPhotos;
    private List<String> filePathsToUpload;
    /**
     * Photos still allowed, equal to 4 minus the number held. For example, after three photos are
     * picked the picker allows only one more.
     */
    private int numberToSelect = 4;// 可选图片数量
    private boolean showOwnerLayout;
    private static final String EXTRA_IS_FROM_WORKBENCH_NEW_ACTIONS = "isFromWorkbenchNewActions";
    private boolean isFromWorkbenchNewActions = false;

    /**
     * Parallel to orderTypeBeanList, same order and size. Both stay null until order types load,
     * and selectOrderType and isParamsLegal return early while they are null.
     */
    private List<String> orderTypeNameList;
    private List<OrderTypeBean> orderTypeBeanList;
    private List<String> dealTimeList;
    /**
     * Rebuilt on every isParamsLegal call. It is set to null when a validation step rejects the
     * input.
     */
    private ToUploadReportBean toUploadBean;
    /**
     * Selected sub-type ids returned by the sub-type screens. They are passed back so that screen
     * can preselect them, and are sent as JtReportCodes only for leader reports.
     */
    private String faultTypeIds;

    private boolean canSelectOrderType = true;// 能否选择报事类型
    private boolean canSelectOwnerAddress = true;//能否选择报单人地址
    private boolean canSelectOwner = true;// 能否选择业主
    /**
     * -1 means nothing is selected. onSelectedOrderTypeChange ignores out-of-range values, and
     * isParamsLegal rejects them.
     */
    private int selectedOrderTypeIndex = -1;
    /**
     * Stays -1 when no order type has the PARK_FIX_NAME name.
     */
    private int parkFixIndex = -1;// 其他报事序号
    /**
     * Zero-based index into dealTimeList. It is sent as index plus one, so the first entry becomes
     * timeType "1".
     */
    private int selectedDealTimeIndex = 0;// 期望办结时间对应的序号
    private int selectedOwnerIndex = -1;// 已选业主在列表中的序号
    /**
     * Set only in the plain-report branch of setContent, from user type 100 or 102.
     */
    private boolean isLeaderReport = false;
    private AddReportHelper addReportHelper;// 添加报事的Helper
    /**
     * Matched exactly against order type names to choose the default selection in
     * createOrderTypeList.
     */
    private static final String DW_FIX_MAINT_NAME = "维修维护";
    private static final String DECORATION_BUTLER_NAME = "装修管家";
    private static final String PARK_FIX_NAME = "其他报事";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_new_report_new_ui;
    }

    /**
     * Missing extras fall back to defaults: not from workbench, order type selectable, owner
     * layout shown. That is why the inspection launcher and start get the full owner section.
     */
    @Override
    protected void setContent() {
        isFromWorkbenchNewActions = getIntent().getBooleanExtra(EXTRA_IS_FROM_WORKBENCH_NEW_ACTIONS, false);
        canSelectOrderType = getIntent().getBooleanExtra(ARG_CAN_SELECT_ORDER_TYPE, true);
        showOwnerLayout = getIntent().getBooleanExtra(ARG_SHOW_OWNER_LAYOUT, true);
        if (showOwnerLayout){
            ownerLayout.setVisibility(View.VISIBLE);
        }else{
            ownerLayout.setVisibility(View.GONE);
        }
        EditTextUtils.limit(editText, 500, "内容最多输入500字");
        // While a finger is down or moving, the parent is asked not to intercept touches, so a
        // long remark scrolls inside the text box instead of moving the page. On ACTION_UP the
        // request is released.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // Disallow the touch request for parent scroll on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the EditText's own touch handling (cursor placement,
                // focus) in place.
                return false;
            }
        });
        // These lists must exist before setImages or onActivityResult use them.
        selectedPhotos = new ArrayList<>();
        filePathsToUpload = new ArrayList<>();
        // Runs before the context branches so that they, or the plain-report setters, can
        // overwrite ownerAddress and owner afterwards.
        setPersonReportInfo();
        deviceDetailBean = (DeviceDetailBean) getIntent().getSerializableExtra(ARG_DEVICE_BEAN);
        addInspectionReportBean = getIntent().getParcelableExtra(ARG_INSPECT_BEAN);
        addDecorationReportBean = getIntent().getParcelableExtra(ARG_DECORATION_BEAN);
        addEPatrolReportBean = getIntent().getParcelableExtra(ARG_EPATROL_BEAN);
        // Checked in order device, inspection, decoration, electronic patrol, so only the first
        // bean present fills the form. isParamsLegal, however, applies every non-null bean in
        // turn.
        if (deviceDetailBean != null) {
            patrolAddReportBean = (PatrolAddReportBean) getIntent().getSerializableExtra(ARG_PATROL_BEAN);
            if (patrolAddReportBean != null && !TextUtils.isEmpty(patrolAddReportBean.getPointName())) {
                editText.setText(String.format("巡检点\"%s\"出现异常,及时修正!",
                        patrolAddReportBean.getPointName()));
            }
            setDeviceInfo();
        } else if (addInspectionReportBean != null) {
            setInspectionInfo();
        } else if (addDecorationReportBean != null) {
            setDecorationInfo();
        } else if (addEPatrolReportBean != null) {
            setEPatrolInfo();
        } else {
            int userType = StringUtils.toInt(LMManagerSharePref.getUserType());
            // Only the plain-report branch decides between leader and common reports. Context
            // beans never set isLeaderReport.
            isLeaderReport = 100 == userType || 102 == userType;
            if (isLeaderReport) {
                setLeaderReportInfo();
            } else {
                setCommonReportInfo();
            }
        }
        //设置订单地址
        String address_inside = LoginInfoManager.INSTANCE.getCurrentCommunityName();
        order_info.setText(CommonUtils.isEmpty(address_inside) ? "" : address_inside);
        iv_inside_order.setImageResource(R.drawable.ic_order_checked);
        iv_owner_order.setImageResource(R.drawable.ic_order_unchecked);
        orderType = 1;
        layout_address_owner.setVisibility(View.GONE);
        layout_address_inside.setVisibility(View.VISIBLE);
        tv_owner_info.setVisibility(View.VISIBLE);
        ownerInfoView.setVisibility(View.GONE);
        userNameArrow.setVisibility(View.GONE);
        String userName = LMManagerSharePref.getUserName();
        String userPhone = LMManagerSharePref.getUserPhone();
        tv_owner_info.setText(userName + "(" + userPhone + ")");

        // The expected completion time starts at the first entry of the report_time_arrays
        // resource.
        dealTimeList = Arrays.asList(getResources().getStringArray(R.array.report_time_arrays));
        dealTimeView.setText(dealTimeList.get(selectedDealTimeIndex));
        // apiService and addReportHelper must exist before getOrderTypes, getOwners or submit run.
        apiService = RetrofitManager.createService(ReportService.class);
        addReportHelper = AddReportHelper.create(AddNewReportNewUIActivity.this, apiService);

        gson = new Gson();
        // Cached order types are used directly. Otherwise they are fetched, and
        // createOrderTypeList runs when the response arrives.
        List<OrderTypeBean> list = ReportHelper.getCachedOrderTypes();
        if (list == null || list.isEmpty()) {
            getOrderTypes();
        } else {
            createOrderTypeList(list);
        }
        // Only the first slot is shown at start, the same state setImages produces for zero
        // photos.
        image1.setVisibility(View.VISIBLE);
        image2.setVisibility(View.INVISIBLE);
        image3.setVisibility(View.INVISIBLE);
        image4.setVisibility(View.INVISIBLE);

        // autoDot 为 1 时直接提交
        int autoClick = getIntent().getIntExtra(AUTODOT, -1);
        // This submit runs at the end of setup. If order types were not cached, orderTypeBeanList
        // is still null at this point, so isParamsLegal returns false and nothing is sent.
        if (autoClick == 1){
            submit();
        }
    }

    /**
     * Returns early when the stored room id parses to zero or less, or the project name is empty.
     * In that case roomId keeps the value read, but ownerAddress and owner are left unset.
     */
    private void setPersonReportInfo() {
        String projectName = LMManagerSharePref.getServiceCenterName(this);
        roomId = LMManagerSharePref.getServiceCenterRoomId(this);
        if (StringUtils.toInt(roomId) <= 0 || TextUtils.isEmpty(projectName)) {
            return;
        }
        ownerAddress = projectName;
        ownerAddressView.setText(projectName);
        String userName = LMManagerSharePref.getUserName();
        String userPhone = LMManagerSharePref.getUserPhone();
        String userId = LMManagerSharePref.getUserId();
        setOwnerInfo(userName, userPhone, userId);
    }

    /**
     * The address shown and stored is the community name followed by a fixed suffix. The reporter
     * is the logged-in user, and the fault-type row is hidden.
     */
    private void setLeaderReportInfo() {
        String projectName = LoginInfoManager.INSTANCE.getCurrentCommunityName();
        ownerAddressView.setText(String.format("%s生活服务中心", projectName));
        ownerAddress = String.format("%s生活服务中心", projectName);
        String userName = LMManagerSharePref.getUserName();
        String userPhone = LMManagerSharePref.getUserPhone();
        String userId = LMManagerSharePref.getUserId();
        setOwnerInfo(userName, userPhone, userId);
        faultTypeLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the plain community name as the address and the logged-in user as the reporter. The
     * fault-type row stays visible.
     */
    private void setCommonReportInfo() {
        String projectName = LoginInfoManager.INSTANCE.getCurrentCommunityName();
        ownerAddress = projectName;
        ownerAddressView.setText(projectName);
        String userName = LMManagerSharePref.getUserName();
        String userPhone = LMManagerSharePref.getUserPhone();
        String userId = LMManagerSharePref.getUserId();
        setOwnerInfo(userName, userPhone, userId);
        faultTypeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Point type 3 hides the device number row. isParamsLegal then uses a fixed marker in place of
     * the device number in the remark prefix.
     */
    private void setEPatrolInfo() {
        if (addEPatrolReportBean == null) {
            return;
        }
        deviceInfoLayout.setVisibility(View.VISIBLE);
        deviceNameLayout.setVisibility(View.GONE);
        if (addEPatrolReportBean.getPatrolPointType() == 3) {
            deviceIdLayout.setVisibility(View.GONE);
        } else
            deviceIdLayout.setVisibility(View.VISIBLE);
        deviceIdView.setRikimaruText(
                String.format("设备编号：%s", StringUtils.newString(addEPatrolReportBean.getBluetoothNumber())));
        deviceLocationView.setRikimaruText(
                String.format("巡更地点：%s", StringUtils.newString(addEPatrolReportBean.getAddress())));
        String type = addEPatrolReportBean.getType();
        Log.d("print-->", "setEPatrolInfo: "+type);
        // Type "1" builds editable text from the content name. Types "4", "5" and any other value
        // set fixed text and make the field non-focusable, so the user cannot change it.
        if (type.equals("1")){ //巡更内容异常
            editText.setText(String.format("%s有异常，请及时维修",
                    StringUtils.newString(addEPatrolReportBean.getContentName())));
        }else if (type.equals("4")){ //NFC点异常
            editText.setText("无法读取NFC点位信息,可能是NFC出现了故障，无法连接，尽快检查并维修。");
            editText.setFocusable(false);
        }else if (type.equals("5")){ //二维码异常
            editText.setText("无法扫描识别二维码信息,可能存在错误，尽快检查并维修。");
            editText.setFocusable(false);
        }else {
            editText.setText("蓝牙点出现异常，无法连接，尽快检查并维修。");
            editText.setFocusable(false);
        }
        // The arrow is hidden only as a visual cue. Whether the order type can be picked depends
        // on canSelectOrderType.
        orderTypeArrow.setVisibility(View.GONE);
    }

    /**
     * Locks both the address and owner pickers and builds owner straight from the bean. The
     * decoration owner therefore needs no lookup.
     */
    private void setDecorationInfo() {
        if (addDecorationReportBean == null) {
            return;
        }
        ownerLayout.setVisibility(View.VISIBLE);
        orderTypeArrow.setVisibility(View.GONE);
        userAddressArrow.setVisibility(View.GONE);
        userNameArrow.setVisibility(View.GONE);
        canSelectOwnerAddress = false;
        canSelectOwner = false;
        ownerAddressView.setText(addDecorationReportBean.getUserAddress());
        ownerInfoView.setText(
                getOwnerInfo(addDecorationReportBean.getUserName(), addDecorationReportBean.getUserPhone()));
        String pointName = addDecorationReportBean.getPointName();
        if (!TextUtils.isEmpty(pointName)) {
            editText.setText(String.format("巡查要点\"%s\"出现异常！",
                    StringUtils.newString(pointName)));
        }
        ownerAddress = addDecorationReportBean.getUserAddress();
        owner = new Owner();
        owner.setOwnerId(addDecorationReportBean.getUserId());
        owner.setOwnerName(addDecorationReportBean.getUserName());
        owner.setOwnerNum(addDecorationReportBean.getUserPhone());
    }

    /**
     * Shows only the location row. The remark is prefilled from the point name, and
     * StringUtils.newString wraps the bean values.
     */
    private void setInspectionInfo() {
        if (addInspectionReportBean == null) {
            return;
        }
        deviceInfoLayout.setVisibility(View.VISIBLE);
        deviceNameLayout.setVisibility(View.GONE);
        deviceIdLayout.setVisibility(View.GONE);
        deviceLocationView.setRikimaruText(
                String.format("巡查地点：%s", StringUtils.newString(addInspectionReportBean.getAddress())));
        editText.setText(String.format("巡查要点\"%s\"出现异常！",
                StringUtils.newString(addInspectionReportBean.getPointName())));
    }

    /**
     * Nothing is shown unless the bean asks for details. Str1 to Str3 fill the name, number and
     * location rows, and the same three values later prefix the remark.
     */
    private void setDeviceInfo() {
        if (deviceDetailBean == null) {
            return;
        }
        if (!deviceDetailBean.isDetailShow()) {
            return;
        }
        deviceInfoLayout.setVisibility(View.VISIBLE);
        deviceNameView.setRikimaruText(deviceDetailBean.getStr1());
        deviceIdView.setRikimaruText(deviceDetailBean.getStr2());
        deviceLocationView.setRikimaruText(deviceDetailBean.getStr3());
        String remarkHint = deviceDetailBean.getRemarkHint();
        if (!TextUtils.isEmpty(remarkHint)) {
            editText.setHint(remarkHint);
        }
        editText.setText(deviceDetailBean.getRemarkText());
        // Module type 5 is the type isParamsLegal treats as a device warning. Only that type shows
        // the order-type arrow.
        if (deviceDetailBean.getModuleType() == 5) {
            orderTypeArrow.setVisibility(View.VISIBLE);
        } else
            orderTypeArrow.setVisibility(View.GONE);
    }

    /**
     * Only success is handled here. The list is cached for later screens and then turned into the
     * picker list.
     */
    private void getOrderTypes() {
        advanceEnqueue(apiService.getOrderTypes(),
                new SimpleRetrofitCallback<SimpleListResp<OrderTypeBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleListResp<OrderTypeBean>> call,
                            SimpleListResp<OrderTypeBean> resp) {
                        ReportHelper.cacheOrderTypes(resp.getData());
                        createOrderTypeList(resp.getData());
                    }
                });
    }

    /**
     * Device warnings get the device-warning subset; everything else gets the project subset. For
     * a non-leader plain report with names [A, other-report name, repair name], parkFixIndex is 1
     * and that entry is preselected. A device warning would preselect 2.
     */
    private void createOrderTypeList(List<OrderTypeBean> allList) {
        if (allList == null) {
            return;
        }
        if (deviceDetailBean != null && deviceDetailBean.isDeviceWarning()) {
            orderTypeBeanList = ReportHelper.getDeviceWarningOrderTypes(allList);
        } else {
            orderTypeBeanList = ReportHelper.getProjectOrderTypes(allList);
        }
        orderTypeNameList = new ArrayList<>();
        for (OrderTypeBean orderTypeBean : orderTypeBeanList) {
            orderTypeNameList.add(orderTypeBean.getName());
        }

        // Leader reports always start on the first type. In the other branch, a missing repair
        // name falls back to 0, but a missing decoration or other-report name leaves -1, so
        // nothing is selected.
        if (isLeaderReport) {
            selectedOrderTypeIndex = 0;
        } else {
            int decorationButlerIndex = -1;// 装修管家序号
            int dwFixMainIndex = 0;// 设备维修维护序号
            for (int i = 0; i < orderTypeNameList.size(); i++) {
                String orderTypeName = orderTypeNameList.get(i);
                if (PARK_FIX_NAME.equals(orderTypeName)) {
                    parkFixIndex = i;
                } else if (DECORATION_BUTLER_NAME.equals(orderTypeName)) {
                    decorationButlerIndex = i;
                } else if (DW_FIX_MAINT_NAME.equals(orderTypeName)) {
                    dwFixMainIndex = i;
                }
            }
            if (addDecorationReportBean != null) {
                selectedOrderTypeIndex = decorationButlerIndex;
            } else if (deviceDetailBean != null && deviceDetailBean.isDeviceWarning()) {
                selectedOrderTypeIndex = dwFixMainIndex;
            } else {
                selectedOrderTypeIndex = parkFixIndex;
            }
        }
        onSelectedOrderTypeChange();
    }

    /**
     * Does nothing when the order type is locked by the launcher or the list has not loaded. The
     * picker opens on the current index.
     */
    @OnClick(R.id.order_type)
    public void selectOrderType() {
        if (!canSelectOrderType) {
            return;
        }
        if (orderTypeNameList == null) {
            return;
        }
        DialogManager.showPicker(mContext, orderTypeNameList, selectedOrderTypeIndex,
                new DialogManager.OnBackPosition() {
                    @Override
                    public void back(int position) {
                        selectedOrderTypeIndex = position;
                        onSelectedOrderTypeChange();
                    }
                });
    }

    /**
     * Out-of-range indexes, including -1, leave the previous text unchanged. Callers only reach
     * this after orderTypeNameList is built.
     */
    private void onSelectedOrderTypeChange() {
        if (selectedOrderTypeIndex < 0 || selectedOrderTypeIndex >= orderTypeNameList
                .size()) {
            return;
        }
        String orderTypeName = orderTypeNameList.get(selectedOrderTypeIndex);
        orderTypeView.setText(orderTypeName);

    }

    /**
     * Restores the same inside-order state that setContent sets, with orderType 1 and the typed
     * address row shown.
     */
    @OnClick(R.id.layout_inside_order)
    public void selectInsideOrder() {
        iv_inside_order.setImageResource(R.drawable.ic_order_checked);
        iv_owner_order.setImageResource(R.drawable.ic_order_unchecked);
        orderType = 1;
        layout_address_inside.setVisibility(View.VISIBLE);
        layout_address_owner.setVisibility(View.GONE);
        tv_owner_info.setVisibility(View.VISIBLE);
        ownerInfoView.setVisibility(View.GONE);
        userNameArrow.setVisibility(View.GONE);
    }

    /**
     * Switches to an owner order. The picked address row and owner row become visible, and
     * isParamsLegal then checks them.
     */
    @OnClick(R.id.layout_owner_order)
    public void selectOwnerOrder() {
        iv_inside_order.setImageResource(R.drawable.ic_order_unchecked);
        iv_owner_order.setImageResource(R.drawable.ic_order_checked);
        orderType = 2;
        layout_address_inside.setVisibility(View.GONE);
        layout_address_owner.setVisibility(View.VISIBLE);
        tv_owner_info.setVisibility(View.GONE);
        ownerInfoView.setVisibility(View.VISIBLE);
        userNameArrow.setVisibility(View.VISIBLE);
    }

    /**
     * When order types have not loaded or the index is -1, the get throws and the catch swallows
     * it, so the tap does nothing.
     */
    @OnClick(R.id.fault_type_layout)
    public void selectFaultTypes() {
        try {
            OrderTypeBean orderTypeBean = orderTypeBeanList.get(selectedOrderTypeIndex);
            if (orderTypeBean != null) {
                LeaderSubOrderTypeActivity
                        .startForResult(this, orderTypeBean.getName(), orderTypeBean.getOrderType(),
                                orderTypeBean.getSubjectType(), faultTypeIds, REQUEST_FAULT_TYPES);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the current index as "position". The REQUEST_PROCESSING_TIME branch of
     * onActivityResult reads the same key back.
     */
    @OnClick(R.id.layout_deal_time)
    public void selectDealTime() {
        MobclickAgent.onEvent(this, "PostItManage_ChooseTime");
        Bundle bundle = new Bundle();
        bundle.putInt("position", selectedDealTimeIndex);
        ActivityNavigationUtils.readyGoForResult(this, ProcessingTimeActivity.class, REQUEST_PROCESSING_TIME,
                bundle);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Disabled for decoration reports. The chosen address comes back through prefs in the
     * REQUEST_OWNER_ADDRESS branch.
     */
    @OnClick(R.id.owner_address)
    public void selectOwnerAddress() {
        if (!canSelectOwnerAddress) {
            return;
        }
        UIHelper.jumpForResult(mContext, BuildChooseForOwnerActivity.class, REQUEST_OWNER_ADDRESS);
    }

    /**
     * An address must be chosen first, since the owner list is scoped by it through roomId.
     */
    @OnClick(R.id.layout_owner)
    public void selectOwner() {
        if (!canSelectOwner) {
            return;
        }
        if (TextUtils.isEmpty(ownerAddress)) {
            CustomToast.makeToast(this, "请选择地址");
            return;
        }
        getOwners();
    }

    /**
     * roomId is sent only when non-empty. The loading dialog is dismissed in onEnd, and an empty
     * error message falls back to a generic server-error toast.
     */
    private void getOwners() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(roomId)) {
            params.put("roomId", roomId);
        }
        final Dialog dialog = DialogManager.showDialog(this, "查询中");
        advanceEnqueue(apiService.getInviterListIncludeExp(params),
                new SimpleRetrofitCallback<SimpleListResp<AddOwnerEntity.AddOwnerBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleListResp<AddOwnerEntity.AddOwnerBean>> call,
                            SimpleListResp<AddOwnerEntity.AddOwnerBean> resp) {
                        final List<AddOwnerEntity.AddOwnerBean> data = resp.getData();
                        // Opens the owner chooser with the current owner id, or an empty string
                        // when none is set. onActivityResult handles the SEARCH_CODE result by
                        // reading an AddOwnerBean from the "data" extra.
                        ReportOwnerChooseActivity.startReportSearchActivity(AddNewReportNewUIActivity.this,owner != null ? owner.getOwnerId() : "",data);
                    }

                    @Override
                    public void onError(Call<SimpleListResp<AddOwnerEntity.AddOwnerBean>> call, String errorCode,
                            String message) {
                        if (TextUtils.isEmpty(message)) {
                            CustomToast.serverError(mContext);
                        } else {
                            CustomToast.makeToast(mContext, message);
                        }
                    }

                    @Override
                    public void onEnd(Call<SimpleListResp<AddOwnerEntity.AddOwnerBean>> call) {
                        DialogManager.dismiss(dialog);
                    }
                });
    }

    /**
     * Preselects the entry whose user id equals the current owner's id. If none matches,
     * selectedOwnerIndex keeps its previous value. A label is the name alone, or name, a fixed
     * separator string and the phone in full-width brackets when a phone exists.
     */
    private void showOwnersDialog(final List<UserInfoBean> owners) {
        if (owners == null)
            return;
        List<String> info = new ArrayList<>();
        for (UserInfoBean userInfoBean : owners) {
            if (owner != null) {
                String userId = userInfoBean.getUserId();
                if (userId != null && userId.equals(owner.getOwnerId())) {
                    selectedOwnerIndex = owners.indexOf(userInfoBean);
                }
            }
            String userPhone = userInfoBean.getUserPhone();
            String str = userInfoBean.getUserName();
            if (!TextUtils.isEmpty(userPhone)) {
                str = String.format("%s%s（%s）", str, "OS_KKFDSDS&&_TS", userPhone);
            }
            info.add(str);
        }
        DialogManager.getSingleChoiceDialog(mContext, selectedOwnerIndex, "选择业主",
                info.toArray(new String[info.size()]),
                new DialogManager.OnBackPosition() {
                    @Override
                    public void back(int position) {
                        UserInfoBean userInfoBean = owners.get(position);
                        String userPhone = userInfoBean.getUserPhone();
                        String userName = userInfoBean.getUserName();
                        String userId = userInfoBean.getUserId();
                        setOwnerInfo(userName, userPhone, userId);
                        selectedOwnerIndex = position;
                    }
                }).show();
    }

    /**
     * Name A with phone 123 gives A(123). An empty or null phone gives just A.
     */
    private String getOwnerInfo(String name, String phone) {
        return TextUtils.isEmpty(phone) ? name : (name + "(" + phone + ")");
    }

    /**
     * A tapped slot that holds a photo opens the pager at that index. An empty slot opens the
     * picker. For example, with two photos, tapping image3 gives index 2, which is not below 2, so
     * the picker opens allowing two more.
     */
    @OnClick({R.id.image1, R.id.image2, R.id.image3, R.id.image4})
    public void addImage(ImageView imageView) {

        int id = imageView.getId();
        int index = imageIds.indexOf(id);
        if (index < selectedPhotos.size()) {
            // 点击部位里存在图片
            Intent intent = new Intent(mContext, AddReportEditImagePagerActivity.class);
            intent.putStringArrayListExtra("image_path_list",
                    selectedPhotos);
            intent.putExtra("index", index);
            UIHelper.jumpForResult(mContext, intent, REQUEST_PHOTO_PAGER);
        } else {
            // 点击部位里没有图片
            PhotoPickerIntent intent = new PhotoPickerIntent(this);
            intent.setPhotoCount(numberToSelect);
            intent.putExtra("show_delete", true);
            startActivityForResult(intent, REQUEST_PICK_PHOTO);
        }
    }

    /**
     * isParamsLegal builds toUploadBean, so it must run first. On success the screen finishes with
     * RESULT_OK, and on error it shows the server message or a generic failure toast.
     */
    @OnClick(R.id.submit)
    public void submit() {
        if (!isParamsLegal()) {
            return;
        }
        MobclickAgent.onEvent(this, "PostItManage_Submit");
        if (toUploadBean == null)
            return;
        // The analytics event with the type name is sent only for workbench launches, and only
        // when the index is valid.
        if (isFromWorkbenchNewActions) {
            if (Utils.isIndexValid(selectedOrderTypeIndex, orderTypeNameList.size())) {
                String reportType = orderTypeNameList.get(selectedOrderTypeIndex);
                BuriedPointUtils
                        .onEvent(mContext, "add_new_report_submit_click",
                                Collections.singletonMap("reportType", reportType));
            }
        }
        final Dialog dialog = DialogManager.showDialog(this, "提交中，请稍后");
        addReportHelper.addNewReport(toUploadBean, new AddReportHelper.AddNewReportListener() {
            @Override
            public void onSuccess() {
                CustomToast.makeToast(mContext, "提交成功");
                setResult(RESULT_OK, new Intent());
                UIHelper.finish(AddNewReportNewUIActivity.this);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (TextUtils.isEmpty(errorMessage)) {
                    CustomToast.makeToast(mContext, "提交失败");
                } else {
                    CustomToast.makeToast(mContext, errorMessage);
                }
            }

            @Override
            public void onIntercepted(BaseResp resp) {
                // do nothing
            }

            @Override
            public void onEnd() {
                DialogManager.dismiss(dialog);
            }
        });
    }

    /**
     * Validates in the same way as submit, then stores the bean locally with the current time
     * instead of sending it. The screen finishes with RESULT_UPLOAD_LATER_OK only after the save
     * succeeds.
     */
    @OnClick(R.id.upload_later)
    public void uploadLater() {
        if (!isParamsLegal()) {
            return;
        }
        MobclickAgent.onEvent(this, "PostItManage_LaterUpload");
        if (toUploadBean == null)
            return;
        if (Utils.isIndexValid(selectedOrderTypeIndex, orderTypeNameList.size())) {
            String reportType = orderTypeNameList.get(selectedOrderTypeIndex);
            Map<String, String> properties = Collections.singletonMap("reportType", reportType);
            BuriedPointUtils.onEvent(mContext, "add_new_report_upload_later_click", properties);
        }
        // 把要上传的信息存储到数据库
        toUploadBean.setTime(AndroidUtils.getCurrentTime());
        try {
            LMmanagerApplicaotion.dbUtils.createTableIfNotExist(ToUploadReportBean.class);
            // A table created without the roomId and communityId columns gets them added here, so
            // saving a bean that carries both values still fits the table.
            if (!roomIdColumnExists()) {
                LMmanagerApplicaotion.dbUtils.execNonQuery("ALTER TABLE ToUploadReport ADD COLUMN roomId TEXT;");
            }
            if (!communityIdColumnExists()) {
                LMmanagerApplicaotion.dbUtils.execNonQuery("ALTER TABLE ToUploadReport ADD COLUMN communityId TEXT;");
            }
            LMmanagerApplicaotion.dbUtils.save(toUploadBean);
            CustomToast.makeToast(mContext, "成功缓存报事管理数据");
            setResult(RESULT_UPLOAD_LATER_OK);
            UIHelper.finish(this);
        } catch (DbException e) {
            e.printStackTrace();
            CustomToast.makeToast(mContext, "报事管理数据缓存失败");
        }
    }

    private boolean roomIdColumnExists() {
        Cursor cursor = null;
        try {
            cursor = LMmanagerApplicaotion.dbUtils.execQuery("PRAGMA table_info(ToUploadReport);");
            int nameIndex = cursor.getColumnIndex("name");
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(nameIndex);
                    if ("roomId".equalsIgnoreCase(name)) {
                        return true;
                    }
                } while (cursor.moveToNext());
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Same column lookup as roomIdColumnExists, but for communityId.
     */
    private boolean communityIdColumnExists() {
        Cursor cursor = null;
        try {
            cursor = LMmanagerApplicaotion.dbUtils.execQuery("PRAGMA table_info(ToUploadReport);");
            int nameIndex = cursor.getColumnIndex("name");
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(nameIndex);
                    if ("communityId".equalsIgnoreCase(name)) {
                        return true;
                    }
                } while (cursor.moveToNext());
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 判断必填参数是否齐全
     */
    private boolean isParamsLegal() {
        // Until order types load, nothing is validated and both submit paths stop here.
        if (orderTypeBeanList == null) {
            return false;
        }
        // Cleared first so that a bean from an earlier attempt cannot be submitted after this one
        // fails.
        toUploadBean = null;
        String remark = Utils.getText(editText);
        if (TextUtils.isEmpty(remark)) {
            // Only module type 4 may leave the remark empty. It then falls back to the hint, which
            // setDeviceInfo may have set from remarkHint.
            boolean isPanel = deviceDetailBean != null && deviceDetailBean.getModuleType() == 4;
            if (!isPanel) {
                CustomToast.makeToast(this, "请填写备注");
                return false;
            } else {
                remark = editText.getHint().toString();
            }
        }
        toUploadBean = new ToUploadReportBean();
        // Defaults to "1". Each context block below overwrites it, so the last one that applies
        // wins: device "2" or "5", electronic patrol "3", inspection or decoration "4".
        toUploadBean.setReportUrlType("1");
        // Context details are joined, each followed by ";", and placed before the typed remark.
        // With device name N, empty number, location L and remark R the result is "N;L;R".
        StringBuilder remarkBuilder = new StringBuilder();
        if (deviceDetailBean != null) {
            toUploadBean.setReportUrlType("2");
            String name = deviceDetailBean.getStr1();
            String no = deviceDetailBean.getStr2();
            String address = deviceDetailBean.getStr3();

            remarkBuilder.append(TextUtils.isEmpty(name) ? "" : (name + ";"));
            remarkBuilder.append(TextUtils.isEmpty(no) ? "" : (no + ";"));
            remarkBuilder.append(TextUtils.isEmpty(address) ? "" : (address + ";"));

            int moduleType = deviceDetailBean.getModuleType();
            toUploadBean.setDeviceType(String.valueOf(moduleType));
            toUploadBean.setDeviceId(deviceDetailBean.getDeviceID());

            // Patrol log and point ids are attached only for module type 2, and only when a patrol
            // bean was passed.
            if (moduleType == 2 && patrolAddReportBean != null) {
                toUploadBean.setPatrolLogId(patrolAddReportBean.getPatrolID());
                toUploadBean.setPatrolPointId(patrolAddReportBean.getPointID());
                toUploadBean.setPatrolPointType(String.valueOf(patrolAddReportBean.getPointType()));
            }

            //设备告警
            if (moduleType == 5) {
                toUploadBean.setReportUrlType("5");
                toUploadBean.setWarningInfoId(getIntent().getStringExtra(ARG_DEVICE_WARNING_INFO_ID));
            }
        }

        if (addEPatrolReportBean != null) {
            toUploadBean.setReportUrlType("3");
            // These view texts already carry the label prefixes set in setEPatrolInfo, so the
            // prefix repeats those labels.
            CharSequence deviceIdText = deviceIdView.getText();
            CharSequence locationText = deviceLocationView.getText();
            if (addEPatrolReportBean.getPatrolPointType() == 3) {
                remarkBuilder.append("二维码；");
                remarkBuilder.append(TextUtils.isEmpty(locationText) ? "" : (locationText + ";"));
            } else {
                remarkBuilder.append(TextUtils.isEmpty(deviceIdText) ? "" : (deviceIdText + ";"));
                remarkBuilder.append(TextUtils.isEmpty(locationText) ? "" : (locationText + ";"));
            }
            toUploadBean.setEpatrolType(addEPatrolReportBean.getType());
            toUploadBean.setEpatrolPointLogId(addEPatrolReportBean.getPointLogId());
            toUploadBean.setEpatrolContentId(addEPatrolReportBean.getPointContentId());
            toUploadBean.setEpatrolCompleteTime(DateUtils.getNowDateTime());
        }

        // Only the location row is added for inspection. Decoration reports below add no prefix
        // but share report type "4" and the same id fields.
        if (addInspectionReportBean != null) {
            toUploadBean.setReportUrlType("4");
            CharSequence locationText = deviceLocationView.getText();
            remarkBuilder.append(TextUtils.isEmpty(locationText) ? "" : (locationText + ";"));
            toUploadBean.setInspectLogId(StringUtils.newString(addInspectionReportBean.getInspectLogId()));
            toUploadBean.setInspectPointId(StringUtils.newString(addInspectionReportBean.getPointId()));
        }

        if (addDecorationReportBean != null) {
            toUploadBean.setReportUrlType("4");
            toUploadBean.setInspectLogId(StringUtils.newString(addDecorationReportBean.getInspectLogId()));
            toUploadBean.setInspectPointId(StringUtils.newString(addDecorationReportBean.getPointId()));
        }

        remarkBuilder.append(remark);

        toUploadBean.setOrderRemark(remarkBuilder.toString());

        // Checked after the bean is built. A missing selection fails with no toast.
        if (selectedOrderTypeIndex < 0 || selectedOrderTypeIndex >= orderTypeBeanList.size()) {
            return false;
        }
        OrderTypeBean orderTypeBean = orderTypeBeanList.get(selectedOrderTypeIndex);
        toUploadBean.setOrderType(orderTypeBean.getOrderType());
        toUploadBean.setSubCode(orderTypeBean.getSubjectType());
        if (isLeaderReport) {
            toUploadBean.setJtReportCodes(faultTypeIds);
        }
        // The server time type is one-based, so the first list entry is sent as "1".
        toUploadBean.setTimeType(String.valueOf(selectedDealTimeIndex + 1));

        // Address and owner emptiness for owner orders is checked only when the owner layout is
        // shown. Inside orders skip these two checks.
        if (showOwnerLayout) {
            if (orderType != 1 && TextUtils.isEmpty(Utils.getText(ownerAddressView))) {
                CustomToast.makeToast(this, "地址不能为空");
                toUploadBean = null;
                return false;
            }
            if (orderType != 1 && TextUtils.isEmpty(Utils.getText(ownerInfoView))) {
                CustomToast.makeToast(this, "业主不能为空");
                toUploadBean = null;
                return false;
            }
        }
            // Inside orders send the typed address and the logged-in user's id, name and phone as
            // the reporter.
            if (orderType == 1){
                String address = et_owner_address.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    CustomToast.makeToast(this, "地址不能为空");
                    toUploadBean = null;
                    return false;
                }
                toUploadBean.setUserAddress(address);
                toUploadBean.setUserId(LMManagerSharePref.getUserId());
                toUploadBean.setUserName(LMManagerSharePref.getUserName());
                toUploadBean.setUserPhone(LMManagerSharePref.getUserPhone());
            }else {
                // Owner orders copy the picked address, the owner fields and roomId only when an
                // owner object exists.
                if (owner != null) {
                    toUploadBean.setUserAddress(Utils.getText(ownerAddressView));
                    toUploadBean.setUserId(owner.getOwnerId());
                    toUploadBean.setUserName(owner.getOwnerName());
                    toUploadBean.setUserPhone(owner.getOwnerNum());
                    toUploadBean.setRoomId(roomId);
                }
            }

            // Compressed paths are sent as a JSON array. Two photos give a two-element string
            // array, and none gives "[]".
            toUploadBean.setImages(gson.toJson(filePathsToUpload));
            String communityId = LoginInfoManager.INSTANCE.getCurrentCommunityId();
            toUploadBean.setCommunityId(communityId);
            Logger.e("############" + new Gson().toJson(toUploadBean));
            return true;
        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch runs only for RESULT_OK, so a cancelled child screen changes nothing.
        if (resultCode == RESULT_OK) {
            List<String> list = data == null ? null
                    : data.getStringArrayListExtra("SELECTED_PHOTOS");
            // Picked photos are appended to those already held, and the remaining allowance
            // shrinks but never goes below 0. With one photo held, picking two more leaves an
            // allowance of 1.
            if (requestCode == REQUEST_PICK_PHOTO) {
                if (list != null) {
                    selectedPhotos.addAll(list);
                    numberToSelect -= list.size();
                    if (numberToSelect < 0) {
                        numberToSelect = 0;
                    }
                    setImages();
                }
            } else if (requestCode == REQUEST_PHOTO_PAGER) {
                // The pager returns the full edited list, so it replaces the held photos and the
                // allowance is recomputed from 4. Deleting down to one photo gives an allowance of
                // 3.
                selectedPhotos.clear();
                numberToSelect = 4;
                if (data != null) {
                    list = data.getStringArrayListExtra("image_path_list");
                    if (list != null) {
                        selectedPhotos.addAll(list);
                        numberToSelect -= list.size();
                    }
                }
                setImages();
            } else if (requestCode == REQUEST_OWNER_ADDRESS) {
                // The picked address is read from prefs, not from the result intent. An empty
                // value leaves the form unchanged.
                String address = LMManagerSharePref.getAddress(mContext);
                if (TextUtils.isEmpty(address)) {
                    return;
                }
                // A different address clears the owner text and index, because the old owner may
                // not belong to the new address.
                if (!address.equals(ownerAddress)) {
                    selectedOwnerIndex = -1;
                    ownerInfoView.setText("");
                }
                ownerAddress = address;
                ownerAddressView.setText(ownerAddress);

                // roomId is rebuilt from the stored building and room ids, and getOwners then
                // queries with it.
                roomId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(this),
                        LMManagerSharePref.getRoomId(this));
                // If the chooser returned a user, that user becomes the owner directly. Otherwise
                // the owner list for the new address is fetched.
                if (data != null){
                    BuildChooseBean buildChooseBean = (BuildChooseBean) data.getSerializableExtra("buildChooseUser");
                    if (buildChooseBean != null){
                        setOwnerInfo(buildChooseBean.getUserName(), buildChooseBean.getUserMobile(), buildChooseBean.getUserID());
                    }else {
                        getOwners();
                    }
                }else {
                    getOwners();
                }

            } else if (requestCode == 3){
                AddOwnerEntity.AddOwnerBean dta = (AddOwnerEntity.AddOwnerBean) data.getSerializableExtra("data");
                setOwnerInfo(dta.getUserName(), dta.getUserPhone(), dta.getUserId());
            } else if (requestCode == REQUEST_LEADER_ORDER_TYPES) {
                // The leader type screen returns both the type selection and its sub-types. The
                // label is refreshed only when the index changed, but the fault ids and names are
                // always replaced.
                int orderTypeSelection = LeaderOrderTypesActivity.getSelection(data);
                if (selectedOrderTypeIndex != orderTypeSelection) {
                    selectedOrderTypeIndex = orderTypeSelection;
                    onSelectedOrderTypeChange();
                }
                faultTypeIds = LeaderSubOrderTypeActivity.getSelectedIds(data);
                faultTypeView.setText(LeaderSubOrderTypeActivity.getSelectedNames(data));
            } else if (requestCode == REQUEST_FAULT_TYPES) {
                faultTypeIds = LeaderSubOrderTypeActivity.getSelectedIds(data);
                faultTypeView.setText(LeaderSubOrderTypeActivity.getSelectedNames(data));
            } else if (requestCode ==  ReportOwnerChooseActivity.SEARCH_CODE){
                AddOwnerEntity.AddOwnerBean dta = (AddOwnerEntity.AddOwnerBean) data.getSerializableExtra("data");
                setOwnerInfo(dta.getUserName(), dta.getUserPhone(), dta.getUserId());
            } else if (requestCode == REQUEST_PROCESSING_TIME) {
                // A missing "position" falls back to 0, the first time entry.
                selectedDealTimeIndex = data.getIntExtra("position", 0);
                Logger.e("位置：" + selectedDealTimeIndex);
                dealTimeView.setText(dealTimeList.get(selectedDealTimeIndex));
            }
        }
    }

    /**
     * Replaces owner with a new object each time, recording the logged-in user as inUser. The
     * displayed text follows getOwnerInfo.
     */
    private void setOwnerInfo(String userName, String phone, String userId) {
        ownerInfoView.setText(getOwnerInfo(userName, phone));
        owner = new Owner();
        owner.setInUser(LMManagerSharePref.getUserId());
        owner.setOwnerName(userName);
        owner.setOwnerId(userId);
        owner.setOwnerNum(phone);
    }

    /**
     * One empty slot beyond the photos stays visible for adding more, up to all four. Two photos
     * show image1 to image3, and three or more show all four.
     */
    private void setImages() {
        filePathsToUpload.clear();
        int count = selectedPhotos.size();
        if (count == 0) {
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.INVISIBLE);
            image3.setVisibility(View.INVISIBLE);
            image4.setVisibility(View.INVISIBLE);
        } else if (count == 1) {
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.VISIBLE);
            image3.setVisibility(View.INVISIBLE);
            image4.setVisibility(View.INVISIBLE);
        } else if (count == 2) {
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.VISIBLE);
            image3.setVisibility(View.VISIBLE);
            image4.setVisibility(View.INVISIBLE);
        } else {
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.VISIBLE);
            image3.setVisibility(View.VISIBLE);
            image4.setVisibility(View.VISIBLE);
        }
        // Each call recompresses every held photo into filePathsToUpload. Glide shows the original
        // file, loading a 10% thumbnail first.
        for (int i = 0; i < 4; i++) {
            ImageView imageView = findViewById(imageIds.get(i));
            imageView.setImageResource(-1);// 清空之前的图片
            if (i < selectedPhotos.size()) {
                String filePath = selectedPhotos.get(i);
                filePathsToUpload.add(FileUtil.compress(this, filePath));
                Glide.with(mContext).load(filePath).centerCrop().thumbnail(0.1f)
                        .into(imageView);
            }
        }
    }

    /**
     * 传入参数：设备详情bean、巡检提报事bean
     */
    public static void go(Context context, DeviceDetailBean deviceDetailBean,
            PatrolAddReportBean patrolAddReportBean) {
        // Order type is locked and the owner section hidden. The patrol bean's point name prefills
        // the remark, and its ids are sent for module type 2.
        Intent intent = new Intent(context, AddNewReportNewUIActivity.class);
        intent.putExtra(ARG_DEVICE_BEAN, deviceDetailBean);
        intent.putExtra(ARG_PATROL_BEAN, patrolAddReportBean);
        intent.putExtra(ARG_CAN_SELECT_ORDER_TYPE, false);
        intent.putExtra(ARG_SHOW_OWNER_LAYOUT, false);
        UIHelper.jump(context, intent);
    }

    /**
     * Same as the overload with a patrol bean, but without patrol ids or prefilled point text.
     */
    public static void go(Context context, DeviceDetailBean deviceDetailBean) {
        Intent intent = new Intent(context, AddNewReportNewUIActivity.class);
        intent.putExtra(ARG_DEVICE_BEAN, deviceDetailBean);
        intent.putExtra(ARG_CAN_SELECT_ORDER_TYPE, false);
        intent.putExtra(ARG_SHOW_OWNER_LAYOUT, false);
        UIHelper.jump(context, intent);
    }

    /**
     * Lets the user change the order type and passes the warning id that isParamsLegal sends for
     * module type 5. The caller receives RESULT_OK after an online submit.
     */
    public static void goForResult(Context context, DeviceDetailBean deviceDetailBean,
            String warningInfoId, int requestCode) {
        Intent intent = new Intent(context, AddNewReportNewUIActivity.class);
        intent.putExtra(ARG_DEVICE_BEAN, deviceDetailBean);
        intent.putExtra(ARG_DEVICE_WARNING_INFO_ID, warningInfoId);
        intent.putExtra(ARG_CAN_SELECT_ORDER_TYPE, true);
        intent.putExtra(ARG_SHOW_OWNER_LAYOUT, false);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    /**
     * 传入参数：巡检提报事bean
     */
    public static void go(Context context, AddInspectionReportBean addInspectionReportBean) {
        // Only the bean is passed, so the defaults apply: order type selectable and owner section
        // shown.
        Intent intent = new Intent(context, AddNewReportNewUIActivity.class);
        intent.putExtra(ARG_INSPECT_BEAN, addInspectionReportBean);
        UIHelper.jump(context, intent);
    }

    /**
     * 传入参数：装修巡查提报事bean
     */
    public static void go(Context context, AddDecorationReportBean addDecorationReportBean) {
        // Order type is locked to the preselected decoration type. setDecorationInfo shows the
        // owner section anyway.
        Intent intent = new Intent(context, AddNewReportNewUIActivity.class);
        intent.putExtra(ARG_DECORATION_BEAN, addDecorationReportBean);
        intent.putExtra(ARG_CAN_SELECT_ORDER_TYPE, false);
        UIHelper.jump(context, intent);
    }

    public static void goForResult(Context context,
            AddDecorationReportBean addDecorationReportBean, int requestCode) {
        // Same as go for decoration reports, but the caller gets RESULT_OK or
        // RESULT_UPLOAD_LATER_OK back.
        Intent intent = new Intent(context, AddNewReportNewUIActivity.class);
        intent.putExtra(ARG_DECORATION_BEAN, addDecorationReportBean);
        intent.putExtra(ARG_CAN_SELECT_ORDER_TYPE, false);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    /**
     * 传入参数：电子巡更提报事bean
     */
    public static void go(Context context, AddEPatrolReportBean addEPatrolReportBean) {
        // Electronic patrol reports lock the order type and hide the owner section. setEPatrolInfo
        // fills the remark from the report type.
        Intent intent = new Intent(context, AddNewReportNewUIActivity.class);
        intent.putExtra(ARG_EPATROL_BEAN, addEPatrolReportBean);
        intent.putExtra(ARG_CAN_SELECT_ORDER_TYPE, false);
        intent.putExtra(ARG_SHOW_OWNER_LAYOUT, false);
        UIHelper.jump(context, intent);
    }

    public static void goForResult(Context context,
            AddEPatrolReportBean addEPatrolReportBean, int requestCode) {
        // Same as go for electronic patrol, with a result returned to the caller.
        Intent intent = new Intent(context, AddNewReportNewUIActivity.class);
        intent.putExtra(ARG_EPATROL_BEAN, addEPatrolReportBean);
        intent.putExtra(ARG_CAN_SELECT_ORDER_TYPE, false);
        intent.putExtra(ARG_SHOW_OWNER_LAYOUT, false);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    //电子巡更报事，可选择报事类型
    public static void goForResult4Patrol(Context context,
            AddEPatrolReportBean addEPatrolReportBean, int requestCode) {
        // Differs from goForResult only in leaving the order type selectable.
        Intent intent = new Intent(context, AddNewReportNewUIActivity.class);
        intent.putExtra(ARG_EPATROL_BEAN, addEPatrolReportBean);
        intent.putExtra(ARG_CAN_SELECT_ORDER_TYPE, true);
        intent.putExtra(ARG_SHOW_OWNER_LAYOUT, false);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    //电子巡更报事，dot 为 1 时打开后自动提交
    public static void goAutoDot(Context context,
                                      AddEPatrolReportBean addEPatrolReportBean, int dot) {
        // A dot of 1 calls submit at the end of setContent. Any other value, or the -1 default
        // when the extra is absent, leaves the form for the user.
        Intent intent = new Intent(context, AddNewReportNewUIActivity.class);
        intent.putExtra(ARG_EPATROL_BEAN, addEPatrolReportBean);
        intent.putExtra(ARG_CAN_SELECT_ORDER_TYPE, false);
        intent.putExtra(ARG_SHOW_OWNER_LAYOUT, false);
        intent.putExtra(AUTODOT,dot);
        UIHelper.jump(context, intent);
    }

    public static void start(Context context, boolean isFromWorkbenchNewActions) {
        // A plain report using every default. The flag only adds the analytics event in submit.
        Intent intent = new Intent(context, AddNewReportNewUIActivity.class);
        intent.putExtra(EXTRA_IS_FROM_WORKBENCH_NEW_ACTIONS, isFromWorkbenchNewActions);
        UIHelper.jump(context, intent);
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.add_new_report);
    }
}
