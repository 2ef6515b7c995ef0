/*
 * Dagger factory that builds GetAuthStores from a MainRepository provider. get() and the static
 * provideInstance build in the same way; create holds a provider for later, and newGetAuthStores
 * takes the repository directly.
 */
package com.braberel.manager.core.main.usecase;

import com.braberel.manager.core.main.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAuthStores_Factory implements Factory<GetAuthStores> {
  private final Provider<MainRepository> repositoryProvider;

  public GetAuthStores_Factory(Provider<MainRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetAuthStores get() {
    return provideInstance(repositoryProvider);
  }

  public static GetAuthStores provideInstance(Provider<MainRepository> repositoryProvider) {
    // The provider is read on each call, so each call builds a fresh use case.
    return new GetAuthStores(repositoryProvider.get());
  }

  public static GetAuthStores_Factory create(Provider<MainRepository> repositoryProvider) {
    return new GetAuthStores_Factory(repositoryProvider);
  }

  public static GetAuthStores newGetAuthStores(MainRepository repository) {
    return new GetAuthStores(repository);
  }
}
