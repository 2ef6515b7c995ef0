/*
 * Completes a service order: the order detail bean arrives as an intent extra, and the screen
 * collects the payment, completion photos and a memo, then posts the finish request and returns
 * the updated order to the caller. On open, setPayLayout uses the pay status, sub code and custom
 * name to decide which payment sections show. Two fee watchers clean their input and keep allMoney
 * current. setTabPay records the payment mode in currentTab, and onCommit reads it to check
 * entered amounts against the expected total. onActivityResult keeps selectedPhotos, canUpload and
 * urls in step with the four image slots. Submission runs onCommit, then doFinishOrder (optional
 * image upload), then submitFormData, which sets RESULT_OK and finishes.
 */
package com.braberel.manager.ui.order;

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
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.bumptech.glide.Glide;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.ui.order.api.OrderService;
import com.braberel.manager.ui.order.bean.ServiceOrderDetailBean;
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

import retrofit2.Call;

/**
 * 完成处理
 */
@ContentView(R.layout.layout_order_complete)
public class OrderCompleteActivity extends BaseActivity {

    /**
     * Intent extra key: startForResult stores the order bean under it, and onCreate reads it back
     * with getParcelableExtra.
     */
    private static final String EXTRA_DATA = "data";
    /**
     * Request code for the photo picker; onActivityResult appends the photos it returns to the
     * current selection.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Request code for the photo pager; its result replaces the whole selection, so photos deleted
     * there are dropped here.
     */
    public static final int REQUEST_CODE_TWO = 2;
    /**
     * Fee input whose watcher keeps at most two decimals and five integer digits; its trimmed text
     * goes into rengong_s and is sent as laborFee for home or park repair orders.
     */
    @ViewInject(R.id.edit_service_rengong)
    EditText edit_service_rengong;
    /**
     * Second fee input, cleaned by a near-identical watcher; its text goes into cailiao_s and is
     * sent as materialFee for home or park repair orders.
     */
    @ViewInject(R.id.edit_service_cailiao)
    EditText edit_service_cailiao;
    /**
     * Shows allMoney, the sum of both fee fields, which setAllMoney recomputes after every edit of
     * either field.
     */
    @ViewInject(R.id.tx_service_allPayMoney)
    TextView tx_service_allPayMoney;
    /**
     * Made visible only for unpaid orders that isHomeFixOrParkFix accepts; hidden in every other
     * case.
     */
    @ViewInject(R.id.service_pay_layout)//维修支付相关
    RelativeLayout service_pay_layout;
    /**
     * Hidden when the order is paid, when its order money is empty or a zero literal, when the sub
     * code is special, or for home or park repair.
     */
    @ViewInject(R.id.should_pay_layout)
    LinearLayout should_pay_layout;
    /**
     * Submit button; onClick routes it to onCommit.
     */
    @ViewInject(R.id.layout_comlete_btn)
    TextView layout_comlete_btn;
    /**
     * Shown for unpaid orders unless isSpecial matches; hidden for paid orders.
     */
    @ViewInject(R.id.pay_input_layout)
    LinearLayout pay_input_layout;

    /**
     * One of four photo slots; onCreate adds them to imgs in declaration order, so this is slot 0,
     * the only one reset to camare_icon1 when empty.
     */
    @ViewInject(R.id.order_homerepair_img1)
    ImageView img1;
    @ViewInject(R.id.order_homerepair_img2)
    ImageView img2;
    @ViewInject(R.id.order_homerepair_img3)
    ImageView img3;
    @ViewInject(R.id.order_homerepair_img4)
    ImageView img4;
    /**
     * Completion memo, capped at 300 characters; when it is left empty, onCommit sends a string
     * resource as taskMemo.
     */
    @ViewInject(R.id.complet_memo_edit)
    EditText complet_memo_edit;

    //支付
    @ViewInject(R.id.pay_type)
    TextView pay_type;
    /**
     * Shows the order money, but only when setPayLayout finds it non-empty and non-zero.
     */
    @ViewInject(R.id.pay_count)
    TextView pay_count;

    /**
     * Tab buttons for the three payment modes; clicks go through onClick to setTabPay with 0, 1
     * and 2 in that order.
     */
    @ViewInject(R.id.pay_cash)
    TextView pay_cash;
    @ViewInject(R.id.pay_ticket)
    TextView pay_ticket;
    @ViewInject(R.id.pay_mix)
    TextView pay_mix;

    /**
     * Cash input area, visible on tabs 0 and 2.
     */
    @ViewInject(R.id.pay_cash_layout)
    RelativeLayout pay_cash_layout;
    /**
     * Coupon input area, visible on tabs 1 and 2.
     */
    @ViewInject(R.id.pay_ticket_layout)
    LinearLayout pay_ticket_layout;

    /**
     * Cash amount, sent as cash; setPayLayout fills it with the order money, or with "0" when that
     * money is empty or parses to zero.
     */
    @ViewInject(R.id.payment_edit)
    EditText payment_edit;
    /**
     * Coupon count, sent as couponNum, with "0" when left empty.
     */
    @ViewInject(R.id.payment_ticket_edit)
    EditText payment_ticket_edit;
    /**
     * Coupon value, sent as couponValue; it must be filled together with the coupon count, or
     * validation rejects it.
     */
    @ViewInject(R.id.payment_money_edit)
    EditText payment_money_edit;


    /**
     * Photo slot views in index order; slot i shows selectedPhotos.get(i) when it exists.
     */
    List<ImageView> imgs = new ArrayList<>();

    /**
     * Local paths of the chosen photos in slot order; the pager receives the full list so it can
     * delete from it.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Remaining picker quota. It starts at 4, drops by each batch the picker returns (floored at
     * 0), and is reset to 4 minus the kept count after the pager.
     */
    public int canUpload = 4;
    /**
     * Compressed paths of the selected photos, rebuilt as a new four-element array on every
     * onActivityResult; empty slots stay null. It is still null if no activity result has arrived
     * yet.
     */
    private String[] urls;
    /**
     * Selected payment mode (0 cash, 1 coupon, 2 mixed), written only by setTabPay and read by
     * onCommit.
     */
    private int currentTab;
    /**
     * True when the order's getIsJTReport is "1"; onCommit then refuses to submit without photos.
     */
    private boolean isLeaderReport = false;

    /**
     * Order passed in by the caller; every layout and validation decision reads from it.
     */
    ServiceOrderDetailBean orderDetailBean;
    private OrderService apiService;

    /**
     * Packs the order bean into an intent under EXTRA_DATA and starts this screen through
     * UIHelper.jumpForResult, so the caller receives the updated order in its result.
     */
    public static void startForResult(Context context, ServiceOrderDetailBean data, int requestCode) {
        Intent intent = new Intent(context, OrderCompleteActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        UIHelper.jumpForResult(context, intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields; it must run before any of them is used below.
        ViewUtils.inject(this);
        mContext = this;
        Toolbar tool = Toolbar.create(this);
        tool.back();
        tool.setTitle("完成处理");
        // The bean must be present here: the next line and setPayLayout dereference it directly.
        orderDetailBean = getIntent().getParcelableExtra(EXTRA_DATA);
        isLeaderReport = "1".equals(orderDetailBean.getIsJTReport());
        // Order matters: it fixes the slot indices that the click handlers and onActivityResult
        // use.
        imgs.add(img1);
        imgs.add(img2);
        imgs.add(img3);
        imgs.add(img4);
        // The activity is the listener for all four buttons; dispatch happens in onClick by view
        // id.
        pay_cash.setOnClickListener(this);//现金
        pay_ticket.setOnClickListener(this);//代金券
        pay_mix.setOnClickListener(this);//混合
        layout_comlete_btn.setOnClickListener(this);//提交
        // Runs after orderDetailBean is set, because every visibility decision reads from it.
        setPayLayout();
        edit_service_rengong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cursor position before any correction; the length-limit branches use it to find
                // and remove the character just typed.
                int selection = edit_service_rengong.getSelectionEnd();

                //保留2位小数
                if (s.toString().contains(".")) {
                    // More than two digits after the dot: the text is cut to two decimals.
                    // Example: "12.345" has dot index 2, and 6-1-2=3 > 2, so it becomes "12.34"
                    // with the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        edit_service_rengong.setText(s);
                        edit_service_rengong.setSelection(s.length());
                    }
                }
                //首位不能为0或者分
                if (s.toString().trim().substring(0).equals(".")) {
                    // A lone "." becomes "0." with the cursor after the dot, so the text stays a
                    // parseable amount.
                    s = "0" + s;
                    edit_service_rengong.setText(s);
                    edit_service_rengong.setSelection(2);
                }
                //首位不能为零
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading zero may only be followed by a dot: "05" is reset to "0" with the
                    // cursor at 1, while "0.5" is kept.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edit_service_rengong.setText(s.subSequence(0, 1));
                        edit_service_rengong.setSelection(1);
                    }
                }
                //限制长度
                if (s.toString().contains(".")) {//有小数点，整数位限制为5位数
                    // A leading or trailing dot leaves no complete integer and decimal part to
                    // split, so the integer-length check is skipped.
                    if (s.toString().startsWith(".")) {
                    } else if (s.toString().endsWith(".")) {
                    } else {
                        // Splits around the dot; edit[1] is put back unchanged after the integer
                        // part is trimmed.
                        String edit[] = s.toString().split("\\.");
                        if (edit[0].length() > 5) {
                            // Cursor 1 drops the first digit and cursor 6 drops the sixth. Cursors
                            // 1 to 5 keep the digits before and after the removed position, up to
                            // index 6.
                            if (selection == 1) {
                                s = edit[0].substring(1, 6);
                            }
                            if (selection == 6) {
                                s = edit[0].substring(0, 5);
                            }
                            // Example: integer part "123456" with cursor 4 gives a="123" and
                            // b="56", so "12356.x" is set with the cursor moved to 3.
                            if (selection > 0 && selection < 6) {
                                String a = edit[0].toString().substring(0, selection - 1);
                                String b = edit[0].toString().substring(selection, 6);
                                s = a + b;
                            }
                            // Moves the cursor back one place, to where the removed character was.
                            if (selection != 0) {
                                selection--;
                            }
                            // setText fires this watcher again re-entrantly; the new text is
                            // within limits, so the nested pass only refreshes the total.
                            edit_service_rengong.setText(s + "." + edit[1]);
                            edit_service_rengong.setSelection(selection);
                        }
                    }
                }
                // Same five-digit rule for a whole number. Example: "123456" with cursor 6 becomes
                // "12345" with the cursor at 5.
                if (!s.toString().contains(".")) {//不包括小数点 整数位为5位数
                    if (s.length() > 5) {
                        if (selection == 1) {
                            s = s.toString().substring(1, 6);
                        }
                        if (selection == 6) {
                            s = s.toString().substring(0, 5);
                        }
                        // Cursor 1 is handled by the branch above; positions 2 to 5 remove the
                        // character just before the cursor.
                        if (selection > 1 && selection < 6) {
                            String a = s.toString().substring(0, selection - 1);
                            String b = s.toString().substring(selection, 6);
                            s = a + b;
                        }
                        if (selection != 0) {
                            selection--;
                        }
                        edit_service_rengong.setText(s);
                        edit_service_rengong.setSelection(selection);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the live field text, not s, so any correction made by setText above is
                // what gets totalled.
                rengong_s = edit_service_rengong.getText().toString().trim();
                setAllMoney();
            }
        });
        edit_service_cailiao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same cleaning rules as the first fee watcher, with one difference: after
                // resetting a leading "0x" to "0", this one returns early.
                int selection = edit_service_cailiao.getSelectionEnd();

                //保留2位小数
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        edit_service_cailiao.setText(s);
                        edit_service_cailiao.setSelection(s.length());
                    }
                }
                //首位不能为0或者分
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edit_service_cailiao.setText(s);
                    edit_service_cailiao.setSelection(2);
                }
                //首位不能为零
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edit_service_cailiao.setText(s.subSequence(0, 1));
                        edit_service_cailiao.setSelection(1);
                        // Returns early, so the length rules below do not run on the old text
                        // after it has been reset to "0".
                        return;
                    }
                }
                //限制长度
                if (s.toString().contains(".")) {//有小数点，整数位限制为5位数
                    if (s.toString().startsWith(".")) {
                    } else if (s.toString().endsWith(".")) {
                    } else {
                        String edit[] = s.toString().split("\\.");
                        if (edit[0].length() > 5) {
                            if (selection == 1) {
                                s = edit[0].substring(1, 6);
                            }
                            if (selection == 6) {
                                s = edit[0].substring(0, 5);
                            }
                            if (selection > 0 && selection < 6) {
                                String a = edit[0].toString().substring(0, selection - 1);
                                String b = edit[0].toString().substring(selection, 6);
                                s = a + b;
                            }
                            if (selection != 0) {
                                selection--;
                            }
                            edit_service_cailiao.setText(s + "." + edit[1]);
                            edit_service_cailiao.setSelection(selection);
                        }
                    }
                }
                if (!s.toString().contains(".")) {//不包括小数点 整数位为5位数
                    if (s.length() > 5) {
                        if (selection == 1) {
                            s = s.toString().substring(1, 6);
                        }
                        if (selection == 6) {
                            s = s.toString().substring(0, 5);
                        }
                        if (selection > 1 && selection < 6) {
                            String a = s.toString().substring(0, selection - 1);
                            String b = s.toString().substring(selection, 6);
                            s = a + b;
                        }
                        if (selection != 0) {
                            selection--;
                        }
                        edit_service_cailiao.setText(s);
                        edit_service_cailiao.setSelection(selection);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the corrected material text and refreshes the shared total.
                cailiao_s = edit_service_cailiao.getText().toString().trim();
                setAllMoney();
            }
        });
        // Cash is the default payment mode, and its layout is shown on open.
        setTabPay(0);
        AndroidUtils.setPricePointMax(payment_edit);
        AndroidUtils.setPricePointMax(payment_money_edit);
        // position is copied into a final local so each click listener keeps its own slot index.
        for (int i = 0; i < imgs.size(); i++) {
            final int position = i;
            imgs.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A filled slot opens the pager at that photo with delete enabled; an empty
                    // slot opens the picker instead.
                    if (selectedPhotos.size() > position) {
                        Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                        intent.putExtra("current_item", position);
                        intent.putExtra("photos", selectedPhotos);
                        intent.putExtra("show_delete", true);
                        startActivityForResult(intent, REQUEST_CODE_TWO);
                    } else {
                        PhotoPickerIntent intent = new PhotoPickerIntent(OrderCompleteActivity.this);
                        // Limits the picker to the remaining quota, so slots never hold more than
                        // four photos in total.
                        intent.setPhotoCount(canUpload);
                        intent.putExtra("show_delete", true);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }
            });
        }
        EditTextUtils.limit(complet_memo_edit, 300, "内容最多输入300字");
        // The finishOrder service used by submitFormData; no request can be sent before onCreate
        // has finished.
        apiService = RetrofitManager.createService(OrderService.class);
    }

    /**
     * Running fee values parsed from the two fields; allMoney is their sum and is the amount home
     * or park repair payments must match.
     */
    private BigDecimal rengong = new BigDecimal(0);
    private BigDecimal cailiao = new BigDecimal(0);
    private BigDecimal allMoney = new BigDecimal(0);
    private String rengong_s;
    private String cailiao_s;

    /**
     * Recomputes the total from the last trimmed text of both fields. An empty field counts as 0.
     * Example: "12.5" and "3" give 15.5, shown as "15.5".
     */
    private void setAllMoney() {
        rengong = new BigDecimal(0);
        cailiao = new BigDecimal(0);

        if (!TextUtils.isEmpty(rengong_s)) {
            if (rengong_s.equals("0.") || "0.0".equals(rengong_s) || "0.00".equals(rengong_s)) {
                rengong = new BigDecimal(0);
            }
            // The final value always comes from parsing the text, and BigDecimal accepts "0." and
            // "0.00"; a lone "." never reaches here because the watcher turns it into "0.".
            rengong = new BigDecimal(rengong_s);
        }
        if (!TextUtils.isEmpty(cailiao_s)) {
            if (cailiao_s.equals("0.") || "0.0".equals(cailiao_s) || "0.00".equals(cailiao_s)) {
                cailiao = new BigDecimal(0);
            }
            cailiao = new BigDecimal(cailiao_s);
        }

        // BigDecimal addition keeps the decimal digits exact, with no float rounding.
        allMoney = rengong.add(cailiao);
        tx_service_allPayMoney.setText(allMoney + "");
    }

    /**
     * True for the four sub codes listed; these orders skip the payment input and the confirm
     * dialog.
     */
    private boolean isSpecial() {
        String sub_code = orderDetailBean.getSubCode();
        return "100".equals(sub_code) || "106".equals(sub_code)
                || "829".equals(sub_code) || "861".equals(sub_code);
    }

    /**
     * Sets the initial payment visibility. Paid orders hide all three payment sections; unpaid
     * orders are checked in turn for zero money, special sub code and home or park repair.
     */
    private void setPayLayout() {

        String pay = orderDetailBean.getOrderMoney();

        // Utils.getFloat decides "zero" here, while the visibility check below compares string
        // literals, so "0.000" prefills the cash field with "0" but does not hide the due section.
        if (!TextUtils.isEmpty(pay) && Utils.getFloat(pay) != 0) {
            pay_count.setText(pay);
            payment_edit.setText(pay);
        }else {
            payment_edit.setText("0");
        }
        // Later checks override earlier ones: a special sub code hides the input, and home or park
        // repair then decides service_pay_layout independently.
        if (!hasPaid()) {
            if (TextUtils.isEmpty(pay) || "0".equals(pay) || "0.0".equals(pay) || "0.00".equals(pay)) {
                should_pay_layout.setVisibility(View.GONE);
            }
            pay_input_layout.setVisibility(View.VISIBLE);
            if (isSpecial()) {
                should_pay_layout.setVisibility(View.GONE);
                pay_input_layout.setVisibility(View.GONE);
            }
            // Home or park repair shows the fee entry in place of the plain due-amount line.
            if (isHomeFixOrParkFix()) {
                should_pay_layout.setVisibility(View.GONE);
                service_pay_layout.setVisibility(View.VISIBLE);
            } else {
                service_pay_layout.setVisibility(View.GONE);
            }
        } else {
            // Already paid: nothing is collected, so onCommit sends no payment fields either.
            should_pay_layout.setVisibility(View.GONE);
            pay_input_layout.setVisibility(View.GONE);
            service_pay_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Requires sub code "101" and one of the two custom names compared exactly below.
     */
    private boolean isHomeFixOrParkFix() {
        String text = orderDetailBean.getCustomName();
        return "101".equals(orderDetailBean.getSubCode()) &&
                ("居家维修".equals(text) || "园区维修".equals(text));
    }

    /**
     * Paid only when the status string matches exactly; any other value, including null, counts as
     * unpaid.
     */
    private boolean hasPaid() {
        return "已支付".equals(orderDetailBean.getPayStatus());
    }

    /**
     * Checks the payment against the expected amount for the current tab, then fills the request
     * map. Any failed check shows a toast and returns without sending. Paid orders skip payment
     * entirely; memo, photo rules and confirmation apply to all orders.
     */
    private void onCommit() {
        String cashPay = Utils.getNumberText(payment_edit);
        String ticketNums = Utils.getNumberText(payment_ticket_edit);
        String ticketMoney = Utils.getNumberText(payment_money_edit);
        String sPay = orderDetailBean.getOrderMoney();


        // Reparses the fee fields for laborFee and materialFee; the comparisons below still use
        // allMoney from the last setAllMoney run.
        if (!TextUtils.isEmpty(Utils.getText(edit_service_cailiao))) {
            cailiao = new BigDecimal(edit_service_cailiao.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(Utils.getText(edit_service_rengong))) {
            rengong = new BigDecimal(edit_service_rengong.getText().toString().trim());
        }

        // Form fields for finishOrder; orderId and taskMemo are always sent, imageUrls is added
        // after a successful upload.
        Map<String, String> stringParams = new HashMap<>();
        stringParams.put("orderId", orderDetailBean.getId());
        if (!hasPaid()) {//未支付
            boolean needPay = true;//当前订单支付金额是否有必要
            // Empty or zero-literal order money means no amount to check against; the fields are
            // still sent with "0" defaults.
            if (TextUtils.isEmpty(sPay) || "0".equals(sPay) || "0.0".equals(sPay) || "0.00".equals(sPay)) {
                needPay = false;
            }
            // Home or park repair checks against the fee total allMoney rather than the order
            // money.
            if (isHomeFixOrParkFix()) { //是否为居家维修或园区维修
                stringParams.put("laborFee", String.valueOf(rengong));//LaborFee 人工金额
                stringParams.put("materialFee", String.valueOf(cailiao));//MaterialFee 材料金额

                switch (currentTab) {
                    case 0:
                        BigDecimal payEditService = new BigDecimal(cashPay);//输入总金额
                        // compareTo ignores scale, so a total of 15.5 matches cash "15.50", but
                        // 15.49 is rejected.
                        int i = allMoney.compareTo(payEditService);
                        if (i != 0) {
                            CustomToast.makeToast(mContext, "实收金额与应收金额不一致，请重新填写");
                            return;
                        }
                        // A bare or trailing-dot amount is sent as "0".
                        if (TextUtils.isEmpty(cashPay) || ".".equals(cashPay) || "0.".equals(cashPay)) {
                            cashPay = "0";
                        }
                        stringParams.put("cash", cashPay);
                        break;

                    case 1:
                        BigDecimal payEditServiceTicket = new BigDecimal(ticketMoney);
                        // A positive coupon value with a zero or empty coupon count is rejected;
                        // compareTo returning 1 means greater than zero.
                        if ((ticketNums.equals("0") || TextUtils.isEmpty(ticketNums)) && payEditServiceTicket.compareTo(new BigDecimal(0)) == 1) {
                            CustomToast.makeToast(mContext, "票券信息有误，请重新填写");
                            return;
                        }

                        // A coupon count without a coupon value is rejected as well.
                        if (!TextUtils.isEmpty(Utils.getText(payment_ticket_edit)) && TextUtils.isEmpty(Utils.getText(payment_money_edit))) {
                            CustomToast.makeToast(mContext, "票券信息有误，请重新填写");
                            return;
                        }

                        int j = allMoney.compareTo(payEditServiceTicket);
                        if (j != 0) {
                            CustomToast.makeToast(mContext, "实收金额与应收金额不一致，请重新填写");
                            return;
                        }
                        // Empty coupon fields are sent as "0" so the request always carries both
                        // keys.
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
                        BigDecimal payEdit = new BigDecimal(cashPay);
                        BigDecimal payEditService1 = new BigDecimal(ticketMoney);
                        BigDecimal payEditServiceAll = payEdit.add(payEditService1);
                        // Mixed mode: cash plus coupon value must equal the fee total. Example:
                        // total 100, cash 60 and coupon 40 give 100 and pass.
                        if ((ticketNums.equals("0") || TextUtils.isEmpty(ticketNums)) && payEditService1.compareTo(new BigDecimal(0)) == 1) {
                            CustomToast.makeToast(mContext, "票券信息有误，请重新填写");
                            return;
                        }

                        if (!TextUtils.isEmpty(Utils.getText(payment_ticket_edit)) && TextUtils.isEmpty(Utils.getText(payment_money_edit))) {
                            CustomToast.makeToast(mContext, "票券信息有误，请重新填写");
                            return;
                        }
                        // Any difference between the combined amount and allMoney blocks
                        // submission.
                        int k = allMoney.compareTo(payEditServiceAll);
                        if (k != 0) {
                            CustomToast.makeToast(mContext, "实收金额与应收金额不一致，请重新填写");
                            return;
                        }

                        if (TextUtils.isEmpty(cashPay) || ".".equals(cashPay) || "0.".equals(cashPay)) {
                            cashPay = "0";
                        }
                        stringParams.put("cash", cashPay);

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
                }
            } else {

                // 应收金额为空时无需比对
                BigDecimal orderMoneyBD = needPay ? new BigDecimal(sPay) : new BigDecimal(0);
                // Checks are made against orderMoneyBD, the order money or zero; when needPay is
                // false, every check in this switch is skipped.
                switch (currentTab) {
                    case 0://现金

                        // Cash must be present and equal the order money by value. Example: order
                        // money "50" and cash "50.00" pass.
                        if (needPay) {
                            if (TextUtils.isEmpty(cashPay)) {
                                CustomToast.makeToast(mContext, "实收金额与应收金额不一致，请重新填写");
                                return;
                            }
                            if (TextUtils.isEmpty(cashPay) || ".".equals(cashPay) || "0.".equals(cashPay)) {
                                cashPay = "0";
                            }
                            BigDecimal cashBD = new BigDecimal(cashPay);
                            if (cashBD.compareTo(orderMoneyBD) != 0) {
                                CustomToast.makeToast(mContext, "实收金额与应收金额不一致，请重新填写");
                                return;
                            }
                        }

                        // Sends the cash as entered only when it is a real amount, and "0"
                        // otherwise.
                        if (!TextUtils.isEmpty(cashPay) && !".".equals(cashPay) && !"0.".equals(cashPay)) {
                            stringParams.put("cash", cashPay);
                        } else {
                            stringParams.put("cash", "0");
                        }
                        break;
                    case 1://代金券
                        if (needPay) {
                            // The coupon count and value must be filled together. Both empty is
                            // reported as an amount mismatch; only one filled is reported as bad
                            // coupon data.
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
                            // A bare or trailing-dot value counts as 0 before it is compared with
                            // the order money.
                            if ((".".equals(ticketMoney) || "0.".equals(ticketMoney))) {
                                ticketMoney = "0";
                            }

                            BigDecimal ticketMoneyBD = new BigDecimal(ticketMoney);
                            if (ticketMoneyBD.compareTo(orderMoneyBD) != 0) {
                                CustomToast.makeToast(mContext, "输入总金额与应收金额不一致，请重新填写");
                                return;
                            }
                        }

                        if (TextUtils.isEmpty(ticketNums)) {
                            stringParams.put("couponNum", "0");
                        } else {
                            stringParams.put("couponNum", ticketNums);
                        }
                        if (!TextUtils.isEmpty(ticketMoney) && !".".equals(ticketMoney) && !"0.".equals(ticketMoney)) {
                            stringParams.put("couponValue", ticketMoney);
                        } else {
                            stringParams.put("couponValue", "0");
                        }

                        break;
                    case 2://混合

                        if (needPay) {
                            // Mixed mode needs at least one payment field filled, and the coupon
                            // pair must be complete, before the sum is compared.
                            if (TextUtils.isEmpty(Utils.getText(payment_edit)) && TextUtils.isEmpty(Utils.getText(payment_ticket_edit)) && TextUtils.isEmpty(Utils.getText(payment_money_edit))) {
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

                            BigDecimal cashBD1 = new BigDecimal(cashPay);
                            BigDecimal ticketMoneyBD = new BigDecimal(ticketMoney);

                            // Cash plus coupon value must equal the order money. Example: order
                            // money 80, cash 30 and coupon 50 pass.
                            BigDecimal bigDecimal = cashBD1.add(ticketMoneyBD);
                            if (bigDecimal.compareTo(orderMoneyBD) != 0) {
                                CustomToast.makeToast(mContext, "输入总金额与应收金额不一致，请重新填写");
                                return;
                            }
                        }

                        // Normalizes empty or dot-only amounts to "0" after the checks pass, so
                        // the server never receives a bare dot.
                        if (TextUtils.isEmpty(cashPay) || ".".equals(cashPay) || "0.".equals(cashPay)) {
                            cashPay = "0";
                        }
                        stringParams.put("cash", cashPay);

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
                }
            }
        }

        // Falls back to a string resource when the memo is empty, so taskMemo is never blank.
        String des = Utils.getText(complet_memo_edit);
        if (TextUtils.isEmpty(des)) {
            des = getString(R.string.hint_complete_service_order);
        }
        stringParams.put("taskMemo", des);

        // Orders reported this way must have at least one selected photo, and urls must already be
        // built by onActivityResult.
        if (isLeaderReport) {//集团上报派单，要求上传图片
            if (urls == null || selectedPhotos.isEmpty()) {
                CustomToast.makeToast(mContext, R.string.plz_upload_dealing_photos);
                return;
            }
        }

        // Collects the non-null slots of urls, passing each through FileUtil.compress again; null
        // slots for missing photos are skipped by isEmpty.
        final List<String> strImgs = new ArrayList<>();
        if (urls != null && urls.length > 0) {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    strImgs.add(FileUtil.compress(mContext, url));
                }
            }
        }
        // Special or already paid orders submit at once; any other order needs the user to confirm
        // the amount in a dialog first.
        if (isSpecial() || hasPaid()) {//无需支付或已支付
            doFinishOrder(stringParams, strImgs);
        } else {//需要支付
            // Cancel only closes the dialog; the built params are dropped and nothing is sent.
            new AlertDialog.Builder(this).setMessage(R.string.order_complete_check_money_confirm_message)
                    .setPositiveButton(R.string.confirm,  (dialog, which) -> {
                            doFinishOrder(stringParams, strImgs);
                        }
                    ).setNegativeButton(R.string.cancel, null).show();
        }

    }

    /**
     * Shows a progress dialog, then either submits directly or uploads the images first. Whoever
     * finishes the request owns dismissing the dialog.
     */
    private void doFinishOrder(final Map<String, String> params, List<String> imagePathList) {
        final Dialog dialog = DialogManager.showDialog(this, "请稍后");
        // With no images, the upload step is skipped and the same dialog passes straight to the
        // submit step.
        if (imagePathList == null || imagePathList.size() == 0) {
            submitFormData(dialog, params);
            return;
        }
        // Uploads under the "order" category; the single URL string it returns is added as
        // imageUrls before submitting.
        LMImageUploader.upload(imagePathList, "order", new UploadListener() {
            @Override
            public void onSuccess(String imageUrls) {
                // params is shared with the caller's map, so imageUrls is added to the request
                // being sent.
                params.put("imageUrls", imageUrls);
                submitFormData(dialog, params);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On upload failure the dialog is closed here, because submitFormData, which would
                // normally close it, never runs.
                DialogManager.dismiss(dialog);
                if (!TextUtils.isEmpty(errorMessage)) {
                    CustomToast.makeToast(mContext, errorMessage);
                } else {
                    CustomToast.makeToast(mContext, "提交失败");
                }
            }
        });
    }

    /**
     * Sends the finish request. On success it returns the server's updated order to the caller; on
     * failure it shows the server message or a fallback toast.
     */
    private void submitFormData(final Dialog dialog, Map<String, String> params) {
        advanceEnqueue(apiService.finishOrder(params), new SimpleRetrofitCallback<SimpleResp<ServiceOrderDetailBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<ServiceOrderDetailBean>> call, SimpleResp<ServiceOrderDetailBean> response) {
                // The caller reads the updated bean from the "orderBean" extra when RESULT_OK
                // comes back.
                Intent data = new Intent();
                data.putExtra("orderBean", response.getData());
                setResult(RESULT_OK, data);
                UIHelper.finish(OrderCompleteActivity.this);
            }

            @Override
            public void onError(Call<SimpleResp<ServiceOrderDetailBean>> call, String errorCode, String message) {
                if (!TextUtils.isEmpty(message)) {
                    CustomToast.makeToast(mContext, message);
                } else {
                    CustomToast.makeToast(mContext, "提交失败");
                }
            }

            // The dialog is closed in onEnd, not in each outcome callback, so it closes whichever
            // way the call ends.
            @Override
            public void onEnd(Call<SimpleResp<ServiceOrderDetailBean>> call) {
                DialogManager.dismiss(dialog);
            }
        });
    }

    /**
     * Highlights the chosen tab, shows that mode's input areas and records the index in currentTab
     * for onCommit.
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

                // Cash only: the coupon inputs are hidden. Values already typed in them stay in
                // the fields but are not read for tab 0.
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
        }
        // Set after the switch, so an index outside 0 to 2 changes no views but still makes
        // onCommit add no payment fields.
        currentTab = index;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the three tabs and the submit button. Other ids fall through to
        // the parent handler only.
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
        // The parent's click handling runs after every click, including the ones handled above.
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Photos come back under "SELECTED_PHOTOS"; a cancelled or empty result leaves the
        // selection unchanged but still redraws the slots below.
        List<String> photos = null;
        if (resultCode == RESULT_OK) {
            if (data != null) {
                photos = data
                        .getStringArrayListExtra("SELECTED_PHOTOS");
            }
            switch (requestCode) {
                // Picker result: the new photos are appended and the quota shrinks. Example: quota
                // 4 and 3 picks leave 1.
                case REQUEST_CODE:
                    if (photos != null) {
                        selectedPhotos.addAll(photos);
                        // The floor at 0 keeps the quota passed to the next picker from going
                        // negative.
                        canUpload -= photos.size();
                        if (canUpload < 0) {
                            canUpload = 0;
                        }
                    }
                    break;
                // Pager result: the returned list is the full remaining selection, so the list is
                // cleared and the quota recomputed from 4.
                case REQUEST_CODE_TWO:
                    selectedPhotos.clear();
                    canUpload = 4;
                    if (photos != null) {
                        selectedPhotos.addAll(photos);
                        canUpload -= photos.size();
                    }

                    break;
            }

        }
        // A new four-slot array is built on every result, so urls always matches the current
        // selection; slots with no photo stay null.
        urls = new String[4];
        for (int i = 0; i < imgs.size(); i++) {
            if (i < selectedPhotos.size()) {
                // Filled slots load the photo with Glide and store its compressed path. Example:
                // two photos fill slots 0 and 1, and urls[2] and urls[3] stay null.
                setImageInlayout(imgs.get(i), selectedPhotos.get(i), R.drawable.camare_icon1);
                urls[i] = FileUtil.compress(mContext, selectedPhotos.get(i));
            } else {
                // Empty slots fall back to their placeholder: camare_icon1 for slot 0,
                // camare_icon2 for slots 1 to 3.
                switch (i) {
                    case 0:
                        imgs.get(i).setImageResource(
                                R.drawable.camare_icon1);
                        break;
                    case 1:
                        imgs.get(i).setImageResource(
                                R.drawable.camare_icon2);
                        break;
                    case 2:
                        imgs.get(i).setImageResource(
                                R.drawable.camare_icon2);
                        break;
                    case 3:
                        imgs.get(i).setImageResource(
                                R.drawable.camare_icon2);
                        break;

                    default:
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads a local photo path with Glide: center-cropped, with a one-tenth-size thumbnail first,
     * and defaultIcon shown while loading or on error.
     */
    void setImageInlayout(ImageView img, String loadedPath, int defaultIcon) {
        Glide.with(mContext)
                .load(loadedPath)
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(defaultIcon)
                .error(defaultIcon)
                .into(img);

    }

    /**
     * The back key finishes the screen through UIHelper.finish, so it closes without a result.
     * super is never called, and false is returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//拦截返回键
            UIHelper.finish(this);
        }
        return false;
    }
}
