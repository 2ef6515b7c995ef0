/*
 * Declares the Retrofit calls for deposits: a paged list and an add that take free-form parameter
 * maps, two lookups of one DepositBean by id or by code, and a pickup call. List and add leave
 * every parameter name to the caller.
 */
package com.braberel.manager.ui.save.api;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.ui.save.bean.DepositBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Field;

/** 存物寄领 */
public interface DepositService {

    @GET("deposit/list")
    Call<SimplePagedListResp<DepositBean>> getDepositList(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("deposit/add")
    Call<BaseResp> addDeposit(@FieldMap Map<String, String> params);

    /**
     * Both detail lookups return the same DepositBean shape, so screens can treat a record found
     * by code like one found by id.
     */
    @GET("deposit/detail")
    Call<SimpleResp<DepositBean>> getDepositDetailById(@Query("id") String id);

    @GET("deposit/detailByCode")
    Call<SimpleResp<DepositBean>> getDepositDetailByCode(@Query("code") String code);

    /**
     * Sends the deposit id and a user token as form fields, and returns a DepositBean rather than
     * a bare BaseResp.
     */
    @FormUrlEncoded
    @POST("deposit/pickup")
    Call<SimpleResp<DepositBean>> pickupDeposit(@Field("id") String id, @Field("userToken") String userToken);
}
