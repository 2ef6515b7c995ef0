/*
 * Builds the app's dependency-injection graph with Dagger. Each of six feature areas (main,
 * find-password, switch-address, workbench, middle-page, device-warning) gets one service, one
 * repository built from it, use cases that take that repository, and ViewModel factories that take
 * those use cases. initialize wires all of this once, in dependency order. It caches each service
 * and repository with DoubleCheck, so every use case in a feature shares one repository instance.
 * The eleven ViewModel providers are collected into a class-keyed map that feeds a single cached
 * ViewModelFactory. inject(BaseActivity) and all seven subcomponents' inject methods do the same
 * thing: give the target a Lazy over that one shared factory.
 */
package com.braberel.manager.core.di;

import androidx.lifecycle.ViewModel;

import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.BaseActivity_MembersInjector;
import com.braberel.manager.app.BaseFragment_MembersInjector;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.core.di.viewmodel.ViewModelFactory;
import com.braberel.manager.core.di.viewmodel.ViewModelFactory_Factory;
import com.braberel.manager.core.main.repository.MainRepository;
import com.braberel.manager.core.main.repository.MainRepository_Network_Factory;
import com.braberel.manager.core.main.repository.MainService;
import com.braberel.manager.core.main.repository.MainService_Factory;
import com.braberel.manager.core.main.usecase.GetAppVersion_Factory;
import com.braberel.manager.core.main.usecase.GetAuthStores_Factory;
import com.braberel.manager.core.main.usecase.GetDecorationStages_Factory;
import com.braberel.manager.core.main.usecase.GetDeviceCategories_Factory;
import com.braberel.manager.core.main.usecase.GetDeviceWarningCategories_Factory;
import com.braberel.manager.core.main.usecase.GetGroupListAndExpLoc_Factory;
import com.braberel.manager.core.main.usecase.GetInspectionDecorationContents_Factory;
import com.braberel.manager.core.main.usecase.GetInspectionDecorationStages_Factory;
import com.braberel.manager.core.main.usecase.GetMeterReadingFrequencies_Factory;
import com.braberel.manager.core.main.usecase.GetMeterReadingTypes_Factory;
import com.braberel.manager.core.main.usecase.GetReportTypes_Factory;
import com.braberel.manager.core.main.viewmodel.AppVersionViewModel;
import com.braberel.manager.core.main.viewmodel.AppVersionViewModel_Factory;
import com.braberel.manager.core.main.viewmodel.MainViewModel;
import com.braberel.manager.core.main.viewmodel.MainViewModel_Factory;
import com.braberel.manager.ui.devicewarning.DeviceWarningDealActivity;
import com.braberel.manager.ui.devicewarning.DeviceWarningDetailActivity;
import com.braberel.manager.ui.devicewarning.DeviceWarningListActivity;
import com.braberel.manager.ui.devicewarning.di.DeviceWarningConfirmComponent;
import com.braberel.manager.ui.devicewarning.di.DeviceWarningDetailComponent;
import com.braberel.manager.ui.devicewarning.di.DeviceWarningListComponent;
import com.braberel.manager.ui.devicewarning.repository.DeviceWarningRepository;
import com.braberel.manager.ui.devicewarning.repository.DeviceWarningRepository_Network_Factory;
import com.braberel.manager.ui.devicewarning.repository.DeviceWarningService;
import com.braberel.manager.ui.devicewarning.repository.DeviceWarningService_Factory;
import com.braberel.manager.ui.devicewarning.usecase.ConfirmDeviceWarning_Factory;
import com.braberel.manager.ui.devicewarning.usecase.GetDeviceWarningDetail_Factory;
import com.braberel.manager.ui.devicewarning.usecase.GetDeviceWarningList_Factory;
import com.braberel.manager.ui.devicewarning.viewmodel.DeviceWarningConfirmViewModel;
import com.braberel.manager.ui.devicewarning.viewmodel.DeviceWarningConfirmViewModel_Factory;
import com.braberel.manager.ui.devicewarning.viewmodel.DeviceWarningDetailViewModel;
import com.braberel.manager.ui.devicewarning.viewmodel.DeviceWarningDetailViewModel_Factory;
import com.braberel.manager.ui.devicewarning.viewmodel.DeviceWarningListViewModel;
import com.braberel.manager.ui.devicewarning.viewmodel.DeviceWarningListViewModel_Factory;
import com.braberel.manager.ui.findpsd.SetNewPassWordActivity;
import com.braberel.manager.ui.findpsd.di.FindPassWordComponent;
import com.braberel.manager.ui.findpsd.fragment.FindPassWordFragment;
import com.braberel.manager.ui.findpsd.repository.FindPassWordRepository;
import com.braberel.manager.ui.findpsd.repository.FindPassWordRepository_NetWork_Factory;
import com.braberel.manager.ui.findpsd.repository.FindPassWordService;
import com.braberel.manager.ui.findpsd.repository.FindPassWordService_Factory;
import com.braberel.manager.ui.findpsd.usercase.GetCode_Factory;
import com.braberel.manager.ui.findpsd.usercase.GetSubmission_Factory;
import com.braberel.manager.ui.findpsd.usercase.VerifyCode_Factory;
import com.braberel.manager.ui.findpsd.viewmodel.FindPassWordViewModel;
import com.braberel.manager.ui.findpsd.viewmodel.FindPassWordViewModel_Factory;
import com.braberel.manager.ui.findpsd.viewmodel.SetNewPassWordViewModel;
import com.braberel.manager.ui.findpsd.viewmodel.SetNewPassWordViewModel_Factory;
import com.braberel.manager.ui.findpsd.viewmodel.VerifyCodeViewModel;
import com.braberel.manager.ui.findpsd.viewmodel.VerifyCodeViewModel_Factory;
import com.braberel.manager.ui.home.workbench.WorkbenchFragment;
import com.braberel.manager.ui.home.workbench.di.WorkbenchComponent;
import com.braberel.manager.ui.home.workbench.repository.WorkbenchRepository;
import com.braberel.manager.ui.home.workbench.repository.WorkbenchRepository_Network_Factory;
import com.braberel.manager.ui.home.workbench.repository.WorkbenchService;
import com.braberel.manager.ui.home.workbench.repository.WorkbenchService_Factory;
import com.braberel.manager.ui.home.workbench.usecase.GetApplications_Factory;
import com.braberel.manager.ui.home.workbench.usecase.GetCommonAuth_Factory;
import com.braberel.manager.ui.home.workbench.usecase.GetFinishedTaskCount_Factory;
import com.braberel.manager.ui.home.workbench.usecase.GetNoticeCount_Factory;
import com.braberel.manager.ui.home.workbench.usecase.GetTasks_Factory;
import com.braberel.manager.ui.home.workbench.usecase.GetUserInfo_Factory;
import com.braberel.manager.ui.home.workbench.viewmodel.WorkbenchViewModel;
import com.braberel.manager.ui.home.workbench.viewmodel.WorkbenchViewModel_Factory;
import com.braberel.manager.ui.middlepage.MiddlePageModuleFragment;
import com.braberel.manager.ui.middlepage.MiddlePageTaskFragment;
import com.braberel.manager.ui.middlepage.di.MiddlePageComponent;
import com.braberel.manager.ui.middlepage.repository.MiddlePageRepository;
import com.braberel.manager.ui.middlepage.repository.MiddlePageRepository_Network_Factory;
import com.braberel.manager.ui.middlepage.repository.MiddlePageService;
import com.braberel.manager.ui.middlepage.repository.MiddlePageService_Factory;
import com.braberel.manager.ui.middlepage.usecase.GetProjectByLocation_Factory;
import com.braberel.manager.ui.middlepage.usecase.GetProjectsForModule_Factory;
import com.braberel.manager.ui.middlepage.usecase.GetProjectsForTask_Factory;
import com.braberel.manager.ui.middlepage.viewmodel.MiddlePageViewModel;
import com.braberel.manager.ui.middlepage.viewmodel.MiddlePageViewModel_Factory;
import com.braberel.manager.ui.switchaddress.SwitchAddressListFragment;
import com.braberel.manager.ui.switchaddress.di.SwitchAddressComponent;
import com.braberel.manager.ui.switchaddress.repository.SwitchAddressRepository;
import com.braberel.manager.ui.switchaddress.repository.SwitchAddressRepository_Network_Factory;
import com.braberel.manager.ui.switchaddress.repository.SwitchAddressService;
import com.braberel.manager.ui.switchaddress.repository.SwitchAddressService_Factory;
import com.braberel.manager.ui.switchaddress.usecase.GetSwitchAddressList_Factory;
import com.braberel.manager.ui.switchaddress.viewmodel.SwitchAddressViewModel;
import com.braberel.manager.ui.switchaddress.viewmodel.SwitchAddressViewModel_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Every provider is created in the constructor, so the component is ready to inject as soon as
 * build returns. Two components built separately share no cached services or repositories.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Not cached. It is built from getAppVersionProvider and registered in the ViewModel map under
   * AppVersionViewModel.class.
   */
  private AppVersionViewModel_Factory appVersionViewModelProvider;

  /**
   * Cached FindPassWordRepository, assigned from netWorkProvider. The GetCode, GetSubmission and
   * VerifyCode use cases all read the same instance through it.
   */
  private Provider<FindPassWordRepository> bindHomeRepositoryProvider;

  private Provider<SwitchAddressRepository> bindSwitchAddressRepositoryProvider;

  private Provider<WorkbenchRepository> bindWorkbenchRepositoryProvider;

  private Provider<DeviceWarningRepository> bindsDeviceWarningRepositoryProvider;

  /**
   * Cached MainRepository. Every use case behind MainViewModel, and GetAppVersion as well, was
   * created with this one provider.
   */
  private Provider<MainRepository> bindsMainRepositoryProvider;

  private Provider<MiddlePageRepository> bindsMiddlePageRepositoryProvider;

  private ConfirmDeviceWarning_Factory confirmDeviceWarningProvider;

  private DeviceWarningConfirmViewModel_Factory deviceWarningConfirmViewModelProvider;

  private DeviceWarningDetailViewModel_Factory deviceWarningDetailViewModelProvider;

  private DeviceWarningListViewModel_Factory deviceWarningListViewModelProvider;

  private Provider<DeviceWarningService> deviceWarningServiceProvider;

  private Provider<FindPassWordService> findPassWordServiceProvider;

  private FindPassWordViewModel_Factory findPassWordViewModelProvider;

  private GetAppVersion_Factory getAppVersionProvider;

  private GetApplications_Factory getApplicationsProvider;

  private GetAuthStores_Factory getAuthStoresProvider;

  private GetCode_Factory getCodeProvider;

  private GetCommonAuth_Factory getCommonAuthProvider;

  private GetDecorationStages_Factory getDecorationStagesProvider;

  private GetDeviceCategories_Factory getDeviceCategoriesProvider;

  private GetDeviceWarningCategories_Factory getDeviceWarningCategoriesProvider;

  private GetDeviceWarningDetail_Factory getDeviceWarningDetailProvider;

  private GetDeviceWarningList_Factory getDeviceWarningListProvider;

  private GetFinishedTaskCount_Factory getFinishedTaskCountProvider;

  private GetGroupListAndExpLoc_Factory getGroupListAndExpLocProvider;

  private GetInspectionDecorationContents_Factory getInspectionDecorationContentsProvider;

  private GetInspectionDecorationStages_Factory getInspectionDecorationStagesProvider;

  private GetMeterReadingFrequencies_Factory getMeterReadingFrequenciesProvider;

  private GetMeterReadingTypes_Factory getMeterReadingTypesProvider;

  private GetNoticeCount_Factory getNoticeCountProvider;

  private GetProjectByLocation_Factory getProjectByLocationProvider;

  private GetProjectsForModule_Factory getProjectsForModuleProvider;

  private GetProjectsForTask_Factory getProjectsForTaskProvider;

  private GetReportTypes_Factory getReportTypesProvider;

  private GetSubmission_Factory getSubmissionProvider;

  private GetSwitchAddressList_Factory getSwitchAddressListProvider;

  private GetTasks_Factory getTasksProvider;

  private GetUserInfo_Factory getUserInfoProvider;

  private Provider<MainService> mainServiceProvider;

  private MainViewModel_Factory mainViewModelProvider;

  /**
   * Maps each ViewModel class to the provider that builds it, and is handed to ViewModelFactory. A
   * class outside the eleven keys put in initialize has no entry in this map.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<MiddlePageService> middlePageServiceProvider;

  private MiddlePageViewModel_Factory middlePageViewModelProvider;

  /**
   * The five Network factories build the concrete repositories from their services. The suffixes
   * only tell the fields apart: no suffix is main, 2 is switch address, 3 is workbench, 4 is
   * middle page and 5 is device warning.
   */
  private FindPassWordRepository_NetWork_Factory netWorkProvider;

  private MainRepository_Network_Factory networkProvider;

  private SwitchAddressRepository_Network_Factory networkProvider2;

  private WorkbenchRepository_Network_Factory networkProvider3;

  private MiddlePageRepository_Network_Factory networkProvider4;

  private DeviceWarningRepository_Network_Factory networkProvider5;

  private SetNewPassWordViewModel_Factory setNewPassWordViewModelProvider;

  private Provider<SwitchAddressService> switchAddressServiceProvider;

  private SwitchAddressViewModel_Factory switchAddressViewModelProvider;

  private VerifyCode_Factory verifyCodeProvider;

  private VerifyCodeViewModel_Factory verifyCodeViewModelProvider;

  /**
   * Raw-typed holder for the DoubleCheck-wrapped ViewModelFactory provider. Every inject method in
   * this class and its subcomponents reads this one field.
   */
  private Provider viewModelFactoryProvider;

  private Provider<WorkbenchService> workbenchServiceProvider;

  private WorkbenchViewModel_Factory workbenchViewModelProvider;

  /**
   * Private, so instances come only from Builder.build or create. All wiring finishes here before
   * the reference is returned.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(). Nothing needs to be supplied, because initialize never reads the
   * builder.
   */
  public static ApplicationComponent create() {
    return builder().build();
  }

  /**
   * Each create call is handed the provider object stored just above it. Java passes the field's
   * current value, so moving a line above the assignment it reads would hand that factory null.
   * The chains run main, find-password, switch-address, workbench, middle-page, then
   * device-warning, and the map and factory come last because they need all eleven ViewModel
   * providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck.provider memoizes. The first get builds the MainService and later calls return
    // that same object, with locking so concurrent first calls still produce one instance.
    this.mainServiceProvider = DoubleCheck.provider(MainService_Factory.create());
    this.networkProvider = MainRepository_Network_Factory.create(mainServiceProvider);
    // The raw cast lets the Network factory be wrapped as a Provider of MainRepository, and this
    // unchecked conversion is why the method suppresses warnings. Caching at this point is what
    // makes the ten main use cases and GetAppVersion share one repository.
    this.bindsMainRepositoryProvider = DoubleCheck.provider((Provider) networkProvider);
    // Use-case and ViewModel factories are stored without a DoubleCheck wrapper, so this component
    // adds no caching for them; only services, repositories and ViewModelFactory are cached.
    this.getAppVersionProvider = GetAppVersion_Factory.create(bindsMainRepositoryProvider);
    this.appVersionViewModelProvider = AppVersionViewModel_Factory.create(getAppVersionProvider);
    this.getGroupListAndExpLocProvider =
        GetGroupListAndExpLoc_Factory.create(bindsMainRepositoryProvider);
    this.getReportTypesProvider = GetReportTypes_Factory.create(bindsMainRepositoryProvider);
    this.getAuthStoresProvider = GetAuthStores_Factory.create(bindsMainRepositoryProvider);
    this.getDecorationStagesProvider = GetDecorationStages_Factory.create(bindsMainRepositoryProvider);
    this.getInspectionDecorationStagesProvider =
        GetInspectionDecorationStages_Factory.create(bindsMainRepositoryProvider);
    this.getInspectionDecorationContentsProvider =
        GetInspectionDecorationContents_Factory.create(bindsMainRepositoryProvider);
    this.getMeterReadingTypesProvider =
        GetMeterReadingTypes_Factory.create(bindsMainRepositoryProvider);
    this.getMeterReadingFrequenciesProvider =
        GetMeterReadingFrequencies_Factory.create(bindsMainRepositoryProvider);
    this.getDeviceCategoriesProvider =
        GetDeviceCategories_Factory.create(bindsMainRepositoryProvider);
    this.getDeviceWarningCategoriesProvider =
        GetDeviceWarningCategories_Factory.create(bindsMainRepositoryProvider);
    // Takes ten use cases, all created with bindsMainRepositoryProvider. The arguments are
    // positional, so their order must match MainViewModel_Factory.create's parameters: swapping
    // two of the same type would wire the wrong use case without a compile error.
    this.mainViewModelProvider =
        MainViewModel_Factory.create(
            getGroupListAndExpLocProvider,
            getReportTypesProvider,
            getAuthStoresProvider,
            getDecorationStagesProvider,
            getInspectionDecorationStagesProvider,
            getInspectionDecorationContentsProvider,
            getMeterReadingTypesProvider,
            getMeterReadingFrequenciesProvider,
            getDeviceCategoriesProvider,
            getDeviceWarningCategoriesProvider);
    // Find-password follows the same service, Network, cached-repository pattern as the main
    // chain. Three ViewModels sit on top, each with one use case: GetCode, GetSubmission and
    // VerifyCode.
    this.findPassWordServiceProvider = DoubleCheck.provider(FindPassWordService_Factory.create());
    this.netWorkProvider = FindPassWordRepository_NetWork_Factory.create(findPassWordServiceProvider);
    this.bindHomeRepositoryProvider = DoubleCheck.provider((Provider) netWorkProvider);
    this.getCodeProvider = GetCode_Factory.create(bindHomeRepositoryProvider);
    this.findPassWordViewModelProvider = FindPassWordViewModel_Factory.create(getCodeProvider);
    this.getSubmissionProvider = GetSubmission_Factory.create(bindHomeRepositoryProvider);
    this.setNewPassWordViewModelProvider =
        SetNewPassWordViewModel_Factory.create(getSubmissionProvider);
    this.verifyCodeProvider = VerifyCode_Factory.create(bindHomeRepositoryProvider);
    this.verifyCodeViewModelProvider = VerifyCodeViewModel_Factory.create(verifyCodeProvider);
    // Switch-address chain: a cached service and repository feed a single use case, which feeds
    // SwitchAddressViewModel.
    this.switchAddressServiceProvider =
        DoubleCheck.provider(SwitchAddressService_Factory.create());
    this.networkProvider2 = SwitchAddressRepository_Network_Factory.create(switchAddressServiceProvider);
    this.bindSwitchAddressRepositoryProvider = DoubleCheck.provider((Provider) networkProvider2);
    this.getSwitchAddressListProvider =
        GetSwitchAddressList_Factory.create(bindSwitchAddressRepositoryProvider);
    this.switchAddressViewModelProvider =
        SwitchAddressViewModel_Factory.create(getSwitchAddressListProvider);
    // Workbench chain: all six use cases below were created with bindWorkbenchRepositoryProvider.
    // For example, building a WorkbenchViewModel can ask that provider six times, but DoubleCheck
    // builds the repository only on the first get and returns it on the other five.
    this.workbenchServiceProvider = DoubleCheck.provider(WorkbenchService_Factory.create());
    this.networkProvider3 = WorkbenchRepository_Network_Factory.create(workbenchServiceProvider);
    this.bindWorkbenchRepositoryProvider = DoubleCheck.provider((Provider) networkProvider3);
    this.getUserInfoProvider = GetUserInfo_Factory.create(bindWorkbenchRepositoryProvider);
    this.getNoticeCountProvider = GetNoticeCount_Factory.create(bindWorkbenchRepositoryProvider);
    this.getApplicationsProvider = GetApplications_Factory.create(bindWorkbenchRepositoryProvider);
    this.getCommonAuthProvider = GetCommonAuth_Factory.create(bindWorkbenchRepositoryProvider);
    this.getTasksProvider = GetTasks_Factory.create(bindWorkbenchRepositoryProvider);
    this.getFinishedTaskCountProvider =
        GetFinishedTaskCount_Factory.create(bindWorkbenchRepositoryProvider);
    this.workbenchViewModelProvider =
        WorkbenchViewModel_Factory.create(
            getUserInfoProvider,
            getNoticeCountProvider,
            getApplicationsProvider,
            getCommonAuthProvider,
            getTasksProvider,
            getFinishedTaskCountProvider);
    // Middle-page chain: three project-lookup use cases share one cached repository and are passed
    // in the order task, module, location.
    this.middlePageServiceProvider = DoubleCheck.provider(MiddlePageService_Factory.create());
    this.networkProvider4 = MiddlePageRepository_Network_Factory.create(middlePageServiceProvider);
    this.bindsMiddlePageRepositoryProvider = DoubleCheck.provider((Provider) networkProvider4);
    this.getProjectsForTaskProvider =
        GetProjectsForTask_Factory.create(bindsMiddlePageRepositoryProvider);
    this.getProjectsForModuleProvider =
        GetProjectsForModule_Factory.create(bindsMiddlePageRepositoryProvider);
    this.getProjectByLocationProvider =
        GetProjectByLocation_Factory.create(bindsMiddlePageRepositoryProvider);
    this.middlePageViewModelProvider =
        MiddlePageViewModel_Factory.create(
            getProjectsForTaskProvider, getProjectsForModuleProvider, getProjectByLocationProvider);
    // Device-warning chain: one cached repository serves three use cases. Each use case feeds its
    // own ViewModel for the list, detail and confirm screens.
    this.deviceWarningServiceProvider =
        DoubleCheck.provider(DeviceWarningService_Factory.create());
    this.networkProvider5 =
        DeviceWarningRepository_Network_Factory.create(deviceWarningServiceProvider);
    this.bindsDeviceWarningRepositoryProvider = DoubleCheck.provider((Provider) networkProvider5);
    this.getDeviceWarningListProvider =
        GetDeviceWarningList_Factory.create(bindsDeviceWarningRepositoryProvider);
    this.deviceWarningListViewModelProvider =
        DeviceWarningListViewModel_Factory.create(getDeviceWarningListProvider);
    this.getDeviceWarningDetailProvider =
        GetDeviceWarningDetail_Factory.create(bindsDeviceWarningRepositoryProvider);
    this.deviceWarningDetailViewModelProvider =
        DeviceWarningDetailViewModel_Factory.create(getDeviceWarningDetailProvider);
    this.confirmDeviceWarningProvider =
        ConfirmDeviceWarning_Factory.create(bindsDeviceWarningRepositoryProvider);
    this.deviceWarningConfirmViewModelProvider =
        DeviceWarningConfirmViewModel_Factory.create(confirmDeviceWarningProvider);
    // builder(11) gives the map's expected size, matching the eleven puts below. Adding a
    // ViewModel means adding a field, a create call above and a put here. Only providers are
    // stored, so building the map creates no ViewModel.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        ((MapProviderFactory.Builder) MapProviderFactory.builder(11))
            .put(AppVersionViewModel.class, appVersionViewModelProvider)
            .put(MainViewModel.class, mainViewModelProvider)
            .put(FindPassWordViewModel.class, findPassWordViewModelProvider)
            .put(SetNewPassWordViewModel.class, setNewPassWordViewModelProvider)
            .put(VerifyCodeViewModel.class, verifyCodeViewModelProvider)
            .put(SwitchAddressViewModel.class, switchAddressViewModelProvider)
            .put(WorkbenchViewModel.class, workbenchViewModelProvider)
            .put(MiddlePageViewModel.class, middlePageViewModelProvider)
            .put(DeviceWarningListViewModel.class, deviceWarningListViewModelProvider)
            .put(DeviceWarningDetailViewModel.class, deviceWarningDetailViewModelProvider)
            .put(DeviceWarningConfirmViewModel.class, deviceWarningConfirmViewModelProvider)
            .build();
    // Cached, so every Lazy handed out by the inject methods resolves to the same
    // ViewModelFactory, which holds the map provider built just above.
    this.viewModelFactoryProvider =
        DoubleCheck.provider(
            ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  @Override
  public void inject(LMmanagerApplicaotion lMmanagerApplicaotion) {}

  /**
   * Used for activities extending BaseActivity that are injected directly rather than through one
   * of the feature subcomponents.
   */
  @Override
  public void inject(BaseActivity activity) {
    injectBaseActivity(activity);
  }

  @Override
  public FindPassWordComponent.Builder findPassWordComponet() {
    return new FindPassWordComponentBuilder();
  }

  @Override
  public SwitchAddressComponent.Builder switchAddressComponent() {
    return new SwitchAddressComponentBuilder();
  }

  @Override
  public WorkbenchComponent.Builder workbenchComponent() {
    return new WorkbenchComponentBuilder();
  }

  @Override
  public MiddlePageComponent.Builder middlePageComponent() {
    return new MiddlePageComponentBuilder();
  }

  @Override
  public DeviceWarningListComponent.Builder deviceWarningListComponent() {
    return new DeviceWarningListComponentBuilder();
  }

  @Override
  public DeviceWarningDetailComponent.Builder deviceWarningDetailComponent() {
    return new DeviceWarningDetailComponentBuilder();
  }

  @Override
  public DeviceWarningConfirmComponent.Builder deviceWarningConfirmComponent() {
    return new DeviceWarningConfirmComponentBuilder();
  }

  /**
   * DoubleCheck.lazy defers the lookup until the activity first calls get on the Lazy, then keeps
   * the result. Because the underlying provider is also cached, every activity ends up holding the
   * same ViewModelFactory.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(
        instance, DoubleCheck.lazy(viewModelFactoryProvider));
    return instance;
  }

  /**
   * Private constructor, so the static builder method is the only way to get one. The builder
   * holds no state that build or initialize reads.
   */
  public static final class Builder {
    private Builder() {}

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder applicationModule(ApplicationModule applicationModule) {
      // Only the null check has an effect. A null module throws NullPointerException; a non-null
      // one is dropped, and build then behaves exactly as if this method had not been called.
      Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Each call makes a new component with its own cached services and repositories, so components
     * from separate build calls never share those instances.
     */
    public ApplicationComponent build() {
      return new DaggerApplicationComponent(this);
    }
  }

  /**
   * Stateless, so build can be called repeatedly; each call returns a fresh, equally stateless
   * implementation.
   */
  private final class FindPassWordComponentBuilder implements FindPassWordComponent.Builder {
    @Override
    public FindPassWordComponent build() {
      return new FindPassWordComponentImpl(this);
    }
  }

  /**
   * Being an inner class, it reaches the enclosing component's viewModelFactoryProvider directly.
   * The builder argument is accepted and ignored.
   */
  private final class FindPassWordComponentImpl implements FindPassWordComponent {
    private FindPassWordComponentImpl(FindPassWordComponentBuilder builder) {}

    @Override
    public void inject(SetNewPassWordActivity activity) {
      injectSetNewPassWordActivity(activity);
    }

    @Override
    public void inject(FindPassWordFragment fragment) {
      injectFindPassWordFragment(fragment);
    }

    /**
     * Goes through the BaseActivity members injector, so the activity receives the shared factory
     * through the member that injector sets.
     */
    private SetNewPassWordActivity injectSetNewPassWordActivity(SetNewPassWordActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(
          instance, DoubleCheck.lazy(viewModelFactoryProvider));
      return instance;
    }

    /**
     * Fragments use BaseFragment_MembersInjector instead, but receive a Lazy over the same cached
     * factory as the activities.
     */
    private FindPassWordFragment injectFindPassWordFragment(FindPassWordFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(
          instance, DoubleCheck.lazy(viewModelFactoryProvider));
      return instance;
    }
  }

  /**
   * Like the other subcomponent builders, it creates a new implementation on each build and passes
   * itself in without the implementation keeping it.
   */
  private final class SwitchAddressComponentBuilder implements SwitchAddressComponent.Builder {
    @Override
    public SwitchAddressComponent build() {
      return new SwitchAddressComponentImpl(this);
    }
  }

  /**
   * Its only injection target is SwitchAddressListFragment. It reuses the parent's graph and adds
   * no bindings of its own.
   */
  private final class SwitchAddressComponentImpl implements SwitchAddressComponent {
    private SwitchAddressComponentImpl(SwitchAddressComponentBuilder builder) {}

    @Override
    public void inject(SwitchAddressListFragment fragment) {
      injectSwitchAddressListFragment(fragment);
    }

    /**
     * Same two steps as the other fragment injectors: wrap the cached provider in a Lazy and hand
     * it to BaseFragment_MembersInjector, then return the same instance.
     */
    private SwitchAddressListFragment injectSwitchAddressListFragment(
        SwitchAddressListFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(
          instance, DoubleCheck.lazy(viewModelFactoryProvider));
      return instance;
    }
  }

  private final class WorkbenchComponentBuilder implements WorkbenchComponent.Builder {
    @Override
    public WorkbenchComponent build() {
      return new WorkbenchComponentImpl(this);
    }
  }

  /**
   * Injects only WorkbenchFragment. The six workbench use cases are reached through the shared
   * factory's map, not through anything held here.
   */
  private final class WorkbenchComponentImpl implements WorkbenchComponent {
    private WorkbenchComponentImpl(WorkbenchComponentBuilder builder) {}

    @Override
    public void inject(WorkbenchFragment fragment) {
      injectWorkbenchFragment(fragment);
    }

    /**
     * No ViewModel is built at this point. The fragment gets only a Lazy, and the
     * WorkbenchViewModel chain runs when the factory is later asked for that class.
     */
    private WorkbenchFragment injectWorkbenchFragment(WorkbenchFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(
          instance, DoubleCheck.lazy(viewModelFactoryProvider));
      return instance;
    }
  }

  private final class MiddlePageComponentBuilder implements MiddlePageComponent.Builder {
    @Override
    public MiddlePageComponent build() {
      return new MiddlePageComponentImpl(this);
    }
  }

  /**
   * Serves two fragments, the task page and the module page. Both get a Lazy over the same
   * factory, and through it the same cached middle-page repository.
   */
  private final class MiddlePageComponentImpl implements MiddlePageComponent {
    private MiddlePageComponentImpl(MiddlePageComponentBuilder builder) {}

    @Override
    public void inject(MiddlePageTaskFragment fragment) {
      injectMiddlePageTaskFragment(fragment);
    }

    @Override
    public void inject(MiddlePageModuleFragment fragment) {
      injectMiddlePageModuleFragment(fragment);
    }

    private MiddlePageTaskFragment injectMiddlePageTaskFragment(MiddlePageTaskFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(
          instance, DoubleCheck.lazy(viewModelFactoryProvider));
      return instance;
    }

    /**
     * Identical to the task-page injector apart from the parameter type. Each fragment gets its
     * own Lazy, but each Lazy resolves to the one shared factory.
     */
    private MiddlePageModuleFragment injectMiddlePageModuleFragment(
        MiddlePageModuleFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(
          instance, DoubleCheck.lazy(viewModelFactoryProvider));
      return instance;
    }
  }

  private final class DeviceWarningListComponentBuilder
      implements DeviceWarningListComponent.Builder {
    @Override
    public DeviceWarningListComponent build() {
      return new DeviceWarningListComponentImpl(this);
    }
  }

  /**
   * Injects DeviceWarningListActivity through the activity members injector rather than the
   * fragment one.
   */
  private final class DeviceWarningListComponentImpl implements DeviceWarningListComponent {
    private DeviceWarningListComponentImpl(DeviceWarningListComponentBuilder builder) {}

    @Override
    public void inject(DeviceWarningListActivity activity) {
      injectDeviceWarningListActivity(activity);
    }

    private DeviceWarningListActivity injectDeviceWarningListActivity(
        DeviceWarningListActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(
          instance, DoubleCheck.lazy(viewModelFactoryProvider));
      return instance;
    }
  }

  private final class DeviceWarningDetailComponentBuilder
      implements DeviceWarningDetailComponent.Builder {
    @Override
    public DeviceWarningDetailComponent build() {
      return new DeviceWarningDetailComponentImpl(this);
    }
  }

  /**
   * Injects DeviceWarningDetailActivity. The detail use case and ViewModel are reached through the
   * factory's map, keyed by DeviceWarningDetailViewModel.class.
   */
  private final class DeviceWarningDetailComponentImpl implements DeviceWarningDetailComponent {
    private DeviceWarningDetailComponentImpl(DeviceWarningDetailComponentBuilder builder) {}

    @Override
    public void inject(DeviceWarningDetailActivity activity) {
      injectDeviceWarningDetailActivity(activity);
    }

    private DeviceWarningDetailActivity injectDeviceWarningDetailActivity(
        DeviceWarningDetailActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(
          instance, DoubleCheck.lazy(viewModelFactoryProvider));
      return instance;
    }
  }

  private final class DeviceWarningConfirmComponentBuilder
      implements DeviceWarningConfirmComponent.Builder {
    @Override
    public DeviceWarningConfirmComponent build() {
      return new DeviceWarningConfirmComponentImpl(this);
    }
  }

  /**
   * Its inject method accepts DeviceWarningDealActivity. As in every other injector here, the only
   * member set is the ViewModel factory.
   */
  private final class DeviceWarningConfirmComponentImpl implements DeviceWarningConfirmComponent {
    private DeviceWarningConfirmComponentImpl(DeviceWarningConfirmComponentBuilder builder) {}

    @Override
    public void inject(DeviceWarningDealActivity activity) {
      injectDeviceWarningDealActivity(activity);
    }

    /**
     * A new Lazy is made on every call, but all of them return the same ViewModelFactory, because
     * viewModelFactoryProvider is the cached DoubleCheck provider assigned at the end of
     * initialize.
     */
    private DeviceWarningDealActivity injectDeviceWarningDealActivity(
        DeviceWarningDealActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(
          instance, DoubleCheck.lazy(viewModelFactoryProvider));
      return instance;
    }
  }
}
