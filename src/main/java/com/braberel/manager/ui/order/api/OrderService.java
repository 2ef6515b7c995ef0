/*
 * Retrofit interface for community service work orders: the order list, types and dealers, one
 * order's detail, labels and flow, and each action taken on an order. All methods but assessOrder
 * return a Call, which sends nothing until the caller executes or enqueues it; assessOrder returns
 * an Observable instead. Map parameters become query or form fields, and Retrofit rejects a null
 * key or value in such a map, so absent fields must be left out rather than set to null.
 */
package com.braberel.manager.ui.order.api;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.model.bean.OrderFlowItemBean;
import com.braberel.manager.ui.order.bean.AdminBean;
import com.braberel.manager.ui.order.bean.ComplaintListBean;
import com.braberel.manager.ui.order.bean.ServiceOrderBean;
import com.braberel.manager.ui.order.bean.ServiceOrderDetailBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/** 社区服务工单 */
public interface OrderService {

    /** url: operateOrder/queryCaseList (全部) 或 operateOrder/queryMyCaseList (我的) */
    @GET
    Call<SimplePagedListResp<ServiceOrderBean>> getOrderList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * No parameters; answers the case types as one unpaged list.
     */
    @GET("operateOrder/caseTypeList")
    Call<SimpleListResp<MenuTypeBean>> getCaseTypeList();

    @GET("operateOrder/dealerList")
    Call<SimplePagedListResp<AdminBean>> getDealerList(@QueryMap Map<String, String> params);

    @GET("operateOrder/labelList")
    Call<SimpleResp<ComplaintListBean>> getOrderLabelList(@Query("subCode") String subCode, @Query("orderNumber") String orderNumber);

    @GET("operateOrder/detail")
    Call<SimpleResp<ServiceOrderDetailBean>> getOrderDetail(@Query("caseId") String caseId);

    @GET("operateOrder/flow")
    Call<SimpleListResp<OrderFlowItemBean>> getOrderFlow(@Query("caseId") String caseId);

    /**
     * This and the following order actions post their map form-encoded and answer an order detail
     * in the same envelope.
     */
    @FormUrlEncoded
    @POST("operateOrder/sendOrder")
    Call<SimpleResp<ServiceOrderDetailBean>> sendOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("operateOrder/transferOrder")
    Call<SimpleResp<ServiceOrderDetailBean>> transferOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("operateOrder/orderReceiving")
    Call<SimpleResp<ServiceOrderDetailBean>> acceptOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("operateOrder/orderLaterDispose")
    Call<SimpleResp<ServiceOrderDetailBean>> acceptOrderAndDealLater(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("operateOrder/orderStartDispose")
    Call<SimpleResp<ServiceOrderDetailBean>> acceptAndDealOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("operateOrder/orderDispose")
    Call<SimpleResp<ServiceOrderDetailBean>> dealOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("operateOrder/orderClose")
    Call<SimpleResp<ServiceOrderDetailBean>> closeOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("operateOrder/finishOrder")
    Call<SimpleResp<ServiceOrderDetailBean>> finishOrder(@FieldMap Map<String, String> params);

    /**
     * Takes Object values, which Retrofit's string converter turns to text, toString by default,
     * so numbers and booleans can go in unconverted.
     */
    @FormUrlEncoded
    @POST("operateOrder/assessOrder")
    Observable<BaseResp> assessOrder(@FieldMap Map<String, Object> params);

    /**
     * Unlike the actions above, this and the next two posts answer only the base envelope, with no
     * order detail.
     */
    @FormUrlEncoded
    @POST("operateOrder/progressFeedback")
    Call<BaseResp> addProgressFeedback(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("operateOrder/revisitRecord")
    Call<BaseResp> addRevisitRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("operateOrder/tagFix")
    Call<BaseResp> tagFixType(@FieldMap Map<String, String> params);
}
