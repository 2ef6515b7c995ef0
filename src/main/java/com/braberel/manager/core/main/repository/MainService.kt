/*
 * Reaches the app's reference-data endpoints. MainApi declares each GET endpoint and returns the
 * raw response envelope. MainService implements MainApi by forwarding every call to a Retrofit
 * proxy of MainApi that RetrofitManager builds on first use. Unwrapping and thread placement are
 * left to MainRepository.Network.
 */
package com.braberel.manager.core.main.repository

import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import com.braberel.manager.core.main.bean.CommunityGroupsAndExpLocation
import com.braberel.manager.core.util.AppVersion
import com.braberel.manager.model.bean.MenuTypeBean
import com.braberel.manager.model.bean.OrderTypeBean
import com.braberel.manager.ui.businessorder.bean.BusinessOrderStoreBean
import com.braberel.manager.ui.decoration.bean.DecorationStage
import com.braberel.manager.ui.inspection.bean.DecorationContentBean
import com.braberel.manager.ui.inspection.bean.DecorationPhaseBean
import io.reactivex.Observable
import retrofit2.http.GET
import javax.inject.Inject
import javax.inject.Singleton

/** The basic data the app loads after login, through the Retrofit [MainApi]. */
@Singleton
class MainService @Inject constructor() : MainApi {
    /**
     * by lazy defers createService until the first request, and in its default synchronized mode
     * it builds the proxy only once even when two threads call at the same time.
     */
    private val api by lazy { RetrofitManager.createService(MainApi::class.java) }

    /**
     * Return types come from MainApi, so each method hands back the untouched envelope observable.
     */
    override fun getAppVersion() = api.getAppVersion()
    override fun getGroupListAndExpLoc() = api.getGroupListAndExpLoc()
    override fun getReportTypes() = api.getReportTypes()
    override fun getAuthStores() = api.getAuthStores()
    override fun getDecorationStages() = api.getDecorationStages()
    override fun getInspectionDecorationStages() = api.getInspectionDecorationStages()
    override fun getInspectionDecorationContents() = api.getInspectionDecorationContents()
    override fun getMeterReadingTypes() = api.getMeterReadingTypes()
    override fun getMeterReadingFrequencies() = api.getMeterReadingFrequencies()
    override fun getDeviceCategories() = api.getDeviceCategories()
    override fun getDeviceWarningCategories() = api.getDeviceWarningCategories()
}

/**
 * The paths are relative, so Retrofit resolves them against the base URL of the instance that
 * built the proxy.
 */
interface MainApi {
    /**
     * Single-object response, wrapped in SimpleResp and unwrapped downstream by trans.
     */
    @GET("main/appVersion")
    fun getAppVersion(): Observable<SimpleResp<AppVersion>>

    @GET("main/groupListAndExpLoc")
    fun getGroupListAndExpLoc(): Observable<SimpleResp<CommunityGroupsAndExpLocation>>

    /**
     * The list endpoints use SimpleListResp, which is what lets listTrans turn a null list into an
     * empty one.
     */
    @GET("main/reportTypes")
    fun getReportTypes(): Observable<SimpleListResp<OrderTypeBean>>

    @GET("main/authStores")
    fun getAuthStores(): Observable<SimpleListResp<BusinessOrderStoreBean>>

    @GET("main/decorationStages")
    fun getDecorationStages(): Observable<SimpleListResp<DecorationStage>>

    @GET("main/inspectionDecorationStages")
    fun getInspectionDecorationStages(): Observable<SimpleListResp<DecorationPhaseBean>>

    @GET("main/inspectionDecorationContents")
    fun getInspectionDecorationContents(): Observable<SimpleListResp<DecorationContentBean>>

    @GET("main/meterReadingTypes")
    fun getMeterReadingTypes(): Observable<SimpleListResp<MenuTypeBean>>

    @GET("main/meterReadingFrequencies")
    fun getMeterReadingFrequencies(): Observable<SimpleListResp<MenuTypeBean>>

    @GET("main/deviceCategories")
    fun getDeviceCategories(): Observable<SimpleListResp<MenuTypeBean>>

    @GET("main/deviceWarningCategories")
    fun getDeviceWarningCategories(): Observable<SimpleListResp<MenuTypeBean>>
}
