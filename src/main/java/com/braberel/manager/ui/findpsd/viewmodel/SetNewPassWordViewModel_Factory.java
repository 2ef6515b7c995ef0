/*
 * Supplies SetNewPassWordViewModel objects, each given a GetSubmission fetched from the held
 * provider. create wraps a provider such as a GetSubmission_Factory, get goes through
 * provideInstance, and newSetNewPassWordViewModel accepts a GetSubmission that is already built.
 */
package com.braberel.manager.ui.findpsd.viewmodel;

import com.braberel.manager.ui.findpsd.usercase.GetSubmission;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetNewPassWordViewModel_Factory implements Factory<SetNewPassWordViewModel> {
  private final Provider<GetSubmission> getSubmissionProvider;

  public SetNewPassWordViewModel_Factory(Provider<GetSubmission> getSubmissionProvider) {
    this.getSubmissionProvider = getSubmissionProvider;
  }

  @Override
  public SetNewPassWordViewModel get() {
    return provideInstance(getSubmissionProvider);
  }

  public static SetNewPassWordViewModel provideInstance(
      Provider<GetSubmission> getSubmissionProvider) {
    // Nothing is memoised, so each call builds a new view model around whatever GetSubmission the
    // provider returns at that moment.
    return new SetNewPassWordViewModel(getSubmissionProvider.get());
  }

  public static SetNewPassWordViewModel_Factory create(
      Provider<GetSubmission> getSubmissionProvider) {
    return new SetNewPassWordViewModel_Factory(getSubmissionProvider);
  }

  public static SetNewPassWordViewModel newSetNewPassWordViewModel(
      GetSubmission getSubmission) {
    return new SetNewPassWordViewModel(getSubmission);
  }
}
