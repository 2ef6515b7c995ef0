package com.braberel.manager.ui.livingpayment.api;

import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.ui.livingpayment.bean.LivingPaymentBillItemBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentChargeItemBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentConfirmOrderBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentOrderBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentOrderDetailBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentOwnerBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentPaySuccessResponseBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentSecBillSelectBean;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentYearBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface LivingPaymentService {

    /** The owners (payers) of a room: roomId. */
    @GET("livingPayment/owner/list")
    Call<SimpleListResp<LivingPaymentOwnerBean>> getOwnerList(@QueryMap Map<String, Object> params);

    /** A room's unpaid bills summed per year: roomId. */
    @GET("livingPayment/bill/years")
    Call<SimpleResp<LivingPaymentYearBean>> getYearPaymentList(@QueryMap Map<String, Object> params);

    /** A year's unpaid bills grouped by charge item and period: roomId, billYear, chargeItemCode. */
    @GET("livingPayment/bill/detail")
    Call<SimpleListResp<LivingPaymentSecBillSelectBean>> getDetailPayment(@QueryMap Map<String, Object> params);

    /** The charge items of a room's bills in one year: roomId, billYear. */
    @GET("livingPayment/bill/chargeItems")
    Call<SimpleListResp<LivingPaymentChargeItemBean>> getItem(@QueryMap Map<String, Object> params);

    /** The single bills behind one period line: ids (comma separated). */
    @GET("livingPayment/bill/items")
    Call<SimpleListResp<LivingPaymentBillItemBean>> getBillItems(@Query("ids") String ids);

    /** roomId, yearList and/or idList (comma separated), totalPrice, payUserId. */
    @FormUrlEncoded
    @POST("livingPayment/order/create")
    Call<SimpleResp<LivingPaymentConfirmOrderBean>> createOrders(@FieldMap Map<String, Object> params);

    /** orderId, payType (0 offline, 1 Alipay, 3 WeChat), invoiceTitle; online types answer the pay QR code. */
    @FormUrlEncoded
    @POST("livingPayment/order/pay")
    Observable<SimpleResp<LivingPaymentPaySuccessResponseBean>> pay(@FieldMap Map<String, String> params);

    /** curPage, pageSize, orderStatus, payPath, serialNumber. */
    @GET("livingPayment/order/list")
    Call<SimplePagedListResp<LivingPaymentOrderBean>> getOrderList(@QueryMap Map<String, Object> params);

    @GET("livingPayment/order/detail")
    Call<SimpleResp<LivingPaymentOrderDetailBean>> getOrderDetail(@QueryMap Map<String, Object> params);
}
