/*
 * Makes GetUserInfo use cases for Dagger from a WorkbenchRepository provider. get calls the static
 * provideInstance, which obtains the repository at that moment and returns a new instance per
 * call. create wraps the provider without reading it, and newGetUserInfo constructs one from a
 * repository supplied by the caller.
 */
package com.braberel.manager.ui.home.workbench.usecase;

import com.braberel.manager.ui.home.workbench.repository.WorkbenchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserInfo_Factory implements Factory<GetUserInfo> {
  private final Provider<WorkbenchRepository> workbenchRepositoryProvider;

  public GetUserInfo_Factory(Provider<WorkbenchRepository> workbenchRepositoryProvider) {
    this.workbenchRepositoryProvider = workbenchRepositoryProvider;
  }

  @Override
  public GetUserInfo get() {
    return provideInstance(workbenchRepositoryProvider);
  }

  public static GetUserInfo provideInstance(
      Provider<WorkbenchRepository> workbenchRepositoryProvider) {
    // The provider is read lazily here, so building the factory itself never resolves a
    // repository.
    return new GetUserInfo(workbenchRepositoryProvider.get());
  }

  public static GetUserInfo_Factory create(
      Provider<WorkbenchRepository> workbenchRepositoryProvider) {
    return new GetUserInfo_Factory(workbenchRepositoryProvider);
  }

  public static GetUserInfo newGetUserInfo(WorkbenchRepository workbenchRepository) {
    return new GetUserInfo(workbenchRepository);
  }
}
