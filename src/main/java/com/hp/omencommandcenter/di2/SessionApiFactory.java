/*
 * Produces the session API from the network module, giving it the logging interceptor taken from
 * the stored provider; the static provide method rejects a null service.
 */
package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.api.SessionApi;
import com.hp.omencommandcenter.network.interceptor.LoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionApiFactory implements Factory<SessionApi> {
  private final NetworkModule module;

  private final Provider<LoggingInterceptor> loggingInterceptorProvider;

  public SessionApiFactory(
      NetworkModule module,
      Provider<LoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public SessionApi get() {
    // The interceptor is resolved on every call, so each session API the module builds receives
    // whatever that provider returns at that moment.
    return provideSessionService(module, loggingInterceptorProvider.get());
  }

  public static SessionApiFactory create(
      NetworkModule module,
      Provider<LoggingInterceptor> loggingInterceptorProvider) {
    return new SessionApiFactory(module, loggingInterceptorProvider);
  }

  /**
   * Named after the module method provideSessionService, while the factory is named for the
   * SessionApi type it returns.
   */
  public static SessionApi provideSessionService(
      NetworkModule instance, LoggingInterceptor loggingInterceptor) {
    return Preconditions.checkNotNull(instance.provideSessionService(loggingInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
