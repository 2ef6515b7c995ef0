/*
 * Binds each repository interface to its nested Network class, so injecting MainRepository or
 * DeviceWarningRepository yields that implementation; @Singleton keeps one shared instance per
 * component.
 */
package com.braberel.manager.core.di;

import com.braberel.manager.core.main.repository.MainRepository;
import com.braberel.manager.ui.devicewarning.repository.DeviceWarningRepository;

import javax.inject.Singleton;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class RepositoryModule {
    @Binds
    @Singleton
    abstract MainRepository bindsMainRepository(MainRepository.Network network);

    @Binds
    @Singleton
    abstract DeviceWarningRepository bindsDeviceWarningRepository(DeviceWarningRepository.Network network);
}
