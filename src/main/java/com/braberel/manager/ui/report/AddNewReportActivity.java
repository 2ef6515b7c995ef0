/*
 * Builds a new work-order report from a form, then either posts it or stores it locally to send
 * later. Each static launcher except start passes one source bean (device, inspection, decoration
 * or e-patrol), and setContent uses it to prefill and lock parts of the form. With no bean, users
 * whose stored type is 100 or 102 get the leader form with fault types. Order types come from a
 * cache or the server, are filtered by report kind, and a default is chosen by name. Pickers,
 * owner search and photo screens return through onActivityResult into shared fields, and
 * isParamsLegal turns those fields into the ToUploadReportBean that submit posts and uploadLater
 * saves.
 */
package com.braberel.manager.ui.report;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braberel.manager.BuildConfig;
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
import com.braberel.manager.ui.checkin.address.BuildChooseForOwnerActivity;
import com.braberel.manager.ui.decoration.bean.AddDecorationReportBean;
import com.braberel.manager.ui.epatrol.bean.AddEPatrolReportBean;
import com.braberel.manager.ui.inspection.bean.AddInspectionReportBean;
import com.braberel.manager.ui.patrol.bean.PatrolAddReportBean;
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
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import retrofit2.Call;

/**
 * 已弃用
 */
@Deprecated
public class AddNewReportActivity extends BaseTitleLoadViewActivity {
    /**
     * Intent extra keys read in setContent. Each launcher except start writes exactly one of the
     * device, inspection, decoration and e-patrol keys, and the patrol key only goes with a device
     * bean.
     */
    private static final String ARG_DEVICE_BEAN = "arg_device_bean";
    private static final String ARG_PATROL_BEAN = "arg_patrol_bean";
    private static final String ARG_INSPECT_BEAN = "arg_inspect_bean";
    private static final String ARG_DECORATION_BEAN = "arg_decoration_bean";
    private static final String ARG_EPATROL_BEAN = "arg_epatrol_bean";
    private static final String ARG_CAN_SELECT_ORDER_TYPE = "can_select_order_type";
    private static final String EXTRA_IS_FROM_WORKBENCH_NEW_ACTIONS = "isFromWorkbenchNewActions";
    private static final String ARG_SHOW_OWNER_LAYOUT = "show_owner_layout";
    @BindView(R.id.deal_time)
    TextView dealTimeView;

    @BindView(R.id.edit_text)
    EditText editText;

    @BindView(R.id.order_type)
    TextView orderTypeView;
    /**
     * Slot order of the four thumbnails. addImage maps a tapped view to its index here and
     * setImages fills slots 0 to 3 in this order, so positions line up with selectedPhotos.
     */
    List<Integer> imageIds = Arrays.asList(R.id.image1, R.id.image2, R.id.image3, R.id.image4);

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

    @BindView(R.id.order_type_arrow)
    ImageView orderTypeArrow;

    @BindView(R.id.user_address_arrow)
    ImageView userAddressArrow;
    @BindView(R.id.user_name_arrow)
    ImageView userNameArrow;

    @BindView(R.id.owner_layout)
    LinearLayout ownerLayout;
    @BindView(R.id.owner_info)
    TextView ownerInfoView;
    @BindView(R.id.owner_address)
    TextView ownerAddressView;

    @BindView(R.id.fault_type_layout)
    LinearLayout faultTypeLayout;

    @BindView(R.id.fault_type)
    TextView faultTypeView;

    private ReportService apiService;

    private Gson gson;

    /**
     * 当前已选图片路径
     */
    private ArrayList<String> selectedPhotos;

    /**
     * 压缩后待上传的图片路径
     */
    private List<String> filePathsToUpload;

    /**
     * How many more photos the picker may return. It starts at 4, falls as photos are added, is
     * recomputed from the pager result, and is clamped at 0 after a pick.
     */
    private int numberToSelect = 4;

    /**
     * Index into both orderTypeBeanList and orderTypeNameList, which are built in the same order.
     * -1 means no type is chosen, and isParamsLegal then fails.
     */
    private int selectedOrderTypeIndex = -1;

    /**
     * Position of the 公共维修 type in the filtered list, found in createOrderTypeList. It stays -1 if
     * the server list has no such name.
     */
    private int parkFixIndex = -1;

    private List<String> dealTimeList;

    /**
     * Position in dealTimeList. isParamsLegal sends it as a one-based time type, so index 0
     * becomes "1".
     */
    private int selectedDealTimeIndex = 0;

    /**
     * Address the owner search depends on. selectOwner refuses to query while it is empty, and a
     * new address from the building picker that differs from it clears the shown owner.
     */
    private String ownerAddress;

    private Owner owner;

    private int selectedOwnerIndex = -1;

    /**
     * Room key sent with the owner search and saved on the report. It is set from the
     * service-centre prefs at start, or from the building and room prefs after an address pick.
     */
    private String roomId;

    private AddReportHelper addReportHelper;

    private DeviceDetailBean deviceDetailBean;

    /**
     * Form locks. The order-type flag comes from the launch intent. The leader and decoration
     * set-ups clear the address and owner flags, so their click handlers return early.
     */
    private boolean canSelectOrderType = true;

    private boolean canSelectOwnerAddress = true;

    private boolean canSelectOwner = true;

    /**
     * When true, isParamsLegal requires non-empty address and owner texts. Launchers that hide the
     * layout skip that check.
     */
    private boolean showOwnerLayout;

    private PatrolAddReportBean patrolAddReportBean;

    private AddInspectionReportBean addInspectionReportBean;

    private AddDecorationReportBean addDecorationReportBean;

    private AddEPatrolReportBean addEPatrolReportBean;

    /**
     * Set to null at the start of each isParamsLegal call and rebuilt there. submit and
     * uploadLater read it only after that call returns true.
     */
    private ToUploadReportBean toUploadBean;

    /**
     * Order types filtered for this report kind. orderTypeNameList holds their names at the same
     * positions and feeds the picker.
     */
    private List<OrderTypeBean> orderTypeBeanList;

    private List<String> orderTypeNameList;

    /**
     * These names are compared exactly with server-provided type names to choose the default order
     * type. A type renamed on the server is no longer matched.
     */
    private static final String PARK_FIX_NAME = "公共维修";

    private static final String DW_FIX_MAINT_NAME = "维修维护";

    private static final String DECORATION_BUTLER_NAME = "装修管家";

    private static final String ARG_DEVICE_WARNING_INFO_ID ="warningInfoId";
    /**
     * 选择处理时限的请求码
     */
    public static final int REQUEST_PROCESSING_TIME = 7;

    /**
     * 稍后上传成功的结果码
     */
    public static final int RESULT_UPLOAD_LATER_OK = 2;

    /**
     * True only when no source bean was passed and the stored user type parses to 100 or 102. It
     * switches the order-type filter, sends the picker to LeaderOrderTypesActivity, and makes a
     * fault type mandatory.
     */
    private boolean isLeaderReport = false;

    private static final int REQUEST_LEADER_ORDER_TYPES = 5;

    private static final int REQUEST_FAULT_TYPES = 6;

    /**
     * Fault type ids returned by the leader pickers. The value is null until one returns, which
     * blocks a leader submit, and it is sent through setJtReportCodes.
     */
    private String faultTypeIds;

    /**
     * Read from the start extra. It only decides whether submit logs the workbench analytics
     * event.
     */
    private boolean isFromWorkbenchNewActions = false;

    /**
     * Opens the form with no source bean, so setContent falls through to the service-centre owner
     * and, for leader users, the leader layout. The flag only gates the submit analytics event.
     */
    public static void start(Context context,boolean isformWeiBanOrCreate) {
        Intent intent = new Intent(context,AddNewReportActivity.class);
        intent.putExtra(EXTRA_IS_FROM_WORKBENCH_NEW_ACTIONS,isformWeiBanOrCreate);
        UIHelper.jump(context, intent);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_new_report;
    }

    @Override
    protected void setContent() {
        Logger.e("-----------");
        // Missing flags default to true, so launchers that omit them get a selectable order type
        // and a visible owner block.
        this.isFromWorkbenchNewActions = getIntent().getBooleanExtra(EXTRA_IS_FROM_WORKBENCH_NEW_ACTIONS,false);
        canSelectOrderType = getIntent().getBooleanExtra(ARG_CAN_SELECT_ORDER_TYPE, true);
        showOwnerLayout = getIntent().getBooleanExtra(ARG_SHOW_OWNER_LAYOUT, true);
        if(showOwnerLayout){
            ownerLayout.setVisibility(View.VISIBLE);
        }else {
            ownerLayout.setVisibility(View.GONE);
        }
        EditTextUtils.limit(editText, 500,
                "内容最多输入500字");
        // While a finger is down or moving on the text box, the parent is told not to intercept,
        // so a scrolling container does not take the gesture and the long text can scroll. On
        // ACTION_UP, interception is allowed again. Returning false keeps the EditText's own
        // handling.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Both lists must exist before onActivityResult and setImages run. They start empty, so
        // the first tap on any slot opens the picker.
        selectedPhotos = new ArrayList<>();
        filePathsToUpload = new ArrayList<>();

        // Runs before the source beans are read, so the decoration and leader set-ups below can
        // overwrite the address and owner it fills in.
        setPersonReportInfo();

        deviceDetailBean = (DeviceDetailBean) getIntent().getSerializableExtra(ARG_DEVICE_BEAN);
        addInspectionReportBean = getIntent().getParcelableExtra(ARG_INSPECT_BEAN);
        addDecorationReportBean = getIntent().getParcelableExtra(ARG_DECORATION_BEAN);
        addEPatrolReportBean = getIntent().getParcelableExtra(ARG_EPATROL_BEAN);
        // The branches are exclusive and checked in this order, so only the first bean present
        // shapes the form. The patrol bean is read only alongside a device bean.
        if (deviceDetailBean != null) {
            patrolAddReportBean = (PatrolAddReportBean) getIntent().getSerializableExtra(ARG_PATROL_BEAN);
            if (patrolAddReportBean != null && !TextUtils.isEmpty(patrolAddReportBean.getPointName())) {
                editText.setText(String.format("巡检点\"%s\"出现异常,及时修正!", patrolAddReportBean.getPointName()));
            }
            setDeviceInfo();
        } else if (addInspectionReportBean != null) {
            setInspectionInfo();
        } else if (addDecorationReportBean != null) {
            setDecorationInfo();
        } else if (addEPatrolReportBean != null){
            setEPatrolInfo();
        } else {
            // Leader mode is decided only when no source bean came in. Stored user types 100 and
            // 102 turn it on.
            int userType = StringUtils.toInt(LMManagerSharePref.getUserType());
            isLeaderReport = 100 == userType
                    || 102 == userType;
            if (isLeaderReport) {
                setLeaderReportInfo();
            }
        }

        // The deal-time labels come from a string array, and index 0 is shown by default.
        dealTimeList = Arrays.asList(getResources().getStringArray(R.array.report_time_arrays));
        dealTimeView.setText(dealTimeList.get(selectedDealTimeIndex));
        // The service must exist before the order types are requested below, because getOrderTypes
        // uses apiService.
        apiService = RetrofitManager.createService(ReportService.class);
        addReportHelper = AddReportHelper.create(this, apiService);
        gson = new Gson();

        // A cached list skips the network. Otherwise the list is fetched, cached, and built when
        // the call succeeds.
        List<OrderTypeBean> cachedOrderTypes = ReportHelper.getCachedOrderTypes();
        if (cachedOrderTypes == null) {
            getOrderTypes();
        }else{
            createOrderTypeList(cachedOrderTypes);
        }
    }

    /**
     * 从本地缓存获取服务中心信息
     */
    private void setPersonReportInfo() {
        String projectName = LMManagerSharePref.getServiceCenterName(this);
        roomId = LMManagerSharePref.getServiceCenterRoomId(this);
        // Nothing is prefilled unless the stored room id parses to a positive number and the
        // centre name is non-empty. In that case the centre name becomes the address and the
        // logged-in user becomes the owner.
        if (StringUtils.toInt(roomId) <= 0 || TextUtils.isEmpty(projectName)) {
            return;
        }
        ownerAddress = projectName;
        ownerAddressView.setText(projectName);
        String userName = LMManagerSharePref.getUserName();
        String userPhone = LMManagerSharePref.getUserPhone();
        String userId= LMManagerSharePref.getUserId();
        setOwnerInfo(userName,userPhone,userId);
    }

    private void setLeaderReportInfo() {
        // Address and owner are locked to the current community's service centre and the logged-in
        // user. The arrows are hidden, the text is greyed, and the select handlers return early.
        // The fault-type row is shown only here.
        canSelectOwnerAddress = false;
        userAddressArrow.setVisibility(View.GONE);
        ownerAddressView.setTextColor(ContextCompat.getColor(this, R.color.color_gray2));
        String projectName = LoginInfoManager.INSTANCE.getCurrentCommunityName();
        ownerAddressView.setText(String.format("%s生活服务中心", projectName));

        canSelectOwner = false;
        userNameArrow.setVisibility(View.GONE);
        ownerInfoView.setTextColor(ContextCompat.getColor(this, R.color.color_gray2));
        String userName = LMManagerSharePref.getUserName();
        String userPhone = LMManagerSharePref.getUserPhone();
        String userId= LMManagerSharePref.getUserId();
        setOwnerInfo(userName, userPhone, userId);

        faultTypeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 巡更巡查报事信息
     */
    private void setEPatrolInfo() {
        // The device block is reused to show the Bluetooth number and patrol address.
        // isParamsLegal later reads those same view texts into the remark.
        if(addEPatrolReportBean != null){
            deviceInfoLayout.setVisibility(View.VISIBLE);
            deviceNameLayout.setVisibility(View.GONE);
            deviceIdView.setRikimaruText(String.format("蓝牙编号：%s",
                    StringUtils.newString(addEPatrolReportBean.getBluetoothNumber())));
            deviceLocationView.setRikimaruText(String.format("巡更地点：%s", StringUtils.newString(addEPatrolReportBean.getAddress())));

            // Type "1" gets an editable remark naming the content. Any other type gets a fixed
            // message, and the field loses focusability so it cannot be edited. The equals call
            // needs a non-null type.
            if(addEPatrolReportBean.getType().equals("1")){
                editText.setText(String.format("%s有异常，请及时维修",
                        StringUtils.newString(addEPatrolReportBean.getContentName())));
            }else{
                editText.setText("蓝牙点出现异常，无法连接，尽快检查并维修。");
                editText.setFocusable(false);
            }

            orderTypeArrow.setVisibility(View.GONE);
        }
    }

    /**
     * 装修管家报事信息
     */
    private void setDecorationInfo() {
        // Owner and address come fixed from the bean, so both selectors are locked. The Owner is
        // filled directly rather than through setOwnerInfo, so its in-user field is not set here.
        if(addDecorationReportBean != null){
            ownerLayout.setVisibility(View.VISIBLE);
            orderTypeArrow.setVisibility(View.GONE);
            userAddressArrow.setVisibility(View.GONE);
            userNameArrow.setVisibility(View.GONE);
            canSelectOwnerAddress = false;
            canSelectOwner = false;
            ownerAddressView.setText(addDecorationReportBean.getUserAddress());
            ownerInfoView.setText(getOwnerInfo(addDecorationReportBean.getUserName(),addDecorationReportBean.getUserPhone()));

            String pointName = addDecorationReportBean.getPointName();
            if (!TextUtils.isEmpty(pointName)) {
                editText.setText(String.format("巡查要点\"%s\"出现异常！", StringUtils.newString(pointName)));
            }

            ownerAddress = addDecorationReportBean.getUserAddress();
            owner = new Owner();
            owner.setOwnerId(addDecorationReportBean.getUserId());
            owner.setOwnerName(addDecorationReportBean.getUserName());
            owner.setOwnerNum(addDecorationReportBean.getUserPhone());
        }
    }

    /**
     * 巡检报事信息
     */
    private void setInspectionInfo() {
        // Only the location row of the device block is shown, and isParamsLegal reads its text
        // back into the remark.
        if(addInspectionReportBean != null){
            deviceInfoLayout.setVisibility(View.VISIBLE);
            deviceNameLayout.setVisibility(View.GONE);
            deviceIdLayout.setVisibility(View.GONE);
            deviceLocationView.setRikimaruText(String.format("巡查地点：%s",
                    StringUtils.newString(addInspectionReportBean.getAddress())));

            editText.setText(String.format("巡查要点\"%s\"出现异常！",
                    StringUtils.newString(addInspectionReportBean.getPointName())));
        }
    }

    /**
     * 设备报事信息
     */
    private void setDeviceInfo() {
        // Nothing is shown unless the bean asks for detail display. Module type 5 keeps the
        // order-type arrow, which matches goForResult, the only device launcher that enables
        // order-type selection.
        if (deviceDetailBean != null && deviceDetailBean.isDetailShow()) {
            deviceInfoLayout.setVisibility(View.VISIBLE);
            deviceNameView.setRikimaruText(deviceDetailBean.getStr1());
            deviceIdView.setRikimaruText(deviceDetailBean.getStr2());
            deviceLocationView.setRikimaruText(deviceDetailBean.getStr3());
            String remarkHint = deviceDetailBean.getRemarkHint();
            if (!TextUtils.isEmpty(remarkHint)) {
                editText.setHint(remarkHint);
            }
            String remarkText = deviceDetailBean.getRemarkText();
            editText.setText(remarkText);
            if (deviceDetailBean.getModuleType() == 5) {
                orderTypeArrow.setVisibility(View.VISIBLE);
            } else {
                orderTypeArrow.setVisibility(View.GONE);
            }
        }
    }

    private void getOrderTypes() {
        // Only success is handled here. On failure the lists stay null, so the order-type picker
        // ignores taps and isParamsLegal returns false without a message.
        advanceEnqueue(apiService.getOrderTypes(),
                new SimpleRetrofitCallback<SimpleListResp<OrderTypeBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleListResp<OrderTypeBean>> call, SimpleListResp<OrderTypeBean> resp) {
                        ReportHelper.cacheOrderTypes(resp.getData());
                        createOrderTypeList(resp.getData());
                    }
                });
    }

    /**
     * A null list leaves everything unset. The filter depends on the report kind: leader types,
     * device-warning types, or project types.
     */
    private void createOrderTypeList(List<OrderTypeBean> allOrderTypes) {
        if (allOrderTypes != null) {
            if (isLeaderReport) {
                orderTypeBeanList = ReportHelper.getLeaderOrderTypes(allOrderTypes);
            } else if (deviceDetailBean != null && deviceDetailBean.isDeviceWarning()) {
                orderTypeBeanList = ReportHelper.getDeviceWarningOrderTypes(allOrderTypes);
            } else {
                orderTypeBeanList = ReportHelper.getProjectOrderTypes(allOrderTypes);
            }
            orderTypeNameList = new ArrayList<>();
            for (OrderTypeBean bean : orderTypeBeanList) {
                orderTypeNameList.add(bean.getName());
            }

            // Leaders start on the first filtered type. Otherwise the scan records where three
            // known names sit. For example, names [维修维护, 公共维修, 装修管家] give dwMaintenanceIndex 0,
            // parkFixIndex 1 and decorationIndex 2. A decoration report then selects 2, a device
            // warning 0, and anything else 1. A missing name leaves -1, except the device-warning
            // default, which falls back to 0.
            if (isLeaderReport) {
                selectedOrderTypeIndex = 0; // 默认选中第1项
            } else {
                // 默认选中“公共维修”、“装修管家”
                int decorationIndex = -1;
                int dwMaintenanceIndex = 0;  // 默认“维修维护”
                for (int i = 0; i < orderTypeNameList.size(); i++) {
                    String orderTypeName = orderTypeNameList.get(i);
                    if (PARK_FIX_NAME.equals(orderTypeName)) {
                        parkFixIndex = i;
                    } else if (DECORATION_BUTLER_NAME.equals(orderTypeName)) {
                        decorationIndex = i;
                    } else if (DW_FIX_MAINT_NAME.equals(orderTypeName)) {
                        dwMaintenanceIndex = i;
                    }
                }
                if (addDecorationReportBean != null) {
                    selectedOrderTypeIndex = decorationIndex;
                } else if (deviceDetailBean != null && deviceDetailBean.isDeviceWarning()) {
                    selectedOrderTypeIndex = dwMaintenanceIndex;
                } else {
                    selectedOrderTypeIndex = parkFixIndex;   // 默认“公共维修”
                }
            }
            // Called after the lists are built, so the chosen default appears in the order-type
            // text. An index of -1 leaves the text as it was.
            onSelectedOrderTypeChange();
        }
    }

    @OnClick(R.id.order_type)
    public void selectOrderType() {
        // Taps are ignored while the types have not loaded or when the launcher disabled
        // selection. Leaders pick in a separate screen that also returns fault types, handled
        // under REQUEST_LEADER_ORDER_TYPES.
        if (!canSelectOrderType || orderTypeNameList == null) {
            return;
        }

        if (isLeaderReport) {
            LeaderOrderTypesActivity.startForResult(this, faultTypeIds,
                    REQUEST_LEADER_ORDER_TYPES);
        } else {
            DialogManager.showPicker(mContext, orderTypeNameList, selectedOrderTypeIndex,
                    new DialogManager.OnBackPosition() {
                        @Override
                        public void back(int position) {
                            selectedOrderTypeIndex = position;
                            onSelectedOrderTypeChange();
                        }
                    });
        }
    }

    private void onSelectedOrderTypeChange() {
        // Guards both -1 and an index past the end, so callers may pass an unset selection.
        if (selectedOrderTypeIndex < 0 || selectedOrderTypeIndex >= orderTypeNameList.size()) {
            return;
        }
        String orderType = orderTypeNameList.get(selectedOrderTypeIndex);
        orderTypeView.setText(orderType);
    }

    @OnClick(R.id.fault_type_layout)
    public void selectFaultTypes() {
        // With no selected type, or before the list loads, the lookup throws and the catch absorbs
        // it, so the tap does nothing. Otherwise the chosen type's name, order type and subject
        // type, plus the current ids, go to the sub-type screen. Its result arrives under
        // REQUEST_FAULT_TYPES.
        try {
            OrderTypeBean orderTypeBean = orderTypeBeanList.get(selectedOrderTypeIndex);
            if (orderTypeBean != null) {
                LeaderSubOrderTypeActivity.startForResult(this, orderTypeBean.getName(),
                        orderTypeBean.getOrderType(), orderTypeBean.getSubjectType(),
                        faultTypeIds, REQUEST_FAULT_TYPES);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.deal_time)
    public void selectDealTime() {
        // Logs the analytics event, then lets the picker update both the index and the shown
        // label.
        MobclickAgent.onEvent(this, "PostItManage_ChooseTime");
        DialogManager.showPicker(mContext, dealTimeList, selectedDealTimeIndex,
                new DialogManager.OnBackPosition() {
                    @Override
                    public void back(int position) {
                        selectedDealTimeIndex = position;
                        dealTimeView.setText(dealTimeList.get(selectedDealTimeIndex));
                    }
                });
    }

    @OnClick(R.id.owner_address)
    public void selectOwnerAddress() {
        // Locked for leader and decoration forms. The picked address is not passed back in the
        // intent; onActivityResult reads it from shared preferences.
        if (!canSelectOwnerAddress) {
            return;
        }
        UIHelper.jumpForResult(mContext, BuildChooseForOwnerActivity.class,REQUEST_OWNER_ADDRESS);
    }

    @OnClick(R.id.owner_layout)
    public void selectOwner() {
        if (!canSelectOwner) {
            return;
        }
        // The owner search needs an address first, because the search is scoped by roomId.
        if(TextUtils.isEmpty(ownerAddress)){
            CustomToast.makeToast(this,"请选择地址");
            return;
        }
        getOwners();
    }

    /**
     * roomId is sent only when non-empty. The progress dialog closes in onEnd whatever the
     * outcome. On success the list goes to ReportOwnerChooseActivity with the current owner id, or
     * an empty string, so the chooser can mark the selection; the pick returns under SEARCH_CODE.
     * Errors show the server message or a generic one.
     */
    private void getOwners() {
        Map<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(roomId)){
            params.put("roomId", roomId);
        }
        final Dialog dialog = DialogManager.showDialog(this, "查询中");
        advanceEnqueue(apiService.getInviterListIncludeExp(params),
                new SimpleRetrofitCallback<SimpleListResp<AddOwnerEntity.AddOwnerBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleListResp<AddOwnerEntity.AddOwnerBean>> call, SimpleListResp<AddOwnerEntity.AddOwnerBean> resp) {
                        ReportOwnerChooseActivity.startReportSearchActivity(AddNewReportActivity.this, owner!=null?owner.getOwnerId():"", resp.getData());
                    }

                    @Override
                    public void onError(Call<SimpleListResp<AddOwnerEntity.AddOwnerBean>> call, String errorCode, String message) {
                        if(TextUtils.isEmpty(message)){
                            CustomToast.serverError(mContext);
                        }else{
                            CustomToast.makeToast(mContext,message);
                        }
                    }

                    @Override
                    public void onEnd(Call<SimpleListResp<AddOwnerEntity.AddOwnerBean>> call) {
                        DialogManager.dismiss(dialog);
                    }
                });
    }

    /**
     * Builds one label per owner and preselects the entry whose user id equals the current
     * owner's. With no match, the previous selectedOwnerIndex is kept. Labels are the bare name
     * when the phone is empty. Picking an entry replaces the owner through setOwnerInfo.
     */
    private void showOwnersDialog(final List<UserInfoBean> owners) {
        if (owners == null) {
            return;
        }
        List<String> ownerInfoList = new ArrayList<>();
        for (UserInfoBean ownerBean : owners) {
            if(owner != null){
                String ownerId = ownerBean.getUserId();
                if(ownerId != null && ownerId.equals(owner.getOwnerId())){
                    selectedOwnerIndex = owners.indexOf(ownerBean);
                }
            }

            String ownerInfo;
            String phone = ownerBean.getUserPhone();
            String name = ownerBean.getUserName();
            if (TextUtils.isEmpty(phone)) {
                ownerInfo = name;
            } else {
                ownerInfo = String.format("%s%s（%s）",name,"OS_KKFDSDS&&_TS",phone);
            }
            ownerInfoList.add(ownerInfo);
        }


        DialogManager.getSingleChoiceDialog(mContext,
                selectedOwnerIndex, "选择业主",
                ownerInfoList.toArray(new String[ownerInfoList.size()]),
                new DialogManager.OnBackPosition() {
                    @Override
                    public void back(int position) {
                        UserInfoBean ownerBean = owners.get(position);
                        String phone = ownerBean.getUserPhone();
                        String name = ownerBean.getUserName();
                        String userId = ownerBean.getUserId();
                        setOwnerInfo(name, phone,userId);

                        selectedOwnerIndex = position;
                    }
                }).show();
    }

    /**
     * Formats an owner label. For example, name Li and phone 138 give "Li(138)", while an empty
     * phone gives just the name.
     */
    private String getOwnerInfo(String name, String phone) {
        String ownerInfo;
        if (TextUtils.isEmpty(phone)) {
            ownerInfo = name;
        } else {
            ownerInfo = name + "(" + phone + ")";
        }
        return ownerInfo;
    }

    @OnClick({R.id.image1, R.id.image2, R.id.image3, R.id.image4})
    public void addImage(ImageView imageView) {
        // The tapped slot's position decides the action. A slot that already holds a photo opens
        // the pager at that photo with the whole list. An empty slot opens the picker limited to
        // numberToSelect. For example, with two photos, tapping image3 (index 2) opens the picker
        // for up to 2 more.
        int id = imageView.getId();
        int index = imageIds.indexOf(id);
        if (index < selectedPhotos.size()) {
            Intent intent = new Intent(mContext, AddReportEditImagePagerActivity.class);
            intent.putStringArrayListExtra("image_path_list", selectedPhotos);
            intent.putExtra("index", index);
            UIHelper.jumpForResult(mContext, intent, REQUEST_PHOTO_PAGER);

        } else {
            PhotoPickerIntent intent = new PhotoPickerIntent(this);
            intent.setPhotoCount(numberToSelect);
            intent.putExtra("show_delete", true);
            startActivityForResult(intent, REQUEST_PICK_PHOTO);
        }
    }

    @OnClick(R.id.submit)
    public void submit() {
        // isParamsLegal shows its own messages and builds toUploadBean, so nothing more is
        // reported here when it fails.
        boolean isParamsLegal = isParamsLegal();
        if (!isParamsLegal) {
            return;
        }
        MobclickAgent.onEvent(this, "PostItManage_Submit");

        if (toUploadBean == null) {
            return;
        }

        // The workbench event carries the selected type name. It is sent only for forms opened
        // through start with the flag set and a valid type index.
        if (isFromWorkbenchNewActions && Utils.isIndexValid(selectedOrderTypeIndex, orderTypeNameList.size())) {
            String orderTypeName = orderTypeNameList.get(selectedOrderTypeIndex);
            BuriedPointUtils.onEvent(mContext, "add_new_report_submit_click", Collections.singletonMap("reportType", orderTypeName));
        }

        // The dialog is closed in onEnd. On success the caller gets RESULT_OK with an empty intent
        // and the screen closes. An error keeps the form open for another try. Intercepted
        // responses are ignored.
        final Dialog dialog = DialogManager.showDialog(this, "提交中，请稍后");
        addReportHelper.addNewReport(toUploadBean, new AddReportHelper.AddNewReportListener() {
            @Override
            public void onSuccess() {
                CustomToast.makeToast(mContext, "提交成功");
                setResult(RESULT_OK, new Intent());
                UIHelper.finish(AddNewReportActivity.this);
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

            }

            @Override
            public void onEnd() {
                DialogManager.dismiss(dialog);
            }
        });
    }

    @OnClick(R.id.upload_later)
    public void uploadLater() {
        // Same validation as submit. Unlike submit, the upload-later event is sent whenever the
        // type index is valid.
        boolean isParamsLegal = isParamsLegal();
        if (!isParamsLegal) {
            return;
        }
        MobclickAgent.onEvent(this, "PostItManage_LaterUpload");

        if (toUploadBean == null) {
            return;
        }

        if (Utils.isIndexValid(selectedOrderTypeIndex, orderTypeNameList.size())) {
            String orderTypeName = orderTypeNameList.get(selectedOrderTypeIndex);
            BuriedPointUtils.onEvent(mContext, "add_new_report_upload_later_click",
                    Collections.singletonMap("reportType", orderTypeName));
        }
        // The save time is stamped just before the record is stored.
        toUploadBean.setTime(AndroidUtils.getCurrentTime());

        try {
            // The table is created if missing, and the roomId and communityId columns are added
            // when an existing table lacks them, so save can write every field. A DbException
            // anywhere leaves the screen open with a failure toast.
            LMmanagerApplicaotion.dbUtils.createTableIfNotExist(ToUploadReportBean.class);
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
            CustomToast.makeToast(mContext, "报事管理数据缓存失败");
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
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
                    if ("roomId".equalsIgnoreCase(name))
                        return true;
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
     * Same check as roomIdColumnExists, for the communityId column.
     */
    private boolean communityIdColumnExists() {
        Cursor cursor = null;
        try {
            cursor = LMmanagerApplicaotion.dbUtils.execQuery("PRAGMA table_info(ToUploadReport);");
            int nameIndex = cursor.getColumnIndex("name");
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(nameIndex);
                    if ("communityId".equalsIgnoreCase(name))
                        return true;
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
     * Validates the form and builds toUploadBean in one pass, showing a toast for most user-facing
     * failures. An unloaded type list returns false silently.
     */
    private boolean isParamsLegal() {
        if (orderTypeBeanList == null) {
            return false;
        }
        toUploadBean = null;
        // A leader must have returned from a fault-type picker first.
        if (isLeaderReport && faultTypeIds == null) {
            CustomToast.makeToast(this, "请选择故障类型");
            return false;
        }
        String text = Utils.getText(editText);
        // An empty remark is accepted only for device module type 4, where the hint text is sent
        // instead.
        if (TextUtils.isEmpty(text)) {
            boolean isRemarkHint = deviceDetailBean != null
                    && deviceDetailBean.getModuleType() == 4;
            if(!isRemarkHint){
                CustomToast.makeToast(this, "请填写备注");
                return false;
            }else{
                text = editText.getHint().toString();
            }
        }

        // The URL type starts at "1", and each source block below overwrites it: device gives "2"
        // (or "5" for module 5), e-patrol "3", and inspection and decoration "4".
        toUploadBean = new ToUploadReportBean();
        toUploadBean.setReportUrlType("1");
        // The remark is built as semicolon-terminated context segments followed by the typed text.
        // For example, a device with name Pump, an empty id and location B1, plus text Leak, gives
        // "Pump;B1;Leak". A leader with fault text A and text B gives "A;B".
        StringBuilder stringBuilder = new StringBuilder();

        if (isLeaderReport) {
            String type = Utils.getText(faultTypeView);
            if (!TextUtils.isEmpty(type)) {
                stringBuilder.append(type).append(";");
            }
        }

        if (deviceDetailBean != null) {
            toUploadBean.setReportUrlType("2");
            String deviceName = deviceDetailBean.getStr1();
            String deviceId = deviceDetailBean.getStr2();
            String deviceLocation = deviceDetailBean.getStr3();

            stringBuilder.append(TextUtils.isEmpty(deviceName) ? "" : deviceName + ";").
                    append(TextUtils.isEmpty(deviceId) ? "" : deviceId + ";").
                    append(TextUtils.isEmpty(deviceLocation) ? "" : deviceLocation + ";");
            int moduleType = deviceDetailBean.getModuleType();
            toUploadBean.setDeviceType(String.valueOf(moduleType));
            toUploadBean.setDeviceId(deviceDetailBean.getDeviceID());

            // Patrol ids are attached only for module type 2 launched with a patrol bean.
            if (moduleType == 2 && patrolAddReportBean != null) {
                toUploadBean.setPatrolLogId(patrolAddReportBean.getPatrolID());
                toUploadBean.setPatrolPointId(patrolAddReportBean.getPointID());
                toUploadBean.setPatrolPointType(String.valueOf(patrolAddReportBean.getPointType()));
            }
            if (moduleType == 5) {
                toUploadBean.setReportUrlType("5");
                toUploadBean.setWarningInfoId(getIntent().getStringExtra(ARG_DEVICE_WARNING_INFO_ID));
            }
        }

        if(addEPatrolReportBean != null){
            toUploadBean.setReportUrlType("3");
            // These read the labels set by setEPatrolInfo, prefixes included, so changing those
            // formats changes the stored remark.
            CharSequence bluetoohNumber = deviceIdView.getText();
            CharSequence epatrolPosition = deviceLocationView.getText();
            stringBuilder.append(TextUtils.isEmpty(bluetoohNumber) ? "" : bluetoohNumber + ";")
                    .append(TextUtils.isEmpty(epatrolPosition) ? "" : epatrolPosition + ";");

            toUploadBean.setEpatrolType(addEPatrolReportBean.getType());
            toUploadBean.setEpatrolPointLogId(addEPatrolReportBean.getPointLogId());
            toUploadBean.setEpatrolContentId(addEPatrolReportBean.getPointContentId());
            toUploadBean.setEpatrolCompleteTime(DateUtils.getNowDateTime());
        }

        if (addInspectionReportBean != null) {
            toUploadBean.setReportUrlType("4");
            CharSequence inspectPosition = deviceLocationView.getText();
            stringBuilder.append(TextUtils.isEmpty(inspectPosition) ? "" : inspectPosition + ";");
            toUploadBean.setInspectLogId(StringUtils.newString(addInspectionReportBean.getInspectLogId()));
            toUploadBean.setInspectPointId(StringUtils.newString(addInspectionReportBean.getPointId()));
        }

        // Decoration reports reuse the inspection log and point fields and add nothing to the
        // remark.
        if (addDecorationReportBean != null) {
            toUploadBean.setReportUrlType("4");
            toUploadBean.setInspectLogId(StringUtils.newString(addDecorationReportBean.getInspectLogId()));
            toUploadBean.setInspectPointId(StringUtils.newString(addDecorationReportBean.getPointId()));
        }

        stringBuilder.append(text);
        toUploadBean.setOrderRemark(stringBuilder.toString());

        // Checked after the remark is built, so a missing order type returns false with no toast.
        if (selectedOrderTypeIndex < 0 || selectedOrderTypeIndex >= orderTypeBeanList.size()) {
            return false;
        }
        OrderTypeBean orderTypeBean = orderTypeBeanList.get(selectedOrderTypeIndex);
        toUploadBean.setOrderType(orderTypeBean.getOrderType());
        toUploadBean.setSubCode(orderTypeBean.getSubjectType());
        if (isLeaderReport) {
            toUploadBean.setJtReportCodes(faultTypeIds);
        }
        // One-based: index 0 is sent as "1".
        toUploadBean.setTimeType(String.valueOf(selectedDealTimeIndex + 1));
        // Only forms that show the owner block require the address and owner labels. A failure
        // here discards the half-built bean.
        if (showOwnerLayout) {
            if (TextUtils.isEmpty(Utils.getText(ownerAddressView))) {
                CustomToast.makeToast(this, "地址不能为空");
                toUploadBean = null;
                return false;
            }
            if (TextUtils.isEmpty(Utils.getText(ownerInfoView))) {
                CustomToast.makeToast(this, "业主不能为空");
                toUploadBean = null;
                return false;
            }
        }

        // Owner fields and roomId are copied only when an owner object exists. The address is
        // taken from the shown label, not from ownerAddress.
        if(owner != null){
            toUploadBean.setUserAddress(Utils.getText(ownerAddressView));
            toUploadBean.setUserId(owner.getOwnerId());
            toUploadBean.setUserName(owner.getOwnerName());
            toUploadBean.setUserPhone(owner.getOwnerNum());
            toUploadBean.setRoomId(roomId);
        }

        // Images are stored as a JSON array of the compressed paths made in setImages. With no
        // photos this is an empty array.
        toUploadBean.setImages(gson.toJson(filePathsToUpload));
        String communityId = LoginInfoManager.INSTANCE.getCurrentCommunityId();
        toUploadBean.setCommunityId(communityId);

        return true;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.add_new_report);
    }

    /**
     * onActivityResult tells results apart only by request code. These must therefore differ from
     * each other, from the literal 3, and from the leader, fault-type and processing-time codes.
     */
    private static final int REQUEST_PICK_PHOTO = 1;
    public static final int REQUEST_OWNER_ADDRESS = 4;
    private static final int REQUEST_PHOTO_PAGER = 2;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped before any branch, so every branch below handles only
        // RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        List<String> photos = null;
        if (data != null) {
            photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        }
        // Picked photos are appended and the remaining count is reduced, clamped at 0. For
        // example, with numberToSelect 1, a return of 2 photos leaves 0.
        if (requestCode == REQUEST_PICK_PHOTO) {
            if (photos != null) {
                selectedPhotos.addAll(photos);
                numberToSelect -= photos.size();
                if (numberToSelect < 0) {
                    numberToSelect = 0;
                }
                setImages();
            }

        } else if (requestCode == REQUEST_PHOTO_PAGER) {
            // The pager returns the full edited list, so it replaces the selection and the
            // remaining count is recomputed from 4. A missing list empties the selection.
            selectedPhotos.clear();
            numberToSelect = 4;
            if (data != null) {

                ArrayList<String> imagePathList = data.getStringArrayListExtra("image_path_list");
                if (imagePathList != null) {
                    selectedPhotos.addAll(imagePathList);
                    numberToSelect -= imagePathList.size();
                }
            }
            setImages();
        }else if(requestCode == REQUEST_OWNER_ADDRESS){
            // The building picker leaves its result in shared preferences, so the address is read
            // there. An empty address stops the update.
            String address = LMManagerSharePref.getAddress(mContext);
            if(TextUtils.isEmpty(address)){
                return;
            }
            if(!address.equals(ownerAddress)){//地址变化，清空业主
                selectedOwnerIndex = -1;
                ownerInfoView.setText("");
            }
            ownerAddress = address;
            ownerAddressView.setText(ownerAddress);
            // roomId is rebuilt from the building and room ids saved by the picker. If the picker
            // sent a user with the address, that user becomes the owner. Otherwise the owner list
            // for the new room is fetched.
            roomId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(this),
                    LMManagerSharePref.getRoomId(this));
            //设置地址业主
            BuildChooseBean buildChooseBean = null;
            if(data != null){
                buildChooseBean = (BuildChooseBean) data.getSerializableExtra("buildChooseUser");
            }
            if(buildChooseBean != null){
                setOwnerInfo(buildChooseBean.getUserName(),buildChooseBean.getUserMobile(),buildChooseBean.getUserID());
            }else {
                //获取接口业主
                getOwners();
            }
        }else if(requestCode == 3){
            //添加业主
            AddOwnerEntity.AddOwnerBean addOwnerBean = (AddOwnerEntity.AddOwnerBean) data.getSerializableExtra("data");
            // Request code 3 and SEARCH_CODE both return the chosen owner as a serialized bean
            // under the data key, and both need data to be non-null.
            setOwnerInfo(addOwnerBean.getUserName(),addOwnerBean.getUserPhone(),addOwnerBean.getUserId());
        }else if (requestCode == REQUEST_LEADER_ORDER_TYPES) {
            // The leader screen returns a type position together with fault ids and names. The
            // shown type is refreshed only when the position changed.
            int selectedOrderType = LeaderOrderTypesActivity.getSelection(data);
            if (selectedOrderTypeIndex != selectedOrderType) {
                selectedOrderTypeIndex = selectedOrderType;
                onSelectedOrderTypeChange();
            }
            faultTypeIds = LeaderSubOrderTypeActivity.getSelectedIds(data);
            faultTypeView.setText(LeaderSubOrderTypeActivity.getSelectedNames(data));
        } else if (requestCode == REQUEST_FAULT_TYPES) {
            faultTypeIds = LeaderSubOrderTypeActivity.getSelectedIds(data);
            faultTypeView.setText(LeaderSubOrderTypeActivity.getSelectedNames(data));
        } else if (requestCode == ReportOwnerChooseActivity.SEARCH_CODE) {
            AddOwnerEntity.AddOwnerBean addOwnerBean = (AddOwnerEntity.AddOwnerBean) data.getSerializableExtra("data");
            setOwnerInfo(addOwnerBean.getUserName(), addOwnerBean.getUserPhone(), addOwnerBean.getUserId());
        } else if (requestCode == REQUEST_PROCESSING_TIME) {
            // Only the index is updated here; isParamsLegal reads it as the time type.
            selectedDealTimeIndex = data.getIntExtra("position", 0);
        }
    }

    /**
     * Every owner set through here gets a fresh Owner whose in-user is the logged-in user id, and
     * the label comes from getOwnerInfo.
     */
    private void setOwnerInfo(String name,String phone,String userId) {
        ownerInfoView.setText(getOwnerInfo(name,phone));
        owner = new Owner();
        owner.setInUser(LMManagerSharePref.getUserId());
        owner.setOwnerName(name);
        owner.setOwnerId(userId);
        owner.setOwnerNum(phone);
    }

    private void setImages() {
        // Rebuilds the upload list from scratch each time, so its order matches selectedPhotos.
        // All four slots are cleared first, then filled from the front. Each photo is compressed
        // for upload while the view shows a thumbnail of the original.
        filePathsToUpload.clear();
        for (int i = 0; i < 4; i++) {
            ImageView imageView = findViewById(imageIds.get(i));
            imageView.setImageResource(View.NO_ID);
            if (i < selectedPhotos.size()) {
                String filePath = selectedPhotos.get(i);
                filePathsToUpload.add(FileUtil.compress(this,filePath));
                Glide.with(mContext).load(filePath).centerCrop().thumbnail(0.1f).into(imageView);
            }
        }
    }

    /**
     * 设备巡检报事
     */
    public static void go(Context context, DeviceDetailBean bean, PatrolAddReportBean patrolAddReportBean) {
        // Device patrol reports fix the order type and hide the owner block. The patrol bean adds
        // a prefilled remark and, for module type 2, the patrol ids.
        Intent intent = new Intent(context, AddNewReportActivity.class);
        intent.putExtra(ARG_DEVICE_BEAN, bean);
        intent.putExtra(ARG_PATROL_BEAN, patrolAddReportBean);
        intent.putExtra(ARG_CAN_SELECT_ORDER_TYPE, false);
        intent.putExtra(ARG_SHOW_OWNER_LAYOUT, false);
        UIHelper.jump(context, intent);
    }

    /**
     * 设备报事
     */
    public static void go(Context context, DeviceDetailBean bean) {
        // Same as the patrol variant, without a patrol bean.
        Intent intent = new Intent(context, AddNewReportActivity.class);
        intent.putExtra(ARG_DEVICE_BEAN, bean);
        intent.putExtra(ARG_CAN_SELECT_ORDER_TYPE, false);
        intent.putExtra(ARG_SHOW_OWNER_LAYOUT, false);
        UIHelper.jump(context, intent);
    }

    public static void goForResult(Context context, DeviceDetailBean bean, String deviceWarningInfoID, int requestCode) {
        // The only device launcher that lets the user change the order type. The warning info id
        // is sent only for module type 5.
        Intent intent = new Intent(context, AddNewReportActivity.class);
        intent.putExtra(ARG_DEVICE_BEAN, bean);
        intent.putExtra(ARG_DEVICE_WARNING_INFO_ID,deviceWarningInfoID);
        intent.putExtra(ARG_CAN_SELECT_ORDER_TYPE, true);
        intent.putExtra(ARG_SHOW_OWNER_LAYOUT, false);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    /**
     * 巡检报事
     */
    public static void go(Context context, AddInspectionReportBean bean) {
        // Only the inspection bean is set, so the order type and owner stay selectable, and the
        // owner block must be filled before submitting.
        Intent intent = new Intent(context, AddNewReportActivity.class);
        intent.putExtra(ARG_INSPECT_BEAN, bean);
        UIHelper.jump(context, intent);
    }

    public static void go(Context context, AddDecorationReportBean bean) {
        // Decoration launchers lock the order type, whose default is 装修管家. The owner block stays
        // visible but is filled and locked by setDecorationInfo.
        Intent intent = new Intent(context, AddNewReportActivity.class);
        intent.putExtra(ARG_DECORATION_BEAN, bean);
        intent.putExtra(ARG_CAN_SELECT_ORDER_TYPE, false);
        UIHelper.jump(context, intent);
    }

    public static void goForResult(Context context, AddDecorationReportBean bean, int requestCode) {
        // Result variant of the decoration launcher with the same extras.
        Intent intent = new Intent(context, AddNewReportActivity.class);
        intent.putExtra(ARG_DECORATION_BEAN, bean);
        intent.putExtra(ARG_CAN_SELECT_ORDER_TYPE, false);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    /**
     * 巡更巡查报事
     */
    public static void go(Context context, AddEPatrolReportBean bean) {
        // E-patrol launchers lock the order type and hide the owner block, so the owner checks in
        // isParamsLegal are skipped.
        Intent intent = new Intent(context, AddNewReportActivity.class);
        intent.putExtra(ARG_EPATROL_BEAN, bean);
        intent.putExtra(ARG_CAN_SELECT_ORDER_TYPE, false);
        intent.putExtra(ARG_SHOW_OWNER_LAYOUT, false);
        UIHelper.jump(context, intent);
    }

    public static void goForResult(Context context, AddEPatrolReportBean bean, int requestCode) {
        // Result variant of the e-patrol launcher with the same extras.
        Intent intent = new Intent(context, AddNewReportActivity.class);
        intent.putExtra(ARG_EPATROL_BEAN, bean);
        intent.putExtra(ARG_CAN_SELECT_ORDER_TYPE, false);
        intent.putExtra(ARG_SHOW_OWNER_LAYOUT, false);
        UIHelper.jumpForResult(context, intent, requestCode);
    }
}
