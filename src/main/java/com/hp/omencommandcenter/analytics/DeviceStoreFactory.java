package com.hp.omencommandcenter.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new MenuAnalytics from the tracker source on every get(); no instance is cached here.
 */
public final class DeviceStoreFactory implements Factory<MenuAnalytics> {
    private final Provider<AnalyticsTracker> providerProvider;

    public DeviceStoreFactory(Provider<AnalyticsTracker> provider) {
        this.providerProvider = provider;
    }

    public static DeviceStoreFactory create(Provider<AnalyticsTracker> provider) {
        return new DeviceStoreFactory(provider);
    }

    public static MenuAnalytics newInstance(AnalyticsTracker provider) {
        return new MenuAnalytics(provider);
    }

    @Override
    public MenuAnalytics get() {
        return newInstance(providerProvider.get());
    }
}
