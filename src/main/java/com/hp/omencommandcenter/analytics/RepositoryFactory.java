package com.hp.omencommandcenter.analytics;

import e.b.e_2;
import h.a.a_2;

/**
 * Builds a new LaunchpadAnalytics from the tracker source on every get(); no instance is cached
 * here.
 */
public final class RepositoryFactory implements e_2<LaunchpadAnalytics> {
    private final a_2<AnalyticsTracker> providerProvider;

    public RepositoryFactory(a_2<AnalyticsTracker> provider) {
        this.providerProvider = provider;
    }

    public static RepositoryFactory create(a_2<AnalyticsTracker> provider) {
        return new RepositoryFactory(provider);
    }

    public static LaunchpadAnalytics newInstance(AnalyticsTracker provider) {
        return new LaunchpadAnalytics(provider);
    }

    @Override
    public LaunchpadAnalytics get() {
        return newInstance(providerProvider.get());
    }
}
