/*
 * Declares the Retrofit endpoints for offline pickup orders: a paged list, one order's detail, and
 * an operate call that changes an order's state. All three return RxJava Observables and take
 * String maps, so the caller alone decides which keys are sent.
 */
package com.braberel.manager.ui.pickup.api;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.ui.pickup.bean.PickupOrderDetailBean;
import com.braberel.manager.ui.pickup.bean.PickupOrderItemBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/** 线下自提订单核销 */
public interface OfflinePickupService {

    @GET("pickup/orderList")
    Observable<SimplePagedListResp<PickupOrderItemBean>> getOrderList(@QueryMap Map<String, String> params);

    /** id 或 qrcode（扫码） */
    @GET("pickup/orderDetail")
    Observable<SimpleResp<PickupOrderDetailBean>> getOrderDetail(@QueryMap Map<String, String> params);

    /** qrcodeStatus 1 核销，2 作废 */
    @FormUrlEncoded
    @POST("pickup/operate")
    Observable<BaseResp> operateOrder(@FieldMap Map<String, String> params);
}
