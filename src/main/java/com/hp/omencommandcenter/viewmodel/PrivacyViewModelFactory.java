/*
 * Builds PrivacyViewModel in two steps. First the constructor takes a PreferenceStore and a
 * ConsentAnalytics, then PrivacyViewModelInjector sets a ViewModelProvider.Factory on the new
 * instance. get() is the only method here that performs both steps; newInstance performs the first
 * alone.
 */
package com.hp.omencommandcenter.viewmodel;

import androidx.lifecycle.ViewModelProvider;
import com.hp.omencommandcenter.analytics.ConsentAnalytics;
import com.hp.omencommandcenter.repository.PreferenceStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PrivacyViewModelFactory implements Factory<PrivacyViewModel> {
    private final Provider<PreferenceStore> sharedPrefsProvider;
    private final Provider<ConsentAnalytics> privacyGAProvider;
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public PrivacyViewModelFactory(Provider<PreferenceStore> sharedPrefsProvider, Provider<ConsentAnalytics> privacyGAProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.sharedPrefsProvider = sharedPrefsProvider;
        this.privacyGAProvider = privacyGAProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public PrivacyViewModel get() {
        // The view model exists before the factory provider is even asked, so its constructor
        // cannot rely on the injected factory.
        PrivacyViewModel instance = newInstance(sharedPrefsProvider.get(), privacyGAProvider.get());
        // If viewModelFactoryProvider throws here, the half-built instance is dropped and never
        // returned.
        PrivacyViewModelInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
    }

    public static PrivacyViewModelFactory create(Provider<PreferenceStore> sharedPrefsProvider, Provider<ConsentAnalytics> privacyGAProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new PrivacyViewModelFactory(sharedPrefsProvider, privacyGAProvider, viewModelFactoryProvider);
    }

    /**
     * Returns an instance whose viewModelFactory is still unset; PrivacyViewModelInjector must
     * follow.
     */
    public static PrivacyViewModel newInstance(PreferenceStore sharedPrefs, ConsentAnalytics privacyGA) {
        return new PrivacyViewModel(sharedPrefs, privacyGA);
    }
}
