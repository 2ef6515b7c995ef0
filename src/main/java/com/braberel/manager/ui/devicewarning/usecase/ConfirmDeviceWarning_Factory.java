/*
 * Supplies ConfirmDeviceWarning use cases to Dagger by taking a DeviceWarningRepository from the
 * held provider and passing it to the constructor.
 */
package com.braberel.manager.ui.devicewarning.usecase;

import com.braberel.manager.ui.devicewarning.repository.DeviceWarningRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfirmDeviceWarning_Factory implements Factory<ConfirmDeviceWarning> {
  private final Provider<DeviceWarningRepository> repositoryProvider;

  public ConfirmDeviceWarning_Factory(Provider<DeviceWarningRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ConfirmDeviceWarning get() {
    // Every call builds a fresh ConfirmDeviceWarning and queries the repository provider again.
    return provideInstance(repositoryProvider);
  }

  public static ConfirmDeviceWarning provideInstance(
      Provider<DeviceWarningRepository> repositoryProvider) {
    return new ConfirmDeviceWarning(repositoryProvider.get());
  }

  public static ConfirmDeviceWarning_Factory create(
      Provider<DeviceWarningRepository> repositoryProvider) {
    return new ConfirmDeviceWarning_Factory(repositoryProvider);
  }

  /**
   * Builds the use case from a repository the caller has already resolved.
   */
  public static ConfirmDeviceWarning newConfirmDeviceWarning(DeviceWarningRepository repository) {
    return new ConfirmDeviceWarning(repository);
  }
}
