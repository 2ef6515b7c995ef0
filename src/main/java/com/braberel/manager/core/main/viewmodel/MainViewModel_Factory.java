/*
 * Supplies MainViewModel instances to Dagger by holding one Provider for each of the ten use cases
 * the view model needs. get() forwards the stored providers to provideInstance, which calls get()
 * on each of them once, in constructor-argument order, and passes the results to a new
 * MainViewModel. create wraps a set of providers in a factory, and newMainViewModel builds the
 * view model from use cases that are already resolved. The factory's only state is its final
 * provider fields, so one factory can be shared and called repeatedly.
 */
package com.braberel.manager.core.main.viewmodel;

import com.braberel.manager.core.main.usecase.GetAuthStores;
import com.braberel.manager.core.main.usecase.GetDecorationStages;
import com.braberel.manager.core.main.usecase.GetDeviceCategories;
import com.braberel.manager.core.main.usecase.GetDeviceWarningCategories;
import com.braberel.manager.core.main.usecase.GetGroupListAndExpLoc;
import com.braberel.manager.core.main.usecase.GetInspectionDecorationContents;
import com.braberel.manager.core.main.usecase.GetInspectionDecorationStages;
import com.braberel.manager.core.main.usecase.GetMeterReadingFrequencies;
import com.braberel.manager.core.main.usecase.GetMeterReadingTypes;
import com.braberel.manager.core.main.usecase.GetReportTypes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Providers are stored unresolved, and nothing is fetched until get() runs, so each use case is
   * obtained only when a view model is actually requested.
   */
  private final Provider<GetGroupListAndExpLoc> getGroupListAndExpLocProvider;

  private final Provider<GetReportTypes> getReportTypesProvider;

  private final Provider<GetAuthStores> getAuthStoresProvider;

  private final Provider<GetDecorationStages> getDecorationStagesProvider;

  private final Provider<GetInspectionDecorationStages> getInspectionDecorationStagesProvider;

  private final Provider<GetInspectionDecorationContents> getInspectionDecorationContentsProvider;

  private final Provider<GetMeterReadingTypes> getMeterReadingTypesProvider;

  private final Provider<GetMeterReadingFrequencies> getMeterReadingFrequenciesProvider;

  private final Provider<GetDeviceCategories> getDeviceCategoriesProvider;

  private final Provider<GetDeviceWarningCategories> getDeviceWarningCategoriesProvider;

  /**
   * Takes the providers in the same order as the MainViewModel constructor parameters; each one is
   * only stored, not called, so building the factory never resolves a dependency.
   */
  public MainViewModel_Factory(
      Provider<GetGroupListAndExpLoc> getGroupListAndExpLocProvider,
      Provider<GetReportTypes> getReportTypesProvider,
      Provider<GetAuthStores> getAuthStoresProvider,
      Provider<GetDecorationStages> getDecorationStagesProvider,
      Provider<GetInspectionDecorationStages> getInspectionDecorationStagesProvider,
      Provider<GetInspectionDecorationContents> getInspectionDecorationContentsProvider,
      Provider<GetMeterReadingTypes> getMeterReadingTypesProvider,
      Provider<GetMeterReadingFrequencies> getMeterReadingFrequenciesProvider,
      Provider<GetDeviceCategories> getDeviceCategoriesProvider,
      Provider<GetDeviceWarningCategories> getDeviceWarningCategoriesProvider) {
    this.getGroupListAndExpLocProvider = getGroupListAndExpLocProvider;
    this.getReportTypesProvider = getReportTypesProvider;
    this.getAuthStoresProvider = getAuthStoresProvider;
    this.getDecorationStagesProvider = getDecorationStagesProvider;
    this.getInspectionDecorationStagesProvider = getInspectionDecorationStagesProvider;
    this.getInspectionDecorationContentsProvider = getInspectionDecorationContentsProvider;
    this.getMeterReadingTypesProvider = getMeterReadingTypesProvider;
    this.getMeterReadingFrequenciesProvider = getMeterReadingFrequenciesProvider;
    this.getDeviceCategoriesProvider = getDeviceCategoriesProvider;
    this.getDeviceWarningCategoriesProvider = getDeviceWarningCategoriesProvider;
  }

  @Override
  public MainViewModel get() {
    // Delegates to the static path so instance and static construction share one implementation;
    // every call produces a new MainViewModel.
    return provideInstance(getGroupListAndExpLocProvider, getReportTypesProvider, getAuthStoresProvider, getDecorationStagesProvider, getInspectionDecorationStagesProvider, getInspectionDecorationContentsProvider, getMeterReadingTypesProvider, getMeterReadingFrequenciesProvider, getDeviceCategoriesProvider, getDeviceWarningCategoriesProvider);
  }

  /**
   * Resolves every provider exactly once per call, left to right; if any provider's get() throws,
   * the exception propagates and no view model is built, even though the earlier providers have
   * already produced their use cases.
   */
  public static MainViewModel provideInstance(
      Provider<GetGroupListAndExpLoc> getGroupListAndExpLocProvider,
      Provider<GetReportTypes> getReportTypesProvider,
      Provider<GetAuthStores> getAuthStoresProvider,
      Provider<GetDecorationStages> getDecorationStagesProvider,
      Provider<GetInspectionDecorationStages> getInspectionDecorationStagesProvider,
      Provider<GetInspectionDecorationContents> getInspectionDecorationContentsProvider,
      Provider<GetMeterReadingTypes> getMeterReadingTypesProvider,
      Provider<GetMeterReadingFrequencies> getMeterReadingFrequenciesProvider,
      Provider<GetDeviceCategories> getDeviceCategoriesProvider,
      Provider<GetDeviceWarningCategories> getDeviceWarningCategoriesProvider) {
    // Argument positions follow the MainViewModel constructor; for example, the third value, taken
    // from getAuthStoresProvider, becomes its third parameter.
    return new MainViewModel(getGroupListAndExpLocProvider.get(), getReportTypesProvider.get(), getAuthStoresProvider.get(), getDecorationStagesProvider.get(), getInspectionDecorationStagesProvider.get(), getInspectionDecorationContentsProvider.get(), getMeterReadingTypesProvider.get(), getMeterReadingFrequenciesProvider.get(), getDeviceCategoriesProvider.get(), getDeviceWarningCategoriesProvider.get());
  }

  /**
   * Only wraps the given providers and resolves none of them, so a null or failing provider shows
   * up later, when get() is called.
   */
  public static MainViewModel_Factory create(
      Provider<GetGroupListAndExpLoc> getGroupListAndExpLocProvider,
      Provider<GetReportTypes> getReportTypesProvider,
      Provider<GetAuthStores> getAuthStoresProvider,
      Provider<GetDecorationStages> getDecorationStagesProvider,
      Provider<GetInspectionDecorationStages> getInspectionDecorationStagesProvider,
      Provider<GetInspectionDecorationContents> getInspectionDecorationContentsProvider,
      Provider<GetMeterReadingTypes> getMeterReadingTypesProvider,
      Provider<GetMeterReadingFrequencies> getMeterReadingFrequenciesProvider,
      Provider<GetDeviceCategories> getDeviceCategoriesProvider,
      Provider<GetDeviceWarningCategories> getDeviceWarningCategoriesProvider) {
    return new MainViewModel_Factory(getGroupListAndExpLocProvider, getReportTypesProvider, getAuthStoresProvider, getDecorationStagesProvider, getInspectionDecorationStagesProvider, getInspectionDecorationContentsProvider, getMeterReadingTypesProvider, getMeterReadingFrequenciesProvider, getDeviceCategoriesProvider, getDeviceWarningCategoriesProvider);
  }

  /**
   * Skips providers entirely for callers that already hold the ten use-case instances, passing
   * them straight to the constructor in the same order.
   */
  public static MainViewModel newMainViewModel(GetGroupListAndExpLoc getGroupListAndExpLoc,
      GetReportTypes getReportTypes, GetAuthStores getAuthStores,
      GetDecorationStages getDecorationStages,
      GetInspectionDecorationStages getInspectionDecorationStages,
      GetInspectionDecorationContents getInspectionDecorationContents,
      GetMeterReadingTypes getMeterReadingTypes,
      GetMeterReadingFrequencies getMeterReadingFrequencies,
      GetDeviceCategories getDeviceCategories,
      GetDeviceWarningCategories getDeviceWarningCategories) {
    return new MainViewModel(getGroupListAndExpLoc, getReportTypes, getAuthStores, getDecorationStages, getInspectionDecorationStages, getInspectionDecorationContents, getMeterReadingTypes, getMeterReadingFrequencies, getDeviceCategories, getDeviceWarningCategories);
  }
}
