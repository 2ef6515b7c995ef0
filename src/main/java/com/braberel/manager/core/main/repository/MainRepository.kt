/*
 * Declares the repository for the app's reference data and its network implementation. Network
 * forwards each call to MainService and unwraps the envelope, using trans for single objects and
 * listTrans for lists, so a missing list arrives empty while a missing object fails. Each
 * observable it returns already runs its request on io and delivers on the main thread.
 */
package com.braberel.manager.core.main.repository

import com.braberel.manager.core.extension.listTrans
import com.braberel.manager.core.extension.trans
import com.braberel.manager.core.main.bean.CommunityGroupsAndExpLocation
import com.braberel.manager.core.util.AppVersion
import com.braberel.manager.model.bean.MenuTypeBean
import com.braberel.manager.model.bean.OrderTypeBean
import com.braberel.manager.ui.businessorder.bean.BusinessOrderStoreBean
import com.braberel.manager.ui.decoration.bean.DecorationStage
import com.braberel.manager.ui.inspection.bean.DecorationContentBean
import com.braberel.manager.ui.inspection.bean.DecorationPhaseBean
import io.reactivex.Observable
import javax.inject.Inject

/**
 * With Network, a non-success status reaches subscribers as an ApiException through onError, with
 * the token-expired flag set when that status applies.
 */
interface MainRepository {
    fun getAppVersion(): Observable<AppVersion>
    fun getGroupListAndExpLoc(): Observable<CommunityGroupsAndExpLocation>
    fun getReportTypes(): Observable<List<OrderTypeBean>>
    fun getAuthStores(): Observable<List<BusinessOrderStoreBean>>
    fun getDecorationStages(): Observable<List<DecorationStage>>
    fun getInspectionDecorationStages(): Observable<List<DecorationPhaseBean>>
    fun getInspectionDecorationContents(): Observable<List<DecorationContentBean>>
    fun getMeterReadingTypes(): Observable<List<MenuTypeBean>>
    fun getMeterReadingFrequencies(): Observable<List<MenuTypeBean>>
    fun getDeviceCategories(): Observable<List<MenuTypeBean>>
    fun getDeviceWarningCategories(): Observable<List<MenuTypeBean>>

    class Network @Inject constructor(private val service: MainService) : MainRepository {
        // A null data field here fails with ApiException instead of emitting.
        override fun getAppVersion() = service.getAppVersion().trans()
        override fun getGroupListAndExpLoc() = service.getGroupListAndExpLoc().trans()
        // From here on every call returns a list, and a null data list becomes an empty one.
        override fun getReportTypes() = service.getReportTypes().listTrans()
        override fun getAuthStores() = service.getAuthStores().listTrans()
        override fun getDecorationStages() = service.getDecorationStages().listTrans()
        override fun getInspectionDecorationStages() = service.getInspectionDecorationStages().listTrans()
        override fun getInspectionDecorationContents() = service.getInspectionDecorationContents().listTrans()
        override fun getMeterReadingTypes() = service.getMeterReadingTypes().listTrans()
        override fun getMeterReadingFrequencies() = service.getMeterReadingFrequencies().listTrans()
        override fun getDeviceCategories() = service.getDeviceCategories().listTrans()
        override fun getDeviceWarningCategories() = service.getDeviceWarningCategories().listTrans()
    }
}
