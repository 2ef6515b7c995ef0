/*
 * Shows one visitor's details, the parking order tied to the visit and the inviting owner, and
 * lets staff charge, waive or close the visit. Every screen update starts in refresh(), which
 * loads a VisitDetailBean into detailBean and then runs setupUI() to fill the visitor, order and
 * owner sections in that order. The setup steps copy values such as phones, the visitor's name,
 * ownerId and communityId into fields that click handlers read later. Each action that changes
 * server state (leaving, free parking, charging through the payment screen, editing) ends by
 * calling refresh() again, so the page shows the new state.
 */
package com.braberel.manager.ui.visit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.query.ParkIllegalListActivity;
import com.braberel.manager.ui.visit.api.VisitorService;
import com.braberel.manager.ui.visit.bean.ParkingConfirmPaymentBean;
import com.braberel.manager.ui.visit.bean.ParkingOrderInfoBean;
import com.braberel.manager.ui.visit.bean.ParkingStopBillingBean;
import com.braberel.manager.ui.visit.bean.VisitDetailBean;
import com.braberel.manager.ui.visit.bean.VisitorInquiryParkingChargePaymentBean;
import com.braberel.manager.ui.visit.utils.VisitorInquiryHelper;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.PayUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.widget.LoadView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the free-parking dialog's Listener so that the dialog's confirmation comes back
 * through onConfirm.
 */
public class VisitorInquiryDetailActivity extends BaseTitleLoadViewActivity implements FreeParkingConfirmDialogFragment.Listener {
    /**
     * Intent extra keys. startForResult sets both of them, but start sets only the visitor id, so
     * originalPassStatus is null in that case.
     */
    private static final String EXTRA_VISITOR_ID = "visitorId";
    private static final String EXTRA_PASS_STATUS = "passStatus";
    /**
     * Request code for the timeline edit screen; onActivityResult reloads only when that screen
     * returns RESULT_OK.
     */
    private static final int REQUEST_CODE_EDIT = 1;
    /**
     * Request code for the payment screen; onActivityResult reloads for this one whatever result
     * code comes back.
     */
    private static final int REQUEST_CODE_CONFIRM_PAYMENT = 2;

    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /** 访客信息区域 */
    @BindView(R.id.tv_visitor_name) TextView visitorNameView;
    @BindView(R.id.tv_visit_purpose) TextView visitPurposeView;
    @BindView(R.id.tv_dial_visitor) TextView dialVisitorView;
    @BindView(R.id.tv_visitor_id) TextView visitorIdView;
    @BindView(R.id.tv_visitor_remark) TextView visitorRemarkView;
    @BindView(R.id.visitor_divider2) View visitorDivider2;
    @BindView(R.id.ll_plate_numbers) LinearLayout plateNumbersLayout;
    @BindView(R.id.tv_visitor_in_time) TextView visitorInTimeView;
    @BindView(R.id.tv_visitor_out_time) TextView visitorOutTimeView;
    @BindView(R.id.button_visitor_leave) TextView visitorLeaveButton;

    /** 费用区域，显示与支付相关 */
    @BindView(R.id.ll_order_section) LinearLayout orderSectionLayout;
    // 缴费方式
    @BindView(R.id.ll_payment_choices) ViewGroup paymentChoicesLayout;
    @BindView(R.id.button_charge) TextView chargeButton;
    @BindView(R.id.button_free) TextView freeButton;
    @BindView(R.id.alipay_layout) View alipayLayout;
    @BindView(R.id.alipay_check) ImageView alipayCheckView;
    @BindView(R.id.offline_pay_layout) View offlinePayLayout;
    @BindView(R.id.offline_check) ImageView offlineCheckView;
    @BindView(R.id.wechat_layout) View wechatLayout;
    @BindView(R.id.wechat_check) ImageView wechatCheckView;
    @BindView(R.id.divider_under_paymethods_title) View dividerUnderPayMethodsTitle;
    @BindView(R.id.divider_under_alipay) View dividerUnderAlipay;
    @BindView(R.id.divider_under_wechat) View dividerUnderWechat;
    /**
     * The check icon currently marked as selected. It changes together with
     * currentCheckedPayMethodLayoutId in setupPayMethods and selectPayMethod, and both keep their
     * values across refreshes.
     */
    private View currentCheckedPayMethodView;
    /**
     * Layout id of the chosen pay method. It stays at the int default of 0 until a method is
     * chosen, and getSelectedPayMethod maps that case to -1 through its default branch.
     */
    private int currentCheckedPayMethodLayoutId;
    // 非待缴费状态时的 View 们
    @BindView(R.id.ll_paid_money) View paidMoneyLayout;
    @BindView(R.id.tv_paid_money) TextView paidMoneyView;
    @BindView(R.id.ll_payment_type) View paymentTypeLayout;
    @BindView(R.id.tv_payment_type) TextView paymentTypeView;
    @BindView(R.id.ll_order_sn) View orderSnLayout;
    @BindView(R.id.tv_order_sn) TextView orderSnView;
    @BindView(R.id.ll_order_remark) View orderRemarkLayout;
    @BindView(R.id.tv_order_remark) TextView orderRemarkView;
    // 待缴费和非待缴费状态都显示
    @BindView(R.id.tv_parking_time) TextView parkingTimeView;
    @BindView(R.id.tv_should_pay_money) TextView shouldPayMoneyView;

    /** 业主信息区域 */
    @BindView(R.id.ll_owner_section) LinearLayout ownerSectionLayout;
    @BindView(R.id.tv_owner_name) TextView ownerNameView;
    @BindView(R.id.tv_dial_owner) TextView dialOwnerView;
    @BindView(R.id.tv_owner_address) TextView ownerAddressView;

    /**
     * Loading and error placeholder; its reload listener calls refresh().
     */
    private LoadView loadView;

    private String visitorId;
    /**
     * Pass status supplied by the caller; setupVisitorUI compares it with the loaded status to
     * decide whether to set RESULT_OK.
     */
    private String originalPassStatus;
    private VisitorService apiService;
    /**
     * Last detail loaded with data. It stays null until the first load delivers data, and the
     * error and completion handlers in refresh() use that to tell a first load from a reload.
     */
    private VisitDetailBean detailBean;

    // 三个 info bean 中提取出来的用于 UI 显示或者其他用途的字段们
    private String ownerPhone;
    /**
     * Set by setupOwnerUI and read when a plate row is clicked, to open the violation list.
     */
    private String ownerId;
    private String communityId;
    /**
     * Set by setupVisitorUI; used for dialing and as payer details for offline payment.
     */
    private String visitorPhone;
    private String visitorName;
    private String visitPurpose;

    /**
     * Starts the screen for a result so the caller can learn that the pass status changed; the
     * passStatus given here becomes originalPassStatus.
     */
    public static void startForResult(Context context, String visitorId, String passStatus, int requestCode) {
        Intent intent = new Intent(context, VisitorInquiryDetailActivity.class);
        intent.putExtra(EXTRA_VISITOR_ID, visitorId);
        intent.putExtra(EXTRA_PASS_STATUS, passStatus);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    /**
     * Starts the screen without a pass status. Because String.equals(null) is false, the status
     * check in setupVisitorUI then sets RESULT_OK on every load.
     */
    public static void start(Context context, String visitorId) {
        Intent intent = new Intent(context, VisitorInquiryDetailActivity.class);
        intent.putExtra(EXTRA_VISITOR_ID, visitorId);
        UIHelper.jump(context, intent);
    }

    /**
     * Reloads with the visitorId already held, because the extras of the new intent are not read
     * here. The null check skips the reload when the views are not bound.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
            refresh();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.visitor_inquiry_activity_detail;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.visitor_inquiry_detail_title);
    }

    @Override
    public String getBarRightText() {
        return getString(R.string.edit);
    }

    /**
     * Opens the edit screen only after the detail has loaded with a visitor. It passes the first
     * car's plate number, or an empty string when the visitor has no cars.
     */
    @Override
    protected void barRightOnclick() {
        if (detailBean != null) {
            VisitDetailBean.VisitorBean visitorBean = detailBean.getVisitor();
            if (visitorBean != null) {
                MobclickAgent.onEvent(mContext, "VisitorQuery_EditCarsInfo");

                String plateNumber = "";
                List<VisitDetailBean.CarInfoBean> carInfoBeans = visitorBean.getCarInfo();
                if (carInfoBeans != null && carInfoBeans.size() > 0) {
                    plateNumber = carInfoBeans.get(0).getPlateNumber();
                }
                // The edit screen's result comes back under REQUEST_CODE_EDIT, and
                // onActivityResult reloads on RESULT_OK.
                EditVisitorTimelineActivity.startForResult(this, visitorId, plateNumber, REQUEST_CODE_EDIT);
            }
        }
    }

    @Override
    protected void setContent(){
        Logger.e("##### 访客信息详情 #####");

        // Reads the extras before anything can call refresh(), which depends on visitorId.
        Intent intent = getIntent();
        visitorId = intent.getStringExtra(EXTRA_VISITOR_ID);
        originalPassStatus = intent.getStringExtra(EXTRA_PASS_STATUS);

        loadView = LoadView.create(this);
        loadView.setReloadListener(new LoadView.ReloadListener() {
            @Override
            public void reload() {refresh();}
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Must be assigned before refresh() runs, because refresh() calls methods on it directly.
        apiService = RetrofitManager.createService(VisitorService.class);
        loadView.onLoad();
    }

    /**
     * Loads the detail for visitorId. With an empty or null id the page closes at once, without a
     * request.
     */
    @Override
    protected void refresh(){
        if (TextUtils.isEmpty(visitorId)) {
            onNoVisitorInfo();
            return;
        }

        // doAfterTerminate stops the swipe spinner after success, error or completion alike.
        apiService.getVisitorDetailRx(visitorId)
                .compose(AdvancedRetrofitHelper.<SimpleResp<VisitDetailBean>>rxObservableTransformer(this))
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                })
                .filter(new Predicate<SimpleResp<VisitDetailBean>>() {
                    // Responses without data are dropped here, so an empty response reaches only
                    // the completion action at the end.
                    @Override
                    public boolean test(SimpleResp<VisitDetailBean> simpleResp) throws Exception {
                        return simpleResp.getData() != null;
                    }
                })
                .map(new Function<SimpleResp<VisitDetailBean>, VisitDetailBean>() {
                    @Override
                    public VisitDetailBean apply(SimpleResp<VisitDetailBean> simpleResp) throws Exception {
                        return simpleResp.getData();
                    }
                })
                .subscribe(new Consumer<VisitDetailBean>() {
                    @Override
                    public void accept(VisitDetailBean visitDetailBean) throws Exception {
                        // Clears the placeholder, stores the bean and redraws every section from
                        // it.
                        loadView.onloadFinish();
                        detailBean = visitDetailBean;
                        setupUI();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp resp) {
                        // Shows the error placeholder only on a first load; when earlier data is
                        // on screen it stays, and only the toast appears.
                        if (detailBean == null) {
                            loadView.onError();
                        }
                        CustomToast.showError(mContext, resp.getMsg());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs when the stream completes. If no data has ever arrived, for example
                        // because the only response had null data, the page closes. A null-data
                        // response during a reload leaves the old data in place.
                        if (detailBean == null) {
                            onNoVisitorInfo();
                        }
                    }
                });
    }

    /**
     * Shows a toast and finishes the activity. It is used for a missing id, missing data and a
     * missing visitor bean.
     */
    private void onNoVisitorInfo() {
        CustomToast.makeToast(this, "无法获取来访信息");
        UIHelper.finish(this);
    }

    /**
     * The visitor section goes first because it also decides whether the order section is drawn.
     */
    private void setupUI() {
        if (detailBean == null) {
            onNoVisitorInfo();
            return;
        }

        setupVisitorUI(detailBean.getVisitor(), detailBean.getOrderInfo());
        setupOwnerUI(detailBean.getInviter());
    }

    /************************* 费用区域的订单信息 BEGIN *************************/
    private void setupOrderUI(ParkingOrderInfoBean orderInfoBean) {
        // With no order, the whole fee section is hidden.
        if (orderInfoBean == null) {
            orderSectionLayout.setVisibility(View.GONE);
            return;
        }
        orderSectionLayout.setVisibility(View.VISIBLE);
        // Order status 1 means unpaid: the payment choices and the charge and free buttons show,
        // and the paid-amount, pay-type, order-number and remark rows hide. Any other status swaps
        // them.
        int orderStatus = StringUtils.toInt(orderInfoBean.getOrderStatus());
        if (orderStatus == 1) { // 待缴费
            paymentChoicesLayout.setVisibility(View.VISIBLE);
            chargeButton.setVisibility(View.VISIBLE);
            freeButton.setVisibility(View.VISIBLE);

            paidMoneyLayout.setVisibility(View.GONE);
            paymentTypeLayout.setVisibility(View.GONE);
            orderSnLayout.setVisibility(View.GONE);
            orderRemarkLayout.setVisibility(View.GONE);

            // The amount due is red while the order is unpaid and uses the normal text colour
            // otherwise.
            shouldPayMoneyView.setTextColor(ContextCompat.getColor(this, R.color.text_red));

            List<String> payMethods = orderInfoBean.getPayTypes();
            setupPayMethods(payMethods);
        } else {
            paymentChoicesLayout.setVisibility(View.GONE);
            chargeButton.setVisibility(View.GONE);
            freeButton.setVisibility(View.GONE);

            paidMoneyLayout.setVisibility(View.VISIBLE);
            paymentTypeLayout.setVisibility(View.VISIBLE);
            orderSnLayout.setVisibility(View.VISIBLE);

            shouldPayMoneyView.setTextColor(ContextCompat.getColor(this, R.color.text_normal));

            // 非待缴费，显示实缴费用、缴费方式和订单号
            paidMoneyView.setText(String.format("%s 元", StringUtils.newString(orderInfoBean.getPaidCost())));
            // These rows are for a settled order; the remark row shows only when the remark is
            // non-empty.
            String payTypeName = PayUtils.getPaymentTypeName(orderInfoBean.getPayType());
            paymentTypeView.setText(payTypeName);
            orderSnView.setText(StringUtils.newString(orderInfoBean.getOrderNo()));

            String remark = orderInfoBean.getRemark();
            if (TextUtils.isEmpty(remark)) {
                orderRemarkLayout.setVisibility(View.GONE);
            } else {
                orderRemarkLayout.setVisibility(View.VISIBLE);
                orderRemarkView.setText(remark);
            }
        }

        // Both branches end here, so parking time and amount due are always filled from the order.
        updateParkingTimeAndShouldPayMoney(orderInfoBean.getParkTime(), orderInfoBean.getDealCost());
    }

    /**
     * Also called after a bill is generated, so the time and amount shown match the new bill.
     */
    private void updateParkingTimeAndShouldPayMoney(String parkingTime, String shouldPayMoney) {
        parkingTimeView.setText(StringUtils.newString(parkingTime));
        shouldPayMoneyView.setText(String.format("%s 元", StringUtils.newString(shouldPayMoney)));
    }

    /**
     * Shows only the pay methods the order allows and picks a default. With a null or empty list,
     * only the divider under the title is hidden, and the method rows keep the visibility they had
     * before.
     */
    private void setupPayMethods(List<String> payMethodsList) {
        if (payMethodsList == null || payMethodsList.isEmpty()) {
            dividerUnderPayMethodsTitle.setVisibility(View.GONE);
            return;
        }

        // Each code is parsed to an int; a code that does not parse becomes -1 and matches no
        // method.
        List<Integer> payMethods = new ArrayList<>(payMethodsList.size());
        for (String payMethod : payMethodsList) {
            payMethods.add(StringUtils.toInt(payMethod, -1));
        }

        // 1：支付宝，3：微信，0：线下支付
        boolean containsAlipay = payMethods.contains(1);
        boolean containsWechat = payMethods.contains(3);
        boolean containsOfflinePay = payMethods.contains(0);

        // The default choice is tried in the order alipay, then wechat, then offline, and each
        // block sets the choice only if none is set yet. For example, codes ["3","0"] make wechat
        // the default. Because the choice survives refreshes, a method chosen earlier is kept.
        if (containsAlipay) {
            alipayLayout.setVisibility(View.VISIBLE);
            if (currentCheckedPayMethodView == null) {
                currentCheckedPayMethodLayoutId = R.id.alipay_layout;
                currentCheckedPayMethodView = alipayCheckView;
            }
        } else {
            alipayLayout.setVisibility(View.GONE);
        }

        if (containsWechat) {
            wechatLayout.setVisibility(View.VISIBLE);
            if (currentCheckedPayMethodView == null) {
                currentCheckedPayMethodLayoutId = R.id.wechat_layout;
                currentCheckedPayMethodView = wechatCheckView;
            }
        } else {
            wechatLayout.setVisibility(View.GONE);
        }

        if (containsOfflinePay) {
            offlinePayLayout.setVisibility(View.VISIBLE);
            if (currentCheckedPayMethodView == null) {
                currentCheckedPayMethodLayoutId = R.id.offline_pay_layout;
                currentCheckedPayMethodView = offlineCheckView;
            }
        } else {
            offlinePayLayout.setVisibility(View.GONE);
        }

        // Marks the chosen icon through its selected state.
        if (currentCheckedPayMethodView != null) {
            currentCheckedPayMethodView.setSelected(true);
        }

        setupPayMethodDividers(containsAlipay, containsWechat, containsOfflinePay);
    }

    /**
     * A divider shows under a row only when another row follows it. For example, alipay with
     * offline and no wechat shows only the divider under alipay, and wechat alone shows none.
     */
    private void setupPayMethodDividers(boolean containsAlipay, boolean containsWechat, boolean containsOfflinePay) {
        if (containsAlipay && containsWechat && containsOfflinePay) {
            dividerUnderAlipay.setVisibility(View.VISIBLE);
            dividerUnderWechat.setVisibility(View.VISIBLE);
        } else if (containsAlipay && (containsWechat || containsOfflinePay)) {
            dividerUnderAlipay.setVisibility(View.VISIBLE);
            dividerUnderWechat.setVisibility(View.GONE);
        } else if (containsWechat && containsOfflinePay) {
            dividerUnderAlipay.setVisibility(View.GONE);
            dividerUnderWechat.setVisibility(View.VISIBLE);
        } else {
            dividerUnderAlipay.setVisibility(View.GONE);
            dividerUnderWechat.setVisibility(View.GONE);
        }
    }

    /**
     * Handles taps on the three pay-method rows; tapping the row already chosen does nothing.
     */
    @OnClick({R.id.alipay_layout, R.id.wechat_layout, R.id.offline_pay_layout})
    public void selectPayMethod(View view) {
        int layoutResId = view.getId();
        if (currentCheckedPayMethodLayoutId == layoutResId) {
            return;
        }

        currentCheckedPayMethodLayoutId = layoutResId;

        // Unmarks the old icon before the switch picks the new one, so at most one icon is
        // selected.
        if (currentCheckedPayMethodView != null) {
            currentCheckedPayMethodView.setSelected(false);
        }
        switch (currentCheckedPayMethodLayoutId) {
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
        if (currentCheckedPayMethodView != null) {
            currentCheckedPayMethodView.setSelected(true);
        }
    }

    /**
     * Maps the chosen row back to its server code (alipay 1, wechat 3, offline 0), or -1 when
     * nothing has been chosen.
     */
    private int getSelectedPayMethod() {
        switch (currentCheckedPayMethodLayoutId) {
            case R.id.alipay_layout:
                return 1;
            case R.id.wechat_layout:
                return 3;
            case R.id.offline_pay_layout:
                return 0;
            default:
                return -1;
        }
    }

    // 【收费】按钮点击监听
    @OnClick(R.id.button_charge)
    public void charge() {
        // Without a chosen method nothing happens, so no bill is created.
        int payType = getSelectedPayMethod();
        if (payType == -1) {
            return;
        }

        stopParkingBilling(payType);
    }

    /**
     * Under a progress dialog, asks the server to stop billing for this visitor and create a bill,
     * then passes the bill to confirmPayment with the chosen pay type.
     */
    private void stopParkingBilling(final int payType) {
        final Dialog dialog = DialogManager.showProgressDialog(this, "正在生成账单");
        apiService.stopParkingBilling(visitorId)
                .compose(AdvancedRetrofitHelper.<SimpleResp<ParkingStopBillingBean>>rxObservableTransformer(this))
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogManager.dismiss(dialog);
                    }
                })
                .subscribe(new Consumer<SimpleResp<ParkingStopBillingBean>>() {
                    @Override
                    public void accept(SimpleResp<ParkingStopBillingBean> stopBillingBeanSimpleResp) throws Exception {
                        // A response without data does nothing beyond closing the dialog.
                        ParkingStopBillingBean bean = stopBillingBeanSimpleResp.getData();
                        if (bean != null) {
                            VisitorInquiryParkingChargePaymentBean paymentBean = new VisitorInquiryParkingChargePaymentBean();
                            paymentBean.setOrderId(bean.getOrderId());
                            paymentBean.setOrderNo(bean.getOrderNo());
                            String shouldPayMoney = bean.getDealCost();
                            paymentBean.setTotalPrice(shouldPayMoney);
                            paymentBean.setPaymentType(payType);

                            // The payment step starts first; this page's time and amount are then
                            // updated from the new bill.
                            confirmPayment(paymentBean);
                            updateParkingTimeAndShouldPayMoney(bean.getParkTime(), shouldPayMoney);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp resp) {
                        CustomToast.showError(mContext, resp.getMsg());
                    }
                });
    }

    /**
     * Offline payment (0) goes straight to the payment screen, carrying the visitor's name, phone
     * and purpose as payer details. Other types first fetch a QR code.
     */
    private void confirmPayment(VisitorInquiryParkingChargePaymentBean paymentBean) {
        if (paymentBean.getPaymentType() == 0) { // 线下支付
            paymentBean.setPayerName(visitorName);
            paymentBean.setPayerPhone(visitorPhone);
            paymentBean.setPayerVisitPurpose(visitPurpose);
            goPayment(paymentBean);
        } else {
            payForThirdParty(paymentBean);
        }
    }

    /**
     * Confirms the order with the chosen pay type, passes the returned QR code through
     * PayUtils.decrypt, and opens the payment screen with the result. A response without data
     * opens nothing.
     */
    private void payForThirdParty(final VisitorInquiryParkingChargePaymentBean paymentBean) {
        final Dialog dialog = DialogManager.showDialog(mContext, "请稍候");
        apiService.confirmPayment(paymentBean.getOrderId(), paymentBean.getPaymentType())
                .compose(AdvancedRetrofitHelper.<SimpleResp<ParkingConfirmPaymentBean>>rxObservableTransformer(this))
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogManager.dismiss(dialog);
                    }
                })
                .subscribe(new Consumer<SimpleResp<ParkingConfirmPaymentBean>>() {
                    @Override
                    public void accept(SimpleResp<ParkingConfirmPaymentBean> confirmPaymentBeanSimpleResp) throws Exception {
                        ParkingConfirmPaymentBean bean = confirmPaymentBeanSimpleResp.getData();
                        if (bean != null) {
                            String qrCode = PayUtils.decrypt(StringUtils.newString(bean.getQrCode()));
                            paymentBean.setQrCode(qrCode);
                            goPayment(paymentBean);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.showError(mContext, baseResp.getMsg());
                    }
                });
    }

    /**
     * The payment screen's result comes back under REQUEST_CODE_CONFIRM_PAYMENT and triggers a
     * reload.
     */
    private void goPayment(VisitorInquiryParkingChargePaymentBean paymentBean) {
        VisitorInquiryParkingChargePaymentActivity.startForResult(this, paymentBean, REQUEST_CODE_CONFIRM_PAYMENT);
    }

    // 【免费】按钮点击监听
    @OnClick(R.id.button_free)
    public void freeParking() {
        // The dialog reports the user's confirmation back through onConfirm on this activity.
        FreeParkingConfirmDialogFragment.newInstance().setListener(this)
                .show(getSupportFragmentManager(), "freeparking");
    }

    /**
     * Sends the free-parking request with the remark from the dialog, then reloads so the page
     * shows the order's new state.
     */
    @Override
    public void onConfirm(String remark) {
        // An empty remark is sent as null rather than as an empty string.
        if (TextUtils.isEmpty(remark)){
            remark = null;
        }
        final Dialog dialog = DialogManager.showDialog(mContext, "请稍候");
        apiService.freeParking(visitorId, remark)
                .compose(AdvancedRetrofitHelper.<BaseResp>rxObservableTransformer(this))
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogManager.dismiss(dialog);
                    }
                })
                .subscribe(new Consumer<BaseResp>() {
                    @Override
                    public void accept(BaseResp baseResp) throws Exception {
                        // Any successful response reloads; the response body is not inspected.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(true);
                            refresh();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.showError(mContext, baseResp.getMsg());
                    }
                });
    }
    /*************************** 费用区域的订单信息 END ***************************/

    /*************************** 访客信息 **************************/
    private void setupVisitorUI(VisitDetailBean.VisitorBean visitorBean,
                                ParkingOrderInfoBean orderInfoBean) {
        // Without visitor data the page closes, and the order section is never set up.
        if (visitorBean == null) {
            onNoVisitorInfo();
            return;
        }

        // The name and purpose are kept in fields because offline payment uses them as payer
        // details.
        visitorName = VisitorInquiryHelper.getVisitorNameWithTitle(visitorBean.getSurname(),
                String.valueOf(visitorBean.getGender()));
        visitorNameView.setText(visitorName);

        visitPurpose = VisitorInquiryHelper.getVisitPurpose(visitorBean.getPurpose());
        visitPurposeView.setText(String.format("(%s)", visitPurpose));

        // The dial link shows only when there is a phone number; dialVisitor checks it again
        // before calling.
        visitorPhone = visitorBean.getMobilePhone();
        if (TextUtils.isEmpty(visitorPhone)) {
            dialVisitorView.setVisibility(View.GONE);
        } else {
            dialVisitorView.setVisibility(View.VISIBLE);
        }

        String idCardNumber = visitorBean.getIdCard();
        if (TextUtils.isEmpty(idCardNumber)) {
            visitorIdView.setVisibility(View.GONE);
        } else {
            visitorIdView.setText(String.format("身份证号：%s", idCardNumber));
            visitorIdView.setVisibility(View.VISIBLE);
        }

        String remark = visitorBean.getRemark();
        if (TextUtils.isEmpty(remark)) {
            visitorRemarkView.setVisibility(View.GONE);
            visitorDivider2.setVisibility(View.GONE);
        } else {
            visitorRemarkView.setText(String.format("备注：%s", remark));
            visitorRemarkView.setVisibility(View.VISIBLE);
            visitorDivider2.setVisibility(View.VISIBLE);
        }

        // Rebuilds the plate rows from the car list on every load.
        setupVisitorPlateNumbers(visitorBean.getCarInfo());

        String inTime = StringUtils.newString(visitorBean.getArriveAt());
        visitorInTimeView.setText(String.format("进入园区：%s", inTime));

        // The leave row shows only when there is a leave time. If the leave time is earlier than
        // the arrival time, the label switches to the "last left" wording because the visitor has
        // since come back in. If either string gives a null date, the plain label is kept.
        String outTime = StringUtils.newString(visitorBean.getLeaveAt());
        if (TextUtils.isEmpty(outTime)) {
            visitorOutTimeView.setVisibility(View.GONE);
        } else {
            Date inTimeDate = DateUtils.getDateTimeFromString(inTime);
            Date outTimeDate = DateUtils.getDateTimeFromString(outTime);

            String outTimeTitle = "离开园区";
            if (inTimeDate !=null) {
                if (outTimeDate != null) {
                    if (outTimeDate.getTime() - inTimeDate.getTime() < 0) {
                        outTimeTitle = "上次离开园区";
                    }
                }
            }
            visitorOutTimeView.setVisibility(View.VISIBLE);
            visitorOutTimeView.setText(String.format("%s：%s", outTimeTitle, outTime));
        }

        String plateNumber = visitorBean.getPlateNumber();
        boolean hasPlateNumber = !TextUtils.isEmpty(plateNumber);

        // A changed pass status sets RESULT_OK so the caller can reload. Later loads never reset
        // the result, so once set it stays.
        String passStatus = StringUtils.newString(visitorBean.getPassStatus());
        if (!passStatus.equals(originalPassStatus)) { // 通行状态改变，通知上一个页面刷新
            setResult(Activity.RESULT_OK);
        }
        // Status 1 with no order shows the leave button and hides the fee section. Otherwise
        // setupOrderUI handles the fee section and hides it when there is no order.
        int passStatusInt = StringUtils.toInt(passStatus);
        // 已进入园区且没有停车订单时，显示离开园区按钮
        if (passStatusInt == 1 && orderInfoBean == null) {
            visitorLeaveButton.setVisibility(View.VISIBLE);
            orderSectionLayout.setVisibility(View.GONE);
        } else {
            visitorLeaveButton.setVisibility(View.GONE);
            setupOrderUI(orderInfoBean);
        }
    }

    // 最多 3 条
    private void setupVisitorPlateNumbers(List<VisitDetailBean.CarInfoBean> carInfoBeans) {
        // Old rows are removed first so that a reload does not add duplicates.
        plateNumbersLayout.removeAllViews();

        if (carInfoBeans == null || carInfoBeans.size() == 0) {
            return;
        }

        // The loop runs while i is at most maxCount, so indices 0, 1 and 2 are shown, which gives
        // at most three rows.
        final int maxCount = 2;
        for (int i = 0; i < carInfoBeans.size() && i <= maxCount; i++) {
            VisitDetailBean.CarInfoBean carInfoBean = carInfoBeans.get(i);
            View itemView = LayoutInflater.from(this)
                    .inflate(R.layout.visitor_inquiry_detail_plate_number_item, plateNumbersLayout, false);

            TextView plateNumberView = itemView.findViewById(R.id.tv_plate_number);
            TextView offenceCountView = itemView.findViewById(R.id.tv_offence_count);

            final String plateNumber = StringUtils.newString(carInfoBean.getPlateNumber());
            plateNumberView.setText(plateNumber);

            // The count follows a two-character prefix, so the red span runs from index 2 to 2
            // plus the count's length. For example, a count of 12 colours indices 2 up to 4.
            String offenceCount = String.valueOf(carInfoBean.getOffenceCount());
            SpannableString spannableString = new SpannableString(String.format("违停%s次", offenceCount));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_red));
            spannableString.setSpan(colorSpan, 2, offenceCount.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            offenceCountView.setText(spannableString);

            // ownerId and communityId are read when the row is clicked, not when it is built, so
            // the values set later by setupOwnerUI are the ones used.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(mContext, "VisitorQuery_OffenceInfo");
                    ParkIllegalListActivity.start(mContext, plateNumber, ownerId, communityId, true);
                }
            });

            plateNumbersLayout.addView(itemView);
        }
    }

    /*************************** 访客信息 END **************************/

    /*************************** 业主信息 **************************/
    private void setupOwnerUI(VisitDetailBean.InviterBean inviterBean) {
        // Without an inviter the owner section hides, and ownerId and communityId keep their
        // earlier values, which are null if they were never set.
        if (inviterBean == null) {
            ownerSectionLayout.setVisibility(View.GONE);
            return;
        }

        ownerSectionLayout.setVisibility(View.VISIBLE);
        // These are passed to the violation list opened from a plate row.
        ownerId = inviterBean.getOwnerId();
        communityId = inviterBean.getCommunityId();

        String ownerName = StringUtils.newString(inviterBean.getOwnerName());
        ownerNameView.setText(ownerName);

        // The owner dial link shows only when there is a phone; dialOwner checks it again before
        // calling.
        ownerPhone = inviterBean.getOwnerPhone();
        if (TextUtils.isEmpty(ownerPhone)) {
            dialOwnerView.setVisibility(View.GONE);
        } else {
            dialOwnerView.setVisibility(View.VISIBLE);
        }

        String ownerAddress = inviterBean.getOwnerAddress();
        ownerAddressView.setText(ownerAddress);
    }

    // 【拨打访客电话】点击监听
    @OnClick(R.id.tv_dial_visitor)
    public void dialVisitor() {
        // Skips the call when no phone was loaded.
        if (!TextUtils.isEmpty(visitorPhone)) {
            DialogManager.sendCall(this, visitorPhone);
        }
    }

    // 【拨打业主电话】点击监听
    @OnClick(R.id.tv_dial_owner)
    public void dialOwner() {
        if (!TextUtils.isEmpty(ownerPhone)) {
            DialogManager.sendCall(this, ownerPhone);
        }
    }

    /*************************** 业主信息 END **************************/

    // 【离开园区】点击监听
    @OnClick(R.id.button_visitor_leave)
    public void visitorLeavingPark() {
        // Under a dialog, tells the server the visitor is leaving the park, then reloads. The
        // returned Boolean is not checked, so any successful response reloads.
        final Dialog dialog = DialogManager.showDialog(mContext, "请稍候");
        apiService.visitorLeavingPark(visitorId)
                .compose(AdvancedRetrofitHelper.<SimpleResp<Boolean>>rxObservableTransformer(this))
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogManager.dismiss(dialog);
                    }
                })
                .subscribe(new Consumer<SimpleResp<Boolean>>() {
                    @Override
                    public void accept(SimpleResp<Boolean> booleanSimpleResp) throws Exception {
                        // After the reload the visitor usually no longer has pass status 1, so the
                        // leave button gives way to the order section.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(true);
                            refresh();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.showError(mContext, baseResp.getMsg());
                    }
                });
    }

    /**
     * Both request codes reload with the spinner shown. The edit screen must return RESULT_OK, but
     * the payment screen reloads on any result, including a cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_EDIT && resultCode == Activity.RESULT_OK) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
                refresh();
            }
        } else if (requestCode == REQUEST_CODE_CONFIRM_PAYMENT) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
                refresh();
            }
        }
    }
}
