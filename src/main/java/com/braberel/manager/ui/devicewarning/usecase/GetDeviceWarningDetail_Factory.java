/*
 * Supplies GetDeviceWarningDetail use cases to Dagger, each built around a DeviceWarningRepository
 * obtained from the held provider at the moment of the request.
 */
package com.braberel.manager.ui.devicewarning.usecase;

import com.braberel.manager.ui.devicewarning.repository.DeviceWarningRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDeviceWarningDetail_Factory implements Factory<GetDeviceWarningDetail> {
  private final Provider<DeviceWarningRepository> repositoryProvider;

  public GetDeviceWarningDetail_Factory(Provider<DeviceWarningRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDeviceWarningDetail get() {
    // Goes through provideInstance, so each call yields a new use case and a fresh lookup on the
    // repository provider.
    return provideInstance(repositoryProvider);
  }

  public static GetDeviceWarningDetail provideInstance(
      Provider<DeviceWarningRepository> repositoryProvider) {
    return new GetDeviceWarningDetail(repositoryProvider.get());
  }

  public static GetDeviceWarningDetail_Factory create(
      Provider<DeviceWarningRepository> repositoryProvider) {
    return new GetDeviceWarningDetail_Factory(repositoryProvider);
  }

  /**
   * Builds the use case from an already resolved repository, with no provider involved.
   */
  public static GetDeviceWarningDetail newGetDeviceWarningDetail(
      DeviceWarningRepository repository) {
    return new GetDeviceWarningDetail(repository);
  }
}
