/*
 * Produces GetCommonAuth use cases for Dagger, each built on a WorkbenchRepository. The stored
 * provider is queried only when get or provideInstance runs, so every call gives a new instance.
 * newGetCommonAuth accepts a repository directly, and create merely wraps the provider in a
 * factory.
 */
package com.braberel.manager.ui.home.workbench.usecase;

import com.braberel.manager.ui.home.workbench.repository.WorkbenchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCommonAuth_Factory implements Factory<GetCommonAuth> {
  private final Provider<WorkbenchRepository> workbenchRepositoryProvider;

  public GetCommonAuth_Factory(Provider<WorkbenchRepository> workbenchRepositoryProvider) {
    this.workbenchRepositoryProvider = workbenchRepositoryProvider;
  }

  @Override
  public GetCommonAuth get() {
    return provideInstance(workbenchRepositoryProvider);
  }

  public static GetCommonAuth provideInstance(
      Provider<WorkbenchRepository> workbenchRepositoryProvider) {
    // Whether two use cases share one repository is decided by the provider, not here.
    return new GetCommonAuth(workbenchRepositoryProvider.get());
  }

  public static GetCommonAuth_Factory create(
      Provider<WorkbenchRepository> workbenchRepositoryProvider) {
    return new GetCommonAuth_Factory(workbenchRepositoryProvider);
  }

  public static GetCommonAuth newGetCommonAuth(WorkbenchRepository workbenchRepository) {
    return new GetCommonAuth(workbenchRepository);
  }
}
