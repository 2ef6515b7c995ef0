/*
 * Supplies GetNoticeCount use cases to Dagger, each wrapping a WorkbenchRepository. Both get and
 * the static provideInstance pull a repository from the stored provider when called and build a
 * new object each time. create only stores the provider, and newGetNoticeCount takes an existing
 * repository instead.
 */
package com.braberel.manager.ui.home.workbench.usecase;

import com.braberel.manager.ui.home.workbench.repository.WorkbenchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNoticeCount_Factory implements Factory<GetNoticeCount> {
  private final Provider<WorkbenchRepository> workbenchRepositoryProvider;

  public GetNoticeCount_Factory(Provider<WorkbenchRepository> workbenchRepositoryProvider) {
    this.workbenchRepositoryProvider = workbenchRepositoryProvider;
  }

  @Override
  public GetNoticeCount get() {
    return provideInstance(workbenchRepositoryProvider);
  }

  public static GetNoticeCount provideInstance(
      Provider<WorkbenchRepository> workbenchRepositoryProvider) {
    // The repository is requested here on each call, so a provider that returns a new repository
    // per call gives each use case its own.
    return new GetNoticeCount(workbenchRepositoryProvider.get());
  }

  public static GetNoticeCount_Factory create(
      Provider<WorkbenchRepository> workbenchRepositoryProvider) {
    return new GetNoticeCount_Factory(workbenchRepositoryProvider);
  }

  public static GetNoticeCount newGetNoticeCount(WorkbenchRepository workbenchRepository) {
    return new GetNoticeCount(workbenchRepository);
  }
}
