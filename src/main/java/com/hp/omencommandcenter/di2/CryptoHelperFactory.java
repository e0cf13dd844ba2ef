package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.OmenApplication;
import com.hp.omencommandcenter.repository.PreferenceStore;
import com.hp.omencommandcenter.util.crypto.OmenKeyStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.security.KeyStore;

import javax.inject.Provider;

/**
 * Builds OmenKeyStore from the preference store, a java.security.KeyStore and the application. No
 * instance is kept between calls.
 */
public final class CryptoHelperFactory implements Factory<OmenKeyStore> {
  private final AppModule module;

  private final Provider<PreferenceStore> repositoryProvider;

  private final Provider<KeyStore> keyStoreProvider;

  private final Provider<OmenApplication> applicationProvider;

  public CryptoHelperFactory(
      AppModule module,
      Provider<PreferenceStore> repositoryProvider,
      Provider<KeyStore> keyStoreProvider,
      Provider<OmenApplication> applicationProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.keyStoreProvider = keyStoreProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OmenKeyStore get() {
    // Arguments are evaluated left to right: the repository provider is asked first, then the key
    // store, then the application. An exception in one skips the rest.
    return provideOmenKeyStore(
        module, repositoryProvider.get(), keyStoreProvider.get(), applicationProvider.get());
  }

  public static CryptoHelperFactory create(
      AppModule module,
      Provider<PreferenceStore> repositoryProvider,
      Provider<KeyStore> keyStoreProvider,
      Provider<OmenApplication> applicationProvider) {
    return new CryptoHelperFactory(
        module, repositoryProvider, keyStoreProvider, applicationProvider);
  }

  /**
   * Static entry point for callers that already hold the three dependencies and don't need the
   * providers.
   */
  public static OmenKeyStore provideOmenKeyStore(
      AppModule instance,
      PreferenceStore repository,
      KeyStore keyStore,
      OmenApplication application) {
    return Preconditions.checkNotNull(
        instance.provideOmenKeyStore(repository, keyStore, application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
