/*
 * Supplies DeviceWarningDetailViewModel instances to Dagger, each built around a
 * GetDeviceWarningDetail use case taken from the held provider when the view model is requested.
 */
package com.braberel.manager.ui.devicewarning.viewmodel;

import com.braberel.manager.ui.devicewarning.usecase.GetDeviceWarningDetail;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceWarningDetailViewModel_Factory implements Factory<DeviceWarningDetailViewModel> {
  private final Provider<GetDeviceWarningDetail> getDeviceWarningDetailProvider;

  public DeviceWarningDetailViewModel_Factory(
      Provider<GetDeviceWarningDetail> getDeviceWarningDetailProvider) {
    this.getDeviceWarningDetailProvider = getDeviceWarningDetailProvider;
  }

  @Override
  public DeviceWarningDetailViewModel get() {
    // Goes through provideInstance, so each call yields a new view model and a fresh lookup of the
    // use case.
    return provideInstance(getDeviceWarningDetailProvider);
  }

  public static DeviceWarningDetailViewModel provideInstance(
      Provider<GetDeviceWarningDetail> getDeviceWarningDetailProvider) {
    return new DeviceWarningDetailViewModel(getDeviceWarningDetailProvider.get());
  }

  /**
   * Wraps the given provider in a new factory; resolution is deferred until get.
   */
  public static DeviceWarningDetailViewModel_Factory create(
      Provider<GetDeviceWarningDetail> getDeviceWarningDetailProvider) {
    return new DeviceWarningDetailViewModel_Factory(getDeviceWarningDetailProvider);
  }

  /**
   * Builds the view model directly from an already resolved use case.
   */
  public static DeviceWarningDetailViewModel newDeviceWarningDetailViewModel(
      GetDeviceWarningDetail getDeviceWarningDetail) {
    return new DeviceWarningDetailViewModel(getDeviceWarningDetail);
  }
}
