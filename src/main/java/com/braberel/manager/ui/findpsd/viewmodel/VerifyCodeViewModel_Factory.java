/*
 * Builds VerifyCodeViewModel instances around a VerifyCode use case taken from the held provider,
 * which ends the chain that starts at the repository and runs through VerifyCode_Factory.
 * newVerifyCodeViewModel bypasses the provider when a VerifyCode is already at hand.
 */
package com.braberel.manager.ui.findpsd.viewmodel;

import com.braberel.manager.ui.findpsd.usercase.VerifyCode;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyCodeViewModel_Factory implements Factory<VerifyCodeViewModel> {
  private final Provider<VerifyCode> verifyCodeProvider;

  public VerifyCodeViewModel_Factory(Provider<VerifyCode> verifyCodeProvider) {
    this.verifyCodeProvider = verifyCodeProvider;
  }

  @Override
  public VerifyCodeViewModel get() {
    return provideInstance(verifyCodeProvider);
  }

  public static VerifyCodeViewModel provideInstance(Provider<VerifyCode> verifyCodeProvider) {
    // The provider is queried on each call, so each view model may receive a fresh VerifyCode.
    return new VerifyCodeViewModel(verifyCodeProvider.get());
  }

  public static VerifyCodeViewModel_Factory create(Provider<VerifyCode> verifyCodeProvider) {
    return new VerifyCodeViewModel_Factory(verifyCodeProvider);
  }

  public static VerifyCodeViewModel newVerifyCodeViewModel(VerifyCode verifyCode) {
    return new VerifyCodeViewModel(verifyCode);
  }
}
