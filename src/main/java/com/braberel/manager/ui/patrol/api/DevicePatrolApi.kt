/*
 * Kotlin object that forwards the executor-related patrol calls to PatrolService: listing
 * executors, assigning chosen tasks and assigning all filtered tasks.
 */
package com.braberel.manager.ui.patrol.api

import cn.com.belvabex.retrofitmanager.RetrofitManager
import com.braberel.manager.ui.patrol.bean.ChooseAllExecutorBean
import com.braberel.manager.ui.patrol.bean.DevicePatrolAssignExecutorBean

/**
 * 设备巡检：执行人列表与任务指派
 */
object DevicePatrolApi {

    /**
     * The getter has no backing field, so each access calls RetrofitManager.createService again,
     * and this object stores no service.
     */
    private val service: PatrolService
        get() = RetrofitManager.createService(PatrolService::class.java)

    fun getExecutorList() = service.getExecutorList()

    fun assignTasks(param: DevicePatrolAssignExecutorBean) = service.assignTasks(param)

    fun assignAllTasks(param: ChooseAllExecutorBean) = service.assignAllTasks(param)
}
