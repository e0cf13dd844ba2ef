/*
 * Dagger factory that builds the DeviceApi by passing an AuthInterceptor and a LoggingInterceptor
 * to NetworkModule.provideIsenService and rejecting a null result. It stores only the module and
 * the two providers and keeps no built instance, so every get calls the module again.
 */
package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.api.DeviceApi;
import com.hp.omencommandcenter.network.interceptor.AuthInterceptor;
import com.hp.omencommandcenter.network.interceptor.LoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceApiFactory implements Factory<DeviceApi> {
  private final NetworkModule module;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<LoggingInterceptor> loggingInterceptorProvider;

  public DeviceApiFactory(
      NetworkModule module,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<LoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public DeviceApi get() {
    // Both providers are resolved on every call, before the module method runs.
    return provideIsenService(module, authInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  /**
   * Static creation hook that only stores its arguments; nothing is built until get is called.
   */
  public static DeviceApiFactory create(
      NetworkModule module,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<LoggingInterceptor> loggingInterceptorProvider) {
    return new DeviceApiFactory(module, authInterceptorProvider, loggingInterceptorProvider);
  }

  public static DeviceApi provideIsenService(
      NetworkModule instance, AuthInterceptor authInterceptor, LoggingInterceptor loggingInterceptor) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // callers never receive a null DeviceApi.
    return Preconditions.checkNotNull(instance.provideIsenService(authInterceptor, loggingInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
