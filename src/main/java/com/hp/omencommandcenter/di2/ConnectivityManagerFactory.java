/*
 * Supplies a ConnectivityManager by passing the application from its provider to the app module's
 * method. The static provide method enforces a non-null result, and create builds the factory from
 * a module and a provider.
 */
package com.hp.omencommandcenter.di2;

import android.net.ConnectivityManager;

import com.hp.omencommandcenter.OmenApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final AppModule module;

  private final Provider<OmenApplication> applicationProvider;

  public ConnectivityManagerFactory(
      AppModule module, Provider<OmenApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityManager get() {
    // The application is fetched before the module runs, so a failure in that provider ends the
    // call before the module is touched.
    return provideConnectivityManager(module, applicationProvider.get());
  }

  public static ConnectivityManagerFactory create(
      AppModule module, Provider<OmenApplication> applicationProvider) {
    return new ConnectivityManagerFactory(module, applicationProvider);
  }

  public static ConnectivityManager provideConnectivityManager(
      AppModule instance, OmenApplication application) {
    return Preconditions.checkNotNull(instance.provideConnectivityManager(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
