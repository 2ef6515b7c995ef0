/*
 * Builds GetApplications use cases for Dagger from a WorkbenchRepository provider. create stores
 * the provider, and get delegates to the static provideInstance, which reads the repository at
 * call time and constructs a new use case each time. newGetApplications skips the provider and
 * wraps a repository the caller supplies.
 */
package com.braberel.manager.ui.home.workbench.usecase;

import com.braberel.manager.ui.home.workbench.repository.WorkbenchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetApplications_Factory implements Factory<GetApplications> {
  private final Provider<WorkbenchRepository> workbenchRepositoryProvider;

  public GetApplications_Factory(Provider<WorkbenchRepository> workbenchRepositoryProvider) {
    this.workbenchRepositoryProvider = workbenchRepositoryProvider;
  }

  @Override
  public GetApplications get() {
    return provideInstance(workbenchRepositoryProvider);
  }

  public static GetApplications provideInstance(
      Provider<WorkbenchRepository> workbenchRepositoryProvider) {
    // Each get returns a fresh GetApplications, and any sharing of the repository depends on the
    // provider passed in.
    return new GetApplications(workbenchRepositoryProvider.get());
  }

  public static GetApplications_Factory create(
      Provider<WorkbenchRepository> workbenchRepositoryProvider) {
    return new GetApplications_Factory(workbenchRepositoryProvider);
  }

  public static GetApplications newGetApplications(WorkbenchRepository workbenchRepository) {
    return new GetApplications(workbenchRepository);
  }
}
