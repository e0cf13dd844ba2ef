/*
 * Puts AppRatingAnalytics into the dependency graph: create wraps the tracker provider, and get
 * pulls one tracker and passes it to newInstance, which code already holding a tracker may call
 * directly.
 */
package com.hp.omencommandcenter.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new AppRatingAnalytics from the tracker source on every get(); no instance is cached
 * here.
 */
public final class AppRatingAnalyticsFactory implements Factory<AppRatingAnalytics> {
    private final Provider<AnalyticsTracker> trackerProvider;

    public AppRatingAnalyticsFactory(Provider<AnalyticsTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    public static AppRatingAnalyticsFactory create(Provider<AnalyticsTracker> trackerProvider) {
        return new AppRatingAnalyticsFactory(trackerProvider);
    }

    public static AppRatingAnalytics newInstance(AnalyticsTracker tracker) {
        return new AppRatingAnalytics(tracker);
    }

    /**
     * Two calls yield two distinct objects, even when the provider returns the same tracker both
     * times.
     */
    @Override
    public AppRatingAnalytics get() {
        return newInstance(trackerProvider.get());
    }
}
