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
public final class RepositoryFactory implements Factory<GeoPolicyApi> {
  private final NetworkModule module;

  private final Provider<LoggingInterceptor> localSourceProvider;

  public RepositoryFactory(
      NetworkModule module,
      Provider<LoggingInterceptor> localSourceProvider) {
    this.module = module;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public GeoPolicyApi get() {
    return provideRepository(module, localSourceProvider.get());
  }

  public static RepositoryFactory create(
      NetworkModule module,
      Provider<LoggingInterceptor> localSourceProvider) {
    return new RepositoryFactory(module, localSourceProvider);
  }

  public static GeoPolicyApi provideRepository(
      NetworkModule instance, LoggingInterceptor localSource) {
    // A null service throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGeoService(localSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
