package com.hp.omencommandcenter.analytics;

import e.b.e_2;
import h.a.a_2;

/**
 * Builds a new SpeedTestAnalytics from the tracker source on every get(); no instance is cached
 * here.
 */
public final class DeviceApiFactory implements e_2<SpeedTestAnalytics> {
    private final a_2<AnalyticsTracker> providerProvider;

    public DeviceApiFactory(a_2<AnalyticsTracker> provider) {
        this.providerProvider = provider;
    }

    public static DeviceApiFactory create(a_2<AnalyticsTracker> provider) {
        return new DeviceApiFactory(provider);
    }

    public static SpeedTestAnalytics newInstance(AnalyticsTracker provider) {
        return new SpeedTestAnalytics(provider);
    }

    @Override
    public SpeedTestAnalytics get() {
        return newInstance(providerProvider.get());
    }
}
