/*
 * Declares the Retrofit calls of the attendance feature: the user's attendance type, whether given
 * coordinates are within clock-in range, a day's punch detail and shift, saving a punch, and a
 * month's summary. Each returns a Call wrapping SimpleResp, which the caller must enqueue or
 * execute.
 */
package com.braberel.manager.ui.clockin.api;

import com.braberel.manager.ui.clockin.bean.DailyShiftBean;
import com.braberel.manager.ui.clockin.bean.MonthRecordBean;
import com.braberel.manager.ui.clockin.bean.PunchInBean;
import com.braberel.manager.ui.clockin.bean.PunchInResultBean;

import java.util.HashMap;

import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ClockInService {
    /** The user's attendance role type ("2", "3", "4": custom clock-in page). */
    @GET("punchin/viewPunchinType")
    Call<SimpleResp<String>> viewPunchinType(@Query("userId") String userId);

    /** 0 no attendance, 1 out of range, 2 in range. */
    @GET("punchin/checkPunchinStatus")
    Call<SimpleResp<Integer>> checkPunchinStatus(@Query("userId") String userId, @Query("lat") String latitude, @Query("lng") String longitude);

    /**
     * queryType and source go out as integer query parameters beside the user id and the date.
     */
    @GET("punchin/viewPunchinDetail")
    Call<SimpleResp<PunchInBean>> viewPunchinDetail(@Query("userId") String userId, @Query("punchinDate") String punchinDate,
                                                    @Query("queryType") int queryType, @Query("source") int source);

    @GET("punchin/viewPunchinShift")
    Call<SimpleResp<DailyShiftBean>> viewPunchinShift(@Query("userId") String userId, @Query("punchinDate") String punchinDate);

    /**
     * Form-encoded POST: every map entry becomes one form field, so the caller's map decides the
     * whole request body.
     */
    @FormUrlEncoded
    @POST("punchin/saveRecords")
    Call<SimpleResp<PunchInResultBean>> saveRecords(@FieldMap HashMap<String, String> params);

    @GET("punchin/selectMonthRecord")
    Call<SimpleResp<MonthRecordBean>> selectMonthRecord(@Query("userId") String userId, @Query("month") String month);
}
