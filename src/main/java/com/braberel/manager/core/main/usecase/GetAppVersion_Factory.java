/*
 * Dagger factory for GetAppVersion. Each get() reads a MainRepository from the provider at that
 * moment and wraps it in a new use case, so nothing is kept between calls. create wraps a
 * provider, and newGetAppVersion skips providers and takes a repository already in hand.
 */
package com.braberel.manager.core.main.usecase;

import com.braberel.manager.core.main.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAppVersion_Factory implements Factory<GetAppVersion> {
  private final Provider<MainRepository> repositoryProvider;

  public GetAppVersion_Factory(Provider<MainRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetAppVersion get() {
    return provideInstance(repositoryProvider);
  }

  public static GetAppVersion provideInstance(Provider<MainRepository> repositoryProvider) {
    return new GetAppVersion(repositoryProvider.get());
  }

  public static GetAppVersion_Factory create(Provider<MainRepository> repositoryProvider) {
    return new GetAppVersion_Factory(repositoryProvider);
  }

  public static GetAppVersion newGetAppVersion(MainRepository repository) {
    return new GetAppVersion(repository);
  }
}
