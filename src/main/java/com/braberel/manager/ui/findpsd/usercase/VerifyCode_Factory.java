/*
 * Builds VerifyCode objects, each constructed with a FindPassWordRepository resolved from the held
 * provider when get or provideInstance runs. VerifyCodeViewModel_Factory consumes these through
 * its own provider, and newVerifyCode serves callers that already hold a repository.
 */
package com.braberel.manager.ui.findpsd.usercase;

import com.braberel.manager.ui.findpsd.repository.FindPassWordRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyCode_Factory implements Factory<VerifyCode> {
  private final Provider<FindPassWordRepository> findPassWordRepositoryProvider;

  public VerifyCode_Factory(Provider<FindPassWordRepository> findPassWordRepositoryProvider) {
    this.findPassWordRepositoryProvider = findPassWordRepositoryProvider;
  }

  @Override
  public VerifyCode get() {
    return provideInstance(findPassWordRepositoryProvider);
  }

  public static VerifyCode provideInstance(
      Provider<FindPassWordRepository> findPassWordRepositoryProvider) {
    // Resolving the provider here rather than in the constructor postpones the repository lookup
    // until a VerifyCode is actually needed.
    return new VerifyCode(findPassWordRepositoryProvider.get());
  }

  public static VerifyCode_Factory create(
      Provider<FindPassWordRepository> findPassWordRepositoryProvider) {
    return new VerifyCode_Factory(findPassWordRepositoryProvider);
  }

  public static VerifyCode newVerifyCode(FindPassWordRepository findPassWordRepository) {
    return new VerifyCode(findPassWordRepository);
  }
}
