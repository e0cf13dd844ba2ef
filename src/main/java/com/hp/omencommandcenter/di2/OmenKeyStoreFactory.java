/*
 * Assembles the key store wrapper from three injected parts, a preference store, the platform
 * KeyStore and the application, by way of the app module's provideOmenKeyStore. The factory keeps
 * one provider per part and resolves all three on every get before calling the static provide
 * method, which throws a NullPointerException if the module returns null. Its output type is one
 * of the constructor inputs of DeviceMqttClientFactory.
 */
package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.OmenApplication;
import com.hp.omencommandcenter.repository.PreferenceStore;
import com.hp.omencommandcenter.util.crypto.OmenKeyStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.security.KeyStore;

import javax.inject.Provider;

public final class OmenKeyStoreFactory implements Factory<OmenKeyStore> {
  private final AppModule module;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Typed for the platform java.security.KeyStore, not for the wrapper this factory builds.
   */
  private final Provider<KeyStore> keyStoreProvider;

  private final Provider<OmenApplication> applicationProvider;

  public OmenKeyStoreFactory(
      AppModule module,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<KeyStore> keyStoreProvider,
      Provider<OmenApplication> applicationProvider) {
    this.module = module;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.keyStoreProvider = keyStoreProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OmenKeyStore get() {
    // Arguments are evaluated left to right: the preferenceStore provider is asked first, then the key
    // store, then the application. An exception in one skips the rest.
    return provideOmenKeyStore(
        module, preferenceStoreProvider.get(), keyStoreProvider.get(), applicationProvider.get());
  }

  public static OmenKeyStoreFactory create(
      AppModule module,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<KeyStore> keyStoreProvider,
      Provider<OmenApplication> applicationProvider) {
    return new OmenKeyStoreFactory(
        module, preferenceStoreProvider, keyStoreProvider, applicationProvider);
  }

  /**
   * Parameters run preference store, key store, application, the same order get uses for its
   * providers and this method passes on to the module.
   */
  public static OmenKeyStore provideOmenKeyStore(
      AppModule instance,
      PreferenceStore preferenceStore,
      KeyStore keyStore,
      OmenApplication application) {
    return Preconditions.checkNotNull(
        instance.provideOmenKeyStore(preferenceStore, keyStore, application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
