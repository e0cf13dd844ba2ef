package com.hp.omencommandcenter.viewmodel;

import com.hp.omencommandcenter.analytics.GamePlayReporter;
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient;
import com.hp.omencommandcenter.repository.PreferenceStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new StreamViewModel on every get(). The three providers are held unresolved until then.
 */
public final class CommandViewModelFactory implements Factory<StreamViewModel> {
    private final Provider<GamePlayReporter> commandSettingsProvider;
    private final Provider<PreferenceStore> repositoryProvider;
    private final Provider<DeviceMqttClient> themeRepositoryProvider;

    public CommandViewModelFactory(Provider<GamePlayReporter> commandSettingsProvider, Provider<PreferenceStore> repositoryProvider, Provider<DeviceMqttClient> themeRepositoryProvider) {
        this.commandSettingsProvider = commandSettingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.themeRepositoryProvider = themeRepositoryProvider;
    }

    @Override
    public StreamViewModel get() {
        // Resolved left to right; an exception from any provider means no StreamViewModel is
        // built.
        return newInstance(commandSettingsProvider.get(), repositoryProvider.get(), themeRepositoryProvider.get());
    }

    public static CommandViewModelFactory create(Provider<GamePlayReporter> commandSettingsProvider, Provider<PreferenceStore> repositoryProvider, Provider<DeviceMqttClient> themeRepositoryProvider) {
        return new CommandViewModelFactory(commandSettingsProvider, repositoryProvider, themeRepositoryProvider);
    }

    /**
     * Order is GamePlayReporter, PreferenceStore, DeviceMqttClient, matching the StreamViewModel
     * constructor.
     */
    public static StreamViewModel newInstance(GamePlayReporter commandSettings, PreferenceStore repository, DeviceMqttClient themeRepository) {
        return new StreamViewModel(commandSettings, repository, themeRepository);
    }
}
