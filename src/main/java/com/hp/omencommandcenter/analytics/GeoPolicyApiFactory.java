package com.hp.omencommandcenter.analytics;

import e.b.e_2;
import h.a.a_2;

/**
 * Builds a new AppRatingAnalytics from the tracker source on every get(); no instance is cached
 * here.
 */
public final class GeoPolicyApiFactory implements e_2<AppRatingAnalytics> {
    private final a_2<AnalyticsTracker> providerProvider;

    public GeoPolicyApiFactory(a_2<AnalyticsTracker> provider) {
        this.providerProvider = provider;
    }

    public static GeoPolicyApiFactory create(a_2<AnalyticsTracker> provider) {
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
