/*
 * Gives a SetNewPassWordActivity its ViewModelProvider.Factory through Dagger. injectMembers hands
 * BaseActivity_MembersInjector a DoubleCheck.lazy wrapper around the provider, so the factory is
 * fetched on the first get and the same instance is returned after that.
 */
package com.braberel.manager.ui.findpsd;

import androidx.lifecycle.ViewModelProvider;

import com.braberel.manager.app.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SetNewPassWordActivity_MembersInjector implements MembersInjector<SetNewPassWordActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SetNewPassWordActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SetNewPassWordActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SetNewPassWordActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SetNewPassWordActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, DoubleCheck.lazy(viewModelFactoryProvider));
  }
}
