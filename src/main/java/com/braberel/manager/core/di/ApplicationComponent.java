/*
 * The root dependency graph of the app. It names the modules that supply bindings, the two
 * injection targets (the application and BaseActivity), and builders for feature subcomponents
 * that extend this graph. Being @Singleton, one component instance creates each singleton binding,
 * such as ViewModelFactory and the repositories, once. onCreate builds a single component, so each
 * such binding has one instance per process.
 */
package com.braberel.manager.core.di;

import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.ui.devicewarning.di.DeviceWarningConfirmComponent;
import com.braberel.manager.ui.devicewarning.di.DeviceWarningDetailComponent;
import com.braberel.manager.ui.devicewarning.di.DeviceWarningListComponent;
import com.braberel.manager.ui.findpsd.di.FindPassWordComponent;
import com.braberel.manager.ui.home.workbench.di.WorkbenchComponent;
import com.braberel.manager.ui.middlepage.di.MiddlePageComponent;
import com.braberel.manager.ui.switchaddress.di.SwitchAddressComponent;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {ApplicationModule.class, ViewModelModule.class, RepositoryModule.class})
public interface ApplicationComponent {
    void inject(LMmanagerApplicaotion application);

    void inject(BaseActivity activity);

    FindPassWordComponent.Builder findPassWordComponet();

    SwitchAddressComponent.Builder switchAddressComponent();

    WorkbenchComponent.Builder workbenchComponent();

    MiddlePageComponent.Builder middlePageComponent();

    DeviceWarningListComponent.Builder deviceWarningListComponent();

    DeviceWarningDetailComponent.Builder deviceWarningDetailComponent();

    DeviceWarningConfirmComponent.Builder deviceWarningConfirmComponent();
}
