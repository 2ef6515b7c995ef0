/*
 * Supplies SwitchAddressViewModel objects through Dagger. The factory holds a Provider of
 * GetSwitchAddressList, and each get() resolves that use case and passes it to a new view model.
 * create() builds the factory from a provider, and newSwitchAddressViewModel() builds the view
 * model from a use case that has already been resolved.
 */
package com.braberel.manager.ui.switchaddress.viewmodel;

import com.braberel.manager.ui.switchaddress.usecase.GetSwitchAddressList;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwitchAddressViewModel_Factory implements Factory<SwitchAddressViewModel> {
  private final Provider<GetSwitchAddressList> getSwitchAddressListProvider;

  public SwitchAddressViewModel_Factory(
      Provider<GetSwitchAddressList> getSwitchAddressListProvider) {
    this.getSwitchAddressListProvider = getSwitchAddressListProvider;
  }

  @Override
  public SwitchAddressViewModel get() {
    return provideInstance(getSwitchAddressListProvider);
  }

  public static SwitchAddressViewModel provideInstance(
      Provider<GetSwitchAddressList> getSwitchAddressListProvider) {
    // A new view model is created on every call; the use case it receives is whatever the provider
    // returns at that moment.
    return new SwitchAddressViewModel(getSwitchAddressListProvider.get());
  }

  public static SwitchAddressViewModel_Factory create(
      Provider<GetSwitchAddressList> getSwitchAddressListProvider) {
    return new SwitchAddressViewModel_Factory(getSwitchAddressListProvider);
  }

  public static SwitchAddressViewModel newSwitchAddressViewModel(
      GetSwitchAddressList getSwitchAddressList) {
    return new SwitchAddressViewModel(getSwitchAddressList);
  }
}
