/*
 * Retrofit endpoints for device maintenance: task list download, detail, paged records per device,
 * feedback, executor list and task assignment. The Call-based methods are run by the caller
 * enqueueing them. The Observable-based ones are sent only when subscribed.
 */
package com.braberel.manager.ui.maintain.api;

import com.braberel.manager.model.bean.NonNetDbBean;
import com.braberel.manager.model.entity.MaintDetailEntity;
import com.braberel.manager.model.entity.MaintRecordEntity;
import com.braberel.manager.ui.maintain.bean.DeviceMaintAssignExecutorBean;
import com.braberel.manager.ui.maintain.bean.DeviceMaintExecutorBean;
import com.braberel.manager.ui.maintain.bean.MaintBean;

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

/**
 * 设备维保
 */
public interface MaintService {

    /**
     * 维保任务：timeScope 之后变化的任务，按页下载并存入本地库
     */
    @GET("maint/list")
    Observable<SimpleResp<NonNetDbBean<MaintBean>>> getDeviceMaintList(@Query("curPage") int curPage, @Query("pageSize") int pageSize,
                                                                     @Query("lastModifiedTime") String timeScope);

    /**
     * Detail of one task, selected by its maintID query value.
     */
    @GET("maint/detail")
    Call<SimpleResp<MaintDetailEntity.DataBean>> getMaintDetail(@Query("maintID") String maintID);

    /**
     * One page of a device's maintenance records, selected by deviceID. curPage and pageSize are
     * passed through unchanged.
     */
    @GET("maint/records")
    Call<SimplePagedListResp<MaintRecordEntity.DataBean.ResultListBean>> getMaintRecords(@Query("curPage") int curPage, @Query("pageSize") int pageSize,
                                                                                      @Query("deviceID") String deviceID);

    /**
     * Feedback sent as form fields from the given map; the answer is a single Boolean.
     */
    @FormUrlEncoded
    @POST("maint/feedback")
    Call<SimpleResp<Boolean>> maintFeedBack(@FieldMap Map<String, String> params);

    /**
     * Takes no parameters and returns the full list of possible executors.
     */
    @GET("maint/executorList")
    Observable<SimpleListResp<DeviceMaintExecutorBean>> getExecutorList();

    /**
     * Unlike the form calls, sends the whole bean as the request body through the configured
     * converter.
     */
    @POST("maint/assignTasks")
    Observable<BaseResp> assignTasks(@Body DeviceMaintAssignExecutorBean body);
}
