package com.braberel.manager.core.main.usecase;

import com.braberel.manager.core.main.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetDeviceWarningCategories. Its single field is the repository provider
 * passed to create, and get() forwards that provider to provideInstance, so both routes build in
 * the same way.
 */
public final class GetDeviceWarningCategories_Factory implements Factory<GetDeviceWarningCategories> {
  private final Provider<MainRepository> repositoryProvider;

  public GetDeviceWarningCategories_Factory(Provider<MainRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDeviceWarningCategories get() {
    return provideInstance(repositoryProvider);
  }

  public static GetDeviceWarningCategories provideInstance(Provider<MainRepository> repositoryProvider) {
    // Builds a new use case per call; two calls share a repository only if the provider hands back
    // the same one.
    return new GetDeviceWarningCategories(repositoryProvider.get());
  }

  public static GetDeviceWarningCategories_Factory create(Provider<MainRepository> repositoryProvider) {
    return new GetDeviceWarningCategories_Factory(repositoryProvider);
  }

  public static GetDeviceWarningCategories newGetDeviceWarningCategories(MainRepository repository) {
    return new GetDeviceWarningCategories(repository);
  }
}
