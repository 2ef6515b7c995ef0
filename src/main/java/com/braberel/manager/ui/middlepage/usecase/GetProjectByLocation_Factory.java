/*
 * Supplies GetProjectByLocation use cases to Dagger by taking a MiddlePageRepository from the
 * stored provider and passing it to the constructor. get forwards to the static provideInstance,
 * create wraps a provider in a factory, and newGetProjectByLocation builds from a repository
 * already in hand.
 */
package com.braberel.manager.ui.middlepage.usecase;

import com.braberel.manager.ui.middlepage.repository.MiddlePageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetProjectByLocation_Factory implements Factory<GetProjectByLocation> {
  private final Provider<MiddlePageRepository> middlePageRepositoryProvider;

  public GetProjectByLocation_Factory(
      Provider<MiddlePageRepository> middlePageRepositoryProvider) {
    this.middlePageRepositoryProvider = middlePageRepositoryProvider;
  }

  @Override
  public GetProjectByLocation get() {
    return provideInstance(middlePageRepositoryProvider);
  }

  public static GetProjectByLocation provideInstance(
      Provider<MiddlePageRepository> middlePageRepositoryProvider) {
    // Each call builds a new use case; the repository it gets is whatever the provider returns at
    // that moment.
    return new GetProjectByLocation(middlePageRepositoryProvider.get());
  }

  public static GetProjectByLocation_Factory create(
      Provider<MiddlePageRepository> middlePageRepositoryProvider) {
    // The provider is kept as given and first queried when get runs.
    return new GetProjectByLocation_Factory(middlePageRepositoryProvider);
  }

  public static GetProjectByLocation newGetProjectByLocation(
      MiddlePageRepository middlePageRepository) {
    return new GetProjectByLocation(middlePageRepository);
  }
}
