package com.braberel.manager.core.main.usecase;

import com.braberel.manager.core.main.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetMeterReadingFrequencies. get() goes through provideInstance, which asks
 * the provider for a MainRepository on every call and wraps it in a new use case.
 */
public final class GetMeterReadingFrequencies_Factory implements Factory<GetMeterReadingFrequencies> {
  private final Provider<MainRepository> repositoryProvider;

  public GetMeterReadingFrequencies_Factory(Provider<MainRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetMeterReadingFrequencies get() {
    return provideInstance(repositoryProvider);
  }

  public static GetMeterReadingFrequencies provideInstance(Provider<MainRepository> repositoryProvider) {
    return new GetMeterReadingFrequencies(repositoryProvider.get());
  }

  /**
   * Wraps a provider without reading it, so no repository is requested until get() runs.
   */
  public static GetMeterReadingFrequencies_Factory create(Provider<MainRepository> repositoryProvider) {
    return new GetMeterReadingFrequencies_Factory(repositoryProvider);
  }

  public static GetMeterReadingFrequencies newGetMeterReadingFrequencies(MainRepository repository) {
    return new GetMeterReadingFrequencies(repository);
  }
}
