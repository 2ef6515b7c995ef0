/*
 * Produces GetSubmission objects from a FindPassWordRepository held behind a provider, and
 * SetNewPassWordViewModel_Factory consumes GetSubmission through its own provider. get routes
 * through provideInstance, create builds the factory, and newGetSubmission takes a repository
 * directly when no provider is involved.
 */
package com.braberel.manager.ui.findpsd.usercase;

import com.braberel.manager.ui.findpsd.repository.FindPassWordRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSubmission_Factory implements Factory<GetSubmission> {
  private final Provider<FindPassWordRepository> findPassWordRepositoryProvider;

  public GetSubmission_Factory(Provider<FindPassWordRepository> findPassWordRepositoryProvider) {
    this.findPassWordRepositoryProvider = findPassWordRepositoryProvider;
  }

  @Override
  public GetSubmission get() {
    return provideInstance(findPassWordRepositoryProvider);
  }

  public static GetSubmission provideInstance(
      Provider<FindPassWordRepository> findPassWordRepositoryProvider) {
    // A new GetSubmission is constructed on each call, and nothing is cached in this class.
    return new GetSubmission(findPassWordRepositoryProvider.get());
  }

  public static GetSubmission_Factory create(
      Provider<FindPassWordRepository> findPassWordRepositoryProvider) {
    return new GetSubmission_Factory(findPassWordRepositoryProvider);
  }

  public static GetSubmission newGetSubmission(FindPassWordRepository findPassWordRepository) {
    return new GetSubmission(findPassWordRepository);
  }
}
