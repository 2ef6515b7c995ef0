/*
 * Retrofit declarations for meter endpoints: the list and check calls return RxJava Observables,
 * while the upload returns a Call that the caller executes or enqueues itself.
 */
package com.braberel.manager.ui.panel.api;

import com.braberel.manager.model.bean.NonNetDbBean;
import com.braberel.manager.model.bean.PanelBean;
import com.braberel.manager.model.entity.PanelFedBackEntity;

import java.util.Map;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** 抄表：待抄表离线下载、已抄表列表、录入读数、修改读数校验 */
public interface PanelService {

    /** 待抄表（离线缓存），lastModifiedTime 为空时返回全量 */
    @GET("meter/list")
    Observable<SimpleResp<NonNetDbBean<PanelBean>>> getDevicePanelList(@Query("curPage") int curPage, @Query("pageSize") int pageSize,
                                                                      @Query("lastModifiedTime") String lastModifiedTime);

    /** 已抄表 */
    @GET("meter/readList")
    Observable<SimplePagedListResp<PanelBean>> getReadMeterList(@QueryMap Map<String, String> params);

    /**
     * Checks by meter id whether a reading may be changed; only the BaseResp envelope comes back,
     * with no data.
     */
    @GET("meter/canUpdateReading")
    Observable<BaseResp> canUpdateReading(@Query("meterID") String meterID);

    /**
     * Form-encoded POST: meterID is its own field and every entry of params becomes another form
     * field; Retrofit rejects a null key or value in the map.
     */
    @FormUrlEncoded
    @POST("meter/upload")
    Call<SimpleResp<PanelFedBackEntity.DataBean>> uploadMeterData(@Field("meterID") String meterID, @FieldMap Map<String, Object> params);
}
