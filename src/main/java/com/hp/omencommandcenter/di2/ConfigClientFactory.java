package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.domain.config.ConfigClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ConfigClient from AppModule.provideConfigClient and calls it again on every get.
 */
public final class ConfigClientFactory implements Factory<ConfigClient> {
  private final AppModule module;

  public ConfigClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ConfigClient get() {
    return provideConfigClient(module);
  }

  public static ConfigClientFactory create(AppModule module) {
    return new ConfigClientFactory(module);
  }

  public static ConfigClient provideConfigClient(AppModule instance) {
    // A null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.provideConfigClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
