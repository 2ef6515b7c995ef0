package com.braberel.manager.core.main.usecase;

import com.braberel.manager.core.main.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetMeterReadingTypes around one repository provider. Every get() builds a new
 * use case from a freshly provided repository; create wraps the provider, and
 * newGetMeterReadingTypes takes a repository directly.
 */
public final class GetMeterReadingTypes_Factory implements Factory<GetMeterReadingTypes> {
  private final Provider<MainRepository> repositoryProvider;

  public GetMeterReadingTypes_Factory(Provider<MainRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetMeterReadingTypes get() {
    return provideInstance(repositoryProvider);
  }

  public static GetMeterReadingTypes provideInstance(Provider<MainRepository> repositoryProvider) {
    // The provider call sits inside this method, so the provider's scope, not this factory,
    // decides whether repositories repeat.
    return new GetMeterReadingTypes(repositoryProvider.get());
  }

  public static GetMeterReadingTypes_Factory create(Provider<MainRepository> repositoryProvider) {
    return new GetMeterReadingTypes_Factory(repositoryProvider);
  }

  public static GetMeterReadingTypes newGetMeterReadingTypes(MainRepository repository) {
    return new GetMeterReadingTypes(repository);
  }
}
