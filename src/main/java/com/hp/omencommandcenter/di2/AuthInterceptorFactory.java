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
public final class AuthInterceptorFactory implements Factory<AuthInterceptor> {
  private final NetworkModule module;

  private final Provider<OmenKeyStore> omenKeyStoreProvider;

  private final Provider<AuthSubject> authSubjectProvider;

  public AuthInterceptorFactory(
      NetworkModule module,
      Provider<OmenKeyStore> omenKeyStoreProvider,
      Provider<AuthSubject> authSubjectProvider) {
    this.module = module;
    this.omenKeyStoreProvider = omenKeyStoreProvider;
    this.authSubjectProvider = authSubjectProvider;
  }

  @Override
  public AuthInterceptor get() {
    // The key store provider is asked before the AuthSubject provider. Both are asked again on
    // each get, and the module is called again each time.
    return provideAuthInterceptor(module, omenKeyStoreProvider.get(), authSubjectProvider.get());
  }

  public static AuthInterceptorFactory create(
      NetworkModule module,
      Provider<OmenKeyStore> omenKeyStoreProvider,
      Provider<AuthSubject> authSubjectProvider) {
    return new AuthInterceptorFactory(module, omenKeyStoreProvider, authSubjectProvider);
  }

  public static AuthInterceptor provideAuthInterceptor(
      NetworkModule instance, OmenKeyStore omenKeyStore, AuthSubject authSubject) {
    // A null interceptor fails fast here with NullPointerException.
    return Preconditions.checkNotNull(instance.provideAuthInterceptor(omenKeyStore, authSubject),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
