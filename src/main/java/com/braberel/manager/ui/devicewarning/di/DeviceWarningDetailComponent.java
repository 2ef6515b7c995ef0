/*
 * Dagger subcomponent that injects DeviceWarningDetailActivity. Its Builder takes no arguments, so
 * all bindings come from the enclosing component.
 */
package com.braberel.manager.ui.devicewarning.di;

import com.braberel.manager.ui.devicewarning.DeviceWarningDetailActivity;

import dagger.Subcomponent;

@Subcomponent
public interface DeviceWarningDetailComponent {
    void inject(DeviceWarningDetailActivity activity);

    @Subcomponent.Builder
    interface Builder {
        DeviceWarningDetailComponent build();
    }
}
