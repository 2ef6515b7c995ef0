/*
 * Creates MiddlePageViewModel objects for Dagger from three use-case providers: projects for a
 * task, projects for a module, and a project by location. get passes the three stored providers to
 * the static provideInstance, which asks each one for a use case and hands the results to the view
 * model constructor. create wraps the providers in a factory without resolving them, and
 * newMiddlePageViewModel builds from use cases the caller already has.
 */
package com.braberel.manager.ui.middlepage.viewmodel;

import com.braberel.manager.ui.middlepage.usecase.GetProjectByLocation;
import com.braberel.manager.ui.middlepage.usecase.GetProjectsForModule;
import com.braberel.manager.ui.middlepage.usecase.GetProjectsForTask;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiddlePageViewModel_Factory implements Factory<MiddlePageViewModel> {
  /**
   * The three provider fields are set once in the constructor and read again on every get call.
   */
  private final Provider<GetProjectsForTask> getProjectsForTaskProvider;

  private final Provider<GetProjectsForModule> getProjectsForModuleProvider;

  private final Provider<GetProjectByLocation> getProjectByLocationProvider;

  public MiddlePageViewModel_Factory(
      Provider<GetProjectsForTask> getProjectsForTaskProvider,
      Provider<GetProjectsForModule> getProjectsForModuleProvider,
      Provider<GetProjectByLocation> getProjectByLocationProvider) {
    this.getProjectsForTaskProvider = getProjectsForTaskProvider;
    this.getProjectsForModuleProvider = getProjectsForModuleProvider;
    this.getProjectByLocationProvider = getProjectByLocationProvider;
  }

  @Override
  public MiddlePageViewModel get() {
    return provideInstance(
        getProjectsForTaskProvider, getProjectsForModuleProvider, getProjectByLocationProvider);
  }

  public static MiddlePageViewModel provideInstance(
      Provider<GetProjectsForTask> getProjectsForTaskProvider,
      Provider<GetProjectsForModule> getProjectsForModuleProvider,
      Provider<GetProjectByLocation> getProjectByLocationProvider) {
    // Each provider is queried once per view model, in the order task, module, location, which is
    // also the argument order the constructor receives.
    return new MiddlePageViewModel(
        getProjectsForTaskProvider.get(),
        getProjectsForModuleProvider.get(),
        getProjectByLocationProvider.get());
  }

  public static MiddlePageViewModel_Factory create(
      Provider<GetProjectsForTask> getProjectsForTaskProvider,
      Provider<GetProjectsForModule> getProjectsForModuleProvider,
      Provider<GetProjectByLocation> getProjectByLocationProvider) {
    return new MiddlePageViewModel_Factory(
        getProjectsForTaskProvider, getProjectsForModuleProvider, getProjectByLocationProvider);
  }

  /**
   * Skips providers entirely; the caller supplies the three use cases in the same task, module,
   * location order.
   */
  public static MiddlePageViewModel newMiddlePageViewModel(
      GetProjectsForTask getProjectsForTask,
      GetProjectsForModule getProjectsForModule,
      GetProjectByLocation getProjectByLocation) {
    return new MiddlePageViewModel(
        getProjectsForTask, getProjectsForModule, getProjectByLocation);
  }
}
