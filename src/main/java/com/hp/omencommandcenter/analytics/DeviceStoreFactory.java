package com.hp.omencommandcenter.analytics;

import e.b.e_2;
import h.a.a_2;

/**
 * Builds a new MenuAnalytics from the tracker source on every get(); no instance is cached here.
 */
public final class DeviceStoreFactory implements e_2<MenuAnalytics> {
    private final a_2<AnalyticsTracker> providerProvider;

    public DeviceStoreFactory(a_2<AnalyticsTracker> provider) {
        this.providerProvider = provider;
    }

    public static DeviceStoreFactory create(a_2<AnalyticsTracker> provider) {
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
