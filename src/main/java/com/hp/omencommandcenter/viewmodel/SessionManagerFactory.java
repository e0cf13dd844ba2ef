package com.hp.omencommandcenter.viewmodel;

import com.hp.omencommandcenter.analytics.AppRatingAnalytics;
import com.hp.omencommandcenter.repository.PreferenceStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new AppRatingViewModel on every get(); nothing is cached here.
 */
public final class SessionManagerFactory implements Factory<AppRatingViewModel> {
    private final Provider<PreferenceStore> repositoryProvider;
    private final Provider<AppRatingAnalytics> settingsProvider;

    public SessionManagerFactory(Provider<PreferenceStore> repositoryProvider, Provider<AppRatingAnalytics> settingsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public AppRatingViewModel get() {
        return newInstance(repositoryProvider.get(), settingsProvider.get());
    }

    public static SessionManagerFactory create(Provider<PreferenceStore> repositoryProvider, Provider<AppRatingAnalytics> settingsProvider) {
        return new SessionManagerFactory(repositoryProvider, settingsProvider);
    }

    /**
     * Arguments pass straight through in constructor order. A change to the AppRatingViewModel
     * constructor needs matching changes here and in get().
     */
    public static AppRatingViewModel newInstance(PreferenceStore repository, AppRatingAnalytics settings) {
        return new AppRatingViewModel(repository, settings);
    }
}
