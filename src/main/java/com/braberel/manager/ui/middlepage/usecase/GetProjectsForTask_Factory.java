/*
 * Creates GetProjectsForTask use cases for Dagger, taking a MiddlePageRepository from the stored
 * provider each time one is needed. get hands the provider to the static provideInstance, create
 * wraps a provider as a factory, and newGetProjectsForTask builds directly from an existing
 * repository.
 */
package com.braberel.manager.ui.middlepage.usecase;

import com.braberel.manager.ui.middlepage.repository.MiddlePageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetProjectsForTask_Factory implements Factory<GetProjectsForTask> {
  private final Provider<MiddlePageRepository> middlePageRepositoryProvider;

  public GetProjectsForTask_Factory(
      Provider<MiddlePageRepository> middlePageRepositoryProvider) {
    this.middlePageRepositoryProvider = middlePageRepositoryProvider;
  }

  @Override
  public GetProjectsForTask get() {
    return provideInstance(middlePageRepositoryProvider);
  }

  public static GetProjectsForTask provideInstance(
      Provider<MiddlePageRepository> middlePageRepositoryProvider) {
    // Every call yields a new use case, paired with the repository the provider gives at that
    // time.
    return new GetProjectsForTask(middlePageRepositoryProvider.get());
  }

  public static GetProjectsForTask_Factory create(
      Provider<MiddlePageRepository> middlePageRepositoryProvider) {
    // Holds the provider without calling it, so the repository is fetched only in get.
    return new GetProjectsForTask_Factory(middlePageRepositoryProvider);
  }

  public static GetProjectsForTask newGetProjectsForTask(
      MiddlePageRepository middlePageRepository) {
    return new GetProjectsForTask(middlePageRepository);
  }
}
