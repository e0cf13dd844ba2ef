/*
 * Makes AppSessionAnalytics available to the graph: create stores the tracker provider, and each
 * get fetches one tracker and hands it to newInstance, the static path for callers that already
 * have a tracker.
 */
package com.hp.omencommandcenter.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new AppSessionAnalytics from the tracker source on every get(); no instance is cached
 * here.
 */
public final class AppSessionAnalyticsFactory implements Factory<AppSessionAnalytics> {
    private final Provider<AnalyticsTracker> trackerProvider;

    public AppSessionAnalyticsFactory(Provider<AnalyticsTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    public static AppSessionAnalyticsFactory create(Provider<AnalyticsTracker> trackerProvider) {
        return new AppSessionAnalyticsFactory(trackerProvider);
    }

    public static AppSessionAnalytics newInstance(AnalyticsTracker tracker) {
        return new AppSessionAnalytics(tracker);
    }

    /**
     * The provider is asked again on each call, so two calls give two separate objects.
     */
    @Override
    public AppSessionAnalytics get() {
        return newInstance(trackerProvider.get());
    }
}
