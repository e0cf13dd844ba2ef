package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.api.SessionApi;
import com.hp.omencommandcenter.network.interceptor.LoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SessionApi from NetworkModule.provideSessionService, which receives the
 * LoggingInterceptor but no AuthInterceptor.
 */
public final class HandlerFactory implements Factory<SessionApi> {
  private final NetworkModule module;

  private final Provider<LoggingInterceptor> localSourceProvider;

  public HandlerFactory(
      NetworkModule module,
      Provider<LoggingInterceptor> localSourceProvider) {
    this.module = module;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public SessionApi get() {
    // The interceptor provider is asked on every call, and the module then builds the service from
    // it.
    return provideHandler(module, localSourceProvider.get());
  }

  public static HandlerFactory create(
      NetworkModule module,
      Provider<LoggingInterceptor> localSourceProvider) {
    return new HandlerFactory(module, localSourceProvider);
  }

  public static SessionApi provideHandler(
      NetworkModule instance, LoggingInterceptor localSource) {
    // A null service throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSessionService(localSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
