/*
 * Shows one service order or report in detail and lets the current user act on it according to its
 * status, their role and their permissions. Opening reads a case id from the launch intent or a
 * push JSON extra, and refresh() fetches the detail. setupUI() then renders every section and
 * works out the user's role flags, and setupButtons() picks the action buttons from those flags.
 * Action buttons either post a request through orderAction(), which re-renders from the returned
 * bean, or open another screen whose result onActivityResult() turns into a refetch or a direct
 * re-render. Fields written by setupUI(), such as detailBean, caseStatus, taskStatus, the phones
 * and the tag flags, are read later by the click handlers, so those handlers rely on at least one
 * successful render.
 */
package com.braberel.manager.ui.order;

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
import android.util.TypedValue;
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

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.bumptech.glide.Glide;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.core.util.SpecificPermissionManager;
import com.braberel.manager.model.bean.ImageBean;
import com.braberel.manager.ui.order.api.OrderService;
import com.braberel.manager.ui.order.bean.GoodsBean;
import com.braberel.manager.ui.order.bean.ServiceOrderDetailBean;
import com.braberel.manager.ui.query.DisplayActivity;
import com.braberel.manager.uitls.BuriedPointUtils;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class OrderDetailActivity extends BaseTitleLoadViewActivity implements LoadView.ReloadListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request codes for the screens started from here. onActivityResult() tells results apart by
     * these values, so each one must stay distinct.
     */
    private static final int ADD_EXCEPTION = 1;
    private static final int ADD_REVISIT_RECORD = 2;
    private static final int SEND_ORDER = 3;
    private static final int ADD_FIX_TAG = 4;
    private static final int COMPLETE_ORDER = 5;
    private static final int ADD_PROGRESS_FEEDBACK = 6;
    private static final int REQUEST_ASSESS_ORDER = 7;

    /**
     * The case id extra key is also the field looked up inside the push JSON payload in
     * setContent(), so both paths share this one name.
     */
    private static final String EXTRA_CASE_ID ="caseId";
    private static final String EXTRA_IS_MY_ORDER = "isMyOrder";
    private static final String EXTRA_SHOULD_ACCEPT_ORDER_BURY_POINT
            = "shouldAcceptOrderBuryPoint";

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.order_status)
    TextView orderStatusView;
    @BindView(R.id.order_type_image)
    ImageView orderTypeImageView;
    @BindView(R.id.service_type)
    TextView serviceTypeView;
    @BindView(R.id.request_time)
    TextView requestTimeView;
    @BindView(R.id.service_time)
    TextView serviceTimeView;
    @BindView(R.id.remark)
    TextView remarkView;
    @BindView(R.id.pay_style)
    TextView payStyleView;
    @BindView(R.id.owner_info)
    TextView ownerInfoView;
    @BindView(R.id.dealer_name)
    TextView dealerNameView;
    @BindView(R.id.feedback_hint)
    TextView feedbackHintView;
    @BindView(R.id.goods_layout)
    LinearLayout goodsLayout;
    @BindView(R.id.quality_stars)
    LinearLayout qualityStarsLayout;
    @BindView(R.id.speed_stars)
    LinearLayout speedStarsLayout;
    @BindView(R.id.feedback_layout)
    RelativeLayout feedbackLayout;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.dealer_layout)
    LinearLayout dealerLayout;
    @BindView(R.id.pics_layout)
    LinearLayout picsLayout;
    @BindView(R.id.order_flow_status)
    TextView orderFlowStatusView;
    @BindView(R.id.latest_flow_info)
    TextView latestFlowInfoView;
    @BindView(R.id.order_number)
    TextView orderNoView;
    @BindView(R.id.button_self_deal)
    TextView selfDealButton;
    @BindView(R.id.button_send_order)
    TextView sendOrderButton;
    @BindView(R.id.button_start_deal)
    TextView startDealButton;
    @BindView(R.id.button_complete_deal)
    TextView completeDealButton;
    @BindView(R.id.button_revisit)
    TextView revisitButton;
    @BindView(R.id.button_close_order)
    TextView closeOrderButton;
    @BindView(R.id.button_resend_order)
    TextView resendOrderButton;
    @BindView(R.id.button_deal_now)
    TextView dealNowButton;
    @BindView(R.id.button_deal_later)
    TextView dealLaterButton;
    @BindView(R.id.button_assess)
    TextView assessButton;
    @BindView(R.id.owner_assess_layout)
    LinearLayout ownerAssessLayout;
    @BindView(R.id.owner_assess_text)
    TextView ownerAssessTextView;
    @BindView(R.id.order_money)
    TextView orderMoneyView;
    @BindView(R.id.money_detail_layout)
    LinearLayout moneyDetailLayout;
    @BindView(R.id.discount_money)
    TextView discountMoneyView;
    @BindView(R.id.pay_money)
    TextView payMoneyView;
    @BindView(R.id.work_order_flow_layout)
    LinearLayout workOrderFlowLayout;
    @BindView(R.id.tag_layout)
    RelativeLayout tagLayout;
    @BindView(R.id.tag_type)
    TextView tagTypeView;
    @BindView(R.id.pay_layout)
    RelativeLayout payLayout;
    @BindView(R.id.room_layout)
    LinearLayout roomLayout;
    @BindView(R.id.room_money_layout)
    LinearLayout roomMoneyLayout;

    LoadView loadView;

    /**
     * Holds the last bean passed to setupUI(). It stays null until the first successful load, and
     * later handlers such as resendOrder(), tag(), revisit() and completeDeal() read it.
     */
    private ServiceOrderDetailBean detailBean;
    /**
     * Both phone numbers are captured in setupUI() so the dial handlers can use them. Each dial
     * handler does nothing while its number is empty.
     */
    private String dealerPhone;
    private String userPhone;
    private OrderService apiService;
    /**
     * Set only by the report entry point, goForReportDetail(). In report mode every status action
     * button stays hidden, the feedback row is hidden, and different analytics event names are
     * sent.
     */
    private boolean isReport = false; //是否是意见处理报事详情
    private String userId;

    private String orderNumber;

    private String subCode;

    /**
     * Taken from the latest render. taskStatus works with caseStatus to choose the buttons, and
     * both are passed on to the follow-up screens.
     */
    private String taskStatus;
    private String caseId;

    private String caseStatus;

    /**
     * Chooses whether the "my service order" permission checks or the general service order
     * permission checks apply for sending, closing and revisiting.
     */
    private boolean isMyOrder;

    /**
     * Set in setupUI(). isAcceptor is true when the current user id equals the bean's incept user,
     * and isOperator is true when it equals the deal user.
     */
    private boolean isAcceptor;

    private boolean isOperator;

    private boolean hasSendOrderPermission;

    private boolean shouldAcceptOrderBuryPoint = false;

    /**
     * needTagging is true unless the sign type is exactly "0". tagged is true when the countersign
     * type text is non-empty. completeDeal() refuses to continue while tagging is needed but not
     * yet done.
     */
    private boolean needTagging;

    private boolean tagged;


    /**
     * Opens the screen in report mode. It sets no isMyOrder extra, so isMyOrder reads as false.
     * The non-empty "reportType" extra makes getTitleString() return the report title.
     */
    public static void goForReportDetail(Context context, String caseId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(EXTRA_CASE_ID, caseId);
        intent.putExtra("isReport", true);
        intent.putExtra("reportType", "1");
        UIHelper.jump(context, intent);
    }

    /**
     * Opens a normal service order detail for a result. The caller gets RESULT_OK with a
     * "caseStatus" extra every time setupUI() renders a bean.
     */
    public static void startForResult(Context context, String caseId, boolean isMyOrder,
                                      boolean shouldAcceptOrderBuryPoint, int requestCode) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(EXTRA_CASE_ID, caseId);
        intent.putExtra(EXTRA_IS_MY_ORDER, isMyOrder);
        intent.putExtra(EXTRA_SHOULD_ACCEPT_ORDER_BURY_POINT, shouldAcceptOrderBuryPoint);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void setContent() {
        loadView = LoadView.create(this);
        loadView.setReloadListener(this);
        refreshLayout.setOnRefreshListener(this);
        caseId = getIntent().getStringExtra(EXTRA_CASE_ID);
        // A launch from a push notification may carry no direct case id. The id is then read from
        // the JSON extra under the push library's key. If that JSON does not parse, the id stays
        // empty and refresh() closes the screen.
        if (TextUtils.isEmpty(caseId)) {
            String extra = getIntent().getStringExtra("cn.jpush.android.EXTRA");
            if (extra != null) {
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    if (jsonObject.has(EXTRA_CASE_ID)) {
                        caseId = jsonObject.getString(EXTRA_CASE_ID);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        isMyOrder = getIntent().getBooleanExtra(EXTRA_IS_MY_ORDER, false);
        isReport = getIntent().getBooleanExtra("isReport", false);
        shouldAcceptOrderBuryPoint = getIntent().getBooleanExtra(EXTRA_SHOULD_ACCEPT_ORDER_BURY_POINT, false);
        userId = LMManagerSharePref.getUserId();
        apiService = RetrofitManager.createService(OrderService.class);
        // Comes after apiService and userId are assigned, because refresh() and setupUI() read
        // both of them.
        loadView.onLoad();
    }

    @Override
    protected void refresh() {
        if (TextUtils.isEmpty(caseId)) {
            UIHelper.finish(this);
            return;
        }
        advanceEnqueue(apiService.getOrderDetail(caseId), new SimpleRetrofitCallback<SimpleResp<ServiceOrderDetailBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<ServiceOrderDetailBean>> call, SimpleResp<ServiceOrderDetailBean> response) {
                setupUI(response.getData());
            }

            @Override
            public void onError(Call<SimpleResp<ServiceOrderDetailBean>> call, String errCode, String errMsg) {
                // A blank error message falls back to the generic server error toast. The load
                // view is then switched to its error state so the user can retry.
                if (TextUtils.isEmpty(errMsg)) {
                    CustomToast.serverError(mContext);
                } else {
                    CustomToast.makeToast(mContext, errMsg);
                }
                loadView.onError();
            }

            @Override
            public void onEnd(Call<SimpleResp<ServiceOrderDetailBean>> call) {
                loadView.onloadFinish();
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

    }

    /**
     * Renders every section from one bean. refresh(), orderAction() and the SEND_ORDER and
     * COMPLETE_ORDER results all call it. A null bean or a destroyed activity leaves the screen
     * unchanged, so a late response cannot touch views that are gone.
     */
    private void setupUI(ServiceOrderDetailBean data) {
        if (data == null || isDestroyed()) {
            return;
        }
        detailBean = data;
        setTitleBar();
        String inceptUserId = detailBean.getInceptUser();
        // The role flags are derived again on every render, because an action such as sending the
        // order can change who accepted or who is handling it.
        isAcceptor = userId.equals(inceptUserId);

        String dealUser = detailBean.getDealUser();
        isOperator = userId.equals(dealUser);

        if (isMyOrder) {
            hasSendOrderPermission = SpecificPermissionManager.INSTANCE.hasMyServiceOrderSendOrderPermission();
        } else {
            hasSendOrderPermission = SpecificPermissionManager.INSTANCE.hasServiceOrderSendOrderPermission();
        }

        orderNumber = detailBean.getOrderNumber();
        subCode = detailBean.getSubCode();

        orderNoView.setText(StringUtils.newString(detailBean.getSerialNumber()));

        // The result intent is reset on each render, so the caller always receives the status from
        // the most recent bean, not the one shown at launch.
        caseStatus = StringUtils.newString(detailBean.getOrderStatus());
        Intent intent = new Intent();
        intent.putExtra("caseStatus", caseStatus);
        setResult(RESULT_OK, intent);

        orderStatusView.setText(ServiceOrderHelper.getOrderStatusText(caseStatus));
        orderStatusView.setTextColor(ServiceOrderHelper.getOrderStatusColor2(this, caseStatus));

        Glide.with(this).load(detailBean.getSubImg())
                .centerCrop()
                .placeholder(R.drawable.service_order_placeholder)
                .error(R.drawable.service_order_placeholder)
                .into(orderTypeImageView);

        String isSignType = detailBean.getIsSignType();
        // Any sign type other than the exact string "0" counts as needing a tag. That includes a
        // null value, since "0".equals(null) is false.
        needTagging = !"0".equals(isSignType);

        serviceTypeView.setText(StringUtils.newString(detailBean.getCustomName()));
        requestTimeView.setText(StringUtils.newString(detailBean.getReferTime()));
        serviceTimeView.setText(String.format("服务时间： %s", StringUtils.newString(detailBean.getTimeQuantum())));

        remarkView.setTextIsSelectable(true);
        // The remark is selectable so it can be copied, and each semicolon becomes a line break.
        // For example "a;b" shows as two lines.
        remarkView.setText(StringUtils.newString(detailBean.getOrderRemark()).replace(";", "\n"));

        List<GoodsBean> goodsList = detailBean.getGoodsList();
        // With goods listed, the remark font shrinks from 14sp to 12sp to sit under the goods
        // rows. An empty or null list hides the goods block.
        if (goodsList == null || goodsList.size() == 0) {
            goodsLayout.setVisibility(View.GONE);
            remarkView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        } else {
            goodsLayout.setVisibility(View.VISIBLE);
            setupGoodsLayout(goodsList);
            remarkView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        }

        String[] picsUrls = detailBean.getServiceImages();
        if (picsUrls == null || picsUrls.length == 0) {
            picsLayout.setVisibility(View.GONE);
        } else {
            picsLayout.setVisibility(View.VISIBLE);
            setupPicsLayout(picsUrls);
        }

        String address = detailBean.getUserAddress();
        String ownerName = detailBean.getUserName();
        userPhone = detailBean.getUserPhone();

        // The room block is hidden only when both address and owner name are empty. If one of them
        // is missing, it still shows with an empty value after its label.
        if (TextUtils.isEmpty(address) && TextUtils.isEmpty(ownerName)) {
            roomLayout.setVisibility(View.GONE);
        } else {
            roomLayout.setVisibility(View.VISIBLE);
            ownerInfoView.setText(String.format("报事人：%s", StringUtils.newString(ownerName)));
            tv_address.setText(
                    getString(R.string.business_order_address, StringUtils.newString(address)));
        }

        // For sub codes "100" and "106" the whole payment area is hidden. Every other sub code
        // shows the payment status with its payment type name in brackets, and only the status
        // part is coloured red.
        if ("100".equals(subCode) || "106".equals(subCode)) {
            payLayout.setVisibility(View.GONE);
            moneyDetailLayout.setVisibility(View.GONE);
        } else {
            payLayout.setVisibility(View.VISIBLE);
            String payStatus = StringUtils.newString(detailBean.getPayStatus());
            String moneyType = StringUtils.newString(detailBean.getMoneyType());
            String moneyTypeText = PayUtils.getPaymentTypeName(moneyType);
            SpannableString styledPayStatus = new SpannableString(payStatus + "  (" + moneyTypeText + ")");
            styledPayStatus.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red)), 0, payStatus.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            payStyleView.setText(styledPayStatus);

            float orderMoneyTotal = StringUtils.toFloat(detailBean.getOrderMoneyTotal());
            // When the status equals the unpaid label, only the amount due is shown. The amount is
            // found with indexOf so that only the money part is styled. The label and two spaces
            // take six characters, so for orderMoney 12.5 the bold, 16sp, red span starts at index
            // 6 and covers the RMB symbol plus "12.50".
            if ("未支付".equals(payStatus)) {
                moneyDetailLayout.setVisibility(View.GONE);
                float orderMoney = StringUtils.toFloat(detailBean.getOrderMoney());
                String formattedMoney = String.format(Locale.CHINA, Constant.RMB_SYMBOL + "%.02f", orderMoney);
                String formatStr = String.format("应付金额  %s", formattedMoney);
                SpannableString span = new SpannableString(formatStr);
                int index = formatStr.indexOf(formattedMoney);
                int end = index + formattedMoney.length();
                span.setSpan(new StyleSpan(Typeface.BOLD), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(this, 16f)), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red)), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                payMoneyView.setText(span);
            } else {
                // A total of zero hides the breakdown row. Otherwise the row shows a discount
                // line, only when the coupon count is above zero, and an order total followed by
                // its non-zero parts.
                if (orderMoneyTotal == 0) {
                    moneyDetailLayout.setVisibility(View.GONE);
                } else {
                    moneyDetailLayout.setVisibility(View.VISIBLE);
                    int discountNum = StringUtils.toInt(detailBean.getDiscountNum());
                    if (discountNum > 0) {
                        discountMoneyView.setVisibility(View.VISIBLE);
                        String discountMoney = StringUtils.newString(detailBean.getOrderMoneyDiscount());
                        discountMoneyView.setText(String.format("抵价金额  %s元  (%d张)", discountMoney, discountNum));
                    } else {
                        discountMoneyView.setVisibility(View.GONE);
                    }

                    // Only non-zero parts are listed, separated by a comma and two spaces. For
                    // labor 20, material 0, expenses 5 and total 25 the text reads "订单金额  ¥25.00
                    // (人工:20.00,  物流:5.00)". With all three parts at zero, the brackets are
                    // dropped.
                    StringBuilder details = new StringBuilder();
                    float orderMoneyLabor = StringUtils.toFloat(detailBean.getOrderMoneyLabor());
                    float orderMoneyMaterial = StringUtils.toFloat(detailBean.getOrderMoneyMaterial());
                    float orderMoneyExpenses = StringUtils.toFloat(detailBean.getOrderMoneyExpenses());
                    if (orderMoneyLabor != 0) {
                        details.append(String.format(Locale.CHINA, "人工:%.2f", orderMoneyLabor));
                    }
                    if (orderMoneyMaterial != 0) {
                        if (details.length() != 0) {
                            details.append(",  ");
                        }
                        details.append(String.format(Locale.CHINA, "材料:%.2f", orderMoneyMaterial));
                    }
                    if (orderMoneyExpenses != 0) {
                        if (details.length() != 0) {
                            details.append(",  ");
                        }
                        details.append(String.format(Locale.CHINA, "物流:%.2f", orderMoneyExpenses));
                    }

                    if (details.length() != 0) {
                        orderMoneyView.setText(String.format(Locale.CHINA, "订单金额  ¥%.2f  (%s)", orderMoneyTotal, details));
                    } else {
                        orderMoneyView.setText(String.format(Locale.CHINA, "订单金额  ¥%.2f", orderMoneyTotal));
                    }
                }

                // For any status other than unpaid, the paid amount is shown with the same span
                // styling as the unpaid branch. It comes from orderMoneyReal, not orderMoney, and
                // a trailing 元 follows it that stays unstyled.
                float orderMoneyReal = StringUtils.toFloat(detailBean.getOrderMoneyReal());
                String formattedMoney = String.format(Locale.CHINA, Constant.RMB_SYMBOL + "%.02f", orderMoneyReal);
                String formatStr = String.format("实付金额  %s元", formattedMoney);
                SpannableString span = new SpannableString(formatStr);
                int index = formatStr.indexOf(formattedMoney);
                int end = index + formattedMoney.length();
                span.setSpan(new StyleSpan(Typeface.BOLD), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(this, 16f)), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red)), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                payMoneyView.setText(span);
            }
        }

        // The outer container stays visible while any of its three sections is visible, and it
        // collapses when all three are gone.
        if (roomLayout.getVisibility() == View.VISIBLE || payLayout.getVisibility() == View.VISIBLE ||
                moneyDetailLayout.getVisibility() == View.VISIBLE) {
            roomMoneyLayout.setVisibility(View.VISIBLE);
        } else {
            roomMoneyLayout.setVisibility(View.GONE);
        }

        String dealerName = detailBean.getDealUsername();
        dealerPhone = detailBean.getDealPhone();
        // The handler row appears only when a handler name exists. Re-dispatch is offered only
        // outside report mode, for status "6" or "2", and only to the acceptor who holds send
        // permission.
        if (TextUtils.isEmpty(dealerName)) {
            dealerLayout.setVisibility(View.GONE);
        } else {
            dealerNameView.setText(dealerName);
            dealerLayout.setVisibility(View.VISIBLE);
            if (isReport) {
                resendOrderButton.setVisibility(View.GONE);
            } else {
                boolean suitableStatus = "6".equals(caseStatus) || "2".equals(caseStatus);
                if (suitableStatus && isAcceptor && hasSendOrderPermission) {
                    resendOrderButton.setVisibility(View.VISIBLE);
                } else {
                    resendOrderButton.setVisibility(View.GONE);
                }
            }
        }

        taskStatus = StringUtils.newString(detailBean.getTaskStatus());
        // A status "1" order has no flow history to show yet. For other statuses, the latest flow
        // remark is shown with "无" when it is empty, and each "&" becomes a line break.
        if ("1".equals(caseStatus)) {
            workOrderFlowLayout.setVisibility(View.GONE);
        } else {
            workOrderFlowLayout.setVisibility(View.VISIBLE);
            orderFlowStatusView.setText(ServiceOrderHelper.getTaskStatusText(taskStatus));
            orderFlowStatusView.setTextColor(ServiceOrderHelper.getTaskStatusColor(this, taskStatus));

            String remark = detailBean.getRemark();
            if (TextUtils.isEmpty(remark)) {
                remark = "无";
            }
            String latestFlow = StringUtils.newString(remark);
            latestFlowInfoView.setText(latestFlow.replace("&", "\n"));
        }

        if (isReport) {
            feedbackLayout.setVisibility(View.GONE);
        } else {
            // Clears any exception text placed here by an earlier ADD_EXCEPTION result. After each
            // render, this view's text is empty, and the text sent as taskMemo is empty too until
            // the user adds a new exception.
            feedbackHintView.setText("");
            // The feedback row always shows for status "1", and shows only to the handler for "6"
            // and "2". Statuses "1" and "6" hint at adding an exception, and "2" hints at adding
            // period progress. goFeedback() uses the same split to pick its target screen.
            if ("1".equals(caseStatus)) {
                feedbackLayout.setVisibility(View.VISIBLE);
                feedbackHintView.setHint(R.string.hint_add_exception);
            } else if ("6".equals(caseStatus)) {
                if (isOperator) {
                    feedbackLayout.setVisibility(View.VISIBLE);
                    feedbackHintView.setHint(R.string.hint_add_exception);
                } else {
                    feedbackLayout.setVisibility(View.GONE);
                }
            } else if ("2".equals(caseStatus)) {
                if (isOperator) {
                    feedbackLayout.setVisibility(View.VISIBLE);
                    feedbackHintView.setHint(R.string.hint_add_period_achievement);
                } else {
                    feedbackLayout.setVisibility(View.GONE);
                }
            } else {
                feedbackLayout.setVisibility(View.GONE);
            }
        }

        String tagText = "";
        String countertype = detailBean.getcountersignTypeList();
        if (!TextUtils.isEmpty(countertype)) {
            tagText = countertype;
            tagged = true;
        } else {
            tagged = false;
        }
        // When tagging is needed, status "1" hides the tag row. Statuses "6" and "2" show an
        // existing tag to anyone, or an empty row that the handler can tap outside report mode.
        // Any other status shows only an existing tag.
        if (needTagging) {
            if ("1".equals(caseStatus)) {
                tagLayout.setVisibility(View.GONE);
            } else if ("6".equals(caseStatus) || "2".equals(caseStatus)) {
                if (tagged) {
                    tagTypeView.setText(tagText);
                    tagLayout.setVisibility(View.VISIBLE);
                } else {
                    if (isOperator && !isReport) {
                        tagTypeView.setText("");
                        tagLayout.setVisibility(View.VISIBLE);
                    } else {
                        tagLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                if (tagged) {
                    tagTypeView.setText(tagText);
                    tagLayout.setVisibility(View.VISIBLE);
                } else {
                    tagLayout.setVisibility(View.GONE);
                }
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        String assessQualityResult = detailBean.getAppraiseQuality();
        String assessSpeedResult = detailBean.getAppraiseSpeed();
        // The rating block needs both scores set and non-zero, and the assess button is then
        // hidden. Otherwise the assess button is offered only in report mode, when the JT flag is
        // "1", when the viewer is the report's in-user, and when the status is "3".
        if (hasRated(assessQualityResult) && hasRated(assessSpeedResult)) {
            ownerAssessLayout.setVisibility(View.VISIBLE);
            int qualityStars = StringUtils.toInt(assessQualityResult);
            int speedStars = StringUtils.toInt(assessSpeedResult);
            setupStarsLayout(qualityStarsLayout, qualityStars);
            setupStarsLayout(speedStarsLayout, speedStars);
            String note = detailBean.getAppraiseContent();
            ownerAssessTextView.setText(note);
            assessButton.setVisibility(View.GONE);
        } else {
            ownerAssessLayout.setVisibility(View.GONE);
            String isJtReport = detailBean.getIsJTReport();
            boolean isJT = "1".equals(isJtReport);
            if (isReport && isJT && isInuserSelf() && "3".equals(caseStatus)) {
                assessButton.setVisibility(View.VISIBLE);
            } else {
                assessButton.setVisibility(View.GONE);
            }
        }
        // Buttons are chosen last, because they depend on caseStatus, taskStatus and the role
        // flags set above.
        setupButtons();
    }

    /**
     * Used for both the quality score and the speed score, despite the parameter name. An empty
     * string, and any text that toInt turns into 0, counts as not rated.
     */
    private boolean hasRated(String assessSpeedResult) {
        return !TextUtils.isEmpty(assessSpeedResult) && StringUtils.toInt(assessSpeedResult) != 0;
    }

    /**
     * Every status button is hidden first so that none stays visible from a render with an older
     * status. The re-dispatch and assess buttons are not in that set; setupUI() controls those
     * two.
     */
    private void setupButtons() {
        hideAllButtons();
        if (isReport) {
            return;
        }

        boolean hasCloseOrderPermission;
        if (isMyOrder) {
            hasCloseOrderPermission = SpecificPermissionManager.INSTANCE.hasMyServiceOrderCloseOrderPermission();
        } else {
            hasCloseOrderPermission = SpecificPermissionManager.INSTANCE.hasServiceOrderCloseOrderPermission();
        }

        // Status "1" offers self handling to everyone and dispatch only with send permission.
        // Status "6" lets the handler accept, for task status "1", or start work, for task status
        // "2", and offers close to anyone with close permission.
        if ("1".equals(caseStatus)) { //发布
            selfDealButton.setVisibility(View.VISIBLE);
            sendOrderButton.setVisibility(hasSendOrderPermission ? View.VISIBLE : View.GONE);
        } else if ("6".equals(caseStatus)) { //委托处理
            if (isOperator) {
                if ("1".equals(taskStatus)) { // 待处理
                    dealNowButton.setVisibility(View.VISIBLE);
                    dealLaterButton.setVisibility(View.VISIBLE);
                } else if ("2".equals(taskStatus)) {
                    startDealButton.setVisibility(View.VISIBLE);
                }
            }
            closeOrderButton.setVisibility(hasCloseOrderPermission ? View.VISIBLE : View.GONE);
        } else if ("2".equals(caseStatus)) { //部分完成
            if ("1".equals(taskStatus)) {
                if (isOperator) {
                    dealNowButton.setVisibility(View.VISIBLE);
                    dealLaterButton.setVisibility(View.VISIBLE);
                }
            } else if ("2".equals(taskStatus)) {
                if (isOperator) {
                    startDealButton.setVisibility(View.VISIBLE);
                }
            } else if ("3".equals(taskStatus)) {
                if (isOperator || isAcceptor) {
                    completeDealButton.setVisibility(View.VISIBLE);
                }
            }
            closeOrderButton.setVisibility(hasCloseOrderPermission ? View.VISIBLE : View.GONE);
        } else if ("3".equals(caseStatus) || "4".equals(caseStatus)){ //已完成 || 已关闭
            boolean hasUserAddress = !TextUtils.isEmpty(detailBean.getUserAddress());
            boolean hasRevisitPermission;
            if (isMyOrder) {
                hasRevisitPermission = SpecificPermissionManager.INSTANCE.hasMyServiceOrderRevisitPermission();
            } else {
                hasRevisitPermission = SpecificPermissionManager.INSTANCE.hasServiceOrderRevisitPermission();
            }

            String visitMarker = detailBean.getCallBackFlag();
            boolean hasVisited = "1".equals(visitMarker);
            revisitButton.setVisibility((hasUserAddress && hasRevisitPermission && !hasVisited) ?
                        View.VISIBLE : View.GONE);
        }
    }

    /**
     * Resets the eight buttons that setupButtons() manages.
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
     * Always builds five stars, and the first qualityStars of them are drawn selected. A score of
     * 3 selects indices 0 to 2, 0 or less selects none, and any value above 5 selects all five.
     */
    private void setupStarsLayout(LinearLayout layout, int qualityStars) {
        layout.removeAllViews();
        for (int i = 0; i < 5; i++) {
            ImageView starView = new ImageView(this);
            starView.setImageResource(R.drawable.assess_star);
            starView.setSelected(i < qualityStars);
            int starSize = DisplayUtil.dip2px(this, 12);
            layout.addView(starView, starSize, starSize);
        }
    }

    /**
     * Thumbnails are square and a quarter of the window width minus 66dp. With a 1080 px window
     * and dip2px(66) equal to 198, each one is (1080 - 198) / 4 = 220 px. Every thumbnail after
     * the first gets a 12dp left gap.
     */
    private void setupPicsLayout(String[] picsUrls) {
        picsLayout.removeAllViews();
        int dimension = DisplayUtil.dip2px(this, 12);
        int rawSize = DisplayUtil.getWindowWidth(this) - DisplayUtil.dip2px(this, 66);
        int size = rawSize / 4;
        List<ImageBean> imageBeanList = new ArrayList<>();
        // The URLs are wrapped as ImageBean items so that the full list can be passed to the image
        // viewer along with the tapped position.
        for (String url : picsUrls) {
            ImageBean bean = new ImageBean();
            bean.setName(url);
            imageBeanList.add(bean);
        }
        for (ImageBean bean : imageBeanList) {
            String url = bean.getName();
            final int index = imageBeanList.indexOf(bean);
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DisplayActivity.class);
                    intent.putExtra("imgs", (ArrayList) imageBeanList);
                    intent.putExtra("position", index);
                    UIHelper.jump(mContext, intent);
                }
            });
            DisplayManager.loadImg(imageView, url);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            if (index != 0) {
                params.leftMargin = dimension;
            }
            picsLayout.addView(imageView, params);
        }
    }

    /**
     * Inflates one row per goods item, with the parent passed but not attached, so the row keeps
     * its layout params until addView. The price and count read as "price xcount", for example
     * "9.9 x2".
     */
    private void setupGoodsLayout(List<GoodsBean> goodsList) {
        goodsLayout.removeAllViews();
        for (GoodsBean bean : goodsList) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.order_goods_item, goodsLayout, false);
            TextView goodNameView = itemView.findViewById(R.id.good_name);
            goodNameView.setText(StringUtils.newString(bean.getGoodsName()));
            TextView priceCountView = itemView.findViewById(R.id.price_count);
            priceCountView.setText(String.format("%s x%s", StringUtils.newString(bean.getGoodsPrice()), StringUtils.newString(bean.getGoodsNum())));
            goodsLayout.addView(itemView);
        }
    }

    @OnClick(R.id.owner_phone)
    public void dialUserPhone() {
        if (TextUtils.isEmpty(userPhone)) {
            return;
        }
        DialogManager.sendCall(this, userPhone, userPhone);
        if (isReport){
            MobclickAgent.onEvent(this, "PostItManage_CallOwnerPhone");
        } else {
            MobclickAgent.onEvent(this, "ServiceOrder_CallOwnerPhone");
        }
    }

    @OnClick(R.id.dealer_phone)
    public void dialDealerPhone() {
        if (TextUtils.isEmpty(dealerPhone)) {
            return;
        }
        DialogManager.sendCall(this, dealerPhone, dealerPhone);
        if (isReport){
            MobclickAgent.onEvent(this, "PostItManage_CallDisposePhone");
        } else {
            MobclickAgent.onEvent(this, "ServiceOrder_CallDisposePhone");
        }
    }

    @OnClick(R.id.button_resend_order)
    public void resendOrder() {
        MobclickAgent.onEvent(mContext, "ServiceOrder_Dispatch");
        Intent intent = new Intent(mContext, SendOrderActivity.class);
        intent.putExtra("data", detailBean);
        UIHelper.jumpForResult(this, intent, SEND_ORDER);
    }

    //跳转进度跟换和添加异常
    @OnClick(R.id.feedback_layout)
    public void goFeedback() {
        // Statuses "1" and "6" open the exception editor, passing the current text so it can be
        // edited, and the result is written back into feedbackHintView. Other statuses open
        // progress feedback, and a refetch follows when it returns.
        if ("1".equals(caseStatus) || "6".equals(caseStatus)) {
            final CharSequence exception = feedbackHintView.getText();
            Intent intent = new Intent(this, AddExceptionActivity.class);
            intent.putExtra("exception", exception);
            UIHelper.jumpForResult(this, intent, ADD_EXCEPTION);
        } else {
            Intent intent = new Intent(this, AddAchievementActivity.class);
            intent.putExtra("caseId", caseId);
            intent.putExtra("taskStatus", taskStatus);
            UIHelper.jumpForResult(this, intent, ADD_PROGRESS_FEEDBACK);
        }
    }

    @OnClick(R.id.tag_layout)
    public void tag() {
        Intent intent = new Intent(this, ComplaintTagFixActivity.class);
        intent.putExtra("caseId", caseId);
        intent.putExtra("subCode", subCode);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("taskStatus", taskStatus);
        intent.putExtra("tagged", tagged);
        intent.putExtra("type", detailBean.getcountersignTypeList());
        intent.putExtra("content", detailBean.getOrderContent());
        intent.putExtra("images", detailBean.getCountersignImages());
        intent.putExtra("signType", detailBean.getIsSignType());
        UIHelper.jumpForResult(this, intent, ADD_FIX_TAG);
    }

    @OnClick(R.id.work_order_flow_layout)
    public void goOrderFlow() {
        Intent intent = new Intent(this, OrderFlowActivity.class);
        intent.putExtra(EXTRA_CASE_ID, caseId);
        intent.putExtra("isReport", isReport);
        UIHelper.jump(this, intent);
    }

    @OnClick(R.id.button_revisit)
    public void revisit() {
        Intent intent = new Intent(this, AddRevisitRecordActivity.class);
        intent.putExtra("taskStatus", detailBean.getTaskStatus());
        intent.putExtra(EXTRA_CASE_ID, caseId);
        UIHelper.jumpForResult(this, intent, ADD_REVISIT_RECORD);
    }

    @OnClick(R.id.button_self_deal)
    public void dealByMyself() {
        BuriedPointUtils.onEvent("order_detail_owndeal");
        MobclickAgent.onEvent(mContext, "ServiceOrder_SelfHandle");
        acceptOrder(true);
    }

    /**
     * Accepts the order, with any exception text attached as taskMemo. dealNow picks between the
     * accept-and-start call and the accept-and-defer call. Either way, the response bean is
     * rendered through orderAction().
     */
    private void acceptOrder(boolean dealNow) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", caseId);
        final String exception = Utils.getText(feedbackHintView);
        if (!TextUtils.isEmpty(exception)) {
            if (isMyOrder) {
                MobclickAgent.onEvent(this, "MyServiceOrder_Exception");
            } else {
                MobclickAgent.onEvent(this, "ServiceOrder_Exception");
            }
            params.put("taskMemo", exception);
        }
        buryAcceptOrderPoint();
        if (dealNow) {
            BuriedPointUtils.onEvent("order_detail_startdeal");
            orderAction(apiService.acceptOrder(params));
        } else {
            BuriedPointUtils.onEvent("order_detail_laterdeal");
            orderAction(apiService.acceptOrderAndDealLater(params));
        }
    }

    /**
     * Logs the accept click only when the launching screen asked for it through the launch extra.
     */
    private void buryAcceptOrderPoint() {
        if (shouldAcceptOrderBuryPoint) {
            BuriedPointUtils.onEvent(mContext, "service_order_detail_accept_click");
        }
    }

    /**
     * Runs one order action behind a blocking progress dialog. On success, the bean returned by
     * the server replaces the displayed one, so no extra refetch is needed. Errors only show a
     * toast and keep the current view, and the dialog is dismissed in onEnd whatever the outcome.
     */
    private void orderAction(Call<SimpleResp<ServiceOrderDetailBean>> call) {
        final Dialog dialog = DialogManager.showDialog(this, "请稍后");
        advanceEnqueue(call, new SimpleRetrofitCallback<SimpleResp<ServiceOrderDetailBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<ServiceOrderDetailBean>> call, SimpleResp<ServiceOrderDetailBean> response) {
                setupUI(response.getData());
            }

            @Override
            public void onError(Call<SimpleResp<ServiceOrderDetailBean>> call, String errCode, String errMsg) {
                if (TextUtils.isEmpty(errMsg)) {
                    CustomToast.serverError(mContext);
                } else {
                    CustomToast.makeToast(mContext, errMsg);
                }
            }

            @Override
            public void onEnd(Call<SimpleResp<ServiceOrderDetailBean>> call) {
                DialogManager.dismiss(dialog);
            }
        });
    }

    @OnClick(R.id.button_send_order)
    public void sendOrder() {
        MobclickAgent.onEvent(mContext, "ServiceOrder_Dispatch");
        Intent intent = new Intent(mContext, SendOrderActivity.class);
        intent.putExtra("data", detailBean);
        intent.putExtra("memo", Utils.getText(feedbackHintView));
        intent.putExtra("isMyOrder", isMyOrder);
        UIHelper.jumpForResult(mContext, intent, SEND_ORDER);
    }

    @OnClick(R.id.button_start_deal)
    public void startDeal() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", caseId);
        final String exception = Utils.getText(feedbackHintView);
        if (!TextUtils.isEmpty(exception)) {
            if (isMyOrder) {
                MobclickAgent.onEvent(this, "MyServiceOrder_Exception");
            } else {
                MobclickAgent.onEvent(this, "ServiceOrder_Exception");
            }
            params.put("taskMemo", exception);
        }
        orderAction(apiService.dealOrder(params));
    }

    @OnClick(R.id.button_deal_now)
    public void acceptAndStartDeal() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", caseId);
        final String exception = Utils.getText(feedbackHintView);
        if (!TextUtils.isEmpty(exception)) {
            if (isMyOrder) {
                MobclickAgent.onEvent(this, "MyServiceOrder_Exception");
            } else {
                MobclickAgent.onEvent(this, "ServiceOrder_Exception");
            }
            params.put("taskMemo", exception);
        }
        buryAcceptOrderPoint();
        orderAction(apiService.acceptAndDealOrder(params));
    }

    @OnClick(R.id.button_complete_deal)
    public void completeDeal() {
        // Completion is blocked while the order needs a tag but has none. The user is told to pick
        // a countersign type first.
        if (needTagging && !tagged) {
            CustomToast.makeToast(this, "请选择加签类型");
            return;
        }
        OrderCompleteActivity.startForResult(mContext, detailBean, COMPLETE_ORDER);
    }

    @OnClick(R.id.button_close_order)
    public void closeOrder() {
        DialogManager.closeOrderDialog(mContext, "", new DialogManager.OrderCloseListener() {
            @Override
            public void onClose(String memo) {
                doCloseOrder(memo);
            }
        });
    }

    private void doCloseOrder(String memo) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", caseId);
        params.put("taskMemo", memo);
        orderAction(apiService.closeOrder(params));
    }

    @OnClick(R.id.button_deal_later)
    public void dealLater() {
        acceptOrder(false);
    }

    @OnClick(R.id.button_assess)
    public void assess() {
        OrderAssessActivity.startForResult(this, detailBean.getSubjectId(), caseId, REQUEST_ASSESS_ORDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Dispatch and completion return the updated
        // bean to render directly, while revisit, tagging, progress feedback and assessment
        // trigger a full refetch.
        if (resultCode == RESULT_OK) {
            if (requestCode == ADD_EXCEPTION) {
                String exceptionStr = data.getStringExtra("exception");
                feedbackHintView.setText(exceptionStr);
            } else if (requestCode == ADD_REVISIT_RECORD) {
                refresh();
            } else if (requestCode == ADD_FIX_TAG) {
                refresh();
            } else if (requestCode == ADD_PROGRESS_FEEDBACK) {
                refresh();
            } else if (requestCode == SEND_ORDER) {
                ServiceOrderDetailBean bean = data.getParcelableExtra("orderBean");
                setupUI(bean);
            } else if (requestCode == COMPLETE_ORDER) {
                ServiceOrderDetailBean bean = data.getParcelableExtra("orderBean");
                setupUI(bean);
            } else if (requestCode == REQUEST_ASSESS_ORDER) {
                refresh();
            }

        }
    }

    @Override
    protected String getTitleString() {
        String reportType = getIntent().getStringExtra("reportType");
        if (!TextUtils.isEmpty(reportType)) {
            return getString(R.string.report_detail);
        }
        return getString(R.string.service_order_detail);
    }

    @Override
    public void reload() {
        refresh();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * The right bar button offers to contact the reporter only in report mode, and only when the
     * viewer is not the reporter. With no bean loaded yet, isInuserSelf() is false.
     */
    @Override
    public String getBarRightText() {
        if (isReport && !isInuserSelf()) {
            return "联系报事人";
        }
        return "";
    }

    /**
     * Compares the stored user id with the bean's in-user. It returns false until a bean has been
     * rendered.
     */
    private boolean isInuserSelf() {
        if (detailBean != null) {
            String inuser = StringUtils.newString(detailBean.getInuser());
            return userId.equals(inuser);
        }
        return false;
    }

    @Override
    protected void barRightOnclick() {
        if (detailBean == null) {
            return;
        }

        String inuserPhone = detailBean.getInuserPhone();
        if (!TextUtils.isEmpty(inuserPhone)) {
            DialogManager.sendCall(this, inuserPhone, inuserPhone);
        }
        MobclickAgent.onEvent(this, "PostItManage_CallReporterPhone");
    }
}
