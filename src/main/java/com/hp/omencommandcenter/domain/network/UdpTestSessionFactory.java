package com.hp.omencommandcenter.domain.network;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UdpTestSessionFactory implements Factory<UdpTestSession> {
  private final Provider<IpUtils> ipUtilsProvider;

  private final Provider<DiagnosticsConfig> configProvider;

  public UdpTestSessionFactory(Provider<IpUtils> ipUtilsProvider, Provider<DiagnosticsConfig> configProvider) {
    this.ipUtilsProvider = ipUtilsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public UdpTestSession get() {
    return new UdpTestSession(ipUtilsProvider.get(), configProvider.get());
  }

  public static UdpTestSessionFactory create(Provider<IpUtils> ipUtilsProvider, Provider<DiagnosticsConfig> configProvider) {
    return new UdpTestSessionFactory(ipUtilsProvider, configProvider);
  }
}
