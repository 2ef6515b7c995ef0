package com.braberel.manager.core.main.usecase;

import com.braberel.manager.core.main.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetDecorationStages. It stores only the repository provider, and get() passes
 * that provider to provideInstance, which builds a new use case from the repository it returns.
 */
public final class GetDecorationStages_Factory implements Factory<GetDecorationStages> {
  private final Provider<MainRepository> repositoryProvider;

  public GetDecorationStages_Factory(Provider<MainRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDecorationStages get() {
    return provideInstance(repositoryProvider);
  }

  public static GetDecorationStages provideInstance(Provider<MainRepository> repositoryProvider) {
    return new GetDecorationStages(repositoryProvider.get());
  }

  /**
   * Wraps a provider for later use; the factory keeps no use case, so any scoping happens outside
   * it.
   */
  public static GetDecorationStages_Factory create(Provider<MainRepository> repositoryProvider) {
    return new GetDecorationStages_Factory(repositoryProvider);
  }

  public static GetDecorationStages newGetDecorationStages(MainRepository repository) {
    return new GetDecorationStages(repository);
  }
}
