package com.hp.omencommandcenter.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new MenuAnalytics from the tracker source on every get(); no instance is cached here.
 */
public final class MenuAnalyticsFactory implements Factory<MenuAnalytics> {
    private final Provider<AnalyticsTracker> trackerProvider;

    public MenuAnalyticsFactory(Provider<AnalyticsTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    public static MenuAnalyticsFactory create(Provider<AnalyticsTracker> trackerProvider) {
        return new MenuAnalyticsFactory(trackerProvider);
    }

    public static MenuAnalytics newInstance(AnalyticsTracker tracker) {
        return new MenuAnalytics(tracker);
    }

    @Override
    public MenuAnalytics get() {
        return newInstance(trackerProvider.get());
    }
}
