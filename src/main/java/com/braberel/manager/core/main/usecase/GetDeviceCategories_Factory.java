package com.braberel.manager.core.main.usecase;

import com.braberel.manager.core.main.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetDeviceCategories, made by create from a MainRepository provider. Each
 * get() builds a new use case around the repository fetched at that moment.
 */
public final class GetDeviceCategories_Factory implements Factory<GetDeviceCategories> {
  private final Provider<MainRepository> repositoryProvider;

  public GetDeviceCategories_Factory(Provider<MainRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDeviceCategories get() {
    return provideInstance(repositoryProvider);
  }

  public static GetDeviceCategories provideInstance(Provider<MainRepository> repositoryProvider) {
    return new GetDeviceCategories(repositoryProvider.get());
  }

  public static GetDeviceCategories_Factory create(Provider<MainRepository> repositoryProvider) {
    return new GetDeviceCategories_Factory(repositoryProvider);
  }

  /**
   * For callers that already hold a repository and want no provider in between; it builds the use
   * case the same way provideInstance does.
   */
  public static GetDeviceCategories newGetDeviceCategories(MainRepository repository) {
    return new GetDeviceCategories(repository);
  }
}
