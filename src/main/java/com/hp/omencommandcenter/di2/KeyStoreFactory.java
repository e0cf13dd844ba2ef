/*
 * Offers the platform KeyStore from the app module's provideAndroidKeyStore as a factory that
 * needs no input besides the module.
 */
package com.hp.omencommandcenter.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.security.KeyStore;

public final class KeyStoreFactory implements Factory<KeyStore> {
  private final AppModule module;

  public KeyStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public KeyStore get() {
    return provideKeyStore(module);
  }

  public static KeyStoreFactory create(AppModule module) {
    return new KeyStoreFactory(module);
  }

  public static KeyStore provideKeyStore(AppModule instance) {
    // A null key store is turned into a NullPointerException here, so callers of get never receive
    // null.
    return Preconditions.checkNotNull(instance.provideAndroidKeyStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
