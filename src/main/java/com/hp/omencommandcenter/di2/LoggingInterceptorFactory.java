/*
 * Wraps the network module's logging interceptor method as a factory with no dependencies; its
 * product is the type that SessionApiFactory's provider argument is declared to receive.
 */
package com.hp.omencommandcenter.di2;

import com.hp.omencommandcenter.network.interceptor.LoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggingInterceptorFactory implements Factory<LoggingInterceptor> {
  private final NetworkModule module;

  public LoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public LoggingInterceptor get() {
    return provideLoggingInterceptor(module);
  }

  public static LoggingInterceptorFactory create(NetworkModule module) {
    return new LoggingInterceptorFactory(module);
  }

  public static LoggingInterceptor provideLoggingInterceptor(NetworkModule instance) {
    // checkNotNull raises a NullPointerException on a null interceptor instead of returning it.
    return Preconditions.checkNotNull(instance.provideLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
