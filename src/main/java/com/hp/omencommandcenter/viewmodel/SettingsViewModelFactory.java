package com.hp.omencommandcenter.viewmodel;

import com.hp.omencommandcenter.analytics.SettingsAnalytics;
import com.hp.omencommandcenter.domain.DeviceSync;
import com.hp.omencommandcenter.util.ActivityLifecycleCallbacks;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new HostListViewModel on every get(). Unlike the Dashboard and Profile factories, no
 * field injection follows construction.
 */
public final class SettingsViewModelFactory implements Factory<HostListViewModel> {
    private final Provider<ActivityLifecycleCallbacks> appExecutorsProvider;
    private final Provider<DeviceSync> commandUseCaseProvider;
    private final Provider<SettingsAnalytics> themeSettingsProvider;

    public SettingsViewModelFactory(Provider<ActivityLifecycleCallbacks> appExecutorsProvider, Provider<DeviceSync> commandUseCaseProvider, Provider<SettingsAnalytics> themeSettingsProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
        this.commandUseCaseProvider = commandUseCaseProvider;
        this.themeSettingsProvider = themeSettingsProvider;
    }

    @Override
    public HostListViewModel get() {
        // Providers resolve left to right. A failure in one skips the rest, and no view model is
        // returned.
        return newInstance(appExecutorsProvider.get(), commandUseCaseProvider.get(), themeSettingsProvider.get());
    }

    public static SettingsViewModelFactory create(Provider<ActivityLifecycleCallbacks> appExecutorsProvider, Provider<DeviceSync> commandUseCaseProvider, Provider<SettingsAnalytics> themeSettingsProvider) {
        return new SettingsViewModelFactory(appExecutorsProvider, commandUseCaseProvider, themeSettingsProvider);
    }

    /**
     * Parameters are forwarded unchanged in the HostListViewModel constructor's order.
     */
    public static HostListViewModel newInstance(ActivityLifecycleCallbacks appExecutors, DeviceSync commandUseCase, SettingsAnalytics themeSettings) {
        return new HostListViewModel(appExecutors, commandUseCase, themeSettings);
    }
}
