/*
 * Collects a parcel's barcode, carrier and optional phone numbers, then sends the operator to the
 * next check-in step. The barcode comes from the launching intent or from typing, and each edit
 * after start-up clears the chosen carrier, so a carrier must be picked again for the new code.
 * Carriers come from a server lookup by barcode shown in a picker, or, when that lookup fails,
 * from a separate carrier screen whose answer arrives in onActivityResult. Submitting validates
 * the fields, checks the carrier against the code, then asks whether the parcel has an owner to
 * choose between an address screen and a phone-list screen. A confirmed address builds the record
 * handed to the add screen.
 */
package com.braberel.manager.ui.express;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.UserExpressBean;
import com.braberel.manager.model.entity.NetExpressEntity;
import com.braberel.manager.ui.checkin.address.SelectAddressActivity;
import com.braberel.manager.ui.core.TelListActivity;
import com.braberel.manager.ui.express.api.ExpService;
import com.braberel.manager.ui.express.utils.ExpHelper;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EditTextChangeUtil;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.pickerDialog.PickerDialog;
import com.braberel.manager.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ExpressOrderActivity extends BaseActivity {
    /**
     * Request code for the carrier screen opened when the lookup fails; its result sets both the
     * carrier name and the carrier code.
     */
    private static final int REQUEST_CHOOSE_FIRM = 10;
    private static final int RESULT_FOR_BUILD = 1;//收件人位置信息确认完成
    public static final int REQUEST_FOR_FIRM = 22;
    private static final int RESULT_FOR_ENTRY = 20;

    /**
     * Set in onCreate and cleared in onDestroy, so it points at a live screen only between those
     * calls and is null otherwise.
     */
    public static ExpressOrderActivity mInstance;

    @BindView(R.id.clear_exp_input)
    ImageView clearExpInput;
    @BindView(R.id.exp_input)
    EditText expInput;
    @BindView(R.id.clear_other_phone)
    ImageView clearOtherPhoneView;
    @BindView(R.id.et_other_phone)
    EditText otherPhoneEdit;
    @BindView(R.id.firm_sel)
    TextView firmSel;
    @BindView(R.id.et_tel_input)
    TextView etTelInput;

    /**
     * Barcode read again from the field at submit time with every space removed; it goes into the
     * owner check and the final record.
     */
    private String expNo;
    /**
     * Carrier name and code are blanked whenever the barcode changes after start-up, and the
     * picker and the carrier screen set them together.
     */
    private String expFirm;
    private String expFirmCode;
    /**
     * Read at submit; it must be empty or at least five characters long.
     */
    private String otherPhone;
    private PickerDialog<NetExpressEntity.DataBean> pickerDialog;
    private String code; // 条码
    /**
     * While true, the text watcher ignores edits. It is cleared in getData, after the code from the
     * launching intent, if any, has filled the field.
     */
    private boolean isInitExpCode =true; // 是否初始化条码号

    /**
     * Puts the barcode in the code extra, which getData copies into the input field.
     */
    public static void go(Context context,String code){
        Intent in = new Intent(context, ExpressOrderActivity.class);
        in.putExtra("code", code);
        UIHelper.jump(context, in);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_order);

        ButterKnife.bind(this);
        // The field can hold spaces, so every reader of it below strips spaces before use.
        EditTextChangeUtil.setEditTextSpace(expInput, 4, 4 * 8);
        Utils.editAction(expInput, clearExpInput);
        Utils.editAction(otherPhoneEdit, clearOtherPhoneView);

        mInstance = this;
        Toolbar.create(this).setTitle("条码输入");

        // Moves the starting focus onto the carrier label, so the barcode field is not focused
        // when the screen opens.
        firmSel.setFocusable(true);
        firmSel.setFocusableInTouchMode(true);
        firmSel.requestFocus();
        firmSel.requestFocusFromTouch();

        expInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The flag is still true while getData fills the field from the intent, so that
                // fill does not run the reset below.
                if (isInitExpCode) return; // 第一次输入条码初始化,不执行操作
                // Example: a field showing '1234 5678 ' gives code '12345678'.
                code = Utils.getText(expInput).trim().replace(" ","");
                // 当条码改变时 必须重新选择对应的物流公司
                expFirm = "";
                expFirmCode = "";
                // An empty label makes comit_exp stop at its carrier check until a carrier is
                // picked again.
                firmSel.setText("");
            }
        });

        // Runs after the watcher is attached, which is why the isInitExpCode flag is needed.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // A missing or empty extra leaves code empty, so the following getFirmList only shows the
        // enter-number toast and returns.
        code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            expInput.setText(code);
        };
        isInitExpCode = false;

        // 请求物流公司
        getFirmList();
    };

    @OnClick({R.id.comit_exp, R.id.sel_firm_btn, com.wishare.butlerforbaju.R.id.tool_return_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comit_exp:
                // 点击确定
                comit_exp();
                break;
            case R.id.sel_firm_btn:
                closeKeyboard();
                // Runs the lookup again with the current code; the picker built earlier is reused
                // with the new list.
                getFirmList();
                break;
            case com.wishare.butlerforbaju.R.id.tool_return_btn:
                finish();
                break;

        }
    }

    /**
     * 获取物流公司(用条码获取公司列表)
     */
    private void getFirmList() {
        // Checks code, which follows the latest edit, rather than expNo, which is only set at
        // submit.
        if (TextUtils.isEmpty(code)){
            CustomToast.makeToast(this,getString(R.string.checke_input_exp_no));
            return;
        }
        // The progress dialog is closed in onEnd.
        final Dialog dialog = DialogManager.showProgressDialog(this, null);
        advanceEnqueue(
                RetrofitManager.createService(ExpService.class).getCompanyList(code),
                new SimpleRetrofitCallback<SimpleListResp<NetExpressEntity.DataBean>>() {
                    @Override
                    public void onEnd(Call<SimpleListResp<NetExpressEntity.DataBean>> call) {
                        DialogManager.dismiss(dialog);
                    }

                    @Override
                    public void onSuccess(Call<SimpleListResp<NetExpressEntity.DataBean>> call, SimpleListResp<NetExpressEntity.DataBean> resp) {
                        // A new list on each response, so entries from an earlier lookup never mix
                        // with this one.
                        List<NetExpressEntity.DataBean> firmList = new ArrayList<>();
                        if (ListUtils.isListEmpty(resp.getData())) {
                            //如果后台没返回任何公司，将展示其他
                            firmList.add(NetExpressEntity.DataBean.newOtherFirm());
                        } else {
                            firmList.addAll(resp.getData());
                        }

                        // The picker and its listener are created once per screen and kept; later
                        // lookups only swap the list, and the listener writes into the same
                        // fields.
                        if (pickerDialog == null) {
                            pickerDialog = new PickerDialog<NetExpressEntity.DataBean>(mContext)
                                    .setTitle("选择快递公司")
                                    .setPositiveOnClickListener(new PickerDialog.DialogButtonClickListener<NetExpressEntity.DataBean>() {
                                        @Override
                                        public void onClick(View view, NetExpressEntity.DataBean indexData) {
                                            // The label, name and code are set together, so they
                                            // stay in step.
                                            firmSel.setText(indexData.getExpFirm());
                                            expFirm = indexData.getExpFirm();
                                            expFirmCode = indexData.getExpCode();
                                        }
                                    });
                        }
                        pickerDialog.setSourceList(firmList)
                                .build()
                                .show();
                    }

                    @Override
                    public void onError(Call<SimpleListResp<NetExpressEntity.DataBean>> call, String errorCode, String message) {
                        // Any lookup error falls back to the full carrier screen; its answer
                        // returns under REQUEST_CHOOSE_FIRM.
                        Intent i = new Intent(ExpressOrderActivity.this, ExpressFirmActivity.class);
                        UIHelper.jumpForResult(mContext, i, REQUEST_CHOOSE_FIRM);
                    }
                });
    }

    private void comit_exp() {
        expNo = expInput.getText().toString().trim().replaceAll(" ", "");
        // The name is taken from the label, so a carrier shown there counts as chosen even when
        // set by REQUEST_FOR_FIRM, which leaves expFirmCode as it was.
        expFirm = firmSel.getText().toString();
        String telInput = etTelInput.getText().toString().trim();

        // Stops without a message when Utils.hasM904_Express returns false.
        if (!Utils.hasM904_Express(mContext)) {
            return;
        }

        if (TextUtils.isEmpty(expNo)) {
            expInput.setError("快递单号不能为空");
            expInput.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(expFirm)) {
            firmSel.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake_x));
            return;
        }
        // The recipient phone is optional; if given it needs at least four characters, so '123'
        // fails and '1234' passes.
        if (!TextUtils.isEmpty(telInput) && telInput.length() < 4) {
            etTelInput.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake_x));
            CustomToast.makeToast(mContext, "请输入4位收件人手机号");
            etTelInput.requestFocus();
            return;
        }

        otherPhone = Utils.getText(otherPhoneEdit);
        // Example: '1234' is rejected, while '12345' and an empty field pass.
        if (!TextUtils.isEmpty(otherPhone) && otherPhone.length() < 5) {
            CustomToast.makeToast(mContext, R.string.express_other_phone_input_limit_tip);
            return;
        }
        closeKeyboard();
        // telInput is passed on because the owner check and the phone-list screen both need it.
        checkExpFirm(telInput);
    }

    private void checkExpFirm(final String telInput) {
        final Dialog dialog = DialogManager.showProgressDialog(this, null);
        // Sends code and expFirmCode; only onSuccess continues, so a failed check ends the flow
        // once onEnd closes the dialog.
        ExpHelper.checkFirm(this, code, expFirmCode, new ExpHelper.CheckFirmCallback() {
            @Override
            public void onEnd() {
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess() {
                checkExpIsExist(telInput);
            }
        });
    }

    private void checkExpIsExist(final String telInput) {
        Utils.isExpExist(mContext, expFirm, expNo, telInput, new Utils.ExpExistResult() {
            @Override
            public void onResult(boolean hasOwner) {
                // With no owner the address screen always opens, with a toast first when a phone
                // was typed but matched no one.
                if (!hasOwner) {
                    if (!TextUtils.isEmpty(telInput)) {
                        CustomToast.makeToast(mContext, getString(R.string.no_tel_info_msg));
                    }
                    //因为没有住户信息，将强制要求操作员填写
                    Intent i = new Intent(mContext, SelectAddressActivity.class);
                    UIHelper.jumpForResult(mContext, i, RESULT_FOR_BUILD);
                } else {
                    // With an owner but no phone typed, the address is asked for; with a phone,
                    // the phone list opens carrying the parcel details instead.
                    if (TextUtils.isEmpty(telInput)) {
                        Intent i = new Intent(mContext, SelectAddressActivity.class);
                        UIHelper.jumpForResult(mContext, i, RESULT_FOR_BUILD);
                    } else {
                        TelListActivity.go(mContext, telInput, expNo, expFirm, expFirmCode,otherPhone );
                    }
                }
            }

            @Override
            public void onResult(String exist) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only a non-null intent changes state, so closing the carrier screen without data
            // keeps the previous carrier.
            case REQUEST_CHOOSE_FIRM:
                if (data != null) {
                    String result = data.getStringExtra("result");
                    expFirm = result;
                    expFirmCode = data.getStringExtra("PARAMS_FIRM_CODE");
                    firmSel.setText(result);
                }
                break;
            // Changes only the label; expFirm follows it at the next submit, but expFirmCode keeps
            // its earlier value.
            case REQUEST_FOR_FIRM:
                if (data == null) {
                    return;
                }
                String result = data.getStringExtra("result");
                firmSel.setText(result);
                break;
            case RESULT_FOR_BUILD:
                // Only a confirmed address continues; the record uses the values saved at submit,
                // not the current field contents.
                if (resultCode != RESULT_OK) {
                    return;
                }
                UserExpressBean expEntity = new UserExpressBean();
                expEntity.setExpNo(expNo);
                expEntity.setExpFirm(expFirm);
                expEntity.setOtherPhone(otherPhone);
                // The carrier code is set only when known, for example not after a
                // REQUEST_FOR_FIRM pick.
                if (!TextUtils.isEmpty(expFirmCode)) {
                    expEntity.setExpFirmCode(expFirmCode);
                }
                // The address is read from shared preferences rather than from the returned
                // intent.
                expEntity.setUserAddress(LMManagerSharePref.getAddress(mContext));

                Intent intent = new Intent(mContext, ExpAddActivity.class);
                intent.putExtra("checkin_data", expEntity);
                UIHelper.jump(mContext, intent);
                // Closes this screen, so going back from the add screen does not return here.
                finish();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not keep a destroyed screen.
        mInstance = null;
    }
}
