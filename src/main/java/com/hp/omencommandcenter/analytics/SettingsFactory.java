package com.hp.omencommandcenter.analytics;

import e.b.e_2;
import h.a.a_2;

/**
 * Builds a new GamePlayReporter from the tracker source on every get(); no instance is cached
 * here.
 */
public final class SettingsFactory implements e_2<GamePlayReporter> {
    private final a_2<AnalyticsTracker> providerProvider;

    public SettingsFactory(a_2<AnalyticsTracker> provider) {
        this.providerProvider = provider;
    }

    public static SettingsFactory create(a_2<AnalyticsTracker> provider) {
        return new SettingsFactory(provider);
    }

    public static GamePlayReporter newInstance(AnalyticsTracker provider) {
        return new GamePlayReporter(provider);
    }

    @Override
    public GamePlayReporter get() {
        return newInstance(providerProvider.get());
    }
}
