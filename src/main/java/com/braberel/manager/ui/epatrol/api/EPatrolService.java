/*
 * Retrofit interface for the patrol screens; each method returns a Call that the caller enqueues.
 * List endpoints take free-form query maps and return paged lists, while detail and action
 * endpoints take a single id. A point is checked in one of two ways: checkPoint sends a type after
 * a report, and checkPointAddress sends the normal check with method, time, address and photo URL.
 * The POST methods send their arguments as url-encoded form fields.
 */
package com.braberel.manager.ui.epatrol.api;

import com.braberel.manager.ui.epatrol.bean.AbnormityFeedbackBean;
import com.braberel.manager.ui.epatrol.bean.CheckPointBean;
import com.braberel.manager.ui.epatrol.bean.PatrolPointBean;
import com.braberel.manager.ui.epatrol.bean.PatrolPointCheckBean;
import com.braberel.manager.ui.epatrol.bean.PatrolPointDetailBean;
import com.braberel.manager.ui.epatrol.bean.PatrolRouteBean;
import com.braberel.manager.ui.epatrol.bean.PatrolRouteDetailBean;

import java.util.Map;

import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** 电子巡更：路线任务、巡更点、打点记录、打点 */
public interface EPatrolService {

    /**
     * The map is sent as query parameters exactly as given, so filters and paging keys are up to
     * the caller.
     */
    @GET("epatrol/routeLog/list")
    Call<SimplePagedListResp<PatrolRouteBean>> getRouteLogList(@QueryMap Map<String, String> params);

    /**
     * One route log, looked up by its id.
     */
    @GET("epatrol/routeLog/detail")
    Call<SimpleResp<PatrolRouteDetailBean>> getRouteLogDetail(@Query("routeLogId") String routeLogId);

    /** 开始或接手巡更任务，返回更新后的路线详情 */
    @FormUrlEncoded
    @POST("epatrol/routeLog/takeOver")
    Call<SimpleResp<PatrolRouteDetailBean>> takeOverTask(@Field("routeLogId") String routeLogId);

    /**
     * Points that match the map's filters, wrapped in a paged list.
     */
    @GET("epatrol/point/list")
    Call<SimplePagedListResp<PatrolPointBean>> getPointList(@QueryMap Map<String, String> params);

    /**
     * Check records of points, with status, finish time and handler as strings.
     */
    @GET("epatrol/pointLog/list")
    Call<SimplePagedListResp<PatrolPointCheckBean>> getPointCheckList(@QueryMap Map<String, String> params);

    /**
     * The check screen calls this when no cached row exists, and it ignores a null data field.
     */
    @GET("epatrol/pointLog/detail")
    Call<SimpleResp<PatrolPointDetailBean>> getPointLogDetail(@Query("pointLogId") String pointLogId);

    /** 关键点的报事列表 */
    @GET("epatrol/report/list")
    Call<SimplePagedListResp<AbnormityFeedbackBean>> getReportList(@QueryMap Map<String, String> params);

    /** 报事后打点：type "0" 表示该点有异常 */
    @FormUrlEncoded
    @POST("epatrol/pointLog/check")
    Call<SimpleResp<CheckPointBean>> checkPoint(@Field("pointLogId") String pointLogId, @Field("type") String type,
                                                @Field("checkTime") String checkTime);

    /** 正常打点：巡更方式（1 蓝牙、3 二维码/定位拍照、4 NFC）、打点时间、位置和照片 */
    @FormUrlEncoded
    @POST("epatrol/pointLog/checkAddress")
    Call<SimpleResp<CheckPointBean>> checkPointAddress(@Field("pointLogId") String pointLogId, @Field("patrolPointType") String patrolPointType,
                                                       @Field("checkTime") String checkTime, @Field("address") String address,
                                                       @Field("photoUrl") String photoUrl);
}
