/*
 * Declares three Retrofit endpoints keyed by a registration idCode: the detail and check-in calls
 * return RxJava Observables, while the paged record list returns a Call that the caller executes
 * or enqueues itself.
 */
package com.braberel.manager.ui.eventcheckin.api;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.ui.eventcheckin.bean.EventCheckInDetailBean;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EventCheckInService {

    @GET("eventCheckIn/detail")
    Observable<SimpleResp<EventCheckInDetailBean>> getCheckInDetail(@Query("idCode") String idCode);

    /** The check-in times of the registration, newest first. */
    @GET("eventCheckIn/records")
    Call<SimplePagedListResp<String>> getCheckInDetailList(@Query("pageSize") int pageSize, @Query("curPage") int curPage,
                                                          @Query("idCode") String idCode);

    @FormUrlEncoded
    @POST("eventCheckIn/checkIn")
    Observable<BaseResp> checkIn(@Field("idCode") String idCode, @Field("userToken") String userToken);
}
