/*
 * Gives a BaseTitleLoadViewActivity its view-model factory by passing the shared BaseActivity
 * injection step a lazy wrapper around the provider. The wrapper asks the provider on first use
 * and returns the same factory afterwards.
 */
package com.braberel.manager.app;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class BaseTitleLoadViewActivity_MembersInjector implements MembersInjector<BaseTitleLoadViewActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseTitleLoadViewActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseTitleLoadViewActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseTitleLoadViewActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseTitleLoadViewActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, DoubleCheck.lazy(viewModelFactoryProvider));
  }
}
