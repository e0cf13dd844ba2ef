package com.hp.omencommandcenter.domain.network;

import com.hp.omencommandcenter.OmenApplication;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NetworkHelperFactory implements Factory<NetworkHelper> {
  private final Provider<OmenApplication> applicationProvider;

  public NetworkHelperFactory(Provider<OmenApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NetworkHelper get() {
    return new NetworkHelper(applicationProvider.get());
  }

  public static NetworkHelperFactory create(Provider<OmenApplication> applicationProvider) {
    return new NetworkHelperFactory(applicationProvider);
  }
}
