/*
 * Creates GetFinishedTaskCount use cases for Dagger from a WorkbenchRepository provider. get
 * forwards to the static provideInstance, which calls the provider and constructs a new instance
 * on every request. create wraps the provider without touching it, and newGetFinishedTaskCount
 * builds directly from a repository the caller already holds.
 */
package com.braberel.manager.ui.home.workbench.usecase;

import com.braberel.manager.ui.home.workbench.repository.WorkbenchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetFinishedTaskCount_Factory implements Factory<GetFinishedTaskCount> {
  private final Provider<WorkbenchRepository> workbenchRepositoryProvider;

  public GetFinishedTaskCount_Factory(Provider<WorkbenchRepository> workbenchRepositoryProvider) {
    this.workbenchRepositoryProvider = workbenchRepositoryProvider;
  }

  @Override
  public GetFinishedTaskCount get() {
    return provideInstance(workbenchRepositoryProvider);
  }

  public static GetFinishedTaskCount provideInstance(
      Provider<WorkbenchRepository> workbenchRepositoryProvider) {
    // No instance is cached in this factory, so each get returns a distinct object, while the
    // provider controls repository reuse.
    return new GetFinishedTaskCount(workbenchRepositoryProvider.get());
  }

  public static GetFinishedTaskCount_Factory create(
      Provider<WorkbenchRepository> workbenchRepositoryProvider) {
    return new GetFinishedTaskCount_Factory(workbenchRepositoryProvider);
  }

  public static GetFinishedTaskCount newGetFinishedTaskCount(
      WorkbenchRepository workbenchRepository) {
    return new GetFinishedTaskCount(workbenchRepository);
  }
}
