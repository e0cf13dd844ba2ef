package com.hp.omencommandcenter.analytics;

import e.b.e_2;
import h.a.a_2;

/**
 * Builds a new ConsentAnalytics from the tracker source on every get(); no instance is cached
 * here.
 */
public final class ProfileRepositoryFactory implements e_2<ConsentAnalytics> {
    private final a_2<AnalyticsTracker> providerProvider;

    public ProfileRepositoryFactory(a_2<AnalyticsTracker> provider) {
        this.providerProvider = provider;
    }

    public static ProfileRepositoryFactory create(a_2<AnalyticsTracker> provider) {
        return new ProfileRepositoryFactory(provider);
    }

    public static ConsentAnalytics newInstance(AnalyticsTracker provider) {
        return new ConsentAnalytics(provider);
    }

    @Override
    public ConsentAnalytics get() {
        return newInstance(providerProvider.get());
    }
}
