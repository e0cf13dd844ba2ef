package com.hp.omencommandcenter.viewmodel;

import android.content.SharedPreferences;
import com.hp.omencommandcenter.analytics.LaunchpadAnalytics;
import com.hp.omencommandcenter.domain.AppListService;
import com.hp.omencommandcenter.domain.ControllerDetector;
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient;
import com.hp.omencommandcenter.domain.stream.StreamSessionManager;
import com.hp.omencommandcenter.repository.PreferenceStore;
import com.hp.omencommandcenter.util.ActivityLifecycleCallbacks;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new LaunchpadViewModel on every get() from eight dependencies. Each is matched to a
 * constructor parameter by position; the type parameter shows what each provider supplies.
 */
public final class AppControllerFactory implements Factory<LaunchpadViewModel> {
    private final Provider<ActivityLifecycleCallbacks> appExecutorsProvider;
    private final Provider<DeviceMqttClient> themeRepositoryProvider;
    private final Provider<AppListService> appUseCaseProvider;
    private final Provider<StreamSessionManager> streamProvider;
    private final Provider<ControllerDetector> deviceUseCaseProvider;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<PreferenceStore> repositoryProvider;
    private final Provider<LaunchpadAnalytics> appSettingsProvider;

    /**
     * Only stores the providers. Nothing is fetched until get(), so creating this factory never
     * creates any of the dependencies.
     */
    public AppControllerFactory(Provider<ActivityLifecycleCallbacks> appExecutorsProvider, Provider<DeviceMqttClient> themeRepositoryProvider, Provider<AppListService> appUseCaseProvider, Provider<StreamSessionManager> streamProvider, Provider<ControllerDetector> deviceUseCaseProvider, Provider<SharedPreferences> preferencesProvider, Provider<PreferenceStore> repositoryProvider, Provider<LaunchpadAnalytics> appSettingsProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
        this.themeRepositoryProvider = themeRepositoryProvider;
        this.appUseCaseProvider = appUseCaseProvider;
        this.streamProvider = streamProvider;
        this.deviceUseCaseProvider = deviceUseCaseProvider;
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
        this.appSettingsProvider = appSettingsProvider;
    }

    @Override
    public LaunchpadViewModel get() {
        // Providers are resolved in argument order, left to right. A throwing provider stops the
        // rest, and no view model is built.
        return newInstance(appExecutorsProvider.get(), themeRepositoryProvider.get(), appUseCaseProvider.get(), streamProvider.get(), deviceUseCaseProvider.get(), preferencesProvider.get(), repositoryProvider.get(), appSettingsProvider.get());
    }

    public static AppControllerFactory create(Provider<ActivityLifecycleCallbacks> appExecutorsProvider, Provider<DeviceMqttClient> themeRepositoryProvider, Provider<AppListService> appUseCaseProvider, Provider<StreamSessionManager> streamProvider, Provider<ControllerDetector> deviceUseCaseProvider, Provider<SharedPreferences> preferencesProvider, Provider<PreferenceStore> repositoryProvider, Provider<LaunchpadAnalytics> appSettingsProvider) {
        return new AppControllerFactory(appExecutorsProvider, themeRepositoryProvider, appUseCaseProvider, streamProvider, deviceUseCaseProvider, preferencesProvider, repositoryProvider, appSettingsProvider);
    }

    /**
     * Parameter order mirrors the LaunchpadViewModel constructor. SharedPreferences and
     * PreferenceStore are distinct dependencies, and both are passed on.
     */
    public static LaunchpadViewModel newInstance(ActivityLifecycleCallbacks appExecutors, DeviceMqttClient themeRepository, AppListService appUseCase, StreamSessionManager stream, ControllerDetector deviceUseCase, SharedPreferences preferences, PreferenceStore repository, LaunchpadAnalytics appSettings) {
        return new LaunchpadViewModel(appExecutors, themeRepository, appUseCase, stream, deviceUseCase, preferences, repository, appSettings);
    }
}
