/*
 * Builds DeviceWarningRepository.Network objects for Dagger's graph, each wrapping a
 * DeviceWarningService taken from the held provider.
 */
package com.braberel.manager.ui.devicewarning.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceWarningRepository_Network_Factory implements Factory<DeviceWarningRepository.Network> {
  private final Provider<DeviceWarningService> serviceProvider;

  public DeviceWarningRepository_Network_Factory(Provider<DeviceWarningService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DeviceWarningRepository.Network get() {
    // Delegates to provideInstance, so every get builds a new Network and asks the service
    // provider again.
    return provideInstance(serviceProvider);
  }

  public static DeviceWarningRepository.Network provideInstance(
      Provider<DeviceWarningService> serviceProvider) {
    return new DeviceWarningRepository.Network(serviceProvider.get());
  }

  public static DeviceWarningRepository_Network_Factory create(
      Provider<DeviceWarningService> serviceProvider) {
    return new DeviceWarningRepository_Network_Factory(serviceProvider);
  }

  /**
   * Builds a Network directly from a service the caller already holds, bypassing any provider.
   */
  public static DeviceWarningRepository.Network newNetwork(DeviceWarningService service) {
    return new DeviceWarningRepository.Network(service);
  }
}
