/*
 * Supplies GetSwitchAddressList objects through Dagger. The factory keeps a Provider of
 * SwitchAddressRepository and, on each get(), resolves a repository and passes it to a new
 * GetSwitchAddressList. create() wraps a provider in a factory, while newGetSwitchAddressList()
 * skips the provider and takes a repository directly.
 */
package com.braberel.manager.ui.switchaddress.usecase;

import com.braberel.manager.ui.switchaddress.repository.SwitchAddressRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSwitchAddressList_Factory implements Factory<GetSwitchAddressList> {
  private final Provider<SwitchAddressRepository> switchAddressRepositoryProvider;

  public GetSwitchAddressList_Factory(
      Provider<SwitchAddressRepository> switchAddressRepositoryProvider) {
    this.switchAddressRepositoryProvider = switchAddressRepositoryProvider;
  }

  @Override
  public GetSwitchAddressList get() {
    return provideInstance(switchAddressRepositoryProvider);
  }

  public static GetSwitchAddressList provideInstance(
      Provider<SwitchAddressRepository> switchAddressRepositoryProvider) {
    // Each call resolves the repository again and returns a fresh use case; any sharing comes from
    // the provider's scope.
    return new GetSwitchAddressList(switchAddressRepositoryProvider.get());
  }

  public static GetSwitchAddressList_Factory create(
      Provider<SwitchAddressRepository> switchAddressRepositoryProvider) {
    return new GetSwitchAddressList_Factory(switchAddressRepositoryProvider);
  }

  public static GetSwitchAddressList newGetSwitchAddressList(
      SwitchAddressRepository switchAddressRepository) {
    return new GetSwitchAddressList(switchAddressRepository);
  }
}
