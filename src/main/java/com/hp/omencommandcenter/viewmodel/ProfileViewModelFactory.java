package com.hp.omencommandcenter.viewmodel;

import androidx.lifecycle.ViewModelProvider;
import com.hp.omencommandcenter.analytics.ConsentAnalytics;
import com.hp.omencommandcenter.repository.PreferenceStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new PrivacyViewModel on every get() in two steps. Two constructor arguments come first,
 * then viewModelFactory is set as a field.
 */
public final class ProfileViewModelFactory implements Factory<PrivacyViewModel> {
    private final Provider<PreferenceStore> repositoryProvider;
    private final Provider<ConsentAnalytics> profileSettingsProvider;
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public ProfileViewModelFactory(Provider<PreferenceStore> repositoryProvider, Provider<ConsentAnalytics> profileSettingsProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.profileSettingsProvider = profileSettingsProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public PrivacyViewModel get() {
        PrivacyViewModel instance = newInstance(repositoryProvider.get(), profileSettingsProvider.get());
        // Runs after construction, so the PrivacyViewModel constructor cannot rely on
        // viewModelFactory.
        ProfileViewModelInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
    }

    public static ProfileViewModelFactory create(Provider<PreferenceStore> repositoryProvider, Provider<ConsentAnalytics> profileSettingsProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new ProfileViewModelFactory(repositoryProvider, profileSettingsProvider, viewModelFactoryProvider);
    }

    /**
     * Returns an instance whose viewModelFactory is still unset; ProfileViewModelInjector must
     * follow.
     */
    public static PrivacyViewModel newInstance(PreferenceStore repository, ConsentAnalytics profileSettings) {
        return new PrivacyViewModel(repository, profileSettings);
    }
}
