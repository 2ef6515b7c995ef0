package com.braberel.manager.core.main.usecase;

import com.braberel.manager.core.main.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetReportTypes. It keeps the repository provider given to create, and on each
 * get() it builds a new use case from the repository provided at that moment; newGetReportTypes
 * serves callers that already hold a repository.
 */
public final class GetReportTypes_Factory implements Factory<GetReportTypes> {
  private final Provider<MainRepository> repositoryProvider;

  public GetReportTypes_Factory(Provider<MainRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetReportTypes get() {
    return provideInstance(repositoryProvider);
  }

  public static GetReportTypes provideInstance(Provider<MainRepository> repositoryProvider) {
    // Nothing is cached, so two get() calls return two distinct use cases.
    return new GetReportTypes(repositoryProvider.get());
  }

  public static GetReportTypes_Factory create(Provider<MainRepository> repositoryProvider) {
    return new GetReportTypes_Factory(repositoryProvider);
  }

  public static GetReportTypes newGetReportTypes(MainRepository repository) {
    return new GetReportTypes(repository);
  }
}
