/*
 * Gives a WorkbenchFragment its view-model factory for Dagger. The constructor or create stores a
 * provider, and injectMembers passes the fragment a lazy wrapper around that provider through the
 * base fragment's injector, so no factory is obtained until the fragment first asks for one.
 */
package com.braberel.manager.ui.home.workbench;

import androidx.lifecycle.ViewModelProvider;

import com.braberel.manager.app.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class WorkbenchFragment_MembersInjector implements MembersInjector<WorkbenchFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public WorkbenchFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WorkbenchFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new WorkbenchFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WorkbenchFragment instance) {
    // DoubleCheck.lazy caches the first value the provider returns, so later reads of the wrapper
    // get that same factory.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, DoubleCheck.lazy(viewModelFactoryProvider));
  }
}
