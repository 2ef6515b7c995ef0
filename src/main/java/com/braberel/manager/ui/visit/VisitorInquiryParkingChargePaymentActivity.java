/*
 * Shows a temporary parking charge for one order and lets the payment be confirmed. setContent
 * reads the bean passed by startForResult and fills in the order number and amount. It then shows
 * the offline layout or the QR-code layout according to the payment type, and opens a long
 * connection. Two paths lead to the success screen: a matching server push on that connection with
 * pay status "1", or a successful confirmPayment call from the confirm button. orderNo and
 * totalPrice are set once in setContent and shared by both paths, and the connection is released
 * in onDestroy.
 */
package com.braberel.manager.ui.visit;

import com.braberel.manager.retrofit.ApiHost;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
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
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentPayResultBean;
import com.braberel.manager.ui.livingpayment.utils.LivingPaymentHelper;
import com.braberel.manager.ui.visit.api.VisitorService;
import com.braberel.manager.ui.visit.bean.ParkingConfirmPaymentBean;
import com.braberel.manager.ui.visit.bean.VisitorInquiryParkingChargePaymentBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class VisitorInquiryParkingChargePaymentActivity extends BaseTitleLoadViewActivity {
    /**
     * Intent key shared by startForResult and setContent; setContent reads it with
     * getSerializableExtra, so the bean must be Serializable for the cast to succeed.
     */
    private static final String EXTRA_PAYMENT_BEAN = "paymentBean";
    // 长连接-缴费结果消息码-业务码
    private static final int LONG_CONN_PAY_RESULT_BUSINESS_CODE = 3;
    @BindView(R.id.order_number)
    TextView orderNumberView;
    @BindView(R.id.money_amount)
    TextView moneyAmountView;
    @BindView(R.id.payer_name)
    TextView payerNameView;
    @BindView(R.id.payer_visit_purpose)
    TextView payerVisitPurposeView;
    @BindView(R.id.offline_pay_layout)
    View offlinePayLayout;
    @BindView(R.id.payment_qrcode)
    ImageView paymentQrcodeView;
    @BindView(R.id.payment_hint)
    TextView paymentHintView;
    @BindView(R.id.third_party_pay_layout)
    View thirdPartyPayLayout;

    private VisitorInquiryParkingChargePaymentBean paymentBean;
    private VisitorService apiService;
    //长连接
    private WSConnection wsConnection;
    /**
     * Order number taken from the bean; it is compared with the serial number in each pushed pay
     * result and passed on to the success screen.
     */
    private String orderNo;
    private String totalPrice;




    /**
     * Callers open the screen through here so that the bean lands under the key setContent reads;
     * requestCode is passed on to UIHelper.jumpForResult.
     */
    public static void startForResult(Context context, VisitorInquiryParkingChargePaymentBean paymentBean, int requestCode) {
        Intent intent = new Intent(context, VisitorInquiryParkingChargePaymentActivity.class);
        intent.putExtra(EXTRA_PAYMENT_BEAN, paymentBean);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.visitor_inquiry_activity_parking_charge_payment;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.visitor_inquiry_temporary_parking_charge);
    }

    @Override
    protected void setContent() {
        paymentBean = (VisitorInquiryParkingChargePaymentBean) getIntent().getSerializableExtra(EXTRA_PAYMENT_BEAN);
        // Without a bean there is nothing to show or pay, so the screen closes before any view is
        // filled or the connection is opened.
        if (paymentBean == null) {
            UIHelper.finish(this);
            return;
        }
        orderNo = StringUtils.newString(paymentBean.getOrderNo());
        orderNumberView.setText(orderNo);
        totalPrice = paymentBean.getTotalPrice();
        moneyAmountView.setText(LivingPaymentHelper.formatMoney(totalPrice));

        setupViewsWithPaymentType();
        // orderNo and totalPrice are assigned above before the connection opens, so the listener
        // never compares a push against an unset order number.
        setupLongConnection();
    }

    private void setupLongConnection() {
        // The socket address comes from ApiHost and the stored token is sent with it; the listener
        // below reacts only to pay-result pushes.
        wsConnection = LMLongConnManager.newConnection(ApiHost.url("socket"), LMManagerSharePref.getToken(), new WSConnection.SimpleWSListener() {
            @Override
            public void onMessage(WSConnection conn, WSMessage<String> wsMessage) {
                // Messages whose code parse cannot turn into a WSMessageCode come back as null
                // here and are dropped.
                WSMessageCode wsMessageCode = WSMessageCode.parse(wsMessage.getCode());
                if (wsMessageCode != null) {
                    int businessType = wsMessageCode.getBusinessType();
                    int businessCode = wsMessageCode.getBusinessCode();
                    // Only server-sent messages with business type 2 and business code 3 count as
                    // pay results; for example, a type 2 server message with code 1 falls through
                    // untouched.
                    if (businessType == 2
                            && wsMessageCode.isServer()
                            && businessCode == LONG_CONN_PAY_RESULT_BUSINESS_CODE) {
                        LivingPaymentPayResultBean payResultBean = conn.parseBody(wsMessage.getBody(), LivingPaymentPayResultBean.class);
                        if (payResultBean != null) {
                            String serialNumber = StringUtils.newString(payResultBean.getSerialNumber());
                            // Pushes for other orders can arrive on the same connection; any
                            // serial number that differs from this screen's orderNo is ignored.
                            if (serialNumber.equals(orderNo)) {
                                // "1" means the payment succeeded
                                if (StringUtils.newString(payResultBean.getPayStatus()).equals("1")) {
                                    VisitorInquiryParkingChargeSuccessActivity.start(mContext, orderNo, totalPrice);
                                } else {
                                    CustomToast.makeToast(mContext, R.string.livingpayment_payment_failure_hint);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void setupViewsWithPaymentType() {
        // Any paymentType other than 0, 1 or 3 sets no layout visible and no hint text.
        int paymentType = paymentBean.getPaymentType();
        // 0: offline, 1: Alipay, 3: WeChat
        if (paymentType == 0) {
            payerNameView.setText(paymentBean.getPayerName());
            payerVisitPurposeView.setText(paymentBean.getPayerVisitPurpose());
            offlinePayLayout.setVisibility(View.VISIBLE);
        } else {
            // Types 1 and 3 differ only in the provider name put into the hint; both draw the same
            // qrCode field.
            String qrCode = paymentBean.getQrCode();
            if (paymentType == 1) {
                setupQrcode(qrCode);
                thirdPartyPayLayout.setVisibility(View.VISIBLE);
                paymentHintView.setText(getString(R.string.livingpayment_payment_hint, "支付宝"));
            } else if (paymentType == 3) {
                setupQrcode(qrCode);
                thirdPartyPayLayout.setVisibility(View.VISIBLE);
                paymentHintView.setText(getString(R.string.livingpayment_payment_hint, "微信"));
            }
        }
    }

    private void setupQrcode(String qrCode) {
        // Encodes qrCode into a 500 by 500 bitmap, with null as the last argument; if no bitmap
        // comes back, the image view keeps its previous content.
        final Bitmap qrcodeBitmap = CodeUtils.createImage(qrCode, 500, 500, null);
        if (qrcodeBitmap != null) {
            paymentQrcodeView.setImageBitmap(qrcodeBitmap);
        }
    }

    @OnClick(R.id.button_confirm)
    public void submit() {
        // The service is created on the first tap and reused on later taps.
        if (apiService == null) {
            apiService = RetrofitManager.createService(VisitorService.class);
        }
        // The dialog is dismissed in doAfterTerminate, so it closes whether the call succeeds or
        // fails.
        final Dialog dialog = DialogManager.showDialog(mContext, "请稍候");
        // Sends the order id and payment type; the response body is not read, and any successful
        // response opens the success screen.
        apiService.confirmPayment(paymentBean.getOrderId(), paymentBean.getPaymentType())
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogManager.dismiss(dialog);
                    }
                })
                .subscribe(new Consumer<SimpleResp<ParkingConfirmPaymentBean>>() {
                    @Override
                    public void accept(SimpleResp<ParkingConfirmPaymentBean> resp) throws Exception {
                        VisitorInquiryParkingChargeSuccessActivity.start(mContext, orderNo, totalPrice);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        // A failure only shows the server message; the user stays on this screen
                        // and can tap confirm again.
                        CustomToast.showError(mContext, baseResp.getMsg());
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the long connection so that no pay-result push reaches this screen after it is
        // destroyed.
        LMLongConnManager.releaseConnection(wsConnection);
    }


}
