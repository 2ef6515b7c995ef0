/*
 * Retrofit declarations for the shared-parking screens: paged lists of orders, carports and visit
 * info, order detail lookups, and the let-in, let-out, out-time correction and car-visit
 * registration posts. Each method returns a Retrofit Call, so nothing is sent until the caller
 * enqueues or executes it, and each Call can run only once. Lookups send query strings, and the
 * posts send form-encoded fields. The paged lists take their filters and page values as a
 * free-form map, so the caller sets the keys.
 */
package com.braberel.manager.ui.sharedparking.api;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.ui.sharedparking.bean.LetInResultBean;
import com.braberel.manager.ui.sharedparking.bean.MoneyDetailBean;
import com.braberel.manager.ui.sharedparking.bean.SharedCarportBean;
import com.braberel.manager.ui.sharedparking.bean.SharedParkingBean;
import com.braberel.manager.ui.sharedparking.bean.SharedParkingDetailBean;
import com.braberel.manager.ui.sharedparking.bean.SharedParkingVisitorBean;
import com.braberel.manager.ui.sharedparking.bean.VisitInfoBean;
import com.braberel.manager.ui.sharedparking.bean.VisitRecordBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface SharedParkingService {

    /** @param url "sharedPark/order" (all) or "sharedPark/order/overtime" (overdue) */
    @GET
    Call<SimplePagedListResp<SharedParkingBean>> getParkingList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Filter and page keys go into the map unchanged. A null value in a QueryMap makes Retrofit
     * throw when it builds the request.
     */
    @GET("sharedPark/carport/list")
    Call<SimplePagedListResp<SharedCarportBean>> getSharedCarportList(@QueryMap Map<String, String> params);

    /**
     * Each of the four detail lookups below returns the same SharedParkingDetailBean. They differ
     * only in the path and the one query key they send.
     */
    @GET("sharedPark/order/detail")
    Call<SimpleResp<SharedParkingDetailBean>> getParkingDetailById(@Query("id") String id);

    @GET("sharedPark/order/detailByCode")
    Call<SimpleResp<SharedParkingDetailBean>> getParkingDetailByCode(@Query("code") String code);

    @GET("sharedPark/order/detailByPlateNumber")
    Call<SimpleResp<SharedParkingDetailBean>> getParkingDetailByPlateNumber(@Query("plateNumber") String plateNumber);

    @GET("sharedPark/order/detailByVisitorId")
    Call<SimpleResp<SharedParkingDetailBean>> getParkingDetailByVisitorId(@Query("visitorId") String visitorId);

    /** enforce "1" lets the car in even when an overdue car still holds the space. */
    @FormUrlEncoded
    @POST("sharedPark/order/letIn")
    Call<SimpleResp<LetInResultBean>> letIn(@Field("id") String id, @Field("enforce") String enforce);

    /**
     * Let-out and out-time correction return only BaseResp and carry no data bean back.
     */
    @FormUrlEncoded
    @POST("sharedPark/order/letOut")
    Call<BaseResp> letOut(@Field("id") String id);

    /**
     * outTime goes out as a form string, so the caller does all date formatting.
     */
    @FormUrlEncoded
    @POST("sharedPark/order/correctOutTime")
    Call<BaseResp> correctOutTime(@Field("id") String id, @Field("outTime") String outTime);

    /**
     * The instructions come back as a plain list of strings, and the request takes no parameters.
     */
    @GET("sharedPark/instruction")
    Call<SimpleListResp<String>> getParkingInstruction();

    @GET("sharedPark/order/moneyDetail")
    Call<SimpleResp<MoneyDetailBean>> getMoneyDetails(@Query("id") String id);

    @GET("sharedPark/order/visitor")
    Call<SimpleResp<SharedParkingVisitorBean>> getVisitor(@Query("id") String id);

    /**
     * Every visit field comes from the caller's map and is form-encoded. A null value in a
     * FieldMap makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("sharedPark/order/registerCarVisit")
    Call<BaseResp> registerCarVisit(@FieldMap Map<String, String> params);

    @GET("sharedparking/visitInfoList")
    Call<SimplePagedListResp<VisitInfoBean>> getVisitInfoList(@QueryMap Map<String, String> params);

    @GET("sharedparking/visitRecords")
    Call<SimpleResp<VisitRecordBean>> getVisitRecords(@Query("key") String key);
}
