/*
 * Screen for adding a new owner or editing an existing one, chosen by whether an owner detail
 * object arrives in the launch intent. getTitleString reads that object, and setContent then fills
 * the form either blank or from it, wires the pickers, and builds a list of car rows whose plate
 * cells are typed through a custom on-screen keyboard. On commit the form and each car row are
 * validated and collected into updataCarInfo, then sent by an update call in edit mode or an add
 * call in add mode. Results from the type, label, address, permission-settings and plate-scan
 * screens come back through onActivityResult. A four-column wheel dialog builds the room address
 * from a block tree loaded once at start.
 */
package com.braberel.manager.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.XKeyboardView;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.core.util.RuntimePermissionHelper;
import com.braberel.manager.model.bean.CarInfoBean1;
import com.braberel.manager.model.bean.LabelBean;
import com.braberel.manager.model.bean.OwnerAddResp;
import com.braberel.manager.model.bean.WheelBlockBean;
import com.braberel.manager.model.bean.WheelBuildingBean;
import com.braberel.manager.model.bean.WheelData;
import com.braberel.manager.model.bean.WheelRoomBean;
import com.braberel.manager.model.bean.WheelUnitBean;
import com.braberel.manager.model.entity.OwnerInfoEntity;
import com.braberel.manager.retrofit.service.MainService;
import com.braberel.manager.ui.checkin.api.CheckInService;
import com.braberel.manager.ui.user.adapter.OwnerCarEditAdapter;
import com.braberel.manager.ui.user.api.OwnerService;
import com.braberel.manager.ui.user.bean.AssetIdBean;
import com.braberel.manager.uitls.BASE64;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.ContactsUtils;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.DividerItemDecoration;
import com.braberel.manager.uitls.EditTextChangeUtil;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.NoDoubleClickListener;
import com.braberel.manager.uitls.OCRUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.uitls.ValueConstant;
import com.braberel.manager.view.NormalTextItemLayout;
import com.braberel.manager.widget.ShowProvincesDialog;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsc.kit.wheel.base.WheelItem;
import jsc.kit.wheel.dialog.ColumnWheelDialog;

import retrofit2.Call;

import uama.com.image.compress.ImageCompressFactory;

/**
 * setContent branches on detailBean, which only getTitleString assigns, so the title hook has to
 * run before the content hook; the fields after the address marker hold the state of the address
 * wheel.
 */
public class OwnerEditActivity extends BaseTitleLoadViewActivity {
    /**
     * Request code for the plate scanner started by OCRUtils.scanPlate; onActivityResult matches
     * it and uploads the captured image for recognition.
     */
    private final int OCR_ARGS = 121;

    /**
     * Request codes matched in onActivityResult for the user-type chooser, the address screen and
     * the label screen.
     */
    private static final int REQUEST_CHOOSE_TYPE = 1;
    private static final int REQUEST_ADDRESS = 2;
    private static final int REQUEST_LABEL = 3;
    /**
     * Intent extra keys used by the goForResult launchers; when PARAMS_DETAIL is absent,
     * detailBean stays null and the screen runs in add mode.
     */
    private static String PARAMS_DETAIL = "PARAMS_DETAIL";
    private static String PARAMS_ASSETID = "PARAMS_ASSETID";
    private static String PARAMS_CARINFO = "PARAMS_CARINFO";
    /**
     * PARAMS_ADD is the key of the add-mode bundle inside the intent, and the other keys name the
     * prefilled name, mobile, user id and community id inside that bundle.
     */
    public static final String PARAMS_ADD = "PARAMS_ADD";
    public static final String PARAMS_ADD_NAME = "PARAMS_ADD_NAME";
    public static final String PARAMS_ADD_MOBILE = "PARAMS_ADD_MOBILE";
    public static final String PARAMS_ADD_USER_ID = "PARAMS_ADD_USER_ID";
    public static final String PARAMS_COMMUNITY_ID = "PARAMS_COMMUNITY_ID";

    /**
     * Selected user type id; commit is blocked while it is empty, and it is handed back to the
     * type chooser as the current choice.
     */
    private String userType;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_user_from)
    TextView tvUserFrom;
    @BindView(R.id.nt_user_type)
    NormalTextItemLayout ntUserType;
    @BindView(R.id.nt_user_label)
    NormalTextItemLayout nt_user_label;
    @BindView(R.id.nt_user_cw)
    NormalTextItemLayout nt_user_cw;
    @BindView(R.id.nt_address)
    NormalTextItemLayout ntAddress;
    /**
     * Not bound by annotation because the button lives in the footer view that the car adapter
     * shows; setContent looks it up after inflating the footer.
     */
    TextView tvCommit;
    @BindView(R.id.tx_is_real)
    TextView tx_is_real;
    @BindView(R.id.tv_name_title)
    TextView nameTitleView;
    @BindView(R.id.tv_mobile_title)
    TextView mobileTitleView;
    @BindView(R.id.tv_sex_title)
    TextView sexTitleView;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.tv_female)
    TextView tvFemale;
    @BindView(R.id.userInfoLayout)
    RelativeLayout userInfoLayout;
    @BindView(R.id.typeLayout)
    RelativeLayout typeLayout;
    @BindView(R.id.tv_address_info)
    TextView tv_address_info;
    @BindView(R.id.userCWLayout)
    RelativeLayout userCWLayout;
    @BindView(R.id.addressLayout)
    RelativeLayout addressLayout;
    @BindView(R.id.tv_suserInfo)
    TextView tv_suserInfo;
    @BindView(R.id.tv_stype)
    TextView tv_stype;
    @BindView(R.id.tv_scw)
    TextView tv_scw;
    @BindView(R.id.view_cw)
    View view_cw;
    @BindView(R.id.et_owner_car_rv)
    RecyclerView carRecyclerView;
    @BindView(R.id.view_keyboard)
    XKeyboardView viewKeyboard;

    /**
     * Null means add mode; getTitleString sets it from PARAMS_DETAIL.
     */
    private OwnerInfoEntity.OwnerInfoData detailBean;//传下来的bean
    /**
     * Sex code as a string, "1" or "2" for the two options; in add mode changeSex writes it, and
     * in edit mode updateEditUi copies it from the detail.
     */
    private String sex;
    /**
     * address must be non-empty for commit; houseId comes from the intent, the detail, the address
     * screen, or the wheel-selection lookup in dealListData.
     */
    private String address;
    private String houseId;

    //存放标签的集合
    private List<LabelBean> labelBeans;

    private OwnerCarEditAdapter ownerCarEditAdapter;
    private View footerView;

    /**
     * carInfo backs the adapter rows and keeps each row's car id; updataCarInfo is rebuilt on
     * every commit from only the rows whose plate is complete.
     */
    private ArrayList<CarInfoBean1> carInfo;
    private ArrayList<CarInfoBean1> updataCarInfo;
    /**
     * Adapter position of the row whose plate is being typed; onInputAdapterPosition sets it and
     * the keyboard listener uses it to find that row's view.
     */
    private int curCarInputPosition;
    private ShowProvincesDialog showProvincesDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_owner_edit;
    }

    /**
     * Builds the form in this order: the footer and commit button, the fixed-address case, add or
     * edit filling, click wiring, the car list with its keyboard, the initial car rows, and last
     * the block tree load when the address can still be chosen.
     */
    @Override
    protected void setContent() {
        // Inflated with no parent and later added as the adapter footer; tvCommit must be looked
        // up here because updateAddUi and updateEditUi set its text next.
        footerView = LayoutInflater.from(mContext).
                inflate(R.layout.activity_owner_edit_footer, null);
        tvCommit = footerView.findViewById(R.id.tv_commit);
        // A non-empty "address" extra fixes the room: houseId and the text come from the intent,
        // isCanClick turns false so the address pickers do nothing, the arrow icon is removed, and
        // loadBuilding is skipped at the end.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("address"))) {
            houseId = getIntent().getStringExtra("roomId");
            address = getIntent().getStringExtra("address");
            isCanClick = false;
            ntAddress.setrText(address);
            tv_address_info.setText(address);
            ntAddress.setImageSrc(1, -1);
        } else {
            ntAddress.setImageSrc(1, R.drawable.dark_leader_arrow);
        }
        // Caps the name at 20 characters and the mobile at 11, the exact length commitClick
        // requires for the mobile.
        EditTextChangeUtil.setLimitLength(mContext, etName, 20);
        EditTextChangeUtil.setLimitLength(mContext, etMobile, 11);
        // detailBean is already set here only because getTitleString assigned it.
        if (null == detailBean) {//添加业主
            updateAddUi();
            etName.setHint("请输入名字");
        } else {//编辑业主
            updateEditUi();
        }

        // The type row and its surrounding layout both open the chooser with the current type, or
        // null when none is set; the layout click also hides the plate keyboard.
        ntUserType.setRlRightOnClick(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                OwnerUserTypeChooseActivity.goForResult(mContext, !TextUtils.isEmpty(
                        userType) ? userType : null, REQUEST_CHOOSE_TYPE);
            }
        });
        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewKeyboard.setVisibility(View.GONE);
                OwnerUserTypeChooseActivity.goForResult(mContext, !TextUtils.isEmpty(
                        userType) ? userType : null, REQUEST_CHOOSE_TYPE);

            }
        });
        // The address row and layout open the wheel dialog only while isCanClick holds; each click
        // builds a new dialog with every column reset to its first entry.
        ntAddress.setRlRightOnClick(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!isCanClick) return;
                createDialog();
            }
        });
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCanClick) return;
                createDialog();
                viewKeyboard.setVisibility(View.GONE);
            }
        });
        // The label row and layout both pass the current labels, when there are any, to the label
        // screen, whose result replaces labelBeans in onActivityResult.
        nt_user_label.setRlRightOnClick(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent i = new Intent(mContext, OwnerLabelActivity.class);
                if (!ListUtils.isListEmpty(labelBeans)) {
                    i.putExtra("labelBeanList", (Serializable) labelBeans);
                }
                UIHelper.jumpForResult(mContext, i, REQUEST_LABEL);

            }
        });
        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, OwnerLabelActivity.class);
                if (!ListUtils.isListEmpty(labelBeans)) {
                    i.putExtra("labelBeanList", (Serializable) labelBeans);
                }
                UIHelper.jumpForResult(mContext, i, REQUEST_LABEL);
                viewKeyboard.setVisibility(View.GONE);
            }
        });

        carRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        carRecyclerView.setHasFixedSize(true);
        // The adapter gets the shared keyboard view and this listener; beforeInput picks a key
        // layout by the index of the plate cell about to be typed.
        ownerCarEditAdapter = new OwnerCarEditAdapter(viewKeyboard, new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public boolean beforeInput(int position) {
                Log.i("demo", "position-->" + position);
                // Cell 0 uses the provice layout, cell 1 the english layout, and cells 2 to 7 the
                // qwerty_without_chinese layout; for example index 4 shows qwerty_without_chinese
                // and returns true, while index 8 hides the keyboard and returns false.
                if (position == 0) {
                    viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.provice));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                } else if (position >= 1 && position < 2) {
                    viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.english));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                } else if (position >= 2 && position < 6) {
                    viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.qwerty_without_chinese));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                } else if (position >= 6 && position < 8) {
                    viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.qwerty_without_chinese));
                    viewKeyboard.setVisibility(View.VISIBLE);
                    return true;
                }
                // Reached only for indexes outside 0 to 7.
                viewKeyboard.setVisibility(View.GONE);
                return false;
            }

            @Override
            public void onTextChanged(String text) {
            }

            @Override
            public void onInputFinish(String psw) {
            }

            @Override
            public void onInputAdapterPosition(int position) {
                curCarInputPosition = position;
                Log.i("demo", "onInputAdapterPosition-->" + position);
            }
        });
        // The footer holding the commit button is added before the adapter is attached, so it sits
        // below the last car row.
        ownerCarEditAdapter.addFooterView(footerView);
        // Keys typed on the custom keyboard go to the plate view of the row at
        // curCarInputPosition; if that row is not laid out, the key press is dropped.
        viewKeyboard.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String text) {
                // curCarInputPosition is an adapter position, so the row is looked up by that
                // position.
                View row = carRecyclerView.getLayoutManager().findViewByPosition(curCarInputPosition);
                if (row == null) return;
                GridPasswordView gpvPlateNumber = row.findViewById(R.id.gpvPlateNumber);
                gpvPlateNumber.appendPassword(text);
            }

            @Override
            public void onDeleteKeyEvent() {
                View row = carRecyclerView.getLayoutManager().findViewByPosition(curCarInputPosition);
                if (row == null) return;
                GridPasswordView gpvPlateNumber = row.findViewById(R.id.gpvPlateNumber);
                gpvPlateNumber.deletePassword();
            }

            @Override
            public void onHideKeyEvent() {
                // Hiding both sets the view to gone and calls the keyboard's own hide.
                viewKeyboard.setVisibility(View.GONE);
                viewKeyboard.hide();
            }
        });
        carRecyclerView.setAdapter(ownerCarEditAdapter);
        carRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL, R.drawable.normal_divider));
        // Child clicks inside a car row: the province button opens a province picker that writes
        // into that row's province text, and the scan button stores the row in selectPosition and
        // starts the plate scanner.
        carRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                View v = carRecyclerView.getLayoutManager().getChildAt(position);
                if (view.getId() == R.id.show_province_name_btn1) {//显示省份
                    final TextView text = v.findViewById(R.id.show_province_name1);
                    closeKeyboard();
                    showProvincesDialog = new ShowProvincesDialog(OwnerEditActivity.this)
                            .setSelctListener(new ShowProvincesDialog.OnProvincesSelectListener() {
                                @Override
                                public void provinceSelected(String province) {
                                    text.setText(province);
                                }
                            });
                    showProvincesDialog.show();
                } else if (view.getId() == R.id.check_vehicle) {//扫描识别车牌
                    viewKeyboard.setVisibility(View.GONE);
                    // Stored so the scan result in onActivityResult knows which row's plate to
                    // fill.
                    selectPosition = position;
                    OCRUtils.scanPlate(OwnerEditActivity.this, OCR_ARGS);
                }
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitClick();
            }
        });

        // Car rows start from the intent list when one is given; otherwise a single empty
        // CarInfoBean1 is added so the form shows one blank row.
        carInfo = (ArrayList<CarInfoBean1>) getIntent().getSerializableExtra(PARAMS_CARINFO);
        if (null == carInfo || carInfo.size() == 0) {
            carInfo = new ArrayList<>();
            for (int i = 0; i < 1; i++) {
                CarInfoBean1 carInfoBean = new CarInfoBean1();
                carInfo.add(carInfoBean);
            }
        }
        Log.i("demo", "carInfo-->" + carInfo);
        ownerCarEditAdapter.setNewData(carInfo);

        // Block data is fetched only when the address can be chosen; when it arrives it fills the
        // wheel arrays that createDialog uses.
        if (isCanClick) {
            loadBuilding();
        }
    }

    /**
     * Fills add mode: the data-source label from ValueConstant for id "4", an optional prefilled
     * name and mobile from the PARAMS_ADD bundle, sex preset to "1", and the submit text on the
     * button.
     */
    private void updateAddUi() {
        tvUserFrom.setText(ValueConstant.UserDataFrom.getDataFromValue("4"));
        Bundle arg = getIntent().getBundleExtra(PARAMS_ADD);
        if (arg != null) {
            if (!TextUtils.isEmpty(arg.getString(PARAMS_ADD_NAME))) {
                etName.setText(arg.getString(PARAMS_ADD_NAME));
            }
            if (!TextUtils.isEmpty(arg.getString(PARAMS_ADD_MOBILE))) {
                etMobile.setText(arg.getString(PARAMS_ADD_MOBILE));
            }
        }
        // Sets both the check marks and the sex field; add mode only ever passes "1" or "2", so
        // sex is never empty there.
        changeSex(String.valueOf(1));
        tvCommit.setText("提交");
    }

    /**
     * Fills edit mode from detailBean. Name and sex are locked, and only the stored sex option
     * stays visible, without its check icon. Address and type go through their setters so the
     * fields read on save are filled. The mobile is locked only for data source id "1".
     */
    private void updateEditUi() {
        // labelBeans starts as the detail's own list, so saving without opening the label screen
        // keeps the current labels.
        labelBeans = detailBean.getLabelBeanList();
        tvUserFrom.setText(ValueConstant.UserDataFrom.getDataFromValue(detailBean.getDataFromId()));
        etName.setText(detailBean.getName());
        disable(nameTitleView);
        disable(etName);
        etMobile.setText(detailBean.getPhoneNum());
        sex = detailBean.getSex();
        disable(sexTitleView);
        if ("1".equals(sex)) {
            tvMale.setVisibility(View.VISIBLE);
            disable(tvMale);
            tvMale.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvFemale.setVisibility(View.GONE);
        } else if ("2".equals(sex)) {
            tvFemale.setVisibility(View.VISIBLE);
            disable(tvFemale);
            tvFemale.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvMale.setVisibility(View.GONE);
        } else {
            tvMale.setVisibility(View.GONE);
            tvFemale.setVisibility(View.GONE);
        }
        changeAddress(detailBean.getAddress(), detailBean.getHouseId());
        changeUserType(detailBean.getTypeId());
        if (detailBean.getDataFromId().equals("1")) {
            disable(mobileTitleView);
            disable(etMobile);
        }
        if (detailBean.isRealName()) {
            tx_is_real.setVisibility(View.VISIBLE);
        } else {
            tx_is_real.setVisibility(View.GONE);
        }
        tvCommit.setText("保存");
        // The appellation row and its divider are shown only when the detail has a non-empty
        // appellation, which becomes the row's hint text.
        if (!TextUtils.isEmpty(detailBean.getAppellation())) {
            nt_user_cw.setRHint(detailBean.getAppellation());
            tv_scw.setText(detailBean.getAppellation());
            nt_user_cw.setVisibility(View.VISIBLE);
            userCWLayout.setVisibility(View.VISIBLE);
            view_cw.setVisibility(View.VISIBLE);
        } else {
            nt_user_cw.setVisibility(View.GONE);
            userCWLayout.setVisibility(View.GONE);
            view_cw.setVisibility(View.GONE);
        }
        // An empty label list shows the placeholder prompt; otherwise the joined label names fill
        // both label views.
        if (ListUtils.isListEmpty(labelBeans)) {
            nt_user_label.setrText("");
            tv_stype.setText("请选择标签(选填)");
            tv_address_info.setTextColor(Color.parseColor("#B0B1B8"));
        } else {
            nt_user_label.setrText(getSubStrByLabelList(labelBeans));
            tv_stype.setText(getSubStrByLabelList(labelBeans));
            tv_address_info.setTextColor(getResources().getColor(R.color.application_description_font));
            tv_stype.setTextColor(getResources().getColor(R.color.application_description_font));
        }
    }

    /**
     * Joins label names with "、" and puts no separator after the last; for labels A, B, C the loop
     * builds "A、", then "A、B、", then "A、B、C". A null or empty list gives "".
     */
    private String getSubStrByLabelList(List<LabelBean> labelBeanList) {
        if (ListUtils.isListEmpty(labelBeanList)) {
            return "";
        }
        String subStr = "";
        for (LabelBean labelBean : labelBeanList) {
            subStr = String.format("%s%s", subStr, labelBean.getLabelName());
            if (labelBeanList.indexOf(labelBean) != labelBeanList.size() - 1) {
                subStr += "、";
            }
        }
        return subStr;
    }

    @Override
    protected void refresh() {

    }

    /**
     * Besides choosing the title, this is the only place detailBean is read from the intent.
     */
    @Override
    protected String getTitleString() {
        detailBean = (OwnerInfoEntity.OwnerInfoData) getIntent().getSerializableExtra(PARAMS_DETAIL);
        if (null == detailBean) {
            return "新增业主";
        }
        return "编辑业主";
    }

    /**
     * Validates the form, then submits. All five fields must be set and the mobile must be exactly
     * 11 characters and pass Utils.isPhoneLength; otherwise a single shared toast is shown. Each
     * car row is then read and collected, and the presence of detailBean chooses save or commit.
     */
    public void commitClick() {
        if (TextUtils.isEmpty(Utils.getText(etName))
                || TextUtils.isEmpty(Utils.getText(etMobile))
                ||TextUtils.isEmpty(sex)
                ||TextUtils.isEmpty(userType)
                ||TextUtils.isEmpty(address)){
            CustomToast.makeToast(mContext,"请先完善资料");
            return;
        }
        if(Utils.getText(etMobile).length() != 11 || !Utils.isPhoneLength(Utils.getText(etMobile))){
            CustomToast.makeToast(mContext,"请先完善资料");
            return;
        }

        //收集每辆车的车牌号和停车卡信息
        updataCarInfo = new ArrayList<>();
        // Rows are read from the laid-out child views by index i, one for each carInfo entry, and
        // the car id is taken from carInfo at the same index.
        for (int i = 0; i < carInfo.size(); i++) {
            GridPasswordView gpvPlateNumber = carRecyclerView.getLayoutManager().getChildAt(i).findViewById(R.id.gpvPlateNumber);
            EditText input_car_cardType = carRecyclerView.getLayoutManager().getChildAt(i).findViewById(R.id.input_car_cardType);
            EditText input_car_cardNum = carRecyclerView.getLayoutManager().getChildAt(i).findViewById(R.id.input_car_cardNum);
            String num = gpvPlateNumber.getPassWord();
            String cardType = input_car_cardType.getText().toString().trim();
            String cardNum = input_car_cardNum.getText().toString().trim();
            Log.i("demo", "num-->" + num + ",cardType-->" + cardType + ",cardNum-->" + cardNum);
            // The plate length decides the case: 7 or 8 characters is a full plate and needs both
            // card type and card number, 1 to 6 is rejected, and 0 skips the row. For example a
            // 6-character entry stops commit with a toast, while an empty row adds nothing.
            if (num.length() >= 7 && num.length() <= 8) {
                if (TextUtils.isEmpty(cardType) || TextUtils.isEmpty(cardNum)) {
                    CustomToast.makeToast(mContext, "有车牌号时，必须填写停车卡类型");
                    return;
                }
                CarInfoBean1 carInfoBean = new CarInfoBean1();
                carInfoBean.setParkCardNumber(cardNum);
                carInfoBean.setPlateNumber(num);
                carInfoBean.setParkCardType(cardType);
                carInfoBean.setCarId((carInfo.get(i).getCarId()));
                updataCarInfo.add(carInfoBean);
            } else if (num.length() > 0) {
                CustomToast.makeToast(mContext, "请输入正确的车牌号");
                return;
            }

        }
        // Edit mode saves through updateOwner; add mode logs an analytics event and calls
        // addOwnerByCall.
        if (null != detailBean) {
            save();
        } else {
            //埋点
            MobclickAgent.onEvent(mContext, "OwnerQuery_AddOwner_Submit");
            commit();
        }
    }

    /**
     * Shows a non-cancelable progress dialog that onEnd dismisses on either outcome; success
     * returns RESULT_OK and closes the screen, and failure only shows the server message.
     */
    private void save() {
        final Dialog dialog = DialogManager.showProgressDialog(mContext, "正在提交中", false);
        advanceEnqueue(RetrofitManager.createService(OwnerService.class).updateOwner(fillSaveParams()), new SimpleRetrofitCallback<SimpleResp<AssetIdBean>>() {
            @Override
            public void onEnd(Call<SimpleResp<AssetIdBean>> call) {
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess(Call<SimpleResp<AssetIdBean>> call, SimpleResp<AssetIdBean> resp) {
                CustomToast.makeToast(mContext, "保存成功");
                setResult(RESULT_OK);
                UIHelper.finish(OwnerEditActivity.this);
            }

            @Override
            public void onError(Call<SimpleResp<AssetIdBean>> call, String errorCode, String message) {
                CustomToast.makeNetErrorToast(mContext, message);
            }
        });
    }

    /**
     * Builds the update map through OwnerInquiryHelper from the asset id in the intent, the
     * current houseId, the owner id, the form values, the label ids as JSON and the collected cars
     * as JSON; commitClick must have filled updataCarInfo first.
     */
    private Map<String, String> fillSaveParams() {
        Gson gson = new Gson();
        return OwnerInquiryHelper.createUpdateOwnerInfoParamMap(getIntent().getStringExtra(PARAMS_ASSETID), houseId, detailBean.getId(),
                Utils.getText(etName), Utils.getText(etMobile), sex, userType, gson.toJson(OwnerInfoActivity.getLabelIdByList(labelBeans)), gson.toJson(updataCarInfo));
    }

    /**
     * Sends the add request. If the response says the user already exists, a dialog offers to
     * close this screen and open OwnerMainActivity with this mobile. Otherwise RESULT_OK is set
     * and the contact-save permission flow starts.
     */
    private void commit() {
        final Dialog dialog = DialogManager.showProgressDialog(mContext, "正在提交中", false);
        advanceEnqueue(RetrofitManager.createService(OwnerService.class)
                .addOwnerByCall(fillCommitParams()), new SimpleRetrofitCallback<SimpleResp<OwnerAddResp>>() {
            @Override
            public void onEnd(Call<SimpleResp<OwnerAddResp>> call) {
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess(Call<SimpleResp<OwnerAddResp>> call, SimpleResp<OwnerAddResp> resp) {
                OwnerAddResp data = resp.getData();
                if (data != null && data.isHasUser()) {
                    DialogManager.showBuider(mContext, "已存在该用户,是否去查看?",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UIHelper.finish(OwnerEditActivity.this);
                                    OwnerMainActivity.go(mContext, Utils.getText(etMobile));
                                }
                            }, "去查看");
                } else {
                    // The screen is not finished here; each branch of the permission flow leads to
                    // finish.
                    requestContactsPermission();
                    CustomToast.makeToast(mContext, "提交成功");
                    setResult(RESULT_OK);
                }
            }

            @Override
            public void onError(Call<SimpleResp<OwnerAddResp>> call, String errorCode, String message) {
                CustomToast.makeNetErrorToast(mContext, message);
            }
        });
    }

    /**
     * Request code for the system permission settings page; onActivityResult accepts it even
     * without RESULT_OK and then rechecks the write-contacts permission.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTING = 4;
    /**
     * Asks for the contacts group. If granted, the contact is saved. After a permanent denial a
     * non-cancelable dialog either opens settings or finishes. Any other denial finishes without
     * saving.
     */
    private void requestContactsPermission() {
        AndPermission.with(this).runtime().permission(Permission.Group.CONTACTS)
                .onGranted(data -> {
                    saveNewAddedOwnerContact();
                })
                .onDenied(data -> {
                    if (AndPermission.hasAlwaysDeniedPermission(this, data)) {
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.request_permissions_dialog_title)
                                .setMessage(R.string.save_contact_need_contacts_permission_message)
                                .setPositiveButton(R.string.go_authorize_permissions, (dialog, which) -> {
                                    AndPermission.with(this)
                                            .runtime()
                                            .setting()
                                            .start(REQUEST_CODE_PERMISSION_SETTING);
                                })
                                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                    finish();
                                })
                                .setCancelable(false)
                                .show();
                    } else {
                        finish();
                    }
                })
                .start();
    }
    /**
     * Saves a contact named by the address, a dash and the name, with the mobile as its number;
     * for address "B1-2-301" and name "N" the contact name is "B1-2-301-N". Any failure shows the
     * failure toast, and the screen finishes either way.
     */
    private void saveNewAddedOwnerContact() {
        try {
            ContactsUtils.saveInContacts(this, address + "-" + Utils.getText(etName), Utils.getText(etMobile));
            CustomToast.makeToast(this, R.string.owner_phone_save_to_contacts_success);
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.makeToast(this, R.string.owner_phone_save_to_contacts_failure);
        }
        finish();
    }

    /**
     * Builds the add request map. communityId and userId come from the PARAMS_ADD bundle; an empty
     * communityId falls back to the stored current community, and userId is sent only when
     * non-empty. Cars and label ids go as JSON strings.
     */
    private Map<String, Object> fillCommitParams() {
        Map<String, Object> params = new HashMap<>();
        Bundle arg = getIntent().getBundleExtra(PARAMS_ADD);
        String communityId = "";
        String userId = "";
        if (arg != null) {
            communityId = arg.getString(PARAMS_COMMUNITY_ID);
            userId = arg.getString(PARAMS_ADD_USER_ID);
        }
        if (TextUtils.isEmpty(communityId)) {
            communityId = LMManagerSharePref.getCurrentCommunityId(mContext);
        }
        params.put("communityId", communityId);
        params.put("roomId", houseId);
        params.put("ownerName", Utils.getText(etName));
        params.put("ownerPhone", Utils.getText(etMobile));
        params.put("sex", sex);
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);        }
        params.put("userType", userType);
        params.put("labelIds", new Gson().toJson(OwnerInfoActivity.getLabelIdByList(labelBeans)));
        params.put("cars", new Gson().toJson(updataCarInfo));
        return params;

    }

    /**
     * The two sex options map to codes "2" and "1"; in edit mode updateEditUi disables both views,
     * so only add mode changes sex here.
     */
    @OnClick({R.id.tv_female, R.id.tv_male})
    public void onChangeSexClick(View view) {
        switch (view.getId()) {
            case R.id.tv_female:
                changeSex(String.valueOf(2));
                break;
            case R.id.tv_male:
                changeSex(String.valueOf(1));
                break;
        }
    }

    /**
     * Adapter position of the row whose scan button was pressed; it stays -1 until a scan starts.
     */
    private int selectPosition = -1;
    /**
     * Handles results from the screens this activity starts; the type choice is applied only when
     * data is present, and the address result is read from shared preferences instead of the
     * intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, except the return from the permission settings
        // screen, which does not report RESULT_OK.
        if (resultCode == RESULT_OK || requestCode == REQUEST_CODE_PERMISSION_SETTING) {
            String typeId;
            switch (requestCode) {
                case REQUEST_CHOOSE_TYPE:
                    if (data != null) {
                        typeId = data.getStringExtra(OwnerUserTypeChooseActivity.PARAMS_TYPE_ID);
                        changeUserType(typeId);
                    }
                    break;
                case REQUEST_ADDRESS:
                    if (resultCode != RESULT_OK) {
                        return;
                    }
                    // The address screen leaves its choice in shared preferences; ContentUtils
                    // builds houseId from the stored building and room ids.
                    changeAddress(LMManagerSharePref.getAddress(mContext), ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(mContext), LMManagerSharePref.getRoomId(mContext)));
                    break;
                case REQUEST_LABEL:
                    if (null == data || resultCode != RESULT_OK) {
                        return;
                    }
                    // The returned list replaces labelBeans completely; both requests later turn
                    // it into label ids.
                    labelBeans = (List<LabelBean>) data.getSerializableExtra("labelBeanList");
                    nt_user_label.setrText(getSubStrByLabelList(labelBeans));
                    tv_stype.setText(getSubStrByLabelList(labelBeans));
                    break;
                case REQUEST_CODE_PERMISSION_SETTING:
                    if (RuntimePermissionHelper.hasWriteContactsPermission(this)) {
                        saveNewAddedOwnerContact();
                    } else {
                        finish();
                    }
                    break;
                case OCR_ARGS:
                    if(null == data){
                        return;
                    }
                    // The scanner's data only marks completion. The image is read from FileUtil's
                    // save file, compressed into a new file, encoded as Base64 and sent for plate
                    // recognition. A loading indicator runs meanwhile, and onEnd or the catch
                    // block hides it.
                    try {
                        showLoading();
                        File f = FileUtil.getSaveFile(getApplicationContext());
                        File imageFile = ImageCompressFactory.getNewFile(this, f.getAbsolutePath());
                        String base64Url = BASE64.encodeBase64File(imageFile.getAbsolutePath());
                        advanceEnqueue(RetrofitManager.createService(CheckInService.class).getVisitationByCar("3", base64Url), new SimpleRetrofitCallback<SimpleResp<String>>() {
                            @Override
                            public void onSuccess(Call<SimpleResp<String>> call, SimpleResp<String> stringSimpleResp) {
                                super.onSuccess(call, stringSimpleResp);
                                String plateNumber = stringSimpleResp.getData();
                                // A non-empty plate logs a success event, writes the plate into
                                // the selected carInfo entry's park address and fills that row's
                                // plate view; a null or empty result shows a failure toast.
                                if (null != plateNumber && plateNumber.length() > 0) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("plateNumber", plateNumber);
                                    BuriedPointUtils.onEvent(mContext, "car_sign_input_ocrscan_success", map);
                                    if (!TextUtils.isEmpty(plateNumber)) {
                                        View v = carRecyclerView.getLayoutManager().getChildAt(selectPosition);
                                        if (carInfo != null && carInfo.size() != 0) {
                                            carInfo.get(selectPosition).setParkAddress(plateNumber);
                                        }
                                        GridPasswordView gpvPlateNumber = v.findViewById(R.id.gpvPlateNumber);
                                        // The row is cleared first, so the recognised plate
                                        // replaces whatever it held.
                                        gpvPlateNumber.clearPassword();
                                        gpvPlateNumber.appendPassword(plateNumber);
                                    }
                                } else {
                                    CustomToast.makeToast(OwnerEditActivity.this, "车牌识别失败");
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
            }
        }
    }

    /**
     * Updates both check icons and text colours, then stores the code. "1" checks male and "2"
     * checks female; an empty or any other value leaves both unchecked but is still stored, so an
     * empty code later fails commit.
     */
    private void changeSex(String sex) {
        if (TextUtils.isEmpty(sex)) {
            tvMale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_off, 0, 0, 0);
            tvFemale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_off, 0, 0, 0);
            tvFemale.setTextColor(getResources().getColor(R.color.application_content_font));
            tvMale.setTextColor(getResources().getColor(R.color.application_content_font));
        } else {
            if (String.valueOf(1).equals(sex)) {
                tvMale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_on, 0, 0, 0);
                tvFemale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_off, 0, 0, 0);
                tvFemale.setTextColor(getResources().getColor(R.color.application_description_font));
                tvMale.setTextColor(getResources().getColor(R.color.application_content_font));
            } else if (String.valueOf(2).equals(sex)) {
                tvMale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_off, 0, 0, 0);
                tvFemale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_on, 0, 0, 0);
                tvFemale.setTextColor(getResources().getColor(R.color.application_content_font));
                tvMale.setTextColor(getResources().getColor(R.color.application_description_font));
            } else {
                tvMale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_off, 0, 0, 0);
                tvFemale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_off, 0, 0, 0);
                tvFemale.setTextColor(getResources().getColor(R.color.application_content_font));
                tvMale.setTextColor(getResources().getColor(R.color.application_content_font));
            }
        }
        this.sex = sex;
    }

    /**
     * Shows the type's display text from ValueConstant in both type views and stores the id used
     * for commit and for the chooser.
     */
    private void changeUserType(String userTypeId) {
        tv_suserInfo.setText(ValueConstant.UserType.getTypeValue(mContext, userTypeId));
        tv_suserInfo.setTextColor(getResources().getColor(R.color.application_description_font));
        ntUserType.setrText(ValueConstant.UserType.getTypeValue(mContext, userTypeId));
        userType = userTypeId;
    }

    /**
     * Changes the address text and houseId together; the wheel dialog passes the houseId that
     * dealListData last computed for the current selection.
     */
    private void changeAddress(String address, String houseId) {
        ntAddress.setrText(address);
        tv_address_info.setText(address);
        tv_address_info.setTextColor(getResources().getColor(R.color.application_description_font));
        this.address = address;
        this.houseId = houseId;
    }

    /**
     * Disables the view and greys its text; updateEditUi uses it to lock fields.
     */
    private void disable(TextView view) {
        view.setEnabled(false);
        view.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
    }

    /**
     * Edit-mode launchers: the first also passes the owner's car list to prefill the rows, and the
     * second leaves it out, so setContent shows one blank row.
     */
    public static void goForResult(Context context, OwnerInfoEntity.OwnerInfoData detailBean, String assetId, ArrayList<CarInfoBean1> carInfoBean1ArrayList, int requestCode) {
        Intent i = new Intent(context, OwnerEditActivity.class);
        i.putExtra(PARAMS_DETAIL, detailBean);
        i.putExtra(PARAMS_ASSETID, assetId);
        i.putExtra(PARAMS_CARINFO, carInfoBean1ArrayList);
        UIHelper.jumpForResult(context, i, requestCode);
    }

    public static void goForResult(Context context, OwnerInfoEntity.OwnerInfoData detailBean, String assetId, int requestCode) {
        Intent i = new Intent(context, OwnerEditActivity.class);
        i.putExtra(PARAMS_DETAIL, detailBean);
        i.putExtra(PARAMS_ASSETID, assetId);
        UIHelper.jumpForResult(context, i, requestCode);
    }

    /**
     * Add-mode launcher: the values go into a bundle under PARAMS_ADD, and the screen is started
     * with jump instead of for a result.
     */
    public static void go(Context context, String name, String mobile, String userId, String communityId) {
        Intent i = new Intent(context, OwnerEditActivity.class);
        Bundle arg = new Bundle();
        arg.putString(PARAMS_ADD_NAME, name);
        arg.putString(PARAMS_ADD_MOBILE, mobile);
        arg.putString(PARAMS_ADD_USER_ID, userId);
        arg.putString(PARAMS_COMMUNITY_ID, communityId);
        i.putExtra(PARAMS_ADD, arg);
        UIHelper.jump(context, i);
    }

//======================地址选项
    private boolean isCanClick = true;
    /**
     * Selected index in each wheel column; a change in one column resets every column to its right
     * to 0, and dealListData reads all four indexes.
     */
    private int currBlockNames;//族群的位置
    private int currBuildingNumber;//楼栋的位置
    private int currUnitName;//单元的位置
    private int currRoomName;//房间的位置
    /**
     * Display items for each column, rebuilt by dealListData for the current selection; a null
     * array means that level has no entries.
     */
    private WheelItem[] blockNames;
    private WheelItem[] buildingNumber;
    private WheelItem[] unitName;
    private WheelItem[] roomName;
    /**
     * Recreated by each createDialog call; dealListData pushes items into it only once it exists.
     */
    private ColumnWheelDialog<WheelItem, WheelItem, WheelItem, WheelItem> dialog;
    /**
     * Block tree from loadBuilding: blocks hold buildings, buildings hold units, and units hold
     * rooms.
     */
    private List<WheelBlockBean> wheelDataList;
    /*添加地址信息*/
    private ColumnWheelDialog createDialog() {
        // Every opening starts from the first entry in each column and shows the arrays from the
        // last dealListData run.
        currBlockNames = 0;
        currBuildingNumber = 0;
        currUnitName = 0;
        currRoomName = 0;
        dialog = new ColumnWheelDialog<WheelItem, WheelItem, WheelItem, WheelItem>(mContext);
        dialog.show();
        dialog.setTitle("选择地址");
        dialog.setCancelButton("取消", null);
        dialog.setOKButton("确定", new ColumnWheelDialog.OnClickCallBack<WheelItem, WheelItem, WheelItem, WheelItem>() {
            @Override
            public boolean callBack(View v, WheelItem t, WheelItem t2, WheelItem t3, WheelItem t4) {
                // The text joins building, unit and room with dashes; the block column t is not
                // used. With building "B1", unit "2" and room "301" the result is "B1-2-301". An
                // empty unit cuts the text back to the part before the first dash, and an empty
                // room does the same.
                String result = "";
                if (t2 != null)
                    result = result + t2.getShowText() + "-";
                if (t3 != null && !TextUtils.isEmpty(t3.getShowText())) {
                    result = result + t3.getShowText() + "-";
                } else {
                    result = result.split("-")[0];
                }
                if (t4 != null && !TextUtils.isEmpty(t4.getShowText())) {
                    result = result + t4.getShowText();
                } else {
                    result = result.split("-")[0];
                }
                Log.i("demo", "确定选中的数据-->" + result);
                changeAddress(result, houseId);
                return false;
            }
        });
        dialog.setItems(blockNames, buildingNumber, unitName, roomName);
        // When a column changes, the columns to its right are reset to 0, and after 300 ms
        // dealListData rebuilds the inner columns and houseId for the new selection.
        dialog.setOnCurrenClickCallBack(new ColumnWheelDialog.OnCurrenClickCallBack() {
            @Override
            public void selectd(int column, int cselectd) {
                switch (column) {
                    case 0:  //族群
                        currBlockNames = cselectd;
                        currBuildingNumber = 0;
                        currUnitName = 0;
                        currRoomName = 0;
                        break;
                    case 1:  //楼栋
                        currBuildingNumber = cselectd;
                        currUnitName = 0;
                        currRoomName = 0;
                        break;
                    case 2://单元
                        currUnitName = cselectd;
                        currRoomName = 0;
                        break;
                    case 3://房间
                        currRoomName = cselectd;
                        break;
                }
                Log.i("demo", "currBlockNames->" + currBlockNames + ",currBuildingNumber-->" + currBuildingNumber + ",currUnitName-->" + currUnitName + ",currRoomName-->" + currRoomName);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dealListData();
                    }
                }, 300);

            }
        });


        return dialog;
    }

    /**
     * Loads the block tree once. A missing or empty block list leaves wheelDataList and the arrays
     * untouched; otherwise dealListData fills them for the starting selection, which is index 0 in
     * every column.
     */
    private void loadBuilding() {

        AdvancedRetrofitHelper.enqueue(this,
                RetrofitManager.createService(MainService.class).getBuildingInfoByIndex(),
                new SimpleRetrofitCallback<SimpleResp<WheelData>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<WheelData>> call, SimpleResp<WheelData> response) {
                        super.onSuccess(call, response);
                        if (response.getData() == null || response.getData().getBlockList() == null || response.getData().getBlockList().size() == 0)
                            return;
                        wheelDataList = response.getData().getBlockList();
                        dealListData();
                    }

                    @Override
                    public void onError(Call<SimpleResp<WheelData>> call, BaseResp baseResp) {
                        super.onError(call, baseResp);
                    }

                    @Override
                    public void onEnd(Call<SimpleResp<WheelData>> call) {
                        super.onEnd(call);
                    }
                }
        );


    }

    /**
     * Rebuilds the four column arrays from wheelDataList, which must be set, for the current
     * indexes. blockNames lists every block. The inner arrays depend only on the selected block,
     * building and unit, so each pass of the nested loops rebuilds the same content. For example,
     * with blocks [A, B] and block index 1, buildingNumber lists B's buildings.
     */
    private void dealListData() {
        blockNames = new WheelItem[wheelDataList.size()];
        for (int i = 0; i < wheelDataList.size(); i++) {
            blockNames[i] = new WheelItem(wheelDataList.get(i).getBlockName());

            // If the selected block has no buildings, the three inner columns become null and the
            // loop moves on to the next block name.
            if (wheelDataList.get(currBlockNames).getBuildingList() == null || wheelDataList.get(currBlockNames).getBuildingList().size() == 0) {
                buildingNumber = null;
                unitName = null;
                roomName = null;
                continue;
            } else {
                buildingNumber = new WheelItem[wheelDataList.get(currBlockNames).getBuildingList().size()];
                for (int j = 0; j < wheelDataList.get(currBlockNames).getBuildingList().size(); j++) {
                    buildingNumber[j] = new WheelItem(wheelDataList.get(currBlockNames).getBuildingList().get(j).getBuilding());

                    // The same rule one level down: if the selected building has no units, both
                    // the unit and room columns become null.
                    if (wheelDataList.get(currBlockNames).getBuildingList().get(currBuildingNumber).getUnitList() == null || wheelDataList.get(currBlockNames).getBuildingList().get(currBuildingNumber).getUnitList().size() == 0) {
                        unitName = null;
                        roomName = null;
                        continue;
                    } else {
                        unitName = new WheelItem[wheelDataList.get(currBlockNames).getBuildingList().get(currBuildingNumber).getUnitList().size()];
                        for (int k = 0; k < wheelDataList.get(currBlockNames).getBuildingList().get(currBuildingNumber).getUnitList().size(); k++) {
                            unitName[k] = new WheelItem(wheelDataList.get(currBlockNames).getBuildingList().get(currBuildingNumber).getUnitList().get(k).getUnit());


                            // If the selected unit has no rooms, the room column stays null.
                            if (wheelDataList.get(currBlockNames).getBuildingList().get(currBuildingNumber).getUnitList().get(currUnitName).getRoomList() == null || wheelDataList.get(currBlockNames).getBuildingList().get(currBuildingNumber).getUnitList().get(currUnitName).getRoomList().size() == 0) {
                                roomName = null;
                                continue;
                            } else {
                                roomName = new WheelItem[wheelDataList.get(currBlockNames).getBuildingList().get(currBuildingNumber).getUnitList().get(currUnitName).getRoomList().size()];
                                for (int l = 0; l < wheelDataList.get(currBlockNames).getBuildingList().get(currBuildingNumber).getUnitList().get(currUnitName).getRoomList().size(); l++) {
                                    roomName[l] = new WheelItem(wheelDataList.get(currBlockNames).getBuildingList().get(currBuildingNumber).getUnitList().get(currUnitName).getRoomList().get(l).getRoomName());
                                }

                            }
                        }
                    }
                }
            }


        }
        // Items are pushed only after a dialog has been created; setSelected keeps the wheels on
        // the current indexes, including the inner columns that were just reset to 0.
        if (dialog != null) {
            dialog.setItems(blockNames, buildingNumber, unitName, roomName);
            Log.i("demo", "blockNames-->" + blockNames);
            Log.i("demo", "buildingNumber-->" + buildingNumber);
            Log.i("demo", "unitName-->" + unitName);
            Log.i("demo", "roomName-->" + roomName);
            dialog.setSelected(currBlockNames, currBuildingNumber, currUnitName, currRoomName);
        }


        // houseId is cleared first. If any level is missing or empty, the exception is swallowed
        // and houseId stays null.
        houseId = null;
        try {
            List<WheelBuildingBean> buildingBeanList = wheelDataList.get(currBlockNames).getBuildingList();
            List<WheelUnitBean> unitList = buildingBeanList.get(currBuildingNumber).getUnitList();
            List<WheelRoomBean> roomList = unitList.get(currUnitName).getRoomList();
            // A room id is taken only when all three lists are non-empty; for example block 0,
            // building 1, unit 0 and room 2 takes the third room of the first unit in the second
            // building.
            if (!ListUtils.isListEmpty2(buildingBeanList) && !ListUtils.isListEmpty2(unitList) && !ListUtils.isListEmpty2(roomList)) {
                houseId = roomList.get(currRoomName).getRoomId();
            }
        } catch (Exception e) {
        }
        Log.i("demo", "houseId-->" + houseId);
    }


}
