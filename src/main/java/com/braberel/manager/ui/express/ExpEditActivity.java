/*
 * Screen for editing a parcel record. It loads a UserExpressBean from the intent, fills the form,
 * and lets the user pick a room address, courier company and storage location. On submit it
 * validates the fields, copies them back into the bean, logs an event, builds request parameters,
 * checks the number and company pair with ExpHelper.checkFirm, and then calls the edit or check-in
 * service. expressBean, roomId and expFirmCode are shared by every step; changing the number
 * clears the company code, so the company has to be picked again. match() looks up residents for
 * the room: one result fills the recipient, and several open a contacts list.
 */
package com.braberel.manager.ui.express;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.UserExpressBean;
import com.braberel.manager.model.bean.UserInfoBean;
import com.braberel.manager.model.entity.NetExpressEntity;
import com.braberel.manager.retrofit.service.MainService;
import com.braberel.manager.ui.checkin.address.SelectAddressActivity;
import com.braberel.manager.ui.express.api.ExpService;
import com.braberel.manager.ui.express.utils.ExpHelper;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.FilterUtils;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.pickerDialog.PickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsc.kit.wheel.base.WheelItem;
import jsc.kit.wheel.dialog.ColumnWheelDialog;

import retrofit2.Call;

import yutiantian.normal.widget.EditTextWithClear;

/**
 * Activity built on the hooks of BaseTitleLoadViewActivity: getLayoutResId, getTitleString and
 * setContent supply the layout, title and initial content, and refresh does nothing here.
 */
public class ExpEditActivity extends BaseTitleLoadViewActivity {


    /**
     * Request codes whose results are handled in onActivityResult: 12 comes back from the address
     * picker and 13 from the resident contacts list.
     */
    private static final int REQUEST_FOR_BUILD = 12;
    private static final int REQUEST_FOR_CONTACTS = 13;
    @BindView(R.id.et_name)
    EditTextWithClear etName;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.et_mobile)
    EditTextWithClear etMobile;
    @BindView(R.id.et_exp_no)
    EditTextWithClear etExpNo;
    @BindView(R.id.et_other_phone)
    EditTextWithClear otherPhoneEdit;

    @BindView(R.id.tv_exp_firm)
    TextView tvExpFirm;

    @BindView(R.id.tv_exp_loc)
    TextView tvExpLoc;


    @BindView(R.id.btn_check)
    Button btnCheck;

    /**
     * Record being edited. setContent replaces it with the intent extra stored under PARAMS_DATA,
     * and ownerSelected and onClick update it before submission.
     */
    private UserExpressBean expressBean;

    private String address;
    /**
     * Room identifier. match() sends it as its query, and fillSubmitParams sends it in every
     * submission.
     */
    private String roomId;
    /**
     * Courier company code. checkParams rejects an empty value. It is cleared whenever the number
     * text changes and set again by the wheel picker or by the ExpressFirmActivity result.
     */
    private String expFirmCode;
    /**
     * Extra key under which edit() hands the id from the server response back to the calling
     * screen.
     */
    public final static String RESULT_EXP_ID = "RESULT_EXP_ID";

    @BindView(R.id.rl_exp_firm)
    LinearLayout rlExpFirm;

    @BindView(R.id.rl_address)
    LinearLayout rlAddress;

    @BindView(R.id.rl_exp_loc)
    LinearLayout rlExpLoc;

    /**
     * Companies from the latest getCompanyList response. createDialog2 uses it to map the chosen
     * display text back to a company code.
     */
    private List<NetExpressEntity.DataBean> firmList;
    private PickerDialog<NetExpressEntity.DataBean> pickerDialog;
    /**
     * Resident last chosen in the contacts screen. It is passed back to that screen when a later
     * match() returns several residents.
     */
    private UserInfoBean curUserInfoBean;

    /**
     * Returns true here. A subclass can override it to select check-in mode, which changes the
     * title, button label, address source, and whether save or edit is called.
     */
    protected boolean isEdit() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exp_detail;
    }

    @Override
    protected void setContent() {
        setBtnCheckValue();
        expressBean = new UserExpressBean();
        // The extra has to be present, because initBuildInfo and setInfo read from expressBean
        // straight away.
        expressBean = (UserExpressBean) getIntent().getSerializableExtra(PARAMS_DATA);
        // Runs before setInfo because setInfo shows the address that initBuildInfo fills in.
        initBuildInfo();
        setInfo(expressBean);
        Utils.setFilter(etName);
        FilterUtils.setFilter(etExpNo, 2);
        // These watchers are added after setInfo, so filling in the loaded record does not clear
        // its userId or its company.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing in the name unlinks the matched resident: userId becomes empty, so
                // fillSubmitParams leaves it out.
                expressBean.setUserId("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etExpNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the number makes the chosen company invalid. The user has to pick
                // it again, since checkParams rejects an empty code.
                expFirmCode = "";
                tvExpFirm.setText("");
            }
        });
    }

    private void setInfo(UserExpressBean info) {
        expFirmCode = StringUtils.newString(info.getExpFirmCode());
        etName.setText(info.getUserName());
        tvAddress.setText(address);
        etMobile.setText(info.getUserPhone());
        otherPhoneEdit.setText(info.getOtherPhone());
        String expNo = info.getExpNo();
        if (!TextUtils.isEmpty(expNo)) {
            // When the stored number contains the marker, the first three characters are dropped,
            // e.g. "单号：123" becomes "123".
            if (expNo.contains("单号：")) {
                expNo = expNo.substring(3, expNo.length());
            }
            etExpNo.setText(expNo);
        }
        tvExpFirm.setText(info.getExpFirm());
        // The storage location shows the first entry of the comma-separated saved list (e.g. "A,B"
        // shows "A"), or a fixed default when nothing is saved.
        if (TextUtils.isEmpty(LMManagerSharePref.getExpLoc(mContext))) {
            tvExpLoc.setText("物业服务中心");
        } else {
            tvExpLoc.setText(LMManagerSharePref.getExpLoc(mContext).split(",")[0]);
        }
    }

    private void initBuildInfo() {
        // In edit mode the address and room come from the record, and blank record values leave
        // the fields unset. Otherwise they come from saved preferences, and match() runs only if
        // no resident is bound yet.
        if (isEdit()) {
            if (!TextUtils.isEmpty(expressBean.getUserAddress())) {
                address = expressBean.getUserAddress();
            }
            if (!TextUtils.isEmpty(expressBean.getRoomId())) {
                roomId = expressBean.getRoomId();
            }
        } else {
            address = LMManagerSharePref.getAddress(mContext);
            roomId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(mContext), LMManagerSharePref.getRoomId(mContext));
            //非编辑情况下调match接口
            if (TextUtils.isEmpty(expressBean.getUserId())) {
                match();
            }

        }
    }


    /**
     * Looks up residents for the current room. Null or empty data leaves the form unchanged, one
     * resident fills it directly, and several open ExpContactsActivity, whose choice comes back
     * under REQUEST_FOR_CONTACTS.
     */
    private void match() {
        Map<String, Object> params = new HashMap<>();
        fillAddressParams(params);
        // The progress dialog is closed in onEnd, which covers both the success and the error
        // path.
        final Dialog dialog = DialogManager.showProgressDialog(mContext, "查询中");
        advanceEnqueue(RetrofitManager.createService(MainService.class).getInviterListIncludeExp(params), new SimpleRetrofitCallback<SimpleListResp<UserInfoBean>>() {
            @Override
            public void onEnd(Call<SimpleListResp<UserInfoBean>> call) {
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess(Call<SimpleListResp<UserInfoBean>> call, SimpleListResp<UserInfoBean> resp) {
                if (resp.getData() == null) {
                    return;
                }
                List<UserInfoBean> users = resp.getData();
                if (users != null && users.size() > 0) {
                    if (users.size() == 1) {
                        ownerSelected(users.get(0));
                    } else if (users.size() > 1) {
                        Intent mIntent = new Intent(mContext, ExpContactsActivity.class);
                        mIntent.putExtra("data", (Serializable) users);
                        mIntent.putExtra("bean", curUserInfoBean);
                        startActivityForResult(mIntent, REQUEST_FOR_CONTACTS);
                    }
                }
            }

            @Override
            public void onError(Call<SimpleListResp<UserInfoBean>> call, String errorCode, String message) {
                CustomToast.makeNetErrorToast(mContext, message);
            }
        });
    }

    /**
     * Copies the chosen resident into the name and phone fields and into expressBean.
     */
    private void ownerSelected(UserInfoBean user) {
        etName.setText(user.getUserName());
        // Puts the cursor after the filled-in name.
        etName.setSelection(etName.getText().length());
        etMobile.setText(user.getUserPhone());
        // Must come after etName.setText: setting the text fires the name watcher, which clears
        // userId, so setting the id first would lose it.
        expressBean.setUserId(user.getUserId());
        expressBean.setUserName(user.getUserName());
        expressBean.setUserAddress(user.getUserAddress());
        expressBean.setUserPhone(user.getUserPhone());
    }

    /**
     * Adds roomId only when it is non-empty, so a screen with no room queries without that
     * parameter.
     */
    private void fillAddressParams(Map<String, Object> params) {
        if (!TextUtils.isEmpty(roomId)) {
            params.put("roomId", roomId);
        }
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected String getTitleString() {
        if (isEdit()) {
            return "编辑快递信息";
        }
        return "快递入库";
    }

    private void setBtnCheckValue() {
        if (isEdit()) {
            btnCheck.setText("保存");
        } else {
            btnCheck.setText("录入");
        }
    }

    /**
     * Submit handler. The field texts overwrite the bean only after checkParams passes, so a
     * rejected attempt leaves expressBean as it was.
     */
    @OnClick(R.id.btn_check)
    public void onClick() {
        if (!checkParams()) {
            return;
        }
        expressBean.setUserAddress(Utils.getText(tvAddress));
        expressBean.setUserPhone(Utils.getText(etMobile));
        expressBean.setOtherPhone(Utils.getText(otherPhoneEdit));
        expressBean.setExpNo(Utils.getText(etExpNo));
        expressBean.setExpFirm(Utils.getText(tvExpFirm));
        expressBean.setExpMemo(Utils.getText(tvExpLoc));
        expressBean.setUserName(Utils.getText(etName));

        // Event payload for BuriedPointUtils, built from the values just copied into the bean.
        Map<String, String> map = new HashMap<>();
        map.put("name", expressBean.getUserName());
        map.put("roomId", expressBean.getRoomId());
        map.put("expNo", expressBean.getExpNo());
        map.put("expFirm", expressBean.getExpFirm());
        map.put("expMemo", expressBean.getExpMemo());
        map.put("phone", expressBean.getUserPhone());

        BuriedPointUtils.onEvent(mContext, "express_detail_edit_save", map);
        // fillSubmitParams reads from expressBean, so it has to run after the copying above.
        final Map<String, Object> params = new HashMap<>();
        fillSubmitParams(params);
        checkExpNoFirm(params);
    }

    /**
     * The dialog closes in onEnd. Only onSuccess goes on, choosing edit or save by isEdit; this
     * method itself does nothing more when the check fails.
     */
    private void checkExpNoFirm(final Map<String, Object> params) {
        final Dialog dialog = DialogManager.showProgressDialog(this, null);
        ExpHelper.checkFirm(this, expressBean.getExpNo(), expFirmCode, new ExpHelper.CheckFirmCallback() {
            @Override
            public void onEnd() {
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess() {
                if (isEdit()) {
                    edit(params);
                } else {
                    save(params);
                }

            }
        });
    }

    /**
     * Check-in request. On success it shows a toast, closes ExpressOrderActivity if its static
     * instance is set, sends a broadcast with a fixed action, and finishes this screen.
     */
    private void save(Map<String, Object> params) {
        final Dialog dialog = DialogManager.showProgressDialog(mContext, "请稍后");
        advanceEnqueue(RetrofitManager.createService(ExpService.class).checkInExp(params), new SimpleRetrofitCallback<SimpleResp<Object>>() {
            @Override
            public void onEnd(Call<SimpleResp<Object>> call) {
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess(Call<SimpleResp<Object>> call, SimpleResp<Object> resp) {
                CustomToast.makeToast(mContext, "录入成功");
                if (ExpressOrderActivity.mInstance != null) {
                    UIHelper.finish(ExpressOrderActivity.mInstance);
                }
                Intent i = new Intent("com.wishare.butlerforbaju");
                sendBroadcast(i);
                UIHelper.finish(ExpEditActivity.this);
            }

            @Override
            public void onError(Call<SimpleResp<Object>> call, String errorCode, String message) {
                CustomToast.makeNetErrorToast(mContext, message, "入库失败");
            }
        });
    }

    private void edit(Map<String, Object> params) {
        // Without an expId there is nothing to update, so the method returns without a request and
        // without feedback.
        if (TextUtils.isEmpty(expressBean.getExpId())) {
            return;
        }
        final Dialog dialog = DialogManager.showProgressDialog(mContext, "请稍后");
        advanceEnqueue(RetrofitManager.createService(ExpService.class).resetExpInfo(expressBean.getExpId(), params), new SimpleRetrofitCallback<SimpleResp<String>>() {
            @Override
            public void onEnd(Call<SimpleResp<String>> call) {
                // The dialog is dismissed only when the call was not canceled.
                if (!call.isCanceled()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Call<SimpleResp<String>> call, SimpleResp<String> resp) {
                CustomToast.makeToast(mContext, "保存成功");
                // A result is set only when the response carries a non-empty id; otherwise the
                // caller gets the default result when this screen finishes.
                if (resp != null && resp.getData() != null && !TextUtils.isEmpty(resp.getData())) {
                    Intent i = new Intent();
                    i.putExtra(RESULT_EXP_ID, resp.getData());
                    setResult(RESULT_OK, i);
                }
                UIHelper.finish(ExpEditActivity.this);
            }

            @Override
            public void onError(Call<SimpleResp<String>> call, String errorCode, String message) {
                CustomToast.makeNetErrorToast(mContext, message, "保存失败");
            }
        });
    }

    /**
     * userId, otherPhone and expressLocation are added only when non-empty. The other keys are
     * always put, even if their value is null. roomId is taken from the field, not from the bean.
     */
    private void fillSubmitParams(Map<String, Object> params) {
        if (!TextUtils.isEmpty(expressBean.getUserId())) {
            params.put("userId", expressBean.getUserId());
        }
        params.put("userName", expressBean.getUserName());
        params.put("userPhone", expressBean.getUserPhone());
        String otherPhone = expressBean.getOtherPhone();
        if (!TextUtils.isEmpty(otherPhone)) {
            params.put("otherPhone", otherPhone);
        }
        params.put("expressNo", expressBean.getExpNo());
        params.put("expressCompany", expressBean.getExpFirm());
        params.put("expressCompanyId", expFirmCode);
        if (!TextUtils.isEmpty(expressBean.getExpMemo())) {
            params.put("expressLocation", expressBean.getExpMemo());
        }
        params.put("roomId", roomId);
    }


    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns false. The
     * order is: name, address, phone present and well-formed, optional other phone of at least
     * five characters ("1234" fails, empty passes), number, company text, and company code.
     */
    private boolean checkParams() {
        if (TextUtils.isEmpty(Utils.getText(etName))) {
            CustomToast.makeToast(mContext, "收件人不能为空");
            etName.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(Utils.getText(tvAddress))) {
            CustomToast.makeToast(mContext, "园区地址不能为空");
            return false;
        } else if (TextUtils.isEmpty(Utils.getText(etMobile))) {
            CustomToast.makeToast(mContext, "联系方式不能为空");
            etMobile.requestFocus();
            return false;
        } else if (!Utils.isPhoneNum(Utils.getText(etMobile))) {
            CustomToast.makeToast(mContext, R.string.phonic_format_error);
            etMobile.requestFocus();
            return false;
        }

        String otherPhone = Utils.getText(otherPhoneEdit);
        if (!TextUtils.isEmpty(otherPhone)) {
            if (otherPhone.length() < 5) {
                CustomToast.makeToast(mContext, R.string.express_other_phone_input_limit_tip);
                return false;
            }
        }

        if (TextUtils.isEmpty(Utils.getText(etExpNo))) {
            CustomToast.makeToast(mContext, "快递单号不能为空");
            etExpNo.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(Utils.getText(tvExpFirm))) {
            CustomToast.makeToast(mContext, "快递公司不能为空");
            return false;
        } else if (TextUtils.isEmpty(expFirmCode)) {
            CustomToast.makeToast(this, "提交失败，请重新选择快递公司。");
            return false;
        }
        return true;
    }

    public static final String PARAMS_DATA = "checkin_data";

    @Override
    @OnClick({R.id.rl_address, R.id.rl_exp_firm, R.id.rl_exp_loc})
    public void onClick(View view) {
        // Routes taps on the address, company and location rows.
        switch (view.getId()) {
            case R.id.rl_address:
                UIHelper.jumpForResult(mContext, SelectAddressActivity.class, REQUEST_FOR_BUILD);
                break;
            case R.id.rl_exp_firm:
                getExpFirm();
                break;

            case R.id.rl_exp_loc:
                // The saved locations are split on commas, e.g. "A,B,C" gives three wheel items. A
                // value made only of commas splits to an empty array, and then no dialog opens.
                String[] ts = LMManagerSharePref.getExpLoc(mContext).split(",");
                WheelItem[] address = new WheelItem[ts.length];
                if (ts.length >= 1) {
                    for (int i = 0; i < ts.length; i++) {
                        address[i] = new WheelItem(ts[i]);
                    }
                    // Passes the record's expId so that choosing a location updates an existing
                    // parcel on the server at once.
                    createDialog(address, expressBean.getExpId());
                }
                break;

        }
    }

    private int defSelect = 0;

    /**
     * Location wheel. On OK it shows the first column's text and passes it to insertOrUpdate.
     */
    private void createDialog(WheelItem[] address, final String expId) {

        ColumnWheelDialog dialog = new ColumnWheelDialog<>(mContext);
        dialog.show();
        dialog.setTitle("选择存放的位置");
        dialog.setCancelButton("取消", null);
        dialog.setOKButton("确定", new ColumnWheelDialog.OnClickCallBack<WheelItem, WheelItem, WheelItem, WheelItem>() {
            @Override
            public boolean callBack(View view, WheelItem item0, WheelItem item1, WheelItem item2, WheelItem item3) {
                String result = "";
                if (item0 != null) {
                    result += item0.getShowText();
                }
                tvExpLoc.setText(result);
                //确定选定位置之后——判断expId是否为空——不为空则调用修改快递位置的接口
                insertOrUpdate(result, expId);
                Log.i("demo", "确定选中的数据-->" + result);
                return false;
            }
        });
        dialog.setItems(address, null, null, null);
        dialog.setOnCurrenClickCallBack(new ColumnWheelDialog.OnCurrenClickCallBack() {
            @Override
            public void selectd(int position, int indexOf) {
                defSelect = indexOf;
            }
        });

    }

    /**
     * Only records that already have an expId are updated remotely. A new record keeps the
     * location in the field and sends it later as expressLocation.
     */
    private void insertOrUpdate(final String expMemo, String expId) {
        if (!TextUtils.isEmpty(expId)) {
            final Dialog dialog = DialogManager.showDialog(mContext, "请稍后");
            AdvancedRetrofitHelper.enqueue(this, RetrofitManager.createService(ExpService.class).modifyLocation(expId, expMemo), new SimpleRetrofitCallback<SimpleResp<Boolean>>() {
                @Override
                public void onEnd(Call<SimpleResp<Boolean>> call) {
                    if (!call.isCanceled()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> resp) {
                    tvExpLoc.setText(expMemo);
                }

                @Override
                public void onError(Call<SimpleResp<Boolean>> call, String errorCode, String message) {
                    CustomToast.makeNetErrorToast(mContext, message, "存放位置修改失败");
                }
            });
        }
    }

    /**
     * Requires a number. On success a wheel of the returned companies opens, and an empty list
     * offers a single fallback entry from newOtherFirm. On error ExpressFirmActivity opens, and
     * its choice comes back under REQUEST_FOR_FIRM.
     */
    private void getExpFirm() {
        String expNo = Utils.getText(etExpNo);
        if (TextUtils.isEmpty(expNo)) {
            CustomToast.makeToast(this, R.string.checke_input_exp_no);
            return;
        }
        final Dialog dialog = DialogManager.showProgressDialog(this, null);
        advanceEnqueue(RetrofitManager.createService(ExpService.class).getCompanyList(expNo), new SimpleRetrofitCallback<SimpleListResp<NetExpressEntity.DataBean>>() {
            @Override
            public void onEnd(Call<SimpleListResp<NetExpressEntity.DataBean>> call) {
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess(Call<SimpleListResp<NetExpressEntity.DataBean>> call, SimpleListResp<NetExpressEntity.DataBean> resp) {
                firmList = new ArrayList<>();
                if (ListUtils.isListEmpty(resp.getData())) {
                    firmList.add(NetExpressEntity.DataBean.newOtherFirm());
                } else {
                    firmList.addAll(resp.getData());
                }
                // One wheel item per company, in the same order as firmList.
                WheelItem[] exp = new WheelItem[firmList.size()];
                for (int i = 0; i < firmList.size(); i++) {
                    exp[i] = new WheelItem(StringUtils.newString(firmList.get(i).getExpFirm()));
                }

                createDialog2(exp);
            }

            @Override
            public void onError(Call<SimpleListResp<NetExpressEntity.DataBean>> call, String errorCode, String message) {
                Intent i = new Intent(ExpEditActivity.this, ExpressFirmActivity.class);
                //跳转选择快递公司的页面
                UIHelper.jumpForResult(mContext, i, REQUEST_FOR_FIRM);
            }
        });
    }

    /**
     * Company wheel. On OK it maps the chosen display text back to a code by scanning firmList.
     */
    private void createDialog2(WheelItem[] address) {
        ColumnWheelDialog dialog = new ColumnWheelDialog<>(mContext);
        dialog.show();
        dialog.setTitle("选择快递公司");
        dialog.setCancelButton("取消", null);
        dialog.setOKButton("确定", new ColumnWheelDialog.OnClickCallBack<WheelItem, WheelItem, WheelItem, WheelItem>() {
            @Override
            public boolean callBack(View view, WheelItem item0, WheelItem item1, WheelItem item2, WheelItem item3) {
                String result = "";
                if (item0 != null) {
                    result += item0.getShowText();
                }
                tvExpFirm.setText(result);
                // With duplicate names the last match sets expFirmCode. With no match the code
                // keeps its previous value, which may be empty after a number edit, and then
                // checkParams blocks submission.
                if (firmList != null && firmList.size() != 0) {
                    for (int i = 0; i < firmList.size(); i++) {
                        if (firmList.get(i).getExpFirm().equals(result)) {
                            expFirmCode = firmList.get(i).getExpCode();
                        }
                    }
                }
                Log.i("demo", "确定选中的数据-->" + result + ",expFirmCode-->" + expFirmCode);
                return false;
            }
        });
        dialog.setItems(address, null, null, null);
        dialog.setOnCurrenClickCallBack(new ColumnWheelDialog.OnCurrenClickCallBack() {
            @Override
            public void selectd(int position, int indexOf) {

            }
        });

    }


    /**
     * Public request codes for the company selection screen and the location result handled below.
     */
    public static final int REQUEST_FOR_FIRM = 10;
    public static final int REQUEST_FOR_LOC = 11;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_FOR_FIRM:
                if (data == null) return;
                String result = data.getStringExtra("result");
                tvExpFirm.setText(result);
                // The company name and code arrive together, so they stay consistent for
                // checkParams.
                expFirmCode = data.getStringExtra(ExpressFirmActivity.PARAMS_FIRM_CODE);
                break;
            case REQUEST_FOR_LOC:
                if (data == null) return;
                defSelect = data.getIntExtra("def", 0);
                tvExpLoc.setText(data.getStringExtra("data"));
                break;

            case REQUEST_FOR_BUILD:
                // The address picker's choice is read back from saved preferences. The room is
                // recomputed and match() runs again to refill the recipient.
                if (!TextUtils.isEmpty(LMManagerSharePref.getAddress(mContext))) {
                    address = LMManagerSharePref.getAddress(mContext);
                    tvAddress.setText(address);
                    roomId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(mContext), LMManagerSharePref.getRoomId(mContext));
                    match();
                }
                break;
            case REQUEST_FOR_CONTACTS:
                // The chosen resident is kept for the next contacts request and copied into the
                // form.
                curUserInfoBean = (UserInfoBean) data.getSerializableExtra("bean");
                ownerSelected(curUserInfoBean);
                break;
        }
    }

}
