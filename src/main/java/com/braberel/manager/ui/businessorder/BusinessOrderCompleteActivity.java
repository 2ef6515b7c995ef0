/*
 * Completes a business order: it shows what is owed, takes cash, coupon or mixed payment input, up
 * to four photos and a memo, then posts them and returns the updated order bean to the caller. The
 * order bean from the intent decides which payment panels are visible. For repair orders, the
 * labor and material fee boxes set the amount due, kept as allMoney. On commit, onCommit checks
 * the entries for the selected tab and builds a string map, doFinishOrder uploads any photos, and
 * submitFormData posts the map. selectedPhotos, canUpload and urls are shared by the slot click
 * handlers, onActivityResult and onCommit.
 */
package com.braberel.manager.ui.businessorder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.imageuploader.UploadListener;
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.bumptech.glide.Glide;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.ui.businessorder.api.BusinessOrderService;
import com.braberel.manager.ui.businessorder.bean.BusinessOrderDetailBean;
import com.braberel.manager.uitls.AndroidUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EditTextUtils;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.Toolbar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * The ViewInject fields are bound by ViewUtils.inject in onCreate, so no view field may be used
 * before that call. The screen is started for a result, and only a successful submit sets one.
 */
@ContentView(R.layout.layout_order_complete)
public class BusinessOrderCompleteActivity extends BaseActivity {
    /**
     * Extra key for the bean returned on success. submitFormData writes it and getResultDetailBean
     * reads it, so both must keep using this constant.
     */
    private final static String RESULT_EXTRA_DETAIL_BEAN = "detail_bean";
    /**
     * Extra key under which startForResult stores the incoming order bean and onCreate reads it
     * back.
     */
    private final static String EXTRA_DATA = "data";
    /**
     * Request code for the photo picker. Its result is appended to selectedPhotos.
     */
    public final static int REQUEST_CODE = 1;
    /**
     * Request code for the photo pager opened with delete enabled. Its result replaces
     * selectedPhotos entirely.
     */
    public final static int REQUEST_CODE_TWO = 2;
    @ViewInject(R.id.complet_memo_edit)
    EditText complet_memo_edit;

    /**
     * The four thumbnail slots in display order. Slot i shows selectedPhotos.get(i) when that
     * photo exists.
     */
    List<ImageView> imgs = new ArrayList<ImageView>();
    /**
     * Chosen paths in slot order. Clicking a slot opens the pager when the slot's index is below
     * this size, and the picker otherwise.
     */
    ArrayList<String> selectedPhotos = new ArrayList<String>();
    /**
     * Free slots out of four. It caps how many photos the picker allows and drops as photos are
     * added; picking 3 leaves 1.
     */
    public int canUpload = 4;

    @ViewInject(R.id.order_homerepair_img1)
    ImageView img1;
    @ViewInject(R.id.order_homerepair_img2)
    ImageView img2;
    @ViewInject(R.id.order_homerepair_img3)
    ImageView img3;
    @ViewInject(R.id.order_homerepair_img4)
    ImageView img4;
    @ViewInject(R.id.pay_type)
    TextView pay_type;

    @ViewInject(R.id.pay_cash)
    TextView pay_cash;
    @ViewInject(R.id.pay_ticket)
    TextView pay_ticket;
    @ViewInject(R.id.pay_mix)
    TextView pay_mix;

    @ViewInject(R.id.layout_comlete_btn)
    TextView layout_comlete_btn;

    /**
     * Selected payment tab: 0 cash, 1 coupon, 2 mixed. Only setTabPay sets it, and onCommit reads
     * it to choose which checks run.
     */
    private int currentTab;
    BusinessOrderDetailBean orderDetailBean;
    @ViewInject(R.id.pay_count)
    TextView pay_count;
    /**
     * Cash amount box, read for tabs 0 and 2 and prefilled by setPayLayout.
     */
    @ViewInject(R.id.payment_edit)
    EditText payment_edit;
    /**
     * Coupon count and coupon value boxes. Tabs 1 and 2 require either both or neither to be
     * filled.
     */
    @ViewInject(R.id.payment_ticket_edit)
    EditText payment_ticket_edit;
    @ViewInject(R.id.payment_money_edit)
    EditText payment_money_edit;
    @ViewInject(R.id.pay_ticket_layout)
    LinearLayout pay_ticket_layout;
    @ViewInject(R.id.pay_input_layout)
    LinearLayout pay_input_layout;
    @ViewInject(R.id.pay_cash_layout)
    RelativeLayout pay_cash_layout;
    /**
     * Labor and material fee panel, shown only for unpaid repair orders.
     */
    @ViewInject(R.id.service_pay_layout)
    RelativeLayout service_pay_layout;

    @ViewInject(R.id.tx_service_allPayMoney)
    TextView tx_service_allPayMoney;

    @ViewInject(R.id.edit_service_rengong)
    EditText edit_service_rengong;
    @ViewInject(R.id.edit_service_cailiao)
    EditText edit_service_cailiao;

    /**
     * Row showing the amount due. It is hidden when nothing is due, for special orders, for repair
     * orders and for paid orders.
     */
    @ViewInject(R.id.should_pay_layout)
    LinearLayout should_pay_layout;

    /**
     * Raw trimmed text of the labor and material fee boxes. afterTextChanged refreshes it and
     * setAllMoney parses it.
     */
    private String rengong_s;
    private String cailiao_s;
    /**
     * Parsed fees and their sum. allMoney is the amount that repair orders are checked against in
     * onCommit.
     */
    private BigDecimal rengong = new BigDecimal(0);
    private BigDecimal cailiao = new BigDecimal(0);
    private BigDecimal allMoney = new BigDecimal(0);
    private BusinessOrderService apiService;

    /**
     * The caller gets the result back through getResultDetailBean in its own onActivityResult.
     */
    public static void startForResult(Context context, BusinessOrderDetailBean data, int requestCode) {
        Intent intent = new Intent(context, BusinessOrderCompleteActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view field below is used, because the fields stay null until
        // injected.
        ViewUtils.inject(this);
        mContext = this;
        Toolbar tool = Toolbar.create(this);
        tool.back();
        tool.setTitle("完成处理");

        // Must be read before setPayLayout, which dereferences the bean; a missing extra would
        // make that call fail.
        orderDetailBean = getIntent().getParcelableExtra(EXTRA_DATA);

        imgs.add(img1);
        imgs.add(img2);
        imgs.add(img3);
        imgs.add(img4);
        // The tab buttons and the commit button all go through this activity's onClick.
        pay_cash.setOnClickListener(this);
        pay_ticket.setOnClickListener(this);
        pay_mix.setOnClickListener(this);
        layout_comlete_btn.setOnClickListener(this);

        // Visibility depends only on the bean, so it is set once here rather than on each tab
        // switch.
        setPayLayout();

        // Both fee boxes get the same shaping: at most two decimals, at most five integer digits,
        // a lone "." becomes "0.", and a leading zero cannot be followed by another digit. Each
        // setText inside runs this watcher again with the corrected text.
        edit_service_rengong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caret position after the edit. It is used to remove the digit just typed when
                // the integer part grows past five digits.
                int selection = edit_service_rengong.getSelectionEnd();
                if (s.toString().contains(".")) {
                    // Counts the digits after the point. "12.345" has three, so it is cut to
                    // "12.34" and the caret moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        edit_service_rengong.setText(s);
                        edit_service_rengong.setSelection(s.length());
                    }
                }
                // Typing only "." turns it into "0." with the caret after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edit_service_rengong.setText(s);
                    edit_service_rengong.setSelection(2);
                }

                // A leading zero followed by a digit collapses to "0", so "05" becomes "0". "0.5"
                // passes because its second character is the point.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edit_service_rengong.setText(s.subSequence(0, 1));
                        edit_service_rengong.setSelection(1);
                    }
                }
                // Text that starts or ends with the point is left alone so the user can keep
                // typing decimals.
                if (s.toString().contains(".")) {
                    if (s.toString().startsWith(".")) {
                        return;
                    }
                    if (s.toString().endsWith(".")) {
                        return;
                    }
                    String[] edit = s.toString().split("\\.");
                    // When the integer part exceeds five digits, the character just before the
                    // caret is dropped. Typing 7 after the third digit of "12345.6" gives
                    // "123745.6" with caret 4; head "123" plus tail "45" restores "12345.6" and
                    // the caret returns to 3.
                    if (edit[0].length() > 5) {
                        if (selection == 1) {
                            s = edit[0].substring(1, 6);
                        }
                        if (selection == 6) {
                            s = edit[0].substring(0, 5);
                        }
                        if (selection > 0 && selection < 6) {
                            String head = edit[0].toString().substring(0, selection - 1);
                            String tail = edit[0].toString().substring(selection, 6);
                            s = head + tail;
                        }
                        if (selection != 0) {
                            selection--;
                        }
                        edit_service_rengong.setText(s + "." + edit[1]);
                        edit_service_rengong.setSelection(selection);

                    }
                }
                // Same five-digit cap without a point. Typing 6 at the end of "12345" gives
                // "123456" with caret 6, which is trimmed to "12345" with caret 5.
                if (!s.toString().contains(".") && s.length() > 5) {
                    if (selection == 1) {
                        s = s.toString().substring(1, 6);
                    }
                    if (selection == 6) {
                        s = s.toString().substring(0, 5);
                    }
                    if (selection > 1 && selection < 6) {
                        String head = s.toString().substring(0, selection - 1);
                        String tail = s.toString().substring(selection, 6);
                        s = head + tail;
                    }
                    if (selection != 0) {
                        selection--;
                    }
                    edit_service_rengong.setText(s);
                    edit_service_rengong.setSelection(selection);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the final text after any corrections above and refreshes the displayed
                // total on every change.
                rengong_s = edit_service_rengong.getText().toString().trim();
                setAllMoney();
            }
        });
        // Works like the labor fee watcher, except that after collapsing a leading zero it returns
        // at once, skipping the length checks on that pass.
        edit_service_cailiao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int selection = edit_service_cailiao.getSelectionEnd();
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        edit_service_cailiao.setText(s);
                        edit_service_cailiao.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edit_service_cailiao.setText(s);
                    edit_service_cailiao.setSelection(2);
                }

                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edit_service_cailiao.setText(s.subSequence(0, 1));
                        edit_service_cailiao.setSelection(1);
                        return;
                    }
                }

                if (s.toString().contains(".")) {
                    if (s.toString().startsWith(".")) {
                        return;
                    }
                    if (s.toString().endsWith(".")) {
                        return;
                    }
                    String[] edit = s.toString().split("\\.");
                    if (edit[0].length() > 5) {
                        if (selection == 1) {
                            s = edit[0].substring(1, 6);
                        }
                        if (selection == 6) {
                            s = edit[0].substring(0, 5);
                        }
                        if (selection > 0 && selection < 6) {
                            String head = edit[0].toString().substring(0, selection - 1);
                            String tail = edit[0].toString().substring(selection, 6);
                            s = head + tail;
                        }
                        if (selection != 0) {
                            selection--;
                        }
                        edit_service_cailiao.setText(s + "." + edit[1]);
                        edit_service_cailiao.setSelection(selection);

                    }
                }
                if (!s.toString().contains(".") && s.length() > 5) {
                    if (selection == 1) {
                        s = s.toString().substring(1, 6);
                    }
                    if (selection == 6) {
                        s = s.toString().substring(0, 5);
                    }
                    if (selection > 1 && selection < 6) {
                        String head = s.toString().substring(0, selection - 1);
                        String tail = s.toString().substring(selection, 6);
                        s = head + tail;
                    }
                    if (selection != 0) {
                        selection--;
                    }
                    edit_service_cailiao.setText(s);
                    edit_service_cailiao.setSelection(selection);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                cailiao_s = edit_service_cailiao.getText().toString().trim();
                setAllMoney();
            }
        });
        // Cash is the default tab, so currentTab is 0 until the user picks another.
        setTabPay(0);

        AndroidUtils.setPricePointMax(payment_edit);
        AndroidUtils.setPricePointMax(payment_money_edit);

        for (int i = 0; i < imgs.size(); i++) {
            // Captured per slot so each listener knows which index it stands for.
            final int position = i;
            imgs.get(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A slot holding a photo opens the pager at that photo with delete enabled. An
                    // empty slot opens the picker, limited to the slots still free.
                    if (selectedPhotos.size() > position) {
                        Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                        intent.putExtra("current_item", position);
                        intent.putExtra("photos", selectedPhotos);
                        intent.putExtra("show_delete", true);
                        startActivityForResult(intent, REQUEST_CODE_TWO);
                    } else {
                        PhotoPickerIntent intent = new PhotoPickerIntent(BusinessOrderCompleteActivity.this);
                        intent.setPhotoCount(canUpload);
                        intent.putExtra("show_delete", true);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }
            });
        }
        EditTextUtils.limit(complet_memo_edit, 300, "内容最多输入300字");

        // Created last; the submit path in submitFormData depends on it.
        apiService = RetrofitManager.createService(BusinessOrderService.class);
    }

    /**
     * Rebuilds both fees from the stored text each time, starting from zero so a cleared box
     * counts as 0. Labor "120" and material "35.5" give 155.5, shown as "155.5"; the sum keeps the
     * larger scale of its two parts.
     */
    private void setAllMoney() {
        rengong = new BigDecimal(0);
        cailiao = new BigDecimal(0);
        if (!TextUtils.isEmpty(rengong_s)) {
            if (rengong_s.equals("0.") || "0.0".equals(rengong_s) || "0.00".equals(rengong_s)) {
                rengong = new BigDecimal(0);
            }
            rengong = new BigDecimal(rengong_s);
        }
        if (!TextUtils.isEmpty(cailiao_s)) {
            if (cailiao_s.equals("0.") || "0.0".equals(cailiao_s) || "0.00".equals(cailiao_s)) {
                cailiao = new BigDecimal(0);
            }
            cailiao = new BigDecimal(cailiao_s);
        }
        allMoney = rengong.add(cailiao);
        tx_service_allPayMoney.setText(allMoney + "");
    }

    /**
     * True only for the four listed sub codes. Such orders hide the payment input and submit
     * without the confirmation dialog.
     */
    private boolean isSpecial() {
        String sub_code = orderDetailBean.getSubCode();
        return "100".equals(sub_code)
                || "106".equals(sub_code)
                || "829".equals(sub_code)
                || "861".equals(sub_code);
    }


    /**
     * Prefills the cash box with the order amount. An empty amount, or one Utils.getFloat reads as
     * zero, leaves pay_count unchanged and sets cash to "0".
     */
    private void setPayLayout() {
        String pay = orderDetailBean.getOrderMoney();
        if (TextUtils.isEmpty(pay) || Utils.getFloat(pay) == 0) {
            payment_edit.setText("0");
        } else {
            pay_count.setText(pay);
            payment_edit.setText(pay);
        }

        // Unpaid orders show payment input unless the order is special, which hides both panels.
        // Repair orders replace the amount-due row with the fee panel. Paid orders hide all three.
        if (!hasPaid()) {
            if (TextUtils.isEmpty(pay)
                    || "0".equals(pay)
                    || "0.0".equals(pay)
                    || "0.00".equals(pay)) {
                should_pay_layout.setVisibility(View.GONE);
            }
            pay_input_layout.setVisibility(View.VISIBLE);

            if (isSpecial()) {
                should_pay_layout.setVisibility(View.GONE);
                pay_input_layout.setVisibility(View.GONE);
            }

            if (isHomeFixOrParkFix()) {
                should_pay_layout.setVisibility(View.GONE);
                service_pay_layout.setVisibility(View.VISIBLE);
            } else {
                service_pay_layout.setVisibility(View.GONE);
            }
        } else {
            should_pay_layout.setVisibility(View.GONE);
            pay_input_layout.setVisibility(View.GONE);
            service_pay_layout.setVisibility(View.GONE);
        }
    }

    /**
     * True when the sub code is "101" and the custom name is one of the two listed names. These
     * orders are checked against labor plus material fees instead of the order amount.
     */
    private boolean isHomeFixOrParkFix() {
        String customName = orderDetailBean.getCustomName();
        return "101".equals(orderDetailBean.getSubCode()) &&
                ("居家维修".equals(customName) || "园区维修".equals(customName));
    }

    /**
     * Compares the pay status with a fixed text. Paid orders send no payment fields and skip the
     * confirmation dialog.
     */
    private boolean hasPaid() {
        return "已支付".equals(orderDetailBean.getPayStatus());
    }

    /**
     * Parses an amount text, treating empty, "." and "0." as zero.
     */
    private BigDecimal parseMoney(String text) {
        if (TextUtils.isEmpty(text) || ".".equals(text) || "0.".equals(text)) {
            return new BigDecimal(0);
        }
        // Any other text that is not a plain number makes the BigDecimal constructor throw
        // NumberFormatException.
        return new BigDecimal(text);
    }

    /**
     * Checks the entries for the current tab, builds the string map, and passes it to
     * doFinishOrder either directly or after a confirmation. Each failed check shows a toast and
     * returns without submitting.
     */
    private void onCommit() {
        String cashPay = Utils.getNumberText(payment_edit);
        String ticketNums = Utils.getNumberText(payment_ticket_edit);
        String ticketMoney = Utils.getNumberText(payment_money_edit);
        String sPay = orderDetailBean.getOrderMoney();

        // Reads the fee boxes again before sending. An empty box keeps the value setAllMoney last
        // computed.
        if (!TextUtils.isEmpty(Utils.getText(edit_service_cailiao))) {
            cailiao = new BigDecimal(edit_service_cailiao.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(Utils.getText(edit_service_rengong))) {
            rengong = new BigDecimal(edit_service_rengong.getText().toString().trim());
        }

        Map<String, String> stringParams = new HashMap<String, String>();
        stringParams.put("orderId", orderDetailBean.getId());

        // Paid orders skip this whole block, so they send only orderId, taskMemo and possibly
        // imageUrls.
        if (!hasPaid()) {
            boolean needPay = false;
            // needPay stays false for an empty amount or any of the three zero spellings.
            if (!TextUtils.isEmpty(sPay)
                    && !"0".equals(sPay)
                    && !"0.0".equals(sPay)
                    && !"0.00".equals(sPay)) {
                needPay = true;
            }

            // Entries are compared with allMoney rather than the order amount. compareTo ignores
            // scale, so an entered "155.50" matches a total of 155.5.
            if (isHomeFixOrParkFix()) {// 居家维修和园区维修
                stringParams.put("laborFee", String.valueOf(rengong));
                stringParams.put("materialFee", String.valueOf(cailiao));
                // Any other tab value adds no payment fields.
                switch (currentTab) {
                    case 0:
                        BigDecimal realMoney0 = parseMoney(cashPay);
                        if (allMoney.compareTo(realMoney0) != 0) {
                            CustomToast.makeToast(mContext, "实收金额与应收金额不一致，请重新填写");
                            return;
                        } else {
                            if (TextUtils.isEmpty(cashPay) || ".".equals(cashPay) || "0.".equals(cashPay)) {
                                stringParams.put("cash", "0");
                            } else {
                                stringParams.put("cash", cashPay);
                            }
                        }
                        break;
                    // A positive coupon value with no coupon count is rejected before the totals
                    // are compared, and so is a count with no value.
                    case 1:
                        BigDecimal realMoney = parseMoney(ticketMoney);
                        if ((ticketNums.equals("0") || TextUtils.isEmpty(ticketNums)) && realMoney.compareTo(new BigDecimal(0)) == 1) {
                            CustomToast.makeToast(mContext, "票券信息有误，请重新填写");
                            return;
                        }
                        if (!TextUtils.isEmpty(Utils.getText(payment_ticket_edit)) && TextUtils.isEmpty(Utils.getText(payment_money_edit))) {
                            CustomToast.makeToast(mContext, "票券信息有误，请重新填写");
                            return;
                        }
                        if (allMoney.compareTo(realMoney) != 0) {
                            CustomToast.makeToast(mContext, "实收金额与应收金额不一致，请重新填写");
                            return;
                        } else {
                            if (TextUtils.isEmpty(ticketNums)) {
                                stringParams.put("couponNum", "0");
                            } else {
                                stringParams.put("couponNum", ticketNums);
                            }
                            if (TextUtils.isEmpty(ticketMoney) || ".".equals(ticketMoney) || "0.".equals(ticketMoney)) {
                                stringParams.put("couponValue", "0");
                            } else {
                                stringParams.put("couponValue", ticketMoney);
                            }
                        }
                        break;
                    // Cash plus coupon value must equal the fee total; 100 cash and 55.5 in
                    // coupons match 155.5.
                    case 2:
                        BigDecimal realMoneyService = parseMoney(cashPay);
                        BigDecimal realMoneyMixService = parseMoney(ticketMoney);
                        BigDecimal realMoneyMixServiceAll = realMoneyService.add(realMoneyMixService);
                        if ((ticketNums.equals("0") || TextUtils.isEmpty(ticketNums)) && realMoneyMixService.compareTo(new BigDecimal(0)) == 1) {
                            CustomToast.makeToast(mContext, "票券信息有误，请重新填写");
                            return;
                        }
                        if (!TextUtils.isEmpty(Utils.getText(payment_ticket_edit)) && TextUtils.isEmpty(Utils.getText(payment_money_edit))) {
                            CustomToast.makeToast(mContext, "票券信息有误，请重新填写");
                            return;
                        }
                        if (allMoney.compareTo(realMoneyMixServiceAll) != 0) {
                            CustomToast.makeToast(mContext, "实收金额与应收金额不一致，请重新填写");
                            return;
                        } else {
                            if (TextUtils.isEmpty(cashPay) || ".".equals(cashPay) || "0.".equals(cashPay)) {
                                stringParams.put("cash", "0");
                            } else {
                                stringParams.put("cash", cashPay);
                            }
                            if (TextUtils.isEmpty(ticketNums)) {
                                stringParams.put("couponNum", "0");
                            } else {
                                stringParams.put("couponNum", ticketNums);
                            }
                            if (TextUtils.isEmpty(ticketMoney) || ".".equals(ticketMoney) || "0.".equals(ticketMoney)) {
                                stringParams.put("couponValue", "0");
                            } else {
                                stringParams.put("couponValue", ticketMoney);
                            }
                        }
                        break;
                    default:

                        break;
                }
            } else {
                // Other orders are checked against the order amount, and only when needPay is
                // true. With nothing due, any entries are sent after normalization.
                BigDecimal DecimalMoney = parseMoney(sPay);
                switch (currentTab) {
                    case 0:
                        // 现金支付
                        if (needPay) {
                            if (TextUtils.isEmpty(cashPay)) {
                                CustomToast.makeToast(mContext, "实收金额与应收金额不一致，请重新填写");
                                return;
                            }
                            // "." alone would not parse as a BigDecimal, so both spellings are
                            // turned into "0" first.
                            if (".".equals(cashPay) || "0.".equals(cashPay)) { // 解决0. 的问题
                                cashPay = "0";
                            }
                            BigDecimal realMoney0 = new BigDecimal(cashPay);
                            if (realMoney0.compareTo(DecimalMoney) != 0) {
                                CustomToast.makeToast(mContext, "实收金额与应收金额不一致，请重新填写");
                                return;
                            }
                        }

                        // Empty, "." and "0." are all sent as "0", so none of those spellings
                        // reaches the server.
                        if (TextUtils.isEmpty(cashPay) || ".".equals(cashPay) || "0.".equals(cashPay)) {
                            stringParams.put("cash", "0");
                        } else {
                            stringParams.put("cash", cashPay);
                        }

                        break;
                    case 1:
                        // 票券支付
                        if (needPay) {
                            // Coupon count and value must be filled together. Leaving both empty
                            // is reported as an amount mismatch, because something is due.
                            if (TextUtils.isEmpty(Utils.getText(payment_ticket_edit)) && !TextUtils.isEmpty(Utils.getText(payment_money_edit))) {
                                CustomToast.makeToast(mContext, "票券信息有误，请重新填写");
                                return;
                            }
                            if (!TextUtils.isEmpty(Utils.getText(payment_ticket_edit)) && TextUtils.isEmpty(Utils.getText(payment_money_edit))) {
                                CustomToast.makeToast(mContext, "票券信息有误，请重新填写");
                                return;
                            }
                            if (TextUtils.isEmpty(Utils.getText(payment_ticket_edit)) && TextUtils.isEmpty(Utils.getText(payment_money_edit))) {
                                CustomToast.makeToast(mContext, "实收金额与应收金额不一致，请重新填写");
                                return;
                            }
                            if (".".equals(ticketMoney) || "0.".equals(ticketMoney)) { // 解决0. 的问题
                                ticketMoney = "0";
                            }
                            BigDecimal realMoney = new BigDecimal(ticketMoney);
                            if (realMoney.compareTo(DecimalMoney) != 0) {
                                CustomToast.makeToast(mContext, "输入总金额与应收金额不一致，请重新填写");
                                return;
                            }
                        }

                        // An empty coupon count is sent as "0".
                        if (TextUtils.isEmpty(ticketNums)) {
                            stringParams.put("couponNum", "0");
                        } else {
                            stringParams.put("couponNum", ticketNums);
                        }
                        if (TextUtils.isEmpty(ticketMoney) || ".".equals(ticketMoney) || "0.".equals(ticketMoney)) {
                            stringParams.put("couponValue", "0");
                        } else {
                            stringParams.put("couponValue", ticketMoney);
                        }

                        break;
                    case 2:
                        // 混合支付
                        if (needPay) {
                            if (TextUtils.isEmpty(Utils.getText(payment_edit))
                                    && TextUtils.isEmpty(Utils.getText(payment_ticket_edit))
                                    && TextUtils.isEmpty(Utils.getText(payment_money_edit))) {
                                CustomToast.makeToast(mContext, "实收金额与应收金额不一致，请重新填写");
                                return;
                            }
                            if (TextUtils.isEmpty(Utils.getText(payment_ticket_edit)) && !TextUtils.isEmpty(Utils.getText(payment_money_edit))) {
                                CustomToast.makeToast(mContext, "票券信息有误，请重新填写");
                                return;
                            }
                            if (!TextUtils.isEmpty(Utils.getText(payment_ticket_edit)) && TextUtils.isEmpty(Utils.getText(payment_money_edit))) {
                                CustomToast.makeToast(mContext, "票券信息有误，请重新填写");
                                return;
                            }
                            BigDecimal DecimalMixMoney = parseMoney(cashPay);
                            BigDecimal DecimalMixTicketMoney = parseMoney(ticketMoney);
                            BigDecimal DecimalMixMoneyCount = DecimalMixMoney.add(DecimalMixTicketMoney);

                            if (DecimalMixMoneyCount.compareTo(DecimalMoney) != 0) {
                                CustomToast.makeToast(mContext, "输入总金额与应收金额不一致，请重新填写");
                                return;
                            }
                        }

                        if (TextUtils.isEmpty(cashPay) || ".".equals(cashPay) || "0.".equals(cashPay)) {
                            stringParams.put("cash", "0");
                        } else {
                            stringParams.put("cash", cashPay);
                        }
                        if (TextUtils.isEmpty(ticketNums)) {
                            stringParams.put("couponNum", "0");
                        } else {
                            stringParams.put("couponNum", ticketNums);
                        }
                        if (TextUtils.isEmpty(ticketMoney) || ".".equals(ticketMoney) || "0.".equals(ticketMoney)) {
                            stringParams.put("couponValue", "0");
                        } else {
                            stringParams.put("couponValue", ticketMoney);
                        }

                        break;

                    default:
                        break;
                }
            }
        }

        // An empty memo is replaced by a string resource before it is sent as taskMemo.
        String des = Utils.getText(complet_memo_edit);
        if (TextUtils.isEmpty(des)) {
            des = getString(R.string.hint_complete_service_order);
        }
        stringParams.put("taskMemo", des);
        List<String> strImgs = new ArrayList<>();
        // urls stays null until onActivityResult first runs, hence the null check. Empty slots
        // hold null and are skipped.
        if (urls != null && urls.length > 0) {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    strImgs.add(FileUtil.compress(mContext, url));
                }
            }
        }

        // Special and paid orders submit at once. Others ask for confirmation first, and
        // cancelling leaves the screen as it is.
        if (isSpecial() || hasPaid()) {
            doFinishOrder(stringParams, strImgs);
        } else {
            new AlertDialog.Builder(this).setMessage(R.string.order_complete_check_money_confirm_message)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> doFinishOrder(stringParams, strImgs))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    /**
     * Shows a progress dialog that is dismissed either by the upload error branch here or by
     * submitFormData when the request ends.
     */
    private void doFinishOrder(Map<String, String> params, List<String> imagePathList) {
        final Dialog dialog = DialogManager.showDialog(BusinessOrderCompleteActivity.this, "请稍后");
        if (imagePathList == null || imagePathList.size() == 0) {
            submitFormData(dialog, params);
        } else {
            // Photos are uploaded first under the "order" category. The string passed to onSuccess
            // is added as imageUrls before the form is posted.
            LMImageUploader.upload(imagePathList, "order", new UploadListener() {
                @Override
                public void onSuccess(String images) {
                    params.put("imageUrls", images);
                    submitFormData(dialog, params);
                }

                @Override
                public void onError(String code, String msg) {
                    // On upload failure nothing is posted. The uploader's message is shown, or a
                    // generic failure text when it has none.
                    DialogManager.dismiss(dialog);
                    if (!TextUtils.isEmpty(msg)) {
                        CustomToast.makeToast(mContext, msg);
                    } else {
                        CustomToast.makeToast(mContext, "提交失败");
                    }
                }
            });
        }
    }

    private void submitFormData(final Dialog dialog, Map<String, String> params) {
        // doAfterTerminate dismisses the dialog after both success and error. On success the
        // returned bean becomes the activity result and the screen closes; on error a toast shows
        // the server message, with a fallback text.
        apiService.finishOrder(params)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .map(SimpleResp::getData)
                .doAfterTerminate(() -> DialogManager.dismiss(dialog))
                .subscribe(bean -> {
                    Intent data = new Intent();
                    data.putExtra(RESULT_EXTRA_DETAIL_BEAN, bean);
                    setResult(RESULT_OK, data);
                    UIHelper.finish(BusinessOrderCompleteActivity.this);
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp e) {
                        CustomToast.makeNetErrorToast(mContext, e.getMsg(), "提交失败");
                    }
                });
    }

    /**
     * Returns null for a null intent; otherwise returns whatever bean submitFormData stored.
     */
    public static BusinessOrderDetailBean getResultDetailBean(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getParcelableExtra(RESULT_EXTRA_DETAIL_BEAN);
    }

    /**
     * Highlights the chosen button, shows the cash panel for tabs 0 and 2, and shows the coupon
     * panel for tabs 1 and 2. Any index is stored in currentTab, even one outside 0 to 2, which
     * leaves the styles unchanged.
     */
    private void setTabPay(int index) {

        switch (index) {
            case 0:
                pay_cash.setBackgroundResource(R.drawable.deal_btn_green);
                pay_ticket.setBackgroundResource(R.drawable.deal_btn2);
                pay_mix.setBackgroundResource(R.drawable.deal_btn2);
                pay_cash.setTextColor(Color.WHITE);
                pay_ticket.setTextColor(Color.parseColor("#254255"));
                pay_mix.setTextColor(Color.parseColor("#254255"));
                pay_ticket_layout.setVisibility(View.GONE);
                pay_cash_layout.setVisibility(View.VISIBLE);
                break;
            case 1:
                pay_cash.setBackgroundResource(R.drawable.deal_btn1);
                pay_ticket.setBackgroundResource(R.drawable.deal_btn_green);
                pay_mix.setBackgroundResource(R.drawable.deal_btn2);
                pay_cash.setTextColor(Color.parseColor("#254255"));
                pay_ticket.setTextColor(Color.WHITE);
                pay_mix.setTextColor(Color.parseColor("#254255"));
                pay_ticket_layout.setVisibility(View.VISIBLE);
                pay_cash_layout.setVisibility(View.GONE);
                break;
            case 2:
                pay_cash.setBackgroundResource(R.drawable.deal_btn1);
                pay_ticket.setBackgroundResource(R.drawable.deal_btn2);
                pay_mix.setBackgroundResource(R.drawable.deal_btn_green);
                pay_cash.setTextColor(Color.parseColor("#254255"));
                pay_ticket.setTextColor(Color.parseColor("#254255"));
                pay_mix.setTextColor(Color.WHITE);
                pay_ticket_layout.setVisibility(View.VISIBLE);
                pay_cash_layout.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
        currentTab = index;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.pay_cash:
                setTabPay(0);
                break;
            case R.id.pay_ticket:
                setTabPay(1);
                break;
            case R.id.pay_mix:
                setTabPay(2);
                break;
            case R.id.layout_comlete_btn:
                onCommit();
                break;
            default:
                break;
        }
        // BaseActivity.onClick runs after the switch for every view.
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Picker results add to the current photos. Pager results replace them, because the pager
        // may have deleted some.
        if (resultCode == RESULT_OK) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }

            switch (requestCode) {
                case REQUEST_CODE:

                    if (photos != null) {
                        selectedPhotos.addAll(photos);
                        // Free slots are clamped at zero in case the picker returns more than
                        // allowed; 3 free and 4 returned gives 0.
                        canUpload -= photos.size();
                        if (canUpload < 0) {
                            canUpload = 0;
                        }
                    }

                    break;
                case REQUEST_CODE_TWO:
                    // The pager returns the full list of remaining photos, so the count restarts
                    // at four and drops by that list's size.
                    selectedPhotos.clear();
                    canUpload = 4;
                    if (photos != null) {
                        selectedPhotos.addAll(photos);
                        canUpload -= photos.size();
                    }

                    break;
            }
        }

        // Runs even when the result is cancelled and rebuilds urls and the thumbnails from
        // selectedPhotos. Slot i shows photo i when present, otherwise a camera placeholder; the
        // first slot uses a different icon.
        urls = new String[4];
        for (int i = 0; i < imgs.size(); i++) {
            if (i < selectedPhotos.size()) {
                setImageInlayout(imgs.get(i), selectedPhotos.get(i), R.drawable.camare_icon1);
                // Each chosen path is stored after FileUtil.compress, and onCommit reads these
                // entries.
                urls[i] = FileUtil.compress(mContext, selectedPhotos.get(i));
            } else {
                switch (i) {
                    case 0:
                        imgs.get(i).setImageResource(R.drawable.camare_icon1);
                        break;
                    case 1:
                        imgs.get(i).setImageResource(R.drawable.camare_icon2);
                        break;
                    case 2:
                        imgs.get(i).setImageResource(R.drawable.camare_icon2);
                        break;
                    case 3:
                        imgs.get(i).setImageResource(R.drawable.camare_icon2);
                        break;
                    default:
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the image with center crop, showing a tenth-size thumbnail first, and uses the same
     * drawable as placeholder and error image.
     */
    void setImageInlayout(ImageView target, String url, int holder) {
        Glide.with(mContext).load(url).centerCrop().thumbnail(.1f).placeholder(holder).error(holder).into(target);
    }

    /**
     * Per-slot paths built in onActivityResult: four entries, with null for empty slots. The array
     * itself is null until the first activity result.
     */
    private String[] urls;

    /**
     * Back finishes the screen through UIHelper without setting a result. super is not called, and
     * false is returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            UIHelper.finish(this);
        }
        return false;
    }
}
