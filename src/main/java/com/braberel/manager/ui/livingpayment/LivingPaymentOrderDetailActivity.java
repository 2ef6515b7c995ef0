/*
 * Loads one living-payment order by id, renders its bill groups and totals, and lets the user pay
 * it or phone the payer. setContent builds the adapter and service, then match() queries the
 * order; on success the response is kept in bean and list and drawn by setUI(). The pay button
 * opens a chooser whose choice reaches pay(): code 0 goes straight to goPayment() with payer
 * details, others go through payForThirdParty() to get a QR code first. Both routes open the
 * confirm screen for a result, and onActivityResult re-runs match() to redraw the order.
 */
package com.braberel.manager.ui.livingpayment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.livingpayment.adapter.LivingPaymentSecAdapter;
import com.braberel.manager.ui.livingpayment.adapter.LivingPaymentSecBillSelectAdapter;
import com.braberel.manager.ui.livingpayment.api.LivingPaymentService;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentOrderDetailBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentPayInfoBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentPaySuccessResponseBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentPayerBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentPayingBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentSecBillSelectBean;
import com.braberel.manager.ui.livingpayment.utils.LivingPaymentHelper;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.PayUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Also acts as the listener for every per-group LivingPaymentSecAdapter built in setUI(), so item
 * clicks inside a bill group come back here.
 */
public class LivingPaymentOrderDetailActivity extends BaseTitleLoadViewActivity implements LivingPaymentSecAdapter.PaymentSecAdapterListener {
    /**
     * Intent key shared by start() and setContent(); both must use it or the order id arrives as
     * null.
     */
    public static final String EXTRA_ORDER_ID = "itemId";

    /**
     * Tags the confirm-payment launch so onActivityResult can tell its result apart and refresh
     * the order.
     */
    private static final int REQUEST_CODE_CONFIRM_PAYMENT = 1;

    /**
     * Views injected from the layout by the matching _ViewBinding class; they are null before
     * binding and again after unbind.
     */
    @BindView(R.id.act_livingpayment_order_status)
    TextView status;
    @BindView(R.id.act_livingpayment_order_ser)
    TextView serNo;
    @BindView(R.id.act_livingpayment_order_address)
    TextView address;
    @BindView(R.id.act_livingpayment_order_name)
    TextView name;
    @BindView(R.id.act_livingpayment_order_owner)
    TextView owner;
    @BindView(R.id.act_livingpayment_order_recycler)
    RecyclerView recycler;
    @BindView(R.id.act_livingpayment_order_shouldpay)
    TextView shouldpay;
    @BindView(R.id.act_livingpayment_order_truepay)
    TextView truepay;
    @BindView(R.id.act_livingpayment_order_payway)
    TextView payway;
    @BindView(R.id.act_livingpayment_order_invoiceTv)
    TextView invoiceTv;
    @BindView(R.id.act_livingpayment_order_Layout)
    LinearLayout orderLayout;
    @BindView(R.id.act_livingpayment_order_src)
    ScrollView itemLivingpaymentOrderSrc;
    @BindView(R.id.act_livingpayment_order_timeTv)
    TextView timeTv;
    @BindView(R.id.act_livingpayment_order_shouldpayLayout)
    LinearLayout shouldpayLayout;
    @BindView(R.id.act_livingpayment_order_paywayLayout)
    LinearLayout paywayLayout;
    @BindView(R.id.act_livingpayment_order_payBtn)
    Button payBtn;
    @BindView(R.id.act_livingpayment_order_ownerLv)
    LinearLayout ownerLayout;

    @BindView(R.id.tv_payment_route)
    TextView paymentRouteView;
    @BindView(R.id.ll_payment_route)
    View paymentRouteLayout;

    /**
     * Order id taken from the launching intent; sent to the detail query and copied into every
     * payment request.
     */
    private String id;

    /**
     * Last loaded order; null until the first query succeeds, so click handlers check it before
     * use.
     */
    private LivingPaymentOrderDetailBean bean;

    private LivingPaymentSecBillSelectAdapter adapter;

    /**
     * Bill groups of the loaded order, each given its own sub-adapter in setUI() before being
     * handed to adapter.
     */
    private List<LivingPaymentSecBillSelectBean> list;

    private LivingPaymentService apiService;

    /**
     * Builds the intent carrying the order id under EXTRA_ORDER_ID and opens this screen through
     * UIHelper.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, LivingPaymentOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        UIHelper.jump(context, intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_livingpayment_order_detail;
    }

    @Override
    protected String getTitleString() {
        return "订单详情";
    }

    @Override
    protected void setContent() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setNestedScrollingEnabled(false);
        adapter = new LivingPaymentSecBillSelectAdapter();
        recycler.setAdapter(adapter);
        apiService = RetrofitManager.createService(LivingPaymentService.class);
        id = getIntent().getStringExtra(EXTRA_ORDER_ID);
        match();
    }

    /**
     * Fetches the order detail; also called again after a payment flow returns, so setUI() must be
     * able to redraw over earlier state.
     */
    private void match() {
        if (!checkNetwork()) {
            CustomToast.netError(mContext);
            return;
        }
        Map<String, Object> ps = new HashMap<>();
        // roomId is built from the saved building and room ids and is sent only when non-empty,
        // while id is always sent.
        String roomId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(this), LMManagerSharePref.getRoomId(this));
        if (!TextUtils.isEmpty(roomId)) {
            ps.put("roomId", roomId);
        }
        ps.put("id", id);
        // Blocking dialog shown for the request and closed in onEnd.
        Dialog dialog = DialogManager.showDialog(mContext,"查询中");
        advanceEnqueue(apiService.getOrderDetail(ps), new SimpleRetrofitCallback<SimpleResp<LivingPaymentOrderDetailBean>>() {
            @Override
            public void onEnd(Call<SimpleResp<LivingPaymentOrderDetailBean>> call) {
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess(Call<SimpleResp<LivingPaymentOrderDetailBean>> call, SimpleResp<LivingPaymentOrderDetailBean> response) {
                // Any exception thrown while drawing the response is caught and printed, so a bad
                // field leaves the screen partly filled instead of crashing.
                try {
                    if (response.getData() != null) {
                        list = response.getData().getDetails();
                        bean = response.getData();
                        setUI();
                    } else {
                        CustomToast.makeToast(mContext, response.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call<SimpleResp<LivingPaymentOrderDetailBean>> call, String errCode, String errMsg) {
                CustomToast.makeNetErrorToast(mContext, errMsg);
            }
        });
    }

    /**
     * Redraws every field from bean and list; each visibility is set on both branches so a refresh
     * after payment never keeps views from the previous draw.
     */
    private void setUI() {
        for(int i = 0 ; i < list.size(); i ++){
            // This local bean is a bill group and hides the order field of the same name only
            // inside the loop; after it, bean is the order again.
            LivingPaymentSecBillSelectBean bean = list.get(i);
            LivingPaymentSecAdapter secAdapter = new LivingPaymentSecAdapter(this, this, bean.getBillDetailList());
            bean.setLivingPaymentSecAdapter(secAdapter);
        }
        adapter.setShowCheckedBox(false);
        adapter.setNewData(list);
        // Defaults for a non-"1" status: amounts and pay method shown, pay button hidden; status
        // "1" swaps all three.
        shouldpayLayout.setVisibility(View.VISIBLE);
        paywayLayout.setVisibility(View.VISIBLE);
        payBtn.setVisibility(View.GONE);
        String orderStatus = bean.getOrderStatus();
        status.setText(LivingPaymentHelper.getOrderStatusText(orderStatus));
        if ("1".equals(orderStatus)) {
            shouldpayLayout.setVisibility(View.GONE);
            paywayLayout.setVisibility(View.GONE);
            payBtn.setVisibility(View.VISIBLE);
        }
        timeTv.setText(bean.getReferTime());
        serNo.setText(bean.getSerialNumber());
        address.setText(bean.getPayUserAddress());
        if (TextUtils.isEmpty(bean.getPayUserName())) {
            ownerLayout.setVisibility(View.GONE);
        } else {
            ownerLayout.setVisibility(View.VISIBLE);
            name.setText(bean.getPayUserName());
        }
        shouldpay.setText("¥" + bean.getOrderMoney());
        truepay.setText("¥" + bean.getOrderMoneyReal());
        if (!TextUtils.isEmpty(bean.getInvoiceTitle())) {
            invoiceTv.setText(bean.getInvoiceTitle());
            orderLayout.setVisibility(View.VISIBLE);
        } else {
            orderLayout.setVisibility(View.GONE);
        }
        payway.setText(PayUtils.getPaymentTypeName(bean.getMoneyType()));
        String optSource = bean.getOptSource();
        // For example status "3" with source "2" shows the route row, while status "1" or any
        // source outside "1".."5" hides it.
        boolean shouldShowPaymentRoute = shouldShowPaymentRoute(orderStatus, optSource);
        if (shouldShowPaymentRoute) {
            paymentRouteLayout.setVisibility(View.VISIBLE);
            paymentRouteView.setText(LivingPaymentHelper.getPaymentRouteText(optSource));
        } else {
            paymentRouteLayout.setVisibility(View.GONE);
        }
        itemLivingpaymentOrderSrc.smoothScrollTo(0, 0);
        itemLivingpaymentOrderSrc.setFocusable(true);
    }

    /**
     * True only when both codes fall in their listed sets; a null code fails every equals check
     * and so gives false.
     */
    private boolean shouldShowPaymentRoute(String orderStatus, String paymentRoute) {
        boolean isOrderStatusRight = ("2".equals(orderStatus) || "3".equals(orderStatus) || "4".equals(orderStatus) || "5".equals(orderStatus));
        boolean isPaymentRouteRight = ("1".equals(paymentRoute) || "2".equals(paymentRoute) || "3".equals(paymentRoute) || "4".equals(paymentRoute) || "5".equals(paymentRoute));
        return isOrderStatusRight && isPaymentRouteRight;
    }

    @Override
    public void selectSubclassOnItemClick(List<String> id) {
        Intent it = new Intent();
        it.putExtra("ids", (Serializable) id);
        it.putExtra("payStatus", "1");
        it.setClass(this, LivingPaymentDetailActivity.class);
        UIHelper.jump(this, it);
    }

    @Override
    public void selectCxChanged(int position, int childAdapterPosition, boolean isChecked) {

    }

    @OnClick({R.id.act_livingpayment_order_payBtn, R.id.callBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_livingpayment_order_payBtn:
                if (bean != null) {
                    List<Integer> payTypes = bean.getPayType();
                    if (payTypes == null || payTypes.size() == 0) {
                        return;
                    }
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("选择支付方式");
                    final List<Integer> allowedPayMethods = Arrays.asList(0, 1, 3); //支持：线下，支付宝和微信支付
                    // Filters the order's own pay-type list in place, so payTypes and payStrTypes
                    // stay index-aligned and the chooser index maps back to a type code.
                    payTypes.retainAll(allowedPayMethods);
                    List<String> payStrTypes = new ArrayList<>(payTypes.size());
                    for (Integer type : payTypes) {
                        if (type == 0) {
                            payStrTypes.add("线下支付");
                        } else if (type == 1) {
                            payStrTypes.add("支付宝支付");
                        } else if (type == 3) {
                            payStrTypes.add("微信支付");
                        }
                    }
                    // With payTypes [1, 3, 2], retainAll leaves [1, 3]; picking row 1 passes type
                    // 3 to pay().
                    builder.setItems(payStrTypes.toArray(new String[payStrTypes.size()]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Integer payType = payTypes.get(which);
                            pay(payType);
                        }
                    });
                    builder.show();
                }
                break;
            case R.id.callBtn:
                if (bean != null) {
                    DialogManager.sendCall(this, bean.getPayUserPhone());
                }
                break;
            default:
        }
    }

    /**
     * The paying request carries the invoice title, order id and chosen type; type 0 skips the
     * server call and fills payer data from the order instead.
     */
    private void pay(int payType) {
        final LivingPaymentPayingBean payingBean = new LivingPaymentPayingBean(bean.getInvoiceTitle(), id, payType);
        if (payType == 0) {
            LivingPaymentPayerBean payerBean = new LivingPaymentPayerBean();
            payerBean.setPayerName(bean.getPayUserName());
            payerBean.setPayerPhone(bean.getPayUserPhone());
            payerBean.setContact(LivingPaymentHelper.isPaymentContact(bean.getIsPayment()));
            payerBean.setPayerIdentity(LivingPaymentHelper.getPayerIdentity(bean.getUserType()));
            goPayment(payingBean, payerBean, null);
        } else {
            payForThirdParty(payingBean);
        }
    }

    /**
     * Requests a payment from the server, then passes its decrypted QR code on to the confirm
     * screen.
     */
    private void payForThirdParty(final LivingPaymentPayingBean payingBean) {
     final Dialog  progressDialog = DialogManager.showProgressDialog(this, null);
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
                    public void accept(LivingPaymentPaySuccessResponseBean bean) throws Exception {
                        // The raw QR code is first turned into a string by StringUtils.newString,
                        // then PayUtils.decrypt yields the value handed to the confirm screen.
                        String qrCode = PayUtils.decrypt(StringUtils.newString(bean.getQrCode()));
                        goPayment(payingBean, null, qrCode);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp resp) {
                        CustomToast.showError(mContext, resp.getMsg());
                    }
                });

    }

    /**
     * Offline payment passes payer data and a null QR code, third-party payment the reverse; the
     * amount is the order's total, not its real paid amount.
     */
    private void goPayment(LivingPaymentPayingBean payingBean, LivingPaymentPayerBean payerBean, String qrcode) {
        LivingPaymentPayInfoBean payInfoBean = new LivingPaymentPayInfoBean();
        payInfoBean.setOrderNo(bean.getSerialNumber());
        payInfoBean.setTotalPrice(bean.getOrderMoney());
        payInfoBean.setQrcode(qrcode);
        payInfoBean.setPayerBean(payerBean);
        payInfoBean.setPayingBean(payingBean);
        LivingPaymentConfirmPaymentActivity.startForResult(mContext, payInfoBean, true, REQUEST_CODE_CONFIRM_PAYMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for any result code, so a cancelled or failed payment still reloads the order.
        if (requestCode == REQUEST_CODE_CONFIRM_PAYMENT) { //付款结束后，刷新缴费明细
            match();
        }
    }

}
