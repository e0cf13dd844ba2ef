package com.hp.omencommandcenter.domain.network;

import com.hp.omencommandcenter.domain.config.ConfigClient;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DiagnosticsConfigFactory implements Factory<DiagnosticsConfig> {
  private final Provider<ConfigClient> configClientProvider;

  public DiagnosticsConfigFactory(Provider<ConfigClient> configClientProvider) {
    this.configClientProvider = configClientProvider;
  }

  @Override
  public DiagnosticsConfig get() {
    return new DiagnosticsConfig(configClientProvider.get());
  }

  public static DiagnosticsConfigFactory create(Provider<ConfigClient> configClientProvider) {
    return new DiagnosticsConfigFactory(configClientProvider);
  }
}
