/*
 * Declares the Retrofit endpoints for parking-application orders. One endpoint returns a paged
 * order list filtered by query parameters, and the other returns one order's detail. Both return
 * RxJava Observables, so no request is sent until something subscribes.
 */
package com.braberel.manager.ui.parkapply.api;

import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.ui.parkapply.bean.ParkApplyBean;
import com.braberel.manager.ui.parkapply.bean.ParkApplyDetailBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ParkApplyService {

    /** term: "0" all, "1" today's orders, "2" normal, "3" expiring within 7 days, "4" expired; carNum / userName / orderNum search. */
    @GET("parkApply/order/list")
    Observable<SimplePagedListResp<ParkApplyBean>> getOrderList(@QueryMap Map<String, String> params);

    @GET("parkApply/order/detail")
    Observable<SimpleResp<ParkApplyDetailBean>> getOrderDetail(@Query("orderId") String orderId);
}
