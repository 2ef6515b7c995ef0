/*
 * Produces GetProjectsForModule use cases for Dagger by asking the held provider for a
 * MiddlePageRepository at request time. get delegates to the static provideInstance, create turns
 * a provider into a factory, and newGetProjectsForModule takes a ready repository with no provider
 * at all.
 */
package com.braberel.manager.ui.middlepage.usecase;

import com.braberel.manager.ui.middlepage.repository.MiddlePageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetProjectsForModule_Factory implements Factory<GetProjectsForModule> {
  private final Provider<MiddlePageRepository> middlePageRepositoryProvider;

  public GetProjectsForModule_Factory(
      Provider<MiddlePageRepository> middlePageRepositoryProvider) {
    this.middlePageRepositoryProvider = middlePageRepositoryProvider;
  }

  @Override
  public GetProjectsForModule get() {
    return provideInstance(middlePageRepositoryProvider);
  }

  public static GetProjectsForModule provideInstance(
      Provider<MiddlePageRepository> middlePageRepositoryProvider) {
    // A new use case results from every call, each with the repository the provider returns then.
    return new GetProjectsForModule(middlePageRepositoryProvider.get());
  }

  public static GetProjectsForModule_Factory create(
      Provider<MiddlePageRepository> middlePageRepositoryProvider) {
    // Construction does not touch the provider; resolution waits for get.
    return new GetProjectsForModule_Factory(middlePageRepositoryProvider);
  }

  public static GetProjectsForModule newGetProjectsForModule(
      MiddlePageRepository middlePageRepository) {
    return new GetProjectsForModule(middlePageRepository);
  }
}
