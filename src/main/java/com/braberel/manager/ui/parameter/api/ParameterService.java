/*
 * Retrofit declarations for facility device endpoints, all returning Calls in the shared response
 * envelopes. They cover categories, the offline device database, paged device lists and repair
 * records, per-device base, patrol and care info, a POST to device/latitude, and lookup by QR
 * code.
 */
package com.braberel.manager.ui.parameter.api;

import com.braberel.manager.model.bean.DbBean;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.parameter.bean.ParameterBaseInfoBean;
import com.braberel.manager.ui.parameter.bean.ParameterPatrolInfoBean;
import com.braberel.manager.ui.parameter.bean.ParameterRecordsBean;
import com.wi.share.xiang.yuan.entity.ParameterBean;
import com.wi.share.xiang.yuan.entity.ParameterCareInfoBean;
import com.wi.share.xiang.yuan.entity.body.EditParameterBody;

import java.util.Map;

import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 设施设备
 */
public interface ParameterService {

    /**
     * Unpaged category list returned as MenuTypeBean entries.
     */
    @GET("device/category")
    Call<SimpleListResp<MenuTypeBean>> getDeviceCategory();

    /**
     * 离线设备库：lastModifiedTime 之后的更新，或整库的下载地址
     */
    @GET("device/db")
    Call<SimpleResp<DbBean>> getDeviceBean(@Query("lastModifiedTime") String lastModifiedTime);

    /**
     * Paging and filters come as a map, and each value is sent as text; Retrofit rejects a null
     * key or value.
     */
    @GET("device/list")
    Call<SimplePagedListResp<ParameterBean>> getDeviceList(@QueryMap Map<String, Object> params);

    @GET("device/base")
    Call<SimpleResp<ParameterBaseInfoBean>> getDeviceBase(@Query("deviceID") String deviceID);

    /**
     * A POST: the EditParameterBody is written as the request body by the configured converter,
     * and the response data is a plain String.
     */
    @POST("device/latitude")
    Call<SimpleResp<String>> getDeviceLatitude(@Body EditParameterBody body);

    @GET("device/patrol")
    Call<SimpleResp<ParameterPatrolInfoBean>> getDevicePatrol(@Query("deviceID") String deviceID);

    @GET("device/careInfo")
    Call<SimpleResp<ParameterCareInfoBean>> getDeviceCareInfo(@Query("deviceID") String deviceID);

    /**
     * deviceID is sent next to every entry of params, so both end up in the same query string.
     */
    @GET("device/records")
    Call<SimplePagedListResp<ParameterRecordsBean>> getDeviceRecords(@Query("deviceID") String deviceID, @QueryMap Map<String, Object> params);

    /**
     * Resolves the text of a scanned QR code to a single device.
     */
    @GET("device/byQRCode")
    Call<SimpleResp<ParameterBean>> getDeviceByQRCode(@Query("qrCode") String qrCode);
}
