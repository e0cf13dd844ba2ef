package com.hp.omencommandcenter.domain.network;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class IpUtilsFactory implements Factory<IpUtils> {
  private final Provider<NetworkHelper> networkHelperProvider;

  public IpUtilsFactory(Provider<NetworkHelper> networkHelperProvider) {
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public IpUtils get() {
    return new IpUtils(networkHelperProvider.get());
  }

  public static IpUtilsFactory create(Provider<NetworkHelper> networkHelperProvider) {
    return new IpUtilsFactory(networkHelperProvider);
  }
}
