package com.hp.omencommandcenter.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new AppRatingAnalytics from the tracker source on every get(); no instance is cached
 * here.
 */
public final class GeoPolicyApiFactory implements Factory<AppRatingAnalytics> {
    private final Provider<AnalyticsTracker> providerProvider;

    public GeoPolicyApiFactory(Provider<AnalyticsTracker> provider) {
        this.providerProvider = provider;
    }

    public static GeoPolicyApiFactory create(Provider<AnalyticsTracker> provider) {
        return new GeoPolicyApiFactory(provider);
    }

    public static AppRatingAnalytics newInstance(AnalyticsTracker provider) {
        return new AppRatingAnalytics(provider);
    }

    @Override
    public AppRatingAnalytics get() {
        return newInstance(providerProvider.get());
    }
}
