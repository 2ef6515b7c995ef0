package com.braberel.manager.ui.home.workbench.viewmodel

import androidx.lifecycle.MutableLiveData

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.core.platform.BaseViewModel
import com.braberel.manager.core.util.ToUploadManager
import com.braberel.manager.core.util.UserInfoManager
import com.braberel.manager.model.entity.MainModelEntity
import com.braberel.manager.ui.allapps.bean.AllAppsBean
import com.braberel.manager.ui.home.workbench.bean.WorkbenchCommonAuth
import com.braberel.manager.ui.home.workbench.bean.WorkbenchRefreshData
import com.braberel.manager.ui.home.workbench.bean.WorkbenchTask
import com.braberel.manager.ui.home.workbench.bean.WorkbenchUserInfo
import com.braberel.manager.ui.home.workbench.usecase.GetApplications
import com.braberel.manager.ui.home.workbench.usecase.GetCommonAuth
import com.braberel.manager.ui.home.workbench.usecase.GetFinishedTaskCount
import com.braberel.manager.ui.home.workbench.usecase.GetNoticeCount
import com.braberel.manager.ui.home.workbench.usecase.GetTasks
import com.braberel.manager.ui.home.workbench.usecase.GetUserInfo
import com.braberel.manager.ui.home.workbench.util.CommonAuthManager
import com.braberel.manager.uitls.ModelPermissionUtils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

import javax.inject.Inject

class WorkbenchViewModel
@Inject constructor(
  private val getUserInfo: GetUserInfo,
  private val getNoticeCount: GetNoticeCount,
  private val getApplications: GetApplications,
  private val getCommonAuth: GetCommonAuth,
  private val getTasks: GetTasks,
  private val getFinishedTaskCount: GetFinishedTaskCount
) : BaseViewModel() {

  companion object {
    private const val TASK_TYPE_TODO = "1"
    private const val TASK_TYPE_PLAN = "2"
  }

  private val userInfo = MutableLiveData<WorkbenchUserInfo>()
  val noticeCount = MutableLiveData<Int>()
  val applications = MutableLiveData<AllAppsBean>()
  private val commonAuth = MutableLiveData<WorkbenchCommonAuth>()
  private val todoTasks = MutableLiveData<List<WorkbenchTask>>()
  private val planTasks = MutableLiveData<List<WorkbenchTask>>()
  val refreshData = MutableLiveData<WorkbenchRefreshData>()
  val finishedTaskCount = MutableLiveData<Int>()
  val toUploadCount = MutableLiveData<Int>()

  // Each result is saved to UserInfoManager before it is cached. On error the stream reports
  // through handleError and then emits the previous value, or NOTHING on a first failure.
  private fun getUserInfo(): Observable<WorkbenchUserInfo> = getUserInfo.execute(UseCase.None())
    .doOnNext {
      UserInfoManager.saveUserInfo(it)
      userInfo.value = it
    }
    .doOnError(handleError())
    .onErrorReturn { userInfo.value ?: WorkbenchUserInfo.NOTHING }

  // JvmName avoids a JVM signature clash with the getter Kotlin generates for the public property
  // of the same name; the other renamed fetchers below use it for the same reason.
  @JvmName("getNoticeCount_2")
  fun getNoticeCount(): Disposable = getNoticeCount.execute(UseCase.None())
    .map { it.unreadCount.toInt() }
    .onErrorReturn { noticeCount.value ?: 0 }
    .subscribe {
      // Errors here bypass handleError, so a failed request republishes the current count, or 0
      // before any success.
      noticeCount.value = it
    }

  @JvmName("getApplications_2")
  fun getApplications(): Disposable = getApplications.execute(UseCase.None())
    .doOnError(handleError())
    .onErrorReturn { applications.value ?: AllAppsBean.NOTHING }
    .subscribe {
      // Model permissions are refreshed before applications is published. A failed request runs
      // this block with the cached bean or NOTHING.
      updateModelCodes(it.allApplication)
      applications.value = it
    }

  private fun updateModelCodes(allApps: List<AllAppsBean.AllApplicationBean>) {
    val models = mutableListOf<MainModelEntity>()
    // This flattens every group's moduleList in group order; for example, groups with 2 and 3
    // modules yield 5 entities.
    allApps.forEach { it.moduleList.run(models::addAll) }
    ModelPermissionUtils.updateModels(models)
  }

  // Flags are persisted through CommonAuthManager so its getters stay current. Errors fall back as
  // in getUserInfo.
  private fun getCommonAuth(): Observable<WorkbenchCommonAuth> = getCommonAuth.execute(UseCase.None())
    .doOnNext {
      CommonAuthManager.update(it)
      commonAuth.value = it
    }
    .doOnError(handleError())
    .onErrorReturn { commonAuth.value ?: WorkbenchCommonAuth.NOTHING }

  private fun getTodoTasks(): Observable<List<WorkbenchTask>> = getTasks.execute(GetTasks.Params(TASK_TYPE_TODO))
    .doOnNext { todoTasks.value = it }
    .doOnError(handleError())
    .onErrorReturn { todoTasks.value.orEmpty() }

  private fun getPlanTasks(): Observable<List<WorkbenchTask>> = getTasks.execute(GetTasks.Params(TASK_TYPE_PLAN))
    .doOnNext { planTasks.value = it }
    .doOnError(handleError())
    .onErrorReturn { planTasks.value.orEmpty() }

  @JvmName("getFinishedTaskCount_2")
  fun getFinishedTaskCount() {
    // There is no onErrorReturn here, so on error handleError runs and finishedTaskCount keeps its
    // old value.
    getFinishedTaskCount.execute(UseCase.None())
      .map { it.finishCount }
      .subscribe({ finishedTaskCount.value = it }, handleError())
  }

  @JvmName("getRefreshData_2")
  fun getRefreshData() {
    // zip pairs items by position and emits only after every source has emitted. Because each
    // source recovers with onErrorReturn, a failed request still yields a result built from cached
    // or default values.
    Observable
      .zip(
        getTodoTasks(), getPlanTasks(),
        BiFunction { todos: List<WorkbenchTask>, plans: List<WorkbenchTask> ->
          WorkbenchRefreshData().apply {
            this.todos = todos
            this.plans = plans
          }
        }
      )
      .zipWith(
        getUserInfo(),
        BiFunction { refreshData: WorkbenchRefreshData, userInfo: WorkbenchUserInfo ->
          refreshData.userInfo = userInfo
          refreshData
        })
      .zipWith(
        getCommonAuth(),
        BiFunction { refreshData: WorkbenchRefreshData, commonAuth: WorkbenchCommonAuth ->
          refreshData.commonAuth = commonAuth
          refreshData
        })
      .subscribe {
        refreshData.value = it
      }
  }

  @JvmName("getToUploadCount_2")
  fun getToUploadCount() {
    // The count is read synchronously from ToUploadManager, with no request involved.
    toUploadCount.value = ToUploadManager.count()
  }

}
