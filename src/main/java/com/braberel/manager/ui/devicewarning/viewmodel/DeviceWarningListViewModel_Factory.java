/*
 * Supplies DeviceWarningListViewModel instances to Dagger, each built around a
 * GetDeviceWarningList use case taken from the held provider when the view model is requested.
 */
package com.braberel.manager.ui.devicewarning.viewmodel;

import com.braberel.manager.ui.devicewarning.usecase.GetDeviceWarningList;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceWarningListViewModel_Factory implements Factory<DeviceWarningListViewModel> {
  private final Provider<GetDeviceWarningList> getDeviceWarningListProvider;

  public DeviceWarningListViewModel_Factory(
      Provider<GetDeviceWarningList> getDeviceWarningListProvider) {
    this.getDeviceWarningListProvider = getDeviceWarningListProvider;
  }

  @Override
  public DeviceWarningListViewModel get() {
    // Every call builds a new view model and asks the use case provider again.
    return provideInstance(getDeviceWarningListProvider);
  }

  public static DeviceWarningListViewModel provideInstance(
      Provider<GetDeviceWarningList> getDeviceWarningListProvider) {
    return new DeviceWarningListViewModel(getDeviceWarningListProvider.get());
  }

  /**
   * Wraps the given provider in a new factory; nothing is resolved until get.
   */
  public static DeviceWarningListViewModel_Factory create(
      Provider<GetDeviceWarningList> getDeviceWarningListProvider) {
    return new DeviceWarningListViewModel_Factory(getDeviceWarningListProvider);
  }

  /**
   * Builds the view model from a use case the caller already holds.
   */
  public static DeviceWarningListViewModel newDeviceWarningListViewModel(
      GetDeviceWarningList getDeviceWarningList) {
    return new DeviceWarningListViewModel(getDeviceWarningList);
  }
}
