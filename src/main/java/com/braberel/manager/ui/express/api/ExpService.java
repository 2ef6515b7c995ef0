/*
 * Declares the Retrofit calls for stored parcels: listing, detail, company lookup by tracking
 * number, company check, check-in, location change and reset, some returning Calls and one an
 * Observable.
 */
package com.braberel.manager.ui.express.api;

import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.model.bean.UserExpressBean;
import com.braberel.manager.model.entity.NetExpressEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Field;

/** 快递寄存 */
public interface ExpService {

    /**
     * Both list methods hit express/list: this one returns a Call and takes Object values, the
     * next returns an Observable and takes String values; Retrofit sends each map value as a query
     * parameter in its string form and rejects a null value with IllegalArgumentException.
     */
    @GET("express/list")
    Call<SimplePagedListResp<UserExpressBean>> getExpList(@QueryMap Map<String, Object> params);

    @GET("express/list")
    Observable<SimplePagedListResp<UserExpressBean>> getExpressList(@QueryMap Map<String, String> params);

    @GET("express/detail")
    Call<SimpleResp<UserExpressBean>> getExpById(@Query("expId") String expId);

    /** 快递单号识别快递公司 */
    @GET("express/companyList")
    Call<SimpleListResp<NetExpressEntity.DataBean>> getCompanyList(@Query("expNo") String expNo);

    @GET("express/checkFirm")
    Call<SimpleResp<Boolean>> checkFirm(@Query("expNo") String expNo, @Query("expFirmCode") String expFirmCode);

    @FormUrlEncoded
    @POST("express/checkIn")
    Call<SimpleResp<Object>> checkInExp(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("express/modifyLocation")
    Call<SimpleResp<Boolean>> modifyLocation(@Field("expId") String expId, @Field("expressLocation") String expressLocation);

    /**
     * expId goes into the URL query string while the map goes into the form body, so a key present
     * in both places would be sent twice.
     */
    @FormUrlEncoded
    @POST("express/reset")
    Call<SimpleResp<String>> resetExpInfo(@Query("expId") String expId, @FieldMap Map<String, Object> params);
}
