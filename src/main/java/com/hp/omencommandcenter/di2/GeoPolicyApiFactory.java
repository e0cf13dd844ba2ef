/*
 * Builds a GeoPolicyApi on demand by pairing one NetworkModule with a LoggingInterceptor provider.
 * get pulls an interceptor and hands both to the static provideGeoService, which delegates to the
 * module and rejects a null result, so callers can also reach the service without a factory
 * instance.
 */
package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.api.GeoPolicyApi;
import com.hp.omencommandcenter.network.interceptor.LoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies GeoPolicyApi from NetworkModule.provideGeoService, which takes only the
 * LoggingInterceptor. Unlike the DeviceApi factory, no AuthInterceptor is passed.
 */
public final class GeoPolicyApiFactory implements Factory<GeoPolicyApi> {
  private final NetworkModule module;

  private final Provider<LoggingInterceptor> loggingInterceptorProvider;

  public GeoPolicyApiFactory(
      NetworkModule module,
      Provider<LoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public GeoPolicyApi get() {
    // The provider is asked anew on every call, and this factory keeps no GeoPolicyApi between
    // calls.
    return provideGeoService(module, loggingInterceptorProvider.get());
  }

  /**
   * Same result as calling the constructor directly.
   */
  public static GeoPolicyApiFactory create(
      NetworkModule module,
      Provider<LoggingInterceptor> loggingInterceptorProvider) {
    return new GeoPolicyApiFactory(module, loggingInterceptorProvider);
  }

  public static GeoPolicyApi provideGeoService(
      NetworkModule instance, LoggingInterceptor loggingInterceptor) {
    // A null service throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGeoService(loggingInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
