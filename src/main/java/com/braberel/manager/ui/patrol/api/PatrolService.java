/*
 * Declares the Retrofit endpoints for device patrol: the plan list, a paged offline plan download,
 * one patrol's detail, feedback submission, the executor list and task assignment. The list,
 * detail and feedback methods return Call, which does nothing until the caller executes or
 * enqueues it. The offline download and the executor methods return RxJava Observables, which send
 * only when subscribed. DevicePatrolApi wraps the executor list and both assignment methods.
 */
package com.braberel.manager.ui.patrol.api;

import com.braberel.manager.model.bean.NonNetDbBean;
import com.braberel.manager.ui.patrol.bean.ChooseAllExecutorBean;
import com.braberel.manager.ui.patrol.bean.DevicePatrolAssignExecutorBean;
import com.braberel.manager.ui.patrol.bean.DevicePatrolExecutorBean;
import com.braberel.manager.ui.patrol.bean.PatrolBean;
import com.braberel.manager.ui.patrol.bean.PatrolDetailBean;

import java.util.Map;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 设备巡检
 */
public interface PatrolService {

    /**
     * The map values are typed Object here, unlike the String maps elsewhere. Each value is turned
     * into text as it becomes a query parameter.
     */
    @GET("patrol/list")
    Call<SimplePagedListResp<PatrolBean>> getPatrolList(@QueryMap Map<String, Object> params);

    /**
     * 离线巡检计划：lastModifiedTime 之后变化的计划，按页下载
     */
    @GET("patrol/nonNetList")
    Observable<SimpleResp<NonNetDbBean<PatrolBean>>> getPatrolNonNetList(@Query("lastModifiedTime") String lastModifiedTime,
                                                                       @Query("curPage") int curPage, @Query("pageSize") int pageSize);

    @GET("patrol/detail")
    Call<SimpleResp<PatrolDetailBean>> getPatrolDetail(@Query("deviceID") String deviceID, @Query("patrolID") String patrolID);

    @FormUrlEncoded
    @POST("patrol/feedback")
    Call<SimpleResp<Boolean>> patrolFeedback(@FieldMap Map<String, String> params);

    @GET("patrol/executorList")
    Observable<SimpleListResp<DevicePatrolExecutorBean>> getExecutorList();

    /**
     * The bean is written as the request body by the configured converter, and only a BaseResp
     * comes back.
     */
    @POST("patrol/assignTasks")
    Observable<BaseResp> assignTasks(@Body DevicePatrolAssignExecutorBean body);

    @POST("patrol/assignAllTasks")
    Observable<BaseResp> assignAllTasks(@Body ChooseAllExecutorBean body);
}
