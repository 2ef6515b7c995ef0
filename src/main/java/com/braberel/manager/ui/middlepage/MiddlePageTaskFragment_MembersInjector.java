/*
 * Supplies MiddlePageTaskFragment with its view-model factory by delegating to the base-fragment
 * injector. The provider is handed over wrapped in DoubleCheck.lazy, so it is asked for a factory
 * only when the fragment first reads it, and that result is cached.
 */
package com.braberel.manager.ui.middlepage;

import androidx.lifecycle.ViewModelProvider;

import com.braberel.manager.app.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class MiddlePageTaskFragment_MembersInjector
    implements MembersInjector<MiddlePageTaskFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MiddlePageTaskFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * A static factory that does the same as the constructor.
   */
  public static MembersInjector<MiddlePageTaskFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MiddlePageTaskFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MiddlePageTaskFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, DoubleCheck.lazy(viewModelFactoryProvider));
  }
}
