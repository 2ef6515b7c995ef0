/*
 * Shows the confirm-order step of a living payment, lets the user pick a pay method and an
 * optional invoice title, and then opens the confirm-payment screen. setContent reads the order
 * bean from the intent and finishes at once if it is missing. Otherwise it fills the order number,
 * the bill items with their per-period amounts, the total and the offered pay methods. The current
 * choice lives in currentCheckedPayMethodLayoutId and currentCheckedPayMethodView. setupPayMethods
 * sets a default, selectPayMethod changes it and nextStep reads it through getSelectedPayMethod.
 * For offline payment nextStep moves on directly with the payer bean. For the other methods it
 * first calls the pay API and passes on the decrypted QR code.
 */
package com.braberel.manager.ui.livingpayment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.livingpayment.api.LivingPaymentService;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentConfirmOrderBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentConfirmOrderBillDetailBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentConfirmOrderBillItemBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentPayInfoBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentPaySuccessResponseBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentPayerBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentPayingBean;
import com.braberel.manager.ui.livingpayment.utils.LivingPaymentHelper;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.PayUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class LivingPaymentConfirmOrderActivity extends BaseTitleLoadViewActivity {
    /**
     * Extra keys shared by start, which writes them, and setContent and nextStep, which read them
     * back.
     */
    private static final String EXTRA_ORDER_BEAN = "order_bean";
    private static final String EXTRA_PAYER_BEAN = "payer_bean";
    @BindView(R.id.order_number)
    TextView orderNumberView;
    @BindView(R.id.bill_details)
    LinearLayout billDetailsLayout;
    @BindView(R.id.to_pay_amount)
    TextView toPayAmountView;
    @BindView(R.id.wechat_layout)
    View wechatLayout;
    @BindView(R.id.wechat_check)
    ImageView wechatCheckView;
    @BindView(R.id.divider_under_wechat)
    View dividerUnderWechat;
    @BindView(R.id.divider_under_paymethods_title)
    View dividerUnderPayMethodsTitle;
    @BindView(R.id.alipay_layout)
    View alipayLayout;
    @BindView(R.id.alipay_check)
    ImageView alipayCheckView;
    @BindView(R.id.divider_under_alipay)
    View dividerUnderAlipay;
    @BindView(R.id.offline_pay_layout)
    View offlinePayLayout;
    @BindView(R.id.offline_check)
    ImageView offlineCheckView;
    @BindView(R.id.invoice_switch)
    Switch invoiceSwitch;
    @BindView(R.id.invoice_title_layout)
    LinearLayout invoiceTitleLayout;
    @BindView(R.id.invoice_title_edit)
    EditText invoiceTitleEdit;

    /**
     * Null until setContent reads it; every later method assumes it is set, because the activity
     * finishes when it is missing.
     */
    private LivingPaymentConfirmOrderBean orderBean;
    /**
     * Created lazily on the first third-party payment and reused on later attempts.
     */
    private LivingPaymentService apiService;

    /**
     * Layout id of the chosen pay method. It stays 0 until one is chosen, which matches no case,
     * so getSelectedPayMethod returns -1.
     */
    private int currentCheckedPayMethodLayoutId;
    /**
     * Check image currently in the selected state; it must be deselected before another one is
     * selected.
     */
    private View currentCheckedPayMethodView;

    @BindView(R.id.frame_step1)
    FrameLayout frame_step1;
    @BindView(R.id.iv_step1)
    ImageView iv_step1;
    @BindView(R.id.tv_step1)
    TextView tv_step1;
    @BindView(R.id.view1_right)
    View view1_right;
    @BindView(R.id.frame_step2)
    FrameLayout frame_step2;
    @BindView(R.id.view2_left)
    View view2_left;
    @BindView(R.id.iv_step2)
    ImageView iv_step2;
    @BindView(R.id.tv_step2)
    TextView tv_step2;
    @BindView(R.id.view2_right)
    View view2_right;
    @BindView(R.id.frame_step3)
    FrameLayout frame_step3;
    @BindView(R.id.view3_left)
    View view3_left;
    @BindView(R.id.iv_step3)
    ImageView iv_step3;
    @BindView(R.id.tv_step3)
    TextView tv_step3;
    @BindView(R.id.view3_right)
    View view3_right;
    @BindView(R.id.frame_step4)
    FrameLayout frame_step4;
    @BindView(R.id.view4_left)
    View view4_left;
    @BindView(R.id.iv_step4)
    ImageView iv_step4;
    @BindView(R.id.tv_step4)
    TextView tv_step4;

    /**
     * Both beans travel as parcelable extras. The payer bean is read back only on the offline path
     * in nextStep.
     */
    public static void start(Context context, LivingPaymentConfirmOrderBean orderBean,
                             LivingPaymentPayerBean payerBean) {
        Intent intent = new Intent(context, LivingPaymentConfirmOrderActivity.class);
        intent.putExtra(EXTRA_ORDER_BEAN, orderBean);
        intent.putExtra(EXTRA_PAYER_BEAN, payerBean);
        UIHelper.jump(context, intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.livingpayment_activity_confirm_order;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.livingpayment_title);
    }

    @Override
    protected void setContent() {
        // Returning after finish keeps the setup below from touching a null order bean.
        orderBean = getIntent().getParcelableExtra(EXTRA_ORDER_BEAN);
        if(orderBean == null) {
            UIHelper.finish(this);
            return;
        }

        setupViews();

        setStepsView();

        // Unchecking clears the typed title, so nextStep then sends an empty string as the invoice
        // title rather than a stale one.
        invoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    invoiceTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    invoiceTitleEdit.setText(null);
                    invoiceTitleLayout.setVisibility(View.GONE);
                    closeKeyboard();
                }
            }
        });
    }


    private void setupViews() {
        if(orderBean == null) {
            return;
        }

        orderNumberView.setText(String.format(
                "订单编号： %s",
                StringUtils.newString(orderBean.getOrderNo())));

        setupBillDetails();

        toPayAmountView.setText(LivingPaymentHelper.formatMoney(orderBean.getTotalPrice()));

        setupPayMethods();
    }


    private void setupBillDetails() {
        if(orderBean == null) {
            return;
        }

        // Clearing first keeps a repeated call from appending the bill items a second time.
        billDetailsLayout.removeAllViews();

        List<LivingPaymentConfirmOrderBillItemBean> billItems = orderBean.getPayItem();
        // A null item list leaves the details area empty; an empty list has the same effect
        // through the loop.
        if(billItems == null) {
            return;
        }

        for(int i = 0; i < billItems.size(); ++i) {
            LivingPaymentConfirmOrderBillItemBean billItemBean = billItems.get(i);

            // Inflating with the parent but without attaching gives the row layout params from the
            // parent while leaving placement to the addView call below.
            LinearLayout billItemLayout = (LinearLayout) LayoutInflater.from(this).inflate(
                    R.layout.livingpayment_confirmorder_bill_item,
                    billDetailsLayout,
                    false);

            TextView billNameView = billItemLayout.findViewById(R.id.bill_name);
            billNameView.setText(StringUtils.newString(billItemBean.getItem()));

            TextView billAddressView = billItemLayout.findViewById(R.id.bill_address);
            billAddressView.setText(StringUtils.newString(billItemBean.getItemAddress()));

            List<LivingPaymentConfirmOrderBillDetailBean> billDetailList = billItemBean
                    .getBillDetailList();

            if(billDetailList != null) {
                for(int j = 0; j < billDetailList.size(); ++j) {
                    LivingPaymentConfirmOrderBillDetailBean billDetailBean
                            = billDetailList.get(j);

                    // The bill item row is passed as parent so the returned params are
                    // LinearLayout.LayoutParams, which the cast below relies on.
                    View timeMoneyView = LayoutInflater.from(this).inflate(
                            R.layout.livingpayment_confirmorder_time_item,
                            billItemLayout,
                            false);

                    LinearLayout.LayoutParams layoutParams
                            = (LinearLayout.LayoutParams) timeMoneyView.getLayoutParams();
                    // The first period row gets the large top margin and each following row the
                    // small one.
                    if(j == 0) {
                        layoutParams.topMargin = getResources().getDimensionPixelSize(
                                R.dimen.margin_large);
                    } else {
                        layoutParams.topMargin = getResources().getDimensionPixelSize(
                                R.dimen.margin_small);
                    }

                    TextView timeView = timeMoneyView.findViewById(R.id.bill_time);
                    timeView.setText(StringUtils.newString(billDetailBean.getBillPeriod()));

                    TextView moneyView = timeMoneyView.findViewById(R.id.bill_money);
                    moneyView.setText(LivingPaymentHelper.formatMoney(
                            billDetailBean.getTotalPrice()));

                    // Adding with the adjusted params applies the margin chosen above.
                    billItemLayout.addView(timeMoneyView, layoutParams);
                }
            }

            billDetailsLayout.addView(billItemLayout);
        }
    }


    private void setupPayMethods() {
        if(orderBean == null) {
            return;
        }

        List<String> payMethods = orderBean.getPayType();
        // With no methods offered, only the divider under the title is hidden and nothing is
        // selected, so nextStep later returns without acting.
        if(payMethods == null || payMethods.isEmpty()) {
            dividerUnderPayMethodsTitle.setVisibility(View.GONE);
            return;
        }

        List<Integer> payMethodInts = new ArrayList<>(payMethods.size());
        for(String s : payMethods) {
            // Entries that are not numbers become -1 and match none of the known codes.
            payMethodInts.add(StringUtils.toInt(s, -1));
        }

        // The codes 1, 3 and 0 are the same ones getSelectedPayMethod returns for each layout.
        boolean containsAlipay = payMethodInts.contains(1);
        boolean containsWechat = payMethodInts.contains(3);
        boolean containsOfflinePay = payMethodInts.contains(0);


        // The default choice follows alipay, then wechat, then offline; for example, a type list
        // of "3" and "0" preselects wechat.
        if(containsAlipay) {
            alipayLayout.setVisibility(View.VISIBLE);

            currentCheckedPayMethodLayoutId = R.id.alipay_layout;
            currentCheckedPayMethodView = alipayCheckView;
        } else {
            alipayLayout.setVisibility(View.GONE);
        }

        if(containsWechat) {
            wechatLayout.setVisibility(View.VISIBLE);

            if(currentCheckedPayMethodView == null) {
                currentCheckedPayMethodLayoutId = R.id.wechat_layout;
                currentCheckedPayMethodView = wechatCheckView;
            }
        } else {
            wechatLayout.setVisibility(View.GONE);
        }

        if(containsOfflinePay) {
            offlinePayLayout.setVisibility(View.VISIBLE);

            if(currentCheckedPayMethodView == null) {
                currentCheckedPayMethodLayoutId = R.id.offline_pay_layout;
                currentCheckedPayMethodView = offlineCheckView;
            }
        } else {
            offlinePayLayout.setVisibility(View.GONE);
        }

        // If none of the three codes is present, no check image is selected and the id stays 0.
        if(currentCheckedPayMethodView != null) {
            currentCheckedPayMethodView.setSelected(true);
        }

        setupPayMethodDividers(containsAlipay, containsWechat, containsOfflinePay);
    }


    /**
     * Each divider separates a visible method from the one after it.
     */
    private void setupPayMethodDividers(boolean containsAlipay, boolean containsWechat,
                                        boolean containsOfflinePay) {
        // All three present: both dividers are shown.
        if(containsAlipay && containsWechat && containsOfflinePay) {
            dividerUnderAlipay.setVisibility(View.VISIBLE);
            dividerUnderWechat.setVisibility(View.VISIBLE);
        } else if(containsAlipay && (containsWechat || containsOfflinePay)) {
            dividerUnderAlipay.setVisibility(View.VISIBLE);
            dividerUnderWechat.setVisibility(View.GONE);
        } else if(containsWechat && containsOfflinePay) {
            dividerUnderAlipay.setVisibility(View.GONE);
            dividerUnderWechat.setVisibility(View.VISIBLE);
        } else {
            dividerUnderAlipay.setVisibility(View.GONE);
            dividerUnderWechat.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.alipay_layout, R.id.wechat_layout, R.id.offline_pay_layout})
    public void selectPayMethod(View view) {
        int checkedLayoutId = view.getId();
        // Tapping the method that is already chosen changes nothing.
        if(currentCheckedPayMethodLayoutId == checkedLayoutId) {
            return;
        }

        currentCheckedPayMethodLayoutId = checkedLayoutId;

        // The previous check image is deselected before the new one is picked, so only one shows
        // as selected.
        if(currentCheckedPayMethodView != null) {
            currentCheckedPayMethodView.setSelected(false);
        }

        switch(currentCheckedPayMethodLayoutId) {
            case R.id.alipay_layout:
                currentCheckedPayMethodView = alipayCheckView;
                break;

            case R.id.wechat_layout:
                currentCheckedPayMethodView = wechatCheckView;
                break;

            case R.id.offline_pay_layout:
                currentCheckedPayMethodView = offlineCheckView;
                break;
        }

        if(currentCheckedPayMethodView != null) {
            currentCheckedPayMethodView.setSelected(true);
        }
    }


    @OnClick(R.id.button_next)
    public void nextStep() {
        int payMethod = getSelectedPayMethod();
        // When no method is chosen, -1 aborts the step without any message.
        if(payMethod == -1) {
            return;
        }

        String invoiceTitle = invoiceTitleEdit.getText().toString().trim();
        // A title is required only while the invoice switch is on; with it off, the empty title is
        // passed along.
        if(invoiceSwitch.isChecked() && TextUtils.isEmpty(invoiceTitle)) {
            CustomToast.makeToast(
                    mContext,
                    R.string.livingpayment_input_invoice_title_tip);
            return;
        }

        String orderId = orderBean.getOrderId();
        LivingPaymentPayingBean payingBean = new LivingPaymentPayingBean(invoiceTitle, orderId, payMethod);

        // Offline payment (code 0) needs no server call. It forwards the payer bean with no QR
        // code, while the third-party path below passes no payer bean.
        if(payMethod == 0) {
            goPayment(payingBean,
                    getIntent().<LivingPaymentPayerBean>getParcelableExtra(EXTRA_PAYER_BEAN),
                    null);
        } else {
            payForThirdParty(payingBean);
        }
    }


    private void payForThirdParty(final LivingPaymentPayingBean payingBean) {
        if(apiService == null) {
            apiService = RetrofitManager.createService(LivingPaymentService.class);
        }

        // The progress dialog is shown before the request and closed in doOnTerminate, which runs
        // on both success and error.
        final Dialog progressDialog = DialogManager.showProgressDialog(this, null);

        apiService.pay(LivingPaymentHelper.getPayParams(payingBean))
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .filter(new Predicate<SimpleResp<LivingPaymentPaySuccessResponseBean>>() {
                    @Override
                    public boolean test(SimpleResp<LivingPaymentPaySuccessResponseBean> resp)
                            throws Exception {
                        return resp.getData() != null;
                    }
                })
                .map(new Function<SimpleResp<LivingPaymentPaySuccessResponseBean>, LivingPaymentPaySuccessResponseBean>() {
                    @Override
                    public LivingPaymentPaySuccessResponseBean apply(SimpleResp<LivingPaymentPaySuccessResponseBean> resp)
                            throws Exception {
                        return resp.getData();
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogManager.dismiss(progressDialog);
                    }
                })
                .subscribe(new Consumer<LivingPaymentPaySuccessResponseBean>() {
                    @Override
                    public void accept(LivingPaymentPaySuccessResponseBean responsBean) throws Exception {
                        // The QR code arrives encrypted and is decrypted before it is handed on to
                        // the payment screen.
                        String qrcode = PayUtils.decrypt(StringUtils.newString(responsBean.getQrCode()));
                        goPayment(payingBean, null,qrcode);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        // Failures show the server's message and leave the user on this screen to
                        // retry.
                        CustomToast.showError(mContext, baseResp.getMsg());
                    }
                });
    }


    private void goPayment(LivingPaymentPayingBean payingBean, LivingPaymentPayerBean payerBean,String qrcode) {
        // The order number and total from the order bean are bundled with the paying bean. Either
        // the payer bean or the QR code is null, depending on the path that called this.
        LivingPaymentPayInfoBean payInfoBean = new LivingPaymentPayInfoBean();

        payInfoBean.setOrderNo(orderBean.getOrderNo());
        payInfoBean.setTotalPrice(orderBean.getTotalPrice());
        payInfoBean.setQrcode(qrcode);
        payInfoBean.setPayerBean(payerBean);
        payInfoBean.setPayingBean(payingBean);

        LivingPaymentConfirmPaymentActivity.start(mContext, payInfoBean);
    }


    // Maps the checked layout to the pay method code: 1 alipay, 3 wechat, 0 offline
    private int getSelectedPayMethod() {
        switch(currentCheckedPayMethodLayoutId) {
            case R.id.alipay_layout:
                return 1;

            case R.id.wechat_layout:
                return 3;

            case R.id.offline_pay_layout:
                return 0;
        }

        // Returns -1 when no method is chosen, which nextStep treats as a signal to stop.
        return -1;
    }



    /**
     * Marks steps one to three as done: each gets the blue drawable and shows its icon in place of
     * its text, and their connectors share one color. Step four stays pending: it gets the gray
     * drawable and shows its text, and the connector from step three to it takes the pending
     * color.
     */
    private void setStepsView() {

        frame_step1.setBackground(getResources().getDrawable(R.drawable.shape_pay_bg_blue));
        iv_step1.setVisibility(View.VISIBLE);
        tv_step1.setVisibility(View.GONE);
        view1_right.setBackgroundColor(Color.parseColor("#4285F4"));

        frame_step2.setBackground(getResources().getDrawable(R.drawable.shape_pay_bg_blue));
        view2_left.setBackgroundColor(Color.parseColor("#4285F4"));
        iv_step2.setVisibility(View.VISIBLE);
        tv_step2.setVisibility(View.GONE);
        view2_right.setBackgroundColor(Color.parseColor("#4285F4"));

        frame_step3.setBackground(getResources().getDrawable(R.drawable.shape_pay_bg_blue));
        view3_left.setBackgroundColor(Color.parseColor("#4285F4"));
        iv_step3.setVisibility(View.VISIBLE);
        tv_step3.setVisibility(View.GONE);
        view3_right.setBackgroundColor(Color.parseColor("#E3E4E6"));

        frame_step4.setBackground(getResources().getDrawable(R.drawable.shape_pay_bg_gray));
        view4_left.setBackgroundColor(Color.parseColor("#E3E4E6"));
        iv_step4.setVisibility(View.GONE);
        tv_step4.setVisibility(View.VISIBLE);

    }
}
