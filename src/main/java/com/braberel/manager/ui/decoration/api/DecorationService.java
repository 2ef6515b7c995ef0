/*
 * Declares the Retrofit endpoints behind the decoration screens. Each method returns an unstarted
 * Call, which the caller executes or enqueues once, and clones to repeat. The ids chain through
 * the calls. A room id given to isDecorating leads to a decoration id, which keys base info,
 * documents, people, construction and completeness. The base info yields the inspection point id
 * that getPoints and getLogs take, and a log id pages getReportList. Reads use query strings.
 * Writes are form-encoded POSTs, and Retrofit refuses to build a request whose field map holds a
 * null key or value.
 */
package com.braberel.manager.ui.decoration.api;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.model.bean.DecorationApplyImgBean;
import com.braberel.manager.model.bean.DecorationBaseInputBean;
import com.braberel.manager.model.bean.DecorationBasePerson;
import com.braberel.manager.model.bean.DecorationConstructionInfoBean;
import com.braberel.manager.model.bean.DecorationInfoBean;
import com.braberel.manager.ui.decoration.bean.DecoratingBean;
import com.braberel.manager.ui.decoration.bean.DecorationBaseInfoBean;
import com.braberel.manager.ui.decoration.bean.DecorationCompleteSituationBean;
import com.braberel.manager.ui.decoration.bean.DecorationDetailStaffInfo;
import com.braberel.manager.ui.decoration.bean.DecorationInsepectBean;
import com.braberel.manager.ui.decoration.bean.DecorationLogBean;
import com.braberel.manager.ui.decoration.bean.DecorationStage;
import com.braberel.manager.ui.decoration.bean.ErrorReportBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** Decoration management: decorations by room, their base info, documents, people, construction and checks. */
public interface DecorationService {

    /** Filters: buildingNum, unit, room, status ("0" to complete, "1" complete), area; curPage, pageSize. */
    @GET("decoration/list")
    Call<SimplePagedListResp<DecorationInfoBean>> getDecorationList(@QueryMap Map<String, Object> params);

    /**
     * Takes a room id, not a decoration id, and answers whether a decoration is under way there
     * and, if so, its id.
     */
    @GET("decoration/isDecorating")
    Call<SimpleResp<DecoratingBean>> isDecorating(@Query("roomId") String roomId);

    /**
     * Every map entry becomes a form field. A null value fails the request before it is sent.
     */
    @FormUrlEncoded
    @POST("decoration/saveBaseInfo")
    Call<SimpleResp<DecorationBaseInputBean>> saveBaseInfo(@FieldMap HashMap<String, String> params);

    /**
     * The answer carries inspectPointId, which getPoints and getLogs need.
     */
    @GET("decoration/baseInfo")
    Call<SimpleResp<DecorationBaseInfoBean>> getDecorationBaseInfo(@Query("id") String id);

    /**
     * The id travels as its own form field beside the map. Map values are turned to strings by
     * Retrofit's converter before sending.
     */
    @FormUrlEncoded
    @POST("decoration/updateBaseInfo")
    Call<SimpleResp<Boolean>> updateDecorationBaseInfo(@Field("id") String id, @FieldMap Map<String, Object> params);

    @GET("decoration/applyImgs")
    Call<SimpleResp<DecorationApplyImgBean>> getDecorationApplyImgs(@Query("id") String id);

    /** applyImgs: the uploaded addresses (a JSON array); type: the document kind. Answers the stored addresses. */
    @FormUrlEncoded
    @POST("decoration/addApplyImgs")
    Call<SimpleResp<List<String>>> addDecorationApplyImgs(@Field("id") String id, @FieldMap HashMap<String, String> params);

    /** urls: a JSON array of the image addresses to remove. */
    @FormUrlEncoded
    @POST("decoration/deletePic")
    Call<SimpleResp<Boolean>> deletePic(@Field("urls") String urls);

    /**
     * Keyed by the decoration id; the answer holds the scene charger and the workers' id and name
     * pairs.
     */
    @GET("decoration/staffInfo")
    Call<SimpleResp<DecorationDetailStaffInfo>> getDecorationStaffInfo(@Query("id") String decorationId);

    /**
     * Keyed by one person's id rather than the decoration's id.
     */
    @GET("decoration/personInfo")
    Call<SimpleResp<DecorationBasePerson>> getDecorationPersonInfo(@Query("id") String personId);

    /** Adds (no id) or updates a person of a decoration: type "1" scene charger, "2" company charger, "3" worker. Answers the person's id. */
    @FormUrlEncoded
    @POST("decoration/savePerson")
    Call<SimpleResp<String>> saveDecorationPerson(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("decoration/deletePerson")
    Call<SimpleResp<Boolean>> deleteDecorationPerson(@Field("id") String personId);

    @GET("decoration/constructionInfo")
    Call<SimpleResp<DecorationConstructionInfoBean>> getDecorationConstructionInfo(@Query("id") String id);

    /**
     * The decoration id goes as a separate field and the map carries the construction fields; the
     * answer only reports success.
     */
    @FormUrlEncoded
    @POST("decoration/saveConstruction")
    Call<SimpleResp<Boolean>> addUpdateConstruction(@Field("id") String id, @FieldMap HashMap<String, String> params);

    /**
     * Answers the two completeness flags for the documents and the construction information.
     */
    @GET("decoration/situation")
    Call<SimpleResp<DecorationCompleteSituationBean>> getSituation(@Query("id") String id);

    /**
     * Takes no filter, so every stage comes back, for display or for choosing the stageId given to
     * getPoints.
     */
    @GET("decoration/stages")
    Call<SimpleListResp<DecorationStage>> getStage();

    /**
     * Both ids are needed: the point from the base info, the stage from getStage. The logId in the
     * answer identifies the log the checks go under.
     */
    @GET("decoration/points")
    Call<SimpleResp<DecorationInsepectBean>> getPoints(@Query("inspectPointId") String inspectPointId, @Query("stageId") String stageId);

    /** A check's result (see DecorationFeedBackBean.fillParams). */
    @FormUrlEncoded
    @POST("decoration/inspection")
    Call<BaseResp> inspection(@FieldMap Map<String, Object> params);

    @GET("decoration/logs")
    Call<SimpleListResp<DecorationLogBean>> getLogs(@Query("inspectPointId") String inspectPointId);

    /**
     * Paging is one-based or zero-based as the server defines; curPage and pageSize are sent as
     * plain query integers.
     */
    @GET("decoration/reports")
    Call<SimplePagedListResp<ErrorReportBean>> getReportList(@Query("logId") String logId, @Query("curPage") int curPage,
                                                             @Query("pageSize") int pageSize);
}
