/*
 * Declares the Retrofit endpoints of merchant work orders, each returning an RxJava Observable.
 * Besides the list and detail reads, it covers receiving or postponing, picking a dealer, sending,
 * transferring and finishing, and these actions return the updated order detail. getOrderList and
 * orderAction take their path as a Url argument, so each of them serves two endpoints.
 */
package com.braberel.manager.ui.businessorder.api;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.model.bean.OrderFlowItemBean;
import com.braberel.manager.ui.businessorder.bean.BusinessOrderDetailBean;
import com.braberel.manager.ui.businessorder.bean.BusinessOrderListItemBean;
import com.braberel.manager.ui.order.bean.AdminBean;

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

/** 商家工单（与社区工单共用 operateOrder/* 的处理接口，orderType 1） */
public interface BusinessOrderService {

    /** url: order/bussiness/list (全部) 或 my/order/bussiness (我的) */
    @GET
    Observable<SimplePagedListResp<BusinessOrderListItemBean>> getOrderList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * orderId goes out as a query parameter, and the reply has the same detail type that the
     * actions return.
     */
    @GET("order/bussiness/detail")
    Observable<SimpleResp<BusinessOrderDetailBean>> getDetail(@Query("orderId") String orderId);

    /** url: operateOrder/orderReceiving 或 operateOrder/orderLaterDispose */
    @FormUrlEncoded
    @POST
    Observable<SimpleResp<BusinessOrderDetailBean>> orderAction(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Returns a paged list of handlers to choose from before sendOrder or transferOrder. Filters
     * and paging go in params.
     */
    @GET("operateOrder/dealerList")
    Observable<SimplePagedListResp<AdminBean>> getDealerList(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("operateOrder/sendOrder")
    Observable<SimpleResp<BusinessOrderDetailBean>> sendOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("operateOrder/transferOrder")
    Observable<SimpleResp<BusinessOrderDetailBean>> transferOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("operateOrder/finishOrder")
    Observable<SimpleResp<BusinessOrderDetailBean>> finishOrder(@FieldMap Map<String, String> params);

    /**
     * The flow is looked up by caseId rather than by orderId.
     */
    @GET("operateOrder/flow")
    Observable<SimpleListResp<OrderFlowItemBean>> getOrderFlow(@Query("caseId") String caseId);

    /**
     * Feedback and revisit posts return only the base status, unlike the actions above, which
     * return the order detail.
     */
    @FormUrlEncoded
    @POST("operateOrder/progressFeedback")
    Observable<BaseResp> addProgressFeedback(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("operateOrder/revisitRecord")
    Observable<BaseResp> addRevisitRecord(@FieldMap Map<String, String> params);
}
