/*
 * Supplies AppRatingViewModel instances on request: get() pulls a PreferenceStore and an
 * AppRatingAnalytics from the two stored providers and hands them to newInstance, which calls the
 * constructor. The static create and newInstance let callers build the factory from providers, or
 * a view model from ready dependencies.
 */
package com.hp.omencommandcenter.viewmodel;

import com.hp.omencommandcenter.analytics.AppRatingAnalytics;
import com.hp.omencommandcenter.repository.PreferenceStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppRatingViewModelFactory implements Factory<AppRatingViewModel> {
    private final Provider<PreferenceStore> sharedPrefsProvider;
    private final Provider<AppRatingAnalytics> appRatingGAProvider;

    public AppRatingViewModelFactory(Provider<PreferenceStore> sharedPrefsProvider, Provider<AppRatingAnalytics> appRatingGAProvider) {
        this.sharedPrefsProvider = sharedPrefsProvider;
        this.appRatingGAProvider = appRatingGAProvider;
    }

    @Override
    public AppRatingViewModel get() {
        // Providers are read left to right on each call; if the first one throws, the second is
        // never asked and no view model is made.
        return newInstance(sharedPrefsProvider.get(), appRatingGAProvider.get());
    }

    public static AppRatingViewModelFactory create(Provider<PreferenceStore> sharedPrefsProvider, Provider<AppRatingAnalytics> appRatingGAProvider) {
        return new AppRatingViewModelFactory(sharedPrefsProvider, appRatingGAProvider);
    }

    public static AppRatingViewModel newInstance(PreferenceStore sharedPrefs, AppRatingAnalytics appRatingGA) {
        return new AppRatingViewModel(sharedPrefs, appRatingGA);
    }
}
