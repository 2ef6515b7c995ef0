/*
 * Supplies SwitchAddressRepository.Network objects through Dagger. The factory holds a Provider of
 * SwitchAddressService. Each get() call resolves a service from that provider and wraps it in a
 * new Network. create() builds the factory from a provider, and newNetwork() builds a Network
 * directly from a service that has already been resolved.
 */
package com.braberel.manager.ui.switchaddress.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwitchAddressRepository_Network_Factory implements Factory<SwitchAddressRepository.Network> {
  private final Provider<SwitchAddressService> switchAddressServiceProvider;

  public SwitchAddressRepository_Network_Factory(
      Provider<SwitchAddressService> switchAddressServiceProvider) {
    this.switchAddressServiceProvider = switchAddressServiceProvider;
  }

  @Override
  public SwitchAddressRepository.Network get() {
    return provideInstance(switchAddressServiceProvider);
  }

  public static SwitchAddressRepository.Network provideInstance(
      Provider<SwitchAddressService> switchAddressServiceProvider) {
    // A new Network is built on every call; whether the same service is reused depends on how the
    // provider is scoped.
    return new SwitchAddressRepository.Network(switchAddressServiceProvider.get());
  }

  public static SwitchAddressRepository_Network_Factory create(
      Provider<SwitchAddressService> switchAddressServiceProvider) {
    return new SwitchAddressRepository_Network_Factory(switchAddressServiceProvider);
  }

  public static SwitchAddressRepository.Network newNetwork(SwitchAddressService switchAddressService) {
    return new SwitchAddressRepository.Network(switchAddressService);
  }
}
