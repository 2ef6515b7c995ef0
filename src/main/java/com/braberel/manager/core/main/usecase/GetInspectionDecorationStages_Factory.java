package com.braberel.manager.core.main.usecase;

import com.braberel.manager.core.main.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetInspectionDecorationStages. create keeps the repository provider, and each
 * get() reads it through provideInstance to build a new use case, so no instance is kept here.
 */
public final class GetInspectionDecorationStages_Factory implements Factory<GetInspectionDecorationStages> {
  private final Provider<MainRepository> repositoryProvider;

  public GetInspectionDecorationStages_Factory(Provider<MainRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetInspectionDecorationStages get() {
    return provideInstance(repositoryProvider);
  }

  public static GetInspectionDecorationStages provideInstance(Provider<MainRepository> repositoryProvider) {
    return new GetInspectionDecorationStages(repositoryProvider.get());
  }

  public static GetInspectionDecorationStages_Factory create(Provider<MainRepository> repositoryProvider) {
    return new GetInspectionDecorationStages_Factory(repositoryProvider);
  }

  /**
   * Builds from a repository the caller holds and skips the provider; the result matches what
   * get() would build with that same repository.
   */
  public static GetInspectionDecorationStages newGetInspectionDecorationStages(MainRepository repository) {
    return new GetInspectionDecorationStages(repository);
  }
}
