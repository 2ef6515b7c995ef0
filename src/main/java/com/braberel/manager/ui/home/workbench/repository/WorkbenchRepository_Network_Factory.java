/*
 * Builds WorkbenchRepository.Network objects for Dagger, each around a WorkbenchService. get and
 * the static provideInstance take a service from the stored provider at call time, so each call
 * builds a new Network. newNetwork takes a service the caller already has, and create only wraps
 * the provider.
 */
package com.braberel.manager.ui.home.workbench.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkbenchRepository_Network_Factory implements Factory<WorkbenchRepository.Network> {
  private final Provider<WorkbenchService> workbenchServiceProvider;

  public WorkbenchRepository_Network_Factory(Provider<WorkbenchService> workbenchServiceProvider) {
    this.workbenchServiceProvider = workbenchServiceProvider;
  }

  @Override
  public WorkbenchRepository.Network get() {
    return provideInstance(workbenchServiceProvider);
  }

  public static WorkbenchRepository.Network provideInstance(
      Provider<WorkbenchService> workbenchServiceProvider) {
    // The provider's get runs here rather than in the constructor, so the service is resolved only
    // when a Network is requested.
    return new WorkbenchRepository.Network(workbenchServiceProvider.get());
  }

  public static WorkbenchRepository_Network_Factory create(
      Provider<WorkbenchService> workbenchServiceProvider) {
    return new WorkbenchRepository_Network_Factory(workbenchServiceProvider);
  }

  public static WorkbenchRepository.Network newNetwork(WorkbenchService workbenchService) {
    return new WorkbenchRepository.Network(workbenchService);
  }
}
