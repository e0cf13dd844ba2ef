package com.hp.omencommandcenter.domain;

import com.hp.omencommandcenter.OmenApplication;

import e.b.e_2;
import h.a.a_2;

/**
 * Each get() builds a new LocationProvider from the application and the location client. Both
 * sources are read on every call, and the argument order must match the LocationProvider
 * constructor.
 */
public final class LocationDomainFactory implements e_2<LocationProvider> {
    private final a_2<OmenApplication> applicationProvider;
    private final a_2<com.google.android.gms.location.a_2> locationClientProvider;

    public LocationDomainFactory(a_2<OmenApplication> application,
                                 a_2<com.google.android.gms.location.a_2> locationClient) {
        this.applicationProvider = application;
        this.locationClientProvider = locationClient;
    }

    public static LocationDomainFactory create(a_2<OmenApplication> application,
                                               a_2<com.google.android.gms.location.a_2> locationClient) {
        return new LocationDomainFactory(application, locationClient);
    }

    public static LocationProvider newInstance(OmenApplication application,
                                               com.google.android.gms.location.a_2 locationClient) {
        return new LocationProvider(application, locationClient);
    }

    @Override
    public LocationProvider get() {
        return newInstance(applicationProvider.get(), locationClientProvider.get());
    }
}
