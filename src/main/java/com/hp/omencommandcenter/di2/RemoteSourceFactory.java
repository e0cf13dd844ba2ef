package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.api.AuthSubject;
import com.hp.omencommandcenter.network.interceptor.AuthInterceptor;
import com.hp.omencommandcenter.util.crypto.OmenKeyStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AuthInterceptor from NetworkModule, built from the key store and the AuthSubject.
 */
public final class RemoteSourceFactory implements Factory<AuthInterceptor> {
  private final NetworkModule module;

  private final Provider<OmenKeyStore> cryptoHelperProvider;

  private final Provider<AuthSubject> configProvider;

  public RemoteSourceFactory(
      NetworkModule module,
      Provider<OmenKeyStore> cryptoHelperProvider,
      Provider<AuthSubject> configProvider) {
    this.module = module;
    this.cryptoHelperProvider = cryptoHelperProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AuthInterceptor get() {
    // The key store provider is asked before the AuthSubject provider. Both are asked again on
    // each get, and the module is called again each time.
    return provideAuthInterceptor(module, cryptoHelperProvider.get(), configProvider.get());
  }

  public static RemoteSourceFactory create(
      NetworkModule module,
      Provider<OmenKeyStore> cryptoHelperProvider,
      Provider<AuthSubject> configProvider) {
    return new RemoteSourceFactory(module, cryptoHelperProvider, configProvider);
  }

  public static AuthInterceptor provideAuthInterceptor(
      NetworkModule instance, OmenKeyStore cryptoHelper, AuthSubject config) {
    // A null interceptor fails fast here with NullPointerException.
    return Preconditions.checkNotNull(instance.provideAuthInterceptor(cryptoHelper, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
