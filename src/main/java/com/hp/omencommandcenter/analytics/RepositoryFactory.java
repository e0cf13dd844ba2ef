package com.hp.omencommandcenter.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new LaunchpadAnalytics from the tracker source on every get(); no instance is cached
 * here.
 */
public final class RepositoryFactory implements Factory<LaunchpadAnalytics> {
    private final Provider<AnalyticsTracker> providerProvider;

    public RepositoryFactory(Provider<AnalyticsTracker> provider) {
        this.providerProvider = provider;
    }

    public static RepositoryFactory create(Provider<AnalyticsTracker> provider) {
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
