/*
 * Kotlin entry point for the executor list and task assignment calls. Both go through MaintService
 * and return RxJava Observables, which the caller must subscribe to.
 */
package com.braberel.manager.ui.maintain.api

import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp
import com.braberel.manager.ui.maintain.bean.DeviceMaintAssignExecutorBean
import com.braberel.manager.ui.maintain.bean.DeviceMaintExecutorBean
import io.reactivex.Observable

/**
 * 设备维保：执行人列表与任务指派
 */
object DeviceMaintApi {

    /**
     * Has no backing field, so each access calls createService again.
     */
    private val service: MaintService
        get() = RetrofitManager.createService(MaintService::class.java)

    /**
     * A getter, so each read builds a new Observable from a fresh service.
     */
    val executorList: Observable<SimpleListResp<DeviceMaintExecutorBean>>
        get() = service.getExecutorList()

    /**
     * Passes the assignment body straight to the service; the return type is inferred as that
     * call's Observable.
     */
    fun assignTasks(param: DeviceMaintAssignExecutorBean) = service.assignTasks(param)
}
