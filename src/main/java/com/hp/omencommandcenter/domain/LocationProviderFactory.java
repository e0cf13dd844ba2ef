/*
 * Dagger factory for LocationProvider. get takes the OmenApplication and a
 * FusedLocationProviderClient from their providers and hands them to the LocationProvider
 * constructor through newInstance. It stores only the two providers, so every get constructs a new
 * LocationProvider.
 */
package com.hp.omencommandcenter.domain;

import com.hp.omencommandcenter.OmenApplication;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationProviderFactory implements Factory<LocationProvider> {
    private final Provider<OmenApplication> applicationProvider;
    private final Provider<com.google.android.gms.location.FusedLocationProviderClient> locationClientProvider;

    public LocationProviderFactory(Provider<OmenApplication> application,
                                 Provider<com.google.android.gms.location.FusedLocationProviderClient> locationClient) {
        this.applicationProvider = application;
        this.locationClientProvider = locationClient;
    }

    public static LocationProviderFactory create(Provider<OmenApplication> application,
                                               Provider<com.google.android.gms.location.FusedLocationProviderClient> locationClient) {
        return new LocationProviderFactory(application, locationClient);
    }

    /**
     * Takes values that are already resolved, so code that holds them can build a LocationProvider
     * without going through the providers.
     */
    public static LocationProvider newInstance(OmenApplication application,
                                               com.google.android.gms.location.FusedLocationProviderClient locationClient) {
        return new LocationProvider(application, locationClient);
    }

    @Override
    public LocationProvider get() {
        return newInstance(applicationProvider.get(), locationClientProvider.get());
    }
}
