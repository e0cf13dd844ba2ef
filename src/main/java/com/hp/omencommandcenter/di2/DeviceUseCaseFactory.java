package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.domain.config.ConfigClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ConfigClient from AppModule.provideDeviceHelper and calls it again on every get.
 */
public final class DeviceUseCaseFactory implements Factory<ConfigClient> {
  private final AppModule module;

  public DeviceUseCaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ConfigClient get() {
    return provideDeviceUseCase(module);
  }

  public static DeviceUseCaseFactory create(AppModule module) {
    return new DeviceUseCaseFactory(module);
  }

  public static ConfigClient provideDeviceUseCase(AppModule instance) {
    // A null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.provideDeviceHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
