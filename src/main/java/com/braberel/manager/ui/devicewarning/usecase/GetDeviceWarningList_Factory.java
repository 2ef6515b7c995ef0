/*
 * Supplies GetDeviceWarningList use cases to Dagger, passing a DeviceWarningRepository pulled from
 * the held provider into each new instance.
 */
package com.braberel.manager.ui.devicewarning.usecase;

import com.braberel.manager.ui.devicewarning.repository.DeviceWarningRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDeviceWarningList_Factory implements Factory<GetDeviceWarningList> {
  private final Provider<DeviceWarningRepository> repositoryProvider;

  public GetDeviceWarningList_Factory(Provider<DeviceWarningRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDeviceWarningList get() {
    // Each get builds a new GetDeviceWarningList and queries the repository provider again.
    return provideInstance(repositoryProvider);
  }

  public static GetDeviceWarningList provideInstance(
      Provider<DeviceWarningRepository> repositoryProvider) {
    return new GetDeviceWarningList(repositoryProvider.get());
  }

  public static GetDeviceWarningList_Factory create(
      Provider<DeviceWarningRepository> repositoryProvider) {
    return new GetDeviceWarningList_Factory(repositoryProvider);
  }

  /**
   * Builds the use case directly from a repository the caller already holds.
   */
  public static GetDeviceWarningList newGetDeviceWarningList(DeviceWarningRepository repository) {
    return new GetDeviceWarningList(repository);
  }
}
