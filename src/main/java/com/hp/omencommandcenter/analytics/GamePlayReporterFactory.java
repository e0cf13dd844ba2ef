/*
 * Feeds GamePlayReporter to the graph: create holds the tracker provider, and get draws one
 * tracker and passes it to newInstance, usable directly when a tracker is already at hand.
 */
package com.hp.omencommandcenter.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new GamePlayReporter from the tracker source on every get(); no instance is cached
 * here.
 */
public final class GamePlayReporterFactory implements Factory<GamePlayReporter> {
    private final Provider<AnalyticsTracker> trackerProvider;

    public GamePlayReporterFactory(Provider<AnalyticsTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    public static GamePlayReporterFactory create(Provider<AnalyticsTracker> trackerProvider) {
        return new GamePlayReporterFactory(trackerProvider);
    }

    public static GamePlayReporter newInstance(AnalyticsTracker tracker) {
        return new GamePlayReporter(tracker);
    }

    /**
     * Repeated calls never share an instance; each one constructs a fresh reporter.
     */
    @Override
    public GamePlayReporter get() {
        return newInstance(trackerProvider.get());
    }
}
