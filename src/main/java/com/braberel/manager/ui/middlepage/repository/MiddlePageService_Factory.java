/*
 * Builds MiddlePageService for Dagger: get and newMiddlePageService each construct a new instance,
 * while create always returns the one shared factory.
 */
package com.braberel.manager.ui.middlepage.repository;

import dagger.internal.Factory;

/**
 * Dagger factory for MiddlePageService, which needs no dependencies.
 */
public final class MiddlePageService_Factory implements Factory<MiddlePageService> {
  /**
   * Stateless, so one instance serves every caller.
   */
  private static final MiddlePageService_Factory INSTANCE = new MiddlePageService_Factory();

  @Override
  public MiddlePageService get() {
    return new MiddlePageService();
  }

  public static MiddlePageService_Factory create() {
    return INSTANCE;
  }

  public static MiddlePageService newMiddlePageService() {
    return new MiddlePageService();
  }
}
