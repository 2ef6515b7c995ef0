/*
 * get and newWorkbenchService each build a new WorkbenchService, so nothing is cached here, while
 * create always returns the one shared factory.
 */
package com.braberel.manager.ui.home.workbench.repository;

import dagger.internal.Factory;

/**
 * Dagger factory for WorkbenchService, which needs no dependencies.
 */
public final class WorkbenchService_Factory implements Factory<WorkbenchService> {
  /**
   * Stateless, so one instance serves all callers.
   */
  private static final WorkbenchService_Factory INSTANCE = new WorkbenchService_Factory();

  @Override
  public WorkbenchService get() {
    return new WorkbenchService();
  }

  public static WorkbenchService_Factory create() {
    return INSTANCE;
  }

  public static WorkbenchService newWorkbenchService() {
    return new WorkbenchService();
  }
}
