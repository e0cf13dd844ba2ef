package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.api.DeviceApi;
import com.hp.omencommandcenter.network.interceptor.AuthInterceptor;
import com.hp.omencommandcenter.network.interceptor.LoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DeviceApi from NetworkModule.provideIsenService. It is the only network factory here
 * that receives both the AuthInterceptor and the LoggingInterceptor.
 */
public final class ControllerFactory implements Factory<DeviceApi> {
  private final NetworkModule module;

  private final Provider<AuthInterceptor> remoteSourceProvider;

  private final Provider<LoggingInterceptor> localSourceProvider;

  public ControllerFactory(
      NetworkModule module,
      Provider<AuthInterceptor> remoteSourceProvider,
      Provider<LoggingInterceptor> localSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public DeviceApi get() {
    // The AuthInterceptor provider runs before the LoggingInterceptor provider. Both are asked
    // anew on every get.
    return provideController(module, remoteSourceProvider.get(), localSourceProvider.get());
  }

  public static ControllerFactory create(
      NetworkModule module,
      Provider<AuthInterceptor> remoteSourceProvider,
      Provider<LoggingInterceptor> localSourceProvider) {
    return new ControllerFactory(module, remoteSourceProvider, localSourceProvider);
  }

  public static DeviceApi provideController(
      NetworkModule instance, AuthInterceptor remoteSource, LoggingInterceptor localSource) {
    // A null service throws NullPointerException here.
    return Preconditions.checkNotNull(instance.provideIsenService(remoteSource, localSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
