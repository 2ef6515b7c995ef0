package com.braberel.manager.ui.ezviz.api;

import com.braberel.manager.ui.ezviz.bean.EagleEyeCameraBean;
import com.braberel.manager.ui.ezviz.bean.EagleEyeDataBean;
import com.braberel.manager.ui.ezviz.bean.UamaBoxPlayerBean;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EagleEyeService {
    /** Camera groups (optionally filtered by camera name) plus the EZVIZ key and token. */
    @GET("eagleEye/data")
    Observable<SimpleResp<EagleEyeDataBean>> getData(@Query("keyword") String keyword);

    /** A fresh HLS address for a camera. */
    @GET("eagleEye/newHls")
    Observable<SimpleResp<EagleEyeCameraBean>> getNewHls(@Query("cameraId") String cameraId, @Query("manufacturer") int manufacturer);

    /** Counts a view of the group. */
    @FormUrlEncoded
    @POST("eagleEye/click")
    Observable<BaseResp> clickEvent(@Field("eagleId") String eagleId);

    /** Play or stop command for a box camera. */
    @POST("eagleEye/box/toggle")
    Observable<BaseResp> togglePlayer(@Body UamaBoxPlayerBean bean);
}
