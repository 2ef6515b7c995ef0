package com.braberel.manager.ui.settings.api

import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import com.braberel.manager.ui.settings.bean.FeedBackListBean
import com.braberel.manager.ui.settings.bean.FeedbackDetailBean
import com.braberel.manager.ui.settings.bean.NotificationSettingsListBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Reminder settings and the user's own feedback. */
interface SettingsApiService {
    /** type: 1 overtime, 2 to-do, 3 plan reminders; status "1" marks a type the user chose. */
    @GET("settings/reminderList")
    fun getReminderListByType(@Query("type") type: Int): Observable<SimpleListResp<NotificationSettingsListBean>>

    /** types: JSON array of every chosen reminder type. */
    @FormUrlEncoded
    @POST("settings/reminderTypes")
    fun postTypes(@Field("types") types: String): Observable<BaseResp>

    @GET("feedback/list")
    fun getFeedbackList(@Query("type") type: String): Observable<SimpleListResp<FeedBackListBean>>

    @GET("feedback/detail")
    fun getFeedbackDetail(@Query("adviceId") adviceId: String): Observable<SimpleResp<FeedbackDetailBean>>
}
