/*
 * Lets a user type a code by hand on one of two swipeable pages and routes it to the matching
 * feature. The first page takes a code of up to nine characters. Its leading character and its
 * length pick the handler: visitors, parcels, activity sign-in, lockers, facility devices,
 * parking, park activities, exit slips or item borrowing. Most are looked up over the network, and
 * devices fall back to a local database when offline. The second page collects a parcel number,
 * courier company and phones, validates them, checks the courier and whether the parcel has an
 * owner, and then opens address selection or a phone list. Parcel fields live in activity fields
 * shared by comit_exp, the company picker, checkExpExist and onActivityResult, and a receiver
 * registered in setAction and removed in onDestroy clears that form after a check-in broadcast.
 */
package com.braberel.manager.ui.core;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.R;
import com.braberel.manager.adapter.ViewAdapter;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.bean.UserExpressBean;
import com.braberel.manager.model.entity.NetExpressEntity;
import com.braberel.manager.retrofit.V36RetrofitManager;
import com.braberel.manager.ui.checkin.address.SelectAddressActivity;
import com.braberel.manager.ui.express.ExpAddActivity;
import com.braberel.manager.ui.express.ExpUngetListActivity;
import com.braberel.manager.ui.express.ExpressDetailsActivity;
import com.braberel.manager.ui.express.ExpressFirmActivity;
import com.braberel.manager.ui.express.api.ExpService;
import com.braberel.manager.ui.express.utils.ExpHelper;
import com.braberel.manager.ui.itemborrowing.ItemBorrowingLendActivity;
import com.braberel.manager.ui.itemborrowing.ItemBorrowingReturnActivity;
import com.braberel.manager.ui.itemborrowing.ItemBorrowingReturnedDetailActivity;
import com.braberel.manager.ui.itemborrowing.api.ItemBorrowingService;
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingItemBean;
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingItemLendObjectBean;
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingObjectBean;
import com.braberel.manager.ui.itemout.ItemOutDetailForScanActivity1;
import com.braberel.manager.ui.leaderacccount.ActiveService;
import com.braberel.manager.ui.leaderacccount.LeaderActiveSignActivity;
import com.braberel.manager.ui.leaderacccount.bean.ActivePartActiveBean;
import com.braberel.manager.ui.parameter.ParameterDetailActivity;
import com.braberel.manager.ui.parameter.api.ParameterService;
import com.braberel.manager.ui.parameter.utils.FacilityDeviceOfflineHelper;
import com.braberel.manager.ui.save.SaveDetailActivity;
import com.braberel.manager.ui.sharedparking.SharedParkingDetailActivity;
import com.braberel.manager.ui.sign.ActivieSignInActivity;
import com.braberel.manager.ui.visit.VisitorInquiryDetailActivity;
import com.braberel.manager.ui.visit.VisitorInquiryQrcodeActivity;
import com.braberel.manager.ui.visit.api.VisitorService;
import com.braberel.manager.ui.visit.bean.VisitorInquiryQrcodeBean;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EditTextChangeUtil;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.ModelPermissionUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.view.pickerDialog.PickerDialog;
import com.braberel.manager.widget.Toolbar;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.wi.share.xiang.yuan.entity.ParameterBean;
import com.wi.share.xiang.yuan.entity.ParameterBean_Table;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

@ContentView(R.layout.layout_input)
public class InputActivity extends BaseActivity {
    private static final String EXTRA_IS_QRCODE = "is_qrcode";

    /**
     * Launches this screen for a result; isQRCode true shows the code page first and false the
     * parcel page, read back in setAction with true as the default when the extra is absent.
     */
    public static void startForResult(Context context, boolean isQRCode, int requestCode) {
        Intent intent = new Intent(context, InputActivity.class);
        intent.putExtra(EXTRA_IS_QRCODE, isQRCode);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup happens here, including view injection and the receiver registration that
        // onDestroy undoes.
        setAction();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through UIHelper.finish, so the overridden finish below also hides the
        // keyboard; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UIHelper.finish(this);
        }
        return false;
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the window goes away, whichever path closes this screen.
        closeKeyboard();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The request checkExpExist sends to
            // SelectAddressActivity. The express fields come from what comit_exp stored, and the
            // address comes from shared preferences, not from data.
            case RESULT_FOR_BUILD:
                // A cancelled address selection ends here without opening the parcel form.
                if (resultCode != RESULT_OK) {
                    return;
                }
                UserExpressBean expEntity = new UserExpressBean();
                expEntity.setExpNo(expNo);
                expEntity.setExpFirm(expFirm);
                expEntity.setOtherPhone(otherPhone);
                // An empty company code, for example after the number was edited and the watcher
                // reset it, is left unset on the bean.
                if (!TextUtils.isEmpty(expFirmCode)) {
                    expEntity.setExpFirmCode(expFirmCode);
                }
                expEntity.setUserAddress(LMManagerSharePref.getAddress(mContext));
                Intent intent = new Intent(mContext, ExpAddActivity.class);
                intent.putExtra("checkin_data", expEntity);
                UIHelper.jump(mContext, intent);
                break;
            case REQUEST_FIRM_CHOOSE:
                // Only data is checked, not resultCode; a non-null data carries the picked company
                // name under "result" and its code under "PARAMS_FIRM_CODE", and both replace the
                // current choice.
                if (data != null) {
                    String result = data.getStringExtra("result");
                    expFirmCode = data.getStringExtra("PARAMS_FIRM_CODE");
                    expFirm = result;
                    firm_sel.setText(result);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in setAction, so the receiver lives exactly as long as this
        // activity.
        unregisterReceiver(success);
        super.onDestroy();
    }

    /**
     * Bar under the two tab labels; it is half the display wide and slides between x 0 and half
     * the display width.
     */
    @ViewInject(R.id.indicater)
    private View indicater;
    /**
     * Tab labels; tapping one switches the pager page, and onPageSelected then recolours both.
     */
    @ViewInject(R.id.qr_code)
    private TextView qr_code;
    @ViewInject(R.id.exrpess_code)
    private TextView exrpess_code;
    @ViewInject(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Kept as fields because verify reads the first and second characters straight from these two
     * cells.
     */
    private TextView qrcodeDigitView0;
    private TextView qrcodeDigitView1;
    /**
     * Field that actually receives keystrokes; after each change updateQrcodeInput copies its text
     * one character per digit view.
     */
    private EditText realQrcodeInput;
    /**
     * Phone field of the parcel page; tapping it opens a phone dialog instead of editing in place.
     */
    private EditText et_telInput;

    private EditText exp_input;
    private EditText expOtherPhoneInput;
    /**
     * Parcel state shared by comit_exp, the company picker, onActivityResult and checkExpExist;
     * expFirm and expFirmCode are reset to empty whenever the number text changes.
     */
    private String expNo;
    private String expFirm;
    private String expFirmCode;
    private String otherPhone;
    private TextView firm_sel;
    ExpCheckInSuccess success;
    IntentFilter intentFilter;
    /**
     * True while the pager is dragging or settling, as set in onPageScrollStateChanged; on page 1
     * the indicator follows scrolling only while this is set.
     */
    private boolean fading;
    /**
     * Built on the first successful company lookup and reused afterwards, with a new source list
     * each time.
     */
    private PickerDialog<NetExpressEntity.DataBean> firmChooseDialog;

    /**
     * This is the request code for SelectAddressActivity.
     */
    private static final int RESULT_FOR_BUILD = 1;
    /**
     * Request code for ExpressFirmActivity, which is opened when the company lookup fails.
     */
    public static final int REQUEST_FIRM_CHOOSE = 10;

    /**
     * Created lazily on the first offline device lookup and reused after that.
     */
    private FacilityDeviceOfflineHelper facilityDeviceOfflineHelper;
    /**
     * Retrofit services, each created on first use and then reused for later codes.
     */
    private VisitorService visitorApiService;
    // 服务
    private ItemBorrowingService itemBorrowingApiService;
    private ActiveService hotActivityApiService;

    /**
     * Nine digit views in display order; index i shows character i of the typed code.
     */
    private List<TextView> qrcodeDigitViewList = null;

    private void setAction() {
        // Injection has to come first, because indicater, viewPager and the tab labels used below
        // are injected fields.
        ViewUtils.inject(this);
        mContext = this;
        List<View> viewList = new ArrayList<>();
        // Receiver for the parcel check-in broadcast; it empties the parcel form so the next
        // parcel can be typed.
        success = new ExpCheckInSuccess();
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.wishare.butlerforbaju");
        registerReceiver(success, intentFilter);
        // 二维码输入界面
        View qr = LayoutInflater.from(this).inflate(R.layout.layout_qr_input, null);
        realQrcodeInput = qr.findViewById(R.id.real_qrcode_input);
        realQrcodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-renders every digit view from the whole text after each edit, so deleting a
                // character also clears its cell.
                String realInput = realQrcodeInput.getText().toString();
                updateQrcodeInput(realInput);
            }
        });
        realQrcodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The keyboard's done action submits the code, the same as the sign-in button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    verify();
                }
                return false;
            }
        });
        realQrcodeInput.requestFocus();
        qr.findViewById(R.id.qrcode_input_layout).setOnClickListener(this);

        // The order of these adds fixes which cell shows which character, and verify joins the
        // cells in this same order.
        qrcodeDigitViewList = new ArrayList<>();
        qrcodeDigitView0 = qr.findViewById(R.id.edit0);
        qrcodeDigitViewList.add(qrcodeDigitView0);
        qrcodeDigitView1 = qr.findViewById(R.id.edit1);
        qrcodeDigitViewList.add(qrcodeDigitView1);
        TextView qrcodeDigitView2 = qr.findViewById(R.id.edit2);
        qrcodeDigitViewList.add(qrcodeDigitView2);
        TextView qrcodeDigitView3 = qr.findViewById(R.id.edit3);
        qrcodeDigitViewList.add(qrcodeDigitView3);
        TextView qrcodeDigitView4 = qr.findViewById(R.id.edit4);
        qrcodeDigitViewList.add(qrcodeDigitView4);
        TextView qrcodeDigitView5 = qr.findViewById(R.id.edit5);
        qrcodeDigitViewList.add(qrcodeDigitView5);
        TextView qrcodeDigitView6 = qr.findViewById(R.id.edit6);
        qrcodeDigitViewList.add(qrcodeDigitView6);
        TextView qrcodeDigitView7 = qr.findViewById(R.id.edit7);
        qrcodeDigitViewList.add(qrcodeDigitView7);
        TextView qrcodeDigitView8 = qr.findViewById(R.id.edit8);
        qrcodeDigitViewList.add(qrcodeDigitView8);

        // The sign-in button id comes from a different R class than the layout; its click reaches
        // verify through onClick.
        qr.findViewById(com.wishare.butlerforbaju.R.id.signin_btn).setOnClickListener(this);
        viewList.add(qr);
        // 快递输入界面
        View exp = LayoutInflater.from(this).inflate(R.layout.layout_input_express, null);
        exp.findViewById(R.id.comit_exp).setOnClickListener(this);
        ImageView clear_exp_input = exp.findViewById(R.id.clear_exp_input);
        exp_input = exp.findViewById(R.id.exp_input);
        exp_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit of the parcel number drops the chosen company, so comit_exp refuses to
                // submit until a company is picked again.
                expFirm = "";
                expFirmCode = "";
                firm_sel.setText("");
            }
        });
        EditTextChangeUtil.setEditTextSpace(exp_input, 4, 32);
        ImageView clearOtherPhoneView = exp.findViewById(R.id.clear_other_phone);
        expOtherPhoneInput = exp.findViewById(R.id.et_other_phone);
        Utils.editAction(expOtherPhoneInput, clearOtherPhoneView);
        firm_sel = exp.findViewById(R.id.firm_sel);
        et_telInput = exp.findViewById(R.id.et_tel_input);

        exp.findViewById(R.id.sel_firm_btn).setOnClickListener(this);
        Utils.editAction(exp_input, clear_exp_input);
        viewList.add(exp);

        // Page 0 is the code page and page 1 the parcel page; onPageSelected, onClick and the
        // start-up branch below all rely on this order.
        ViewAdapter viewAdapter = new ViewAdapter(viewList);
        viewPager.setAdapter(viewAdapter);
        // The indicator is half the display wide and one dp tall, one half for each tab.
        indicater.setLayoutParams(new LinearLayout.LayoutParams(LMmanagerApplicaotion.displayWidth / 2,
                Utils.dpToPx(mContext, 1.0F)));

        Toolbar toolbar = Toolbar.create(this);
        toolbar.setTitle("条码输入");
        toolbar.setRightImg(R.drawable.code_icon);  //条码界面右上切换图标
        // The toolbar's right icon hands the current tab back to the caller, as handled in
        // onClick.
        toolbar.tool_right_img_btn.setOnClickListener(this);
        toolbar.back();
        qr_code.setOnClickListener(this);
        exrpess_code.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
                // State 0 is idle, and any other state (dragging or settling) counts as fading.
                if (arg0 != 0) {
                    fading = true;
                } else {
                    fading = false;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // arg0 is the leftmost visible page and arg2 its pixel offset; the indicator moves
                // half the offset because it covers half the width. On a 1080 px display, dragging
                // page 0 by 540 px puts the indicator at x 270, halfway to its page-1 spot at 540.
                if (arg0 == 0) {
                    indicater.setX(arg2 / 2);
                } else if (arg0 == 1) {
                    // On page 1 the indicator only moves while fading is set, and it sits at half
                    // the width plus half the offset.
                    if (fading) {
                        indicater.setX(LMmanagerApplicaotion.displayWidth / 2 + arg2 / 2);
                    }
                }
            }

            @Override
            public void onPageSelected(int arg0) {
                String tabName = "";
                switch (arg0) {
                    case 0:
                        tabName = getString(R.string.scan_option_qrcode);
                        // The active tab gets the darker colour and the other one grey, and focus
                        // and the soft keyboard move to that page's input.
                        qr_code.setTextColor(Color.parseColor("#6183a2"));
                        exrpess_code.setTextColor(Color.parseColor("#adadad"));
                        realQrcodeInput.requestFocus();
                        showSoftInputImplicit(realQrcodeInput);
                        break;
                    case 1:
                        tabName = getString(R.string.scan_option_express);
                        qr_code.setTextColor(Color.parseColor("#adadad"));
                        exrpess_code.setTextColor(Color.parseColor("#6183a2"));
                        exp_input.requestFocus();
                        showSoftInputImplicit(exp_input);
                        break;
                    default:
                        break;
                }
                // The analytics event is only sent for the two known pages, since any other index
                // leaves tabName empty.
                if (!TextUtils.isEmpty(tabName)) {
                    BuriedPointUtils.onEvent(mContext, "scan_manual_input_tab_click", Collections.singletonMap("tabName", tabName));
                }
            }
        });

        et_telInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is closed because the phone is typed in a dialog; confirming fills
                // the field and submits the parcel at once, while cancelling only writes the text
                // back.
                closeKeyboard();
                String strTel = et_telInput.getText().toString();
                DialogManager.showTelDialog(mContext, strTel, new DialogManager.TelInputCallback() {
                    @Override
                    public void confirm(String content) {
                        et_telInput.setText(content);
                        comit_exp();
                    }
                }, new DialogManager.TelCanelCallback() {
                    @Override
                    public void cancel(String content) {
                        et_telInput.setText(content);
                    }
                }).show();
            }
        });
        // Without the extra the code page is shown; the indicator is placed by hand to match the
        // starting page.
        boolean isQRCode = getIntent().getBooleanExtra(EXTRA_IS_QRCODE, true);
        if (isQRCode) {
            viewPager.setCurrentItem(0);
            indicater.setX(0);
        } else {
            viewPager.setCurrentItem(1);
            indicater.setX(LMmanagerApplicaotion.displayWidth / 2);
        }
    }

    private void updateQrcodeInput(String realInput) {
        // 清空所有
        for (int i = 0; i < 9; i++) {
            qrcodeDigitViewList.get(i).setText("");
        }
        int length = realInput.length();
        for (int i = 0; i < length; i++) {
            qrcodeDigitViewList.get(i).setText(String.valueOf(realInput.charAt(i)));
        }
    }

    /**
     * Reads the tab flag from the result set in onClick: true when the user left from the code
     * page, false from the parcel page, and true when the intent or the extra is absent.
     */
    public static boolean isQRCodeFromResultData(Intent intent) {
        if (intent == null) {
            return true;
        }
        return intent.getBooleanExtra(EXTRA_IS_QRCODE, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns RESULT_OK with the current page as the tab flag, which
            // isQRCodeFromResultData decodes for the caller.
            case com.wishare.butlerforbaju.R.id.tool_right_img_btn:
                closeKeyboard();
                Intent data = new Intent();
                data.putExtra(EXTRA_IS_QRCODE, viewPager.getCurrentItem() == 0 ? true : false);
                setResult(RESULT_OK, data);
                UIHelper.finish(this);
                break;
            case R.id.qr_code:
                viewPager.setCurrentItem(0);
                break;
            case R.id.exrpess_code: {
                viewPager.setCurrentItem(1);
                break;
            }
            case com.wishare.butlerforbaju.R.id.signin_btn: {
                verify();
                break;
            }
            case R.id.qrcode_input_layout: {
                realQrcodeInput.requestFocus();
                showSoftInputImplicit(realQrcodeInput);
                break;
            }
            case R.id.comit_exp: {
                comit_exp();
                break;
            }
            case R.id.sel_firm_btn:
                // Spaces are removed from the number before the company lookup; with an empty
                // number a toast asks for it first and no request is made.
                expNo = Utils.getText(exp_input).trim().replaceAll(" ", "");
                if (TextUtils.isEmpty(expNo)) {
                    CustomToast.makeToast(InputActivity.this, "请先输入快递单号");
                    break;
                }
                getExpFirm(expNo);
                break;
            default:
                break;
        }
        // BaseActivity's own click handling runs after this switch for every view.
        super.onClick(v);
    }

    /**
     * Closes the keyboard, shows a progress dialog that onEnd dismisses, and asks the server which
     * companies match the number. A non-empty list is offered in the picker, and an empty one
     * becomes a single other-company entry. A failed request opens the full company list screen
     * instead, whose answer comes back in onActivityResult under REQUEST_FIRM_CHOOSE.
     */
    private void getExpFirm(String expNo) {
        closeKeyboard();
        final Dialog progressDialog = DialogManager.showProgressDialog(this, null);
        advanceEnqueue(RetrofitManager.createService(ExpService.class).getCompanyList(expNo),
                new SimpleRetrofitCallback<SimpleListResp<NetExpressEntity.DataBean>>() {
                    @Override
                    public void onEnd(Call<SimpleListResp<NetExpressEntity.DataBean>> call) {
                        DialogManager.dismiss(progressDialog);
                    }

                    @Override
                    public void onSuccess(Call<SimpleListResp<NetExpressEntity.DataBean>> call, SimpleListResp<NetExpressEntity.DataBean> resp) {
                        List<NetExpressEntity.DataBean> firmList = new ArrayList<>();
                        if (!ListUtils.isListEmpty(resp.getData())) {
                            firmList.addAll(resp.getData());
                        } else {
                            firmList.add(NetExpressEntity.DataBean.newOtherFirm());
                        }
                        if (firmChooseDialog == null) {
                            firmChooseDialog = new PickerDialog<NetExpressEntity.DataBean>(mContext)
                                    .setTitle("选择快递公司").setPositiveOnClickListener(new PickerDialog.DialogButtonClickListener<NetExpressEntity.DataBean>() {
                                        @Override
                                        public void onClick(View view, NetExpressEntity.DataBean data) {
                                            // Picking a company stores its name and code, which
                                            // comit_exp and checkExpExist later pass on.
                                            firm_sel.setText(data.getExpFirm());
                                            expFirmCode = data.getExpCode();
                                            expFirm = data.getExpFirm();
                                        }
                                    });
                        }
                        firmChooseDialog.setSourceList(firmList).build().show();
                    }

                    @Override
                    public void onError(Call<SimpleListResp<NetExpressEntity.DataBean>> call, String errorCode, String message) {
                        Intent i = new Intent(InputActivity.this, ExpressFirmActivity.class);
                        UIHelper.jumpForResult(mContext, i, REQUEST_FIRM_CHOOSE);
                    }
                });
    }

    /**
     * Validates the parcel page in a fixed order and stops at the first failure. The order is
     * express permission, a non-empty number (with an error on the field), a chosen company (the
     * label shakes), a phone of at least four characters when one is given, and another phone of
     * at least five when given. For example, a phone of "123" is rejected with a toast, while an
     * empty phone passes. Only then is the keyboard closed and the courier checked.
     */
    private void comit_exp() {
        expNo = exp_input.getText().toString().trim().replaceAll(" ", "");
        String telInput = et_telInput.getText().toString().trim();
        if (!Utils.hasM904_Express(mContext)) {
            return;
        }
        if (TextUtils.isEmpty(expNo)) {
            exp_input.setError("快递单号不能为空");
            exp_input.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(expFirm)) {
            firm_sel.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake_x));
            return;
        }
        if (!TextUtils.isEmpty(telInput)) {
            int temp = telInput.length();
            if (temp < 4) {
                et_telInput.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake_x));
                CustomToast.makeToast(mContext, "请至少输入4位手机号");
                et_telInput.requestFocus();
                return;
            }
        }
        // otherPhone is kept in a field because checkExpExist passes it on to TelListActivity.
        otherPhone = Utils.getText(expOtherPhoneInput);
        if (!TextUtils.isEmpty(otherPhone) && otherPhone.length() < 5) {
            CustomToast.makeToast(mContext, R.string.express_other_phone_input_limit_tip);
            return;
        }
        closeKeyboard();
        checkFirm(expNo, expFirmCode, expFirm, telInput);
    }

    /**
     * Shows a progress dialog for the courier check; only its success goes on to checkExpExist,
     * and onEnd closes the dialog.
     */
    private void checkFirm(String expNo, String expFirmCode, String expFirm, String telInput) {
        final Dialog dialog = DialogManager.showProgressDialog(this, null);
        ExpHelper.checkFirm(this, expNo, expFirmCode, new ExpHelper.CheckFirmCallback() {
            @Override
            public void onEnd() {
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess() {
                checkExpExist(telInput);
            }
        });
    }

    /**
     * Routes on whether the parcel matches an owner. With no owner the address screen opens, with
     * a toast first if a phone was typed. With an owner but no phone the address screen also
     * opens. With an owner and a phone, TelListActivity gets the phone and all parcel fields. The
     * address screen's answer is handled under RESULT_FOR_BUILD.
     */
    private void checkExpExist(final String telInput) {
        Utils.isExpExist(mContext, expFirm, expNo, telInput, new Utils.ExpExistResult() {
            // The string form of the result is not used here; only the owner flag below decides
            // the route.
            @Override
            public void onResult(String exist) {
            }

            @Override
            public void onResult(boolean hasOwner) {

                if (!hasOwner) {
                    if (!TextUtils.isEmpty(telInput)) {
                        CustomToast.makeToast(mContext, getString(R.string.no_tel_info_msg));
                    }
                    Intent i = new Intent(mContext, SelectAddressActivity.class);
                    UIHelper.jumpForResult(mContext, i, RESULT_FOR_BUILD);
                } else {
                    if (TextUtils.isEmpty(telInput)) {
                        Intent i = new Intent(mContext, SelectAddressActivity.class);
                        UIHelper.jumpForResult(mContext, i, RESULT_FOR_BUILD);
                    } else {
                        TelListActivity.go(mContext, telInput, expNo, expFirm, expFirmCode, otherPhone);
                    }
                }
            }

        });
    }

    /**
     * Joins the nine digit cells into one code and picks a handler from its first character and
     * its length. The branches are tested top to bottom, so the first match wins. Each branch
     * checks its own permission, if any, before opening a screen or sending a request, and an
     * unmatched code gets an unknown-type toast.
     */
    private void verify() {
        // Nothing is looked up once the activity is marked destroyed.
        if (isDestory) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < qrcodeDigitViewList.size(); i++) {
            String cell = qrcodeDigitViewList.get(i).getText().toString();
            sb.append(cell);
        }

        String firstDigit = qrcodeDigitView0.getText().toString();
        String qrcode = sb.toString();

        // A nine-character code starting with 0 is a visitor code, validated through handMsg and
        // getVisitorInfoByCode.
        if ("0".equals(firstDigit) && qrcode.length() == 9) {    //访客二维码
            if (!Utils.hasM901_Visitor(mContext)) {
                return;
            }
            handMsg(qrcode);

        } else if ("1".equals(firstDigit) && qrcode.length() == 9) {//快递二维码
            if (!Utils.hasM904_Express(mContext)) {
                return;
            }
            // One matching parcel opens its details, several open the uncollected list with
            // getStyle "1", and a null or empty answer does nothing.
            Utils.getExpByCode(mContext, qrcode, new Utils.BaseListResult<ArrayList<UserExpressBean>>() {
                @Override
                public void onResult(ArrayList<UserExpressBean> t) {
                    try {
                        if (t == null || t.size() == 0) {
                            return;
                        }
                        if (t.size() == 1) {
                            UserExpressBean u = t.get(0);
                            ExpressDetailsActivity.start(mContext, u, "1", false);
                        } else {
                            Intent intent = new Intent(mContext, ExpUngetListActivity.class);
                            intent.putExtra("data", t);
                            intent.putExtra("getStyle", "1");
                            UIHelper.jump(mContext, intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if ("8".equals(firstDigit)
                && "8".equals(qrcodeDigitView1.getText().toString())
                && qrcode.trim().length() == 8) {//访客二维码
            // Reached by eight-character codes starting with 88, whose ninth cell is empty; a full
            // nine-character code starting with 88 fails this test and falls through to the
            // item-borrowing branch further down.
            if (!Utils.hasM901_Visitor(mContext)) {
                return;
            }
            handMsg(qrcode);

        } else if ("2".equals(firstDigit) && qrcode.length() == 9) {//活动签到
            // Activity sign-in needs the sign permission; the code goes to ActivieSignInActivity
            // with from set to true.
            if (!Utils.hasM906_Sign(mContext)) {
                return;
            }
            if (qrcode.length() == 9) {
                Intent intent = new Intent(mContext, ActivieSignInActivity.class);
                intent.putExtra("from", true);
                intent.putExtra("code", qrcode);
                UIHelper.jump(mContext, intent);
            } else {
                CustomToast.makeToast(mContext, "请输入正确的二维码字符");
            }
        } else if ("3".equals(firstDigit) && qrcode.length() == 9) {//储物柜
            if (qrcode.length() == 9) {
                // Locker codes go straight to SaveDetailActivity, which takes them by code.
                SaveDetailActivity.startByCode(mContext, qrcode);
            } else {
                CustomToast.makeToast(mContext, "请输入正确的二维码字符");
            }
        } else if ("4".equals(firstDigit)
                && qrcode.length() == 9
                || (qrcode.length() == 6)) {//设施设备
            // 设备权限判断
            if (!Utils.hasParameter_Service(mContext)) {
                return;
            }
            // Because && binds tighter than ||, this branch takes nine-character codes starting
            // with 4 and also any six-character code, whatever its first character; "123456", for
            // example, arrives here. Online, the device is fetched by QR code, and otherwise the
            // local database is searched.
            if (checkNetwork()) {
                AdvancedRetrofitHelper.enqueue(this,
                        RetrofitManager.createService(ParameterService.class).getDeviceByQRCode(qrcode),
                        new SimpleRetrofitCallback<SimpleResp<ParameterBean>>() {
                            @Override
                            public void onSuccess(Call<SimpleResp<ParameterBean>> call, SimpleResp<ParameterBean> resp) {
                                // A successful reply without data is treated as a failed fetch.
                                if (resp.getData() == null) {
                                    CustomToast.makeToast(mContext, "数据获取失败");
                                    return;
                                }
                                ParameterDetailActivity.go(mContext, resp.getData());
                            }

                            @Override
                            public void onError(Call<SimpleResp<ParameterBean>> call, String errorCode, String msg) {
                                CustomToast.makeNetErrorToast(mContext, msg, "数据获取失败");
                            }

                        });

            } else {
                // Offline path: the helper is created once, the database must already exist, and
                // it is reopened before each query.
                if (facilityDeviceOfflineHelper == null) {
                    facilityDeviceOfflineHelper = FacilityDeviceOfflineHelper.getInstance(mContext);
                }
                if (!facilityDeviceOfflineHelper.isDbExists()) {
                    CustomToast.makeToast(mContext, "获取设施设备数据失败");
                    return;
                }
                facilityDeviceOfflineHelper.reopenDatabase();
                // The single-row query runs on an IO thread (subscribeOn) and its result is
                // handled on the main thread (observeOn). doAfterTerminate closes the database
                // after success or error alike. A found device opens its details and closes this
                // screen, and a missing device shows the failure toast.
                Observable.just(qrcode)
                        .map(s -> SQLite.select().from(ParameterBean.class).where(ParameterBean_Table.QRCode.eq(s))
                                .querySingle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doAfterTerminate(() -> facilityDeviceOfflineHelper.closeDatabase())
                        .subscribe(new Consumer<ParameterBean>() {
                            @Override
                            public void accept(ParameterBean parameterBean) throws Exception {
                                if (parameterBean != null) {
                                    ParameterDetailActivity.go(mContext, parameterBean);
                                    UIHelper.finish(InputActivity.this);
                                } else {
                                    CustomToast.makeToast(mContext,
                                            "获取设施设备数据失败");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                CustomToast.makeToast(mContext, "获取设施设备数据失败");
                            }
                        });
            }

        } else if ("5".equals(firstDigit) && qrcode.length() == 9) {//车位
            // Parking-space codes are handed to SharedParkingDetailActivity under "code".
            Intent intent = new Intent(this, SharedParkingDetailActivity.class);
            intent.putExtra("code", qrcode);
            UIHelper.jump(this, intent);

        } else if ("6".equals(firstDigit) && qrcode.length() == 9) {//园区活动
            // Park activity codes need the hot-activities permission and are looked up by
            // getHotActivityInfo.
            if (ModelPermissionUtils.hasHotActivitiesPermission()) {
                getHotActivityInfo(qrcode);
            } else {
                CustomToast.makeToast(mContext, "暂无相关权限");
            }
        } else if ("7".equals(firstDigit) && qrcode.length() == 9) {//出门条
            if (ModelPermissionUtils.hasItemOutPermission()) {
                // Exit-slip codes open the scan detail screen for a result with request code 1000.
                ItemOutDetailForScanActivity1.startForResult(this, qrcode, "", 1000);
            } else {
                onNoPermission();
            }
        } else if ("8".equals(firstDigit) && qrcode.length() == 9) {//借物管理
            // Nine-character codes starting with 8, including those starting with 88, end here
            // when the user may manage item borrowing.
            if (ModelPermissionUtils.hasItemBorrowingPermission()) {
                getItemBorrowingInfo(qrcode);
            } else {
                onNoPermission();
            }
        } else {
            CustomToast.makeToast(mContext, "未知类型二维码");
        }
    }

    private void onNoPermission() {
        CustomToast.makeToast(this, R.string.no_permission_for_now);
    }

    /**
     * Fetches the borrowing order for the code and opens a screen by its lend status. "0" opens
     * lend registration with the order's goods, "1" opens return registration and "2" opens the
     * returned detail. Any other status, or missing data, does nothing. The progress dialog is
     * dismissed after the stream ends, whether it succeeds or fails.
     */
    private void getItemBorrowingInfo(String code) {
        if (itemBorrowingApiService == null) {
            itemBorrowingApiService = RetrofitManager.createService(ItemBorrowingService.class);
        }
        ItemBorrowingService service = itemBorrowingApiService;
        final Dialog progressDialog = DialogManager.showProgressDialog(this, null);
        service.getDetailByQrCode(code)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .doAfterTerminate(() -> DialogManager.dismiss(progressDialog))
                .subscribe(new Consumer<SimpleResp<ItemBorrowingItemBean>>() {
                    @Override
                    public void accept(SimpleResp<ItemBorrowingItemBean> resp) throws Exception {
                        ItemBorrowingItemBean bean = resp.getData();
                        if (bean != null) {
                            String lendStatus = bean.getLendStatus();
                            if ("0".equals(lendStatus)) { // 进入借物登记页面
                                ArrayList<ItemBorrowingObjectBean> toLendObjects = new ArrayList<>();
                                List<ItemBorrowingItemLendObjectBean> orderGoodsList = bean.getOrderGoodsList();
                                if (orderGoodsList != null && orderGoodsList.size() != 0) {
                                    for (ItemBorrowingItemLendObjectBean objectBean : orderGoodsList) {
                                        // Each goods row is copied with an empty third field and
                                        // its not-returned count turned into an int; a null or
                                        // empty goods list gives an empty list.
                                        toLendObjects.add(new ItemBorrowingObjectBean(
                                                objectBean.getGoodsId(),
                                                objectBean.getGoodsName(),
                                                "", objectBean.getLendNum(),
                                                StringUtils.toInt(objectBean.getNoReturnNum())));
                                    }
                                }
                                ItemBorrowingLendActivity.startForResult(mContext,
                                        "",
                                        StringUtils.newString(bean.getOrderId()),
                                        StringUtils.newString(bean.getLendUserName()),
                                        StringUtils.newString(bean.getLendUserRoomAddress()),
                                        toLendObjects,
                                        StringUtils.newString(bean.getPlanReturnTime()),
                                        0);
                            } else if ("1".equals(lendStatus)) { // 进入归还登记页面
                                ItemBorrowingReturnActivity.startForResult(mContext,
                                        StringUtils.newString(bean.getOrderId()), 0);
                            } else if ("2".equals(lendStatus)) { // 进入归还详情页面
                                ItemBorrowingReturnedDetailActivity.start(mContext,
                                        StringUtils.newString(bean.getOrderId()));
                            }
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        // Server and network errors are shown as an error toast with the response
                        // message.
                        CustomToast.showError(mContext, baseResp.getMsg());
                    }
                });
    }

    /**
     * Asks the V36 service for the applicants of the activity with this code. The sign screen
     * opens with the code only when the reply carries the activity, the contact list and the
     * participant. If any part is missing, the user is told that everyone has already signed in.
     * onEnd closes the waiting dialog.
     */
    private void getHotActivityInfo(String code) {
        if (hotActivityApiService == null) {
            hotActivityApiService = V36RetrofitManager.createService(ActiveService.class);
        }
        Map<String, String> params = new HashMap<>();
        params.put("qrcode", code);
        final Dialog dialog = DialogManager.showDialog(mContext, "请稍后");
        AdvancedRetrofitHelper.enqueue(mContext,
                hotActivityApiService.getScanActivePartInfo("wgHotActiveActionV36!getHotActiveApplyUserByQrcode.action", params),
                new SimpleRetrofitCallback<ActivePartActiveBean>() {
                    @Override
                    public void onSuccess(Call<ActivePartActiveBean> call, ActivePartActiveBean resp) {
                        ActivePartActiveBean.Data data = resp.getData();
                        if (data != null
                                && data.getActiveInfo() != null
                                && data.getContectPeopleList() != null
                                && data.getPartPeople() != null) {
                            Intent intent = new Intent(mContext, LeaderActiveSignActivity.class);
                            intent.putExtra("activeCode", code);
                            UIHelper.jump(mContext, intent);
                        } else {
                            CustomToast.makeToast(mContext, "所有参与人都已签到");
                        }
                    }

                    @Override
                    public void onError(Call<ActivePartActiveBean> call, BaseResp baseResp) {
                        CustomToast.makeNetErrorToast(mContext, baseResp.getMsg(), "数据获取失败");
                    }

                    @Override
                    public void onEnd(Call<ActivePartActiveBean> call) {
                        DialogManager.dismiss(dialog);
                    }

                });
    }

    /**
     * Both visitor branches of verify enter here.
     */
    private void handMsg(String msg) {
        getVisitorInfoByCode(msg);
    }


    /**
     * Validates the visitor code for the current user type. A pass status of 2 with an existing
     * order opens the visit details by visitor id, and any other combination opens the QR result
     * page with the whole bean. Either way this screen then closes, and the dialog is dismissed
     * after the stream ends.
     */
    private void getVisitorInfoByCode(String result) {
        if (visitorApiService == null) {
            visitorApiService = RetrofitManager.createService(VisitorService.class);
        }
        VisitorService service = visitorApiService;
        final Dialog progressDialog = DialogManager.showProgressDialog(this, null);
        service.validateQrcode(result, LMManagerSharePref.getUserType())
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .doAfterTerminate(() -> DialogManager.dismiss(progressDialog))
                .subscribe(new Consumer<SimpleResp<VisitorInquiryQrcodeBean>>() {
                    @Override
                    public void accept(SimpleResp<VisitorInquiryQrcodeBean> resp) throws Exception {
                        VisitorInquiryQrcodeBean data = resp.getData();
                        int passStatus = StringUtils.toInt(data.getPassStatus());
                        boolean haveOrder = data.isHaveOrder();
                        if (2 == passStatus && haveOrder) {
                            VisitorInquiryDetailActivity.start(mContext, data.getVisitorId());
                        } else {
                            VisitorInquiryQrcodeActivity.start(mContext, data);
                        }
                        UIHelper.finish(InputActivity.this);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.showError(mContext, baseResp.getMsg());
                    }
                });
    }

    /**
     * Empties the parcel page when a check-in broadcast arrives. Clearing exp_input also fires its
     * watcher, which resets expFirm and expFirmCode, so the next parcel starts with no company
     * chosen.
     */
    public class ExpCheckInSuccess extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (exp_input != null) {
                exp_input.setText("");
            }
            if (firm_sel != null) {
                firm_sel.setText("");
            }
            if (!TextUtils.isEmpty(Utils.getText(et_telInput))) {
                et_telInput.setText("");
            }

            if (expOtherPhoneInput != null) {
                expOtherPhoneInput.setText("");
            }
        }

    }
}
