/*
 * Reads the order id in setContent and creates the service and both list adapters there. refresh
 * uses apiService, so it depends on setContent having run first. refresh fetches the detail into
 * detailBean, and showData fills every view from it and decides which action buttons appear.
 * detailBean is the shared state: it is null until a load succeeds, and every click handler
 * returns early while it is null. The pass and refuse buttons open the popup with an operation
 * code. Its submit posts operateOrder, and a success sets RESULT_OK and reloads the detail.
 */
package com.braberel.manager.ui.venue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import com.braberel.manager.ui.venue.adapter.PlaceServerAdapter;
import com.braberel.manager.ui.venue.adapter.VenueScheduleInfoAdapter;
import com.braberel.manager.ui.venue.api.VenueBookingService;
import com.braberel.manager.ui.venue.bean.VenueBookingDetailBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.ValueConstant;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * One venue booking: order, venue, schedules, booker, invoice and after-sale state. A booking
 * waiting to be received can be received (pass) or refused; one in after-sale can be refunded or
 * the refund refused. Each operation asks for a remark in {@link OperationPopupWindow}.
 */
public class VenueBookingDetailActivity extends BaseTitleLoadViewActivity {

    /**
     * Extra key for the order id, written by startActivity and read in setContent.
     */
    private static final String EXTRA_ORDER_ID = "orderId";
    /**
     * Sent as the operatorType form field. pass picks 1 or 3 and refuse picks 2 or 4, depending on
     * whether the order is in after-sale.
     */
    private static final int OPERATE_RECEIVE = 1;
    private static final int OPERATE_REFUSE = 2;
    private static final int OPERATE_REFUND = 3;
    private static final int OPERATE_REFUSE_REFUND = 4;

    /**
     * These views are never assigned in this class, yet setContent and showData dereference them,
     * so they have to be bound before those run.
     */
    TextView tvOrderNumber;
    TextView tvOrderStatus;
    TextView tvVenueName;
    TextView tvBookingTime;
    TextView tvOrderDesc;
    TextView tvPayMoney;
    TextView tvPayState;
    TextView tvRefund;
    TextView tvOrderMoney;
    TextView tvRedPacket;
    TextView tvCompanyName;
    TextView tvCompanyContact;
    TextView tvOrgView;
    TextView tvCompanyAddr;
    TextView tvInvoiceInfo;
    TextView tvInvoiceCompany;
    RelativeLayout layoutInvoiceInfo;
    LinearLayout mAfterSaleView;
    TextView mAfterSaleTxt;
    LinearLayout mDealLayout;
    TextView mPassView;
    TextView mRefuseView;
    RecyclerView rvPlaceServer;
    LinearLayout mPlaceServerLayout;
    RecyclerView rvAppointmentTime;
    LinearLayout layout_cancel_reason;
    TextView tv_cancel_reason;

    private String orderId;
    /**
     * The last loaded detail. It is replaced on each successful refresh, even by null.
     */
    private VenueBookingDetailBean detailBean;
    private VenueBookingService apiService;
    private PlaceServerAdapter placeServerAdapter;
    private VenueScheduleInfoAdapter scheduleAdapter;

    /** From an activity the list is reloaded afterwards (request 1212). */
    public static void startActivity(Context context, String orderId) {
        Intent intent = new Intent(context, VenueBookingDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        // From an Activity the screen starts for result with request code 1212, so operate's
        // RESULT_OK reaches the caller. Any other Context needs FLAG_ACTIVITY_NEW_TASK to start an
        // activity, and then no result comes back.
        if (context instanceof Activity) {
            UIHelper.jumpForResult(context, intent, 1212);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_venue_booking_detail;
    }

    @Override
    protected String getTitleString() {
        return "订单详情";
    }

    @Override
    protected void setContent() {
        // May be null when the extra is missing; refresh then closes the screen without a request.
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        apiService = RetrofitManager.createService(VenueBookingService.class);
        placeServerAdapter = new PlaceServerAdapter();
        rvPlaceServer.setLayoutManager(new LinearLayoutManager(mContext));
        rvPlaceServer.setAdapter(placeServerAdapter);
        scheduleAdapter = new VenueScheduleInfoAdapter();
        rvAppointmentTime.setLayoutManager(new LinearLayoutManager(mContext));
        rvAppointmentTime.setAdapter(scheduleAdapter);
        // The action buttons stay hidden until showData finds that the order can be acted on.
        mDealLayout.setVisibility(View.GONE);
    }

    @Override
    protected void refresh() {
        // A missing or empty order id closes the screen at once and sends nothing.
        if (TextUtils.isEmpty(orderId)) {
            UIHelper.finish(this);
            return;
        }
        // On success the response data replaces detailBean, and a null result makes showData draw
        // nothing. On error a toast shows the server message and whatever was shown before stays
        // on screen.
        advanceEnqueue(apiService.getVenueBookingDetail(orderId), new SimpleRetrofitCallback<SimpleResp<VenueBookingDetailBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<VenueBookingDetailBean>> call, SimpleResp<VenueBookingDetailBean> resp) {
                detailBean = resp.getData();
                showData();
            }

            @Override
            public void onError(Call<SimpleResp<VenueBookingDetailBean>> call, BaseResp baseResp) {
                CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
            }
        });
    }

    /**
     * Maps the order status to a label. OrderClose and OrderClose2 share one label, and any other
     * status gives an empty string.
     */
    private static String statusText(int status) {
        switch (status) {
            case VenueBookingDetailBean.OrderNeedPay:
                return "待付款";
            case VenueBookingDetailBean.OrderComplete:
                return "已完成";
            case VenueBookingDetailBean.OrderClose:
            case VenueBookingDetailBean.OrderClose2:
                return "已关闭";
            case VenueBookingDetailBean.OrderReceive:
                return "待接收";
            default:
                return "";
        }
    }

    /**
     * Only 1, 2 and 3 have labels. Any other value, 0 included, gives an empty string, which hides
     * the after-sale row in showData.
     */
    private static String afterSaleText(int aftersaleStatus) {
        switch (aftersaleStatus) {
            case 1:
                return "售后中";
            case 2:
                return "完成退款";
            case 3:
                return "售后关闭";
            default:
                return "";
        }
    }

    private void showData() {
        if (detailBean == null) {
            return;
        }
        VenueBookingDetailBean b = detailBean;
        tvOrderNumber.setText(StringUtils.newString(b.getSerialNumber()));
        tvOrderStatus.setText(statusText(b.getStatus()));
        tvVenueName.setText(StringUtils.newString(b.getPlaceName()));
        tvBookingTime.setText(StringUtils.newString(b.getPlaceDate()));
        tvOrderDesc.setText(StringUtils.newString(b.getRemark()));
        tvOrderMoney.setText(StringUtils.newString(b.getOrderMoneyTotal()) + "元");
        tvPayMoney.setText(StringUtils.newString(b.getOrderMoneyReal()) + "元");
        tvPayState.setText(ValueConstant.PAY_STATUS.getStatusValue(b.getIsPay()));
        // The refund row is blank when no amount is given; an amount of "30" shows as "30元".
        tvRefund.setText(TextUtils.isEmpty(b.getRefundAmount()) ? "" : b.getRefundAmount() + "元");
        // Shows the ticket count and money, e.g. count "2" and money "10" give "2张 10元". It is
        // blank whenever the money is empty, whatever the count.
        tvRedPacket.setText(TextUtils.isEmpty(b.getPriceTicketMoney()) ? ""
                : StringUtils.newString(b.getPriceTicketNum()) + "张 " + b.getPriceTicketMoney() + "元");
        tvCompanyName.setText(StringUtils.newString(b.getUserName()));
        tvCompanyContact.setText(StringUtils.newString(b.getMobileNum()));
        tvOrgView.setText(StringUtils.newString(b.getOrgName()));
        tvCompanyAddr.setText(StringUtils.newString(b.getAddress()));

        String invoiceType = b.getInvoiceType();
        // Hides the invoice block when no invoice type is set; its texts are still filled in.
        layoutInvoiceInfo.setVisibility(TextUtils.isEmpty(invoiceType) ? View.GONE : View.VISIBLE);
        tvInvoiceInfo.setText(ValueConstant.INVOICE_TYPE.getTypeValue(invoiceType));
        // Prefers the enterprise name from the attached invoice, and falls back to the order's own
        // name when no invoice object is present.
        tvInvoiceCompany.setText(StringUtils.newString(b.getInvoice() != null ? b.getInvoice().getEnterpriseName() : b.getEnterpriseName()));

        String afterSale = afterSaleText(b.getAftersaleStatus());
        mAfterSaleView.setVisibility(TextUtils.isEmpty(afterSale) ? View.GONE : View.VISIBLE);
        mAfterSaleTxt.setText(afterSale);

        layout_cancel_reason.setVisibility(TextUtils.isEmpty(b.getCancelReason()) ? View.GONE : View.VISIBLE);
        tv_cancel_reason.setText(StringUtils.newString(b.getCancelReason()));

        placeServerAdapter.setNewData(b.getPlaceServerList());
        // The service section is hidden when the order lists no services.
        mPlaceServerLayout.setVisibility(b.getPlaceServerList().isEmpty() ? View.GONE : View.VISIBLE);
        scheduleAdapter.setNewData(b.getScheduleList());

        // After-sale is checked before status. An order with aftersaleStatus 1 shows the refund
        // buttons even if its status is OrderReceive. Otherwise only OrderReceive shows receive
        // and refuse, and every other case hides the buttons.
        if (b.getAftersaleStatus() == 1) {
            mDealLayout.setVisibility(View.VISIBLE);
            mPassView.setText("同意退款");
            mRefuseView.setText("拒绝退款");
        } else if (b.getStatus() == VenueBookingDetailBean.OrderReceive) {
            mDealLayout.setVisibility(View.VISIBLE);
            mPassView.setText("接收");
            mRefuseView.setText("拒绝");
        } else {
            mDealLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the invoice detail for this order, typed as a venue booking. The invoice object goes
     * along only when the order has one.
     */
    public void onViewClicked() {
        if (detailBean == null) {
            return;
        }
        Intent intent = new Intent(this, InvoiceDetailActivity.class);
        intent.putExtra(InvoiceDetailActivity.ARG_ORDER_ID, detailBean.getId());
        intent.putExtra(InvoiceDetailActivity.ARG_ORDER_TYPE, InvoiceDetailActivity.ARG_ORDER_TYPE_VENUE_BOOKING);
        if (detailBean.getInvoice() != null) {
            intent.putExtra(InvoiceDetailActivity.ARG_ORDER_DETAIL_INVOICE_DATA, detailBean.getInvoice());
        }
        UIHelper.jump(this, intent);
    }

    /**
     * Dials only when the order carries a phone number.
     */
    public void onClickPhone() {
        if (detailBean != null && !TextUtils.isEmpty(detailBean.getMobileNum())) {
            DialogManager.sendCall(this, detailBean.getMobileNum());
        }
    }

    /**
     * Uses the same after-sale test as showData, so the button does what its label says: refund
     * when aftersaleStatus is 1, receive otherwise.
     */
    public void pass(View view) {
        if (detailBean == null) {
            return;
        }
        if (detailBean.getAftersaleStatus() == 1) {
            showOperation(OPERATE_REFUND, "同意退款", "同意退款", view);
        } else {
            showOperation(OPERATE_RECEIVE, "接收订单", "已接收", view);
        }
    }

    /**
     * Mirrors pass: it refuses the refund during after-sale, and otherwise refuses the order.
     */
    public void refuse(View view) {
        if (detailBean == null) {
            return;
        }
        if (detailBean.getAftersaleStatus() == 1) {
            showOperation(OPERATE_REFUSE_REFUND, "拒绝退款", "拒绝退款", view);
        } else {
            showOperation(OPERATE_REFUSE, "拒绝订单", "已拒绝", view);
        }
    }

    private void showOperation(final int operatorType, String title, String hint, View anchor) {
        // True for any isPay other than "1", null included. It goes to the popup with the total
        // and real money.
        boolean isOffLineOrPublic = !"1".equals(detailBean.getIsPay());
        final OperationPopupWindow popupWindow = new OperationPopupWindow(this, detailBean.getOrderMoneyTotal(), detailBean.getOrderMoneyReal(),
                operatorType, isOffLineOrPublic, title, hint, new OperationPopupWindow.SubmitListener() {
            @Override
            public void submit(String remark, String refundMoney, String realMoney, String priceTicketNum, String priceTicketMoney) {
                // Each popup value is sent as given, alongside the order id and the operation code
                // captured when the popup opened.
                Map<String, String> params = new HashMap<>();
                params.put("orderId", detailBean.getId());
                params.put("operatorType", String.valueOf(operatorType));
                params.put("remark", remark);
                params.put("refundMoney", refundMoney);
                params.put("realMoney", realMoney);
                params.put("priceTicketNum", priceTicketNum);
                params.put("priceTicketMoney", priceTicketMoney);
                operate(params);
            }
        });
        popupWindow.setOnDismissListener(() -> popupWindow.setBackground(true));
        popupWindow.showAtLocation(getWindow().getDecorView(), android.view.Gravity.BOTTOM, 0, 0);
    }

    private void operate(Map<String, String> params) {
        advanceEnqueue(apiService.operateOrder(params), new SimpleRetrofitCallback<BaseResp>() {
            @Override
            public void onSuccess(Call<BaseResp> call, BaseResp resp) {
                CustomToast.makeToast(mContext, "操作成功");
                // RESULT_OK tells a caller started through startActivity that the order changed.
                // The reload then redraws the status and re-decides the buttons from fresh data.
                setResult(RESULT_OK);
                refresh();
            }

            @Override
            public void onError(Call<BaseResp> call, BaseResp baseResp) {
                CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
            }
        });
    }
}
