/*
 * Shows one business order fetched by id, renders it, and lets the user act on it according to the
 * order's status and the user's role in it. refresh and orderAction both turn a
 * BusinessOrderService response into a BusinessOrderDetailBean. setupUI writes that bean into the
 * bound views, stores status strings, phones and role flags in fields, and calls setupButtons
 * last, which reads those fields to pick the visible buttons. Action buttons either post to an
 * endpoint through orderAction, whose returned bean is rendered again, or open another screen
 * whose result onActivityResult handles. Each render also sets the activity result to the current
 * order status, which a caller reads back with getResultStatus.
 */
package com.braberel.manager.ui.businessorder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import com.bumptech.glide.Glide;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.core.util.SpecificPermissionManager;
import com.braberel.manager.model.bean.ImageBean;
import com.braberel.manager.ui.businessorder.api.BusinessOrderService;
import com.braberel.manager.ui.businessorder.bean.BusinessOrderDetailBean;
import com.braberel.manager.ui.businessorder.bean.BusinessOrderGoodBean;
import com.braberel.manager.ui.businessorder.utils.BusinessOrderHelper;
import com.braberel.manager.ui.query.DisplayActivity;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.DisplayManager;
import com.braberel.manager.uitls.DisplayUtil;
import com.braberel.manager.uitls.PayUtils;
import com.braberel.manager.uitls.ServiceOrderHelper;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.widget.LoadView;
import com.orhanobut.logger.Logger;
import com.wi.share.common.ui.utils.Dimension;
import com.wi.share.common.util.CollectionVerify;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implementing both LoadView.ReloadListener and SwipeRefreshLayout.OnRefreshListener lets the
 * retry from the load view and the pull gesture end in the same refresh call.
 */
public class BusinessOrderDetailActivity extends BaseTitleLoadViewActivity implements LoadView.ReloadListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Extra keys written by startForResult and read back in setContent.
     */
    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_IS_MY_ORDER = "is_my_order";
    /**
     * These request codes tell onActivityResult which child screen returned, so all five values
     * must stay distinct.
     */
    private static final int REQUEST_CODE_SEND_ORDER = 1;
    private static final int REQUEST_CODE_ADD_EXCEPTION = 2;
    private static final int REQUEST_CODE_ADD_PROGRESS_FEEDBACK = 3;
    private static final int REQUEST_CODE_ADD_REVISIT_RECORD = 4;
    private static final int REQUEST_CODE_COMPLETE_ORDER = 5;
    /**
     * Written on every setupUI call and read by getResultStatus, so the caller always sees the
     * status of the last rendered bean.
     */
    private static final String RESULT_EXTRA_STATUS = "result_status";
    @BindView(R.id.work_order_flow_layout)
    LinearLayout workOrderFlowLayout;
    @BindView(R.id.order_flow_status)
    TextView orderFlowStatusView;
    @BindView(R.id.latest_flow_info)
    TextView latestFlowInfoView;
    @BindView(R.id.quality_stars)
    LinearLayout qualityStarsLayout;
    @BindView(R.id.speed_stars)
    LinearLayout speedStarsLayout;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.remark)
    TextView remarkView;
    @BindView(R.id.pics_layout)
    LinearLayout picsLayout;

    @BindView(R.id.discount_money)
    TextView discountMoneyView;

    @BindView(R.id.room_layout)
    LinearLayout roomLayout;


    @BindView(R.id.owner_info)
    TextView ownerInfoView;


    @BindView(R.id.pay_style)
    TextView payStyleView;

    @BindView(R.id.pay_money)
    TextView payMoneyView;
    @BindView(R.id.order_money)
    TextView orderMoneyView;

    @BindView(R.id.dealer_layout)
    RelativeLayout dealerLayout;
    @BindView(R.id.dealer_name)
    TextView dealerNameView;


    @BindView(R.id.feedback_layout)
    RelativeLayout feedbackLayout;
    @BindView(R.id.feedback_hint)
    TextView feedbackHintView;

    @BindView(R.id.button_self_deal)
    TextView selfDealButton;
    @BindView(R.id.button_send_order)
    TextView sendOrderButton;
    @BindView(R.id.button_start_deal)
    TextView startDealButton;
    @BindView(R.id.button_complete_deal)
    TextView completeDealButton;
    @BindView(R.id.button_close_order)
    TextView closeOrderButton;
    @BindView(R.id.button_deal_now)
    TextView dealNowButton;
    @BindView(R.id.button_deal_later)
    TextView dealLaterButton;
    @BindView(R.id.button_resend_order)
    TextView resendOrderButton;
    @BindView(R.id.button_revisit)
    TextView revisitButton;
    @BindView(R.id.pay_layout_line)
    View payLayoutLine;
    @BindView(R.id.owner_assess_text)
    TextView ownerAssessTextView;
    @BindView(R.id.owner_assess_layout)
    LinearLayout ownerAssessLayout;

    @BindView(R.id.goods_layout)
    LinearLayout goodsLayout;
    @BindView(R.id.order_status) TextView orderStatusView;
    @BindView(R.id.order_time) TextView orderTimeView;
    @BindView(R.id.order_number) TextView orderNoView;
    @BindView(R.id.service_pickup_time) TextView servicePickupTimeView;
    @BindView(R.id.shipping_method) TextView shippingMethodView;
    @BindView(R.id.money_detail_layout) LinearLayout moneyDetailLayout;
    /**
     * This binding takes its id from a different module's R class than the other bindings.
     */
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout) SwipeRefreshLayout refreshLayout;

    /**
     * Both phones are copied from the last rendered bean. Until the first render they are null,
     * and the dial handlers then return without doing anything.
     */
    private String dealerPhone;
    private String userPhone;
    private String orderId;
    /**
     * The order status and task status strings from the last render. setupUI, setupButtons and
     * goFeedback branch on them by exact string comparison.
     */
    private String caseStatus;
    private String taskStatus;
    private LoadView loadView;
    /**
     * Null until the first successful render. sendOrderAction, completeDeal and setupButtons read
     * it, so those paths assume setupUI has already run.
     */
    private BusinessOrderDetailBean detailBean;
    private BusinessOrderService apiService;
    private String userId;

    /**
     * Chooses between the "my business order" permission checks and the general business order
     * checks for send, close and revisit.
     */
    private boolean isMyOrder;

    /**
     * Passes the order id and the my-order flag as extras; the caller later reads the returned
     * status with getResultStatus.
     */
    public static void startForResult(Context context, String orderId, boolean isMyOrder, int requestCode) {
        Intent intent = new Intent(context, BusinessOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_IS_MY_ORDER, isMyOrder);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.business_order_activity_detail;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.business_order_detail_title);
    }

    /**
     * Reads the user id, the intent extras and the service before loadView.onLoad(), so any
     * refresh that call starts already has orderId and apiService set.
     */
    @Override
    protected void setContent() {
        Logger.e("======详情===");
        loadView = LoadView.create(this);
        loadView.setReloadListener(this);
        refreshLayout.setOnRefreshListener(this);

        userId = LMManagerSharePref.getUserId();
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        isMyOrder = getIntent().getBooleanExtra(EXTRA_IS_MY_ORDER, false);
        apiService = RetrofitManager.createService(BusinessOrderService.class);

        loadView.onLoad();
    }

    /**
     * The load-view retry reuses the same fetch as pull-to-refresh.
     */
    @Override
    public void reload() {
        refresh();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    protected void refresh() {
        // Fetches the detail for orderId. Only a non-null data payload reaches setupUI. A response
        // without data ends the stream without calling either consumer, so the load view then gets
        // neither onloadFinish nor onError.
        apiService.getDetail(orderId)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .filter(new Predicate<SimpleResp<BusinessOrderDetailBean>>() {
                    @Override
                    public boolean test(SimpleResp<BusinessOrderDetailBean> simpleResp) throws Exception {
                        return simpleResp.getData() != null;
                    }
                })
                .map(new Function<SimpleResp<BusinessOrderDetailBean>, BusinessOrderDetailBean>() {
                    @Override
                    public BusinessOrderDetailBean apply(SimpleResp<BusinessOrderDetailBean> simpleResp) throws Exception {
                        return simpleResp.getData();
                    }
                })
                .doAfterTerminate(new Action() {
                    // Runs after success or error and stops the pull spinner. The null check
                    // covers a view that is no longer bound.
                    @Override
                    public void run() throws Exception {
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                })
                .subscribe(new Consumer<BusinessOrderDetailBean>() {

                    // The load view is marked finished before rendering, so the content shows even
                    // if setupUI returns early.
                    @Override
                    public void accept(BusinessOrderDetailBean bean) throws Exception {
                        loadView.onloadFinish();
                        setupUI(bean);
                    }
                }, new ErrorConsumer() {
                    // Shows the server message and switches the load view to its error state, from
                    // which reload retries.
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                        loadView.onError();
                    }
                });
    }

    /**
     * Role and permission flags recomputed by setupUI on each render and read by setupButtons
     * afterwards; they are only valid once setupUI has run.
     */
    private boolean isAcceptor;
    private boolean isOperator;
    private boolean hasSendOrderPermission;

    /**
     * Renders every section from the bean and then decides the buttons. Both refresh and
     * orderAction call it, and onActivityResult calls it with beans returned by child screens. It
     * also replaces detailBean, caseStatus, taskStatus and both phone fields.
     */
    private void setupUI(BusinessOrderDetailBean bean) {
        // A null bean, for example from a child screen that returned no bean, or a destroyed
        // activity leaves the screen and all fields unchanged.
        if (bean == null || isDestroyed()) return;
        detailBean = bean;
        String inceptUserId = detailBean.getInceptUser();
        // The user is the acceptor when the stored user id matches the order's incept user, and
        // the operator when it matches the deal user. Both can be true at once.
        isAcceptor = userId.equals(inceptUserId);
        String dealUser = detailBean.getDealUser();
        isOperator = userId.equals(dealUser);

        // The send permission is chosen here rather than in setupButtons because the resend button
        // below also needs it.
        if (isMyOrder) {
            hasSendOrderPermission = SpecificPermissionManager.INSTANCE.hasMyBusinessOrderSendOrderPermission();
        }else {
            hasSendOrderPermission = SpecificPermissionManager.INSTANCE.hasBusinessOrderSendOrderPermission();
        }

        //订单号
        orderNoView.setText(StringUtils.newString(detailBean.getSerialNumber()));

        //订单状态
        caseStatus = StringUtils.newString(detailBean.getOrderStatus());
        // The result is set on every render, not only on close, so backing out after any action
        // still reports the newest status.
        Intent data = new Intent();
        data.putExtra(RESULT_EXTRA_STATUS, caseStatus);
        setResult(RESULT_OK, data);
        // Text and colour both come from the same status string, through ServiceOrderHelper.
        orderStatusView.setText(ServiceOrderHelper.getOrderStatusText(caseStatus));
        orderStatusView.setTextColor(ServiceOrderHelper.getOrderStatusColor2(this, caseStatus));

        //配送方式标题
        String shippingMethod = StringUtils.newString(detailBean.getDeliveryType());
        shippingMethodView.setText(BusinessOrderHelper.getShippingMethodWithTitle(shippingMethod));

        //上门服务或自提时间
        String serviceOrPickupTime = BusinessOrderHelper.getServiceOrPickupTime(shippingMethod, detailBean.getOrderTime());
        if (!TextUtils.isEmpty(serviceOrPickupTime)) {
            servicePickupTimeView.setVisibility(View.VISIBLE);
            servicePickupTimeView.setText(serviceOrPickupTime);
        } else {
            servicePickupTimeView.setVisibility(View.GONE);
        }


        //下单时间
        orderTimeView.setText(String.format("下单时间：%s", StringUtils.newString(detailBean.getReferTime())));

        //备注
        remarkView.setText(StringUtils.newString(detailBean.getOrderRemark()).replace(";", "\n"));

        //商品列表
        setupGoodsLayout(detailBean.getGoodsList());

        //服务图片
        final String[] pics = detailBean.getServiceImages();
        // A null array and an empty array both hide the picture strip.
        if (pics == null || pics.length == 0) {
            picsLayout.setVisibility(View.GONE);
        } else {
            picsLayout.setVisibility(View.VISIBLE);
            setupPicsLayout(pics);
        }

        //地址和姓名电话
        String ownerAddress = detailBean.getUserAddress();
        String ownerName = detailBean.getUserName();
        // The user phone is stored even when the address section below is hidden, so dialUserPhone
        // can still use it.
        userPhone = detailBean.getUserPhone();
        // The section is hidden only when both address and name are empty. If one of them is
        // present, the other is shown through StringUtils.newString.
        if (TextUtils.isEmpty(ownerAddress) && TextUtils.isEmpty(ownerName)) {
            roomLayout.setVisibility(View.GONE);
        } else {
            roomLayout.setVisibility(View.VISIBLE);
            ownerInfoView.setText(getString(R.string.business_order_orderer, StringUtils.newString(ownerName)));
            tvAddress.setText(getString(R.string.business_order_address, StringUtils.newString(ownerAddress)));
        }

        //支付类型
        String payState = StringUtils.newString(detailBean.getPayStatus());
        // The first payState.length() characters of the pay line, which is the status itself, are
        // coloured red. For a three-character status the span covers 0 to 3, and "  (payment
        // name)" follows uncoloured.
        String moneyType = StringUtils.newString(detailBean.getMoneyType());
        String paymentTypeName = PayUtils.getPaymentTypeName(moneyType);
        SpannableString spannableString = new SpannableString(payState + "  (" + paymentTypeName + ")");
        ForegroundColorSpan what = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red));
        spannableString.setSpan(what, 0, payState.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        payStyleView.setText(spannableString);
        // Read once here and used only in the paid branch, both to decide whether to show the
        // breakdown and as the printed total.
        final float orderMoneyTotal = StringUtils.toFloat(detailBean.getOrderMoneyTotal());
        // For the unpaid status the breakdown is hidden, and the pay line shows the amount due
        // from getOrderMoney instead of the real amount paid.
        if ("未支付".equals(payState)) { // 未支付
            moneyDetailLayout.setVisibility(View.GONE);
            float oweMoney = StringUtils.toFloat(detailBean.getOrderMoney());
            // With an amount of 12.5 this gives the currency symbol followed by "12.50". The label
            // is written before it, so indexOf finds where the amount starts.
            String oweMoneyStr = String.format(Locale.CHINA, Constant.RMB_SYMBOL + "%.02f", oweMoney);
            String owe = "应付金额  " + oweMoneyStr;
            SpannableString oweMoneySpan = new SpannableString(owe);
            // The normal style, 16sp size and red colour spans cover only the amount, not the
            // label in front of it.
            int oweMoneyStart = owe.indexOf(oweMoneyStr);
            int oweMoneyEnd = oweMoneyStart + oweMoneyStr.length();
            oweMoneySpan.setSpan(new StyleSpan(Typeface.NORMAL), oweMoneyStart, oweMoneyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            oweMoneySpan.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(this, 16)), oweMoneyStart, oweMoneyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            oweMoneySpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red)), oweMoneyStart, oweMoneyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            payMoneyView.setText(oweMoneySpan);
        } else {
            // A zero order total hides the whole breakdown, including any discount line.
            if (orderMoneyTotal == 0) { // 订单金额为0，隐藏金额明细
                moneyDetailLayout.setVisibility(View.GONE);
            } else {
                moneyDetailLayout.setVisibility(View.VISIBLE);
                // The discount line appears only for a positive coupon count. Its amount is
                // printed as the raw string from the bean, not reformatted.
                final int discountNum = StringUtils.toInt(detailBean.getDiscountNum());
                if (discountNum > 0) {
                    String orderMoneyDiscount = StringUtils.newString(detailBean.getOrderMoneyDiscount());
                    discountMoneyView.setText(String.format(Locale.CHINA, "抵价金额  %s元  (%d张)", orderMoneyDiscount, discountNum));
                    discountMoneyView.setVisibility(View.VISIBLE);
                } else {
                    discountMoneyView.setVisibility(View.GONE);
                }
                // Each non-zero part is added with a ",  " separator only after the first part.
                // For labor 50, material 0 and logistics 10 the result is "人工:50.00,  物流:10.00".
                // The printed total is the separate total field, not the sum of these parts.
                float labor = StringUtils.toFloat(detailBean.getOrderMoneyLabor());
                float material = StringUtils.toFloat(detailBean.getOrderMoneyMaterial());
                float express = StringUtils.toFloat(detailBean.getOrderMoneyExpenses());
                StringBuilder strBuilder = new StringBuilder();
                if (labor != 0) {
                    strBuilder.append(String.format(Locale.CHINA, "人工:%.2f", labor));
                }
                if (material != 0) {
                    if (strBuilder.length() != 0) {
                        strBuilder.append(",  ");
                    }
                    strBuilder.append(String.format(Locale.CHINA, "材料:%.2f", material));
                }
                if (express != 0) {
                    if (strBuilder.length() != 0) {
                        strBuilder.append(",  ");
                    }
                    strBuilder.append(String.format(Locale.CHINA, "物流:%.2f", express));
                }
                // When all three parts are zero, the parenthesised breakdown is left out.
                if (strBuilder.length() != 0) {
                    orderMoneyView.setText(String.format(Locale.CHINA, "订单金额  ¥%.2f  (%s)", orderMoneyTotal, strBuilder));
                } else {
                    orderMoneyView.setText(String.format(Locale.CHINA, "订单金额  ¥%.2f", orderMoneyTotal));
                }
            }
            // In the paid branch the same styled layout shows the real amount from
            // getOrderMoneyReal.
            float oweMoney = StringUtils.toFloat(detailBean.getOrderMoneyReal());
            String oweMoneyStr = String.format(Locale.CHINA, Constant.RMB_SYMBOL + "%.02f", oweMoney);
            String owe = "实付金额  " + oweMoneyStr;
            SpannableString oweMoneySpan = new SpannableString(owe);
            int oweMoneyStart = owe.indexOf(oweMoneyStr);
            int oweMoneyEnd = oweMoneyStart + oweMoneyStr.length();
            oweMoneySpan.setSpan(new StyleSpan(Typeface.NORMAL), oweMoneyStart, oweMoneyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            oweMoneySpan.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(this, 16)), oweMoneyStart, oweMoneyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            oweMoneySpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red)), oweMoneyStart, oweMoneyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            payMoneyView.setText(oweMoneySpan);
        }

        //当前处理人信息（如果有处理人，显示处理人和重新派单按钮）
        String dealUserName = detailBean.getDealUsername();
        // The dealer phone is stored even when the name is empty and the section is hidden.
        dealerPhone = detailBean.getDealPhone();
        if (TextUtils.isEmpty(dealUserName)) {
            dealerLayout.setVisibility(View.GONE);
        } else {
            dealerNameView.setText(dealUserName);
            dealerLayout.setVisibility(View.VISIBLE);

            // hideAllButtons never touches resendOrderButton. Its visibility is set only here, and
            // only when a dealer name exists. It needs case status "6" or "2", the user as
            // acceptor, and the send permission.
            boolean isTaskStatus = "6".equals(caseStatus) || "2".equals(caseStatus);
            if (isTaskStatus && isAcceptor && hasSendOrderPermission) {
                resendOrderButton.setVisibility(View.VISIBLE);
            } else {
                resendOrderButton.setVisibility(View.GONE);
            }
        }

        //订单流程
        taskStatus = StringUtils.newString(detailBean.getTaskStatus());
        // For case status "1" the flow section is hidden; otherwise the task status text and
        // colour are shown.
        if ("1".equals(caseStatus)) {
            workOrderFlowLayout.setVisibility(View.GONE);
        } else {
            workOrderFlowLayout.setVisibility(View.VISIBLE);
            orderFlowStatusView.setText(ServiceOrderHelper.getTaskStatusText(taskStatus));
            orderFlowStatusView.setTextColor(ServiceOrderHelper.getTaskStatusColor(this, taskStatus));
            String remark = detailBean.getRemark();
            // An empty remark shows the placeholder "无". Each "&" in the remark becomes a line
            // break.
            if (TextUtils.isEmpty(remark)){
                remark = "无";
            }
            String orderFlow = StringUtils.newString(remark);
            latestFlowInfoView.setText(orderFlow.replace("&", "\n"));
        }

        //反馈/异常
        feedbackHintView.setText("");
        // The feedback text was cleared just before, so an exception text entered earlier is
        // dropped on each render and only the hint stays. Case "1" always shows the row. Cases "6"
        // and "2" show it only to the operator, with different hints. Every other status hides it.
        if ("1".equals(caseStatus)) {
            feedbackLayout.setVisibility(View.VISIBLE);
            feedbackHintView.setHint(R.string.hint_add_exception);
        } else {
            if ("6".equals(caseStatus)) {
                if(isOperator){
                    feedbackLayout.setVisibility(View.VISIBLE);
                    feedbackHintView.setHint(R.string.hint_add_exception);
                }else {
                    feedbackLayout.setVisibility(View.GONE);
                }
            } else if("2".equals(caseStatus)){
                if(isOperator){
                    feedbackLayout.setVisibility(View.VISIBLE);
                    feedbackHintView.setHint(R.string.hint_add_period_achievement);
                }else {
                    feedbackLayout.setVisibility(View.GONE);
                }
            }else {
                feedbackLayout.setVisibility(View.GONE);
            }
        }

        //用户评价
        String appraise_quality = detailBean.getAppraiseQuality();
        String appraise_speed = detailBean.getAppraiseSpeed();
        // Both ratings must be set before the section appears; if either is missing or zero, the
        // whole section is hidden.
        if (hasRated(appraise_quality) && hasRated(appraise_speed)) {
            ownerAssessLayout.setVisibility(View.VISIBLE);

            int qualityStar = StringUtils.toInt(appraise_quality);
            int speedStar = StringUtils.toInt(appraise_speed);

            // Both star rows are rebuilt on each render from the parsed ratings.
            setupStarsLayout(qualityStarsLayout, qualityStar);
            setupStarsLayout(speedStarsLayout, speedStar);
            //评价内容
            String appraiseContent = detailBean.getAppraiseContent();
            ownerAssessTextView.setText(appraiseContent);
        } else {
            ownerAssessLayout.setVisibility(View.GONE);
        }

        // Called last because it reads caseStatus, taskStatus, detailBean and the role flags set
        // above.
        setupButtons();
    }

    /**
     * False for an empty string or for any value that StringUtils.toInt turns into 0.
     */
    private boolean hasRated(String starStr) {
        return !TextUtils.isEmpty(starStr) && StringUtils.toInt(starStr) != 0;
    }

    /**
     * Starts from all buttons hidden and then shows only those allowed by the case status, the
     * task status, the user's role and the permissions. Statuses other than those tested here
     * leave every button hidden.
     */
    private void setupButtons() {
        hideAllButtons();
        // Close permission is checked on each call, separately from the send permission cached by
        // setupUI.
        boolean hasCloseOrderPermission;
        if (isMyOrder) {
            hasCloseOrderPermission = SpecificPermissionManager.INSTANCE.hasMyBusinessOrderCloseOrderPermission();
        }else {
            hasCloseOrderPermission = SpecificPermissionManager.INSTANCE.hasBusinessOrderCloseOrderPermission();
        }
        // In case "1" anyone may deal with the order themselves, but the send button also needs
        // the send permission.
        if ("1".equals(caseStatus)) {
            selfDealButton.setVisibility(View.VISIBLE);
            sendOrderButton.setVisibility(hasSendOrderPermission ?View.VISIBLE : View.GONE);
        } else if ("6".equals(caseStatus)) {
            // In case "6" only the operator gets the task buttons: task "1" offers deal now or
            // later, task "2" offers start. The close button depends only on permission.
            if(isOperator){
                if ("1".equals(taskStatus)) {
                    dealNowButton.setVisibility(View.VISIBLE);
                    dealLaterButton.setVisibility(View.VISIBLE);
                } else if ("2".equals(taskStatus)) {
                    startDealButton.setVisibility(View.VISIBLE);
                }
            }
            closeOrderButton.setVisibility(hasCloseOrderPermission ? View.VISIBLE : View.GONE);
        } else if ("2".equals(caseStatus)) {
            // In case "2" task "3" shows complete to the operator or the acceptor. Tasks "1" and
            // "2" are for the operator only, as in case "6".
            if ("1".equals(taskStatus)) {
                if(isOperator){
                    dealNowButton.setVisibility(View.VISIBLE);
                    dealLaterButton.setVisibility(View.VISIBLE);
                }
            } else if ("2".equals(taskStatus)) {
                if(isOperator) {
                    startDealButton.setVisibility(View.VISIBLE);
                }
            } else if ("3".equals(taskStatus)) {
                if(isOperator || isAcceptor) {
                    completeDealButton.setVisibility(View.VISIBLE);
                }
            }
            closeOrderButton.setVisibility(hasCloseOrderPermission ? View.VISIBLE : View.GONE);
        } else if ("3".equals(caseStatus) || "4".equals(caseStatus)) {
            // In cases "3" and "4" the revisit button needs a non-empty user address, the revisit
            // permission and no revisit yet.
            boolean hasRevisitAdd = !TextUtils.isEmpty(detailBean.getUserAddress());
            boolean hasRevisitPermission;
            if (isMyOrder) {
                hasRevisitPermission = SpecificPermissionManager.INSTANCE.hasMyBusinessOrderRevisitPermission();
            }else {
                hasRevisitPermission = SpecificPermissionManager.INSTANCE.hasBusinessOrderRevisitPermission();
            }
            // "1" 表示已回访
            String isRevisit = detailBean.getCallBackFlag();
            // Any flag value other than "1", including null, counts as not yet revisited.
            boolean hasVisit = "1".equals(isRevisit);
            revisitButton.setVisibility(hasRevisitAdd && hasRevisitPermission && !hasVisit ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides the eight action buttons that setupButtons controls, so a re-render never keeps a
     * button from an earlier status.
     */
    private void hideAllButtons() {
        selfDealButton.setVisibility(View.GONE);
        sendOrderButton.setVisibility(View.GONE);
        startDealButton.setVisibility(View.GONE);
        completeDealButton.setVisibility(View.GONE);
        closeOrderButton.setVisibility(View.GONE);
        dealNowButton.setVisibility(View.GONE);
        dealLaterButton.setVisibility(View.GONE);
        revisitButton.setVisibility(View.GONE);
    }

    /**
     * Always draws five 12dp stars and selects the first `stars` of them. For 3, indices 0 to 2
     * are selected. Values of 5 or more select all of them, and 0 or less select none.
     */
    private void setupStarsLayout(LinearLayout starsLayout, int stars) {
        starsLayout.removeAllViews();
        for (int i = 0; i < 5; i++) {
            ImageView child = new ImageView(this);
            child.setImageResource(R.drawable.assess_star);
            child.setSelected(i < stars);
            int imgSize = DisplayUtil.dip2px(this, 12);
            starsLayout.addView(child, imgSize, imgSize);
        }
    }

    /**
     * Pictures are square tiles a quarter of the window width less 66dp. On a 1080px window at
     * density 3, that is (1080 - 198) / 4 = 220px. Every tile except the first has a 12dp left
     * margin.
     */
    private void setupPicsLayout(String[] pics) {
        picsLayout.removeAllViews();
        int padding = DisplayUtil.dip2px(this, 12);
        final int imgWidth = (DisplayUtil.getWindowWidth(this) - DisplayUtil.dip2px(this, 66)) / 4;

        // The whole list of ImageBean is built first, so each click handler can pass the full list
        // and its own position to DisplayActivity.
        final ArrayList<ImageBean> imgBeans = new ArrayList<>();
        for (String pic : pics) {
            ImageBean imageBean = new ImageBean();
            imageBean.setName(pic);
            imgBeans.add(imageBean);
        }

        for (final ImageBean imageBean : imgBeans) {
            String pic = imageBean.getName();
            // The position comes from indexOf on the list built above and is captured for that
            // tile's click handler. It also decides whether the tile gets a left margin.
            final int index = imgBeans.indexOf(imageBean);
            ImageView child = new ImageView(this);
            child.setScaleType(ImageView.ScaleType.CENTER_CROP);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent detail = new Intent(mContext, DisplayActivity.class);
                    detail.putExtra("imgs", imgBeans);
                    detail.putExtra("position", index);
                    UIHelper.jump(mContext, detail);
                }
            });
            DisplayManager.loadImg(child, pic);
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(imgWidth, imgWidth);
            if (index != 0) {
                lp.leftMargin = padding;
            }
            picsLayout.addView(child, lp);
        }
    }

    /**
     * 订单商品
     */
    private void setupGoodsLayout(List<BusinessOrderGoodBean> productBeans) {
        // The layout is cleared first, so an empty or rejected list leaves no products from an
        // earlier render.
        goodsLayout.removeAllViews();
        if (!CollectionVerify.isEffective(productBeans))return;
        for (int i = 0; i < productBeans.size(); i++) {
            BusinessOrderGoodBean productBean = productBeans.get(i);
            // Each item is inflated with goodsLayout as parent but not attached, so its layout
            // params come from that parent before addView.
            View view = LayoutInflater.from(this).inflate(R.layout.business_order_detail_product_item1, goodsLayout, false);
            ImageView pic = view.findViewById(R.id.product_pic);
            // The same placeholder is used while loading and on failure, so a missing picture URL
            // still shows an image.
            Glide.with(this)
                    .load(StringUtils.newString(productBean.getGoodsPic()))
                    .placeholder(R.drawable.service_order_placeholder)
                    .error(R.drawable.service_order_placeholder)
                    .into(pic);
            TextView productTitle = view.findViewById(R.id.product_name);
            productTitle.setText(StringUtils.newString(productBean.getGoodsName()));
            TextView capacityTv = view.findViewById(R.id.sku_info);
            TextView priceTv = view.findViewById(R.id.unit_price_and_number);
            TextView countTv = view.findViewById(R.id.tv_order_number);
            String str = StringUtils.newString(productBean.getGoodsPrice());
            // The price is the symbol joined to the bean's raw price string, with no number
            // formatting.
            priceTv.setText(String.format(Locale.CHINA, "%s", Constant.RMB_SYMBOL + str));

            capacityTv.setText(String.format(Locale.CHINA, "%s", StringUtils.newString(productBean.getSkuProperties())));
            countTv.setText(String.format(Locale.CHINA, "x%s", StringUtils.newString(productBean.getGoodsNum())));
            goodsLayout.addView(view);

            ImageView vLine = new ImageView(mContext);
            // Each divider is full width and 0.5dp high. Margins set on the
            // same params object after setLayoutParams still apply when the view is added. Every
            // item, including the last, is followed by a divider.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) Dimension.dp2px(0.5f));
            vLine.setLayoutParams(params);
            params.setMargins((int) Dimension.dp2px(15), 0, 0, 0);
            vLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_ededf0));
            goodsLayout.addView(vLine);
        }
    }

    /**
     * Both dial handlers use the phone stored by the last render and pass it to
     * DialogManager.sendCall as both arguments.
     */
    @OnClick(R.id.user_phone)
    public void dialUserPhone() {
        if (TextUtils.isEmpty(userPhone)) {
            return;
        }
        DialogManager.sendCall(this, userPhone, userPhone);
    }

    @OnClick(R.id.operator_phone)
    public void dialDealerPhone() {
        if (TextUtils.isEmpty(dealerPhone)) {
            return;
        }
        DialogManager.sendCall(this, dealerPhone, dealerPhone);
    }

    /**
     * Resend passes a null memo. The first send passes the current feedback text, which may hold
     * an exception added before sending.
     */
    @OnClick(R.id.button_resend_order)
    public void resendOrder() {
        sendOrderAction(null);
    }

    @OnClick(R.id.button_send_order)
    public void sendOrder() {
        sendOrderAction(Utils.getText(feedbackHintView));
    }

    /**
     * The order is sent with its store id and current deal user. The child screen returns an
     * updated bean that onActivityResult renders.
     */
    private void sendOrderAction(String memo) {
        String shopId = StringUtils.newString(detailBean.getStoreId());
        String chargeId = StringUtils.newString(detailBean.getDealUser());
        BusinessOrderSendOrderActivity.startForResult(this, orderId, shopId, chargeId, memo, REQUEST_CODE_SEND_ORDER);
    }

    @OnClick(R.id.feedback_layout)
    public void goFeedback() {
        // Cases "1" and "6" open the exception screen with the current text, so the exception can
        // be edited and stays in this view as a memo. Any other status, which in practice is case
        // "2" because the row is hidden otherwise, opens progress feedback.
        if ("1".equals(caseStatus) || "6".equals(caseStatus)) {//添加异常
            String exception = feedbackHintView.getText().toString();
            BusinessOrderAddExceptionActivity.startForResult(this, exception, REQUEST_CODE_ADD_EXCEPTION);
        } else {//添加进度反馈
            BusinessOrderAddAchievementActivity.startForResult(this, orderId, taskStatus, REQUEST_CODE_ADD_PROGRESS_FEEDBACK);
        }
    }

    @OnClick(R.id.work_order_flow_layout)
    public void goOrderFlow() {
        BusinessOrderFlowActivity.start(this, orderId);
    }

    @OnClick(R.id.button_revisit)
    public void revisit() {
        BusinessOrderAddRevisitRecordActivity.startForResult(this, orderId, taskStatus, REQUEST_CODE_ADD_REVISIT_RECORD);
    }

    /**
     * Shared by every in-place action. A progress dialog covers the request and is dismissed when
     * the stream ends either way. Returned data is rendered at once. An error only shows a toast
     * and leaves the screen as it was.
     */
    private void orderAction(String url, Map<String, String> parameter) {
        final Dialog dialog = DialogManager.showDialog(this, "请稍后");
        apiService.orderAction(url, parameter)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .filter(new Predicate<SimpleResp<BusinessOrderDetailBean>>() {
            @Override
            public boolean test(SimpleResp<BusinessOrderDetailBean> simpleResp) throws Exception {
                return simpleResp.getData() != null;
            }
        })
                .map(new Function<SimpleResp<BusinessOrderDetailBean>, BusinessOrderDetailBean>() {
                    @Override
                    public BusinessOrderDetailBean apply(SimpleResp<BusinessOrderDetailBean> simpleResp) throws Exception {
                        return simpleResp.getData();
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogManager.dismiss(dialog);
                    }
                })
                .subscribe(new Consumer<BusinessOrderDetailBean>() {
                    @Override
                    public void accept(BusinessOrderDetailBean bean) throws Exception {
                        setupUI(bean);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                    }
                });
    }

    @OnClick(R.id.button_self_deal)
    public void dealByMyself() {
        acceptOrder(true);
    }

    /**
     * The feedback text is sent as a memo only when it is not empty. Depending on dealNow, the
     * order is accepted for immediate handling or for later handling.
     */
    private void acceptOrder(boolean dealNow) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("orderId", orderId);
        String memo = Utils.getText(feedbackHintView);
        if (!TextUtils.isEmpty(memo)) {
            parameter.put("taskMemo", memo);
        }
        String url;
        if (dealNow) {
            url = "operateOrder/orderReceiving";
        } else {
            url = "operateOrder/orderLaterDispose";
        }
        orderAction(url, parameter);
    }

    /**
     * Starts handling an order that is already accepted. It uses the same optional memo rule as
     * acceptOrder.
     */
    @OnClick(R.id.button_start_deal)
    public void startDeal() {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("orderId", orderId);
        String memo = Utils.getText(feedbackHintView);
        if (!TextUtils.isEmpty(memo)) {
            parameter.put("taskMemo", memo);
        }
        orderAction("operateOrder/orderDispose", parameter);
    }

    /**
     * The deal-now button does not go through acceptOrder(true). It uses its own endpoint, which
     * accepts and starts handling in one call.
     */
    @OnClick(R.id.button_deal_now)
    public void acceptAndStartDeal() {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("orderId", orderId);
        String memo = Utils.getText(feedbackHintView);
        if (!TextUtils.isEmpty(memo)) {
            parameter.put("taskMemo", memo);
        }
        orderAction("operateOrder/orderStartDispose", parameter);
    }

    /**
     * Passes the whole current bean to the completion screen, which returns an updated bean for
     * onActivityResult.
     */
    @OnClick(R.id.button_complete_deal)
    public void completeDeal() {
        BusinessOrderCompleteActivity.startForResult(mContext,detailBean,REQUEST_CODE_COMPLETE_ORDER);
    }

    /**
     * The close dialog starts empty, and the text the user enters becomes the close reason.
     */
    @OnClick(R.id.button_close_order)
    public void closeOrder() {
        DialogManager.closeBusinessOrderDialog(mContext, "", new DialogManager.OrderCloseListener() {
            @Override
            public void onClose(String editText) {
                doCloseOrder(editText);
            }
        });
    }


    private void doCloseOrder(String reason) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("orderId", orderId);
        // The reason is always sent, even when it is empty, unlike the optional memo in the other
        // actions.
        parameter.put("taskMemo", reason);
        orderAction("operateOrder/orderClose", parameter);
    }

    @OnClick(R.id.button_deal_later)
    public void dealLater() {
        acceptOrder(false);
    }

    /**
     * Only RESULT_OK results are handled. Send and complete return a bean that is rendered
     * directly. Progress feedback and revisit records trigger a fresh fetch. A new exception only
     * goes into the feedback view and is sent later as a memo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SEND_ORDER) {// 派单成功
                BusinessOrderDetailBean resultDetailBean = BusinessOrderSendOrderActivity.getResultDetailBean(data);
                setupUI(resultDetailBean);
            } else if (requestCode == REQUEST_CODE_ADD_EXCEPTION) { // 添加异常成功
                String exception = BusinessOrderAddExceptionActivity.getResultExtraException(data);
                feedbackHintView.setText(exception);
            } else if (requestCode == REQUEST_CODE_ADD_PROGRESS_FEEDBACK) { // 添加进度反馈成功
                refresh();
            } else if (requestCode == REQUEST_CODE_ADD_REVISIT_RECORD) { // 添加回访记录成功
                refresh();
            } else if (requestCode == REQUEST_CODE_COMPLETE_ORDER) { //完成工单成功
                BusinessOrderDetailBean resultDetailBean = BusinessOrderCompleteActivity.getResultDetailBean(data);
                setupUI(resultDetailBean);
            }
        }
    }

    /**
     * Reads back the status that setupUI stored as the result. It returns null for a null intent,
     * for example when the screen closed before any render.
     */
    public static String getResultStatus(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getStringExtra(RESULT_EXTRA_STATUS);
    }
}
