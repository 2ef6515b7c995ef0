/*
 * Defines the device-warning data operations as RxJava Observables, with Network as the
 * implementation backed by DeviceWarningService. Each Network method forwards its arguments to the
 * service. The project's trans extensions then turn the response types into the interface's types:
 * a PagedBean of items, the detail bean, or the bare BaseResp.
 */
package com.braberel.manager.ui.devicewarning.repository

import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.PagedBean
import com.braberel.manager.core.extension.baseTrans
import com.braberel.manager.core.extension.pagedListTrans
import com.braberel.manager.core.extension.trans
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningDetail
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningItem
import io.reactivex.Observable
import javax.inject.Inject

interface DeviceWarningRepository {
    fun getDeviceWarningList(params: Map<String, String>): Observable<PagedBean<DeviceWarningItem>>

    fun getDeviceWarningDetail(warningInfoId: String): Observable<DeviceWarningDetail>

    fun confirmDeviceWarning(params: Map<String, String>): Observable<BaseResp>

    class Network @Inject constructor(private val service: DeviceWarningService) : DeviceWarningRepository {
        override fun getDeviceWarningList(params: Map<String, String>) = service.getDeviceWarningList(params).pagedListTrans()

        override fun getDeviceWarningDetail(warningInfoId: String) =
                service.getDeviceWarningDetail(mapOf("warningInfoId" to warningInfoId)).trans()

        override fun confirmDeviceWarning(params: Map<String, String>) = service.confirmDeviceWarning(params).baseTrans()
    }
}
