/*
 * Binds ViewModelFactory as the framework's ViewModelProvider.Factory and adds five view models to
 * the class-keyed provider map that the factory reads. Each map entry is a provider, so the
 * factory gets a new view model every time it asks, and ViewModelProvider keeps one per owner. A
 * view model bound neither here nor in another module reaching this map makes
 * ViewModelFactory.create throw.
 */
package com.braberel.manager.core.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.braberel.manager.core.di.viewmodel.ViewModelFactory;
import com.braberel.manager.core.di.viewmodel.ViewModelKey;
import com.braberel.manager.core.main.viewmodel.AppVersionViewModel;
import com.braberel.manager.core.main.viewmodel.MainViewModel;
import com.braberel.manager.ui.devicewarning.viewmodel.DeviceWarningConfirmViewModel;
import com.braberel.manager.ui.devicewarning.viewmodel.DeviceWarningDetailViewModel;
import com.braberel.manager.ui.devicewarning.viewmodel.DeviceWarningListViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

/** Core and device-warning view models; the feature view models are bound by their own modules. */
@Module
public abstract class ViewModelModule {
    @Binds
    abstract ViewModelProvider.Factory bindViewModelFactory(ViewModelFactory factory);

    @Binds
    @IntoMap
    @ViewModelKey(AppVersionViewModel.class)
    abstract ViewModel bindsAppVersionViewModel(AppVersionViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel.class)
    abstract ViewModel bindsMainViewModel(MainViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(DeviceWarningListViewModel.class)
    abstract ViewModel bindsDeviceWarningListViewModel(DeviceWarningListViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(DeviceWarningDetailViewModel.class)
    abstract ViewModel bindsDeviceWarningDetailViewModel(DeviceWarningDetailViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(DeviceWarningConfirmViewModel.class)
    abstract ViewModel bindsDeviceWarningConfirmViewModel(DeviceWarningConfirmViewModel viewModel);
}
