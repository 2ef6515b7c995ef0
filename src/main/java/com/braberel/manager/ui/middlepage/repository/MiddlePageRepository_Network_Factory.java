/*
 * Builds MiddlePageRepository.Network objects for Dagger from a stored MiddlePageService provider.
 * Both get and the static provideInstance take a service from the provider and pass it to the
 * constructor, while newNetwork builds from a service the caller already holds.
 */
package com.braberel.manager.ui.middlepage.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiddlePageRepository_Network_Factory implements Factory<MiddlePageRepository.Network> {
  private final Provider<MiddlePageService> middlePageServiceProvider;

  public MiddlePageRepository_Network_Factory(
      Provider<MiddlePageService> middlePageServiceProvider) {
    this.middlePageServiceProvider = middlePageServiceProvider;
  }

  @Override
  public MiddlePageRepository.Network get() {
    return provideInstance(middlePageServiceProvider);
  }

  public static MiddlePageRepository.Network provideInstance(
      Provider<MiddlePageService> middlePageServiceProvider) {
    // The provider is asked once per call, so a new Network is made each time; whether the service
    // inside it is shared depends on the provider.
    return new MiddlePageRepository.Network(middlePageServiceProvider.get());
  }

  public static MiddlePageRepository_Network_Factory create(
      Provider<MiddlePageService> middlePageServiceProvider) {
    // Only stores the provider and does not call it, so no service is resolved until get runs.
    return new MiddlePageRepository_Network_Factory(middlePageServiceProvider);
  }

  public static MiddlePageRepository.Network newNetwork(MiddlePageService middlePageService) {
    return new MiddlePageRepository.Network(middlePageService);
  }
}
