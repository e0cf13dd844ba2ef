package com.hp.omencommandcenter.viewmodel;

import com.hp.omencommandcenter.analytics.SpeedTestAnalytics;
import com.hp.omencommandcenter.domain.network.DiagnosticsSession;
import com.hp.omencommandcenter.domain.network.UIViewBuilder;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new DiagnosticsViewModel on every get(). Each provider matches a constructor parameter
 * by position; its type parameter, not its field name, shows what it supplies.
 */
public final class CoordinatorFactory implements Factory<DiagnosticsViewModel> {
    private final Provider<DiagnosticsSession> profileDataSourceProvider;
    private final Provider<UIViewBuilder> profileMapperProvider;
    private final Provider<SpeedTestAnalytics> deviceInfoProvider;

    public CoordinatorFactory(Provider<DiagnosticsSession> profileDataSourceProvider, Provider<UIViewBuilder> profileMapperProvider, Provider<SpeedTestAnalytics> deviceInfoProvider) {
        this.profileDataSourceProvider = profileDataSourceProvider;
        this.profileMapperProvider = profileMapperProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public DiagnosticsViewModel get() {
        // Providers are resolved left to right. If one throws, the later ones are not called and
        // no view model is created.
        return newInstance(profileDataSourceProvider.get(), profileMapperProvider.get(), deviceInfoProvider.get());
    }

    public static CoordinatorFactory create(Provider<DiagnosticsSession> profileDataSourceProvider, Provider<UIViewBuilder> profileMapperProvider, Provider<SpeedTestAnalytics> deviceInfoProvider) {
        return new CoordinatorFactory(profileDataSourceProvider, profileMapperProvider, deviceInfoProvider);
    }

    public static DiagnosticsViewModel newInstance(DiagnosticsSession profileDataSource, UIViewBuilder profileMapper, SpeedTestAnalytics deviceInfo) {
        return new DiagnosticsViewModel(profileDataSource, profileMapper, deviceInfo);
    }
}
