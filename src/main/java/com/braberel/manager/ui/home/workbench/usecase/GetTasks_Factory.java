/*
 * Builds GetTasks use cases for Dagger around a WorkbenchRepository. The constructor and create
 * just keep the provider, and get delegates to provideInstance, which asks it for a repository and
 * constructs a new GetTasks each time. newGetTasks builds from a repository passed in directly.
 */
package com.braberel.manager.ui.home.workbench.usecase;

import com.braberel.manager.ui.home.workbench.repository.WorkbenchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTasks_Factory implements Factory<GetTasks> {
  private final Provider<WorkbenchRepository> workbenchRepositoryProvider;

  public GetTasks_Factory(Provider<WorkbenchRepository> workbenchRepositoryProvider) {
    this.workbenchRepositoryProvider = workbenchRepositoryProvider;
  }

  @Override
  public GetTasks get() {
    return provideInstance(workbenchRepositoryProvider);
  }

  public static GetTasks provideInstance(Provider<WorkbenchRepository> workbenchRepositoryProvider) {
    // Nothing is cached, so repeated get calls give separate GetTasks objects.
    return new GetTasks(workbenchRepositoryProvider.get());
  }

  public static GetTasks_Factory create(
      Provider<WorkbenchRepository> workbenchRepositoryProvider) {
    return new GetTasks_Factory(workbenchRepositoryProvider);
  }

  public static GetTasks newGetTasks(WorkbenchRepository workbenchRepository) {
    return new GetTasks(workbenchRepository);
  }
}
