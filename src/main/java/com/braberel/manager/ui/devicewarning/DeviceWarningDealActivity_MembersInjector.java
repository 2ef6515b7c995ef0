/*
 * Gives a DeviceWarningDealActivity its view-model factory by passing the provider supplied at
 * construction through the shared base-activity injection step.
 */
package com.braberel.manager.ui.devicewarning;

import androidx.lifecycle.ViewModelProvider;

import com.braberel.manager.app.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DeviceWarningDealActivity_MembersInjector implements MembersInjector<DeviceWarningDealActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DeviceWarningDealActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DeviceWarningDealActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DeviceWarningDealActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DeviceWarningDealActivity instance) {
    // DoubleCheck.lazy wraps the provider so the factory is fetched only on first request and then
    // reused. Each call builds a new wrapper, so separately injected activities do not share it.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, DoubleCheck.lazy(viewModelFactoryProvider));
  }
}
