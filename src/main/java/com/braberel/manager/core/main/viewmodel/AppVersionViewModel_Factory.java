/*
 * Builds AppVersionViewModel instances for Dagger: get() resolves a GetAppVersion from the held
 * provider on each call and passes it to the constructor, while the static methods let callers
 * create the factory or build a view model from a use case they already hold.
 */
package com.braberel.manager.core.main.viewmodel;

import com.braberel.manager.core.main.usecase.GetAppVersion;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppVersionViewModel_Factory implements Factory<AppVersionViewModel> {
  private final Provider<GetAppVersion> getAppVersionProvider;

  public AppVersionViewModel_Factory(Provider<GetAppVersion> getAppVersionProvider) {
    this.getAppVersionProvider = getAppVersionProvider;
  }

  @Override
  public AppVersionViewModel get() {
    return provideInstance(getAppVersionProvider);
  }

  public static AppVersionViewModel provideInstance(Provider<GetAppVersion> getAppVersionProvider) {
    // Each call makes a fresh view model and caches nothing here, so two calls give two separate
    // instances.
    return new AppVersionViewModel(getAppVersionProvider.get());
  }

  public static AppVersionViewModel_Factory create(
      Provider<GetAppVersion> getAppVersionProvider) {
    return new AppVersionViewModel_Factory(getAppVersionProvider);
  }

  public static AppVersionViewModel newAppVersionViewModel(GetAppVersion getAppVersion) {
    return new AppVersionViewModel(getAppVersion);
  }
}
