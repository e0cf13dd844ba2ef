/*
 * Supplies LaunchpadAnalytics to the graph: create keeps the tracker provider, and each get
 * obtains a tracker and passes it through newInstance, which callers with a tracker can use
 * directly.
 */
package com.hp.omencommandcenter.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new LaunchpadAnalytics from the tracker source on every get(); no instance is cached
 * here.
 */
public final class LaunchpadAnalyticsFactory implements Factory<LaunchpadAnalytics> {
    private final Provider<AnalyticsTracker> trackerProvider;

    public LaunchpadAnalyticsFactory(Provider<AnalyticsTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    public static LaunchpadAnalyticsFactory create(Provider<AnalyticsTracker> trackerProvider) {
        return new LaunchpadAnalyticsFactory(trackerProvider);
    }

    public static LaunchpadAnalytics newInstance(AnalyticsTracker tracker) {
        return new LaunchpadAnalytics(tracker);
    }

    /**
     * Two calls produce two objects, even if both wrap the same tracker.
     */
    @Override
    public LaunchpadAnalytics get() {
        return newInstance(trackerProvider.get());
    }
}
