/*
 * Dagger factory for DeviceWarningService. One static factory instance serves every request, and
 * each get builds a fresh service through the no-argument constructor.
 */
package com.braberel.manager.ui.devicewarning.repository;

import dagger.internal.Factory;

public final class DeviceWarningService_Factory implements Factory<DeviceWarningService> {
  private static final DeviceWarningService_Factory INSTANCE = new DeviceWarningService_Factory();

  @Override
  public DeviceWarningService get() {
    // Caches nothing; every call returns a new service.
    return provideInstance();
  }

  public static DeviceWarningService provideInstance() {
    return new DeviceWarningService();
  }

  public static DeviceWarningService_Factory create() {
    return INSTANCE;
  }

  public static DeviceWarningService newDeviceWarningService() {
    return new DeviceWarningService();
  }
}
