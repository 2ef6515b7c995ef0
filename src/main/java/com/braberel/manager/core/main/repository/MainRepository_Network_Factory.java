package com.braberel.manager.core.main.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for MainRepository.Network. Each get() builds a new Network around the
 * service the provider returns at that moment. Nothing is cached here.
 */
public final class MainRepository_Network_Factory implements Factory<MainRepository.Network> {
  private final Provider<MainService> serviceProvider;

  public MainRepository_Network_Factory(Provider<MainService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MainRepository.Network get() {
    return provideInstance(serviceProvider);
  }

  public static MainRepository.Network provideInstance(
      Provider<MainService> serviceProvider) {
    return new MainRepository.Network(serviceProvider.get());
  }

  public static MainRepository_Network_Factory create(
      Provider<MainService> serviceProvider) {
    return new MainRepository_Network_Factory(serviceProvider);
  }

  /**
   * Builds a Network directly from a service the caller already holds.
   */
  public static MainRepository.Network newNetwork(MainService service) {
    return new MainRepository.Network(service);
  }
}
