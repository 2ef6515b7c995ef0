/*
 * Supplies DeviceWarningConfirmViewModel instances to Dagger, each built around a
 * ConfirmDeviceWarning use case taken from the held provider, so the view model depends only on
 * that use case.
 */
package com.braberel.manager.ui.devicewarning.viewmodel;

import com.braberel.manager.ui.devicewarning.usecase.ConfirmDeviceWarning;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceWarningConfirmViewModel_Factory implements Factory<DeviceWarningConfirmViewModel> {
  private final Provider<ConfirmDeviceWarning> confirmDeviceWarningProvider;

  public DeviceWarningConfirmViewModel_Factory(
      Provider<ConfirmDeviceWarning> confirmDeviceWarningProvider) {
    this.confirmDeviceWarningProvider = confirmDeviceWarningProvider;
  }

  @Override
  public DeviceWarningConfirmViewModel get() {
    // Every call builds a new view model and asks the use case provider again.
    return provideInstance(confirmDeviceWarningProvider);
  }

  public static DeviceWarningConfirmViewModel provideInstance(
      Provider<ConfirmDeviceWarning> confirmDeviceWarningProvider) {
    return new DeviceWarningConfirmViewModel(confirmDeviceWarningProvider.get());
  }

  /**
   * Wraps the given provider in a new factory; nothing is resolved until get is called.
   */
  public static DeviceWarningConfirmViewModel_Factory create(
      Provider<ConfirmDeviceWarning> confirmDeviceWarningProvider) {
    return new DeviceWarningConfirmViewModel_Factory(confirmDeviceWarningProvider);
  }

  /**
   * Builds the view model from a use case the caller already holds.
   */
  public static DeviceWarningConfirmViewModel newDeviceWarningConfirmViewModel(
      ConfirmDeviceWarning confirmDeviceWarning) {
    return new DeviceWarningConfirmViewModel(confirmDeviceWarning);
  }
}
