package com.braberel.manager.core.main.usecase;

import com.braberel.manager.core.main.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetGroupListAndExpLoc. Each get() builds a fresh use case from the repository
 * its provider returns at that moment; create wraps a provider, and newGetGroupListAndExpLoc takes
 * a repository in hand.
 */
public final class GetGroupListAndExpLoc_Factory implements Factory<GetGroupListAndExpLoc> {
  private final Provider<MainRepository> repositoryProvider;

  public GetGroupListAndExpLoc_Factory(Provider<MainRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetGroupListAndExpLoc get() {
    return provideInstance(repositoryProvider);
  }

  public static GetGroupListAndExpLoc provideInstance(Provider<MainRepository> repositoryProvider) {
    // The repository is read here rather than in the constructor, so the provider's own scope
    // decides how many repositories exist.
    return new GetGroupListAndExpLoc(repositoryProvider.get());
  }

  public static GetGroupListAndExpLoc_Factory create(Provider<MainRepository> repositoryProvider) {
    return new GetGroupListAndExpLoc_Factory(repositoryProvider);
  }

  public static GetGroupListAndExpLoc newGetGroupListAndExpLoc(MainRepository repository) {
    return new GetGroupListAndExpLoc(repository);
  }
}
