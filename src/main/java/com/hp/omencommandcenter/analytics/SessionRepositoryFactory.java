package com.hp.omencommandcenter.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new AppSessionAnalytics from the tracker source on every get(); no instance is cached
 * here.
 */
public final class SessionRepositoryFactory implements Factory<AppSessionAnalytics> {
    private final Provider<AnalyticsTracker> providerProvider;

    public SessionRepositoryFactory(Provider<AnalyticsTracker> provider) {
        this.providerProvider = provider;
    }

    public static SessionRepositoryFactory create(Provider<AnalyticsTracker> provider) {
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
