/*
 * create() hands out one shared factory, but get() and newSwitchAddressService() build a new
 * SwitchAddressService on every call, so nothing here makes the service a singleton.
 */
package com.braberel.manager.ui.switchaddress.repository;

import dagger.internal.Factory;

/**
 * Dagger factory for SwitchAddressService, which needs no dependencies.
 */
public final class SwitchAddressService_Factory implements Factory<SwitchAddressService> {
  private static final SwitchAddressService_Factory INSTANCE = new SwitchAddressService_Factory();

  @Override
  public SwitchAddressService get() {
    return new SwitchAddressService();
  }

  public static SwitchAddressService_Factory create() {
    return INSTANCE;
  }

  public static SwitchAddressService newSwitchAddressService() {
    return new SwitchAddressService();
  }
}
