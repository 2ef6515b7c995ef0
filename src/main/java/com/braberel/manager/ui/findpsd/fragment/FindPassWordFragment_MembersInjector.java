/*
 * Injects a FindPassWordFragment's members by passing a lazily resolved ViewModelProvider.Factory
 * to the injection routine of its base fragment, so this fragment type fills no members of its
 * own.
 */
package com.braberel.manager.ui.findpsd.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.braberel.manager.app.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class FindPassWordFragment_MembersInjector implements MembersInjector<FindPassWordFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FindPassWordFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FindPassWordFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FindPassWordFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FindPassWordFragment instance) {
    // DoubleCheck.lazy wraps the provider, so the factory is fetched only when first requested and
    // the same instance is returned on later requests.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, DoubleCheck.lazy(viewModelFactoryProvider));
  }
}
