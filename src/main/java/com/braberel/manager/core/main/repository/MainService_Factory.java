/*
 * Dagger factory for MainService, which has no dependencies, so create() always returns the one
 * shared INSTANCE. Each get() still builds a new MainService, so any singleton scope is applied
 * outside this factory.
 */
package com.braberel.manager.core.main.repository;

import dagger.internal.Factory;

public final class MainService_Factory implements Factory<MainService> {
  private static final MainService_Factory INSTANCE = new MainService_Factory();

  @Override
  public MainService get() {
    return provideInstance();
  }

  public static MainService provideInstance() {
    return new MainService();
  }

  public static MainService_Factory create() {
    return INSTANCE;
  }

  public static MainService newMainService() {
    return new MainService();
  }
}
