/*
 * Supplies SettingsAnalytics to the graph: create stores the tracker provider, and get asks it for
 * one tracker and passes it to newInstance, also callable by code that already holds a tracker.
 */
package com.hp.omencommandcenter.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new SettingsAnalytics from the tracker source on every get(); no instance is cached
 * here.
 */
public final class SettingsAnalyticsFactory implements Factory<SettingsAnalytics> {
    private final Provider<AnalyticsTracker> trackerProvider;

    public SettingsAnalyticsFactory(Provider<AnalyticsTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    public static SettingsAnalyticsFactory create(Provider<AnalyticsTracker> trackerProvider) {
        return new SettingsAnalyticsFactory(trackerProvider);
    }

    public static SettingsAnalytics newInstance(AnalyticsTracker tracker) {
        return new SettingsAnalytics(tracker);
    }

    /**
     * A new SettingsAnalytics results from every call; none is reused.
     */
    @Override
    public SettingsAnalytics get() {
        return newInstance(trackerProvider.get());
    }
}
