/*
 * Dagger subcomponent that injects DeviceWarningListActivity. Its Builder takes no arguments, so
 * all bindings come from the enclosing component.
 */
package com.braberel.manager.ui.devicewarning.di;

import com.braberel.manager.ui.devicewarning.DeviceWarningListActivity;

import dagger.Subcomponent;

@Subcomponent
public interface DeviceWarningListComponent {
    void inject(DeviceWarningListActivity activity);

    @Subcomponent.Builder
    interface Builder {
        DeviceWarningListComponent build();
    }
}
