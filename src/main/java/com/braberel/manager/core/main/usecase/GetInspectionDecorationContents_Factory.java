package com.braberel.manager.core.main.usecase;

import com.braberel.manager.core.main.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetInspectionDecorationContents that holds only the repository provider.
 * get() delegates to the static provideInstance, which builds a new use case every time;
 * newGetInspectionDecorationContents builds one from a repository already in hand.
 */
public final class GetInspectionDecorationContents_Factory implements Factory<GetInspectionDecorationContents> {
  private final Provider<MainRepository> repositoryProvider;

  /**
   * Stores the provider without calling it, so the repository is first requested when get() runs.
   */
  public GetInspectionDecorationContents_Factory(Provider<MainRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetInspectionDecorationContents get() {
    return provideInstance(repositoryProvider);
  }

  public static GetInspectionDecorationContents provideInstance(Provider<MainRepository> repositoryProvider) {
    return new GetInspectionDecorationContents(repositoryProvider.get());
  }

  public static GetInspectionDecorationContents_Factory create(Provider<MainRepository> repositoryProvider) {
    return new GetInspectionDecorationContents_Factory(repositoryProvider);
  }

  public static GetInspectionDecorationContents newGetInspectionDecorationContents(MainRepository repository) {
    return new GetInspectionDecorationContents(repository);
  }
}
