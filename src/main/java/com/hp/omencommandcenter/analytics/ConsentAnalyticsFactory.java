/*
 * Puts ConsentAnalytics into the graph: create keeps the tracker provider, and get takes one
 * tracker from it and passes it to newInstance, which also serves callers holding a tracker
 * already.
 */
package com.hp.omencommandcenter.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new ConsentAnalytics from the tracker source on every get(); no instance is cached
 * here.
 */
public final class ConsentAnalyticsFactory implements Factory<ConsentAnalytics> {
    private final Provider<AnalyticsTracker> trackerProvider;

    public ConsentAnalyticsFactory(Provider<AnalyticsTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    public static ConsentAnalyticsFactory create(Provider<AnalyticsTracker> trackerProvider) {
        return new ConsentAnalyticsFactory(trackerProvider);
    }

    public static ConsentAnalytics newInstance(AnalyticsTracker tracker) {
        return new ConsentAnalytics(tracker);
    }

    /**
     * Each call builds another ConsentAnalytics, whether or not the provider hands back the same
     * tracker.
     */
    @Override
    public ConsentAnalytics get() {
        return newInstance(trackerProvider.get());
    }
}
