/*
 * Retrofit endpoints for activity sign-in: a paged, filterable list of sign-in records, the
 * activities used for filtering, a registration lookup by code, and the sign-in post itself. Every
 * method returns an RxJava Observable, so a request goes out only when something subscribes, once
 * per subscription.
 */
package com.braberel.manager.ui.sign.api;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.ui.sign.bean.ActivityBean;
import com.braberel.manager.ui.sign.bean.ActivitySignBean;
import com.braberel.manager.ui.sign.bean.ActivitySortBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The list's query map holds Object values, which Retrofit turns into query strings through its
 * string conversion, by default toString.
 */
public interface ActivitySignService {

    /** Sign-in records, optionally of one activity (activityId) or by participant name (joinUserName). */
    @GET("activity/sign/list")
    Observable<SimplePagedListResp<ActivityBean>> signList(@QueryMap Map<String, Object> params);

    /** The activities to filter the records by. */
    @GET("activity/sign/sortList")
    Observable<SimpleListResp<ActivitySortBean>> getSortList();

    @GET("activity/sign/detailByCode")
    Observable<SimpleResp<ActivitySignBean>> getActivityDetailByCode(@Query("code") String code);

    /**
     * Sends a code and the user token as form fields. The reply is only a BaseResp, so no updated
     * registration comes back.
     */
    @FormUrlEncoded
    @POST("activity/sign/sign")
    Observable<BaseResp> sign(@Field("code") String code, @Field("userToken") String userToken);
}
