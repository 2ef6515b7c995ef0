/*
 * Wraps SettingsApiService's two feedback calls and passes both through baseTrans.
 * creatFeedbackLoader must run first. Until then service is null, and load and loadDetail return
 * null instead of an Observable.
 */
package com.braberel.manager.ui.settings.service

import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import com.braberel.manager.core.extension.baseTrans
import com.braberel.manager.ui.settings.api.SettingsApiService
import com.braberel.manager.ui.settings.bean.FeedBackListBean
import com.braberel.manager.ui.settings.bean.FeedbackDetailBean
import io.reactivex.Observable

/** Loads the user's feedback list and one feedback's detail, answering on the main thread. */
class FeedbackLoader {
    private var service: SettingsApiService? = null

    fun creatFeedbackLoader() {
        service = RetrofitManager.createService(SettingsApiService::class.java)
    }

    /**
     * type goes straight into the list request's "type" query parameter.
     */
    fun load(type: String): Observable<SimpleListResp<FeedBackListBean>>? = service?.getFeedbackList(type)?.baseTrans()

    fun loadDetail(adviceId: String): Observable<SimpleResp<FeedbackDetailBean>>? = service?.getFeedbackDetail(adviceId)?.baseTrans()
}
