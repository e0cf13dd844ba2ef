package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.api.AuthSubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies AuthSubject from NetworkModule.provideAuthSubject without caching.
 */
public final class ConfigFactory implements Factory<AuthSubject> {
  private final NetworkModule module;

  public ConfigFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public AuthSubject get() {
    return provideConfig(module);
  }

  public static ConfigFactory create(NetworkModule module) {
    return new ConfigFactory(module);
  }

  public static AuthSubject provideConfig(NetworkModule instance) {
    // A null from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.provideAuthSubject(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
