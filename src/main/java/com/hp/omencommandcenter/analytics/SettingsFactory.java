package com.hp.omencommandcenter.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new GamePlayReporter from the tracker source on every get(); no instance is cached
 * here.
 */
public final class SettingsFactory implements Factory<GamePlayReporter> {
    private final Provider<AnalyticsTracker> providerProvider;

    public SettingsFactory(Provider<AnalyticsTracker> provider) {
        this.providerProvider = provider;
    }

    public static SettingsFactory create(Provider<AnalyticsTracker> provider) {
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
