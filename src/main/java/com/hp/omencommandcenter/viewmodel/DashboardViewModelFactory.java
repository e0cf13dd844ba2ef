package com.hp.omencommandcenter.viewmodel;

import androidx.lifecycle.ViewModelProvider;
import com.hp.omencommandcenter.analytics.MenuAnalytics;
import com.hp.omencommandcenter.api.AuthSubject;
import com.hp.omencommandcenter.domain.DeviceLocationHandler;
import com.hp.omencommandcenter.domain.DeviceSync;
import com.hp.omencommandcenter.domain.auth.LoginService;
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient;
import com.hp.omencommandcenter.repository.PreferenceStore;
import com.hp.omencommandcenter.util.crypto.OmenKeyStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a MainViewModel in two steps: eight dependencies go through the constructor, then
 * viewModelFactory is set as a field.
 */
public final class DashboardViewModelFactory implements Factory<MainViewModel> {
    private final Provider<DeviceMqttClient> themeRepositoryProvider;
    private final Provider<LoginService> deviceRepositoryProvider;
    private final Provider<DeviceSync> commandUseCaseProvider;
    private final Provider<OmenKeyStore> threadSchedulerProvider;
    private final Provider<PreferenceStore> repositoryProvider;
    private final Provider<MenuAnalytics> dashboardSettingsProvider;
    private final Provider<DeviceLocationHandler> dashboardUseCaseProvider;
    private final Provider<AuthSubject> viewStateProvider;
    /**
     * This is not a constructor argument; it is applied after construction through
     * DashboardViewModelInjector.
     */
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public DashboardViewModelFactory(Provider<DeviceMqttClient> themeRepositoryProvider, Provider<LoginService> deviceRepositoryProvider, Provider<DeviceSync> commandUseCaseProvider, Provider<OmenKeyStore> threadSchedulerProvider, Provider<PreferenceStore> repositoryProvider, Provider<MenuAnalytics> dashboardSettingsProvider, Provider<DeviceLocationHandler> dashboardUseCaseProvider, Provider<AuthSubject> viewStateProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.themeRepositoryProvider = themeRepositoryProvider;
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.commandUseCaseProvider = commandUseCaseProvider;
        this.threadSchedulerProvider = threadSchedulerProvider;
        this.repositoryProvider = repositoryProvider;
        this.dashboardSettingsProvider = dashboardSettingsProvider;
        this.dashboardUseCaseProvider = dashboardUseCaseProvider;
        this.viewStateProvider = viewStateProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public MainViewModel get() {
        MainViewModel instance = newInstance(themeRepositoryProvider.get(), deviceRepositoryProvider.get(), commandUseCaseProvider.get(), threadSchedulerProvider.get(), repositoryProvider.get(), dashboardSettingsProvider.get(), dashboardUseCaseProvider.get(), viewStateProvider.get());
        // Must run after newInstance returns, because the field is set on the finished object.
        // Code in the MainViewModel constructor therefore sees viewModelFactory as null.
        DashboardViewModelInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
    }

    public static DashboardViewModelFactory create(Provider<DeviceMqttClient> themeRepositoryProvider, Provider<LoginService> deviceRepositoryProvider, Provider<DeviceSync> commandUseCaseProvider, Provider<OmenKeyStore> threadSchedulerProvider, Provider<PreferenceStore> repositoryProvider, Provider<MenuAnalytics> dashboardSettingsProvider, Provider<DeviceLocationHandler> dashboardUseCaseProvider, Provider<AuthSubject> viewStateProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new DashboardViewModelFactory(themeRepositoryProvider, deviceRepositoryProvider, commandUseCaseProvider, threadSchedulerProvider, repositoryProvider, dashboardSettingsProvider, dashboardUseCaseProvider, viewStateProvider, viewModelFactoryProvider);
    }

    /**
     * Calling this directly yields a MainViewModel whose viewModelFactory is still unset, unless
     * the caller also calls DashboardViewModelInjector.
     */
    public static MainViewModel newInstance(DeviceMqttClient themeRepository, LoginService deviceRepository, DeviceSync commandUseCase, OmenKeyStore threadScheduler, PreferenceStore repository, MenuAnalytics dashboardSettings, DeviceLocationHandler dashboardUseCase, AuthSubject viewState) {
        return new MainViewModel(themeRepository, deviceRepository, commandUseCase, threadScheduler, repository, dashboardSettings, dashboardUseCase, viewState);
    }
}
