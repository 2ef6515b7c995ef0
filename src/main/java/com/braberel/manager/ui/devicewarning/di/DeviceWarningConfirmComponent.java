/*
 * Dagger subcomponent that injects DeviceWarningDealActivity. Its Builder takes no arguments, so
 * all bindings come from the enclosing component.
 */
package com.braberel.manager.ui.devicewarning.di;

import com.braberel.manager.ui.devicewarning.DeviceWarningDealActivity;

import dagger.Subcomponent;

@Subcomponent
public interface DeviceWarningConfirmComponent {
    void inject(DeviceWarningDealActivity activity);

    @Subcomponent.Builder
    interface Builder {
        DeviceWarningConfirmComponent build();
    }
}
