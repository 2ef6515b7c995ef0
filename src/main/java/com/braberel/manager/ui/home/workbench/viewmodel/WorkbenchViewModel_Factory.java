/*
 * Builds WorkbenchViewModel instances for Dagger from six use-case providers. The instance path
 * (create, then get) keeps the providers and resolves each one only when get() runs, so every
 * get() call builds a fresh view model from whatever the providers return at that moment.
 * provideInstance is the shared static construction step, and newWorkbenchViewModel skips
 * providers entirely for callers that already hold the six use cases.
 */
package com.braberel.manager.ui.home.workbench.viewmodel;

import com.braberel.manager.ui.home.workbench.usecase.GetApplications;
import com.braberel.manager.ui.home.workbench.usecase.GetCommonAuth;
import com.braberel.manager.ui.home.workbench.usecase.GetFinishedTaskCount;
import com.braberel.manager.ui.home.workbench.usecase.GetNoticeCount;
import com.braberel.manager.ui.home.workbench.usecase.GetTasks;
import com.braberel.manager.ui.home.workbench.usecase.GetUserInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkbenchViewModel_Factory implements Factory<WorkbenchViewModel> {
  /**
   * Providers are stored rather than use-case instances, so nothing is resolved when the factory
   * is constructed; resolution waits until get().
   */
  private final Provider<GetUserInfo> getUserInfoProvider;

  private final Provider<GetNoticeCount> getNoticeCountProvider;

  private final Provider<GetApplications> getApplicationsProvider;

  private final Provider<GetCommonAuth> getCommonAuthProvider;

  private final Provider<GetTasks> getTasksProvider;

  private final Provider<GetFinishedTaskCount> getFinishedTaskCountProvider;

  public WorkbenchViewModel_Factory(Provider<GetUserInfo> getUserInfoProvider,
      Provider<GetNoticeCount> getNoticeCountProvider,
      Provider<GetApplications> getApplicationsProvider,
      Provider<GetCommonAuth> getCommonAuthProvider, Provider<GetTasks> getTasksProvider,
      Provider<GetFinishedTaskCount> getFinishedTaskCountProvider) {
    this.getUserInfoProvider = getUserInfoProvider;
    this.getNoticeCountProvider = getNoticeCountProvider;
    this.getApplicationsProvider = getApplicationsProvider;
    this.getCommonAuthProvider = getCommonAuthProvider;
    this.getTasksProvider = getTasksProvider;
    this.getFinishedTaskCountProvider = getFinishedTaskCountProvider;
  }

  @Override
  public WorkbenchViewModel get() {
    // Delegates to the static provideInstance so the instance path and the static path build the
    // view model in exactly the same way.
    return provideInstance(getUserInfoProvider, getNoticeCountProvider, getApplicationsProvider, getCommonAuthProvider, getTasksProvider, getFinishedTaskCountProvider);
  }

  public static WorkbenchViewModel provideInstance(Provider<GetUserInfo> getUserInfoProvider,
      Provider<GetNoticeCount> getNoticeCountProvider,
      Provider<GetApplications> getApplicationsProvider,
      Provider<GetCommonAuth> getCommonAuthProvider, Provider<GetTasks> getTasksProvider,
      Provider<GetFinishedTaskCount> getFinishedTaskCountProvider) {
    // Each provider's get() is called once per view model, left to right, and the argument order
    // must match the WorkbenchViewModel constructor's parameter order.
    return new WorkbenchViewModel(getUserInfoProvider.get(), getNoticeCountProvider.get(), getApplicationsProvider.get(), getCommonAuthProvider.get(), getTasksProvider.get(), getFinishedTaskCountProvider.get());
  }

  /**
   * Only wraps the six providers in a new factory; none of them is resolved here.
   */
  public static WorkbenchViewModel_Factory create(Provider<GetUserInfo> getUserInfoProvider,
      Provider<GetNoticeCount> getNoticeCountProvider,
      Provider<GetApplications> getApplicationsProvider,
      Provider<GetCommonAuth> getCommonAuthProvider, Provider<GetTasks> getTasksProvider,
      Provider<GetFinishedTaskCount> getFinishedTaskCountProvider) {
    return new WorkbenchViewModel_Factory(getUserInfoProvider, getNoticeCountProvider, getApplicationsProvider, getCommonAuthProvider, getTasksProvider, getFinishedTaskCountProvider);
  }

  /**
   * Takes use cases that are already resolved, so no provider is involved and the caller decides
   * which instances are shared.
   */
  public static WorkbenchViewModel newWorkbenchViewModel(GetUserInfo getUserInfo,
      GetNoticeCount getNoticeCount, GetApplications getApplications,
      GetCommonAuth getCommonAuth, GetTasks getTasks, GetFinishedTaskCount getFinishedTaskCount) {
    return new WorkbenchViewModel(getUserInfo, getNoticeCount, getApplications, getCommonAuth, getTasks, getFinishedTaskCount);
  }
}
