/*
 * Adds SpeedTestAnalytics to the graph: create keeps the tracker provider, and each get takes one
 * tracker and passes it to newInstance, the direct route when a tracker is already available.
 */
package com.hp.omencommandcenter.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new SpeedTestAnalytics from the tracker source on every get(); no instance is cached
 * here.
 */
public final class SpeedTestAnalyticsFactory implements Factory<SpeedTestAnalytics> {
    private final Provider<AnalyticsTracker> trackerProvider;

    public SpeedTestAnalyticsFactory(Provider<AnalyticsTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    public static SpeedTestAnalyticsFactory create(Provider<AnalyticsTracker> trackerProvider) {
        return new SpeedTestAnalyticsFactory(trackerProvider);
    }

    public static SpeedTestAnalytics newInstance(AnalyticsTracker tracker) {
        return new SpeedTestAnalytics(tracker);
    }

    /**
     * Each call constructs a separate SpeedTestAnalytics, even over the same tracker.
     */
    @Override
    public SpeedTestAnalytics get() {
        return newInstance(trackerProvider.get());
    }
}
