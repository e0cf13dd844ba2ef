package com.hp.omencommandcenter.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new SpeedTestAnalytics from the tracker source on every get(); no instance is cached
 * here.
 */
public final class DeviceApiFactory implements Factory<SpeedTestAnalytics> {
    private final Provider<AnalyticsTracker> providerProvider;

    public DeviceApiFactory(Provider<AnalyticsTracker> provider) {
        this.providerProvider = provider;
    }

    public static DeviceApiFactory create(Provider<AnalyticsTracker> provider) {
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
