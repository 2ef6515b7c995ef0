/*
 * Factory for FindPassWordService: create() returns one shared factory, while get(),
 * provideInstance() and newFindPassWordService() each build a new service, so no service instance
 * is reused through this class.
 */
package com.braberel.manager.ui.findpsd.repository;

import dagger.internal.Factory;

public final class FindPassWordService_Factory implements Factory<FindPassWordService> {
  private static final FindPassWordService_Factory INSTANCE = new FindPassWordService_Factory();

  @Override
  public FindPassWordService get() {
    return provideInstance();
  }

  public static FindPassWordService provideInstance() {
    return new FindPassWordService();
  }

  public static FindPassWordService_Factory create() {
    return INSTANCE;
  }

  public static FindPassWordService newFindPassWordService() {
    return new FindPassWordService();
  }
}
