package com.hp.omencommandcenter.di2;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.hp.omencommandcenter.OmenApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies FusedLocationProviderClient from AppModule.provideFusedLocationClient, built from the application on every get.
 */
public final class LocationClientFactory implements Factory<FusedLocationProviderClient> {
  private final AppModule module;

  private final Provider<OmenApplication> applicationProvider;

  public LocationClientFactory(
      AppModule module, Provider<OmenApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FusedLocationProviderClient get() {
    return provideLocationClient(module, applicationProvider.get());
  }

  public static LocationClientFactory create(
      AppModule module, Provider<OmenApplication> applicationProvider) {
    return new LocationClientFactory(module, applicationProvider);
  }

  public static FusedLocationProviderClient provideLocationClient(
      AppModule instance, OmenApplication application) {
    // A null from the module is rejected here with NullPointerException rather than injected.
    return Preconditions.checkNotNull(instance.provideFusedLocationClient(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
