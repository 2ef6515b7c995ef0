/*
 * Creates FindPassWordRepository.NetWork objects for Dagger, each wrapping a FindPassWordService
 * taken from the held provider. get and provideInstance resolve the service at call time, while
 * newNetWork skips the provider when the caller already has a service.
 */
package com.braberel.manager.ui.findpsd.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindPassWordRepository_NetWork_Factory implements Factory<FindPassWordRepository.NetWork> {
  private final Provider<FindPassWordService> findPassWordServiceProvider;

  public FindPassWordRepository_NetWork_Factory(
      Provider<FindPassWordService> findPassWordServiceProvider) {
    this.findPassWordServiceProvider = findPassWordServiceProvider;
  }

  @Override
  public FindPassWordRepository.NetWork get() {
    // Each call builds a fresh NetWork because nothing is cached here, so repeated calls give
    // distinct objects.
    return provideInstance(findPassWordServiceProvider);
  }

  public static FindPassWordRepository.NetWork provideInstance(
      Provider<FindPassWordService> findPassWordServiceProvider) {
    return new FindPassWordRepository.NetWork(findPassWordServiceProvider.get());
  }

  public static FindPassWordRepository_NetWork_Factory create(
      Provider<FindPassWordService> findPassWordServiceProvider) {
    return new FindPassWordRepository_NetWork_Factory(findPassWordServiceProvider);
  }

  public static FindPassWordRepository.NetWork newNetWork(FindPassWordService findPassWordService) {
    return new FindPassWordRepository.NetWork(findPassWordService);
  }
}
