package com.hp.omencommandcenter.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new SettingsAnalytics from the tracker source on every get(); no instance is cached
 * here.
 */
public final class AppRepositoryFactory implements Factory<SettingsAnalytics> {
    private final Provider<AnalyticsTracker> providerProvider;

    public AppRepositoryFactory(Provider<AnalyticsTracker> provider) {
        this.providerProvider = provider;
    }

    public static AppRepositoryFactory create(Provider<AnalyticsTracker> provider) {
        return new AppRepositoryFactory(provider);
    }

    public static SettingsAnalytics newInstance(AnalyticsTracker provider) {
        return new SettingsAnalytics(provider);
    }

    @Override
    public SettingsAnalytics get() {
        return newInstance(providerProvider.get());
    }
}
