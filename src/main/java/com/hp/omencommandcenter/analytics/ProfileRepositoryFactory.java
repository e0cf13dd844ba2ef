package com.hp.omencommandcenter.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new ConsentAnalytics from the tracker source on every get(); no instance is cached
 * here.
 */
public final class ProfileRepositoryFactory implements Factory<ConsentAnalytics> {
    private final Provider<AnalyticsTracker> providerProvider;

    public ProfileRepositoryFactory(Provider<AnalyticsTracker> provider) {
        this.providerProvider = provider;
    }

    public static ProfileRepositoryFactory create(Provider<AnalyticsTracker> provider) {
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
