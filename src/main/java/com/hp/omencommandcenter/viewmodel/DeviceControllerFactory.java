package com.hp.omencommandcenter.viewmodel;

import com.hp.omencommandcenter.analytics.AppSessionAnalytics;
import com.hp.omencommandcenter.domain.DeviceSync;
import com.hp.omencommandcenter.domain.auth.LoginService;
import com.hp.omencommandcenter.repository.PreferenceStore;
import com.hp.omencommandcenter.util.crypto.OmenKeyStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new StartupViewModel on every get(). The five providers map to constructor parameters
 * by position.
 */
public final class DeviceControllerFactory implements Factory<StartupViewModel> {
    private final Provider<AppSessionAnalytics> notificationSettingsProvider;
    private final Provider<LoginService> deviceRepositoryProvider;
    private final Provider<OmenKeyStore> threadSchedulerProvider;
    private final Provider<DeviceSync> commandUseCaseProvider;
    private final Provider<PreferenceStore> repositoryProvider;

    /**
     * Only stores the providers; none is resolved until get().
     */
    public DeviceControllerFactory(Provider<AppSessionAnalytics> notificationSettingsProvider, Provider<LoginService> deviceRepositoryProvider, Provider<OmenKeyStore> threadSchedulerProvider, Provider<DeviceSync> commandUseCaseProvider, Provider<PreferenceStore> repositoryProvider) {
        this.notificationSettingsProvider = notificationSettingsProvider;
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.threadSchedulerProvider = threadSchedulerProvider;
        this.commandUseCaseProvider = commandUseCaseProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public StartupViewModel get() {
        // Arguments are evaluated left to right. An exception from any provider aborts the call
        // before StartupViewModel is constructed.
        return newInstance(notificationSettingsProvider.get(), deviceRepositoryProvider.get(), threadSchedulerProvider.get(), commandUseCaseProvider.get(), repositoryProvider.get());
    }

    public static DeviceControllerFactory create(Provider<AppSessionAnalytics> notificationSettingsProvider, Provider<LoginService> deviceRepositoryProvider, Provider<OmenKeyStore> threadSchedulerProvider, Provider<DeviceSync> commandUseCaseProvider, Provider<PreferenceStore> repositoryProvider) {
        return new DeviceControllerFactory(notificationSettingsProvider, deviceRepositoryProvider, threadSchedulerProvider, commandUseCaseProvider, repositoryProvider);
    }

    /**
     * Argument order must follow the StartupViewModel constructor. A change to that signature
     * needs this method and get() updated together.
     */
    public static StartupViewModel newInstance(AppSessionAnalytics notificationSettings, LoginService deviceRepository, OmenKeyStore threadScheduler, DeviceSync commandUseCase, PreferenceStore repository) {
        return new StartupViewModel(notificationSettings, deviceRepository, threadScheduler, commandUseCase, repository);
    }
}
