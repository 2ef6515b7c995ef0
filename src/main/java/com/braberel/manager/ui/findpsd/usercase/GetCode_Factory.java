/*
 * Supplies GetCode instances whose single dependency, a FindPassWordRepository, comes from the
 * held provider. create wraps a provider in this factory, get defers to provideInstance, and
 * newGetCode builds one from an already resolved repository.
 */
package com.braberel.manager.ui.findpsd.usercase;

import com.braberel.manager.ui.findpsd.repository.FindPassWordRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCode_Factory implements Factory<GetCode> {
  private final Provider<FindPassWordRepository> findPassWordRepositoryProvider;

  public GetCode_Factory(Provider<FindPassWordRepository> findPassWordRepositoryProvider) {
    this.findPassWordRepositoryProvider = findPassWordRepositoryProvider;
  }

  @Override
  public GetCode get() {
    return provideInstance(findPassWordRepositoryProvider);
  }

  public static GetCode provideInstance(
      Provider<FindPassWordRepository> findPassWordRepositoryProvider) {
    // The repository is fetched anew on every call, so the provider decides whether GetCode
    // objects share one repository.
    return new GetCode(findPassWordRepositoryProvider.get());
  }

  public static GetCode_Factory create(
      Provider<FindPassWordRepository> findPassWordRepositoryProvider) {
    return new GetCode_Factory(findPassWordRepositoryProvider);
  }

  public static GetCode newGetCode(FindPassWordRepository findPassWordRepository) {
    return new GetCode(findPassWordRepository);
  }
}
