/*
 * Retrofit calls for element inspection in two styles: the to-inspect download, the detail and the
 * feedback return Calls that the caller must execute, while the inspected list, the executor list
 * and both assignments return RxJava Observables.
 */
package com.braberel.manager.ui.inspection.api;

import com.braberel.manager.ui.inspection.bean.InspectionBean;
import com.braberel.manager.ui.inspection.bean.InspectionDetailBean;
import com.braberel.manager.ui.inspection.bean.InspectionDeviceBean;
import com.braberel.manager.ui.inspection.bean.InspectionExecutorSomeSubmitBean;
import com.braberel.manager.ui.inspection.bean.InspectionExecutorSubmitBean;
import com.braberel.manager.ui.inspection.bean.InspectionPatrolExecutorBean;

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

/** 要素巡检：待巡查（离线下载）、已巡查、详情、巡查反馈、指派执行人 */
public interface InspectionService {

    /** 待巡查点及其任务，按 lastModifiedTime 增量下载 */
    @GET("inspection/toInspect/list")
    Call<SimpleResp<InspectionBean>> getToInspectList(@QueryMap Map<String, String> params);

    /**
     * Paged list of already inspected points, filtered by a caller-built query map.
     */
    @GET("inspection/inspected/list")
    Observable<SimplePagedListResp<InspectionDeviceBean>> getInspectedList(@QueryMap Map<String, String> params);

    /**
     * inspectLogId selects the one finished inspection to load.
     */
    @GET("inspection/detail")
    Call<SimpleResp<InspectionDetailBean>> getDetail(@Query("inspectLogId") String inspectLogId);

    /**
     * Retrofit requires FormUrlEncoded with FieldMap; each map entry becomes one form field of the
     * POST body.
     */
    @FormUrlEncoded
    @POST("inspection/feedback")
    Call<BaseResp> sendFeedback(@FieldMap Map<String, String> params);

    @GET("inspection/executor/list")
    Observable<SimpleListResp<InspectionPatrolExecutorBean>> getExecutorList();

    /**
     * Assigns the chosen tasks; the converter serializes the submit bean as the request body.
     */
    @POST("inspection/assign")
    Observable<BaseResp> assignTasks(@Body InspectionExecutorSomeSubmitBean submit);

    /**
     * Assigns all tasks, using its own submit bean type.
     */
    @POST("inspection/assignAll")
    Observable<BaseResp> assignAllTasks(@Body InspectionExecutorSubmitBean submit);
}
