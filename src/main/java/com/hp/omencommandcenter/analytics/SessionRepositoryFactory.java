package com.hp.omencommandcenter.analytics;

import e.b.e_2;
import h.a.a_2;

/**
 * Builds a new AppSessionAnalytics from the tracker source on every get(); no instance is cached
 * here.
 */
public final class SessionRepositoryFactory implements e_2<AppSessionAnalytics> {
    private final a_2<AnalyticsTracker> providerProvider;

    public SessionRepositoryFactory(a_2<AnalyticsTracker> provider) {
        this.providerProvider = provider;
    }

    public static SessionRepositoryFactory create(a_2<AnalyticsTracker> provider) {
        return new SessionRepositoryFactory(provider);
    }

    public static AppSessionAnalytics newInstance(AnalyticsTracker provider) {
        return new AppSessionAnalytics(provider);
    }

    @Override
    public AppSessionAnalytics get() {
        return newInstance(providerProvider.get());
    }
}
