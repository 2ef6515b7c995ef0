/*
 * Shows the payment step of a living-payment order: it reads a pay-info bean from the launching
 * intent, fills in the order number and amount, and, depending on the pay type, shows either an
 * offline section with payer details or a wallet QR code. It also opens a long connection and
 * waits for a server pay-result message whose serial number matches this order; status "1" opens
 * the success screen, and any other status shows a failure toast. The confirm button posts the pay
 * request with a progress dialog shown. When the success screen returns OK, this screen returns OK
 * as well and closes. The connection is released in onDestroy.
 */
package com.braberel.manager.ui.livingpayment;

import com.braberel.manager.retrofit.ApiHost;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.longconnmanager.LMLongConnManager;
import cn.com.belvabex.longconnmanager.WSConnection;
import cn.com.belvabex.longconnmanager.WSMessage;
import cn.com.belvabex.longconnmanager.WSMessageCode;
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.livingpayment.api.LivingPaymentService;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentPayInfoBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentPayResultBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentPaySuccessResponseBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentPayerBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentPayingBean;
import com.braberel.manager.ui.livingpayment.utils.LivingPaymentHelper;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class LivingPaymentConfirmPaymentActivity extends BaseTitleLoadViewActivity {
    /**
     * Intent extra keys. start sets only the info bean, so the from-order-detail flag then reads
     * its default of false.
     */
    private static final String EXTRA_INFO_BEAN = "info_bean";
    private static final String EXTRA_FROM_ORDER_DETAIL = "from_order_detail";
    /**
     * Request code for the success screen; checked in onActivityResult.
     */
    private static final int REQUEST_CODE_SUCCESS = 1;
    /**
     * Together with business type 2 and server origin, this code marks a message as a pay result.
     */
    private static final int LONG_CONN_PAY_RESULT_BUSINESS_CODE = 3;

    @BindView(R.id.order_number)
    TextView orderNumberView;
    @BindView(R.id.money_amount)
    TextView moneyAmountView;
    @BindView(R.id.payer_title)

    View payerTitleView;
    @BindView(R.id.payer_layout)
    View payerLayout;
    @BindView(R.id.payer_name)
    TextView payerNameView;
    @BindView(R.id.payer_identity)
    TextView payerIdentityView;
    @BindView(R.id.payment_contact)
    TextView paymentContactView;

    @BindView(R.id.offline_pay_layout)
    View offlinePayLayout;

    @BindView(R.id.third_party_pay_layout)
    View thirdPartyPayLayout;
    @BindView(R.id.payment_hint)
    TextView paymentHintView;
    @BindView(R.id.payment_qrcode)
    ImageView paymentQrcodeView;

    /**
     * Set in setContent. orderNo is compared with each message's serial number and, with
     * totalPrice, is passed to the success screen.
     */
    private String totalPrice;
    /**
     * Set only for pay type 0; for wallet payments it stays null, and contactPayer then does
     * nothing.
     */
    private LivingPaymentPayerBean payerBean;
    /**
     * Source of the request parameters in submit; setContent closes the screen when it is missing.
     */
    private LivingPaymentPayingBean payingBean;
    private String orderNo;

    @BindView(R.id.frame_step1)
    FrameLayout frame_step1;
    @BindView(R.id.iv_step1)
    ImageView iv_step1;
    @BindView(R.id.tv_step1)
    TextView tv_step1;
    @BindView(R.id.view1_right)
    View view1_right;

    @BindView(R.id.view2_left)
    View view2_left;
    @BindView(R.id.frame_step2)
    FrameLayout frame_step2;
    @BindView(R.id.iv_step2)
    ImageView iv_step2;
    @BindView(R.id.tv_step2)
    TextView tv_step2;
    @BindView(R.id.view2_right)
    View view2_right;

    @BindView(R.id.view3_left)
    View view3_left;
    @BindView(R.id.frame_step3)
    FrameLayout frame_step3;
    @BindView(R.id.iv_step3)
    ImageView iv_step3;
    @BindView(R.id.tv_step3)
    TextView tv_step3;
    @BindView(R.id.view3_right)
    View view3_right;

    @BindView(R.id.view4_left)
    View view4_left;
    @BindView(R.id.frame_step4)
    FrameLayout frame_step4;
    @BindView(R.id.iv_step4)
    ImageView iv_step4;
    @BindView(R.id.tv_step4)
    TextView tv_step4;

    /**
     * Created on the first submit and reused on later taps.
     */
    private LivingPaymentService apiService;
    /**
     * Assigned only when setContent gets past both bean checks; otherwise it stays null.
     */
    private WSConnection wsConnection;


    /**
     * Launches without the from-order-detail flag, so the success screen receives false.
     */
    public static void start(Context context, LivingPaymentPayInfoBean infoBean) {
        Intent intent = new Intent(context, LivingPaymentConfirmPaymentActivity.class);
        intent.putExtra(EXTRA_INFO_BEAN, infoBean);
        UIHelper.jump(context, intent);
    }

    /**
     * The caller's requestCode receives RESULT_OK once the success screen reports OK back here.
     */
    public static void startForResult(Context context, LivingPaymentPayInfoBean infoBean, boolean fromOrderDetail, int requestCode) {
        Intent intent = new Intent(context, LivingPaymentConfirmPaymentActivity.class);
        intent.putExtra(EXTRA_INFO_BEAN, infoBean);
        intent.putExtra(EXTRA_FROM_ORDER_DETAIL, fromOrderDetail);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.livingpayment_activity_confirm_payment;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.livingpayment_title);
    }

    @Override
    protected void setContent() {
        // Without a bean, the screen closes before any view is filled or the connection is opened.
        LivingPaymentPayInfoBean infoBean = getIntent().getParcelableExtra(EXTRA_INFO_BEAN);
        if (infoBean == null) {
            UIHelper.finish(this);
            return;
        }
        // The step indicator is drawn before the payingBean check, so it is set even if the screen
        // then closes.
        setStepsView();

        orderNo = StringUtils.newString(infoBean.getOrderNo());
        orderNumberView.setText(orderNo);
        totalPrice = infoBean.getTotalPrice();
        moneyAmountView.setText(LivingPaymentHelper.formatMoney(totalPrice));

        payingBean = infoBean.getPayingBean();
        if (payingBean == null) {
            UIHelper.finish(this);
            return;
        }

        setupViewsWithPayMethod(infoBean);
        // Opened last, only after both beans were found and the views were set up.
        setupLongConnection();
    }

    private void setupLongConnection() {
        WSConnection.SimpleWSListener listener = new WSConnection.SimpleWSListener() {
            @Override
            public void onMessage(WSConnection connection, WSMessage<String> message) {
                // Codes that cannot be parsed yield null, and such messages are ignored.
                WSMessageCode messageCode = WSMessageCode.parse(message.getCode());
                if (messageCode == null) {
                    return;
                }
                int businessType = messageCode.getBusinessType();
                int businessCode = messageCode.getBusinessCode();
                // Only server messages with business type 2 and business code 3 pass; for example,
                // type 2 with code 1, or any client-origin message, is dropped.
                if (businessType != 2 || !messageCode.isServer() ||
                        businessCode != LONG_CONN_PAY_RESULT_BUSINESS_CODE) {
                    return;
                }
                // A body that cannot be parsed into the result bean yields null and is ignored.
                LivingPaymentPayResultBean payResultBean = connection.parseBody(message.getBody(), LivingPaymentPayResultBean.class);
                if (payResultBean == null) {
                    return;
                }
                String serialNumber = StringUtils.newString(payResultBean.getSerialNumber());
                // Results for other orders arriving on the same connection are skipped by matching
                // their serial number against orderNo.
                if (!serialNumber.equals(orderNo)) {
                    return;
                }

                String payStatus = StringUtils.newString(payResultBean.getPayStatus());
                // "1" means paid; any other status, including an empty one, shows the failure
                // toast and keeps this screen open.
                if (payStatus.equals("1")) {
                    // The flag from the launching intent is passed on so the success screen knows
                    // where the flow started.
                    boolean fromOrderDetail = getIntent().getBooleanExtra(EXTRA_FROM_ORDER_DETAIL, false);
                    LivingPaymentPaymentSuccessActivity.startForResult(mContext, orderNo, totalPrice, fromOrderDetail, REQUEST_CODE_SUCCESS);
                } else {
                    CustomToast.makeToast(mContext, R.string.livingpayment_payment_failure_hint);
                }
            }
        };
        // Connects to the "socket" host with the stored token; the listener above receives every
        // incoming message.
        wsConnection = LMLongConnManager.newConnection(ApiHost.url("socket"), LMManagerSharePref.getToken(), listener);
    }

    private void setupViewsWithPayMethod(LivingPaymentPayInfoBean infoBean) {
        // Any value other than 0, 1 or 3 leaves both the offline and the third-party sections as
        // the layout declares them.
        int payMethod = payingBean.getPayType();
        // 0: offline, 1: Alipay, 3: WeChat
        if (payMethod == 0) {
            payerBean = infoBean.getPayerBean();
            // Without a payer, the payer title and block are hidden, and only the offline section
            // is shown.
            if (payerBean != null) {
                payerNameView.setText(StringUtils.newString(payerBean.getPayerName()));
                payerIdentityView.setText(StringUtils.newString(payerBean.getPayerIdentity()));
                // The contact line appears only when the payer is marked as the contact.
                if (payerBean.isContact()) {
                    paymentContactView.setVisibility(View.VISIBLE);
                } else {
                    paymentContactView.setVisibility(View.GONE);
                }
                payerTitleView.setVisibility(View.VISIBLE);
                payerLayout.setVisibility(View.VISIBLE);
            } else {
                payerTitleView.setVisibility(View.GONE);
                payerLayout.setVisibility(View.GONE);
            }

            offlinePayLayout.setVisibility(View.VISIBLE);

        } else {
            // Both wallets use the same QR setup and layout; only the wallet name filled into the
            // hint text differs.
            String qrcode = infoBean.getQrcode();
            if (payMethod == 1) {
                setupQrcode(qrcode);

                thirdPartyPayLayout.setVisibility(View.VISIBLE);
                paymentHintView.setText(getString(R.string.livingpayment_payment_hint, "支付宝"));

            } else if (payMethod == 3) {
                setupQrcode(qrcode);

                thirdPartyPayLayout.setVisibility(View.VISIBLE);
                paymentHintView.setText(getString(R.string.livingpayment_payment_hint, "微信"));
            }
        }
    }

    private void setupQrcode(String qrcode) {
        // Encodes the string into a 310x310 bitmap with no logo; on a null result the view keeps
        // whatever image it had.
        Bitmap qrcodeBitmap = CodeUtils.createImage(qrcode, 310, 310, null);
        if (qrcodeBitmap != null) {
            paymentQrcodeView.setImageBitmap(qrcodeBitmap);
        }
    }

    @OnClick(R.id.button_contact_payer)
    public void contactPayer() {
        if (payerBean != null) {
            // Only offline orders with a payer reach the call dialog.
            DialogManager.sendCall(this, payerBean.getPayerPhone());
        }
    }

    @OnClick(R.id.button_confirm)
    public void submit() {
        if (apiService == null) {
            apiService = RetrofitManager.createService(LivingPaymentService.class);
        }
        // Shown before the request starts; closed in doOnTerminate below.
        final Dialog progressDialog = DialogManager.showProgressDialog(this, null);
        apiService.pay(LivingPaymentHelper.getPayParams(payingBean))
                .compose(AdvancedRetrofitHelper.<SimpleResp<LivingPaymentPaySuccessResponseBean>>rxObservableTransformer(this))
                .filter(new Predicate<SimpleResp<LivingPaymentPaySuccessResponseBean>>() {
                    @Override
                    public boolean test(SimpleResp<LivingPaymentPaySuccessResponseBean> resp) throws Exception {
                        return resp.getData() != null;
                    }
                })
                .map(new Function<SimpleResp<LivingPaymentPaySuccessResponseBean>, LivingPaymentPaySuccessResponseBean>() {
                    @Override
                    public LivingPaymentPaySuccessResponseBean apply(SimpleResp<LivingPaymentPaySuccessResponseBean> resp) throws Exception {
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
                               public void accept(LivingPaymentPaySuccessResponseBean responseBean) throws Exception {

                               }
                           },
                        new ErrorConsumer() {
                            @Override
                            public void onError(BaseResp baseResp) {
                                CustomToast.showError(mContext, baseResp.getMsg());
                            }
                        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK from the success screen ends this screen; any other result leaves it open for
        // another attempt.
        if (requestCode == REQUEST_CODE_SUCCESS && resultCode == Activity.RESULT_OK) {
            // Passes OK on to whoever started this screen through startForResult.
            setResult(Activity.RESULT_OK);
            UIHelper.finish(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the connection stops the listener from receiving pay results after the screen
        // is gone.
        LMLongConnManager.releaseConnection(wsConnection);
    }

    /**
     * Marks all four steps as done: blue background, image shown, step text hidden, and every
     * connector colored blue.
     */
    private void setStepsView() {
        //第1步
        frame_step1.setBackground(getResources().getDrawable(R.drawable.shape_pay_bg_blue));
        iv_step1.setVisibility(View.VISIBLE);
        tv_step1.setVisibility(View.GONE);
        view1_right.setBackgroundColor(Color.parseColor("#4285F4"));

        //第2步
        frame_step2.setBackground(getResources().getDrawable(R.drawable.shape_pay_bg_blue));
        view2_left.setBackgroundColor(Color.parseColor("#4285F4"));
        iv_step2.setVisibility(View.VISIBLE);
        tv_step2.setVisibility(View.GONE);
        view2_right.setBackgroundColor(Color.parseColor("#4285F4"));

        //第3步
        frame_step3.setBackground(getResources().getDrawable(R.drawable.shape_pay_bg_blue));
        view3_left.setBackgroundColor(Color.parseColor("#4285F4"));
        iv_step3.setVisibility(View.VISIBLE);
        tv_step3.setVisibility(View.GONE);
        view3_right.setBackgroundColor(Color.parseColor("#4285F4"));

        //第4步
        frame_step4.setBackground(getResources().getDrawable(R.drawable.shape_pay_bg_blue));
        view4_left.setBackgroundColor(Color.parseColor("#4285F4"));
        iv_step4.setVisibility(View.VISIBLE);
        tv_step4.setVisibility(View.GONE);
    }

}
