/*
 * Creates FindPassWordViewModel instances from a GetCode use case obtained through the held
 * provider, which can be a GetCode_Factory. get delegates to provideInstance, and
 * newFindPassWordViewModel constructs one from a GetCode the caller supplies.
 */
package com.braberel.manager.ui.findpsd.viewmodel;

import com.braberel.manager.ui.findpsd.usercase.GetCode;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindPassWordViewModel_Factory implements Factory<FindPassWordViewModel> {
  private final Provider<GetCode> getCodeProvider;

  public FindPassWordViewModel_Factory(Provider<GetCode> getCodeProvider) {
    this.getCodeProvider = getCodeProvider;
  }

  @Override
  public FindPassWordViewModel get() {
    return provideInstance(getCodeProvider);
  }

  public static FindPassWordViewModel provideInstance(Provider<GetCode> getCodeProvider) {
    // Every call yields a new view model and fetches GetCode from the provider again.
    return new FindPassWordViewModel(getCodeProvider.get());
  }

  public static FindPassWordViewModel_Factory create(Provider<GetCode> getCodeProvider) {
    return new FindPassWordViewModel_Factory(getCodeProvider);
  }

  public static FindPassWordViewModel newFindPassWordViewModel(GetCode getCode) {
    return new FindPassWordViewModel(getCode);
  }
}
