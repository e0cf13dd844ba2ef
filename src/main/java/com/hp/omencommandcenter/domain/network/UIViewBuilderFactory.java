package com.hp.omencommandcenter.domain.network;

import com.hp.omencommandcenter.OmenApplication;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UIViewBuilderFactory implements Factory<UIViewBuilder> {
  private final Provider<OmenApplication> applicationProvider;

  private final Provider<DiagnosticsConfig> configProvider;

  public UIViewBuilderFactory(Provider<OmenApplication> applicationProvider, Provider<DiagnosticsConfig> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  @Override
  public UIViewBuilder get() {
    return new UIViewBuilder(applicationProvider.get(), configProvider.get());
  }

  public static UIViewBuilderFactory create(Provider<OmenApplication> applicationProvider, Provider<DiagnosticsConfig> configProvider) {
    return new UIViewBuilderFactory(applicationProvider, configProvider);
  }
}
