/*
 * Supplies SwitchAddressListFragment with its view-model factory: create wraps the given provider
 * in an injector, and injectMembers hands the fragment to the base-fragment injector together with
 * a lazy handle on that provider.
 */
package com.braberel.manager.ui.switchaddress;

import androidx.lifecycle.ViewModelProvider;

import com.braberel.manager.app.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SwitchAddressListFragment_MembersInjector implements MembersInjector<SwitchAddressListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SwitchAddressListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SwitchAddressListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SwitchAddressListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SwitchAddressListFragment instance) {
    // DoubleCheck.lazy defers calling the provider until the factory is first requested, then
    // returns that same factory on every later call.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, DoubleCheck.lazy(viewModelFactoryProvider));
  }
}
