package com.hp.omencommandcenter.analytics;

import e.b.e_2;
import h.a.a_2;

/**
 * Builds a new SettingsAnalytics from the tracker source on every get(); no instance is cached
 * here.
 */
public final class AppRepositoryFactory implements e_2<SettingsAnalytics> {
    private final a_2<AnalyticsTracker> providerProvider;

    public AppRepositoryFactory(a_2<AnalyticsTracker> provider) {
        this.providerProvider = provider;
    }

    public static AppRepositoryFactory create(a_2<AnalyticsTracker> provider) {
        return new AppRepositoryFactory(provider);
    }

    public static SettingsAnalytics newInstance(AnalyticsTracker provider) {
        return new SettingsAnalytics(provider);
    }

    @Override
    public SettingsAnalytics get() {
        return newInstance(providerProvider.get());
    }
}
